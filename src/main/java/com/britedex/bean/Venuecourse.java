/*
 * Mutable record for one weekly class slot at a venue: coach id and photo, start and stop times,
 * week name and number, tags, a count and a list of Veanues entries. The int fields start at 0 and
 * the rest start as null, and the accessors only store and return values.
 */
package com.britedex.bean;

import java.util.List;

public class Venuecourse extends BaseModel {

    private int id;
    /**
     * The all-caps name carries into the accessor names getCOUNT and setCOUNT.
     */
    private int COUNT;
    private String venueclassid;
    private String coachuid;
    private String photo;
    /**
     * Start and stop times are plain text with no order check between them.
     */
    private String starttime;
    private String stoptime;
    private String uname;
    private String venueuid;
    private String weekname;
    /**
     * An int here, while UserApplyPricateCourseBean keeps weektime as text.
     */
    private int weektime;
    private int tags;
    /**
     * Getter and setter pass the same List reference through, so changes made to the returned list
     * show up in this object; null until set.
     */
    private List<Veanues> veanues;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(int COUNT) {
        this.COUNT = COUNT;
    }

    public String getVenueclassid() {
        return venueclassid;
    }

    public void setVenueclassid(String venueclassid) {
        this.venueclassid = venueclassid;
    }

    public int getTags() {
        return tags;
    }

    public void setTags(int tags) {
        this.tags = tags;
    }

    public List<Veanues> getVeanues() {
        return veanues;
    }

    public void setVeanues(List<Veanues> veanues) {
        this.veanues = veanues;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCoachuid() {
        return coachuid;
    }

    public void setCoachuid(String coachuid) {
        this.coachuid = coachuid;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStoptime() {
        return stoptime;
    }

    public int getWeektime() {
        return weektime;
    }

    public void setWeektime(int weektime) {
        this.weektime = weektime;
    }

    public void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getVenueuid() {
        return venueuid;
    }

    public void setVenueuid(String venueuid) {
        this.venueuid = venueuid;
    }

    public String getWeekname() {
        return weekname;
    }

    public void setWeekname(String weekname) {
        this.weekname = weekname;
    }
}
