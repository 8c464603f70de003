/*
 * Serializable record for one coach class or video item. It carries class identity and pricing,
 * coach and venue identity, String fields such as enroll, buyenroll, givelike and plays, live and
 * video playback fields, and a classtime list of CoachClassCourse entries. Those entries repeat
 * the DAY, begintime, endtime, ctid, classid, coachuid, descriptions and liveplaypath names for
 * each session. All members are independent fields with plain getters and setters: none is
 * computed from another, and no method checks that top-level and per-session values agree.
 */
package com.britedex.bean;

import java.util.List;

/********************************************************************
	描述：教练课程
	
******************************************************************/


public class CoachClassBean extends BaseModel {
	
	/**
	 * The upper-case field name DAY gives the accessors getDAY and setDAY; setDAY's parameter dAY
	 * differs in case, so the plain assignment DAY = dAY needs no this qualifier.
	 */
	private String DAY;
	/**
	 * Stored by reference: setClasstime does not copy the list, and a null list stays null, so
	 * iterating the result of getClasstime without a null check can throw NullPointerException.
	 */
	private List<CoachClassCourse> classtime;
	private String begintime;
	private String buyenroll;
	private String classcount;
	private String classid;
	/**
	 * Boxed Double, so classmoney can be null. Binary floating point also stores amounts like 0.1
	 * inexactly, so 0.1 + 0.2 sums to 0.30000000000000004.
	 */
	private Double classmoney;
	private String classphoto;
	private String classstate;
	private String coachuid;
	/**
	 * createTime and vcstattime are boxed Longs, so either may be null, and unboxing a null into a
	 * long throws NullPointerException.
	 */
	private Long createTime;
	private String ctid;
	private String descriptions;
	private String endtime;
	private String enroll;
	private String givelike;
	private String id;
	private String imageurl;
	private String info;
	private String introduce;
	/**
	 * isdelete is a String here, unlike the boolean field of the same name in
	 * CheckAppointmentBean, so it is held as text and may be null.
	 */
	private String isdelete;
	private String liveplaypath;
	private String livestatus;
	private String name;
	private String orderid;
	/**
	 * ownUid, userid, coachuid and venueuid are separate String ids; no method relates them to one
	 * another.
	 */
	private String ownUid;
	private String period;
	private String photo;
	private String plays;
	private String roleid;
	private String status;
	private String teacher;
	private String uname;
	/**
	 * url, imageurl, photo, classphoto and liveplaypath are all plain Strings; none is checked as
	 * a well-formed address.
	 */
	private String url;
	private String userid;
	private Long vcstattime;
	private String venueuid;
	/**
	 * videoType is free text; no set of allowed values is enforced.
	 */
	private String videoType;
	private String vname;
	private String classname;
	
	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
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

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getGivelike() {
		return givelike;
	}

	public void setGivelike(String givelike) {
		this.givelike = givelike;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlays() {
		return plays;
	}

	public void setPlays(String plays) {
		this.plays = plays;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public String getOwnUid() {
		return ownUid;
	}

	public void setOwnUid(String ownUid) {
		this.ownUid = ownUid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public String getBuyenroll() {
		return buyenroll;
	}

	public void setBuyenroll(String buyenroll) {
		this.buyenroll = buyenroll;
	}

	public String getClasscount() {
		return classcount;
	}

	public void setClasscount(String classcount) {
		this.classcount = classcount;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	/**
	 * Returns null when classmoney was never set, so arithmetic must unbox it only after a null
	 * check.
	 */
	public Double getClassmoney() {
		return classmoney;
	}

	public void setClassmoney(Double classmoney) {
		this.classmoney = classmoney;
	}

	public String getClassphoto() {
		return classphoto;
	}

	public void setClassphoto(String classphoto) {
		this.classphoto = classphoto;
	}

	public String getClassstate() {
		return classstate;
	}

	public void setClassstate(String classstate) {
		this.classstate = classstate;
	}

	public String getCoachuid() {
		return coachuid;
	}

	public void setCoachuid(String coachuid) {
		this.coachuid = coachuid;
	}

	public String getEnroll() {
		return enroll;
	}

	public void setEnroll(String enroll) {
		this.enroll = enroll;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getIsdelete() {
		return isdelete;
	}

	public Long getVcstattime() {
		return vcstattime;
	}

	public void setVcstattime(Long vcstattime) {
		this.vcstattime = vcstattime;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getVenueuid() {
		return venueuid;
	}

	public void setVenueuid(String venueuid) {
		this.venueuid = venueuid;
	}

	/**
	 * Returns the same List instance held in the field, so adding or removing sessions through it
	 * changes this bean.
	 */
	public List<CoachClassCourse> getClasstime() {
		return classtime;
	}

	public void setClasstime(List<CoachClassCourse> classtime) {
		this.classtime = classtime;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getCtid() {
		return ctid;
	}

	public void setCtid(String ctid) {
		this.ctid = ctid;
	}

}
