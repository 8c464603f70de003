/*
 * Covers courses that a student, not a coach, publishes. A coach books one from the 用户课程 tab and
 * the student agrees from 预约管理. After a class that has been paid, held and evaluated, the student
 * either publishes the course again or withdraws it. Setup goes through ContentApi calls, and
 * results are read both from the screens and from the server's booking, order and course lists.
 */
package com.britedex.courses;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.AddCourseTimeActivity;
import com.britedex.activity.AllCourseActivity;
import com.britedex.activity.PrivateEducationActivity;
import com.britedex.api.ContentApi;
import com.britedex.fragment.UserApplyPricateCourseFragment;
import com.britedex.fragment.UserCourseFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Courses that students publish: a coach takes one from "用户课程" (E12), the student agrees
 * (E8 from the publishing side) and later publishes it again (E5, tag 1).
 */
public class UserCourseTest extends CoursesTestCase {

	/** The student publishes a course for today as AddCourseNameActivity does for role 4; returns its cftid. */
	private String studentPublishes(String student) throws Exception {
		// The course is published as role 4 for today, from 08:00 to 09:00 at 60. Index 0 is taken
		// because the student has only this course.
		ContentApi.AddPrivateCourse(student, today(), "08:00", "09:00", "60", "2", "想学阴瑜伽", "阴瑜伽入门", "4",
				"108.9400", "34.3300");
		return list(ask("my/selectcoachtime.do", "uid", student, "coachuid", student)).getJSONObject(0)
				.getString("cftid");
	}

	@Test
	public void coachTakesCourseStudentPublished() throws Exception {
		String student = student("13700000007", 0);
		studentPublishes(student);
		loginAs("2002", "3", "13900000002");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCourseActivity.class).putExtra("tag", "1");
		FragmentActivity all = (FragmentActivity) start(AllCourseActivity.class, intent);
		// btn_second switches AllCourseActivity to the 用户课程 list.
		all.findViewById(R.id.btn_second).performClick();
		ListView lv = waitForRows((ListView) fragment(all, UserCourseFragment.class).getView()
				.findViewById(R.id.lv_replaceclass), 1);
		View row = row(lv, 0);
		// The row shows the course name with its style in brackets, and for mobile 13700000007 it
		// shows the publisher as 用户0007.
		assertEquals("阴瑜伽入门[阴瑜伽]", text(row, R.id.tv_applyusername));
		assertEquals("用户0007", text(row, R.id.tv_coachnames));
		row.findViewById(R.id.iv_ApplyReplaceCourse).performClick();
		confirmDialog();
		waitForToast("预约成功，等待对方同意");
		assertEquals("等待同意", text(row(lv, 0), R.id.iv_ApplyReplaceCourse));

