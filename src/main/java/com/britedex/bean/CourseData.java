/*
 * A mutable holder filled step by step: each add-course screen sets its own fields and passes the
 * object on, and fields not yet set stay null. An extra is a deserialized copy, so a screen's
 * changes reach the next screen only by sending the object again.
 */
package com.britedex.bean;

/**
 * A private course being put together over the add-course screens (weekday, times, style,
 * name, description, price); passed between them as a Serializable extra.
 */
public class CourseData extends BaseModel {

    private String week;
    private String begintime;
    private String endtime;
    private String styles;
    private String coursename;
    private String describe;
    /**
     * Held as text, so checking that it is a valid amount falls to the screen that takes it in.
     */
    private String price;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStyles() {
        return styles;
    }

    public void setStyles(String styles) {
        this.styles = styles;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
