/*
 * Mutable record for one membership card offer: its name and level, prices, issue and usage
 * counts, issue and end dates, and the venue it is tied to. Values pass through unchanged, with no
 * parsing, validation or link between fields, and each one starts as null until set.
 */
package com.britedex.bean;

/**
 * Extends BaseModel without overriding or calling any of its members here.
 */
public class VIPCards extends BaseModel {
    private String cardname;//会员卡名称
    private String degree;//消费满一定的钱数获会员等级

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }


    private String baseid;
    private String buycount;//购买想要的张数
    /**
     * A boxed Double, unlike money which is text: it stays null until set, and unboxing a null
     * into a double throws NullPointerException.
     */
    private Double newmoney;//现价格
    private String carddesc;//礼品的详情
    private String cardsrc;//赠送放的id
    /**
     * Dates here and in issuetime and usetime are plain text; nothing here compares them with each
     * other or with the current time.
     */
    private String endtime;//截止时间
    private String isbuy;//是够下单
    private String isdelete;//是否删除
    /**
     * Held as text with no default; a null here matches neither of the codes in the comment.
     */
    private String isotheruse;//是否只在瑜伽馆使用 0全部 2瑜伽馆
    private String issuetime;//发行时间
    private String money;//价格
    /**
     * Counts in buycount, releasedcount and usecount are text, so comparing usage with the issued
     * amount, say "5" against "10", needs parsing first; compared as strings, "5" sorts after
     * "10".
     */
    private String releasedcount;//发行量
    private String typeid;//瑜伽馆id
    private String typename;//瑜伽馆名称
    private String uid;//用户id
    private String usecount;//使用张数
    private String usetime;//使用期限

    public String getBaseid() {
        return baseid;
    }

    public void setBaseid(String baseid) {
        this.baseid = baseid;
    }

    public String getBuycount() {
        return buycount;
    }

    public void setBuycount(String buycount) {
        this.buycount = buycount;
    }

    public Double getNewmoney() {
        return newmoney;
    }

    public void setNewmoney(Double newmoney) {
        this.newmoney = newmoney;
    }

    public String getCarddesc() {
        return carddesc;
    }

    public void setCarddesc(String carddesc) {
        this.carddesc = carddesc;
    }

    public String getCardsrc() {
        return cardsrc;
    }

    public void setCardsrc(String cardsrc) {
        this.cardsrc = cardsrc;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(String isbuy) {
        this.isbuy = isbuy;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getIsotheruse() {
        return isotheruse;
    }

    public void setIsotheruse(String isotheruse) {
        this.isotheruse = isotheruse;
    }

    public String getIssuetime() {
        return issuetime;
    }

    public void setIssuetime(String issuetime) {
        this.issuetime = issuetime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getReleasedcount() {
        return releasedcount;
    }

    public void setReleasedcount(String releasedcount) {
        this.releasedcount = releasedcount;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsecount() {
        return usecount;
    }

    public void setUsecount(String usecount) {
        this.usecount = usecount;
    }

    public String getUsetime() {
        return usetime;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }
}
