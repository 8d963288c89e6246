/*
 * Runnable posted on the main handler after handleUrl stores share data from a meta-share link.
 */
package com.baidu.doctor.activity.webview;

class ShareMetaTask implements Runnable {

    final BaseWebviewActivity activity;

    ShareMetaTask(BaseWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
