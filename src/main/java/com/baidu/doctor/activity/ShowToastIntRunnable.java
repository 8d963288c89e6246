/*
 * Runnable that shows a toast from the string resource id held in value, via ToastUtil's showRes.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;

final class ShowToastIntRunnable implements Runnable {
    final int value;

    ShowToastIntRunnable(int value) {
        this.value = value;
    }

    @Override
    public void run() {
        ToastUtil.getInstance().showRes(value);
    }
}
