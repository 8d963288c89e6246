/*
 * Handles the new-group name dialog on PatientGroupActivity. Confirming with text passes the name
 * to addGroup. Confirming with empty text shows a reminder toast, and cancelling dismisses the
 * dialog.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonEditDialog;
import com.baidu.doctor.utils.ToastUtil;

class GroupNameInputListener implements CommonEditDialog.OnEditConfirmListener {
    final PatientGroupActivity activity;
    final CommonEditDialog dialog;

    GroupNameInputListener(PatientGroupActivity activity, CommonEditDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean isOk, String content) {

        if (isOk) {
            // The dialog is only dismissed on cancel, so an empty entry leaves it open for another
            // try.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.getInstance().showRes(R.string.patient_add_group_null);
            } else {
                activity.addGroup(content);
            }
        } else {
            dialog.dismiss();
        }
    }
}
