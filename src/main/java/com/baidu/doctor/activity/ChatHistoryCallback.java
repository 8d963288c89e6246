/*
 * Handles the first load of chat history. The page is rendered with clearing, so it replaces any
 * messages already shown, and lastMsgId is stored as the cursor for later pages.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.pagedlist.ListUtils;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.ChatListModel;

class ChatHistoryCallback implements ApiRequest.ResultCallback<ChatListModel> {

    final ChatActivity activity;

    ChatHistoryCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChatListModel data) {
        // Unlike the append path, an empty first page counts as an error. It is routed to onError
        // with code 1, so the data-check message is toasted.
        if (data == null || data.chatList == null || ListUtils.isEmpty(data.chatList.data)) {
            onError(1, activity.getString(R.string.common_data_check_error));
            return;
        }
        activity.lastMsgId = String.valueOf(data.chatList.lastMsgId);
        // 渲染UI
        activity.renderChatList(data, true);
    }

    @Override
    public void onError(int code, Object msg) {
        if (code == 1 && msg != null) {
            ToastUtil.getInstance().show(msg.toString());
        }
        activity.stopRefreshOnUi();
    }
}
