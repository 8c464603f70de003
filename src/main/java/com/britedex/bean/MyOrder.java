/*
 * Holds one order record as a plain data holder: ids and names, descriptive text and an image,
 * several time values, the amount and a state string. Every accessor passes its field through
 * unchanged, so no order of calls is needed, and nothing is validated or derived.
 */
package com.britedex.bean;

/**
 * 功能描述：我的订单
 */
public class MyOrder extends BaseModel {

    private String payuname; //用户名
    private String gatuname; //场馆名
    /**
     * createtime, dealtime and paymenttime are all strings; nothing parses them or checks that one
     * comes before another.
     */
    private String createtime;
    private String dealtime;
    private String gatheruid;
    private String isdelete;
    private String mobile;
    /**
     * oid is a String that this class neither generates nor checks for uniqueness.
     */
    private String oid;
    private String orderesc;
    private String orderimage;
    private String ordername;
    private String paymenttime;
    private String paymentuid;
    /**
     * Double wrapper, so it is null until set, and unboxing it for arithmetic then throws
     * NullPointerException.
     */
    private Double paymoney;
    /**
     * states is free text; no set of allowed values is enforced here.
     */
    private String states;
    private String urlid;

    public String getPayuname() {
        return payuname;
    }

    public void setPayuname(String payuname) {
        this.payuname = payuname;
    }

    public String getGatuname() {
        return gatuname;
    }

    public void setGatuname(String gatuname) {
        this.gatuname = gatuname;
    }

    public String getOrderesc() {
        return orderesc;
    }

    public void setOrderesc(String orderesc) {
        this.orderesc = orderesc;
    }

    /**
     * Explicit no-argument constructor. Every field is a reference type (String or Double), so all
     * of them start as null.
     */
    public MyOrder() {
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDealtime() {
        return dealtime;
    }

    public void setDealtime(String dealtime) {
        this.dealtime = dealtime;
    }

    public String getGatheruid() {
        return gatheruid;
    }

    public void setGatheruid(String gatheruid) {
        this.gatheruid = gatheruid;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOrderimage() {
        return orderimage;
    }

    public void setOrderimage(String orderimage) {
        this.orderimage = orderimage;
    }

    public String getOrdername() {
        return ordername;
    }

    public void setOrdername(String ordername) {
        this.ordername = ordername;
    }

    public String getPaymenttime() {
        return paymenttime;
    }

    public void setPaymenttime(String paymenttime) {
        this.paymenttime = paymenttime;
    }

    public Double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(Double paymoney) {
        this.paymoney = paymoney;
    }

    public String getPaymentuid() {
        return paymentuid;
    }

    public void setPaymentuid(String paymentuid) {
        this.paymentuid = paymentuid;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public String getUrlid() {
        return urlid;
    }

    public void setUrlid(String urlid) {
        this.urlid = urlid;
    }
}
