/*
 * Shows two fragments in a ViewPager under a title bar, with a tab row and a colored cursor view
 * that follows the selected page. initView wires everything once. Tab clicks call setCurrentItem
 * and then cursorAnim, while page changes reach onPageSelected, which recolors the tab texts and
 * also calls cursorAnim. Tab widths are zero until layout, so the first cursor placement is posted
 * and widthArgs is filled lazily on the first page selection. The stored login role decides
 * whether the tab row and cursor are shown.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.adapter.MyFragmentPagerAdapter;
import com.britedex.base.BaseFragmentActivity;
import com.britedex.fragment.MyBuyLiveBroadCastFragment;
import com.britedex.fragment.MyPublishLiveBroadCastFragment;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;

public class MyLiveBroadCastActivity extends BaseFragmentActivity
		implements OnClickListener, OnPageChangeListener {

	private ViewPager myviewpager;
	private LinearLayout btn_first;

	private LinearLayout btn_second;


	private ImageView cursor;
	TextView tv_home_search;
	ImageView iv_home_capture;
	private TextView[] textviews;
	/**
	 * btnArgs and textviews are index-aligned with pager positions, so index n names the tab for
	 * page n.
	 */
	private LinearLayout[] btnArgs;

	/**
	 * Tab widths per page, null until onPageSelected first runs; cursorAnim reads it for every
	 * page except 0.
	 */
	private int[] widthArgs;
	/**
	 * Scratch accumulator, reset on each cursorAnim call, that holds the summed widths of the tabs
	 * left of the target.
	 */
	float cursorX = 0;
	TextView textview_first;
	TextView textview_second;
	private ArrayList<Fragment> fragments;
	RelativeLayout relative_layout;
	ImageView images;
	private LinearLayout linear_tab;
	private LinearLayout cursorarea;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		initView();
	}

	@Override
	public void initView() {
		tv_home_search = (TextView) findViewById(R.id.tv_home_search);
		tv_home_search.setText("我的直播");
		iv_home_capture = (ImageView) findViewById(R.id.iv_home_capture);
		iv_home_capture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myviewpager = (ViewPager) findViewById(R.id.myviewpager);
		linear_tab = (LinearLayout) findViewById(R.id.linear_tab);
		cursorarea = (LinearLayout)findViewById(R.id.cursorarea);
		btn_first = (LinearLayout) findViewById(R.id.btn_first);
		btn_second = (LinearLayout) findViewById(R.id.btn_second);
		textview_first = (TextView) findViewById(R.id.textview_perinfomation);
		textview_second = (TextView) findViewById(R.id.textview_dynamic);
		// Role "3" shows the tab row and cursor and role "4" hides both; any other value keeps the
		// visibility the layout declares.
		if (PreferenceUtils.getInstance(this).getLoginRole().equals("3")){
			linear_tab.setVisibility(View.VISIBLE);
			cursorarea.setVisibility(View.VISIBLE);
		}else if  (PreferenceUtils.getInstance(this).getLoginRole().equals("4")){
			linear_tab.setVisibility(View.GONE);
			cursorarea.setVisibility(View.GONE);

		}

		btnArgs = new LinearLayout[] { btn_first, btn_second };
		textviews = new TextView[] { textview_first, textview_second };
		cursor = (ImageView) findViewById(R.id.cursor_btn);

		cursor.setBackgroundColor(getResources().getColor(R.color.ba_blue));

		// Deferred with post because widths are still zero during initView; once btn_first is laid
		// out, the cursor gets its width minus the left padding on both sides and starts at that
		// padding.
		btn_first.post(new Runnable() {
			@SuppressLint("NewApi")
			public void run() {
				LayoutParams lp = (LayoutParams) cursor.getLayoutParams();
				lp.width = btn_first.getWidth() - btn_first.getPaddingLeft() * 2;

				cursor.setLayoutParams(lp);
				cursor.setX(btn_first.getPaddingLeft());
			}
		});
		// 添加监听器
		myviewpager.setOnPageChangeListener(this);
		btn_first.setOnClickListener(this);
		btn_second.setOnClickListener(this);

		// The order of the list fixes page indices 0 and 1, which must match btnArgs and
		// textviews.
		fragments = new ArrayList<Fragment>();
		fragments.add(new MyBuyLiveBroadCastFragment());
		fragments.add(new MyPublishLiveBroadCastFragment());
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		myviewpager.setAdapter(adapter);
		// Page 0 is shown first, so every tab text goes black and only the first is highlighted.
		resetButtonColor();
		textview_first.setTextColor(getResources().getColor(R.color.ba_blue));
		
		images = (ImageView) findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
	
	
	}

	/**
	 * 重置按钮的颜色
	 */
	public void resetButtonColor() {
		textview_first.setTextColor(Color.BLACK);
		textview_second.setTextColor(Color.BLACK);
	}

	@Override
	public void bindData() {

	}

	@Override
	public void onClick(View whichbtn) {
		switch (whichbtn.getId()) {
		case R.id.btn_first: {
			// setCurrentItem comes first, so a page change runs onPageSelected, which fills
			// widthArgs before cursorAnim reads it.
			myviewpager.setCurrentItem(0);
			cursorAnim(0);
			break;
		}
		case R.id.btn_second: {
			myviewpager.setCurrentItem(1);
			cursorAnim(1);
			break;
		}
		case R.id.btn_third: {
			myviewpager.setCurrentItem(2);
			cursorAnim(2);
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// 动态设置滚动的图片宽度，此方法必须在onCreate方法执行结束后才能够执行
		// 放在OnCreate方法中调用（对各元素赋值） 不能得到全面的相关属性 还有
		// 数组的大小等都为值为0
		// 因此必须到此事件才开始运行
		if (widthArgs == null) {
			widthArgs = new int[] { btn_first.getWidth(), btn_second.getWidth() };
		}

		// Every tab goes black, then only the selected one turns blue.
		resetButtonColor();
		textviews[arg0].setTextColor(getResources().getColor(R.color.ba_blue));
		cursorAnim(arg0);

	}

	// 监听手势滚动逻辑
	@SuppressLint("NewApi")
	public void cursorAnim(int curItem) {

		// Example: two tabs 360 px wide with 20 px left padding; for page 1 the width is 360 - 40
		// = 320, cursorX sums to 360 and the cursor sits at x = 380.
		cursorX = 0;

		LayoutParams lp = (LayoutParams) cursor.getLayoutParams();
		if (curItem == 0) { // 第一项宽度需要特殊处理
			// Tab 0 uses its measured width minus its left padding on both sides, as at start-up.
			lp.width = btnArgs[0].getWidth() - btnArgs[0].getPaddingLeft() * 2;
		} else {
			// Later pages take their cached width from widthArgs but subtract tab 0's padding,
			// while setX below uses the target tab's own padding.
			lp.width = widthArgs[curItem] - btnArgs[0].getPaddingLeft() * 2;
		}

		cursor.setLayoutParams(lp);

		// Sums the live widths of all tabs before curItem; page 0 adds nothing and keeps only its
		// own padding.
		for (int i = 0; i < curItem; i++) {
			cursorX += btnArgs[i].getWidth();
		}
		cursor.setX(cursorX + btnArgs[curItem].getPaddingLeft());
	}
}
