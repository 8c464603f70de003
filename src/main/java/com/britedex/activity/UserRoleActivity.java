/*
 * Shows a static page whose text comes entirely from the layout. The title is set in code, the
 * back arrow finishes the activity, and nothing is loaded, so initData and bindData stay empty.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * The user agreement that the register screen links to; back returns to registering.
 */
public class UserRoleActivity extends BaseActivity {

	@ViewInject(id = R.id.iv_home_capture)
	private ImageView images;
	@ViewInject(id = R.id.tv_home_search)
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_role);
		tv_title.setText("用户协议");
		images.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
