package com.common.business.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an input to a maximum length: longer text is cut back, and the listener is told.
 */
public class MaxLengthWatcher implements TextWatcher {
    private final int maxLength;
    private final EditText editText;
    private OnMaxLengthListener listener;

    public interface OnMaxLengthListener {
        void callBack();
    }

    /** The same callback under the name some screens use. */
    public interface MaxLengthCallback extends OnMaxLengthListener {
    }

    public MaxLengthWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    public void setmaxlistener(OnMaxLengthListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            int selection = Math.min(editText.getSelectionEnd(), maxLength);
            s.delete(maxLength, s.length());
            editText.setSelection(selection);
            if (listener != null) {
                listener.callBack();
            }
        }
    }
}
