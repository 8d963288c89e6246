package com.baidu.doctor.dialog;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.ApiRequest;

/**
 * Result of submitting number and code: success closes the dialog and tells its listener; a
 * failure marks the code as wrong and shows the server's message.
 */
class RegisterCallback implements ApiRequest.ResultCallback<Object> {
    final CheckPhoneNumberDialog dialog;

    RegisterCallback(CheckPhoneNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object data) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onPhoneVerified();
        }
    }

    @Override
    public void onError(int status, Object statusInfo) {
        dialog.checkCodeErrorImageView.setVisibility(View.VISIBLE);
        if (statusInfo != null && statusInfo.toString().length() > 0) {
            dialog.showError(statusInfo.toString());
        } else {
            dialog.showError(dialog.getContext().getString(R.string.server_error));
        }
    }
}
