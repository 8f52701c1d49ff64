package com.renmera.log.linktrace

import com.aliyun.sls.android.ot.Span
import com.aliyun.sls.android.trace.Tracer
import com.renmera.log.upload.TokenManager

/**
 * OpenTelemetry 的接口 Trace
 */
class LKTracer {
    companion object {

        /**
         * 启动一个 Span
         * @param spanName String
         * @return LKSpan
         */
        fun startSpan(spanName: String): LKSpan {
            // With tracing off or no token, callers get an LKSpan wrapping null. Its calls do
            // nothing, and it is not saved in SpanTools.
            if (OTelManager.isEnabled.not()) {
                return LKSpan(null)
            }
            var token = TokenManager.getInstance().tokenBlockAsync
            if (token == null) {
                return LKSpan(null)
            }
            // Started as not active, and saved in SpanTools under its name so end() can remove it.
            return LKSpan(Tracer.startSpan(spanName, false)).also {
                SpanTools.saveSpan(spanName, it)
            }
        }

        /**
         * 启动一个 Span，可指定是否 active
         * @param spanName String
         * @param active Boolean
         * @return LKSpan
         */
        fun startSpan(spanName: String, active: Boolean): LKSpan {
            if (OTelManager.isEnabled.not()) {
                return LKSpan(null)
            }
            var token = TokenManager.getInstance().tokenBlockAsync
            if (token == null) {
                return LKSpan(null)
            }
            return LKSpan(Tracer.spanBuilder(spanName).setActive(active).build()).also {
                SpanTools.saveSpan(spanName, it)
            }
        }

        /**
         * 在 Span 的上下文中执行一段代码，与 startSpan 没有联系
         * @param spanName String
         * @param r Runnable
         */
        fun withinSpan(spanName: String, r: Runnable) {
            // When tracing is off or there is no token, r is run without a span.
            if (OTelManager.isEnabled.not()) {
                r.run()
                return
            }
            var token = TokenManager.getInstance().tokenBlockAsync
            if (token == null) {
                r.run()
                return
            }
            // Always active, unlike the overload below.
            Tracer.withinSpan(spanName, true, r)
        }

        /**
         * 在 Span 的上下文中执行一段代码，可指定是否 active
         * @param spanName String
         * @param active Boolean
         * @param r Runnable
         */
        fun withinSpan(spanName: String, active: Boolean, r: Runnable) {
            if (OTelManager.isEnabled.not()) {
                r.run()
                return
            }
            var token = TokenManager.getInstance().tokenBlockAsync
            if (token == null) {
                r.run()
                return
            }
            // Passes no parent span.
            Tracer.withinSpan(spanName, active, null as Span?, r)
        }

    }
}
