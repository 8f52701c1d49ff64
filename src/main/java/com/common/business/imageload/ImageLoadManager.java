/*
 * Sets up image loading once: it records the load type with the image load factory, then starts
 * Glide initialization on a new thread so the caller is not blocked.
 */
package com.common.business.imageload;

import android.content.Context;

import com.common.business.imageload.glide.GlideInitializer;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;

public class ImageLoadManager {


    private static boolean hasInit = false;

    /*必须执行这个方法，才能正确的初始化图片加载*/
    public static void initialize(int loadType, final Context context) {
        if (hasInit) {
            throw new UnsupportedOperationException("已经初始化过了，不要搞事情");
        }

        ImageLoadFactory.setLoadType(loadType);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GlideInitializer.initGlide(context);
            }
        });
        thread.start();
        // The flag is set as soon as the thread starts, before Glide has finished initializing.
        hasInit = true;
    }
}
