/*
 * Validates and adds labels typed into the input dialog, checking a matching candidate chip if
 * there is one and refreshing the chosen list.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.InputDialog;
import com.baidu.doctor.views.label.LabelView;

/**
 * 新增标签
 */
class LabelInputCallback implements InputDialog.OnLabelInputListener {

    final PatientEduAddLabelActivity activity;

    LabelInputCallback(PatientEduAddLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onValidate(String label) {
        // Validation is delegated to InputDialog's own rule, so the dialog and this callback agree
        // on what a valid label is.
        return InputDialog.isValidLabel(label);
    }

    @Override
    public void onConfirm(String label) {
        // A label already chosen is rejected with a toast, so chosenLabels never gets the same
        // typed label twice.
        if (activity.chosenLabels.contains(label)) {
            BaseActivity.showToastById(R.string.good_at_add_tag_done);
            return;
        }
        if (activity.candidateLabels.contains(label)) {
            // Relies on child i of labelListLayout showing candidateLabels element i; a typed
            // label that matches a candidate checks its chip too.
            int index = activity.candidateLabels.indexOf(label);
            if (index != -1) {
                LabelView view = (LabelView) activity.labelListLayout.getChildAt(index);
                view.setChecked(true);
            }
        }
        // Labels not among the candidates are still added, appearing only in the chosen list.
        activity.chosenLabels.add(label);
        activity.chosenAdapter.notifyDataChanged();
    }
}
