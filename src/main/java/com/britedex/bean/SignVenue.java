/*
 * Stores one sign-in entry as a plain data holder extending BaseModel; every accessor only reads
 * or writes its own field. It shares senduid, signid, myclose, photo, uname, coachuid and venueuid
 * with Sign, and adds uid and vname.
 */
package com.britedex.bean;

/**
 * 签到的场馆的实体类
 */

public class SignVenue extends BaseModel {

    private String uname;
    private String myclose;
    private String uid;
    private String photo;
    private String vname;
    private String coachuid; //教练id
    /**
     * Primitive int, so it reads 0 until set. The setter stores any int, and this class does not
     * define which values select a venue or a coach.
     */
    private int result; //是查看场馆还是教练
    private String senduid;
    private String signid;
    private String venueuid;//场馆id

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getMyclose() {
        return myclose;
    }

    public void setMyclose(String myclose) {
        this.myclose = myclose;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getCoachuid() {
        return coachuid;
    }

    public void setCoachuid(String coachuid) {
        this.coachuid = coachuid;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getSenduid() {
        return senduid;
    }

    public void setSenduid(String senduid) {
        this.senduid = senduid;
    }

    public String getSignid() {
        return signid;
    }

    public void setSignid(String signid) {
        this.signid = signid;
    }

    public String getVenueuid() {
        return venueuid;
    }

    public void setVenueuid(String venueuid) {
        this.venueuid = venueuid;
    }
}
