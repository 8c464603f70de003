/*
 * Collects a course introduction, merges it into a course bean handed over by the previous screen,
 * and submits the bean in one of three ways chosen by the "tag" extra: "1" adds a user course, "2"
 * adds a private course with coordinates, and "3" updates a private course. Each submission runs
 * on a new background thread, closes the loading dialog, and posts either the raw server reply or
 * an error text to the handler. The handler reads the reply on the main thread and, on success,
 * opens PrivateEducationActivity and finishes this screen.
 */
package com.britedex.activity;

import android.app.Dialog;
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

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.WeiboDialogUtils;

import java.io.Serializable;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCourseNameActivity extends BaseActivity{

	@ViewInject(id = R.id.rl_nextdic)
	private RelativeLayout rl_nextdic;
	/**
	 * Message codes shared by the worker threads and the handler: 1 means obj holds the raw server
	 * reply, 2 means obj is a text to show as is. Inside this class they hide Activity's own
	 * RESULT_OK, so these are the values the handler matches.
	 */
	private static final int RESULT_OK=1;	//成功
	private static final int RESULT_ERROR=2;	//失败

	/**
	 * Created on click and closed by the worker thread that the click starts, on both its normal
	 * and its exception path.
	 */
	private Dialog mDialog;
	@ViewInject(id = R.id.editText_dis)
	private EditText editText_introduction;
	private String weeks="";
	private String tag="";
	/**
	 * Coordinates used only by the add-private-course path; they are filled on the worker thread,
	 * either from saved preferences or from a fixed fallback pair.
	 */
	String lnt="";
	String lat="";
    private AMapLocationClient mlocationClient = null;//初始化声明
	//定位参数设置
    private AMapLocationClientOption mLocationOption = null;//初始化
	/**
	 * The course being built across screens. onCreate replaces it with the "coursedata" extra, and
	 * the worker threads read every submitted field from it, so all fields except the introduction
	 * must already be set by earlier screens.
	 */
	UserApplyPricateCourseBean userApplyPricatebean=new UserApplyPricateCourseBean();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_add_course_name);   
		Intent intent = getIntent();
		
		// Applies the inputFilter inherited from BaseActivity to the introduction field.
		editText_introduction.setFilters(new InputFilter[]{inputFilter});
		if(intent != null){
			// The previous screen passes the partly filled bean as "coursedata" and the submission
			// mode as "tag".
			Serializable serializable_cour = intent.getSerializableExtra("coursedata"); 
			tag=intent.getStringExtra("tag");
			userApplyPricatebean=(UserApplyPricateCourseBean) serializable_cour;
			// Pre-fills the field with any introduction the received bean already holds.
			if(userApplyPricatebean!=null)
			{
				editText_introduction.setText(userApplyPricatebean.getIntroduction());
			}
		}
		rl_nextdic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored before the emptiness check and before any thread starts, because the
				// submit methods read the introduction from the bean, not from the view.
				userApplyPricatebean.setIntroduction(editText_introduction.getText().toString());
				// Empty text shows a prompt to complete the course information, and nothing is
				// submitted.
				if(!TextUtils.isEmpty(editText_introduction.getText().toString()))
				{
					mDialog = WeiboDialogUtils.createLoadingDialog(AddCourseNameActivity.this, "正在提交...");
					if(tag.equals("1"))
					{   //添加用户课程
						init();
					}else if(tag.equals("2"))
					{//添加私教课程
						inits();
					}else if(tag.equals("3"))
					{//修改私教课程
						inites();
					}
			
				}else{
					Toast.makeText(getApplicationContext(),"请完善课程信息", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Created with no Looper argument while the activity is built on the main thread, so
	 * handleMessage runs on the main thread and may show toasts and start activities.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
				case RESULT_OK:
					try {
						// The reply must be JSON with "ok" and "msg". If either key is missing,
						// the JSONException is only printed and no toast appears. Only an "ok"
						// equal to "true" counts as success; any other value shows msg and keeps
						// this screen open.
						JSONObject json = new JSONObject(data);
						String isok = json.getString("ok");
						String datas = json.getString("msg");
						if (isok.equals("true")) {

							Toast.makeText(getApplicationContext(), datas, Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(AddCourseNameActivity.this, PrivateEducationActivity.class);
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

					// For code 2 the object is already user-facing text, so it is shown without
					// parsing.
					Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
					break;
				default:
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
	/**
	 * 修改私教课程
	 */
	protected void inites() {
		// Sends an update for an existing private course, identified by the bean's cftid, together
		// with the user id and login role read from preferences.
		Thread thread = new Thread() {

			public void run() {
				try {
					// Maps the weekday number to its day name, from 0 for Sunday to 6 for
					// Saturday; any other value leaves weeks unchanged. The server call sends the
					// number itself, so 3 is sent as "3".
					if(userApplyPricatebean.getWeeksday()==0)
					{
						weeks="星期日";
					}else if(userApplyPricatebean.getWeeksday()==1)
					{
						weeks="星期一";
					}else if(userApplyPricatebean.getWeeksday()==2)
					{
						weeks="星期二";
					}else if(userApplyPricatebean.getWeeksday()==3)
					{
						weeks="星期三";
					}else if(userApplyPricatebean.getWeeksday()==4)
					{
						weeks="星期四";
					}else if(userApplyPricatebean.getWeeksday()==5)
					{
						weeks="星期五";
					}else if(userApplyPricatebean.getWeeksday()==6)
					{
						weeks="星期六";
					}
					
					String str = ContentApi.uplatePrivateCourse(PreferenceUtils.getInstance(AddCourseNameActivity.this).getUID().toString(), 
							userApplyPricatebean.getWeeksday()+"", userApplyPricatebean.getBegintime(), userApplyPricatebean.getEndtime(), 
								userApplyPricatebean.getPrice()+"", userApplyPricatebean.getFlowtype(), 
									 userApplyPricatebean.getIntroduction(), userApplyPricatebean.getPrivatename(), 
										 PreferenceUtils.getInstance(AddCourseNameActivity.this).getLoginRole(), userApplyPricatebean.getCftid());
									 
									 // Closed on this worker thread before the result is posted.
									 // The catch block also closes it, so a failing call does not
									 // leave it showing.
									 WeiboDialogUtils.closeDialog(mDialog);

					// An empty or null reply is reported as a server error text instead of being
					// parsed.
					if (!TextUtils.isEmpty(str)) {

						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						handler.sendMessage(msg);

					}  else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handler.sendMessage(msg);
					}


				} catch (Exception e) {
					e.printStackTrace();
					WeiboDialogUtils.closeDialog(mDialog);
					// obtainMessage(...).sendToTarget() delivers the same RESULT_ERROR message
					// that the code above builds by hand.
					handler.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
				}
			}
		};

		thread.start();
	
	}
	
	/**
	 * 添加私教课程
	 */
	protected void inits() {
		// Adds a new private course. Unlike the update call, the request ends with longitude and
		// latitude instead of a course id.
		Thread thread = new Thread() {

			public void run() {
				try {
					if(userApplyPricatebean.getWeeksday()==0)
					{
						weeks="星期日";
					}else if(userApplyPricatebean.getWeeksday()==1)
					{
						weeks="星期一";
					}else if(userApplyPricatebean.getWeeksday()==2)
					{
						weeks="星期二";
					}else if(userApplyPricatebean.getWeeksday()==3)
					{
						weeks="星期三";
					}else if(userApplyPricatebean.getWeeksday()==4)
					{
						weeks="星期四";
					}else if(userApplyPricatebean.getWeeksday()==5)
					{
						weeks="星期五";
					}else if(userApplyPricatebean.getWeeksday()==6)
					{
						weeks="星期六";
					}

					// 没有保存的定位时使用默认坐标
					if(TextUtils.isEmpty(PreferenceUtils.getInstance(AddCourseNameActivity.this).getlongitude()))
					{
						lnt="108.943918";
						lat="34.321494";
					}else{
						lnt=""+PreferenceUtils.getInstance(AddCourseNameActivity.this).getlongitude();
						lat=""+PreferenceUtils.getInstance(AddCourseNameActivity.this).getlat();
					}

					String str = ContentApi.AddPrivateCourse(PreferenceUtils.getInstance(AddCourseNameActivity.this).getUID().toString(),
							userApplyPricatebean.getWeeksday() + "", userApplyPricatebean.getBegintime(),
							userApplyPricatebean.getEndtime(), userApplyPricatebean.getPrice() + "", userApplyPricatebean.getFlowtype(),
							userApplyPricatebean.getIntroduction(), userApplyPricatebean.getPrivatename(),
							PreferenceUtils.getInstance(AddCourseNameActivity.this).getLoginRole(),lnt,lat);

					WeiboDialogUtils.closeDialog(mDialog);

					if (!TextUtils.isEmpty(str)) {

						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						handler.sendMessage(msg);

					}  else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handler.sendMessage(msg);
					}


				} catch (Exception e) {
					e.printStackTrace();
					WeiboDialogUtils.closeDialog(mDialog);
					handler.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
				}
			}
		};

		thread.start();
	}

	/**
	 * 添加用户课程
	 */
	protected void init() {
		// Adds a user course. In this call the bean's pdid and a literal "true" take the place of
		// the course id or coordinates sent by the other two calls.
		Thread thread = new Thread() {
			
			public void run() {
				try {
					
					if(userApplyPricatebean.getWeeksday()==0)
					{
						weeks="星期日";
					}else if(userApplyPricatebean.getWeeksday()==1)
					{
						weeks="星期一";
					}else if(userApplyPricatebean.getWeeksday()==2)
					{
						weeks="星期二";
					}else if(userApplyPricatebean.getWeeksday()==3)
					{
						weeks="星期三";
					}else if(userApplyPricatebean.getWeeksday()==4)
					{
						weeks="星期四";
					}else if(userApplyPricatebean.getWeeksday()==5)
					{
						weeks="星期五";
					}else if(userApplyPricatebean.getWeeksday()==6)
					{
						weeks="星期六";
					}
					String str = ContentApi.Addusercourse(PreferenceUtils.getInstance(AddCourseNameActivity.this).getUID().toString(), 
						userApplyPricatebean.getWeeksday()+"", userApplyPricatebean.getBegintime(), userApplyPricatebean.getEndtime(), 
							userApplyPricatebean.getPrice()+"", userApplyPricatebean.getFlowtype(), 
								 userApplyPricatebean.getIntroduction(), userApplyPricatebean.getPrivatename(), 
									 PreferenceUtils.getInstance(AddCourseNameActivity.this).getLoginRole(), 
									 userApplyPricatebean.getPdid(),"true");
 
								WeiboDialogUtils.closeDialog(mDialog);
						if (!TextUtils.isEmpty(str)) {

							Message msg = new Message();
							msg.what = RESULT_OK;
							msg.obj = str;
							handler.sendMessage(msg);
							
						}  else {
							Message msg = new Message();
							msg.what = RESULT_ERROR;
							msg.obj = "服务器异常，请稍后重试";
							handler.sendMessage(msg);
						}

					
				} catch (Exception e) {
					e.printStackTrace();
					WeiboDialogUtils.closeDialog(mDialog);
					handler.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
				}
			}
		};

		thread.start();
	}

}
