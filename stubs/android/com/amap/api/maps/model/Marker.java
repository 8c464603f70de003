/*
 * Stand-in for AMap 3D map's Marker (the served 3dmap jar needs its native renderer): a marker added to
 * the map, as its options gave it.
 */
package com.amap.api.maps.model;

public final class Marker {

	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public String getTitle() {
		return options.getTitle();
	}

	public String getSnippet() {
		return options.getSnippet();
	}
}
