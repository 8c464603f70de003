/*
 * Robolectric tests of a private-course booking through its whole life: a request, the coach's
 * agreement, payment from the wallet, start and end of class confirmed by both sides, rating, and
 * booking again or cancelling. The setup helpers publish a course for today, create a student with
 * a wallet balance, and book, agree, pay and hold class directly on the server. Each test then
 * drives only the screens under test. Because lists load when a screen opens, the tests reopen
 * screens after each loginAs switch. Each test checks both the shown text and the server's booking
 * status or balance.
 */
package com.britedex.courses;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.CheckAppointmentHomeActivity;
import com.britedex.activity.EvaluatesActivity;
import com.britedex.activity.UserCourseHomeActivity;
import com.britedex.api.ContentApi;
import com.britedex.fragment.AgreedFragment;
import com.britedex.fragment.UserApplyPricateCourseFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A booking from the coach's side and the student's: agree, pay, start, end, rate (E7 to E10). */
public class BookingTest extends CoursesTestCase {

	@Test
	public void coachAgreesToIncomingRequest() throws Exception {
		// publishToday returns the new course's cftid, which the booking needs.
		String cftid = publishToday("2001", "100", "哈他私教");
		String student = student("13700000002", 0);
		book(student, "2001", cftid, "100");
		loginAs("2001", "3", "13900000001");

		FragmentActivity home = (FragmentActivity) openFromMine("预约管理");
		assertEquals(CheckAppointmentHomeActivity.class, home.getClass());
		final ExpandableListView requests = pendingRequests(home);
		// Requests are grouped by course. Group 0 is the course and child 0 of it is the
		// requesting student.
		View group = requests.getExpandableListAdapter().getGroupView(0, true, null, requests);
		assertEquals("哈他私教", text(group, R.id.tv_classname));
		View request = requests.getExpandableListAdapter().getChildView(0, 0, true, null, requests);
		assertEquals("用户0002", text(request, R.id.tv_username));
		request.findViewById(R.id.iv_agree).performClick();
		confirmDialog();
		waitForToast("已同意，等待对方付款");
		// An agreed request leaves the pending list, so its group is gone too.
		assertEquals(0, requests.getExpandableListAdapter().getGroupCount());
		assertEquals("7", booking(student).getString("status"));
	}

	/** Opens "我的预约" and waits for the bookings tab to list this many rows. */
	private ListView myBookings(int count) throws Exception {
		FragmentActivity home = (FragmentActivity) openFromMine("我的预约");
		assertEquals(UserCourseHomeActivity.class, home.getClass());
		// The bookings list lives in the UserApplyPricateCourseFragment page of "我的预约", and is
		// waited on until it shows this many rows.
		return waitForRows((ListView) fragment(home, UserApplyPricateCourseFragment.class).getView()
				.findViewById(R.id.lv_agreeCourse), count);
	}

