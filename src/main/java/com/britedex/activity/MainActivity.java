/*
 * Switches four tab fragments inside one container as the bottom radio group changes. Each
 * fragment is created the first time its tab is chosen and after that is only hidden and shown, so
 * every tab keeps its state. The activity registers itself with AppManager when created and
 * removes itself when destroyed.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.britedex.R;
import com.britedex.fragment.CommunityFragment;
import com.britedex.fragment.HomeFragment;
import com.britedex.fragment.MessageFragment;
import com.britedex.fragment.MineFragment;
import com.britedex.manager.AppManager;

/**
 * The main screen: home, community, messages and "mine" tabs over one fragment container.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Holds the created fragments by tab index, 0 to 3. The field current is the visible index and
	 * is -1 until the first tab is shown.
	 */
	private Fragment[] tabs = new Fragment[4];
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_main);
		RadioGroup rg_main_tabs = (RadioGroup) findViewById(R.id.rg_main_tabs);
		rg_main_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_tab_home:
					showTab(0);
					break;
				case R.id.rb_tab_community:
					showTab(1);
					break;
				case R.id.rb_tab_message:
					showTab(2);
					break;
				case R.id.rb_tab_mine:
					showTab(3);
					break;
				}
			}
		});
		// Checking home fires the listener, which shows tab 0. Without this call the container
		// would start empty.
		rg_main_tabs.check(R.id.rb_tab_home);
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	private Fragment createTab(int index) {
		switch (index) {
		case 0:
			return new HomeFragment();
		case 1:
			return new CommunityFragment();
		case 2:
			return new MessageFragment();
		default:
			return new MineFragment();
		}
	}

	private void showTab(int index) {
		// Reselecting the visible tab must not hide it and show it again.
		if (index == current) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current >= 0 && tabs[current] != null) {
			transaction.hide(tabs[current]);
		}
		// After a recreate, the fragment manager may still hold fragments added earlier under the
		// tag "tab" plus the index. Looking them up first avoids stacking a second copy in the
		// container.
		if (tabs[index] == null) {
			tabs[index] = getSupportFragmentManager().findFragmentByTag("tab" + index);
		}
		if (tabs[index] == null) {
			tabs[index] = createTab(index);
			transaction.add(R.id.fl_main_content, tabs[index], "tab" + index);
		} else {
			transaction.show(tabs[index]);
		}
		transaction.commitAllowingStateLoss();
		current = index;
	}
}
