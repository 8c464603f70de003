/*
 * Serializable record for one coach course slot, holding the cftid key, weeksday, classday, start
 * and end times, price, introduction and uid. It mirrors several CheckAppointmentBean field names,
 * but isdelete, overdue and sold are Strings here rather than booleans. Values from one type
 * therefore cannot be assigned to the other without conversion.
 */
package com.britedex.bean;

import java.io.Serializable;

/********************************************************************
	描述：教练课程
	
******************************************************************/

public class CoachCourseBean implements Serializable {
	
	private String begintime;
	private String cftid;
	private String classday;
	private String endtime;
	private String isdelete;
	/**
	 * Because overdue and sold are Strings, they can be null or any text; there is no false
	 * default as there would be with a boolean.
	 */
	private String overdue;
	private String price;
	private String sold;
	private String uid;
	/**
	 * weeksday is the only numeric field and reads 0 until set.
	 */
	private int weeksday;
	private String introduction;
	
	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public int getWeeksday() {
		return weeksday;
	}

	public void setWeeksday(int weeksday) {
		this.weeksday = weeksday;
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

	public String getClassday() {
		return classday;
	}

	public void setClassday(String classday) {
		this.classday = classday;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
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

	public void setOverdue(String overdue) {
		this.overdue = overdue;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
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

}
