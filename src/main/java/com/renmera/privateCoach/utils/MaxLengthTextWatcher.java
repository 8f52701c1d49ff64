/*
 * TextWatcher that caps an EditText at maxLen characters. It cuts any overflow as soon as the text
 * changes, keeps the cursor in range and then notifies a MaxLengthCallback. setmaxlistener must be
 * called before the limit can be exceeded, because the callback is invoked without a null check.
 */
package com.renmera.privateCoach.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxLengthTextWatcher implements TextWatcher {
    //需要监听的EditText的最大长度
    private int maxLen = 0;

    //需要监听的EditText实例
    private EditText editText = null;

    public MaxLengthTextWatcher(int maxLen, EditText editText) {
        super();
        this.maxLen = maxLen;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from the EditText itself rather than from s, so the check sees the
        // whole current text.
        Editable editable = editText.getText();
        int len = editable.length();
        if (len > maxLen) {

            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // 截取新字符串
            String newStr = str.substring(0, maxLen);
            // setText fires this watcher again, but the new text is at most maxLen long, so the
            // nested call does nothing and the recursion stops.
            editText.setText(newStr);
            // setText installs a new Editable, so it is fetched again before the selection is set
            // on it.
            editable = editText.getText();
            // 新字符串的长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
            maxlistener.callBack();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setmaxlistener(MaxLengthCallback callback) {
        this.maxlistener = callback;
    }

    MaxLengthCallback maxlistener;

    public interface MaxLengthCallback {
        void callBack();
    }

}
