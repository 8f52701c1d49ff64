/*
 * Exposes a props object to JEXL expressions as variables, alongside a reserved "pageContext"
 * variable and built-in function namespaces. Variable reads and writes go to an ObjectContext
 * wrapping the props, except "pageContext", which is intercepted. Namespace lookups check the
 * companion's annotated function objects first and fall back to the wrapped context. PageContext
 * turns expression calls into events by building an EventBuilder bound to this context and the
 * dispatcher.
 */
package com.renmera.lithoengine.context

import android.content.res.Resources
import android.net.Uri
import android.util.ArrayMap
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.lithoengine.log.TagLogger
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine
import org.apache.commons.jexl3.ObjectContext

class PropsContext(props: Any?, eventTarget: EventDispatcher2, engine: JexlEngine) : JexlContext,
    JexlContext.NamespaceResolver {

    /**
     * Null props become an empty ArrayMap, so lookups still have an object to read.
     */
    private val inner = ObjectContext<Any>(engine, props ?: ArrayMap<String, Any>())

    val pageContext = PageContext(eventTarget)

    override fun has(name: String?): Boolean {
        return "pageContext" == name || inner.has(name)
    }

    override fun get(name: String?): Any? {
        TagLogger.getLog().info("PageContext get")
        return (if ("pageContext" == name) pageContext else inner[name])
    }

    override fun set(name: String?, value: Any?) {
        TagLogger.getLog().info("PageContext set")
        // Writes to the reserved name are silently dropped, so expressions cannot replace the
        // PageContext.
        if ("pageContext" != name) {
            inner[name] = value
        }
    }

    inner class PageContext(private val target: EventDispatcher2) {

        fun send(vararg values: Any) {
            TagLogger.getLog().info("PageContext send")
            // Commits right away, while begin returns an uncommitted builder for the caller to
            // chain and commit.
            EventBuilder(this@PropsContext, target).send(*values).commit()
        }

        fun begin(): EventBuilder {
            TagLogger.getLog().info("PageContext begin")
            return EventBuilder(this@PropsContext, target)
        }

    }

    override fun resolveNamespace(name: String?): Any? {
        // Built-in namespaces win over any namespace of the same name that the props provide.
        return functions[name] ?: inner.resolveNamespace(name)
    }

    companion object Functions {

        // Nested objects marked with @Namespace, keyed by their namespace name
        private val functions = Functions::class.java.declaredClasses
            .filter { it.isAnnotationPresent(Namespace::class.java) }
            .associate {
                // Each Kotlin object singleton is read through its static INSTANCE field; with
                // duplicate names, associate keeps the last one.
                it.getAnnotation(Namespace::class.java)!!.value to
                        it.getDeclaredField("INSTANCE").get(null)
            }

        private fun buildUri(
            scheme: String,
            functionName: String,
            params: List<Pair<String, String>> = listOf()
        ): String {
            val uri = Uri.Builder().scheme(scheme).authority(functionName)
            params.forEach {
                uri.appendQueryParameter(it.first, it.second)
            }
            return uri.build().toString()
        }

        /**
         * Runtime retention is needed for the reflective isAnnotationPresent check to find the
         * annotation.
         */
        @Retention(AnnotationRetention.RUNTIME)
        @Target(AnnotationTarget.CLASS)
        private annotation class Namespace(val value: String)

        @Namespace("dimen")
        object DimenFunctions {
            /**
             * Scales against a 360-unit design width, so px(10) on a 1080-pixel-wide screen is
             * 30f.
             */
            fun px(value: Number): Float = value.toFloat() * Resources.getSystem().displayMetrics.widthPixels / 360f
            /**
             * The added 0.5 rounds the result on truncation, so with density 3 on that screen
             * dp(10) is 90.5.
             */
            fun dp(value: Number): Float = px(value) * Resources.getSystem().displayMetrics.density + 0.5f
            fun sp(value: Number): Float =
                px(value) * Resources.getSystem().displayMetrics.scaledDensity + 0.5f
        }

        @Namespace("res")
        object ResFunctions {
            fun drawable(name: String) = buildUri(
                "res",
                "drawable",
                listOf("name" to name)
            )
        }

        @Namespace("gradient")
        object GradientFunctions {

            fun linear(orientation: String, vararg colors: String): String {
                val params = mutableListOf("orientation" to orientation)
                // Each color becomes its own repeated "color" query parameter, in argument order.
                params.addAll(colors.map { "color" to it })
                return buildUri("gradient", "linear", params)
            }

        }

    }

}
