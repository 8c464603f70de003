/*
 * Exercises the video-course screens against the test server. It covers the category pager and its
 * search, refresh and first load when the server cannot be reached, buying a course from the
 * balance, the five-minute trial and its purchase, and reviewing from the user's own course list.
 * The courses field holds the running test's list activity so categoryList can reach the pager's
 * fragments, and openCourse sets it before opening the first course of the first category. Tests
 * that need failed requests point HostConfig.PROPERTY at an address with nothing answering, and
 * one then points it back at the test server's port to recover.
 */
package com.britedex.classes;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.MyVideoCourseActivity;
import com.britedex.activity.SetPayPassWordActivity;
import com.britedex.activity.ShiBoActivity;
import com.britedex.activity.VideoCourseActivity;
import com.britedex.activity.VideoCourseHomeActivity;
import com.britedex.api.ContentApi;
import com.britedex.fragment.VideoCourseEvaluatesFragment;
import com.britedex.util.HostConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** E22 video courses by category with search, E23 a course's page, E24 its lessons, E25 mine. */
public class VideoCourseTest extends ClassesTestCase {

	/**
	 * Set by each test that starts the list screen; categoryList reads it, so it must be set
	 * before that is called.
	 */
	private VideoCourseActivity courses;

	private ListView categoryList(int tab) {
		ViewPager pager = (ViewPager) courses.findViewById(R.id.view_pager);
		// instantiateItem yields the category fragment at that tab; its view must already exist,
		// since Fragment.getView returns null before the view is created.
		Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
		return (ListView) f.getView().findViewById(R.id.lv_videocourse);
	}

	/** Opens 21天瑜伽入门 from the first category, as the home page's tile leads there. */
	private VideoCourseHomeActivity openCourse() throws Exception {
		courses = start(VideoCourseActivity.class);
		ListView list = categoryList(0);
		waitForRows(list, 1);
		row(list, 0).performClick();
		return (VideoCourseHomeActivity) follow(courses);
	}

