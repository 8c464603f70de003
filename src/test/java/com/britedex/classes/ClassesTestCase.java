package com.britedex.classes;

import android.view.View;
import android.widget.AdapterView;

import com.britedex.ServerTestCase;

/**
 * Helpers of the coach-class, live and video tests: the seeded coaches, paying on the pay sheet
 * from the balance, and tapping the rows of the lists that the screens fill from the server.
 */
public abstract class ClassesTestCase extends ServerTestCase {

	/** Coach 李瑶, signed with venue 1001; owns live class 2 and teaches coach class 1. */
	static final String COACH = "2001";
	/** Coach 王磊; owns live class 3 (two places). */
	static final String COACH2 = "2002";

	/** Picks the balance row of the pay sheet shown last, once it shows the balance, and pays. */
	protected void payFromBalance(String balanceText) throws Exception {
		View sheet = latestPopup().getContentView();
		waitForText(sheet, balanceText);
		payFromBalance(sheet, "123456");
	}

	/** Taps a row as the user would, through the list's item click listener. */
	protected static void tapRow(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, position);
	}
}
