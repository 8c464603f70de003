/*
 * Shows the signed-in user's followed accounts in a grid with pull-to-refresh and load-more
 * paging. focusinfo fetches one page on a worker thread and posts the raw reply to handler, which
 * runs on the thread that built the fragment. The handler parses the reply, then replaces the list
 * for page 1 or appends to it for later pages. Each successful reply sets the page field, which
 * decides what the next load-more asks for. Tapping a cell stores that user's uid in
 * PreferenceUtils and opens the user home screen.
 */
package com.britedex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.activity.Ordinary_UserHomeActivity;
import com.britedex.adapter.CoachAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.CoachBean;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MyFollowUserFragment extends Fragment {
	private MyGridView gridview_coach;
	/**
	 * Backing list for the grid. A page-1 reply reassigns it to the parsed list, and later pages
	 * are appended to it.
	 */
	private  List<CoachBean> infos = new ArrayList<CoachBean>();

	CoachAdapter coachadapters;

	private PullToRefreshLayout pullToRefreshLayout;
	private RelativeLayout rootViews;
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	/**
	 * Next page to request on load-more. It starts at 1 and becomes the loaded page plus one after
	 * each reply that parses.
	 */
	private int page;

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
		View v = inflater.inflate(R.layout.myfollow_venuerfragment_layout,
				container, false);
		gridview_coach = (MyGridView) v.findViewById(R.id.gv_myfocusvenue);
		pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.activity_list);
		rootViews=(RelativeLayout)v.findViewById(R.id.rootViews);
		page=1;
		focusinfo(1);
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
			@Override
			public void refresh() {
				// Both listeners start the request after 2000 ms and finish the indicator at once,
				// so it closes before the reply arrives.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						focusinfo(1);
						pullToRefreshLayout.finishRefresh();
					}

				}, 2000);
			}

			@Override
			public void loadMore() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.e("","再刷新"+page);
						focusinfo(page);
						pullToRefreshLayout.finishLoadMore();
					}

				}, 2000);
			}
		});

		return v;
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A reply can arrive after the fragment is detached. getActivity() is then null and
			// the message is dropped.
			if (getActivity() == null) {
				return;
			}
			String data = msg.obj.toString();
			switch (msg.what) {
				case RESULT_OK:

					if (data != null) {
						try {
							List<CoachBean> info=Api.parseMyCoachFocus(data);
							// Example: if pages 1 and 2 each parse to 10 items, the grid holds 20
							// and page becomes 3.
							if(msg.arg1==1) {
								infos.clear();
								infos= info;
							}else {
								infos.addAll(info);
							}
							// 下一次加载的页码
							page=msg.arg1+1;
							// The adapter and click listener are rebuilt on every reply. An empty
							// list hides the grid and shows the rootViews placeholder.
							if (infos.size() != 0) {
								rootViews.setVisibility(View.GONE);
								pullToRefreshLayout.setVisibility(View.VISIBLE);
								coachadapters = new CoachAdapter(getActivity(),infos,1);
								gridview_coach.setAdapter(coachadapters);
								coachadapters.notifyDataSetChanged();
								gridview_coach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										Intent intent= new Intent(getActivity(),Ordinary_UserHomeActivity.class);
										// The chosen uid reaches the next screen through
										// preferences, because the Intent carries no extras.
										PreferenceUtils.getInstance(getActivity()).putuserhomeid(infos.get(position).getUid());
										getActivity().startActivity(intent);
									}
								});
							} else {
								rootViews.setVisibility(View.VISIBLE);
								pullToRefreshLayout.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT)
									.show();
						}

					} else {
						Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT)
								.show();
					}

					break;
				case RESULT_ERROR:
					Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT)
							.show();
					break;
			}
		}

		;
	};

	/**
	 * The parameter shadows the page field, so only the caller decides which page is fetched. A
	 * non-empty reply is posted with that page in arg1, and the handler uses it to choose between
	 * replacing and appending.
	 */
	public void focusinfo(final int page) {
		Thread thread = new Thread() {
			public void run() {

				String str = ContentApi.getmyfocus(PreferenceUtils
								.getInstance(getActivity()).getUID(),
						"4", page + "", "10");
				if (!TextUtils.isEmpty(str)) {
					Message msg = new Message();
					msg.what = RESULT_OK;
					msg.obj = str;
					msg.arg1=page;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "";
					handler.sendMessage(msg);
				}
			}
		};
		thread.start();
	}
}
