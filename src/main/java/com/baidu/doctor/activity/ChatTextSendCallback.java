/*
 * Handles the server reply to a text message. A true result appends a local text message holding
 * the sent text and posts ChatTextSendUiTask. A false or missing result shows chat_send_failed.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.ChatListModel;
import com.baidu.doctordatasdk.extramodel.CommonBoolReturnResult;

class ChatTextSendCallback implements ApiRequest.ResultCallback<CommonBoolReturnResult> {

    final ChatActivity activity;
    final String text;

    ChatTextSendCallback(ChatActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onSuccess(CommonBoolReturnResult data) {
        if (data == null || !data.result) {
            ToastUtil.getInstance().showRes(R.string.chat_send_failed);
        } else {
            ChatListModel.ChatData chatData = new ChatListModel.ChatData();
            chatData.roleType = 2;
            chatData.type = 1;
            chatData.content = text;
            chatData.addTime = System.currentTimeMillis();

            activity.chatAdapter.appendMessage(chatData);

            activity.runOnUiThread(new ChatTextSendUiTask(this));
        }

        // canSend is reset on success, failure and error alike, so a new message can be sent after
        // any outcome.
        activity.canSend = true;
    }

    @Override
    public void onError(int code, Object msg) {
        if (code == 1 && msg != null) {
            ToastUtil.getInstance().show(msg.toString());
        }

        activity.canSend = true;
    }
}
