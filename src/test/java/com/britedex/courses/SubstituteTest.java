/*
 * Follows coach 2001 through a substitute class: booking a venue's request from the 课程 screen,
 * then starting and ending the class from 我的替课. Between steps the venue's side is set directly as
 * a status on the server, and each step's result is checked on the row's button and in the
 * request's mystatus.
 */
package com.britedex.courses;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.AllCourseActivity;
import com.britedex.activity.ReplaceClassActivity;
import com.britedex.fragment.ReplaceClassFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Substitute teaching: a coach books a venue's request, then starts and ends the class (E11). */
public class SubstituteTest extends CoursesTestCase {

	/**
	 * Returns the first of coach 2001's substitute requests; the test makes only one, so index 0
	 * is that one.
	 */
	private JSONObject myRequest() throws Exception {
		return list(ask("App/coachselectreplacequest.do", "uid", "2001")).getJSONObject(0);
	}

	/**
	 * The screen is reopened on each call, so its list reloads after the server's status change.
	 */
	private ListView mySubstitutes() throws Exception {
		Activity screen = openFromMine("我的替课");
		assertEquals(ReplaceClassActivity.class, screen.getClass());
		assertEquals("替课预约", text(screen, R.id.tv_home_search));
		return waitForRows((ListView) screen.findViewById(R.id.lv_replaceclass), 1);
	}

	@Test
	public void coachBooksStartsAndEndsSubstituteClass() throws Exception {
		loginAs("2001", "3", "13900000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCourseActivity.class).putExtra("tag", "1");
		FragmentActivity all = (FragmentActivity) start(AllCourseActivity.class, intent);
		assertEquals("课程", text(all, R.id.tv_home_search));
		ListView offers = waitForRows((ListView) fragment(all, ReplaceClassFragment.class).getView()
				.findViewById(R.id.lv_replaceclass), 2);
		// Row 1 of the two offers is the 西安 venue's 哈他瑜伽 class, on 星期二 from 18:00 to 19:30.
		View row = row(offers, 1);
		assertEquals("西安瑜伽生活馆[哈他瑜伽]", text(row, R.id.tv_applyusername));
		assertEquals("18:00 - 19:30 星期二", text(row, R.id.time));
		row.findViewById(R.id.iv_ApplyReplaceCourse).performClick();
		confirmDialog();
		waitForToast("申请成功，等待场馆同意");
		// Applying turns the button to 等待同意 and sets the request's mystatus to 1.
		assertEquals("等待同意", text(row(offers, 1), R.id.iv_ApplyReplaceCourse));
		assertEquals("1", myRequest().getString("mystatus"));

		// With status 2 on the server the row offers 开始上课, and starting the class leaves 需对方确认.
		server.setReplaceRequestStatus(myRequest().getString("id"), "2");
		ListView mine = mySubstitutes();
		assertEquals("开始上课", text(row(mine, 0), R.id.iv_ApplyReplaceCourse));
		row(mine, 0).findViewById(R.id.iv_ApplyReplaceCourse).performClick();
		confirmDialog();
		waitForToast("开始上课");
		assertEquals("需对方确认", text(row(mine, 0), R.id.iv_ApplyReplaceCourse));

		// With status 4 the row offers 结束下课, and ending the class leaves 等待付款 with mystatus 5.
		server.setReplaceRequestStatus(myRequest().getString("id"), "4");
		mine = mySubstitutes();
		assertEquals("结束下课", text(row(mine, 0), R.id.iv_ApplyReplaceCourse));
		row(mine, 0).findViewById(R.id.iv_ApplyReplaceCourse).performClick();
		confirmDialog();
		waitForToast("请耐心等待对方付款");
		assertEquals("等待付款", text(row(mine, 0), R.id.iv_ApplyReplaceCourse));
		assertEquals("5", myRequest().getString("mystatus"));
	}
}
