/*
 * Shows and hides the soft keyboard through InputMethodManager, and tests whether a touch lies
 * outside an EditText so a caller can hide the keyboard on taps elsewhere. The Activity variants
 * fall back to a new View when nothing has focus, because the keyboard calls need a view to act
 * on.
 */
package com.renmera.im.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘相关功能类
 */

public class KeyboardUtils {
    /**
     * 让输入法框收起
     *
     * @param mEt 输入框控件
     */
    public static void hideKeyboard(EditText mEt, Context context) {
        // Unlike the Activity variants, this does not return early when the input method service
        // is null.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEt.getWindowToken(), 0);
    }

    /**
     * 根据坐标判断是否应该收起键盘（触摸位置非输入框）
     *
     * @param v     输入框
     * @param event 事件
     * @return true：不在输入框范围内，收起键盘。false：在输入框内，不处理
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // A null view or a view that is not an EditText always gives false. The bounds are the
        // view's rectangle on screen: a view at (100, 400) sized 300×80 spans x 100–400 and y
        // 400–480, so a touch at (50, 450) returns true. Points on the edges count as inside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {
                    0, 0
            };
            //获取输入框当前的location位置
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return event.getX() < left || event.getX() > right
                    || event.getY() < top
                    || event.getY() > bottom;
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 打开软键盘
     *
     * @param activity Activity
     */
    public static void showSoftInput(final Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View view = activity.getCurrentFocus();//没有获取焦点的view时，新建一个view并请求焦点
        // The new View is never attached to a window; it only gives showSoftInput a focused view
        // to pass in.
        if (view == null) {
            view = new View(activity);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 关闭软键盘
     *
     * @param activity Activity
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View view = activity.getCurrentFocus();//没有获取焦点的view时，新建一个view
        // Falls back to a new View when nothing is focused, so the hide call still gets a view.
        if (view == null) view = new View(activity);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
