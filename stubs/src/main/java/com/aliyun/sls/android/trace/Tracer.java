/*
 * Stand-in for the Aliyun Log Service (SLS) Android SDK, newer generation (com.aliyun.sls.android.core/ot/okhttp/trace),
 * which no registry serves: the members the app calls. Spans are kept with name, kind, ids, times, status, attributes
 * and resource; the OkHttp instrumentation wraps a call in a span; ended spans are posted to the configured
 * endpoint as a log group (see SLSAndroid).
 */
package com.aliyun.sls.android.trace;

import com.aliyun.sls.android.ot.Span;

import java.security.SecureRandom;

/**
 * Starts spans. A span takes its trace from its parent: the one given, else the thread's active span; with neither
 * it starts a new trace. An active span is the thread's parent for new spans until it ends.
 */
public final class Tracer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ThreadLocal<Span> ACTIVE = new ThreadLocal<>();
    private static volatile Span.EndListener exporter;

    private Tracer() {
    }

    /** Where ended spans go (set by SLSAndroid when the tracer is enabled; null drops them). */
    public static void setExporter(Span.EndListener endListener) {
        exporter = endListener;
    }

    public static Span startSpan(String name, boolean active) {
        return spanBuilder(name).setActive(active).build();
    }

    public static SpanBuilder spanBuilder(String name) {
        return new SpanBuilder(name);
    }

    public static void withinSpan(String name, boolean active, Runnable runnable) {
        withinSpan(name, active, null, runnable);
    }

    /** Runs runnable inside a new span, ended afterwards; an exception marks it ERROR and goes on. */
    public static void withinSpan(String name, boolean active, Span parent, Runnable runnable) {
        Span span = spanBuilder(name).setParent(parent).setActive(active).build();
        try {
            runnable.run();
        } catch (RuntimeException e) {
            span.setStatus(Span.StatusCode.ERROR).setStatusMessage(e.getMessage());
            throw e;
        } finally {
            span.end();
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public static final class SpanBuilder {
        private final String name;
        private boolean active;
        private Span parent;

        SpanBuilder(String name) {
            this.name = name;
        }

        public SpanBuilder setActive(boolean active) {
            this.active = active;
            return this;
        }

        public SpanBuilder setParent(Span parent) {
            this.parent = parent;
            return this;
        }

        public Span build() {
            final Span previous = ACTIVE.get();
            Span p = parent != null ? parent : previous;
            final Span span = new Span().setName(name).setSpanId(randomHex(8));
            if (p != null) {
                span.setTraceId(p.getTraceId()).setParentSpanId(p.getSpanId());
            } else {
                span.setTraceId(randomHex(16));
            }
            final boolean isActive = active;
            if (isActive) {
                ACTIVE.set(span);
            }
            span.setEndListener(new Span.EndListener() {
                @Override
                public void onEnd(Span ended) {
                    if (isActive && ACTIVE.get() == ended) {
                        ACTIVE.set(previous);
                    }
                    Span.EndListener e = exporter;
                    if (e != null) {
                        e.onEnd(ended);
                    }
                }
            });
            return span;
        }
    }
}
