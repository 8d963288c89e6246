/*
 * Delayed step after a domain switch that closes the confirm dialog if it is showing, restarts the
 * app from its splash screen, and then kills the current process.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.PassportManager;

class DevRestartRunnable implements Runnable {
  final DevSwitchCallback outer;

  DevRestartRunnable(DevSwitchCallback outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    if ((this.outer.dialog != null) && (this.outer.dialog.isShowing())) {
      this.outer.dialog.dismiss();
    }
    PassportManager.getInstance().restartToSplash(this.outer.activity, DevActivity.TAG);
    android.os.Process.killProcess(android.os.Process.myPid());
    this.outer.activity.finish();
  }
}
