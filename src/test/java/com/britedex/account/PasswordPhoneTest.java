/*
 * Tests the forgotten-password reset from the login screen and, for a logged-in user, the password
 * and phone changes under account security, each with the screens' own checks and the server's
 * refusals. security opens the "设置" entry of the "mine" tab and follows it to the account security
 * screen. sendCodeAndGoOn works on any of the verification screens: it taps the send button, waits
 * for the send toast, types the code the server recorded for the number, taps the given next
 * button and starts the screen that opens. The ids of the code field and next button are
 * parameters because the phone screen uses et_code and tv_tonewphonesetting where the password
 * screens use et_mescode and tv_next. newPassword types the same password into both fields and
 * commits. Results are read from the server's stored upass digest or mobile and from the
 * preferences.
 */
package com.britedex.account;

import android.app.Activity;

import com.britedex.R;
import com.britedex.activity.AccountSecurityActivity;
import com.britedex.activity.EditNewPhoneActivity;
import com.britedex.activity.EditPassActivity;
import com.britedex.activity.EditPasswordActivity;
import com.britedex.activity.EditPhoneActivity;
import com.britedex.activity.ForgetPasswordActivity;
import com.britedex.activity.LoginActivity;
import com.britedex.utils.MD5;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** B3-B5 forgotten and changed password, B6-B7 change phone, B8 account security. */
public class PasswordPhoneTest extends AccountTestCase {

	private Activity security() throws Exception {
		Activity setting = openFromMine("设置");
		tap(setting, R.id.rl_self_Id);
		Activity security = follow(setting);
		assertTrue(security instanceof AccountSecurityActivity);
		return security;
	}

	private Activity sendCodeAndGoOn(Activity screen, int codeField, int next, String mobile) throws Exception {
		tap(screen, R.id.iv_message_flag);
		waitForToast("发送成功");
		type(screen, codeField, server.lastSmsCode(mobile));
		tap(screen, next);
		// follow fails the test when no screen was opened, so a code the screen refuses stops the
		// test here.
		return follow(screen);
	}

	private void newPassword(Activity editPass, String password) throws Exception {
		type(editPass, R.id.ed_newpassword, password);
		type(editPass, R.id.edit_confirm_password, password);
		tap(editPass, R.id.tv_commit);
	}

