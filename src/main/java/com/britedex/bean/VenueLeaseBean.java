/*
 * A rental listing of fifteen fields with getters and setters. Only price is numeric, as a double,
 * and the rest are strings. location packs two coordinates into one string and imageurls holds
 * every image in one string, so screens split both before use.
 */
package com.britedex.bean;

/**
 * A venue for rent of app/selectlikevenuerental.do; location is "lng,lat"; passed to the
 * detail screen as a Serializable extra.
 */
public class VenueLeaseBean extends BaseModel {

    private String id;
    private String venueuid;
    private String uname;
    private String name;
    private String address;
    private String area;
    /**
     * rnpersons is text and needs parsing before any comparison with a number.
     */
    private String rnpersons;
    /**
     * A double defaults to 0.0 when unset, so 0 cannot tell a free listing from a missing price.
     * Doubles are not exact for cents, for example 0.1 + 0.2 gives 0.30000000000000004, so format
     * to two decimals for display.
     */
    private double price;
    private String day;
    private String starttime;
    private String endtime;
    private String desr;
    /**
     * One string for all images; splitting it into paths depends on a separator that is not set
     * here.
     */
    private String imageurls;
    private String specialfacilities;
    /**
     * Longitude comes first: split(",") on "116.40,39.90" gives [0] 116.40 as lng and [1] 39.90 as
     * lat. Double.parseDouble throws on a null or malformed part.
     */
    private String location;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVenueuid() {
        return venueuid;
    }

    public void setVenueuid(String venueuid) {
        this.venueuid = venueuid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRnpersons() {
        return rnpersons;
    }

    public void setRnpersons(String rnpersons) {
        this.rnpersons = rnpersons;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getDesr() {
        return desr;
    }

    public void setDesr(String desr) {
        this.desr = desr;
    }

    public String getImageurls() {
        return imageurls;
    }

    public void setImageurls(String imageurls) {
        this.imageurls = imageurls;
    }

    public String getSpecialfacilities() {
        return specialfacilities;
    }

    public void setSpecialfacilities(String specialfacilities) {
        this.specialfacilities = specialfacilities;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
