/*
 * Builds a scrolling list component from a template node. createList binds the raw string
 * attributes through the widget, reads the bound "datasource" as a JSON array of objects, and
 * picks horizontal or vertical scrolling from "scroll-direction". It then configures a ListWidget
 * builder with the bound attrs, the child templates and the build collaborators. Style properties
 * are applied by a lazily built PropsFiller derived from StyleViewFactory's filler just before the
 * list is built. Unbound nodes get an empty Row.
 */
package com.renmera.template.viewfactory.view

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.Row
import com.guet.flexbox.enums.FlexDirection
import com.guet.flexbox.enums.Orientation
import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.build.base.ComponentFactory
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.lithoengine.log.TagLogger
import com.renmera.template.viewfactory.StyleViewFactory
import com.renmera.template.viewfactory.filler.PropsFiller
import com.renmera.template.viewfactory.widget.list.ListWidget
import com.renmera.template2.TemplateNode
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine
import java.util.LinkedList

object ListComponentFactory : ComponentFactory<TemplateNode> {

    override fun create(
        parentType: String, type: String,
        engine: JexlEngine,
        dataContext: JexlContext,
        shouldBound: Boolean,
        attrs: Map<String, Any>,
        children: List<TemplateNode>,
        other: Any?
    ): TemplateNode {
        throw NotImplementedError("An operation is not implemented: " + "需要进行打点")
    }

    override fun createList(
        engine: JexlEngine,
        outFactory: ComponentFactory<*>?,
        widget: VisibleWidgetBuilder,
        buildTool: BuildTool,
        attrs: Map<String, String>,
        dataContext: JexlContext,
        eventDispatcher: EventDispatcher2,
        shouldBound: Boolean,
        children: List<TemplateNode>,
        other: Any?
    ): Component {
        // An unbound list skips binding and parsing entirely.
        if (!shouldBound) {
            return Row.create(other as ComponentContext).build()
        }
        TagLogger.getLog().debug("attrs " + attrs)
        // From here on, the map returned by bindProps, not the raw attrs, supplies the datasource,
        // the scroll direction and the widget's attrs.
        val bindAttrs = widget.bindProps( attrs, engine, dataContext, eventDispatcher)
        TagLogger.getLog().debug("attrs " + bindAttrs)

        TagLogger.getLog().debug("datasource" + bindAttrs["datasource"])
        val arrays = LinkedList<JSONObject>()
        // Any failure here, such as a missing datasource, JSON that is not an array, or an element
        // that is not an object, is only logged. Elements added before the failure stay, so the
        // list is built with partial or empty data instead of aborting.
        try {

            val jsonArray = JSONObject.parse(bindAttrs["datasource"].toString()) as JSONArray
            for (item in jsonArray) {
                arrays.add(item as JSONObject)
            }
            TagLogger.getLog().debug("datasource   " + bindAttrs["datasource"])

        } catch (e: Exception) {
            TagLogger.getLog().error("listview datasource 转换数据失败 " + e.message)
        }

        // The string template turns a missing key into "null", which falls through to vertical;
        // only "row" in any letter case gives horizontal, so "Row" scrolls horizontally and
        // "column" vertically.
        val scrollDirection = "${bindAttrs["scroll-direction"]}"
        val listDirecion = if (scrollDirection.equals(FlexDirection.ROW.name, ignoreCase = true)) {
            Orientation.HORIZONTAL.value
        } else {
            Orientation.VERTICAL.value
        }
        TagLogger.getLog().debug("listDirecion  $scrollDirection  $bindAttrs")

        val listWidget = ListWidget.create(other as ComponentContext)
            .datasource(arrays)
            .attrs(bindAttrs as MutableMap<String, Any>)
            .buildTool(buildTool)
            .dataContext(dataContext)
            .display(shouldBound)
            .eventDispatcher(
                eventDispatcher
            )
            .factory(outFactory)
            .other(other)
            .recyclerDirection(listDirecion)
            .widgets(children)
            .widget(widget)
            .engine(engine)
        // Style props from bindAttrs are applied after all list settings, immediately before
        // build.
        propsFiller.fill(listWidget,true, bindAttrs)
        return listWidget.build()
    }

    /**
     * The by-lazy delegate creates the filler on first access and reuses that one instance for
     * every list built afterwards.
     */
    val propsFiller: PropsFiller<Component.Builder<*>> by lazy {
        PropsFiller.Builder<Component.Builder<*>>().build(StyleViewFactory.propsFiller)
    }

}
