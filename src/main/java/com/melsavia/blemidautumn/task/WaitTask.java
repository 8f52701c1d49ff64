package com.melsavia.blemidautumn.task;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Holds the worker until the scheduler's wakeUp removes it from the queue and signals.
 */
public class WaitTask implements Task {
    private final Lock lock;
    private final Condition condition;

    public WaitTask(Lock lock, Condition condition) {
        this.lock = lock;
        this.condition = condition;
    }

    @Override
    public void task() {
        lock.lock();
        try {
            condition.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
    }
}
