/*
 * Mutable record for one video course: coach, price, image, name, type, weekly introduction,
 * status, a uname, venue, learner count and a list of YogaVideotime entries. Apart from the double
 * price, which starts at 0.0, every field starts as null, and the accessors only store and return
 * values.
 */
package com.britedex.bean;

import java.util.List;

public class VideoCourseBean extends BaseModel {
    private String id;
    private String videocoach;//主讲瑜伽老师
    /**
     * A primitive double, so an unset price reads as 0.0 and cannot be told from a real zero
     * price.
     */
    private double videoprice;
    private String videoimage;
    private String videoname;
    private String videotype;
    private String weekintroduce;
    private String status;
    private String uname;

    public String getVideovenue() {
        return videovenue;
    }

    public void setVideovenue(String videovenue) {
        this.videovenue = videovenue;
    }

    /**
     * Venue kept as text; nothing here links it to a VenueBean.
     */
    private String videovenue;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public List<YogaVideotime> getYogaVideotime() {
        return yogaVideotime;
    }

    public void setYogaVideotime(List<YogaVideotime> yogaVideotime) {
        this.yogaVideotime = yogaVideotime;
    }

    /**
     * Getter and setter pass the same List reference through, so edits to the returned list change
     * this object; null until set.
     */
    private List<YogaVideotime> yogaVideotime;

    public String getId() {
        return id;
    }

    public double getVideoprice() {
        return videoprice;
    }

    public void setVideoprice(double videoprice) {
        this.videoprice = videoprice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getVideocoach() {
        return videocoach;
    }

    public void setVideocoach(String videocoach) {
        this.videocoach = videocoach;
    }

    public String getWeekintroduce() {
        return weekintroduce;
    }

    public void setWeekintroduce(String weekintroduce) {
        this.weekintroduce = weekintroduce;
    }

    public String getStudynumber() {
        return studynumber;
    }

    public void setStudynumber(String studynumber) {
        this.studynumber = studynumber;
    }

    /**
     * A count held as text; it must be parsed before any arithmetic.
     */
    private String studynumber;

    public String getVideoimage() {
        return videoimage;
    }

    public void setVideoimage(String videoimage) {
        this.videoimage = videoimage;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
