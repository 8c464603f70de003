/*
 * Shows a paged, searchable list of venues with area, coach and sort filters. onCreate reads the
 * stored province, city and zone choices, filters a bundled region resource into the zone list
 * used by the filter popup, and runs the first query. Every query goes through init, which calls
 * the server on a new thread and posts the reply to handler. The handler parses the reply on the
 * main thread and either replaces or extends venuebeanall, depending on the page number carried in
 * the message. Refresh, search, each sort choice and onRestart reset page to 1; load-more sends
 * the current page. The search text and the order field are shared by all of these paths.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.GoodsAttrListAdapter;
import com.britedex.adapter.VenueAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.AreaBean;
import com.britedex.bean.Beans;
import com.britedex.bean.Citys;
import com.britedex.bean.IfCoach;
import com.britedex.bean.VenueBean;
import com.britedex.bean.Zones;
import com.britedex.model.DirectseedModel;
import com.britedex.model.Vo;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.FilterPopupWindow;
import com.britedex.weidt.BackgroundDarkPopupWindow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class VenueCenterActivity extends BaseActivity{
    /**
     * Message codes for handler. Because this field hides the inherited Activity.RESULT_OK (-1),
     * RESULT_OK means 1 everywhere in this class.
     */
    private static final int RESULT_OK = 1; // 返回正确
    private static final int RESULT_ERROR = 2; // 返回错误
    ImageView images;
    @ViewInject(id = R.id.tv_home_searchs)
    private EditText ed_texts;
    private GoodsAttrListAdapter adapter;
    @ViewInject(id = R.id.bt_search)
    private Button button;
    Intent intent;
    private boolean bResult;
    @ViewInject(id = R.id.iv_scree)
    private ImageView iv_screen;
    @ViewInject(id = R.id.tv_screen)
    private TextView tv_screen;
    /**
     * Tap target that opens the area and coach filter popup; filterLayouts is the tap target for
     * the sort popup.
     */
    private LinearLayout filterLayout;
    private LinearLayout filterLayouts;
    @ViewInject(id = R.id.iv_sorts)
    private ImageView iv_sorts;
    @ViewInject(id = R.id.tv_sort)
    private TextView tv_sort;
    /**
     * Stays null until the filter popup is first opened. onRestart rebuilds the zone data only
     * when this is non-null.
     */
    private FilterPopupWindow popupWindows;
    private PullToRefreshLayout pullToRefreshLayout;
    @ViewInject(id = R.id.rootViews)
    private RelativeLayout rootView;
    /**
     * Anchor view; both popups open directly below it.
     */
    private View main;
    ListView listviews;
    DirectseedModel directseedFirst = new DirectseedModel();

    DirectseedModel directseedSecond = new DirectseedModel();
    private List<Vo> data = new ArrayList<>();
    private List<VenueBean> venueList = new ArrayList<VenueBean>();
    AreaBean AreaDatas = new AreaBean();
    List<Citys> cityses = new ArrayList<Citys>();
    Beans beans;
    String lat;
    String lnt;
    /**
     * Page number that load-more sends next. Fresh queries reset it to 1, and the handler
     * increments it after each accepted reply. For example, after page 1 loads it is 2, so the
     * first load-more asks for page 2.
     */
    private int page;
    @Override
    public void initData() {

    }

    VenueAdapter venueadapter;
    /**
     * Rows shown by the list, built up across pages.
     */
    List<VenueBean> venuebeanall = new ArrayList<VenueBean>();
    int pages = 1;
    /**
     * Section labels passed to the filter adapter and popup. Index 0 is rewritten with the stored
     * city name in onCreate and onRestart.
     */
    private String[] serviceStr = new String[]{"  区域筛选    (定位中...)", "  有无教练班"};
    private String like = "";
    /**
     * Options for the coach filter. Each is wrapped in an unchecked IfCoach.
     */
    private String[] datacoach = new String[]{"有"};
    List<IfCoach> disdacoach;
    IfCoach ifCoach;
    List<Beans> disdata;
    String cname = "";
    String pid = "";
    String cid = "";
    List<Zones> zones = new ArrayList<Zones>();
    /**
     * Sort key sent with every query. It stays empty until a sort option sets it to "1", "2" or
     * "3", and it then persists for refresh, load-more and search.
     */
    String order = "";
    String regionJson = "";
    /**
     * Set by init to "1" when the stored value read from getprivateS is non-empty, otherwise "0".
     */
    String coachclass = "0";
    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there.
     * That is why the worker thread in init hands its result over through messages instead of
     * touching views.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // obj holds the raw JSON reply for RESULT_OK and the error text for RESULT_ERROR.
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // getString throws JSONException when "ok" or "msg" is absent; the catch
                        // below then only logs it, and the list is left unchanged.
                        String isoks = jsonObject.getString("ok");
                        String msgs = jsonObject.getString("msg");
                        if (isoks.equals("true")) {
                            venueList = ContentApi.parseVenueList(data);
                            // arg1 is the page number that was requested. Page 1 replaces the rows
                            // and any other page appends. For example, a page 3 reply of 20 rows
                            // on top of 40 gives 60.
                            if (msg.arg1 == 1) {
                                venuebeanall.clear();
                                // On a fresh query the shown list becomes the newly parsed list
                                // object itself.
                                venuebeanall = venueList;// ...问题列表
                            } else {
                                venuebeanall.addAll(venueList);
                            }
                            // The page advances after every reply with ok "true", even one that
                            // returned no rows.
                            page++;
                            if (venuebeanall.size() != 0) {
                                listviews.setVisibility(View.VISIBLE);
                                rootView.setVisibility(View.GONE);
                                // A new adapter is built on each reply instead of the old one
                                // being updated.
                                venueadapter = new VenueAdapter(getApplicationContext(),venuebeanall);
                                listviews.setAdapter(venueadapter);
                                // Scrolls to the first row of the batch just added. With 60 rows
                                // of which 20 are new, it goes to index 40; on page 1 both sizes
                                // match, so it goes to 0.
                                listviews.setSelection(venuebeanall.size() - venueList.size());
                                venueadapter.notifyDataSetChanged();
                            } else {
                                // With no rows at all, the list is hidden and rootView, the empty
                                // state, is shown.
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

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_venue_center);
        filterLayout = (LinearLayout) findViewById(R.id.ll_item_banquet_hall_management_deletes);
        filterLayouts = (LinearLayout) findViewById(R.id.picmanget);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.activity_list);
        ed_texts.setFilters(new InputFilter[]{inputFilter});
        main = this.findViewById(R.id.views);
        listviews = (ListView) findViewById(R.id.venuere_listview);
        page = 1;
        intent = getIntent();
        // Province id (pid), city id (cid) and city name (cname) saved by an earlier area choice.
        // They pick the zones below and label the filter.
        cname = PreferenceUtils.getInstance(VenueCenterActivity.this).getscreencname().toString();
        pid = PreferenceUtils.getInstance(VenueCenterActivity.this).getscreenpid().toString();
        cid = PreferenceUtils.getInstance(VenueCenterActivity.this).getscreencid().toString();
        // The region resource is read as GBK text by getString and parsed into a list of
        // provinces.
        InputStream inputStream = getResources().openRawResource(R.raw.region);
        regionJson = getString(inputStream);
        List<AreaBean> AreaData = Api.parseArea(regionJson);
        // 获取城镇列表
        for (int i = 0; i < AreaData.size(); i++) {
            if (pid.equals(AreaData.get(i).getPid())) {
                AreaDatas = AreaData.get(i);
                cityses.addAll(AreaData.get(i).getCitys());
            }

        }
        // Collects the zones of every city whose cid matches the stored city id. These zones are
        // the choices in the area filter.
        for (int i = 0; i < cityses.size(); i++) {
            if (cid.equals(cityses.get(i).getCid())) {
                zones.addAll(cityses.get(i).getZone());
            }
        }

        List listcoach = Arrays.asList(datacoach);
        disdacoach = new ArrayList<IfCoach>();
        for (int i = 0; i < listcoach.size(); i++) {
            ifCoach = new IfCoach();
            ifCoach.setName(listcoach.get(i).toString());
            ifCoach.setChecked(false);
            disdacoach.add(ifCoach);
        }
        // Two leading spaces here; onRestart writes this label without them.
        serviceStr[0] = "  区域筛选   (" + cname + ")";
        adapter = new GoodsAttrListAdapter(this, zones, serviceStr, disdacoach);
        adapter.notifyDataSetInvalidated();
        // Shows the loading dialog for the first query; the worker thread in init dismisses it.
        showDialog();
        init(ed_texts.getText().toString().trim(), order, 1);
        // After a 2 s delay, refresh resets the page and queries page 1. finishRefresh runs as
        // soon as the thread has started, not when the reply arrives, because init returns at
        // once.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        page = 1;
                        init(ed_texts.getText().toString().trim(), order, 1);
                        pullToRefreshLayout.finishRefresh();// 每次加载完成后必须调用该方法结束当前加载
                    }

                }, 2000);
            }

            @Override
            public void loadMore() {
                // Load-more sends the current page. page only moves when a reply is handled, so
                // two load-mores before a reply both send the same number.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        init(ed_texts.getText().toString().trim(), order, page);
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        images = (ImageView) findViewById(R.id.iv_home_capture);
        images.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                finish();
            }
        });

        // Opens the venue page with the tapped item as a Serializable extra, and stores that
        // venue's uid in preferences before starting it.
        listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(VenueCenterActivity.this, VenueHomePageActivity.class);
                intent.putExtra("venuemodel", (Serializable) parent.getItemAtPosition(position));
                PreferenceUtils.getInstance(getBaseContext()).putvenueuid(((VenueBean) parent.getItemAtPosition(position)).getUid());
                startActivity(intent);
            }
        });
        // Both branches build and show the same popup; only the keyword differs. The check uses
        // the untrimmed text, so a box holding only spaces takes the first branch and still passes
        // "" after trim.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!ed_texts.getText().toString().equals("")) {
                    iv_screen.setImageDrawable(getResources().getDrawable(R.drawable.shang));
                    tv_screen.setTextColor(getResources().getColor(R.color.ba_blue));
                    // The popup receives the list and empty view along with the zone, label and
                    // coach data.
                    popupWindows = new FilterPopupWindow(VenueCenterActivity.this, zones, serviceStr, disdacoach, disdata, listviews, rootView, ed_texts.getText().toString().trim());
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    // From API 24 the popup is placed at the bottom edge of main in window
                    // coordinates. From API 25 its height is also cut to the rest of the screen.
                    // For example, main at y=200 with height 100 gives offsetY 300, and on a 1920
                    // px display the height becomes 1620. Older versions use showAsDropDown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        int[] mLocation = new int[2];

                        main.getLocationInWindow(mLocation);

                        int offsetY = mLocation[1] + main.getHeight();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            int screenHeight = wm.getDefaultDisplay().getHeight();
                            popupWindows.setHeight(screenHeight - offsetY);
                        }
                        popupWindows.showAtLocation(main, Gravity.NO_GRAVITY, 0, offsetY);

                    } else {
                        popupWindows.showAsDropDown(main);
                    }
                    // When the popup closes, the arrow and text colour return to the idle look.
                    popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            iv_screen.setImageDrawable(getResources().getDrawable(R.drawable.xiala));
                            tv_screen.setTextColor(getResources().getColor(R.color.gray_tv));
                        }
                    });
                } else {
                    iv_screen.setImageDrawable(getResources().getDrawable(R.drawable.shang));
                    tv_screen.setTextColor(getResources().getColor(R.color.ba_blue));
                    popupWindows = new FilterPopupWindow(VenueCenterActivity.this, zones, serviceStr, disdacoach, disdata, listviews, rootView, "");
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        int[] mLocation = new int[2];
                        main.getLocationInWindow(mLocation);
                        int offsetY = mLocation[1] + main.getHeight();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            int screenHeight = wm.getDefaultDisplay().getHeight();
                            popupWindows.setHeight(screenHeight - offsetY);
                        }
                        popupWindows.showAtLocation(main, Gravity.NO_GRAVITY, 0, offsetY);
                    } else {
                        popupWindows.showAsDropDown(main);
                    }
                    popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            iv_screen.setImageDrawable(getResources().getDrawable(R.drawable.xiala));
                            tv_screen.setTextColor(getResources().getColor(R.color.gray_tv));
                        }
                    });
                }
            }
        });
        // Starts both header controls in the idle look: down arrow, grey sort text.
        iv_sorts.setImageDrawable(getResources().getDrawable(R.drawable.xiala));
        tv_sort.setTextColor(getResources().getColor(R.color.gray_tv));
        iv_screen.setImageDrawable(getResources().getDrawable(R.drawable.xiala));

        filterLayouts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //改变图标
                iv_sorts.setImageDrawable(getResources().getDrawable(R.drawable.shang));
                tv_sort.setTextColor(getResources().getColor(R.color.ba_blue));
                click1(main);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(VenueCenterActivity.INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                // Hides the soft keyboard before the query if the input method is active.
                if (isOpen) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // Search resets to page 1 with the current sort key.
                page = 1;
                init(ed_texts.getText().toString().trim(), order, 1);
                showDialog();

            }
        });
    }

    /**
     * Each call starts a new thread; the parameters are final so the anonymous thread can read
     * them. Calls that overlap are not cancelled, so their replies are handled in the order they
     * arrive. The requested page travels to the handler in arg1.
     */
    protected void init(final String likes, final String order, final int pagess) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    // If no longitude is stored, fixed default coordinates are used for both
                    // values, even when a latitude is stored.
                    if (TextUtils.isEmpty(PreferenceUtils.getInstance(getApplicationContext()).getlongitude())) {
                        lnt = "108.943918";
                        lat = "34.321494";
                    } else {
                        lnt = PreferenceUtils.getInstance(getApplicationContext()).getlongitude();
                        lat = PreferenceUtils.getInstance(getApplicationContext()).getlat();
                    }
                    if (TextUtils.isEmpty(PreferenceUtils.getInstance(VenueCenterActivity.this).getprivateS())) {
                        coachclass = "0";
                    } else {
                        coachclass = "1";
                    }
                    // Arguments include the user id, the keyword, the stored zone and city ids,
                    // the coach flag, the coordinates, a page size of "20", the page and the sort
                    // key.
                    String str = ContentApi.getScreenVenue(PreferenceUtils.getInstance(VenueCenterActivity.this).getUID(), likes, null,
                            PreferenceUtils.getInstance(getApplicationContext()).getMyzid(), PreferenceUtils.getInstance(getApplicationContext())
                                    .getscreencid(), coachclass, lnt, lat, "20", "" + pagess, order,"1");
                    // The dialog is dismissed before the reply is checked, so it closes for both
                    // an empty and a filled reply. If getScreenVenue throws, the catch below
                    // dismisses the dialog and sends an error message.
                    dismissDialog();
                    Log.e("", "意见呀" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        // The handler reads this to decide between replacing and appending.
                        msg.arg1 = pagess;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handler.sendMessage(msg);
                }
            }


        };
        thread.start();
    }

    /**
     * Reads the whole stream as GBK text line by line and adds "\n" after each line, the last one
     * included. If an IOException occurs partway, the text read so far is returned. Closing the
     * BufferedReader also closes the stream it wraps.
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
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Builds the sort popup from item_sort at full width and height. It is focusable with a
     * transparent background and outside touch enabled, so a tap outside its content can close it.
     * Each option starts a page 1 query with its sort key, shows the dialog, closes the popup and
     * renames the sort header.
     */
    public void click1(final View v) {


        View view = View.inflate(this, R.layout.item_sort, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int select_width = view.getMeasuredWidth();
        int select_height = view.getMeasuredHeight();
        final BackgroundDarkPopupWindow popupWindow = new BackgroundDarkPopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Same placement rule as the filter popup: below v from API 24, height trimmed to the
        // remaining screen from API 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] mLocation = new int[2];
            v.getLocationInWindow(mLocation);
            int offsetY = mLocation[1] + v.getHeight();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                int screenHeight = wm.getDefaultDisplay().getHeight();
                popupWindow.setHeight(screenHeight - offsetY);
            }
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, offsetY);
        } else {
            popupWindow.showAsDropDown(v);
        }
        popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
        LinearLayout ll_zong = (LinearLayout) view.findViewById(R.id.ll_zong);//综合权值
        LinearLayout ll_huanzhu = (LinearLayout) view.findViewById(R.id.ll_guanzhu);//关注排序
        LinearLayout ll_haoping = (LinearLayout) view.findViewById(R.id.ll_haoping);//评价排序
        ll_zong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                // The assignment inside the argument also stores the key in the order field, so
                // later refreshes and load-mores keep this sort. Key "1" is the combined sort.
                init(ed_texts.getText().toString().trim(), order = "1", 1);
                showDialog();
                popupWindow.dismiss();
                tv_sort.setText("综合排序");
            }
        });
        ll_huanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                // Key "2" sorts by follows.
                init(ed_texts.getText().toString().trim(), order = "2", 1);
                showDialog();
                popupWindow.dismiss();
                tv_sort.setText("关注排序");
            }
        });
        ll_haoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                // Key "3" sorts by positive reviews.
                init(ed_texts.getText().toString().trim(), order = "3", 1);
                showDialog();
                popupWindow.dismiss();
                tv_sort.setText("好评排序");
            }
        });
        // Restores the idle arrow and grey text however the popup closes, whether by option or
        // outside tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.d("room", "onTouchEventxx");
                iv_sorts.setImageDrawable(getResources().getDrawable(R.drawable.xiala));
                tv_sort.setTextColor(getResources().getColor(R.color.gray_tv));
            }
        });

    }

    @Override
    public void bindData() {

    }

    /**
     * Returning to this screen always re-queries page 1. Only if the filter popup exists does it
     * reread the stored area and rebuild the zone and coach data, then push it into the popup with
     * changeData.
     */
    @Override
    protected void onRestart() {
        page = 1;
        init(ed_texts.getText().toString().trim(), order, 1);
        showDialog();
        if (popupWindows != null) {
            cname = PreferenceUtils.getInstance(this).getscreencname().toString();
            pid = PreferenceUtils.getInstance(this).getscreenpid().toString();
            cid = PreferenceUtils.getInstance(this).getscreencid().toString();
            InputStream inputStream = getResources().openRawResource(R.raw.region);
            String regionJson = getString(inputStream);
            List<AreaBean> AreaData = Api.parseArea(regionJson);
            // 获取城镇列表
            for (int i = 0; i < AreaData.size(); i++) {
                if (pid.equals(AreaData.get(i).getPid())) {
                    AreaDatas = AreaData.get(i);
                    // cityses is not cleared here, so cities from earlier loads remain and are
                    // searched again.
                    cityses.addAll(AreaData.get(i).getCitys());
                }

            }
            for (int i = 0; i < cityses.size(); i++) {
                if (cid.equals(cityses.get(i).getCid())) {
                    // zones is cleared only when a matching city is found. With no match, the
                    // previous zones are kept.
                    zones.clear();
                    zones.addAll(cityses.get(i).getZone());
                }
            }

            List listcoach = Arrays.asList(datacoach);
            disdacoach = new ArrayList<IfCoach>();
            for (int i = 0; i < listcoach.size(); i++) {
                ifCoach = new IfCoach();
                ifCoach.setName(listcoach.get(i).toString());
                ifCoach.setChecked(false);
                disdacoach.add(ifCoach);
            }
            serviceStr[0] = "区域筛选   (" + cname + ")";
            adapter = new GoodsAttrListAdapter(getApplicationContext(), zones, serviceStr, disdacoach);
            adapter.notifyDataSetChanged();
            popupWindows.changeData(this,zones, serviceStr, disdacoach, disdata);
        }
        // The base onRestart runs after this class's own work.
        super.onRestart();
    }
}
