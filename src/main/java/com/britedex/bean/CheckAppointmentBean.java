/*
 * Serializable detail record for one appointment. It holds course timing (begintime, endtime,
 * weeksday), keys (cftid, pdid, uid), price and name fields, the photo, uname and mobile contact
 * fields, and a nested list of YogaPrivaterequest entries. Every member is a plain field with a
 * getter and setter. The isdelete, overdue and sold flags are primitives, so they can never be
 * null.
 */
package com.britedex.bean;

import java.util.List;

/********************************************************************
	描述：已预约详情
******************************************************************/

public class CheckAppointmentBean extends BaseModel {

	/**
	 * The times are Strings, so ordering or duration math needs parsing first; nothing here parses
	 * them or checks that endtime follows begintime.
	 */
	private String begintime;// 上课开始时间
	private String cftid;// 预约主键id
	private String endtime;// 上课结束时间
	private String flowtype;// 0代表的是常规课程1代表独立课程
	private String ftname;// 课程名称
	private String introduction;
	/**
	 * isdelete, overdue and sold are primitive booleans: an unset value reads false, not null.
	 */
	private boolean isdelete;
	private boolean overdue;
	private String pdid;// 课程主键id
	/**
	 * Price is a String, so it keeps whatever text form it was given; no numeric parsing happens
	 * here.
	 */
	private String price;// 价格
	private boolean sold;
	private String uid;
	/**
	 * Primitive int, so weeksday reads 0 until set; no range check is applied.
	 */
	private int weeksday;
	private String photo;
	private String uname;
	private String privatename;
	private String mobile;
	/**
	 * Stored and returned by reference: setYogaPrivaterequest does not copy the list, so edits
	 * made through the getter change this bean's data.
	 */
	private List<YogaPrivaterequest> yogaPrivaterequest;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public String getPdid() {
		return pdid;
	}

	public void setPdid(String pdid) {
		this.pdid = pdid;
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

	public boolean isdelete() {
		return isdelete;
	}

	public void setIsdelete(boolean isdelete) {
		this.isdelete = isdelete;
	}

	public boolean isOverdue() {
		return overdue;
	}

	public void setOverdue(boolean overdue) {
		this.overdue = overdue;
	}

	public boolean isSold() {
		return sold;
	}

	public void setSold(boolean sold) {
		this.sold = sold;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrivatename() {
		return privatename;
	}

	public void setPrivatename(String privatename) {
		this.privatename = privatename;
	}

	public int getWeeksday() {
		return weeksday;
	}

	public void setWeeksday(int weeksday) {
		this.weeksday = weeksday;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public List<YogaPrivaterequest> getYogaPrivaterequest() {
		return yogaPrivaterequest;
	}

	public void setYogaPrivaterequest(List<YogaPrivaterequest> yogaPrivaterequest) {
		this.yogaPrivaterequest = yogaPrivaterequest;
	}

}
