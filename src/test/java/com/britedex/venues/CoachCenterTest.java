/*
 * Checks the coach centre opened from the home screen's more button. It covers the grid of coach
 * names in its default order, search by name, sorting by followers and by lesson price, a district
 * filter, and that the chosen sort survives a pull refresh. Each step waits until the grid shows
 * an exact ordered list of names, and opening a coach is checked through the coachuid saved to
 * preferences.
 */
package com.britedex.venues;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.CoachCenterActivity;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.MainActivity;
import com.britedex.api.ContentApi;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** D1: finding coaches with search and sort. */
public class CoachCenterTest extends ServerTestCase {

	/**
	 * Set by openFromHome; every helper below reads this same screen.
	 */
	private CoachCenterActivity center;

	private List<String> shown() {
		return Screens.rows((GridView) center.findViewById(R.id.venuere_listview), R.id.vername_textview);
	}

	/**
	 * Polls until the grid's names match exactly, in order and in count, since the grid refills
	 * only after server replies.
	 */
	private void waitForList(final String... names) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shown().equals(Arrays.asList(names));
			}
		});
	}

	private void openFromHome() throws Exception {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.more).performClick();
		center = (CoachCenterActivity) follow(main);
	}

	@Test
	public void coachesByDistanceSearchAndOpen() throws Exception {
		openFromHome();
		// The default order is 李瑶, then 王磊.
		waitForList("李瑶", "王磊");
		((EditText) center.findViewById(R.id.tv_home_searchs)).setText("王");
		center.findViewById(R.id.bt_search).performClick();
		waitForList("王磊");
		((GridView) center.findViewById(R.id.venuere_listview)).performItemClick(null, 0, 0);
		Activity page = follow(center);
		assertEquals(CoachHomePageActivity.class, page.getClass());
		assertEquals("2002", prefs().getcoachuid());
	}

	/**
	 * option is the view id of an entry in the sort popup that picmanget opens.
	 */
	private void sortBy(int option) {
		center.findViewById(R.id.picmanget).performClick();
		latestPopup().getContentView().findViewById(option).performClick();
	}

	@Test
	public void sortByFollowersAndCoursePrice() throws Exception {
		// One follower for 2002, and courses at 80 for 2001 and 150 for 2002, give each sort its
		// own order. The follower sort and ll_down (high to low) put 王磊 first, while ll_hig puts
		// 李瑶 first.
		ContentApi.isfocus(registerAndLogin("13700000021", "4"), "2002", "1");
		ContentApi.AddPrivateCourse("2001", "1", "19:00", "20:00", "80", "1", "简介", "哈他私教", "3", "108.94", "34.33");
		ContentApi.AddPrivateCourse("2002", "1", "19:00", "20:00", "150", "1", "简介", "普拉提私教", "3", "108.94", "34.33");
		openFromHome();
		waitForList("李瑶", "王磊");
		sortBy(R.id.ll_guanzhu);
		waitForList("王磊", "李瑶");
		assertEquals("关注排序", text(center, R.id.tv_coachsort));
		sortBy(R.id.ll_hig);
		waitForList("李瑶", "王磊");
		sortBy(R.id.ll_down);
		waitForList("王磊", "李瑶");
		assertEquals("课时费由高到低", text(center, R.id.tv_coachsort));

		center.findViewById(R.id.ll_item_banquet_hall_management_coachcenter).performClick();
		View filter = latestPopup().getContentView();
		// The first row of the filter list holds the district grid, and the 雁塔区 entry is found by
		// its text rather than by a fixed index.
		GridView zones = (GridView) row((ListView) filter.findViewById(R.id.selection_list), 0).findViewById(R.id.attr_list_grid);
		int yanta = Screens.rows(zones, R.id.tv_good).indexOf("雁塔区");
		((CheckBox) zones.getAdapter().getView(yanta, null, zones).findViewById(R.id.tv_good)).performClick();
		filter.findViewById(R.id.filter_sure).performClick();
		// Only 李瑶 remains under 雁塔区, and opening that entry saves coachuid 2001.
		waitForList("李瑶");
		((GridView) center.findViewById(R.id.venuere_listview)).performItemClick(null, 0, 0);
		assertOpened(CoachHomePageActivity.class, center);
		assertEquals("2001", prefs().getcoachuid());
	}

	@Test
	public void chosenSortIsKeptOnRefresh() throws Exception {
		ContentApi.isfocus(registerAndLogin("13700000022", "4"), "2002", "1");
		openFromHome();
		waitForList("李瑶", "王磊");
		sortBy(R.id.ll_guanzhu);
		waitForList("王磊", "李瑶");
		final GridView grid = (GridView) center.findViewById(R.id.venuere_listview);
		// The sorted adapter is kept so the wait can tell when the refresh replaces it. The new
		// list must keep the follower order.
		final ListAdapter sorted = grid.getAdapter();
		((PullToRefreshLayout) center.findViewById(R.id.activity_list)).autoRefresh();
		waitWhileTicking(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != sorted;
			}
		});
		assertEquals(Arrays.asList("王磊", "李瑶"), shown());
	}
}
