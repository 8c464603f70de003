/*
 * Mutable data holder for one private-course booking as shown to a user. It carries booking and
 * order ids, the teacher's name, photo and mobile, the attending student's details under the
 * to-prefixed fields, and schedule text such as begin, start and end times and week names. Every
 * value passes straight through its setter and getter with no parsing, checks or defaults, so
 * whatever a caller stores is exactly what later readers get back. Most fields are Strings that
 * start as null; only price and weeksday are primitives, declared near the end of the class, and
 * they start at zero.
 */
package com.britedex.bean;

/**
 * Extends BaseModel without overriding or calling any of its members here.
 */
public class UserApplyPricateCourseBean extends BaseModel {

    private String classstatus;//约课状态
    private String mystatus;//我的状态
    private String releaseid;//发布信息id
    private String createtime;//约课时间
    private String oid;//订单id
    private String status;//状态
    private String begintime;//开课日期
    private String cftid;//封面id
    /**
     * Kept as raw text like begintime and starttime; nothing here parses them or checks that one
     * time comes before another.
     */
    private String endtime;
    private String flowtype;//流水金额
    private String ftname;//上课时间
    private String introduction;//瑜伽老师介绍
    private String isdelete;
    /**
     * Flags such as this and sold are text, so a test must compare with the string "1"; a null
     * means the value was never set, not 0.
     */
    private String overdue;//是否过期（0否 1 是）封面标签
    private String privatename;//课程名称
    private String sold;//是否出售（0否 1 是）
    private String uid;//老师id
    /**
     * Although described as an array, the value is a single String; packing several ids into it
     * and splitting them back out is left to callers.
     */
    private String pdid;//预约表id(订单id)（数组）
    private String photo;//老师头像
    private String uname;//老师姓名
    private String mobile;
    private String orderid;//订单id
    /**
     * Sits with tomobile and touname below, apart from photo, mobile and uname, which the field
     * comments tie to the teacher, so one record carries both people.
     */
    private String tophoto;//上课学生的详细
    private String tomobile;
    private String touname;
    /**
     * Text here, while Venuecourse keeps its weektime as an int, so a value moved between the two
     * beans must be converted.
     */
    private String weektime;
    private String starttime;
    private String weekname;
    private String classid;//上课班级id

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTophoto() {
        return tophoto;
    }

    public void setTophoto(String tophoto) {
        this.tophoto = tophoto;
    }

    public String getTomobile() {
        return tomobile;
    }

    public void setTomobile(String tomobile) {
        this.tomobile = tomobile;
    }

    public String getTouname() {
        return touname;
    }

    public void setTouname(String touname) {
        this.touname = touname;
    }

    public String getWeektime() {
        return weektime;
    }

    public void setWeektime(String weektime) {
        this.weektime = weektime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getWeekname() {
        return weekname;
    }

    public void setWeekname(String weekname) {
        this.weekname = weekname;
    }

    public String getClassstatus() {
        return classstatus;
    }

    public void setClassstatus(String classstatus) {
        this.classstatus = classstatus;
    }

    public String getMystatus() {
        return mystatus;
    }

    public void setMystatus(String mystatus) {
        this.mystatus = mystatus;
    }

    public String getReleaseid() {
        return releaseid;
    }

    public void setReleaseid(String releaseid) {
        this.releaseid = releaseid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getCftid() {
        return cftid;
    }

    public void setCftid(String cftid) {
        this.cftid = cftid;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getFlowtype() {
        return flowtype;
    }

    public void setFlowtype(String flowtype) {
        this.flowtype = flowtype;
    }

    public String getFtname() {
        return ftname;
    }

    public void setFtname(String ftname) {
        this.ftname = ftname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getOverdue() {
        return overdue;
    }

    /**
     * Returns 0.0 when setPrice was never called, so an unset price reads the same as a price of
     * zero.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public String getPrivatename() {
        return privatename;
    }

    public void setPrivatename(String privatename) {
        this.privatename = privatename;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns 0, the int default, until setWeeksday is called; callers cannot tell an unset value
     * from an explicit zero.
     */
    public int getWeeksday() {
        return weeksday;
    }

    public void setWeeksday(int weeksday) {
        this.weeksday = weeksday;
    }

    public String getPdid() {
        return pdid;
    }

    public void setPdid(String pdid) {
        this.pdid = pdid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * Declared after the accessors that use them; field scope covers the whole class, so the
     * position changes nothing.
     */
    private double price;
    private int weeksday;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
