/*
 * Holds one comment record and the replies under it as a plain data holder. The nested replyinfo
 * list carries Replyinfo objects, whose fields isdelete through uname have the same names and
 * types as the matching fields here, so a reply and a top-level comment share one shape. This
 * class adds evealuettime, evaluateValue, roleid, toname and the list itself. Every getter and
 * setter only reads or writes its field, with no validation.
 */
package com.britedex.bean;

import java.util.List;

public class DynamicComments extends BaseModel {

    /**
     * The accessors are getEvealuettime and setEvealuettime, so any mapping by bean property name
     * must use this exact spelling.
     */
    private String evealuettime;
    private String evaluateValue;
    private String roleid;
    private String toname;
    private String isdelete;
    private String isready;
    private String mrid;
    private String msid;
    private String photo;
    private String replycontext;
    private List<Replyinfo> replyinfo;
    /**
     * Unlike CommunityDynamic, whose replytime is a Long, this replytime is a String, so values
     * cannot move between the two without conversion.
     */
    private String replytime;
    private String replyuid;
    private String subset;
    private String uid;
    private String uname;

    public String getEvealuettime() {
        return evealuettime;
    }

    public void setEvealuettime(String evealuettime) {
        this.evealuettime = evealuettime;
    }

    public String getEvaluateValue() {
        return evaluateValue;
    }

    public void setEvaluateValue(String evaluateValue) {
        this.evaluateValue = evaluateValue;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getIsready() {
        return isready;
    }

    public void setIsready(String isready) {
        this.isready = isready;
    }

    public String getMrid() {
        return mrid;
    }

    public void setMrid(String mrid) {
        this.mrid = mrid;
    }

    public String getMsid() {
        return msid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so callers that iterate it must
     * check for null, and any changes they make affect this object.
     */
    public List<Replyinfo> getReplyinfo() {
        return replyinfo;
    }

    /**
     * Keeps the passed list by reference; no copy is made.
     */
    public void setReplyinfo(List<Replyinfo> replyinfo) {
        this.replyinfo = replyinfo;
    }


    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getReplycontext() {
        return replycontext;
    }

    public void setReplycontext(String replycontext) {
        this.replycontext = replycontext;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getReplytime() {
        return replytime;
    }

    public void setReplytime(String replytime) {
        this.replytime = replytime;
    }

    public String getReplyuid() {
        return replyuid;
    }

    public void setReplyuid(String replyuid) {
        this.replyuid = replyuid;
    }

    public String getSubset() {
        return subset;
    }

    public void setSubset(String subset) {
        this.subset = subset;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
