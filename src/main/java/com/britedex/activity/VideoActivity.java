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
import com.britedex.fragment.Video_CoachFragment;
import com.britedex.fragment.Video_FreeFragment;
import com.britedex.fragment.Video_shiboFragment;

import java.util.ArrayList;

/**
 * 网课: the live-class list's button opens it. Three pages: trial broadcasts, free open classes
 * and coaches' uploaded videos.
 */
public class VideoActivity extends BaseFragmentActivity {

	private ViewPager myviewpager;
	private TextView[] textviews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videos);
		initView();
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.tv_home_search)).setText("网课");
		((ImageView) findViewById(R.id.iv_home_capture)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myviewpager = (ViewPager) findViewById(R.id.myviewpager);
		textviews = new TextView[] { (TextView) findViewById(R.id.tv_video_shibo),
				(TextView) findViewById(R.id.tv_video_free), (TextView) findViewById(R.id.tv_video_coach) };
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
		fragments.add(new Video_shiboFragment());
		fragments.add(new Video_FreeFragment());
		fragments.add(new Video_CoachFragment());
		myviewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		myviewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		selectTab(0);
	}

	private void selectTab(int position) {
		for (int i = 0; i < textviews.length; i++) {
			textviews[i].setTextColor(i == position ? getResources().getColor(R.color.ba_blue) : Color.BLACK);
		}
	}

	@Override
	public void bindData() {
	}
}
