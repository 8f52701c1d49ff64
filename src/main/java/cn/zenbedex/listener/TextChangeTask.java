/*
 * Runs on the worker thread to turn one text edit into a TextChange and append it to the shared
 * EventBuffer; TextChangeWatcher posts it.
 */
package cn.zenbedex.listener;

import android.text.Editable;

import cn.zenbedex.core.model.TextChange;
import cn.zenbedex.system.storage.EventBuffer;

class TextChangeTask implements Runnable {
    final TextChangeWatcher watcher;
    final Editable editable;
    final long timestamp;

    TextChangeTask(TextChangeWatcher watcher, Editable editable, long timestamp) {
        this.watcher = watcher;
        this.editable = editable;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // Only the length is kept, never the characters. It is read when the task runs rather than
        // when it was posted, so edits made in between are counted.
        final TextChange message = new TextChange(editable.toString().length(), timestamp);
        EventBuffer.getInstance().addTextChange(message);
    }
}
