/*
 * Confirm handler for switching the developer domain: a no closes the dialog, and a yes saves the
 * chosen hosts, passing the dialog on to the save instead of dismissing it here.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.CommonConfirmDialog;

class DevConfirmListener implements CommonConfirmDialog.OnConfirmListener {
  final DevSaveClickListener outer;
  final CommonConfirmDialog dialog;
  final String samhost;
  final String wisehost;

  DevConfirmListener(DevSaveClickListener outer, CommonConfirmDialog dialog, String samhost, String wisehost) {
    this.outer = outer;
    this.dialog=dialog;
    this.samhost=samhost;
    this.wisehost=wisehost;
  }

  @Override
  public void onResult(boolean ok) {
    if (!ok) {
      if ((this.dialog != null) && (this.dialog.isShowing()))
        this.dialog.dismiss();
    } else
      this.outer.activity.saveDomainConfig(samhost, wisehost, this.dialog);
  }
}
