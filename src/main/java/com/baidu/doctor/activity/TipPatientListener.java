/*
 * Tip-dialog click handler on the consult settings screen that closes the dialog and then opens
 * the patient screen after the same checks the confirm-dialog listener runs.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonTipDialog;
import com.baidu.doctor.message.MsgDispatcher;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.ToastUtil;

class TipPatientListener implements CommonTipDialog.OnTipClickListener {
  final ConsultSettingActivity activity;
  final CommonTipDialog dialog;

  TipPatientListener(ConsultSettingActivity activity, CommonTipDialog dialog) {
    this.activity = activity;
    this.dialog=dialog;

  }

  @Override
  public void onClick() {
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
    // Order of checks: the doctor info must be loaded, then the account certificated, then a
    // bundle built from the info; the first failure shows its toast and stops.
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
        // The keyboard hides after 1000 ms only when the patient screen was actually started.
        this.activity.hideKeyboardDelayed(1000);
      }
    }
  }
}
