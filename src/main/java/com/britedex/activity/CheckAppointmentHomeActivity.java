package com.britedex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.britedex.R;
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
public class CheckAppointmentHomeActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_appointment);
		initView();
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.tv_home_search)).setText("查看预约");
		TextView[] textviews = new TextView[] { (TextView) findViewById(R.id.textview_waitagg),
				(TextView) findViewById(R.id.textview_agree) };
		ViewPager myviewpager = (ViewPager) findViewById(R.id.myviewpager);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new WaitingAppointmentFragment());
		fragments.add(new AgreedFragment());
		showTabs(myviewpager, new View[] { findViewById(R.id.btn_first), findViewById(R.id.btn_second) }, textviews, fragments);
		if ("1".equals(getIntent().getStringExtra("pid"))) {
			myviewpager.setCurrentItem(1);
		}
	}

	@Override
	public void bindData() {
	}
}
