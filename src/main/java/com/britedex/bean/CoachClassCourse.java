/*
 * Serializable record for one session in CoachClassBean's classtime list. It holds DAY with
 * begintime and endtime, a separate daybegintime and dayendtime pair, the classid, coachuid and
 * ctid ids, descriptions and liveplaypath. Accessors are plain pass-throughs, and getDescription
 * and setDescription act as a second name for descriptions.
 */
package com.britedex.bean;

public class CoachClassCourse extends BaseModel{
	
	private String DAY;
	private String begintime;
	private String classid;
	private String coachuid;
	private String ctid;
	/**
	 * daybegintime and dayendtime are held apart from begintime and endtime; nothing here keeps
	 * the two pairs consistent.
	 */
	private String daybegintime;
	private String dayendtime;
	private String descriptions;
	private String endtime;
	private String liveplaypath;
	
	
	public String getCoachuid() {
		return coachuid;
	}

	public void setCoachuid(String coachuid) {
		this.coachuid = coachuid;
	}

	public String getLiveplaypath() {
		return liveplaypath;
	}

	public void setLiveplaypath(String liveplaypath) {
		this.liveplaypath = liveplaypath;
	}

	public String getDaybegintime() {
		return daybegintime;
	}

	public void setDaybegintime(String daybegintime) {
		this.daybegintime = daybegintime;
	}

	public String getDayendtime() {
		return dayendtime;
	}

	public void setDayendtime(String dayendtime) {
		this.dayendtime = dayendtime;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getCtid() {
		return ctid;
	}

	public String getDAY() {
		return DAY;
	}

	public void setDAY(String dAY) {
		DAY = dAY;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}

	public void setCtid(String ctid) {
		this.ctid = ctid;
	}

	/**
	 * Reads descriptions, the same field that getDescriptions returns, so a value written through
	 * either setter is returned by both getters.
	 */
	public String getDescription() {
		return descriptions;
	}

	public void setDescription(String description) {
		this.descriptions = description;
	}

}
