/*
 * Mutable record for one venue listing: address, coordinates and distance, deal and follower
 * counts, star rating, phone, team, introduction and photos, plus a monthly video price and a
 * follow flag declared partway down. Every field is a String holding whatever the source supplied,
 * and each starts as null; no getter parses, checks or converts its value.
 */
package com.britedex.bean;

/**
 * Extends BaseModel without overriding or calling any of its members here.
 */
public class VenueBean extends BaseModel {
    private String address;//瑜伽馆地址
    private String alldeal;//瑜伽馆已成交数
    /**
     * Supplied ready-made as text; nothing here computes it from lat and lng.
     */
    private String distance;//距离（千米）
    private String focuscount;//瑜伽馆被关注数
    private String ischecked;//是否入驻成功（0否 1是）
    /**
     * Latitude and longitude are text, so any map or distance use must parse them, and a null or
     * malformed value only fails at that parse.
     */
    private String lat;//瑜伽馆纬度
    private String lng;//瑜伽馆经度
    private String mdeal;//瑜伽馆待成交数
    private String photo;//瑜伽馆头像
    private String star;//瑜伽馆星级
    private String uid;//瑜伽馆用户id
    private String uname;//瑜伽馆名称
    private String vmobile;//瑜伽馆电话
    private String authentification;//瑜伽馆团队
    /**
     * As a String this must be parsed before the greater-than-zero test in its comment; for
     * example "3" means followed yet is not equal to "1".
     */
    private String myfocuscount;//是否关注（0 无关注 不固定大于0=有关注）
    private String introduction;//瑜伽馆介绍
    /**
     * Several images share this one String; the bean does not split them.
     */
    private String venuecontext;//瑜伽馆实拍的多张图片

    public String getMouthvideoprice() {
        return mouthvideoprice;
    }

    public void setMouthvideoprice(String mouthvideoprice) {
        this.mouthvideoprice = mouthvideoprice;
    }

    /**
     * Price kept as text, unlike VideoCourseBean, which stores videoprice as a double.
     */
    private String mouthvideoprice;

    public String getIsfocus() {
        return isfocus;
    }

    public void setIsfocus(String isfocus) {
        this.isfocus = isfocus;
    }

    /**
     * Kept independent of myfocuscount; neither is derived from or updated with the other.
     */
    private String isfocus;

    public String getVenuecontext() {
        return venuecontext;
    }

    public void setVenuecontext(String venuecontext) {
        this.venuecontext = venuecontext;
    }

    public String getAuthentification() {
        return authentification;
    }

    public void setAuthentification(String authentification) {
        this.authentification = authentification;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getMyfocuscount() {
        return myfocuscount;
    }

    public void setMyfocuscount(String myfocuscount) {
        this.myfocuscount = myfocuscount;
    }

    public String getVmobile() {
        return vmobile;
    }

    public void setVmobile(String vmobile) {
        this.vmobile = vmobile;
    }

    public String getIschecked() {
        return ischecked;
    }

    public void setIschecked(String ischecked) {
        this.ischecked = ischecked;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlldeal() {
        return alldeal;
    }

    public void setAlldeal(String alldeal) {
        this.alldeal = alldeal;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    public String getMdeal() {
        return mdeal;
    }

    public void setMdeal(String mdeal) {
        this.mdeal = mdeal;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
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

    public String getFocuscount() {
        return focuscount;
    }

    public void setFocuscount(String focuscount) {
        this.focuscount = focuscount;
    }
}
