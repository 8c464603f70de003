/*
 * Tests the coach-class list opened with tag "1", its search, and buying a class's ticket from the
 * balance. A student with a starting balance opens the class from the grid and pays through the
 * pay sheet. The result is checked on the backend balance, on ContentApi's ownership flag and on
 * the count of people in class shown by a newly opened list.
 */
package com.britedex.classes;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.britedex.R;
import com.britedex.activity.CoachClassActivity;
import com.britedex.activity.CoachClassHomeActivity;
import com.britedex.api.ContentApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** E13 coach classes list and search, E15 a class's page and buying its ticket. */
public class CoachClassTest extends ClassesTestCase {

	private CoachClassActivity openList() {
		// as the home page's tile opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachClassActivity.class);
		// This tag extra selects the list that the home page's tile shows.
		intent.putExtra("tag", "1");
		return start(CoachClassActivity.class, intent);
	}

	@Test
	public void coachClassBoughtFromBalance() throws Exception {
		String uid = student("13700000001", 500);
		CoachClassActivity list = openList();
		GridView grid = (GridView) list.findViewById(R.id.gv_refresh);
		waitForRows(grid, 1);
		View row = row(grid, 0);
		assertEquals("哈他瑜伽21天进阶班", text(row, R.id.directseed_fragment_textview));
		assertEquals("0人在上课", text(row, R.id.ertsd));
		tapRow(grid, 0);

		CoachClassHomeActivity home = (CoachClassHomeActivity) follow(list);
		assertEquals("哈他瑜伽21天进阶班", text(home, R.id.tv_home_search));
		assertEquals("西安瑜伽生活馆", text(home, R.id.textview_cgmc));
		assertEquals("立即购买", text(home, R.id.textview_signup));
		home.findViewById(R.id.pays).performClick();
		payFromBalance("零钱（剩余￥500.0）");
		waitForToast("支付成功");

		// 500 minus the class price leaves 201.00, so this class costs 299.
		assertEquals("201.00", balance(uid));
		// getLiveBroadCast returns "1" once the user owns class 1.
		assertEquals("1", ContentApi.getLiveBroadCast(uid, "1"));
		// A newly opened list loads the count again, and it now reads 1.
		CoachClassActivity again = openList();
		GridView grid2 = (GridView) again.findViewById(R.id.gv_refresh);
		waitForRows(grid2, 1);
		assertEquals("1人在上课", text(row(grid2, 0), R.id.ertsd));
	}

	@Test
	public void searchFiltersTheClasses() throws Exception {
		final CoachClassActivity list = openList();
		GridView grid = (GridView) list.findViewById(R.id.gv_refresh);
		waitForRows(grid, 1);
		((EditText) list.findViewById(R.id.tv_home_searchs)).setText("普拉提");
		list.findViewById(R.id.bt_search).performClick();
		// A search with no match shows the rootViews view and hides the grid.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.findViewById(R.id.rootViews).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, grid.getVisibility());
		((EditText) list.findViewById(R.id.tv_home_searchs)).setText("哈他");
		list.findViewById(R.id.bt_search).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.findViewById(R.id.rootViews).getVisibility() == View.GONE;
			}
		});
		// A matching search hides rootViews again, and the grid holds the single hit.
		assertEquals(1, grid.getAdapter().getCount());
	}
}
