/*
 * Stand-in for jwenfeng PullToRefreshLayout's BaseRefreshListener (not served by any registry).
 */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
