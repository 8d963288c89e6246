/*
 * Tip-dialog click handler that dismisses the tab activity's tip dialog, reading the field at
 * click time and skipping it when it is null.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.CommonTipDialog;

class CustomTabTipListener implements CommonTipDialog.OnTipClickListener {
  final CustomTabActivity activity;

  CustomTabTipListener(CustomTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    if (this.activity.tipDialog != null)
      this.activity.tipDialog.dismiss();
  }
}
