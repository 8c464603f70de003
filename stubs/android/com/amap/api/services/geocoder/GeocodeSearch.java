/*
 * Stand-in for AMap search's GeocodeSearch (the served com.amap.api:search jar sends each query to
 * AMap's servers, which can't be had here). A reverse geocode answers on the main thread with no
 * place name: the address is the point's own coordinates, and the result code is 1000 (success).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {

	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					String address = query.getPoint().getLatitude() + "," + query.getPoint().getLongitude();
					listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), 1000);
				}
			}
		});
	}
}
