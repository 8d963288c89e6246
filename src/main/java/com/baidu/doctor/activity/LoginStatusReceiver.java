package com.baidu.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctordatasdk.log.Logger;

class LoginStatusReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    LoginStatusReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The finish broadcast closes every page that allows it.
        if (BaseActivity.FINISH_ACTIVITY_ACTION.equals(intent.getAction())) {
            if (activity.useFinisherReceiver) {
                activity.finish();
            }
            return;
        }
        if (intent.getExtras() != null) {
            // DEBUG_ACTION: extra "1" sets log level 2 and saves debug on; "0" sets 6
            // and saves it off. Any other value, or a missing key (default "3"), changes nothing.
            if (intent.getAction().equals(BaseActivity.DEBUG_ACTION)) {
                if (intent.getExtras().getString(BaseActivity.DEBUG_ACTION, "3").equals("1")) {
                    Logger.level = 2;
                    AppPreferences.getInstance().setDebugLog(true);
                } else if (intent.getExtras().getString(BaseActivity.DEBUG_ACTION, "3").equals("0")) {
                    Logger.level = 6;
                    AppPreferences.getInstance().setDebugLog(false);
                }
            }
        } else {
            // A broadcast with no extras at all turns debug logging on.
            if (intent.getAction().equals(BaseActivity.DEBUG_ACTION)) {
                Logger.level = 2;
                AppPreferences.getInstance().setDebugLog(true);
            }
        }
    }
}
