package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.log.Logger;

class ContentEmptyRunnable implements Runnable {

    final EditorContentCallback outer;

    ContentEmptyRunnable(EditorContentCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Logger.debug("edu", "every thing is ok ...");
        // Empty content leaves the editor at once, with no confirmation.
        outer.activity.exitToPreviousPage();
    }
}
