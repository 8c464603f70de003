/*
 * Registers an extra coach whose coordinates place it in Lanzhou, then opens nearby people from
 * the mine page and switches to the coach tab. It waits for the coach list to get an adapter and
 * checks the order of the names, with the user in Xi'an seeing the local coaches before the far
 * one. Tapping the first row opens that coach's page and stores the coach's uid.
 */
package com.britedex.venues;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.NearManActivity;
import com.britedex.api.ContentApi;
import com.britedex.fragment.NearMancoachFragment;
import com.britedex.util.HttpUtils;
import com.britedex.utils.MD5;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** D7: nearby people, from the mine page. */
public class NearbyTest extends ServerTestCase {

	@Test
	public void nearbyCoachesOpenTheirPage() throws Exception {
		// a coach far away, in Lanzhou: the user in Xi'an sees the city's coaches first
		HttpUtils.requstHttp(ContentApi.getVerificationCodeUrl("13700000071"), null);
		ContentApi.register("13700000071", MD5.digest("123456"), "103.83", "36.06", "3", server.lastSmsCode("13700000071"));
		FragmentActivity nearby = (FragmentActivity) openFromMine("附近的人");
		assertEquals(NearManActivity.class, nearby.getClass());
		assertEquals("附近的人", text(nearby, R.id.tv_home_search));
		nearby.findViewById(R.id.btn_second).performClick();
		// The list belongs to NearMancoachFragment, which is reached only after tapping
		// btn_second.
		final ListView coaches = (ListView) fragment(nearby, NearMancoachFragment.class).getView()
				.findViewById(R.id.listview_nearman);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return coaches.getAdapter() != null;
			}
		});
		// The newly registered coach, shown under its default name, comes last, behind the two
		// coaches of the city.
		assertEquals(Arrays.asList("李瑶", "王磊", "用户0071"), Screens.rows(coaches, R.id.textview_tasktstaged));
		// The click is made with a null view at position 0, so only the list's item listener is
		// exercised.
		coaches.performItemClick(null, 0, 0);
		assertOpened(CoachHomePageActivity.class, nearby);
		assertEquals("2001", prefs().getcoachuid());
	}
}
