/*
 * Lets the user ask for a verification code for a phone-number change, then carry the entered code
 * on to the next screen. The send button opens the loading dialog and calls getphone, which POSTs
 * on a worker thread and passes the response text to handler through runOnUiThread. The handler
 * reads "ok" and "msg" from the JSON reply and toasts msg. On success it locks the send button
 * behind a CountDownButtonHelper until that helper's finish listener restores it. A separate link
 * checks both fields and starts EditNewPhoneActivity with the trimmed code; myDialog is created by
 * the click and closed by getphone's UI-thread callbacks.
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
import com.britedex.util.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPhoneActivity extends BaseActivity {

	@ViewInject(id = R.id.tv_home_search)
	private TextView tv_title;
	@ViewInject(id = R.id.et_newphone)
	private EditText et_newphone;
	@ViewInject(id = R.id.et_code)
	private EditText et_code;
	@ViewInject(id = R.id.tv_tonewphonesetting)
	private TextView textview_tonewphone;

	@ViewInject(id = R.id.iv_message_flag)
	private Button tv_sendmessage;

	private ImageView images;

	private Dialog myDialog;
	/**
	 * These private codes label messages for handler; declaring RESULT_OK here hides the inherited
	 * Activity.RESULT_OK inside this class.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_phone);

		tv_title.setText("变更手机号");
		images = (ImageView) findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// The send button only checks that this field is non-empty, so the prefilled stored number
		// passes that check unless the user clears it.
		et_newphone.setText(PreferenceUtils.getInstance(this).getoldphone()
				.toString());
		tv_sendmessage.setClickable(true);
		tv_sendmessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!TextUtils.isEmpty(et_newphone.getText().toString())) {
					myDialog = WeiboDialogUtils.createLoadingDialog(
							EditPhoneActivity.this, "正在提交...");
					// The request is built from the stored old phone, not from the field's text;
					// the field is only tested for emptiness.
					getphone(PreferenceUtils.getInstance(EditPhoneActivity.this)
							.getoldphone().toString());
				} else {
					Toast.makeText(getApplicationContext(), "请完善信息",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		textview_tonewphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both checks use untrimmed text, while the code is trimmed below. A code of only
				// spaces passes here, but no "code" extra is added.
				if (!TextUtils.isEmpty(et_newphone.getText().toString())&&!TextUtils.isEmpty(et_code.getText().toString())) {
					Intent intent = new Intent(EditPhoneActivity.this,
							EditNewPhoneActivity.class);
					String phonecode = et_code.getText().toString().trim();
					if (!TextUtils.isEmpty(phonecode)) {
						intent.putExtra("code", phonecode);
					}
					startActivity(intent);
				} else {
					Toast.makeText(EditPhoneActivity.this, "请完善信息",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * A Handler built without a Looper uses the looper of the constructing thread, which is the
	 * thread that creates the activity. msg.obj must be non-null because toString is called on it.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			JSONObject json;
			final String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:

				try {
					json = new JSONObject(data);
					String isok = json.getString("ok");
					String msgs = json.getString("msg");
					// getString returns a JSON boolean true as the text "true". A missing "ok" or
					// "msg" key throws JSONException, which is only logged, so no toast appears.
					if (isok.equals("true")) {
						Toast.makeText(getApplicationContext(), msgs,
								Toast.LENGTH_SHORT).show();
						CountDownButtonHelper helper = new CountDownButtonHelper(tv_sendmessage, "发送成功",
						        120, 1);
						// The button stays unclickable until the finish listener below makes it
						// clickable again and resets its label.
						tv_sendmessage.setClickable(false);
						helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
							
							@Override
							public void finish() {
								Toast.makeText(getApplicationContext(), "倒计时结束", Toast.LENGTH_SHORT).show();
								tv_sendmessage.setClickable(true);
								tv_sendmessage.setText("获取");
							}
						});
						helper.start();
						
					} else {
						Toast.makeText(getApplicationContext(), msgs,
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_ERROR:
				Toast.makeText(getApplicationContext(), data,
						Toast.LENGTH_SHORT).show();
				break;

			}
		};
	};

	@Override
	public void initData() {

	}

	@Override
	public void bindData() {

	}

	/**
	 * Sends a POST on a new thread, reads the whole response, then posts it to the handler from
	 * the UI thread. An empty body becomes RESULT_ERROR. On an exception the dialog is closed and
	 * RESULT_ERROR is posted.
	 */
	public void getphone(final String phone) {
		new Thread() {

			private InputStream is;

			@Override
			public void run() {
				HttpURLConnection con = null;
				try {
					String str = ContentApi.getVerificationCodeUrl(phone);
					// The address from ContentApi is passed through HostConfig.rewrite before the
					// connection is opened.
					URL url = new URL(HostConfig.rewrite(str));
					con = (HttpURLConnection) url
							.openConnection();
					con.setRequestMethod("POST");

					Log.e("TAG", "COOKI你说的" + con);
					 is = con.getInputStream();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = 0;
					// read returns -1 at end of stream, which ends the loop. The collected bytes
					// are decoded with the platform default charset.
					while ((len = is.read(buffer)) > 0) {
						bos.write(buffer, 0, len);
					}
					bos.flush();
					byte[] result = bos.toByteArray();
					final String res = new String(result);

					// The dialog must be closed on the UI thread. sendMessage then queues a
					// further message, so handleMessage runs after this runnable returns.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							WeiboDialogUtils.closeDialog(myDialog);
							Log.e("", "手机号返回" + res);

							if (!TextUtils.isEmpty(res)) {
								Message msg = new Message();
								msg.what = RESULT_OK;
								msg.obj = res;
								handler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = RESULT_ERROR;
								msg.obj = "服务器异常";
								handler.sendMessage(msg);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							WeiboDialogUtils.closeDialog(myDialog);
							Message msg = new Message();
							msg.what = RESULT_ERROR;
							msg.obj = "服务器异常";
							handler.sendMessage(msg);
						}
					});
				} finally {
					// is stays null if the failure happens before getInputStream. It is a field of
					// the thread so that this finally block can reach it.
					HttpUtils.close(is, con);
				}
			}
		}.start();

	}
}
