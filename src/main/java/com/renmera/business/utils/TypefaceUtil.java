/*
 * Loads two bundled asset fonts lazily and caches each in a static field for later calls.
 */
package com.renmera.business.utils;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtil {

    public static Typeface typeFace ;
    public static Typeface helveticaTypeFace ;

    public static Typeface getTypeface(Context cxt){
        if (typeFace == null){
            // Only the context of the first call is used; later calls return the cached font.
            typeFace = Typeface.createFromAsset(cxt.getAssets(), "iconfont/user_iconfont.ttf");
        }
        return typeFace;
    }

    public static Typeface getHelveticaTypeface(Context cxt){
        if (helveticaTypeFace == null){
            helveticaTypeFace = Typeface.createFromAsset(cxt.getAssets(),"fonts/HelveticaNeueMed.ttf");
        }
        return helveticaTypeFace;
    }

}
