package com.britedex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.britedex.R;
import com.britedex.base.BaseActivity;

/**
 * The first-run guide that the splash opens once; its button leads on to the main screen.
 */
public class GuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		Button bt_guide_start = (Button) findViewById(R.id.bt_guide_start);
		bt_guide_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(MainActivity.class);
				finish();
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public void bindData() {

	}
}
