package com.britedex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayTestHook;
import com.britedex.activity.MainActivity;
import com.britedex.api.ContentApi;
import com.britedex.util.HostConfig;
import com.britedex.util.HttpUtils;
import com.britedex.utils.MD5;
import com.britedex.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Base of the job tests: the replacement backend runs on 127.0.0.1 and the app is pointed at it
 * through the britedex.host setting. Helpers wait for the app's worker threads, log a user in as
 * the login screen would, follow the screens the app opens, find, type and tap as the user would
 * (the "mine" tab's entries, dialogs, the pay sheet and its keypad) and read the server's state.
 */
public abstract class ServerTestCase extends AppTestCase {

	protected BackendServer server;

	/** The pay keypad typed on last; the next one to type on is a newer dialog. */
	private Dialog keypad;

	/** Threads alive before the test; the ones it starts are waited for at its end. */
	private java.util.Set<Thread> before;

	@Before
	public void startServer() {
		before = Thread.getAllStackTraces().keySet();
		server = BackendServer.start(0, new File("stubs/server/seed.json"));
		System.setProperty(HostConfig.PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
	}

	@After
	public void stopServer() throws Exception {
		// the app's worker threads still running reply into this test's looper, not the next one's
		for (int round = 0; round < 3; round++) {
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
					thread.join(5000);
				}
			}
			ShadowLooper.idleMainLooper();
		}
		System.clearProperty(HostConfig.PROPERTY);
		server.stop();
	}

	/** Alipay's stand-ins go back to unpaid / not authorised after tests that set them to paid. */
	@After
	public void resetAlipay() {
		AlipayTestHook.reset();
	}

	protected PreferenceUtils prefs() {
		return PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Runs the main looper until the condition holds (the app's replies arrive from threads). */
	protected void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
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

	/** Waits until a toast with this text shows. */
	protected void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Waits until a shown TextView under root has this text. */
	protected void waitForText(final View root, final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return find(root, text) != null;
			}
		});
	}

	/** Waits until the activity's TextView with this id has this text. */
	protected void waitForText(final Activity activity, final int id, final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		});
	}

	/** Waits until the list has an adapter with this many rows. */
	protected <T extends AdapterView<?>> T waitForRows(final T list, final int rows) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
		return list;
	}

	/** The fragment of this type that the screen shows, once it has its view. */
	protected <T extends Fragment> T fragment(final FragmentActivity screen, final Class<T> type) throws Exception {
		final Fragment[] found = new Fragment[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
					if (type.isInstance(f) && f.getView() != null) {
						found[0] = f;
						return true;
					}
				}
				return false;
			}
		});
		return type.cast(found[0]);
	}

	/**
	 * Lets the looper and its clock run for a while, for what can only be checked by its absence
	 * or has nothing to wait on.
	 */
	protected void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** Registers a user (password 123456) through the app's own register call and stores the login. */
	protected String registerAndLogin(String mobile, String role) throws Exception {
		HttpUtils.requstHttp(ContentApi.getVerificationCodeUrl(mobile), null);
		ContentApi.register(mobile, MD5.digest("123456"), "108.94", "34.32", role, server.lastSmsCode(mobile));
		String uid = server.uidByMobile(mobile);
		assertNotNull(uid);
		loginAs(uid, role, mobile);
		return uid;
	}

	/** Stores a logged-in user (one of the seed's, or one the test registered) as the login screen does. */
	protected void loginAs(String uid, String role, String mobile) {
		prefs().putUID(uid);
		prefs().putLoginRole(role);
		prefs().putoldphone(mobile);
	}

	/** A seeded user, with the pay-password and Alipay flags the login reply carries. */
	protected void loginSeeded(String uid) {
		Map<String, Object> u = server.user(uid);
		loginAs(uid, String.valueOf(u.get("roleid")), String.valueOf(u.get("mobile")));
		prefs().putIsSetPass(String.valueOf(u.get("playpass")));
		prefs().putIsZfbAtha(String.valueOf(u.get("ifAuthorization")));
	}

	/** Registers and logs in a student with the pay password 123456, as the wallet sets it, and this balance. */
	protected String student(String mobile, double balance) throws Exception {
		String uid = registerAndLogin(mobile, "4");
		ContentApi.SetPayPassWord(uid, "123456", null);
		prefs().putIsSetPass("1");
		if (balance > 0) {
			server.creditBalance(uid, balance);
		}
		return uid;
	}

	/** A user's wallet balance as the server stores it. */
	protected String balance(String uid) {
		return String.valueOf(server.user(uid).get("balance"));
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	protected <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Starts the screen that this one opened last, with the intent it built. */
	protected Activity follow(Activity from) throws Exception {
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was opened", next);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return start(type, next);
	}

	/** Waits until the activity has opened another screen, then starts that one. */
	protected Activity followWhenOpened(final Activity from) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Shadows.shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		return follow(from);
	}

	/** The class name of the screen this one opened next (taken off its list), or null. */
	protected static String opened(Activity from) {
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	protected static void assertOpened(Class<?> screen, Activity from) {
		assertEquals(screen.getName(), opened(from));
	}

	/** Starts the main screen, shows the "mine" tab, taps the entry with this title and starts its screen. */
	protected Activity openFromMine(final String title) throws Exception {
		final MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.rb_tab_mine).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				View entries = main.findViewById(R.id.ll_mine_entries);
				return entries != null && find(entries, title) != null;
			}
		});
		find(main.findViewById(R.id.ll_mine_entries), title).performClick();
		return follow(main);
	}

	/** Shows a fragment in a plain host activity, as its own screen or tab would. */
	protected <T extends Fragment> T showFragment(T fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		ShadowLooper.idleMainLooper();
		return fragment;
	}

	/** Clears a field and types the text into it key by key, so its watchers see each key. */
	protected static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		field.setText("");
		for (int i = 0; i < text.length(); i++) {
			field.append(text.substring(i, i + 1));
		}
		ShadowLooper.idleMainLooper();
	}

	/** Taps a button of the dialog shown last. */
	protected static void tapDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Taps the confirm button of the app's two-button dialog (layout_dialog_style) shown last. */
	protected static void confirmDialog() {
		tapDialog(R.id.btn_soft_up_cancel);
	}

	protected static PopupWindow latestPopup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the pay button and returns the pay sheet it opens, once the sheet shows the wallet balance. */
	protected View paySheet(View payButton) throws Exception {
		payButton.performClick();
		PopupWindow popup = latestPopup();
		assertNotNull("no pay sheet", popup);
		final View sheet = popup.getContentView();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(sheet, R.id.tv_change).startsWith("零钱（剩余");
			}
		});
		return sheet;
	}

	/** Picks the balance row of the pay sheet, pays and types the pay password on the keypad. */
	protected void payFromBalance(View sheet, String password) throws Exception {
		sheet.findViewById(R.id.ll_change).performClick();
		sheet.findViewById(R.id.tv_pay).performClick();
		typeOnKeypad(password);
	}

	/** Waits for a new pay keypad (CustomerKeyboard) in the dialog shown last and types digits on it. */
	protected void typeOnKeypad(String digits) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog != keypad && dialog.isShowing()
						&& dialog.findViewById(R.id.custom_key_board) != null;
			}
		});
		keypad = ShadowDialog.getLatestDialog();
		View keyboard = keypad.findViewById(R.id.custom_key_board);
		for (char c : digits.toCharArray()) {
			find(keyboard, String.valueOf(c)).performClick();
		}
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

	/** A finger moving dy pixels over the list's pull-to-refresh layout (down: refresh, up: more). */
	protected static void pull(ListView list, int dy) {
		View layout = (View) list.getParent();
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
	}

	/** The row view the list's adapter makes for this position, as the list would draw it. */
	protected static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
