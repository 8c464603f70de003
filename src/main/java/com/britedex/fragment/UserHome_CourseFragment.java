/*
 * Lists the private courses tied to the home id stored in preferences, 20 per page, in a
 * RecyclerView under a pull-to-refresh layout whose pull-down is disabled. inits sets loading and
 * calls the server on a new thread, then posts the response to handler with the page in arg1.
 * handler clears loading, parses the list, replaces or appends to infos, advances page, and sets a
 * fresh adapter scrolled to the first new row. A pull-up calls inits after 2 seconds only when no
 * request is pending. init and handlers form a second path that reads list from a nested map
 * object and shows it with PerCourseVenueAdapter.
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

/**
 * 约课时 私教课列表
 *
 */
public class UserHome_CourseFragment extends Fragment {

	private static final int RESULT_OK = 1;// 成功
	private static final int RESULT_ERROR = 1;
	private RecyclerView mRecyclerView;
	private PrivateCourseAdapter course_Adapter;
	private MyBlueSegmentView myse;
	private PullToRefreshLayout pullToRefreshLayout;
	private RelativeLayout rootViews;
	int page;
	/**
	 * Written by the worker thread in inits' catch and read on the main thread, hence volatile. It
	 * stays true from inits until handler gets a message or the request throws, so pull-ups cannot
	 * start overlapping requests.
	 */
	private volatile boolean loading;
	List<UserApplyPricateCourseBean> infos=new ArrayList<UserApplyPricateCourseBean>();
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
		View rootView = inflater.inflate(R.layout.personal_courselivefragment_layout, container, false);
		page=1;
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		rootViews = (RelativeLayout) rootView.findViewById(R.id.rootViews);
		pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.activity_list);
		// One-column vertical layout at first; handler swaps in a LinearLayoutManager on every
		// successful load.
		mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.jianju));
		myse=(MyBlueSegmentView)rootView.findViewById(R.id.ms_seg);
		myse.setVisibility(View.GONE);
		// 调用网络数据
		inits(page);
		// With pull-down disabled, refresh below only ends the animation and never reloads.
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
						// Skipped while an earlier request is in flight; the load-more animation
						// is ended either way.
						if (!loading) {
							inits(page);
						}
						pullToRefreshLayout.finishLoadMore();
					}
				}, 2000);
			}
		});
		return rootView;
	}

	protected void init() {
		Thread thread = new Thread() {
			public void run() {
				try {
					// Always asks for the first page of 20, and no page number is kept for this
					// path.
					String str = ContentApi.getVenuecourse("", "", "1", "20","4");
					Log.e("","评论"+str);
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						handlers.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handlers.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	Handler handlers= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
				case RESULT_OK:
					if (data != null) {
						try {
							JSONObject json = new JSONObject(data);
							String isok = json.getString("ok");
							// list sits inside the map object and is read before ok is checked, so
							// a reply without map throws into the empty catch and shows nothing.
							String maps=json.getString("map");
							JSONObject map=new JSONObject(maps);
							String lists =map.getString("list");
							if (isok.equals("true")) {
								if (!TextUtils.isEmpty(lists)) {
									// This local list hides the infos field, so this path leaves
									// the paged list untouched.
									List<UserApplyPricateCourseBean> infos=new ArrayList<UserApplyPricateCourseBean>();
									infos = Api.parseCourse(lists);
									mRecyclerView.setAdapter(new PerCourseVenueAdapter(getActivity(), infos));
									course_Adapter.notifyDataSetChanged();
								}

							} else {
								Toast.makeText(getActivity(),"服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {

						}

					} else {
						Toast.makeText(getActivity(),"服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};
	Handler handler= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cleared before the detached check, so a later pull-up can still run after an ignored
			// reply.
			loading = false;
			// Stops when detached, since the toasts and adapters below need the activity.
			if (getActivity() == null) {
				return;
			}
			String data = msg.obj.toString();
			switch (msg.what) {
				case RESULT_OK:
					if (data != null) {
						try {
							JSONObject json = new JSONObject(data);
							String lists =json.getString("list");
							String isok = json.getString("ok");
							if (isok.equals("true")) {
								if (!TextUtils.isEmpty(lists)) {
									List<UserApplyPricateCourseBean> info = Api.parseCourse(lists);


									// Page 1 replaces the list. Any later page toasts the count,
									// for example 加载了20条, or 已加载全部 when none came back, and then
									// appends.
									if (msg.arg1 == 1) {
										infos.clear();
										infos = info;
									} else {
										if (info.size() == 0) {
											Toast.makeText(getActivity().getApplicationContext(), "已加载全部", Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(getActivity().getApplicationContext(), "加载了" + info.size() + "条", Toast.LENGTH_SHORT).show();
										}
										infos.addAll(info);
									}
									// Advances even when a later page came back empty, so the next
									// pull-up asks for the page after it.
									page = page + 1;
									if(infos.size()!=0){
										rootViews.setVisibility(View.GONE);
										mRecyclerView.setVisibility(View.VISIBLE);
										mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
										mRecyclerView.setAdapter(new PersonalCourselive_RecycleAdapter(getActivity(),infos));
										// Scrolls to the first new row, for example position 20
										// when 20 rows are appended to 20 existing ones.
										mRecyclerView.scrollToPosition(infos.size()-info.size());
									}else {
										rootViews.setVisibility(View.VISIBLE);
										mRecyclerView.setVisibility(View.GONE);
									}
								}
							} else {
								Toast.makeText(getActivity(),"服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(getActivity(),"服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();

						}

					} else {
						Toast.makeText(getActivity(),"服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};
	protected void inits(final int pageNow) {
		loading = true;
		Thread thread = new Thread() {
			public void run() {
				try {
					// The user id and home id both come from preferences, and the page size is
					// fixed at 20.
					String str = ContentApi.getcoachCourse(PreferenceUtils.getInstance(getActivity()).getUID(),
							PreferenceUtils.getInstance(getActivity()).getuserhomeid().toString(), pageNow+"", "20");
					Log.e("","私教"+str);
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						msg.arg1 = pageNow;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Reset here because no message is posted on failure, and handler would
					// otherwise never clear it.
					loading = false;
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
}
