/*
 * Styles a dialog window as a full-width sheet with a custom pop-up animation, at a y offset equal
 * to the screen height, and stops outside taps from closing it.
 */
package com.renmera.privateCoach.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.renmera.privateCoach.R;

/*******
 * des:dialog窗口的样式设置
 */
public class DialogWindowUtils {
    public static void setWindow(Window window, Dialog dialog, Activity mActivity) {

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.Coach_main_menu_animstyle); //设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Uses the activity's current display height in pixels, so the offset follows the current
        // screen size.
        wl.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;      //设置宽度
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置高度
        // The params object from getAttributes is edited in place, and this call hands it back so
        // the dialog applies the new size and position.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);//点击对话框外部不退出
    }}
