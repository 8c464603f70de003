/*
 * Serializable row for a chat conversation list. chatid and chattime identify and time a message,
 * and msg and file carry its content. Separate from-side and to-side fields hold each party's uid,
 * name and photo, and fromroleid holds the sender's role. Each getter and setter pair only passes
 * a reference through; nothing is validated or derived.
 */
package com.britedex.bean;

import android.support.annotation.NonNull;

public class ChatListBean extends BaseModel implements Comparable<ChatListBean> {
	
	private String chatid;
	/**
	 * Boxed Long, so an unset chattime reads back as null; unboxing it into a long without a check
	 * throws NullPointerException.
	 */
	private Long chattime;
	private String msg;
	private String photo;//头像
	private String toouid;//可以是场馆对应的uid，可以是coachuid或者是userid
	private String uname;//昵称
	/**
	 * A String, not a boolean: any text, including null, is stored exactly as given.
	 */
	private String isread;//是否已读，0代表未读，1代表已读
	private String tophoto;//对方头像
	private String touname;//对方昵称
	private String fromuid;//UID
	private String fromuname;//用户
	private String fromphoto;//from方头像
	private String file;
	private String fromroleid;//from的角色ID

	public String getFromroleid() {
		return fromroleid;
	}

	public void setFromroleid(String fromroleid) {
		this.fromroleid = fromroleid;
	}
	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}
	
	public String getFromphoto() {
		return fromphoto;
	}

	public void setFromphoto(String fromphoto) {
		this.fromphoto = fromphoto;
	}

	public String getFromuid() {
		return fromuid;
	}

	public void setFromuid(String fromuid) {
		this.fromuid = fromuid;
	}

	public String getFromuname() {
		return fromuname;
	}

	public void setFromuname(String fromuname) {
		this.fromuname = fromuname;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getTophoto() {
		return tophoto;
	}

	public void setTophoto(String tophoto) {
		this.tophoto = tophoto;
	}

	public String getTouname() {
		return touname;
	}

	public void setTouname(String touname) {
		this.touname = touname;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getChatid() {
		return chatid;
	}
	
	public Long getChattime() {
		return chattime;
	}

	public void setChattime(Long chattime) {
		this.chattime = chattime;
	}

	public void setChatid(String chatid) {
		this.chatid = chatid;
	}

	public String getPhoto() {
		return photo;
	}
	
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	
	public String getToouid() {
		return toouid;
	}
	
	/**
	 * The parameter name differs from the field, but the value lands in toouid like the other
	 * setters.
	 */
	public void setToouid(String string) {
		this.toouid = string;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	@Override
	public int compareTo(@NonNull ChatListBean other) {
		return 0;
	}
	
}
