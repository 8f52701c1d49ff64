package com.common.business.dialog2;

import java.util.LinkedList;

/**
 * Dialogs waiting their turn: showNext() shows the oldest one still queued (each dialog asks for
 * the next one when it goes away); while interrupted nothing new is shown.
 */
public class DialogQueue {
    private static final DialogQueue INSTANCE = new DialogQueue();
    private final LinkedList<SuspendListener> queue = new LinkedList<>();
    private boolean interrupted;

    public static DialogQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void add(SuspendListener dialog) {
        if (dialog != null) {
            queue.add(dialog);
        }
    }

    public void showNext() {
        SuspendListener next;
        synchronized (this) {
            if (interrupted || queue.isEmpty()) {
                return;
            }
            next = queue.poll();
        }
        next.showSuspend();
    }

    /** true stops showing queued dialogs, false lets them show again (from the next showNext). */
    public synchronized void interuptShow(boolean interrupt) {
        this.interrupted = interrupt;
    }
}
