/*
 * Holds one reply as a plain data holder. DynamicComments keeps a list of these, and its fields
 * isdelete through uname have the same names and types as the ones here. Replyinfo lacks
 * evealuettime, evaluateValue, roleid, toname and any list of its own, so nesting through these
 * types stops one level below a comment.
 */
package com.britedex.bean;

public class Replyinfo extends BaseModel {

    private String isdelete;
    private String isready;
    private String mrid;
    private String msid;
    private String photo;
    private String replycontext;
    /**
     * replytime is a String, matching DynamicComments but not the Long used by CommunityDynamic.
     */
    private String replytime;
    private String replyuid;
    private String subset;
    private String uid;
    private String uname;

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

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getReplycontext() {
        return replycontext;
    }

    public void setReplycontext(String replycontext) {
        this.replycontext = replycontext;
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

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
