/*
 * Closes the held web view activity when run, so closing can be handed to anything that takes a
 * Runnable.
 */
package com.baidu.doctor.activity.webview;

/**
 * 关闭当前Webview页面
 */
class FinishActivityRunnable implements Runnable {

    final OperationWebViewActivity activity;

    FinishActivityRunnable(OperationWebViewActivity webviewActivity) {
        activity = webviewActivity;
    }

    @Override
    public void run() {
        activity.finish();

    }

}
