/*
 * Reads a course passed from the previous screen, turns its weekday name into a number string,
 * and, when the button is clicked, stores the entered price and submits the course as a new
 * private course on a background thread. The thread posts either the raw server reply or an error
 * text to the handler. On the main thread the handler parses the reply, shows its msg, and on
 * success opens PrivateEducationActivity and finishes this screen.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.CourseData;
import com.britedex.utils.PreferenceUtils;


import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCoursePriceActivity extends BaseActivity{
	@ViewInject(id = R.id.editText_price)
	private EditText editText_price;
	@ViewInject(id = R.id.rl_applys)
	private RelativeLayout rl_applys;
	/**
	 * Tell the handler whether obj holds a server reply (1) or a text to display (2).
	 */
	private static final int RESULT_OK=1;	//成功
	private static final int RESULT_ERROR=2;	//失败
	
	private CourseData course=new CourseData();
	/**
	 * Weekday number sent to the server. It stays empty when the course's day name matches none of
	 * the seven names checked below.
	 */
	private String weekstr="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_course_price);
		
		Intent intent = getIntent();
		if(intent != null){
			course=(CourseData) intent.getSerializableExtra("coursedata");
			if(course!=null)
			{
				// Monday to Saturday map to "1" to "6" and Sunday maps to "0"; for example, a
				// Wednesday course sends "3".
				if(course.getWeek().equals("星期一"))
				{
					weekstr="1";
				}else if(course.getWeek().equals("星期二"))
				{
					weekstr="2";
				}else if(course.getWeek().equals("星期三"))
				{
					weekstr="3";
				}else if(course.getWeek().equals("星期四"))
				{
					weekstr="4";
				}else if(course.getWeek().equals("星期五"))
				{
					weekstr="5";
				}else if(course.getWeek().equals("星期六"))
				{
					weekstr="6";
				}else if(course.getWeek().equals("星期日"))
				{
					weekstr="0";
				}
			}
		}
	
		// Applies the inputFilter inherited from BaseActivity to the price field.
		editText_price.setFilters(new InputFilter[]{inputFilter});
		rl_applys.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	
				// The price is copied into the course before the thread starts, because the thread
				// reads it from the course and not from the view.
				course.setPrice(editText_price.getText().toString());
				inits();
			}
		});
	}

	protected void inits() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					
					// Longitude and latitude come straight from preferences with no fallback, and
					// no loading dialog is shown while this call runs.
					String result = ContentApi.AddPrivateCourse(
							PreferenceUtils.getInstance(AddCoursePriceActivity.this).getUID()
									.toString(), weekstr, course.getBegintime(),
							course.getEndtime(), course.getPrice(), course.getStyles(), course.getDescribe(),course.getCoursename(),
							PreferenceUtils.getInstance(AddCoursePriceActivity.this).getLoginRole(),
							PreferenceUtils.getInstance(AddCoursePriceActivity.this).getlongitude(),PreferenceUtils.getInstance(AddCoursePriceActivity.this).getlat());

					// An empty or null reply becomes a server error text instead of being parsed.
					if (!TextUtils.isEmpty(result)) {

						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = result;
						handler.sendMessage(msg);

					}  else {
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
	/**
	 * Runs on the main thread. The reply must hold "ok" and "msg"; a missing key is only printed,
	 * and no toast appears.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				try {
					JSONObject json = new JSONObject(data);
					String isok = json.getString("ok");
					String datas = json.getString("msg");
					if (isok.equals("true")) {
						
						Toast.makeText(getApplicationContext(), datas, Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(AddCoursePriceActivity.this, PrivateEducationActivity.class);
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(getApplicationContext(), datas, Toast.LENGTH_SHORT).show();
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
		};
		};

	@Override
	public void initData() {
		
	}
	@Override
	public void bindData() {
		
	}

	

}
