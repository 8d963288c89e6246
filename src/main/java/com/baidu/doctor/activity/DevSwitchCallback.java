/*
 * Result of the debug-mode switch: on success it shows a toast, updates push binding, logs out
 * when the domain changed, and schedules a restart 500 ms later; on failure it only shows a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.debug.DebugModeManager;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.PushBindManager;
import com.baidu.doctor.utils.ToastUtil;

class DevSwitchCallback implements DebugModeManager.DebugModeCallback {
  final DevActivity activity;
  final CommonConfirmDialog dialog;

  DevSwitchCallback(DevActivity activity, CommonConfirmDialog dialog) {
    this.activity = activity;
    this.dialog=dialog;
  }

  @Override
  public void onSuccess() {
    // After the toast, bindPushDevice is called with false, the user token, the cuid and a failure
    // message from resources.
    ToastUtil.getInstance().showRes(R.string.develop_mode_toast_succeed_title);
    
    //解绑推送
    PushBindManager.getInstance().bindPushDevice(false, DoctorApplication.getInstance().getUserToken(), DoctorApplication.getInstance().getCuid(),DoctorApplication.getInstance().getResources().getText(R.string.server_bind_id_fail).toString());

    
    // Logs out only on a real domain change, and stores the new domain in passportDomain before
    // logout.
    if (!this.activity.entryDomain.equals(this.activity.selectedDomain)) {
      AppConstants.passportDomain = this.activity.selectedDomain;
      PassportManager.getInstance().logout();
    }
    // The restart runs on the main handler 500 ms later and holds this callback so it can reach
    // the dialog and the activity.
    DoctorApplication.getInstance().getMainHandler().postDelayed(new DevRestartRunnable(this), 500L);
  }

  @Override
  public void onFailure() {
    ToastUtil.getInstance().showRes(R.string.develop_mode_toast_failed_title);
  }
}
