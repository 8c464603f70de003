/*
 * Shows a paged list of entries parsed by Api.parseuserapply. Each fetch runs on its own worker
 * thread and posts the raw response to handler for rendering. inits(page) sends the user id and
 * login role from PreferenceUtils to ContentApi.getUserApply. handler parses the response's "list"
 * field, replaces or appends to applydata, and advances page. Pulling down reloads page 1 and
 * pulling up loads the page counter's value, each after a 2-second delay. onResume and a
 * once-per-second poll of a preference flag also start refreshes, and the inflated view is cached
 * in rootView and reused when the view is recreated.
 */
package com.britedex.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.AgreePricateCourse_Adapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.CheckAppointmentBean;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.utils.FastBlur;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;

import org.json.JSONObject;

public class AgreedFragment extends BaseFragment {

    private ListView lv_agreeCourse;
    private RelativeLayout rootViews, nodata;
    private Button bt_click;
    private PullToRefreshLayout pullToRefreshLayout;
    private View rootView;
    /**
     * Next page to request. A page-1 result resets it to 1, and every successful parse then adds
     * one, so after page 1 loads it is 2.
     */
    private int page;
    AgreePricateCourse_Adapter ven_adapter;
    /**
     * Holds only the most recently parsed page, and is reassigned on every successful response.
     */
    List<UserApplyPricateCourseBean> applydatas = new ArrayList<UserApplyPricateCourseBean>();
    /**
     * Accumulated rows shown by the adapter. After a page-1 result it refers to the same list
     * object as applydatas.
     */
    private List<UserApplyPricateCourseBean> applydata = new ArrayList<UserApplyPricateCourseBean>();
    List<CheckAppointmentBean> apply_updata = new ArrayList<CheckAppointmentBean>();
    /**
     * Values for Message.what that inits sends to handler.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    /**
     * Drives the polling runnable. TIME is its interval in milliseconds.
     */
    Handler handlerpush = new Handler();
    private int TIME = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once. Later calls return the same view, which onDestroyView detaches from
        // its old parent so it can be added to the new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.agree_fragment, container, false);
            FinalActivity.initInjectedView(this, rootView);
            setImmerseLayout();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, and the first page is requested as
        // soon as they are bound.
        lv_agreeCourse = (ListView) rootView.findViewById(R.id.lv_agreeCourse);
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.activity_list);
        rootViews = (RelativeLayout) rootView.findViewById(R.id.rootView);
        nodata = (RelativeLayout) rootView.findViewById(R.id.rootViews);
        bt_click = (Button) rootView.findViewById(R.id.bt_click);
        page = 1;

        inits(1);

        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // After 2000 ms it starts a page-1 fetch and ends the refresh indicator at once.
                // The fetch thread is still running then, so the new rows arrive afterwards
                // through handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inits(1);

                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Requests the current page counter, which handler has already advanced
                        // past the last loaded page. For example, after pages 1 and 2 have loaded
                        // it asks for 3.
                        inits(page);

                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

        // Starts the flag poll, which reschedules itself every TIME ms until onDestroyView removes
        // it.
        handlerpush.postDelayed(runnable, TIME);
    }

    @Override
    public void bindData() {
    }

    @Override
    public void setImmerseLayout() {
        // On API 19 and above, the status bar is made translucent and tinted with the titleBar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.titleBar);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the self-rescheduling poll. Without this it keeps running after the view is gone.
        handlerpush.removeCallbacks(runnable);
        ((ViewGroup) rootView.getParent()).removeView(rootView);

    }

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment. Worker threads in inits post their results here instead of touching views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // obj is a String in both branches: the response body for RESULT_OK and a fixed
            // message for RESULT_ERROR.
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    if (data != null) {
                        try {
                            JSONObject json = new JSONObject(data);
                            String lists = json.getString("list");
                            applydatas = Api.parseuserapply(lists);
                            // arg1 carries the requested page. Page 1 replaces the list and resets
                            // the counter, and any other page appends. For example, 50 rows then
                            // 30 rows gives 50 rows with page 2, then 80 rows with page 3.
                            if (msg.arg1 == 1) {
                                applydata.clear();
                                applydata = applydatas;
                                page = 1;
                            } else {
                                applydata.addAll(applydatas);
                            }

                            page = page + 1;
                            if (applydata.size() != 0) {
                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                                // A new adapter is built on every response. The selection moves to
                                // the first row of the newest page: 80 − 30 = 50 after a second
                                // page, and 0 after a page-1 result because both lists are the
                                // same object.
                                ven_adapter = new AgreePricateCourse_Adapter(getActivity(), applydata);
                                lv_agreeCourse.setAdapter(ven_adapter);
                                lv_agreeCourse.setSelection(applydata.size() - applydatas.size());
                                ven_adapter.notifyDataSetChanged();
                            }else{
                                // The empty panel appears only when the accumulated list is empty.
                                // An empty later page leaves earlier rows on screen.
                                pullToRefreshLayout.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case RESULT_ERROR:
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();

                    break;

            }
        }
    };

    /**
     * Starts a new thread for each call, so overlapping refresh, load-more and poll requests can
     * run at once and reach handler in any order.
     */
    protected void inits(final int pages) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    // The page number is sent as a string, alongside the fixed arguments "50" and
                    // "2" and the stored uid and login role.
                    String str = ContentApi.getUserApply("50", pages + "", PreferenceUtils.getInstance(getActivity()).getUID(), "2", PreferenceUtils.getInstance(getActivity()).getLoginRole());
                    Log.e("", "教练呀" + str);
                    // An empty or null body becomes RESULT_ERROR. A thrown exception is only
                    // printed and sends no message, so the list stays as it was.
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

    @Override
    public void onStart() {
        super.onStart();
        Log.e("", "事那1");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the layout's refresh each time the fragment resumes, including the first time
        // after onActivityCreated.
        pullToRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reschedules itself before doing any work, so an exception in the check below does not end
     * the polling.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                Log.e("", "教练推送");
                handlerpush.postDelayed(this, TIME);

                // When the stored flag equals "2", it triggers one refresh and then clears the
                // flag to an empty string, so each setting causes only one reload.
                if (PreferenceUtils.getInstance(getActivity()).getisrefresh().equals("2")) {
                    Log.e("", "教练推送刷新"+PreferenceUtils.getInstance(getActivity()).getisrefresh());
                    pullToRefreshLayout.autoRefresh();
                    PreferenceUtils.getInstance(getActivity()).putisrefresh("");
                }
                System.out.println("do...");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    /**
     * Draws the background bitmap into a bitmap one eighth the view's size and blurs it with
     * radius 2, which costs far less than blurring at full size. For example, a 1080×1920 view
     * gives a 135×240 bitmap. The translate by −left/8 and −top/8, followed by scaling to 1/8,
     * lines the drawing up with the view's position. The filter flag smooths the downscale, and
     * the elapsed milliseconds are printed.
     */
    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();
        float scaleFactor = 8;
        float radius = 2;
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);


        FastBlur.doBlur(overlay, (int) radius, true);
        System.out.println(System.currentTimeMillis() - startMs + "ms");
    }
}
