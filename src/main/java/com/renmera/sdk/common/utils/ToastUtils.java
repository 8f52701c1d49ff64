package com.renmera.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;

import com.renmera.sdk.common.R;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.toast.LKToast;
import com.renmera.sdk.common.toast.inner.ToastBuilder;

public class ToastUtils {
    /**
     * Computed once at class load. Bottom toasts sit 64 dip above the bottom edge.
     */
    private static int yOffset = DensityUtils.dip2px( 64);

    /**
     * Prefers the given Activity, then the top active Activity unless it is finishing, then the
     * application context. A non-Activity context is never returned as it is.
     */
    public static Context biasActivityContext(Context context) {
        Context expectedContext = null;
        if (context != null && context instanceof Activity) {
            expectedContext = context;

        } else {
            Activity forActivity = AppManager.getAppManager().getTopActiveActivity();
            if (forActivity != null && !forActivity.isFinishing()) {
                expectedContext = forActivity;
            }
        }

        // forcibly apply application level context finally.
        if (expectedContext == null) {
            expectedContext = AppContextHolder.getApplicationContext();
        }

        return expectedContext;
    }

    public static Context biasActivityContext() {
        return biasActivityContext(null);
    }

    /**
     * Make a standard toast that just contains a text view with the given text.
     *
     * @param context  The context to use. Usually your {@link android.app.Application} or {@link android.app.Activity} object.
     * @param text     The text to show. Can be formatted text.
     * @param duration How long to display the message. 0 for short, any other value for long.
     */
    public static ToastBuilder makeText(Context context, CharSequence text, int duration) {
        // Null text becomes an empty toast instead of failing in toString().
        if (text == null) {
            text = "";
        }

        // Returned unshown so the caller can adjust it further. Duration 0 maps to 2000, any other
        // value to 3500.
        return LKToast.make(biasActivityContext(context))
                .setText(R.id.tv_content_default, text.toString())
                .setGravity(Gravity.BOTTOM, 0, yOffset)
                .setDuration((duration == 0 ? 2000 : 3500));
    }

    /**
     * Show a standard toast that just contains a text view.
     *
     * @param text The text to show. Can be formatted text.
     */
    public static void showShort(CharSequence text, Context context) {
        // Unlike makeText, a null text or context shows nothing.
        if (context == null || text == null) {
            return;
        }

        // No setDuration here, so LKToast's default duration applies.
        LKToast.make(biasActivityContext(context))
                .setText(R.id.tv_content_default, text.toString())
                .setGravity(Gravity.BOTTOM, 0, yOffset)
                .show();
    }

    /**
     * Show a standard toast that just contains a text view.
     *
     * @param text The text to show. Can be formatted text.
     */
    public static void showLong(CharSequence text) {
        if (text == null) {
            return;
        }

        // Fixed duration of 3500, with the context picked by biasActivityContext().
        LKToast.make(biasActivityContext())
                .setText(R.id.tv_content_default, text.toString())
                .setGravity(Gravity.BOTTOM, 0, yOffset)
                .setDuration(3500)
                .show();
    }

    public static void showShort(CharSequence text) {
        if (text == null) {
            return;
        }

        LKToast.make(biasActivityContext())
                .setText(R.id.tv_content_default, text.toString())
                .setGravity(Gravity.BOTTOM, 0, yOffset)
                .show();
    }

    public static void showShort(int resId, Context context) {
        if(context == null) {
            return;
        }

        CharSequence text = null;
        // An unknown resId throws Resources.NotFoundException, which is printed and swallowed, so
        // no toast appears.
        try {
            text = context.getResources().getText(resId);
            if (context == null || text == null) {
                return;
            }

            LKToast.make(biasActivityContext(context))
                    .setText(R.id.tv_content_default, text.toString())
                    .setGravity(Gravity.BOTTOM, 0, yOffset)
                    .show();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void showLong(CharSequence text, Context context) {
        if (context == null || text == null) {
            return;
        }

        LKToast.make(biasActivityContext(context))
                .setText(R.id.tv_content_default, text.toString())
                .setGravity(Gravity.BOTTOM, 0, yOffset)
                .setDuration(3500)
                .show();
    }

    public static void showLong(int resId, Context context) {
        if(context == null) {
            return;
        }

        CharSequence text = null;
        try {
            text = context.getResources().getText(resId);
            if (context == null || text == null) {
                return;
            }

            LKToast.make(biasActivityContext(context))
                    .setText(R.id.tv_content_default, text.toString())
                    .setGravity(Gravity.BOTTOM, 0, yOffset)
                    .setDuration(3500)
                    .show();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void show(CharSequence text, int duration, Context context) {
        if (context == null || text == null) {
            return;
        }

        LKToast.make(biasActivityContext(context))
                .setText(R.id.tv_content_default, text.toString())
                .setGravity(Gravity.BOTTOM, 0, yOffset)
                .setDuration((duration == 0 ? 2000 : 3500))
                .show();
    }

    public static void show(Context context, int resId, int duration) {
        if(context == null) {
            return;
        }

        CharSequence text = null;
        try {
            text = context.getResources().getText(resId);
            if (context == null || text == null) {
                return;
            }

            LKToast.make(biasActivityContext(context))
                    .setText(R.id.tv_content_default, text.toString())
                    .setGravity(Gravity.BOTTOM, 0, yOffset)
                    .setDuration((duration == 0 ? 2000 : 3500))
                    .show();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Show a standard toast that just contains a text view.
     *
     * @param text The text to show. Can be formatted text.
     */
    public void showCenterToast(CharSequence text) {
        // Instance method, unlike the rest, so it needs a ToastUtils object. Any exception while
        // showing is printed and swallowed.
        try {
            showCenterToast(text, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show a standard toast that just contains a text view.
     *
     * @param text The text to show. Can be formatted text.
     */
    public void showCenterToast(CharSequence text, int duration) {
        if (text == null) {
            return;
        }

        // Centred with no offset, unlike the other methods, which sit at the bottom with yOffset.
        // It always resolves the context itself.
        LKToast.make(biasActivityContext())
                .setText(R.id.tv_content_default, text.toString())
                .setGravity(Gravity.CENTER, 0, 0)
                .setDuration((duration == 0 ? 2000 : 3500))
                .show();
    }
}
