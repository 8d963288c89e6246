/*
 * Runnable that ToastUtil.show posts to the main looper. It sets the text on the shared toast and
 * shows it, printing any exception instead of letting it reach the looper.
 */
package com.baidu.doctor.utils;

class ShowToastTask implements Runnable {
    final ToastUtil owner;
    final String message;

    ShowToastTask(ToastUtil owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            owner.setMessage(message);
            owner.toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
