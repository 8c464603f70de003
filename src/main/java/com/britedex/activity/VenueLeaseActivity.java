/*
 * Shows a paged list of leasable venues, with an optional text search. onCreate reads the "tags"
 * extra and starts the first request; initDatas runs the ContentApi call on a new thread and posts
 * the body or an error text to the handler. The handler parses the body, replaces or extends
 * venueLeases and rebuilds the list adapter. The page field is shared: initDatas writes the
 * requested page into it and each successful response increments it, so load-more asks for the
 * next page. Tapping a row opens VenueLeaseDetialActivity with that venue.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.VenueLeaseAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.VenueLeaseBean;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场馆租赁
 */
public class VenueLeaseActivity extends BaseActivity {
    @ViewInject(id = R.id.iv_home_capture)
    private ImageView iv_home_capture;
    @ViewInject(id = R.id.tv_home_searchs)
    private EditText tv_home_searchs;
    @ViewInject(id = R.id.bt_search)
    private TextView bt_search;

    String likestring = "";
    /**
     * Replaced in onCreate by the "tags" extra, and getStringExtra yields null when that extra is
     * absent. Only "1" and "2" lead to a request in initDatas.
     */
    String tag = "";
    @ViewInject(id = R.id.venuelease_listview)
    private ListView venuelease_listview;

    @ViewInject(id = R.id.rootViews)
    private RelativeLayout rootViews;
    @ViewInject(id = R.id.pull_refresh)
    private PullToRefreshLayout pull_refresh;
    /**
     * Page to request on load-more. Example: the first request sets it to 1 and its successful
     * response makes it 2, so loadMore then calls initDatas with 2.
     */
    private int page;

    /**
     * RESULT_OK hides the inherited Activity.RESULT_OK inside this class; both constants only tag
     * handler messages, not activity results.
     */
    private static final int RESULT_OK = 1; //得到的结果
    private static final int RESULT_ERROR = 2;
    /**
     * Holds every loaded page in row order; the adapter and the click listener both read it, so
     * its positions must match the rows shown.
     */
    List<VenueLeaseBean> venueLeases = new ArrayList<>(); //场馆租赁列表集合
    /**
     * Coordinates kept as text, written by the worker thread in initDatas just before each
     * request.
     */
    String lnt;
    String lat;
    private NestedScrollView ns1;
    /**
     * Recreated on every non-empty successful response rather than updated in place.
     */
    VenueLeaseAdapter venueLeaseAdapters;

