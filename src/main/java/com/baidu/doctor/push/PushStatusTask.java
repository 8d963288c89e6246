/*
 * Posted to the main handler after a refresh push. It loads the doctor status and passes the
 * result to StatusRefreshCallback, which continues the chain.
 */
package com.baidu.doctor.push;

import com.baidu.doctor.network.DoctorStatusPresenter;

class PushStatusTask implements Runnable {

    final PushMessageReceiver receiver;

    PushStatusTask(PushMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        DoctorStatusPresenter doctorStatusPresenter = new DoctorStatusPresenter(PushMessageReceiver.TAG);
        doctorStatusPresenter.setCallback(new StatusRefreshCallback(this));
        doctorStatusPresenter.loadDoctorStatus();
    }
}
