/*
 * Closes OperationActivity when run, so the finish happens only at the moment the runnable is
 * executed.
 */
package com.baidu.doctor.activity;

class FinishActivityRunnable implements Runnable {
    final OperationActivity activity;

    FinishActivityRunnable(OperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
