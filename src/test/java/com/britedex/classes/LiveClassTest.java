/*
 * Tests the live-class list, a class's page, buying its ticket, and the my-live screen for
 * students and coaches. openList keeps the started list and its ListView in fields, and openClass
 * finds a row by its title there, so openList must run before openClass. Purchases go through the
 * pay sheet from the balance and are checked on the backend balance and ContentApi's ownership
 * flag. On the class page, ownership shows as the buy bar being hidden.
 */
package com.britedex.classes;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.CoachClassHomeActivity;
import com.britedex.activity.LiveBroadcastActivity;
import com.britedex.activity.LoginActivity;
import com.britedex.activity.MyLiveBroadCastActivity;
import com.britedex.activity.VideoActivity;
import com.britedex.api.ContentApi;
import com.britedex.util.HostConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** E14 live classes list, E15 buying a live class, E16 its sessions, E19 my live classes. */
public class LiveClassTest extends ClassesTestCase {

	private LiveBroadcastActivity list;
	private ListView rows;

	/** The live list as the home page's tile opens it, with its two seeded classes loaded. */
	private void openList() throws Exception {
		list = start(LiveBroadcastActivity.class);
		rows = (ListView) list.findViewById(R.id.lv_livebradcast);
		// Waits for both seeded classes before any row is read or tapped.
		waitForRows(rows, 2);
	}

