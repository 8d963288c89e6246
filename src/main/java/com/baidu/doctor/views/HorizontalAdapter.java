package com.baidu.doctor.views;

import android.view.View;

/**
 * Supplies the items of a {@link HorizontalListView}: their count, their views and their absolute
 * x positions. getItemX(getCount()) is the total content width.
 */
public interface HorizontalAdapter {

    int getCount();

    /** Left edge of the item in content pixels; item width is getItemX(i + 1) - getItemX(i). */
    int getItemX(int position, HorizontalListView parent);

    int getItemViewType(int position);

    /** convertView is a cached view of the same type, or null. */
    View getView(int position, HorizontalListView parent, View convertView);

    /** Called when the view of the item leaves the visible page and goes to the cache. */
    void recycleView(int position, HorizontalListView parent, View view);
}
