/*
 * Takes a 100 yuan booking to the agreed stage and checks the student's payment from the 我的预约
 * list. The wallet must refuse on a shortfall or a wrong password, and Alipay must leave the order
 * unpaid unless its answer says paid. Each check compares the row's button, the server's booking
 * status and the student's balance.
 */
package com.britedex.courses;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.AlipayTestHook;
import com.britedex.R;
import com.britedex.fragment.UserApplyPricateCourseFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Paying an agreed booking: the wallet's password and balance checks, and Alipay's answer (E7). */
public class PaymentRulesTest extends CoursesTestCase {

	/**
	 * Set by agreedBooking, so the tests can ask the server about this student and this order.
	 */
	private String student;
	private String oid;

	/** A booking of a 100 yuan course that the coach has agreed to, waiting for the student's payment. */
	private ListView agreedBooking(String mobile, double balance) throws Exception {
		String cftid = publishToday("2001", "100", "哈他私教");
		student = student(mobile, balance);
		oid = agree("2001", student, book(student, "2001", cftid, "100"), "100");
		FragmentActivity home = (FragmentActivity) openFromMine("我的预约");
		return waitForRows((ListView) fragment(home, UserApplyPricateCourseFragment.class).getView()
				.findViewById(R.id.lv_agreeCourse), 1);
	}

	/** Taps "去付款" and waits for the pay sheet to show the wallet balance. */
	private View paySheet(ListView lv) throws Exception {
		return paySheet((View) row(lv, 0).findViewById(R.id.bt_class));
	}

	@Test
	public void walletShowsShortfallAndRefusesWrongPassword() throws Exception {
		ListView lv = agreedBooking("13700000020", 60);
		View sheet = paySheet(lv);
		assertEquals("零钱不足，剩余零钱60.0", text(sheet, R.id.tv_changes));

		// Crediting 40 to the starting 60 makes 100, exactly the price, so only the wrong password
		// stops this payment. The status stays 7 and the balance stays 100.00.
		server.creditBalance(student, 40);
		sheet = paySheet(lv);
		payFromBalance(sheet, "654321");
		waitForToast("密码错误,付款失败");
		assertEquals("去付款", text(row(lv, 0), R.id.bt_class));
		assertEquals("7", booking(student).getString("status"));
		assertEquals("100.00", balance(student));
	}

	@Test
	public void alipayEndsUnpaidUnlessAlipaySaysPaid() throws Exception {
		ListView lv = agreedBooking("13700000021", 0);
		// With no Alipay answer set, the attempt fails and the booking stays unpaid at status 7.
		paySheet(lv).findViewById(R.id.tv_pay).performClick();
		waitForToast("支付失败");
		assertEquals("去付款", text(row(lv, 0), R.id.bt_class));
		assertEquals("7", booking(student).getString("status"));

		// Once Alipay answers as paid, the row reads 等待上课 at once, but the server status reaches 4
		// only after the test marks the order paid by Alipay. The wallet, which started at 0,
		// stays at 0.00.
		AlipayTestHook.payAsPaid("success=true");
		paySheet(lv).findViewById(R.id.tv_pay).performClick();
		waitForToast("支付成功");
		assertEquals("等待上课", text(row(lv, 0), R.id.bt_class));
		server.markOrderPaidByAlipay(oid);
		assertEquals("4", booking(student).getString("status"));
		assertEquals("0.00", balance(student));
	}
}
