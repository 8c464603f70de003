/*
 * Shows the user's private courses in a pull-to-refresh list and gates adding a course. inits
 * requests one page on a worker thread and posts the reply to handler. handler replaces the list
 * for page 1 and appends for later pages, then records the next page to ask for. Both add buttons
 * check login and role: role "3" first checks through bindData whether a venue is signed, role "4"
 * goes straight to AddCourseTimeActivity, and a user who is not logged in gets a toast. handler
 * serves both the list and sign-check requests and tells them apart by msg.what.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.PrivateCourseAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.util.HttpUtils;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 私教课程的类
 */
public class PrivateEducationActivity extends BaseActivity {

	@ViewInject(id = R.id.ll_empty)
	private LinearLayout ll_empty;

	@ViewInject(id = R.id.ll_data)
	private LinearLayout ll_data;

	@ViewInject(id = R.id.lv_privatecourse)
	private ListView lv_listcourse;

	private PrivateCourseAdapter course_Adapter;

	private ImageView image_privateed;
	private ImageView images;

	@ViewInject(id = R.id.tv_home_search)
	private TextView title;
	
	@ViewInject(id = R.id.tv_addcourse)
	private TextView tv_addcourse;

	private static final int RESULT_OK = 1; // 成功
	private static final int RESULT_ERROR = 2; // 服务器异常
	/**
	 * Code for the venue-signing check reply sent by bindData.
	 */
	private static final int RESULT_ISSIGN = 3; // 是否签约
	/**
	 * infos backs the adapter; info holds the page parsed from the latest reply.
	 */
	List<UserApplyPricateCourseBean> infos = new ArrayList<UserApplyPricateCourseBean>();
	List<UserApplyPricateCourseBean> info = new ArrayList<UserApplyPricateCourseBean>();
	@ViewInject(id = R.id.activity_list)
	private PullToRefreshLayout pullResh;
	private int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_education);
		image_privateed = (ImageView) findViewById(R.id.image_privateed);
		// Starts at 1 and is set to the page after the one just loaded on each non-empty list
		// reply, so after the first load or a pull-down it is 2.
		page = 1;
		// The request thread starts before the dialog is shown.
		inits(1);
		showDialog();
		title.setText("私教课程");

		// 上拉加在和下拉刷新
		pullResh.setRefreshListener(new BaseRefreshListener() {

			@Override
			public void refresh() {// 下拉刷新
				// After a 2000 ms delay, page 1 is reloaded, which replaces the list;
				// finishRefresh runs once the request has started, not when the reply arrives.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						inits(1);
						pullResh.finishRefresh();
					}
				}, 2000);
			}

			@Override
			public void loadMore() {// 上拉加载更多
				// Asks for the current page value; page only advances on a non-empty reply, so
				// after an empty list the next pull asks for the same page again.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {// 在2秒后关掉刷新
						inits(page);
						pullResh.finishLoadMore();
					}
				}, 2000);
			}
		});

		image_privateed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!TextUtils.isEmpty(PreferenceUtils.getInstance(PrivateEducationActivity.this).getUID())) {
					// A role other than "3" or "4" does nothing on tap.
					if (PreferenceUtils.getInstance(PrivateEducationActivity.this).getLoginRole().equals("3")) {
					bindData();
					} else if (PreferenceUtils.getInstance(PrivateEducationActivity.this).getLoginRole().equals("4")) {
						Intent intent = new Intent(PrivateEducationActivity.this, AddCourseTimeActivity.class);
						Bundle bundle = new Bundle();
						// Tag "2" is the only extra; the empty Bundle passed to putExtras adds
						// nothing.
						intent.putExtra("tag", "2");
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				} else {
					Toast.makeText(PrivateEducationActivity.this, "请先登陆,才能发布课程", Toast.LENGTH_SHORT).show();
				}
			}
		});
		images = (ImageView) findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		tv_addcourse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(PreferenceUtils.getInstance(PrivateEducationActivity.this).getUID())) {
					if (PreferenceUtils.getInstance(PrivateEducationActivity.this).getLoginRole().equals("3")) {
					bindData();
				} else if (PreferenceUtils.getInstance(PrivateEducationActivity.this).getLoginRole().equals("4")) {
					Intent intent = new Intent(PrivateEducationActivity.this, AddCourseTimeActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtra("tag", "2");
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
				} else {
					Toast.makeText(PrivateEducationActivity.this, "请先登陆,才能发布课程", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public void bindData() {

		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					// The sign-check URL comes from ContentApi.checkisSign for the stored UID and
					// is fetched with a null second argument.
					String str = HttpUtils.requstHttp(ContentApi.checkisSign(PreferenceUtils.getInstance(PrivateEducationActivity.this).getUID()), null);
					Log.e("", "是否签约" + str);

					if (!TextUtils.isEmpty(str)) {

						Message msg = new Message();
						msg.what = RESULT_ISSIGN;
						msg.obj = str;
						// 通知主线程更新,获取/更新数据
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常,请稍后重试";

						// 通知主线程更新,获取/更新数据
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常,请稍后重试";
					handler.sendMessage(msg);
				}
			}

		};
		thread.start();

	}

	/*
	 * 
	 * 
	 * Handler方法
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what)

			{
			case RESULT_ISSIGN:
				// 是否签约
				JSONObject jsons;
				try {
					jsons = new JSONObject(data);
					String msgs = jsons.getString("msg");
					switch (jsons.getString("ok")) {
					case "true":
						// Only this exact msg text opens the add screen; any other msg, or ok not
						// "true", shows the not-signed toast.
						if (msgs.equals("已签约场馆")) {
							Intent intent = new Intent(PrivateEducationActivity.this, AddCourseTimeActivity.class);
							Bundle bundle = new Bundle();
							intent.putExtra("tag", "2");
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
						} else {
							Toast.makeText(getApplicationContext(), "您未签约任何场馆，暂不能发布课程", Toast.LENGTH_SHORT).show();
						}
						break;
					default:
						Toast.makeText(getApplicationContext(), "您未签约任何场馆，暂不能发布课程", Toast.LENGTH_SHORT).show();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_OK:
				JSONObject json;
				try {
					json = new JSONObject(data);
					// getString throws when the reply has no list key; the catch below shows the
					// server error toast.
					String lists = json.getString("list");
					switch (json.getString("ok")) {
					case "true":
						if (!TextUtils.isEmpty(lists)) {
							info = Api.parseCourse(lists);
							// arg1 is the page that was requested. After page 1, infos and info
							// refer to the same list object until the next parse assigns info
							// again.
							if (msg.arg1 == 1) {
								infos.clear();
								infos = info;
							} else {
								infos.addAll(info);
							}
							// A reply to page 2 sets page to 3, so the next load-more asks for
							// page 3.
							page = msg.arg1 + 1;
							if (infos.size() == 0) {
								ll_empty.setVisibility(View.VISIBLE);
								ll_data.setVisibility(View.GONE);
							} else {
								ll_empty.setVisibility(View.GONE);
								ll_data.setVisibility(View.VISIBLE);
								// A new adapter over infos is set on every non-empty reply. The
								// click listener reads infos when tapped, so positions match the
								// list as it is then.
								course_Adapter = new PrivateCourseAdapter(PrivateEducationActivity.this, infos, 2);
								lv_listcourse.setAdapter(course_Adapter);
								course_Adapter.notifyDataSetInvalidated();
								lv_listcourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

										Intent intent = new Intent(PrivateEducationActivity.this, CourseDetialActivity.class);
										intent.putExtra("name", infos.get(position).getUname());
										intent.putExtra("dis", infos.get(position).getIntroduction());
										// The time extra joins start and end with "-".
										intent.putExtra("time", infos.get(position).getStarttime() + "-" + infos.get(position).getEndtime());

										startActivity(intent);

									}
								});
							}
						} else {
							// 加载为空
							ll_data.setVisibility(View.GONE);
							// An empty list string shows the empty view whatever page was
							// requested.
							ll_empty.setVisibility(View.VISIBLE);
						}

						break;
					default:
						Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				break;
			case RESULT_ERROR:
				// The message's own text is ignored; a fixed error text is shown.
				Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	/**
	 * The request asks for page pagenow with 50 items. pagenow also travels in arg1, where it
	 * chooses replace or append.
	 */
	protected void inits(int pagenow) {// 获取课程列表

		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// The stored UID is passed as both the first and second arguments; the page
					// number is sent as a string with a page size of "50".
					String str = ContentApi.getCourse(PreferenceUtils.getInstance(PrivateEducationActivity.this).getUID().toString(), PreferenceUtils.getInstance(PrivateEducationActivity.this).getUID(), String.valueOf(pagenow), "50");
					// Closes the loading dialog on both empty and non-empty replies; the catch
					// below closes it if getCourse throws.
					dismissDialog();
					Log.e("", "结果" + str);
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						// Carries the requested page to handler, which uses it to choose between
						// replacing and appending.
						msg.arg1 = pagenow;
						// 通知主线程更新,获取/更新数据
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常,请稍后重试";

						// 通知主线程更新,获取/更新数据
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					dismissDialog();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常,请稍后重试";
					handler.sendMessage(msg);
				}
			}

		};
		thread.start();

	}

}
