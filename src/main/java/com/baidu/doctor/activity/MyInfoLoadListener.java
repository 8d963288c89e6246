package com.baidu.doctor.activity;

import com.baidu.doctor.network.MyInfoPresenter;
import com.common.util.TaskExecutor;

class MyInfoLoadListener implements MyInfoPresenter.MyInfoCallback {

    final MyActivity activity;

    MyInfoLoadListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The follow-up work runs on TaskExecutor, not on the thread that delivered this
        // callback.
        TaskExecutor.execute(new MyInfoRunnable(this));
    }

}
