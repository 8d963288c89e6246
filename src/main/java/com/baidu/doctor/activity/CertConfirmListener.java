/*
 * Quit confirmation listener for DoctorCertActivity; a positive answer runs handleBack, so the
 * dialog gates leaving the screen.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.CommonConfirmDialog;

/**
 * 确认的弹框监听
 *
 */
class CertConfirmListener implements CommonConfirmDialog.OnConfirmListener {

    final DoctorCertActivity activity;

    CertConfirmListener(DoctorCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            activity.handleBack();
        }
    }
}
