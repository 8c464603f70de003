/*
 * Changes the account phone number. The user types the new number twice; once the two match, a
 * loading dialog appears and a worker thread calls ContentApi.getUpdatePhone. That call receives
 * the "code" extra, the stored old phone, the new number and the UID. The reply goes to a Handler
 * on the main thread. When "ok" is "true", the new number is saved as the stored old phone and the
 * screen closes.
 */
package com.britedex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.WeiboDialogUtils;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNewPhoneActivity extends BaseActivity {
	@ViewInject(id = R.id.tv_home_search)
	private TextView tv_title;
	@ViewInject(id = R.id.et_newphones)
	private EditText et_newphone;
	@ViewInject(id = R.id.et_rePhone)
	private EditText et_rePhone;
	/**
	 * Comes from the "code" extra and is sent as the first argument to getUpdatePhone. It is null
	 * if that extra is absent.
	 */
	String phone_code;
	private Dialog myDialog;
	private TextView tv_submits;
	/**
	 * These are read once in onCreate, before the user types. The click handler and the worker
	 * read the EditTexts directly instead.
	 */
	String newphone1, newphone2;
	/**
	 * These hide Activity.RESULT_OK and only tag Handler messages.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_new_phone);
		tv_title.setText("变更手机号");
		Intent intent = getIntent();
		if (intent != null) {
			phone_code = intent.getStringExtra("code");
		}
		tv_submits = (TextView) findViewById(R.id.tv_submit);
		newphone1 = et_newphone.getText().toString().trim();
		newphone2 = et_rePhone.getText().toString().trim();
		tv_submits.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The empty check trims, but the equality check below compares untrimmed text. So
				// "123 " and "123" count as different numbers, yet the trimmed value is what gets
				// sent and stored.
				if (TextUtils.isEmpty(et_newphone.getText().toString().trim())
						|| TextUtils.isEmpty(et_rePhone.getText().toString()
								.trim())) {
					Toast.makeText(EditNewPhoneActivity.this, "请完善信息",
							Toast.LENGTH_SHORT).show();
				} else if (!et_newphone.getText().toString()
						.equals(et_rePhone.getText().toString())) {
					Toast.makeText(EditNewPhoneActivity.this, "两个手机号不一致",
							Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is closed by init's worker after a response. If getUpdatePhone
					// throws, the catch closes it and reports an error.
					myDialog = WeiboDialogUtils.createLoadingDialog(
							EditNewPhoneActivity.this, "正在提交...");
					init();
				}
			}
		});
	}
	@Override
	public void bindData() {

	}
	@Override
	public void initData() {

	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The worker always puts a non-null string in obj: either the response or the fixed
			// error text.
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK: // 成功
				try {
					JSONObject json = new JSONObject(data);
					String isok = json.getString("ok");
					String msgs = json.getString("msg");
					if (isok.equals("true")) {
						Toast.makeText(
								EditNewPhoneActivity.this
										.getApplicationContext(), msgs,
								Toast.LENGTH_SHORT).show();
						// Saving the new number means later reads of getoldphone return it, so a
						// further change sends it as the old phone.
						PreferenceUtils
								.getInstance(EditNewPhoneActivity.this)
								.putoldphone(et_rePhone.getText().toString().trim());
						EditNewPhoneActivity.this.finish();
					} else {
						Toast.makeText(EditNewPhoneActivity.this
								.getApplicationContext(), msgs,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A malformed reply is only printed. The dialog is already closed by the
					// worker, so the user sees no message.
					e.printStackTrace();
				}
				break;

			case RESULT_ERROR:
				Toast.makeText(EditNewPhoneActivity.this.getApplicationContext(), data,
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	protected void init() {
		Thread thread = new Thread() {
			public void run() {
				try {
					String str;
						// toString on the stored old phone or UID throws NullPointerException when
						// either is null. The catch below turns that into the error toast.
						str = ContentApi.getUpdatePhone(phone_code,
								PreferenceUtils
										.getInstance(EditNewPhoneActivity.this)
										.getoldphone().toString(), et_rePhone
										.getText().toString().trim(),
								PreferenceUtils.getInstance(
										EditNewPhoneActivity.this).getUID()
										.toString());
						// TextUtils.isEmpty also treats a null response as empty, so that case
						// gets the fixed error text instead of being parsed.
						if (!TextUtils.isEmpty(str)) {
							Message msg = new Message();
							msg.what = RESULT_OK;
							msg.obj = str;
							handler.sendMessage(msg);
							WeiboDialogUtils.closeDialog(myDialog);
						} else {
							Message msg = new Message();
							msg.what = RESULT_ERROR;
							msg.obj = "服务器异常，请稍后重试";
							handler.sendMessage(msg);
							WeiboDialogUtils.closeDialog(myDialog);
						}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					handler.sendMessage(msg);
					WeiboDialogUtils.closeDialog(myDialog);
				}
			}
		};
		thread.start();
	}
}
