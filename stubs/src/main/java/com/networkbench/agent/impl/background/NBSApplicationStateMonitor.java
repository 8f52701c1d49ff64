// Stand-in for the Tingyun APM agent (com.networkbench, not served): hooks its Gradle plugin inserts.
// Pure tracking hooks do nothing; hooks that wrap an Android call make that call.
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}
