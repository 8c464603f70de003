/*
 * Drives the login and register screens against the replacement server and checks both the app's
 * stored login and the server's stored user. registerScreen reaches the register screen through
 * the login screen's register link. fillIn types a number, asks for a code, waits for the send
 * toast and types the code the server recorded for that number, then a password and the rb2 role.
 * It leaves the agreement box unticked, so each test chooses whether to tick it. Refusals the
 * screens make themselves are read at once from the latest toast; those that need the server's
 * reply are waited for.
 */
package com.britedex.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.activity.LoginActivity;
import com.britedex.activity.MainActivity;
import com.britedex.activity.RegisterActivity;
import com.britedex.activity.UserRoleActivity;
import com.britedex.utils.MD5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** B1 log in, B2 register with the SMS code and the agreement. */
public class LoginRegisterTest extends AccountTestCase {

	@Test
	public void coachLogsInAndHisAccountIsStored() throws Exception {
		// The seeded coach 13900000001 with password 123456 is uid 2001 with role 3, and the login
		// reply's name, phone and area are all expected in the preferences.
		LoginActivity login = login("13900000001", "123456");
		waitForToast("登录成功");
		assertOpened(MainActivity.class, login);
		assertTrue(login.isFinishing());
		assertEquals("2001", prefs().getUID());
		assertEquals("3", prefs().getLoginRole());
		assertEquals("李瑶", prefs().getUserName());
		assertEquals("13900000001", prefs().getoldphone());
		assertEquals("西安市", prefs().getarea());
	}

	@Test
	public void loginRefusalsShowTheMessageAndKeepTheUserOut() throws Exception {
		LoginActivity login = login("13900000001", "");
		// An empty password is refused before any request, so the toast is already there without
		// waiting.
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
		type(login, R.id.ed_password, "654321");
		tap(login, R.id.textview_login);
		waitForToast("密码错误");
		// The password field still holds 654321 here; only the number changes, to one the server
		// has never seen.
		type(login, R.id.ed_name, "13700000000");
		tap(login, R.id.textview_login);
		waitForToast("该手机号未注册");
		assertNull(opened(login));
		// After three refusals no screen was opened and the stored UID is still the empty string.
		assertEquals("", prefs().getUID());
	}

	@Test
	public void remoteLoginNoticeShows() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		// A tag extra of "2" makes the login screen open with the remote-login notice dialog, read
		// from its isok text.
		intent.putExtra("tag", "2");
		start(LoginActivity.class, intent);
		TextView notice = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.isok);
		assertEquals("您的帐号在异地登录，请重新登录", notice.getText().toString());
	}

	private RegisterActivity registerScreen() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		tap(login, R.id.textview_regin);
		return (RegisterActivity) follow(login);
	}

	private void fillIn(final RegisterActivity register, String mobile) throws Exception {
		type(register, R.id.tv_home_phones, mobile);
		tap(register, R.id.iv_home_message);
		waitForToast("发送成功");
		type(register, R.id.edittext_verificationCode, server.lastSmsCode(mobile));
		type(register, R.id.et_password, "123456");
		tap(register, R.id.rb2);
	}

	@Test
	public void coachRegistersFromTheLoginScreen() throws Exception {
		RegisterActivity register = registerScreen();
		fillIn(register, "13711112222");
		assertTrue(((RadioButton) register.findViewById(R.id.rb2)).isChecked());
		// Ticks the agreement box; without it the register button is refused, as the agreement
		// test shows.
		tap(register, R.id.checked);
		tap(register, R.id.tv_registers);
		waitForToast("注册成功");
		assertOpened(MainActivity.class, register);
		String uid = server.uidByMobile("13711112222");
		assertEquals(uid, prefs().getUID());
		assertEquals("3", prefs().getLoginRole());
		Map<String, Object> user = server.user(uid);
		assertEquals("3", user.get("roleid"));
		// The server holds the password as its MD5 digest in upass, the same digest the
		// registerAndLogin helper sends.
		assertEquals(MD5.digest("123456"), user.get("upass"));
		assertEquals("西安市", user.get("cname"));

		// Logging in again through the login screen shows the new account works beyond the
		// registration reply.
		Activity again = login("13711112222", "123456");
		waitForToast("登录成功");
		assertOpened(MainActivity.class, again);
	}

	@Test
	public void agreementOpensFromRegisterAndMustBeTicked() throws Exception {
		final RegisterActivity register = registerScreen();
		tap(register, R.id.agree);
		Activity agreement = follow(register);
		assertTrue(agreement instanceof UserRoleActivity);
		assertEquals("用户协议", text(agreement, R.id.tv_home_search));
		assertTrue(text(agreement, R.id.tv_user_role).contains("注册与帐号"));
		// This button finishes the agreement screen, leaving the register screen underneath still
		// usable for fillIn.
		tap(agreement, R.id.iv_home_capture);
		assertTrue(agreement.isFinishing());

		fillIn(register, "13711113333");
		tap(register, R.id.tv_registers);
		// Everything but the agreement is filled in, so the refusal is local and the server never
		// creates the user.
		assertEquals("请填写完整注册信息", ShadowToast.getTextOfLatestToast());
		assertNull(server.uidByMobile("13711113333"));
	}

	@Test
	public void registerRefusesWrongCodeAndTakenNumber() throws Exception {
		final RegisterActivity register = registerScreen();
		fillIn(register, "13711114444");
		// Picks a code that cannot match the one sent: "111111" when the server sent "000000",
		// otherwise "000000".
		type(register, R.id.edittext_verificationCode, "000000".equals(server.lastSmsCode("13711114444")) ? "111111" : "000000");
		tap(register, R.id.checked);
		tap(register, R.id.tv_registers);
		waitForToast("验证码错误");
		assertNull(server.uidByMobile("13711114444"));

		// Typing alone sends the number check, since type feeds the field one key at a time to its
		// watchers; a taken number gets a toast and the focus back on the phone field, and the
		// screen stays open.
		type(register, R.id.tv_home_phones, "13900000001");
		waitForToast("该手机号已注册");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return register.findViewById(R.id.tv_home_phones).hasFocus();
			}
		});
		assertFalse(register.isFinishing());
	}
}
