/*
 * Click handler that closes the add-patient screen by finishing the activity it was built with.
 */
package com.baidu.doctor.activity;

import android.view.View;

class AddPatientCloseListener implements View.OnClickListener {
  final AddPatientActivity activity;

  AddPatientCloseListener(AddPatientActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.finish();
  }
}
