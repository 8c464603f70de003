/*
 * Shows the signed-in user's fans in a paged list with pull-to-refresh and load-more. init fetches
 * one page of ten on a background thread and posts the reply to handler on the main thread, tagged
 * with its page number. handler parses the reply, replaces the list for page 1 or appends to it
 * otherwise, moves page forward, and switches between the list and the empty view rootViews. page
 * always holds the next page to ask for.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.FansAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.MyFansBean;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/****
 * 我的粉丝
 */
public class FansActivity extends BaseActivity{
	/**
	 * These hide Activity's own RESULT_OK inside this class and only tag the messages handler
	 * receives.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
    @ViewInject(id = R.id.tv_home_search)
    private TextView title;
	ListView listviews;
	private PullToRefreshLayout pullToRefreshLayout;
	FansAdapter fansAdapter;
	List<MyFansBean> fans=new ArrayList<MyFansBean>();
	/**
	 * The next page to load. After the first page arrives it is 2, and each later load raises it
	 * by one.
	 */
	private int page;
	ImageView images;
	private RelativeLayout rootViews;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans);
		title.setText("我的粉丝");
		listviews=(ListView) findViewById(R.id.listview_fans);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.activity_list);
		rootViews=(RelativeLayout) findViewById(R.id.rootViews);
		page=1;
		init(1);
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
			@Override
			public void refresh() {
				// The reload starts 2 seconds after the pull, and finishRefresh runs right after
				// the thread starts, not when the reply arrives.
				new Handler().postDelayed(new Runnable(){
					public void run() {
						//execute the task
						init(1);
						pullToRefreshLayout.finishRefresh();
					}
				}, 2000);

			}

			@Override
			public void loadMore() {
				new Handler().postDelayed(new Runnable(){
					public void run() {
						//execute the task
						Log.e("","再刷新"+page);
						// Asks for the stored next page, so the list grows one page per pull-up.
						init(page);
						pullToRefreshLayout.finishLoadMore();
					}
				}, 2000);


			}
		});
		images=(ImageView) findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	@Override
	public void initData() {

	}

	@Override
	public void bindData() {

	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK: {
				try {
					JSONObject json = new JSONObject(data);
						// A reply whose "ok" is not "true" changes nothing, not even page.
						if (json.getString("ok").equals("true")) {
							  List<MyFansBean> fan=Api.parseMyFans(data);
							  // Page 1 replaces the list and resets page, which then becomes 2.
							  // Example: page 1 loads and page becomes 2, then loadMore appends
							  // page 2 and page becomes 3.
							  if(msg.arg1==1){
								  fans.clear();
								  fans=fan;
								  page=1;
							  }else{
								  fans.addAll(fan);
							  }
							  page=page+1;

						// An empty result hides the list and shows rootViews.
						if(fans.size()!=0){
							rootViews.setVisibility(View.GONE);
							pullToRefreshLayout.setVisibility(View.VISIBLE);
							// A new adapter is built over the whole list on a first-page load; later loads notify it.
							if(fansAdapter==null||msg.arg1==1){
								fansAdapter=new FansAdapter(FansActivity.this, fans);
								listviews.setAdapter(fansAdapter);
							}
							fansAdapter.notifyDataSetChanged();
							}else{
							rootViews.setVisibility(View.VISIBLE);
							pullToRefreshLayout.setVisibility(View.GONE);
						}
						}
				} catch (JSONException e) {
				    e.printStackTrace();
					}
				}
				break;
			// The fixed text is shown, and msg.obj is not used for this case.
			case RESULT_ERROR: {
				Toast.makeText(getApplicationContext(),"服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};
	protected void init(final int pages) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// The page size is fixed at 10. An empty reply or an exception becomes
					// RESULT_ERROR.
					String str = ContentApi.getmyfans(PreferenceUtils.getInstance(FansActivity.this).getUID().toString(),pages+"", "10");
					Log.e("","粉丝呀"+str);
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						// arg1 tells handler whether to replace the list (page 1) or append to it.
						msg.arg1=pages;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常";
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常";
					handler.sendMessage(msg);
				}
			}
		};
		thread.start();
	}


}
