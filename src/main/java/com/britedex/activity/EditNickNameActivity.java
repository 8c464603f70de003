/*
 * Lets the user change their nickname and save it to the server. The field is prefilled with the
 * stored user name, and a counter shows how many of num characters are left. A text watcher cuts
 * input that goes past num. The save button starts init only for a non-blank name. The worker
 * thread's reply goes back through handler on the main thread. There, an "ok" of "true" stores the
 * new name, opens UserHomeActivity and closes this screen.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.utils.PreferenceUtils;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNickNameActivity extends BaseActivity {
	private ImageView images;
	/**
	 * These codes are used only as Message.what values between init and handler. Inside this class
	 * they hide Activity's inherited RESULT_OK and RESULT_ERROR.
	 */
	private final static int RESULT_OK = 1;
	private final static int RESULT_ERROR = 2;
	/**
	 * num is the character cap. The counter shows num minus the current length, so a 7-character
	 * name reads "18/25".
	 */
	private int num = 25;
	@ViewInject(id = R.id.edittext_content)
	private EditText  et_nickname;
	@ViewInject(id = R.id.tv_wordcounts)
	private TextView tv_wordcount;
	@ViewInject(id=R.id.layout_home_message)
	private FrameLayout layout_home_message;
	@ViewInject(id = R.id.ff)
	private RelativeLayout ff;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_nick_name);
		images = (ImageView) findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		et_nickname.setText(PreferenceUtils.getInstance(this).getUserName());
		// The counter is set once here for the prefilled text, because the watcher added below
		// fires only on later edits.
		int number = num - et_nickname.length();
		tv_wordcount.setText(number + "/" + num);
		ff.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the outer layout asks the input method to show the keyboard for the
				// nickname field, with no flags.
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_nickname, 0);
			}
		});
		et_nickname.setFilters(new InputFilter[] { inputFilter });
		et_nickname.addTextChangedListener(new TextWatcher() {
			// onTextChanged sets currentText before afterTextChanged reads it, so it is not null
			// when the length check runs.
			private CharSequence currentText = null;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				currentText = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter is written before the cap is applied. For a moment it can show
				// "-1/25" at 26 characters. The delete and setText below call this watcher again,
				// and that pass writes the counter for the shorter text.
				int number = num - s.length();
				tv_wordcount.setText(number + "/" + num);
				selectionStart = et_nickname.getSelectionStart();
				selectionEnd = et_nickname.getSelectionEnd();
				// onTextChanged runs before afterTextChanged, so currentText already holds the current
				// text here. Past the cap, this removes the character before the cursor (plus any
				// selection) and puts the cursor back.
				if (currentText.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					et_nickname.setText(s);
					et_nickname.setSelection(tempSelection);
				}
			}
		});
		layout_home_message.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimming means a name of only spaces is treated as empty and gets the prompt
				// toast instead of a request.
				if(et_nickname.getText().toString().trim().equals("")){
					Toast.makeText(EditNickNameActivity.this, "请输昵称", Toast.LENGTH_SHORT).show();
				}else{
					init();
				}
			}
		});
	}

	@Override
	public void initData() {

	}
	/**
	 * Runs the request off the main thread and hands the result to handler. An empty reply or an
	 * exception becomes RESULT_ERROR with a fixed text.
	 */
	protected void init() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// The text is read and trimmed on the worker thread. The same trimmed value is
					// sent to the server and carried to the handler.
					String content = et_nickname.getText().toString().trim();
					String str = ContentApi.UndateMyinfo2(content, PreferenceUtils.getInstance(EditNickNameActivity.this).getUID());
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						// The content goes in the message's Bundle because msg.obj already holds
						// the server reply.
						msg.getData().putString("content", content);
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// obtainMessage ties the message to handler, so sendToTarget delivers it the
					// same way sendMessage does above.
					handler.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
				}
			}
		};
		thread.start();
	}

	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there and
	 * may touch views. For RESULT_OK, msg.obj is the raw JSON reply. For RESULT_ERROR, it is the
	 * text to show.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				try {
					JSONObject json = new JSONObject(data);
					// The reply must have "ok" and "msg" keys. A missing key or text that is not
					// JSON throws JSONException, which is printed, and no toast is shown.
					String isok = json.getString("ok");
					String msgs = json.getString("msg");
					// Only the exact string "true" counts as success. Any other value just shows
					// the server's msg and leaves the screen open.
					if (isok.equals("true")) {
						Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
						// Saves the nickname that was sent.
						PreferenceUtils.getInstance(EditNickNameActivity.this).putUserName(msg.getData().getString("content"));
						openActivity(UserHomeActivity.class);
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
	public void bindData() {

	}
}
