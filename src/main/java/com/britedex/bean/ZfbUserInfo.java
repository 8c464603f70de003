package com.britedex.bean;

/**
 * The user's bound Alipay account (pay/analysisAuthorization.do map, App/my/zfbInformation.do):
 * holder's name and account number.
 */
public class ZfbUserInfo extends BaseModel {

    private String uname;
    private String unmber;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUnmber() {
        return unmber;
    }

    public void setUnmber(String unmber) {
        this.unmber = unmber;
    }
}
