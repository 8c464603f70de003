package com.britedex.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.LoginActivity;
import com.britedex.activity.MainActivity;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Helpers of the account tests: type and tap as the user would, open a row of the "mine" tab,
 * read what the replacement server stored.
 */
public abstract class AccountTestCase extends ServerTestCase {

	/** Clears a field and types the text into it key by key, so its watchers see each key. */
	protected static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		field.setText("");
		for (int i = 0; i < text.length(); i++) {
			field.append(text.substring(i, i + 1));
		}
		ShadowLooper.idleMainLooper();
	}

	protected static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Logs in on the login screen as the user would. */
	protected LoginActivity login(String mobile, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.ed_name, mobile);
		type(login, R.id.ed_password, password);
		tap(login, R.id.textview_login);
		return login;
	}

	/** Taps a button of the dialog shown last. */
	protected static void tapDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The screen this one opened last, without starting it. */
	protected static String opened(Activity activity) {
		Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	protected static void assertOpened(Class<?> screen, Activity from) {
		assertEquals(screen.getName(), opened(from));
	}

	/** Starts the main screen, shows the "mine" tab and taps the row with this title. */
	protected Activity fromMine(String title) throws Exception {
		MainActivity main = start(MainActivity.class);
		tap(main, R.id.rb_tab_mine);
		LinearLayout entries = (LinearLayout) main.findViewById(R.id.ll_mine_entries);
		for (int i = 0; i < entries.getChildCount(); i++) {
			View row = entries.getChildAt(i);
			if (title.equals(((TextView) row).getText().toString())) {
				row.performClick();
				return follow(main);
			}
		}
		fail("no row " + title + " on the mine tab");
		return null;
	}

	/** A file the server keeps from an upload. */
	@SuppressWarnings("unchecked")
	protected byte[] storedFile(String path) throws Exception {
		Object store = store();
		Field files = store.getClass().getDeclaredField("files");
		files.setAccessible(true);
		synchronized (store) {
			return ((Map<String, byte[]>) files.get(store)).get(path);
		}
	}

	private Object store() throws Exception {
		Field field = BackendServer.class.getDeclaredField("store");
		field.setAccessible(true);
		return field.get(server);
	}

	/** The rows of one of the server's tables, as stored. */
	@SuppressWarnings("unchecked")
	protected List<Map<String, Object>> rows(String table) throws Exception {
		Object store = store();
		Method t = store.getClass().getDeclaredMethod("t", String.class);
		t.setAccessible(true);
		synchronized (store) {
			return new ArrayList<Map<String, Object>>((List<Map<String, Object>>) t.invoke(store, table));
		}
	}
}
