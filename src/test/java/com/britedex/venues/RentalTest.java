/*
 * Covers renting a site, both from the home tile and from one venue's page. sites reads the
 * tvs_one text of every row of the lease list. waitForSites waits until those texts equal the
 * given names in order. The rental test pays from a funded student's balance and checks what is
 * left. The venue test shows that renting and chatting need login. The refresh test checks that a
 * pull-to-refresh does not repeat rows.
 */
package com.britedex.venues;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.LoginActivity;
import com.britedex.activity.MainActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.activity.VenueLeaseActivity;
import com.britedex.activity.VenueLeaseDetialActivity;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imkit.activity.ConversationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C11-C12: rentable sites near me or of one venue, and renting one. */
public class RentalTest extends ServerTestCase {

	private List<String> sites(Activity lease) {
		return Screens.rows((ListView) lease.findViewById(R.id.venuelease_listview), R.id.tvs_one);
	}

	private void waitForSites(final Activity lease, final String... names) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return sites(lease).equals(Arrays.asList(names));
			}
		});
	}

	@Test
	public void siteFoundNearbyAndRentedFromTheBalance() throws Exception {
		// The student starts with 500; after paying, 150.00 is left, so the site costs 500 − 150 =
		// 350.
		String uid = student("13700000051", 500);
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.imageview_tag_percoach).performClick();
		Activity lease = follow(main);
		assertEquals(VenueLeaseActivity.class, lease.getClass());
		waitForSites(lease, "瑜伽教室A", "团操大厅");
		((EditText) lease.findViewById(R.id.tv_home_searchs)).setText("团操");
		lease.findViewById(R.id.bt_search).performClick();
		waitForSites(lease, "团操大厅");

		((ListView) lease.findViewById(R.id.venuelease_listview)).performItemClick(null, 0, 0);
		Activity site = follow(lease);
		assertEquals("新城健身中心", text(site, R.id.tv_venuname));
		// paySheet taps ll_topays and returns the payment sheet, whose change row shows the full
		// balance before paying.
		View sheet = paySheet(site.findViewById(R.id.ll_topays));
		assertEquals("零钱（剩余￥500.0）", text(sheet, R.id.tv_change));
		payFromBalance(sheet, "123456");
		waitForToast("支付成功");
		// A successful payment finishes the detail screen.
		assertTrue(site.isFinishing());
		assertEquals("150.00", balance(uid));
	}

	@Test
	public void venueSitesNeedLoginToRentAndChat() throws Exception {
		// The venue uid must be in prefs before the page starts, because the page loads that
		// venue.
		prefs().putvenueuid("1001");
		VenueHomePageActivity page = start(VenueHomePageActivity.class);
		page.findViewById(R.id.linear_venuehome_myfreetime).performClick();
		Intent next = Shadows.shadowOf(page).getNextStartedActivity();
		// From a venue's page the lease list is opened with tags "2", against "1" from the home
		// tile, and it lists only that venue's site.
		assertEquals("2", next.getStringExtra("tags"));
		Activity lease = start(VenueLeaseActivity.class, next);
		waitForSites(lease, "瑜伽教室A");
		((ListView) lease.findViewById(R.id.venuelease_listview)).performItemClick(null, 0, 0);
		Activity site = follow(lease);
		site.findViewById(R.id.ll_topays).performClick();
		assertOpened(LoginActivity.class, site);
		site.findViewById(R.id.ll_chat).performClick();
		assertOpened(LoginActivity.class, site);

		registerAndLogin("13700000052", "4");
		// Restarted with the same intent so the screen is built again with the new login.
		site = start(VenueLeaseDetialActivity.class, site.getIntent());
		site.findViewById(R.id.ll_chat).performClick();
		Intent chat = Shadows.shadowOf(site).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
		// The conversation targets the venue's uid, taken from the intent's data URI.
		assertEquals("1001", chat.getData().getQueryParameter("targetId"));
	}

	@Test
	public void refreshListsEachSiteOnce() throws Exception {
		Activity lease = start(VenueLeaseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				VenueLeaseActivity.class).putExtra("tags", "1"));
		waitForSites(lease, "瑜伽教室A", "团操大厅");
		final ListView list = (ListView) lease.findViewById(R.id.venuelease_listview);
		// The first adapter is kept so that the refreshed page can be told apart by its new
		// adapter.
		final ListAdapter first = list.getAdapter();
		((PullToRefreshLayout) lease.findViewById(R.id.pull_refresh)).autoRefresh();
		// the refresh starts two seconds after the pull; its first page comes in a new adapter
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != first;
			}
		});
		// After the refresh the two sites appear once each, not appended to the old rows.
		assertEquals(Arrays.asList("瑜伽教室A", "团操大厅"), sites(lease));
	}
}
