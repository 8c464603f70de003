package com.britedex.venues;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.MainActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.activity.VenueSingingActivity;
import com.britedex.fragment.VenueIntroductionFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** C5 and C13: a coach applies to sign with a venue, sees it among the signed venues and ends it. */
public class SigningTest extends ServerTestCase {

	private Fragment intro;

	private String signLabel() {
		return text(intro.getView(), R.id.tv_signs);
	}

	private void openIntro(String venue, final String label) throws Exception {
		prefs().putvenueuid(venue);
		final VenueHomePageActivity page = start(VenueHomePageActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Fragment f : page.getSupportFragmentManager().getFragments()) {
					if (f instanceof VenueIntroductionFragment && f.getView() != null) {
						intro = f;
					}
				}
				return intro != null && signLabel().equals(label);
			}
		});
	}

	private Activity openSignedVenues() throws Exception {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.rb_tab_mine).performClick();
		settle(100);
		Screens.clickEntry(main, "签约场馆");
		Activity signed = follow(main);
		assertEquals(VenueSingingActivity.class, signed.getClass());
		assertEquals("签约场馆", text(signed, R.id.tv_home_search));
		return signed;
	}

	@Test
	public void coachAppliesThenEndsTheSigning() throws Exception {
		loginAs("2002", "3", "13900000002");
		openIntro("1001", "签约");
		assertEquals("138****0001", text(intro.getView(), R.id.tv_home_phone));
		intro.getView().findViewById(R.id.tv_signs).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_soft_up_cancel).performClick();
		waitForToast("签约申请已发送");
		assertEquals("待签约", signLabel());
		intro.getView().findViewById(R.id.tv_signs).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_soft_up_cancel).performClick();
		waitForToast("已申请签约，等待对方同意");

		server.answerSign("2002", "1001", "2");
		Activity signed = openSignedVenues();
		final ListView venues = (ListView) signed.findViewById(R.id.listview_signvenue);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.rows(venues, R.id.tv_venuesgina).equals(Arrays.asList("西安瑜伽生活馆"));
			}
		});
		venues.getAdapter().getView(0, null, venues).findViewById(R.id.textview_siginvenue).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_soft_up_cancel).performClick();
		waitForToast("已解约");
		assertEquals(Collections.emptyList(), Screens.rows(venues, R.id.tv_venuesgina));
		openIntro("1001", "解约");
	}

	@Test
	public void signedCoachIsAmongTheVenuesCoaches() throws Exception {
		loginAs("2001", "3", "13900000001");
		openIntro("1001", "已同意");
		assertEquals("已成功签约", text(intro.getView(), R.id.tv_qianyue));
		RecyclerView coaches = (RecyclerView) intro.getView().findViewById(R.id.id_recyclerview_horizontal);
		assertEquals(1, coaches.getAdapter().getItemCount());
		settle(100);
		coaches.getChildAt(0).performClick();
		assertEquals(CoachHomePageActivity.class.getName(), Screens.opened(intro.getActivity()));
		assertEquals("2001", prefs().getcoachuid());
	}
}
