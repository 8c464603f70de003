/*
 * Covers three tabs of venue 1001's page: group-class videos, weekly classes, and coach classes.
 * Every test reaches a tab through openTab, which starts a new page, taps the tab button and waits
 * until that tab's list has an adapter. The page field always holds the latest page, and the later
 * helpers and intent checks read it. Membership is granted by creating a card order through the
 * API and marking it paid on the server. The tests then check how logged-out users, non-members
 * and members differ in what they can do.
 */
package com.britedex.venues;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.CoachClassHomeActivity;
import com.britedex.activity.LoginActivity;
import com.britedex.activity.ShiBoActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.api.ContentApi;
import com.britedex.fragment.CoachClassFragment;
import com.britedex.fragment.VenueCurriculumFragment;
import com.britedex.fragment.VenueVideoCourseFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** C6-C8: a venue's group-class videos, its weekly classes to book and cancel, its coach classes. */
public class VenueTabsTest extends ServerTestCase {

	/**
	 * Replaced by every openTab call. bookButton, waitForVideoAccess and the intent checks all act
	 * on this latest page.
	 */
	private VenueHomePageActivity page;

	/** Opens venue 1001's page on one of its tabs (0 to 3) and waits for that tab's list. */
	private <T extends Fragment> AdapterView<?> openTab(int tab, final Class<T> type, final int listId) throws Exception {
		// The page reads the venue id from the preferences, so it is written before the page
		// starts.
		prefs().putvenueuid("1001");
		page = start(VenueHomePageActivity.class);
		// Picks one of the four tab buttons by index. A tab outside 0 to 3 throws
		// ArrayIndexOutOfBoundsException.
		page.findViewById(new int[]{R.id.btn_first, R.id.btn_second, R.id.btn_third, R.id.btn_four}[tab]).performClick();
		final AdapterView<?> list = (AdapterView<?>) fragment(page, type).getView().findViewById(listId);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter appears only once the tab's data has loaded, so a non-null adapter
				// marks the list as ready.
				return list.getAdapter() != null;
			}
		});
		return list;
	}

	/** Waits for the videos tab's VIP or purchase reply: until it has come, a tap on a video does nothing. */
	private void waitForVideoAccess() throws Exception {
		final VenueVideoCourseFragment videos = fragment(page, VenueVideoCourseFragment.class);
		// The field is private, so it is read by reflection. It stays null until the reply comes.
		// Renaming the field makes this helper throw NoSuchFieldException.
		final Field isbuy = VenueVideoCourseFragment.class.getDeclaredField("isbuy");
		isbuy.setAccessible(true);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return isbuy.get(videos) != null;
			}
		});
	}

	/** Makes the user a member of venue 1001: a card order paid through Alipay outside the app. */
	private void becomeMember(String uid) throws Exception {
		// Orders venue 1001's monthly card at 199 for the user. The reply's map entry is itself a
		// JSON string, so it is parsed a second time to reach the order id.
		String reply = ContentApi.getzfbdetial("2", uid, "1001", "1", "199", "月卡", "30天内不限次数", uid, "", "", "4");
		// The server marks the order paid as if Alipay had confirmed it, because no payment runs
		// inside the app.
		server.markOrderPaidByAlipay(new JSONObject(new JSONObject(reply).getString("map")).getString("orderid"));
	}

	@Test
	public void videosNeedLoginAndPlayInFullForMembers() throws Exception {
		AdapterView<?> videos = openTab(1, VenueVideoCourseFragment.class, R.id.venuelease_listview);
		assertEquals(Arrays.asList("团课：晨练瑜伽", "团课：肩颈放松"), Screens.rows(videos, R.id.tvs_one));
		// Logged out, a tap on the first video must go to login.
		videos.performItemClick(null, 0, 0);
		assertOpened(LoginActivity.class, page);

		String uid = registerAndLogin("13700000041", "4");
		videos = openTab(1, VenueVideoCourseFragment.class, R.id.venuelease_listview);
		waitForVideoAccess();
		videos.performItemClick(null, 0, 0);
		Intent trial = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(ShiBoActivity.class.getName(), trial.getComponent().getClassName());
		// A logged-in non-member gets tag 5 with the first video's URL. After joining, the second
		// video opens with tag 4.
		assertEquals("5", trial.getStringExtra("tag"));
		assertEquals("video/venue/1.mp4", trial.getStringExtra("url"));

		becomeMember(uid);
		videos = openTab(1, VenueVideoCourseFragment.class, R.id.venuelease_listview);
		waitForVideoAccess();
		// Position 1 is the second video.
		videos.performItemClick(null, 1, 1);
		Intent full = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals("4", full.getStringExtra("tag"));
		assertEquals("video/venue/2.mp4", full.getStringExtra("url"));
	}

	private View bookButton(AdapterView<?> classes) {
		// The button of the first class row. Its label and visibility carry the booking state.
		return row(classes, 0).findViewById(R.id.bt_course);
	}

	@Test
	public void memberBooksAClassThenCancelsIt() throws Exception {
		becomeMember(registerAndLogin("13700000042", "4"));
		final AdapterView<?> classes = openTab(2, VenueCurriculumFragment.class, R.id.recyclerView);
		assertEquals("预约", ((TextView) bookButton(classes)).getText().toString());
		bookButton(classes).performClick();
		confirmDialog();
		waitForToast("预约成功");
		// The label flips to cancel as soon as the booking succeeds.
		assertEquals("取消预约", ((TextView) bookButton(classes)).getText().toString());

		// Reopening the tab shows that the booked state comes back from the server, not only from
		// the earlier page.
		final AdapterView<?> again = openTab(2, VenueCurriculumFragment.class, R.id.recyclerView);
		assertEquals("取消预约", ((TextView) bookButton(again)).getText().toString());
		bookButton(again).performClick();
		confirmDialog();
		waitForToast("取消成功");
		assertEquals("预约", ((TextView) bookButton(again)).getText().toString());
	}

	@Test
	public void onlyMembersCanBook() throws Exception {
		AdapterView<?> classes = openTab(2, VenueCurriculumFragment.class, R.id.recyclerView);
		// Logged out, the first class's button is hidden.
		assertEquals(View.INVISIBLE, bookButton(classes).getVisibility());
		registerAndLogin("13700000043", "4");
		// the list is built only once the VIP reply has come, and its rows show that reply
		classes = openTab(2, VenueCurriculumFragment.class, R.id.recyclerView);
		// A logged-in user without a card still sees it hidden.
		assertEquals(View.INVISIBLE, bookButton(classes).getVisibility());
	}

	@Test
	public void coachClassesOfTheVenueOpenTheirPage() throws Exception {
		AdapterView<?> classes = openTab(3, CoachClassFragment.class, R.id.gridview_coachclassfrag);
		// The venue lists exactly one coach class. Tapping it opens the coach class page with tag
		// 1.
		assertEquals(Arrays.asList("哈他瑜伽21天进阶班"), Screens.rows(classes, R.id.directseed_fragment_textview));
		classes.performItemClick(null, 0, 0);
		Intent next = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(CoachClassHomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("tag"));
	}
}
