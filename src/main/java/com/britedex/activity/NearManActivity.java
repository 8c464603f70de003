/*
 * Shows three swipeable fragment pages of nearby entries under three tab buttons with an underline
 * cursor, reusing the activity_myfollow layout with a different title. initView wires the views
 * and listeners and fills a MyFragmentPagerAdapter with the three fragments in tab order. Tab
 * clicks set the pager page and move the cursor, while page changes recolour the labels and move
 * the cursor. btnArgs, textviews and widthArgs are indexed by the same tab position, 0 to 2.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.adapter.MyFragmentPagerAdapter;
import com.britedex.base.BaseFragmentActivity;
import com.britedex.fragment.NearManUserFragment;
import com.britedex.fragment.NearMancoachFragment;
import com.britedex.fragment.NearmanFragment;

import java.util.ArrayList;

public class NearManActivity extends BaseFragmentActivity implements View.OnClickListener,
ViewPager.OnPageChangeListener{
	private ViewPager myviewpager;
	
	
	private LinearLayout btn_first,btn_second,btn_third;
	private TextView textview_first,textview_second,textview_third;
	private TextView[] textviews;
	private LinearLayout[] btnArgs;
	
	private ImageView cursor;
	/**
	 * Button widths, read lazily once the buttons have been laid out; null until the first
	 * onPageSelected or cursorAnim call.
	 */
	private int[] widthArgs;
	float cursorX = 0;
	private ArrayList<Fragment> fragments;
	TextView tv_home_search;
	ImageView iv_home_capture,images;
	RelativeLayout relative_layout;
	@Override
	public void initView() {
		myviewpager = (ViewPager) findViewById(R.id.myviewpager);
		tv_home_search=(TextView)findViewById(R.id.tv_home_search);
		tv_home_search.setText("附近的人");
		iv_home_capture=(ImageView)findViewById(R.id.iv_home_capture);
		iv_home_capture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_first = (LinearLayout) findViewById(R.id.btn_first);
		btn_second = (LinearLayout) findViewById(R.id.btn_second);
		btn_third = (LinearLayout) findViewById(R.id.btn_third);
		
		
		textview_first=(TextView)findViewById(R.id.textview_perinfomation);
		textview_second=(TextView)findViewById(R.id.textview_dynamic);
		textview_third=(TextView)findViewById(R.id.textview_courselive);
		
		btnArgs = new LinearLayout[] { btn_first, btn_second, btn_third};
		textviews = new TextView[] { textview_first, textview_second, textview_third};
		
		cursor = (ImageView) findViewById(R.id.cursor_btn);
		cursor.setBackgroundColor(getResources().getColor(R.color.ba_blue));
		
		// Runs after layout so getWidth is non-zero. Example: a 200 px button with 20 px left
		// padding gives a 160 px cursor at x = 20.
		btn_first.post(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
				lp.width = btn_first.getWidth() - btn_first.getPaddingLeft() * 2;
				cursor.setLayoutParams(lp);
				cursor.setX(btn_first.getPaddingLeft());
			}
		});
		
		myviewpager.setOnPageChangeListener(this);
		btn_first.setOnClickListener(this);
		btn_second.setOnClickListener(this);
		btn_third.setOnClickListener(this);
		
		// The insertion order sets page indexes 0, 1 and 2, matching the button cases in onClick.
		fragments = new ArrayList<Fragment>();
		fragments.add(new NearmanFragment());
		fragments.add(new NearMancoachFragment());
		fragments.add(new NearManUserFragment());
		
		
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		myviewpager.setAdapter(adapter);
		// Page 0 is shown first, so its label starts highlighted while the others are black.
		resetButtonColor();
		
		textview_first.setTextColor(getResources().getColor(R.color.ba_blue));
		
		// This is the same view as iv_home_capture, so this listener replaces the earlier one;
		// both close the screen.
		images=(ImageView)findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	public void resetButtonColor(){
		textview_first.setTextColor(Color.BLACK);
		textview_second.setTextColor(Color.BLACK);
		textview_third.setTextColor(Color.BLACK);
		
	}
	@Override
	public void onClick(View whichbtn) {
		// setCurrentItem triggers onPageSelected when the page changes, so the cursor is
		// positioned twice with the same result.
		switch (whichbtn.getId()) {
		case R.id.btn_first:
			myviewpager.setCurrentItem(0);
			cursorAnim(0);
			break;
		case R.id.btn_second:
			myviewpager.setCurrentItem(1);
			cursorAnim(1);
			break;
		case R.id.btn_third:
			myviewpager.setCurrentItem(2);
			cursorAnim(2);
			break;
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
	public void onPageSelected(int curItem) {
		// Widths are cached on the first page change, when the buttons already have real sizes.
		if(widthArgs==null){
			widthArgs = new int[] { btn_first.getWidth(), btn_second.getWidth(), btn_third.getWidth()};
		}
		resetButtonColor();
		textviews[curItem].setTextColor(getResources().getColor(R.color.ba_blue));
		cursorAnim(curItem);
		
	}
	/**
	 * Every tab takes its width from widthArgs, inset on both sides by the first button's left
	 * padding, and its x from the summed widths of earlier tabs plus its own padding. Example:
	 * widths 200, 220, 240 with padding 20 give tab 1 a width of 220 - 40 = 180 at x = 200 + 20 =
	 * 220.
	 */
	@SuppressLint("NewApi")
	public void cursorAnim(int curItem){
		cursorX = 0;
		// This fills the cache itself, so a tab click before any page change still has widths.
		if(widthArgs==null){
			widthArgs = new int[] { btn_first.getWidth(), btn_second.getWidth(), btn_third.getWidth()};
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		
		lp.width = widthArgs[curItem] - btnArgs[0].getPaddingLeft()*2;
		cursor.setLayoutParams(lp);
		for (int i = 0; i < curItem; i++) {
			cursorX += btnArgs[i].getWidth();
		}
		cursor.setX(cursorX + btnArgs[curItem].getPaddingLeft());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views by id.
		setContentView(R.layout.activity_myfollow);
		initView();
	}

	@Override
	public void bindData() {
		
	}

}
