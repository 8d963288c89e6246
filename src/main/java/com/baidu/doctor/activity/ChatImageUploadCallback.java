/*
 * Receives the image uploader's result for the chat screen. On success it sends the uploaded image
 * as a chat reply through chatApi.replyConsult, and ChatImageSendCallback handles that reply.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ImageUploader;
import com.baidu.doctor.utils.ToastUtil;

import java.util.HashMap;

class ChatImageUploadCallback implements ImageUploader.UploadCallback {

    final ChatActivity activity;

    ChatImageUploadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errnum, String errmsg) {
        ToastUtil.getInstance().show(errmsg);
        activity.dismissLoadingOnDestroy();
    }

    @Override
    public void onSuccess(String url) {

        if (!TextUtils.isEmpty(url)) {
            // The url holds one or more '|'-separated parts: the first is used as the big image
            // and the last as the small one. For example "a|b" gives big a and small b, while a
            // single "a" is used for both.
            String[] urls = url.split("\\|");
            String bigImageUrl = urls[0];
            String smallImageUrl = urls[urls.length - 1];
            //发送请求
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("orderId", activity.conversationId);
            params.put("type", "2");
            params.put("smallImageUrl", smallImageUrl);
            params.put("bigImageUrl", bigImageUrl);

            activity.chatApi.replyConsult(ChatActivity.TAG, params,
                    new ChatImageSendCallback(this, smallImageUrl, bigImageUrl));
        } else {
            activity.dismissLoadingOnDestroy();
            ToastUtil.getInstance().show(activity.getString(R.string.pic_upload_fail));
        }
    }
}
