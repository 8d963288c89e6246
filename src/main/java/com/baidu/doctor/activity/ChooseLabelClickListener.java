/*
 * Adds a candidate label to the chosen list when its chip is tapped, checking the chip and
 * refreshing the chosen-labels adapter.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.views.label.LabelView;

class ChooseLabelClickListener implements View.OnClickListener {

    final ChooseLabelAdapter adapter;

    final LabelView view;

    final String label;


    ChooseLabelClickListener(ChooseLabelAdapter adapter, LabelView view, String label) {
        this.adapter = adapter;
        this.view = view;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // Checked chips are ignored, so a tap never unchecks or adds a duplicate; removal goes
        // through the delete icon handled by RemoveLabelClickListener.
        if (!view.isChecked() && adapter.activity.checkLabelCount()) {
            view.setChecked(true);
            adapter.activity.chosenLabels.add(label);
            adapter.activity.chosenAdapter.notifyDataChanged();
        }

    }
}
