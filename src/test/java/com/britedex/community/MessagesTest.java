/*
 * Robolectric tests of the messages tab: the recent-chats page, its unread dot, the IM
 * conversation list, and opening a chat from a coach's page. Chats are put on the server with
 * server.sendChat before the tab is opened. The shared main field always points at the screen
 * under test. shown finds a visible page by searching the child fragments of each top-level
 * fragment, and the tests wait on it because the tab's pages attach after the tap. Two tests clear
 * RongIM's static user-info cache by reflection, so names must be fetched afresh through the app's
 * server lookup.
 */
package com.britedex.community;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.LoginActivity;
import com.britedex.activity.MainActivity;
import com.britedex.fragment.ConversationListFragment;
import com.britedex.fragment.DirectseedFragment;

import org.junit.Test;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imkit.activity.ConversationActivity;
import io.rong.imlib.model.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** G8-G10: the messages tab (recent chats with their unread mark, the IM conversation list), a chat. */
public class MessagesTest extends CommunityTestCase {

	/** The main screen's messages tab, once it shows its recent chats. */
	private void openMessages() throws Exception {
		// A fresh main screen for each test, so no earlier login state shows in the tab.
		main = start(MainActivity.class);
		showMessages(main);
	}

	/** Taps the messages tab of this main screen and waits until its recent chats are shown. */
	private void showMessages(MainActivity screen) throws Exception {
		// Rebinding main here makes shown and the base-class helpers look at this screen. After a
		// login, that is a new MainActivity.
		main = screen;
		main.findViewById(R.id.rb_tab_message).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shown(DirectseedFragment.class) != null;
			}
		});
	}

	/** The messages tab's page of this kind on the main screen, or null while it isn't shown. */
	private <T extends Fragment> T shown(Class<T> kind) {
		// The messages tab's pages are child fragments of the top-level tab fragments, so two
		// levels are searched. isVisible skips pages that are attached but hidden, and the first
		// match is returned.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			for (Fragment c : f.getChildFragmentManager().getFragments()) {
				if (kind.isInstance(c) && c.isVisible()) {
					return kind.cast(c);
				}
			}
		}
		return null;
	}

	/** The messages tab's conversation list, or null while it isn't shown. */
	private ConversationListFragment conversationList() {
		return shown(ConversationListFragment.class);
	}

	@Test
	public void recentChatsWithUnreadMark() throws Exception {
		String me = registerAndLogin("13700000021", "4");
		// A chat from coach 2001 to the new user is already waiting before the tab opens.
		server.sendChat("2001", me, "明天上午的课别迟到");
		openMessages();
		ListView chats = waitForRows((ListView) main.findViewById(R.id.lv_message), 1);
		View row = row(chats, 0);
		assertEquals("李瑶", text(row, R.id.tv_chat_name));
		assertEquals("明天上午的课别迟到", text(row, R.id.tv_chat_msg));
		// Right after the list shows, the stored unread mark is still "0". The dot below turns on
		// only on a later poll.
		assertEquals("0", prefs().gethongdian());
		// the dot follows the unread mark on the tab's one-second poll
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.tv_message_dot).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_message_dot).getVisibility());
	}

	@Test
	public void loggedOutShowsNoChats() throws Exception {
		openMessages();
		View chats = shown(DirectseedFragment.class).getView();
		// Logged out, the chat list is GONE and the rootViews placeholder is shown in its place.
		assertEquals(View.GONE, chats.findViewById(R.id.lv_message).getVisibility());
		assertEquals(View.VISIBLE, chats.findViewById(R.id.rootViews).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tv_message_dot).getVisibility());
	}

	@Test
	public void loggingInFromTheFeedGivesTheNewMainScreenItsOwnChats() throws Exception {
		// Both chats go to 2001, the id that the phone number typed below logs in as in other
		// tests.
		server.sendChat("2002", "2001", "周六的课还有位置吗");
		server.sendChat("1001", "2001", "教练好");
		openMessages();
		MainActivity first = main;
		// The first screen is logged out, so it shows the placeholder, not chats.
		assertEquals(View.VISIBLE, main.findViewById(R.id.rootViews).getVisibility());
		main.findViewById(R.id.rb_tab_community).performClick();
		// The community tab's publish button is only in the view tree once that tab's content has
		// attached.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.fabbutton2) != null;
			}
		});
		main.findViewById(R.id.fabbutton2).performClick();
		LoginActivity login = (LoginActivity) follow(main);
		type(login, R.id.ed_name, "13900000001");
		type(login, R.id.ed_password, "123456");
		login.findViewById(R.id.textview_login).performClick();
		// A successful login opens a new MainActivity, and showMessages moves main onto it.
		showMessages((MainActivity) followWhenOpened(login));
		// A different screen object proves the chats below were loaded by the new screen, not
		// carried over from the logged-out one.
		assertNotSame(first, main);
		ListView chats = (ListView) shown(DirectseedFragment.class).getView().findViewById(R.id.lv_message);
		assertEquals(2, waitForRows(chats).getAdapter().getCount());
	}

	@Test
	public void conversationListNamesPeopleThroughTheServer() throws Exception {
		registerAndLogin("13700000022", "4");
		openMessages();
		main.findViewById(R.id.rb_message_conversations).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return conversationList() != null;
			}
		});
		// one page: the IM list, once
		ViewPager pager = (ViewPager) conversationList().getView().findViewById(R.id.main_viewpagers);
		// The conversations segment holds exactly one page, the IM list.
		assertEquals(1, pager.getAdapter().getCount());
		// userInfoCache is a private static field, so it is opened by reflection and read with a
		// null instance.
		Field cache = RongIM.class.getDeclaredField("userInfoCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
		// The first call after clearing starts a lookup, and the wait below polls until it returns
		// the server's name.
		RongIM.getInstance().getUserInfo("2002");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				UserInfo info = RongIM.getInstance().getUserInfo("2002");
				return info != null && "王磊".equals(info.getName());
			}
		});
	}

	@Test
	public void conversationListNeverGivesOnePersonAnothersName() throws Exception {
		registerAndLogin("13700000024", "4");
		openMessages();
		main.findViewById(R.id.rb_message_conversations).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return conversationList() != null;
			}
		});
		Field cache = RongIM.class.getDeclaredField("userInfoCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				UserInfo info = RongIM.getInstance().getUserInfo("2002");
				return info != null && "王磊".equals(info.getName());
			}
		});
		UserInfo other = RongIM.getInstance().getUserInfo("2001");
		// 2001 may still be unresolved (null), but if it is named it must carry its own name, not
		// 2002's.
		assertTrue(other == null || "李瑶".equals(other.getName()));
	}

	@Test
	public void chatWithACoachFromTheirPostsAvatar() throws Exception {
		registerAndLogin("13700000023", "4");
		ListView list = openFeed();
		// Tapping the author's avatar on a feed row stores that author as the current coach and
		// opens the coach's page.
		row(list, 0).findViewById(R.id.circu_imageview).performClick();
		assertEquals("2001", prefs().getcoachuid());
		final CoachHomePageActivity page = (CoachHomePageActivity) follow(main);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// ll_function shows once the coach's page has loaded, and only then is the message
				// button used.
				return page.findViewById(R.id.ll_function).getVisibility() == View.VISIBLE;
			}
		});
		page.findViewById(R.id.linear_coachhome_pirmessage).performClick();
		Intent chat = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
		// The chat is opened by a URI whose query carries the target id and the title shown, here
		// the coach's id and name.
		assertEquals("2001", chat.getData().getQueryParameter("targetId"));
		assertEquals("李瑶", chat.getData().getQueryParameter("title"));
	}
}
