/*
 * Click handler that closes the developer settings screen by finishing its activity.
 */
package com.baidu.doctor.activity;

import android.view.View;

class DevFinishClickListener implements View.OnClickListener {
  final DevActivity activity;

  DevFinishClickListener(DevActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.finish();
  }
}
