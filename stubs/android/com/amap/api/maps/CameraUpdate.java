/*
 * Stand-in for AMap 3D map's CameraUpdate (the served 3dmap jar needs its native renderer): the camera
 * position a moveCamera call goes to.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
