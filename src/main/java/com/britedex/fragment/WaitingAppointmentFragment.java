/*
 * Shows appointment records in an expandable list, with each record's request list as its
 * children, paged by pull-to-refresh. inits fetches a page on a worker thread and hands the
 * response to the handlers field, which parses it on the main thread, replaces or appends groups
 * and rebuilds the children to match. A runnable polls a stored flag every TIME ms and starts a
 * refresh when it reads "1". The root view is inflated once and reused, so onDestroyView detaches
 * it and stops the polling. onResume also starts a refresh each time the fragment resumes.
 */
package com.britedex.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.ExAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.CheckAppointmentBean;
import com.britedex.bean.YogaPrivaterequest;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.QExListView;
import com.britedex.weidt.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;

import org.json.JSONObject;

public class WaitingAppointmentFragment extends BaseFragment implements View.OnClickListener {
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	private ListView listview_Waiting;
	private View rootView;
	private ExAdapter ex_adapter;
	List<CheckAppointmentBean> apply_updata = new ArrayList<>();
	/**
	 * Entry i holds the children of group i in apply_updata; the two lists must stay the same
	 * length.
	 */
	private ArrayList<List<YogaPrivaterequest>> child = new ArrayList<>();
	/**
	 * Error view (id rootView), shown on RESULT_ERROR; nodata (id rootViews) is the view for a
	 * successful but empty result.
	 */
	private RelativeLayout rootViews;
	Handler handlerpush = new Handler();
	/**
	 * Polling interval in milliseconds for runnable.
	 */
	private int TIME = 1000;
	private Button bt_click;
	private RelativeLayout te;
	private FrameLayout qelist;
	private List<CheckAppointmentBean> applydata = new ArrayList<>();
	private QExListView my_listview;
	private int page;

	private PullToRefreshLayout pullToRefreshLayout;
	private RelativeLayout nodata;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceUtils.getInstance(getActivity()).getLoginRole().toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only on the first call and returned as-is afterwards.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.waitingappointment_fragment, container, false);
			FinalActivity.initInjectedView(this, rootView);
			setImmerseLayout();
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here, after onCreateView, so the lookups run against the cached
		// rootView.
		my_listview = (QExListView) rootView.findViewById(R.id.MyView);
		rootViews = (RelativeLayout) rootView.findViewById(R.id.rootView);
		nodata = (RelativeLayout) rootView.findViewById(R.id.rootViews);
		bt_click = (Button) rootView.findViewById(R.id.bt_click);
		pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.activity_list);
		page = 1;
		inits(page);
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
			@Override
			public void refresh() {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						inits(1);
						pullToRefreshLayout.finishRefresh();
					}

				}, 2000);
			}

			@Override
			public void loadMore() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.e("", "再刷新" + page);
						inits(page);
						pullToRefreshLayout.finishLoadMore();
					}
				}, 2000);

			}
		});
		// Starts the flag polling that runnable then keeps rescheduling.
		handlerpush.postDelayed(runnable, TIME);

	}

	protected void inits(final int pages) {

		Thread thread = new Thread() {
			public void run() {
				try {
					// Requests page pages for the stored user ID and login role, passing "20" as
					// given; if this throws, the exception is only printed and no message reaches
					// the handler.
					String str = ContentApi.getPrivateCourse(
							PreferenceUtils.getInstance(getActivity()).getUID(), "0", "20", pages + "",
							PreferenceUtils.getInstance(getActivity()).getLoginRole());
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						msg.arg1 = pages;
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

	@Override
	public void bindData() {

	}

	Handler handlers = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			List<CheckAppointmentBean> apply_dowmdata = new ArrayList<>();
			switch (msg.what) {
			case RESULT_OK:
				if (data != null) {
					try {
						JSONObject json = new JSONObject(data);
						String ok = json.getString("ok");
						// A reply whose "ok" field is not "true" leaves the list and the views
						// unchanged.
						if (ok.equals("true")) {
							String lists = json.getString("list");
							apply_dowmdata = Api.parseapply(lists);// 获取数据
							// Page 1 replaces the groups, later pages append; e.g. 20 groups plus
							// a page of 20 gives 40, and page becomes 3.
							if (msg.arg1 == 1) {
								apply_updata.clear();
								apply_updata = apply_dowmdata;
							} else {
								apply_updata.addAll(apply_dowmdata);
							}
							// next page follows the one just loaded
							page = msg.arg1 + 1;
							// children are rebuilt to match the groups index by index
							child.clear();
							for (int i = 0; i < apply_updata.size(); i++) {
								child.add(apply_updata.get(i).getYogaPrivaterequest());
							}
							if (apply_updata.size() != 0) {
								pullToRefreshLayout.setVisibility(View.VISIBLE);
								nodata.setVisibility(View.GONE);
								rootViews.setVisibility(View.GONE);
								ex_adapter = new ExAdapter(getActivity(), apply_updata, child);
								my_listview.setAdapter(ex_adapter);
								// Scrolls to the first group of the new page; after a page-1 load
								// apply_updata is apply_dowmdata, so this is 0.
								my_listview.setSelection(apply_updata.size() - apply_dowmdata.size());
								ex_adapter.notifyDataSetChanged();
							} else {
								pullToRefreshLayout.setVisibility(View.GONE);
								nodata.setVisibility(View.VISIBLE);
							}

						}
					} catch (Exception e) {
						Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				break;
			case RESULT_ERROR:
				// Hides the list and shows the error view; the message text in data is not
				// displayed.
				pullToRefreshLayout.setVisibility(View.GONE);
				rootViews.setVisibility(View.VISIBLE);
				bt_click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				break;
			default:
				break;
			}
		}
	};
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {

				// Rescheduled before anything else so the poll keeps running even if the lines
				// below throw.
				handlerpush.postDelayed(this, TIME);
				String isrefresh = PreferenceUtils.getInstance(getActivity()).getisrefresh();
				// The flag is cleared after starting the refresh, so one "1" triggers exactly one
				// refresh.
				if (isrefresh.equals("1")) {
					pullToRefreshLayout.autoRefresh();
					PreferenceUtils.getInstance(getActivity()).putisrefresh("");
				}
				System.out.println("do...");
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}
		}

	};

	@Override
	public void onClick(View view) {

	}

	/**
	 * 沉浸式 初始化布局
	 */
	@Override
	public void setImmerseLayout() {
		// From KitKat on, the status bar is made translucent and tinted with the titleBar color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.titleBar);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the poll; without this runnable would keep rescheduling itself after the view is
		// gone.
		handlerpush.removeCallbacks(runnable);
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on every resume, which adds to the page-1 load that onActivityCreated already
		// started.
		pullToRefreshLayout.autoRefresh();
	}
}
