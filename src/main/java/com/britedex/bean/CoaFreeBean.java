/*
 * Plain holder for one class-session entry, keyed by ctid. It holds class identity (classid,
 * classname, classphoto, descriptions), coach identity (coachuid, uname), scheduling (day,
 * begintime, endtime) and live fields (liveplaypath, livestatus). Unlike the BaseModel beans, it
 * does not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException.
 */
package com.britedex.bean;

public class CoaFreeBean  {
	
	private String begintime;
	private String classid;
	private String classname;
	private String classphoto;
	private String coachuid;
	private String ctid;
	/**
	 * day, begintime and endtime are independent Strings; nothing here parses them or checks that
	 * endtime follows begintime.
	 */
	private String day;
	private String descriptions;
	private String endtime;
	private String liveplaypath;
	/**
	 * livestatus is text, not a flag or enum, so any value is accepted unchanged.
	 */
	private String livestatus;
	private String uname;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getClassphoto() {
		return classphoto;
	}

	public void setClassphoto(String classphoto) {
		this.classphoto = classphoto;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getLivestatus() {
		return livestatus;
	}

	public void setLivestatus(String livestatus) {
		this.livestatus = livestatus;
	}

	public String getLiveplaypath() {
		return liveplaypath;
	}

	public void setLiveplaypath(String liveplaypath) {
		this.liveplaypath = liveplaypath;
	}

	public String getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getCoachuid() {
		return coachuid;
	}

	public void setCoachuid(String coachuid) {
		this.coachuid = coachuid;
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

	public void setCtid(String ctid) {
		this.ctid = ctid;
	}

}
