/*
 * Holds the completion listener for an upload task; notifyListener reports this task as done and
 * does nothing while no listener is set.
 */
package com.baidu.doctor.photo;

public abstract class BaseUploadTask implements UploadTask {
    /* 回调用的Listener */
    protected TaskListener listener;

    @Override
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onTaskDone(this);
        }
    }
}
