/*
 * Follows a coach's own private courses through the app. A course is published across the time,
 * schools-and-price and introduction screens, edited through the same screens opened prefilled,
 * deleted after a dialog, and the course list is paged. After each change the test checks both the
 * coach's list on screen and the course record returned by my/selectcoachtime.do.
 */
package com.britedex.courses;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.britedex.R;
import com.britedex.activity.AddCourseNameActivity;
import com.britedex.activity.AddCourseSchoolsActivity;
import com.britedex.activity.AddCourseTimeActivity;
import com.britedex.activity.PrivateEducationActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** A coach's own private courses: publish, list, edit, delete (jobs E4, E5, E6). */
public class PrivateCourseTest extends CoursesTestCase {

	@Test
	public void signedCoachPublishesCourseFromMinePage() throws Exception {
		loginAs("2001", "3", "13900000001");
		final Activity mine = openFromMine("我的私教课");
		mine.findViewById(R.id.tv_addcourse).performClick();
		// Unlike follow, this waits for the next start, since the time screen opens here only
		// after the coach's signing check.
		Activity time = followWhenOpened(mine);
		assertEquals(AddCourseTimeActivity.class, time.getClass());

		((EditText) time.findViewById(R.id.et_coursename)).setText("晚间阴瑜伽一对一");
		((RadioButton) time.findViewById(R.id.rb_week3)).setChecked(true);
		// Each time field opens a picker, and pickTime sets the latest one, so 19:00 and 20:30
		// become the stored begintime and endtime.
		time.findViewById(R.id.tv_begintime).performClick();
		pickTime(19, 0);
		time.findViewById(R.id.tv_endtime).performClick();
		pickTime(20, 30);
		time.findViewById(R.id.tv_next).performClick();

		final Activity schools = follow(time);
		assertEquals(AddCourseSchoolsActivity.class, schools.getClass());
		// The schools grid is filled from a server reply, so its rows exist only once its adapter
		// is set.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((GridView) schools.findViewById(R.id.school_gridviews)).getAdapter() != null;
			}
		});
		GridView grid = (GridView) schools.findViewById(R.id.school_gridviews);
		// Row 1 of the grid is expected to be 阴瑜伽, and ticking it makes that the stored ftname.
		CheckBox yin = (CheckBox) row(grid, 1).findViewById(R.id.tv_school);
		assertEquals("阴瑜伽", yin.getText().toString());
		yin.performClick();
		((EditText) schools.findViewById(R.id.editText_price)).setText("120");
		// The screen goes on with a price of 120, which is stored as 120.0.
		schools.findViewById(R.id.rl_other).performClick();

		Activity intro = follow(schools);
		assertEquals(AddCourseNameActivity.class, intro.getClass());
		((EditText) intro.findViewById(R.id.editText_dis)).setText("放松髋部与下背");
		intro.findViewById(R.id.rl_nextdic).performClick();
		waitForToast("发布成功");

		// After 发布成功 the intro screen leads back to the coach's course list, which should hold
		// just the new course.
		final Activity back = follow(intro);
		assertEquals(PrivateEducationActivity.class, back.getClass());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) back.findViewById(R.id.lv_privatecourse)).getAdapter() != null;
			}
		});
		ListView lv = (ListView) back.findViewById(R.id.lv_privatecourse);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("晚间阴瑜伽一对一", text(row(lv, 0), R.id.textview_classname));

		JSONObject stored = list(ask("my/selectcoachtime.do", "uid", "2001", "coachuid", "2001")).getJSONObject(0);
		// The checked rb_week3 is stored as weeksday "3".
		assertEquals("3", stored.getString("weeksday"));
		assertEquals("19:00", stored.getString("begintime"));
		assertEquals("20:30", stored.getString("endtime"));
		assertEquals("阴瑜伽", stored.getString("ftname"));
		assertEquals(120.0, stored.getDouble("price"), 0.001);
		assertEquals("放松髋部与下背", stored.getString("introduction"));
	}

	private ListView myCourses(int count) throws Exception {
		Activity mine = openFromMine("我的私教课");
		return waitForRows((ListView) mine.findViewById(R.id.lv_privatecourse), count);
	}

	@Test
	public void coachEditsCourseThroughTheSameThreeSteps() throws Exception {
		// publishToday sets up 哈他私教 from 19:00 to 20:00 at 100. The tv_top button on its row opens
		// the time screen for editing.
		String cftid = publishToday("2001", "100", "哈他私教");
		loginAs("2001", "3", "13900000001");
		ListView lv = myCourses(1);
		row(lv, 0).findViewById(R.id.tv_top).performClick();

		// The list's context is the activity hosting it, and that activity's next started activity
		// is the edit screen.
		Activity time = follow((Activity) lv.getContext());
		assertEquals("哈他私教", text(time, R.id.et_coursename));
		assertEquals("19:00", text(time, R.id.tv_begintime));
		// Only the end time changes, to 21:00, while the name and begin time come in prefilled.
		time.findViewById(R.id.tv_endtime).performClick();
		pickTime(21, 0);
		time.findViewById(R.id.tv_next).performClick();

		final Activity schools = follow(time);
		// The price comes back as the double text 100.0, not the 100 it was published with.
		assertEquals("100.0", text(schools, R.id.editText_price));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((GridView) schools.findViewById(R.id.school_gridviews)).getAdapter() != null;
			}
		});
		// Nothing else is changed before moving on.
		schools.findViewById(R.id.rl_other).performClick();
		Activity intro = follow(schools);
		assertEquals("哈他私教简介", text(intro, R.id.editText_dis));
		intro.findViewById(R.id.rl_nextdic).performClick();
		// An edit ends in 修改成功 rather than 发布成功.
		waitForToast("修改成功");
		assertEquals(PrivateEducationActivity.class, follow(intro).getClass());

		JSONObject stored = list(ask("my/selectcoachtime.do", "uid", "2001", "coachuid", "2001")).getJSONObject(0);
		// The first record keeps the original cftid and carries the new end time. Its ftname is
		// 哈他瑜伽, a field separate from the course name 哈他私教.
		assertEquals(cftid, stored.getString("cftid"));
		assertEquals("21:00", stored.getString("endtime"));
		assertEquals("哈他瑜伽", stored.getString("ftname"));
	}

	@Test
	public void coachDeletesCourseAfterConfirming() throws Exception {
		publishToday("2001", "100", "哈他私教");
		loginAs("2001", "3", "13900000001");
		ListView lv = myCourses(1);
		// The row's delete asks first, and the 删除成功 toast comes only after confirmDialog.
		row(lv, 0).findViewById(R.id.tv_delete).performClick();
		confirmDialog();
		waitForToast("删除成功");
		// After the delete, both the on-screen adapter and the server's list are empty.
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(0, list(ask("my/selectcoachtime.do", "uid", "2001", "coachuid", "2001")).length());
	}

	@Test
	public void loadingMoreCoursesRepeatsNone() throws Exception {
		publishToday("2001", "100", "哈他私教");
		loginAs("2001", "3", "13900000001");
		final ListView lv = myCourses(1);
		// Kept so the wait below can tell when the load-more reply installs a new adapter.
		final ListAdapter first = lv.getAdapter();
		View layout = ((Activity) lv.getContext()).findViewById(R.id.activity_list);
		// A finger goes down at y 300, moves to 100 and lifts at -100 within 100 ms, an upward
		// drag of 400 pixels on the list layout that asks for the next page.
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, -100, 0));
		// the next page's load starts two seconds after the pull; its reply comes in a new adapter
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter() != first;
			}
		});
		// With only one course in all, the next page adds nothing, so the count stays at 1.
		assertEquals(1, lv.getAdapter().getCount());
	}
}
