/*
 * Lets the user pick male or female and save the choice. Tapping either image sets sex to "true"
 * or "false" and swaps the two drawables. Tapping layout_home_message calls init, which sends the
 * chosen value and the stored UID through ContentApi.UndateMyinfo1 on a worker thread and passes
 * the reply to handler. When the reply's "ok" is true, the handler stores the sent value with
 * putSex, opens UserHomeActivity and finishes.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.utils.PreferenceUtils;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSexActivity extends BaseActivity {
	@ViewInject(id = R.id.iv_home_capture)
	private ImageView images;
	@ViewInject(id = R.id.iv_nan)
	private ImageView iv_nan;
	@ViewInject(id = R.id.iv_nv)
	private ImageView iv_nv;

	@ViewInject(id = R.id.layout_home_message)
	private FrameLayout layout_home_message;

	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;

	/**
	 * This stays empty until an image is tapped, and init sends whatever it holds, including the
	 * empty string.
	 */
	private String sex = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_sex);

		images.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Both options start with the unselected drawable, so neither looks chosen until a tap.
		iv_nan.setImageDrawable(getResources().getDrawable(R.drawable.chose));
		iv_nv.setImageDrawable(getResources().getDrawable(R.drawable.chose));

		iv_nan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sex = "true";
				iv_nan.setImageDrawable(getResources().getDrawable(
						R.drawable.selected));
				iv_nv.setImageDrawable(getResources().getDrawable(
						R.drawable.chose));
			}
		});
		iv_nv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sex = "false";
				iv_nan.setImageDrawable(getResources().getDrawable(
						R.drawable.chose));
				iv_nv.setImageDrawable(getResources().getDrawable(
						R.drawable.selected));
			}
		});

		layout_home_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init();
			}
		});
	}

	protected void init() {
		// Takes a snapshot on the UI thread so that a tap during the request does not change what
		// is stored. For example, tap male, save, then tap female before the reply: the server
		// receives "true" and putSex stores "true".
		final String sentSex = sex;
		Thread thread = new Thread() {
			@Override
			public void run() {

				String str;
				try {
					str = ContentApi.UndateMyinfo1(sentSex,
							PreferenceUtils.getInstance(EditSexActivity.this).getUID());
					// A null or empty reply is turned into RESULT_ERROR carrying a fixed message
					// instead of being parsed.
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						// The sent value travels in the message's Bundle, so the handler stores
						// exactly what the request carried.
						msg.getData().putString("sex", sentSex);
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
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

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject json;
			// msg.obj must be non-null, because toString is called on it before the switch.
			final String data = msg.obj.toString();
			switch (msg.what) {

			case RESULT_OK:

				try {
					json = new JSONObject(data);
					String isok = json.getString("ok");
					String msgs = json.getString("msg");
					if (isok.equals("true")) {
						Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT)
								.show();
						// Stores the sex that was sent with this request, carried in the
						// message data.
						PreferenceUtils.getInstance(EditSexActivity.this).putSex(msg.getData().getString("sex"));
						openActivity(UserHomeActivity.class);
						finish();
					}else{
						// On a refusal only the server's message is shown, and the screen stays
						// open for another try.
						Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT)
						.show();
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
		}
	};

	@Override
	public void initData() {

	}

	@Override
	public void bindData() {

	}
}
