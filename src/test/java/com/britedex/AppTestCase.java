package com.britedex;

import com.britedex.fragment.CommunityFragment;
import com.britedex.fragment.DirectseedFragment;
import com.britedex.fragment.HomeFragment;
import com.britedex.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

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
}
