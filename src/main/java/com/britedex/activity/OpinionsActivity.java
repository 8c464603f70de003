/*
 * Shows the opinions layout as a BaseActivity screen whose initData and bindData hooks have empty
 * bodies.
 */
package com.britedex.activity;

import android.os.Bundle;

import com.britedex.R;
import com.britedex.base.BaseActivity;

public class OpinionsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinions);
	}

	@Override
	public void initData() {
	}

	@Override
	public void bindData() {
		
	}
}
