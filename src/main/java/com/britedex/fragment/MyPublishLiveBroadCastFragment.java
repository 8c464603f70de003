/*
 * Lists the current user's published live-class entries in pages of 20, with pull-to-refresh and
 * load-more. Each request runs on a worker thread in inits, which posts the raw reply to handler
 * with the requested page number in arg1. handler parses the reply on the main thread, replaces or
 * extends infoALL, and installs a fresh list adapter. The page field is the next page to ask for
 * and moves on only after a successful reply, so load-more keeps asking for the same page until
 * one succeeds. rootView is shown in place of the list when nothing is loaded or the server
 * refuses.
 */
package com.britedex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.activity.CoachClassHomeActivity;
import com.britedex.adapter.LiveBroadcastAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.CoachClassBean;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播
 */

public class MyPublishLiveBroadCastFragment extends BaseFragment {
    /**
     * Values for Message.what: RESULT_OK carries the reply text in obj, RESULT_ERROR carries a
     * message to show as it is.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private LinearLayout ll_zhanwei, ll_one;
    private ListView lv_livebradcast;
    /**
     * Items from the latest reply only; the handler uses its size to find where the new items
     * start.
     */
    private List<CoachClassBean> infos = new ArrayList<>();
    /**
     * Every item loaded so far, in page order; it backs both the adapter and the item click
     * handler.
     */
    private List<CoachClassBean> infoALL = new ArrayList<>();
    /**
     * Next page to fetch: 2 after a page-1 load, then one more after each successful reply.
     */
    private int page;
    private RelativeLayout rootView;
    private PullToRefreshLayout pullToRefreshLayout;
    private FloatingActionButton fabbutton2;
    View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_live_broadcast, container, false);
        ll_zhanwei = (LinearLayout) v.findViewById(R.id.ll_zhanwei);
        ll_zhanwei.setVisibility(View.GONE);
        lv_livebradcast = (ListView) v.findViewById(R.id.lv_livebradcast);
        rootView = (RelativeLayout) v.findViewById(R.id.rootViews);
        ll_one = (LinearLayout) v.findViewById(R.id.ll_one);
        ll_one.setVisibility(View.GONE);
        fabbutton2 = (FloatingActionButton) v.findViewById(R.id.fabbutton2);
        fabbutton2.setVisibility(View.GONE);
        pullToRefreshLayout = v.findViewById(R.id.activity_list);
        // The first load asks for page 1, so the handler treats it as a full reload.
        page = 1;
        inits(page);//获取数据
        // The dialog is dismissed on inits' worker thread once the request returns or throws.
        showDialog();
        //刷新和加载
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Both callbacks wait two seconds before fetching; finishRefresh and
                // finishLoadMore then run as soon as the worker thread is started, not when its
                // reply arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Always page 1, which makes the handler drop the loaded list and restart
                        // paging.
                        inits(1);
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Uses the counter as last moved on by the handler: after pages 1 and 2
                        // have loaded it asks for 3.
                        inits(page);
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }


        });

        return v;
    }

    @Override
    public void bindData() {

    }

    LiveBroadcastAdapter liveBroadcastAdapter;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the fragment has left its activity are dropped here,
            // before any view or Toast work.
            if (getActivity() == null) {
                return;
            }
            final String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        // getString throws JSONException when "ok" or "msg" is missing; the catch
                        // below only prints it and leaves the screen as it was.
                        String isoks = json.getString("ok");
                        String msgs = json.getString("msg");
                        if (isoks.equals("true")) {
                            infos = Api.parseCoachClass(data);
                            // arg1 is the page that was requested: page 1 replaces the list, any
                            // other page is appended.
                            if (msg.arg1 == 1) {
                                page = 1;
                                infoALL.clear();
                                // infoALL now refers to the same list object as infos, so later
                                // appends grow that list.
                                infoALL = infos;
                            } else {
                                infoALL.addAll(infos);
                            }
                            // After a refresh page becomes 2; after page 2 loads it becomes 3.
                            page = page + 1;
                            if (infoALL.size() != 0) {
                                lv_livebradcast.setVisibility(View.VISIBLE);
                                rootView.setVisibility(View.GONE);
                                // A new adapter is built on every reply rather than the old one
                                // being updated.
                                liveBroadcastAdapter = new LiveBroadcastAdapter(getActivity(), infoALL, 1);
                                lv_livebradcast.setAdapter(liveBroadcastAdapter);
                                // Scrolls to the first item of the page just loaded: with 20 items
                                // already shown and 20 new, the selection is 40 - 20 = 20; on a
                                // page-1 load both sizes match and it is 0.
                                lv_livebradcast.setSelection(infoALL.size() - infos.size());
                                liveBroadcastAdapter.notifyDataSetChanged();
                                lv_livebradcast.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(getActivity(), CoachClassHomeActivity.class);
                                        // position indexes infoALL directly, since that is the
                                        // list the adapter was given.
                                        intent.putExtra("model", infoALL.get(position));
                                        intent.putExtra("tag", "2");
                                        startActivity(intent);

                                    }
                                });

                            } else {
                                lv_livebradcast.setVisibility(View.GONE);
                                rootView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // When ok is not "true", the server's own msg text is shown and the
                            // list is hidden.
                            Toast.makeText(getActivity(), msgs, Toast.LENGTH_SHORT).show();
                            lv_livebradcast.setVisibility(View.GONE);
                            rootView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:
                    // Here data is the fixed error text posted by inits.
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    /**
     * Runs the network call off the main thread and reports through handler; pages is echoed in
     * arg1 so the handler knows whether to replace or append.
     */
    protected void inits(final int pages) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The UID is read from stored preferences; the page number is sent as text,
                    // with a page size of 20.
                    String str = ContentApi.getPublishLive(PreferenceUtils.getInstance(getActivity()).getUID(), pages + "", "20");
                    dismissDialog();
                    Log.e("", "我的直播发布" + str);
                    // An empty or null reply is reported as RESULT_ERROR rather than parsed.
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
                    // Printed, then the dialog is closed and the error text is sent.
                    e.printStackTrace();
                    dismissDialog();
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handler.sendMessage(msg);
                }
            }
        };
        thread.start();
    }

}