	@Test
	public void forgottenPasswordIsResetFromTheLoginScreen() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		tap(login, R.id.tv_forgetpas);
		Activity forget = follow(login);
		assertTrue(forget instanceof ForgetPasswordActivity);
		type(forget, R.id.tv_home_phone, "13900000002");
		// Seeded number 13900000002 belongs to uid 2002, whose upass is checked after the reset.
		Activity editPass = sendCodeAndGoOn(forget, R.id.et_mescode, R.id.tv_next, "13900000002");
		assertTrue(editPass instanceof EditPassActivity);
		// The forgotten-password screen finishes once the new-password screen opens, so back does
		// not return to it.
		assertTrue(forget.isFinishing());
		newPassword(editPass, "abcdef");
		waitForToast("密码修改成功");
		assertTrue(editPass.isFinishing());
		assertEquals(MD5.digest("abcdef"), server.user("2002").get("upass"));
	}

	@Test
	public void forgottenPasswordNamesAnUnregisteredNumber() throws Exception {
		Activity forget = start(ForgetPasswordActivity.class);
		tap(forget, R.id.iv_message_flag);
		// With no number typed the send button is refused locally; the unregistered number is then
		// checked as it is typed.
		assertEquals("请输入要修改的信息", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.tv_home_phone, "13700005555");
		waitForToast("该手机号尚未注册");
	}

	@Test
	public void loggedInUserChangesHisPassword() throws Exception {
		String uid = registerAndLogin("13722223333", "4");
		// The uid is also stored under putuserid, since the security screen's id field is compared
		// to it below.
		prefs().putuserid(uid);
		Activity security = security();
		assertEquals(uid, text(security, R.id.tv_ids));
		tap(security, R.id.rl_self_editpass);
		Activity verify = follow(security);
		assertTrue(verify instanceof EditPasswordActivity);
		// The verification screen shows the number loginAs stored, so only the code has to be
		// typed.
		assertEquals("13722223333", text(verify, R.id.tv_home_phone));
		Activity editPass = sendCodeAndGoOn(verify, R.id.et_mescode, R.id.tv_next, "13722223333");
		newPassword(editPass, "654321");
		waitForToast("密码修改成功");
		assertEquals(MD5.digest("654321"), server.user(uid).get("upass"));
	}

	@Test
	public void newPasswordChecksAndServerRefusal() throws Exception {
		registerAndLogin("13722224444", "4");
		Activity verify = start(EditPasswordActivity.class);
		tap(verify, R.id.tv_next);
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		type(verify, R.id.et_mescode, "000001");
		// Any code moves on to the new-password screen without a server check; the wrong code is
		// refused only when the new password is committed.
		tap(verify, R.id.tv_next);
		Activity editPass = follow(verify);
		tap(editPass, R.id.tv_commit);
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		type(editPass, R.id.ed_newpassword, "abc");
		editPass.findViewById(R.id.edit_confirm_password).requestFocus();
		// The length check runs when focus leaves the new-password field, not only on commit.
		assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
		type(editPass, R.id.ed_newpassword, "abcdef");
		type(editPass, R.id.edit_confirm_password, "abcdeg");
		tap(editPass, R.id.tv_commit);
		assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
		newPassword(editPass, "abcdef");
		waitForToast("验证码错误");
		// After the server's refusal the screen stays open and the stored password is still the
		// MD5 of 123456.
		assertFalse(editPass.isFinishing());
		assertEquals(MD5.digest("123456"), server.user(server.uidByMobile("13722224444")).get("upass"));
	}

	@Test
	public void passwordShortenedAfterTheCheckIsNotSent() throws Exception {
		String uid = registerAndLogin("13722225555", "4");
		Activity verify = start(EditPasswordActivity.class);
		Activity editPass = sendCodeAndGoOn(verify, R.id.et_mescode, R.id.tv_next, "13722225555");
		type(editPass, R.id.ed_newpassword, "abcdef");
		// Moving focus with six characters passes the length check, so the shorter text typed next
		// is caught only by the commit's own check.
		editPass.findViewById(R.id.edit_confirm_password).requestFocus();
		newPassword(editPass, "abc");
		assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
		// The commit is refused with the length toast and the server's password is unchanged.
		assertEquals(MD5.digest("123456"), server.user(uid).get("upass"));
	}

	@Test
	public void loggedInUserChangesHisPhone() throws Exception {
		String uid = registerAndLogin("13733334444", "3");
		Activity security = security();
		tap(security, R.id.rl_self_editphone);
		Activity verify = follow(security);
		assertTrue(verify instanceof EditPhoneActivity);
		Activity newPhone = sendCodeAndGoOn(verify, R.id.et_code, R.id.tv_tonewphonesetting, "13733334444");
		assertTrue(newPhone instanceof EditNewPhoneActivity);
		type(newPhone, R.id.et_newphones, "13733335555");
		type(newPhone, R.id.et_rePhone, "13733335555");
		tap(newPhone, R.id.tv_submit);
		waitForToast("手机号修改成功");
		// A successful change updates both the stored phone and the server's user, and the old
		// number no longer finds a user.
		assertEquals("13733335555", prefs().getoldphone());
		assertEquals("13733335555", server.user(uid).get("mobile"));
		assertNull(server.uidByMobile("13733334444"));
	}

	@Test
	public void newPhoneChecksAndTakenNumber() throws Exception {
		registerAndLogin("13733336666", "4");
		Activity verify = start(EditPhoneActivity.class);
		tap(verify, R.id.tv_tonewphonesetting);
		// Next with no code is refused locally, before any code is sent.
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		Activity newPhone = sendCodeAndGoOn(verify, R.id.et_code, R.id.tv_tonewphonesetting, "13733336666");
		type(newPhone, R.id.et_newphones, "13733337777");
		type(newPhone, R.id.et_rePhone, "13733337778");
		tap(newPhone, R.id.tv_submit);
		// Differing numbers are refused on the screen without a request.
		assertEquals("两个手机号不一致", ShadowToast.getTextOfLatestToast());
		type(newPhone, R.id.et_newphones, "13900000001");
		type(newPhone, R.id.et_rePhone, "13900000001");
		tap(newPhone, R.id.tv_submit);
		// The seeded 13900000001 is taken, so the server refuses and the stored phone keeps the
		// old number.
		waitForToast("该手机号已注册");
		assertEquals("13733336666", prefs().getoldphone());
	}
}
