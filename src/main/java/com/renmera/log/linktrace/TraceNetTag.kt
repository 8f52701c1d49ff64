/*
 * Network tag source that moves NetClient calls onto the tracer. It hands out an OKHttp3Tracer
 * call factory for the client and marks each request with itself under the TraceNetTag class key,
 * so tracing code can read the tag back.
 */
package com.renmera.log.linktrace

import com.aliyun.sls.android.okhttp.OKHttp3Tracer
import com.renmera.net.NetTagSource
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class TraceNetTag : NetTagSource {

    private var mFactory: Call.Factory? = null
    var customizeSpanHandle: CustomizeSpanHandle? = null

    interface CustomizeSpanHandle {
        fun customizeSpan(span: LKSpan, request: Request, willUseCaptureResponse: String?, responseBody: String?)
    }

    @JvmOverloads
    constructor(customizeSpanHandle: CustomizeSpanHandle? = null) {
        this.customizeSpanHandle = customizeSpanHandle
    }

    override fun getType(): Class<*> {
        return TraceNetTag::class.java
    }

    override fun getInstance(): NetTagSource = this

    /**
     * The factory is built once, from the first client passed in; later clients reuse that same
     * factory.
     */
    override fun getFactory(client: OkHttpClient): Call.Factory {
        if (mFactory == null) {
            mFactory = OKHttp3Tracer.newCallFactory(client)
        }
        return mFactory!!
    }

    override fun instrument(request: Request?): Request? {
        return request?.newBuilder()?.tag(TraceNetTag::class.java, this)?.build()
    }
}
