package com.britedex.venues;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.MainActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class HomeTest extends ServerTestCase {

	private MainActivity main;

	private ListView venues() {
		return (ListView) main.findViewById(R.id.homevenue_listview);
	}

	private MainActivity startMain() throws Exception {
		main = start(MainActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return venues().getAdapter() != null;
			}
		});
		return main;
	}

	@Test
	public void homeListsNearbyCoachesAndVenuesNearestFirst() throws Exception {
		startMain();
		assertEquals(3, venues().getAdapter().getCount());
		assertEquals("西安瑜伽生活馆", text(venues().getAdapter().getView(0, null, venues()), R.id.vername_textview));
		RecyclerView coaches = (RecyclerView) main.findViewById(R.id.id_recyclerview_horizontal);
		assertEquals(2, coaches.getAdapter().getItemCount());
		venues().performItemClick(null, 1, 1);
		Activity venue = follow(main);
		assertEquals(VenueHomePageActivity.class, venue.getClass());
		assertEquals("1002", prefs().getvenueuid());
	}
}
