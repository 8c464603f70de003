/*
 * One step of publishing a course: it receives a CourseData under the "coursedata" extra, lets the
 * user type a length-limited description, stores that text on the object, and passes it on to
 * AddCoursePriceActivity under the same key. Closing itself afterwards keeps this step out of the
 * back stack.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.britedex.R;
import com.britedex.base.BaseActivity;
import com.britedex.bean.CourseData;


import net.tsz.afinal.annotation.view.ViewInject;

// 发布课程输入课程描述的界面
public class AddCourseDescribeActivity extends BaseActivity {
	@ViewInject(id = R.id.editText_desc)
	private EditText editText_desc;
	@ViewInject(id = R.id.rl_nextprice)
	private RelativeLayout rl_nextprice;
	/**
	 * The default instance is replaced by whatever the intent carries under "coursedata".
	 */
	private CourseData course = new CourseData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_course_describe);
		Intent intent=getIntent();
		if (intent!=null){
			course =(CourseData) intent.getSerializableExtra("coursedata");
			Log.e("",""+course.getStyles());
		}
		//设置输入框只能输入多少长度内容
		editText_desc.setFilters(new InputFilter[]{inputFilter});
		rl_nextprice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The description is read when the row is tapped, so the latest text is what gets
				// passed on.
				course.setDescribe(editText_desc.getText().toString());
				Intent intent=new Intent(AddCourseDescribeActivity.this,AddCoursePriceActivity.class);
				intent.putExtra("coursedata",course);
				startActivity(intent);
				// Finishing here means going back from the price step skips this screen.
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
