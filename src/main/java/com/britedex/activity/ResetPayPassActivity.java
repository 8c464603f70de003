/*
 * Shows the activity_reset_pay_pass layout and nothing more: no views are bound, and initData and
 * bindData are empty.
 */
package com.britedex.activity;

import android.os.Bundle;

import com.britedex.R;
import com.britedex.base.BaseActivity;

public class ResetPayPassActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pay_pass);
		
	}
	@Override
	public void initData() {
		
	}
	@Override
	public void bindData() {
		
	}


}
