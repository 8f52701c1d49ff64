/*
 * Single-method contract implemented by every unit of work placed on the queue.
 */
package com.melsavia.blemidautumn.task;

/**
 * <p/>
 * 任务接口，所有任务都将实现这一接口.
 */
public interface Task {
    void task();
}
