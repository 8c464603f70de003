/*
 * Robolectric tests that drive the community tab's post feed on the main screen. Each test first
 * puts data on the server through ContentApi calls, then works the feed by tapping, pulling and
 * scrolling. It asserts on rows built by the list adapter and, where the screen alone cannot prove
 * a change, on the server's raw JSON reply. tapAndReload clears the adapter before each tab tap,
 * so a later count can only come from the reload. The last two tests go through the publish
 * screen, one with a picked photo and one with the rules that block a post.
 */
package com.britedex.community;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.LoginActivity;
import com.britedex.activity.PubilshDynamicesActivity;
import com.britedex.api.ContentApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** G1-G4: the community tab's feeds, likes, deleting one's own post and publishing a post. */
public class FeedTest extends CommunityTestCase {

	/** Taps a tab or a segment and waits for the reload to show. */
	private ListView tapAndReload(View tab) throws Exception {
		// The coach, user, "all" and "关注" feeds all show in this same ListView, so one lookup
		// serves every tab.
		ListView list = (ListView) main.findViewById(R.id.communty_listviews);
		// Without this, rows left from the previous tab would already satisfy waitForRows and the
		// test would assert on stale data.
		list.setAdapter(null);
		tab.performClick();
		return waitForRows(list);
	}

	/**
	 * Reads the first post text out of a raw JSON reply by plain string search, with no parser.
	 * The key with its quotes and colon is 12 characters, so i + 12 is the value's first
	 * character. For {"dynamics":"abc"}, i is 1, the value starts at 13, the closing quote is at
	 * 16, and the result is "abc". Returns "" when the key is absent.
	 */
	private static String firstPost(String reply) {
		int i = reply.indexOf("\"dynamics\":\"");
		return i < 0 ? "" : reply.substring(i + 12, reply.indexOf('"', i + 12));
	}

	@Test
	public void coachAndUserFeedsAllOrFollowed() throws Exception {
		// Role "4" is the one every registered user in these tests gets, while the coach posts
		// below use "3".
		String me = registerAndLogin("13700000001", "4");
		ContentApi.isfocus(me, "1001", "1");
		ContentApi.isfocus(me, "2001", "1");
		ContentApi.PublishingDynamic("2002", "", "王磊的课后分享", "3");
		ContentApi.PublishingDynamic(me, "", "第一次上瑜伽课", "4");

		ListView list = openFeed();
		// The other row besides 2002's new post is one by 李瑶 that is already on the server. The
		// new post sorts first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("王磊的课后分享", text(row(list, 0), R.id.textview_content));
		assertEquals("李瑶", text(row(list, 1), R.id.textview_xujia));

		// "关注" on the coach tab: only the followed coach's post, not the followed venue's
		ViewGroup segments = (ViewGroup) main.findViewById(R.id.sv_isfllow);
		// Child 1 of the segment bar is the followed filter. Both 1001 and 2001 are followed, yet
		// only one post shows.
		list = tapAndReload(segments.getChildAt(1));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("今天的阴瑜伽课，大家辛苦了。", text(row(list, 0), R.id.textview_content));

		// The segment goes back to "all" first, so the user tab below is not also filtered by
		// following.
		list = tapAndReload(segments.getChildAt(0));
		list = tapAndReload(main.findViewById(R.id.ll_dymic_user));
		// Only the role "4" post shows here. The coach post from 2002 stays on the coach tab.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("第一次上瑜伽课", text(row(list, 0), R.id.textview_content));
	}

