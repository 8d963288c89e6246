/*
 * OK handler for the shade screen that finishes it with RESULT_OK (-1) and an empty intent, unlike
 * the cancel path's code 22.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.view.View;

class ShadeOkClickListener implements View.OnClickListener {
  final CommonShadeActivity activity;

  ShadeOkClickListener(CommonShadeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.setResult(-1, new Intent());
    activity.finish();
  }
}
