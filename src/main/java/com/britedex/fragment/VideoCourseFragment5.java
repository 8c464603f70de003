/*
 * Lists the video courses fetched with the fixed argument "5" in a pull-to-refresh list.
 * getVideoCourses loads a 1-based page on a new thread and posts the JSON reply to handler. On the
 * main thread, handler replaces the shared list for page 1, appends to it for later pages, and
 * shows either the list or an empty-state view. Pull-to-refresh restarts at page 1, and load-more
 * asks for the stored next page. A one-second poll reloads page 1 with the stored filter whenever
 * the stored video type is "5". Replies are applied in the order they arrive; nothing checks which
 * request they answer.
 */
package com.britedex.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.VideoCourseAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.VideoCourseBean;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCourseFragment5 extends Fragment {
    private ListView lv_videocourse;
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    /**
     * Page for the next load-more. The handler sets it only after applying a reply, so a failure
     * keeps the old value.
     */
    private int page;
    private VideoCourseAdapter va_adapter;
    private PullToRefreshLayout pullToRefreshLayout;
    private RelativeLayout rootViews;
    Handler handlerpus = new Handler();
    /**
     * Delay in milliseconds between poll runs.
     */
    private int TIME =  1000;
    /**
     * Filter text sent with each request. The poll clears the stored preference but not this
     * field, so the filter keeps applying to later loads.
     */
    String like = "";
    /**
     * The list that va_adapter displays. A page-1 reply swaps in a new list object, while later
     * pages grow the existing one.
     */
    List<VideoCourseBean> videoCourseBeen = new ArrayList<VideoCourseBean>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_videocoursefragment, container, false);
        lv_videocourse = (ListView) v.findViewById(R.id.lv_videocourse);
        rootViews = (RelativeLayout) v.findViewById(R.id.rootViews);
        // Starts the poll. It reposts itself every TIME ms until onDestroyView removes it.
        handlerpus.postDelayed(runnables, TIME);
        page = 1;
        getVideoCourses(1);
        pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.activity_list);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // After a 2000 ms delay, reloads page 1. The refresh indicator is closed right
                // after the request thread starts, not when the data arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getVideoCourses(1);
                        pullToRefreshLayout.finishRefresh();// 关闭
                    }
                }, 2000);

            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Requests the page set by the last applied reply. For example, after page
                        // 3 arrives, this asks for page 4.
                        getVideoCourses(page);
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending poll so it stops touching views and preferences after the view is
        // destroyed.
        handlerpus.removeCallbacks(runnables);
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply arriving after the fragment has detached is dropped, because the adapter and
            // Toast need an activity.
            if (getActivity() == null) {
                return;
            }
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    //如果加载出来，就隐藏掉
                    try {
                        JSONObject json = new JSONObject(data);
                        // If either key is missing, JSONException skips the update and page is not
                        // advanced.
                        String isoks = json.getString("ok").toString();
                        String maps = json.getString("map").toString();
                        if (isoks.equals("true")) {
                            List<VideoCourseBean> videoCourse = Api.parsevideocourse(maps);
                            if(msg.arg1==1){
                                videoCourseBeen.clear();
                                // The old list is emptied first, and the field then points at the
                                // freshly parsed list.
                                videoCourseBeen = videoCourse;
                            }else {
                                videoCourseBeen.addAll(videoCourse);
                            }

                            // Example: a reply to page 2 leaves page at 3.
                            page = msg.arg1 + 1;
                            if (videoCourseBeen.size() != 0) {
                                // A page-1 reply needs a new adapter because the adapter holds the
                                // previous list object. For appended pages, notifyDataSetChanged
                                // is enough.
                                if (msg.arg1 == 1 || va_adapter == null) {
                                    va_adapter = new VideoCourseAdapter(getActivity(), videoCourseBeen, null,1);
                                    lv_videocourse.setAdapter(va_adapter);
                                }
                                va_adapter.notifyDataSetChanged();
                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                rootViews.setVisibility(View.GONE);
                            } else {
                                //如果没有视频课程，就显示提示View
                                pullToRefreshLayout.setVisibility(View.GONE);
                                // With the list gone, pull-to-refresh is unreachable until
                                // something else reloads page 1 with results.
                                rootViews.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:
                    // Shows the text carried in obj.
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    Runnable runnables = new Runnable() {

        @Override
        public void run() {
            try {
                // Reposting comes first, so the poll continues even if the preference lookup below
                // throws and is caught.
                handlerpus.postDelayed(this, TIME);
                // Only the value "5" triggers this fragment. Both preferences are cleared
                // afterwards, so each stored setting causes a single reload.
                if(PreferenceUtils.getInstance(getActivity()).getvideotype().equals("5")){
                    like = PreferenceUtils.getInstance(getActivity()).getvideolike().toString();
                    page = 1;
                    getVideoCourses(1);
                    // Binds the list as it is now. The page-1 reply binds a fresh adapter again
                    // once parsed.
                    va_adapter = new VideoCourseAdapter(getActivity(), videoCourseBeen, null,1);
                    lv_videocourse.setAdapter(va_adapter);
                    va_adapter.notifyDataSetChanged();
                    PreferenceUtils.getInstance(getActivity()).putvideolike("");
                    PreferenceUtils.getInstance(getActivity()).putvideotype("");
                }
                System.out.println("do...");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    public void getVideoCourses(final int pages) {
        new Thread() {
            public void run() {
                try {
                    // like is read when this thread runs, so a filter the poll has just stored is
                    // included.
                    String str = ContentApi.getvieocourselist("1", "5", pages + "", "20" ,like);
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
                    // An exception is only printed. No message reaches handler, so the list and
                    // page remain as they were.
                    e.printStackTrace();
                }
            }
        }.start();
    }
    private Dialog loadingDialog = null;

    public void showDialog() {
        // Any previous dialog is cancelled before a new one replaces the reference.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(
                R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView view = (TextView) v.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils
                .loadAnimation(getActivity(), R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(true); // 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(true);
        // Uses the inner dialog_view layout as content, filling the dialog.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        loadingDialog.show();

    }


    public void dismissDialog() {
        // Does nothing when no dialog has been created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
