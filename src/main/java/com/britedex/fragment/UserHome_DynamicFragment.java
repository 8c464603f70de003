/*
 * Shows a paged list of community dynamics for the user whose id is kept in preferences, with
 * pull-to-refresh and load-more. init fetches one page on a background thread and posts the raw
 * response to handler, with the requested page in arg1. handler parses the response on the
 * fragment's thread and either replaces or extends alldynamic before updating the RecyclerView.
 * The page field ties these together: it starts at 1 and is bumped after each successful response,
 * so load-more asks for the next page. The inflated root view is cached and reused when the view
 * is recreated.
 */
package com.britedex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.CommunityAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.CommunityDynamic;
import com.britedex.model.DirectseedModel;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.RecyclerViewDivider;
import com.britedex.web.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHome_DynamicFragment extends Fragment {
        View rootView;
        ListView listviews;
        CommunityAdapter direcadapter;
        /**
         * Items currently shown; on a refresh it is replaced by the first page's list, and later
         * pages are appended to it.
         */
        List<CommunityDynamic> alldynamic=new ArrayList<>();
        RecyclerView mRecyclerView;
        private RecyclerViewAdapter recyclerViewAdapters;
        private static final int RESULT_OK = 1;
        private static final int RESULT_ERROR = 2;
        private List<DirectseedModel> infos = new ArrayList<DirectseedModel>();
        List<CommunityDynamic> dynamics=new ArrayList<CommunityDynamic>();
        private PullToRefreshLayout pullToRefreshLayout;
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    /**
     * Next page to request on load-more; set to 1, then incremented in handler, so once page 1
     * succeeds it holds 2.
     */
    int page;
    private RelativeLayout rootViews;
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflation, the first request and listener setup happen only once; later calls return
            // the cached view unchanged.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.personal_dynamicsfragment_layout, container, false);
                FinalActivity.initInjectedView(this, rootView);
                pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.activity_list);
                page=1;
                init(page);
        //刷新监听
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // After a 2000 ms delay the first page is requested again; finishRefresh runs
                // right after the request starts, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        init(1);
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Requests whatever page holds now; if the previous response has not
                        // arrived yet, page has not been bumped, so the same page is asked for
                        // again.
                        init(page);
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }
            return rootView;
        }
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Because rootView is cached, findViewById can return the same RecyclerView as last
            // time; the divider is added only when the instance differs, so decorations do not
            // stack on each recreation.
            RecyclerView previousRecyclerView = mRecyclerView;
            mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            rootViews= (RelativeLayout) rootView.findViewById(R.id.rootViews);
            // This one-column staggered layout is replaced by a LinearLayoutManager once a first
            // page arrives.
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());//设置item添加和移除的动画
            if (previousRecyclerView != mRecyclerView) {
                mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                        LinearLayoutManager.VERTICAL));//设置Item之间的分割线
            }
        }
        @Override
        public void onDestroyView() {
            super.onDestroyView();
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

    /**
     * Created without an explicit Looper, so messages are handled on the looper of the thread that
     * builds the fragment, where views may be updated.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK: //请求成功
                    try {
                        JSONObject json = new JSONObject(data);
                        // A missing "ok" or "list" key throws JSONException, which is only
                        // printed; the list is left as it was.
                        String isok = json.getString("ok");
                        String jsonlist = json.getString("list");
                        if (isok.equals("true")) {
                            dynamics = Api.getDynamic(jsonlist);
                        // arg1 is the page that was requested: 1 replaces the list, and any other
                        // page appends to it.
                        if(msg.arg1==1){
                            alldynamic.clear();
                            alldynamic=dynamics;
                            page=1;
                        }else{
                        alldynamic.addAll(dynamics);
                        }
                            // Incremented even when the page came back empty; after page 1
                            // succeeds page becomes 2, and after page 2 it becomes 3.
                            page++;
                            if(alldynamic.size()!=0){
                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                rootViews.setVisibility(View.GONE);
                                // A new adapter and layout manager are set for page 1 or when no
                                // adapter exists yet; other pages only refresh the existing adapter.
                                if (msg.arg1 == 1 || recyclerViewAdapters == null) {
                                    recyclerViewAdapters = new RecyclerViewAdapter(getActivity(), alldynamic);
                                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    mRecyclerView.setAdapter(recyclerViewAdapters);
                                }
                                recyclerViewAdapters.notifyDataSetChanged();
                            }else{
                                // With no items at all, the pull-to-refresh list is hidden and
                                // rootViews is shown instead.
                                pullToRefreshLayout.setVisibility(View.GONE);
                                rootViews.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR: //数据问题
                    // The fragment may be detached when the message arrives, and then no toast is
                    // shown.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Runs the request off the main thread, 20 items per page. An empty response posts
     * RESULT_ERROR with a message. Any exception is printed and also posts RESULT_ERROR.
     */
    protected void init(final int pages){
        Thread thread = new Thread() {
            public void run() {
                try {
                    // The page number and the page size go to the server as strings; the user id
                    // is read from preferences through the attached activity.
                    String response = ContentApi.getVenueDynamics(PreferenceUtils.getInstance(getActivity()).getuserhomeid(),pages+"","20");
                    if (!TextUtils.isEmpty(response)){
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = response;
                        // Lets handler tell a refresh of page 1 from a load-more.
                        msg.arg1=pages;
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
        };
        thread.start();
    }
    }
