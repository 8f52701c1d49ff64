package com.renmera.log.codeless;

/**
 * Switches of the codeless tracking: automatic page events for activities, and for fragments.
 */
public class AutoLogConfig {
    private static final AutoLogConfig INSTANCE = new AutoLogConfig();
    private volatile boolean autoTrack;
    private volatile boolean fragmentPageEventAutoTrack;

    public static AutoLogConfig sharedInstance() {
        return INSTANCE;
    }

    public void switchAutoTrack(boolean enable) {
        autoTrack = enable;
    }

    public boolean isAutoTrackEnabled() {
        return autoTrack;
    }

    public void switchFragmentPageEventAutoTrack(boolean enable) {
        fragmentPageEventAutoTrack = enable;
    }

    public boolean isFragmentPageEventAutoTrackEnabled() {
        return autoTrack && fragmentPageEventAutoTrack;
    }
}
