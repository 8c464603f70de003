/*
 * Shows two course tabs, swap classes and the user's courses, in a ViewPager with a header button
 * and a sliding cursor for each. Button clicks and page swipes both call cursorAnim to size and
 * move the cursor, and a page change also recolours the tab labels. A runnable repeats every
 * second from initView until onDestroy and shows or hides the red dot from the courseweidu
 * preference. Tapping the second tab clears that preference and hides the dot.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.adapter.MyFragmentPagerAdapter;
import com.britedex.base.BaseFragmentActivity;
import com.britedex.fragment.ReplaceClassFragment;
import com.britedex.fragment.UserCourseFragment;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * @function 所有课程(调课 我的课程)
 */
public class AllCourseActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	TextView tv_home_search;
	ImageView iv_home_capture;
	private ViewPager myviewpager; // addview的滑动
	private ImageView cursor;
	/**
	 * btn_third and textview_third are never looked up, so the third slots of btnArgs and
	 * textviews are null; only indices 0 and 1 are used with the two fragments.
	 */
	private LinearLayout btn_first, btn_second, btn_third;
	private ArrayList<Fragment> fragments;
	TextView textview_first, textview_second, textview_third;
	private LinearLayout[] btnArgs;
	private TextView[] textviews;
	private TextView tv_hongdian;
	private TextView tv_venuehongdian;
	ImageView images;
	/**
	 * Filled on the first page change; setCurrentItem in onClick fires onPageSelected before
	 * cursorAnim reads it.
	 */
	private int[] widthArgs;
	// 滚动条终点位置
	float cursorX = 0;
	RelativeLayout relative_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_course);	
		initView();
	}

	@Override
	public void initView() {
		myviewpager = (ViewPager) findViewById(R.id.myviewpager);
		tv_home_search = (TextView) findViewById(R.id.tv_home_search);
		tv_home_search.setText("课程");
		// 通过句柄获取相应的组件
		iv_home_capture = (ImageView) findViewById(R.id.iv_home_capture);
		iv_home_capture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_first = (LinearLayout) findViewById(R.id.btn_first);
		btn_second = (LinearLayout) findViewById(R.id.btn_second);
		tv_hongdian=(TextView)findViewById(R.id.tv_hongdian);// 通告
		tv_venuehongdian=(TextView)findViewById(R.id.tv_venuehongdian);
		textview_first = (TextView) findViewById(R.id.textview_perinfomation);
		textview_second = (TextView) findViewById(R.id.textview_dynamic);
		btnArgs = new LinearLayout[] { btn_first, btn_second, btn_third };
		textviews = new TextView[] { textview_first, textview_second,
				textview_third };

		// 初始化滚动的指示条,目的是把第一个按钮的状态设为选中
		cursor = (ImageView) findViewById(R.id.cursor_btn);
		cursor.setBackgroundColor(getResources().getColor(R.color.ba_blue));
		// Posted so it runs after layout, when getWidth returns the real width instead of 0.
		btn_first.post(new Runnable() {

			@SuppressLint("NewApi")
			@Override
			public void run() {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
				// Uses the left padding on both sides: a 360-wide button with padding 20 gives a
				// 320-wide cursor.
				lp.width = btn_first.getWidth() - btn_first.getPaddingLeft()
						* 2;
				cursor.setLayoutParams(lp);
				cursor.setX(btn_first.getPaddingLeft());
			}
		});

		myviewpager.setOnPageChangeListener(this);
		btn_first.setOnClickListener(this);
		btn_second.setOnClickListener(this);
		// ======================fragment 衔接处=====================================

		this.fragments = new ArrayList<Fragment>();
		fragments.add(new ReplaceClassFragment());// 调课
		fragments.add(new UserCourseFragment());// 用户课程
		MyFragmentPagerAdapter myadapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		myviewpager.setAdapter(myadapter);
		resetButtonColor();
		textview_first.setTextColor(getResources().getColor(R.color.ba_blue));
		
		images=(ImageView)findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Starts the one-second polling loop that updates the red dots.
		handlerpush.postDelayed(runnable, TIME);

	}
	
	public void resetButtonColor() {
		textview_first.setTextColor(Color.BLACK);
		textview_second.setTextColor(Color.BLACK);
	}

	// 点击到了具体的按钮的监听实现
	@Override
	public void onClick(View whichbtn) {
		switch (whichbtn.getId()) {
		case R.id.btn_first:
			myviewpager.setCurrentItem(0);
			cursorAnim(0);
			break;
		case R.id.btn_second:
			myviewpager.setCurrentItem(1);
			cursorAnim(1);
			// Clearing the preference makes the next poll take the empty branch and hide both
			// dots.
			PreferenceUtils.getInstance(AllCourseActivity.this).putCourseweidu(
					"");
			tv_hongdian.setVisibility(View.GONE);
			break;		
		default:
			break;
		}
	}

	// 页面滚动时触发的监听事件
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int arg0) {
		// Widths are captured only once, so later size changes of the buttons are not reflected.
		if (widthArgs == null) {
			widthArgs = new int[] { btn_first.getWidth(),
					btn_second.getWidth() };
		}
		resetButtonColor();
		// The page index matches the label index, 0 for the first tab and 1 for the second.
		textviews[arg0].setTextColor(getResources().getColor(R.color.ba_blue));
		cursorAnim(arg0);
	}

	// 具体的实现方法
	@SuppressLint("NewApi")
	public void cursorAnim(int curItem) {
		// Tab 0 uses btn_first's current width, other tabs their cached width, minus twice
		// btn_first's left padding. x is the sum of the preceding tab widths plus padding.
		// Example: btn_first 360 wide with padding 20 puts tab 1's cursor at x 380.
		cursorX = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor
				.getLayoutParams();
		if (curItem == 0) {
			lp.width = btnArgs[0].getWidth() - btnArgs[0].getPaddingLeft() * 2;
		} else {
			lp.width = widthArgs[curItem] - btnArgs[0].getPaddingLeft() * 2;
		}
		cursor.setLayoutParams(lp);

		for (int i = 0; i < curItem; i++) {
			cursorX += btnArgs[i].getWidth();
		}
		cursor.setX(cursorX + btnArgs[curItem].getPaddingLeft());
	}

	@Override
	public void bindData() {
	}

	@Override
	protected void onDestroy() {
		// Stops the self-reposting runnable; otherwise it would keep running after the activity is
		// gone.
		handlerpush.removeCallbacks(runnable);
		super.onDestroy();
	}
	
	Handler handlerpush=new Handler();
	/**
	 * Polling interval in milliseconds.
	 */
	private int TIME = 1 * 1000;
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
			// Reposts before the checks, so an exception below does not stop the loop.
			handlerpush.postDelayed(this, TIME);
			// "1" and "3" hide the course dot and "2" shows it; any other non-empty value leaves
			// both dots unchanged, and an empty value hides both.
			if (!TextUtils.isEmpty(PreferenceUtils.getInstance(AllCourseActivity.this)
					.getCourseweidu())) {
				if(PreferenceUtils.getInstance(AllCourseActivity.this)
							.getCourseweidu().equals("1")){
				     tv_hongdian.setVisibility(View.GONE);
				}else if(PreferenceUtils.getInstance(AllCourseActivity.this)
								.getCourseweidu().equals("2")){
					 tv_hongdian.setVisibility(View.VISIBLE);
				}else if(PreferenceUtils.getInstance(AllCourseActivity.this)
						.getCourseweidu().equals("3")){
					tv_hongdian.setVisibility(View.GONE);
				}
			}else{
				tv_hongdian.setVisibility(View.GONE);
				tv_venuehongdian.setVisibility(View.GONE);
			}
			System.out.println("do...");
		   }catch (Exception e) {
			   e.printStackTrace();
			   System.out.println("exception...");
		   }
		}
	};
}
