/*
 * Shows a paged list of private courses for one weekday, fetched from the server on a background
 * thread and sorted by one of three orders picked from a drop-down popup. inits calls
 * ContentApi.getAllPrivateCourse off the main thread and posts the raw response string to handler,
 * which parses it with Api.parseCourse, replaces or appends to info, advances page, and rebuilds
 * the list or shows the empty view. The sort order is not kept in a field: refresh and load-more
 * read it back from the text of tv_chose. The weekday comes from today's date or from the date
 * picked in the one-week calendar. page, info and week are shared by the popup, the
 * pull-to-refresh callbacks and the handler.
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
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.britedex.R;
import com.britedex.adapter.AllPrivateCourseAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.BackgroundDarkPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

public class AllPrivateCourseActivity extends BaseActivity {

    @ViewInject(id = R.id.activity_list)
    private PullToRefreshLayout pullToRefreshLayout;
    @ViewInject(id = R.id.rootViews)
    private RelativeLayout rootViews;
    @ViewInject(id = R.id.iv_coachsort)
    private ImageView iv_coachsort;

    @ViewInject(id = R.id.iv_home_capture)
    private ImageView iv_home_capture;
    @ViewInject(id = R.id.tv_coachsort)
    private TextView tv_chose;

    @ViewInject(id = R.id.tv_home_search)
    private TextView title;
    @ViewInject(id = R.id.lv_privatecourse)
    private ListView lv_private;
    @ViewInject(id = R.id.picmanget)
    private LinearLayout ll_sort;
    @ViewInject(id = R.id.view_coachcenter)
    private View view_coachcenter;
    private MaterialCalendarView calendarView;

    /**
     * Used only as Message.what between inits and handler; inside this class it hides the
     * inherited Activity.RESULT_OK.
     */
    private static final int RESULT_OK = 1;// 成功

    private static final int RESULT_ERROR = 2;// 逻辑错误
    /**
     * Next page number to request; handler sets it to the answered page plus one, and click1
     * resets it to 1.
     */
    private int page;
    /**
     * Today's Calendar.DAY_OF_WEEK at creation, with Sunday 1 through Saturday 7; requests send it
     * minus one, so Sunday goes out as 0 and Saturday as 6.
     */
    private int dayOfWeek;
    /**
     * Weekday, already minus one, that the sort popup's choices send; updated whenever a calendar
     * date is picked.
     */
    private int week;
    AllPrivateCourseAdapter allPrivateCourseAdapter;
    /**
     * Rows shown by the adapter; page 1 results replace it and later pages are appended to it.
     */
    List<UserApplyPricateCourseBean> info = new ArrayList<>();
    /**
     * Coordinates sent with each request; written by the worker thread in inits.
     */
    String lnt, lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_private_course);
        title.setText("私教课程");
        ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click1(view_coachcenter);
                tv_chose.setTextColor(getResources().getColor(R.color.ba_blue));
                iv_coachsort.setImageDrawable(getResources().getDrawable(R.drawable.shang));

            }
        });
        page = 1;
        // Paired with dismissDialog in inits, which runs once the server call returns.
        showDialog();
        iv_home_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarViews);
        dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // For example, on a Wednesday DAY_OF_WEEK is 4, so week starts at 3.
        week = dayOfWeek - 1;
        // Week mode without the top bar, today selected, the first day set to today and paging
        // off, so the visible row runs from today through the next six days and no other week can
        // be picked.
        calendarView.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit();
        calendarView.setTopbarVisible(false);
        calendarView.setSelectedDate(new Date());
        calendarView.state().edit().setFirstDayOfWeek(dayOfWeek).commit();
        calendarView.setPagingEnabled(false);
       /* 默认是 综合排序 */
        inits("1", "1", dayOfWeek - 1 + "");
        // Both callbacks wait 2000 ms, then map tv_chose's label to order 1, 2 or 3; refresh
        // always asks for page 1 (replacing info) while load-more asks for page. If the label
        // matches none of the three, no request is sent but the spinner is still stopped.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_chose.getText().toString().trim().equals("综合排序")) {
                            inits("1", "1", dayOfWeek - 1 + "");
                        } else if (tv_chose.getText().toString().trim().equals("价格由低到高")) {
                            inits("2", "1", dayOfWeek - 1 + "");
                        } else if (tv_chose.getText().toString().trim().equals("价格由高到低")) {
                            inits("3", "1", dayOfWeek - 1 + "");
                        }
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_chose.getText().toString().trim().equals("综合排序")) {
                            inits("1", page + "", dayOfWeek - 1 + "");
                        } else if (tv_chose.getText().toString().trim().equals("价格由低到高")) {
                            inits("2", page + "", dayOfWeek - 1 + "");
                        } else if (tv_chose.getText().toString().trim().equals("价格由高到低")) {
                            inits("3", page + "", dayOfWeek - 1 + "");
                        }
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        // Picking a date loads page 1 in order 1 for that weekday, whatever sort tv_chose shows,
        // and swaps in a new refresh listener so later pulls use the picked date's weekday instead
        // of today's.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Keeps the popup's choices in step with the picked day.
                week = date.getCalendar().get(Calendar.DAY_OF_WEEK) - 1;
                inits("1", "1", date.getCalendar().get(Calendar.DAY_OF_WEEK) - 1 + "");
                pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
                    @Override
                    public void refresh() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (tv_chose.getText().toString().trim().equals("综合排序")) {
                                    inits("1", "1", date.getCalendar().get(Calendar.DAY_OF_WEEK) - 1 + "");
                                } else if (tv_chose.getText().toString().trim().equals("价格由低到高")) {
                                    inits("2", "1", date.getCalendar().get(Calendar.DAY_OF_WEEK) - 1 + "");
                                } else if (tv_chose.getText().toString().trim().equals("价格由高到低")) {
                                    inits("3", "1", date.getCalendar().get(Calendar.DAY_OF_WEEK) - 1 + "");
                                }
                                pullToRefreshLayout.finishRefresh();
                            }
                        }, 2000);
                    }

                    @Override
                    public void loadMore() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (tv_chose.getText().toString().trim().equals("综合排序")) {
                                    inits("1", page + "", date.getCalendar().get(Calendar.DAY_OF_WEEK) - 1 + "");
                                } else if (tv_chose.getText().toString().trim().equals("价格由低到高")) {
                                    inits("2", page + "", date.getCalendar().get(Calendar.DAY_OF_WEEK) - 1 + "");
                                } else if (tv_chose.getText().toString().trim().equals("价格由高到低")) {
                                    inits("3", page + "", date.getCalendar().get(Calendar.DAY_OF_WEEK) - 1 + "");
                                }
                                pullToRefreshLayout.finishLoadMore();
                            }
                        }, 2000);
                    }
                });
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
     * Created in a field initializer, so it is bound to the main thread's looper and can touch
     * views; it receives the messages that inits posts from its worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    if (data != null) {
                        try {
                            JSONObject json = new JSONObject(data);
                            // Read before "ok" is checked, so a response without "list" throws, is
                            // swallowed below, and leaves the screen unchanged.
                            String lists = json.getString("list");
                            if (json.getString("ok").equals("true")) {
                                // An empty list string leaves info and page as they were.
                                if (!TextUtils.isEmpty(lists)) {
                                    List<UserApplyPricateCourseBean> infodata = Api.parseCourse(lists);
                                    // arg1 carries the page number that was requested. For
                                    // example, after page 1 arrives page becomes 2; load-more then
                                    // asks for 2 and page becomes 3.
                                    if (msg.arg1 == 1) {
                                        info = infodata;
                                    } else {
                                        info.addAll(infodata);
                                    }
                                    page = msg.arg1 + 1;
                                    // A non-empty list shows the refresh layout and hides
                                    // rootViews, which serves as the empty-state view; an empty
                                    // one does the reverse.
                                    if (info.size() != 0) {
                                        rootViews.setVisibility(View.GONE);
                                        pullToRefreshLayout.setVisibility(View.VISIBLE);

                                        // A fresh adapter is built and set on every response.
                                        allPrivateCourseAdapter = new AllPrivateCourseAdapter(AllPrivateCourseActivity.this, info, "1");
                                        lv_private.setAdapter(allPrivateCourseAdapter);
                                        allPrivateCourseAdapter.notifyDataSetChanged();
                                        // The click listener reads the info field when a row is
                                        // clicked, so it sees whatever list the latest response
                                        // left there.
                                        lv_private.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Passes the row's name, introduction and a
                                                // "begin-end" time string to the detail screen.
                                                Intent intent = new Intent(AllPrivateCourseActivity.this, CourseDetialActivity.class);
                                                intent.putExtra("name", info.get(position).getUname());
                                                intent.putExtra("dis", info.get(position).getIntroduction());
                                                intent.putExtra("time", info.get(position).getBegintime() + "-" + info.get(position).getEndtime());
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        rootViews.setVisibility(View.VISIBLE);
                                        pullToRefreshLayout.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Shown when the server answers but "ok" is not "true".
                                Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试",
                                        Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {

                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "服务器出错了，请稍后重试",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;


                case RESULT_ERROR:
                    // For RESULT_ERROR, msg.obj is the error text set in inits.
                    Toast.makeText(getApplicationContext(), data,
                            Toast.LENGTH_SHORT).show();

                    break;

            }
        }
    };


    /**
     * Opens the sort popup under v; called from the ll_sort click, which also turns the label blue
     * and flips the arrow, and the dismiss listener below undoes both.
     */
    public void click1(View v) {
        View view = View.inflate(this, R.layout.item_coachsort, null);
        view.measure(0, 0);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();

        // Full-screen size; the transparent background together with outside touch lets a tap
        // outside close it.
        final BackgroundDarkPopupWindow popupWindow = new BackgroundDarkPopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // From API 24 the popup is placed at an absolute offset just under v instead of with
        // showAsDropDown; from API 25 its height is also trimmed to end at the screen bottom. For
        // example, with v's bottom at 300 px on a 1920 px screen, the height becomes 1620.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] mLocation = new int[2];
            v.getLocationInWindow(mLocation);
            int offsetY = mLocation[1] + v.getHeight();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
//                        获取屏幕的高度
              int  screenHeight = wm.getDefaultDisplay().getHeight();
                popupWindow.setHeight(screenHeight - offsetY);
            }
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, offsetY);
        } else {
            popupWindow.showAsDropDown(v);
        }

        popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
        LinearLayout ll_zong = (LinearLayout) view.findViewById(R.id.ll_zong);
        LinearLayout ll_huanzhu = (LinearLayout) view.findViewById(R.id.ll_guanzhu);
        LinearLayout ll_haoping = (LinearLayout) view.findViewById(R.id.ll_haoping);
        LinearLayout ll_hig = (LinearLayout) view.findViewById(R.id.ll_hig);
        LinearLayout ll_down = (LinearLayout) view.findViewById(R.id.ll_down);
        TextView t1 = (TextView) view.findViewById(R.id.tv_sort);
        TextView t2 = (TextView) view.findViewById(R.id.tv_sort2);
        TextView t3 = (TextView) view.findViewById(R.id.tv_sort3);
        t1.setText("综合排序");
        t2.setText("价格由低到高");
        t3.setText("价格由高到低");
        // The layout has five rows; only the first three are used here.
        ll_hig.setVisibility(View.GONE);
        ll_down.setVisibility(View.GONE);
        // Opening the popup already starts a refresh, empties info and resets page to 1, before
        // any choice is made.
        pullToRefreshLayout.autoRefresh();
        info.clear();
        page = 1;
        // Each choice asks for page 1 of its order for week, then writes its label into tv_chose.
        // Refresh and load-more compare against these exact strings, so labels here and in
        // onCreate must match.
        ll_zong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inits("1", "1", week + "");
                popupWindow.dismiss();
                tv_chose.setText("综合排序");


            }
        });
        ll_huanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inits("2", "1", week + "");
                popupWindow.dismiss();
                tv_chose.setText("价格由低到高");

            }
        });
        ll_haoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inits("3", "1", week + "");
                popupWindow.dismiss();
                tv_chose.setText("价格由高到低");
            }
        });
        // Restores the down arrow and gray label that the ll_sort click changed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.d("room", "onTouchEventxx");
                iv_coachsort.setImageDrawable(getResources().getDrawable(R.drawable.xiala));
                tv_chose.setTextColor(getResources().getColor(R.color.gray_tv));
            }
        });
    }

    /**
     * order is "1", "2" or "3", pagenow a decimal page number and weeks a weekday from 0 to 6.
     * Each call starts its own thread with no cancellation, so overlapping calls can answer in any
     * order, and whichever arrives last decides what is shown.
     */
    protected void inits(final String order, final String pagenow, final String weeks) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {

                    // With no stored longitude, fixed default coordinates are sent; otherwise the
                    // stored longitude and latitude are used.
                    if (TextUtils.isEmpty(PreferenceUtils.getInstance(getApplicationContext()).getlongitude())) {
                        lnt = "108.943918";
                        lat = "34.321494";

                    } else {
                        lnt = PreferenceUtils.getInstance(getApplicationContext()).getlongitude();
                        lat = PreferenceUtils.getInstance(getApplicationContext()).getlat();
                    }
                    Log.e("", "哦么风" + weeks);
                    // Page size is fixed at 20; the user id and login role come from
                    // PreferenceUtils.
                    String str = ContentApi.getAllPrivateCourse(PreferenceUtils.getInstance(AllPrivateCourseActivity.this).getUID(), order+"", pagenow+ "", "20", PreferenceUtils.getInstance(AllPrivateCourseActivity.this).getLoginRole(), lnt+"", lat+ "", weeks+"");
                    // Runs on the worker thread, before the result is handed to handler.
                    dismissDialog();
                    Log.e("", "排序" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        // Lets handler tell a first page, which replaces the list, from a later
                        // page, which is appended.
                        msg.arg1 = Integer.parseInt(pagenow);
                        handler.sendMessage(msg);
                    } else {
                        // An empty response becomes RESULT_ERROR carrying a fixed message.
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常,请稍后重试";
                        handler.sendMessage(msg);

                    }

                } catch (Exception e) {
                    // Any failure, including a network error or an unparsable pagenow, is only
                    // logged, and handler receives no message.
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
