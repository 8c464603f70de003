/*
 * Checks the private-course rules end to end against the test server: who may start publishing,
 * the check each of the three publishing screens makes before going on, how the book button reads
 * for logged-out and other students, the label each list gives a booking at each stage, and paging
 * of the pending list. Each test drives real screens, then reads back the latest toast, the next
 * started activity or what the server stored. The booking helpers of CoursesTestCase take a
 * booking to the needed stage quickly.
 */
package com.britedex.courses;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.britedex.R;
import com.britedex.activity.AddCourseNameActivity;
import com.britedex.activity.AddCourseSchoolsActivity;
import com.britedex.activity.AddCourseTimeActivity;
import com.britedex.activity.AllPrivateCourseActivity;
import com.britedex.api.ContentApi;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.fragment.AgreedFragment;
import com.britedex.fragment.CoverApplyFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the private-course jobs rest on: who may publish, input checks, booking buttons, labels. */
public class CourseRulesTest extends CoursesTestCase {

	@Test
	public void publishingNeedsLoginAndSignedCoachButNotForStudents() throws Exception {
		// No one is logged in yet, so tapping add must only toast and start nothing; a null from
		// opened(mine) is the nothing-started check.
		Activity mine = openFromMine("我的私教课");
		mine.findViewById(R.id.tv_addcourse).performClick();
		assertEquals("请先登陆,才能发布课程", ShadowToast.getTextOfLatestToast());
		assertNull(opened(mine));

		// Coach 2002 is expected to be unsigned, so the other add entry, image_privateed, is
		// refused with the not-signed toast. That toast is awaited rather than read at once.
		loginAs("2002", "3", "13900000002");
		mine.findViewById(R.id.image_privateed).performClick();
		waitForToast("您未签约任何场馆，暂不能发布课程");
		assertNull(opened(mine));

		// A role 4 login is not stopped by the signing check and goes straight to the time screen
		// with tag "2".
		loginAs("3001", "4", "13700000010");
		mine.findViewById(R.id.tv_addcourse).performClick();
		Intent next = Shadows.shadowOf(mine).getNextStartedActivity();
		assertEquals(AddCourseTimeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("tag"));
	}

	@Test
	public void publishingStepsCheckTheirInput() throws Exception {
		// Only a name and a weekday are filled, with no begin or end time, so the time screen
		// refuses to go on.
		loginAs("2001", "3", "13900000001");
		Activity time = start(AddCourseTimeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddCourseTimeActivity.class).putExtra("tag", "2"));
		((EditText) time.findViewById(R.id.et_coursename)).setText("晨练");
		((RadioButton) time.findViewById(R.id.rb_week1)).setChecked(true);
		time.findViewById(R.id.tv_next).performClick();
		assertEquals("请完善课程信息", ShadowToast.getTextOfLatestToast());
		assertNull(opened(time));

