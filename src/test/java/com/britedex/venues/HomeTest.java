/*
 * Drives the main screen's home tab against the local test server. startMain and showHome store
 * the screen in main and wait until both the venue list and the banner pager have adapters.
 * venues() and banner() look their views up from main on every call, so they follow whichever
 * screen showHome stored last. Each test then taps rows, slides and tiles and checks which
 * activity was started, the intent extras it carried and the values left in prefs.
 */
package com.britedex.venues;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.AllCourseActivity;
import com.britedex.activity.AllPrivateCourseActivity;
import com.britedex.activity.CoachCenterActivity;
import com.britedex.activity.CoachClassActivity;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.LiveBroadcastActivity;
import com.britedex.activity.LoginActivity;
import com.britedex.activity.MainActivity;
import com.britedex.activity.ShowWebActivity;
import com.britedex.activity.VenueCenterActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.activity.VenueLeaseActivity;
import com.britedex.activity.VideoCourseActivity;
import com.britedex.fragment.HomeFragment;
import com.britedex.util.HttpUtils;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A4-A8 and G11: the home tab of the main screen. */
public class HomeTest extends ServerTestCase {

	/**
	 * Screen that every helper reads; only showHome sets it, so the login test calls showHome
	 * again to repoint venues() and banner() at the new main screen.
	 */
	private MainActivity main;

	private ListView venues() {
		return (ListView) main.findViewById(R.id.homevenue_listview);
	}

