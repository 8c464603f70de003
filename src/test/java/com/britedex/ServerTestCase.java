package com.britedex;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Base of the job tests: the replacement backend runs on 127.0.0.1 and the app is pointed at it
 * through the britedex.host setting. Helpers wait for the app's worker threads, log a user in as
 * the login screen would, and follow the screens the app opens.
 */
public abstract class ServerTestCase extends AppTestCase {

	protected BackendServer server;

	@Before
	public void startServer() {
		server = BackendServer.start(0, new File("stubs/server/seed.json"));
		System.setProperty(HostConfig.PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
	}

	@After
	public void stopServer() {
		System.clearProperty(HostConfig.PROPERTY);
		server.stop();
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

	/** Waits until a toast with this text shows. */
	protected void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Lets the looper run for a while, for screens that poll or wait on several replies. */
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

	/** Shows a fragment in a plain host activity, as its own screen or tab would. */
	protected <T extends Fragment> T showFragment(T fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		ShadowLooper.idleMainLooper();
		return fragment;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
