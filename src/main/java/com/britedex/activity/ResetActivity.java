/*
 * Resets the payment password in two server round trips: when the original password reaches six
 * characters, initPassSame asks the server whether it matches, and the commit button later sends
 * the new password through inits. Both calls run on a new background thread and post a Message to
 * handlers, whose what code picks the branch: RESULT_PASS for the match check, -1 for the submit
 * reply, and RESULT_ERROR for an empty reply or an exception. The watchers on the new and confirm
 * fields clear whichever one reaches six characters while it differs from the other.
 */
package com.britedex.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * 重置支付密码
 *
 */
public class ResetActivity extends BaseActivity {

	@ViewInject(id = R.id.ed_paypassword)
	private EditText ed_paypassword;
	@ViewInject(id = R.id.ed_paypasswords)
	private EditText ed_paypasswords;
	@ViewInject(id = R.id.edit_confirm_paypassword)
	private EditText edit_confirm_paypassword;

	@ViewInject(id = R.id.tv_commits)
	private TextView tv_commits;

	/**
	 * Message codes for handlers; the submit reply uses the literal -1, so all three values must
	 * stay distinct.
	 */
	private static final int RESULT_ERROR = 3;// 错误
	private static final int RESULT_PASS = 4;

	@ViewInject(id = R.id.iv_home_capture)
	private ImageView iv_home_capture;

	/**
	 * Loading dialog opened by the commit click and closed by inits on both its success and
	 * exception paths.
	 */
	private Dialog myDialog;

	@ViewInject(id = R.id.tv_home_search)
	private TextView tv_home_search;;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset);
		tv_home_search.setText("重置密码");
		iv_home_capture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();

			}
		});
		tv_commits.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All three fields must be non-empty, but only the new and confirm values are
				// compared here; the original is checked against the server only through
				// initPassSame.
				if (!TextUtils.isEmpty(ed_paypassword.getText().toString())
						&& !TextUtils.isEmpty(edit_confirm_paypassword
								.getText().toString())
						&& !TextUtils.isEmpty(ed_paypasswords.getText()
								.toString())) {
					if (edit_confirm_paypassword.getText().toString()
							.equals(ed_paypasswords.getText().toString())) {
						myDialog = WeiboDialogUtils.createLoadingDialog(
								ResetActivity.this, "正在提交...");
						inits();
					} else {
						Toast.makeText(ResetActivity.this, "新密码两次输入不一致",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(ResetActivity.this, "请输入完整信息",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 原始密码的监听
		ed_paypassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every edit, but a request is sent only when the text is exactly six
				// characters long: typing the sixth digit sends one, while a seventh character or
				// a deletion sends none.
				if (s.length() == 6) {
					initPassSame(ed_paypassword.getText().toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.e("输入前确认执行该方法", "开始输入");
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 新密码的监听
		ed_paypasswords.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Compares only when the new password has six characters and the confirm field
				// already holds text, so filling the new field first shows no mismatch.
				if (s.length() == 6
						&& !TextUtils.isEmpty(edit_confirm_paypassword
								.getText().toString())) {
					if (!edit_confirm_paypassword.getText().toString()
							.equals(ed_paypasswords.getText().toString())) {
						Toast.makeText(ResetActivity.this, "设置两次密码不一致",
								Toast.LENGTH_SHORT).show();
						// Clearing re-enters this watcher with length 0, which fails the
						// six-character test, so it does not loop.
						ed_paypasswords.setText("");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.e("输入前确认执行该方法", "开始输入");
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 确认密码
		edit_confirm_paypassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.e("", "那打算" + s.length());
				// Mirrors the new-password check, but on a mismatch the confirm field is the one
				// that gets cleared.
				if (s.length() == 6
						&& !TextUtils.isEmpty(ed_paypasswords.getText()
								.toString())) {

					if (!edit_confirm_paypassword.getText().toString()
							.equals(ed_paypasswords.getText().toString())) {
						Toast.makeText(ResetActivity.this, "设置两次密码不一致",
								Toast.LENGTH_SHORT).show();
						edit_confirm_paypassword.setText("");
					} else {
						Log.e("", "那打算");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.e("输入前确认执行该方法", "开始输入");
			}

			@Override
			public void afterTextChanged(Editable s) {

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
	 * The network call runs off the UI thread, and its outcome reaches the views only through
	 * handlers.
	 */
	protected void inits() {
		Thread thread = new Thread() {
			public void run() {
				try {
					// Argument order is user id, then the confirm field as the new password, then
					// the original password; the click handler has already checked that confirm
					// equals the new field.
					String str = ContentApi
							.SetPayPassWord(
									PreferenceUtils.getInstance(
											ResetActivity.this).getUID()
											.toString(),
									edit_confirm_paypassword.getText()
											.toString(), ed_paypassword
											.getText().toString());
					Log.e("", "评论设置" + str);
					// Closed before the result is posted, so the dialog goes away whether the
					// reply is a success, a refusal or empty.
					WeiboDialogUtils.closeDialog(myDialog);
					// A non-empty reply is passed on as raw JSON under code -1; an empty one is
					// shown as a server error.
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = str;
						handlers.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handlers.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					WeiboDialogUtils.closeDialog(myDialog);
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					handlers.sendMessage(msg);
				}
			}
		};
		thread.start();
	}

	/**
	 * The reply text is posted under RESULT_PASS, and handlers treats only the exact string "true"
	 * as a match.
	 */
	protected void initPassSame(final String pass) {
		Thread thread = new Thread() {
			public void run() {
				try {
					String str = ContentApi.IfPayPassSame(PreferenceUtils
							.getInstance(ResetActivity.this).getUID(), pass);
					Log.e("", "积分" + str);
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_PASS;
						msg.obj = str;
						handlers.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handlers.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					handlers.sendMessage(msg);
				}
			}
		};
		thread.start();
	}

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and can
	 * show toasts and change views for the worker threads.
	 */
	Handler handlers = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			// Every message sent in this class carries a non-null obj: either the server reply or
			// an error text.
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_ERROR:
				Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT)
						.show();
				break;
			case RESULT_PASS:
				// A match makes the commit button clickable and lets the new and confirm fields
				// take focus on touch; any other reply blocks both fields, makes commit
				// unclickable and returns focus to the original field.
				if (data.equals("true")) {
					tv_commits.setClickable(true);

					edit_confirm_paypassword.setFocusableInTouchMode(true);
					ed_paypasswords.setFocusableInTouchMode(true);
				} else {
					Toast.makeText(getApplicationContext(), "原始密码输入错误",
							Toast.LENGTH_SHORT).show();
					edit_confirm_paypassword.setFocusableInTouchMode(false);
					ed_paypasswords.setFocusableInTouchMode(false);
					ed_paypassword.requestFocus();
					ed_paypassword.findFocus();
					tv_commits.setClickable(false);
				}
				break;
			// Expects a JSON object with string fields ok and msg; a missing field or invalid JSON
			// throws JSONException, which is only printed, so no toast appears.
			case -1:
				try {
					JSONObject json = new JSONObject(data);
					String isok = json.getString("ok");
					String msgs = json.getString("msg");
					// On success the isSetPass preference is stored as "1" before the screen
					// closes; otherwise the server's msg is shown and the form stays open.
					if (isok.equals("true")) {
						Toast.makeText(getApplicationContext(), msgs,
								Toast.LENGTH_SHORT).show();
						PreferenceUtils.getInstance(ResetActivity.this)
								.putIsSetPass("1");
						finish();
					} else {
						Toast.makeText(getApplicationContext(), msgs,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};
}
