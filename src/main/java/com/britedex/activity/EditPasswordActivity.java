/*
 * First step of the password change. The phone field is prefilled with the stored old phone. The
 * send button asks the server for an SMS code and, on success, starts a countdown that keeps the
 * button disabled. The request builds its URL through ContentApi and HostConfig, POSTs it on a
 * worker thread and reads the whole body. The result goes through runOnUiThread and then handler.
 * The next button passes the typed code and phone to EditPassActivity as extras.
 */
package com.britedex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.WeiboDialogUtils;
import com.britedex.weidt.CountDownButtonHelper;
import com.britedex.util.HostConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPasswordActivity extends BaseActivity {

	ImageView images;
	EditText et_rePhone, et_mescode;
	Button iv_message_flag;
	TextView tv_next;
	/**
	 * This field and tv_next below resolve to the same view id. The listener set later in onCreate
	 * replaces the one set on tv_nexttep, so a tap runs the check-and-extras path.
	 */
	@ViewInject(id = R.id.tv_next)
	TextView tv_nexttep;
	@ViewInject(id = R.id.tv_home_search)
	TextView tv_title;
	private final static int RESULT_OK = 1;
	private final static int RESULT_ERROR = 2;
	private Dialog myDialog;
	/**
	 * The helper is null until the first successful send. Each later success replaces it with a
	 * new countdown.
	 */
	CountDownButtonHelper helper = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_password);
		tv_title.setText("修改密码");
		tv_nexttep.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				openActivity(EditPassActivity.class);
			}
		});
		images = (ImageView) findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		et_rePhone = (EditText) findViewById(R.id.tv_home_phone);
		et_rePhone.setText(PreferenceUtils.getInstance(EditPasswordActivity.this).getoldphone());
		iv_message_flag = (Button) findViewById(R.id.iv_message_flag);
		et_mescode = (EditText) findViewById(R.id.et_mescode);
		iv_message_flag.setClickable(true);
		iv_message_flag.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty phone field does nothing. The request uses the stored old phone, not
				// the field text, but the field text is what goes to the next screen as
				// "oldphone".
				if (TextUtils.isEmpty(et_rePhone.getText().toString())) {

				} else {
					myDialog = WeiboDialogUtils.createLoadingDialog(EditPasswordActivity.this, "发送中...");
					getphone(PreferenceUtils.getInstance(EditPasswordActivity.this).getoldphone().toString());
				}
			}
		});
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(et_mescode.getText().toString()) && !TextUtils.isEmpty(et_rePhone.getText().toString())) {
					Intent intent = new Intent(EditPasswordActivity.this, EditPassActivity.class);
					intent.putExtra("code", et_mescode.getText().toString());
					intent.putExtra("oldphone", et_rePhone.getText().toString());
					startActivity(intent);
				} else {
					Toast.makeText(EditPasswordActivity.this, "请完善信息", Toast.LENGTH_SHORT).show();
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

	public void getphone(String phone) {
		new Thread() {
			public void run() {
				try {
					String str = ContentApi.getVerificationCodeUrl(phone);
					// The URL string from ContentApi is passed through HostConfig.rewrite before
					// the connection is opened.
					URL url = new URL(HostConfig.rewrite(str));
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setRequestMethod("POST");
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					InputStream is = null;
					try {
						// 获取返回的数据
						is = con.getInputStream();
						// 读取数据的内容
						byte[] buff = new byte[1024];
						int len;
						// The body is read in chunks of up to 1024 bytes until read returns -1.
						// The finally block closes the stream and disconnects even when the read
						// throws.
						while ((len = is.read(buff)) > 0) {
							bos.write(buff, 0, len);
						}
						bos.flush();
					} finally {
						if (is != null) {
							is.close();
						}
						con.disconnect();
					}
					// 转换成String类型
					byte[] buffer = bos.toByteArray();
					// new String(byte[]) decodes with the platform default charset.
					final String res = new String(buffer);
					// 更新UI
					runOnUiThread(new Runnable() {
						public void run() {
							WeiboDialogUtils.closeDialog(myDialog);
							if (!TextUtils.isEmpty(res)) {
								Message msg = new Message();
								msg.what = RESULT_OK;
								msg.obj = res;
								handler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = RESULT_ERROR;
								msg.obj = "服务器异常，请稍后重试";
								handler.sendMessage(msg);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							WeiboDialogUtils.closeDialog(myDialog);
						}
					});
					// Handler.sendMessage may be called from this worker thread, and handler still
					// delivers the message on the main thread.
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// msg.obj is the raw JSON reply for RESULT_OK or the error text for RESULT_ERROR. A
			// reply without "ok" or "msg" throws JSONException, which is only printed.
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				try {
					JSONObject json = new JSONObject(data);
					String isok = json.getString("ok");
					String msgs = json.getString("msg");
					if (isok.equals("true")) {
						// The button is disabled before the countdown starts. The finish listener
						// makes it clickable again and resets its label, so a new code can be
						// requested.
						iv_message_flag.setClickable(false);
						Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
						Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
						// The helper gets the button, a label, 120 and 1. The screen's only hook
						// into it is the finish listener set below.
						helper = new CountDownButtonHelper(iv_message_flag, "发送成功", 120, 1);
						helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
							@Override
							public void finish() {
								Toast.makeText(getApplicationContext(), "倒计时结束", Toast.LENGTH_SHORT).show();
								iv_message_flag.setClickable(true);
								iv_message_flag.setText("发送");
							}
						});
						helper.start();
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
	protected void onDestroy() {
		helper = null;
		super.onDestroy();
	}
}
