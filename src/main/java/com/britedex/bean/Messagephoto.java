package com.britedex.bean;

/**
 * One photo of a community post (CommunityDynamic.messagephoto): its relative path.
 */
public class Messagephoto extends BaseModel {

    private String msgphoto;

    public String getMsgphoto() {
        return msgphoto;
    }

    public void setMsgphoto(String msgphoto) {
        this.msgphoto = msgphoto;
    }
}
