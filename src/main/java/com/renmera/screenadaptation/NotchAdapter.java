/*
 * Provides a lazily created, process-wide entry point for notch detection. On first use it picks
 * one vendor strategy through RomDetector and caches it for every later call. On Android P and
 * later, hasNotchInScreen relies on the platform cutout check in the base class; on older versions
 * it uses the vendor check. getNotchSize always asks the vendor strategy.
 */
package com.renmera.screenadaptation;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.renmera.screenadaptation.notch.DefaultNotchStrategy;
import com.renmera.screenadaptation.notch.HuaweiNotchStrategy;
import com.renmera.screenadaptation.notch.MeizuNotchStrategy;
import com.renmera.screenadaptation.notch.NotchStrategy;
import com.renmera.screenadaptation.notch.OppoNotchStrategy;
import com.renmera.screenadaptation.notch.VivoNotchStrategy;
import com.renmera.screenadaptation.notch.XiaomiNotchStrategy;
import com.renmera.screenadaptation.util.RomDetector;

public class NotchAdapter {
    /**
     * volatile makes double-checked locking work, so another thread never sees a partly
     * constructed instance.
     */
    private static volatile NotchAdapter sInstance;
    NotchStrategy notchScreenAdaptationStrategy;

    /**
     * The outer check skips locking once the instance exists, and the inner check keeps two racing
     * threads from each creating one.
     */
    public static NotchAdapter getInstance() {
        if (sInstance == null) {
            synchronized (NotchAdapter.class) {
                if (sInstance == null) {
                    sInstance = new NotchAdapter();
                }
            }
        }
        return sInstance;
    }

    /**
     * Created on first call and then reused. The vendor checks run in a fixed order and the first
     * match wins; anything unmatched falls back to DefaultNotchStrategy, which reports no notch.
     */
    private NotchStrategy getNotchScreenAdaptationStrategy() {
        if (notchScreenAdaptationStrategy == null) {
            if (RomDetector.isHuawei()) {
                notchScreenAdaptationStrategy = new HuaweiNotchStrategy();
            } else if (RomDetector.isXiaomi()) {
                notchScreenAdaptationStrategy = new XiaomiNotchStrategy();
            } else if (RomDetector.isOppo()) {
                notchScreenAdaptationStrategy = new OppoNotchStrategy();
            } else if (RomDetector.isVivo()) {
                notchScreenAdaptationStrategy = new VivoNotchStrategy();
            } else if (RomDetector.isMeiZu()) {
                notchScreenAdaptationStrategy = new MeizuNotchStrategy();
            } else {
                notchScreenAdaptationStrategy = new DefaultNotchStrategy();
            }
        }
        return notchScreenAdaptationStrategy;
    }

    /**
     * A null activity gives false. On P and later the answer depends on window insets, so calling
     * this before the decor view is attached reports no notch.
     */
    public boolean hasNotchInScreen(Activity activity) {
        if (activity == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getNotchScreenAdaptationStrategy().hasDisplayCutout(activity.getWindow());
        }
        return getNotchScreenAdaptationStrategy().hasNotchInScreen(activity);
    }

    /**
     * The array length varies: the default strategy returns an empty array, the MeizuNotchStrategy
     * class returns one when a dimension is missing, and the others return two elements, so
     * callers should check the length.
     */
    public int[] getNotchSize(Context context) {
        return getNotchScreenAdaptationStrategy().getNotchSize(context);
    }
}
