package com.britedex.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.base.BaseActivity;
import com.britedex.bean.UserApplyPricateCourseBean;

import java.util.Locale;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * First step of publishing, editing or re-publishing a private course: the course name, the
 * weekday and the time of day. The "model" extra holds the course being edited or re-published
 * (none for a new one) and "tag" says which ("2" add, "3" edit, "1" re-publish); both go on to
 * AddCourseSchoolsActivity, which takes the bean as "coursedata".
 */
public class AddCourseTimeActivity extends BaseActivity {

	@ViewInject(id = R.id.tv_home_search)
	private TextView tv_title;
	@ViewInject(id = R.id.iv_home_capture)
	private ImageView iv_back;
	@ViewInject(id = R.id.et_coursename)
	private EditText et_coursename;
	/** One RadioButton per weekday, in the beans' order: index 0 is Sunday, 6 Saturday. */
	@ViewInject(id = R.id.rg_week)
	private RadioGroup rg_week;
	@ViewInject(id = R.id.tv_begintime)
	private TextView tv_begintime;
	@ViewInject(id = R.id.tv_endtime)
	private TextView tv_endtime;
	@ViewInject(id = R.id.tv_next)
	private TextView tv_next;

	private UserApplyPricateCourseBean course;
	private String tag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_course_time);
		tv_title.setText("课程时间");
		tag = getIntent().getStringExtra("tag");
		course = (UserApplyPricateCourseBean) getIntent().getSerializableExtra("model");
		if (course == null) {
			course = new UserApplyPricateCourseBean();
		} else {
			et_coursename.setText(course.getPrivatename());
			((RadioButton) rg_week.getChildAt(course.getWeeksday())).setChecked(true);
			tv_begintime.setText(course.getBegintime());
			tv_endtime.setText(course.getEndtime());
		}
		et_coursename.setFilters(new InputFilter[] { inputFilter });
		tv_begintime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickTime(tv_begintime);
			}
		});
		tv_endtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickTime(tv_endtime);
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = et_coursename.getText().toString().trim();
				int week = rg_week.indexOfChild(rg_week.findViewById(rg_week.getCheckedRadioButtonId()));
				if (TextUtils.isEmpty(name) || week < 0 || TextUtils.isEmpty(tv_begintime.getText())
						|| TextUtils.isEmpty(tv_endtime.getText())) {
					Toast.makeText(getApplicationContext(), "请完善课程信息", Toast.LENGTH_SHORT).show();
					return;
				}
				course.setPrivatename(name);
				course.setWeeksday(week);
				course.setBegintime(tv_begintime.getText().toString());
				course.setEndtime(tv_endtime.getText().toString());
				Intent intent = new Intent(AddCourseTimeActivity.this, AddCourseSchoolsActivity.class);
				intent.putExtra("coursedata", course);
				intent.putExtra("tag", tag);
				startActivity(intent);
				finish();
			}
		});
	}

	/** Opens a 24-hour time picker and writes the chosen time into the view as "HH:mm". */
	private void pickTime(final TextView target) {
		new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				target.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
			}
		}, 9, 0, true).show();
	}

	@Override
	public void initData() {

	}

	@Override
	public void bindData() {

	}
}
