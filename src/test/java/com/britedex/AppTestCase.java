package com.britedex;

import com.britedex.fragment.CommunityFragment;
import com.britedex.fragment.DirectseedFragment;
import com.britedex.fragment.HomeFragment;
import com.britedex.utils.PreferenceUtils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * Base of the app's tests: each test starts with a new application, so the app's singletons that
 * hold the previous one are cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void clearSingletons() throws Exception {
		clearStatic(PreferenceUtils.class, "instance");
		clearStatic(HomeFragment.class, "instance");
		clearStatic(DirectseedFragment.class, "instance");
		clearStatic(CommunityFragment.class, "instance");
	}

	protected static void clearStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/**
	 * Swipes the screen as a user would until the view lies whole in its window, then taps it
	 * where it is drawn.
	 */
	protected static void tapShown(View view) {
		View root = view.getRootView();
		for (int i = 0; i < 30 && !inSight(view); i++) {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			int third = root.getHeight() / 3;
			boolean below = at[1] > root.getHeight() / 2;
			drag(root, below ? 2 * third : third, below ? third : 2 * third);
		}
		assertTrue("not in sight: " + view, inSight(view));
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		touch(root, MotionEvent.ACTION_DOWN, x, y, 0);
		touch(root, MotionEvent.ACTION_UP, x, y, 50);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	/** Whether the whole view is drawn, not cut off by the list, screen or bar around it. */
	private static boolean inSight(View view) {
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		Rect shown = new Rect();
		return view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(shown)
				&& shown.height() == view.getHeight() && shown.width() == view.getWidth();
	}

	/** A slow finger drag that stops before it lifts, so nothing flings. */
	private static void drag(View root, int fromY, int toY) {
		float x = root.getWidth() / 2f;
		touch(root, MotionEvent.ACTION_DOWN, x, fromY, 0);
		for (int step = 1; step <= 10; step++) {
			touch(root, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 10f, step * 50);
		}
		touch(root, MotionEvent.ACTION_MOVE, x, toY, 1000);
		touch(root, MotionEvent.ACTION_UP, x, toY, 1050);
	}

	private static void touch(View root, int action, float x, float y, long after) {
		MotionEvent event = MotionEvent.obtain(0, after, action, x, y, 0);
		root.dispatchTouchEvent(event);
		event.recycle();
	}
}
