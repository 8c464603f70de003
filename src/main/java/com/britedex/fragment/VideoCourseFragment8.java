/*
 * Lists video courses requested with type "8" in pages of 20, loading each page on a worker thread
 * and updating views only from `handler`. A page-1 reply replaces `videoCourseBeen` and rebinds
 * the adapter; later pages are appended to it, and `page` moves to one past the page handled.
 * Every second, `runnables` checks preferences for video type "8". On a match it loads the stored
 * filter into `like`, requests page 1 and clears both preferences so the reload happens once.
 * Pull-to-refresh and load-more each wait two seconds before requesting page 1 or `page`.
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

public class VideoCourseFragment8 extends Fragment {
    private ListView lv_videocourse;
    /**
     * Values of `msg.what`. The requested page travels separately in `arg1`.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private RelativeLayout rootViews;
    /**
     * Holds one past the last page whose reply was handled, and is read by `loadMore`.
     */
    private int page ;
    private PullToRefreshLayout pullToRefreshLayout;
    Handler handlerpus = new Handler();
    private VideoCourseAdapter va_adapter;
    List<VideoCourseBean> videoCourseBeen = new ArrayList<>();
    /**
     * Delay in milliseconds between polls of the stored video type.
     */
    private int TIME = 1000;
    /**
     * Filter text sent with each request, replaced when a matching type is found in preferences.
     */
    String like = "";

    /**
     * Receives the responses posted by getVideoCourses threads, so views are only touched here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has lost its activity, the reply is dropped instead of updating
            // views or showing a toast.
            if (getActivity() == null) {
                return;
            }
            // Every message sent by `getVideoCourses` sets `obj`: either the reply body or the
            // error text.
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        String isoks = json.getString("ok");
                        String maps = json.getString("map");
                        if (isoks.equals("true")) {
                            List<VideoCourseBean> videoCourse = Api.parsevideocourse(maps);
                            // Page 1 clears the old list and switches to the parsed one; any other
                            // page is added to the end of the current list.
                            if (msg.arg1 == 1) {
                                videoCourseBeen.clear();
                                videoCourseBeen = videoCourse;
                                page = 1;
                            } else {
                                videoCourseBeen.addAll(videoCourse);
                            }
                            // Overrides the value set just above. For example, a page-2 reply
                            // leaves `page` at 3, ready for the next load-more.
                            page = msg.arg1 + 1;
                            if (videoCourseBeen.size() != 0) {
                                // A page-1 reply needs a fresh adapter because the list reference
                                // changed. Appended pages only need `notifyDataSetChanged`.
                                if (va_adapter == null || msg.arg1 == 1) {
                                    va_adapter = new VideoCourseAdapter(getActivity(), videoCourseBeen,null, 1);
                                    lv_videocourse.setAdapter(va_adapter);
                                }
                                va_adapter.notifyDataSetChanged();
                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                rootViews.setVisibility(View.GONE);
                            } else {
                                // An empty result hides the pull layout and shows `rootViews` as
                                // the empty state.
                                pullToRefreshLayout.setVisibility(View.GONE);
                                rootViews.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:
                    // Shows the fixed error text built in `getVideoCourses`.
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    Runnable runnables = new Runnable() {
        @Override
        public void run() {
            try {
                // Scheduling the next run before the body means an exception, which is caught
                // below, does not end the polling.
                handlerpus.postDelayed(this, TIME);
                // Type "8" belongs to this fragment. Matching it resets paging and starts a page-1
                // request with the new filter.
                if(PreferenceUtils.getInstance(getActivity()).getvideotype().equals("8")){
                    like=PreferenceUtils.getInstance(getActivity()).getvideolike().toString();
                    page=1;
                    getVideoCourses(1);
                    // Binds the current list at once; the adapter is replaced again when the
                    // page-1 reply is handled.
                    va_adapter = new VideoCourseAdapter(getActivity(), videoCourseBeen,null, 1);
                    lv_videocourse.setAdapter(va_adapter);
                    va_adapter.notifyDataSetChanged();

                    // Emptying both preferences stops the same type from triggering another reload
                    // on the next poll.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_videocoursefragment,
                container, false);
        lv_videocourse= (ListView) v.findViewById(R.id.lv_videocourse);
        // Runs before the empty-state and pull views are found. Its reply cannot be handled until
        // this method has returned on the main thread.
        getVideoCourses(1);
        rootViews = (RelativeLayout) v.findViewById(R.id.rootViews);
        handlerpus.postDelayed(runnables, TIME);

        page = 1;
        // Another page-1 load after `page` is reset; whichever reply is handled last fixes the
        // list.
        getVideoCourses(1);

        pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.activity_list);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Reloads page 1 after a 2000 ms delay on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getVideoCourses(1);
                        // getVideoCourses returns at once, so the indicator stops before new data
                        // arrives.
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the current `page`, set by the last handled reply, so after the
                        // first page this requests page 2.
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
        // Removes pending polls, so `runnables` stops once the view is destroyed.
        handlerpus.removeCallbacks(runnables);
    }

    /**
     * Sends a page request on its own thread with the arguments "1", "8", the page, "20" and
     * `like`. A non-empty body is forwarded as `RESULT_OK` tagged with the page. An empty body or
     * a thrown exception becomes `RESULT_ERROR` with fixed text.
     */
    public void getVideoCourses(int pages) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.getvieocourselist("1", "8", pages + "", "20", like);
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
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handler.sendMessage(msg);
                }

            }
        }.start();
    }
    private Dialog loadingDialog = null;
    /**
     * Replaces any earlier dialog by cancelling it first. The new dialog fills its window with the
     * `dialog_view` layout and can be cancelled by back or an outside touch.
     */
    public void showDialog() {
        if(loadingDialog != null) {
            loadingDialog.cancel();
        }
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView view = (TextView) v.findViewById(R.id.tipTextView);

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_animation);

        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        loadingDialog.show();
    }

    public void dismissDialog() {
        // The checks let this be called when no dialog was created or it is already closed.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
