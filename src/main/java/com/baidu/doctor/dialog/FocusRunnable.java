package com.baidu.doctor.dialog;

/**
 * Runs on the edit field's thread and requests focus first, so the keyboard toggle acts with the
 * field already focused.
 */
class FocusRunnable implements Runnable {
    final FocusDelayTask task;

    FocusRunnable(FocusDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.editText.requestFocus();
        task.dialog.toggleKeyboard();
    }
}
