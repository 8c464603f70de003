/*
 * Hosts a two-tab appointment screen: a ViewPager holds two fragments, pending requests then
 * agreed ones, under two header tabs with a cursor bar beneath the selected tab. Clicking a tab
 * sets the pager page and moves the cursor. A page change recolors the tab labels and moves the
 * cursor again. Cursor size and position come from the measured tab layouts, so the first
 * placement is posted until after layout. widthArgs caches tab widths on the first page change,
 * and cursorAnim reads it for any tab other than 0.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.adapter.MyFragmentPagerAdapter;
import com.britedex.fragment.AgreedFragment;
import com.britedex.fragment.UserApplyPricateCourseFragment;
import com.britedex.utils.FastBlur;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;

/** 课程预约Activity*/
public class UserCourseHomeActivity extends FragmentActivity  implements View.OnClickListener,ViewPager.OnPageChangeListener{
	private ViewPager myviewpager;
	private LinearLayout btn_first, btn_second;
	private LinearLayout[] btnArgs;
	private TextView tv_title;
	private ImageView cursor;
	/**
	 * Running left edge of the cursor. It is reset to 0 on each cursorAnim call and built from the
	 * widths of the tabs before the selected one.
	 */
	float cursorX = 0;
	private ArrayList<Fragment> fragments;
	/**
	 * Tab widths captured on the first onPageSelected call. The field stays null until then.
	 */
	private int[] widthArgs;
	String pid = "2";
	String tags = "";
	TextView textview_waitagg;//待确认预约
	TextView textview_agree;//已被同意的预约
	/**
	 * Indexed like btnArgs and the pager pages: 0 is the pending label, 1 the agreed label.
	 */
	private TextView[] textviews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_appointment);


		tv_title = (TextView)findViewById(R.id.tv_home_search);
		tv_title.setText("查看预约");

		initView();// tips: 初始化布局，滑动等事件的监听

	}

	public void initView() {

		myviewpager = (ViewPager) findViewById(R.id.myviewpager);
		btn_first = (LinearLayout) findViewById(R.id.btn_first);
		btn_second = (LinearLayout) findViewById(R.id.btn_second);
		textview_waitagg = (TextView) findViewById(R.id.textview_waitagg);
		textview_agree = (TextView) findViewById(R.id.textview_agree);


		getIntent();

		btnArgs = new LinearLayout[] { btn_first, btn_second };
		textviews = new TextView[] { textview_waitagg, textview_agree };
		cursor = (ImageView) findViewById(R.id.cursor_btn);
		cursor.setBackgroundColor(getResources().getColor(R.color.ba_blue));
		// Widths read 0 before the layout pass, so the first cursor sizing is posted to run after
		// btn_first has been measured.
		btn_first.post(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
				// The cursor spans the tab minus its left padding counted twice. For example, a
				// 200 px tab with padding 10 gives a 180 px cursor at x 10.
				lp.width = btn_first.getWidth() - btn_first.getPaddingLeft() * 2;
				cursor.setLayoutParams(lp);
				cursor.setX(btn_first.getPaddingLeft());
			}
		});
		myviewpager.setOnPageChangeListener(this);
		btn_first.setOnClickListener(this);
		btn_second.setOnClickListener(this);
		fragments = new ArrayList<Fragment>();
		
		String roles = PreferenceUtils.getInstance(this).getLoginRole().toString();
		
			// Page order must match the tab indexes used in onClick and textviews: page 0 is the
			// first tab, page 1 the second.
			fragments.add(new UserApplyPricateCourseFragment());
			fragments.add(new AgreedFragment());
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		myviewpager.setAdapter(adapter);

		// Page 0 starts highlighted: all labels are reset to black, then the first label is
		// colored blue.
		resetButtonColor();
		textview_waitagg.setTextColor(getResources().getColor(R.color.ba_blue));
	}

	/**
	 * 重置每个按钮的字体颜色 tips：用于点击一个按钮的时候，将另外的按钮恢复默认值
	 */
	public void resetButtonColor() {
		textview_waitagg.setTextColor(Color.BLACK);
		textview_agree.setTextColor(Color.BLACK);	
	}

	@Override
	public void onClick(View whichbtn) {
		// Tab clicks select the page and place the cursor at once. onPageSelected also recolors
		// the labels when the page actually changes.
		switch (whichbtn.getId()) {
		case R.id.btn_first:
			myviewpager.setCurrentItem(0);
			cursorAnim(0);
			break;
		case R.id.btn_second:
			myviewpager.setCurrentItem(1);
			cursorAnim(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Widths are cached here, once the tabs have been laid out, rather than in initView, where
		// they would still be 0.
		if (null == widthArgs) {
			widthArgs = new int[] { btn_first.getWidth(), btn_second.getWidth() };
		}
		resetButtonColor();
		textviews[arg0].setTextColor(getResources().getColor(R.color.ba_blue));
		cursorAnim(arg0);
	}

	/**
	 * Tab 0 gets its current width minus twice its left padding. Other tabs use their cached
	 * width minus twice the first
	 * tab's left padding. X is the sum of the earlier tabs' widths plus this tab's padding, so tab
	 * 1 after a 200 px tab with padding 10 sits at 210.
	 */
	@SuppressLint("NewApi")
	public void cursorAnim(int curItem) {
		cursorX = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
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

	@SuppressLint("NewApi")
	private void blur(Bitmap bkg, View view) {
		long startMs = System.currentTimeMillis();
		float scaleFactor = 10;
		float radius = 2;

		Bitmap overlay = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);

		overlay = FastBlur.doBlur(overlay, (int) radius, true);

		view.setBackground(new BitmapDrawable(getResources(), overlay));

		System.out.println(System.currentTimeMillis() - startMs + "ms");
	}

	
	@Override
	protected void onResume() {
	

		super.onResume();
	}


}
