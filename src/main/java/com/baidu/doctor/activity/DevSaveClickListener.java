/*
 * Save handler for the developer domain screen that reads both hosts, checks that the sam host
 * agrees with the selected domain, and then saves directly when the domain is unchanged or asks
 * for confirmation first when it changes.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.ToastUtil;

class DevSaveClickListener implements View.OnClickListener {
  final DevActivity activity;

  DevSaveClickListener(DevActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    final String samhost = this.activity.samHostInput.getText().toString().trim();
    final String wisehost = this.activity.wiseHostInput.getText().toString().trim();

    // Both hosts must be non-empty after trimming, so input made only of whitespace counts as
    // empty.
    if ((TextUtils.isEmpty(samhost)) || (TextUtils.isEmpty(wisehost))) {
      ToastUtil.getInstance().showRes(R.string.host_empty);
      return;
    }
    // An online sam host needs DOMAIN_ONLINE selected and any other host needs a domain other than
    // DOMAIN_ONLINE; a mismatch either way only shows a toast.
    if ((PassportManager.getInstance().isOnlineDomain(samhost)) &&
      (!this.activity.selectedDomain.equals("DOMAIN_ONLINE"))) {
      ToastUtil.getInstance().showRes(R.string.develop_mode_toast_failed);
    } else if ((!PassportManager.getInstance().isOnlineDomain(samhost)) &&
      (this.activity.selectedDomain.equals("DOMAIN_ONLINE"))) {
      ToastUtil.getInstance().showRes(R.string.develop_mode_toast_failed);
    } else if (this.activity.entryDomain.equals(this.activity.selectedDomain)) {
      this.activity.saveDomainConfig(samhost, wisehost, null);
    } else {
      CommonConfirmDialog dialog = new CommonConfirmDialog(this.activity);
      dialog.setCancelText(R.string.dev_cancel);
      dialog.setOkText(R.string.dev_ok);
      dialog.setContent(R.string.tip);
      // 8 is View.GONE for the title, and gravity 1 centers the content horizontally.
      dialog.setTitleVisibility(8);
      dialog.setContentTextSize(16);
      dialog.setContentGravity(1);
      dialog.setListener(new DevConfirmListener(this, dialog, samhost, wisehost));
      if ((dialog != null) && (!this.activity.isFinishing()))
        dialog.show();
    }
  }
}
