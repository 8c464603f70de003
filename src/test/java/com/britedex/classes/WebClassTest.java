/*
 * Tests the web-class screen reached from the live list's button. Its pager holds the trial
 * broadcasts, the free open classes and the coach videos, and rows from each open the same player
 * activity. openWebClasses stores the screen and its pager in fields that page and playRow read,
 * so it runs first in every test. The checks cover the want-live bar at two minutes and its like
 * on the server, the failed share, the open-class stream, and the coach video's play count rising
 * on the server after it is played.
 */
package com.britedex.classes;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.LiveBroadcastActivity;
import com.britedex.activity.ShiBoActivity;
import com.britedex.activity.VideoActivity;
import com.britedex.api.ContentApi;
import com.britedex.fragment.Video_CoachFragment;

import org.junit.Test;

import java.util.concurrent.Callable;

import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E20 the web-class lists (trial broadcasts, free open classes, coach videos), E21 their player. */
public class WebClassTest extends ClassesTestCase {

	/**
	 * Both fields are set by openWebClasses and read by page and playRow.
	 */
	private VideoActivity web;
	private ViewPager pager;

	/** Opens the web classes from the live list's button, as the app does. */
	private void openWebClasses() throws Exception {
		LiveBroadcastActivity live = start(LiveBroadcastActivity.class);
		live.findViewById(R.id.fabbutton2).performClick();
		web = (VideoActivity) follow(live);
		pager = (ViewPager) web.findViewById(R.id.myviewpager);
	}

	private View page(int index) {
		// Returns the view of the fragment at that pager position, which must already be created.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
	}

	private ShiBoActivity playRow(int index, int rows) throws Exception {
		// Waits for the given row count, taps the first row, and returns the player that tap
		// opened.
		ListView list = (ListView) page(index).findViewById(R.id.lv_livebradcast);
		waitForRows(list, rows);
		tapRow(list, 0);
		return (ShiBoActivity) follow(web);
	}

	@Test
	public void trialBroadcastAsksForAWantLiveLikeAfterTwoMinutes() throws Exception {
		final String uid = student("13700000031", 0);
		openWebClasses();
		ListView trials = (ListView) page(0).findViewById(R.id.lv_livebradcast);
		waitForRows(trials, 2);
		assertEquals("试播：流瑜伽入门", text(row(trials, 0), R.id.livename));
		ShiBoActivity player = playRow(0, 2);
		final JZVideoPlayerStandard trial = (JZVideoPlayerStandard) player.findViewById(R.id.jiecao_Players);
		assertEquals("试播", trial.titleTextView.getText().toString());
		assertEquals(JZVideoPlayerStandard.CURRENT_STATE_PLAYING, trial.currentState);
		// The trial player shows its share control.
		assertEquals(View.VISIBLE, trial.share.getVisibility());

		// the player's clock runs on: the bar must not show before 02:00
		settle(1500);
		assertEquals(View.GONE, trial.ll_applys.getVisibility());
		// Writing 02:00 into the clock reaches the two-minute mark the bar waits for.
		trial.currentTimeTextView.setText("02:00");
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return trial.ll_applys.getVisibility() == View.VISIBLE;
			}
		});
		// Ticking the want-live box sends the like and hides the bar.
		trial.cb_applylive.performClick();
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return trial.ll_applys.getVisibility() == View.GONE;
			}
		});
		// The server's like check for this user must now report the like.
		assertTrue(ContentApi.islivezans(uid, "2", "2").contains("已点赞"));

		trial.share.performClick();
		// The sheet's linear_weixincir option ends in the failure toast in this run.
		latestPopup().getContentView().findViewById(R.id.linear_weixincir).performClick();
		waitForToast("分享失败");
	}

	@Test
	public void openClassesAndCoachVideosPlayAndCountPlays() throws Exception {
		student("13700000032", 0);
		openWebClasses();
		// Switches to the open-class page before playing its first row.
		web.findViewById(R.id.tv_video_free).performClick();
		ShiBoActivity open = playRow(1, 2);
		JZVideoPlayerStandard openPlayer = (JZVideoPlayerStandard) open.findViewById(R.id.jiecao_Players);
		assertEquals("公开课", openPlayer.titleTextView.getText().toString());
		assertTrue(openPlayer.url.endsWith("video/public/10.mp4"));

		web.findViewById(R.id.tv_video_coach).performClick();
		final RecyclerView grid = (RecyclerView) fragment(web, Video_CoachFragment.class).getView()
				.findViewById(R.id.recyclerview);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1;
			}
		});
		// The test creates and binds a holder for position 0 through the adapter itself, then
		// reads and clicks its views.
		RecyclerView.ViewHolder holder = grid.getAdapter().onCreateViewHolder(grid, 0);
		// The cast to a typed adapter lets onBindViewHolder accept the created holder.
		@SuppressWarnings("unchecked")
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
		adapter.onBindViewHolder(holder, 0);
		// The count reads 12 before this play.
		assertEquals("播放次数：12", text(holder.itemView, R.id.livetime));
		holder.itemView.findViewById(R.id.imageview_venure).performClick();
		ShiBoActivity coach = (ShiBoActivity) follow(web);
		JZVideoPlayerStandard coachPlayer = (JZVideoPlayerStandard) coach.findViewById(R.id.jiecao_Player);
		assertEquals("教练上传", coachPlayer.titleTextView.getText().toString());
		// After playing, the server's list must show 13 plays, one more than the 12 shown before.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ContentApi.getVideolist("0", "1", "50").contains("\"plays\":\"13\"");
			}
		});
	}
}
