/*
 * The logged-in account as thirteen String fields with getter and setter pairs and no logic. Flags
 * such as playpass and ifAuthorization are text and mean yes only when equal to "1". Fields stay
 * null until login or registration fills them.
 */
package com.britedex.bean;

/**
 * The logged-in user of App/login.do and App/Register.do (map): playpass "1" = pay password
 * set, ifAuthorization "1" = Alipay bound, ryToken = Rong Cloud token.
 */
public class UserInfo extends BaseModel {

    private String uid;
    /**
     * uid and userid are separate fields set independently, so one being filled does not imply the
     * other.
     */
    private String userid;
    private String mobile;
    private String uname;
    private String sex;
    private String photo;
    private String introduction;
    private String roleid;
    /**
     * cid and cname match LocationBean's city id and name, so a located city can be copied into
     * them field for field.
     */
    private String cid;
    private String cname;
    /**
     * Only "1" means a pay password is set; any other value, null included, means not set, so test
     * with "1".equals(playpass).
     */
    private String playpass;
    private String ifAuthorization;
    /**
     * Null until login or registration sets it, so connecting to Rong Cloud before then has no
     * token to pass.
     */
    private String ryToken;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getPlaypass() {
        return playpass;
    }

    public void setPlaypass(String playpass) {
        this.playpass = playpass;
    }

    public String getIfAuthorization() {
        return ifAuthorization;
    }

    public void setIfAuthorization(String ifAuthorization) {
        this.ifAuthorization = ifAuthorization;
    }

    public String getRyToken() {
        return ryToken;
    }

    public void setRyToken(String ryToken) {
        this.ryToken = ryToken;
    }
}
