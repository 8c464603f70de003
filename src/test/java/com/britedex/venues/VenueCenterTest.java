/*
 * Tests the venue center: search, the area filter, sorting by followers and choosing another city.
 * openFromHome taps the home tile and builds VenueCenterActivity from the intent it started,
 * through an ActivityController, so tests can cycle its lifecycle as if returning from another
 * screen. shown reads the venue names of all rows, and waitForList waits until they equal the
 * given names in order.
 */
package com.britedex.venues;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.MainActivity;
import com.britedex.activity.SelectedAreasActivity;
import com.britedex.activity.VenueCenterActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.api.ContentApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** C1: finding venues with search, area filter, city choice and sort. */
public class VenueCenterTest extends ServerTestCase {

	/**
	 * Kept so that tests can pause, stop, restart and resume the venue center.
	 */
	private ActivityController<VenueCenterActivity> controller;
	private VenueCenterActivity center;

	/** Opens the venue center from the home tile, as the user does. */
	private void openFromHome() throws Exception {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.image_tag_venurecenter).performClick();
		Intent next = Shadows.shadowOf(main).getNextStartedActivity();
		// setup() runs create, start and resume, so the list starts loading at once.
		controller = Robolectric.buildActivity(VenueCenterActivity.class, next).setup();
		center = controller.get();
	}

	private ListView list() {
		return (ListView) center.findViewById(R.id.venuere_listview);
	}

	private List<String> shown() {
		return Screens.rows(list(), R.id.vername_textview);
	}

	private void waitForList(final String... names) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shown().equals(Arrays.asList(names));
			}
		});
	}

	@Test
	public void venuesOfTheCityByDistanceAndSearch() throws Exception {
		openFromHome();
		waitForList("西安瑜伽生活馆", "新城健身中心");
		((EditText) center.findViewById(R.id.tv_home_searchs)).setText("新城");
		center.findViewById(R.id.bt_search).performClick();
		waitForList("新城健身中心");
	}

	@Test
	public void areaFilterAndSortByFollowers() throws Exception {
		// A new user follows venue 1002, which gives it more followers, so the follower sort puts
		// it first.
		ContentApi.isfocus(registerAndLogin("13700000011", "4"), "1002", "1");
		openFromHome();
		waitForList("西安瑜伽生活馆", "新城健身中心");

		center.findViewById(R.id.picmanget).performClick();
		latestPopup().getContentView().findViewById(R.id.ll_guanzhu).performClick();
		waitForList("新城健身中心", "西安瑜伽生活馆");
		assertEquals("关注排序", text(center, R.id.tv_sort));
		// back from another screen the list reloads in the chosen order
		final Object sorted = list().getAdapter();
		controller.pause().stop().restart().start().resume();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list().getAdapter() != sorted;
			}
		});
		assertEquals(Arrays.asList("新城健身中心", "西安瑜伽生活馆"), shown());

		center.findViewById(R.id.ll_item_banquet_hall_management_deletes).performClick();
		View filter = latestPopup().getContentView();
		ListView rows = (ListView) filter.findViewById(R.id.selection_list);
		// The first row of the filter popup holds the grid of districts.
		GridView zones = (GridView) row(rows, 0).findViewById(R.id.attr_list_grid);
		List<String> names = Screens.rows(zones, R.id.tv_good);
		((CheckBox) zones.getAdapter().getView(names.indexOf("雁塔区"), null, zones).findViewById(R.id.tv_good)).performClick();
		filter.findViewById(R.id.filter_sure).performClick();
		waitForList("西安瑜伽生活馆");
		list().performItemClick(null, 0, 0);
		assertOpened(VenueHomePageActivity.class, center);
		assertEquals("1001", prefs().getvenueuid());
	}

	@Test
	public void anotherCityChosenInSelectedAreas() throws Exception {
		openFromHome();
		waitForList("西安瑜伽生活馆", "新城健身中心");
		center.findViewById(R.id.ll_item_banquet_hall_management_deletes).performClick();
		ListView rows = (ListView) latestPopup().getContentView().findViewById(R.id.selection_list);
		// Tapping the name of the first filter row opens the area chooser instead of the district
		// grid.
		row(rows, 0).findViewById(R.id.attr_list_name).performClick();
		Activity areas = follow(center);
		assertEquals(SelectedAreasActivity.class, areas.getClass());
		ListView provinces = (ListView) areas.findViewById(R.id.lv_home_province);
		// Province and city are picked by the index of their names in the lists' row texts.
		provinces.performItemClick(null, Screens.rows(provinces, R.id.tv_province_name).indexOf("四川省"), 0);
		ListView cities = (ListView) areas.findViewById(R.id.lv_home_city);
		cities.getAdapter().getView(Screens.rows(cities, R.id.tv_school).indexOf("成都市"), null, cities)
				.findViewById(R.id.tv_school).performClick();
		assertEquals(true, areas.isFinishing());
		// Choosing a city finishes the chooser and stores that city's id.
		assertEquals("510100", prefs().getscreencid());

		// Cycling the lifecycle reloads the list for the newly chosen city.
		controller.pause().stop().restart().start().resume();
		waitForList("成都瑜伽会所");
	}
}
