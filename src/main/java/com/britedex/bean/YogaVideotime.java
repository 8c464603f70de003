/*
 * Holds one lesson as five independent text fields, each with a plain getter and setter. Nothing
 * is validated or derived, so every value is read back exactly as it was set.
 */
package com.britedex.bean;

/**
 * One lesson of a video course (VideoCourseBean.yogaVideotime).
 */
public class YogaVideotime extends BaseModel {

    /**
     * Kept as text even if it holds a number, so callers compare it as a String.
     */
    private String videoweekid;
    private String title;
    private String introduce;
    private String url;
    /**
     * Stored as given, not resolved against a host.
     */
    private String urlimage;

    public String getVideoweekid() {
        return videoweekid;
    }

    public void setVideoweekid(String videoweekid) {
        this.videoweekid = videoweekid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlimage() {
        return urlimage;
    }

    public void setUrlimage(String urlimage) {
        this.urlimage = urlimage;
    }
}
