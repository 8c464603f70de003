/*
 * Walks the launch path screen by screen: the splash is built and its clock moved on, after which
 * it must be finishing and have queued the next screen. The first two tests share splashLeadsTo
 * and differ only in the stored guide flag, which decides whether the splash opens the guide or
 * the main screen. The first test then follows the guide into the main screen and taps a home
 * entry. The third checks that the "mine" tab puts a visible MineFragment in the main content
 * area.
 */
package com.britedex;

import android.content.Intent;

import com.britedex.activity.GuideActivity;
import com.britedex.activity.LoadingActivity;
import com.britedex.activity.MainActivity;
import com.britedex.activity.VideoCourseActivity;
import com.britedex.fragment.MineFragment;
import com.britedex.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

	/**
	 * The splash leaves on a timer, so the looper's clock is moved 3000 ms forward;
	 * getNextStartedActivity takes the intent off the shadow's list, so each splash can be read
	 * this way only once.
	 */
	private Intent splashLeadsTo() {
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		return Shadows.shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstLaunchShowsGuideThenMain() {
		Intent next = splashLeadsTo();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		guide.findViewById(R.id.bt_guide_start).performClick();
		Intent main = Shadows.shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The main screen is built from the intent the guide made, so any extras it set reach
		// MainActivity as they would on a device.
		MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		tapShown(home.findViewById(R.id.imageview_tag_videocourse));
		assertEquals(VideoCourseActivity.class.getName(),
				Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterLaunchGoesStraightToMain() {
		// With the guide flag stored as "1" the splash must skip the guide and open the main
		// screen directly.
		PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).putGuide("1");
		assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
	}

	@Test
	public void mainTabsSwitch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_tab_mine).performClick();
		// The tab click commits a fragment change that runs only when the looper is idled, so the
		// checks below would see nothing without this step.
		ShadowLooper.idleMainLooper();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content) != null);
		boolean mineShown = false;
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			// isVisible is required so that a MineFragment that was added but then hidden behind
			// another tab does not count.
			if (f instanceof MineFragment && f.isVisible()) {
				mineShown = true;
			}
		}
		assertTrue(mineShown);
	}
}
