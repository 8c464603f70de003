/*
 * Plain holder for a coach's id, name and photo, filled through setters and read through getters.
 * The three fields are independent, with no checks or conversion.
 */
package com.britedex.bean;

/**
 * A coach signed with a venue (selectVenueinfoByuid.do "sign").
 */
public class VenueTather extends BaseModel {

    private String uid;
    private String uname;
    private String photo;

    /**
     * Each getter returns exactly what its setter stored, null until set.
     */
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
}
