/*
 * Lists the current user's course applications in a pull-to-refresh ListView and shows an
 * empty-state layout when there are none. inits fetches one page on a background thread and posts
 * the response to handler, with its page number in arg1. handler parses it, replaces the list for
 * page 1 or appends later pages, and advances page. Pull-down reloads page 1 and pull-up loads
 * page, each after a 2000 ms delay. The inflated root view is kept across view recreations and
 * detached from its parent in onDestroyView.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.UserApplyPrivateCourseAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.utils.FastBlur;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;

import org.json.JSONObject;

public class CoverApplyFragment extends BaseFragment {

    private View rootView;
    /**
     * Codes in Message.what posted by inits to handler.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private ListView lv_agreeCourse;
    private RelativeLayout re_nodata;
    /**
     * Next page to request; set to 1 before the first load, then to the received page plus one by
     * handler.
     */
    private int page;
    private PullToRefreshLayout pullToRefreshLayout;
    private RelativeLayout nodata;

    UserApplyPrivateCourseAdapter ven_adapter;
    /**
     * applydata holds the last page parsed; applydatas is the list the adapter shows.
     */
    private List<UserApplyPricateCourseBean> applydata=new ArrayList<>();
    List<UserApplyPricateCourseBean> applydatas=new ArrayList<UserApplyPricateCourseBean>();
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    if (data != null) {
                        try {
                            // The response must be a JSON object whose list field holds the
                            // entries; a parsing failure is swallowed by the empty catch, so the
                            // list and page stay as they were.
                            JSONObject json = new JSONObject(data);
                            String infolist = json.getString("list");
                            applydata = Api.parseuserapply(infolist);
                            if (msg.arg1 == 1) {
                                // After clear, applydatas points at the freshly parsed list
                                // itself, so it and applydata are one object until the next
                                // response reassigns applydata.
                                applydatas.clear();
                                applydatas= applydata;
                            } else {
                                applydatas.addAll(applydata);
                            }
                            // Set to the page after the one just received, so page 1 reloads restart at 2.
                            page = msg.arg1 + 1;
                            if (applydatas.size() != 0) {
                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                                // A new adapter is set on every response, which resets the scroll
                                // position, so setSelection moves to the first new row. For
                                // example, 20 rows shown plus 20 received gives 40 rows and
                                // selection 20; a page-1 load gives size minus size, row 0.
                                ven_adapter = new UserApplyPrivateCourseAdapter(getActivity(), applydatas);
                                lv_agreeCourse.setAdapter(ven_adapter);
                                lv_agreeCourse.setSelection(applydatas.size() - applydata.size());
                                ven_adapter.notifyDataSetChanged();
                            } else {
                                // The empty-state layout appears only when the combined list has
                                // no rows at all.
                                pullToRefreshLayout.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once per fragment instance; a later onCreateView returns the same
        // view, which onDestroyView has detached from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.agree_fragment, container, false);
            // Runs the afinal library's view injection on this fragment against rootView.
            FinalActivity.initInjectedView(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lv_agreeCourse = (ListView) rootView.findViewById(R.id.lv_agreeCourse);
        re_nodata = (RelativeLayout) rootView.findViewById(R.id.rootView);
        pullToRefreshLayout=(PullToRefreshLayout)rootView.findViewById(R.id.activity_list);
        nodata=(RelativeLayout)rootView.findViewById(R.id.rootViews);
        // Paging starts from 1, and the first page is requested straight away.
        page=1;
        inits(1);
        //监听
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Each pull waits 2000 ms before starting the request, and finishRefresh is called
                // right after inits starts the thread, not when the data arrives.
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
                        // Requests page, the value handler set from the last response; a second
                        // pull before that response arrives asks for the same page again.
                        inits(page);
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

    }

    @Override
    public void bindData() {

    }

    @Override
    public void setImmerseLayout() {
        // The translucent status bar needs API 19 (KITKAT) or later; on older versions this method
        // does nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.titleBar);//通知栏所需颜色
        }
    }

    @Override
    public void onDestroyView() {
        // rootView outlives the view hierarchy, so it must leave its parent here; otherwise adding
        // it again from the next onCreateView would fail because the view already has a parent.
        super.onDestroyView();
        ((ViewGroup)rootView.getParent()).removeView(rootView);
    }

    /**
     * 图片模糊
     */
    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();
        // The overlay is 1/8 of the view's measured size; for example, a 400x240 view gives a
        // 50x30 bitmap, so the blur runs on far fewer pixels with a small radius.
        float scaleFactor = 8;
        float radius = 2;
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth()/scaleFactor), (int) (view.getMeasuredHeight()/scaleFactor), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(overlay);
        // Translating and then scaling maps a point p of bkg to (p - view origin)/8, so the part
        // of bkg under the view lands at the overlay's origin; FILTER_BITMAP_FLAG smooths the
        // down-scaling.
        canvas.translate(-view.getLeft()/scaleFactor, -view.getTop()/scaleFactor);
        canvas.scale(1/scaleFactor, 1/scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);
        FastBlur.doBlur(overlay, (int)radius, true);
        System.out.println(System.currentTimeMillis() - startMs + "ms");
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.e("","事哈1");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a refresh on every resume, in addition to the page-1 load begun in
        // onActivityCreated.
        pullToRefreshLayout.autoRefresh();
    }

    protected void inits(final int pagenow) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    // The request runs on this worker thread with the fixed arguments "20" and
                    // "1", the page as a string, and the stored user id and login role.
                    String orders = ContentApi.getUserApply("20", "" + pagenow, PreferenceUtils.getInstance(getActivity()).getUID(),"1", PreferenceUtils.getInstance(getActivity()).getLoginRole());
                    Log.e("","教练预约呀"+orders);
                    // An empty response becomes RESULT_ERROR; a thrown exception is only printed,
                    // so no message reaches handler and the list stays unchanged.
                    if (!TextUtils.isEmpty(orders)) {
                        Message res = new Message();
                        res.what = RESULT_OK;
                        res.obj = orders;
                        res.arg1 = pagenow;
                        handler.sendMessage(res);
                    } else {
                        Message res = new Message();
                        res.what = RESULT_ERROR;
                        res.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(res);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }


}
