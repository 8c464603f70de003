/*
 * Holds one private-course record: timing, coach and venue ids, price, sold, the current user's
 * sign-up status, and descriptive text. Each field has a plain getter and setter, and none of them
 * converts, validates or derives a value. Fields that look related, such as the two start/end time
 * pairs, are never kept in step by this class.
 */
package com.britedex.bean;

/**
 * 私教课详情
 */

public class PrivateCourseBean extends BaseModel {

    /**
     * begintime/endtime and starttime/stoptime are two independent pairs of strings; no setter
     * parses them or ensures that a start comes before its end.
     */
    private String begintime;
    private String cftid;
    private String classstatus;
    private String coachuid;
    private String endtime;
    private String flowtype;
    private String ftname;
    private String isdelete;
    /**
     * Double wrapper, so it is null until set; unboxing a null price for arithmetic throws
     * NullPointerException.
     */
    private Double price;
    private String privatename;
    /**
     * sold is kept as text, so a caller that needs a number must parse it and handle null or
     * non-numeric input.
     */
    private String sold;
    private String mystatus; //我是否报名
    private String starttime;
    private String stoptime;
    private String uid;
    private String uname; //教练名称
    private String photo;//图片
    private String venueuid;
    private String weekname;
    private String weektime;
    private String overdue;
    /**
     * Primitive int, so it reads 0 when never set, and that 0 cannot be told apart from an
     * explicitly set zero.
     */
    private int weeksday;
    private String introduction;

    public String getCoachuid() {
        return coachuid;
    }

    public void setCoachuid(String coachuid) {
        this.coachuid = coachuid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public String getWeektime() {
        return weektime;
    }

    public void setWeektime(String weektime) {
        this.weektime = weektime;
    }

    public String getClassstatus() {
        return classstatus;
    }

    public void setClassstatus(String classstatus) {
        this.classstatus = classstatus;
    }

    public String getMystatus() {
        return mystatus;
    }

    public void setMystatus(String mystatus) {
        this.mystatus = mystatus;
    }



    public String getPrivatename() {
        return privatename;
    }

    public void setPrivatename(String privatename) {
        this.privatename = privatename;
    }

    public String getFlowtype() {
        return flowtype;
    }

    public void setFlowtype(String flowtype) {
        this.flowtype = flowtype;
    }

    public String getFtname() {
        return ftname;
    }

    public void setFtname(String ftname) {
        this.ftname = ftname;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getCftid() {
        return cftid;
    }

    public void setCftid(String cftid) {
        this.cftid = cftid;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    /**
     * getOverdue and setOverdue are separated by the price accessors, but both work on the same
     * single overdue field.
     */
    public String getOverdue() {
        return overdue;
    }
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getWeeksday() {
        return weeksday;
    }

    public void setWeeksday(int weeksday) {
        this.weeksday = weeksday;
    }
}
