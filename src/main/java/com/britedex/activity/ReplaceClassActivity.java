/*
 * Shows a paged list of substitute-class entries in one of two modes chosen by the "tag" extra.
 * Tag "1" loads through the ContentApi.getReplaceClasss callback into handlers, while tag "2"
 * calls ContentApi.getCoachReplace on a worker thread, posts to handler, and also polls a
 * preference flag every second to trigger a refresh. Both handlers parse with Api.parseReplace.
 * Page 1 replaces replacebeans and later pages append to it. Each handler then stores the next
 * page, rebuilds the adapter over the whole list, and swaps between the list and the empty view.
 * Tapping a row opens CourseDetialActivity.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.ReplaceClassAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.base.ReplaceClassBean;
import com.britedex.net.ResponseResult;
import com.britedex.net.SMCallbackListener;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplaceClassActivity extends BaseActivity{
	 /**
     * listView适配器
     */
	ReplaceClassAdapter replace_Adapter;
    /**
     * view
     */
    private PullToRefreshLayout pullToRefreshLayout;
    private ListView lv_replaceclass;
    /**
     * 教练代替约课集合
     */
    List<ReplaceClassBean> replacebean = new ArrayList<ReplaceClassBean>();
    /**
     * The list that the adapter and both click listeners read; it is replaced by the parsed list
     * on page 1 and grows by appending on later pages.
     */
    private List<ReplaceClassBean> replacebeans = new ArrayList<ReplaceClassBean>();	
    //我约的教练
    private List<ReplaceClassBean> myreplacebean = new ArrayList<ReplaceClassBean>();
    /**
     * 页码
     */
    private int page;

    //结果标识符
    private static final int RESULT_OK = 1;
    /**
     * These are Message.what codes, and inside this class they hide the Activity result constants
     * of the same name.
     */
    private static final int RESULT_ERROR = 2;
    /**
     * 定时刷新界面时间间隔
     */
    Handler handlerpush = new Handler();
    /**
     * Polling delay in milliseconds between runs of runnable, so the refresh flag is checked once
     * per second.
     */
    private int TIME = 1000;
    /**
     * 消息处理器
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For RESULT_OK the obj is the ResponseResult passed by inits, so data is its
            // toString() text; for RESULT_ERROR it is the error string.
            String data = msg.obj.toString();
            dismissDialog();
            switch (msg.what) {
                case RESULT_OK:
                    if (!TextUtils.isEmpty(data)) {
                        replacebean = Api.parseReplace(data);

                        // arg1 carries the requested page, so 1 means a refresh that discards old
                        // rows and any other page means load-more.
                        if (msg.arg1 == 1) {
                            replacebeans.clear();
                            replacebeans = replacebean;
                        }else {
                            replacebeans.addAll(replacebean);
                        }
                        // After a response for page 3, page becomes 4, and the next loadMore asks
                        // for page 4.
                        page = msg.arg1 + 1;
                        if (replacebeans.size()!=0){
	                        pullToRefreshLayout.setVisibility(View.VISIBLE);
	                        rootViews.setVisibility(View.GONE);
	                        // A new adapter in mode 1 is built over the full list on every
	                        // response, not just for the new rows.
	                        replace_Adapter = new ReplaceClassAdapter(ReplaceClassActivity.this,replacebeans,1);
	                        lv_replaceclass.setAdapter(replace_Adapter);
	                        // Scrolls to the first newly added row: 20 old rows plus 20 new gives
	                        // 40 - 20 = 20, and on page 1 the result is 0, the top.
	                        lv_replaceclass.setSelection(replacebeans.size()-replacebean.size());
	                        replace_Adapter.notifyDataSetChanged();
	                        //点击每一项
	                        lv_replaceclass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
	                            @Override
	                            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	                            	Intent intent = new Intent(ReplaceClassActivity.this, CourseDetialActivity.class);
	                            	// position indexes replacebeans directly, and the time extra
	                            	// joins start and end with "-".
	                            	intent.putExtra("name", replacebeans.get(position).getUname());
	                            	intent.putExtra("dis", replacebeans.get(position).getDesr());
	                            	intent.putExtra("time", replacebeans.get(position).getStarttime()+"-"+replacebeans.get(position).getEndtime());
	                            	startActivity(intent);
	                            }
	                        });
                        }else {
							// An empty list hides the pull-to-refresh layout and shows rootViews
							// in its place.
							pullToRefreshLayout.setVisibility(View.GONE);
							rootViews.setVisibility(View.VISIBLE);
						}
                    } else {
                        // Empty text leaves the current list as it was and only shows a toast.
                        Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
	
 	//定义布局根部视图
   	@ViewInject(id = R.id.rootViews)
   	private RelativeLayout rootViews;
    @ViewInject(id = R.id.iv_home_capture)
    private ImageView iv_home_capture;
    @ViewInject(id = R.id.tv_home_search)
    private TextView title;
	ContentApi api;
	/**
	 * Serves mode "2" with raw JSON strings from init; rows are parsed only when the "ok" field
	 * reads "true", otherwise a toast appears.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				try {
					JSONObject json=new JSONObject(data);
					String ok=json.getString("ok");
					if (ok.equals("true")) {
						dismissDialog();
	                    myreplacebean = Api.parseReplace(data);
	
	                    if (msg.arg1 == 1) {
	                        replacebeans.clear();
	                        replacebeans = myreplacebean;
	                    }else {
	                        replacebeans.addAll(myreplacebean);
	                    }
	                    page = msg.arg1 + 1;
	                    if (replacebeans.size()!=0){
	                        pullToRefreshLayout.setVisibility(View.VISIBLE);
	                        rootViews.setVisibility(View.GONE);
	                        // Same flow as handlers, but the adapter is built in mode 2.
	                        replace_Adapter = new ReplaceClassAdapter(ReplaceClassActivity.this,replacebeans,2);
	                        lv_replaceclass.setAdapter(replace_Adapter);
	                        lv_replaceclass.setSelection(replacebeans.size()-myreplacebean.size());
	                        replace_Adapter.notifyDataSetChanged();
	                        //点击每一项
	                        lv_replaceclass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
	                            @Override
	                            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	                            	Intent intent = new Intent(ReplaceClassActivity.this, CourseDetialActivity.class);
	                            	intent.putExtra("name", replacebeans.get(position).getUname());
	                            	intent.putExtra("dis", replacebeans.get(position).getDesr());
	                            	intent.putExtra("time", replacebeans.get(position).getStarttime()+"-"+replacebeans.get(position).getEndtime());
	                            	startActivity(intent);
	                            }
	                        });
	                    }else {
							pullToRefreshLayout.setVisibility(View.GONE);
							rootViews.setVisibility(View.VISIBLE);
						}
					}else {
						Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON, or has no "ok" field, is only printed, and
					// the list stays unchanged.
					e.printStackTrace();
				}
				break;
			case RESULT_ERROR:
	            Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
				break;
				default:
					break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replace_class);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.activity_list);
        lv_replaceclass = (ListView) findViewById(R.id.lv_replaceclass);
		api = new ContentApi(this);
		title.setText("替课预约");
		Intent intent = new Intent();
		intent = getIntent();
		if (intent!=null) {
			String tags = intent.getStringExtra("tag");
			// Only "1" and "2" set up loading and pull-to-refresh; any other tag leaves the list
			// empty.
			if (tags.equals("1")) {
				page =1;
				// The dialog shown here is dismissed when the first response or error comes back.
				showDialog();
				inits(1);
				
			    pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
			        @Override
			        public void refresh() {
			            // Waits 2000 ms, then reloads page 1. finishRefresh runs right after the
			            // request starts because inits returns before its callback fires.
			            new Handler().postDelayed(new Runnable(){
			                public void run() {
			                	inits(1);
			            		//操作完毕后调用此方法
			                	pullToRefreshLayout.finishRefresh();
			                }
			            }, 2000);
			        }
			        @Override
			        public void loadMore() {
			            new Handler().postDelayed(new Runnable(){
			                public void run() {
			                    Log.e("", "再刷新"+page);
			                    // page was set by the last successful response, so load-more asks
			                    // for the page after the last one received.
			                    inits(page);
			                    pullToRefreshLayout.finishLoadMore();
			                }
			            }, 2000);
			        }
			    });
			}else if (tags.equals("2")) {
				page =1;
				showDialog();
				//请求的代替集合
	           	init(1);
	           	//每1s检查一次是否需要刷新
	            handlerpush.postDelayed(runnable, TIME);
	           	
			    pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
			        @Override
			        public void refresh() {
			            new Handler().postDelayed(new Runnable(){
			                public void run() {
			                	// init starts a thread and returns at once, so the refresh
			                	// indicator closes before the new data arrives.
			                	init(1);
			            		//操作完毕后调用此方法
			                	pullToRefreshLayout.finishRefresh();
			                }
			            }, 2000);
			        }
			        @Override
			        public void loadMore() {
			            new Handler().postDelayed(new Runnable(){
			                public void run() {
			                    init(page);
			                    pullToRefreshLayout.finishLoadMore();
			                }
			            }, 2000);
			        }
			    });
				
			}
		}
		

        // The capture icon acts as a back button that closes this screen.
        iv_home_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
		
	}
	@Override
	public void initData() {
		
	}
    /**
     * 定时检查刷新标记，有标记时自动刷新列表
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposting first keeps the loop alive even when the check below throws.
                handlerpush.postDelayed(this, TIME);
                //走一个方法看是否刷新

                if (!PreferenceUtils.getInstance(ReplaceClassActivity.this).getreplaceRefresh().equals("")){
                    pullToRefreshLayout.autoRefresh();
                    PreferenceUtils.getInstance(ReplaceClassActivity.this).putreplaceRefresh("");
                }
                System.out.println("do...");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    @Override
    public void bindData() {
        
    }
    @Override
    protected void onDestroy() {
        // Removing the pending callback ends the self-reposting loop, which would otherwise keep
        // running after the activity is gone.
        handlerpush.removeCallbacks(runnable);
        super.onDestroy();
    }
    //教练所有替课
    protected void inits(final int pages) {
    	// Sends page size "20" and the page number as strings, together with the stored user UID;
    	// only onSuccess is handled here.
    	api.getReplaceClasss("20","" + pages, PreferenceUtils.getInstance(ReplaceClassActivity.this).getUID(),new SMCallbackListener() {
			
			@Override
			public void onSuccess(ResponseResult data) {
                // An empty payload is reported as RESULT_ERROR instead of being parsed.
                if (!TextUtils.isEmpty(data.getData().toString())) {
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = data;
                    msg.arg1 = pages;
                    handlers.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = "服务器异常";
                    msg.what = RESULT_ERROR;
                    handlers.sendMessage(msg);
                }
			}
		});
	}
    //自己约的替课
    protected void init(final int pages) {
        // getCoachReplace runs on its own thread, and its results reach the main thread only
        // through handler messages.
        Thread thread=new Thread(){
        	public void run() {
        		try {
					String str = ContentApi.getCoachReplace("20",""+pages,PreferenceUtils.getInstance(ReplaceClassActivity.this).getUID());
					dismissDialog();
					Log.e("", "买了点饭"+str);
					if (!TextUtils.isEmpty(str)) {
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = str;
                    // arg1 tells handler whether to replace the list (page 1) or append to it.
                    msg.arg1=pages;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.obj = "服务器异常，请稍后重试";
                        msg.what = RESULT_ERROR;
                        handler.sendMessage(msg);
                    }
				} catch (Exception e) {
					// Exceptions are logged and reported through handler as RESULT_ERROR.
					e.printStackTrace();
					dismissDialog();
					Message msg = new Message();
					msg.obj = "服务器异常，请稍后重试";
					msg.what = RESULT_ERROR;
					handler.sendMessage(msg);
				}
        	}
        };
        thread.start();
	}

}
