package com.britedex.classes;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayTestHook;
import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.api.ContentApi;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Helpers of the coach-class, live and video tests: a student with a pay password, the pay sheet
 * and its keypad, and waiting for lists that the screens fill from the server.
 */
public abstract class ClassesTestCase extends ServerTestCase {

	/** Coach 李瑶, signed with venue 1001; owns live class 2 and teaches coach class 1. */
	static final String COACH = "2001";
	/** Coach 王磊; owns live class 3 (two places). */
	static final String COACH2 = "2002";

	@After
	public void resetAlipay() {
		AlipayTestHook.reset();
	}

	/** Registers a student, sets the pay password 123456 as the wallet would and logs in. */
	protected String student(String mobile) throws Exception {
		String uid = registerAndLogin(mobile, "4");
		ContentApi.SetPayPassWord(uid, "123456", null);
		prefs().putIsSetPass("1");
		return uid;
	}

	/** A seeded user logged in as the login screen stores it. */
	protected void loginSeeded(String uid) {
		loginAs(uid, String.valueOf(server.user(uid).get("roleid")), String.valueOf(server.user(uid).get("mobile")));
		prefs().putIsSetPass(String.valueOf(server.user(uid).get("playpass")));
	}

	protected String balance(String uid) {
		return String.valueOf(server.user(uid).get("balance"));
	}

	protected PopupWindow latestPopup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Picks the balance row of the pay sheet shown last, once it shows the balance, and pays. */
	protected void payFromBalance(String balanceText) throws Exception {
		View sheet = latestPopup().getContentView();
		waitForText(sheet, balanceText);
		sheet.findViewById(R.id.ll_change).performClick();
		sheet.findViewById(R.id.tv_pay).performClick();
		settle(100);
		typeOnKeypad("123456");
	}

	/** Types digits on the pay keypad of the dialog shown last. */
	protected void typeOnKeypad(String digits) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View keyboard = dialog.findViewById(R.id.custom_key_board);
		for (char c : digits.toCharArray()) {
			find(keyboard, String.valueOf(c)).performClick();
		}
	}

	/** Like waitUntil, but lets the screen's clock run, for the screens that poll on a timer. */
	protected void waitWhileTicking(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	/** Waits until the list has an adapter with this many rows. */
	protected void waitForRows(final AdapterView<?> list, final int rows) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
	}

	/** The row view the list's adapter makes for this position. */
	protected static View row(AdapterView<?> list, int position) {
		Adapter adapter = list.getAdapter();
		return adapter.getView(position, null, list);
	}

	/** Taps a row as the user would, through the list's item click listener. */
	protected static void tapRow(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	protected void waitForText(final View root, final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return find(root, text) != null;
			}
		});
	}

	protected void waitForText(final Activity activity, final int id, final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		});
	}

	/** The TextView under root whose text is this, or null. */
	protected static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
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

	protected static View mustFind(View root, String text) {
		View v = find(root, text);
		assertNotNull("no view shows " + text, v);
		return v;
	}
}
