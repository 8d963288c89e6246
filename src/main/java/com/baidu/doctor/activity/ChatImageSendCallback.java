/*
 * Finishes sending a chat image after it has been uploaded. When the server accepts the reply, a
 * local image message is built with both URLs and appended to the adapter. ChatImageSendUiTask
 * then refreshes the list, scrolls to the end and dismisses the loading dialog.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.ChatListModel;
import com.baidu.doctordatasdk.extramodel.CommonBoolReturnResult;

class ChatImageSendCallback implements ApiRequest.ResultCallback<CommonBoolReturnResult> {

    final ChatImageUploadCallback parent;
    final String smallUrl;
    final String bigUrl;

    ChatImageSendCallback(ChatImageUploadCallback parent, String smallUrl, String bigUrl) {
        this.parent = parent;
        this.smallUrl = smallUrl;
        this.bigUrl = bigUrl;
    }

    @Override
    public void onSuccess(CommonBoolReturnResult data) {
        ChatListModel.ChatData chatData = new ChatListModel.ChatData();
        // Type 2 matches the "type" value "2" that ChatImageUploadCallback sends in the reply
        // request. The add time is the local clock when the reply arrives.
        chatData.roleType = 2;
        chatData.type = 2;
        ChatListModel.ImageInfo imageInfo = new ChatListModel.ImageInfo();
        imageInfo.smallImageUrl = smallUrl;
        imageInfo.bigImageUrl = bigUrl;
        chatData.imageInfo = imageInfo;
        chatData.addTime = System.currentTimeMillis();

        parent.activity.chatAdapter.appendMessage(chatData);

        parent.activity.runOnUiThread(new ChatImageSendUiTask(this));
    }

    @Override
    public void onError(int code, Object msg) {
        parent.activity.dismissLoadingOnDestroy();
        if (msg != null) {
            ToastUtil.getInstance().show(msg.toString());
        }
    }
}
