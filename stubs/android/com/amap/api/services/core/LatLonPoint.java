/*
 * Stand-in for AMap search's LatLonPoint (the served com.amap.api:search jar calls AMap's servers,
 * which can't be had here): a latitude and longitude.
 */
package com.amap.api.services.core;

public class LatLonPoint {

	private double latitude;
	private double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
