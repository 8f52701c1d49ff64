/*
 * Parses XML layout templates from a file or a string with dom4j, then turns each element into a
 * node made by the injected factory. Each thread reuses its own SAXReader. On a parse failure the
 * error is printed, logged and reported to LithoYogaLog as a JSON event, and the compiler methods
 * return null.
 */
package com.renmera.template2

import android.util.Log
import com.renmera.litholog.LithoYogaLog
import org.dom4j.Element
import org.dom4j.io.SAXReader
import org.json.JSONException
import org.json.JSONObject
import org.xml.sax.EntityResolver
import org.xml.sax.InputSource
import java.io.File
import java.io.StringReader

@Suppress("CanBeParameter")
open class TemplateParser<T>(private val factory: TemplateNodeFactory<T>) {

    /**
     * ThreadLocal gives each calling thread its own reader, created on that thread's first get().
     */
    private companion object SAX : ThreadLocal<SAXReader>() {
        override fun initialValue(): SAXReader {
            val reader = SAXReader()
            // 外部实体一律解析为空内容
            reader.setEntityResolver(EntityResolver { _, _ -> InputSource(StringReader("")) })
            return reader
        }
    }

    @Throws(JSONException::class)
    fun compiler(layout: File): T? {
        val layoutRoot = try {
            SAX.get()?.read(layout)?.rootElement

        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("Compiler",ex.message.toString())

            val exception = JSONObject()
            exception.put("exception", "dom解析错误 \n${ex.message}")
            LithoYogaLog.logYogaExceptionEvent(exception)
            null
        }
        if (layoutRoot != null) {
            return transform(layoutRoot)
        }

        return null

    }

    fun compiler(layout: String): T? {
        val layoutRoot = try {
            SAX.get()?.read(StringReader(layout))?.rootElement

        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("Compiler",ex.message.toString())

            val exception = JSONObject()
            exception.put("exception", "dom解析错误 \n${ex.message}")
            LithoYogaLog.logYogaExceptionEvent(exception)
            null
        }
        if (layoutRoot != null) {
            return transform(layoutRoot)
        }
        return null
    }

    /**
     * Works depth-first: every child is transformed before the factory builds its parent, so the
     * factory receives finished children in document order, and the stack depth grows with nesting
     * depth. For example, parsing <a x="1"><b/>hi </a> builds b first, then a with attrs {x=1},
     * children [b] and data "hi".
     */
    private fun transform(element: Element): T {
        val type = element.name

        val attrs = element.attributes().map { it.name to it.value }.toMap()
        val children = element.elements().map { transform(it) }

        val data = element.data.toString()

        // Only trailing whitespace is trimmed; leading whitespace in the text is kept.
        return factory.createNode(type, attrs, children, data.trimEnd())
    }

}
