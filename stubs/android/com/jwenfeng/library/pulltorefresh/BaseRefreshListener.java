/*
 * Replacement for the pull-to-refresh library's BaseRefreshListener (com.jwenfeng.library is not
 * served by Maven Central): what a PullToRefreshLayout calls on pull-down and pull-up.
 */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

	void refresh();

	void loadMore();
}
