/*
 * Robolectric tests of the post lists held in RecyclerViews: the user's own posts with the likes
 * and comments on them, deletes made in quick succession, and the posts on a coach's page and a
 * user's page. firstPost waits until the adapter reports at least one item. post then creates and
 * binds a fresh view holder for a position, so rows can be read without a RecyclerView layout
 * pass. Tests put posts, comments and likes on the server through ContentApi, switching the
 * logged-in user where the author and the reader differ.
 */
package com.britedex.community;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.CommentPushActivity;
import com.britedex.activity.UserCameActivity;
import com.britedex.api.ContentApi;
import com.britedex.fragment.PersonalDynamicsFragment;
import com.britedex.fragment.UserHome_DynamicFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G6, G7: my posts and what others did with them; someone's posts on their page. */
public class MyPostsTest extends CommunityTestCase {

	/** The first row of a list of posts (web.RecyclerViewAdapter), once one shows. */
	private View firstPost(final RecyclerView posts) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0;
			}
		});
		return post(posts, 0);
	}

	/** The row of a list of posts at this position, as the list binds it. */
	private static View post(RecyclerView posts, int position) {
		// Each call makes a new holder of view type 0 and binds it, so the returned view is
		// separate from any row the list itself shows.
		RecyclerView.ViewHolder holder = posts.getAdapter().createViewHolder(posts, 0);
		posts.getAdapter().bindViewHolder(holder, position);
		return holder.itemView;
	}

	@Test
	public void myPostsAndTheirComments() throws Exception {
		String me = registerAndLogin("13700000031", "4");
		ContentApi.PublishingDynamic(me, "", "今天练了一小时", "4");
		// Registering a second user also logs in as them. loginAs below switches back before the
		// screens are opened.
		String other = registerAndLogin("13700000032", "4");
		ContentApi.DymicComment("3", "0", me, other, "加油");
		ContentApi.getDianzan("3", other, "false");
		loginAs(me, "4", "13700000031");

		Activity mine = openFromMine("我的动态");
		assertTrue(mine instanceof UserCameActivity);
		View post = firstPost((RecyclerView) mine.findViewById(R.id.recyclerView));
		assertEquals("今天练了一小时", text(post, R.id.textview_content));
		// directseed_fragment_textview1 holds the comment count: one comment was added.
		assertEquals("1", text(post, R.id.directseed_fragment_textview1));

		mine.findViewById(R.id.iv_layout).performClick();
		Activity push = follow(mine);
		assertTrue(push instanceof CommentPushActivity);
		// The notification list shows what others did to this user's posts: one like and one
		// comment.
		ListView list = waitForRows((ListView) push.findViewById(R.id.listview_commentpush));
		assertEquals(2, list.getAdapter().getCount());
		View like = row(list, 0);
		View comment = row(list, 1);
		// The expected name ends with the last four digits of the commenter's phone number,
		// 13700000032.
		assertEquals("用户0032", text(comment, R.id.tv_cp1));
		assertEquals("加油", text(comment, R.id.tv_cp2));
		assertEquals("赞了你的动态", text(like, R.id.tv_cp2));
	}

	@Test
	public void deletingTwoPostsBeforeTheFirstReplyRemovesBoth() throws Exception {
		String me = registerAndLogin("13700000034", "4");
		ContentApi.PublishingDynamic(me, "", "早上跑了五公里", "4");
		ContentApi.PublishingDynamic(me, "", "中午练了核心", "4");
		ContentApi.PublishingDynamic(me, "", "晚上做了拉伸", "4");
		Activity mine = openFromMine("我的动态");
		final RecyclerView posts = (RecyclerView) mine.findViewById(R.id.recyclerView);
		View first = firstPost(posts);
		View second = post(posts, 1);
		// The third post's text is taken before any delete, so the check at the end does not
		// depend on which rows are removed.
		String kept = text(post(posts, 2), R.id.textview_content);

		// both deletes are confirmed before either reply is handled
		first.findViewById(R.id.directseed_fragment_delete).performClick();
		// Here the btn_soft_up_cancel button is the one whose tap goes on to remove the post.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_soft_up_cancel).performClick();
		// The second delete is started before the first reply is handled, so both requests are
		// open at once.
		second.findViewById(R.id.directseed_fragment_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_soft_up_cancel).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return posts.getAdapter().getItemCount() == 1;
			}
		});
		// Only the untouched post remains, so each delete removed its own row and not the same row
		// twice.
		assertEquals(kept, text(post(posts, 0), R.id.textview_content));
	}

	@Test
	public void postsOnACoachsAndAUsersPage() throws Exception {
		String user = registerAndLogin("13700000033", "4");
		ContentApi.PublishingDynamic(user, "", "周末去爬山", "4");
		// The coach fragment is given no other input here, so the coach id has to be stored before
		// it is shown.
		prefs().putcoachuid("2001");
		PersonalDynamicsFragment coach = showFragment(new PersonalDynamicsFragment());
		View post = firstPost((RecyclerView) coach.getView().findViewById(R.id.recyclerView));
		assertEquals("今天的阴瑜伽课，大家辛苦了。", text(post, R.id.textview_content));

		// The user's page reads which user to show from the stored userhomeid in the same way.
		prefs().putuserhomeid(user);
		UserHome_DynamicFragment home = showFragment(new UserHome_DynamicFragment());
		post = firstPost((RecyclerView) home.getView().findViewById(R.id.recyclerView));
		assertEquals("周末去爬山", text(post, R.id.textview_content));
	}
}
