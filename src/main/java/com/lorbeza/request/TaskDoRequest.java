/*
 * Carries one task id, and an unset id is sent as 0.
 */
package com.lorbeza.request;

/**
 * 完成每日任务请求
 */
public class TaskDoRequest extends JXRequest {
    private int taskID;

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }
}
