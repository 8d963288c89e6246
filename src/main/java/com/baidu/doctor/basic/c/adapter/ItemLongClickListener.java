/*
 * Long-click handler for one row's view that hands the event to the list's registered item
 * long-click listener at list position headerCount + position, passing the clicked view's id as
 * the row id.
 */
package com.baidu.doctor.basic.c.adapter;

import android.view.View;
import android.widget.AbsListView;

class ItemLongClickListener implements android.view.View.OnLongClickListener {
    final ViewItem item;
    final AbsListView listView;
    final View itemView;
    final int headerCount;
    final int position;
    
    ItemLongClickListener(ViewItem item, AbsListView listView, View itemView, int headerCount, int position) {
        super();
        this.item = item;
        this.listView = listView;
        this.itemView = itemView;
        this.headerCount = headerCount;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        listView.getOnItemLongClickListener().onItemLongClick(listView, itemView, headerCount + position, view.getId());
        // Returning true marks the long click as consumed, so no ordinary click follows it.
        return true;
    }
}
