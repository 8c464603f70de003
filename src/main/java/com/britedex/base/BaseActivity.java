package com.britedex.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.britedex.manager.AppManager;

import net.tsz.afinal.FinalActivity;

import java.util.regex.Pattern;

/**
 * Base of the app's screens: injects the @ViewInject fields when the content view is set, opens
 * screens, shows a loading dialog and toasts. initData() and bindData() are the screens' own hooks;
 * each screen calls them itself where it needs them.
 */
public abstract class BaseActivity extends Activity {

	protected final String TAG = getClass().getSimpleName();

	/** Refuses emoji and other symbols outside the Basic Multilingual Plane in text fields. */
	protected InputFilter inputFilter = new InputFilter() {
		Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (emoji.matcher(source).find()) {
				return "";
			}
			return null;
		}
	};

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		dismissDialog();
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		FinalActivity.initInjectedView(this);
	}

	public abstract void initData();

	public abstract void bindData();

	public void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void showDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
			progressDialog.setCancelable(true);
		}
		if (!isFinishing() && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showToastMsg(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
