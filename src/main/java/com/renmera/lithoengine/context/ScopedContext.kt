/*
 * Layers a map of scope variables over another JEXL context. Scope names shadow inner ones on
 * reads, and writes may only reach the inner context.
 */
package com.renmera.lithoengine.context

import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.MapContext

class ScopedContext(scope: Map<String, Any>, private val inner: JexlContext) : MapContext(scope),
    JexlContext.NamespaceResolver {

    override fun has(name: String?): Boolean {
        return super.has(name) || inner.has(name)
    }

    override fun get(name: String?): Any? {
        return if (super.has(name)) super.get(name) else inner[name]
    }

    override fun set(name: String?, value: Any?) {
        // Assigning to a name held in the scope throws instead of overwriting it.
        if (super.has(name)) throw IllegalArgumentException() else inner[name] = value
    }

    override fun resolveNamespace(name: String?): Any? {
        // Null or empty names, or an inner context without namespace support, resolve to null.
        return if (name.isNullOrEmpty() || inner !is JexlContext.NamespaceResolver) null else inner.resolveNamespace(name)
    }
}
