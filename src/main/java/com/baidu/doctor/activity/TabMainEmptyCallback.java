/*
 * Implements the MyInfoPresenter callback with an empty onSuccess, so a success has no effect
 * here.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.network.MyInfoPresenter;

class TabMainEmptyCallback implements MyInfoPresenter.MyInfoCallback {
    final TabMainActivity activity;

    TabMainEmptyCallback(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }
}
