// Stand-in for the Tingyun APM agent (com.networkbench, not served): hooks its Gradle plugin inserts.
// Pure tracking hooks do nothing; hooks that wrap an Android call make that call.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

/** The agent's WebViewClient base (it would time page loads); behaves as WebViewClient. */
public class NBSWebViewClient extends WebViewClient {
}
