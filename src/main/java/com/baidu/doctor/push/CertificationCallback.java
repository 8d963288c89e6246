/*
 * The last step of the refresh that a push starts. When the profile load started by
 * StatusRefreshCallback succeeds, every listener registered with ListenerManager is notified.
 */
package com.baidu.doctor.push;

import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctor.utils.ListenerManager;
import com.baidu.doctordatasdk.log.Logger;

class CertificationCallback implements MyInfoPresenter.MyInfoCallback {

    final StatusRefreshCallback callback;

    CertificationCallback(StatusRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        //认证状态变更push
        Logger.error(PushMessageReceiver.TAG, "doctor status run()-> push work CertificationRejected or Certificated");
        ListenerManager.getInstance().notifyListeners();
    }
}
