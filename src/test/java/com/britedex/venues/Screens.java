package com.britedex.venues;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.britedex.R;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** What the area's tests read off the screens: the rows a list shows, the mine page's rows. */
final class Screens {

	private Screens() {
	}

	/** The text of view textId in every row the list's adapter gives. */
	static List<String> rows(AdapterView<?> list, int textId) {
		List<String> rows = new ArrayList<String>();
		if (list != null && list.getAdapter() != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = ((android.widget.Adapter) list.getAdapter()).getView(i, null, list);
				rows.add(((TextView) row.findViewById(textId)).getText().toString());
			}
		}
		return rows;
	}

	/** Taps the row of the mine page that has this title. */
	static void clickEntry(Activity main, String title) {
		ViewGroup entries = (ViewGroup) main.findViewById(R.id.ll_mine_entries);
		for (int i = 0; i < entries.getChildCount(); i++) {
			if (title.equals(((TextView) entries.getChildAt(i)).getText().toString())) {
				entries.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no entry " + title);
	}

	/** Types digits on the pay-password keypad (CustomerKeyboard) of the pay sheet's dialog. */
	static void typePassword(View keyboard, String digits) {
		for (char digit : digits.toCharArray()) {
			View key = findKey(keyboard, String.valueOf(digit));
			key.performClick();
		}
	}

	private static View findKey(View view, String digit) {
		if (view instanceof TextView && digit.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View key = findKey(((ViewGroup) view).getChildAt(i), digit);
				if (key != null) {
					return key;
				}
			}
		}
		return null;
	}

	/** The class name of the screen this one opened last (null if none). */
	static String opened(Activity from) {
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}
}
