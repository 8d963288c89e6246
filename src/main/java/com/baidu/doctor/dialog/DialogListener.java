package com.baidu.doctor.dialog;

/**
 * Owner of a CheckPhoneNumberDialog: gives the device id sent with the phone check and hears when
 * the phone was verified (the dialog has closed by then).
 */
public interface DialogListener {

    String getDeviceId();

    void onPhoneVerified();
}
