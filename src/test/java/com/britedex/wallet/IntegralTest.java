/*
 * Checks the points screen and the exchange of points for cash to Alipay. openExchange expects a
 * user with exactly 500 points and a single history row. It then opens the exchange screen from
 * the points page. Tests differ in whether Alipay is bound and marked authorised before the screen
 * opens, and each checks the server's score afterwards. One test cuts the connection between the
 * pay-password check and the exchange request, so the order of those two calls matters.
 */
package com.britedex.wallet;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.ExchangeActivity;
import com.britedex.activity.MyIntegralActivity;
import com.britedex.util.HostConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** F6 points history and exchanging points for cash to Alipay. */
public class IntegralTest extends WalletTestCase {

	private Activity openExchange() throws Exception {
		Activity points = openFromMine("我的积分");
		assertTrue(points instanceof MyIntegralActivity);
		// The total must read 500 before the list is checked.
		waitForText(points, R.id.iv_jifen, "总积分：500");
		ListView list = (ListView) points.findViewById(R.id.lv_jifen);
		waitForText(list, "+500");
		// Only one history row, the +500 credit.
		assertEquals(1, list.getAdapter().getCount());
		assertNotNull(find(list, "+500"));
		points.findViewById(R.id.iv_jifens).performClick();
		Activity exchange = follow(points);
		assertTrue(exchange instanceof ExchangeActivity);
		return exchange;
	}

	/** The exchange screen of a coach with 500 points whose Alipay account is bound and authorised. */
	private Activity openAuthorisedExchange() throws Exception {
		loginSeeded(COACH);
		// 500 points, the amount openExchange asserts.
		server.creditScore(COACH, 500);
		server.bindAlipay(COACH, "李瑶", "13900000001");
		// Marks Alipay as authorised in the preferences, so the exchange screen does not ask for
		// authorisation.
		prefs().putIsZfbAtha("1");
		return openExchange();
	}

	@Test
	public void pointsExchangedToAlipayAfterPayPassword() throws Exception {
		Activity exchange = openAuthorisedExchange();
		// 500 points give 10.0 yuan, which is 50 points per yuan.
		assertEquals("您当前积分500分，可兑换10.0元", text(exchange, R.id.tv_integral));

		((EditText) exchange.findViewById(R.id.et_integralnum)).setText("4");
		exchange.findViewById(R.id.rl_nextprice).performClick();
		typeOnKeypad("123456");
		waitForToast("兑换申请已提交");
		assertTrue(exchange.isFinishing());
		// 4 yuan at 50 points each costs 200, and 500 minus 200 leaves 300.
		assertEquals("300", String.valueOf(server.user(COACH).get("score")));
	}

	@Test
	public void exchangeWithoutAConnectionSaysSoAndStays() throws Exception {
		Activity exchange = openAuthorisedExchange();
		((EditText) exchange.findViewById(R.id.et_integralnum)).setText("4");
		exchange.findViewById(R.id.rl_nextprice).performClick();
		// Records the threads already running, so the ones started by the keypad entry can be told
		// apart.
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		typeOnKeypad("123456");
		// the pay password's check answers; the connection is lost before the exchange is sent
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Joins each new thread with a default Thread- name for up to five seconds. This lets
			// the password check finish before the host changes.
			if (!running.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(5000);
			}
		}
		// Points the client at port 1 on loopback, where the connection is refused, so the
		// exchange request fails.
		System.setProperty(HostConfig.PROPERTY, "http://127.0.0.1:1/");
		waitForToast("服务器异常，请稍后重试");
		assertFalse(exchange.isFinishing());
		// The failed request leaves the score at 500.
		assertEquals("500", String.valueOf(server.user(COACH).get("score")));
	}

	@Test
	public void exchangeChecksAmountAndAuthorisation() throws Exception {
		loginSeeded(COACH);
		server.creditScore(COACH, 500);
		Activity exchange = openExchange();
		View next = exchange.findViewById(R.id.rl_nextprice);
		EditText amount = (EditText) exchange.findViewById(R.id.et_integralnum);

		next.performClick();
		// An empty amount is refused first.
		assertEquals("请输入兑换金额", ShadowToast.getTextOfLatestToast());
		amount.setText("0");
		next.performClick();
		// Zero is refused as an invalid amount.
		assertEquals("请输入正确兑换金额", ShadowToast.getTextOfLatestToast());
		amount.setText("12");
		// 12 is more than the 10 yuan available, so the warning shows and the next button stops
		// taking clicks.
		assertEquals("输入金额超过可兑换金额", text(exchange, R.id.tv_integrSurplus));
		assertFalse(next.isClickable());

		// not authorised: the Alipay stand-in refuses, nothing is exchanged
		amount.setText("3");
		// 3 is within 10, so the button takes clicks again.
		assertTrue(next.isClickable());
		next.performClick();
		waitForToast("授权失败authCode:null");
		// After the refused authorisation, a second tap is blocked until authorisation succeeds.
		next.performClick();
		assertEquals("授权成功才能提现", ShadowToast.getTextOfLatestToast());
		// Nothing was exchanged: the score is still 500.
		assertEquals("500", String.valueOf(server.user(COACH).get("score")));
	}
}
