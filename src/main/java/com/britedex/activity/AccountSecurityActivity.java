/*
 * Account-and-security screen: shows the stored user id and opens the change-password or
 * change-phone screens, while the back icon closes it. Most views come from ViewInject
 * annotations; the password row is looked up by hand.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.base.BaseActivity;
import com.britedex.utils.PreferenceUtils;

import net.tsz.afinal.annotation.view.ViewInject;

// 账户与安全
public class AccountSecurityActivity extends BaseActivity {

	/**
	 * Not annotated, so it stays null until the findViewById call in onCreate.
	 */
	private RelativeLayout relayout_editpassword;
	@ViewInject(id = R.id.tv_ids)
	private TextView tv_ids;
	@ViewInject(id = R.id.rl_self_editphone)
	private RelativeLayout relayout_editphone;
    @ViewInject(id = R.id.iv_home_capture)
    private ImageView images;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_security);
		// User id comes from the stored preferences rather than from the launching intent.
		String iduser=PreferenceUtils.getInstance(this).getuserid();

		tv_ids.setText(iduser);
		//修改密码
		relayout_editpassword = (RelativeLayout) findViewById(R.id.rl_self_editpass);		
			relayout_editpassword.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openActivity(EditPasswordActivity.class);
					}
			});

		relayout_editphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(EditPhoneActivity.class);
			}
		});
		images.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Nothing to load or bind; the whole screen is set up in onCreate.
	 */
	@Override
	public void initData() {
	}

	@Override
	public void bindData() {



	}

}
