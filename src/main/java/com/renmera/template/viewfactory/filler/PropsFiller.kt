package com.renmera.template.viewfactory.filler

import com.facebook.litho.Component

/**
 * Attribute name to filler table of one view factory; a name it lacks is looked up in the parent
 * table (the shared style fillers).
 */
class PropsFiller<C : Component.Builder<*>> private constructor(
    private val parent: PropsFiller<*>?,
    private val fillers: Map<String, ViewFiller<*>>
) {

    private fun find(name: String): ViewFiller<*>? = fillers[name] ?: parent?.find(name)

    /**
     * Hands each attribute with a filler to it; attributes without one are skipped.
     */
    @Suppress("UNCHECKED_CAST")
    fun fill(c: C, display: Boolean, attrs: Map<String, Any>) {
        attrs.forEach { (name, value) ->
            (find(name) as ViewFiller<Any>?)?.fill(c, display, attrs, value)
        }
    }

    open class Builder<C : Component.Builder<*>> {
        private val fillers = HashMap<String, ViewFiller<*>>()

        fun register(name: String, filler: ViewFiller<*>): Builder<C> {
            fillers[name] = filler
            return this
        }

        fun build(parent: PropsFiller<*>?): PropsFiller<C> = PropsFiller(parent, HashMap(fillers))
    }

    class PropsFillerBuilder<C : Component.Builder<*>> : Builder<C>()
}
