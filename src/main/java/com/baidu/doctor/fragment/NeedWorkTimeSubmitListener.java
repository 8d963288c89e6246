/*
 * Starts the complete-auth flow from the need-work-time page. After a network check and a
 * successful pageHolder.tryClick() gate, it seeds CompleteAuthFlow with a copy of the clinic guide
 * steps, advances the flow once and logs a statistics event.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ClinicGuideUtil;
import com.baidu.doctor.utils.CompleteAuthFlow;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.common.util.Tools;

import java.util.ArrayList;
import java.util.List;

class NeedWorkTimeSubmitListener implements View.OnClickListener {
    final DoctorSuccessNeedWorkTimeFragment fragment;

    NeedWorkTimeSubmitListener(DoctorSuccessNeedWorkTimeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
        } else {
            if (this.fragment.getActivity() != null &&
                    this.fragment.pageHolder.tryClick()) {
                // CompleteAuthFlow receives a new list, not the list object returned by
                // getSteps().
                List<Integer> steps = new ArrayList<>();
                steps.addAll(ClinicGuideUtil.getInstance()
                        .getSteps());
                CompleteAuthFlow.start(steps);
                CompleteAuthFlow.advance(this.fragment.getActivity(), false);
                StatsManager.getInstance()
                        .onEventWithSession(this.fragment.getActivity()
                                , "suc_setworkinfo_btn");
            }

        }
    }
}
