/*
 * Supplies the pieces of one request to the nearby/data/delete path: the constructor hands the
 * context and user id to the superclass and keeps its own copies, g() turns them into a
 * key-and-userid query string, and i() joins that path onto the base returned by i.c(). The
 * response hook a() routes through e(), which ignores the body and always returns 0. The twelve
 * nested static classes carry no logic; each only bundles a result with a listener, or in f with a
 * list of listeners.
 */
package com.amap.api.services.a;

import android.content.Context;

import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.routepoisearch.RoutePOISearch;
import com.amap.api.services.routepoisearch.RoutePOISearchResult;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;

import java.util.List;

public class s extends b {

    /**
     * User id, appended unchanged as the userid parameter in g().
     */
    private String j;
    /**
     * Context kept so g() can pass it to ba.f when building the key parameter.
     */
    private Context i_3;

    /**
     * Delegates to e(), so whatever the server sends, the parsed result is the Integer returned
     * there.
     */
    @Override
    protected Object a(String response) throws AMapException {
        return e(response);
    }
    public static class b{
        public BusStationResult a;
        public BusStationSearch.OnBusStationSearchListener b;
    }

    public static class a{
        public BusLineResult a;
        public BusLineSearch.OnBusLineSearchListener b;
    }

    public static class h{
        public PoiResult a;
        public PoiSearch.OnPoiSearchListener b;
    }
    public static class g{
        public PoiItem a;
        public PoiSearch.OnPoiSearchListener b;
    }

    public static class d{
        public CloudResult a;
        public CloudSearch.OnCloudSearchListener b;
    }

    public static class c{
        public CloudItemDetail a;
        public CloudSearch.OnCloudSearchListener b;
    }

    public static class i{
        public RegeocodeResult a;
        public GeocodeSearch.OnGeocodeSearchListener b;
    }

    public static class e{
        public GeocodeResult a;
        public GeocodeSearch.OnGeocodeSearchListener b;
    }
    public static class j{
        public RoutePOISearchResult a;
        public RoutePOISearch.OnRoutePOISearchListener b;
    }
    /**
     * Field roles are swapped compared with the sibling holders: b is the result and a is a list
     * of listeners rather than a single one.
     */
    public static class f{
        public NearbySearchResult b;
        public List<NearbySearch.NearbyListener> a;
    }

    public static class l{
        public LocalWeatherLiveResult a;
        public WeatherSearch.OnWeatherSearchListener b;
    }

    public static class k{
        public LocalWeatherForecastResult a;
        public WeatherSearch.OnWeatherSearchListener b;
    }
    /**
     * Both arguments also go to the superclass; the local copies exist only for g().
     */
    public s(Context context,String userId) {
        super(context,userId);
        this.i_3 = context;
        this.j = userId;
    }

    @Override
    protected String g() {
        // With user id "u1" the result is "key=" plus the ba.f value, then "&userid=u1".
        StringBuffer paramStr=new StringBuffer();
        paramStr.append("key=").append(ba.f(this.i_3));
        paramStr.append("&userid=").append(this.j);
        return paramStr.toString();
    }
    // the nested class i shadows the package class i here
    @Override
    public String i() {
        return com.amap.api.services.a.i.c()+ "/nearby/data/delete";
    }

    /**
     * Always 0 and never throws, so the response body has no effect on the outcome.
     */
    protected Integer e(String response) throws AMapException {
        return 0;
    }
}
