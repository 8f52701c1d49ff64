package com.melsavia.blemidautumn.task;

/**
 * A task of a message push; kept in the queue when the band reconnects.
 */
public class MsgTask implements Task {
    private final Task task;

    public MsgTask(Task task) {
        this.task = task;
    }

    @Override
    public void task() {
        task.task();
    }
}
