package com.britedex.bean;

/**
 * A flow type (yoga school) of APP/selecAllflowtype.do; isCheck ("1"/"0") is the screen's own
 * choice state, not sent by the server.
 */
public class Schools extends BaseModel {

    private String ftid;
    private String ftname;
    private String isCheck;

    public String getFtid() {
        return ftid;
    }

    public void setFtid(String ftid) {
        this.ftid = ftid;
    }

    public String getFtname() {
        return ftname;
    }

    public void setFtname(String ftname) {
        this.ftname = ftname;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }
}
