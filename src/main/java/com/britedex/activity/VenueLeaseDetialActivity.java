/*
 * Shows the details of a venue passed in by intent, marks its location on an AMap map, and lets a
 * logged-in user chat with the publisher or pay for the venue by Alipay or by account balance.
 * Server calls run on plain worker threads and pass their string results as Messages to Handler
 * fields created on the main thread, which parse the JSON and start the next step. The Alipay path
 * runs init, then checkissale, then payV2, ending in mHandler1. The balance path runs
 * initPassSame, then initchange, then inits, ending in handlers. The fields payid, orderid and
 * signes, and the pay popup's views, are shared between these steps.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.alipay.PayResult;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.VenueLeaseBean;
import com.britedex.tools.CustomerKeyboard;
import com.britedex.util.HttpUtils;
import com.britedex.util.dialog.CommonDialog;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.WeiboDialogUtils;
import com.britedex.view.MapContainer;
import com.britedex.weidt.BackgroundDarkPopupWindow;
import com.britedex.weidt.CircleImageView;
import com.britedex.weidt.PasswordEditText;

import io.rong.imkit.RongIM;

import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the listener for the custom number keyboard and for the password field, so keyboard
 * taps and a completed password come back to this activity.
 */
public class VenueLeaseDetialActivity extends BaseActivity implements CustomerKeyboard.CustomerKeyboardClickListener, PasswordEditText.PasswordFullListener {

    /**
     * 场馆租用详情
     */
    @ViewInject(id = R.id.iv_venuephoto)
    private ImageView iv_venuephoto;
    @ViewInject(id = R.id.tv_about)
    private TextView tv_about;
    @ViewInject(id = R.id.tv_time)
    private TextView tv_time;
    @ViewInject(id = R.id.tv_zoujin)
    private TextView tv_zoujin;
    @ViewInject(id = R.id.textview_holdnum)
    private TextView textview_holdnum;
    @ViewInject(id = R.id.textview_area)
    private TextView textview_area;
    @ViewInject(id = R.id.tv_publishumane)
    private TextView tv_publishumane;
    @ViewInject(id = R.id.tv_ptimes)
    private TextView tv_ptimes;
    @ViewInject(id = R.id.tv_address)
    private TextView tv_address;
    @ViewInject(id = R.id.image_pic)
    private CircleImageView image_pic;
    @ViewInject(id = R.id.tv_venuname)
    private TextView tv_venuname;
    @ViewInject(id = R.id.tv_venueinfo)
    private TextView tv_venueinfo;
    @ViewInject(id = R.id.tv_venuetese)
    private TextView tv_venuetese;
    @ViewInject(id = R.id.ll_chat)
    private LinearLayout ll_chat;
    @ViewInject(id = R.id.ll_topays)
    private LinearLayout ll_topays;
    @ViewInject(id = R.id.sl_map)
    private ScrollView scrollView;
    /**
     * Balance row of the pay popup. It is assigned in getMenuPop and read later by handlerchange,
     * so the popup must be inflated before the balance result arrives.
     */
    private RelativeLayout ll_change;
    /**
     * Balance label in the pay popup. It is filled by handlerchange with the remaining balance.
     */
    private TextView tv_change;
    /**
     * Hint shown in the pay popup only when the balance is lower than the price.
     */
    private TextView tv_changes;
    /**
     * Message code for an empty server reply. The handlers use -1 for a non-empty reply.
     */
    private static final int RESULT_ERROR = 3;
    /**
     * Message code used only by inits to tell handlers that the balance payment reply has arrived.
     */
    private static final int RESULT_CHAGEPAY = 4;
    /**
     * Loading dialog created in passwordFull and closed once the balance payment ends or fails.
     */
    private Dialog myDialog;
    /**
     * Builder of the bottom keyboard dialog. It is kept as a field so the delete button and
     * passwordFull can dismiss the same dialog.
     */
    CommonDialog.Builder builder;
    /**
     * Set only when balance payment opens the keyboard dialog. Key presses reach click and delete
     * through it.
     */
    CustomerKeyboard mCustomerKeyboard;
    /**
     * Receives the digits from the keyboard and calls passwordFull once it is full.
     */
    PasswordEditText mPasswordEditText;
    @ViewInject(id = R.id.map_container)
    private MapContainer map_container;

