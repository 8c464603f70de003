/*
 * Shows a coach's dynamics feed in a RecyclerView with load-more paging. init fetches one page of
 * 20 items on a background thread and posts the reply, with its page number in arg1, to handler.
 * handler parses the reply, replaces the list on page 1 or appends on later pages, and advances
 * page. The inflated view is cached in rootView and reused when the view is recreated, so
 * onDestroyView detaches it from its parent and onActivityCreated avoids adding the divider twice.
 * An empty result hides the refresh layout and shows the rootViews empty-state layout.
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

public class PersonalDynamicsFragment extends Fragment {
    View rootView;
    ListView listviews;
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private List<DirectseedModel> infos = new ArrayList();
    /**
     * Rows parsed from the latest reply only.
     */
    List<CommunityDynamic> dynamics = new ArrayList<CommunityDynamic>();
    /**
     * All rows shown so far. The adapter is built over this list object, so the list is changed in
     * place with clear and addAll and is never reassigned.
     */
    List<CommunityDynamic> alldynamic = new ArrayList<CommunityDynamic>();
    RecyclerView mRecyclerView;
    /**
     * Next page to request. It starts at 1 and handler advances it after each reply it accepts.
     */
    int page;
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerViewAdapter recyclerViewAdapters;
    private RelativeLayout rootViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    CommunityAdapter direcadapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and wired only once. Later calls return the same cached view, which
        // keeps the loaded rows and listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.personal_dynamicsfragment_layout, container,
                    false);
            FinalActivity.initInjectedView(this, rootView);
            pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.activity_list);

            page = 1;
            pullToRefreshLayout.setCanRefresh(false);
            init(1);
            // Refresh is disabled by setCanRefresh(false), yet refresh() would reload page 1 two
            // seconds after being triggered. Load-more fetches the current page and closes the
            // indicator without waiting for the reply.
            pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
                @Override
                public void refresh() {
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

        // Saved so the divider is added only when findViewById yields a different RecyclerView.
        // With the cached rootView the same view comes back on later calls, so no second divider
        // is stacked.
        RecyclerView previousRecyclerView = mRecyclerView;
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        rootViews = (RelativeLayout) rootView.findViewById(R.id.rootViews);

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        if (previousRecyclerView != mRecyclerView) {
            mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                    getActivity(), LinearLayoutManager.VERTICAL
            ));
        }

    }

    @Override
    public void onDestroyView() {
        // rootView outlives the fragment's view, so it is removed from its old container here; the
        // next onCreateView can then attach it again.
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);

    }

    protected void init(final int pages) {


        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    // Requests the given page of 20 dynamics for the coach id stored in
                    // preferences.
                    String str = ContentApi.getVenueDynamics(PreferenceUtils.getInstance(
                            getActivity()
                    ).getcoachuid(), "" + pages, "20");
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
                    // A failure only prints the stack trace and sends no message, so no toast
                    // appears.
                    e.printStackTrace();
                }
            }
        };
        thread.start();


    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (getActivity() == null) {
                return;
            }
            String data = "";
            data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    // Accepts only page-1 replies and the reply for the page currently expected.
                    // For example, with page at 3, a late reply for page 2 is ignored.
                    if (msg.arg1 != 1 && msg.arg1 != page) {
                        break;
                    }
                    try {
                        JSONObject json = new JSONObject(data);
                        String isok = json.getString("ok");
                        String jsonlist = json.getString("list");
                        if (isok.equals("true")) {

                            dynamics = Api.getDynamic(jsonlist);
                            // A page-1 reply clears and refills alldynamic. A later page appends
                            // to it and shows a toast with either the all-loaded text or the
                            // number of rows added.
                            if (msg.arg1 == 1) {
                                alldynamic.clear();
                                alldynamic.addAll(dynamics);
                            } else {
                                if (dynamics.size() == 0) {
                                    Toast.makeText(getActivity().getApplicationContext(), "已加载全部", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity().getApplicationContext(), "加载了" + dynamics.size() + "条", Toast.LENGTH_SHORT).show();
                                }
                                alldynamic.addAll(dynamics);
                            }
                            // Example: the first reply for page 1 sets page to 2, and the
                            // load-more reply for page 2 matches the check above, is appended, and
                            // sets page to 3.
                            page++;
                            if (alldynamic.size() != 0) {
                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                rootViews.setVisibility(View.GONE);
                                // The adapter and a linear layout manager are created only on the
                                // first non-empty result. After that, notifyDataSetChanged redraws
                                // from the shared alldynamic list.
                                if (recyclerViewAdapters == null) {
                                    recyclerViewAdapters = new RecyclerViewAdapter(getActivity(), alldynamic);
                                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    mRecyclerView.setAdapter(recyclerViewAdapters);
                                }
                                recyclerViewAdapters.notifyDataSetChanged();
                            } else {
                                // With no rows, the list area is hidden and the empty-state layout
                                // is shown.
                                pullToRefreshLayout.setVisibility(View.GONE);
                                rootViews.setVisibility(View.VISIBLE);
                            }
                        } else {

                            Toast.makeText(getActivity().getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException e) {
                        // A reply missing "ok" or "list", or one that is not valid JSON, ends here
                        // with only a stack trace, leaving page and the shown rows unchanged.
                        e.printStackTrace();
                    }

                    break;
                case RESULT_ERROR:
                    Toast.makeText(getActivity().getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }
    };
}
