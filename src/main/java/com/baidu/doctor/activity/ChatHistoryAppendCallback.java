/*
 * Handles a page of older chat history. A missing model or list just stops the refresh spinner.
 * Otherwise the paging cursor lastMsgId is advanced and the page is rendered without clearing the
 * existing messages.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.ChatListModel;

class ChatHistoryAppendCallback implements ApiRequest.ResultCallback<ChatListModel> {

    final ChatActivity activity;

    ChatHistoryAppendCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChatListModel data) {
        if (data == null || data.chatList == null) {
            activity.stopRefreshOnUi();
            return;
        }
        activity.lastMsgId = String.valueOf(data.chatList.lastMsgId);
        // 渲染UI
        activity.renderChatList(data, false);
    }

    @Override
    public void onError(int code, Object msg) {
        // Only errors with code 1 are toasted, but every error stops the refresh.
        if (code == 1 && msg != null) {
            ToastUtil.getInstance().show(msg.toString());
        }
        activity.stopRefreshOnUi();
    }
}
