/*
 * An edit text that wraps the superclass's input connection, so a soft keyboard's one-character
 * backspace reaches the field as a real DEL key press. All other calls pass through the wrapper
 * unchanged.
 */
package com.renmera.commonui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 软键盘删除单个字符时改为发送删除键事件的输入框
 */
public class SoftKeyEditText extends AppCompatEditText {

    public SoftKeyEditText(Context context) {
        super(context);
    }

    public SoftKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private class SoftKeyInputConnection extends InputConnectionWrapper {

        public SoftKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // A plain pass-through; deleteSurroundingText sends its synthetic DEL events through
            // here to the wrapped connection.
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only one character before the cursor and none after is converted. For example, (1,0)
            // sends a DEL down and up and reports success, while (2,0) or (0,1) go to the wrapped
            // connection.
            if (beforeLength == 1 && afterLength == 0) {
                //采用这个 方法来处理软键盘 删除键可用的问题
                sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                return true;
            } else {
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }

    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Passing true makes the wrapper mutable, so setTarget can later replace the wrapped
        // connection.
        return new SoftKeyInputConnection(connection, true);
    }
}
