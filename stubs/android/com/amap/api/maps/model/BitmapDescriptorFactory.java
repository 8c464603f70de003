/*
 * Stand-in for AMap 3D map's BitmapDescriptorFactory (the served 3dmap jar needs its native renderer).
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap);
	}
}
