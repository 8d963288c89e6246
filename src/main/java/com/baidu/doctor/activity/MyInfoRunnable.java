package com.baidu.doctor.activity;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctordatasdk.dao.MyInfoResponse;

class MyInfoRunnable implements Runnable {

    final MyInfoLoadListener parent;

    MyInfoRunnable(MyInfoLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        MyInfoResponse response = DoctorApplication.getInstance().getMyInfo();
        // Runs on TaskExecutor. A null info response falls back to handleMyInfoLoadFailure
        // instead of updating the screen.
        if (response != null) {
            parent.activity.onMyInfoChanged(response);
        } else {
            parent.activity.handleMyInfoLoadFailure();
        }
    }

}
