/*
 * Holds one community post as a plain data holder. Each private field is reached only through its
 * own getter and setter, which store and return the value unchanged, with no checks or conversion.
 * Attached photos are kept as a list of Messagephoto objects, while msgphoto is a separate plain
 * string; neither is derived from or kept in step with the other here.
 */
package com.britedex.bean;

import java.util.List;

/**
 * 社区动态实体
 */

public class CommunityDynamic extends BaseModel {

    private String msgphoto;
    private String replycontext;
    /**
     * replytime and msgtime are Long wrappers, so either stays null until set, and unboxing a null
     * one into a long throws NullPointerException.
     */
    private Long replytime;
    /**
     * Primitive boolean, so it starts false and can never be null; unlike isfocus below, its
     * accessor uses the is- prefix (isGood).
     */
    private boolean good;
    /**
     * comments and goods are stored as plain strings with no format check, so whatever text is set
     * is returned as is, including null or empty.
     */
    private String comments;
    private String goods;
    private String close;
    /**
     * Boolean wrapper rather than primitive: null means never set and is distinct from false, so a
     * caller testing it in a condition must check for null first or unboxing throws.
     */
    private Boolean isfocus;
    private String dynamics;
    private List<Messagephoto> messagephoto;
    private String ischecked;
    private String isdelete;
    private String isvenue;
    /**
     * lat and lng are held as strings, not doubles; nothing here parses or range-checks them, so
     * callers converting them must handle null and non-numeric text.
     */
    private String lat;
    private String lng;
    private Long msgtime;
    private String msgtype;
    private String msid;
    private String myuid;
    private String photo;
    private String uid;
    private String uname;

    public CommunityDynamic() {
    }

    public String getMsgphoto() {
        return msgphoto;
    }

    public void setMsgphoto(String msgphoto) {
        this.msgphoto = msgphoto;
    }

    public String getReplycontext() {
        return replycontext;
    }

    public void setReplycontext(String replycontext) {
        this.replycontext = replycontext;
    }

    public Long getReplytime() {
        return replytime;
    }

    public void setReplytime(Long replytime) {
        this.replytime = replytime;
    }

    public boolean isGood() {
        return good;
    }

    public void setGood(boolean good) {
        this.good = good;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public Boolean getIsfocus() {
        return isfocus;
    }

    public void setIsfocus(Boolean isfocus) {
        this.isfocus = isfocus;
    }

    public void setDynamics(String dynamics) {
        this.dynamics = dynamics;
    }

    public String getDynamics() {
        return dynamics;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list from
     * either side show up through getMessagephoto.
     */
    public void setMessagephoto(List<Messagephoto> messagephoto) {
        this.messagephoto = messagephoto;
    }

    public List<Messagephoto> getMessagephoto() {
        return messagephoto;
    }

    public String getIschecked() {
        return ischecked;
    }

    public void setIschecked(String ischecked) {
        this.ischecked = ischecked;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getIsvenue() {
        return isvenue;
    }

    public void setIsvenue(String isvenue) {
        this.isvenue = isvenue;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public Long getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(Long msgtime) {
        this.msgtime = msgtime;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsid() {
        return msid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public void setMyuid(String myuid) {
        this.myuid = myuid;
    }

    public String getMyuid() {
        return myuid;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUname() {
        return uname;
    }
}
