/*
 * Stand-in for AMap location's AMapLocationListener (the served location jar needs a device).
 */
package com.amap.api.location;

public interface AMapLocationListener {

	void onLocationChanged(AMapLocation location);
}
