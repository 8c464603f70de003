/*
 * Exercises My Orders against the server. openOrders opens the screen and stores it in the orders
 * field. tabList polls the fragment manager until the chosen tab's list has a given number of rows
 * laid out. Orders are created with orderCard and sometimes marked paid on the server. The tests
 * then cover paying from the balance, refusals and unpaid ends, cancel and delete, the detail
 * page, and paging of the paid tab. Results are checked both on screen and directly through the
 * server or API, so the two must agree.
 */
package com.britedex.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.activity.MyOrderActivity;
import com.britedex.activity.MyWalletActivity;
import com.britedex.activity.OrderDetialActivity;
import com.britedex.activity.SetPayPassWordActivity;
import com.britedex.fragment.FinishPayFragment;
import com.britedex.fragment.MyOrderFragment;
import com.britedex.fragment.WaitPayFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** F7 my orders and an order's detail, F8 paying (the pay sheet), cancelling and deleting. */
public class OrderTest extends WalletTestCase {

	/**
	 * Set by openOrders. tabList and the tab buttons read it, so openOrders must run first.
	 */
	private MyOrderActivity orders;

	private MyOrderActivity openOrders() throws Exception {
		orders = (MyOrderActivity) openFromMine("我的订单");
		assertEquals("我的订单", text(orders, R.id.tv_home_search));
		return orders;
	}

