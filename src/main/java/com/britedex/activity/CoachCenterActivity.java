/*
 * Shows a paged, sortable list of coaches from the server, with a text search, a filter popup for
 * region and private courses, and a sort popup. init runs the request on a worker thread, reading
 * location, zone, city and private-course settings from preferences, and posts the raw JSON to
 * handler on the main thread. The handler replaces the list for page 1 or appends to it otherwise,
 * then advances page. Refresh, search, each sort choice and onRestart set page to 1 before
 * loading; load-more reuses the advanced page. The bundled region file is parsed in onCreate and
 * again in onRestart to rebuild the zones of the preferred province and city, which feed the
 * filter popup.
 */
package com.britedex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.CoachAdapter;
import com.britedex.adapter.GoodsAttrListAdapter;
import com.britedex.adapter.VenueCenterAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.AreaBean;
import com.britedex.bean.Beans;
import com.britedex.bean.Citys;
import com.britedex.bean.CoachBean;
import com.britedex.bean.IfCoach;
import com.britedex.bean.LocationBean;
import com.britedex.bean.Zones;
import com.britedex.model.DirectseedModel;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.CoachFilterPopupWindow;
import com.britedex.weidt.BackgroundDarkPopupWindow;
import com.britedex.weidt.MyGridView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教练搜索页面
 */
public class CoachCenterActivity extends BaseActivity {

    private View main;
    private ImageView images;

    /**
     * List the adapter displays; after a page-1 response it is the same object as info, and later
     * pages are appended to it.
     */
    private List<CoachBean> infos = new ArrayList<CoachBean>();
    private Intent intent;
    private CoachAdapter coachadapters;
    private VenueCenterAdapter venuecenter_adapter;
    @ViewInject(id = R.id.iv_screecoach)
    private ImageView iv_screen;
    @ViewInject(id = R.id.tv_screecoach)
    private TextView tv_screen;
    @ViewInject(id = R.id.iv_coachsort)
    private ImageView iv_sorts;
    @ViewInject(id = R.id.tv_coachsort)
    private TextView tv_sort;
    @ViewInject(id = R.id.tv_home_searchs)
    private EditText ed_texts;
    @ViewInject(id = R.id.bt_search)
    private Button button;
    @ViewInject(id = R.id.rootViews)
    private RelativeLayout rootView;
    @ViewInject(id = R.id.ll_gridview)
    private LinearLayout ll_gridview;
    private Beans beans;
    private DirectseedModel directseedModel = new DirectseedModel();
    private DirectseedModel directseedModelSecond = new DirectseedModel();
    private List<Beans> disdata;
    private MyGridView listviews;
    private LinearLayout sortLayout;
    private PullToRefreshLayout pullToRefreshLayout;
    private String like = "";
    private LinearLayout filterLayout;
    /**
     * Province whose pid matches the stored one; cityses holds its cities and zones the zones of
     * the matching city, and these same list objects are handed to the filter popup.
     */
    private AreaBean AreaDatas = new AreaBean();
    private List<Citys> cityses = new ArrayList<Citys>();
    private List<Zones> zones = new ArrayList<Zones>();
    private GoodsAttrListAdapter adapter;
    private IfCoach ifCoach;
    /**
     * One option for the private-course filter; each entry becomes an unchecked IfCoach in
     * disdacoach.
     */
    private String[] datacoach = {"有"};
    private List<IfCoach> disdacoach;
    private CoachFilterPopupWindow popupWindow;
    /**
     * Header texts for the filter popup; entry 0 is rewritten with the stored city name once the
     * region data is loaded.
     */
    private String[] serviceStr = {"区域筛选    (定位中...)", "  有无私教课程"};
    private LocationBean location = new LocationBean();
    private String cid = "";
    private String cname = "";
    private String pid = "";
    /**
     * Values for Message.what sent from init to handler; on RESULT_OK obj holds the response text,
     * and on RESULT_ERROR it holds the message to toast.
     */
    private static final int RESULT_OK = 1;//服务器连接成功
    private static final int RESULT_ERROR = 2;//服务器连接失败
    /**
     * Coaches parsed from the most recent response only.
     */
    private List<CoachBean> info = new ArrayList<CoachBean>();
    /**
     * Next page to request; handler adds one after each successful response, including one that
     * returns no coaches.
     */
    private int page;
    /**
     * Written by the worker thread in init just before the request.
     */
    String longitude;
    String lat;
    /**
     * Sort code sent with every request: empty until a sort option sets it to "1" through "5".
     */
    String order = "";
    String privateFlag = "0";//是否有私教课程 1:有 0：无

