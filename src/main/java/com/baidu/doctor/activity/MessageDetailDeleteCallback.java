/*
 * Handles the result of deleting the message. A true result lets the activity remove the message
 * and finish, then shows a success toast and finishes again. A false result or an error shows a
 * failure toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;

class MessageDetailDeleteCallback implements ApiRequest.ResultCallback<Boolean> {

    final MessageDetailActivity activity;

    MessageDetailDeleteCallback(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean data) {
        // The Boolean is unboxed here, so a null value throws instead of reaching the failure
        // branch.
        if (data) {
            activity.removeMessageAndFinish();
            ToastUtil.getInstance().showRes(R.string.message_detail_delete_success);
            activity.finish();
        } else {
            ToastUtil.getInstance().showRes(R.string.message_detail_delete_fail);
        }
    }

    @Override
    public void onError(int code, Object data) {
        ToastUtil.getInstance().showRes(R.string.message_detail_delete_fail);
    }

}
