/*
 * Tests a community post's page opened from the feed: commenting, liking, sharing, the comment
 * input rules, and a coach replying to a student's comment. The comments and send helpers are the
 * shared steps: send fills the comment box and presses send, and comments waits until the list has
 * rows. Server state is checked through ContentApi calls, and the reply test writes its seed
 * comments through the same API before opening the page.
 */
package com.britedex.community;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.activity.CommentActivity;
import com.britedex.activity.CommentDetialActivity;
import com.britedex.activity.Ordinary_UserHomeActivity;
import com.britedex.api.ContentApi;
import com.britedex.util.HttpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** G5: a post's page: comments, replies and the replies' own page. */
public class CommentTest extends CommunityTestCase {

	/**
	 * Returns the post's comment list once it holds rows.
	 */
	private ListView comments(final CommentActivity post) throws Exception {
		return waitForRows((ListView) post.findViewById(R.id.listview_nearman));
	}

	/**
	 * Fills the box and presses send; any check on the outcome is left to the caller.
	 */
	private void send(CommentActivity post, String words) {
		((EditText) post.findViewById(R.id.editText_comment)).setText(words);
		post.findViewById(R.id.iv_publishcomment).performClick();
	}

	@Test
	public void commentOnACoachsPost() throws Exception {
		// me is the new user's id, compared below with the id stored when the avatar is tapped.
		String me = registerAndLogin("13700000011", "4");
		CommentActivity post = openPost(0);
		assertEquals("今天的阴瑜伽课，大家辛苦了。", text(post, R.id.textview_contentdels));
		send(post, "讲得真好");
		waitForToast("评论成功");
		// The post's comment count rises to 1 after the first comment.
		assertEquals("1", text(post, R.id.directseed_comment_textview));
		View comment = row(comments(post), 0);
		assertEquals("讲得真好", text(comment, R.id.textview_taskneed));
		// Tapping the commenter's picture stores their id as the user-home id and opens the
		// ordinary user's home page.
		comment.findViewById(R.id.image_nears).performClick();
		assertEquals(me, prefs().getuserhomeid());
		assertEquals(Ordinary_UserHomeActivity.class, follow(post).getClass());
		// The server's comments for dynamic 2, the post opened at feed row 0, must include the new
		// text.
		assertTrue(HttpUtils.requstHttp(ContentApi.getCommentByDynamicid("2"), null).contains("讲得真好"));
	}

	@Test
	public void likeOnThePostsPage() throws Exception {
		final String me = registerAndLogin("13700000014", "4");
		CommentActivity post = openPost(0);
		post.findViewById(R.id.iv_comzan).performClick();
		waitForText(post, R.id.directseed_numm, "1");
		// The feed query must show the post as liked by me, with one like.
		assertTrue(ContentApi.getCommunityDynamics("1", "20", me, "false", "3", "", "", "")
				.contains("\"good\":\"true\",\"goods\":\"1\""));
	}

	@Test
	public void shareToWechat() throws Exception {
		CommentActivity post = openPost(0);
		post.findViewById(R.id.share).performClick();
		PopupWindow sheet = latestPopup();
		sheet.getContentView().findViewById(R.id.linear_weixin).performClick();
		// Choosing a target closes the sheet before the share result arrives.
		assertFalse(sheet.isShowing());
		waitForToast("分享失败");
	}

	@Test
	public void commentInputRules() throws Exception {
		registerAndLogin("13700000012", "4");
		CommentActivity post = openPost(0);
		send(post, "");
		waitForToast("请输入评论");
		((EditText) post.findViewById(R.id.editText_comment)).setText("好\u2600");
		waitForToast("非法字符！");
		assertEquals("", text(post, R.id.editText_comment));
	}

	@Test
	public void commentOfOnlySpacesIsNotSent() throws Exception {
		registerAndLogin("13700000015", "4");
		CommentActivity post = openPost(0);
		// Only spaces count as empty and give the same toast as no text.
		send(post, "   ");
		waitForToast("请输入评论");
	}

	@Test
	public void loggedOutHasNoCommentBar() throws Exception {
		CommentActivity post = openPost(0);
		// Without a login the whole comment bar is hidden.
		assertEquals(View.GONE, post.findViewById(R.id.rl_ping).getVisibility());
	}

	@Test
	public void authorRepliesAndOpensAllReplies() throws Exception {
		String student = registerAndLogin("13700000013", "4");
		// The student's comment is written straight to the server with type "0"; the later replies
		// use "1".
		ContentApi.DymicComment("2", "0", "2001", student, "请问周末有课吗");
		// Logs in as 2001, the same author id used in the comment call.
		loginAs("2001", "3", "13900000001");
		CommentActivity post = openPost(0);
		View comment = row(comments(post), 0);
		// The reply icon turns the next send into a reply to that comment, shown in the hint.
		comment.findViewById(R.id.iv_sendmes).performClick();
		assertEquals("回复用户0013", ((TextView) post.findViewById(R.id.editText_comment)).getHint().toString());
		send(post, "周六上午有");
		waitForToast("评论成功");
		// the next comment is the post's own again, not a second reply
		send(post, "还有别的课吗");
		waitForRows(comments(post), 2);
		ViewGroup replies = (ViewGroup) row(comments(post), 0).findViewById(R.id.ll_reply);
		// The first comment keeps exactly one reply, the coach's, at the end of its text.
		assertEquals(1, replies.getChildCount());
		assertTrue(((TextView) replies.getChildAt(0)).getText().toString().endsWith("周六上午有"));

		for (int i = 0; i < 3; i++) {
			// Three more replies by the student make four, together with the coach's.
			ContentApi.DymicComment("2", "1", "2001", student, "好的" + i);
		}
		// The page is opened again so the list shows the replies written through the API.
		post = openPost(0);
		replies = (ViewGroup) row(comments(post), 0).findViewById(R.id.ll_reply);
		// With four replies, child 3 of the reply box is the link counting all four.
		assertEquals("共有4条回复>", ((TextView) replies.getChildAt(3)).getText().toString());
		replies.getChildAt(3).performClick();
		Activity detail = follow(post);
		assertTrue(detail instanceof CommentDetialActivity);
		// The detail page heads with the original comment and lists all four replies.
		assertEquals("请问周末有课吗", text(detail, R.id.textview_taskneed));
		assertEquals(4, ((ListView) detail.findViewById(R.id.lv_commentdetial)).getAdapter().getCount());
	}
}
