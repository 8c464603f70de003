/*
 * Shows a paged grid of coach classes loaded from ContentApi, with pull-to-refresh, load-more and
 * keyword search. Each load runs initDatas on a background thread, which posts the raw response
 * string to handler. The handler parses it on the UI thread, replaces or appends to infoALL
 * depending on the page carried in arg1, advances page and rebuilds the adapter. The fields page,
 * like and infoALL are shared by these callbacks: refresh and search reset page to 1, load-more
 * reuses the page the last successful response left, and item clicks read infoALL by grid
 * position.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.CoachclassAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.CoachClassBean;
import com.britedex.model.DirectseedModel;
import com.britedex.weidt.MyGridView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 机构班级列表
 */
public class CoachClassActivity extends BaseActivity{
	private MyGridView mygridview;
	private PullToRefreshLayout pullToRefreshLayout;
	ImageView image,images;
	/**
	 * Holds only the most recently parsed page; infoALL is the accumulated list the grid shows.
	 */
	private List<CoachClassBean> infos = new ArrayList<CoachClassBean>();
	private List<CoachClassBean> infoALL = new ArrayList<CoachClassBean>();
	CoachclassAdapter coachclassAdapter;
	DirectseedModel b1 = new DirectseedModel();
	private static final int RESULT_ERROR = 2;
	private String pages,tag;
	/**
	 * Next page to request; starts at 1 and is incremented only after a successful response, so a
	 * load-more after a failure asks for the same page again.
	 */
	private int page;
	CoachclassAdapter lcs;
	@ViewInject(id=R.id.bt_search) private Button bt_search;
	DirectseedModel b2 = new DirectseedModel();
	String lat ;
	String lnt;
	@ViewInject(id=R.id.rootViews)private RelativeLayout rootView; 
	@ViewInject(id=R.id.tv_home_searchs)private EditText et_like;
	/**
	 * Search keyword sent with every request; it stays empty until the search button sets it, and
	 * refresh keeps the last one.
	 */
	private String like="";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coachclass);
		mygridview = (MyGridView) findViewById(R.id.gv_refresh);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.activity_list);
		page=1;
		initDatas(1);
		showDialog();
		// Both callbacks wait 2000 ms before loading, and they end the refresh or load-more
		// animation as soon as the thread is started, not when the data arrives.
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
			@Override
			public void refresh() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						page=1;
						initDatas(1);
						// 结束刷新
						pullToRefreshLayout.finishRefresh();
					}

				}, 2000);
			}

			@Override
			public void loadMore() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						initDatas(page);
						// 千万别忘了告诉控件加载完毕了哦！
						pullToRefreshLayout.finishLoadMore();
					}
				}, 2000);
			}
		});

		mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CoachClassActivity.this,  CoachClassHomeActivity.class);
				// position indexes infoALL, the same list given to the adapter, so the clicked
				// item is passed as "model" with tag "1".
				intent.putExtra("model", infoALL.get(position));
				intent.putExtra("tag","1");
				startActivity(intent);
			}
		});
		image = (ImageView) findViewById(R.id.iv_home_capture);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		bt_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Clears the shown list and restarts at page 1, so results for the new trimmed
				// keyword replace the old ones.
				infoALL.clear();
				page=1;
				like=et_like.getText().toString().trim();
				initDatas(page);
				showDialog();
			}
		});
	}
	/**
	 * 耗时操作
	 */
	public void initDatas(int pages){
		// Sends what -1 with arg1 set to the requested page, or RESULT_ERROR with a message when
		// the response is empty or the call throws.
		Thread thread=new Thread(){
			@Override
		public void run() {
				try {
					// Asks for page pages with 20 items per page under the current keyword.
					String str = ContentApi.getCoachClassall(like,"20",""+pages,"0");
					dismissDialog();// 隐藏进度条
					if(!TextUtils.isEmpty(str)){
						Message msg = new Message();
						msg.what = -1;
						msg.obj = str;
						msg.arg1=pages;
						handler.sendMessage(msg);
					}
					else{
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					dismissDialog();// 隐藏进度条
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
	 * Built on the thread that creates the activity, so handleMessage runs there and can update
	 * views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_ERROR:
				Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
				break;
			case -1:
				JSONObject json;
				try {
					json = new JSONObject(data);
					String isoks = json.getString("ok");
					String msgs = json.getString("msg");
					String maps = json.getString("map");
					// Only an "ok" of "true" changes the list; otherwise the server's msg is shown
					// and page stays as it was.
					if (isoks.equals("true")) {
						infos = Api.parseCoachClass(maps);
						// Page 1 replaces infoALL and later pages append. After the first load
						// page becomes 2, the next load-more requests 2 and appends, and page
						// becomes 3.
						if(msg.arg1==1){
							infoALL.clear();
							infoALL =infos;
						}
						else{
							infoALL.addAll(infos);
						}
						page = page+1;
						// A new adapter is built on every response; an empty list hides the grid
						// and shows rootView.
						if (infoALL.size()!=0) {
							mygridview.setVisibility(View.VISIBLE);
							rootView.setVisibility(View.GONE);
							coachclassAdapter = new CoachclassAdapter(
									CoachClassActivity.this, infoALL,1);
							mygridview.setAdapter(coachclassAdapter);
							coachclassAdapter.notifyDataSetInvalidated();

						} else {
							mygridview.setVisibility(View.GONE);
							rootView.setVisibility(View.VISIBLE);
						}

					} else {
						Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A malformed response or a missing ok, msg or map key is only logged, leaving
					// the list and page unchanged.
					e.printStackTrace();
				}
				break;
			}
		}

	};
	@Override
	public void initData() {
		
	}
	protected void init() {
		
	}
	@Override
	public void bindData() {
		
	}

}
