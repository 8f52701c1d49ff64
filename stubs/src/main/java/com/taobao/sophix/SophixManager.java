/*
 * Stand-in for Aliyun's Sophix hot-fix service (com.taobao.sophix, not served by any registry here):
 * no patch is fetched or loaded. The app only asks it to end the process once it is in the background,
 * so that a loaded patch takes effect at the next start; that is done as the service does it.
 */
package com.taobao.sophix;

import android.os.Process;

public final class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /** Ends this process; the system starts the app anew the next time it is opened. */
    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