    //自定义handler类
    Handler handler = new Handler() {
        // Runs on the main thread, since the Handler takes the looper of the thread that
        // constructs the activity; worker threads only post Messages here, so every view change
        // happens in this method.
        public void handleMessage(Message msg) {
            // Each sender in this class puts a String in obj: the response body for RESULT_OK and
            // a fixed error text for RESULT_ERROR.
            String data = msg.obj.toString(); //Handler 传过来的所有对象
            List<VenueLeaseBean> venueLease;

            switch (msg.what) {
                case RESULT_OK: //执行成功后的操作

                    if (data != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // A missing "ok" or "msg" key throws JSONException, which shows a
                            // server-error message; the list and views stay as they were. getString also
                            // turns a JSON boolean true into "true".
                            String isoks = jsonObject.getString("ok");
                            String msgs = jsonObject.getString("msg");
                            if (isoks.equals("true")) {
                                // The whole response body is parsed, not a sub-field of it.
                                venueLease = Api.parseleselist(data);
                                // This reads the field page, set by initDatas to the page number
                                // of the latest request. Page 1
                                // replaces the list and later pages append.
                                if (page == 1) {
                                    // Empties the old list object before the field is pointed at
                                    // the newly parsed list, so a page-1 response discards earlier
                                    // rows, including after a search.
                                    venueLeases.clear();
                                    venueLeases = venueLease;
                                } else {
                                    venueLeases.addAll(venueLease);
                                }
                                // Runs only after a successful parse; a failed or rejected
                                // response leaves page at the requested value, so the next
                                // load-more asks for that same page again.
                                page++;

                                if (venueLeases.size() != 0) {
                                    venuelease_listview.setVisibility(View.VISIBLE);
                                    // rootViews serves as the empty-state view and is swapped with
                                    // the list.
                                    rootViews.setVisibility(View.GONE);
                                    venueLeaseAdapters = new VenueLeaseAdapter(getApplicationContext(), venueLeases);
                                    venuelease_listview.setAdapter(venueLeaseAdapters);
                                    // The click listener below reads venueLeases at click time, so
                                    // a position maps to the row in the list this adapter shows.
                                    venueLeaseAdapters.notifyDataSetInvalidated();
                                    venuelease_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(VenueLeaseActivity.this, VenueLeaseDetialActivity.class);
                                            // putExtra with an object needs VenueLeaseBean to be
                                            // Serializable or Parcelable; the detail screen
                                            // receives it under the key "model".
                                            intent.putExtra("model", venueLeases.get(position));
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    venuelease_listview.setVisibility(View.GONE);
                                    rootViews.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // ok was not "true": the server's own msg text is shown and the
                                // list is left unchanged.
                                Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();

                    }
                    break;
                case RESULT_ERROR:
                    // data here is the fixed error text posted by initDatas.
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_lease);
        ns1 = (NestedScrollView) findViewById(R.id.ns1);

        venuelease_listview.setVisibility(View.VISIBLE);
        // The list starts visible and ns1 hidden; the handler later swaps the list with rootViews
        // depending on the result.
        ns1.setVisibility(View.GONE);
        tv_home_searchs.setFilters(new InputFilter[]{inputFilter});
        Intent intent = getIntent();
        if (intent != null) {
            tag = intent.getStringExtra("tags");
        }
        //下拉刷新
        page = 1;
        // The worker thread in initDatas dismisses this dialog once the request returns or fails.
        showDialog();
        initDatas("", 1);
        pull_refresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The request starts after a 2000 ms delay; since initDatas only starts a thread,
                // finishRefresh stops the indicator before the response arrives.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDatas("", 1);
                        pull_refresh.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the page field as left by the last successful response, which is
                        // the page after the last one loaded.
                        initDatas("", page);
                        pull_refresh.finishLoadMore();
                    }
                }, 2000);
            }
        });

        iv_home_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //条件查询
                showDialog();
                // Cleared at once so the old rows are dropped before the search response arrives;
                // the page-1 response replaces the list anyway.
                venueLeases.clear();
                // Requests page 1 for the search text. The listener set next replaces the default
                // one, so later refreshes and load-mores keep searching, reading the box again on
                // each run.
                initDatas(tv_home_searchs.getText().toString(), 1);
                //下拉刷新
                pull_refresh.setRefreshListener(new BaseRefreshListener() {
                    @Override
                    public void refresh() {
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initDatas(tv_home_searchs.getText().toString(), 1);
                                pull_refresh.finishRefresh();
                            }
                        }, 2000);
                    }

                    @Override
                    public void loadMore() {
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initDatas(tv_home_searchs.getText().toString(), page);
                                pull_refresh.finishLoadMore();
                            }
                        }, 2000);
                    }
                });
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
     * likes is the search text, with "" for all venues. page is written to the field before the
     * thread starts, so a second call overwrites it before an earlier response is handled.
     */
    public void initDatas(final String likes, final int page) {
        this.page = page;

        // The network call runs off the main thread; results come back only through handler
        // messages.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // With tag null, equals throws here. The catch below dismisses the dialog
                    // and reports an error, so no request is sent.
                    if (tag.equals("1")) {

                        // Without a stored longitude, both coordinates fall back to fixed values;
                        // latitude is read from preferences only when a longitude is present.
                        if (TextUtils.isEmpty(PreferenceUtils.getInstance(getApplicationContext()).getlongitude())) {
                            lnt = "108.943918";
                            lat = "34.321494";
                        } else {
                            lnt = PreferenceUtils.getInstance(getApplicationContext()).getlongitude();
                            lat = PreferenceUtils.getInstance(getApplicationContext()).getlat();
                        }

                        // Arguments are the search text, page size "20", the page number as text,
                        // an empty fourth value, then longitude and latitude.
                        String str = ContentApi.getvenuelease(likes, "20", page + "", "", lnt, lat);
                        // The dialog is dismissed before the result is posted, both on success and
                        // on an empty response.
                        dismissDialog();
                        // An empty or null body is reported as RESULT_ERROR instead of being
                        // parsed.
                        if (!TextUtils.isEmpty(str)) {
                            Message msg = new Message();
                            msg.what = RESULT_OK;
                            msg.obj = str;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = RESULT_ERROR;
                            msg.obj = "服务器异常，请稍后重试";
                            handler.sendMessage(msg);
                        }
                    } else if (tag.equals("2")) {
                        if (TextUtils.isEmpty(PreferenceUtils.getInstance(getApplicationContext()).getlongitude())) {
                            lnt = "108.943918";
                            lat = "34.321494";
                        } else {
                            lnt = PreferenceUtils.getInstance(getApplicationContext()).getlongitude();
                            lat = PreferenceUtils.getInstance(getApplicationContext()).getlat();
                        }
                        // Same request as tag "1" except that the fourth argument carries the
                        // value getvenueuid returns from preferences.
                        String str = ContentApi.getvenuelease(likes, "20", page + "", PreferenceUtils.getInstance(VenueLeaseActivity.this).getvenueuid(), lnt, lat);
                        dismissDialog();
                        if (!TextUtils.isEmpty(str)) {
                            Message msg = new Message();
                            msg.what = RESULT_OK;
                            msg.obj = str;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = RESULT_ERROR;
                            msg.obj = "服务器异常，请稍后重试";
                            handler.sendMessage(msg);
                        }
                    }


                } catch (Exception e) {

                    // Any exception, including one from ContentApi or preferences, dismisses the
                    // dialog and posts the fixed error text, so the page field is not advanced.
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

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both branches call autoRefresh on the pull layout; only a non-empty list is cleared
        // first.
        if (venueLeases.size() != 0) {
            venueLeases.clear();
            pull_refresh.autoRefresh();

        } else {
            pull_refresh.autoRefresh();

        }

    }
}
