/*
 * Process-wide singleton that queues tasks, mostly byte writes for the wristband, for one
 * background WriteThread that it starts on first use. Callers append single tasks or lists, or
 * insert a list behind the current task, and WriteTasks whose data BleSdk rejects are dropped.
 * needWait puts a WaitTask built from the thread's lock and condition at the front of the queue.
 * wakeUp strips every WaitTask and then signals the thread. The scheduler is handed to the thread
 * as its TaskRemovable, so removeTask both drops a task and wakes the thread.
 */
package com.melsavia.blemidautumn.task;

import android.content.Context;

import com.melsavia.blemidautumn.bluetooth.BleSdk;
import com.melsavia.blemidautumn.log.Logger;
import com.melsavia.blemidautumn.utils.ArrayUtils;
import com.melsavia.blemidautumn.utils.BytesUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <p/>
 * 任务调度，调度执行作业队列中的作业.
 */
public class TaskScheduler implements TaskRemovable {
    /**
     * Used only to build the worker thread's name.
     */
    private static final int THREAD_COUNTS = 1;//任务执行线程的总数
    private TaskQueue<Task> queue;//待执行作业队列
    private static volatile TaskScheduler instance;
    private WriteThread mBackgroundThread;
    /**
     * Held for callers; none of this class's own methods read it.
     */
    private boolean isWriteUnbind = false;

    /**
     * 任务调度的构造函数
     */
    private TaskScheduler() {
        queue = new TaskQueue<Task>();
        mBackgroundThread = new WriteThread("Thread - " + THREAD_COUNTS, queue, this);
        mBackgroundThread.start();
    }

    /**
     * 获取任务调度的单例
     */
    public static TaskScheduler getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check stops two threads from each starting a worker.
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * 添加将要写给手环的数据，作为任务队列的一个作业
     *
     * @param datas 要写给手环的数据
     */
    public void addWriteData(Context context, final byte[] datas) {
        addTask(new WriteTask(context, datas));
    }

    /**
     * 添加将要写给手环的数据，该作业标记为属于消息推送任务
     */
    public void addWriteDataAsMsg(Context context, final byte[] datas) {
        addTask(new WriteTask(context, datas, 4));
    }

    /**
     * 添加任务到任务队列
     *
     * @param task 待处理的任务
     */
    public void addTask(final Task task) {
        // Only WriteTasks are validated; any other task is queued unchecked.
        if (task instanceof WriteTask) {
            WriteTask writeTask = (WriteTask) task;
            if (!BleSdk.dataIsOK(writeTask)) {
                Logger.e("addTask data is no type " + BytesUtils.bytesToString1(writeTask.getDatas()));
                return;
            }
        }
        queue.addTail(task);
    }

    /**
     * 进入等待任务
     */
    public void needWait() {

        // An empty queue always gets a WaitTask. A non-empty one gets one only if getNew does not
        // already return a WaitTask, so repeated calls don't stack waits.
        if (queue.size() > 0) {
            if (!(queue.getNew() instanceof WaitTask)) {
                WaitTask waitTask = new WaitTask(mBackgroundThread.getLock(), mBackgroundThread.getCondition());
                queue.addFirst(waitTask);
            }
        } else {
            WaitTask waitTask = new WaitTask(mBackgroundThread.getLock(), mBackgroundThread.getCondition());
            queue.addFirst(waitTask);
        }
    }

    public void wakeUp() {
        // WaitTasks are cleared before the thread is signalled. The count is logged only when at
        // least one was removed.
        int sum = removeAllWaitTask();
        if (sum > 0) {
            Logger.file("移除WaitTask数量：" + sum);
        }
        mBackgroundThread.wakeUp();
    }

    public void removeUnbindTask() {
        // Removes from the tail while the last task is an unbind WriteTask, and stops at the first
        // task that isn't.
        while (queue.size() > 0) {
            Task task = getLastTask();
            if (task instanceof WriteTask && ((WriteTask) task).isUnbind()) {
                removeTask(task);
            } else {
                break;
            }
        }
    }

    public int removeAllWaitTask() {
        int number = 0;
        LinkedList<Task> allTask = queue.getAllTaskNow();
        if (allTask != null && allTask.size() != 0) {
            // Matches are gathered in a separate list and removed afterwards, so the list being
            // iterated is never changed inside the loop.
            synchronized (allTask) {
                if (allTask != null && allTask.size() != 0) {
                    LinkedList<Task> waitTask = new LinkedList<>();
                    for (Task task : allTask) {
                        if (task instanceof WaitTask) {
                            waitTask.add(task);
                            number++;
                        }
                    }
                    for (Task task : waitTask) {
                        queue.remove(task);
                    }
                }
            }
        }
        return number;
    }

    /**
     * 断开重连时，除了在运行的任务，就是正常任务。使用只保存数据推送的任务
     */
    public synchronized void removeAllTaskExceptMsg() {
        LinkedList<Task> allTask = queue.getAllTaskNow();
        if (allTask == null) {
            return;
        }
        // Removal goes through the iterator of the list getAllTaskNow returns. A MsgTask, or a
        // WriteTask flagged as belonging to a message push, is kept; every other task is removed.
        Iterator<Task> iterator = allTask.iterator();
        while (iterator.hasNext()) {
            Task task = iterator.next();
            if (task instanceof MsgTask) {
                //如果是要保存的数据，就不移除任务
            } else {
                if (task instanceof WriteTask) {
                    if (((WriteTask) task).isBelongMsgTask()) {
                        //如果是要保存的数据，就不移除任务
                    } else {
                        //不是要保存的数据，就移除任务
                        Logger.file("刚连接时，移除队列多余任务：" + ArrayUtils.bytesToString(((WriteTask) task).getDatas()));
                        iterator.remove();
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }


    public void addAllTask(List<Task> tasks) {
        queue.addAllTail(tasks);
    }

    public void addAllTaskSecond(List<Task> tasks) {
        // When the queue is empty, it falls back to appending at the tail.
        if (!noTasks()) {
            queue.addAllSecond(tasks);
        } else {
            queue.addAllTail(tasks);
        }
    }

    @Override
    public void removeTask() {
        queue.remove();
        // After the removal, the worker is signalled so it can move on.
        mBackgroundThread.wakeUp();
    }

    /**
     * Unlike removeTask(), this overload does not wake the worker.
     */
    public void removeTask(Task task) {
        queue.remove(task);
    }

    public boolean containsTask(Task task) {
        return queue.contains(task);
    }

    public int getQueueSize() {
        return queue.size();
    }

    public Task getLastTask() {
        return queue.getLast();
    }

    public Task getNowTask() {
        return queue.getNew();
    }

    public Task getNowTaskNotWait() {
        return queue.getNewNotWait();
    }

    public void clearQueue() {
        queue.clear();
    }

    public boolean noTasks() {
        return queue.isEmpty();
    }

    public boolean isWriteUnbind() {
        return isWriteUnbind;
    }

    public void setWriteUnbind(boolean writeUnbind) {
        isWriteUnbind = writeUnbind;
    }
}
