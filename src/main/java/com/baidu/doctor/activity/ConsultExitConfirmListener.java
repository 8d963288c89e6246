/*
 * Confirm-dialog handler that leaves the consult settings screen with RESULT_OK (-1) and an empty
 * intent when the answer is no; a yes does nothing here.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.dialog.CommonConfirmDialog;

class ConsultExitConfirmListener implements CommonConfirmDialog.OnConfirmListener {
  final ConsultSettingActivity activity;

  ConsultExitConfirmListener(ConsultSettingActivity activity) {
    this.activity = activity;

  }

  @Override
  public void onResult(boolean isOk) {
    if (!isOk) {
      this.activity.setResult(-1, new Intent());
      this.activity.finish();
    }
  }
}
