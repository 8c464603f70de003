/*
 * Shows one paged list of video courses with pull-to-refresh and load-more. getVideoCourses
 * fetches a page on a worker thread and posts the raw reply to handler. handler replaces the list
 * for page 1, appends later pages, advances page and switches between the list and the empty view.
 * A self-rescheduling runnable on handlerpus polls shared preferences every TIME milliseconds;
 * when the stored video type is "1", it reloads page 1 with the stored like filter and clears both
 * preferences. Polling starts in onCreateView and stops in onDestroyView.
 */
package com.britedex.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.VideoCourseAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.VideoCourseBean;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCourseFragment extends Fragment {

	private ListView lv_videocourse;
	private	PullToRefreshLayout pullToRefreshLayout;

	private final static int RESULT_OK = 1;
	private final static int RESULT_ERROR = 2;

	private VideoCourseAdapter va_adapter;
	/**
	 * Next page to request. handler sets it to the reply's page plus one, so after page 1 arrives
	 * it holds 2, and load-more asks for page 2.
	 */
	private int page;
	private RelativeLayout rootViews;



	/**
	 * Built without a looper argument, so it runs the polling runnable on the looper of the thread
	 * that creates the fragment.
	 */
	Handler handlerpus = new Handler();
	private  int  TIME = 1000;
	/**
	 * Filter sent as the last argument of every list request. The polling runnable fills it from
	 * preferences, and each worker thread reads it when it builds its request.
	 */
	String like="";
	/**
	 * Shared course list: page 1 replies replace the reference, and later replies append to it.
	 */
	List<VideoCourseBean> videoCourseBeen = new ArrayList<VideoCourseBean>();



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_videocoursefragment, container, false);

		lv_videocourse = (ListView) v.findViewById(R.id.lv_videocourse);
		rootViews = (RelativeLayout) v.findViewById(R.id.rootViews);
		// Starts preference polling one TIME interval after the view is built; onDestroyView
		// removes it.
		handlerpus.postDelayed(runnables, TIME);



		page=1;

		// Initial load; the reply's arg1 of 1 makes handler replace the list and build the
		// adapter.
		getVideoCourses(1);

		pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.activity_list);
		pullToRefreshLayout.setVisibility(View.VISIBLE);
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
			@Override
			public void refresh() {

				new Handler().postDelayed(new Runnable() {
					//不能在这里实现网络请求的耗时操作　

					@Override
					public void run() {

						page = 1;
						getVideoCourses(1);

						// Ends the refresh animation as soon as the request thread is started, not
						// when its reply arrives.
						pullToRefreshLayout.finishRefresh();
					}
				}, 2000);
			}

			@Override
			public void loadMore() {


				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						// Uses page as handler last advanced it, for example 3 after page 2 was
						// shown.
						getVideoCourses(page);

						pullToRefreshLayout.finishLoadMore();
					}
				}, 2000);
			}
		});

		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the polling loop so it no longer reads preferences or resets the adapter once the
		// view is gone.
		handlerpus.removeCallbacks(runnables);
	}




	/**
	 * Worker threads post replies here so views are touched only on this handler's thread. It
	 * handles RESULT_OK and RESULT_ERROR.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Drops replies that arrive after the fragment has left its activity, since the
			// adapter and the toast need a context.
			if (getActivity() == null) {
				return;
			}
			String data = msg.obj.toString();
			switch (msg.what) {
				case RESULT_OK:
					try {
						JSONObject json = new JSONObject(data);
						String isoks = json.getString("ok");

						String maps = json.getString("map");
						// Any value other than "true" leaves the list and page unchanged.
						if (isoks.equals("true")) {


							List<VideoCourseBean>  videoCourse = Api.parsevideocourse(maps);




							// arg1 is the page number that getVideoCourses requested.
							if (msg.arg1 == 1) {
								videoCourseBeen.clear();
								// The old list is emptied before the reference moves to the parsed
								// list, so an adapter still holding the old list shows nothing
								// stale.
								videoCourseBeen = videoCourse;
							}else {


								videoCourseBeen.addAll(videoCourse);
							}

							page = msg.arg1 + 1;


							if (videoCourseBeen.size() == 0) {

								pullToRefreshLayout.setVisibility(View.GONE);

								rootViews.setVisibility(View.VISIBLE);
							}else{



								// A page 1 reply has swapped the list reference, so a new adapter
								// is built around it; for later pages the existing adapter already
								// wraps the list that was appended to.
								if (msg.arg1 == 1 || va_adapter == null) {
									va_adapter = new VideoCourseAdapter(getActivity(),videoCourseBeen,null,1);
									lv_videocourse.setAdapter(va_adapter);
								}
								va_adapter.notifyDataSetChanged();
								pullToRefreshLayout.setVisibility(View.VISIBLE);

								rootViews.setVisibility(View.GONE);
							}

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				case RESULT_ERROR:

					Toast.makeText(getActivity(),data,Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};

	Runnable  runnables =  new  Runnable() {




		@Override
		public  void  run() {


			try {
				// Reschedules first, so polling continues even when the check below throws.
				handlerpus.postDelayed( this,TIME);

				// Only "1" targets this list. Both preferences are cleared afterwards, so one
				// write triggers one reload.
				if (PreferenceUtils.getInstance(getActivity()).getvideotype().equals("1")) {

					like = PreferenceUtils.getInstance(getActivity()).getvideolike().toString();

					page = 1;


					getVideoCourses(1);


					///then update the ui
					va_adapter = new VideoCourseAdapter(getActivity(),videoCourseBeen,null,1);
					// This adapter wraps the list as it is before the page 1 reply arrives;
					// handler builds another one when that reply comes in.
					lv_videocourse.setAdapter(va_adapter);
					va_adapter.notifyDataSetChanged();

					PreferenceUtils.getInstance(getActivity()).putvideolike("");
					PreferenceUtils.getInstance(getActivity()).putvideotype("");
				}

				System.out.println("do...");

			} catch  (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}

		}
	};



	/**
	 * 获取视频课程列表
	 *
	 */

	public void getVideoCourses(final int pages
	) {
		//加载网络数据
		new Thread() {
			@Override
			public void run() {
				try {
					// Requests the given page as text with a fixed "20", passing "1" in the same
					// position as the video type this fragment polls for, plus the current like
					// filter.
					String str = ContentApi.getvieocourselist("1","1",pages+"","20",like);
					// A null or empty response becomes a RESULT_ERROR message with fixed text,
					// which handler shows as a toast.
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

				} catch (Exception e) {
					// Exceptions are only printed and no message is sent, so the list and page
					// stay as they were.
					e.printStackTrace();
				}
			}
		}.start();
	}





	private Dialog loadingDialog = null;

	/**
	 * 显示ＮＵＬＬ正在加载的框
	 */
	public void showDialog() {

		if (loadingDialog != null) {
			// Cancels an earlier loading dialog so only the newest one remains on screen.
			loadingDialog.cancel();
		}
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		// loading_dialog.xml中的ImageView
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView view = (TextView) v.findViewById(R.id.tipTextView);

		// 加载动画xml文件
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.loading_animation);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(true);
		// The inner LinearLayout of the inflated layout fills the styled dialog, which closes on
		// back or on a touch outside it.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		loadingDialog.show();

	}

	/**
	 * 销毁ＮＵＬＬ正在加载的框
	 */
	public void dismissDialog() {
		// Does nothing when no dialog was ever created or it is already hidden.
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();

			}
		}
	}





}
