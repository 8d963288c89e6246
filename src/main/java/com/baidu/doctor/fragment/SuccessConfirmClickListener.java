/*
 * Handles the confirm click of DoctorSuccessAppointmentConfirmFragment. After the guard checks, a
 * licence type of 2 raises a CommonConfirmDialog answered by ConfirmDialogCallback; any other
 * licence type opens the cert activity directly.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.utils.ToastUtil;
import com.common.util.Tools;

class SuccessConfirmClickListener implements View.OnClickListener {
    final DoctorSuccessAppointmentConfirmFragment fragment;

    SuccessConfirmClickListener(DoctorSuccessAppointmentConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
            return;
        }
        // tryClick is asked only after the network and activity checks pass, and a false answer
        // drops the click; a missing profile also ends here, before its licence type is read.
        if (fragment.getActivity() == null || !fragment.pageHolder.tryClick() || DoctorApplication.getInstance().getMyInfo() == null) {
            return;
        }
        if (DoctorApplication.getInstance().getMyInfo().getLicenseType().intValue() == 2) {
            final CommonConfirmDialog dialog = new CommonConfirmDialog(fragment.activity4);
            dialog.setCancelText(R.string.common_btn_continue);
            // The positive button is labelled cancel and the negative one continue.
            dialog.setOkText(R.string.common_btn_cancel);
            dialog.setContent(R.string.check_appointment);
            dialog.setContentTextSize(16);
            dialog.setContentGravity(1);

            dialog.setListener(new ConfirmDialogCallback(this));
            // The dialog is shown only while activity4 is not finishing.
            if (!fragment.activity4.isFinishing()) {
                dialog.show();
            }
        } else {
            // The direct path checks the network again before opening the cert activity.
            if (!Tools.isNetworkAvailable()) {
                ToastUtil.getInstance().showRes(R.string.net_error);
                return;
            }
            fragment.openCertActivity();
        }
    }
}
