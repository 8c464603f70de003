/*
 * Shows one course's time range and description, read from the CoachClassCourse passed in the
 * intent extra "model"; the back icon closes the screen.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.base.BaseActivity;
import com.britedex.bean.CoachClassCourse;

import java.text.SimpleDateFormat;

import net.tsz.afinal.annotation.view.ViewInject;

/** 
 * 课程详情
 */
public class CoachClassCourseDetialActivity extends BaseActivity{
	@ViewInject(id=R.id.tv_home_search)private TextView tv_home_search;
	@ViewInject(id=R.id.iv_home_capture)private ImageView iv_home_capture;
	@ViewInject(id=R.id.tv_time)private TextView tv_time;
	@ViewInject(id=R.id.tv_dis)private TextView tv_dis;
	CoachClassCourse coachClassCourse = new CoachClassCourse();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_class_course_detial);
		tv_home_search.setText("课程详情");
		Intent intent = getIntent();
		if(intent!=null){
			// The caller must put a CoachClassCourse under "model", because its fields are read
			// below without a null check.
			coachClassCourse = (CoachClassCourse) intent.getSerializableExtra("model");
			
			// Begin and end are formatted as epoch milliseconds in 24-hour HH:mm in the device's
			// default time zone, then joined as begin-end; for example, 3600000 shows as 01:00
			// when that zone is UTC.
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			Long Btime = new Long(coachClassCourse.getBegintime());  
			//根据需要的样式，轉换  
			String begin = format.format(Btime);  
			
			Long Etime = new Long(coachClassCourse.getEndtime());
			//根据需要的样式，轉換  
			String end = format.format(Etime);  
			tv_time.setText(begin+"-"+end);
			tv_dis.setText(coachClassCourse.getDescription());
		}
		iv_home_capture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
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

}
