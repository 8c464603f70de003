package com.britedex.venues;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What the area's tests read off the screens: the rows a list shows. */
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
}
