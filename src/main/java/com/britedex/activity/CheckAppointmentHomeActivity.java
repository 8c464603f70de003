package com.britedex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.adapter.MyFragmentPagerAdapter;
import com.britedex.base.BaseFragmentActivity;
import com.britedex.fragment.AgreedFragment;
import com.britedex.fragment.WaitingAppointmentFragment;

import java.util.ArrayList;

/**
 * "查看预约" for the side that receives bookings: the requests waiting for agreement
 * (WaitingAppointmentFragment) and the agreed ones, where classes are started and ended
 * (AgreedFragment). EvaluatesActivity opens it with "pid" "1" after a rating, which shows the
 * agreed tab.
 */
public class CheckAppointmentHomeActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

	private ViewPager myviewpager;
	private TextView[] textviews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_appointment);
		initView();
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.tv_home_search)).setText("查看预约");
		textviews = new TextView[] { (TextView) findViewById(R.id.textview_waitagg),
				(TextView) findViewById(R.id.textview_agree) };
		myviewpager = (ViewPager) findViewById(R.id.myviewpager);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new WaitingAppointmentFragment());
		fragments.add(new AgreedFragment());
		myviewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		myviewpager.setOnPageChangeListener(this);
		findViewById(R.id.btn_first).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myviewpager.setCurrentItem(0);
			}
		});
		findViewById(R.id.btn_second).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myviewpager.setCurrentItem(1);
			}
		});
		onPageSelected(0);
		if ("1".equals(getIntent().getStringExtra("pid"))) {
			myviewpager.setCurrentItem(1);
		}
	}

	@Override
	public void onPageSelected(int position) {
		for (TextView t : textviews) {
			t.setTextColor(Color.BLACK);
		}
		textviews[position].setTextColor(getResources().getColor(R.color.ba_blue));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void bindData() {
	}
}
