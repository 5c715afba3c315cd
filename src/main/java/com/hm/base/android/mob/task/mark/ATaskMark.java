/*
 * Base class for task identifiers whose status is volatile, so a status written by a worker thread
 * is seen by readers on other threads; an unset status reads as 0.
 */
package com.hm.base.android.mob.task.mark;

/**
 * Identifies one kind of task while it runs and carries its outcome: 0 done, 2 failed.
 */
public abstract class ATaskMark {

    private volatile int taskStatus;

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
