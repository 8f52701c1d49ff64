/*
 * Hooks into the SLS OkHttp instrumentation. Only requests tagged with a TraceNetTag are traced,
 * and each span is named from the last two URL path segments. After the call, the span status is
 * derived from the HTTP status and the JSON body's code field. Finally the tag's
 * CustomizeSpanHandle, if set, receives the wrapped span along with both codes, so callers can
 * adjust it.
 */
package com.renmera.log.linktrace

import android.text.TextUtils
import com.aliyun.sls.android.okhttp.OKHttp3InstrumentationDelegate
import com.aliyun.sls.android.ot.Attribute
import com.aliyun.sls.android.ot.Span
import okhttp3.HttpUrl
import okhttp3.Request
import org.json.JSONObject

class LKOKHttp3InstrumentationDelegate : OKHttp3InstrumentationDelegate {
    override fun shouldInstrument(request: Request?): Boolean {

        if (request != null) {
            // A request without a TraceNetTag attached is never traced.
            val tag = request.tag(TraceNetTag::class.java)
            if (tag != null) return true;
            else return false
        } else {
            return false
        }
    }

    override fun nameSpan(request: Request?): String? {
        val url: HttpUrl? = request?.url()
        val value: String? = url?.encodedPath()
        if (TextUtils.isEmpty(value)) {
            return null
        } else {
            value?.let {
                // encodedPath starts with "/", so "/api/user/info" splits into ["", "api", "user",
                // "info"] and names the span "user/info", while "/login" gives ["", "login"] and
                // the name "/login".
                val path: List<String> = it.split("/")
                if (path.size >= 2) {
                    return path[path.size - 2] + "/" + path[path.size - 1]
                } else if (path.size == 1) {
                    return path[path.size - 1] + "}"
                } else {
                    return null
                }
            }
        }
        return null
    }

    override fun injectCustomHeaders(request: Request?): MutableMap<String, String>? {
        return null
    }

    override fun customizeSpan(request: Request?, span: Span?) {
        if (span == null) return;
        try {

            var httpCode: String? = null
            var httpBody: String? = null
            var bodyCode: String? = null;
            var attributes: MutableIterator<Attribute>? = span?.getAttribute()?.iterator();
            attributes?.forEach {
                if ("http.status_code" == it.key) {
                    val value: Any? = it.value
                    // as? yields null for any non-String value, and a null code then fails the
                    // "200" check below and ends in ERROR.
                    httpCode = value as? String
                }
                if ("http.response.body" == it.key) {
                    val value: Any? = it.value
                    httpBody = value as? String
                }
            }
            if (httpCode == "200") { //HTTP 状态码为 200
                if (!TextUtils.isEmpty(httpBody)) {//响应体非空
                    // A body that is not a JSON object throws here and is caught below, which
                    // marks the span ERROR with the exception message.
                    var jsonObject: JSONObject? = JSONObject(httpBody)
                    //如果响应值存在code
                    if (jsonObject?.opt("code") != null) {
                        // optString turns a numeric code into text, so both 0 and "0" count as
                        // success; a body without code leaves bodyCode null, which leads to ERROR.
                        bodyCode = jsonObject.optString("code")
                    }
                    if (bodyCode == "0") {
                        //response.body.code==0 响应成功
                        span.setStatus(Span.StatusCode.OK)
                    } else {//如果响应体的code不为0即API错误
                        span.setStatus(Span.StatusCode.ERROR)
                        span.setStatusMessage("response.body.code!=0")
                    }
                } else { //无响应
                    span.setStatus(Span.StatusCode.ERROR)
                    span.setStatusMessage("response.body=null")
                }
            } else {
                span.setStatus(Span.StatusCode.ERROR)
                span.setStatusMessage("http.status_code=$httpCode")
            }
            //通过 Request 携带的 TraceNetTag，交给调用方定制 Span
            if (request == null) {
                return;
            }
            var tag: TraceNetTag? = request?.tag(TraceNetTag::class.java)
            if (tag == null) {
                return;
            }
            var customizeSpanHandle: TraceNetTag.CustomizeSpanHandle? = tag?.customizeSpanHandle
            if (customizeSpanHandle == null) {
                return;
            }
            // Runs after the status is set, so the handler can override it; an exception it throws
            // is also caught below and resets the span to ERROR.
            customizeSpanHandle?.customizeSpan(LKSpan(span), request, httpCode, bodyCode)
        } catch (ex: Exception) {
            ex.printStackTrace()
            span.setStatus(Span.StatusCode.ERROR)
            span.setStatusMessage(ex.message)
        }
    }
}
