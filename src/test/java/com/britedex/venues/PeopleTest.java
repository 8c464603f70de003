/*
 * Tests the coach page, coach evaluations, the student page, my follows and my fans, using the
 * booking helpers of CoursesTestCase. openCoachFromHome starts the main screen, brings the chosen
 * row of the horizontal coach list into layout, taps it and waits until the coach page shows its
 * function bar. waitForRows waits until a list's row texts equal the expected list exactly. Most
 * tests go through the coach page first. The follow test then switches login to the coach, who
 * sees the student as a fan.
 */
package com.britedex.venues;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.CheckCommentActivity;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.FansActivity;
import com.britedex.activity.LoginActivity;
import com.britedex.activity.MainActivity;
import com.britedex.activity.Ordinary_UserHomeActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.api.ContentApi;
import com.britedex.courses.CoursesTestCase;
import com.britedex.fragment.CheckComment_LiveingFragment;
import com.britedex.fragment.CheckComment_PrivateFragment;
import com.britedex.fragment.MyFollowCoachFragmnet;
import com.britedex.fragment.PerSigningsenuesFragment;
import com.britedex.fragment.PersonalCourseliveFragment;
import com.britedex.fragment.UserHome_Introduction;
import com.britedex.fragment.PersonalDynamicsFragment;
import com.britedex.fragment.PersonalInformationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** D2-D6: a coach's page and evaluations, a student's page, my follows and my fans. */
public class PeopleTest extends CoursesTestCase {