		UserApplyPricateCourseBean course = new UserApplyPricateCourseBean();
		course.setFtname("哈他瑜伽");
		Activity schools = start(AddCourseSchoolsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				AddCourseSchoolsActivity.class).putExtra("coursedata", course).putExtra("tag", "2"));
		EditText price = (EditText) schools.findViewById(R.id.editText_price);
		// Going on with the price still empty gives the same incomplete toast.
		schools.findViewById(R.id.rl_other).performClick();
		assertEquals("请完善课程信息", ShadowToast.getTextOfLatestToast());
		// the schools come from the server, the bean's one (哈他瑜伽) ticked
		final GridView grid = (GridView) schools.findViewById(R.id.school_gridviews);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null;
			}
		});
		// The price field turns a lone dot into "0.", so the text never begins with a bare point.
		price.setText(".");
		assertEquals("0.", price.getText().toString());
		// 49.9 is just under the floor and is refused with the 50 yuan minimum toast, while 50
		// itself passes.
		price.setText("49.9");
		schools.findViewById(R.id.rl_other).performClick();
		assertEquals("最低价格为50元", ShadowToast.getTextOfLatestToast());
		price.setText("50");
		schools.findViewById(R.id.rl_other).performClick();
		// The accepted step hands the bean to the intro screen with flowtype "1" and the price
		// parsed to 50.0.
		Intent next = Shadows.shadowOf(schools).getNextStartedActivity();
		assertEquals(AddCourseNameActivity.class.getName(), next.getComponent().getClassName());
		UserApplyPricateCourseBean passed = (UserApplyPricateCourseBean) next.getSerializableExtra("coursedata");
		assertEquals("1", passed.getFlowtype());
		assertEquals(50.0, passed.getPrice(), 0.001);

		// With the description left empty the last step refuses too, and the server then holds no
		// course for coach 2001, so none of the refused steps published anything.
		Activity intro = start(AddCourseNameActivity.class, next);
		intro.findViewById(R.id.rl_nextdic).performClick();
		assertEquals("请完善课程信息", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(ask("my/selectcoachtime.do", "uid", "2001", "coachuid", "2001")).length());
	}

	@Test
	public void bookButtonHiddenWhenLoggedOutAndSoldOnceAnotherBookingIsAgreed() throws Exception {
		String cftid = publishToday("2001", "100", "哈他私教");
		Activity all = start(AllPrivateCourseActivity.class);
		ListView lv = waitForRows((ListView) all.findViewById(R.id.lv_privatecourse), 1);
		// While logged out, the published course's book button is hidden.
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.iv_ApplyReplaceCourse).getVisibility());

		String first = student("13700000011", 0);
		String pdid = book(first, "2001", cftid, "100");
		agree("2001", first, pdid, "100");
		// This student() call's result is unused; the list reopened after it must show the course,
		// already agreed for the first student, as 已售出.
		student("13700000012", 0);
		all = start(AllPrivateCourseActivity.class);
		lv = waitForRows((ListView) all.findViewById(R.id.lv_privatecourse), 1);
		assertEquals("已售出", text(row(lv, 0), R.id.iv_ApplyReplaceCourse));
	}

	@Test
	public void listsLabelEachStatusForItsSide() throws Exception {
		String cftid = publishToday("2001", "100", "哈他私教");
		String student = student("13700000013", 100);
		book(student, "2001", cftid, "100");
		// The student's pending list marks a fresh booking 已预约.
		ListView pending = waitForRows((ListView) showFragment(new CoverApplyFragment()).getView()
				.findViewById(R.id.lv_agreeCourse), 1);
		assertEquals("已预约", text(row(pending, 0), R.id.bt_class));

		String pdid = booking(student).getString("pdid");
		String oid = agree("2001", student, pdid, "100");
		// Logging in as coach 2001 makes coachLabel read the coach's own agreed list.
		loginAs("2001", "3", "13900000001");
		// The coach-side labels come in order: 等待付款 after agreeing, 等待评价 once it is paid and the
		// class held, and 已完成 after the evaluation.
		assertEquals("等待付款", coachLabel());
		payFromWallet(oid);
		holdClass(pdid, cftid);
		assertEquals("等待评价", coachLabel());
		ContentApi.getUserEvaluate("3", "", oid);
		assertEquals("已完成", coachLabel());
		// After the whole flow, the coach's balance is pinned at 60.00 for a course priced 100.
		assertEquals("60.00", balance("2001"));
	}

	@Test
	public void pendingListLoadsItsSecondPageAfterTheOpeningRefresh() throws Exception {
		String student = student("13700000015", 0);
		// There are 21 bookings by one student, one more than the 20 rows waited for below, so
		// exactly one row belongs on the second page.
		for (int i = 0; i < 21; i++) {
			ContentApi.ApplyCourse(publishToday("2001", "100", "哈他私教" + i), student, "2001", "100", "1", "4");
		}
		final ListView pending = waitForRows((ListView) showFragment(new CoverApplyFragment()).getView()
				.findViewById(R.id.lv_agreeCourse), 20);
		// The adapter is kept so the wait below can see the refresh swap it out. Loading more only
		// after that swap means the final count of 21 comes from the load-more.
		final ListAdapter first = pending.getAdapter();
		// onResume's refresh reloads the first page two seconds after opening
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return pending.getAdapter() != first;
			}
		});
		// Selecting row 19, the last of the first 20, and waiting until the list cannot scroll
		// down puts it at its bottom edge, where an upward pull asks for the next page.
		pending.setSelection(19);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !pending.canScrollVertically(1);
			}
		});
		// The pull of -400 is upward, and the list must then grow to all 21 rows.
		pull(pending, -400);
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return pending.getAdapter().getCount() == 21;
			}
		});
	}

	/**
	 * A fresh AgreedFragment is shown on each call, so each label comes from a list loaded after
	 * the latest server change. Row 0 is read because only one booking exists.
	 */
	private String coachLabel() throws Exception {
		ListView agreed = waitForRows((ListView) showFragment(new AgreedFragment()).getView()
				.findViewById(R.id.lv_agreeCourse), 1);
		return text(row(agreed, 0), R.id.bt_class);
	}
}
