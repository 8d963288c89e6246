package com.baidu.doctor.activity;

import com.baidu.doctor.views.WorkPhoneView;

/**
 * A change of the work phone rechecks the next button.
 */
class WorkPhoneListener implements WorkPhoneView.OnPhoneChangeListener {
    final ClaimDoctorWorkInfoActivity activity;

    WorkPhoneListener(ClaimDoctorWorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhoneChanged(String workPhone) {
        activity.validateInputs();
    }
}
