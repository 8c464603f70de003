/*
 * Only inflates activity_edit_pass; it extends ActionBarActivity directly instead of BaseActivity
 * and binds no views.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.britedex.R;

/**
 * 重置密码界面
 * 
 */
public class SetNewPassWordActivity extends ActionBarActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_pass);
		

	}

}