	@Test
	public void refreshThenLoadMoreReachesEveryPost() throws Exception {
		// Together with the one post already on the server, these 22 make 23. The load-more toast
		// reports 3, so the first page holds 20.
		for (int i = 0; i < 22; i++) {
			ContentApi.PublishingDynamic("2002", "", "课后分享" + i, "3");
		}
		final ListView list = openFeed();
		final ListAdapter first = list.getAdapter();
		pull(list, 400);
		// the refresh starts two seconds after the pull; its first page comes in a new adapter
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				// A new adapter object, not a changed count, is the sign that the refresh has
				// replaced the page.
				return list.getAdapter() != first;
			}
		});
		// Row 19 is the last of the 20-row first page, so selecting it brings the list to its
		// bottom edge.
		list.setSelection(19);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// canScrollVertically(1) is false only when nothing lies below, which is where a
				// further pull asks for the next page.
				return !list.canScrollVertically(1);
			}
		});
		// The negative distance pulls up from the bottom, the reverse of the refresh pull above.
		pull(list, -400);
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return "加载了3条".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// 20 refreshed rows plus the 3 appended make every one of the 23 posts reachable.
		assertEquals(23, list.getAdapter().getCount());
	}

	@Test
	public void likeAndUnlike() throws Exception {
		String me = registerAndLogin("13700000002", "4");
		ListView list = openFeed();
		// The like count shows in directseed_fragment_textview next to the iv_zan icon, so the
		// wait watches that text.
		row(list, 0).findViewById(R.id.iv_zan).performClick();
		// The anonymous Callable below can only capture a final local.
		final ListView shown = list;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(text(row(shown, 0), R.id.directseed_fragment_textview));
			}
		});
		// The feed is fetched again with this user's id, and the reply's good/goods pair confirms
		// the like reached the server, not just the screen.
		String reply = ContentApi.getCommunityDynamics("1", "20", me, "false", "3", "", "", "");
		assertTrue(reply.contains("\"good\":\"true\",\"goods\":\"1\""));

		// A second tap on the same icon undoes the like, and the count and the server flag both go
		// back.
		row(list, 0).findViewById(R.id.iv_zan).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "0".equals(text(row(shown, 0), R.id.directseed_fragment_textview));
			}
		});
		reply = ContentApi.getCommunityDynamics("1", "20", me, "false", "3", "", "", "");
		assertTrue(reply.contains("\"good\":\"false\",\"goods\":\"0\""));
	}

	@Test
	public void loggedOutLikeAndPublishAskForLogin() throws Exception {
		ListView list = openFeed();
		// With no one logged in, the like tap stops at a toast and the publish button sends the
		// user to LoginActivity.
		row(list, 0).findViewById(R.id.iv_zan).performClick();
		waitForToast("请先登陆");
		main.findViewById(R.id.fabbutton2).performClick();
		assertOpened(LoginActivity.class, main);
	}

	@Test
	public void deleteOwnPostAfterConfirming() throws Exception {
		// Logs in as the same id that posts below, so the post counts as this user's own.
		loginAs("2001", "3", "13900000001");
		ContentApi.PublishingDynamic("2001", "", "要删除的动态", "3");
		ListView list = openFeed();
		// The delete icon shows only on rows whose author is the logged-in user.
		// othersPostsHaveNoDelete checks the INVISIBLE case.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.directseed_fragment_delete).getVisibility());

		row(list, 0).findViewById(R.id.directseed_fragment_delete).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog is a Dialog, not an Activity, so its text is looked up from its window's
		// decor view.
		assertEquals("确定要删除此条动态?", text(dialog.getWindow().getDecorView(), R.id.isok));
		// Tapping btn_soft_up_ok leads to the "操作取消" toast, and both rows stay.
		dialog.findViewById(R.id.btn_soft_up_ok).performClick();
		waitForToast("操作取消");
		assertEquals(2, list.getAdapter().getCount());

		row(list, 0).findViewById(R.id.directseed_fragment_delete).performClick();
		// confirmDialog performs the confirming choice, and the list then drops to one row.
		confirmDialog();
		waitForToast("删除成功");
		assertEquals(1, list.getAdapter().getCount());
		// The server's own post list for 2001 now begins with the earlier post, which proves the
		// deletion was made on the server.
		assertEquals("今天的阴瑜伽课，大家辛苦了。",
				firstPost(ContentApi.getVenueDynamics("2001", "1", "20")));
	}

	@Test
	public void othersPostsHaveNoDelete() throws Exception {
		registerAndLogin("13700000003", "4");
		ListView list = openFeed();
		// INVISIBLE, not GONE, so the row keeps the same layout width as one the user could
		// delete.
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.directseed_fragment_delete).getVisibility());
	}

	@Test
	@Config(qualifiers = "w600dp-h900dp") // one photo is as high as the screen is wide less 500 px
	public void publishWithPhotoShowsInOthersFeed() throws Exception {
		String me = registerAndLogin("13700000004", "4");
		// Camera and storage permissions are granted first. Without them the publish button only
		// shows a toast, as publishRules checks.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		openFeed();
		main.findViewById(R.id.fabbutton2).performClick();
		PubilshDynamicesActivity publish = (PubilshDynamicesActivity) follow(main);
		((EditText) publish.findViewById(R.id.et_publish_content)).setText("晨练打卡");
		// The add-photo button starts a picker for a result rather than opening a camera, which
		// the ACTION_PICK check confirms.
		publish.findViewById(R.id.bt_publish_addphoto).performClick();
		ShadowActivity shadow = Shadows.shadowOf(publish);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// The content resolver is given three bytes for this URI, so the publish screen can read a
		// picked image without a real media store.
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStream(photo, new ByteArrayInputStream(new byte[] {1, 2, 3}));
		// Sends the picked URI back to the publish screen as if the picker had returned RESULT_OK.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		assertEquals("已选1张图片", text(publish, R.id.tv_publish_photos));
		publish.findViewById(R.id.bt_publish).performClick();
		waitForToast("发布成功");
		// A successful publish closes the publish screen.
		assertTrue(publish.isFinishing());

		// A second user logs in, so the post is checked from someone else's feed.
		registerAndLogin("13700000005", "4");
		openFeed();
		ListView list = tapAndReload(main.findViewById(R.id.ll_dymic_user));
		assertEquals("晨练打卡", text(row(list, 0), R.id.textview_content));
		// The photo is stored on the server under uploadimages/dynamic/, and the feed row below
		// loads it from there.
		assertTrue(ContentApi.getVenueDynamics(me, "1", "20").contains("\"messagephoto\":[{\"msgphoto\":\"uploadimages/dynamic/"));
		// the photo comes from the server: Glide fades it in over the placeholder
		GridView photos = (GridView) row(list, 0).findViewById(R.id.direct_fragment_Imageview);
		// Builds the grid's first cell straight from its adapter rather than waiting for the
		// GridView to lay out.
		final ImageView shown = (ImageView) photos.getAdapter().getView(0, null, photos).findViewById(R.id.lv_item_iv_img);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shown.getDrawable() instanceof TransitionDrawable;
			}
		});
	}

	@Test
	public void publishRules() throws Exception {
		registerAndLogin("13700000006", "4");
		openFeed();
		main.findViewById(R.id.fabbutton2).performClick();
		// With no permissions granted, the publish button leaves the user on the main screen with
		// this toast.
		waitForToast("请到设置-应用管理中打开应用的拍照以及存储权限");

		// The publish screen is started directly to test its own checks apart from the permission
		// gate.
		PubilshDynamicesActivity publish = start(PubilshDynamicesActivity.class);
		publish.findViewById(R.id.bt_publish).performClick();
		waitForToast("请输入动态内容");
		assertFalse(publish.isFinishing());
		// An empty post keeps the screen open and the button enabled, so the user can type and try
		// again.
		assertTrue(publish.findViewById(R.id.bt_publish).isEnabled());
	}
}
