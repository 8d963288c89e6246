/*
 * Click handler for the certification screen that sends the user to the main tab through the
 * activity's jumpToMainTab.
 */
package com.baidu.doctor.activity;

import android.view.View;

class DoctorCertRetryListener implements View.OnClickListener {
  final DoctorAptCertActivity activity;

  DoctorCertRetryListener(DoctorAptCertActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.jumpToMainTab();
  }
}
