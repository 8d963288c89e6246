/*
 * Callback for the conversation list request that hands results to the activity, and on error
 * shows the empty state before showing the message as a toast for error code 1 with a non-null
 * extra.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.ConversationListModel;

class ConversationListCallback implements ApiRequest.ResultCallback<ConversationListModel> {
  final ConversationListActivity activity;

  ConversationListCallback(ConversationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(ConversationListModel obj) {
    this.activity.handleConversationList(obj);
  }

  @Override
  public void onError(int errCode, Object extra) {
    this.activity.showNoConversation();
    if ((errCode != 1) || (extra == null))
      return;
    ToastUtil.getInstance().show(extra.toString());
  }
}
