/*
 * Answer handler for a save confirmation dialog on the consult settings screen: a yes submits the
 * settings, and either answer then closes the dialog if it is still showing.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.CommonConfirmDialog;

class ConfirmSaveListener implements CommonConfirmDialog.OnConfirmListener {
  final ConsultSettingActivity activity;
  final CommonConfirmDialog dialog;

  ConfirmSaveListener(ConsultSettingActivity activity, CommonConfirmDialog dialog) {
    this.activity = activity;
    this.dialog=dialog;


  }

  @Override
  public void onResult(boolean ok) {
    if (!ok) {
      if ((this.dialog != null) && (this.dialog.isShowing())) {
        this.dialog.dismiss();
      }
    } else {
      // Submission starts before the dismiss, so the dialog is still on screen while submitSetting
      // runs.
      this.activity.submitSetting();
      if ((this.dialog != null) && (this.dialog.isShowing()))
        this.dialog.dismiss();
    }
  }
}
