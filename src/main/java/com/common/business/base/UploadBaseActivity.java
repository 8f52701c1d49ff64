/*
 * Activity base that hides the soft keyboard when a touch starts outside the focused EditText, and
 * relays keyboard open and close events from KeyBoardHelper to the abstract onKeyBoardPop and
 * onKeyBoardClose. It registers with the event bus in onCreate and unregisters in onDestroy, where
 * it also hides the loading dialog and deletes the files in the temporary storage directory.
 * showMaxLengthText attaches a watcher whose limit callback shows a toast naming the maximum
 * length.
 */
package com.common.business.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.business.utils.KeyBoardHelper;
import com.common.business.utils.MaxLengthWatcher;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.FileManager;
import com.renmera.sdk.common.utils.StoragePaths;

/**
 * @desc: 软键盘监听器，自动回收键盘
 */
public abstract class UploadBaseActivity extends BaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can hide the keyboard; other events go straight to the window and fall
        // back to onTouchEvent when no view consumes them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.getInstance().register(this);
        KeyBoardHelper helper = new KeyBoardHelper(UploadBaseActivity.this);
        helper.onCreate();
        helper.setOnKeyBoardStatusChangeListener(new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
            @Override
            public void OnKeyBoardPop(int keyboardheight) {
                onKeyBoardPop();
            }

            @Override
            public void OnKeyBoardClose(int oldKeyboardheight) {
                onKeyBoardClose();
            }
        });
    }

    public abstract void onKeyBoardPop();

    public abstract void onKeyBoardClose();

    /**
     * 超过限定字数提示
     *
     * @param maxlength 元eidt中最大可输入字符个数
     */
    public void showMaxLengthText(final int maxlength, EditText mcomment) {
        // Each call adds another watcher, so calling it twice on the same field adds two.
        MaxLengthWatcher maxLengthWatcher = new MaxLengthWatcher(maxlength, mcomment);
        maxLengthWatcher.setmaxlistener(new MaxLengthWatcher.OnMaxLengthListener() {
            @Override
            public void callBack() {
                showToast("您最多可输入" + maxlength + "个字哦");
            }
        });
        mcomment.addTextChangedListener(maxLengthWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        hideLoadingDialog();
        FileManager.deleteFilesByDirectory(StoragePaths.getTempPathFile());
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // A focused EditText at screen left 100, top 200, 300 wide and 50 high gives right 400 and
        // bottom 250; a touch at x 50 is outside and returns true, while x 150, y 220 is inside
        // and keeps the keyboard. Points on the edges count as inside, and null or non-EditText
        // focus returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return event.getX() < left || event.getX() > right
                    || event.getY() < top || event.getY() > bottom;
        }
        return false;
    }
}
