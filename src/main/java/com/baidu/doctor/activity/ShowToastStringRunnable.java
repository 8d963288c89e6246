/*
 * Runnable that shows the stored text as a toast through the shared ToastUtil instance.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;

final class ShowToastStringRunnable implements Runnable {
    final String text;

    ShowToastStringRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtil.getInstance().show(text);
    }
}