	/** The list of the tab's fragment once it shows n rows. */
	private ListView tabList(final Class<? extends Fragment> tab, final int rows) throws Exception {
		// A one-element array lets the anonymous Callable pass the found list back.
		final ListView[] list = new ListView[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Scans the fragments on every poll, because a tab's fragment and view may attach
				// only after the tab is tapped. The last match wins.
				for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
					if (tab.isInstance(f) && f.getView() != null) {
						list[0] = (ListView) f.getView().findViewById(R.id.listview_myfollowfragment);
					}
				}
				// Requires an exact row count and at least one laid-out child, so getChildAt(0)
				// returns a view. For example, 10 rows wait for the first page of the paid tab.
				return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == rows
						&& list[0].getChildCount() > 0;
			}
		});
		return list[0];
	}

	/** Taps the row's pay button and waits for the pay sheet to show the balance. */
	private View openPaySheet(View row) throws Exception {
		return paySheet(row.findViewById(R.id.iv_order));
	}

	/** How many orders the server lists for the logged-in user in this state ("" all). */
	private int orderCount(String states) {
		// Asks the server directly for page 1 with 20 per page and counts the parsed orders, so
		// the count never exceeds 20.
		return Api.getOrder(ContentApi.getMyorder(states, COACH, "1", "20")).size();
	}

	private void confirm(String question) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Checks the dialog's question before confirming, so a cancel dialog cannot be mistaken
		// for a delete dialog.
		assertEquals(question, text(dialog.getWindow().getDecorView(), R.id.isok));
		confirmDialog();
	}

	@Test
	public void payOrderFromBalanceThenSeeItPaidAndInWallet() throws Exception {
		loginSeeded(COACH);
		// A balance of 300 against the card's price of 199.
		server.creditBalance(COACH, 300);
		String oid = orderCard(COACH);
		openOrders();
		ListView all = tabList(MyOrderFragment.class, 1);
		View row = all.getChildAt(0);
		assertEquals("订单编号：" + oid, text(row, R.id.textviews1));
		assertEquals("会员卡", text(row, R.id.type));
		assertEquals("￥199.0", text(row, R.id.textviews3));

		View sheet = openPaySheet(row);
		assertEquals("零钱（剩余￥300.0）", text(sheet, R.id.tv_change));
		payFromBalance(sheet, "123456");
		waitForToast("支付成功");
		// 300 minus 199 leaves 101.00.
		assertEquals("101.00", balance(COACH));
		// Paying raises the score to 199, the same as the price.
		assertEquals("199", String.valueOf(server.user(COACH).get("score")));
		final ListView shown = all;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The row's state label turns to done once the list reloads after paying.
				return shown.getChildCount() > 0 && "已完成".equals(text(shown.getChildAt(0), R.id.tv_ordefin));
			}
		});
		assertEquals("已完成", text(all.getChildAt(0), R.id.tv_ordefin));

		// The third tab lists paid orders.
		orders.findViewById(R.id.btn_third).performClick();
		ListView paid = tabList(FinishPayFragment.class, 1);
		assertEquals("订单编号：" + oid, text(paid.getChildAt(0), R.id.textviews1));

		Activity wallet = openFromMine("我的钱包");
		assertTrue(wallet instanceof MyWalletActivity);
		final ListView history = (ListView) wallet.findViewById(R.id.lv_walletdetial);
		// Two history rows: the credit and the 199 spent.
		waitForRows(history, 2);
		waitForText(history, "余额支出");
		assertNotNull(find(history, "余额支出"));
		assertNotNull(find(history, "- 199.00"));
	}

	@Test
	public void wrongPayPasswordIsRefused() throws Exception {
		loginSeeded(COACH);
		server.creditBalance(COACH, 300);
		orderCard(COACH);
		openOrders();
		View sheet = openPaySheet(tabList(MyOrderFragment.class, 1).getChildAt(0));
		payFromBalance(sheet, "654321");
		waitForToast("密码错误");
		// The refused password leaves the balance at 300.00.
		assertEquals("300.00", balance(COACH));
		orders.findViewById(R.id.btn_second).performClick();
		// The second tab still holds the order as unpaid.
		assertEquals(1, tabList(WaitPayFragment.class, 1).getAdapter().getCount());
	}

	@Test
	public void paySheetOtherWaysEndUnpaid() throws Exception {
		loginSeeded(COACH);
		String oid = orderCard(COACH);
		openOrders();
		View row = tabList(MyOrderFragment.class, 1).getChildAt(0);

		// balance too small: the balance row is shut
		View sheet = openPaySheet(row);
		// With a balance of 0 the balance row reports the shortfall and stops taking clicks.
		assertEquals("零钱不足，剩余零钱0.0", text(sheet, R.id.tv_changes));
		assertFalse(sheet.findViewById(R.id.ll_change).isClickable());

		// WeChat is not integrated
		sheet.findViewById(R.id.relative_wx).performClick();
		sheet.findViewById(R.id.tv_pay).performClick();
		assertEquals("微信支付暂未集成", ShadowToast.getTextOfLatestToast());

		// Alipay (preselected) ends unpaid with the stand-in
		sheet = openPaySheet(row);
		sheet.findViewById(R.id.tv_pay).performClick();
		waitForToast("支付失败");
		orders.findViewById(R.id.btn_second).performClick();
		ListView unpaid = tabList(WaitPayFragment.class, 1);
		assertEquals("订单编号：" + oid, text(unpaid.getChildAt(0), R.id.textviews1));
	}

	@Test
	public void balancePayWithoutPayPasswordOpensSetPassword() throws Exception {
		String uid = registerAndLogin("13700000031", "4");
		// The preferences say no pay password is set, so paying from the balance sends the user to
		// set one.
		prefs().putIsSetPass("0");
		server.creditBalance(uid, 300);
		orderCard(uid);
		openOrders();
		View sheet = openPaySheet(tabList(MyOrderFragment.class, 1).getChildAt(0));
		sheet.findViewById(R.id.ll_change).performClick();
		sheet.findViewById(R.id.tv_pay).performClick();
		assertOpened(SetPayPassWordActivity.class, orders);
		// Nothing was charged.
		assertEquals("300.00", balance(uid));
	}

	@Test
	public void orderDetailShowsPayerAndPayee() throws Exception {
		loginSeeded(COACH);
		String oid = orderCard(COACH);
		openOrders();
		ListView all = tabList(MyOrderFragment.class, 1);
		// Tapping the row opens that order's detail.
		all.performItemClick(all.getChildAt(0), 0, 0);
		Activity detail = follow(orders);
		assertTrue(detail instanceof OrderDetialActivity);
		assertEquals("订单详情", text(detail, R.id.tv_home_search));
		assertEquals("订单编号：" + oid, text(detail, R.id.textviews1));
		assertEquals("西安瑜伽生活馆月卡", text(detail, R.id.textviews2));
		assertNotNull(find(detail.findViewById(R.id.ll_orderdetial), "付款用户 ：李瑶"));
		assertNotNull(find(detail.findViewById(R.id.ll_orderdetial), "收款用户 ：西安瑜伽生活馆"));
	}

	@Test
	public void unpaidOrderIsCancelledAndPaidOrderDeleted() throws Exception {
		loginSeeded(COACH);
		orderCard(COACH);
		openOrders();
		ListView all = tabList(MyOrderFragment.class, 1);
		// On an unpaid order this button cancels. On a paid order the same button deletes.
		all.getChildAt(0).findViewById(R.id.iv_cancelorder).performClick();
		confirm("确定取消此条订单？");
		waitForToast("订单已取消");
		// The server lists no orders in any state afterwards.
		assertEquals(0, orderCount(""));
		final ListView cancelled = all;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return cancelled.getAdapter().getCount() == 0;
			}
		});
		assertEquals(0, all.getAdapter().getCount());

		String paid = orderCard(COACH);
		// A second order, marked paid on the server.
		server.markOrderPaidByAlipay(paid);
		// The screen is closed and reopened so the list loads the paid state.
		orders.finish();
		openOrders();
		all = tabList(MyOrderFragment.class, 1);
		assertEquals("订单编号：" + paid, text(all.getChildAt(0), R.id.textviews1));
		all.getChildAt(0).findViewById(R.id.iv_cancelorder).performClick();
		confirm("确定删除此条订单？");
		final ListView shown = all;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shown.getAdapter().getCount() == 0;
			}
		});
		assertEquals(0, orderCount(""));
	}

	@Test
	public void paidOrdersLoadTheNextPageAfterARefresh() throws Exception {
		loginSeeded(COACH);
		// 11 paid orders, one more than the 10 on the first page.
		for (int i = 0; i < 11; i++) {
			server.markOrderPaidByAlipay(orderCard(COACH));
		}
		openOrders();
		orders.findViewById(R.id.btn_third).performClick();
		ListView paid = tabList(FinishPayFragment.class, 10);
		final ListView pulled = paid;
		// Keeps the first adapter so a refresh can be seen as a new adapter object.
		final ListAdapter first = paid.getAdapter();
		// Pulls the list down by 400 to start a refresh.
		pull(paid, 400);
		// the refresh starts two seconds after the pull; its first page comes in a new adapter
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return pulled.getAdapter() != first;
			}
		});
		paid = tabList(FinishPayFragment.class, 10);
		// Scrolls to the last row and waits until the list cannot scroll further down. Only then
		// does pulling up ask for the next page.
		paid.setSelection(9);
		final ListView atBottom = paid;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !atBottom.canScrollVertically(1);
			}
		});
		// Pulling up by 400 loads the next page.
		pull(paid, -400);
		// so does the next page's load
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return "加载了1条".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// 10 from the first page plus the 1 loaded gives 11.
		assertEquals(11, paid.getAdapter().getCount());
	}

	@Test
	public void studentsPaidOrderHasNoPayButton() throws Exception {
		// A student with no balance whose order is already paid.
		String me = student("13700000041", 0);
		server.markOrderPaidByAlipay(orderCard(me));
		openOrders();
		ListView all = tabList(MyOrderFragment.class, 1);
		assertEquals("已完成", text(all.getChildAt(0), R.id.tv_ordefin));
		// A paid order's pay button is gone, not just hidden.
		assertEquals(View.GONE, all.getChildAt(0).findViewById(R.id.iv_order).getVisibility());
	}
}
