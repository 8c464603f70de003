/*
 * One user row as four strings: the same uid, uname, photo and introduction as MyFansBean but
 * without a role, so a row from here cannot tell a venue from a coach.
 */
package com.britedex.bean;

/**
 * A user near by or watching a live (nearInfos.do, venue/liveuselist.do).
 */
public class NearManBean extends BaseModel {

    private String uid;
    private String uname;
    private String photo;
    private String introduction;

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
}
