/*
 * Click handler for one row's view. If the item is in only-checked mode, it flips the item's
 * checked flag and passes the row's list position to ViewUtils.refreshItem. It then always
 * forwards the click to the list as an ordinary item click.
 */
package com.baidu.doctor.basic.c.adapter;

import android.view.View;
import android.widget.AbsListView;

import com.baidu.doctor.basic.ui.ViewUtils;

class ItemClickListener implements android.view.View.OnClickListener {
    final ViewItem item;
    final AbsListView listView;
    final int headerCount;
    final int position;
    final View itemView;

    ItemClickListener(ViewItem item, AbsListView listView, int headerCount, int position, View itemView) {
        super();
        this.item = item;
        this.listView = listView;
        this.headerCount = headerCount;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        if (item.mOnlyChecked) {
            item.toggleChecked();
            // Header rows come before adapter rows in the list, so adapter position 3 with 2
            // headers becomes list position 5.
            ViewUtils.refreshItem(listView, headerCount + position);
        }
        listView.performItemClick(itemView, headerCount + position, view.getId());
    }
}
