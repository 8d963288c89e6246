/*
 * Handler for the conversation list's more menu: the first item loads the doctor's info and then
 * opens the patient screen, and any other item opens the patient center for a result.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.R;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.IconTextItem;
import com.baidu.doctor.views.MenuPopupWindow;

class ConversationMoreListener implements MenuPopupWindow.OnMenuItemClickListener {
  final ConversationListActivity activity;

  ConversationMoreListener(ConversationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMenuItemClick(IconTextItem item, int position) {
    // Both branches require certification and show the same toast when it is missing.
    if (position == 0) {
      if (!CertificationUtil.getInstance().isCertificated())
        ToastUtil.getInstance().showRes(R.string.patient_not_work);
      else {
        // Each click stores a new presenter on the activity, replacing any earlier one; its
        // callback opens the patient screen once the info load succeeds.
        this.activity.sessionListener = new MyInfoPresenter(ConversationListActivity.TAG);
        this.activity.sessionListener.setCallback(new PatientStartListener(this));
        this.activity.sessionListener.loadMyInfo(true);
      }
    } else {
      if (!CertificationUtil.getInstance().isCertificated()) {
        ToastUtil.getInstance().showRes(R.string.patient_not_work);
        return;
      }
      Intent intent = new Intent(this.activity, MyPatientCenterActivity.class);
      Bundle extras = new Bundle();
      // 202 serves both as the activity_from extra and as the request code.
      extras.putInt("activity_from", 202);
      intent.putExtras(extras);
      this.activity.startActivityForResult(intent, 202);
    }
  }
}