    /**
     * Replaced in onCreate by the bean from the "model" extra. Every pay request reads its uid,
     * id, price, name and description.
     */
    VenueLeaseBean venueLease = new VenueLeaseBean();
    /**
     * Found in onCreate before any lifecycle forwarding, so onPostResume, onPause and onDestroy
     * can use it directly.
     */
    private MapView mapView = null;
    /**
     * Map obtained from mapView in onCreate. makepoint draws on it once the reverse geocode
     * returns.
     */
    private AMap aMap;
    /**
     * Camera move built in makepoint.
     */
    CameraUpdate cameraUpdate;
    /**
     * Id of the last order the server created, stored by handler when its reply has ok equal to
     * "true".
     */
    private String orderid = "";
    /**
     * The venue location split on the comma. Index 1 is used as latitude and index 0 as longitude.
     */
    String[] strings;
    /**
     * Signed order string for Alipay, set by handlers from checkissale's "msg" field and read by
     * payV2.
     */
    String signes = "";
    /**
     * Chosen pay method: 1 is Alipay and 3 is balance. sendRequestPay switches on it when the
     * popup's pay button is pressed.
     */
    int payid = 1;
    /**
     * 支付宝支付相应结果及返回
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * No shown code reads this flag.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created on the main thread, so the Alipay result posted from the payV2 worker thread is
     * handled where toasts and finish are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler1 = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG, sent by payV2, is handled. Other codes are ignored.
            switch (msg.what) {
                // msg.obj is the raw result map that PayTask.payV2 returns.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        // Closes the details screen only on a successful payment. On failure the
                        // user stays here and can try again.
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Left empty. Setup happens in onCreate.
     */
    @Override
    public void bindData() {

    }

