package com.melsavia.blemidautumn.task;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The scheduler's worker: runs the head task, then waits until it is removed (the band confirmed
 * the write: removeTask, or wakeUp), for at most WRITE_TIMEOUT_MS, after which the head is dropped
 * and the next one runs. A WaitTask at the head holds it until wakeUp; an empty queue is looked at
 * again every POLL_MS.
 */
public class WriteThread extends Thread {
    static final long WRITE_TIMEOUT_MS = 3000;
    private static final long POLL_MS = 20;

    private final TaskQueue<Task> queue;
    private final TaskRemovable remover;
    private final Lock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();
    private boolean woken;

    public WriteThread(String name, TaskQueue<Task> queue, TaskRemovable remover) {
        super(name);
        this.queue = queue;
        this.remover = remover;
        setDaemon(true);
    }

    public Lock getLock() {
        return lock;
    }

    public Condition getCondition() {
        return condition;
    }

    public void wakeUp() {
        lock.lock();
        try {
            woken = true;
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            Task task = queue.getNew();
            try {
                if (task == null) {
                    // the queue does not signal new tasks: look again shortly
                    await(POLL_MS);
                } else if (task instanceof WaitTask) {
                    await(0);
                } else {
                    lock.lock();
                    try {
                        woken = false;
                    } finally {
                        lock.unlock();
                    }
                    task.task();
                    if (!await(WRITE_TIMEOUT_MS) && queue.getNew() == task) {
                        remover.removeTask();
                    }
                }
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                // a task that fails is dropped so that the queue goes on
                if (queue.getNew() == task) {
                    queue.remove();
                }
            }
        }
    }

    /** Waits for wakeUp (0: without limit); false when the time ran out. */
    private boolean await(long ms) throws InterruptedException {
        lock.lock();
        try {
            long left = TimeUnit.MILLISECONDS.toNanos(ms);
            while (!woken) {
                if (ms == 0) {
                    condition.await();
                } else {
                    if (left <= 0) {
                        return false;
                    }
                    left = condition.awaitNanos(left);
                }
            }
            woken = false;
            return true;
        } finally {
            lock.unlock();
        }
    }
}
