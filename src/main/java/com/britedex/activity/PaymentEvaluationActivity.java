/*
 * Shows the payment evaluation layout only; the base class's initData and bindData hooks are
 * empty, so nothing is loaded or bound.
 */
package com.britedex.activity;

import android.os.Bundle;

import com.britedex.R;
import com.britedex.base.BaseActivity;

public class PaymentEvaluationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_evaluation);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void bindData() {
		
	}
}
