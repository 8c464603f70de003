/*
 * Lets the user report a coach by picking one of six reasons and adding an optional description of
 * up to 200 characters. Submit first checks that a reason is chosen. It then runs two background
 * steps chained through handler: inits fetches the URL built by
 * ContentApi.getLivereportpath(livepath) and posts the reply as RESULT_ROPTURL. The handler passes
 * that reply to initDatas, which sends the report with ContentApi.getReportCoach. The report's
 * JSON reply is shown as a toast, and the screen closes only when its "ok" field is "true".
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.CoachClassBean;
import com.britedex.util.HttpUtils;
import com.britedex.utils.PreferenceUtils;


import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity{
	
	
	@ViewInject(id=R.id.rgStorageWay)
	private RadioGroup rgStorageWay;
	@ViewInject(id=R.id.rbPack)
	private RadioButton rbPack;
	@ViewInject(id=R.id.rbPack1)
	private RadioButton rbPack1;
	@ViewInject(id=R.id.rbPack2)
	private RadioButton rbPack2;
	@ViewInject(id=R.id.rbPack3)
	private RadioButton rbPack3;
	@ViewInject(id=R.id.rbPack4)
	private RadioButton rbPack4;
	@ViewInject(id=R.id.rbPack5)
	private RadioButton rbPack5;
	@ViewInject(id=R.id.reportstr)
	private EditText reportstr;
	@ViewInject(id=R.id.textsizes)
	private TextView textsizes;
	@ViewInject(id=R.id.tv_submit)
	private TextView tv_submit;
	/**
	 * Text of the last-clicked reason button; while it is empty, submit shows a prompt instead of
	 * sending.
	 */
	String  whys="";
	CoachClassBean classBean=new CoachClassBean();
	String cftid="";
	private int selectionStart;
	private int selectionEnd;
	/**
	 * Character limit that the watcher below enforces and shows as remaining/limit.
	 */
	private int num = 200;// 最多输入字数
	private String livepath;
	/**
	 * These are Message.what codes, not activity result codes.
	 */
	private static final int RESULT_OK = 2;
	private static final int RESULT_REPORT = 4;
	private static final int RESULT_ERROR = 3;
	/**
	 * Marks the reply from the first step; handling it starts the second step, which sends the
	 * report.
	 */
	private static final int RESULT_ROPTURL = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		Intent intent=new Intent();
		intent=getIntent();
		if (intent!=null) {
			// Replaces the default bean with the "model" extra, whose coach uid goes into the
			// report.
			classBean= (CoachClassBean)intent.getSerializableExtra("model");
			cftid=intent.getStringExtra("ctid");
			livepath=intent.getStringExtra("livepath");
		}
		
		rbPack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each button unchecks the other five by hand, so only one stays checked and whys
				// matches the last click.
				whys=rbPack.getText().toString();
				rbPack1.setChecked(false);
				rbPack2.setChecked(false);
				rbPack3.setChecked(false);
				rbPack4.setChecked(false);
				rbPack5.setChecked(false);
				
			}
		});
		rbPack1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				whys=rbPack1.getText().toString();
				rbPack.setChecked(false);
				rbPack2.setChecked(false);
				rbPack3.setChecked(false);
				rbPack4.setChecked(false);
				rbPack5.setChecked(false);
			}
		});
		rbPack2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				whys=rbPack2.getText().toString();
				rbPack.setChecked(false);
				rbPack1.setChecked(false);
				rbPack3.setChecked(false);
				rbPack4.setChecked(false);
				rbPack5.setChecked(false);
			}
		});
		rbPack3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				whys=rbPack3.getText().toString();
				rbPack.setChecked(false);
				rbPack1.setChecked(false);
				rbPack2.setChecked(false);
				rbPack4.setChecked(false);
				rbPack5.setChecked(false);
			}
		});
		rbPack4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				whys=rbPack4.getText().toString();
				rbPack.setChecked(false);
				rbPack1.setChecked(false);
				rbPack2.setChecked(false);
				rbPack3.setChecked(false);
				rbPack5.setChecked(false);
			}
		});
		rbPack5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				whys=rbPack5.getText().toString();
				rbPack.setChecked(false);
				rbPack1.setChecked(false);
				rbPack2.setChecked(false);
				rbPack3.setChecked(false);
				rbPack4.setChecked(false);
			}
		});
		//统计字数
		reportstr.addTextChangedListener(new TextWatcher() {
			private CharSequence wordNum = null;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				wordNum = s;
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// With 150 characters typed, the counter reads "50/200".
				int number = num-s.length();
				textsizes.setText(number+"/"+num);
				
				selectionStart = reportstr.getSelectionStart();
				selectionEnd = reportstr.getSelectionEnd();
				// Above the limit, the character just before the cursor is removed. Typing a 201st
				// character at the end deletes the range 200 to 201 and brings the text back to
				// 200.
				if (wordNum.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					reportstr.setText(s);
					reportstr.setSelection(tempSelection);
				}
			}
		});
		//提交举报
		tv_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A report is sent only after a reason is chosen.
				if (!TextUtils.isEmpty(whys)) {
					inits();
				}else {
					Toast.makeText(ReportActivity.this,"请选择一个举报类型",Toast.LENGTH_SHORT).show();	
				}
			}
		});
		
	}
	@Override
	public void initData() {
		
	}
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_ROPTURL:
				// The text fetched by inits becomes the reportpath argument of the report request.
				initDatas(data);
				break;
			case RESULT_OK:
				try {
					JSONObject json = new JSONObject(data);
					String isok = json.getString("ok");
					String msgs = json.getString("msg");
					// Success shows the server's msg and closes the screen; failure shows msg and
					// stays open for another try.
					if (isok.equals("true")) {
						Toast.makeText(getApplicationContext(), msgs,Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(getApplicationContext(), msgs,Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A reply that cannot be read as JSON with "ok" and "msg" falls back to a
					// generic toast.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试",Toast.LENGTH_SHORT).show();
				}
				break;
			case RESULT_ERROR:
				Toast.makeText(getApplicationContext(), data,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	protected void initDatas(final String reportpath) {
		new Thread(){
			public void run() {
				// Sends the coach uid, the chosen reason, the fetched path, the typed description,
				// the "ctid" extra and the stored user UID; the other arguments are passed as
				// empty strings.
				String result = ContentApi.getReportCoach("",
    					classBean.getCoachuid(), whys,reportpath,
    					reportstr.getText().toString(),"","", "", cftid,
    					PreferenceUtils.getInstance(ReportActivity.this).getUID());
    			Log.e("", "附近呀"+cftid);
			      // An empty reply from the report call is shown as an error toast.
			      if (!TextUtils.isEmpty(result)) {
    				Message msg = new Message();
    				msg.what = RESULT_OK;
    				msg.obj = result;
    				handler.sendMessage(msg);
    			} else {
    				Message msg = new Message();
    				msg.obj = "服务器异常，请稍后重试";
    				msg.what = RESULT_ERROR;
    				handler.sendMessage(msg);
    			}
			}
		}.start();
	}

	@Override
	public void bindData() {
		
	}
	protected void inits() {
		Thread thread = new Thread() {
			public void run() {
				try {
					// The livepath extra is turned into a request URL and fetched with no extra
					// parameters.
					String str = HttpUtils.requstHttp(ContentApi.getLivereportpath(livepath), null);		
					Log.e("", "结果" + str);
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_ROPTURL;
						msg.obj = str;
						handler.sendMessage(msg);

					} else {
						Message msg = new Message();
						msg.obj = "服务器异常，请稍后重试";
						msg.what = RESULT_ERROR;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					// On an exception the report is not sent and an error toast appears.
					e.printStackTrace();
					// Any failure in the first step stops the chain, so the report request is
					// never made.
					Message msg = new Message();
					msg.obj = "服务器异常，请稍后重试";
					msg.what = RESULT_ERROR;
					handler.sendMessage(msg);
				}
			}
		};
		thread.start();
	}
}