	@Test
	public void studentPaysAgreedBookingFromWallet() throws Exception {
		String cftid = publishToday("2001", "100", "哈他私教");
		String student = student("13700000003", 150);
		String pdid = book(student, "2001", cftid, "100");
		// agree returns the value payFromWallet takes in other tests, but here payment happens on
		// screen.
		agree("2001", student, pdid, "100");

		ListView lv = myBookings(1);
		final View row = row(lv, 0);
		assertEquals("去付款", text(row, R.id.bt_class));
		assertEquals("李瑶", text(row, R.id.tv_applyusername));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The countdown starts with a fifteen-minute window. The wait lets the first tick
				// run.
				return text(row, R.id.timer).startsWith("请在15分钟内完成付款");
			}
		});
		// After a tick less than fifteen minutes remain, so the shown minutes read 14.
		assertTrue(text(row, R.id.timer).startsWith("请在15分钟内完成付款14:"));
		View sheet = paySheet(row.findViewById(R.id.bt_class));
		// The pay sheet shows the full wallet balance before paying: 150 of it.
		assertEquals("零钱（剩余￥150.0）", text(sheet, R.id.tv_change));
		payFromBalance(sheet, "123456");
		waitForToast("付款成功，请等待上课");
		assertEquals("等待上课", text(row(lv, 0), R.id.bt_class));
		assertEquals("4", booking(student).getString("status"));
		// 150 in the wallet less the 100 price leaves 50.00.
		assertEquals("50.00", balance(student));
	}

	/** Opens "预约管理" on its agreed tab and waits for the list to show this many rows. */
	private ListView agreedTab(int count) throws Exception {
		FragmentActivity home = (FragmentActivity) openFromMine("预约管理");
		// btn_second switches "预约管理" to its agreed tab.
		home.findViewById(R.id.btn_second).performClick();
		return waitForRows((ListView) fragment(home, AgreedFragment.class).getView().findViewById(R.id.lv_agreeCourse),
				count);
	}

	@Test
	public void coachStartsAndEndsClassEachConfirmedByStudent() throws Exception {
		String cftid = publishToday("2001", "100", "哈他私教");
		String student = student("13700000004", 100);
		String pdid = book(student, "2001", cftid, "100");
		payFromWallet(agree("2001", student, pdid, "100"));

		loginAs("2001", "3", "13900000001");
		ListView coach = agreedTab(1);
		assertEquals("开始上课", text(row(coach, 0), R.id.bt_class));
		row(coach, 0).findViewById(R.id.bt_class).performClick();
		confirmDialog();
		// The coach's start only opens a request. Until the student confirms, a second tap gives a
		// toast and not the end-class step.
		waitForToast("开始上课");
		row(coach, 0).findViewById(R.id.bt_class).performClick();
		waitForToast("学员尚未确认上课请求");

		// Each role switch reopens the list, since the button text depends on the state loaded
		// when the screen opened.
		loginAs(student, "4", "13700000004");
		ListView mine = myBookings(1);
		assertEquals("确认上课", text(row(mine, 0), R.id.bt_class));
		row(mine, 0).findViewById(R.id.bt_class).performClick();
		confirmDialog();
		waitForToast("开始上课");
		assertEquals("正在上课", text(row(mine, 0), R.id.bt_class));

		loginAs("2001", "3", "13900000001");
		coach = agreedTab(1);
		assertEquals("结束下课", text(row(coach, 0), R.id.bt_class));
		row(coach, 0).findViewById(R.id.bt_class).performClick();
		confirmDialog();
		waitForToast("等待对方确认下课");

		loginAs(student, "4", "13700000004");
		mine = myBookings(1);
		assertEquals("确认下课", text(row(mine, 0), R.id.bt_class));
		row(mine, 0).findViewById(R.id.bt_class).performClick();
		confirmDialog();
		waitForToast("去评价");
		assertEquals("去评价", text(row(mine, 0), R.id.bt_class));
		// After both sides confirm the end, the row offers rating and the server status moves on.
		assertEquals("6", booking(student).getString("status"));
	}

	@Test
	public void coachReturningToAnEmptyAgreedTabSeesTheNewBooking() throws Exception {
		String cftid = publishToday("2001", "100", "哈他私教");
		String student = student("13700000016", 0);
		String pdid = book(student, "2001", cftid, "100");
		loginAs("2001", "3", "13900000001");
		// The screen is built with an ActivityController so the test can pause and resume this
		// same instance.
		ActivityController<CheckAppointmentHomeActivity> screen = Robolectric.buildActivity(CheckAppointmentHomeActivity.class)
				.setup();
		screen.get().findViewById(R.id.btn_second).performClick();
		final View agreed = fragment(screen.get(), AgreedFragment.class).getView();
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				// With nothing agreed yet, the tab shows its empty placeholder, rootViews.
				return agreed.findViewById(R.id.rootViews).getVisibility() == View.VISIBLE;
			}
		});
		agree("2001", student, pdid, "100");
		// Pausing and resuming stands for the coach coming back to the screen. The agreed tab must
		// reload on resume to show the booking.
		screen.pause().resume();
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				ListView lv = (ListView) agreed.findViewById(R.id.lv_agreeCourse);
				return lv.getAdapter() != null && lv.getAdapter().getCount() == 1;
			}
		});
		assertEquals(View.VISIBLE, agreed.findViewById(R.id.activity_list).getVisibility());
		// Once a row exists, the list is shown and the placeholder is hidden.
		assertEquals(View.GONE, agreed.findViewById(R.id.rootViews).getVisibility());
	}

	@Test
	public void studentRatesFinishedCourseAndCoachIsPaidItsShare() throws Exception {
		String cftid = publishToday("2001", "100", "哈他私教");
		String student = student("13700000005", 100);
		String pdid = book(student, "2001", cftid, "100");
		payFromWallet(agree("2001", student, pdid, "100"));
		holdClass(pdid, cftid);

		ListView mine = myBookings(1);
		row(mine, 0).findViewById(R.id.bt_class).performClick();
		Activity rate = follow((Activity) mine.getContext());
		assertEquals(EvaluatesActivity.class, rate.getClass());
		assertEquals("哈他私教", text(rate, R.id.textview_classname));
		rate.findViewById(R.id.rbBulk).performClick();
		// With rbBulk chosen, the rating screen shows ￥80.0 out of the 100 price.
		assertEquals("￥80.0", text(rate, R.id.tv_price));
		((EditText) rate.findViewById(R.id.et_messge)).setText("讲解细致");
		rate.findViewById(R.id.rl_other).performClick();
		waitForToast("评价成功");
		Activity after = follow(rate);
		assertEquals(CheckAppointmentHomeActivity.class, after.getClass());
		// Rating moves on to "预约管理" opened at page 1 of its pager.
		assertEquals(1, ((ViewPager) after.findViewById(R.id.myviewpager)).getCurrentItem());

		assertEquals("80.00", balance("2001"));
		// The student paid all 100 of a 100 balance. The 100 is then split into 80 to the coach
		// and 20 back to the student.
		assertEquals("20.00", balance(student));
		assertEquals("9", booking(student).getString("status"));
	}

	/** A booking of this coach's new course taken through to the end and rated. */
	private void finishedBooking(String student, String coach, String name) throws Exception {
		String cftid = publishToday(coach, "100", name);
		ContentApi.ApplyCourse(cftid, student, coach, "100", "1", "4");
		// pdid stays null if no booking matches cftid. Then the second loop matches nothing and
		// the booking is left unpaid.
		String pdid = null;
		for (JSONObject b : bookings(student)) {
			if (b.getString("cftid").equals(cftid)) {
				pdid = b.getString("pdid");
			}
		}
		// getzfbdetial is called for this pdid before the booking is read again, and the oid used
		// for payment and rating comes from that second read.
		ContentApi.getzfbdetial("1", coach, coach, pdid, "100", "", "", student, "", "", "3");
		for (JSONObject b : bookings(student)) {
			if (b.getString("pdid").equals(pdid)) {
				payFromWallet(b.getString("oid"));
				holdClass(pdid, cftid);
				ContentApi.getUserEvaluate("1", "", b.getString("oid"));
			}
		}
	}

	private View rowOf(ListView lv, String course) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (course.equals(text(row(lv, i), R.id.textview_coursename))) {
				return row(lv, i);
			}
		}
		// A missing row fails the test with the course name, not an index error.
		throw new AssertionError("no row " + course);
	}

	@Test
	public void studentBooksFinishedCourseAgainOrCancelsIt() throws Exception {
		// The 200 balance covers both 100 courses paid in full by finishedBooking.
		String student = student("13700000006", 200);
		finishedBooking(student, "2001", "哈他私教");
		finishedBooking(student, "2002", "普拉提私教");

		ListView lv = myBookings(2);
		View hatha = rowOf(lv, "哈他私教");
		// A finished, rated booking offers both booking again (bt_class) and cancelling
		// (bt_classs).
		assertEquals("再次预约", text(hatha, R.id.bt_class));
		assertEquals("取消预约", text(hatha, R.id.bt_classs));
		rowOf(lv, "普拉提私教").findViewById(R.id.bt_classs).performClick();
		confirmDialog();
		waitForToast("成功取消");
		rowOf(lv, "哈他私教").findViewById(R.id.bt_class).performClick();
		confirmDialog();
		waitForToast("预约成功");
		// Both rows leave the finished list: one was cancelled and the other became a new booking,
		// which the reopened list shows.
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals("已预约", text(row(myBookings(1), 0), R.id.bt_class));

		List<JSONObject> left = bookings(student);
		assertEquals(1, left.size());
		// On the server, the cancelled booking is gone and the rebooked course is back at status
		// "1", the same status a fresh request has in BrowseCoursesTest.
		assertEquals("哈他私教", left.get(0).getString("privatename"));
		assertEquals("1", left.get(0).getString("status"));
	}

	@Test
	public void agreeingOneCoursesRequestLeavesTheNextCoursesRequester() throws Exception {
		book(student("13700000007", 0), "2001", publishToday("2001", "100", "哈他私教"), "100");
		book(student("13700000008", 0), "2001", publishToday("2001", "120", "阴瑜伽私教"), "120");
		loginAs("2001", "3", "13900000001");

		FragmentActivity home = (FragmentActivity) openFromMine("预约管理");
		final ExpandableListView requests = pendingRequests(home);
		ExpandableListAdapter adapter = requests.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		// The second group's course and user are recorded before the first is agreed, to check the
		// groups shift without mixing children.
		String nextCourse = text(adapter.getGroupView(1, true, null, requests), R.id.tv_classname);
		String nextUser = text(adapter.getChildView(1, 0, true, null, requests), R.id.tv_username);
		adapter.getChildView(0, 0, true, null, requests).findViewById(R.id.iv_agree).performClick();
		confirmDialog();
		waitForToast("已同意，等待对方付款");
		// After the agree, the remaining group moves to index 0 and still holds its own requester.
		assertEquals(1, adapter.getGroupCount());
		assertEquals(nextCourse, text(adapter.getGroupView(0, true, null, requests), R.id.tv_classname));
		assertEquals(nextUser, text(adapter.getChildView(0, 0, true, null, requests), R.id.tv_username));
	}
}
