/*
 * Broadcast receiver that logs every action it receives and finishes the tab activity when an
 * OP_RECEIVED broadcast carries a bundle whose finish flag is true.
 */
package com.baidu.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctordatasdk.log.Logger;

class OperationReceiver extends BroadcastReceiver {
  final CustomTabActivity activity;

  OperationReceiver(CustomTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.debug(CustomTabActivity.TAG, "BroadcastReceiver.onReceive: " + intent.getAction());
    if (intent.getAction().equals("android.provider.Telephony.OP_RECEIVED")) {
      Bundle extras = intent.getBundleExtra("bundle");
      // A missing bundle or a missing flag defaults to not finishing.
      if ((extras != null) && (extras.getBoolean("finish", false)))
        this.activity.finish();
    }
  }
}
