/*
 * Shows the user's orders as a paged list: pulling down reloads page 1 and pulling up loads the
 * next page. getmyorder fetches a page on a background thread and posts the raw text to the
 * handler, which parses it on the main thread. The handler either replaces orderlist or appends to
 * it, then rebuilds the adapter. The page field links the two: the handler sets it to one past the
 * page just loaded, and load-more requests that value. Tapping a row opens the detail screen for
 * the order at that position.
 */
package com.britedex.fragment;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.activity.OrderDetialActivity;
import com.britedex.adapter.OrderAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.MyOrder;
import com.britedex.tools.MyInterface;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class WaitPayFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Message codes that getmyorder sends and the handler switches on.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	ListView listviewes;
	OrderAdapter orderAdapter;
	List<MyOrder> order = new ArrayList<MyOrder>();
	private MyInterface.GetItemPositions deleteItem;
	/**
	 * Full list on screen and the list that row clicks index into, while order holds only the most
	 * recent page.
	 */
	List<MyOrder> orderlist = new ArrayList<MyOrder>();
	private PullToRefreshLayout pullToRefreshLayout;
	private int page;
	/**
	 * Empty-state view, shown in place of the list when orderlist ends up empty.
	 */
	private RelativeLayout rootViews;
	TextView textviews;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.orderfragment, container, false);
		listviewes = (ListView) v.findViewById(R.id.listview_myfollowfragment);
		pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.activity_list);
		 rootViews = (RelativeLayout) v.findViewById(R.id.rootViews);
		getmyorder(1);
		page = 1;
		// Both callbacks start the load after 2000 ms and end the spinner as soon as the thread is
		// started, before its response has been handled.
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
			@Override
			public void refresh() {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						getmyorder(1);
						pullToRefreshLayout.finishRefresh();
					}
				}, 2000);
			}

			@Override
			public void loadMore() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// page is the value the handler set from the last response, e.g. 3 after
						// page 2 was loaded.
						getmyorder(page);
						pullToRefreshLayout.finishLoadMore();
					}
				}, 2000);
			}

		});

		listviewes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), OrderDetialActivity.class);
				// position matches orderlist because the handler builds the adapter from that same
				// list.
				intent.putExtra("model", orderlist.get(position));
				startActivity(intent);
			}
		});
		return v;
	}

	@Override
	public void bindData() {

	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Created on the main thread with no explicit looper, so handleMessage runs there and may
	 * touch views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				if (data != null) {
					try {
						order = Api.getOrder(data);
						// arg1 carries the page that was requested: page 1 replaces the list, any
						// other page is appended and a toast reports how many rows came back.
						if (msg.arg1 == 1) {
							orderlist.clear();
							orderlist = order;
						} else {
							if (order.size() != 0) {
								Toast.makeText(getActivity(), "加载了" + order.size() + "条", Toast.LENGTH_SHORT)
										.show();
							} else {
								Toast.makeText(getActivity(), "已加载全部数据", Toast.LENGTH_SHORT).show();
							}
							orderlist.addAll(order);
						}
						// next page follows the one just loaded
						page = msg.arg1 + 1;
						if (orderlist.size() != 0) {
							pullToRefreshLayout.setVisibility(View.VISIBLE);
							rootViews.setVisibility(View.GONE);
							orderAdapter = new OrderAdapter(getActivity(), orderlist, deleteItem);
							listviewes.setAdapter(orderAdapter);
							// Scrolls to the first newly added row, e.g. 10 shown plus 10 loaded
							// gives 20 − 10 = 10; on a page-1 load orderlist is order, so this is
							// 0.
							listviewes.setSelection(orderlist.size() - order.size());
							orderAdapter.notifyDataSetChanged();
						} else {
							pullToRefreshLayout.setVisibility(View.GONE);
							rootViews.setVisibility(View.VISIBLE);
						}

					} catch (Exception e) {
						Log.e("WaitPayFragment", "order load failed", e);
						Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				break;
			case RESULT_ERROR:
				Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 异步加载数据
	 * 
	 */
	public void getmyorder(final int pages) {
		new Thread() {
			public void run() {
				// Network call blocks this worker thread; a non-empty reply goes out as RESULT_OK
				// with the page in arg1, an empty one as RESULT_ERROR whose text the handler shows
				// as a toast.
				String str = ContentApi.getMyorder("0", PreferenceUtils.getInstance(getActivity()).getUID(), pages + "",
						"10");
				Log.e("", "了江苏大丰" + str);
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
			}
		}.start();
	}

}
