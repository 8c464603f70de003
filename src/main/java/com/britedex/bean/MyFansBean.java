/*
 * A follower row as five strings with getters and setters. roleid decides which kind of profile
 * the row stands for.
 */
package com.britedex.bean;

/**
 * A follower of my/allfocusmy.do: uid, name, photo, introduction and role ("2" venue, "3"
 * coach, "4" user).
 */
public class MyFansBean extends BaseModel {

    private String uid;
    private String uname;
    private String photo;
    private String introduction;
    /**
     * A String, so compare it with equals against "2", "3" or "4"; using == on strings compares
     * references and would miss.
     */
    private String roleid;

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
}
