/*
 * Drives the venue home page against the test server. Each test stores a venue id in the
 * preferences, starts the page, and waits for the venue name before acting. Following is checked
 * end to end: the follow box, then the list under My Follows, then the page again with the box
 * already checked. Logged-out taps on follow and message must land on login. A logged-in message
 * tap must pass the venue's id and name to the chat screen.
 */
package com.britedex.venues;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.LoginActivity;
import com.britedex.activity.MyfollowHomeActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.fragment.MyFllowVenureFragment;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import io.rong.imkit.activity.ConversationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C2-C4 and D5: a venue's page, following it, messaging it. */
public class VenuePageTest extends ServerTestCase {

	/**
	 * Returns the page once its name field is non-empty, so callers can read the loaded header.
	 * The condition re-reads the view on each poll.
	 */
	private VenueHomePageActivity openVenue(String uid) throws Exception {
		// The page takes its venue id from the preferences, so the id must be written before the
		// page starts.
		prefs().putvenueuid(uid);
		final VenueHomePageActivity page = start(VenueHomePageActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(page, R.id.venuename).length() > 0;
			}
		});
		return page;
	}

	@Test
	public void followedVenueShowsOnMyFollows() throws Exception {
		registerAndLogin("13700000001", "4");
		VenueHomePageActivity page = openVenue("1001");
		assertEquals("西安瑜伽生活馆", text(page, R.id.venuename));
		((CheckBox) page.findViewById(R.id.iscarechecked)).performClick();
		// Waiting for the toast means the server has accepted the follow before the follows list
		// is read.
		waitForToast("关注成功");

		FragmentActivity follows = (FragmentActivity) openFromMine("我的关注");
		assertEquals(MyfollowHomeActivity.class, follows.getClass());
		final AdapterView<?> venues = (AdapterView<?>) fragment(follows, MyFllowVenureFragment.class).getView()
				.findViewById(R.id.listview_myfollowfragment);
		// That list loads asynchronously. Its rows are compared as a list's string form, so only a
		// single row holding this name passes.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.rows(venues, R.id.vername_textview).toString().equals("[西安瑜伽生活馆]");
			}
		});

		// A fresh page must show the follow state kept on the server: the box starts checked, and
		// a click now unfollows.
		page = openVenue("1001");
		CheckBox follow = (CheckBox) page.findViewById(R.id.iscarechecked);
		assertTrue(follow.isChecked());
		follow.performClick();
		waitForToast("已取消关注");
	}

	@Test
	public void loggedOutFollowAndMessageGoToLogin() throws Exception {
		// Nobody is logged in here, so both taps must be turned away to login.
		VenueHomePageActivity page = openVenue("1002");
		page.findViewById(R.id.linear_venuehome_myfollow).performClick();
		assertOpened(LoginActivity.class, page);
		page.findViewById(R.id.linear_venuehome_pirmessage).performClick();
		assertOpened(LoginActivity.class, page);
	}

	@Test
	public void messageOpensChatWithTheVenue() throws Exception {
		registerAndLogin("13700000002", "4");
		VenueHomePageActivity page = openVenue("1002");
		page.findViewById(R.id.linear_venuehome_pirmessage).performClick();
		// Takes the next recorded start intent, which is the one fired by the message tap.
		Intent chat = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
		// The chat target travels as query parameters of the intent's data URI: the venue id as
		// targetId and the venue name as title.
		assertEquals("1002", chat.getData().getQueryParameter("targetId"));
		assertEquals("新城健身中心", chat.getData().getQueryParameter("title"));
	}
}
