/*
 * Selectable region entry: cid, zid and zname text plus an isChecked flag that starts false.
 */
package com.britedex.bean;

public class Zones extends BaseModel {
    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    private String cid;

    public void setZid(String zid) {
        this.zid = zid;
    }

    public String getZid() {
        return zid;
    }

    private String zid;  //区域

    public void setZname(String zname) {
        this.zname = zname;
    }

    public String getZname() {
        return zname;
    }

    private String zname;          //区域名称

    /**
     * Named isChecked and setChecked, so bean tools see the property as checked rather than
     * isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * 是否选中
     */
    private boolean isChecked;

}
