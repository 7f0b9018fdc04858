// Stand-in for SmartRefreshLayout 1.1's RefreshLayout (com.scwang.smartrefresh is not served on
// Maven Central): what the refresh and load-more listeners get to end their state.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);
}
