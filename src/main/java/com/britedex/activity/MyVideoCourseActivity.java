/*
 * Shows the signed-in user's video courses in a pull-to-refresh list, fetched 20 per page.
 * getVideoCourses runs the request on a background thread and passes the raw reply, tagged with
 * the requested page in arg1, to handler on the UI thread. handler parses the reply, replaces or
 * appends to videoCourseBeen and advances page. Refresh always asks for page 1 and load-more asks
 * for the current page, each after a 2-second delay, so page must already point at the next unread
 * page when the user pulls up.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.britedex.base.BaseActivity;
import com.britedex.bean.VideoCourseBean;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的视频课程
 *
 */

public class MyVideoCourseActivity extends BaseActivity {
    private TextView tv_home_search;
    private RelativeLayout title;
    /**
     * Backing list for the adapter; handler either swaps it for a freshly parsed page-1 list or
     * appends later pages to it.
     */
    List<VideoCourseBean> videoCourseBeen = new ArrayList<VideoCourseBean>();
    private VideoCourseAdapter va_adapter;
    private RelativeLayout rootViews;
    private ListView lv_videocourse;
    private ImageView iv_home_capture;
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Next page to request on load-more; it is moved forward by handler after each successful
     * reply, not by the listeners.
     */
    private int page;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_videocoursefragment);
        tv_home_search = (TextView) findViewById(R.id.tv_home_search);
        lv_videocourse = (ListView) findViewById(R.id.lv_videocourse);
        title = (RelativeLayout) findViewById(R.id.title);
        iv_home_capture = (ImageView) findViewById(R.id.iv_home_capture);
        title.setVisibility(View.VISIBLE);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.activity_list);
        rootViews = (RelativeLayout) findViewById(R.id.rootViews);
        tv_home_search.setText("我的视频课");
        // The reply is handled on this same UI thread only after onCreate returns, so setting page
        // on the next line cannot overwrite the handler's update.
        getVideoCourses(1);
        page = 1;
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Waits 2 seconds, then starts the fetch and ends the refresh animation at once;
                // finishRefresh does not wait for the network reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getVideoCourses(1);
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                //加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is read when the delayed task runs, e.g. 2 after the first page has
                        // loaded.
                        getVideoCourses(page);
                        pullToRefreshLayout.finishLoadMore();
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
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = null;
            data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    if (data != null) {
                        List<VideoCourseBean> videoCourse = Api.parsemyvideocourse(data);
                        // arg1 carries the requested page. Example: the first reply with arg1=1
                        // replaces the list and sets page to 1, and the increment below makes it
                        // 2; the load-more reply with arg1=2 is appended and page becomes 3.
                        if (msg.arg1 == 1) {
                            videoCourseBeen.clear();
                            videoCourseBeen = videoCourse;
                            page = 1;
                        } else {
                            videoCourseBeen.addAll(videoCourse);
                        }
                        page = page + 1;
                        if (videoCourseBeen.size() != 0) {
                            // A new adapter over the current list is set on every successful
                            // reply, whether it replaced or appended.
                            va_adapter = new VideoCourseAdapter(MyVideoCourseActivity.this, videoCourseBeen, null, 1);
                            lv_videocourse.setAdapter(va_adapter);
                            va_adapter.notifyDataSetChanged();

                            pullToRefreshLayout.setVisibility(View.VISIBLE);
                            rootViews.setVisibility(View.GONE);
                        } else {
                            pullToRefreshLayout.setVisibility(View.GONE);
                            rootViews.setVisibility(View.VISIBLE);
                        }
                    } else
                        Toast.makeText(MyVideoCourseActivity.this, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                // data here is the fixed message that getVideoCourses sends when the reply is
                // empty.
                case RESULT_ERROR:   //返回加载错误
                    Toast.makeText(MyVideoCourseActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public void bindData() {
    }

    /**
     * Requests one page of 20 courses for the stored user id on a new thread. A non-empty reply
     * goes to handler as RESULT_OK with the page number in arg1, an empty one as RESULT_ERROR;
     * exceptions are only printed, so a failed request sends no message.
     */
    public void getVideoCourses(final int pages) {
        new Thread() {
            public void run() {
                try {
                    String str = ContentApi.getMYvieocourselist(PreferenceUtils.getInstance(MyVideoCourseActivity.this).getUID(), "" + pages, "20");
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
                }
            }
        }.start();
    }
}
