/*
 * Callback for dropping a queued task; TaskScheduler implements it and also wakes its worker
 * thread.
 */
package com.melsavia.blemidautumn.task;

/**
 * <p/>
 * 任务移除，执行该方法将移除任务队列中的头任务.
 */
public interface TaskRemovable {
    void removeTask();
}
