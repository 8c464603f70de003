/*
 * Shows a coach's courses in one RecyclerView, switched by a two-position segment control.
 * Position 0 lists private courses fetched by inits, and position 1 lists venue courses fetched by
 * init. Each loader runs its request on a new thread and posts the reply text to its own Handler:
 * handler for private courses, handlers for venues. The requested page number travels in arg1, and
 * a page of 1 replaces the stored list while a higher page appends to it. After each successful
 * reply the matching counter, page or pages, is advanced so that the next load-more asks for the
 * following page. Pull-down refresh is switched off, and load-more is rewired to the matching
 * loader whenever the segment changes.
 */
package com.britedex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.PerCourseVenueAdapter;
import com.britedex.adapter.PersonalCourselive_RecycleAdapter;
import com.britedex.adapter.PrivateCourseAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.MyBlueSegmentView;
import com.britedex.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonalCourseliveFragment extends Fragment {
    RecyclerView mRecyclerView;
    MyBlueSegmentView myse;
    private PrivateCourseAdapter course_Adapter;
    private RelativeLayout rootViews;
    /**
     * Next private-course page to request. It is set to 1 when the view is created and when
     * segment 0 is chosen, and handler increments it after each successful reply.
     */
    int page;
    /**
     * Next venue-course page to request, kept the same way as page but incremented by handlers.
     */
    int pages;
    /**
     * Segment currently shown, 0 or 1.
     */
    int segment;
    /**
     * Message codes: a RESULT_OK message carries the reply text in obj, and a RESULT_ERROR message
     * carries the text to show in a toast.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Private-course rows handed to the adapter. A page-1 reply replaces this reference with the
     * parsed list, and later pages append to that list.
     */
    List<UserApplyPricateCourseBean> privateinfos = new ArrayList();
    /**
     * Venue-course rows, kept by handlers under the same replace-or-append rule as privateinfos.
     */
    List<UserApplyPricateCourseBean> venueinfos = new ArrayList();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.personal_courselivefragment_layout, container, false);
        page = 1;
        pages = 1;
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        rootViews = (RelativeLayout) rootView.findViewById(R.id.rootViews);
        // A one-span staggered grid lays the items out as a single vertical column until a
        // private-course reply swaps in a LinearLayoutManager.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.activity_list);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, R.drawable.jianju
        ));

        // The first screen shows segment 0, so page 1 of the private courses is requested at once.
        inits(1);
        // Pull-down refresh is disabled, so only pulling up to load more does any work; refresh()
        // below just closes the indicator after two seconds.
        pullToRefreshLayout.setCanRefresh(false);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                // Load-more waits two seconds and then starts the fetch for the current page
                // value. It closes the indicator right after starting the thread, before the reply
                // arrives, and the list changes later when the handler receives the reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inits(page);

                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });


        myse = (MyBlueSegmentView) rootView.findViewById(R.id.ms_seg);
        myse.setOnSegmentViewClickListener(new MyBlueSegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Stored before loading because handler reads it to decide whether private-course
                // results may redraw the shared RecyclerView.
                segment = position;
                switch (position) {
                    case 0:
                        // Returning to segment 0 restarts paging at 1, so the reply replaces the
                        // private list rather than appending to it. The listener is rebuilt so
                        // that load-more calls inits again.
                        page = 1;
                        inits(1);
                        pullToRefreshLayout.setCanRefresh(false);
                        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
                            @Override
                            public void refresh() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pullToRefreshLayout.finishRefresh();
                                    }
                                }, 2000);
                            }

                            @Override
                            public void loadMore() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        inits(page);

                                        pullToRefreshLayout.finishLoadMore();
                                    }
                                }, 2000);
                            }
                        });
                        break;
                    case 1:
                        // Mirrors segment 0 for venues: pages restarts at 1, the first venue page
                        // is requested, and load-more is pointed at init.
                        pages = 1;
                        init(1);

                        pullToRefreshLayout.setCanRefresh(false);
                        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
                            @Override
                            public void refresh() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pullToRefreshLayout.finishRefresh();
                                    }
                                }, 2000);
                            }

                            @Override
                            public void loadMore() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        init(pages);

                                        pullToRefreshLayout.finishLoadMore();
                                    }
                                }, 2000);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

        return rootView;

    }

    /**
     * 履约场馆
     */
    protected void init(final int pagenows) {


        // The network call runs off the main thread, and its result reaches the UI only as a
        // message posted to handlers.
        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    // Requests the given page of 20 venue courses for the coach id stored in
                    // preferences. A null or empty reply is treated as a server error.
                    String str = ContentApi.getVenuecourse("", PreferenceUtils.getInstance(getActivity()).getcoachuid(),
                            "" + pagenows, "20", "3");
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        // arg1 carries the requested page, so handlers can tell a first page,
                        // which replaces the list, from a later page, which appends.
                        msg.arg1 = pagenows;
                        msg.obj = str;
                        handlers.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handlers.sendMessage(msg);

                    }
                } catch (Exception e) {
                    // A failed request prints the stack trace and sends an error message.
                    e.printStackTrace();
                    handlers.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                }
            }
        };
        thread.start();


    }


    /**
     * 私教课
     */
    protected void inits(final int pagenow) {
        // Same threading pattern as init, but replies are posted to handler instead of handlers.
        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    // Requests the given page of 20 private courses, passing both the stored user
                    // id and the coach id.
                    String str = ContentApi.getcoachCourse(PreferenceUtils.getInstance(getActivity()).getUID(),
                            PreferenceUtils.getInstance(getActivity()).getcoachuid().toString(), "" + pagenow, "20");
                    Log.e("", "私教" + str + "");
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1 = pagenow;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                }
            }
        };
        thread.start();
    }

    /**
     * Receives private-course replies. It is built with the no-argument constructor, so its
     * messages run on the looper of the thread that created the fragment, not on the loader
     * threads.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Replies that arrive after the fragment has left its activity are dropped, because
            // the toasts and adapters below need that activity.
            if (getActivity() == null) {
                return;
            }
            String data = "";
            data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_ERROR:
                    Toast.makeText(getActivity().getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
                case RESULT_OK:
                    if (data != null) {
                        try {
                            JSONObject json = new JSONObject(data);
                            // The reply must carry top-level "list" and "ok" fields, and "ok" is
                            // compared as the string "true". A missing field throws into the empty
                            // catch below, so nothing is shown.
                            String lists = json.getString("list");
                            String isok = json.getString("ok");
                            if (isok.equals("true")) {
                                if (!TextUtils.isEmpty(lists)) {

                                    List<UserApplyPricateCourseBean> info = Api.parseCourse(lists);
                                    // A page-1 reply replaces the stored rows with the parsed list
                                    // object. A later page appends to the stored rows and shows a
                                    // toast with either the all-loaded text or the number of rows
                                    // added.
                                    if (msg.arg1 == 1) {
                                        privateinfos.clear();
                                        privateinfos = info;
                                    } else {
                                        if (info.size() == 0) {
                                            Toast.makeText(getActivity().getApplicationContext(), "已加载全部", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity().getApplicationContext(), "加载了" + info.size() + "条", Toast.LENGTH_SHORT).show();
                                        }
                                        privateinfos.addAll(info);
                                    }
                                    // page advances on every successful reply, including page 1.
                                    // After the first load it is 2, so the next load-more asks for
                                    // page 2.
                                    page++;
                                    // A private-course reply that lands while the venue segment is
                                    // selected still updates privateinfos and page but leaves the
                                    // RecyclerView untouched.
                                    if (segment != 0) {
                                        // Segment 1 is showing; its views are left alone.
                                    } else if (privateinfos.size() != 0) {
                                        rootViews.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        // A new layout manager and a new adapter are set on each
                                        // reply, so the list is rebuilt from privateinfos each
                                        // time.
                                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        mRecyclerView.setAdapter(new PersonalCourselive_RecycleAdapter(getActivity(), privateinfos));
                                        // Scrolls to the first newly added row. With 20 rows
                                        // already shown and 20 more appended, 40 minus 20 gives
                                        // position 20; on page 1 the result is 0.
                                        mRecyclerView.scrollToPosition(privateinfos.size() - info.size());
                                    } else {
                                        // When no rows are stored at all, the empty-state layout
                                        // is shown in place of the list.
                                        rootViews.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }

                                }

                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {

                        }
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();

                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Scrolls so that row n sits at the top edge with zero offset, then makes the manager stack
     * its content from the end.
     */
    public static void MoveToPosition(LinearLayoutManager manager, int n) {

        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }

    /**
     * Receives venue-course replies posted by init. It parses them the way handler does, except
     * that the list sits one level deeper, and it does not check segment.
     */
    Handler handlers = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (getActivity() == null) {
                return;
            }
            String data = "";
            data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_ERROR:
                    Toast.makeText(getActivity().getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
                case RESULT_OK:
                    if (data != null) {
                        try {
                            JSONObject json = new JSONObject(data);
                            String isok = json.getString("ok");
                            // Here the list sits inside a "map" object rather than at the top
                            // level. A reply without "map" or "list" throws, and an error toast is
                            // shown.
                            String maps = json.getString("map");
                            JSONObject jsons = new JSONObject(maps);
                            String lists = jsons.getString("list");
                            if (isok.equals("true")) {
                                if (!TextUtils.isEmpty(lists)) {
                                    List<UserApplyPricateCourseBean> info = Api.parseCourse(lists);
                                    // A page-1 reply replaces venueinfos with the parsed list.
                                    // Later pages append to it and show a toast with either the
                                    // all-loaded text or the number of rows added.
                                    if (msg.arg1 == 1) {
                                        venueinfos.clear();
                                        venueinfos = info;
                                    } else {
                                        if (info.size() == 0) {
                                            Toast.makeText(getActivity().getApplicationContext(), "已加载全部", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity().getApplicationContext(), "加载了" + info.size() + "条", Toast.LENGTH_SHORT).show();
                                        }
                                        venueinfos.addAll(info);
                                    }
                                    // pages advances after each successful venue reply, in the
                                    // same way page does for private courses.
                                    pages++;
                                    if (venueinfos.size() != 0) {
                                        rootViews.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        // The venue adapter replaces whatever adapter the
                                        // RecyclerView holds and keeps the layout manager that is
                                        // already set. The scroll then moves to the first new row
                                        // by the same arithmetic as the private list.
                                        mRecyclerView.setAdapter(new PerCourseVenueAdapter(getActivity(), venueinfos));
                                        mRecyclerView.scrollToPosition(venueinfos.size() - info.size());
                                        mRecyclerView.getAdapter().notifyDataSetChanged();
                                    } else {
                                        rootViews.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(getActivity().getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();

                    }
                    break;
                default:
                    break;
            }

        }
    };
}
