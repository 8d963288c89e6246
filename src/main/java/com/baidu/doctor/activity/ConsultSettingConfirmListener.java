/*
 * Reacts to the confirm dialog shown in PatientDetailActivity: either button closes the dialog,
 * and only the confirming one then opens ConsultSettingActivity with an empty Intent.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.dialog.CommonConfirmDialog;

class ConsultSettingConfirmListener implements CommonConfirmDialog.OnConfirmListener {

    final PatientDetailActivity activity;
    final CommonConfirmDialog dialog;

    ConsultSettingConfirmListener(PatientDetailActivity activity, CommonConfirmDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean btnClicked) {
        if (!btnClicked) {
            // The null and isShowing checks let a missing or already closed dialog pass without a
            // dismiss call.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ConsultSettingActivity.launch(activity, new Intent());
    }
}
