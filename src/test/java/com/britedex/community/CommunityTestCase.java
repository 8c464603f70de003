package com.britedex.community;

import android.widget.ListView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.CommentActivity;
import com.britedex.activity.MainActivity;

import java.util.concurrent.Callable;

/** The community tests' way in: the main screen's community tab, its rows and a post's page. */
public abstract class CommunityTestCase extends ServerTestCase {

	protected MainActivity main;

	/** The main screen's community tab, once its list holds rows. */
	protected ListView openFeed() throws Exception {
		main = start(MainActivity.class);
		main.findViewById(R.id.rb_tab_community).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.communty_listviews) != null;
			}
		});
		return waitForRows((ListView) main.findViewById(R.id.communty_listviews));
	}

	/** A post's page, opened by tapping its row in the feed. */
	protected CommentActivity openPost(int position) throws Exception {
		ListView list = openFeed();
		row(list, position).performClick();
		return (CommentActivity) follow(main);
	}

	/** Waits until the list has an adapter with rows. */
	protected ListView waitForRows(final ListView list) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		return list;
	}
}
