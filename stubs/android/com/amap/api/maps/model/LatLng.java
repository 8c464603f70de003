/*
 * Stand-in for AMap 3D map's LatLng (the served 3dmap jar needs its native renderer): a latitude and
 * longitude pair.
 */
package com.amap.api.maps.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
