/*
 * Lets the user submit a new genre name for approval. Tapping the apply row opens a confirmation
 * dialog. Its btn_soft_up_cancel button starts UploadTask with the user id and the trimmed name,
 * and btn_soft_up_ok only closes the dialog. UploadTask calls inits off the UI thread; inits runs
 * ContentApi.getApplySchools on a further thread, waits for it and returns strs. onPostExecute
 * passes the outcome to handler, which shows the server's message and closes the screen when "ok"
 * is "true".
 */
package com.britedex.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.utils.PreferenceUtils;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加流派
 * 
 */
public class AddSchoolActivity extends BaseActivity {
	RelativeLayout rl_apply;
	EditText et_schoolname;
	/**
	 * Written by the request thread and read by inits after join; if the request throws, it keeps
	 * its previous value (null at first).
	 */
	String strs;
	private static final int RESULT_OK=1;
	private static final int RESULT_ERROR=2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_school);
		rl_apply=(RelativeLayout) findViewById(R.id.rl_apply);
		et_schoolname=(EditText) findViewById(R.id.editText_schoolname);
		et_schoolname.setFilters(new InputFilter[] {inputFilter });
		rl_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ifUpdate();
			}
		});
	}

	public void ifUpdate() {
		View layout = getLayoutInflater().inflate(R.layout.layout_dialog_style,
				(ViewGroup) findViewById(R.id.layout_soft_up_dialog));
		Button btn_ok = (Button) layout.findViewById(R.id.btn_soft_up_ok);
		Button btn_cancel = (Button) layout.findViewById(R.id.btn_soft_up_cancel);
		TextView text=(TextView)layout.findViewById(R.id.isok);
		text.setText("确认申请改流派吗？");
		final Dialog dialog = new Dialog(AddSchoolActivity.this, R.style.MyDialog);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This button, not btn_soft_up_ok, is the one that submits the name.
				dialog.cancel();
				// 请求接口实现提交操作
				new UploadTask(PreferenceUtils.getInstance(AddSchoolActivity.this).getUID()
						.toString(),et_schoolname.getText().toString().trim()).execute();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();

			}
		});
	}

	class UploadTask extends AsyncTask<Void, Void, String> {
		private String schools;
		private String uid;

		public UploadTask(String uid,String s) {
			this.schools=s;
			this.uid = uid;
		}
		@Override
		protected String doInBackground(Void... params) {
			return inits(uid,schools);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null or empty result becomes an error toast; otherwise handler parses the raw
			// body.
			if (!TextUtils.isEmpty(result)) {
				Message msg=new Message();
				msg.what=RESULT_OK;
				msg.obj=result.toString();
				handler.sendMessage(msg);
			} else {
				Message msg=new Message();
				msg.what=RESULT_ERROR;
				msg.obj="服务器异常，请稍后重试";
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}

	}

	private String inits(final String uid,final String content) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					strs = ContentApi.getApplySchools(uid,content,"");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
		// 等待请求完成后再返回结果
		try {
			// Blocks the background thread until the request ends; if interrupted, it returns
			// whatever strs holds.
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return strs;
	}

	@Override
	public void initData() {
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			final String data=msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				try {
					JSONObject json=new JSONObject(data);
					String isok=json.getString("ok");
					String msgs=json.getString("msg");
					// getString turns a JSON boolean true into "true", so both a boolean and a
					// string value match; a missing "ok" or "msg" throws and shows no toast.
					if(isok.equals("true")){
					  Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
					  finish();
					}else{
					  Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_ERROR:
				Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void bindData() {
	}

}
