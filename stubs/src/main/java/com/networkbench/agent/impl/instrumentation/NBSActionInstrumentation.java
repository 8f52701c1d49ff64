// Stand-in for the Tingyun APM agent (com.networkbench, not served): hooks its Gradle plugin inserts.
// Pure tracking hooks do nothing; hooks that wrap an Android call make that call.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSActionInstrumentation {
    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onKeyDownAction(int keyCode, String name) {
    }

    public static void onPageSelectedEnter(int position, Object listener) {
    }

    public static void onPageSelectedExit() {
    }
}
