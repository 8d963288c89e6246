/*
 * Handles the confirm dialog answer on the certification screen: a positive answer sends the user
 * to the main tab, and a negative one does nothing.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.CommonConfirmDialog;

/**
 * 确认对话框的结果处理
 *
 */
class AptCertConfirmListener implements CommonConfirmDialog.OnConfirmListener {

    final DoctorAptCertActivity activity;

    AptCertConfirmListener(DoctorAptCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            activity.jumpToMainTab();
        }
    }
}
