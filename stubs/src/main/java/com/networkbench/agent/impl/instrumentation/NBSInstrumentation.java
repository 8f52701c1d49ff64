// Stand-in for the Tingyun APM agent (com.networkbench, not served): hooks its Gradle plugin inserts.
// Pure tracking hooks do nothing; hooks that wrap an Android call make that call.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {
    /** The agent would wrap the connection to time it; the connection is handed back as it is. */
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
