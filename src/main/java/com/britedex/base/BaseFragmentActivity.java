package com.britedex.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.adapter.MyFragmentPagerAdapter;
import com.britedex.manager.AppManager;

import java.util.ArrayList;

/**
 * Base of the tabbed screens that page through fragments. Each screen calls initView() and
 * bindData() itself.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public abstract void initView();

	/**
	 * Pages through the fragments: tapping tabs[i] shows page i, and the shown page's label is
	 * blue, the others black.
	 */
	protected void showTabs(final ViewPager pager, View[] tabs, final TextView[] labels, ArrayList<Fragment> fragments) {
		pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		for (int i = 0; i < tabs.length; i++) {
			final int page = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
		}
		ViewPager.OnPageChangeListener colours = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < labels.length; i++) {
					labels[i].setTextColor(i == position ? getResources().getColor(R.color.ba_blue) : Color.BLACK);
				}
			}
		};
		pager.setOnPageChangeListener(colours);
		colours.onPageSelected(pager.getCurrentItem());
	}

	public abstract void bindData();
}
