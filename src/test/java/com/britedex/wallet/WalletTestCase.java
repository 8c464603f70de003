package com.britedex.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayTestHook;
import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.MainActivity;
import com.britedex.api.ContentApi;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;

/**
 * Helpers of the wallet, points and order tests: a seeded user logged in as the login screen
 * stores it, the "mine" page's entries, the pay keypad, the pay sheet, and orders made through the
 * app's own order call.
 */
public abstract class WalletTestCase extends ServerTestCase {

	/** Coach 李瑶: ID card verified, pay password 123456. */
	static final String COACH = "2001";
	/** Coach 王磊: ID card not verified, pay password 123456. */
	static final String COACH2 = "2002";

	@After
	public void resetAlipay() {
		AlipayTestHook.reset();
	}

	/** A seeded user, with the pay-password and Alipay flags the login reply carries. */
	protected void loginSeeded(String uid) {
		Map<String, Object> u = server.user(uid);
		loginAs(uid, String.valueOf(u.get("roleid")), String.valueOf(u.get("mobile")));
		prefs().putIsSetPass(String.valueOf(u.get("playpass")));
		prefs().putIsZfbAtha(String.valueOf(u.get("ifAuthorization")));
	}

	/** Opens the main screen's "mine" tab and taps the entry with this title. */
	protected Activity openFromMine(String title) throws Exception {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.rb_tab_mine).performClick();
		settle(100);
		View row = find(main.findViewById(R.id.ll_mine_entries), title);
		assertNotNull("no entry " + title, row);
		row.performClick();
		return follow(main);
	}

	/** Types digits on the pay keypad of the dialog shown last. */
	protected void typeOnKeypad(String digits) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View keyboard = dialog.findViewById(R.id.custom_key_board);
		for (char c : digits.toCharArray()) {
			find(keyboard, String.valueOf(c)).performClick();
		}
	}

	protected PopupWindow latestPopup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Orders venue 1001's month card (199) for the user through the app's order call; its oid. */
	protected String orderCard(String uid) throws Exception {
		String reply = ContentApi.getzfbdetial("2", uid, "1001", "1", "199", "西安瑜伽生活馆月卡", "30天内不限次数",
				uid, "", "", "3");
		return new JSONObject(reply).getJSONObject("map").getString("orderid");
	}

	protected String balance(String uid) {
		return String.valueOf(server.user(uid).get("balance"));
	}

	protected void waitForText(final View root, final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return find(root, text) != null;
			}
		});
	}

	/** The shown TextView under root whose text is this, or null. */
	protected static View find(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
