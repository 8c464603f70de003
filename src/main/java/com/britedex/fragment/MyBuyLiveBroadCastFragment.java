/*
 * Shows the current user's purchased live classes as a paged list with pull-to-refresh and
 * load-more. Each request runs on a background thread through ContentApi.getBuyLive and posts the
 * raw JSON string to handler. The handler parses it, replaces or extends infoALL, advances page
 * and rebuilds the adapter. The requested page number travels in Message.arg1: page 1 means reset
 * and any other value means append. Tapping a row opens CoachClassHomeActivity with the chosen
 * bean.
 */
package com.britedex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.activity.CoachClassHomeActivity;
import com.britedex.adapter.LiveBroadcastAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.CoachClassBean;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBuyLiveBroadCastFragment extends BaseFragment {
	/**
	 * Holds only the page parsed from the latest response; infoALL is the accumulated list the
	 * adapter shows.
	 */
	private List<CoachClassBean> infos = new ArrayList<CoachClassBean>();
	private List<CoachClassBean> infoALL = new ArrayList<CoachClassBean>();
	private static final int RESULT_OK = 0x1;
	private static final int RESULT_ERROR = 0x2;
	private PullToRefreshLayout pullToRefreshLayout;
	View v;
	/**
	 * Next page to request on load-more; the handler sets it after each successful response.
	 */
	private int page;
	private LinearLayout ll_one;
	private LinearLayout ll_zhanwei;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached, so a later onCreateView call returns the same tree without
		// inflating it again.
		if (v == null) {
			v = inflater.inflate(R.layout.activity_live_broadcast, container,
					false);
			ll_zhanwei=(LinearLayout) v.findViewById(R.id.ll_zhanwei);
			ll_zhanwei.setVisibility(View.GONE);
			FinalActivity.initInjectedView(this, v);
		}
		return v;
	};

	private FloatingActionButton fabbutton2;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lv_livebradcast = (ListView) v.findViewById(R.id.lv_livebradcast);
		rootView = (RelativeLayout) v.findViewById(R.id.rootViews);
		ll_one=(LinearLayout) v.findViewById(R.id.ll_one);
		ll_one.setVisibility(View.GONE);
        fabbutton2=(FloatingActionButton) v.findViewById(R.id.fabbutton2);
		fabbutton2.setVisibility(View.GONE);
		pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.activity_list);
		page=1;
		// Fetches the first page as soon as the views are bound; a response with arg1 == 1 resets
		// page, so page becomes 2.
		inits(1);
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener(){
			@Override
			public void refresh() {
				// The request starts after 2000 ms, and finishRefresh runs right after the thread
				// is started, before any response arrives.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						inits(1);
						pullToRefreshLayout.finishRefresh();
					}
				}, 2000);
			}

			@Override
			public void loadMore() {
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						// Requests the page number current at run time, so two quick load-mores
						// before a response can ask for the same page twice.
						inits(page);
						pullToRefreshLayout.finishLoadMore();
					}
				}, 2000);
			}

		});
	}

	private ListView lv_livebradcast;
	private RelativeLayout rootView;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Results that arrive after the fragment has left its activity are dropped, since the
			// views and Toast need a Context.
			if (getActivity() == null) {
				return;
			}
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				try {
					JSONObject json = new JSONObject(data);
					String isoks = json.getString("ok");
					String msgs = json.getString("msg");
					// The server flag is compared as the string "true"; any other value shows the
					// server's msg text instead.
					if (isoks.equals("true")) {
						infos = Api.parseCoachClass(data);
						if (msg.arg1 == 1) {
							infoALL.clear();
							// After a refresh, infoALL and infos are the same list object, so
							// later appends to infoALL also change infos.
							infoALL = infos;
							page = 1;
						} else {
							infoALL.addAll(infos);
						}
						// Example: a refresh sets page to 1 and then 2; the next load-more
						// requests page 2 and leaves page at 3.
						page = page + 1;

						if (!(infoALL.size() == 0)) {
							lv_livebradcast.setVisibility(View.VISIBLE);
							rootView.setVisibility(View.GONE);
							liveBroadcastAdapter = new LiveBroadcastAdapter(
									getActivity(), infoALL, 1);
							lv_livebradcast.setAdapter(liveBroadcastAdapter);
							// Scrolls to the first newly loaded row. With 20 rows already shown
							// and 20 more appended, the selection is 40 - 20 = 20; after a refresh
							// it is 0.
							lv_livebradcast.setSelection(infoALL.size() - infos.size());
							liveBroadcastAdapter.notifyDataSetChanged();
							// 监听事件跳到此页面
							lv_livebradcast
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											Intent intent = new Intent(
													getActivity(),
													CoachClassHomeActivity.class);
											// The bean for the tapped row is passed as the "model"
											// extra, and the fixed tag "2" goes with it.
											intent.putExtra("model",
													infoALL
															.get(position));
											intent.putExtra("tag", "2");
											startActivity(intent);

										}
									});
						} else {
							// An empty result hides the list and shows rootView as the empty-state
							// view.
							lv_livebradcast.setVisibility(View.GONE);
							rootView.setVisibility(View.VISIBLE);
						}
					} else {
						Toast.makeText(getActivity(), msgs, Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_ERROR:
				Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	LiveBroadcastAdapter liveBroadcastAdapter;

	@Override
	public void bindData() {

	}
	protected void inits(final int pages) {
		Thread thread = new Thread() {
			public void run() {
				try {
					// Sends the stored user id, the page number and a fixed page size of 20.
					String dataStr = ContentApi.getBuyLive(PreferenceUtils
							.getInstance(getActivity()).getUID(),
							pages + "", "20");
					Log.e("", "我的直播购买" + dataStr);
					// An empty response or an exception is reported as an error message.
					if (!TextUtils.isEmpty(dataStr)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = dataStr;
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
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					handler.sendMessage(msg);
				}

			}
		};
		thread.start();
	}

}
