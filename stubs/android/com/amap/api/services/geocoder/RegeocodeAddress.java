/*
 * Stand-in for AMap search's RegeocodeAddress (AMap's geocoding servers can't be had here).
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

	private String formatAddress;

	RegeocodeAddress(String formatAddress) {
		this.formatAddress = formatAddress;
	}

	public String getFormatAddress() {
		return formatAddress;
	}
}
