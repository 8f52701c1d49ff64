package com.renmera.log.linktrace

import com.aliyun.sls.android.ot.Attribute
import com.aliyun.sls.android.ot.Resource
import com.aliyun.sls.android.ot.Span
import com.aliyun.sls.android.ot.SpanKind

/**
 * OpenTelemetry 归属于 Trace 的一个跨度 Span
 */
class LKSpan(span: Span?) {
    /**
     * 被包装的 Span
     */
    var span: Span? = span;

    fun getName(): String? {
        return span?.getName()
    }

    /**
     * [SpanKind] Span 的类型
     */
    fun getKind(): SpanKind? {
        return span?.getKind()
    }

    /**
     * Span 归属于 Trace 的 ID
     */
    fun getTraceId(): String? {
        return span?.getTraceId()
    }

    /**
     * Span 的 ID，是 Trace 中的唯一标识
     */
    fun getSpanId(): String? {
        return span?.getSpanId()
    }

    /**
     * Span 的父 ID
     */
    fun getParentSpanId(): String? {
        return span?.getParentSpanId()
    }

    /**
     * 开始时间
     */
    fun getStart(): Long? {
        return span?.getStart()
    }

    /**
     * 结束时间
     */
    fun getEnd(): Long? {
        return span?.getEnd()
    }

    /**
     * 持续时间
     */
    fun getDuration(): Long? {
        return span?.getDuration()
    }

    /**
     * Span 的状态
     */
    fun getStatusCode(): Span.StatusCode? {
        return span?.getStatusCode()
    }

    /**
     * Span 的状态描述
     */
    fun getStatusMessage(): String? {
        return span?.getStatusMessage()
    }

    /**
     * [setHost] Span 运行所在的主机
     */
    fun getHost(): String? {
        return span?.getHost()
    }

    /**
     * [setService] Span 运行时所在的服务名称
     */
    fun getService(): String? {
        return span?.getService()
    }

    /**
     * 根据需要更新指定的 Span name
     * @param name String
     * @return LKSpan
     */
    fun setName(name: String): LKSpan {
        span?.setName(name)
        return this
    }

    /**
     * 更新 Span Kind
     * @param kind SpanKind
     * @return LKSpan
     */
    fun setKind(kind: SpanKind): LKSpan {
        span?.setKind(kind)
        return this
    }

    /**
     * 设置 Span 归属 Trace 的 ID
     * @param traceID String
     * @return LKSpan
     */
    fun setTraceId(traceID: String): LKSpan {
        span?.setTraceId(traceID)
        return this
    }

    /**
     * 设置当前 Span 的 ID
     * @param spanID String
     * @return LKSpan
     */
    fun setSpanId(spanID: String): LKSpan {
        span?.setSpanId(spanID)
        return this
    }

    /**
     * 设置父 ID，表示这是一个子 Span
     * @param parentSpanID String
     * @return LKSpan
     */
    fun setParentSpanId(parentSpanID: String): LKSpan {
        span?.setParentSpanId(parentSpanID)
        return this
    }

    /**
     * 设置当前子 Span 的父 Span
     * @param parentSpan LKSpan?
     * @return LKSpan
     */
    fun setParent(parentSpan: LKSpan?): LKSpan {
        if (parentSpan == null) {
            return this
        }
        // Only the two ids are copied, so the parent must already have its trace and span ids when
        // this is called.
        span?.setParentSpanId(parentSpan.getSpanId())
        span?.setTraceId(parentSpan.getTraceId())
        return this
    }

    /**
     * 开始时间
     * @param start Long
     * @return LKSpan
     */
    fun setStart(start: Long): LKSpan {
        span?.setStart(start)
        return this
    }

    /**
     * 结束时间
     * @param end Long
     * @return LKSpan
     */
    fun setEnd(end: Long): LKSpan {
        span?.setEnd(end)
        return this
    }

    /**
     * 持续时间
     * @param duration Long
     * @return LKSpan
     */
    fun setDuration(duration: Long): LKSpan {
        span?.setDuration(duration)
        return this
    }

