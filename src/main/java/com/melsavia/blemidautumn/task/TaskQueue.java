package com.melsavia.blemidautumn.task;

import java.util.LinkedList;
import java.util.List;

/**
 * The scheduler's queue: the head is the task running or next to run.
 */
public class TaskQueue<T> {
    private final LinkedList<T> tasks = new LinkedList<>();

    public void addTail(T task) {
        synchronized (tasks) {
            tasks.addLast(task);
        }
    }

    public void addFirst(T task) {
        synchronized (tasks) {
            tasks.addFirst(task);
        }
    }

    public void addAllTail(List<T> list) {
        synchronized (tasks) {
            tasks.addAll(list);
        }
    }

    /** Behind the head. */
    public void addAllSecond(List<T> list) {
        synchronized (tasks) {
            tasks.addAll(Math.min(1, tasks.size()), list);
        }
    }

    /** The head, or null. */
    public T getNew() {
        synchronized (tasks) {
            return tasks.peekFirst();
        }
    }

    /** The first task that is no WaitTask, or null. */
    public T getNewNotWait() {
        synchronized (tasks) {
            for (T task : tasks) {
                if (!(task instanceof WaitTask)) {
                    return task;
                }
            }
            return null;
        }
    }

    public T getLast() {
        synchronized (tasks) {
            return tasks.peekLast();
        }
    }

    /** Removes the head. */
    public void remove() {
        synchronized (tasks) {
            tasks.pollFirst();
        }
    }

    public void remove(T task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
    }

    public boolean contains(T task) {
        synchronized (tasks) {
            return tasks.contains(task);
        }
    }

    public int size() {
        synchronized (tasks) {
            return tasks.size();
        }
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public void clear() {
        synchronized (tasks) {
            tasks.clear();
        }
    }

    /** The live list; lock on it while walking it. */
    public LinkedList<T> getAllTaskNow() {
        return tasks;
    }
}
