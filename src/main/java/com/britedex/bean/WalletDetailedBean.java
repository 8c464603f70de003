/*
 * Mutable record for one wallet transaction: balance, direction, amount, payment method, serial
 * number, time, type, source and user. Accessors only store and return values; none of them links
 * balance to money or isout to tradetype.
 */
package com.britedex.bean;

public class WalletDetailedBean extends BaseModel {
    /**
     * A double while money is text, so relating the two means parsing money first.
     */
    private double balance;//余额

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * Returns a boxed Boolean that is null until set; using it directly in an if unboxes it and
     * throws NullPointerException.
     */
    public Boolean getIsout() {
        return isout;
    }

    public void setIsout(Boolean isout) {
        this.isout = isout;
    }

    private Boolean isout;//是否支出
    private String comefrom;//交易来自
    private String isdelete;//0 未删除 1已删除
    private String money;
    private String payType;//支付方式
    private String serialnumber;//流水编号
    private String tradetime;//交易时间
    /**
     * Repeats the direction as text; nothing keeps it in step with isout, so the two can disagree
     * if set separately.
     */
    private String tradetype;//交易类型 0支出 1收入
    private String trid;
    private String uid;//用户id

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
    }

    public String getTradetime() {
        return tradetime;
    }

    public void setTradetime(String tradetime) {
        this.tradetime = tradetime;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public String getTrid() {
        return trid;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
