/*
 * Runnable that shows the request_fail string as a toast; run does not use the MyActivity it
 * holds.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

class RequestFailToastRunnable implements Runnable {

    final MyActivity activity;

    RequestFailToastRunnable(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }

}
