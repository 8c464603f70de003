/*
 * Feedback form that caps the text at num characters and shows a live "count/num" counter. On
 * submit, a worker thread sends the text and the stored UID through ContentApi.getfeedback. It
 * passes the reply to a Handler under message code -1. That Handler toasts the server's "msg" and
 * closes the screen only when "ok" is "true".
 */
package com.britedex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * 意见反馈
 */
public class ComplaintsBoxActivity extends BaseActivity {
	@ViewInject(id = R.id.tv_home_search)
	private TextView tv_title;
	@ViewInject(id = R.id.bt_commits)
	private Button bt_commit;
	@ViewInject(id = R.id.edittext_content)
	private EditText et_content;
	@ViewInject(id = R.id.tv_contentsize)
	private TextView tv_contentsize;
	/**
	 * Maximum feedback length. It also serves as the counter's denominator, for example "0/300".
	 */
	private int num = 300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaints_box);
		tv_title.setText("意见反馈");
		bt_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A text of only spaces counts as empty. The text that is sent, however, is the
				// untrimmed field value.
				if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
					Toast.makeText(ComplaintsBoxActivity.this, "请输入反馈内容",
							Toast.LENGTH_SHORT).show();
				} else {
					inits();
				}
			}
		});
		// The initial counter uses the trimmed length. Later updates in afterTextChanged count
		// every character, spaces included.
		int number = et_content.getText().toString().trim().length();
		et_content
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						num) });
		// setFilters replaces the whole filter array, so the LengthFilter set just above no longer
		// applies. Keeping the length within num is then left to inputFilter and the watcher
		// below.
		et_content.setFilters(new InputFilter[] { inputFilter });
		tv_contentsize.setText(number + "/" + num);
		et_content.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;
			private CharSequence currentText = null;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				currentText = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter updates before trimming, so it can briefly show a count above num.
				int number = s.length();
				tv_contentsize.setText(number + "/" + num);
				selectionStart = et_content.getSelectionStart();
				selectionEnd = et_content.getSelectionEnd();
				// When text grows past num, the character just before the cursor is removed. With
				// the cursor at 301 after typing at the end, the range 300..301 is deleted.
				// setText then fires this watcher again, but the length is back at num so no
				// further deletion runs.
				if (currentText.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					et_content.setText(s);
					et_content.setSelection(tempSelection);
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
	 * Only message code -1 is handled. String.valueOf turns a null obj into "null", which
	 * JSONObject rejects, so a null reply ends in the "提交失败" toast.
	 */
	Handler handlers = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String data = String.valueOf(msg.obj);
			switch (msg.what) {
			case -1:
				try {
					JSONObject json = new JSONObject(data);
					String isok = json.getString("ok");
					String datas = json.getString("msg");
					
					// On success the server's msg is toasted and the screen closes. Otherwise the
					// same msg is shown and the user can edit and resend.
					if (isok.equals("true")) {
						Toast.makeText(
								ComplaintsBoxActivity.this
										.getApplicationContext(), datas,
								Toast.LENGTH_SHORT).show();
						ComplaintsBoxActivity.this.finish();
					} else {
						Toast.makeText(ComplaintsBoxActivity.this
								.getApplicationContext(), datas,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ComplaintsBoxActivity.this
							.getApplicationContext(), "提交失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * If getfeedback throws, only the stack trace is printed. No message is sent, so the user sees
	 * no toast.
	 */
	protected void inits() {
		Thread thread = new Thread() {
			public void run() {
				try {

					String str = ContentApi.getfeedback(
							PreferenceUtils.getInstance(
									ComplaintsBoxActivity.this).getUID(),
							et_content.getText().toString(), "0");
					Log.e("", "意见" + str);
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
