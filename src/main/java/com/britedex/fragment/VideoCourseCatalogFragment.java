/*
 * Shows the catalog of a stored video course and picks the list's display mode from the purchase
 * status. onCreateView reads the course bean from shared preferences. When the bean has entries,
 * isbuy() asks the server on a background thread whether the user bought the course, and the
 * handler builds the adapter in mode 3 for "true" or mode 2 for "false". onStart repeats that
 * check. A runnable polling every second re-runs it once when a stored flag reads "1", then resets
 * the flag and stops. An empty entry list shows the empty view instead.
 */
package com.britedex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.VideoCourseAdapter;
import com.britedex.api.ContentApi;
import com.britedex.bean.VideoCourseBean;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoCourseCatalogFragment extends BaseFragment{
    //目录
    private ListView lv_videocourse;
    private VideoCourseAdapter va_adapter;
    private RelativeLayout rootViews;
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    PullToRefreshLayout activity_list;
    private List<VideoCourseBean> videoCourseBeen = new ArrayList<>();
    /**
     * Replaced by the bean stored under "videodata"/"videobean"; every check below reads its
     * YogaVideotime list.
     */
    VideoCourseBean videoCourseBean = new VideoCourseBean();
    NestedScrollView ns;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_videocoursefragment, container, false);
        ns =(NestedScrollView)v.findViewById(R.id.ns);
        rootViews = (RelativeLayout)v. findViewById(R.id.rootViews);
        lv_videocourse = (ListView)v. findViewById(R.id.lv_videocours);
        activity_list = (PullToRefreshLayout)v.findViewById(R.id.activity_list);
        activity_list.setVisibility(View.GONE);
        videoCourseBean = PreferenceUtils.getBeanFromSp(getActivity(),
                "videodata", "videobean");

        // Starts the flag poll; onDestroyView cancels it so the poll does not outlive the view.
        handlerpus.postDelayed(runnables, TIME);
        // On first display this check runs here and again in onStart.
        if (videoCourseBean.getYogaVideotime().size() != 0) {
            isbuy();
        } else {
            rootViews.setVisibility(View.VISIBLE);
            ns.setVisibility(View.GONE);
        }
        return v;
    }
    @Override
    public void bindData() {

    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the fragment is detached are dropped, since the toast and
            // the adapter need an activity.
            if (getActivity() == null) {
                return;
            }
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    if (!TextUtils.isEmpty(data)) {
                        // Only the exact replies "true" and "false" change the list; any other
                        // non-empty text leaves the views as they were.
                        if (data.equals("true")) {
                            if (videoCourseBean.getYogaVideotime().size() != 0) {
                                rootViews.setVisibility(View.GONE);
                                ns.setVisibility(View.VISIBLE);
                                // Mode 3 is used for a bought course and mode 2 for one not
                                // bought; the first constructor argument is null in both cases.
                                va_adapter = new VideoCourseAdapter(getActivity(), null,videoCourseBean.getYogaVideotime(),3);
                                lv_videocourse.setAdapter(va_adapter);
                                va_adapter.notifyDataSetChanged();
                            } else {
                                rootViews.setVisibility(View.VISIBLE);
                                ns.setVisibility(View.GONE);
                            }
                        } else if (data.equals("false")) {
                            if (videoCourseBean.getYogaVideotime().size() != 0) {
                                rootViews.setVisibility(View.GONE);
                                ns.setVisibility(View.VISIBLE);
                                va_adapter = new VideoCourseAdapter(getActivity(), null,videoCourseBean.getYogaVideotime(),2);
                                lv_videocourse.setAdapter(va_adapter);
                                va_adapter.notifyDataSetChanged();
                            } else {
                                rootViews.setVisibility(View.VISIBLE);
                                ns.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case RESULT_ERROR:
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    public void isbuy() {
        // The activity is taken on the calling thread and handed to the worker, which uses it only
        // for preference reads. The request uses the videoweekid of the first entry, so every
        // caller checks that the list is non-empty first.
        final Activity activity = getActivity();
        new Thread() {
            @Override
            public void run() {
                String str = ContentApi.getVideoCourseifBuy( videoCourseBean.getYogaVideotime().get(0).getVideoweekid(),
                        PreferenceUtils.getInstance(activity).getUID());
                Log.e("", "将偶的是" + str);
                if (!TextUtils.isEmpty(str)) {
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = str;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "网络异常，请稍后重试";
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }
    Handler handlerpus = new Handler();
    @Override
    public void onDestroyView() {
        handlerpus.removeCallbacks(runnables);
        super.onDestroyView();
    }
    private int TIME = 1 * 1000; // 这只是1秒,可以修改定时的频率以秒为单位
    @Override
    public void onStart() {
        super.onStart();
        if (videoCourseBean.getYogaVideotime().size() != 0) {
            isbuy();
        } else {
            rootViews.setVisibility(View.VISIBLE);
            ns.setVisibility(View.GONE);
        }
    }
    /**
     * Polls a stored flag; the value "1" triggers one purchase re-check.
     */
    Runnable runnables = new Runnable() {

        @Override
        public void run() {
            try {

                // Reposting before the check keeps the poll alive when the code below throws: the
                // exception is caught, and the next run is already queued.
                handlerpus.postDelayed(this, TIME);
                if (PreferenceUtils.getInstance(getActivity()).getvenuecourseisbuy().equals("1")) {

                    if (videoCourseBean.getYogaVideotime().size() != 0) {
                        //调用isbuy()
                        isbuy();

                    } else {
                            rootViews.setVisibility(View.VISIBLE);
                            ns.setVisibility(View.GONE);
                    }
                    // Removes the run just queued above, so polling stops once the flag has been
                    // seen. Resetting the flag to "0" keeps a later poll from re-running the check
                    // for the same signal.
                    handlerpus.removeCallbacks(runnables);
                    PreferenceUtils.getInstance(getActivity()).putvenuecourseisbuy("0");
                }
                System.out.println("do...");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }


        }
    };


}
