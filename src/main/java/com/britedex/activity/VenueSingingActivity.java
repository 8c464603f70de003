/*
 * Shows one of two venue lists, chosen by the "tag" extra: "1" loads through
 * ContentApi.getpervenue with the user id, and "2" through ContentApi.getMysign with the user id
 * and login role. Each loader runs on a new thread and posts either the body, with what -1 and the
 * requested page in arg1, or an error text with RESULT_ERROR. The handler parses the "list" field,
 * replaces or extends allsigns and sets page to the next page, which load-more passes back to the
 * same loader. Refresh always reloads page 1.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.britedex.adapter.PerVenuesiginAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.Sign;
import com.britedex.model.DirectseedModel;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的场馆/签约场馆
 */
public class VenueSingingActivity extends BaseActivity {

    @ViewInject(id = R.id.listview_signvenue)
    ListView listview_venuesigin;
    @ViewInject(id = R.id.iv_home_capture)
    ImageView images;
    @ViewInject(id = R.id.tv_home_search)
    private TextView tv_title;
    PerVenuesiginAdapter ven_adapter;
    @ViewInject(id = R.id.activity_list)
    private PullToRefreshLayout pullToRefreshLayout;
    @ViewInject(id = R.id.rootViews)
    private RelativeLayout rootViews;

    /**
     * Read from the "tag" extra and also passed to each new PerVenuesiginAdapter.
     */
    private String tag;

    private static final int RESULT_ERROR = 3;
    private static final int RESULT_PER = 6;
    private SwipeRefreshLayout mSwipe;

    /**
     * Next page to request on load-more; it changes only on a successful response, which sets it
     * to arg1 + 1.
     */
    private int page;
    /**
     * After a page-1 response this and signs are the same list object; later pages are appended to
     * it.
     */
    private List<Sign> allsigns = new ArrayList<>(); //当前显示的场馆集合
    private List<Sign> signs = new ArrayList<>(); //本次加载的场馆集合
    private List<DirectseedModel> allinfos = new ArrayList<>();
    private List<DirectseedModel> infos = new ArrayList<>();
    DirectseedModel firstInfo = new DirectseedModel();
    DirectseedModel secondInfo = new DirectseedModel();

    //场馆数据接收器
    Handler handler = new Handler() {
        // Runs on the main thread, because the Handler uses the looper of the thread that built
        // the activity; what -1 marks a response body.
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();

            switch (msg.what) {
                // The success code -1 is a literal, used by both inits and init.
                case -1:
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // A missing "list" key throws JSONException, which is only logged: no
                            // toast is shown, and the views and page stay as they were.
                            String list = jsonObject.getString("list");
                            signs = Api.parseMySign(list);
                            // arg1 is the page the request asked for, carried in the message, so
                            // each response is placed by its own page number rather than by the
                            // shared field.
                            if (msg.arg1 == 1) {
                                // Empties the old list object before allsigns is pointed at the
                                // parsed one.
                                allsigns.clear();
                                allsigns = signs;
                            } else {
                                allsigns.addAll(signs);
                            }
                            // Sets the page after the one received, so loadMore requests the next one.
                            page = msg.arg1 + 1;
                            if (allsigns.size() != 0) {
                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                rootViews.setVisibility(View.GONE);
                                ven_adapter = new PerVenuesiginAdapter(VenueSingingActivity.this, allsigns, tag);
                                listview_venuesigin.setAdapter(ven_adapter);
                                // Scrolls to the first row of the page just loaded. Example: page
                                // 1 with 20 rows gives 20 - 20 = 0, and page 2 with 20 more gives
                                // 40 - 20 = 20.
                                listview_venuesigin.setSelection(allsigns.size() - signs.size());
                                ven_adapter.notifyDataSetChanged();
                            } else {
                                // An empty result hides the pull layout and shows rootViews in its
                                // place.
                                pullToRefreshLayout.setVisibility(View.GONE);
                                rootViews.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case RESULT_ERROR:
                    // data is the fixed error text from the loader.
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coachsignvenue);
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VenueSingingActivity.this.finish();
            }
        });
        // tag stays null when the extra is absent.
        if (getIntent() != null)
            tag = getIntent().getStringExtra("tag");
        // Only "1" and "2" set a title, start loading and attach a refresh listener; any other
        // value leaves the list empty.
        if (tag.equals("1")) {
            tv_title.setText("我的场馆");
            page = 1;
            inits(1);
            pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
                @Override
                public void refresh() {
                    // Refresh and load-more both wait 2000 ms; inits returns after starting its
                    // thread, so the indicator stops before the response arrives.
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inits(1);
                            pullToRefreshLayout.finishRefresh();
                        }
                    }, 2000);
                }

                @Override
                public void loadMore() {
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // page holds the page after the last one loaded, as set by the
                            // handler.
                            inits(page);
                            pullToRefreshLayout.finishLoadMore();
                        }
                    }, 2000);
                }
            });
        } else if (tag.equals("2")) {
            tv_title.setText("签约场馆");
            page = 1;
            // Same flow as tag "1", but with init, so the list comes from getMysign.
            init(1);
            pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
                @Override
                public void refresh() {
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            init(1);
                            pullToRefreshLayout.finishRefresh();
                        }
                    }, 2000);
                }

                @Override
                public void loadMore() {
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Logs the page about to be requested, with an empty log tag.
                            Log.e("", "再刷新" + page);
                            init(page);
                            pullToRefreshLayout.finishLoadMore();
                        }
                    }, 2000);
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData() {

    }

    //初始化场馆信息
    protected void inits(final int pages) {
        // Loads one page of venues for tag "1", sending the user id, the page number as text and
        // page size "20".
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.getpervenue(PreferenceUtils.getInstance(VenueSingingActivity.this).getUID(), pages + "", "20");
                    Log.e("", "签约fe" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = str;
                        // Carries the page number to the handler, which uses it to choose between
                        // replacing and appending.
                        msg.arg1 = pages;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常,请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    // obtainMessage(what, obj) takes a pooled Message; the handler sees the same
                    // what and obj as with the Message built above.
                    handler.sendMessage(handler.obtainMessage(RESULT_ERROR, "服务器异常,请稍后重试"));
                }
            }
        };
        thread.start();
    }

    //初始化签约场馆信息
    protected void init(final int pages) {
        // Loads one page of signed venues for tag "2" and posts the same messages as inits.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Sends the user id and login role from preferences, then the page number and
                    // page size "20".
                    String str = ContentApi.getMysign(PreferenceUtils.getInstance(VenueSingingActivity.this).getUID()
                            , PreferenceUtils.getInstance(VenueSingingActivity.this).getLoginRole(), pages + "", "20");
                    Log.e("", "签约" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = str;
                        msg.arg1 = pages;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常,请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(RESULT_ERROR, "服务器异常,请稍后重试"));
                }
            }
        };
        thread.start();
    }


}
