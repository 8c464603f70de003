/*
 * Sets a first payment password. The commit click requires two equal, non-empty entries, then
 * inits sends the password on a background thread and posts the raw reply to handlers with code
 * -1. handlers parses the JSON reply and shows its msg; on success it stores the isSetPass
 * preference as "1" and closes the screen.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码页面
 *
 */
public class SetPayPassWordActivity extends BaseActivity{
	
	@ViewInject(id = R.id.ed_paypassword)
	private EditText ed_paypassword;
	@ViewInject(id = R.id.edit_confirm_paypassword)
	private EditText edit_confirm_paypassword;

	@ViewInject(id = R.id.tv_commits)
	private TextView tv_commits;
	

	@ViewInject(id = R.id.iv_home_capture)
	private ImageView iv_home_capture;


	@ViewInject(id = R.id.tv_home_search)
	private TextView tv_home_search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_pass_word);
		tv_home_search.setText("设置支付密码");

		tv_commits.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both fields must be filled before they are compared, so an empty field shows the
				// incomplete-information toast rather than a mismatch.
				if (!TextUtils.isEmpty(ed_paypassword.getText().toString())&&!TextUtils.isEmpty(edit_confirm_paypassword.getText().toString())) {
					if (!ed_paypassword.getText().toString().equals(edit_confirm_paypassword.getText().toString())) {
						Toast.makeText(getBaseContext(), "两次密码不一样",Toast.LENGTH_SHORT).show();
					}else {
						inits();
					}
				}else{
					Toast.makeText(getBaseContext(), "请完善信息",Toast.LENGTH_SHORT).show();
				}
			}
		});
		iv_home_capture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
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
	Handler handlers = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			// A null reply from SetPayPassWord arrives here as a null obj and is dropped without
			// any toast.
			if (msg.obj == null) {
				return;
			}
			String data = msg.obj.toString();
			switch (msg.what) {
			case -1:
				try {
					// Expects a JSON object with string fields ok and msg; only ok equal to "true"
					// counts as success, and a parse error is only printed.
					JSONObject json=new JSONObject(data);
					String isok=json.getString("ok");
					String msgs=json.getString("msg");
					if (isok.equals("true")) {
						Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
						PreferenceUtils.getInstance(SetPayPassWordActivity.this).putIsSetPass("1");
						Log.e("", "能释放出");
						finish();
					}else{
						Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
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
	protected void inits(){
		Thread thread = new Thread() {
			public void run() {
				try {
					// Passes null as the third argument, the slot where ResetActivity sends the
					// original password.
					String str = ContentApi.SetPayPassWord(PreferenceUtils.getInstance(SetPayPassWordActivity.this).getUID().toString(),ed_paypassword.getText().toString(),null);
					Log.e("", "评论"+str);
						Message msg = new Message();
						msg.what = -1;
						msg.obj = str;
						handlers.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
}
