/*
 * Cancel handler for the shade screen that finishes it with result code 22 and no data intent.
 */
package com.baidu.doctor.activity;

import android.view.View;

class ShadeCancelClickListener implements View.OnClickListener {
  final CommonShadeActivity activity;

  ShadeCancelClickListener(CommonShadeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.setResult(22);
    activity.finish();
  }
}
