/*
 * Starts BlockCanary monitoring with BlockCanaryConfig for the given application only when
 * LogConfig.isBlockLogOpen() is true, and logs the outcome under the tag BlockCanaryTag either
 * way.
 */
package com.renmera.fitness.utils;

import android.app.Application;
import android.util.Log;

import com.github.moduth.blockcanary.BlockCanary;
import com.renmera.sdk.common.config.LogConfig;

public class BlockCanaryInstaller {

    public static void install(Application application) {
        if (LogConfig.isBlockLogOpen()) {
            Log.d("BlockCanaryTag", "block canary init");
            BlockCanary.install(application, new BlockCanaryConfig()).start();
        } else {
            Log.d("BlockCanaryTag", "block canary not init");
        }

    }
}
