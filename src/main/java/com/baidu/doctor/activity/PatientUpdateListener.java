/*
 * Refresh callback that, when the patient list repository reports a refresh, sends the
 * patientUpdated broadcast through the activity of the conversation list's new-info receiver.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.utils.PatientListRepository;

class PatientUpdateListener implements PatientListRepository.RefreshCallback {
  final ConversationListActivity.NewInfoReceiver outer;

  PatientUpdateListener(ConversationListActivity.NewInfoReceiver outer) {
    this.outer = outer;
  }

  @Override
  public void onRefreshed() {
    this.outer.activity.sendBroadcast(new Intent("com.baidu.doctor.patientUpdated"));
  }
}