	private ListView catalog(VideoCourseHomeActivity home) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.myviewpager);
		// Page 0 of the course page's pager is the lesson catalog.
		Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
		return (ListView) f.getView().findViewById(R.id.lv_videocours);
	}

	private void waitForVisibility(final View view, final int visibility) throws Exception {
		// Polls until the view reaches the wanted visibility, such as View.VISIBLE for the buy bar
		// once the course state has loaded.
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return view.getVisibility() == visibility;
			}
		});
	}

	@Test
	public void categoriesListCoursesAndSearchFiltersThem() throws Exception {
		courses = start(VideoCourseActivity.class);
		ListView first = categoryList(0);
		waitForRows(first, 1);
		View row = row(first, 0);
		// The first course of the first category shows its name, price "￥ 19.9" and lesson count
		// "共2节".
		assertEquals("21天瑜伽入门", text(row, R.id.tvs_one));
		assertEquals("￥ 19.9", text(row, R.id.tvs_three));
		assertEquals("共2节", text(row, R.id.tvs_six));

		((EditText) courses.findViewById(R.id.tv_home_searchs)).setText("普拉提");
		courses.findViewById(R.id.bt_search).performClick();
		// The empty-state view sits two levels above the list in the fragment's layout and must
		// show once the search leaves this category with no rows.
		final View empty = ((View) first.getParent().getParent()).findViewById(R.id.rootViews);
		waitForVisibility(empty, View.VISIBLE);

		((TabLayout) courses.findViewById(R.id.tab_layout)).getTabAt(1).select();
		final ListView second = categoryList(1);
		// After the search the second category must hold exactly one row, checked by its name
		// below.
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return second.getAdapter() != null && second.getAdapter().getCount() == 1;
			}
		});
		assertEquals("普拉提核心训练", text(row(second, 0), R.id.tvs_one));
	}

	@Test
	public void refreshWithoutAConnectionSaysSoAndKeepsTheList() throws Exception {
		courses = start(VideoCourseActivity.class);
		((TabLayout) courses.findViewById(R.id.tab_layout)).getTabAt(1).select();
		ListView second = waitForRows(categoryList(1), 1);
		// The list is loaded first and only then is the host switched to port 1 on the local
		// machine, so only the pull-to-refresh fails.
		System.setProperty(HostConfig.PROPERTY, "http://127.0.0.1:1/");
		pull(second, 400);
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return "服务器异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The failed refresh must leave the rows already shown in place.
		assertEquals("普拉提核心训练", text(row(second, 0), R.id.tvs_one));
	}

	@Test
	public void lastCategoryRefreshesAfterItsFirstLoadFailed() throws Exception {
		// The host fails from the start, so tab 8's first load gets no reply.
		System.setProperty(HostConfig.PROPERTY, "http://127.0.0.1:1/");
		courses = start(VideoCourseActivity.class);
		((TabLayout) courses.findViewById(R.id.tab_layout)).getTabAt(8).select();
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends only when the stored video type is empty and the error toast has
				// shown, so the failed load has been fully handled.
				return prefs().getvideotype().isEmpty()
						&& "服务器异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Pointing back at the test server's port lets the next refresh succeed.
		System.setProperty(HostConfig.PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
		final ListView last = categoryList(8);
		// Pulling the tab whose first load failed must still reload it, filling it with its one
		// course.
		pull(last, 400);
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return last.getAdapter() != null && last.getAdapter().getCount() == 1;
			}
		});
		assertEquals("瑜伽馆经营入门", text(row(last, 0), R.id.tvs_one));
	}

	@Test
	public void leavingBeforeAFailedReplyArrivesShowsNothing() throws Exception {
		// ServerSocket(0) binds a free port; connections are accepted by the system but nothing
		// ever replies, so the list request hangs.
		ServerSocket silent = new ServerSocket(0);
		System.setProperty(HostConfig.PROPERTY, "http://127.0.0.1:" + silent.getLocalPort() + "/");
		// The activity is created, shown and torn down in one chain, so its request is still
		// pending when it is destroyed.
		Robolectric.buildActivity(VideoCourseActivity.class).setup().pause().stop().destroy();
		// Closing the socket makes the pending request fail after the screen is gone; the
		// assertion below requires that no toast results.
		silent.close();
		settle(1000);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void courseBoughtFromBalanceThenReviewedFromMyCourses() throws Exception {
		// The 50 given here appears on the pay sheet as the balance "零钱（剩余￥50.0）".
		String uid = student("13700000041", 50);
		VideoCourseHomeActivity home = openCourse();
		View buy = home.findViewById(R.id.ll_function);
		waitForVisibility(buy, View.VISIBLE);
		assertEquals("19.9", text(home, R.id.tv_price));
		buy.performClick();
		payFromBalance("零钱（剩余￥50.0）");
		waitForToast("支付成功");
		assertEquals(View.GONE, buy.getVisibility());
		// 19.9 taken from 50 leaves 30.10, which the server reports with two decimals.
		assertEquals("30.10", balance(uid));
		// The server now records course 1 as bought by this user.
		assertEquals("true", ContentApi.getVideoCourseifBuy("1", uid));
		// the catalog unlocks every lesson
		final ListView lessons = catalog(home);
		// Each lesson's trial label is hidden once the course is owned, which shows only after the
		// catalog reloads.
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return lessons.getAdapter() != null && row(lessons, 0).findViewById(R.id.tvs_six).getVisibility() == View.GONE;
			}
		});

		MyVideoCourseActivity mine = (MyVideoCourseActivity) openFromMine("我的视频课");
		ListView list = (ListView) mine.findViewById(R.id.lv_videocourse);
		waitForRows(list, 1);
		// The row names the teacher and one learner, the buyer in this test.
		assertEquals("讲师：西安瑜伽生活馆 | 共1人在学习", text(row(list, 0), R.id.tvs_five));
		row(list, 0).performClick();
		VideoCourseHomeActivity again = (VideoCourseHomeActivity) follow(mine);
		// ll_functionval is the review bar; it must show before reviewing and hides once the
		// review is accepted.
		waitForVisibility(again.findViewById(R.id.ll_functionval), View.VISIBLE);
		again.findViewById(R.id.iv_publishcomment).performClick();
		// An empty review stops at this toast.
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		((EditText) again.findViewById(R.id.editText_comment)).setText("讲得清楚");
		again.findViewById(R.id.iv_publishcomment).performClick();
		waitForToast("评价成功");
		assertEquals(View.GONE, again.findViewById(R.id.ll_functionval).getVisibility());
		// After the review the server returns "false" for this user and course, matching the
		// hidden bar.
		assertEquals("false", ContentApi.getVideoCourseifBuyVal("1", uid));

		// the review shows under the course's reviews tab
		row(list, 0).performClick();
		// Tapping the same row again opens a new course page, so its reviews tab loads from the
		// server.
		VideoCourseHomeActivity third = (VideoCourseHomeActivity) follow(mine);
		// btn_third switches to the reviews page, whose fragment is then found by its class.
		third.findViewById(R.id.btn_third).performClick();
		ListView reviewList = (ListView) fragment(third, VideoCourseEvaluatesFragment.class).getView()
				.findViewById(R.id.lv_videocourseeval);
		waitForRows(reviewList, 1);
		assertEquals("讲得清楚", text(row(reviewList, 0), R.id.textview_taskneed));
	}

	@Test
	public void trialStopsAtFiveMinutesUntilBought() throws Exception {
		String uid = student("13700000042", 0);
		VideoCourseHomeActivity home = openCourse();
		// The course has two lessons, and only the first carries the trial label.
		ListView lessons = waitForRows(catalog(home), 2);
		assertEquals("可试看五分钟", text(row(lessons, 0), R.id.tvs_six));
		// only the first lesson can be tried
		row(lessons, 1).performClick();
		// No activity is started for the second lesson, so an unbought lesson other than the first
		// cannot be opened.
		assertNull(Shadows.shadowOf(home).getNextStartedActivity());
		row(lessons, 0).performClick();
		ShiBoActivity player = (ShiBoActivity) follow(home);
		final JZVideoPlayerStandard video = (JZVideoPlayerStandard) player.findViewById(R.id.jiecao_Player);
		assertEquals("视频课", video.titleTextView.getText().toString());
		assertEquals(JZVideoPlayerStandard.CURRENT_STATE_PLAYING, video.currentState);

		// The test writes 05:00 into the clock text and expects the trial-end message, so the
		// limit is checked against that text.
		video.currentTimeTextView.setText("05:00");
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return "试看结束，购买后可看全部课程".equals(video.tv_vide.getText().toString());
			}
		});
		// At the limit the player pauses and its retry button becomes the buy button.
		assertEquals(JZVideoPlayerStandard.CURRENT_STATE_PAUSE, video.currentState);
		assertEquals("立即购买", video.mRetryBtn.getText().toString());

		// Alipay ends unpaid: the lesson stays stopped
		video.mRetryBtn.performClick();
		// With a zero balance the sheet shows the balance as not enough, so tv_pay takes the other
		// payment route, which ends in the failure toast.
		View sheet = latestPopup().getContentView();
		waitForText(sheet, "零钱不足，剩余零钱0.0");
		sheet.findViewById(R.id.tv_pay).performClick();
		waitForToast("支付失败");
		assertEquals(JZVideoPlayerStandard.CURRENT_STATE_PAUSE, video.currentState);

		// Crediting 20 makes the balance enough: 20 less 19.9 leaves 0.10, checked below.
		server.creditBalance(uid, 20);
		video.mRetryBtn.performClick();
		payFromBalance("零钱（剩余￥20.0）");
		waitForToast("支付成功");
		// Once paid, the trial resumes playing in the same player without reopening it.
		assertEquals(JZVideoPlayerStandard.CURRENT_STATE_PLAYING, video.currentState);
		assertEquals("true", ContentApi.getVideoCourseifBuy("1", uid));
		assertEquals("0.10", balance(uid));
	}

	@Test
	public void balanceWithoutPayPasswordStartsNoAlipay() throws Exception {
		registerAndLogin("13700000043", "4");
		// With this flag at "0", choosing the balance opens the pay-password screen instead of
		// paying.
		prefs().putIsSetPass("0");
		VideoCourseHomeActivity home = openCourse();
		View buy = home.findViewById(R.id.ll_function);
		waitForVisibility(buy, View.VISIBLE);
		buy.performClick();
		View sheet = latestPopup().getContentView();
		sheet.findViewById(R.id.ll_change).performClick();
		assertOpened(SetPayPassWordActivity.class, home);
		// back on the sheet with the balance still picked, paying must not go to Alipay
		sheet.findViewById(R.id.tv_pay).performClick();
		// settle gives any payment attempt time to finish; the failure toast would mean the sheet
		// had gone to Alipay.
		settle(2000);
		assertNotEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutVisitorSeesNoBuyBarAndOnlyTheTrial() throws Exception {
		// No account is registered in this test, so the page is seen without a login.
		VideoCourseHomeActivity home = openCourse();
		ListView lessons = waitForRows(catalog(home), 2);
		assertEquals("可试看五分钟", text(row(lessons, 0), R.id.tvs_six));
		// Both the buy bar and the review bar stay hidden, leaving only the trial lesson playable.
		assertEquals(View.GONE, home.findViewById(R.id.ll_function).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.ll_functionval).getVisibility());
	}
}
