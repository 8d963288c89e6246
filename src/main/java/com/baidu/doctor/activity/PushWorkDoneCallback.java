/*
 * Second step after a doctor status response: once MyInfoPresenter reports the profile loaded, it
 * logs, notifies the ListenerManager listeners and asks the certification activity to route
 * onward.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctor.utils.ListenerManager;
import com.baidu.doctordatasdk.log.Logger;

/**
 * 个人信息加载完成后的处理
 *
 */
class PushWorkDoneCallback implements MyInfoPresenter.MyInfoCallback {

    final AptCertStatusCallback parent;

    PushWorkDoneCallback(AptCertStatusCallback callback) {
        parent = callback;
    }

    @Override
    public void onSuccess() {
        Logger.debug(parent.activity.tag, "doctor status run()-> push work CertificationRejected or Certificated");
        ListenerManager.getInstance().notifyListeners();

        parent.activity.routeAfterCertification();
    }
}
