package com.baidu.doctor.views;

/**
 * Told by {@link HorizontalListView} which page it stopped on after an animated scroll.
 */
public interface OnHorizontalScrollListener {

    void onPageChanged(int page);
}
