/*
 * Holds one offer as fourteen text fields with getter and setter pairs and no logic of its own.
 * Every value, including price and times, stays a String, so callers parse or compare as text.
 */
package com.britedex.base;

import com.britedex.bean.BaseModel;

/**
 * A replace-class (substitute teaching) offer of venue/selectallreplaceInformation.do and
 * App/coachselectreplacequest.do: status of the offer, mystatus of this coach's request.
 */
public class ReplaceClassBean extends BaseModel {

    private String id;
    private String replaceid;
    /**
     * venueuid, id and replaceid are separate fields filled independently, so one being set says
     * nothing about the others.
     */
    private String venueuid;
    private String vname;
    private String uname;
    private String photo;
    private String ftname;
    /**
     * Kept as text, so a value such as "120.00" keeps its form and any arithmetic needs parsing
     * first.
     */
    private String price;
    /**
     * starttime and endtime are not checked for format here; ordering them as strings is correct
     * only when every value has the same fixed-width format.
     */
    private String starttime;
    private String endtime;
    private String dateWeek;
    private String desr;
    private String status;
    /**
     * mystatus stays null when never set, so compare with the constant first, as in
     * "1".equals(mystatus), to avoid a NullPointerException.
     */
    private String mystatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReplaceid() {
        return replaceid;
    }

    public void setReplaceid(String replaceid) {
        this.replaceid = replaceid;
    }

    public String getVenueuid() {
        return venueuid;
    }

    public void setVenueuid(String venueuid) {
        this.venueuid = venueuid;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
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

    public String getFtname() {
        return ftname;
    }

    public void setFtname(String ftname) {
        this.ftname = ftname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getDateWeek() {
        return dateWeek;
    }

    public void setDateWeek(String dateWeek) {
        this.dateWeek = dateWeek;
    }

    public String getDesr() {
        return desr;
    }

    public void setDesr(String desr) {
        this.desr = desr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMystatus() {
        return mystatus;
    }

    public void setMystatus(String mystatus) {
        this.mystatus = mystatus;
    }
}
