package com.britedex.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.britedex.manager.AppManager;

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

	public abstract void bindData();
}
