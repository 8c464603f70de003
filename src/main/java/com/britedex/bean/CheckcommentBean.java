/*
 * Serializable record for one comment. It holds who wrote it (uid, userid, uname, photo, roleid),
 * what it says and when (dres, date, evealuettime), a class photo, and two rating fields.
 * evaluatevalue is a code that getEvaluateLabel turns into display text, while liveealute keeps
 * its own coded scale, described on the field.
 */
package com.britedex.bean;

/********************************************************************
	描述：查看评论
	
******************************************************************/


public class CheckcommentBean extends BaseModel {

	private String classphoto;
	private String ctid;
	private String date;// 评论时间
	private String dres;// 评论内容
	/**
	 * Holds the rating code as text; getEvaluateLabel reads it without changing it.
	 */
	private String evaluatevalue;
	private String evealuettime;
	private String liveealute;// 0:其它,1：满意，2：一般，3：不满意
	private String photo;// 用户头像路径
	private String roleid;
	private String uid;
	private String uname;// 用户姓名
	private String userid;

	public String getEvealuettime() {
		return evealuettime;
	}

	public void setEvealuettime(String evealuettime) {
		this.evealuettime = evealuettime;
	}

	public String getClassphoto() {
		return classphoto;
	}

	public void setClassphoto(String classphoto) {
		this.classphoto = classphoto;
	}

	public String getLiveealute() {
		return liveealute;
	}

	public void setLiveealute(String liveealute) {
		this.liveealute = liveealute;
	}

	public String getEvaluatevalue() {
		return evaluatevalue;
	}

	public void setEvaluatevalue(String evaluatevalue) {
		this.evaluatevalue = evaluatevalue;
	}

	/** The label shown for evaluatevalue: 1 好评, 2 中评, 3 差评, anything else empty. */
	public String getEvaluateLabel() {
		// equals is called on the literal, so a null evaluatevalue skips every branch and yields
		// the empty string instead of throwing. Matching is exact: "2" gives 中评, but "02" or " 2"
		// give "".
		if ("1".equals(evaluatevalue)) {
			return "好评";
		} else if ("2".equals(evaluatevalue)) {
			return "中评";
		} else if ("3".equals(evaluatevalue)) {
			return "差评";
		}
		return "";
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCtid() {
		return ctid;
	}

	public void setCtid(String ctid) {
		this.ctid = ctid;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDres() {
		return dres;
	}

	public void setDres(String dres) {
		this.dres = dres;
	}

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

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

}
