/*
 * Builds the tab's menu when its view is created. Each add...Entries group appends rows in a fixed
 * order into one LinearLayout, and tapping a row starts its screen. Rows that need a "tag" extra
 * are first made by the plain row builder, then given a new click listener. The schools row
 * appears only when the stored login role is "3", read again each time the view is created.
 */
package com.britedex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.activity.FansActivity;
import com.britedex.activity.MyfollowHomeActivity;
import com.britedex.activity.NearManActivity;
import com.britedex.activity.VenueSingingActivity;
import com.britedex.activity.CheckAppointmentHomeActivity;
import com.britedex.activity.MyIntegralActivity;
import com.britedex.activity.MyLiveBroadCastActivity;
import com.britedex.activity.MyOrderActivity;
import com.britedex.activity.MyVideoCourseActivity;
import com.britedex.activity.MyWalletActivity;
import com.britedex.activity.PrivateEducationActivity;
import com.britedex.activity.ReplaceClassActivity;
import com.britedex.activity.UserCourseHomeActivity;

/**
 * The "mine" tab: one row for each of the user's own screens that nothing else opens.
 */
public class MineFragment extends Fragment {

	/**
	 * The one container for all rows; it must be set before any addEntry call, since both builders
	 * use it.
	 */
	private LinearLayout ll_mine_entries;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
		ll_mine_entries = (LinearLayout) rootView.findViewById(R.id.ll_mine_entries);
		// The order of these calls is the order of the rows on screen.
		addAccountEntries();
		addPeopleEntries();
		addCourseEntries();
		addClassEntries();
		addCommunityEntries();
		addWalletEntries();
		return rootView;
	}

	/** Profile, schools and settings. */
	private void addAccountEntries() {
		addEntry("我的资料", com.britedex.activity.UserHomeActivity.class);
		// The role is read only here, so a changed role shows only once the view is created again.
		if ("3".equals(com.britedex.utils.PreferenceUtils.getInstance(getActivity()).getLoginRole())) {
			addEntry("我的流派", com.britedex.activity.MySchoolsActivity.class);
		}
		addEntry("设置", com.britedex.activity.SettingActivity.class);
	}

	/** Follows, fans and venues. */
	private void addPeopleEntries() {
		addEntry("我的关注", MyfollowHomeActivity.class);
		addEntry("我的粉丝", FansActivity.class);
		// The same screen appears twice here and in the next row, told apart only by the tag it
		// receives.
		addEntry("我的场馆", VenueSingingActivity.class, "1");
		addEntry("签约场馆", VenueSingingActivity.class, "2");
		addEntry("附近的人", NearManActivity.class);
	}

	/**
	 * A row for a screen that needs its "tag" extra (VenueSingingActivity: 1 my venues, 2 signed
	 * venues; ReplaceClassActivity: 2 the substitute classes this coach asked for).
	 */
	private void addEntry(String title, final Class<?> screen, final String tag) {
		addEntry(title, screen);
		// The row just added is the container's last child. Replacing its listener swaps the
		// tagless one for one that sends the tag. This relies on the two-argument addEntry
		// appending exactly one view at the end.
		ll_mine_entries.getChildAt(ll_mine_entries.getChildCount() - 1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), screen).putExtra("tag", tag));
			}
		});
	}

	/** Private lessons and substitute teaching. */
	private void addCourseEntries() {
		addEntry("我的私教课", PrivateEducationActivity.class);
		addEntry("我的预约", UserCourseHomeActivity.class);
		addEntry("预约管理", CheckAppointmentHomeActivity.class);
		addEntry("我的替课", ReplaceClassActivity.class, "2");
	}

	/** Live classes and video courses. */
	private void addClassEntries() {
		addEntry("我的直播", MyLiveBroadCastActivity.class);
		addEntry("我的视频课", MyVideoCourseActivity.class);
	}

	/** My posts. */
	private void addCommunityEntries() {
		addEntry("我的动态", com.britedex.activity.UserCameActivity.class);
	}

	/** Wallet, points and orders. */
	private void addWalletEntries() {
		addEntry("我的钱包", MyWalletActivity.class);
		addEntry("我的积分", MyIntegralActivity.class);
		addEntry("我的订单", MyOrderActivity.class);
	}

	private void addEntry(String title, final Class<?> screen) {
		// Inflated against the container for its layout params but not attached yet; the root of
		// item_mine_entry must be a TextView for this cast.
		TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_mine_entry, ll_mine_entries, false);
		row.setText(title);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A plain row starts its screen with no extras.
				startActivity(new Intent(getActivity(), screen));
			}
		});
		ll_mine_entries.addView(row);
	}
}
