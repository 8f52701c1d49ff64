/*
 * Static helpers that build CommonDialog instances, plus a soft-keyboard visibility watcher and a
 * hex-to-GBK text decoder. Each dialog helper creates the dialog with style 0 and shows it first.
 * It then sets the title, content, button texts and listeners on the already visible dialog and
 * returns it, so the caller can dismiss it later. The keyboard watcher keeps its last state in a
 * static field shared by every listener it registers.
 */
package com.renmera.fitness.main.fitblekit.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.fitness.R;

public class DialogHelper {

    /**
     * 带取消按钮的提示框
     */
    public static CommonDialog showFillMesDialog(Activity context, String title, String content,
                                                 String cancelStr, DialogConfirmListener clickListener,
                                                 DialogCancelListener callback) {
        // cancelStr becomes the confirm button's text. The cancel button is shown and outside taps
        // do not dismiss the dialog. The cancel listener is set even when it is null; the confirm
        // listener is set only when given.
        final CommonDialog commonDialog = new CommonDialog(context, 0);
        commonDialog.show();
        commonDialog.setTitle(title);
        commonDialog.setContent(content);
        commonDialog.setConfirmText(cancelStr);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.showCancelButton(true);
        commonDialog.setCancleListener(callback);
        if (clickListener != null) {
            commonDialog.setConfirmListener(clickListener);
        }
        return commonDialog;
    }

    /**
     * 定位权限提示弹框
     */
    public static CommonDialog showPermissionDialog(Activity context) {
        // Fixed title and location-permission text with a single button. Unlike the other helpers,
        // this one does not call setCanceledOnTouchOutside.
        final CommonDialog commonDialog = new CommonDialog(context, 0);

        commonDialog.show();
        commonDialog.setTitle(context.getString(R.string.activity_fit_blekit_promotion));
        commonDialog.setContent(context.getResources().getString(R.string.permissions_location));
        commonDialog.setConfirmText("我知道了");
        commonDialog.showCancelButton(false);
        return commonDialog;
    }

    /**
     * 只显示一个关闭按钮的dialog
     */
    public static CommonDialog showConfirmDialog(Activity context, String mTitle, String mContent, String mConfirmText, String mCancelText,
                                                 DialogConfirmListener mDialogConfirmListener, DialogCancelListener mDialogCancelListener) {
        // The cancel text is set even though the cancel button is hidden, leaving only the confirm
        // button. Each listener is attached only when it is non-null.
        final CommonDialog commonDialog = new CommonDialog(context, 0);
        commonDialog.show();
        commonDialog.setTitle(mTitle);
        commonDialog.setContent(mContent);
        commonDialog.setConfirmText(mConfirmText);
        commonDialog.setCancelText(mCancelText);
        commonDialog.showCancelButton(false);
        commonDialog.setCanceledOnTouchOutside(false);

        if (mDialogConfirmListener != null) {
            commonDialog.setConfirmListener(mDialogConfirmListener);
        }
        if (mDialogCancelListener != null) {
            commonDialog.setCancleListener(mDialogCancelListener);
        }
        return commonDialog;
    }

    /**
     * Same as showConfirmDialog but without a cancel listener. The text parameters come in the
     * order cancel text, then confirm text.
     */
    public static CommonDialog showConnectDialog(Activity context, String mTitle, String mContent, String mCancelText, String mConfirmText,
                                                 DialogConfirmListener mDialogConfirmListener) {
        final CommonDialog commonDialog = new CommonDialog(context, 0);
        commonDialog.show();
        commonDialog.setTitle(mTitle);
        commonDialog.setContent(mContent);
        commonDialog.setConfirmText(mConfirmText);
        commonDialog.showCancelButton(false);
        commonDialog.setCancelText(mCancelText);
        commonDialog.setCanceledOnTouchOutside(false);

        if (mDialogConfirmListener != null) {
            commonDialog.setConfirmListener(mDialogConfirmListener);
        }
        return commonDialog;
    }


    // 软键盘监听
    static boolean isVisiableForLast = false;

    public interface SoftKeyBoardVisibleListener {
        public void onSoftKeyBoardVisible(boolean visible, int windowBottom);
    }


    /**
     * Adds a global layout listener to the activity's decor view. On each layout pass it compares
     * the visible window frame with the decor view's height.
     */
    public static void addOnSoftKeyBoardVisibleListener(final Activity activity, final SoftKeyBoardVisibleListener listener) {

        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // windowBottom is the visible frame's height, and heightDifference is how much of
                // the decor view lies outside it. Example: a 2000 px decor with 1200 px visible
                // gives a ratio of 0.6, below 0.8, so the keyboard counts as visible. The
                // difference of 800 is what the listener receives as its windowBottom argument.
                int windowBottom = rect.bottom - rect.top;
                int decorViewBottom = decorView.getHeight();
                int heightDifference = decorViewBottom - windowBottom;
                // 小于0.8认为键盘可见
                boolean isVisible = windowBottom/(double)decorViewBottom < 0.8;
                // The listener fires only when the state changes. isVisiableForLast is static, so
                // every registered listener and activity shares one last state.
                if(isVisible != isVisiableForLast){
                    listener.onSoftKeyBoardVisible(isVisible,heightDifference);
                }
                isVisiableForLast = isVisible;
            }
        });
    }


    // 十六进制字符串按GBK解码
    public static String hexStringToString(String hex) {
        // Null or empty input returns null. Spaces are removed before the digits are paired.
        if (hex == null || hex.equals("")) {
            return null;
        }
        hex = hex.replace(" ", "");
        // Integer division drops an odd trailing digit, so "414" gives one byte. A pair that fails
        // to parse is logged and its byte stays 0.
        byte[] baKeyword = new byte[hex.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                // Each two-digit pair becomes one byte: "4142" gives 0x41 and 0x42, which GBK
                // decodes as "AB".
                baKeyword[i] = (byte) (0xff & Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // If decoding throws, the space-stripped hex string itself is returned.
            hex = new String(baKeyword, "gbk");
            new String();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return hex;
    }
}
