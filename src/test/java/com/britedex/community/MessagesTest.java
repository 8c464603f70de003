package com.britedex.community;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.CoachHomePageActivity;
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

/** G8-G10: the messages tab (recent chats with their unread mark, the IM conversation list), a chat. */
public class MessagesTest extends CommunityTestCase {

	/** The main screen's messages tab, once it shows its recent chats. */
	private void openMessages() throws Exception {
		main = start(MainActivity.class);
		main.findViewById(R.id.rb_tab_message).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return DirectseedFragment.getInstance().isVisible();
			}
		});
	}

	/** The messages tab's conversation list, or null while it isn't shown. */
	private ConversationListFragment conversationList() {
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) {
				if (c instanceof ConversationListFragment && c.isVisible()) {
					return (ConversationListFragment) c;
				}
			}
		}
		return null;
	}

	@Test
	public void recentChatsWithUnreadMark() throws Exception {
		String me = registerAndLogin("13700000021", "4");
		server.sendChat("2001", me, "明天上午的课别迟到");
		openMessages();
		ListView chats = waitForRows((ListView) main.findViewById(R.id.lv_message), 1);
		View row = row(chats, 0);
		assertEquals("李瑶", text(row, R.id.tv_chat_name));
		assertEquals("明天上午的课别迟到", text(row, R.id.tv_chat_msg));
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
		View chats = DirectseedFragment.getInstance().getView();
		assertEquals(View.GONE, chats.findViewById(R.id.lv_message).getVisibility());
		assertEquals(View.VISIBLE, chats.findViewById(R.id.rootViews).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tv_message_dot).getVisibility());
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
		assertEquals(1, pager.getAdapter().getCount());
		Field cache = RongIM.class.getDeclaredField("userInfoCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
		RongIM.getInstance().getUserInfo("2002");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				UserInfo info = RongIM.getInstance().getUserInfo("2002");
				return info != null && "王磊".equals(info.getName());
			}
		});
	}

	@Test
	public void chatWithACoachFromTheirPostsAvatar() throws Exception {
		registerAndLogin("13700000023", "4");
		ListView list = openFeed();
		row(list, 0).findViewById(R.id.circu_imageview).performClick();
		assertEquals("2001", prefs().getcoachuid());
		final CoachHomePageActivity page = (CoachHomePageActivity) follow(main);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return page.findViewById(R.id.ll_function).getVisibility() == View.VISIBLE;
			}
		});
		page.findViewById(R.id.linear_coachhome_pirmessage).performClick();
		Intent chat = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("2001", chat.getData().getQueryParameter("targetId"));
		assertEquals("李瑶", chat.getData().getQueryParameter("title"));
	}
}
