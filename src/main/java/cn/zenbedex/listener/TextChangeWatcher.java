/*
 * Watches one EditText: beforeTextChanged snapshots the old text, and afterTextChanged compares
 * against it and posts a TextChangeTask to the worker with the time of the edit. Both steps do
 * nothing while ListenerInjector is disabled.
 */
package cn.zenbedex.listener;

import android.text.Editable;
import android.text.TextWatcher;

import cn.zenbedex.runtime.TaskRunner;
import cn.zenbedex.util.StringDecoder;

class TextChangeWatcher implements TextWatcher {
    /**
     * Holds the text from the last beforeTextChanged call and is compared against the new text.
     */
    private String lastText = StringDecoder.decode("");

    @Override
    public void afterTextChanged(Editable s) {
        if (ListenerInjector.isEnabled()) {
            // An edit that leaves the text the same, such as replacing "a" with "a", is not
            // recorded.
            if (s == null || lastText.equals(s.toString())) {
                return;
            }
            // Clearing the field to empty is not recorded either.
            if (s.length() == 0) {
                return;
            }
            final long timestamp = System.currentTimeMillis();
            TaskRunner.runOnWorker(new TextChangeTask(this, s, timestamp));

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (ListenerInjector.isEnabled() && s != null) {
            lastText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
