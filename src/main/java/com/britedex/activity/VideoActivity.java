/*
 * Sets up a three-page pager in the same pattern as the other tabbed screens. The label views are
 * given to showTabs as both the tab views and the titles, and the back arrow closes the screen.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britedex.R;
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
		// The order must match the fragments below: trial broadcasts, free classes, then coach
		// videos. The array index is the page index.
		TextView[] textviews = new TextView[] { (TextView) findViewById(R.id.tv_video_shibo),
				(TextView) findViewById(R.id.tv_video_free), (TextView) findViewById(R.id.tv_video_coach) };
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new Video_shiboFragment());
		fragments.add(new Video_FreeFragment());
		fragments.add(new Video_CoachFragment());
		showTabs((ViewPager) findViewById(R.id.myviewpager), textviews, textviews, fragments);
	}

	@Override
	public void bindData() {

	}
}
