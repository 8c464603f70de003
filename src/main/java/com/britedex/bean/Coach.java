/*
 * Serializable coach profile holding classmoney, the coachflowtype list of strings, boolean flags,
 * a positive int, a numeric uid and five standby strings. Each property is an independent field
 * with a plain getter and setter, and no method reads more than one field. No serialVersionUID is
 * declared, so adding or removing a field changes the computed serial version.
 */
package com.britedex.bean;

import java.io.Serializable;
import java.util.List;

/********************************************************************
	描述：教练对象
	
******************************************************************/

public class Coach implements Serializable {
	
	/**
	 * As an int, classmoney holds only whole numbers and reads 0 until set, whereas CoachClassBean
	 * keeps its classmoney as a nullable Double.
	 */
	private int classmoney;
	private List<String> coachflowtype;
	private boolean isprivate;
	private boolean isreveive;
	private boolean official;
	private int positive;
	private String standby1;
	//1：教练为全月票状态，,2:查询月票最近一次购买状态
	private String standby2;
	private String standby3;
	private String standby4;
	private String standby5;
	/**
	 * uid is an int here, while CheckAppointmentBean and CoachCourseBean store uid as a String, so
	 * values passed between them need conversion.
	 */
	private int uid;
	private boolean venueacc;
	
	public int getClassmoney() {
		return classmoney;
	}
	public void setClassmoney(int classmoney) {
		this.classmoney = classmoney;
	}
	public List<String> getCoachflowtype() {
		return coachflowtype;
	}
	public void setCoachflowtype(List<String> coachflowtype) {
		this.coachflowtype = coachflowtype;
	}
	/**
	 * Boolean getters follow the is-plus-capitalized-field pattern, which gives isIsprivate and
	 * isIsreveive for fields whose names already start with is.
	 */
	public boolean isIsprivate() {
		return isprivate;
	}
	public void setIsprivate(boolean isprivate) {
		this.isprivate = isprivate;
	}
	public boolean isIsreveive() {
		return isreveive;
	}
	public void setIsreveive(boolean isreveive) {
		this.isreveive = isreveive;
	}
	public boolean isOfficial() {
		return official;
	}
	public void setOfficial(boolean official) {
		this.official = official;
	}
	public int getPositive() {
		return positive;
	}
	public void setPositive(int positive) {
		this.positive = positive;
	}
	public String getStandby1() {
		return standby1;
	}
	public void setStandby1(String standby1) {
		this.standby1 = standby1;
	}
	public String getStandby2() {
		return standby2;
	}
	public void setStandby2(String standby2) {
		this.standby2 = standby2;
	}
	public String getStandby3() {
		return standby3;
	}
	public void setStandby3(String standby3) {
		this.standby3 = standby3;
	}
	public String getStandby4() {
		return standby4;
	}
	public void setStandby4(String standby4) {
		this.standby4 = standby4;
	}
	public String getStandby5() {
		return standby5;
	}
	public void setStandby5(String standby5) {
		this.standby5 = standby5;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public boolean isVenueacc() {
		return venueacc;
	}
	public void setVenueacc(boolean venueacc) {
		this.venueacc = venueacc;
	}
	
}
