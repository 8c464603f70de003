/*
 * Loads a list of video courses into a two-column staggered RecyclerView. onCreateView wires the
 * views and calls getVideoCourses(1). That method fetches on a new thread and posts the raw JSON
 * string to handler, with the requested page in arg1. In handleMessage the response is parsed:
 * page 1 replaces infoALL, any other page appends to it, and each pass attaches a fresh
 * MyRecyclerViewAdapter over the list. When the response's ok field is "true", either the
 * RecyclerView or the rootView placeholder is shown, depending on whether infoALL is empty.
 * infoALL and adapter are changed only inside handleMessage.
 */
package com.britedex.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.LiveBroadcastAdapter;
import com.britedex.adapter.MyRecyclerViewAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.CoachClassBean;
import com.britedex.util.StaggeredGridLayoutManagers;
import com.britedex.view.MyScrollViews;
import com.britedex.weidt.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Video_CoachFragment extends BaseFragment {
    /**
     * Placeholder layout, shown in place of the list when infoALL is empty.
     */
    private RelativeLayout rootView;
    private MyGridView lv_livebradcast;
    MyScrollViews myScrollViews;
    private MyRecyclerViewAdapter adapter;
    private List<CoachClassBean> infos= new ArrayList<CoachClassBean>();
    /**
     * The list the attached adapter shows. It is replaced by the parsed list on page 1 and
     * extended on later pages.
     */
    private List<CoachClassBean> infoALL= new ArrayList<CoachClassBean>();
    LiveBroadcastAdapter liveBroadcastAdapter;
    /**
     * Page counter. It starts at 1 and is incremented in handleMessage after a page-1 load, or
     * after a later load that leaves infoALL non-empty.
     */
    private int page;
    /**
     * Message.what codes sent from the worker thread to handler; handleMessage only has a case for
     * RESULT_OK.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    PullToRefreshLayout pullToRefreshLayout;
    RecyclerView recyclerView;
    StaggeredGridLayoutManagers staggeredGridLayoutManager;
    List<Bitmap> bitmaps=new ArrayList<Bitmap>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.coachvideo, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        // Two spans, laid out with the StaggeredGridLayoutManager.VERTICAL orientation constant.
        staggeredGridLayoutManager =  new StaggeredGridLayoutManagers(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        rootView=(RelativeLayout)v.findViewById(R.id.rootViews);
        // Each new view starts counting from page 1; the first successful response moves it to 2.
        page = 1;

        getVideoCourses(1);




        return v;
    }

    @Override
    public void bindData() {}


    /**
     * ContentApi.getVideolist returns the response body as a String, so the call runs on a new
     * thread and only the result is handed to handler. The first argument "0" and the size "50"
     * differ from the "1"/"2" and "20" used by the other list fragments.
     */
    public void getVideoCourses(final int pages){
        new Thread() {
            public void run() {
                try {
                    String str = ContentApi.getVideolist("0",pages+"","50");
                    // dismissDialog runs as soon as the call returns, before the body is checked.
                    // An exception thrown by getVideolist skips it.
                    dismissDialog();
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        // arg1 carries the requested page, so handleMessage can tell a first load
                        // (1) from a later one.
                        msg.arg1 = pages;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        // A null or empty body is sent as RESULT_ERROR with a fixed message text.
                        msg.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }



    /**
     * Built with the no-argument constructor, so messages are delivered on the Looper of the
     * thread that constructs the fragment. The view updates below therefore run there, not on the
     * worker thread.
     */
    Handler handler = new Handler(){


        @Override
        public void handleMessage(Message msg) {
            // A response can arrive after the fragment has lost its activity or view. Returning
            // here avoids a null Context for the adapter and Toast, and avoids touching views that
            // are gone.
            if (getActivity() == null || getView() == null) {
                return;
            }
            // String.valueOf turns a null obj into "null", which fails JSON parsing and ends in
            // the JSONException catch.
            String data=String.valueOf(msg.obj);
            switch (msg.what) {
                case RESULT_OK:
                    try {

                        JSONObject json = new JSONObject(data);
                        // getString throws JSONException if ok, msg or map is missing, so all
                        // three keys must be present even when ok is not "true".
                        String isoks = json.getString("ok");
                        String msgs = json.getString("msg");
                        String maps = json.getString("map");
                        if (isoks.equals("true")) {

                            // This local infos hides the field of the same name and holds only the
                            // page just received, parsed from the map string.
                            List<CoachClassBean> infos=Api.parseCoachClass(maps);
                            if(msg.arg1==1) {
                                // On page 1 the current list is emptied and an adapter is built
                                // over it. infoALL is then pointed at the newly parsed list, and
                                // the adapter that is finally attached further down is built over
                                // that list.
                                infoALL.clear();
                                adapter = new MyRecyclerViewAdapter(getActivity(), infoALL);
                                adapter.notifyDataSetChanged();
                                infoALL = infos;
                                // page is incremented from its current value here, whereas the
                                // other list fragments set it from msg.arg1.
                                page=page+1;

                                // Change animations are turned off and GAP_HANDLING_NONE stops gap
                                // rebalancing, so items are not shuffled between columns while the
                                // data set is replaced.
                                recyclerView.getItemAnimator()
                                        .setChangeDuration(0);
                                staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                                ((SimpleItemAnimator) recyclerView.getItemAnimator())
                                        .setSupportsChangeAnimations(false);
                                // On every scroll-state change, invalidateSpanAssignments makes
                                // the layout manager recompute which column each item belongs to.
                                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                        // 滚动状态变化时重新计算列分配
                                        staggeredGridLayoutManager.invalidateSpanAssignments();

                                    }

                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                    }
                                });
                                adapter.setHasStableIds(true);

                                // The adapter over the new infoALL is attached.
                                // notifyDataSetChanged is called only if the list is idle or not
                                // in the middle of a layout pass.
                                adapter = new MyRecyclerViewAdapter(getActivity(), infoALL);
                                recyclerView.setAdapter(adapter);
                                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE||!recyclerView.isComputingLayout()) {
                                    adapter.notifyDataSetChanged();
                                }


                                // Position 0 is reported as inserted and the list jumps to the
                                // top, so a page-1 load always starts at the first item.
                                adapter.notifyItemInserted(0);
                                recyclerView.scrollToPosition(0);

                            }else{
                                // Later pages append to infoALL. The rebuild below, and the page
                                // increment, happen only when the combined list is non-empty.
                                infoALL.addAll(infos);
                                if(infoALL.size()!=0){
                                    adapter = new MyRecyclerViewAdapter(getActivity(), infoALL);
                                    recyclerView.getItemAnimator()
                                            .setChangeDuration(0);
                                    ((SimpleItemAnimator) recyclerView.getItemAnimator())
                                            .setSupportsChangeAnimations(false);
                                    adapter.setHasStableIds(true);
                                    recyclerView.setAdapter(adapter);
                                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE||!recyclerView.isComputingLayout()) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // Example: with 50 items shown and 50 received, infoALL.size()
                                    // is 100, so position 100 - 50 = 50, the first new item, is
                                    // reported inserted and scrolled to.
                                    adapter.notifyItemInserted(infoALL.size()-infos.size());
                                    recyclerView.scrollToPosition(infoALL.size()-infos.size());
                                    staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);
                                            // 滚动状态变化时重新计算列分配
                                            staggeredGridLayoutManager.invalidateSpanAssignments();

                                        }

                                        @Override
                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                            super.onScrolled(recyclerView, dx, dy);
                                        }
                                    });
                                    page=page+1;
                                }

                            }
                            // Visibility depends on the whole infoALL, so an empty later page
                            // keeps an already filled list on screen.
                            if(infoALL.size()!=0){

                                recyclerView.setVisibility(View.VISIBLE);
                                rootView.setVisibility(View.GONE);
                            }else{
                                recyclerView.setVisibility(View.GONE);
                                rootView.setVisibility(View.VISIBLE);

                            }


                        } else {
                            // When ok is not "true", the server's msg text is shown as a short
                            // toast and the list is left as it was.
                            Toast.makeText(getActivity(), msgs, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    @Override
    public void onStart() {
        super.onStart();
    }

}
