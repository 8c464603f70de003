/*
 * Hosts three swipeable fragment pages under a row of three tab buttons with a coloured underline
 * cursor. initView wires the views and the close image, sets click and page-change listeners, then
 * fills a MyFragmentPagerAdapter with the three fragments in tab order. A tab click sets the pager
 * page and moves the cursor, and a page change recolours the labels and moves the cursor again.
 * The arrays btnArgs, textviews and widthArgs share tab indexes 0 to 2, so button order, fragment
 * order and the onClick switch must stay aligned.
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
import com.britedex.fragment.MyFllowVenureFragment;
import com.britedex.fragment.MyFollowCoachFragmnet;
import com.britedex.fragment.MyFollowUserFragment;

import java.util.ArrayList;

public class MyfollowHomeActivity extends BaseFragmentActivity implements View.OnClickListener,
ViewPager.OnPageChangeListener{
	private ViewPager myviewpager;
	
	
	private LinearLayout btn_first,btn_second,btn_third;
	private TextView textview_first,textview_second,textview_third;
	/**
	 * Labels indexed by page, so onPageSelected can highlight the label of the selected page.
	 */
	private TextView[] textviews;
	private LinearLayout[] btnArgs;
	private ImageView cursor;
	/**
	 * Button widths, read on the first onPageSelected call rather than in initView, where views
	 * have not been laid out yet and widths would be 0; null until then.
	 */
	private int[] widthArgs;
	/**
	 * Left offset of the cursor, rebuilt from zero on every cursorAnim call.
	 */
	float cursorX = 0;
	private ArrayList<Fragment> fragments;
	TextView tv_home_search;
	ImageView iv_home_capture,images;
	RelativeLayout relative_layout;
	@Override
	public void initView() {
		tv_home_search=(TextView)findViewById(R.id.tv_home_search);
		tv_home_search.setText("我的关注");
		iv_home_capture=(ImageView)findViewById(R.id.iv_home_capture);
		iv_home_capture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myviewpager = (ViewPager) findViewById(R.id.myviewpager);
		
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
		
		// Posted so it runs after the button has been laid out and has a width. Example: a 200 px
		// button with 20 px left padding gives a 160 px cursor placed at x = 20.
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
		
		// The order added here fixes the page indexes 0, 1 and 2 that onClick and cursorAnim use.
		fragments = new ArrayList<Fragment>();
		fragments.add(new MyFllowVenureFragment());
		fragments.add(new MyFollowCoachFragmnet());
		fragments.add(new MyFollowUserFragment());
		
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		myviewpager.setAdapter(adapter);
		// All labels are blackened, then the first is highlighted because page 0 is shown first.
		resetButtonColor();
		
		textview_first.setTextColor(getResources().getColor(R.color.ba_blue));
		
		// This finds the same view as iv_home_capture, so this listener replaces the earlier one;
		// both call finish.
		images=(ImageView)findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	/**
	 * Callers recolour the active label after this call.
	 */
	public void resetButtonColor(){
		textview_first.setTextColor(Color.BLACK);
		textview_second.setTextColor(Color.BLACK);
		textview_third.setTextColor(Color.BLACK);
		
	}
	@Override
	public void onClick(View whichbtn) {
		// setCurrentItem also fires onPageSelected when the page changes, which moves the cursor
		// to the same place again.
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
		if(widthArgs==null){
			widthArgs = new int[] { btn_first.getWidth(), btn_second.getWidth(), btn_third.getWidth()};
		}
		resetButtonColor();
		textviews[curItem].setTextColor(getResources().getColor(R.color.ba_blue));
		cursorAnim(curItem);
		
	}
	/**
	 * The width for tab 0 comes from the live button; for tabs 1 and 2 it comes from widthArgs,
	 * inset by the first button's left padding on both sides. x is the sum of the widths of the
	 * tabs to the left plus the current tab's left padding. Example: widths 200, 220, 240 and
	 * padding 20 give, for tab 2, width 240 - 40 = 200 and x = 200 + 220 + 20 = 440.
	 */
	@SuppressLint("NewApi")
	public void cursorAnim(int curItem){
		cursorX = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		if(curItem==0){
			// the first tab's cursor is the first button's width inset by its padding
			lp.width = btn_first.getWidth() - btn_first.getPaddingLeft()*2;
		}else {
			lp.width = widthArgs[curItem] - btnArgs[0].getPaddingLeft()*2;
		}
		
		cursor.setLayoutParams(lp);
		for (int i = 0; i < curItem; i++) {
			cursorX += btnArgs[i].getWidth();
		}
		cursor.setX(cursorX + btnArgs[curItem].getPaddingLeft());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up its views.
		setContentView(R.layout.activity_myfollow);
		initView();
	}

	@Override
	public void bindData() {
		
	}

}
