/*
 * Shows the user's points total and a paged list of point records, and links to the exchange
 * screen with the total. getIntegral() fetches one page of 50 on a worker thread and posts the
 * reply to handler with the page number in arg1. Page 1 replaces the list and any other page is
 * appended. Either way page then advances, and the list or the empty view is shown.
 * Pull-to-refresh reloads page 1, and load-more requests the current value of page.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.IntegralAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.IntegalBean;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIntegralActivity extends BaseActivity {
    @ViewInject(id=R.id.tv_home_search)
    private TextView tv_home_search;
    @ViewInject(id=R.id.iv_home_capture)
    private ImageView iv_home_capture;
    @ViewInject(id = R.id.iv_jifen)
    private TextView iv_jifen;
    /**
     * Message.what codes posted by getIntegral(). RESULT_OK here hides the inherited
     * Activity.RESULT_OK, so inside this class it means 1.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private  PullToRefreshLayout pullToRefreshLayout;
    @ViewInject(id=R.id.iv_jifens)
    private ImageView iv_jifens;
    private IntegralAdapter integralAdapters;
    @ViewInject(id = R.id.lv_jifen)
    private ListView lv_jifenlist;
    /**
     * The next page load-more will request. Example: onCreate requests 1, and the reply sets page
     * to 1 then 2. Load-more then requests 2, appends the rows, and page becomes 3.
     */
    private int page;
    @ViewInject(id = R.id.rootViews)
    private RelativeLayout nodata;
    /**
     * The latest score string, passed as the "num" extra to ExchangeActivity. It stays empty until
     * a reply succeeds.
     */
    String num="";
    List<IntegalBean> integalbeans = new ArrayList<>();
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // String.valueOf gives "null" for a null obj, which only matters for RESULT_ERROR, and
            // that case never parses data.
            String data = String.valueOf(msg.obj);
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        // Every key is read before "ok" is checked. A failed reply without "map",
                        // "score" or "list" therefore throws and shows the generic error instead
                        // of its own msg.
                        String isok = json.getString("ok");
                        String msgs = json.getString("msg");
                        String map=json.getString("map");
                        JSONObject jsons=new JSONObject(map);
                        String score=jsons.getString("score");
                        String list=jsons.getString("list");
                        if (isok.equals("true")) {
                            iv_jifen.setText("总积分："+score);
                            num=score;
                            List<IntegalBean> integalbean = Api.parseIntegral(list);
                            // arg1 is 1 for the first load and every refresh. Clearing empties the
                            // old list that the previous adapter holds before the reference is
                            // swapped for the new page.
                            if(msg.arg1==1){
                                integalbeans.clear();
                                integalbeans=integalbean;
                                // 刷新后从第一页重新计页
                                page=1;
                            }else{
                                integalbeans.addAll(integalbean);
                            }
                            page=page+1;
                            // A new adapter is built over the whole accumulated list on every
                            // successful reply.
                            if(integalbeans.size()!=0) {
                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                                integralAdapters = new IntegralAdapter(MyIntegralActivity.this, integalbeans);
                                lv_jifenlist.setAdapter(integralAdapters);
                                integralAdapters.notifyDataSetChanged();
                            }else{
                                pullToRefreshLayout.setVisibility(View.GONE);
                                    nodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                            pullToRefreshLayout.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                        pullToRefreshLayout.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                    break;
                // Only a toast appears. page and the visible views stay as they were, so the next
                // load-more retries the same page.
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        pullToRefreshLayout=(PullToRefreshLayout) findViewById(R.id.activity_list);
        tv_home_search.setText("我的积分");
        iv_home_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        page=1;
        getIntegral(1);
        pullToRefreshLayout.setRefreshListener (new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Runs after a 2000 ms delay on a Handler bound to the main thread. finishRefresh
                // is called right after the request starts, not after its reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getIntegral(1);
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is read when the delayed task runs, so it reflects any reply
                        // handled during the 2000 ms wait.
                        Log.e("", "再刷新" + page);
                        getIntegral(page);
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        iv_jifens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MyIntegralActivity.this, ExchangeActivity.class);
                intent.putExtra("num",num);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData() {

    }
    /**
     * 积分明细
     */
    public void getIntegral(final int page) {
        // The page parameter hides the field of the same name, and the field is not changed here.
        // Each request asks for 50 records. An empty reply posts RESULT_ERROR, and an exception is
        // only printed, with no message posted.
        new Thread() {
            public void run() {
                try {
                    String str = ContentApi.getJifen(
                            PreferenceUtils.getInstance(MyIntegralActivity.this).getUID(), page+ "",
                            "50");
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1=page;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = str;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }
}
