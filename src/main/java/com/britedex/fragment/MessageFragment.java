package com.britedex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.utils.PreferenceUtils;

/**
 * The messages tab: the recent chats kept by the app's server (DirectseedFragment) or the IM
 * conversation list (ConversationListFragment). The chats' switch shows a dot while the unread
 * mark DirectseedFragment keeps (HONGDIAN "0") is set.
 */
public class MessageFragment extends Fragment {

	// Poll interval in milliseconds, as DirectseedFragment's.
	private static final int TIME = 1000;

	private Fragment[] pages = new Fragment[2];
	private int current = -1;
	private TextView tv_message_dot;
	Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_message, container, false);
		tv_message_dot = (TextView) rootView.findViewById(R.id.tv_message_dot);
		RadioGroup rg_message = (RadioGroup) rootView.findViewById(R.id.rg_message);
		rg_message.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showPage(checkedId == R.id.rb_message_conversations ? 1 : 0);
			}
		});
		rg_message.check(R.id.rb_message_chats);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.post(runnable);
	}

	@Override
	public void onPause() {
		handler.removeCallbacks(runnable);
		super.onPause();
	}

	Runnable runnable = new Runnable() {
		public void run() {
			handler.postDelayed(this, TIME);
			tv_message_dot.setVisibility("0".equals(PreferenceUtils.getInstance(getActivity()).gethongdian())
					? View.VISIBLE : View.GONE);
		}
	};

	private void showPage(int index) {
		if (index == current) {
			return;
		}
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (current >= 0) {
			transaction.hide(pages[current]);
		}
		if (pages[index] == null) {
			pages[index] = index == 0 ? new DirectseedFragment() : new ConversationListFragment();
			transaction.add(R.id.fl_message_content, pages[index]);
		} else {
			transaction.show(pages[index]);
		}
		transaction.commitAllowingStateLoss();
		current = index;
	}
}
