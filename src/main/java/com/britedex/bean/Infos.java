/*
 * Holds a user's profile and follow status as one serializable object. It covers identity, contact
 * and introduction text, flags for sex, venue and official status, and follower counts. Each
 * setter only assigns and each getter only returns its field. Nothing links uid to userid or
 * checks any value.
 */
package com.britedex.bean;

import java.io.Serializable;

public class Infos  implements Serializable{

    private String cname;
    private String introduction;
    /**
     * isopen is an int that reads 0 until set; setIsopen stores any int without a range check.
     */
    private int isopen;
    private String mobile;
    private String photo;
    private String pname;
    /**
     * Primitive boolean, so it defaults to false; isSex and getSex both return this same field.
     */
    private boolean sex;
    private String uname;
    private String userid;
    private String zname;
    /**
     * uid and userid are separate fields with their own accessors; setting one leaves the other
     * unchanged.
     */
    private String uid ;
    /**
     * Primitive boolean whose reader is isvenue() rather than isIsvenue(), while its writer is
     * setIsvenue. Bean introspection therefore sees a readable property "venue" and a writable
     * property "isvenue" instead of one property.
     */
    private boolean isvenue;
    private String focuscount ; //粉丝数
    /**
     * An int here, whereas CommunityDynamic keeps isfocus as a Boolean; setIsfocus stores any int
     * without checking it.
     */
    private int isfocus;
    public int getIsfocus() {
        return isfocus;
    }

    public void setIsfocus(int isfocus) {
        this.isfocus = isfocus;
    }

    /**
     * isofficial is a String rather than a boolean, so callers compare text instead of testing a
     * flag.
     */
    private String isofficial;
    public boolean isSex() {
        return sex;
    }

    public String getFocuscount() {
        return focuscount;
    }

    public void setFocuscount(String focuscount) {
        this.focuscount = focuscount;
    }

    public String getIsofficial() {
        return isofficial;
    }

    public void setIsofficial(String isofficial) {
        this.isofficial = isofficial;
    }

    private String myfocuscount ;//对某个用户的 关注度,判断关注还是已关注
    public boolean isvenue() {
        return isvenue;
    }

    public void setIsvenue(boolean isvenue) {
        this.isvenue = isvenue;
    }

    public String getMyfocuscount() {
        return myfocuscount;
    }

    public void setMyfocuscount(String myfocuscount) {
        this.myfocuscount = myfocuscount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCname(String cname) {
         this.cname = cname;
     }
     public String getCname() {
         return cname;
     }

    public void setIntroduction(String introduction) {
         this.introduction = introduction;
     }
     public String getIntroduction() {
         return introduction;
     }

    public void setIsopen(int isopen) {
         this.isopen = isopen;
     }
     public int getIsopen() {
         return isopen;
     }

    public void setMobile(String mobile) {
         this.mobile = mobile;
     }
     public String getMobile() {
         return mobile;
     }

    public void setPhoto(String photo) {
         this.photo = photo;
     }
     public String getPhoto() {
         return photo;
     }

    public void setPname(String pname) {
         this.pname = pname;
     }
     public String getPname() {
         return pname;
     }

    public void setSex(boolean sex) {
         this.sex = sex;
     }
     public boolean getSex() {
         return sex;
     }

    public void setUname(String uname) {
         this.uname = uname;
     }
     public String getUname() {
         return uname;
     }

    public void setUserid(String userid) {
         this.userid = userid;
     }
     public String getUserid() {
         return userid;
     }

    public void setZname(String zname) {
         this.zname = zname;
     }
     public String getZname() {
         return zname;
     }

}
