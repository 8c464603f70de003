package com.britedex.util;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * The app's staggered grid layout manager for the coach video wall.
 */
public class StaggeredGridLayoutManagers extends StaggeredGridLayoutManager {

	public StaggeredGridLayoutManagers(int spanCount, int orientation) {
		super(spanCount, orientation);
	}
}
