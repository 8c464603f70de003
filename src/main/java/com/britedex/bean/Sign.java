/*
 * Stores only String fields, as one serializable object: the user, coach and venue ids involved,
 * send and answer dates, a reason, a result, and contact and display details. Each getter returns
 * its field and each setter stores the given value unchanged, with no parsing or checks.
 */
package com.britedex.bean;

import java.io.Serializable;

/**
 * 签到的实体类
 */

public class Sign implements Serializable{

    /**
     * answerdate and senddate are text; nothing here parses them or relates one to the other.
     */
    private String answerdate;
    /**
     * classmoney is a String, not a numeric type, so callers that compute with it must parse it
     * and handle null.
     */
    private String classmoney;
    private String isofficial;
    private String coachuid;
    /**
     * isvenue and isofficial are strings rather than booleans, so any test on them compares text.
     */
    private String isvenue;
    private String mobile;
    private String myclose;
    private String photo;
    /**
     * result is a String here, while SignVenue keeps result as an int, so moving a value between
     * the two needs conversion.
     */
    private String result;
    private String senddate;
    private String sendreson;
    private String senduid;
    private String signid;
    private String uname;
    private String zname; //教练介绍
    private String venueuid;

    public String getZname() {
        return zname;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }

    public String getClassmoney() {
        return classmoney;
    }

    public void setClassmoney(String classmoney) {
        this.classmoney = classmoney;
    }

    public String getIsofficial() {
        return isofficial;
    }

    public void setIsofficial(String isofficial) {
        this.isofficial = isofficial;
    }

    public String getIsvenue() {
        return isvenue;
    }

    public void setIsvenue(String isvenue) {
        this.isvenue = isvenue;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMyclose() {
        return myclose;
    }

    public void setMyclose(String myclose) {
        this.myclose = myclose;
    }




    public String getAnswerdate() {
        return answerdate;
    }

    public void setAnswerdate(String answerdate) {
        this.answerdate = answerdate;
    }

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getSendreson() {
        return sendreson;
    }

    public void setSendreson(String sendreson) {
        this.sendreson = sendreson;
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
}
