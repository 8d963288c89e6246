/*
 * Handles taps on BalancePaymentsActivity's payment list, after a fast-double-click guard. It maps
 * the ListView position to an adapter index by subtracting the header count, then reads that
 * item's type from the MultiTypeAdapter.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.doctor.basic.ui.ViewUtils;
import com.baidu.doctor.basic.c.adapter.MultiTypeAdapter;
import com.common.util.Tools;

class BalancePaymentsItemClickListener implements AdapterView.OnItemClickListener {
    final BalancePaymentsActivity activity;

    BalancePaymentsItemClickListener(BalancePaymentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored when Tools.isFastDoubleClick() returns true.
        if (Tools.isFastDoubleClick()) {
            return;
        }
        ListView listView = (ListView) activity.paymentList.getRefreshableView();
        int headerCount = listView.getHeaderViewsCount();
        // Header rows sit at positions 0 to headerCount-1 and have no adapter item, so they are
        // skipped; e.g. with 1 header, position 3 maps to adapter item 2.
        if (position >= headerCount) {
            MultiTypeAdapter adapter = (MultiTypeAdapter) ViewUtils.getAdapter((AdapterView) activity.paymentList.getRefreshableView());
            switch (adapter.getItemAt(position - headerCount).getType()) {
                default:
                    break;
            }
        }
    }
}
