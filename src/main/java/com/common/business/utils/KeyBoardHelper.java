package com.common.business.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible height shrinks by more than
 * a sixth of the screen the keyboard has popped up, when it grows back it has closed.
 */
public class KeyBoardHelper {
    private final Activity activity;
    private OnKeyBoardStatusChangeListener listener;
    private int keyboardHeight;
    private View decorView;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            int screenHeight = decorView.getRootView().getHeight();
            int hidden = screenHeight - visible.bottom;
            if (hidden > screenHeight / 6) {
                if (keyboardHeight != hidden) {
                    keyboardHeight = hidden;
                    if (listener != null) {
                        listener.OnKeyBoardPop(hidden);
                    }
                }
            } else if (keyboardHeight > 0) {
                int old = keyboardHeight;
                keyboardHeight = 0;
                if (listener != null) {
                    listener.OnKeyBoardClose(old);
                }
            }
        }
    };

    public interface OnKeyBoardStatusChangeListener {
        void OnKeyBoardPop(int keyboardHeight);

        void OnKeyBoardClose(int oldKeyboardHeight);
    }

    public KeyBoardHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** Stops watching: removes the listener onCreate added. */
    public void onDestory() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener listener) {
        this.listener = listener;
    }
}
