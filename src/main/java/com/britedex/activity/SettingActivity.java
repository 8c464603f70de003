package com.britedex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.base.BaseActivity;
import com.britedex.manager.AppManager;
import com.britedex.utils.DataClearManager;
import com.britedex.utils.PreferenceUtils;

import io.rong.imkit.RongIM;

import net.tsz.afinal.annotation.view.ViewInject;

public class SettingActivity extends BaseActivity {

	/**
	 * Only relative_Exit and tv_cache are injected. The other rows are looked up with findViewById
	 * in onCreate.
	 */
	@ViewInject(id = R.id.rl_self_exit)
	private RelativeLayout relative_Exit;
	private RelativeLayout relative_ID;
	private RelativeLayout relative_aboutus;
	private RelativeLayout relative_privacy;
	private RelativeLayout relative_newmessage;


	@ViewInject(id = R.id.tv_cache)
	private TextView tv_cache;
	private ImageView images;
	private DataClearManager sd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		relative_aboutus = (RelativeLayout) findViewById(R.id.rl_self_aboutus);
		relative_aboutus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				openActivity(AboutUsActivity.class);
			}
		});
		relative_privacy = (RelativeLayout) findViewById(R.id.rl_self_privacy);
		relative_privacy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				openActivity(MyPrivacyActivity.class);
			}
		});
		relative_ID = (RelativeLayout) findViewById(R.id.rl_self_Id);
		relative_ID.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				openActivity(AccountSecurityActivity.class);
			}
		});

		relative_Exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ifUpdate();
			}
		});
		images = (ImageView) findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		// If reading the cache size fails, the label keeps its layout text.
		try {
			tv_cache.setText(DataClearManager.getTotalCacheSize(this));
		} catch (Exception e) {
		}

		tv_cache.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clears first and then re-reads the size, so the label shows what remains.
				try {
					// 清除缓存
					DataClearManager.clearAllCache(SettingActivity.this);
					tv_cache.setText(DataClearManager.getTotalCacheSize(SettingActivity.this));
				} catch (Exception e) {
				}

			}
		});

	}

	@Override
	public void initData() {

	}

	@Override
	public void bindData() {

	}

	/**
	 * Logout confirmation. btn_soft_up_cancel performs the logout and btn_soft_up_ok only
	 * dismisses the dialog.
	 */
	public void ifUpdate() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.layout_dialog_style,
				(ViewGroup) findViewById(R.id.layout_soft_up_dialog));
		Button btn_ok = (Button) layout.findViewById(R.id.btn_soft_up_ok);
		Button btn_cancel = (Button) layout
				.findViewById(R.id.btn_soft_up_cancel);
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(layout);
		// Touching outside does not dismiss the dialog, so one of the two buttons must be chosen.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes every activity tracked by AppManager before the stored user data is
				// reset.
				AppManager.getInstance();
				AppManager.killAllAcitity();
				// Every stored user field is reset to "", including the pay-password flag the
				// pay-password screens set to "1". UserName is written twice.
				PreferenceUtils.getInstance(SettingActivity.this)
						.putUID("");
				PreferenceUtils.getInstance(SettingActivity.this)
						.putuserid("");
				PreferenceUtils.getInstance(SettingActivity.this)
						.putSex("");
				PreferenceUtils.getInstance(SettingActivity.this)
						.putUserName("");
				PreferenceUtils.getInstance(SettingActivity.this)
						.putuserphoto("");
				PreferenceUtils.getInstance(SettingActivity.this)
						.putUserName("");
				PreferenceUtils.getInstance(SettingActivity.this)
						.putLoginRole("");
				PreferenceUtils.getInstance(SettingActivity.this)
						.putoldphone("");
				PreferenceUtils.getInstance(SettingActivity.this)
						.putCid("");
				PreferenceUtils.getInstance(SettingActivity.this)
						.putintroduce("");
				PreferenceUtils.getInstance(SettingActivity.this)
					.putIsSetPass("");
				PreferenceUtils.getInstance(SettingActivity.this)
					.putarea("");
				PreferenceUtils.getInstance(SettingActivity.this)
					.putrongtonken("");
				PreferenceUtils.getInstance(SettingActivity.this)
					.putIsZfbAtha("");

				// Ends the RongIM connection of the user whose data was just cleared.
				RongIM.getInstance().disconnect();
				Intent intent = new Intent(SettingActivity.this,
						LoginActivity.class);
				// The login screen is started before this one finishes, so the app still has a
				// screen to show.
				startActivity(intent);
				dialog.cancel();
				finish();

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(SettingActivity.this, "取消", Toast.LENGTH_SHORT)
						.show();
				dialog.cancel();
			}
		});

	}

}
