/*
 * Walks the membership-card flow from venue 1001's page. The flow goes through its VIP line to the
 * card list, then to the first card's page and its pay sheet. openFirstCard asserts the two cards
 * and the first card's price on the way, so every test relies on that listing. The tests cover a
 * balance purchase with its effect on the balance and on My Venues, refusals that charge nothing,
 * an Alipay attempt that leaves the user a non-member, and a logged-out buy.
 */
package com.britedex.venues;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.LoginActivity;
import com.britedex.activity.VIPActivity;
import com.britedex.activity.VIPListActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.api.ContentApi;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C9-C10: a venue's membership cards and buying one. */
public class VipCardTest extends ServerTestCase {

	/** From the venue's page, through its VIP line, to the first card's page. */
	private VIPActivity openFirstCard() throws Exception {
		prefs().putvenueuid("1001");
		// The VIP line is tapped only after the venue name shows, so the page has finished
		// loading.
		final VenueHomePageActivity page = start(VenueHomePageActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(page, R.id.venuename).length() > 0;
			}
		});
		page.findViewById(R.id.linear_venuehome_myvip).performClick();
		// Follows the activity started by the tap and checks that it is the card list.
		Activity list = follow(page);
		assertEquals(VIPListActivity.class, list.getClass());
		final ListView cards = (ListView) list.findViewById(R.id.listview_cards);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return cards.getAdapter() != null;
			}
		});
		// Exactly two cards in this order: monthly, then yearly.
		assertEquals(Arrays.asList("西安瑜伽生活馆月卡", "西安瑜伽生活馆年卡"), Screens.rows(cards, R.id.textview_vipcardtype));
		assertEquals("￥199.0", text(row(cards, 0), R.id.tv_vipprices));
		// The apply button on the first row opens that card's page.
		row(cards, 0).findViewById(R.id.iv_Applyvip).performClick();
		return (VIPActivity) follow(list);
	}

	/** Opens the pay sheet and waits for the balance it shows. */
	private View paySheet(VIPActivity card) throws Exception {
		// Hands the card's sign-up button to the shared pay-sheet helper.
		return paySheet(card.findViewById(R.id.textview_signup));
	}

	@Test
	public void cardBoughtFromTheBalance() throws Exception {
		// A student starting with a balance of 500.
		String uid = student("13700000031", 500);
		VIPActivity card = openFirstCard();
		assertEquals("西安瑜伽生活馆月卡", text(card, R.id.vipname));
		assertEquals("￥ 199.0", text(card, R.id.tv_vipprice));
		View sheet = paySheet(card);
		assertEquals("零钱（剩余￥500.0）", text(sheet, R.id.tv_change));
		payFromBalance(sheet, "123456");
		waitForToast("支付成功");
		// 500 minus the card's 199 leaves 301.00.
		assertEquals("301.00", balance(uid));

		// C13: the venue is now among my member venues
		Activity mine = openFromMine("我的场馆");
		assertEquals("我的场馆", text(mine, R.id.tv_home_search));
		final ListView venues = (ListView) mine.findViewById(R.id.listview_signvenue);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Passes only when the list holds exactly this one venue.
				return Screens.rows(venues, R.id.tv_venuesgina).equals(Arrays.asList("西安瑜伽生活馆"));
			}
		});
		row(venues, 0).findViewById(R.id.tv_venuesgina).performClick();
		assertOpened(VenueHomePageActivity.class, mine);
	}

	@Test
	public void wrongPasswordAndShortBalanceChargeNothing() throws Exception {
		String uid = student("13700000032", 100);
		VIPActivity card = openFirstCard();
		View sheet = paySheet(card);
		// 100 is below 199, so the sheet reports the shortfall instead of offering the balance.
		assertEquals("零钱不足，剩余零钱100.0", text(sheet, R.id.tv_changes));

		// Crediting 400 brings the balance to 500. The sheet is reopened so it reads the new
		// balance.
		server.creditBalance(uid, 400);
		sheet = paySheet(card);
		payFromBalance(sheet, "654321");
		waitForToast("密码错误");
		// The wrong password leaves all 500.00 in place.
		assertEquals("500.00", balance(uid));
	}

	@Test
	public void alipayEndsUnpaid() throws Exception {
		String uid = student("13700000033", 0);
		View sheet = paySheet(openFirstCard());
		sheet.findViewById(R.id.tv_pay).performClick();
		waitForToast("支付失败");
		// The server's membership check still reports that the user is not a member.
		assertTrue(ContentApi.selectvip("1001", uid).contains("您还不是该场馆会员"));
	}

	@Test
	public void loggedOutBuyGoesToLogin() throws Exception {
		VIPActivity card = openFirstCard();
		// No one is logged in, so buying must go to login.
		card.findViewById(R.id.textview_signup).performClick();
		assertOpened(LoginActivity.class, card);
	}
}