	private ViewPager banner() throws Exception {
		// The pager is the first child of the root view of the child fragment in
		// fragment_cycle_viewpager_content, inside HomeFragment's child fragment manager.
		ViewGroup cycle = (ViewGroup) fragment(main, HomeFragment.class).getChildFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content).getView();
		return (ViewPager) cycle.getChildAt(0);
	}

	private void startMain() throws Exception {
		showHome(start(MainActivity.class));
	}

	private void showHome(MainActivity screen) throws Exception {
		main = screen;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Both adapters are required because the tests read both views right after this
				// wait.
				return venues().getAdapter() != null && banner().getAdapter() != null;
			}
		});
	}

	@Test
	public void homeListsNearbyCoachesAndVenuesNearestFirst() throws Exception {
		startMain();
		// The row count, names and uids asserted below come from the test server's data.
		assertEquals(3, venues().getAdapter().getCount());
		assertEquals("西安瑜伽生活馆", text(row(venues(), 0), R.id.vername_textview));
		RecyclerView coaches = (RecyclerView) main.findViewById(R.id.id_recyclerview_horizontal);
		assertEquals(2, coaches.getAdapter().getItemCount());
		tapShown(coaches.getChildAt(0));
		assertOpened(CoachHomePageActivity.class, main);
		// Tapping the second venue row stores that venue's uid, 1002, in prefs before the venue
		// page opens.
		tapShown(venues().getChildAt(1));
		Activity venue = follow(main);
		assertEquals(VenueHomePageActivity.class, venue.getClass());
		assertEquals("1002", prefs().getvenueuid());
	}

	@Test
	public void bannerOpensThePromotionPageWhoseLinkNeedsLogin() throws Exception {
		startMain();
		tapShown(banner());
		assertOpened(ShowWebActivity.class, main);
		// Slides are keyed by their "postion" extra in a sorted map, so the key string below does
		// not depend on child order; two slides sharing a position would collapse into one key and
		// fail the check.
		Map<String, Intent> slides = new TreeMap<String, Intent>();
		for (int i = 0; i < banner().getChildCount(); i++) {
			banner().getChildAt(i).performClick();
			// getNextStartedActivity removes the intent it returns, so each loop pass reads the
			// intent of its own click.
			Intent next = Shadows.shadowOf(main).getNextStartedActivity();
			slides.put(next.getStringExtra("postion"), next);
		}
		assertEquals("[1, 2, 3]", slides.keySet().toString());
		// Slide "2" is started directly from its recorded intent.
		ShowWebActivity page = start(ShowWebActivity.class, slides.get("2"));
		WebView web = (WebView) page.findViewById(R.id.wb_info);
		String url = Shadows.shadowOf(web).getLastLoadedUrl();
		assertEquals("http://127.0.0.1:" + server.getPort() + "/H5/extensioner/index.jsp", url);
		// the page's one link, tapped as the web view would report it
		String link = HttpUtils.requstHttp(url, null).replaceAll("(?s).*<a href=\"([^\"]*)\".*", "$1");
		// The greedy leading .* makes the pattern above keep the last anchor's href, and (?s) lets
		// it run across lines; a page with no anchor is returned whole and fails here.
		assertEquals("https://www.fitness-app.example/scorepromotion.do", link);
		// The web view client is called directly, as the web view would call it; while logged out
		// the link opens login.
		Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		assertOpened(LoginActivity.class, page);

		loginAs("1001", "2", "13800000001");
		// Once logged in, the same link brings up a share popup instead, and choosing the WeChat
		// option ends in the failure toast in this environment.
		Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		latestPopup().getContentView().findViewById(R.id.linear_weixin).performClick();
		waitForToast("分享失败");
	}

	@Test
	public void tilesOpenTheirScreensWithTheDefaultCity() throws Exception {
		startMain();
		// no location fix here: the default coordinates are kept and the city falls back to Xi'an
		assertEquals("108.943918", prefs().getlongitude());
		tapShown(main.findViewById(R.id.image_tag_venurecenter));
		assertOpened(VenueCenterActivity.class, main);
		// The default city's name and id are read from prefs after the venue center tile has been
		// tapped.
		assertEquals("西安市", prefs().getscreencname());
		assertEquals("610100", prefs().getscreencid());
		tapShown(main.findViewById(R.id.imageview_tag_coachcenter));
		assertOpened(CoachCenterActivity.class, main);
		// The "more" links open the same screens as the coach center and venue center tiles.
		tapShown(main.findViewById(R.id.more));
		assertOpened(CoachCenterActivity.class, main);
		tapShown(main.findViewById(R.id.changhuanmore));
		assertOpened(VenueCenterActivity.class, main);
		tapShown(main.findViewById(R.id.imageview_tag_coachclass));
		assertOpened(CoachClassActivity.class, main);
		tapShown(main.findViewById(R.id.imageview_tag_nearman));
		assertOpened(LiveBroadcastActivity.class, main);
		tapShown(main.findViewById(R.id.imageview_tag_videocourse));
		assertOpened(VideoCourseActivity.class, main);
		tapShown(main.findViewById(R.id.imageview_tag_percoach));
		// This tile's target is checked from its intent because its "tags" extra, "1", matters as
		// well.
		Intent lease = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(VenueLeaseActivity.class.getName(), lease.getComponent().getClassName());
		assertEquals("1", lease.getStringExtra("tags"));
		// While logged out the label reads 私教, and the venuelease tile opens
		// AllPrivateCourseActivity.
		assertEquals("私教", text(main, R.id.tv_rep_private));
		tapShown(main.findViewById(R.id.iamgeview_tag_venuelease));
		assertOpened(AllPrivateCourseActivity.class, main);
	}

	@Test
	public void loggingInFromAVenueGivesANewMainScreenItsOwnHomeTab() throws Exception {
		startMain();
		MainActivity first = main;
		tapShown(venues().getChildAt(0));
		Activity venue = follow(main);
		tapShown(venue.findViewById(R.id.linear_venuehome_myfollow));
		LoginActivity login = (LoginActivity) follow(venue);
		type(login, R.id.ed_name, "13900000002");
		type(login, R.id.ed_password, "123456");
		login.findViewById(R.id.textview_login).performClick();
		// The logged-in main screen becomes main; the first screen keeps its own tab.
		showHome((MainActivity) followWhenOpened(login));
		assertEquals(3, venues().getAdapter().getCount());
		// The new screen relabels the tile, and its tap now starts AllCourseActivity with a "tag"
		// extra of "1".
		assertEquals("课程", text(main, R.id.tv_rep_private));
		assertEquals("私教", text(first, R.id.tv_rep_private));
		tapShown(main.findViewById(R.id.iamgeview_tag_venuelease));
		Intent next = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(AllCourseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("tag"));
	}
}
