/*
 * Builds a three-page pager where the order of the fragments must match the order of the tab
 * labels: private lessons, live classes, then substitute teaching. The back arrow finishes the
 * screen, and tab switching is left to the base class's showTabs.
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
import com.britedex.fragment.CheckComment_LiveingFragment;
import com.britedex.fragment.CheckComment_PrivateFragment;
import com.britedex.fragment.CheckComment_ReplaceCourseFragment;

import java.util.ArrayList;

/**
 * A coach's evaluations, opened from the coach's page (the coach uid is in the stored COACHUID):
 * one tab each for private lessons, live classes and substitute teaching.
 */
public class CheckCommentActivity extends BaseFragmentActivity {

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
		// The same three text views go to showTabs twice, once as the tab views and once as the
		// labels. A view's position in this array is its page index, so it must stay in step with
		// the fragments list below.
		TextView[] textviews = new TextView[]{(TextView) findViewById(R.id.textview_first),
				(TextView) findViewById(R.id.textview_second), (TextView) findViewById(R.id.textview_third)};
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new CheckComment_PrivateFragment());
		fragments.add(new CheckComment_LiveingFragment());
		fragments.add(new CheckComment_ReplaceCourseFragment());
		showTabs((ViewPager) findViewById(R.id.myviewpager), textviews, textviews, fragments);
	}

	@Override
	public void bindData() {

	}
}
