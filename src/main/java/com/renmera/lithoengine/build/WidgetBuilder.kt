/*
 * Adapts a template node to the wrapped widget definition, passing its type, attributes and
 * children with every other argument to onBuildWidget and returning that list unchanged.
 */
package com.renmera.lithoengine.build

import com.renmera.lithoengine.build.base.ComponentFactory
import com.renmera.lithoengine.build.base.WidgetBuilder as BaseWidgetBuilder
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.template2.TemplateNode
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

class WidgetBuilder(private val definition: BaseWidgetBuilder, private val factory: ComponentFactory<*>?) {
    fun toWidget(parentType: String = "", bindings: BuildTool, template: TemplateNode, engine: JexlEngine, dataContext: JexlContext, eventDispatcher: EventDispatcher2, data : Any?, propagatedParentFix: Boolean = true): List<Any> {
        // Null attrs or children become an empty map or list, so the definition never receives
        // null for them.
        return definition.onBuildWidget(parentType, bindings, template.type, template.attrs ?: emptyMap(), template.children ?: emptyList(), factory, engine, dataContext, eventDispatcher, data, propagatedParentFix)
    }
}
