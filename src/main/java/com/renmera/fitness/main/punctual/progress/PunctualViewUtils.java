/*
 * Static UI helpers for the punctual screens. They toggle bold on XTabLayout tab titles by
 * replacing each title with a spanned copy, show a PunctualInputPopup at the bottom of a view, and
 * open two CommonDialog variants. One variant confirms a health record update and the other
 * confirms deleting a sport card item.
 */
package com.renmera.fitness.main.punctual.progress;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.fitness.main.punctual.view.PunctualInputPopup;

public class PunctualViewUtils {
    /**
     * Unbolds the old tab before bolding the new one, so passing the same tab as both leaves it
     * bold. Either argument may be null, and a tab whose text is null is left untouched.
     */
    public static void setTabBold(XTabLayout.Tab newTab, XTabLayout.Tab oldTab) {
        if (oldTab != null) {
            setTabUnBold(oldTab);
        }
        if (newTab != null) {
            if (newTab.getText() != null) {
                String title = newTab.getText().toString();
                SpannableString spSpan = new SpannableString(title);
                // The span covers the whole title; an empty title gives a zero-length span.
                spSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);
                newTab.setText(spSpan);
            }
        }
    }

    private static void setTabUnBold(XTabLayout.Tab oldTab) {
        if (oldTab != null) {
            if (oldTab.getText() != null) {
                String title = oldTab.getText().toString();
                SpannableString spSpan = new SpannableString(title);
                spSpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, title.length(), 0);
                oldTab.setText(spSpan);
            }
        }
    }

    public static void showInputPopupWindow(Activity activity, final View view, String title, String hint, int maxInputLen, PunctualInputPopup.OnAddProjectListener listener) {
        final PunctualInputPopup popup = new PunctualInputPopup(activity, title, hint, maxInputLen);
        popup.setOnAddProjectListener(listener);
        // Posting defers showAtLocation until the view's pending work has run, so the popup opens
        // once the anchor is attached rather than during the calling code.
        view.post(new Runnable() {
            @Override
            public void run() {
                popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    public static void showUpdateHealthRecordDialog(Activity activity, String title, String content, String confirmText, DialogConfirmListener dialogConfirmListener) {
        // show() comes before the setters, so the title, content and buttons are applied to a
        // dialog that is already on screen.
        final CommonDialog commonDialog = new CommonDialog(activity, 0);
        commonDialog.show();
        commonDialog.setTitle(title);
        commonDialog.setContent(content);
        commonDialog.setConfirmText(confirmText);
        // Touches outside do not dismiss this dialog, and with the cancel button hidden the
        // confirm button is the only button offered.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.showCancelButton(false);
        if (dialogConfirmListener != null) {
            commonDialog.setConfirmListener(dialogConfirmListener);
        }
    }

    /**
     * Unlike the update dialog, this keeps the cancel button and does not set the confirm text, so
     * both use the dialog's own defaults.
     */
    public static void showDeleteSportCardItemDialog(Activity activity, String title, String content, DialogConfirmListener dialogConfirmListener) {
        final CommonDialog commonDialog = new CommonDialog(activity, 0);
        commonDialog.show();
        commonDialog.setTitle(title);
        commonDialog.setContent(content);
        commonDialog.setCanceledOnTouchOutside(false);
        // With a null listener no confirm handler is set, and the dialog's own default behaviour
        // applies.
        if (dialogConfirmListener != null) {
            commonDialog.setConfirmListener(dialogConfirmListener);
        }
    }
}
