/*
 * Second step of the password change, reached with the phone number and SMS code as Intent extras.
 * The submit button checks the new password, shows a loading dialog and calls init. init sends the
 * trimmed new password, the phone, the code and the stored UID on a worker thread. The reply goes
 * to handlers on the main thread, which shows the server message and closes the screen on success.
 */
package com.britedex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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

public class EditPassActivity extends BaseActivity {
	ImageView images;
	EditText ed_newpassword,
			edit_confirm_password;
	TextView tv_commit;
	private final static int RESULT_OK = 1;
	private final static int RESULT_ERROR = 2;
	@ViewInject(id = R.id.tv_home_search)
	TextView tv_title;
	private Dialog myDialog;
	/**
	 * Both default to "" but are overwritten from the extras. getStringExtra returns null for a
	 * missing key, so opening this screen without extras leaves them null.
	 */
	String code="";
	String oldphone="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_pass);
		tv_title.setText("修改密码");
		Intent intent=getIntent();
		if (intent!=null) {
			oldphone= intent.getStringExtra("oldphone");
			code = intent.getStringExtra("code");
		}
		images = (ImageView) findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		images = (ImageView) findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		ed_newpassword = (EditText) findViewById(R.id.ed_newpassword);
		edit_confirm_password = (EditText) findViewById(R.id.edit_confirm_password);
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		tv_commit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order. First, either field empty gives a prompt. Next, the
				// trimmed new password must be at least 6 characters. Last, the two fields must
				// match exactly, untrimmed. So "abc12 " fails as 5 characters, and "abcdef"
				// against "abcdef " is a mismatch.
				if (TextUtils.isEmpty(ed_newpassword.getText().toString()) || TextUtils.isEmpty(edit_confirm_password.getText().toString())) {
					Toast.makeText(getBaseContext(), "请完善信息", Toast.LENGTH_SHORT).show();
				} else {
					if (ed_newpassword.getText().toString().trim().length() < 6) {
						Toast.makeText(getBaseContext(), "密码不能少于6位", Toast.LENGTH_SHORT).show();
					} else if (ed_newpassword.getText().toString().equals(edit_confirm_password.getText().toString())) {
						// The dialog is created before init starts, so the worker thread can close
						// it once the call returns.
						myDialog=WeiboDialogUtils.createLoadingDialog(EditPassActivity.this, "正在提交...");  
						init();
					} else {
						Toast.makeText(getBaseContext(), "两次密码不一样", Toast.LENGTH_SHORT).show();
					}

				}
			}
		});
		// The 6-character minimum is also checked early when the confirm field gains focus. On failure,
		// focus goes back to the new-password field.
		edit_confirm_password.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// This check uses the untrimmed length. Six spaces pass here but fail the
					// trimmed check on submit.
					if (ed_newpassword.getText().toString().length() < 6) {
						Toast.makeText(getBaseContext(), "密码不能少于6位", Toast.LENGTH_SHORT).show();
						ed_newpassword.requestFocus();
						ed_newpassword.findFocus();
					}
				}
			}
		});
	}

	protected void init() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// The argument order is new password, phone, code, then user id. The password
					// is trimmed here as in the length check.
					String str = ContentApi.UndateLoginpass(ed_newpassword.getText().toString().trim(),oldphone,code,PreferenceUtils.getInstance(EditPassActivity.this).getUID());
					// The dialog is closed as soon as the call returns, whether the reply is empty
					// or not.
					WeiboDialogUtils.closeDialog(myDialog);
					Log.e("", "修改"+str);
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						handlers.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常";
						handlers.sendMessage(msg);
					}
				} catch (Exception e) {
					// An exception is only printed. No message reaches handlers, so no toast is
					// shown.
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	/**
	 * The handler is built on the main thread with the activity. msg.obj is the JSON reply for
	 * RESULT_OK and the error text for RESULT_ERROR.
	 */
	Handler handlers = new Handler() {
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				
				try {
					JSONObject json = new JSONObject(data);
					String isok = json.getString("ok");
					String msgs = json.getString("msg");
					// Only "ok" equal to "true" closes the screen. Otherwise the server's msg is
					// shown and the user can try again.
					if (isok.equals("true")) {
						Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_ERROR:
				Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	@Override
	public void initData() {
		
	}

	@Override
	public void bindData() {
		
	}
}
