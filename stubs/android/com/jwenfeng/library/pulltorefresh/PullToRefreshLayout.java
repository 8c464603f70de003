/*
 * Replacement for the pull-to-refresh library's PullToRefreshLayout (com.jwenfeng.library is not
 * served by Maven Central). A FrameLayout that calls its listener's refresh() when pulled down while
 * its content is at the top, or on autoRefresh(), and loadMore() when pulled up while its content is
 * at the bottom. A pulled refresh or load stays running until finishRefresh() / finishLoadMore(), and
 * no pull starts another one meanwhile; autoRefresh() always refreshes while refreshing is allowed.
 * No header or footer is drawn.
 */
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

	private BaseRefreshListener refreshListener;
	private boolean canRefresh = true;
	private boolean canLoadMore = true;
	private boolean refreshing;
	private boolean loadingMore;
	private float downY;
	private final int pullDistance;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
	}

	public void setRefreshListener(BaseRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	/** Starts a refresh as if pulled down; the listener is called from the main loop. */
	public void autoRefresh() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (canRefresh && refreshListener != null) {
					refreshing = true;
					refreshListener.refresh();
				}
			}
		});
	}

	public void finishRefresh() {
		refreshing = false;
	}

	public void finishLoadMore() {
		loadingMore = false;
	}

	private void startRefresh() {
		if (!canRefresh || refreshing || loadingMore || refreshListener == null) {
			return;
		}
		refreshing = true;
		refreshListener.refresh();
	}

	private void startLoadMore() {
		if (!canLoadMore || refreshing || loadingMore || refreshListener == null) {
			return;
		}
		loadingMore = true;
		refreshListener.loadMore();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (dy > 0 && canRefresh && !canChildScroll(-1)) {
					return true;
				}
				if (dy < 0 && canLoadMore && !canChildScroll(1)) {
					return true;
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				return true;
			case MotionEvent.ACTION_UP:
				float dy = event.getY() - downY;
				if (dy > pullDistance && !canChildScroll(-1)) {
					startRefresh();
				} else if (dy < -pullDistance && !canChildScroll(1)) {
					startLoadMore();
				}
				return true;
		}
		return true;
	}

	private boolean canChildScroll(int direction) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.canScrollVertically(direction)) {
				return true;
			}
		}
		return false;
	}
}
