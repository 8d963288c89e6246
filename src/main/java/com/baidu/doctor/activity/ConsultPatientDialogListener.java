/*
 * Handles the answer of a confirm dialog on the consult settings screen: both answers close the
 * dialog, a no only hides the keyboard after 300 ms, and a yes opens the patient screen when the
 * doctor's info is loaded, the account is certificated and a bundle can be built from that info.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.message.MsgDispatcher;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.ToastUtil;

class ConsultPatientDialogListener implements CommonConfirmDialog.OnConfirmListener {
  final ConsultSettingActivity activity;
  final CommonConfirmDialog dialog;

  ConsultPatientDialogListener(ConsultSettingActivity activity, CommonConfirmDialog dialog) {
    this.activity = activity;
    this.dialog=dialog;
  }

  @Override
  public void onResult(boolean ok) {
    if (!ok) {
      if ((this.dialog != null) && (this.dialog.isShowing())) {
        this.dialog.dismiss();
      }
      this.activity.hideKeyboardDelayed(300);
    } else {
      if ((this.dialog != null) && (this.dialog.isShowing())) {
        this.dialog.dismiss();
      }

      // The checks run in order (missing doctor info, then missing certification, then a null
      // bundle), and each failure ends in its own toast instead of navigation.
      if (DoctorApplication.getInstance().getMyInfo() == null) {
        ToastUtil.getInstance().showRes(R.string.no_doctor_id);
      } else if (!CertificationUtil.getInstance().isCertificated()) {
        ToastUtil.getInstance().showRes(R.string.verify_my_invite);
      } else {
        Intent in = new Intent(this.activity, PatientActivity.class);
        Bundle extras = MsgDispatcher.getInstance().buildBundle(
          DoctorApplication.getInstance().getMyInfo());
        if (extras == null) {
          ToastUtil.getInstance().showRes(R.string.doctor_baseinfo_check_error);
        } else {
          in.putExtras(extras);
          this.activity.startActivity(in);
          // The keyboard is hidden after 1000 ms only when the patient screen was started.
          this.activity.hideKeyboardDelayed(1000);
        }
      }
    }
  }
}
