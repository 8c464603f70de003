/*
 * Shows a paged list of dynamics for the venue whose uid is stored in preferences, requesting five
 * items per page. init(page) fetches one page on a background thread and posts the raw response to
 * handler. On the main thread, handler parses the response's "list" field, replaces the data for
 * page 1 or appends it for any other page, and sets a fresh adapter. The pages field holds the
 * next page to request: pull-to-refresh asks for page 1 and load-more asks for pages, each after a
 * 2-second delay. While the merged list is empty, rootviews is shown in place of the refresh
 * layout.
 */
package com.britedex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.activity.CommentActivity;
import com.britedex.adapter.CommunityAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.CommunityDynamic;
import com.britedex.model.DirectseedModel;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VenueDynamicsFragment extends Fragment{
    ListView listviews;
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private List<DirectseedModel> infos = new ArrayList<DirectseedModel>();
    DirectseedModel b1 = new DirectseedModel();
    DirectseedModel b2 = new DirectseedModel();
    private RelativeLayout rootviews;
    List<CommunityDynamic> dynamicss=new ArrayList<CommunityDynamic>();
    CommunityAdapter Direcadapter;
    /**
     * Next page for load-more to request. handler advances it after each parsed response; for
     * example, once page 1 has loaded it holds 2.
     */
    int pages;
    private NestedScrollView ns1;
    private PullToRefreshLayout pullToRefreshLayouts;;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.venuer_dynamicsfragment_layout, container,false);
        listviews = (ListView) v.findViewById(R.id.listview_venuerdynamic);
        rootviews = (RelativeLayout) v.findViewById(R.id.rootViews);
        ns1 = (NestedScrollView) v.findViewById(R.id.ns1);
        pullToRefreshLayouts = (PullToRefreshLayout)  v.findViewById(R.id.activity_list);

        pages = 1;
        // The first load uses page 1, so handler takes the replace branch and resets the counter.
        init(pages);
        pullToRefreshLayouts.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // 结束刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Always asks for page 1, which makes handler discard the current list and
                        // restart paging from 2.
                        init(1);
                        pullToRefreshLayouts.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                // 结束加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the pages field when the delayed task runs, so it picks up any
                        // advance made by a response that arrived during the 2 seconds.
                        init(pages);
                        pullToRefreshLayouts.finishLoadMore();
                    }
                }, 2000);
            }
        });
        return v;
    }
    /**
     * This Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage can touch views while init's thread only posts messages.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // A response can arrive after the fragment has been detached. With no activity, the
            // Toast and adapter calls below could not be made, so the message is dropped.
            if (getActivity() == null) {
                return;
            }
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_ERROR:
                    Toast.makeText(getActivity(),data,Toast.LENGTH_SHORT).show();
                    break;
                case RESULT_OK:
                    try {
                        String jsonlist = new JSONObject(data).getString("list");
                        Log.e("","解析"+jsonlist);
                        final List<CommunityDynamic> dynamics=Api.getDynamic(jsonlist);
                        // arg1 is the page number that init requested; page 1 replaces the list
                        // and every other page appends.
                        if (msg.arg1 == 1) {
                            // 第一页替换整个列表
                            dynamicss.clear();
                            // dynamicss now refers to the freshly parsed list itself, so later
                            // pages are appended to that list.
                            dynamicss = dynamics;
                            pages = 1;
                        }else{
                            if(dynamics.size()==0){
                                Toast.makeText(getActivity().getApplicationContext(),"已加载全部",
                                        Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(getActivity().getApplicationContext(),"加载了"+dynamics.size()+"条",
                                        Toast.LENGTH_SHORT).show();
                            }
                            dynamicss.addAll(dynamics);
                        }
                        // Runs after every parsed response, including an empty appended page.
                        // Example: page 1 resets pages to 1 and this makes it 2; then loading page
                        // 2 makes it 3.
                        pages++;
                        if(dynamicss.size()!=0) {
                            rootviews.setVisibility(View.GONE);
                            pullToRefreshLayouts.setVisibility(View.VISIBLE);
                            // A new adapter is built over the whole merged list on each response,
                            // rather than the old one being notified.
                            Direcadapter = new CommunityAdapter(getActivity(), dynamicss, 2, 2);
                            listviews.setAdapter(Direcadapter);

                            listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                                    // position indexes dynamicss as read at click time, so the
                                    // listener follows later replacements of the list.
                                    intent.putExtra("dynamicespic", dynamicss.get(position));
                                    startActivity(intent);
                                }
                            });
                        }else{
                            rootviews.setVisibility(View.VISIBLE);
                            pullToRefreshLayouts.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(),"服务器异常,请稍后重试",Toast.LENGTH_SHORT).show();
                    }
                default:
                    break;

            }
        }
    };
    /**
     * The parameter shadows the pages field; page size is fixed at "5". An empty response posts
     * RESULT_ERROR, while an exception is only printed and posts nothing.
     */
    protected void init(final int pages) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.getVenueDynamics(PreferenceUtils.getInstance(getActivity()).getvenueuid(),pages+"","5");
                    if (!TextUtils.isEmpty(str)){
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        // Carries the requested page so handler can choose between replacing and
                        // appending.
                        msg.arg1 = pages;
                        handler.sendMessage(msg);
                    }else{
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常,请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        thread.start();
    }

}
