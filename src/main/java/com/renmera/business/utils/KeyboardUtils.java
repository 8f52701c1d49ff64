/*
 * Shows and hides the soft keyboard through InputMethodManager, and tests whether a touch point
 * falls outside an EditText.
 */
package com.renmera.business.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘操作的工具类
 */
public class KeyboardUtils {

    /**
     * 隐藏输入框
     *
     * @param mQuery 输入框
     */
    public static void hideKeyboard(EditText mQuery, Context mCtx) {
        InputMethodManager mInputMethodManager = (InputMethodManager) mCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // mQuery must be attached to a window, since its token names the window the keyboard is
        // hidden from.
        mInputMethodManager.hideSoftInputFromWindow(mQuery.getWindowToken(), 0);
    }

    /**
     * Returns true only when v is an EditText and the event point lies outside its on-screen
     * rectangle; points on the edges count as inside. For example, a box at left 100 and width 200
     * treats x = 350 as outside.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return event.getX() < left || event.getX() > right
                    || event.getY() < top || event.getY() > bottom;
        }
        return false;
    }

    /**
     * 强制开启软键盘
     */
    public static void showSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // 没有获得焦点的视图时，直接切换软键盘为强制显示
        View view = activity.getCurrentFocus();
        // With no focused view there is nothing to pass to showSoftInput, so the input method is
        // toggled instead.
        if (view == null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            return;
        }
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 强制隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // A new, unattached View has no window token, so in this case the hide call receives null.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
