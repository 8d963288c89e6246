/*
 * Closes the given SlideActivity by calling finish() whenever the runnable is run.
 */
package com.baidu.doctor.activity;

class SlideFinishRunnable implements Runnable {
    final SlideActivity activity;

    SlideFinishRunnable(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
