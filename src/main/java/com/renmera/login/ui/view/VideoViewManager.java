package com.renmera.login.ui.view;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * One player manager per key, so background players on different pages don't share playback.
 */
public class VideoViewManager implements GSYVideoViewBridge {
    private static final Map<String, VideoViewManager> managers = new HashMap<>();

    private Context context;

    public static synchronized VideoViewManager getCustomManager(String key) {
        VideoViewManager manager = managers.get(key);
        if (manager == null) {
            manager = new VideoViewManager();
            managers.put(key, manager);
        }
        return manager;
    }

    public void initContext(Context context) {
        this.context = context;
    }
}
