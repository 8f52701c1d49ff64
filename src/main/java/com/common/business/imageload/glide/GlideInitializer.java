package com.common.business.imageload.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.common.business.imageload.CustomGlideModule;

/**
 * Sets up Glide once for the app: builds the Glide singleton and registers the app's module
 * components (network loads through the app's OkHttp client).
 */
public class GlideInitializer {

    public static void initGlide(Context context) {
        Context app = context.getApplicationContext();
        Glide glide = Glide.get(app);
        new CustomGlideModule().registerComponents(app, glide, glide.getRegistry());
    }
}
