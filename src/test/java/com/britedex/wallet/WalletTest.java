/*
 * Checks the wallet screen and withdrawing to Alipay for seeded coaches and newly registered
 * users. Balances are credited on the server before the wallet opens. Withdrawal is gated in this
 * order: a pay password, then real-name certification, then Alipay authorisation, then the amount
 * and keypad password. Each test stops at one of these gates or, for the coach with everything in
 * place, checks the charge. Results are read back from the server balance and the preference
 * flags.
 */
package com.britedex.wallet;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.MyWalletActivity;
import com.britedex.activity.SetPayPassWordActivity;
import com.britedex.activity.WalletDetialActivity;
import com.britedex.activity.WithDrawalActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** F1 wallet balance and history, F5 a transaction's detail, F2 withdrawing to Alipay. */
public class WalletTest extends WalletTestCase {

	@Test
	public void walletShowsBalanceHistoryAndDetail() throws Exception {
		loginSeeded(COACH);
		// A credit of 50 becomes the only history entry.
		server.creditBalance(COACH, 50);
		final Activity wallet = openFromMine("我的钱包");
		assertTrue(wallet instanceof MyWalletActivity);
		final ListView list = (ListView) wallet.findViewById(R.id.lv_walletdetial);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for both the balance text and the history adapter, because they load
				// separately.
				return text(wallet, R.id.textview_money).equals("￥50.00") && list.getAdapter() != null;
			}
		});
		// The seeded coach already has a pay password, so the button offers a reset.
		assertEquals("重置密码", text(wallet, R.id.tv_Resetpass));
		waitForText(list, "系统转入");
		assertNotNull(find(list, "系统转入"));
		assertNotNull(find(list, "+ 50.00"));

		// The first history row opens the detail of that credit.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity detail = follow(wallet);
		assertTrue(detail instanceof WalletDetialActivity);
		assertEquals("收入", text(detail, R.id.paystyle));
		assertEquals("入帐金额", text(detail, R.id.paytype));
		assertEquals("50.00", text(detail, R.id.tv_money));
		assertEquals("平台充值", text(detail, R.id.tv_remaks));
	}

	@Test
	public void withdrawalAsksPayPasswordAndChargesBalance() throws Exception {
		loginSeeded(COACH);
		server.creditBalance(COACH, 100);
		// Alipay is bound on the server and marked authorised in the preferences, so the
		// authorisation gate is passed.
		server.bindAlipay(COACH, "李瑶", "13900000001");
		prefs().putIsZfbAtha("1");
		Activity wallet = openFromMine("我的钱包");
		waitForText(wallet, R.id.textview_money, "￥100.00");
		wallet.findViewById(R.id.tv_getmoney).performClick();
		// Waits for the withdrawal screen to open before following it.
		Activity withdrawal = followWhenOpened(wallet);
		assertTrue(withdrawal instanceof WithDrawalActivity);
		assertEquals("可用余额：100.0元", text(withdrawal, R.id.tv_available_money));

		withdrawal.findViewById(R.id.tv_commitchange).performClick();
		// An empty amount is refused before the keypad shows.
		assertEquals("请输入要提现的金额", ShadowToast.getTextOfLatestToast());
		((EditText) withdrawal.findViewById(R.id.et_money)).setText("30");
		withdrawal.findViewById(R.id.tv_commitchange).performClick();
		typeOnKeypad("000000");
		waitForToast("密码错误");
		// The wrong password leaves the balance at 100.00.
		assertEquals("100.00", balance(COACH));

		withdrawal.findViewById(R.id.tv_commitchange).performClick();
		typeOnKeypad("123456");
		waitForToast("提现申请已提交");
		// 100 minus the 30 withdrawn leaves 70.00.
		assertEquals("70.00", balance(COACH));
		assertTrue(withdrawal.isFinishing());
		// After finishing, the user is sent back to the wallet.
		assertOpened(MyWalletActivity.class, withdrawal);
	}

	@Test
	public void withdrawalStopsAtRealNameAndAlipayChecks() throws Exception {
		// The second coach is not certified, so withdrawing stops at the real-name check.
		loginSeeded(COACH2);
		Activity wallet = openFromMine("我的钱包");
		wallet.findViewById(R.id.tv_getmoney).performClick();
		waitForToast("提现请先实名认证");
		// No screen opens.
		assertEquals(null, opened(wallet));

		// Certifying the coach on the server lets the next tap open the withdrawal screen.
		server.setCertification(COACH2, "1");
		wallet.findViewById(R.id.tv_getmoney).performClick();
		Activity withdrawal = followWhenOpened(wallet);
		// not yet authorised: the Alipay stand-in refuses, and withdrawing stays shut
		waitForToast("授权失败authCode:null");
		((EditText) withdrawal.findViewById(R.id.et_money)).setText("1");
		withdrawal.findViewById(R.id.tv_commitchange).performClick();
		assertEquals("授权成功才能提现", ShadowToast.getTextOfLatestToast());
		// The authorisation flag in the preferences stays 0.
		assertEquals("0", prefs().getZfbAtha());
	}

	@Test
	public void withoutPayPasswordWithdrawingOpensSetPassword() throws Exception {
		registerAndLogin("13700000011", "4");
		prefs().putIsSetPass("0");
		Activity wallet = openFromMine("我的钱包");
		// Without a pay password the button offers to set one.
		assertEquals("设置密码", text(wallet, R.id.tv_Resetpass));
		wallet.findViewById(R.id.tv_getmoney).performClick();
		assertOpened(SetPayPassWordActivity.class, wallet);
	}

	@Test
	public void backFromSettingPayPasswordWithdrawingStillChecksRealName() throws Exception {
		registerAndLogin("13700000012", "4");
		prefs().putIsSetPass("0");
		Activity wallet = openFromMine("我的钱包");
		wallet.findViewById(R.id.tv_getmoney).performClick();
		Activity set = follow(wallet);
		type(set, R.id.ed_paypassword, "654321");
		type(set, R.id.edit_confirm_paypassword, "654321");
		set.findViewById(R.id.tv_commits).performClick();
		waitForToast("支付密码设置成功");
		// Restarting the wallet makes it re-read the pay-password state, so the label switches to
		// reset.
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(wallet);
		assertEquals(View.VISIBLE, wallet.findViewById(R.id.tv_Resetpass).getVisibility());
		assertEquals("重置密码", text(wallet, R.id.tv_Resetpass));
		wallet.findViewById(R.id.tv_getmoney).performClick();
		waitForToast("提现请先实名认证");
		// A new user is not certified, so withdrawing now stops at the real-name check and no
		// screen opens.
		assertEquals(null, opened(wallet));
	}
}
