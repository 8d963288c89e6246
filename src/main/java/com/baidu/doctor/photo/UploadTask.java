package com.baidu.doctor.photo;

/**
 * Contract for an upload that reports completion: set a listener to be told when the work started
 * by execute is done.
 */
public interface UploadTask {
    public interface TaskListener {
        void onTaskDone(UploadTask task);
    }

    void setListener(TaskListener listener);

    // 执行task的主要工作
    void execute();
}
