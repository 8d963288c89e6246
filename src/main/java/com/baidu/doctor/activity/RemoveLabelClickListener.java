/*
 * Deletes one label from the chosen list, removing its row, dropping it from chosenLabels and
 * unchecking the matching candidate chip.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.doctor.views.label.LabelView;

class RemoveLabelClickListener implements View.OnClickListener {

    final EditLabelAdapter adapter;

    final ViewGroup container;

    final View itemView;

    final String label;


    RemoveLabelClickListener(EditLabelAdapter adapter, ViewGroup container, View itemView, String label) {
        this.adapter = adapter;
        this.container = container;
        this.itemView = itemView;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // The row is removed from its container directly, with no adapter refresh.
        container.removeView(itemView);
        // List.remove(Object) drops only the first equal entry, so a label held twice would leave
        // one copy behind.
        adapter.activity.chosenLabels.remove(label);
        // Uses the same index pairing as the other label listeners: child i of labelListLayout
        // shows candidateLabels element i.
        int index = adapter.activity.candidateLabels.indexOf(label);
        if (index != -1) {
            LabelView target = (LabelView) adapter.activity.labelListLayout.getChildAt(index);
            if (target != null) {
                target.setChecked(false);
            }
        }
    }
}
