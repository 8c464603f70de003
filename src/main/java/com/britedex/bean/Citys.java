/*
 * One node of a province, city and zone tree: pid points to the province and cid to the city, with
 * the city's zones below it.
 */
package com.britedex.bean;

import java.util.List;

/**
 * A city of the local region data (AreaBean.citys), with its zones.
 */
public class Citys extends BaseModel {

    private String pid;
    private String cid;
    private String cname;
    /**
     * Null when never set; the getter returns the stored list itself, so edits through it change
     * this city.
     */
    private List<Zones> zone;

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

    public List<Zones> getZone() {
        return zone;
    }

    public void setZone(List<Zones> zone) {
        this.zone = zone;
    }
}
