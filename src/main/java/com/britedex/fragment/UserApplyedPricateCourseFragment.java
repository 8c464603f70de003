/*
 * Shows the current user's course applications as a paged list with pull-to-refresh and load-more.
 * The fragment keeps one inflated rootView for its lifetime, and binds views and starts the first
 * request in onActivityCreated. inits fetches a page on a new thread and posts it to handler with
 * the page number in arg1. handler reads the response's "list" field, parses it with
 * Api.parseuserapply, replaces or extends applydata, moves page forward, and shows either the list
 * or the no-data layout.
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
import java.util.Timer;

import net.tsz.afinal.FinalActivity;

import org.json.JSONObject;

public class UserApplyedPricateCourseFragment extends BaseFragment {
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private View rootView;
    private ListView lv_agreeCourse;
    UserApplyPrivateCourseAdapter ven_adapter;
    private Timer timer;
    private RelativeLayout nodata;
    /**
     * Rows shown by the adapter. Page 1 replaces this list with the parsed page, and later pages
     * append to it.
     */
    private List<UserApplyPricateCourseBean> applydata = new ArrayList<UserApplyPricateCourseBean>();
    Handler handlerpush = new Handler();
    private int TIME = 1000;
    private PullToRefreshLayout pullToRefreshLayout;
    List<UserApplyPricateCourseBean> applydatas = new ArrayList<UserApplyPricateCourseBean>();
    private int page;
    private RelativeLayout rootViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated only on the first call and reused on later onCreateView calls, so
        // its child views survive view re-creation.
        if (rootView == null) {

            // 避免多次从xml中加载布局文件
            rootView = inflater.inflate(R.layout.agree_fragment, container,
                    false);

            FinalActivity.initInjectedView(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up again on each activity creation, and page is reset to 1 before the
        // first request, so a new activity always starts from the first page. The no-data layout
        // is the one with id rootViews.
        lv_agreeCourse = (ListView) rootView.findViewById(R.id.lv_agreeCourse);
        rootViews= (RelativeLayout) rootView.findViewById(R.id.rootView);
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.activity_list);
        nodata= (RelativeLayout) rootView.findViewById(R.id.rootViews);
        page = 1;
        inits(1);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inits(1);
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
        // Only on API 19 (KitKat) and later is the status bar made translucent and tinted with the
        // titleBar color; earlier versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.titleBar);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // data is the response text on success, or the message to show on failure, which
            // RESULT_ERROR displays as a toast.
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    if (data != null) {
                        try {
                            // The response must be a JSON object with a string "list" field. Any
                            // parse error falls into the catch below.
                            JSONObject json = new JSONObject(data);
                            String lists = json.getString("list");
                            applydatas = Api.parseuserapply(lists);

                            // For page 1, the old rows are cleared and applydata is pointed at the
                            // newly parsed list. applydata and applydatas then stay the same
                            // object until the next page arrives.
                            if (msg.arg1 == 1) {
                                applydata.clear();
                                applydata = applydatas;
                            } else {
                                applydata.addAll(applydatas);
                            }


                            page = msg.arg1 + 1;
                            if (applydata.size() != 0) {
                                ven_adapter = new UserApplyPrivateCourseAdapter(getActivity(), applydata);
                                lv_agreeCourse.setAdapter(ven_adapter);
                                // Positions the list at the first row of the new page. With 50
                                // rows held and 50 new ones, 100 minus 50 gives row 50. On page 1
                                // both sizes match, so this gives row 0.
                                lv_agreeCourse.setSelection(applydata.size() - applydatas.size());
                                ven_adapter.notifyDataSetChanged();
                            } else {
                                // With no rows at all, the pull-to-refresh list is hidden and the
                                // no-data layout is shown.
                                pullToRefreshLayout.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            // a malformed response shows the server error message
                            Toast.makeText(getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because rootView is reused, it is detached from its old container here. The next
        // onCreateView returns this same view, and adding a view that still has a parent throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        parent.removeView(rootView);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * 高斯模糊
     *
     * @param bkg
     * @param view
     */
    @SuppressWarnings("unused")
    private void blur(Bitmap bkg, View view) {
        // Draws bkg into a bitmap one eighth the view's measured size, shifted by the view's
        // position, and then blurs it with FastBlur at radius 2. For example, a 400x200 view gives
        // a 50x25 bitmap.
        long startMs = System.currentTimeMillis();
        float radius = 2;
        float scaleFactor = 8;

        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        FastBlur.doBlur(overlay, (int) radius, true);

    }

    protected void inits(final int pagenow) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Asks for 50 entries of the given page, passing the saved UID, a fixed "2"
                    // and the saved login role. arg1 carries the page back to the handler.
                    String str = ContentApi.getUserApply("50", pagenow + "", PreferenceUtils.getInstance(getActivity()).getUID(), "2", PreferenceUtils.getInstance(getActivity()).getLoginRole());
                    Log.e("", "同意呀" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1 = pagenow;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // On an exception the error is only printed. No message is posted, so the list
                    // keeps its previous contents.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

}
