package com.renmera.webview.view;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The web pages' icon font (assets/iconfont/webview_iconfont.ttf), loaded once and shared.
 */
public class IconFontManager {

    private static Typeface sTypeface;

    public static synchronized Typeface getTypeface(Context context) {
        if (sTypeface == null) {
            sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "iconfont/webview_iconfont.ttf");
        }
        return sTypeface;
    }
}
