package com.britedex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britedex.activity.LoadingActivity;
import com.britedex.util.HostConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * Starts the app the way the launcher does and prints what each screen shows: the splash, then the
 * screens it leads to (the guide on a first run, then the main screen). The replacement backend
 * (stubs/server) runs in-process on 127.0.0.1 unless -Dbritedex.host names a running one. Run it with
 * `mvn test -Dtest=StartApp`; the plain `mvn test` skips it by its name.
 */
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		BackendServer server = null;
		if (System.getProperty(HostConfig.PROPERTY) == null) {
			server = BackendServer.start(0, new File(System.getProperty("britedex.seed", "stubs/server/seed.json")));
			System.setProperty(HostConfig.PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
		}
		Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		print(screen);
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		for (int i = 0; i < 5; i++) {
			Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
			if (next == null) {
				View start = screen.findViewById(R.id.bt_guide_start);
				if (start == null) {
					break;
				}
				start.performClick();
				next = Shadows.shadowOf(screen).getNextStartedActivity();
			}
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			screen = Robolectric.buildActivity(type, next).setup().get();
			ShadowLooper.idleMainLooper();
			print(screen);
		}
		if (server != null) {
			server.stop();
		}
	}

	private static void print(Activity screen) {
		System.out.println("=== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
