/*
 * Shows a paged list of course applications for the logged-in user, fetched on a background thread
 * and rendered through a Handler. Pull-down reloads page 1 and pull-up loads the stored `page`,
 * each after a 2-second delay. The worker thread posts either the raw response, tagged with the
 * requested page number, or an error text. The handler parses the "list" field, replaces or
 * appends to applydata, advances page and rebuilds the adapter. rootView is cached across view
 * recreation, so onDestroyView detaches it from its parent before it is reused.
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

public class CoachApplyUserCourseFragment extends BaseFragment {
    private View rootView;
    /**
     * Local codes used only as Message.what values between the worker thread and handler, checked
     * in the handler's switch.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private ListView lv_agreeCourse;//列表
    private RelativeLayout re_nodata;
    /**
     * Next page number for load-more, set by the handler to the loaded page plus one; it stays 0
     * until the first successful response.
     */
    private int page;
    private RelativeLayout nodata;
    private PullToRefreshLayout pullToRefreshLayout;
    UserApplyPrivateCourseAdapter ven_adapter;


    /**
     * Rows currently shown; replaced when page 1 arrives and appended to for later pages.
     */
    private List<UserApplyPricateCourseBean> applydata = new ArrayList<UserApplyPricateCourseBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (rootView == null) {
            // Inflated and injected only once; later calls return the same cached view.
            rootView = inflater.inflate(R.layout.agree_fragment, container, false);
            FinalActivity.initInjectedView(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lv_agreeCourse = (ListView) rootView.findViewById(R.id.lv_agreeCourse);
        re_nodata = (RelativeLayout) rootView.findViewById(R.id.rootView);
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.activity_list);
        nodata = (RelativeLayout) rootView.findViewById(R.id.rootViews);
        pullToRefreshLayout.autoRefresh();
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // 下拉刷新操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inits("1");
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                // 加载更多操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Requests the page stored by the last successful load; for example, after
                        // page 2 was loaded, page is 3.
                        inits(page + "");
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
        // The translucent status bar and its tint colour are applied only on KitKat (API 19) and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.titleBar);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);

    }

    /**
     * Draws bkg into a bitmap 1/8 of the view's measured size, blurs it with radius 2, and prints
     * the elapsed milliseconds; for example, a 800x400 view gives a 100x50 overlay.
     */
    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();

        float scaleFactor = 8;
        float radius = 2;

        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Translating and then scaling maps a source x to (x - left) / 8, so with left = 80 the
        // bitmap pixel at x = 80 lands on overlay column 0.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        FastBlur.doBlur(overlay, (int) radius, true);

        System.out.println(System.currentTimeMillis() - startMs + "ms");
    }

    /**
     * Fetches 20 rows for pagenow with the stored uid and login role. pagenow must parse as an
     * int; otherwise the exception is only printed and no message reaches the handler.
     */
    protected void inits(final String pagenow) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    String result = ContentApi.getUserApply("20", pagenow, PreferenceUtils.getInstance(getActivity()).getUID(), "1", PreferenceUtils.getInstance(getActivity()).getLoginRole());
                    Log.e("", "意见呀" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = result;
                        // Carries the page number so the handler can tell a refresh (1) from a
                        // load-more and compute the next page.
                        msg.arg1 = Integer.parseInt(pagenow);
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
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    if (data != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String lists = jsonObject.getString("list");
                            List<UserApplyPricateCourseBean> applydatas = Api.parseuserapply(lists);
                            // Page 1 means a refresh, so the freshly parsed list becomes the
                            // backing list instead of being merged.
                            if (msg.arg1 == 1) {
                                applydata.clear();
                                applydata = applydatas;
                            } else {
                                applydata.addAll(applydatas);
                            }
                            // For example, if arg1 is 3, the next load-more requests page 4.
                            page = msg.arg1 + 1;
                            if (applydata.size() != 0) {
                                // A new adapter is built over applydata on every response, so the
                                // view always reflects the current list object.
                                ven_adapter = new UserApplyPrivateCourseAdapter(getActivity(), applydata);
                                lv_agreeCourse.setAdapter(ven_adapter);
                                ven_adapter.notifyDataSetInvalidated();
                            } else {
                                // An empty result hides the pull layout and shows the empty-state
                                // view.
                                pullToRefreshLayout.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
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
}
