/*
 * Checks setting and resetting the pay password through the wallet. Setting starts from a newly
 * registered user whose preferences say no password is set. Submitting the two entries either sets
 * the password or leaves the flag at 0. Resetting uses a seeded coach and needs the old password
 * checked before the new one is sent. The outcome is confirmed on the server with IfPayPassSame.
 */
package com.britedex.wallet;

import android.app.Activity;
import android.widget.EditText;

import com.britedex.R;
import com.britedex.activity.ResetActivity;
import com.britedex.activity.SetPayPassWordActivity;
import com.britedex.api.ContentApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** F3 setting and F4 resetting the pay password. */
public class PayPasswordTest extends WalletTestCase {

	/**
	 * A fresh user flagged as having no pay password. The wallet's withdraw button then opens the
	 * set-password screen.
	 */
	private Activity openSetPassword() throws Exception {
		registerAndLogin("13700000021", "4");
		prefs().putIsSetPass("0");
		Activity wallet = openFromMine("我的钱包");
		wallet.findViewById(R.id.tv_getmoney).performClick();
		Activity set = follow(wallet);
		assertTrue(set instanceof SetPayPassWordActivity);
		return set;
	}

	@Test
	public void setPayPasswordFromWallet() throws Exception {
		Activity set = openSetPassword();
		assertEquals("设置支付密码", text(set, R.id.tv_home_search));
		type(set, R.id.ed_paypassword, "654321");
		type(set, R.id.edit_confirm_paypassword, "654321");
		set.findViewById(R.id.tv_commits).performClick();
		waitForToast("支付密码设置成功");
		assertTrue(set.isFinishing());
		// Success sets the preference flag to 1.
		assertEquals("1", prefs().getIsSetPass());
		assertEquals("true", ContentApi.IfPayPassSame(prefs().getUID(), "654321"));
	}

	@Test
	public void setPayPasswordChecksBothEntries() throws Exception {
		Activity set = openSetPassword();
		set.findViewById(R.id.tv_commits).performClick();
		// With both entries empty the screen asks for complete information.
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		type(set, R.id.ed_paypassword, "654321");
		// The entries differ in their last digit.
		type(set, R.id.edit_confirm_paypassword, "654320");
		set.findViewById(R.id.tv_commits).performClick();
		assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
		// the server refuses what is not six digits
		type(set, R.id.ed_paypassword, "12ab");
		type(set, R.id.edit_confirm_paypassword, "12ab");
		set.findViewById(R.id.tv_commits).performClick();
		waitForToast("支付密码为6位数字");
		assertFalse(set.isFinishing());
		// After a refusal the flag stays 0.
		assertEquals("0", prefs().getIsSetPass());
	}

	@Test
	public void resetPayPasswordFromWallet() throws Exception {
		loginSeeded(COACH);
		Activity wallet = openFromMine("我的钱包");
		wallet.findViewById(R.id.tv_Resetpass).performClick();
		Activity reset = follow(wallet);
		assertTrue(reset instanceof ResetActivity);
		assertEquals("重置密码", text(reset, R.id.tv_home_search));

		// Old password, new password, and its confirmation.
		type(reset, R.id.ed_paypassword, "123456");
		type(reset, R.id.ed_paypasswords, "112233");
		type(reset, R.id.edit_confirm_paypassword, "112233");
		// the old password's check shows nothing when it passes: let its reply come back before the
		// new password is sent, or a late check would meet the changed one (原始密码输入错误)
		settle(300);
		reset.findViewById(R.id.tv_commits).performClick();
		waitForToast("支付密码设置成功");
		assertTrue(reset.isFinishing());
		// The server now accepts the new password and refuses the old one.
		assertEquals("true", ContentApi.IfPayPassSame(COACH, "112233"));
		assertEquals("false", ContentApi.IfPayPassSame(COACH, "123456"));
	}

	@Test
	public void resetRefusesWrongOldPasswordAndUnequalEntries() throws Exception {
		loginSeeded(COACH);
		// Opened directly, without going through the wallet.
		Activity reset = start(ResetActivity.class);
		reset.findViewById(R.id.tv_commits).performClick();
		assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());

		type(reset, R.id.ed_paypassword, "000000");
		// The old password is checked as it is typed, before any submit, and a wrong one disables
		// the commit button.
		waitForToast("原始密码输入错误");
		assertFalse(reset.findViewById(R.id.tv_commits).isClickable());

		type(reset, R.id.ed_paypasswords, "112233");
		type(reset, R.id.edit_confirm_paypassword, "112234");
		// The mismatch shows at once, and the confirmation entry is cleared.
		assertEquals("设置两次密码不一致", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) reset.findViewById(R.id.edit_confirm_paypassword)).getText().toString());
		// The server still accepts the original password.
		assertEquals("true", ContentApi.IfPayPassSame(COACH, "123456"));
	}
}
