/*
 * An ordinary user's profile as nine text fields with getters and setters. Unlike the int isfocus
 * of CoachBean and HomeVenueCoach, isfocus here is text, so code shared between them has to
 * convert.
 */
package com.britedex.bean;

/**
 * An ordinary user's profile of selectStudentsByuid.do map.info; isfocus is the text "0"/"1".
 */
public class StudentBean extends BaseModel {

    private String uid;
    private String uname;
    private String photo;
    /**
     * Kept as text, which preserves leading zeros or a plus sign that a number would drop.
     */
    private String mobile;
    private String sex;
    private String introduction;
    /**
     * "1" means followed; "1".equals(isfocus) treats null as not followed.
     */
    private String isfocus;
    /**
     * focuscount and myfocuscount are numeric text; updating them after a follow or unfollow needs
     * Integer.parseInt, which throws on null or empty.
     */
    private String focuscount;
    private String myfocuscount;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIsfocus() {
        return isfocus;
    }

    public void setIsfocus(String isfocus) {
        this.isfocus = isfocus;
    }

    public String getFocuscount() {
        return focuscount;
    }

    public void setFocuscount(String focuscount) {
        this.focuscount = focuscount;
    }

    public String getMyfocuscount() {
        return myfocuscount;
    }

    public void setMyfocuscount(String myfocuscount) {
        this.myfocuscount = myfocuscount;
    }
}