	/**
	 * Waits three times: for the list to fill, for the row's view holder after scrolling, and for
	 * ll_function on the opened page to become visible, which marks the page as loaded.
	 */
	private CoachHomePageActivity openCoachFromHome(final int row) throws Exception {
		MainActivity main = start(MainActivity.class);
		final RecyclerView coaches = (RecyclerView) main.findViewById(R.id.id_recyclerview_horizontal);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return coaches.getAdapter() != null && coaches.getChildCount() > 0;
			}
		});
		// A row off screen has no view holder until a later layout pass, so scrolling alone is not
		// enough to tap it.
		coaches.scrollToPosition(row);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return coaches.findViewHolderForAdapterPosition(row) != null;
			}
		});
		coaches.findViewHolderForAdapterPosition(row).itemView.performClick();
		final CoachHomePageActivity page = (CoachHomePageActivity) follow(main);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return page.findViewById(R.id.ll_function).getVisibility() == View.VISIBLE;
			}
		});
		return page;
	}

	/**
	 * The whole list of texts is compared, so extra, missing or reordered rows keep the wait
	 * going.
	 */
	private void waitForRows(final AdapterView<?> list, final int textId, final String... rows) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.rows(list, textId).equals(Arrays.asList(rows));
			}
		});
	}

	@Test
	public void coachPageShowsProfilePostsAndSignedVenues() throws Exception {
		CoachHomePageActivity page = openCoachFromHome(0);
		assertEquals("李瑶", text(page, R.id.coachname));
		assertEquals("RYT500 认证教练", text(page, R.id.tv_dis));
		View info = fragment(page, PersonalInformationFragment.class).getView();
		assertEquals("哈他瑜伽,阴瑜伽", text(info, R.id.textviewschool));
		// The phone number is shown with its middle digits masked.
		assertEquals("139****0001", text(info, R.id.textview_number));
		// btn_second shows the posts tab; btn_four below shows the signed venues tab.
		page.findViewById(R.id.btn_second).performClick();
		final RecyclerView posts = (RecyclerView) fragment(page, PersonalDynamicsFragment.class).getView()
				.findViewById(R.id.recyclerView);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return posts.getAdapter() != null && posts.getAdapter().getItemCount() == 1;
			}
		});
		page.findViewById(R.id.btn_four).performClick();
		final RecyclerView venues = (RecyclerView) fragment(page, PerSigningsenuesFragment.class).getView()
				.findViewById(R.id.recyclerview_signvenue);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return venues.getChildCount() > 0;
			}
		});
		assertEquals("西安瑜伽生活馆", text(venues.getChildAt(0), R.id.tv_venuesgin));
		venues.getChildAt(0).performClick();
		assertOpened(VenueHomePageActivity.class, page);
		// Tapping a signed venue stores its uid, 1001, before the venue page opens.
		assertEquals("1001", prefs().getvenueuid());
	}

	@Test
	public void coachCoursesAtTheVenueItSignedWith() throws Exception {
		CoachHomePageActivity page = openCoachFromHome(0);
		page.findViewById(R.id.btn_third).performClick();
		View courses = fragment(page, PersonalCourseliveFragment.class).getView();
		((ViewGroup) courses.findViewById(R.id.ms_seg)).getChildAt(1).performClick();
		final RecyclerView list = (RecyclerView) courses.findViewById(R.id.recyclerView);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getItemCount() == 7;
			}
		});
	}

	@Test
	public void coachEvaluationsByKind() throws Exception {
		// Sets up a finished private class: the coach publishes a class, a student with a balance
		// of 100 books it, the coach agrees, the order is paid from the wallet and the class is
		// held.
		String cftid = publishToday("2001", "100", "哈他私教");
		String student = student("13700000061", 100);
		String pdid = book(student, "2001", cftid, "100");
		String oid = agree("2001", student, pdid, "100");
		payFromWallet(oid);
		holdClass(pdid, cftid);
		// One evaluation is left on the private order and one on a live class; each tab below then
		// shows the student's single row, with its own rating text.
		ContentApi.getUserEvaluate("3", "", oid);
		ContentApi.getlivepingjia("", "2", "3", "1", "讲解很细致", student);
		CoachHomePageActivity page = openCoachFromHome(0);
		page.findViewById(R.id.linear_venuehome_myvip).performClick();
		CheckCommentActivity comments = (CheckCommentActivity) follow(page);
		AdapterView<?> privates = (AdapterView<?>) fragment(comments, CheckComment_PrivateFragment.class).getView()
				.findViewById(R.id.mv_lists);
		waitForRows(privates, R.id.textview_tasktstaged, "用户0061");
		assertEquals("差评", Screens.rows(privates, R.id.textview_taskneed).get(0));
		// textview_second switches to the live-class evaluations.
		comments.findViewById(R.id.textview_second).performClick();
		AdapterView<?> live = (AdapterView<?>) fragment(comments, CheckComment_LiveingFragment.class).getView()
				.findViewById(R.id.mv_lists);
		waitForRows(live, R.id.textview_tasktstaged, "用户0061");
		assertEquals("好评", Screens.rows(live, R.id.textview_taskneed).get(0));
	}

	@Test
	public void followedCoachSeesTheFanAndFollowsBack() throws Exception {
		String student = registerAndLogin("13700000062", "4");
		ContentApi.UndateMyinfo1("false", student);
		// Row 1 is the second coach on the home list.
		CoachHomePageActivity page = openCoachFromHome(1);
		assertEquals("王磊", text(page, R.id.coachname));
		((CheckBox) page.findViewById(R.id.iscarechecked)).performClick();
		waitForToast("关注成功");

		FragmentActivity follows = (FragmentActivity) openFromMine("我的关注");
		follows.findViewById(R.id.btn_second).performClick();
		AdapterView<?> coaches = (AdapterView<?>) fragment(follows, MyFollowCoachFragmnet.class).getView()
				.findViewById(R.id.gv_myfocusvenue);
		waitForRows(coaches, R.id.vername_textview, "王磊");

		// Logs in as the followed coach, so that the student shows up among that coach's fans.
		loginAs("2002", "3", "13900000002");
		Activity fans = openFromMine("我的粉丝");
		assertEquals(FansActivity.class, fans.getClass());
		ListView list = (ListView) fans.findViewById(R.id.listview_fans);
		waitForRows(list, R.id.textview_tasktstaged, "用户0062");
		row(list, 0).performClick();
		Activity home = follow(fans);
		assertEquals(Ordinary_UserHomeActivity.class, home.getClass());
		assertEquals(student, prefs().getuserhomeid());
		waitForText(home, R.id.tv_price, "关注TA");
		assertEquals("用户0062", text(home, R.id.coachname));
		View intro = fragment((FragmentActivity) home, UserHome_Introduction.class).getView();
		assertEquals("137****0062", text(intro, R.id.textview_number));
		assertEquals("女", text(intro, R.id.textview_coachsex));
		// Clears the toasts recorded so far, so that the 关注成功 toast from the first follow cannot
		// satisfy the wait below.
		ShadowToast.reset();
		home.findViewById(R.id.ll_foucs).performClick();
		waitForToast("关注成功");
		// After following back, the button text changes to 已关注.
		assertEquals("已关注", text(home, R.id.tv_price));
	}

	@Test
	public void loggedOutFollowAndMessageOnPeoplesPagesGoToLogin() throws Exception {
		CoachHomePageActivity page = openCoachFromHome(0);
		page.findViewById(R.id.linear_coachhome_myfollow).performClick();
		assertOpened(LoginActivity.class, page);
		page.findViewById(R.id.linear_coachhome_pirmessage).performClick();
		assertOpened(LoginActivity.class, page);

		// Stores the registered student as the page owner, then clears UID so the page opens
		// logged out.
		prefs().putuserhomeid(registerAndLogin("13700000063", "4"));
		prefs().putUID("");
		Activity home = start(Ordinary_UserHomeActivity.class);
		waitForText(home, R.id.coachname, "用户0063");
		home.findViewById(R.id.ll_foucs).performClick();
		assertOpened(LoginActivity.class, home);
	}
}
