/*
 * Mutable record for one private-class request: a cftid, class money, coachuid and uid, pdid,
 * photo, request time, status, name and mobile, all Strings that start as null apart from uname.
 */
package com.britedex.bean;

public class YogaPrivaterequest extends BaseModel {

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    private String cftid;
    /**
     * Money kept as text; it must be parsed before any arithmetic.
     */
    private String classmoney;
    private String coachuid;
    private String pdid;
    private String photo;
    private String requesttime;
    private String status;
    private String uid;
    private String uname;
    private String mobile;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance needs
     * a name argument, and tools that create objects through a no-arg constructor cannot build
     * this class. A null name is stored as given.
     */
    public YogaPrivaterequest(String uname){
        this.uname = uname;
    }
    public String getCftid() {
        return cftid;
    }

    public void setCftid(String cftid) {
        this.cftid = cftid;
    }

    public String getClassmoney() {
        return classmoney;
    }

    public void setClassmoney(String classmoney) {
        this.classmoney = classmoney;
    }

    public String getCoachuid() {
        return coachuid;
    }

    public void setCoachuid(String coachuid) {
        this.coachuid = coachuid;
    }

    public String getPdid() {
        return pdid;
    }

    public void setPdid(String pdid) {
        this.pdid = pdid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRequesttime() {
        return requesttime;
    }

    public void setRequesttime(String requesttime) {
        this.requesttime = requesttime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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
}
