/*
 * Shows the current user's orders in a pull-to-refresh ListView, with an empty-state layout when
 * there are none, and opens OrderDetialActivity for a tapped order. getmyorder fetches one page on
 * a new thread and posts it to handler, with its page number in arg1. handler replaces the list
 * for page 1 or appends later pages, reports how many rows were added and sets page to the next
 * one. loadingMore stops pull-up from starting a second request while one is pending.
 */
package com.britedex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.activity.OrderDetialActivity;
import com.britedex.adapter.OrderAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.MyOrder;
import com.britedex.tools.MyInterface;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class FinishPayFragment extends BaseFragment implements View.OnClickListener {
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    OrderAdapter orderAdapter;
    ListView listviewes;
    private MyInterface.GetItemPositions deleteItem;
    /**
     * Next page to request; handler sets it to the received page plus one.
     */
    private int page;
    /**
     * True from a pull-up request until handler receives any message, so only one load-more
     * request runs at a time.
     */
    private boolean loadingMore;
    private PullToRefreshLayout pullToRefreshLayout;
    private RelativeLayout rootViews;
    TextView textviews;
    List<MyOrder> order=new ArrayList<MyOrder>();
    /**
     * order is the last page parsed; orderlist is what the adapter shows and what item clicks
     * read.
     */
    List<MyOrder> orderlist=new ArrayList<MyOrder>();

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            // Cleared for every message, success or error, so a failed request does not block
            // later pull-ups.
            loadingMore = false;
            switch (msg.what) {
                case RESULT_OK:
                    if (data != null) {
                        try {
                            order = Api.getOrder(data);
                            if (msg.arg1 == 1) {
                                orderlist.clear();
                                // orderlist becomes the same object as order, the parsed first
                                // page.
                                orderlist = order;
                            } else {
                                // Later pages report their row count; an empty page tells the user
                                // everything is loaded.
                                if (order.size() != 0) {
                                    Toast.makeText(getActivity(), "加载了" + order.size() + "条", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "已加载全部数据", Toast.LENGTH_SHORT).show();
                                }
                                orderlist .addAll( order);
                            }
                            page = msg.arg1 + 1;
                            if (orderlist .size() != 0) {
                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                rootViews.setVisibility(View.GONE);
                                orderAdapter=new OrderAdapter(getActivity(),orderlist,deleteItem);
                                listviewes.setAdapter(orderAdapter);
                                // Each response sets a new adapter, so the selection moves to the
                                // first appended row. For example, 10 rows plus 10 received gives
                                // selection 10, and a page-1 load gives 0.
                                listviewes.setSelection(orderlist .size() - order.size());
                                orderAdapter.notifyDataSetChanged();
                            } else {
                                pullToRefreshLayout.setVisibility(View.GONE);
                                rootViews.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Parsing or view errors show a generic toast only while the fragment
                            // is attached; if parsing fails, the list and page keep their earlier
                            // values.
                            e.printStackTrace();
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_ERROR:
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.orderfragment, container, false);
        listviewes=(ListView)v.findViewById(R.id.listview_myfollowfragment);
        pullToRefreshLayout=(PullToRefreshLayout)v.findViewById(R.id.activity_list);
        rootViews=(RelativeLayout)v.findViewById(R.id.rootViews);
        getmyorder(1);
        // Set after the first request starts; handler later overwrites it with the received page
        // plus one.
        page=1;
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener(){
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getmyorder(1);
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-ups while a request is pending start nothing, but the load-more
                        // indicator is still finished.
                        if (!loadingMore) {
                            loadingMore = true;
                            getmyorder(page);
                        }
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

        listviewes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                Intent detial=new Intent(getActivity(), OrderDetialActivity.class);
                // The tapped row's order goes to the detail screen under the key model, so MyOrder
                // must be Serializable or Parcelable for putExtra to accept it.
                detial.putExtra("model", orderlist.get(i));
                startActivity(detial);
            }
        });

        return v;
    }
    @Override
    public void bindData() {
    }
    @Override
    public void onClick(View v) {

    }

    public void getmyorder(final int pages){
        new Thread() {
            public void run() {
                // A blocking request on the worker thread, with the page as a string and the fixed
                // arguments "1" and "10".
                String orders = ContentApi.getMyorder("1", PreferenceUtils.getInstance(getActivity()).getUID(), ""+pages,"10");
                // Only null counts as failure; an empty string is posted as RESULT_OK and left to
                // Api.getOrder.
                if (orders != null) {
                    Message res = new Message();
                    res.what = RESULT_OK;
                    res.obj = orders;
                    res.arg1=pages;
                    handler.sendMessage(res);
                } else {
                    Message res = new Message();
                    res.what = RESULT_ERROR;
                    res.obj = "服务器异常，请稍后重试";
                    handler.sendMessage(res);
                }
            }
        }.start();

    }
}
