/*
 * After a network check, it logs the suc_request_btn event when an activity exists. It then
 * fetches doctor info tagged with the fragment's TAG and hands the result to CertRequestCallback.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.DoctorService;
import com.common.util.Tools;

class SuccessNoWorkRequestClickListener implements View.OnClickListener {
    final DoctorSuccessNoWorkFragment fragment;

    SuccessNoWorkRequestClickListener(DoctorSuccessNoWorkFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
        } else {
            if (this.fragment.getActivity() != null) {
                StatsManager.getInstance()
                        .onEventWithSession(this.fragment.getActivity()
                                , "suc_request_btn");
            }

            // The request is sent even when the fragment has no activity; only the statistics
            // event depends on the activity.
            DoctorService.getInstance()
                    .fetchDoctorInfo(this.fragment.TAG, new CertRequestCallback(this));
        }
    }
}
