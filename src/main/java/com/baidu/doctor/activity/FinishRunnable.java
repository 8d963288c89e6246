/*
 * Runnable that ends the consult settings screen with RESULT_OK (-1) and an empty result intent.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

class FinishRunnable implements Runnable {
  final ConsultSettingActivity activity;

  FinishRunnable(ConsultSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.setResult(-1, new Intent());
    this.activity.finish();
  }
}