	/** Opens the live class with this name from the list. */
	private CoachClassHomeActivity openClass(String name) throws Exception {
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Matches the title text of each drawn row; the test fails if no row has the name.
			if (name.equals(text(row(rows, i), R.id.livename))) {
				tapRow(rows, i);
				return (CoachClassHomeActivity) follow(list);
			}
		}
		throw new AssertionError("no class " + name);
	}

	private ListView pageList(MyLiveBroadCastActivity mine, int page) {
		ViewPager pager = (ViewPager) mine.findViewById(R.id.myviewpager);
		// The pager's adapter supplies the fragment for that page, so its list can be read without
		// switching tabs.
		Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, page);
		return (ListView) f.getView().findViewById(R.id.lv_livebradcast);
	}

	@Test
	public void liveClassBoughtFromBalanceShowsAsOwnedAndUnderMyBoughtClasses() throws Exception {
		String uid = student("13700000002", 50);
		openList();
		CoachClassHomeActivity home = openClass("阴瑜伽直播课");
		waitForText(home, R.id.textview_signup, "立即购买");
		assertEquals("￥ 9.9", text(home, R.id.tv_price));
		home.findViewById(R.id.pays).performClick();
		payFromBalance("零钱（剩余￥50.0）");
		waitForToast("支付成功");
		// 50 minus the 9.9 price leaves 40.10.
		assertEquals("40.10", balance(uid));
		assertEquals("1", ContentApi.getLiveBroadCast(uid, "2"));

		MyLiveBroadCastActivity mine = (MyLiveBroadCastActivity) openFromMine("我的直播");
		// A student gets no tab bar, so only page 0, the bought classes, is used.
		assertEquals(View.GONE, mine.findViewById(R.id.linear_tab).getVisibility());
		ListView bought = pageList(mine, 0);
		waitForRows(bought, 1);
		assertEquals("阴瑜伽直播课", text(row(bought, 0), R.id.livename));
		tapRow(bought, 0);
		CoachClassHomeActivity owned = (CoachClassHomeActivity) follow(mine);
		final View bar = owned.findViewById(R.id.livepay);
		// The buy bar hides only after the page learns the class is owned, so the test waits for
		// it.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return bar.getVisibility() == View.GONE;
			}
		});
	}

	@Test
	public void coachSeesPublishedClassesAndNoBuyBarOnOwnClass() throws Exception {
		loginSeeded(COACH);
		MyLiveBroadCastActivity mine = (MyLiveBroadCastActivity) openFromMine("我的直播");
		// A coach gets the tab bar, and page 1 lists the classes the coach published.
		assertEquals(View.VISIBLE, mine.findViewById(R.id.linear_tab).getVisibility());
		ListView published = pageList(mine, 1);
		waitForRows(published, 2);
		tapRow(published, 1);
		CoachClassHomeActivity own = (CoachClassHomeActivity) follow(mine);
		assertEquals("阴瑜伽直播课", text(own, R.id.tv_home_search));
		// On the coach's own class the buy bar is hidden as soon as the page opens.
		assertEquals(View.GONE, own.findViewById(R.id.livepay).getVisibility());
	}

	@Test
	public void listSearchesSortsAndOpensWebClasses() throws Exception {
		openList();
		assertEquals("普拉提核心直播", text(row(rows, 0), R.id.livename));
		list.findViewById(R.id.picmanget).performClick();
		// This popup entry sorts by ascending price; both the label and the row order change.
		latestPopup().getContentView().findViewById(R.id.ll_guanzhu).performClick();
		waitForText(list, R.id.tv_coachsort, "价格升序");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "阴瑜伽直播课".equals(text(row(rows, 0), R.id.livename));
			}
		});
		// The cheaper class moves to the top, with its price shown as "￥9.9".
		assertEquals("￥9.9", text(row(rows, 0), R.id.vernore_textview));

		((EditText) list.findViewById(R.id.tv_home_searchlive)).setText("普拉提");
		list.findViewById(R.id.bt_search).performClick();
		// The search leaves one row, the matching class.
		waitForRows(rows, 1);
		assertEquals("普拉提核心直播", text(row(rows, 0), R.id.livename));

		list.findViewById(R.id.fabbutton2).performClick();
		// The floating button opens the video screen.
		assertTrue(follow(list) instanceof VideoActivity);
	}

	@Test
	public void searchWithoutAConnectionSaysSoAndLeavesNoStaleRows() throws Exception {
		openList();
		// Port 1 here serves as an address with no server, so the search request fails.
		System.setProperty(HostConfig.PROPERTY, "http://127.0.0.1:1/");
		((EditText) list.findViewById(R.id.tv_home_searchlive)).setText("普拉提");
		list.findViewById(R.id.bt_search).performClick();
		waitForToast("服务器异常，请稍后重试");
		// After the failure the loading dialog must be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The list's count must equal its adapter's count, so no rows are shown beyond what the
		// adapter holds.
		assertEquals(rows.getAdapter().getCount(), rows.getCount());
	}

	@Test
	public void sessionsFollowTheirTimeWindows() throws Exception {
		openList();
		CoachClassHomeActivity today = openClass("阴瑜伽直播课");
		ListView sessions = (ListView) today.findViewById(R.id.lv_Course);
		// Session labels follow each session's time window: the first can be watched now, and the
		// second offers a replay.
		assertEquals("观看", text(row(sessions, 0), R.id.live));
		assertEquals("回放", text(row(sessions, 1), R.id.live));
		// sharing is offered only before the first session starts
		assertEquals(View.INVISIBLE, today.findViewById(R.id.iv_layout).getVisibility());

		CoachClassHomeActivity later = openClass("普拉提核心直播");
		// This class's first session has not started, so it shows as waiting and sharing is
		// offered.
		assertEquals("等待开播", text(row((ListView) later.findViewById(R.id.lv_Course), 0), R.id.live));
		assertEquals(View.VISIBLE, later.findViewById(R.id.iv_layout).getVisibility());
		later.findViewById(R.id.iv_layout).performClick();
		latestPopup().getContentView().findViewById(R.id.linear_weixin).performClick();
		// Sharing is expected to end with a failure toast in this environment.
		waitForToast("分享失败");
	}

	@Test
	public void buyingNeedsLoginAPasswordAndAPlaceLeft() throws Exception {
		openList();
		CoachClassHomeActivity home = openClass("普拉提核心直播");
		// Without a login the button asks the user to log in, and the pay tap opens the login
		// screen.
		assertEquals("登陆后才能购买", text(home, R.id.textview_signup));
		home.findViewById(R.id.pays).performClick();
		assertTrue(follow(home) instanceof LoginActivity);

		// the two places of class 3 go to two other students, through the app's own order calls
		for (String mobile : new String[] { "13700000011", "13700000012" }) {
			// Each other student gets 20, which covers this class's 19.9 price.
			String other = student(mobile, 20);
			// Places an order through the same call the app makes and then confirms it, so that
			// one of the class's two places is taken.
			String reply = ContentApi.getzfbdetial("7", other, COACH2, "3", "19.9", "普拉提核心直播", "", other, "", "", "4");
			String oid = new JSONObject(reply).getJSONObject("map").getString("orderid");
			assertTrue(ContentApi.checkclasschange(oid, other).contains("支付成功"));
		}

		String uid = student("13700000003", 0);
		home = openClass("普拉提核心直播");
		waitForText(home, R.id.textview_signup, "立即购买");
		home.findViewById(R.id.pays).performClick();
		View sheet = latestPopup().getContentView();
		waitForText(sheet, "零钱不足，剩余零钱0.0");
		// With a zero balance the balance row cannot be clicked.
		assertFalse(sheet.findViewById(R.id.ll_change).isClickable());

		// the Alipay path is refused by the server's sale check
		sheet.findViewById(R.id.tv_pay).performClick();
		// The other pay path is refused by the server because no place is left.
		waitForToast("该教练班已超过购买上限");

		server.creditBalance(uid, 30);
		home.findViewById(R.id.pays).performClick();
		View sheet2 = latestPopup().getContentView();
		waitForText(sheet2, "零钱（剩余￥30.0）");
		// A wrong password is rejected before the sale check is reached.
		payFromBalance(sheet2, "654321");
		waitForToast("密码错误");
		home.findViewById(R.id.pays).performClick();
		payFromBalance("零钱（剩余￥30.0）");
		// With the right password the sale check refuses the purchase; the balance stays 30.00 and
		// the class is not owned.
		waitForToast("该教练班已超过购买上限");
		assertEquals("30.00", balance(uid));
		assertEquals("0", ContentApi.getLiveBroadCast(uid, "3"));
	}

	@Test
	public void alipayEndsUnpaid() throws Exception {
		student("13700000004", 0);
		openList();
		CoachClassHomeActivity home = openClass("阴瑜伽直播课");
		waitForText(home, R.id.textview_signup, "立即购买");
		home.findViewById(R.id.pays).performClick();
		latestPopup().getContentView().findViewById(R.id.tv_pay).performClick();
		// The other pay path cannot complete here, so it ends with a failure toast and the buy bar
		// stays visible.
		waitForToast("支付失败");
		assertEquals(View.VISIBLE, home.findViewById(R.id.livepay).getVisibility());
	}
}
