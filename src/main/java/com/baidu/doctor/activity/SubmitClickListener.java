/*
 * One object is both the submit button's listener and the send request's callback. A tap starts
 * the send, and this same object handles the reply by closing the screen or showing a toast.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.api.PatientRequestManager;
import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;

/**
 * Sends the data the selection screen was opened with to the selected patients, and closes the
 * screen with its result once they are sent.
 */
class SubmitClickListener implements View.OnClickListener, ApiRequest.ResultCallback<CommonReturnResult> {
    final PatientSelectListActivity activity;

    SubmitClickListener(PatientSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The adapter joins the selected patient ids into one argument. The request is tagged with
        // the screen's TAG, and this object receives the reply.
        PatientRequestManager.getInstance().sendData(PatientSelectListActivity.TAG, activity.sourceKey,
                activity.getAdapter().joinSelectedIds(), this);
    }

    @Override
    public void onSuccess(CommonReturnResult data) {
        activity.finishWithResult();
    }

    @Override
    public void onError(int status, Object statusInfo) {
        // The server's text is shown only for status 1 with a message. Any other failure,
        // including status 1 without a message, shows the generic send-failed string.
        if (status == 1 && statusInfo != null) {
            ToastUtil.getInstance().show(statusInfo.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.remind_send_fal);
        }
    }
}
