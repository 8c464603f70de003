/*
 * Holds a friend's id, name and photo for Java serialization, which writes the fields id, uname
 * and photo. The accessors expose these under other names: userId reads id, userName reads uname
 * and portraitUri reads photo.
 */
package com.britedex.bean;

import java.io.Serializable;

public class Friend implements Serializable{

    private String id;
    private String uname;
    private String photo;

    public String getUserId() {
        return id;
    }

    public void setUserId(String userId) {
        this.id = userId;
    }

    public String getUserName() {
        return uname;
    }

    public void setUserName(String userName) {
        this.uname = userName;
    }

    public String getPortraitUri() {
        return photo;
    }

    public void setPortraitUri(String portraitUri) {
        this.photo = portraitUri;
    }
}
