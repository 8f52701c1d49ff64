// Stand-in for the Tingyun APM agent (com.networkbench, not served): hooks its Gradle plugin inserts.
// Pure tracking hooks do nothing; hooks that wrap an Android call make that call.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class the agent instrumented. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