    /**
     * Created on the main thread, so handleMessage runs there and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {

                case RESULT_OK:

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String isoks = jsonObject.getString("ok");
                        String msgs = jsonObject.getString("msg");
                        // The server flag is compared as the text "true"; any other value toasts
                        // the server's msg. A missing "ok" or "msg" key throws JSONException,
                        // which is only logged.
                        if (isoks.equals("true")) {
                            info = ContentApi.parseCoachList(data);
                            //首页加载时赋值
                            if (msg.arg1 == 1) {
                                infos.clear();
                                infos = info;
                            } else {//加载更多时addAll数据
                                infos.addAll(info);
                            }
                            page = page + 1;

                            if (infos.size() != 0) {
                                listviews.setVisibility(View.VISIBLE);
                                rootView.setVisibility(View.GONE);
                                // A new adapter is built over infos for each response instead of
                                // updating the old one.
                                coachadapters = new CoachAdapter(getApplicationContext(), infos, 0);
                                listviews.setAdapter(coachadapters);
                                // Scrolls to the first item of the newly added page: with 20
                                // coaches held and 10 new, infos has 30 and the selection is 30 -
                                // 10 = 20. For page 1 both lists are one object, so it is 0.
                                listviews.setSelection(infos.size() - info.size());
                                coachadapters.notifyDataSetChanged();
                            } else {
                                // No coaches at all swaps the list for rootView.
                                listviews.setVisibility(View.GONE);
                                rootView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_center);
        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
        filterLayout = (LinearLayout) findViewById(R.id.ll_item_banquet_hall_management_coachcenter);

        ed_texts.setFilters(new InputFilter[]{inputFilter});
        main = findViewById(R.id.view_coachcen);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        /*
         * 取消键盘的弹出
         */
        listviews = (MyGridView) findViewById(R.id.venuere_listview);
        //筛选排序区域
        sortLayout = (LinearLayout) findViewById(R.id.picmanget);

