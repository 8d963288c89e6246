package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.DialogListener;
import com.baidu.doctordatasdk.log.DeviceInfo;

/**
 * Owner of the confirm screen's phone check: once the phone is verified the data is submitted.
 */
class PhoneDialogCallback implements DialogListener {
    final ClaimDoctor_ComfirmActivity activity;

    PhoneDialogCallback(ClaimDoctor_ComfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getDeviceId() {
        return DeviceInfo.getInstance().getDeviceId();
    }

    @Override
    public void onPhoneVerified() {
        activity.submitConfirm();
    }
}
