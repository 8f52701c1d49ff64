// Stand-in for the Tingyun APM agent (com.networkbench, not served): hooks its Gradle plugin inserts.
// Pure tracking hooks do nothing; hooks that wrap an Android call make that call.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {
    }
}