        //下拉刷新
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.activity_list);
        // Must be set before the first init so later load-more calls start from the page the
        // handler advances.
        page = 1;
        images = (ImageView) findViewById(R.id.iv_home_capture);
        intent = getIntent();

        // First load uses the empty sort code and page 1.
        showDialog();
        init(order, 1);

        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Waits 2 seconds, then reloads page 1. finishRefresh runs as soon as init has
                // started its thread, not when the data arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        init(order, 1);
                        pullToRefreshLayout.finishRefresh();

                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Requests page, which the handler has already moved past the last page
                        // loaded.
                        init(order, page);
                        pullToRefreshLayout.finishLoadMore();

                    }
                }, 2000);
            }
        });


        //以下代码是城市的数据交换
        cname = PreferenceUtils.getInstance(this).getscreencname().toString();
        // Stored province id and city id select which cities and zones go into the filter.
        pid = PreferenceUtils.getInstance(this).getscreenpid().toString();
        cid = PreferenceUtils.getInstance(this).getscreencid().toString();
        // Loads the bundled region file as GBK text and parses it into provinces; the stream is
        // closed here because getString does not close it.
        InputStream inputStream = CoachCenterActivity.this.getResources().openRawResource(R.raw.region);
        String regionJson = getString(inputStream);
        try { inputStream.close(); } catch (IOException e) { e.printStackTrace(); }
        List<AreaBean> AreaData = Api.parseArea(regionJson);
        // Every province with a matching pid adds its cities; if none matches, cityses and zones
        // stay empty and the filter shows no zones.
        for (int i = 0; i < AreaData.size(); i++) {
            if (pid.equals(AreaData.get(i).getPid())) {
                AreaDatas = AreaData.get(i);
                cityses.addAll(AreaData.get(i).getCitys());
            }
        }
        for (int i = 0; i < cityses.size(); i++) {
            if (cid.equals(cityses.get(i).getCid())) {
                zones.addAll(cityses.get(i).getZone());
            }
        }
        //私教课程

        List listcoach = Arrays.asList(datacoach);
        disdacoach = new ArrayList<IfCoach>();
        for (int i = 0; i < listcoach.size(); i++) {
            ifCoach = new IfCoach();
            ifCoach.setName(listcoach.get(i).toString());
            ifCoach.setChecked(false);
            disdacoach.add(ifCoach);
        }

        // Puts the stored city name into the region header shown by the filter popup.
        serviceStr[0] = "  区域筛选   (" + cname + ")";
        adapter = new GoodsAttrListAdapter(getApplicationContext(), zones, serviceStr, disdacoach);
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CoachCenterActivity.this.finish();
            }
        });
        listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(CoachCenterActivity.this, CoachHomePageActivity.class);
                // The tapped coach is handed over through preferences, not intent extras. arg2
                // indexes the list the current adapter shows, which a filter may have replaced.
                PreferenceUtils.getInstance(getBaseContext()).putcoachuid(((CoachBean) arg0.getItemAtPosition(arg2)).getUid());
                startActivity(intent);
            }
        });
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Both branches build and place the popup the same way; they differ only in the
                // keyword passed, which is the trimmed search text here and "" in the other
                // branch.
                if (!TextUtils.isEmpty(ed_texts.getText().toString())) {
                    iv_screen.setImageDrawable(getResources().getDrawable(R.drawable.shang));
                    tv_screen.setTextColor(getResources().getColor(R.color.ba_blue));
                    // The popup is given listviews, rootView and ll_gridview along with the filter
                    // lists.
                    popupWindow = new CoachFilterPopupWindow(CoachCenterActivity.this, zones, serviceStr, disdacoach, disdata, listviews, rootView, ed_texts.getText().toString().trim(), ll_gridview);
                    //获取WindowManager
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    // On API 24 and later the popup is placed just below main: with main's top at
                    // 200 px and height 100, y is 300. From API 25 its height is the screen height
                    // minus y, for example 1920 - 300 = 1620. Older versions use showAsDropDown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        int[] mLocation = new int[2];
                        int y;
                        main.getLocationInWindow(mLocation);
                        y = mLocation[1] + main.getHeight();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            int screenHeight = wm.getDefaultDisplay().getHeight();//屏幕的高度
                            popupWindow.setHeight(screenHeight - y);
                        }
                        popupWindow.showAtLocation(main, Gravity.NO_GRAVITY, 0, y);
                    } else {
                        popupWindow.showAsDropDown(main);
                    }
                    // Dismissing the popup returns the filter arrow and label to their idle look.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            iv_screen.setImageDrawable(getResources().getDrawable(R.drawable.xiala));
                            tv_screen.setTextColor(getResources().getColor(R.color.gray_tv));
                        }
                    });
                } else {
                    iv_screen.setImageDrawable(getResources().getDrawable(R.drawable.shang));
                    tv_screen.setTextColor(getResources().getColor(R.color.ba_blue));
                    popupWindow = new CoachFilterPopupWindow(CoachCenterActivity.this, zones, serviceStr, disdacoach, disdata, listviews, rootView, "", ll_gridview);
                    //获取WindowManager
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        int[] mLocation = new int[2];
                        int y;
                        main.getLocationInWindow(mLocation);
                        y = mLocation[1] + main.getHeight();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            int screenHeight = wm.getDefaultDisplay().getHeight();//屏幕的高度
                            popupWindow.setHeight(screenHeight - y);
                        }
                        popupWindow.showAtLocation(main, Gravity.NO_GRAVITY, 0, y);
                    } else {
                        popupWindow.showAsDropDown(main);
                    }
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            iv_screen.setImageDrawable(getResources().getDrawable(R.drawable.xiala));
                            tv_screen.setTextColor(getResources().getColor(R.color.gray_tv));
                        }
                    });
                }

            }
        });
        //初始化排序
        iv_sorts.setImageDrawable(getResources().getDrawable(R.drawable.xiala));
        iv_screen.setImageDrawable(getResources().getDrawable(R.drawable.xiala));
        //排序监听
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tv_sort.setTextColor(getResources().getColor(R.color.ba_blue));
                iv_sorts.setImageDrawable(getResources().getDrawable(R.drawable.shang));
                click1(main);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads page 1 with the current sort; init reads the keyword from ed_texts
                // itself.
                page = 1;
                showDialog();
                init(order, 1);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindData() {

    }

    /**
     * 加载教练数据
     */
    protected void init(final String order, final int pages) {
        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    // If no longitude is stored, a fixed coordinate pair is sent instead of the
                    // stored ones.
                    if (TextUtils.isEmpty(PreferenceUtils.getInstance(getApplicationContext()).getlongitude())) {
                        longitude = "108.943918";
                        lat = "34.321494";
                    } else {
                        longitude = PreferenceUtils.getInstance(getApplicationContext()).getlongitude();//经度
                        lat = PreferenceUtils.getInstance(getApplicationContext()).getlat();//纬度
                    }
                    // Any non-empty stored private setting sends "1"; an empty one sends "0".
                    if (TextUtils.isEmpty(PreferenceUtils.getInstance(CoachCenterActivity.this).getprivate())) {
                        privateFlag = "0";
                    } else {
                        privateFlag = "1";
                    }

                    // Sends the trimmed keyword, stored zone and city ids, private flag,
                    // coordinates, page and sort code, plus fixed values and the user id from
                    // preferences.
                    String str = ContentApi.getScreenCoach(ed_texts.getText().toString().trim(), null,
                            PreferenceUtils.getInstance(getApplicationContext()).getMyzid(),
                            PreferenceUtils.getInstance(getApplicationContext()).getscreencid(), privateFlag,
                            longitude, lat, "60", pages + "", order, "2", PreferenceUtils.getInstance(CoachCenterActivity.this).getUID());
                    // Reached only if the request returns; an exception skips both this call and
                    // the message, and is only logged.
                    dismissDialog();
                    // A null or empty response is reported as RESULT_ERROR with a fixed text.
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1 = pages;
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

    /**
     * Reads the whole stream as GBK text, appending "\n" after every line including the last; an
     * empty stream gives "". The caller closes the stream.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "gbk");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Builds a full-screen sort popup with five options; each option stores its sort code, reloads
     * page 1 and updates the sort label.
     */
    public void click1(View v) {

        View view = View.inflate(this, R.layout.item_coachsort, null);
        view.measure(0, 0);
        view.getMeasuredWidth();
        view.getMeasuredHeight();
        final BackgroundDarkPopupWindow popupWindows = new BackgroundDarkPopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        // Focusable with a transparent background and outside touches enabled, so a tap outside
        // the list closes the popup.
        popupWindows.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindows.setBackgroundDrawable(dw);
        popupWindows.setOutsideTouchable(true);

        //获取WindowManager
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Same placement rule as the filter popup, measured from the view passed in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            int[] mLocation = new int[2];
            int y;
            v.getLocationInWindow(mLocation);
            y = mLocation[1] + v.getHeight();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                int screenHeight = wm.getDefaultDisplay().getHeight();//屏幕的高度
                popupWindows.setHeight(screenHeight - y);
            }
            popupWindows.showAtLocation(v, Gravity.NO_GRAVITY, 0, y);
        } else {
            popupWindows.showAsDropDown(v);
        }
        // 设置PopupWindow的出入动画
        popupWindows.setAnimationStyle(android.R.style.Animation_Translucent);

        LinearLayout ll_zong = (LinearLayout) view.findViewById(R.id.ll_zong);
        LinearLayout ll_huanzhu = (LinearLayout) view.findViewById(R.id.ll_guanzhu);
        LinearLayout ll_haoping = (LinearLayout) view.findViewById(R.id.ll_haoping);
        //课时费
        LinearLayout ll_hig = (LinearLayout) view.findViewById(R.id.ll_hig);
        LinearLayout ll_down = (LinearLayout) view.findViewById(R.id.ll_down);


        // The option labels are set in code, so their order must match the codes 1 to 5 in the
        // listeners below.
        TextView tv_one = (TextView) view.findViewById(R.id.tv_sort);
        tv_one.setText("综合排序");
        TextView tv_two = (TextView) view.findViewById(R.id.tv_sort2);
        tv_two.setText("关注排序");
        TextView tv_three = (TextView) view.findViewById(R.id.tv_sort3);
        tv_three.setText("好评排序");
        TextView tv_four = (TextView) view.findViewById(R.id.tv_sort4);
        tv_four.setText("课时费由低到高");
        TextView tv_five = (TextView) view.findViewById(R.id.tv_sort5);
        tv_five.setText("课时费由高到低");

        //综合
        ll_zong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                // Sort codes 1 to 5 are stored in the order field, so later refresh, load-more
                // and search calls keep the chosen sort.
                order = "1";
                init(order, page);
                showDialog();
                popupWindows.dismiss();
                tv_sort.setText("综合排序");
            }
        });
        //关注排序
        ll_huanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                order = "2";
                init(order, page);
                showDialog();
                popupWindows.dismiss();
                tv_sort.setText("关注排序");
            }
        });
        //好评排序
        ll_haoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                order = "3";
                init(order, page);
                showDialog();
                popupWindows.dismiss();
                tv_sort.setText("好评排序");
            }
        });
        //课时费由低到高
        ll_hig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                order = "4";
                init(order, page);
                showDialog();
                popupWindows.dismiss();
                tv_sort.setText("课时费由低到高");
            }
        });
        //课时费由高到低
        ll_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                order = "5";
                init(order, page);
                showDialog();
                popupWindows.dismiss();
                tv_sort.setText("课时费由高到低");
            }
        });
        // Runs for any dismissal, either after picking an option or after a tap outside, and
        // returns the sort arrow and label to their idle look.
        popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Log.d("room", "onTouchEventxx");
                iv_sorts.setImageDrawable(getResources().getDrawable(R.drawable.xiala));
                tv_sort.setTextColor(getResources().getColor(R.color.gray_tv));
            }
        });
    }

    /**
     * Every return to this screen reloads page 1 with the current sort. The region data is rebuilt
     * only after the filter popup has been created once, since only that popup shows it.
     */
    @Override
    protected void onRestart() {
        page = 1;
        //再次筛选
        init(order, 1);
        if (popupWindow != null) {
            //以下代码是城市的数据交换
            cname = PreferenceUtils.getInstance(this).getscreencname().toString();
            pid = PreferenceUtils.getInstance(this).getscreenpid().toString();
            cid = PreferenceUtils.getInstance(this).getscreencid().toString();
            InputStream inputStream = CoachCenterActivity.this.getResources().openRawResource(R.raw.region);
            String regionJson = getString(inputStream);
            try { inputStream.close(); } catch (IOException e) { e.printStackTrace(); }
            List<AreaBean> AreaData = Api.parseArea(regionJson);
            // Cleared in place rather than replaced so the list objects the popup already holds
            // see the new contents; without clearing, each restart would append duplicate cities
            // and zones.
            cityses.clear();
            zones.clear();
            for (int i = 0; i < AreaData.size(); i++) {
                if (pid.equals(AreaData.get(i).getPid())) {
                    AreaDatas = AreaData.get(i);
                    cityses.addAll(AreaData.get(i).getCitys());
                }
            }
            for (int i = 0; i < cityses.size(); i++) {
                if (cid.equals(cityses.get(i).getCid())) {
                    zones.addAll(cityses.get(i).getZone());
                }
            }

            List listcoach = Arrays.asList(datacoach);
            // A new list of unchecked options resets the private-course choice shown by the popup.
            disdacoach = new ArrayList<IfCoach>();
            for (int i = 0; i < listcoach.size(); i++) {
                ifCoach = new IfCoach();
                ifCoach.setName(listcoach.get(i).toString());
                ifCoach.setChecked(false);
                disdacoach.add(ifCoach);
            }

            serviceStr[0] = "区域筛选   (" + cname + ")";
            adapter = new GoodsAttrListAdapter(this, zones, serviceStr, disdacoach);
            adapter.notifyDataSetChanged();
            // Passes the rebuilt lists and header to the existing popup.
            popupWindow.changeData(this, zones, serviceStr, disdacoach, disdata);
        }

        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {

        super.onPause();
    }


}
