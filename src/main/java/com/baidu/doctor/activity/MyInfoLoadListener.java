package com.baidu.doctor.activity;

import com.baidu.doctor.network.MyInfoPresenter;
import com.common.util.AsyncExecutor;

class MyInfoLoadListener implements MyInfoPresenter.MyInfoCallback {

    final MyActivity activity;

    MyInfoLoadListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The follow-up work runs on AsyncExecutor, not on the thread that delivered this
        // callback.
        AsyncExecutor.execute(new MyInfoRunnable(this));
    }

}
