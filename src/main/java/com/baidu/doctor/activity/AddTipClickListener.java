/*
 * Opens the activity's label input dialog when the add-label tile is tapped, but only if
 * checkLabelCount passes.
 */
package com.baidu.doctor.activity;

import android.view.View;

class AddTipClickListener implements View.OnClickListener {

    final EditLabelAdapter adapter;


    AddTipClickListener(EditLabelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.checkLabelCount()) {
            adapter.activity.inputDialog.show();
        }
    }
}
