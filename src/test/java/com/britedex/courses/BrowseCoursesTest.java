/*
 * Robolectric test of a student browsing one weekday's private courses in
 * AllPrivateCourseActivity. Courses are published through ContentApi.AddPrivateCourse, one of them
 * on the next weekday so it must not appear. The test sorts the list by price through its popup
 * menu, opens a course's detail, books from the list row and checks the request on the server with
 * a raw ask call.
 */
package com.britedex.courses;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.AllPrivateCourseActivity;
import com.britedex.activity.CourseDetialActivity;
import com.britedex.api.ContentApi;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** A student browses all private courses of a weekday, sorts them, reads one and books one (E1, E2, E3). */
public class BrowseCoursesTest extends CoursesTestCase {

	/** Publishes a course through the app's own API call, as AddCourseNameActivity does. */
	static void publish(String coach, String week, String price, String name) {
		// Every course gets the same 19:00-20:00 slot and the same coordinates. The description is
		// the name plus "简介", which the detail check relies on.
		ContentApi.AddPrivateCourse(coach, week, "19:00", "20:00", price, "1", name + "简介", name, "3",
				"108.9400", "34.3300");
	}

	private String rowName(ListView lv, int position) {
		return text(row(lv, position), R.id.tv_applyusername);
	}

	@Test
	public void studentBrowsesSortsReadsAndBooksTodaysCourses() throws Exception {
		publish("2001", today(), "300", "哈他私教");
		publish("2002", today(), "80", "普拉提私教");
		// Moves to the next weekday and wraps past the last, so "6" gives "0".
		String tomorrow = String.valueOf((Integer.parseInt(today()) + 1) % 7);
		publish("2002", tomorrow, "90", "明天的课");
		String student = registerAndLogin("13700000001", "4");

		Activity all = start(AllPrivateCourseActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AllPrivateCourseActivity.class));
		// Only the two courses of today show. The next-day course is not listed.
		ListView lv = waitForRows((ListView) all.findViewById(R.id.lv_privatecourse), 2);
		// Before sorting, the 300 course is first. Both rows end in the same bracketed tag, so the
		// tag is not taken from the course name.
		assertEquals("哈他私教[哈他瑜伽]", rowName(lv, 0));

		all.findViewById(R.id.picmanget).performClick();
		// ll_guanzhu in the sort popup chooses price from low to high, which puts the 80 course
		// ahead of the 300 one.
		latestPopup().getContentView().findViewById(R.id.ll_guanzhu).performClick();
		// opening the sort menu empties the list until the sorted rows come back
		final ListView sorted = lv;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return sorted.getAdapter().getCount() == 2 && "普拉提私教[哈他瑜伽]".equals(rowName(sorted, 0));
			}
		});
		assertEquals("价格由低到高", text(all, R.id.tv_coachsort));
		assertEquals("普拉提私教[哈他瑜伽]", rowName(lv, 0));
		assertEquals("￥80.0", text(row(lv, 0), R.id.tv_classprice));

		row(lv, 0).performClick();
		Activity detail = follow(all);
		assertEquals(CourseDetialActivity.class, detail.getClass());
		// The detail screen names the coach who published the course, here 2002.
		assertEquals("王磊", text(detail, R.id.tv_home_search));
		assertEquals("普拉提私教简介", text(detail, R.id.tv_courdis));
		assertEquals("19:00-20:00", text(detail, R.id.tv_coursename));

		// The list row is still reachable after the detail screen opens, and booking is done from
		// the row's own button.
		View row = row(lv, 0);
		assertEquals("预约", text(row, R.id.iv_ApplyReplaceCourse));
		row.findViewById(R.id.iv_ApplyReplaceCourse).performClick();
		confirmDialog();
		waitForToast("预约成功，等待对方同意");
		// Once the request is sent, the row's button shows it waiting for the coach.
		assertEquals("等待同意", text(row(lv, 0), R.id.iv_ApplyReplaceCourse));

		// The booking is read back from the server as the student, with role "4", to check that
		// exactly one request exists.
		JSONArray mine = list(ask("app/selectmyrequest.do", "uid", student, "order", "1", "role", "4"));
		assertEquals(1, mine.length());
		assertEquals("普拉提私教", mine.getJSONObject(0).getString("privatename"));
		assertEquals("1", mine.getJSONObject(0).getString("status"));
	}
}
