/*
 * Tests signing between a coach and a venue from the venue's introduction fragment. openIntro
 * stores the venue uid, starts the venue page, keeps its introduction fragment in intro and waits
 * until the sign label equals the expected text. The main test applies, lets the server answer as
 * the venue, then ends the signing from the signed-venues screen and reopens the venue. A second
 * test restarts the server on edited seed data to check that a landline number is shown. A third
 * opens a venue the coach has already signed with.
 */
package com.britedex.venues;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.activity.VenueSingingActivity;
import com.britedex.fragment.VenueIntroductionFragment;
import com.britedex.util.HostConfig;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** C5 and C13: a coach applies to sign with a venue, sees it among the signed venues and ends it. */
public class SigningTest extends ServerTestCase {

	/**
	 * Introduction fragment of the venue page opened last; each openIntro call replaces it.
	 */
	private Fragment intro;

	private String signLabel() {
		return text(intro.getView(), R.id.tv_signs);
	}

	private void openIntro(String venue, final String label) throws Exception {
		prefs().putvenueuid(venue);
		intro = fragment(start(VenueHomePageActivity.class), VenueIntroductionFragment.class);
		// The label is set once the venue's data arrives, so waiting for its text also waits for
		// the load.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return signLabel().equals(label);
			}
		});
	}

	private Activity openSignedVenues() throws Exception {
		Activity signed = openFromMine("签约场馆");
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
		confirmDialog();
		waitForToast("签约申请已发送");
		assertEquals("待签约", signLabel());
		// A second tap while the request is pending only brings up the 已申请签约 toast.
		intro.getView().findViewById(R.id.tv_signs).performClick();
		confirmDialog();
		waitForToast("已申请签约，等待对方同意");

		// The server answers the request on the venue's side, and the venue then appears among the
		// coach's signed venues.
		server.answerSign("2002", "1001", "2");
		Activity signed = openSignedVenues();
		final ListView venues = (ListView) signed.findViewById(R.id.listview_signvenue);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.rows(venues, R.id.tv_venuesgina).equals(Arrays.asList("西安瑜伽生活馆"));
			}
		});
		row(venues, 0).findViewById(R.id.textview_siginvenue).performClick();
		confirmDialog();
		waitForToast("已解约");
		// The list is read again after ending the signing; it must now be empty.
		assertEquals(Collections.emptyList(), Screens.rows(venues, R.id.tv_venuesgina));
		// Reopening the venue shows the label 解约 instead of 签约.
		openIntro("1001", "解约");
	}

	@Test
	public void venueWithALandlineShowsItsNumber() throws Exception {
		String seed = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
		File landline = File.createTempFile("seed", ".json");
		landline.deleteOnExit();
		// If the seed text does not contain this exact phone entry, the copy is unchanged and the
		// final check fails.
		Files.write(landline.toPath(), seed.replace("\"vmobile\": \"13800000001\"", "\"vmobile\": \"88886666\"")
				.getBytes(StandardCharsets.UTF_8));
		server.stop();
		// Port 0 lets the new server pick a free port; HostConfig.PROPERTY is then repointed so
		// the app calls the new server.
		server = BackendServer.start(0, landline);
		System.setProperty(HostConfig.PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
		loginAs("2002", "3", "13900000002");
		openIntro("1001", "签约");
		assertEquals("88886666", text(intro.getView(), R.id.tv_home_phone));
	}

	@Test
	public void signedCoachIsAmongTheVenuesCoaches() throws Exception {
		loginAs("2001", "3", "13900000001");
		// Coach 2001 is already signed with venue 1001 in the seed data, so the label reads 已同意
		// and the venue lists one coach.
		openIntro("1001", "已同意");
		assertEquals("已成功签约", text(intro.getView(), R.id.tv_qianyue));
		final RecyclerView coaches = (RecyclerView) intro.getView().findViewById(R.id.id_recyclerview_horizontal);
		assertEquals(1, coaches.getAdapter().getItemCount());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return coaches.getChildCount() > 0;
			}
		});
		coaches.getChildAt(0).performClick();
		assertOpened(CoachHomePageActivity.class, intro.getActivity());
		// Tapping the coach stores the coach's uid before the coach page opens.
		assertEquals("2001", prefs().getcoachuid());
	}
}
