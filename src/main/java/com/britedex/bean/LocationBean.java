package com.britedex.bean;

/**
 * The city found for a position by Selectlatlngpcz.do: province id, city id and city name.
 */
public class LocationBean extends BaseModel {

    private String pid;
    private String cid;
    private String cname;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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
}
