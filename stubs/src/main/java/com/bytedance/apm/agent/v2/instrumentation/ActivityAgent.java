// Stand-in for ByteDance APM (APMInsight, not served): the activity trace hook that the vendor's
// Gradle plugin inserts around lifecycle calls. Nothing is measured or sent here.
package com.bytedance.apm.agent.v2.instrumentation;

public class ActivityAgent {
    /** Marks the start (true) or end (false) of an activity lifecycle method; a pure tracking hook. */
    public static void onTrace(String activityName, String methodName, boolean start) {
    }
}
