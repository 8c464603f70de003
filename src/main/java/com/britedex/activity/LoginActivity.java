/*
 * Runs the login screen. On creation it looks up a device location and stores its coordinates in
 * PreferenceUtils. A valid login click starts inits(), which posts the server reply from a worker
 * thread to handler as a Message. On success handler saves the user's fields to preferences,
 * connects RongIM (first fetching a token through gettoken() when the user has none), opens
 * MainActivity and finishes. A "tag" extra of "2" first shows a notice that the account was logged
 * in elsewhere.
 */
package com.britedex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.api.LoginApi;
import com.britedex.apps.App;
import com.britedex.base.BaseActivity;
import com.britedex.bean.LocationBean;
import com.britedex.bean.UserInfo;
import com.britedex.utils.MD5;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.WeiboDialogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @ViewInject(id = R.id.iv_home_capture)
    private ImageView iv_back;
    @ViewInject(id = R.id.tv_home_search)
    private TextView tv_titles;
    private EditText etPhone;
    private EditText etPassword;
    /**
     * These are the Message.what codes that worker threads post to handler. This private RESULT_OK
     * hides the inherited Activity.RESULT_OK, so inside this class it means 1.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private static final int RESULT_RONG=3;
    /**
     * Replaced by the parsed user on a successful login; gettoken() later reads its uid from a
     * worker thread.
     */
    private UserInfo userinfos = new UserInfo();
    private TextView textview_login, textview_regin;
    private Message m = null;
    /**
     * Created on each valid login click and closed by the inits() worker once the request returns.
     */
    private Dialog myDialog;
    private TextView tv_forgetpas;
    io.rong.imlib.model.UserInfo US;
    List<LocationBean> locationBean = new ArrayList<>();
    private static final int RESULT2 = 4;
    private LocationManager locationManager;
    private String locationProvider;
    private static final int Location_Permission = 5;

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, here the main
     * thread, so all UI work for the worker threads' results happens in handleMessage.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_OK:
                    // The inits() worker posts RESULT_OK only with a non-empty response string.
                    String results = msg.obj.toString();
                    if (results != null) {
                        JSONObject json;
                        try {
                            Log.e("", "登陆");
                            json = new JSONObject(results);
                            // getString throws JSONException when "ok", "map" or "msg" is missing,
                            // and the catch below turns that into the server-error toast. The same
                            // catch handles failures from Api.ParseUserBean.
                            String isok = json.getString("ok");
                            String maps = json.getString("map");
                            String mgs = json.getString("msg");
                            if (isok.equals("true")) {
                                userinfos = Api.ParseUserBean(maps);
                                // An existing token connects at once. Otherwise gettoken() fetches
                                // one asynchronously, and it arrives later as RESULT_RONG,
                                // normally after finish() below has run. Until then putrongtonken
                                // stores the user's empty token, which RESULT_RONG overwrites.
                                if(!TextUtils.isEmpty(userinfos.getRyToken())) {
                                    connect(userinfos.getRyToken());
                                }else{
                                    gettoken();
                                }
                                PreferenceUtils.getInstance(LoginActivity.this).putUID(userinfos.getUid());
                                PreferenceUtils.getInstance(LoginActivity.this).putuserid(userinfos.getUserid());
                                // Sex is written only when non-empty, so any earlier stored value
                                // survives. Every other field is written unconditionally.
                                if(!TextUtils.isEmpty(userinfos.getSex())){
                                    PreferenceUtils.getInstance(LoginActivity.this).putSex(userinfos.getSex());
                                }
                                PreferenceUtils.getInstance(LoginActivity.this).putuserphoto(userinfos.getPhoto());
                                PreferenceUtils.getInstance(LoginActivity.this).putUserName(userinfos.getUname());
                                PreferenceUtils.getInstance(LoginActivity.this).putLoginRole(userinfos.getRoleid());
                                PreferenceUtils.getInstance(LoginActivity.this).putoldphone(userinfos.getMobile());
                                PreferenceUtils.getInstance(LoginActivity.this).putCid(userinfos.getCid());
                                PreferenceUtils.getInstance(LoginActivity.this).putintroduce(userinfos.getIntroduction());
                                PreferenceUtils.getInstance(LoginActivity.this).putIsSetPass(userinfos.getPlaypass());
                                PreferenceUtils.getInstance(LoginActivity.this).putarea(userinfos.getCname());
                                PreferenceUtils.getInstance(LoginActivity.this).putIsZfbAtha(userinfos.getIfAuthorization());
                                PreferenceUtils.getInstance(LoginActivity.this).putrongtonken(userinfos.getRyToken());
                                Toast.makeText(getApplicationContext(), mgs, Toast.LENGTH_SHORT).show();
                                openActivity(MainActivity.class);
                                // Finishing after opening MainActivity takes the login screen off
                                // the back stack.
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), mgs, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "服务器异常，请稍后登陆", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                // Reached from either worker when the response is empty, including a failed token
                // fetch after a successful login. The message text is ignored.
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), "服务器异常，请稍后登陆", Toast.LENGTH_SHORT).show();
                    break;

                // The token sits at map.token. getString on "map" returns JSON text whether the
                // value is a nested object or an encoded string, so parsing it again works in both
                // cases. A parse failure is only printed, which leaves RongIM unconnected.
                case RESULT_RONG:
                    String data=msg.obj.toString();
                    try {
                        JSONObject jsons=new JSONObject(data);
                        String map = jsons.getString("map");
                        JSONObject tk=new JSONObject(map);
                        String token = tk.getString("token");
                        PreferenceUtils.getInstance(LoginActivity.this).putrongtonken(token);
                        connect(token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // tv_titles and iv_back are never assigned in this class. They carry @ViewInject and are
        // used here as already bound.
        tv_titles.setText("登录");
        etPhone = (EditText)findViewById(R.id.ed_name);
        textview_login = (TextView) findViewById(R.id.textview_login);
        tv_forgetpas = (TextView) findViewById(R.id.tv_forgetpas);
        etPassword = (EditText)findViewById(R.id.ed_password);
        // Called before any login click, so the coordinates that inits() reads have already been
        // stored or requested.
        getLocation();
        textview_regin = (TextView) findViewById(R.id.textview_regin);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // "2".equals(...) is false when the "tag" extra is absent, so a missing extra needs no
            // null check.
            if ("2".equals(bundle.getString("tag"))) {
                Log.e("", "记得是都是");
                ifUpdateS();
            }
        }
        textview_regin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RegisterActivity.class);
            }
        });
        tv_forgetpas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openActivity(ForgetPasswordActivity.class);
            }
        });
        textview_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty, otherwise only a toast appears. Each valid click
                // starts its own dialog and thread.
                if(!TextUtils.isEmpty(etPhone.getText().toString())&&!TextUtils.isEmpty(etPassword.getText().toString())) {
                    myDialog = WeiboDialogUtils.createLoadingDialog(LoginActivity.this, "正在登陆...");
                    inits();
                }else{
                   Toast.makeText(getApplicationContext(),"请填写完整信息",Toast.LENGTH_SHORT).show();
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public void bindData() {

    }

    @Override
    protected void onDestroy() {
        // getLocation() may have registered locationListener. Removing it stops updates from
        // arriving after the screen is gone.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Runs the login request off the main thread. Coordinates come from preferences, and the fixed
     * defaults are used only when the stored longitude is empty; lat is read without its own
     * check. An exception anywhere in run() is only printed: no message is posted, and closeDialog
     * is skipped if it is not yet reached.
     */
    protected void inits() {
        Thread thread = new Thread() {
            public void run() {
                try {
                    if(TextUtils.isEmpty(PreferenceUtils.getInstance(LoginActivity.this).getlongitude())){
                        longitude="108.943918";
                        lat="34.321494";
                    }else {
                        longitude=PreferenceUtils.getInstance(LoginActivity.this).getlongitude();
                        lat=PreferenceUtils.getInstance(LoginActivity.this).getlat();
                    }
                    // The server receives the MD5 digest of the typed password, not the plain
                    // text, together with the chosen coordinates.
                    String str = LoginApi.login(etPhone.getText().toString(),
                            MD5.digest(etPassword.getText().toString()),longitude,lat);
                    Log.e("", "评论");
                    WeiboDialogUtils.closeDialog(myDialog);
                    // A null or empty reply becomes RESULT_ERROR, whose text handler never shows.
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
    private void connect(String  token) {
        // Connects only when the current process name, as given by App.getCurProcessName, equals
        // the package name, so any other process of the app skips the connection. The callbacks
        // only log.
        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                    Log.e("", "融云链接1");
                }

                @Override
                public void onSuccess(String userid) {
                    Log.e("", "融云链接2");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("", "融云链接3");
                }
            });
        }
    }

    /**
     * 获取融云token
     */
    public void gettoken() {
        // Asks the server for a RongIM token using the logged-in uid. The reply reaches handler as
        // RESULT_RONG, or as RESULT_ERROR when empty. Exceptions are only printed.
        new Thread() {
            public void run() {
                try {
                    String str = ContentApi.ronggettokent(
                            userinfos.getUid(),"2");
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_RONG;
                        msg.obj = str;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }

    /**
     * 账号异地登陆提示
     */
    public void ifUpdateS() {

        // Builds a notice dialog from layout_dialog_style with the OK button hidden, so the cancel
        // button is the only button that closes it. Touches outside the dialog do not dismiss it.
        LayoutInflater inflaters = getLayoutInflater();
        final Dialog dialog;
        View layout = inflaters.inflate(R.layout.layout_dialog_style,
                (ViewGroup) findViewById(R.id.layout_soft_up_dialog));
        Button btn_ok = (Button) layout.findViewById(R.id.btn_soft_up_ok);
        TextView isok = (TextView) layout.findViewById(R.id.isok);
        isok.setText("您的帐号在异地登录，请重新登录");
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_soft_up_cancel);
        btn_ok.setVisibility(View.GONE);
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
    /**
     * Written by the inits() worker thread just before each login request; empty until the first
     * attempt.
     */
    private String longitude="";
    private String lat="";
    /**
     * 开启定位
     */

    public void getLocation() {
        // getBestProvider(criteria, true) considers only enabled providers and can return null,
        // which the check below catches. No permission is requested here. Without fine or coarse
        // location permission nothing is stored, and inits() then falls back to its defaults.
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE); //设置定位精准度
        criteria.setAltitudeRequired(false);          //设置是否要求海拔
        criteria.setBearingRequired(false);             //设置是否需要方位信息
        criteria.setCostAllowed(true);                   //设置是否允许产生费用
        criteria.setPowerRequirement(Criteria.POWER_LOW);//设置对电源的需求
        locationProvider = locationManager.getBestProvider(criteria,true);


        /**
         * 已有定位权限时才获取位置
         */

        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED|| ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if(!TextUtils.isEmpty(locationProvider)) {
                // A cached fix is stored at once. Without one, the defaults are stored and updates
                // are requested: at most every 1000 ms, or after 10 m of movement. Because
                // onCreate runs this on the main thread, the listener's callbacks arrive on the
                // main thread.
                location = locationManager.getLastKnownLocation(locationProvider);
                Log.e("", "的废品款");
                Log.e("", "onCreate: " + (location == null) + "..");
                if(location != null){
                    Log.e("", "的废品");
                    Log.d("", "onCreate: location");
                    showLocation(location);
                }else{
                    PreferenceUtils.getInstance(getApplicationContext()).putlongitude("108.943918");
                    PreferenceUtils.getInstance(getApplicationContext()).putlat("34.321494");
                    locationManager.requestLocationUpdates(locationProvider, 1000, 10, locationListener);
                }
            }
        }
    }
    Location location=null;

    /**
     * 位置监听事件
     * 可以动态更新位置信息
     */
    LocationListener locationListener = new LocationListener() {

        @Override

        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override

        public void onProviderEnabled(String provider) {

            Log.d("", "onProviderEnabled: "+ provider + ".." + Thread.currentThread().getName());
        }

        @Override

        public void onProviderDisabled(String provider) {

            Log.d("", "onProviderDisabled: "+ provider + ".." + Thread.currentThread().getName());

        }

        // Each new fix overwrites the stored coordinates. Updates continue until onDestroy removes
        // the listener.
        @Override

        public void onLocationChanged(Location location) {

            Log.d("", "onLocationChanged: "+".." + Thread.currentThread().getName());
            showLocation(location);

        }
    };



    /**
     * 将经纬度信息存入sharepreference
     */

    private void showLocation(Location location) {

        // Coordinates are stored as Java's double-to-string form, so a longitude of 108.5 is saved
        // as "108.5". inits() passes those strings unchanged to LoginApi.login.
        Log.d("", "定位成功------->location" + "------>经度为：" + location.getLatitude() + "\n纬度为" + location.getLongitude());
        if (location.getLatitude() + "" != null) {
            PreferenceUtils.getInstance(getApplicationContext()).putlongitude(location.getLongitude() + "");
            PreferenceUtils.getInstance(getApplicationContext()).putlat(location.getLatitude() + "");
        } else {
            PreferenceUtils.getInstance(getApplicationContext()).putlongitude("108.943918");
            PreferenceUtils.getInstance(getApplicationContext()).putlat("34.321494");
        }
    }

}
