/*
 * Tip-dialog click handler for the consult settings screen that only dismisses the dialog it was
 * built with, skipping it when it is null or not showing.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.CommonTipDialog;

class TipDismissListener implements CommonTipDialog.OnTipClickListener {
  final ConsultSettingActivity activity;
  final CommonTipDialog dialog;

  TipDismissListener(ConsultSettingActivity activity, CommonTipDialog dialog) {
    this.activity = activity;
    this.dialog=dialog;

  }

  @Override
  public void onClick() {
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.dismiss();
  }
}
