/*
 * Holds one video record as six independent text fields. Each is set and read through its own
 * accessor, with no checks, parsing or conversion between them.
 */
package com.britedex.bean;

/**
 * A venue's video of venuevideo/getvideo.do.
 */
public class VenueVideoBean extends BaseModel {

    private String id;
    private String name;
    /**
     * A separate field from name; setting one never touches the other.
     */
    private String uname;
    /**
     * Kept as text, so any play count is not parsed into a number here.
     */
    private String plays;
    /**
     * Both addresses are stored exactly as given, not resolved against a host.
     */
    private String url;
    private String imageurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPlays() {
        return plays;
    }

    public void setPlays(String plays) {
        this.plays = plays;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
