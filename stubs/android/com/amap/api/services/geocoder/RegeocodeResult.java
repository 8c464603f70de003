/*
 * Stand-in for AMap search's RegeocodeResult (AMap's geocoding servers can't be had here).
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

	private RegeocodeAddress address;

	RegeocodeResult(RegeocodeAddress address) {
		this.address = address;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return address;
	}
}