    /**
     * Left empty. Data comes from the intent in onCreate.
     */
    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ViewInject fields are used right after setContentView, so the base activity must
        // bind them during these two calls.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_lease_detial);
        // Every view is filled only when the intent carries a "model" bean. Without one the labels
        // keep their layout defaults and no marker is placed.
        Intent intent = getIntent();
        if (intent != null) {
            venueLease = (VenueLeaseBean) intent.getSerializableExtra("model");
            if (venueLease != null) {
                iv_venuephoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Image paths in the bean are relative, so the API base URL is put in front. The
                // same image is used for the banner and for the round publisher avatar.
                ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + venueLease.getImageurls(), iv_venuephoto);
                tv_about.setText("关于" + venueLease.getName() + "详细信息");
                tv_time.setText(venueLease.getDay());
                // Prefixes the price to a fixed per-session suffix.
                tv_zoujin.setText(venueLease.getPrice() + "人/场次");
                textview_holdnum.setText(venueLease.getRnpersons() + "人");
                textview_area.setText(venueLease.getArea() + "平米");
                tv_publishumane.setText(venueLease.getUname());
                // Builds the time span from the day plus start and end, for example "day 09:00 -
                // 11:00".
                tv_ptimes.setText(venueLease.getDay() + " " + venueLease.getStarttime() + " - " + venueLease.getEndtime());
                tv_address.setText(venueLease.getAddress());
                image_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + venueLease.getImageurls(), image_pic);
                tv_venuname.setText(venueLease.getUname());
                // Description and special facilities come as HTML, so fromHtml turns their markup
                // into styled text instead of showing the tags.
                tv_venueinfo.setText(Html.fromHtml(venueLease.getDesr()));
                tv_venuetese.setText(Html.fromHtml(venueLease.getSpecialfacilities()));
                // The location is stored longitude first. For "116.40,39.90", strings[1] gives
                // latitude 39.90 and strings[0] gives longitude 116.40. A value without a comma or
                // with a non-number part throws here and stops onCreate.
                strings = venueLease.getLocation().split(",");
                getadress(Double.parseDouble(strings[1]), Double.parseDouble(strings[0]));
            }
        }
        /**地图相关**/
        mapView = (MapView) findViewById(R.id.map);
        // Looks up the same ScrollView again and gives it to the map container.
        scrollView = (ScrollView) this.findViewById(R.id.sl_map);
        map_container.setScrollView(scrollView);
        // The MapView must receive onCreate with the saved state before getMap. Its other
        // lifecycle calls are forwarded in the overrides below.
        mapView.onCreate(savedInstanceState);// 地图需随Activity创建
        aMap = mapView.getMap();
        // The login check runs once, here. Both buttons keep the listeners chosen at creation
        // until the activity is created again, so a user who logs in later still goes to
        // LoginActivity from this instance.
        if (TextUtils.isEmpty(PreferenceUtils.getInstance(this).getUID())) {
            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivity(LoginActivity.class);
                }
            });
            ll_topays.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(LoginActivity.class);
                }
            });
        } else {
            // Logged in: chat opens a private RongIM conversation with the venue's publisher,
            // using their uid and name.
            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the chat when RongIM returns no instance.
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().startPrivateChat(VenueLeaseDetialActivity.this, venueLease.getVenueuid(), venueLease.getUname());
                }
            });
            // Shows the base activity's dialog, opens the pay popup, then loads the balance.
            // getMoneynum dismisses the dialog when its request returns.
            ll_topays.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                    getMenuPop();
                    // Runs after getMenuPop so that the balance views it fills already exist.
                    getMoneynum();
                }
            });
        }
    }

    ////高德地图
    public void makepoint(String adress, Double lat, Double lng) {
        //定义Maker坐标点
        Log.e("Shunxu", "开始绘图");
        // Called from the reverse-geocode callback, so lat and lng are the values parsed in
        // onCreate and adress is the formatted address.
        LatLng point = new LatLng(lat, lng);
        Log.e("地址", "地址" + adress);
        // Adds a marker with the default icon, then another at the same point with the app icon.
        // Both have the same title and snippet.
        aMap.addMarker(new MarkerOptions().position(point).title("地点:").snippet(adress));
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(point);
        markerOption.title("地点:").snippet(adress);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher)));
        aMap.addMarker(markerOption);
        // CameraPosition takes target, zoom, tilt and bearing, so this centers the point at zoom
        // 17, no tilt and a 30 degree bearing.
        cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(point, 17, 0, 30));
        aMap.moveCamera(cameraUpdate);
        // Returning false leaves default marker handling in place, which shows the info window
        // with the title and address.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });
        // 绑定地图信息窗口的点击监听事件。
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {

            // Taps on the info window do nothing.
            public void onInfoWindowClick(Marker marker) {
            }
        });
    }

    /**
     * Reverse-geocodes the venue point and then draws it with makepoint, so the marker appears
     * only after the geocode reply arrives.
     */
    public void getadress(final Double lat, final Double lng) {
        Log.e("Shunxu", "调用getadress");
        // The search object and its listener live only for this one query.
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        // Searches within 200 meters of the point. GeocodeSearch.AMAP marks the coordinates as
        // AMap's own system, so no conversion is done.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), 200, GeocodeSearch.AMAP);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // The result code i is not checked, so a failed search reaches getRegeocodeAddress
                // on whatever result the SDK passes.
                String adress;
                // The formatted address becomes the marker snippet.
                adress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                Log.e("", "获得请求结果" + adress);
                makepoint(adress, lat, lng);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Only reverse geocoding is requested, so this forward-geocode callback just logs.
                Log.e("", "快递费那个");
            }
        });
        //实现逆地址编码的异步查询
        geocoderSearch.getFromLocationAsyn(query);
    }


    /**
     * 地图生命周期同步
     */
    @Override
    protected void onPostResume() {
        // Calls the map's onResume after the activity is fully resumed, so map drawing restarts
        // with the screen.
        super.onPostResume();
        mapView.onResume();

    }

    /**
     * 地图生命周期同步
     */
    @Override
    protected void onPause() {
        // Pauses map drawing while the activity is not in front.
        super.onPause();
        mapView.onPause();
    }

    /**
     * 地图生命周期同步
     */
    @Override
    protected void onDestroy() {
        // Frees the map's resources together with the activity.
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Builds and shows the bottom pay popup each time the pay button is pressed. It stores the
     * balance views in fields for handlerchange and changes payid as rows are tapped.
     */
    private void getMenuPop() {
        // Inflated with a null parent, so the popup's width and height come from the PopupWindow
        // sizes below.
        View view = getLayoutInflater().inflate(R.layout.layout_activity_pay, null);
        final BackgroundDarkPopupWindow popupWindow = new BackgroundDarkPopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dims the screen behind the popup with a half-transparent black.
        popupWindow.setDarkColor(ContextCompat.getColor(this, R.color.fifty_percent_transparent_black));
        popupWindow.resetDarkPosition();
        // Lets the soft keyboard open and resize the window while the popup is shown.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.white));
        // Focusable, so touches outside the popup and the back key close it.
        popupWindow.setFocusable(true);
        // Anchored to the bottom of the screen through the next_commit view.
        popupWindow.showAtLocation((View) findViewById(R.id.next_commit),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The animation style is set after showAtLocation, so it affects only how the popup is
        // dismissed.
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        // The three rows share one set of check icons. Each listener shows one icon and hides the
        // other two.
        RelativeLayout ll_zfb = (RelativeLayout) view.findViewById(R.id.ll_zfb);
        tv_change = (TextView) view.findViewById(R.id.tv_change);
        tv_changes = (TextView) view.findViewById(R.id.tv_changes);
        ll_change = (RelativeLayout) view.findViewById(R.id.ll_change);
        RelativeLayout ll_wx = (RelativeLayout) view.findViewById(R.id.relative_wx);
        final ImageView tv_wxpay = (ImageView) view.findViewById(R.id.tv_wxpay);
        final ImageView iv_zfb_select = (ImageView) view.findViewById(R.id.iv_zfb_select);
        final ImageView iv_change_select = (ImageView) view.findViewById(R.id.iv_change_select);
        TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        ImageView tv_capay = (ImageView) view.findViewById(R.id.tv_capay);
        // Alipay is shown as selected at start, which matches payid's starting value of 1.
        iv_zfb_select.setVisibility(View.VISIBLE);
        /**
         * 初始化popWindow监听器
         */
        tv_capay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Selecting Alipay sets payid to 1.
        ll_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wxpay.setVisibility(View.INVISIBLE);
                iv_zfb_select.setVisibility(View.VISIBLE);
                iv_change_select.setVisibility(View.INVISIBLE);
                payid = 1;
            }
        });
        // This row only moves the check icon. payid keeps its previous value.
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wxpay.setVisibility(View.VISIBLE);
                iv_zfb_select.setVisibility(View.INVISIBLE);
                iv_change_select.setVisibility(View.INVISIBLE);

            }
        });
        // Selecting balance sets payid to 3. handlerchange makes this row unclickable when the
        // balance is too low.
        ll_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wxpay.setVisibility(View.INVISIBLE);
                iv_zfb_select.setVisibility(View.INVISIBLE);
                iv_change_select.setVisibility(View.VISIBLE);
                payid = 3;
            }
        });
        // Starts payment with the current payid and then closes the popup.
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequestPay(payid);
                popupWindow.dismiss();

            }
        });
    }

    /**
     * 支付选择
     */
    public void sendRequestPay(int ids) {
        // Uses the same codes as payid. Any other value does nothing.
        switch (ids) {
            case 1:
                // Alipay first creates the order on the server. The tag 1 makes handler continue
                // with checkissale.
                init(ids);//支付宝
                break;
            case 2:
                //微信
                break;
            // Balance payment first asks for the pay password on a bottom keyboard dialog. The
            // order is created only after the password is confirmed.
            case 3:
                //余额支付
                builder = new CommonDialog.Builder(this)
                        .fullWidth()
                        .fromBottom()
                        .setView(R.layout.dialog_customer_keyboard);
                // The close button dismisses the keyboard dialog without paying.
                builder.setOnClickListener(R.id.delete_dialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        builder.dismiss();
                    }
                });
                // The dialog is created and shown before getView, because the keyboard and
                // password views exist only after creation.
                builder.create().show();
                mCustomerKeyboard = (CustomerKeyboard) builder.getView(R.id.custom_key_board);
                // Keyboard taps go to click and delete on this activity.
                mCustomerKeyboard.setOnCustomerKeyboardClickListener(this);
                mPasswordEditText = (PasswordEditText) builder.getView(R.id.password_edit_text);
                // A full password goes to passwordFull on this activity.
                mPasswordEditText.setOnPasswordFullListener(this);
                break;
        }


    }

    /**
     * 调用支付宝支付
     */
    public void payV2() {

        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map goes back to the main thread through mHandler1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(VenueLeaseDetialActivity.this);
                // Uses the signed string stored in signes by handlers. The second argument asks
                // the SDK to show its loading view.
                Map<String, String> result = alipay.payV2(signes, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler1.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 获取支付宝支付参数
     */


    protected void init(final int tag) {
        // Creates the venue order on a worker thread. A non-empty reply goes to handler with what
        // set to -1 and arg1 set to tag, and an empty reply goes with RESULT_ERROR.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Calls getUID before the request. If getUID returns null, the catch below
                    // only logs the exception and no message is sent.
                    Log.e("", "结果呀" + venueLease.getVenueuid()
                            + PreferenceUtils.getInstance(VenueLeaseDetialActivity.this).getUID().toString());
                    // The current user's uid is passed in two places, along with the publisher's
                    // uid, the venue id, price, name and description, two empty strings and the
                    // login role. initchange sends the same values.
                    String info = ContentApi.getzfbdetial("4",
                            PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(), venueLease.getVenueuid(),
                            venueLease.getId(), venueLease.getPrice() + "", venueLease.getName(),
                            venueLease.getDesr(), PreferenceUtils.getInstance(VenueLeaseDetialActivity.this).getUID().toString()
                            , "", "", PreferenceUtils.getInstance(VenueLeaseDetialActivity.this).getLoginRole());
                    Log.e("", "结果呀" + info);
                    if (!TextUtils.isEmpty(info)) {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = info;
                        // The tag goes through arg1 so handler can choose which step comes after
                        // the order.
                        msg.arg1 = tag;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常";
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // If the request throws, only the stack trace is printed, so the UI gets no message.
        thread.start();
    }

    /**
     * 下单结果：arg1为1时走支付宝，为2时走余额支付
     */
    Handler handler = new Handler() {
        // Runs on the main thread. It receives the order-creation replies from init and
        // initchange.
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is read before the switch, so each sender must give a non-null object.
            String data = msg.obj.toString();
            switch (msg.what) {
                case -1:
                    try {
                        // The reply needs "map" (a JSON string holding "orderid") and "ok". If any
                        // key is missing, the catch shows a server error toast.
                        JSONObject json = new JSONObject(data);
                        String map = json.getString("map");
                        String ok = json.getString("ok");
                        String id = new JSONObject(map).getString("orderid");
                        // Any ok value other than "true" or "false" is ignored without a message.
                        if (ok.equals("true")) {
                            orderid = id;
                            // An arg1 of 1 comes from init (Alipay) and continues to the sale
                            // check. An arg1 of 2 comes from initchange (balance) and continues to
                            // the balance settlement.
                            if (msg.arg1 == 1) {
                                checkissale(id);
                            } else if (msg.arg1 == 2) {
                                inits(id);
                            }
                        } else if (ok.equals("false")) {
                            // Closes the loading dialog from passwordFull. On the Alipay path
                            // myDialog may still be null or an older dialog.
                            WeiboDialogUtils.closeDialog(myDialog);
                            Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Shows the error text that the worker thread put in msg.obj.
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };
    /**
     * Receives the pay password check from initPassSame. The reply text is trimmed and compared
     * with "true".
     */
    Handler handler_passsame = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString().trim();
            switch (msg.what) {
                case -1:
                    if (data.equals("true")) {
                        Toast.makeText(getApplicationContext(), "密码正确", Toast.LENGTH_SHORT).show();
                        // Creates the order only after the password matches. The tag 2 sends
                        // handler on to inits.
                        initchange(2);
                    } else {
                        // A wrong password closes the loading dialog. The keyboard dialog was
                        // already dismissed in passwordFull.
                        WeiboDialogUtils.closeDialog(myDialog);
                        Toast.makeText(getApplicationContext(), "密码错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };
    /**
     * 余额支付
     **/
    protected void initchange(final int tag) {
        // Creates the order for balance payment. The request matches init, and the tag decides
        // what handler does next.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String info = ContentApi.getzfbdetial("4", PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(), venueLease.getVenueuid(), venueLease.getId(), venueLease.getPrice() + "", venueLease.getName(),
                            venueLease.getDesr(), PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(), "", "", PreferenceUtils.getInstance(VenueLeaseDetialActivity.this).getLoginRole());
                    Log.e("", "记得是" + info);
                    if (!TextUtils.isEmpty(info)) {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = info;
                        msg.arg1 = tag;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Pays the given order from the balance. The orderid parameter hides the field of the same
     * name.
     */
    protected void inits(final String orderid) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Closes the loading dialog right after the reply, before the result is shown.
                    String info = ContentApi.checkchange(orderid, PreferenceUtils.getInstance(getApplicationContext()).getUID().toString());
                    WeiboDialogUtils.closeDialog(myDialog);
                    Log.e("", "发的呀" + info);
                    if (!TextUtils.isEmpty(info)) {
                        Message msg = new Message();
                        // RESULT_CHAGEPAY makes handlers read the reply's "ok" and "msg".
                        msg.what = RESULT_CHAGEPAY;
                        msg.obj = info;
                        handlers.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handlers.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Shared by the Alipay sale check (what -1) and the balance settlement (what RESULT_CHAGEPAY).
     * Each reply is JSON with "ok" and "msg".
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is read before the switch, so a null reply from checkissale would throw here
            // before the null check below.
            String data = msg.obj.toString();
            switch (msg.what) {
                case -1:
                    if (data != null) {
                        JSONObject json;
                        try {
                            json = new JSONObject(data);
                            // On success "msg" holds the signed Alipay order string. Otherwise it
                            // holds a text that is shown to the user.
                            String info = json.getString("msg");
                            if (json.getString("ok").equals("true")) {
                                // Stores the signature before payV2 starts, because the pay thread
                                // reads signes.
                                signes = info;
                                payV2();
                            } else {
                                Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    break;
                // On success the server's message is shown and the details screen closes. On
                // failure only the message is shown.
                case RESULT_CHAGEPAY:
                    try {
                        JSONObject json = new JSONObject(data);
                        String info = json.getString("msg");
                        if (json.getString("ok").equals("true")) {
                            Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Shows a fixed error text instead of msg.obj.
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };
    /**
     * Asks the server whether the order can be sold. Every reply, even an empty one, goes to
     * handlers with what set to -1.
     */
    protected void checkissale(final String orderid) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String info = ContentApi.checkissale(orderid, PreferenceUtils.getInstance(getApplicationContext()).getUID().toString());
                    Log.e("", "但是否会" + info);
                    Message msg = new Message();
                    msg.what = -1;
                    msg.obj = info;
                    handlers.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Shows the balance in the pay popup and blocks balance payment when the balance is lower than
     * the venue price.
     */
    Handler handlerchange = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The balance reply can be wrapped in quotes. Both replace calls remove every quote,
            // so "\"25.5\"" becomes 25.5.
            String data = msg.obj.toString();
            switch (msg.what) {
                case -1:
                    //显示余额，余额不足时禁用零钱支付
                    if (!TextUtils.isEmpty(data)) {
                        // A reply that is not a number throws NumberFormatException, which this
                        // handler does not catch.
                        Double balance = Double.parseDouble("" + data.replace("\"", "").replace("\"", ""));
                        tv_change.setText("零钱（剩余￥" + balance + "）");
                        // With a price of 30 and a balance of 25.5 the row is disabled and the
                        // hint appears. With a price of 20 nothing changes. An equal price and
                        // balance is allowed.
                        if (venueLease.getPrice() > (balance)) {
                            // Unclickable, so tapping the balance row no longer sets payid to 3.
                            ll_change.setClickable(false);
                            tv_changes.setVisibility(View.VISIBLE);
                            tv_changes.setText("零钱不足，剩余零钱" + balance);
                        }
                    }
                    break;


            }
        }

    };
    /**
     * 获取余额
     */
    protected void getMoneynum() {
        // Fetches the current user's balance on a worker thread and sends the raw reply to
        // handlerchange.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String info = HttpUtils.requstHttp(ContentApi.getUserChange(PreferenceUtils.getInstance(VenueLeaseDetialActivity.this).getUID().toString()), null);
                    Log.e("", "我的天呀" + info);
                    // Dismisses the dialog shown by the pay button once the balance request
                    // returns.
                    dismissDialog();
                    Message msg = new Message();
                    msg.what = -1;
                    msg.obj = info;
                    handlerchange.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    public void click(String number) {
        // Each key press adds one digit until the field reports that it is full.
        mPasswordEditText.addPassword(number);
    }

    @Override
    public void delete() {
        // The keyboard's delete key removes the last digit entered.
        mPasswordEditText.deleteLastPassword();
    }

    @Override
    public void passwordFull(String password) {
        // Shows a loading dialog while the password is checked and the balance payment runs. Later
        // steps close it through myDialog.
        myDialog = WeiboDialogUtils.createLoadingDialog(this, "正在付款...");
        initPassSame(password);
        // Closes the keyboard dialog once the password is complete, so it cannot be entered twice.
        builder.dismiss();
    }

    /**
     * Checks the pay password with the server on a worker thread and sends the reply to
     * handler_passsame.
     */
    protected void initPassSame(final String pass) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The password goes with the uid. The server's plain "true" or other text
                    // decides the next step.
                    String info = ContentApi.IfPayPassSame(PreferenceUtils.getInstance(VenueLeaseDetialActivity.this).getUID(), pass);
                    // An empty reply becomes RESULT_ERROR, and handler_passsame shows its text.
                    if (!TextUtils.isEmpty(info)) {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = info;
                        handler_passsame.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handler_passsame.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
}
