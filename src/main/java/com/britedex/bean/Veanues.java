package com.britedex.bean;

/**
 * A venue nested in a venue class slot (Venuecourse.veanues); the same record as VenueBean.
 */
public class Veanues extends VenueBean {
}
