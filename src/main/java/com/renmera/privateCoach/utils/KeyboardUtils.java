/*
 * Hides or shows the soft keyboard for given EditText fields through the system
 * InputMethodManager.
 */
package com.renmera.privateCoach.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    /**
     * Hides the keyboard once for each field's window token; the flag 0 adds no extra hide
     * options.
     */
    public static void hideSoftKey(Context context, EditText etCard, EditText etMob) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etCard.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etMob.getWindowToken(), 0);
    }

    public static void hideKeyboard(EditText etx, Context context) {
        ((InputMethodManager) context.getSystemService(
                context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                etx.getWindowToken(), 0);
    }

    /**
     * SHOW_FORCED asks the input method to show even when the user did not explicitly request it.
     */
    public static void showKeyboard(EditText etx, Context context) {
        ((InputMethodManager) context.getSystemService(
                context.INPUT_METHOD_SERVICE)).showSoftInput(
                etx, InputMethodManager.SHOW_FORCED);
    }
}
