/*
 * Holds one message reply as eleven String fields, each with a plain getter and setter that store
 * and return the value with no checks; every field starts as null.
 */
package com.britedex.bean;

/**
 * Extends BaseModel without overriding or calling any of its members here.
 */
public class YogaMessagereply extends BaseModel {

    /**
     * Flags such as this and isready are text; a null means never set, which is distinct from any
     * stored code.
     */
    private String isdelete;
    private String isready;
    private String mrid;
    private String msid;
    private String replycontext;
    private String replyinfo;
    /**
     * Time kept as raw text; nothing here parses it or orders replies by it.
     */
    private String replytime;
    private String replyuid;
    private String rinfo;
    private String subset;
    /**
     * Separate from replyuid; neither is filled in from the other.
     */
    private String uid;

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

    public String getReplycontext() {
        return replycontext;
    }

    public void setReplycontext(String replycontext) {
        this.replycontext = replycontext;
    }

    public String getReplyinfo() {
        return replyinfo;
    }

    public void setReplyinfo(String replyinfo) {
        this.replyinfo = replyinfo;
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

    public String getRinfo() {
        return rinfo;
    }

    public void setRinfo(String rinfo) {
        this.rinfo = rinfo;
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
