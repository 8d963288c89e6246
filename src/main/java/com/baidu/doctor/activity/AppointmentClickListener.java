/*
 * Handles a click in AppointmentActivity: it logs a stats event, then stops with a toast unless
 * the user is certificated and the network is available. Only then does it load the user's info
 * through a new MyInfoPresenter, with an OpenWorkTimeCallback as its callback.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.common.util.Tools;

class AppointmentClickListener implements View.OnClickListener {
    final AppointmentActivity activity;

    AppointmentClickListener(AppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The stats event is sent before the checks, so it counts every click, including the ones
        // that are rejected.
        StatsManager.getInstance().onEventWithSession(activity, "apt_stop_work");
        if (!CertificationUtil.getInstance().isCertificated()) {
            ToastUtil.getInstance().showRes(R.string.verify_my_worktime);
            return;
        }
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.common_no_network);
            return;
        }
        activity.listHelper = new MyInfoPresenter(AppointmentActivity.logTag);
        activity.listHelper.setCallback(new OpenWorkTimeCallback(this));
        activity.listHelper.loadMyInfo(true);
    }
}
