/*
 * Posted by EditorContentCallback when the editor holds content; it shows the exit confirmation
 * instead of leaving.
 */
package com.baidu.doctor.activity;

class ContentReadyRunnable implements Runnable {

    final EditorContentCallback outer;

    ContentReadyRunnable(EditorContentCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.showExitConfirm();
    }
}
