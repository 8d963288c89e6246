/*
 * Receives the completion callback of one queued upload task and reports it back to its TaskQueue.
 * It marks the task done, then asks the queue to re-check.
 */
package com.baidu.doctor.photo;

import com.baidu.doctordatasdk.log.Logger;

class TaskStopListener implements UploadTask.TaskListener {
    final TaskQueue queue;
    final TaskQueue.TaskInfo taskInfo;

    TaskStopListener(TaskQueue queue, TaskQueue.TaskInfo taskInfo) {
        this.queue = queue;
        this.taskInfo = taskInfo;
    }

    @Override
    public void onTaskDone(UploadTask task) {
        Logger.debug("ManagedTaskQueue", "Task Stoped: " + taskInfo.getName());
        // The status must be set to 2 before checkFinished, or the finished task would still count
        // as running.
        taskInfo.setStatus(2);

        queue.checkFinished();
    }
}
