/*
 * Shows a course's name, description and time, taken from the intent extras "name", "dis" and
 * "time". Each missing value falls back to a default title or "暂无".
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 课程详情界面
 */
public class CourseDetialActivity extends BaseActivity {
	String coursename, courseDis, time;
	@ViewInject(id = R.id.tv_coursename)
	TextView tv_coursename;
	@ViewInject(id = R.id.tv_courdis)
	TextView tv_courdis;
	@ViewInject(id = R.id.iv_home_capture)
	ImageView iv_home_capture;
	@ViewInject(id = R.id.tv_home_search)
	TextView tv_home_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detial);
		Intent intent = getIntent();
		// If there is no intent, the views keep whatever text the layout gives them.
		if (intent != null) {
			coursename = intent.getStringExtra("name");
			courseDis = intent.getStringExtra("dis");
			time = intent.getStringExtra("time");
			if (!TextUtils.isEmpty(coursename)) {
				tv_home_search.setText(coursename + "");
			} else {
				tv_home_search.setText("课程详情");
			}
			if (!TextUtils.isEmpty(courseDis)) {
				// Html.fromHtml folds raw newlines into spaces, so each "\n" becomes "<br>" to
				// keep the line breaks. The rest of the description is also read as HTML.
				String coursedata = courseDis.replace("\n", "<br>");
				tv_courdis.setText(Html.fromHtml(coursedata));
			} else {
				tv_courdis.setText("暂无");
			}
			if (!TextUtils.isEmpty(time)) {
				// The view named tv_coursename shows the time value; the name goes to the title
				// bar.
				tv_coursename.setText(time);
			} else {
				tv_coursename.setText("暂无");
			}
		}
		iv_home_capture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CourseDetialActivity.this.finish();
			}
		});
	}

	

	@Override
	public void bindData() {

	}



	@Override
	public void initData() {
		
	}

}
