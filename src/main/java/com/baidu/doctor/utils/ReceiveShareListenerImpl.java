/*
 * Passport listener registered by PassportManager; when the SDK reports a received shared login it
 * reruns initPassport to rebuild the SDK setup.
 */
package com.baidu.doctor.utils;

import com.baidu.sapi2.SapiAccountManager;

class ReceiveShareListenerImpl implements SapiAccountManager.ReceiveShareListener {
    final PassportManager passportManager;

    ReceiveShareListenerImpl(PassportManager passportManager) {
        this.passportManager = passportManager;
    }

    @Override
    public void onReceiveShare() {
        passportManager.initPassport();
    }
}
