/*
 * Drives the live-room screens through the app's own navigation against the test server. enterRoom
 * walks from the live list to class 2's page and presses the first course row's watch button, and
 * every test starts from the room it returns. The tests check several things: the player loads the
 * session stream and plays, the viewer count reaches one, the chat pager holds a conversation
 * fragment, and leaving by back press or by the player's back button empties the session group on
 * the server. They also check the chat tab cursor width, and that a report needs a type before it
 * is sent.
 */
package com.britedex.classes;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.CoachClassHomeActivity;
import com.britedex.activity.LiveBroadCastsActivity;
import com.britedex.activity.LiveBroadcastActivity;
import com.britedex.activity.ReportActivity;
import com.britedex.api.ContentApi;
import com.britedex.fragment.MyConversationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E17 watching a live session with its group chat and viewer count, E18 reporting the coach. */
public class LiveRoomTest extends ClassesTestCase {

	/** Opens today's session of live class 2 from its page, as the "观看" button does. */
	private LiveBroadCastsActivity enterRoom() throws Exception {
		LiveBroadcastActivity list = start(LiveBroadcastActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.lv_livebradcast);
		// Two rows are needed because index 1 is tapped next; tapping before the list fills would
		// miss class 2.
		waitForRows(rows, 2);
		tapRow(rows, 1);
		// The tap starts the class page from the list activity, which follow hands back cast to
		// that page.
		CoachClassHomeActivity home = (CoachClassHomeActivity) follow(list);
		View watch = row((ListView) home.findViewById(R.id.lv_Course), 0).findViewById(R.id.live);
		// Checking the label first makes sure the click below hits the watch action and not
		// another state of the button.
		assertEquals("观看", ((android.widget.TextView) watch).getText().toString());
		watch.performClick();
		return (LiveBroadCastsActivity) follow(home);
	}

	@Test
	public void watchingJoinsTheRoomAndCountsViewers() throws Exception {
		// uid is kept so the server's room and group state can be queried for this viewer.
		final String uid = student("13700000021", 0);
		final LiveBroadCastsActivity room = enterRoom();
		final JZVideoPlayerStandard player = (JZVideoPlayerStandard) room.findViewById(R.id.jiecao_Player);
		// The player gets its URL after the room loads, so the test polls until the URL ends with
		// the 2_3 stream path before checking the state.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return player.url != null && player.url.endsWith("live/2_3.m3u8");
			}
		});
		assertEquals(JZVideoPlayerStandard.CURRENT_STATE_PLAYING, player.currentState);
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				// The count must read exactly one viewer, the account created by this test.
				return "观看人数： 1 人".equals(text(room, R.id.textview_perinfomation));
			}
		});
		ViewPager chat = (ViewPager) room.findViewById(R.id.myviewpager);
		// Position 0 of the room's pager must be the conversation fragment for the group chat to
		// show.
		assertTrue(chat.getAdapter().instantiateItem(chat, 0) instanceof MyConversationFragment);
		// Session "3" here and the group id "2_3" below name the same session as the stream path.
		assertTrue(ContentApi.getlivein(uid, "3").contains("已在直播间"));

		// leaving the room quits its group
		room.onBackPressed();
		// Quitting reaches the server after the back press, so the group's member list is polled
		// until it is empty.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return com.britedex.util.HttpUtils.requstHttp(ContentApi.getGroupUser("2_3"), null).contains("\"users\":[]");
			}
		});
	}

	@Test
	public void thePlayersBackButtonAlsoQuitsTheRoom() throws Exception {
		student("13700000023", 0);
		final LiveBroadCastsActivity room = enterRoom();
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return "观看人数： 1 人".equals(text(room, R.id.textview_perinfomation));
			}
		});
		((JZVideoPlayerStandard) room.findViewById(R.id.jiecao_Player)).backButton.performClick();
		// isFinishing is checked right after the click, so the player's back button must finish
		// the room at once.
		assertTrue(room.isFinishing());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return com.britedex.util.HttpUtils.requstHttp(ContentApi.getGroupUser("2_3"), null).contains("\"users\":[]");
			}
		});
	}

	@Test
	public void tappingTheChatTabPutsTheCursorUnderIt() throws Exception {
		student("13700000024", 0);
		LiveBroadCastsActivity room = enterRoom();
		View tab = room.findViewById(R.id.btn_first);
		tab.performClick();
		// The cursor takes the tab width minus twice its left padding; for example, a 200-pixel
		// tab with 20 padding gives 160.
		assertEquals(tab.getWidth() - tab.getPaddingLeft() * 2,
				room.findViewById(R.id.cursor_btn).getLayoutParams().width);
	}

	@Test
	public void reportNeedsAReasonAndReachesTheServer() throws Exception {
		student("13700000022", 0);
		LiveBroadCastsActivity room = enterRoom();
		JZVideoPlayerStandard player = (JZVideoPlayerStandard) room.findViewById(R.id.jiecao_Player);
		// The report control sits on the player, so reporting starts from inside the room.
		player.report.performClick();
		ReportActivity report = (ReportActivity) follow(room);
		// Submitting with no type picked must stop at a toast without leaving the page.
		report.findViewById(R.id.tv_submit).performClick();
		assertEquals("请选择一个举报类型", ShadowToast.getTextOfLatestToast());

		report.findViewById(R.id.rbPack3).performClick();
		((EditText) report.findViewById(R.id.reportstr)).setText("直播中发广告");
		// The counter shows characters left out of 200: the six-character reason leaves 194.
		assertEquals("194/200", text(report, R.id.textsizes));
		report.findViewById(R.id.tv_submit).performClick();
		waitForToast("举报成功");
		// A successful report closes the report page.
		assertTrue(report.isFinishing());
	}
}
