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
import com.britedex.activity.MyIntegralActivity;
import com.britedex.activity.MyOrderActivity;
import com.britedex.activity.MyWalletActivity;

/**
 * The "mine" tab: one row for each of the user's own screens that nothing else opens.
 */
public class MineFragment extends Fragment {

	private LinearLayout ll_mine_entries;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
		ll_mine_entries = (LinearLayout) rootView.findViewById(R.id.ll_mine_entries);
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
		if ("3".equals(com.britedex.utils.PreferenceUtils.getInstance(getActivity()).getLoginRole())) {
			addEntry("我的流派", com.britedex.activity.MySchoolsActivity.class);
		}
		addEntry("设置", com.britedex.activity.SettingActivity.class);
	}

	/** Follows, fans and venues. */
	private void addPeopleEntries() {
	}

	/** Private lessons and substitute teaching. */
	private void addCourseEntries() {
	}

	/** Live classes and video courses. */
	private void addClassEntries() {
	}

	/** My posts. */
	private void addCommunityEntries() {
	}

	/** Wallet, points and orders. */
	private void addWalletEntries() {
		addEntry("我的钱包", MyWalletActivity.class);
		addEntry("我的积分", MyIntegralActivity.class);
		addEntry("我的订单", MyOrderActivity.class);
	}

	private void addEntry(String title, final Class<?> screen) {
		TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_mine_entry, ll_mine_entries, false);
		row.setText(title);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), screen));
			}
		});
		ll_mine_entries.addView(row);
	}
}
