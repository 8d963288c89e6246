package com.baidu.doctor.views;

/**
 * Callbacks of a {@link RefreshListView}: pull-down refresh and load-more at the end of the list.
 * The list asks isLoading, isRefreshing and hasMore before an automatic load-more.
 */
public interface RefreshListener {

    void onRefresh(RefreshListView listView);

    /** retry is true when the user tapped the footer after a failed load. */
    void onLoadMore(RefreshListView listView, boolean retry);

    boolean isLoading(RefreshListView listView);

    boolean isRefreshing(RefreshListView listView);

    boolean hasMore(RefreshListView listView);
}
