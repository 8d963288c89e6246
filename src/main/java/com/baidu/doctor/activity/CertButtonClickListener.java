/*
 * Click handler that asks DoctorCertActivity whether it is certified; if it is, a quit
 * confirmation is shown, otherwise it goes straight back.
 */
package com.baidu.doctor.activity;

import android.view.View;

/**
 * 点击时根据状态弹出确认框或直接返回
 *
 */
class CertButtonClickListener implements View.OnClickListener {

    final DoctorCertActivity activity;

    CertButtonClickListener(DoctorCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isCertified()) {
            activity.showQuitDialog();
        } else {
            activity.handleBack();
        }
    }
}
