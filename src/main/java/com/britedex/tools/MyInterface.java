/*
 * Declares callback interfaces for reporting a position, such as a selected page or item;
 * GetItemPositions also passes the view.
 */
package com.britedex.tools;

import android.view.View;

public class MyInterface {
	public interface SetCurrentItem {
		void setCurrentItem(int position);
	}

	public interface GetItemPosition {
		void getItemPosition(int position);
	}

	public interface GetItemPositions {
		void getItemPositions(int position, View view);
	}
}
