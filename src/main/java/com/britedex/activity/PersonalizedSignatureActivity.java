/*
 * Lets the user edit a profile signature of at most 50 characters and submit it. onCreate fills
 * the field from the stored introduction and keeps an "n/50" count label in step with edits. The
 * confirm button calls init, which sends the text from a worker thread and posts the reply to
 * handler on the main thread. handler shows the server's msg text. When ok is "true" it also
 * stores the submitted text and moves to UserHomeActivity. The sent text travels in the Message's
 * data bundle, so the saved value is the one that was sent.
 */
package com.britedex.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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

/**
 * 
 * 自定义个性签名的类
 */
public class PersonalizedSignatureActivity extends BaseActivity{

	@ViewInject(id = R.id.gg)
	private RelativeLayout gg;

	@ViewInject(id = R.id.edittext_content)
	private EditText autograph_content;
	private ImageView images;
	private FrameLayout layout_home_message;
	/**
	 * Upper bound shared by the LengthFilter and the count label.
	 */
	private int num = 50;
	private TextView tv_wordcount;
	/**
	 * These private constants hide the RESULT_OK inherited from Activity inside this class; here
	 * they are only Handler message codes.
	 */
	private static final int RESULT_OK = 1; 
	private static final int RESULT_ERROR = 2; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalized_signature);
		images = (ImageView) findViewById(R.id.iv_home_capture);
		// setFilters replaces the whole filter array, so the length filter set further down
		// keeps this one in its array.
		autograph_content.setFilters(new InputFilter[] { inputFilter });
		images.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		autograph_content = (EditText) findViewById(R.id.edittext_content);//输入框
		// If the stored introduction is the default placeholder text, the field is left empty with
		// a hint, so the placeholder is not pre-filled as editable text.
		if (PreferenceUtils.getInstance(this).getintroduce().equals("这个人很懒，什么都没有留下")) {
			autograph_content.setHint("说点什么吧...");
		} else {
			autograph_content.setText(PreferenceUtils.getInstance(this).getintroduce());
		}

		gg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Tapping the surrounding layout asks the input method to show the keyboard for
				// the signature field, with no flags.
				inputManager.showSoftInput(autograph_content, 0);
			}
		});
		tv_wordcount = (TextView) findViewById(R.id.tv_wordcount);

		// The first count, like later edits, counts every character.
		int number = autograph_content.getText().toString().length();//获取输入框已经输入的数量
		// The length filter stops input past 50 characters as it is entered, so pasting 60
		// characters keeps only the first 50.
		autograph_content.setFilters(new InputFilter[] { inputFilter, new InputFilter.LengthFilter(num) });
		tv_wordcount.setText(number + "/" + num);
		layout_home_message = (FrameLayout) findViewById(R.id.layout_home_message);

		autograph_content.addTextChangedListener(new TextWatcher() {

			// Holds the latest text seen by onTextChanged; afterTextChanged compares its length
			// with num.
			private CharSequence wordNum = null;//记录输入框的数值
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				wordNum = s;

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so typing the 12th character shows "12/50".
				int number = s.length();
				tv_wordcount.setText(number + "/" + num);
				selectionStart = autograph_content.getSelectionStart();
				selectionEnd = autograph_content.getSelectionEnd();
				// 大于50文字
				if (wordNum.length() > num) {
					// 删除多余字符
					s.delete(selectionStart - 1, selectionEnd);
					// The end offset is saved before setText, which moves the cursor, so the
					// cursor can be put back where it was.
					int tempSelection = selectionEnd;
					autograph_content.setText(s);
					autograph_content.setSelection(tempSelection);
				}
			}
		});

		layout_home_message.setOnClickListener(new View.OnClickListener() {//确定按钮
					@Override
					public void onClick(View v) {
						// Trimming makes whitespace-only input count as empty, so no request is
						// sent for it.
						if (autograph_content.getText().toString().trim().equals("")) {//判断输入框是否为空
							Toast.makeText(PersonalizedSignatureActivity.this, "请输入个性签名", Toast.LENGTH_SHORT).show();
						} else {
							init();//个性签名请求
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
	
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			
			// init sets obj to a string for both codes, so toString gives the reply body or the
			// error text.
			String data = msg.obj.toString();
			switch (msg.what)

			{
			case RESULT_OK://获取数据
				JSONObject json;
				try {
					json = new JSONObject(data);
					// A missing ok or msg key throws JSONException, which is only printed, so no
					// toast appears.
					String isok = json.getString("ok");
					String msgs = json.getString("msg");
					switch (isok) {
					case "true":
						Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT)
								.show();
						// Saves the text that was sent, and only when ok is "true".
						PreferenceUtils.getInstance(PersonalizedSignatureActivity.this).putintroduce(msg.getData().getString("content"));
						// Runs after the signature is saved locally; this screen then closes.
						openActivity(UserHomeActivity.class);
						finish();
						break;
					default:
						Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT)
								.show();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_ERROR:
				Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT)
						.show();
				break;
			}
		};
	};
	
	/**
	 * Sends the trimmed signature for the stored UID off the main thread. If the call throws,
	 * an error message is posted and shown as a toast.
	 */
	protected void init() {//个性签名传值
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					// Read and trimmed on the worker thread; the same trimmed value is put in the
					// message bundle for saving.
					String content = autograph_content.getText().toString().trim();
					String str = ContentApi.UndateMyinfo3(content, PreferenceUtils.getInstance(PersonalizedSignatureActivity.this).getUID());
					Log.e("TAG", "result" + str);

					// A null or empty reply is reported as a server error instead of being parsed.
					if (!TextUtils.isEmpty(str)) {

						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;//把获取到的数据打包
						msg.getData().putString("content", content);

						// 通知主线程更新,获取/更新数据
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";//把获取到的数据打包
						// 通知主线程更新,获取/更新数据
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					handler.sendMessage(msg);
				}
			}

		};
		thread.start();

	}

}
