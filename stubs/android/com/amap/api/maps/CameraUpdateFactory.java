/*
 * Stand-in for AMap 3D map's CameraUpdateFactory (the served 3dmap jar needs its native renderer).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdateFactory {

	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return new CameraUpdate(position);
	}
}
