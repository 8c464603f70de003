/*
 * Shows a paged list of replace-class entries fetched for the current user and location, with
 * pull-to-refresh and load-more. inits runs the request on a new thread and posts the raw response
 * to the handlers Handler, with the requested page in arg1. The handler parses the response with
 * Api.parseReplace, replaces or extends replacebeans, moves page forward, and switches between the
 * list and an empty-state layout. The load-more callback reads page, and only the handler moves it
 * forward.
 */
package com.britedex.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.ReplaceClassAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.ReplaceClassBean;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplaceClassFragment extends BaseFragment {
    ReplaceClassAdapter replace_Adapter;
    RelativeLayout rl_repse;

    private ListView lv_replaceclass;
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    String lnt;
    String lat;

    private List<ReplaceClassBean> replacebeans = new ArrayList<ReplaceClassBean>();
    ContentApi api;

    /**
     * Next page to request. It starts at 1 and is set to the delivered page plus one after each
     * successful response.
     */
    private int page;
    private RelativeLayout rootviews;
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View v=inflater.inflate(R.layout.activity_replace_class,container,false);
        rl_repse = (RelativeLayout) v.findViewById(R.id.title);
        // The layout's own title bar is hidden in this fragment.
        rl_repse.setVisibility(View.GONE);
        pullToRefreshLayout = (PullToRefreshLayout)v. findViewById(R.id.activity_list);
        lv_replaceclass= (ListView) v.findViewById(R.id.lv_replaceclass);
        rootviews= (RelativeLayout) v.findViewById(R.id.rootViews);
        page = 1;
        api = new ContentApi(getActivity());
        // The loading dialog opened here is dismissed from the worker thread in inits, once the
        // request returns or throws.
        showDialog();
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

                        Log.e("","再刷新"+page);
                        // Uses the current page value, so load-more asks for the page after the
                        // last one the handler received.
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

    Handler handlers = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Messages that arrive after the fragment has left its activity are dropped, since the
            // toast and the adapter below need that activity as context.
            if (getActivity() == null) {
                return;
            }

            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    if (!TextUtils.isEmpty(data)) {
                        List<ReplaceClassBean> replacebean= Api.parseReplace(data);
                        if(replacebean.size()!=0){
                            // Page 1 replaces the whole list, as on a refresh, and any other page
                            // appends to it. An empty page leaves the list as it was.
                            if(msg.arg1==1){
                                replacebeans=replacebean;
                            }else {
                                replacebeans.addAll(replacebean);
                            }
                        }

                        // page moves forward even when the delivered page was empty.
                        page=msg.arg1+1;
                        if (replacebeans.size()!=0){
                            rootviews.setVisibility(View.GONE);
                            pullToRefreshLayout.setVisibility(View.VISIBLE);
                            replace_Adapter=new ReplaceClassAdapter(getActivity(),replacebeans,1);
                            lv_replaceclass.setAdapter(replace_Adapter);
                            // Scrolls to the first row of the new page. With 20 rows held and 20
                            // new ones, 40 minus 20 gives row 20. On page 1 the list and the new
                            // page are the same object, so this gives row 0.
                            lv_replaceclass.setSelection(replacebeans.size()-replacebean.size());
                            replace_Adapter.notifyDataSetChanged();

                        }else {
                            rootviews.setVisibility(View.VISIBLE);
                            pullToRefreshLayout.setVisibility(View.GONE);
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
    protected void inits(final int pages) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {

                    // When no longitude is saved, fixed fallback coordinates are sent; otherwise
                    // both longitude and latitude come from preferences.
                    if (TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getlongitude())){
                        lnt="108.943918";
                        lat="34.321494";
                    }else{
                        lnt=PreferenceUtils.getInstance(getActivity()).getlongitude();
                        lat=PreferenceUtils.getInstance(getActivity()).getlat();
                    }
                    // Requests 20 entries for the given page. The page number goes back to the
                    // handler in arg1, so the handler knows whether to replace or append.
                    String str = ContentApi.getReplaceClass("20",pages+"", PreferenceUtils.getInstance(getActivity()).getUID(),
                           lnt, lat);
                    dismissDialog();

                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1=pages;
                        handlers.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handlers.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // An exception here is printed, the dialog is dismissed and the handler is
                    // told about the failure.
                    e.printStackTrace();
                    dismissDialog();
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handlers.sendMessage(msg);
                }
            }
        };
        thread.start();
    }



    /**
     * 判断网络情况
     * @param context
     * @return false：不可用   true：可用
     */
    public  boolean isNetworkConnected(Context context) {
        //判断网络状态是否可用
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // No active network counts as not connected, and so does a null context.
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

}
