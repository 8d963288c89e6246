/*
 * AdapterWrapper for AbsListView that reports header views and returns the adapter with any
 * header/footer wrapper removed.
 */
package com.baidu.doctor.basic.input;

import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewWrapper extends AdapterWrapper {

    private AbsListView listView;

    public ListViewWrapper(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public int getHeaderViewCount() {
        // Only ListView is asked for header views; other AbsListView types such as GridView report
        // 0.
        return (listView instanceof ListView ? ((ListView) listView).getHeaderViewsCount() : 0);
    }

    @Override
    public ListAdapter getAdapter() {
        ListAdapter adapter = listView.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter when headers or footers are
        // present. Unwrapping gives back the adapter the caller set.
        if (adapter instanceof HeaderViewListAdapter)
            return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        else
            return adapter;
    }
}
