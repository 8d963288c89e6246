/*
 * Answers the my-info refresh for MessageDetailActivity. Its success callback does nothing.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.network.MyInfoPresenter;

class MessageDetailRefreshListener implements MyInfoPresenter.MyInfoCallback {

    final MessageDetailActivity activity;

    MessageDetailRefreshListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

    }

}
