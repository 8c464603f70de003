/*
 * Lists the venues the current user follows, with pull-to-refresh and paged load-more.
 * getFocusVenues fetches one page of 20 on a background thread and sends the JSON to handler
 * through a Message, with the page number in arg1. The handler parses it with Api.parseMyFocus,
 * replaces or appends to infos, advances page and rebuilds the adapter. Tapping a venue stores its
 * uid in PreferenceUtils and opens VenueHomePageActivity.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.adapter.MyFocusVenueAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.Myfocus;
import com.britedex.model.DirectseedModel;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的关注
 */
public class MyFllowVenureFragment extends Fragment {
	/**
	 * The list bound to the adapter; a page-1 response replaces the reference, and later pages
	 * append to it.
	 */
	private List<Myfocus> infos = new ArrayList<Myfocus>();
	private static final int RESULT_OK = 0x1;
	private static final int RESULT_ERROR = 0x2;
	MyFocusVenueAdapter myfocus_adapter;
	private PullToRefreshLayout pullToRefreshLayout;
	/**
	 * Next page to request on load-more; it becomes 2 after the first successful page.
	 */
	private int page;
	private RelativeLayout rootViews;
	ListView listviewes;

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
		View v = inflater.inflate(R.layout.venuefocus_list, container, false);
		listviewes = (ListView) v
				.findViewById(R.id.listview_myfollowfragment);
		pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.activity_list);
		rootViews = (RelativeLayout) v.findViewById(R.id.rootViews);
		page=1;
		// The first load starts inside onCreateView, before the view is returned; the handler
		// touches the views only once the response arrives.
		getFocusVenues(1);
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener(){
			@Override
			public void refresh() {
				// After 2000 ms, a refresh re-requests page 1, and the indicator is closed as soon
				// as the request thread starts.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						getFocusVenues(1);
						pullToRefreshLayout.finishRefresh();
					}

				}, 2000);
			}

			@Override
			public void loadMore() {
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						Log.e("", "再刷新"+page);
						getFocusVenues(page);
						pullToRefreshLayout.finishLoadMore();
					}

					}, 2000);
			}

		});
		return v;
	}

	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// Responses arriving after the fragment is detached are discarded.
			if (getActivity() == null) {
				return;
			}
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				if (!(data == null)) {
					try {
						// Any parse failure shows an error toast, and the list and page stay
						// unchanged.
						List<Myfocus> info = Api.parseMyFocus(data);
						/**
						 * 分页
						 */
						if (msg.arg1 == 1) {
							// arg1 == 1 marks a refresh: infos is replaced and page reset, so the
							// increment below leaves page at 2.
							infos.clear();
							infos = info;
							page = 1;
						} else {
							infos.addAll(info);
						}
						// Example: after pages 1 and 2 load, page is 3, and the next load-more
						// asks for page 3.
						page = page+1;
						
						if (!(infos.size() == 0)) {
							rootViews.setVisibility(View.GONE);
							pullToRefreshLayout.setVisibility(View.VISIBLE);

							// A new adapter is built over the whole list on every response, which
							// also resets the list's scroll position.
							myfocus_adapter = new MyFocusVenueAdapter(
									getActivity(), infos);
							listviewes.setAdapter(myfocus_adapter);
							myfocus_adapter.notifyDataSetInvalidated();
							listviewes
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										public void
										onItemClick(AdapterView<?> parent,
												View view, int position,
												long id) {
											Intent intent = new Intent(
													getActivity(),
													VenueHomePageActivity.class);
											// The venue uid reaches VenueHomePageActivity through
											// PreferenceUtils; the intent itself carries no
											// extras.
											PreferenceUtils
													.getInstance(
															getActivity())
													.putvenueuid(
															infos.get(
																	position)
																	.getUid());
											getActivity()
													.startActivity(intent);

										}
									});
						} else {
							// When no venues come back, the empty-state view replaces the
							// pull-to-refresh layout.
							rootViews.setVisibility(View.VISIBLE);
							pullToRefreshLayout.setVisibility( View.GONE);
						}
					} catch (Exception e) {
						Toast.makeText(getActivity(), "服务器出错了，请稍后重试",
								Toast.LENGTH_SHORT).show();

					}
				} else {
					Toast.makeText(getActivity(), "服务器出错了，请稍后重试",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case RESULT_ERROR:
				Toast.makeText(getActivity(), "服务器出错了，请稍后重试",
						Toast.LENGTH_SHORT).show();
				break;
			}

		};
	};

	DirectseedModel b1 = new DirectseedModel();
	DirectseedModel b2 = new DirectseedModel();

	public void getFocusVenues(final int page) {
		// The activity is captured before the thread starts, so the preference lookup does not
		// depend on attachment state later on.
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		new Thread() {
			public void run() {
				// Passes the user id, the type argument "2", the page and a page size of 20.
				String dataStr = ContentApi.getmyfocus(PreferenceUtils
						.getInstance(activity).getUID(), "2", page + "",
						"20");
				if (!TextUtils.isEmpty(dataStr)) {
					Message msg = new Message();
					msg.what = RESULT_OK;
					msg.obj = dataStr;
					msg.arg1 = page;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					// Only the non-empty check matters here, because the error branch ignores data
					// and shows a fixed message.
					msg.obj = "";
					handler.sendMessage(msg);
				}
			}
		}.start();

	};
}
