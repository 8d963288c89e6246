/*
 * Tracks upload tasks with a status of 0 for created, 1 for running and 2 for done. startTasks
 * starts every created task and shows the dialog. TaskStopListener marks a task done and calls
 * checkFinished, which dismisses the dialog and notifies the idle listener once no task has status
 * 1. Finished tasks stay in the list and are never started again.
 */
package com.baidu.doctor.photo;

import android.app.Dialog;

import com.baidu.doctordatasdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
    private List<TaskInfo> tasks = new ArrayList<>(); // 任务队列

    private QueueIdleListener listener;

    private Dialog progressDialog;

    class TaskInfo {
        private UploadTask task;
        private String name;
        private int status; // 0 Created, 1 Running, 2 Done

        private TaskInfo() {
        }

        public UploadTask getTask() {
            return task;
        }
        public void setTask(UploadTask task) {
            this.task = task;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public int getStatus() {
            return status;
        }
        public synchronized void setStatus(int status) {
            this.status = status;
            Logger.debug("TaskInfo", String.format("Task Status Changed: %s %s", getName(), getStatus()));
        }

        /**
         * execute runs before the status changes, and only a status of 0 moves to 1. A status of 2
         * set by the done listener during execute is therefore not overwritten.
         */
        public synchronized void start() {
            getTask().execute();
            if(status == 0) {
                status = 1;
            }
            Logger.debug("TaskInfo", "Task Started: " + getName());
        }
    }

    public interface QueueIdleListener {
        public void onQueueIdle();
    }

    /**
     * Every task gets a TaskStopListener bound to its TaskInfo, which is what later moves the task
     * to done and triggers checkFinished.
     */
    public synchronized void enqueue(UploadTask task, boolean start, String name) {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setTask(task);
        taskInfo.setName(name);
        // 给任务设置监听器:
        task.setListener(new TaskStopListener(this, taskInfo));
        // 放入任务队列:
        getTasks().add(taskInfo);
        if (start) {
            // 如果start == true，立即执行:
            taskInfo.start();
            Logger.debug("ManagedTaskQueue", "Task Started: " + taskInfo.getName());
        }
    }

    public void enqueue(UploadTask task){
        // The task is only queued, not started, and its toString value serves as the name; call
        // startTasks to run it.
        enqueue(task, false, task.toString());
    }

    /**
     * Only tasks with status 0 are started, so calling this again does not rerun anything. The
     * dialog is shown only if at least one task started.
     */
    public synchronized boolean startTasks(Dialog progressDialog) {
        this.progressDialog = progressDialog;
        boolean any = false;
        for (TaskInfo task : getTasks()) {
            if (task.getStatus() == 0) {
                // Task Created.
                task.start();
                Logger.debug("ManagedTaskQueue", "Task Started: " + task.getName());
                any = true;
            }
        }
        if(any && this.progressDialog != null){
            Logger.debug("ManagedTaskQueue", "Show ProgressDialog");
            this.progressDialog.show();
        }
        return any;
    }

    protected synchronized void checkFinished() {
        int count = 0;
        int active = 0;
        int done = 0;
        for (TaskInfo task : getTasks()) {
            count++;
            if (task.getStatus() == 1) {
                active++;
            }
            if (task.getStatus() == 2) {
                done++;
            }
        }
        // The dialog is dismissed when no task is running. Errors during dismissal are caught and
        // printed.
        if(active == 0 && this.progressDialog != null) {
            try {
                this.progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The listener is called once no task is running.
        if (active == 0 && this.listener != null) {
            this.listener.onQueueIdle();
        }
    }

    public void setListener(QueueIdleListener listener) {
        this.listener = listener;
    }

    protected List<TaskInfo> getTasks() {
        return tasks;
    }
}
