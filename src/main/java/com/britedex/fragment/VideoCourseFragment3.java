/*
 * Shows the third paged video course list with pull-to-refresh and load-more. getVideoCourses runs
 * the network request on a new thread and sends the raw reply to handler, which runs on the
 * fragment's looper and updates the shared list, page and visibility. Page 1 replies replace the
 * list and rebuild the adapter, while later pages append and only notify. The runnables loop,
 * started in onCreateView and removed in onDestroyView, checks preferences every TIME
 * milliseconds; when the stored video type is "3", it applies the stored like filter, reloads page
 * 1 and clears both values.
 */
package com.britedex.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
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

public class VideoCourseFragment3 extends Fragment {

    private ListView lv_videocourse;
    private PullToRefreshLayout pullToRefreshLayout;

    private final static int RESULT_OK = 1;
    private final static int RESULT_ERROR = 2;

    private VideoCourseAdapter va_adapter;
    /**
     * Next page for load-more. It starts at 1, refresh resets it to 1, and handler sets it to
     * requested page + 1 after each successful reply; for example, a page 2 reply gives 3.
     */
    private int page;
    private RelativeLayout rootViews;



    /**
     * No looper argument is given, so the polling runnable runs on the looper of the thread
     * constructing the fragment.
     */
    Handler handlerpus = new Handler();
    /**
     * Delay in milliseconds, used both for the first poll and for each reschedule.
     */
    private int TIME = 1000;
    /**
     * Filter appended to every request. The polling runnable sets it from preferences, and worker
     * threads read it when they build their request.
     */
    String like = "";
    /**
     * List wrapped by the adapter. A page 1 reply reassigns it to the parsed list, and other pages
     * add to it in place.
     */
    List<VideoCourseBean> videoCourseBeen = new ArrayList<VideoCourseBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_videocoursefragment, container, false);

        lv_videocourse = (ListView) v.findViewById(R.id.lv_videocourse);
        rootViews = (RelativeLayout) v.findViewById(R.id.rootViews);
        // Begins polling one TIME interval after the view exists; onDestroyView cancels it.
        handlerpus.postDelayed(runnables, TIME);
        page = 1;

        // Loads page 1 right away; handler treats arg1 of 1 as a full replace.
        getVideoCourses(1);

        pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.activity_list);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

                new Handler().postDelayed(new Runnable() {
                    //不能在这里实现网络请求的耗时操作　

                    @Override
                    public void run() {

                        page = 1;
                        // Refresh always starts again from page 1, so its reply replaces the list
                        // instead of appending.
                        getVideoCourses(1);

                        // Finishes the pull animation as soon as the fetch thread starts; the data
                        // arrives later through handler.
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Requests the page handler last stored. Before any successful reply, this
                        // is still 1.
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
        // The polling callback is removed before the superclass runs, so no further checks touch
        // this fragment's views.
        handlerpus.removeCallbacks(runnables);
        super.onDestroyView();
    }


    /**
     * Worker threads post replies here, so list and visibility changes happen on this handler's
     * thread. It handles RESULT_OK and RESULT_ERROR.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies reaching a fragment that is no longer in an activity are dropped, because
            // the adapter and toast both need getActivity().
            if (getActivity() == null) {
                return;
            }
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        String isoks = json.getString("ok");

                        String maps = json.getString("map");
                        // Only an "ok" of "true" updates the list; any other value leaves
                        // everything as it was.
                        if (isoks.equals("true")) {


                            List<VideoCourseBean>  videoCourse = Api.parsevideocourse(maps);




                            // arg1 holds the page the worker thread asked for, so 1 means replace
                            // and any other page means append.
                            if (msg.arg1 == 1) {
                                videoCourseBeen.clear();
                                // The list is emptied before being replaced, so an adapter still
                                // wrapping it no longer holds old rows.
                                videoCourseBeen = videoCourse;
                            }else {


                                videoCourseBeen.addAll(videoCourse);
                            }

                            // Next page comes from the reply itself; a page 5 reply leaves page at
                            // 6 whatever it held before.
                            page = msg.arg1 + 1;


                            if (videoCourseBeen.size() == 0) {

                                // An empty combined list hides the refresh layout and shows
                                // rootViews as the empty state.
                                pullToRefreshLayout.setVisibility(View.GONE);

                                rootViews.setVisibility(View.VISIBLE);
                            }else{



                                // After a page 1 reply the field points to a new list object, so a
                                // fresh adapter wraps it; appends reuse the current adapter and
                                // only notify.
                                if (msg.arg1 == 1 || va_adapter == null) {
                                    va_adapter = new VideoCourseAdapter(getActivity(),videoCourseBeen,null,1);
                                    lv_videocourse.setAdapter(va_adapter);
                                }
                                va_adapter.notifyDataSetChanged();
                                pullToRefreshLayout.setVisibility(View.VISIBLE);

                                rootViews.setVisibility(View.GONE);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case RESULT_ERROR:

                    Toast.makeText(getActivity(),data,Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    Runnable  runnables =  new  Runnable() {




        @Override
        public  void  run() {


            try {
                // Rescheduled before any work, so an exception below does not stop the
                // once-per-TIME polling.
                handlerpus.postDelayed( this,TIME);

                // "3" selects this fragment. Both preferences are cleared afterwards, so each
                // stored value triggers a single reload.
                if (PreferenceUtils.getInstance(getActivity()).getvideotype().equals("3")) {

                    like = PreferenceUtils.getInstance(getActivity()).getvideolike().toString();

                    page = 1;


                    getVideoCourses(1);


                    ///then update the ui
                    va_adapter = new VideoCourseAdapter(getActivity(),videoCourseBeen,null,1);
                    // This adapter wraps the list as it is before the page 1 reply; handler builds
                    // another adapter when that reply arrives.
                    lv_videocourse.setAdapter(va_adapter);
                    va_adapter.notifyDataSetChanged();

                    PreferenceUtils.getInstance(getActivity()).putvideolike("");
                    PreferenceUtils.getInstance(getActivity()).putvideotype("");
                }

                System.out.println("do...");

            } catch  (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }

        }
    };





    /**
     * 获取视频课程列表
     *
     */

    public void getVideoCourses(final int pages
    ) {
        //加载网络数据
        new Thread() {
            @Override
            public void run() {
                try {
                    // "3" in the second position matches the video type polled for above. The page
                    // is sent as text with a fixed "20" and the current like filter.
                    String str = ContentApi.getvieocourselist("1","3",pages+"","20",like);
                    // Logs the raw response before the empty check, so null and empty replies are
                    // logged too.
                    Log.e("","是的李华"+str);
                    // Null and empty responses are both treated as errors; handler shows the fixed
                    // text of the RESULT_ERROR message as a toast.
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        // The requested page travels to handler in arg1, where it decides replace
                        // or append and the next page.
                        msg.arg1 = pages;

                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    // Failures are only printed and nothing is posted, so the list and page keep
                    // their previous state.
                    e.printStackTrace();
                }
            }
        }.start();
    }



    private Dialog loadingDialog = null;

    /**
     * 显示ＮＵＬＬ正在加载的框
     */
    public void showDialog() {

        if (loadingDialog != null) {
            // Cancels an earlier dialog so that calling showDialog twice leaves one dialog on
            // screen.
            loadingDialog.cancel();
        }
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        // loading_dialog.xml中的ImageView
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView view = (TextView) v.findViewById(R.id.tipTextView);

        // 加载动画xml文件
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        // Builds the dialog with the loading_dialog style. It closes on back or on an outside
        // touch, and its inner LinearLayout fills the whole window.
        loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        loadingDialog.show();

    }

    /**
     * 销毁ＮＵＬＬ正在加载的框
     */
    public void dismissDialog() {
        // Does nothing if no dialog was shown or it is already dismissed.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();

            }
        }
    }





}
