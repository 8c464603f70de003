/*
 * Stand-in for AMap search's GeocodeResult (AMap's geocoding servers can't be had here); never
 * delivered, since nothing asks for a forward geocode.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
