package com.britedex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.adapter.MyFragmentPagerAdapter;
import com.britedex.base.BaseFragmentActivity;
import com.britedex.fragment.CheckComment_LiveingFragment;
import com.britedex.fragment.CheckComment_PrivateFragment;
import com.britedex.fragment.CheckComment_ReplaceCourseFragment;

import java.util.ArrayList;

/**
 * A coach's evaluations, opened from the coach's page (the coach uid is in the stored COACHUID):
 * one tab each for private lessons, live classes and substitute teaching.
 */
public class CheckCommentActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

	private ViewPager myviewpager;
	private TextView[] textviews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_comments);
		initView();
	}

	@Override
	public void initView() {
		ImageView iv_home_capture = (ImageView) findViewById(R.id.iv_home_capture);
		iv_home_capture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myviewpager = (ViewPager) findViewById(R.id.myviewpager);
		textviews = new TextView[]{(TextView) findViewById(R.id.textview_first),
				(TextView) findViewById(R.id.textview_second), (TextView) findViewById(R.id.textview_third)};
		for (int i = 0; i < textviews.length; i++) {
			final int page = i;
			textviews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myviewpager.setCurrentItem(page);
				}
			});
		}
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new CheckComment_PrivateFragment());
		fragments.add(new CheckComment_LiveingFragment());
		fragments.add(new CheckComment_ReplaceCourseFragment());
		myviewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		myviewpager.setOnPageChangeListener(this);
		onPageSelected(0);
	}

	@Override
	public void bindData() {

	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < textviews.length; i++) {
			textviews[i].setTextColor(i == position ? getResources().getColor(R.color.ba_blue) : Color.BLACK);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
