/*
 * Handles the passport SDK's silent-share event by sending the
 * com.baidu.intent.action.SILENT_SHARE broadcast from the application context, then unregistering
 * the listener so later events are not rebroadcast.
 */
package com.baidu.doctor.utils;

import android.content.Intent;

import com.baidu.doctor.DoctorApplication;
import com.baidu.sapi2.SapiAccountManager;

class SilentShareListenerImpl implements SapiAccountManager.SilentShareListener {
    final PassportManager passportManager;

    SilentShareListenerImpl(PassportManager passportManager) {
        this.passportManager = passportManager;
    }

    @Override
    public void onSilentShare() {

        DoctorApplication.getInstance().sendBroadcast(new Intent("com.baidu.intent.action.SILENT_SHARE"));
        SapiAccountManager.unregisterSilentShareListener();

    }
}
