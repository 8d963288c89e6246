/*
 * Handles the loaded message. On success it stores and shows it, and marks it read when its status
 * is 1. On error it reports the load failure and shows any code 1 message.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.dao.Message;

class MessageDetailLoadCallback implements ApiRequest.ResultCallback<Message> {

    final MessageDetailActivity activity;

    MessageDetailLoadCallback(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Message message) {
        // The loading indicator is dismissed first on both paths, so it never stays up after a
        // reply.
        activity.dismissLoadingOnDestroy();
        // The message is stored on the activity before it is shown, so later actions such as
        // delete and mark-read find it there.
        activity.message = message;
        activity.showMessage(activity.message);
        if (activity.message.getStatus() == 1) {
            activity.markMessageRead();
        }
    }

    @Override
    public void onError(int code, Object data) {
        activity.dismissLoadingOnDestroy();

        activity.onLoadFailed();
        if (code == 1 && data != null) {
            ToastUtil.getInstance().show(data.toString());
        }
    }

}
