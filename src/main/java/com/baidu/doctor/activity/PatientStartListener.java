/*
 * Callback run after the doctor's info loads that opens the patient screen with a bundle built
 * from that info, or shows a check-error toast when no bundle can be built.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.message.MsgDispatcher;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctor.utils.ToastUtil;

class PatientStartListener implements MyInfoPresenter.MyInfoCallback {
  final ConversationMoreListener outer;

  PatientStartListener(ConversationMoreListener outer) {
    this.outer = outer;
  }

  @Override
  public void onSuccess() {
    // Reaches the activity through the menu listener that created this callback, and reads the
    // info from the application object.
    Intent in = new Intent(this.outer.activity, PatientActivity.class);
    Bundle extras = MsgDispatcher.getInstance().buildBundle(
      DoctorApplication.getInstance().getMyInfo());
    if (extras == null) {
      ToastUtil.getInstance().showRes(R.string.doctor_baseinfo_check_error);
    } else {
      in.putExtras(extras);
      this.outer.activity.startActivity(in);
    }
  }
}