		// The booking recorded for the student names coach 2002, at status 1.
		JSONObject taken = booking(student);
		assertEquals("2002", taken.getString("coachuid"));
		assertEquals("1", taken.getString("status"));
	}

	@Test
	public void studentAgreesToCoachTakingTheirCourse() throws Exception {
		String student = student("13700000008", 0);
		String cftid = studentPublishes(student);
		// Coach 2002 applies directly through ContentApi, so the student has a request waiting.
		ContentApi.ApplyCourse(cftid, student, "2002", "60", "1", "3");

		FragmentActivity home = (FragmentActivity) openFromMine("预约管理");
		final ExpandableListView requests = pendingRequests(home);
		// The first child of the first group is built from the adapter and must show coach 2002 as
		// 王磊.
		View request = requests.getExpandableListAdapter().getChildView(0, 0, true, null, requests);
		assertEquals("王磊", text(request, R.id.tv_username));
		request.findViewById(R.id.iv_agree).performClick();
		confirmDialog();
		waitForToast("已同意，请尽快付款");

		JSONObject agreed = booking(student);
		// Agreeing sets status 7 and creates an order with the booking's oid, in which the student
		// pays 60.00 to coach 2002.
		assertEquals("7", agreed.getString("status"));
		JSONObject order = list(ask("my/select/order.do", "uid", student)).getJSONObject(0);
		assertEquals(agreed.getString("oid"), order.getString("oid"));
		assertEquals(student, order.getString("paymentuid"));
		assertEquals("2002", order.getString("gatheruid"));
		assertEquals("60.00", order.getString("paymoney"));
	}

	/**
	 * Set by finishedCourse, so the tests can follow the activity started from 我的预约.
	 */
	private FragmentActivity home;

	/** Coach 2002 takes the student's course, which is paid, held and evaluated; 我的预约 then lists it. */
	private ListView finishedCourse(String student, String cftid) throws Exception {
		// The booking goes through apply, the agreement, a wallet payment, start and end, and the
		// evaluation in that order. The tests give the student 100, which covers the price of 60.
		ContentApi.ApplyCourse(cftid, student, "2002", "60", "1", "3");
		String pdid = booking(student).getString("pdid");
		ContentApi.getzfbdetial("1", student, "2002", pdid, "60", "", "", student, "", "", "4");
		String oid = booking(student).getString("oid");
		payFromWallet(oid);
		holdClass(pdid, cftid);
		ContentApi.getUserEvaluate("1", "", oid);

		home = (FragmentActivity) openFromMine("我的预约");
		return waitForRows((ListView) fragment(home, UserApplyPricateCourseFragment.class).getView()
				.findViewById(R.id.lv_agreeCourse), 1);
	}

	@Test
	public void studentPublishesFinishedCourseAgain() throws Exception {
		String student = student("13700000009", 100);
		String cftid = studentPublishes(student);
		ListView lv = finishedCourse(student, cftid);
		// bt_class on the finished row opens the time screen prefilled with the course, and each
		// step is passed through unchanged.
		row(lv, 0).findViewById(R.id.bt_class).performClick();
		Activity time = follow(home);
		assertEquals(AddCourseTimeActivity.class, time.getClass());
		assertEquals("阴瑜伽入门", text(time, R.id.et_coursename));
		time.findViewById(R.id.tv_next).performClick();
		final Activity schools = follow(time);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((GridView) schools.findViewById(R.id.school_gridviews)).getAdapter() != null;
			}
		});
		schools.findViewById(R.id.rl_other).performClick();
		Activity intro = follow(schools);
		intro.findViewById(R.id.rl_nextdic).performClick();
		waitForToast("发布成功");
		assertEquals(PrivateEducationActivity.class, follow(intro).getClass());

		// Republishing leaves the student no bookings and lists the same cftid again among the
		// open courses coach 2002 sees for today. today() is Calendar's day of week minus one, so
		// a Wednesday (4) gives "3".
		assertEquals(0, bookings(student).size());
		JSONArray open = list(ask("my/selectallcoachtime.do", "uid", "2002", "role", "3", "week", today()));
		assertEquals(1, open.length());
		assertEquals(cftid, open.getJSONObject(0).getString("cftid"));
	}

	@Test
	public void studentWithdrawsFinishedCourse() throws Exception {
		String student = student("13700000010", 100);
		String cftid = studentPublishes(student);
		ListView lv = finishedCourse(student, cftid);
		// The finished row's second button offers 取消发布 and asks through a dialog first.
		assertEquals("取消发布", text(row(lv, 0), R.id.bt_classs));
		row(lv, 0).findViewById(R.id.bt_classs).performClick();
		assertEquals("确定取消发布的课程?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.isok));
		confirmDialog();
		waitForToast("成功取消");
		// After 成功取消 the row is gone from the screen.
		assertEquals(0, lv.getAdapter().getCount());
		// withdrawn: no coach can book it any more
		assertTrue(ContentApi.ApplyCourse(cftid, student, "2001", "60", "1", "3").contains("课程不存在"));
	}
}
