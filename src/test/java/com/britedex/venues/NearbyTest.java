package com.britedex.venues;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.MainActivity;
import com.britedex.activity.NearManActivity;
import com.britedex.fragment.NearMancoachFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** D7: nearby people, from the mine page. */
public class NearbyTest extends ServerTestCase {

	@Test
	public void nearbyCoachesOpenTheirPage() throws Exception {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.rb_tab_mine).performClick();
		settle(100);
		Screens.clickEntry(main, "附近的人");
		final FragmentActivity nearby = (FragmentActivity) follow(main);
		assertEquals(NearManActivity.class, nearby.getClass());
		assertEquals("附近的人", text(nearby, R.id.tv_home_search));
		nearby.findViewById(R.id.btn_second).performClick();
		final ListView[] coaches = new ListView[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Fragment f : nearby.getSupportFragmentManager().getFragments()) {
					if (f instanceof NearMancoachFragment && f.getView() != null) {
						coaches[0] = (ListView) f.getView().findViewById(R.id.listview_nearman);
					}
				}
				return coaches[0] != null && coaches[0].getAdapter() != null;
			}
		});
		assertEquals(Arrays.asList("李瑶", "王磊"), Screens.rows(coaches[0], R.id.textview_tasktstaged));
		coaches[0].performItemClick(null, 0, 0);
		assertEquals(CoachHomePageActivity.class.getName(), Screens.opened(nearby));
		assertEquals("2001", prefs().getcoachuid());
	}
}