    /**
     * 设置 Span 的状态，只支持 UNSET、OK、ERROR
     * @param statusCode StatusCode
     * @return LKSpan
     */
    fun setStatus(statusCode: StatusCode): LKSpan {
        // The local code string is matched against the SDK names. The message carried on
        // StatusCode is not passed on.
        if (statusCode.code == Span.StatusCode.UNSET.code) {
            span?.setStatus(Span.StatusCode.UNSET)
        } else if (statusCode.code == Span.StatusCode.OK.code) {
            span?.setStatus(Span.StatusCode.OK)
        } else if (statusCode.code == Span.StatusCode.ERROR.code) {
            span?.setStatus(Span.StatusCode.ERROR)
        }
        return this
    }

    /**
     * 设置 Span 的状态描述，可用于自定义异常信息
     * @param statusMessage String
     * @return LKSpan
     */
    fun setStatusMessage(statusMessage: String): LKSpan {
        span?.setStatusMessage(statusMessage)
        return this
    }

    /**
     * 设置主机名
     * @param host String
     * @return LKSpan
     */
    fun setHost(host: String): LKSpan {
        span?.setHost(host)
        return this
    }

    /**
     * 设置当前服务名
     * @param service String
     * @return LKSpan
     */
    fun setService(service: String): LKSpan {
        span?.setService(service)
        return this
    }

    /**
     * 添加一个属性
     * @param attribute LKAttribute?
     * @return LKSpan
     */
    fun addAttribute(attribute: LKAttribute?): LKSpan {
        if (attribute == null) {
            return this
        }
        // LKAttribute values are already strings, so numbers and booleans reach the span as text.
        val attr = Attribute.of(attribute.key, attribute.value)
        span?.getAttribute()?.add(attr)
        return this
    }

    /**
     * 添加一些属性
     * @param attributes List<Attribute>?
     * @return LKSpan
     */
    fun addAttribute(attributes: List<Attribute>?): LKSpan {
        if (attributes == null) {
            return this
        }
        for (item in attributes) {
            var attr = Attribute.of(item.key, item.value)
            span?.getAttribute()?.add(attr)
        }
        return this
    }

    /**
     * 返回所有属性的列表
     * @return ArrayList<LKAttribute>?
     */
    fun getAttribute(): ArrayList<LKAttribute>? {
        if (span?.getAttribute() == null) {
            return null
        }
        var list = ArrayList<LKAttribute>()
        for (item in span?.getAttribute()!!) {
            // Converting through LKAttribute.of turns every value into its string form.
            list.add(LKAttribute.of(item.key, item.value))
        }
        return list
    }

    /**
     * 添加资源
     * @param lkr LKResource?
     * @return LKSpan
     */
    fun addResource(lkr: LKResource?): LKSpan {
        if (lkr == null) {
            return this
        }
        val res = Resource.of(lkr.attributes)
        // If the span has no resource, the merge is skipped silently.
        span?.getResource()?.merge(res)
        return this
    }

    /**
     * 返回所有管理的资源
     * @return LKResource
     */
    fun getResource(): LKResource {
        val resource = span?.getResource();
        // Returns a new LKResource built from the span's attributes. Adding to it does not change
        // the span.
        return LKResource.of(resource?.attributes)
    }

    /**
     * 结束当前 Span，并从 SpanTools 中移除
     * @return Boolean
     */
    fun end(): Boolean? {
        // The SpanTools entry is removed by name before ending, even when the wrapped span is
        // null.
        SpanTools.deleteSpan(span?.getName())
        return span?.end()
    }

    /**
     * 当前 Span 是否已经结束
     * @return Boolean
     */
    fun isEnd(): Boolean? {
        return span?.isEnd()
    }

    enum class StatusCode(var code: String) {
        UNSET("UNSET"),
        OK("OK"),
        ERROR("ERROR");

        var message: String? = null;

        companion object {
            fun of(message: String?): StatusCode {
                // This always returns the shared ERROR constant and writes the message onto it, so
                // the message is seen by every later use of StatusCode.ERROR.
                var code = StatusCode.ERROR
                code.message = message;
                return code;
            }
        }
    }

    /**将Span 以Map格式返回**/
    fun toMap(): Map<String, String>? {
        return span?.toData()
    }
}
