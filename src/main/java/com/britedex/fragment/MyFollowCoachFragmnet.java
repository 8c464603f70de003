/*
 * Shows the coaches the current user follows in a grid, with pull-to-refresh and paged load-more.
 * focusinfo fetches one page of 10 on a background thread and posts the JSON to handler with the
 * page number in arg1. The handler parses it with Api.parseMyCoachFocus, resets or extends infos,
 * advances page and rebinds a CoachAdapter. Tapping a coach stores its uid in PreferenceUtils and
 * opens CoachHomePageActivity.
 */
package com.britedex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.adapter.CoachAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.CoachBean;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.MyGridView;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的关注
 */
public class MyFollowCoachFragmnet extends Fragment {
	/**
	 * The list the grid adapter shows; a page-1 response swaps in a new list object.
	 */
	private List<CoachBean> infos = new ArrayList<CoachBean>();
	private static final int RESULT_OK = 0x1;
	private static final int RESULT_ERROR = 0x2;
	CoachAdapter coachadapters;
    private RelativeLayout rootViews;
    MyGridView  gridview_coach;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Next page to request on load-more; it is updated only by successful responses in handler.
     */
    private int page;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.myfollow_venuerfragment_layout, container, false);
		gridview_coach = (MyGridView) v.findViewById(R.id.gv_myfocusvenue);
		pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.activity_list);
		rootViews = (RelativeLayout) v.findViewById(R.id.rootViews);
		page=1;
		// Loads page 1 immediately; after that response, page becomes 2.
		focusinfo(1);
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener(){
			@Override
			public void refresh() {
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						focusinfo(1);
						pullToRefreshLayout.finishRefresh();
					}

					}, 2000);
			}

			@Override
			public void loadMore() {
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						// Requests page after a 2000 ms delay; finishLoadMore runs right away, not
						// when the data arrives.
						focusinfo(page);
						pullToRefreshLayout.finishLoadMore();
					}

				}, 2000);
			}

		});

		return v;
	}

	public void focusinfo(final int page) {
		new Thread() {
			public void run() {
				// Calls getActivity() on the worker thread, with type argument "3", the page and a
				// page size of 10.
				String dataStr = ContentApi.getmyfocus(PreferenceUtils.getInstance(getActivity()).getUID(), "3", page+"","10");
				if (!TextUtils.isEmpty(dataStr)) {
					Message msg = new Message();
					msg.what = RESULT_OK;
					msg.obj = dataStr;
					msg.arg1 = page;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "";
					handler.sendMessage(msg);
				}
			}
		}.start();

	};

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				if (!(data == null)) {
					try {
						// If parsing or binding throws, the exception is swallowed: no toast is
						// shown, and infos and page stay as they were.
						List<CoachBean> info = Api.parseMyCoachFocus(data);
						
						// A page-1 response replaces infos and resets page, so the increment below
						// leaves page at 2.
						if (msg.arg1 == 1) {
							infos.clear();
							infos = info;
							page = 1;
						} else {
							infos.addAll(info);
						}
						// Example: after the first load page is 2, a load-more fetches page 2, and
						// page becomes 3.
						page = page+1;
						if (!(infos.size() == 0)) {
							rootViews.setVisibility(View.GONE);
							pullToRefreshLayout.setVisibility(View.VISIBLE);
							
							// Rebuilds the adapter over the full list each time; the flag 1 is
							// passed to CoachAdapter as given.
							coachadapters = new CoachAdapter(getActivity(), infos, 1);
							gridview_coach.setAdapter(coachadapters);
							coachadapters.notifyDataSetChanged();
							gridview_coach
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent intent = new Intent(getActivity(),
											CoachHomePageActivity.class);
									// The coach uid is handed over through PreferenceUtils rather
									// than an intent extra.
									PreferenceUtils.getInstance(getActivity())
											.putcoachuid(
													infos.get(position)
															.getUid());
									getActivity().startActivity(intent);
								}
							});
						
						}else{
							// An empty list shows the empty-state view and hides the
							// pull-to-refresh layout.
							rootViews.setVisibility(View.VISIBLE);
							pullToRefreshLayout.setVisibility( View.GONE);
						}
					} catch (Exception e) {

					}
				} else {
					Toast.makeText(getActivity(), "服务器出错了，请稍后重试",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}

		};
	};

	
}
