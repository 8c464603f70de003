/*
 * Stand-in for AMap location's AMapLocationClient (com.amap.api:location:3.8.0 is served, but it needs a
 * device: under Robolectric its GPS listener throws inside the SDK and no fix ever arrives). Here
 * startLocation answers once, on the main thread, with a failed fix (error code 12, no location
 * permission; latitude and longitude 0), so callers take their default-coordinates path. A client
 * stopped or destroyed before that answer gives none.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	private AMapLocationListener listener;
	private AMapLocationClientOption option;
	private boolean started;

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null && started) {
					listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
							"no location on this machine"));
				}
			}
		});
	}

	public void stopLocation() {
		started = false;
	}

	public void onDestroy() {
		started = false;
		listener = null;
	}
}
