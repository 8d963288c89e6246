/*
 * After a patient education item is sent, builds a local chat message of type 1001 holding its
 * content, id, title and url. It appends the message to the adapter, posts PatientEduScrollTask to
 * refresh and scroll, and dismisses loading.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.ChatListModel;
import com.baidu.doctordatasdk.extramodel.CommonBoolReturnResult;

class PatientEduSendCallback implements ApiRequest.ResultCallback<CommonBoolReturnResult> {

    final ChatActivity activity;
    final String content;
    final String eduId;
    final String title;
    final String eduUrl;

    PatientEduSendCallback(ChatActivity activity, String content, String eduId, String title, String eduUrl) {
        this.activity = activity;
        this.content = content;
        this.eduId = eduId;
        this.title = title;
        this.eduUrl = eduUrl;
    }

    @Override
    public void onSuccess(CommonBoolReturnResult data) {
        // onSuccess never inspects data, so any successful response adds the message.
        ChatListModel.ChatData chatData = new ChatListModel.ChatData();
        chatData.roleType = 2;
        chatData.type = 1001;
        ChatListModel.PatientEdu patientEdu = new ChatListModel.PatientEdu();
        patientEdu.content = content;
        patientEdu.eduId = eduId;
        patientEdu.title = title;
        patientEdu.eduUrl = eduUrl;
        chatData.patientEdu = patientEdu;
        // The time stamp comes from the local clock when the reply arrives.
        chatData.addTime = System.currentTimeMillis();

        activity.chatAdapter.appendMessage(chatData);

        activity.runOnUiThread(new PatientEduScrollTask(this));
        activity.dismissLoadingOnDestroy();
    }

    @Override
    public void onError(int code, Object msg) {
        // Errors toast any message, whatever the code.
        if (msg != null) {
            ToastUtil.getInstance().show(msg.toString());
        }
    }
}
