package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;

/**
 * Ends the loading of a feedback submission: thanks and closes on success, shows the server's
 * message on failure and keeps the text for another try.
 */
class FeedbackCallback implements ApiRequest.ResultCallback<Object> {

    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.dismissLoadingOnDestroy();
        ToastUtil.getInstance().showRes(R.string.my_feedback_success);
        activity.finish();
    }

    @Override
    public void onError(int statusCode, Object msg) {
        activity.dismissLoadingOnDestroy();
        if (msg != null) {
            ToastUtil.getInstance().show(String.valueOf(msg));
        }
    }
}
