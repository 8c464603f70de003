package com.britedex.courses;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.AlipayTestHook;
import com.britedex.R;
import com.britedex.fragment.UserApplyPricateCourseFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Paying an agreed booking: the wallet's password and balance checks, and Alipay's answer (E7). */
public class PaymentRulesTest extends CoursesTestCase {

	private String student;
	private String oid;

	@After
	public void resetAlipay() {
		AlipayTestHook.reset();
	}

	/** A booking of a 100 yuan course that the coach has agreed to, waiting for the student's payment. */
	private ListView agreedBooking(String mobile, double balance) throws Exception {
		String cftid = publishToday("2001", "100", "哈他私教");
		student = student(mobile, balance);
		oid = agree("2001", student, book(student, "2001", cftid, "100"), "100");
		FragmentActivity home = (FragmentActivity) openFromMine("我的预约");
		return rows((ListView) fragment(home, UserApplyPricateCourseFragment.class).getView()
				.findViewById(R.id.lv_agreeCourse), 1);
	}

	/** Taps "去付款" and waits for the pay sheet to show the wallet balance. */
	private View paySheet(ListView lv) throws Exception {
		row(lv, 0).findViewById(R.id.bt_class).performClick();
		final View sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(sheet, R.id.tv_change).startsWith("零钱（剩余");
			}
		});
		return sheet;
	}

	@Test
	public void walletShowsShortfallAndRefusesWrongPassword() throws Exception {
		ListView lv = agreedBooking("13700000020", 60);
		View sheet = paySheet(lv);
		assertEquals("零钱不足，剩余零钱60.0", text(sheet, R.id.tv_changes));

		server.creditBalance(student, 40);
		sheet = paySheet(lv);
		sheet.findViewById(R.id.ll_change).performClick();
		sheet.findViewById(R.id.tv_pay).performClick();
		View keyboard = ShadowDialog.getLatestDialog().findViewById(R.id.custom_key_board);
		for (String key : new String[] { "6", "5", "4", "3", "2", "1" }) {
			findText(keyboard, key).performClick();
		}
		waitForToast("密码错误,付款失败");
		assertEquals("去付款", text(row(lv, 0), R.id.bt_class));
		assertEquals("7", booking(student).getString("status"));
		assertEquals("100.00", balance(student));
	}

	@Test
	public void alipayEndsUnpaidUnlessAlipaySaysPaid() throws Exception {
		ListView lv = agreedBooking("13700000021", 0);
		paySheet(lv).findViewById(R.id.tv_pay).performClick();
		waitForToast("支付失败");
		assertEquals("去付款", text(row(lv, 0), R.id.bt_class));
		assertEquals("7", booking(student).getString("status"));

		AlipayTestHook.payAsPaid("success=true");
		paySheet(lv).findViewById(R.id.tv_pay).performClick();
		waitForToast("支付成功");
		assertEquals("等待上课", text(row(lv, 0), R.id.bt_class));
		server.markOrderPaidByAlipay(oid);
		assertEquals("4", booking(student).getString("status"));
		assertEquals("0.00", balance(student));
	}
}
