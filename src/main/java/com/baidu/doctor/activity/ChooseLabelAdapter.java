/*
 * Builds a checkable chip for each candidate label on the label page, showing it checked when the
 * label is already in chosenLabels and routing taps to ChooseLabelClickListener.
 */
package com.baidu.doctor.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.doctor.R;
import com.baidu.doctor.views.label.LabelAdapter;
import com.baidu.doctor.views.label.LabelView;

import java.util.List;

class ChooseLabelAdapter extends LabelAdapter<String> {

    final PatientEduAddLabelActivity activity;

    ChooseLabelAdapter(PatientEduAddLabelActivity activity, Context context, List items) {
        super(context, items);
        this.activity = activity;
    }

    @Override
    public View getView(ViewGroup parent, String label, int position) {
        View itemView = inflater.inflate(R.layout.label_item_patient_edu_choose, parent, false);
        LabelView labelView = (LabelView) itemView.findViewById(R.id.id_labelview);
        labelView.setText(label);
        // Only ever sets checked here; a label that is not chosen keeps whatever state the
        // inflated layout gives it.
        if (activity.chosenLabels.contains(label)) {
            labelView.setChecked(true);
        }
        // Each chip gets its own listener holding its view and label, so a tap knows which label
        // to add.
        labelView.setOnClickListener(new ChooseLabelClickListener(this, labelView, label));
        return itemView;
    }
}
