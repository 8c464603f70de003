/*
 * Lists a user's posts in a RecyclerView inside a pull-to-refresh layout, 20 per request for the
 * stored UID. init(n) runs the request on a worker thread and hands the JSON string to handler on
 * the main thread, which parses the "list" value, replaces the posts for page 1 or appends later
 * pages, advances page and sets a fresh adapter, or shows rootViews when nothing came back.
 * Pull-down reloads page 1 and load-more asks for page, each after two seconds. Users with a
 * stored UID also get a button that opens CommentPushActivity.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.britedex.adapter.CommunityAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.CommunityDynamic;
import com.britedex.model.DirectseedModel;
import com.britedex.utils.PreferenceUtils;
import com.britedex.web.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCameActivity extends BaseActivity
{
	/**
	 * Message codes from the worker thread to handler; they hide the RESULT_OK inherited from
	 * Activity, so here RESULT_OK means 1.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;

	@ViewInject(id = R.id.tv_home_search)
	TextView tv_title;
	ListView listview_myalbum;
	int page;
	RecyclerView mRecyclerView;
	ImageView images;

	CommunityAdapter Direcadapter;
	@ViewInject(id = R.id.activity_list)
	private PullToRefreshLayout pullToRefreshLayout;
	@ViewInject(id = R.id.rootViews)
	private RelativeLayout rootViews;
	DirectseedModel b1 = new DirectseedModel();
	DirectseedModel b2 = new DirectseedModel();
	/**
	 * Backs the adapter; replaced by the parsed list when page 1 arrives and grown by addAll for
	 * later pages.
	 */
	List<CommunityDynamic> dynamics = new ArrayList<CommunityDynamic>();
	 private List<DirectseedModel> infos = new ArrayList<DirectseedModel>();
	 @ViewInject(id = R.id.iv_layout)
		private ImageView iv_layout;

	 /**
	  * 用户发布信息
	  */
	 private RecyclerViewAdapter rva_usercame;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_came);
		tv_title.setText("我的相册");
		iv_layout.setImageDrawable(getResources().getDrawable(R.drawable.messagepic));
		mRecyclerView =(RecyclerView)findViewById(R.id.recyclerView);
		// Replaced by a LinearLayoutManager the first time data arrives.
		mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());


		// page holds the next page to request for load-more. Each successful response sets it to
		// the page after the one loaded.
		page=1;
		init(1);
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
			@Override
			public void refresh() {
				// The Handler is made on the main thread, so init runs there; init only starts a
				// thread, so finishRefresh ends the spinner before the data arrives.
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

		images = (ImageView)findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		//跳到添加动态
		if (!TextUtils.isEmpty(PreferenceUtils.getInstance(UserCameActivity.this).getUID()))
		{
			// Without a stored UID the button stays hidden and gets no click listener.
			iv_layout.setVisibility(View.VISIBLE);
			iv_layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(UserCameActivity.this, CommentPushActivity.class);
					
					startActivity(intent);
				}
			});

		}else{
			iv_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches one page on a background thread and posts the result to the main-thread handler,
	 * with the page number in arg1. An empty response sends RESULT_ERROR with a message. An
	 * exception is printed and also sends RESULT_ERROR with a message.
	 */
	protected void init(int pages)
	{
		final int pagenum = pages;
		Thread thread = new Thread()
		{

			@Override
			public void run()
			{
				try
				{
					// Arguments are the stored UID, the page number as text and a page size of
					// "20".
					String str = ContentApi.getVenueDynamics(
							PreferenceUtils.getInstance(UserCameActivity.this).getUID(),
							pagenum + "", "20");
					if (!TextUtils.isEmpty(str))
					{
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						// arg1 lets the handler tell page 1 (replace) from later pages (append);
						// error messages leave it unset.
						msg.arg1 = pagenum;
						handler.sendMessage(msg);
					} else
					{
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";

						handler.sendMessage(msg);
					}
				} catch (Exception e)
				{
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

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			String data = msg.obj.toString();
			switch (msg.what)
			{
				case RESULT_OK:
					// /* 正常连接网络 */
					try {
						if (!TextUtils.isEmpty(data)) {
							JSONObject json = new JSONObject(data);
							// A response without "list" throws JSONException, caught below and
							// only printed, leaving the screen and page unchanged.
							String jsonlist = json.getString("list");
							List<CommunityDynamic> dynamic = Api.getDynamic(jsonlist);
							if (msg.arg1 == 1) {
								dynamics.clear();
								dynamics = dynamic;

							} else {

								dynamics.addAll(dynamic);
							}
							// Set to the page after the one just loaded. For example, after the first
							// load of page 1, page becomes 2.
							page = msg.arg1 + 1;

							if (dynamics.size() != 0) {
								pullToRefreshLayout.setVisibility(View.VISIBLE);
								rootViews.setVisibility(View.GONE);
								// A new adapter is built on every response. The first time, the
								// layout manager is switched and the adapter set; later,
								// swapAdapter with false replaces it without recycling all current
								// item views.
								rva_usercame=new RecyclerViewAdapter(UserCameActivity.this,dynamics);
								if (mRecyclerView.getAdapter() == null) {
									mRecyclerView.setLayoutManager(new LinearLayoutManager(UserCameActivity.this));
									mRecyclerView.setAdapter(rva_usercame);
								} else {
									mRecyclerView.swapAdapter(rva_usercame, false);
								}
								rva_usercame.notifyDataSetChanged();

							} else {
								pullToRefreshLayout.setVisibility(View.GONE);
								rootViews.setVisibility(View.VISIBLE);
							}

							// Leaves the switch after a successful parse; the break below covers
							// the other paths.
							break;

						} else {
							pullToRefreshLayout.setVisibility(View.GONE);
							rootViews.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();

					}
					break;

				case RESULT_ERROR:
					/* 网络连接失败 */
					Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}

		}

	};
	@Override
	public void initData()
	{

	}

	@Override
	public void bindData()
	{

	}

	/**
	 * Does not call super, so nothing, including view state, is saved to the bundle.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{

	}

}
