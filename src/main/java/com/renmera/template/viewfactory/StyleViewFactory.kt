/*
 * Builds the table that binds template style keys, such as width, margin-top or align-self, to
 * fillers that write a parsed value onto a Litho Component.Builder. The table is built once, on
 * first access to propsFiller, and the filler objects in it are then reused for every later fill.
 * Size, margin, padding and offset keys go to fillers that scale by pt, while enum and event keys
 * go to their own fillers. The factory builds no real components: create always throws, and
 * createList yields an empty component.
 */
package com.renmera.template.viewfactory

import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.widget.EmptyComponent
import com.facebook.yoga.YogaEdge
import com.renmera.lithoengine.build.base.ComponentFactory
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder
import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.lithoengine.log.TagLogger
import com.renmera.template2.TemplateNode
import com.renmera.template.viewfactory.filler.ClickViewFiller
import com.renmera.template.viewfactory.filler.PropsFiller
import com.renmera.template.viewfactory.filler.PropsFiller.PropsFillerBuilder
import com.renmera.template.viewfactory.filler.VisibleEventFiller
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine
import java.util.Locale

/**
 * Being a singleton, the lazily built filler table exists once per process; Kotlin's default lazy
 * is synchronized, so concurrent first reads still run the block only once.
 */
object StyleViewFactory : BaseViewFactory<Component.Builder<*>>() {

    /**
     * All registration happens inside the builder's apply block, and build is then given
     * parent?.propsFiller, which is always null here.
     */
    override val propsFiller: PropsFiller<Component.Builder<*>> by lazy {
        // this factory has no parent factory to inherit fillers from
        val parent: BaseViewFactory<*>? = null
        PropsFillerBuilder<Component.Builder<*>>().apply {
            /******************************************* size ******************************************/
            register("width", WidthFiller())
            register("height", HeightFiller())
            register("min-width", MinWidthFiller())
            register("max-width", MaxWidthFiller())
            register("min-height", MinHeightFiller())
            register("max-height", MaxHeightFiller())
            /*************************************** flex layout ***************************************/
            register("flex-grow", FlexGrowFiller())
            register("flex-shrink", FlexShrinkFiller())
            register("align-self", AlignSelfFiller())
            // on-click and longclick-url each get a newly built filler, whereas exposure-data and
            // click-url register the single VisibleEventFiller and ClickViewFiller objects.
            register("on-click", ClickFiller())
            register("exposure-data", VisibleEventFiller)
            register("click-url", ClickViewFiller)
            register("longclick-url", LongClickFiller())
            // These variables are shared by all three edge loops below; each loop assigns them
            // before it reads them, so no value carries over from one loop into the next.
            var keyName: String? = ""
            var filedArray: Array<String>? = null
            var edgeArr: Array<String>
            var edge: String
            var yogaEdge: YogaEdge
            val paddingFields = arrayOf("-left", "-right", "-top", "-bottom")
            // Each suffix yields one key, for example padding-left from "-left".
            for (f in paddingFields) {
                keyName = "padding" + f
                if (keyName.isNullOrEmpty() || !keyName.contains("-")) {
                    continue
                }
                // Splitting padding-left on the hyphen gives [padding, left], so index 1 holds the
                // edge name that is compared with the four edges.
                filedArray = keyName.split("-".toRegex()).toTypedArray()
                edgeArr = arrayOf("left", "right", "top", "bottom")
                for (a in edgeArr) {
                    edge = a
                    // Only one of the four edge names can match a given suffix, so each per-edge
                    // key is registered exactly once; case is ignored in the match.
                    if (filedArray!![1].equals(edge, ignoreCase = true)) {
                        // Locale.ROOT keeps the upper-casing independent of the device locale;
                        // under a Turkish locale "right" would become "RİGHT" and valueOf would
                        // throw IllegalArgumentException. For left this returns YogaEdge.LEFT.
                        yogaEdge = YogaEdge.valueOf(edge.toUpperCase(Locale.ROOT))
                        TagLogger.getLog().debug(filedArray[1] + " 设置了" + edge + "的值 " + "传入：" + yogaEdge)
                        // The filler captures the matched edge, so padding-left changes only the
                        // left padding.
                        register(keyName, EdgePaddingFiller(yogaEdge, this, keyName))
                    }
                }
            }
            // The plain padding and margin keys set all edges through YogaEdge.ALL, separately
            // from the per-edge keys.
            register("padding", PaddingFiller())
            register("margin", MarginFiller())
            val marginFields = arrayOf("-left", "-right", "-top", "-bottom")
            // Same derivation as the padding loop: margin-top splits into [margin, top] and
            // registers an EdgeMarginFiller for YogaEdge.TOP.
            for (f in marginFields) {
                keyName = "margin" + f
                if (keyName.isNullOrEmpty() || !keyName.contains("-")) {
                    continue
                }
                filedArray = keyName.split("-".toRegex()).toTypedArray()
                edgeArr = arrayOf("left", "right", "top", "bottom")
                for (a in edgeArr) {
                    edge = a
                    if (filedArray!![1].equals(edge, ignoreCase = true)) {
                        yogaEdge = YogaEdge.valueOf(edge.toUpperCase(Locale.ROOT))
                        TagLogger.getLog().debug(filedArray[1] + " 设置了" + edge + "的值 " + "传入：" + yogaEdge)
                        register(keyName, EdgeMarginFiller(yogaEdge, this, keyName))
                    }
                }
            }
            register("aspect-ratio", AspectRatioFiller())
            // The position key sets the position type, while the position-left to position-bottom
            // keys registered below set the edge offsets.
            register("position", PositionTypeFiller())
            val positionFields = arrayOf("-left", "-right", "-top", "-bottom")
            // Same derivation once more: position-bottom splits into [position, bottom] and
            // registers an EdgePositionFiller for YogaEdge.BOTTOM.
            for (f in positionFields) {
                keyName = "position" + f
                if (keyName.isNullOrEmpty() || !keyName.contains("-")) {
                    continue
                }
                filedArray = keyName.split("-".toRegex()).toTypedArray()
                edgeArr = arrayOf("left", "right", "top", "bottom")
                for (a in edgeArr) {
                    edge = a
                    if (filedArray!![1].equals(edge, ignoreCase = true)) {
                        yogaEdge = YogaEdge.valueOf(edge.toUpperCase(Locale.ROOT))
                        TagLogger.getLog().debug(filedArray[1] + " 设置了" + edge + "的值 " + "传入：" + yogaEdge)
                        register(keyName, EdgePositionFiller(yogaEdge, this, keyName))
                    }
                }
            }

        }.build(parent?.propsFiller)
    }

    /**
     * Returns an empty component and uses none of the template children or attributes;
     * componentContext must be a non-null ComponentContext, or the cast throws.
     */
    override fun createList(engine: JexlEngine, builder: ComponentFactory<*>?, widget: VisibleWidgetBuilder, buildTool: BuildTool, attrs: Map<String, String>, dataContext: JexlContext, eventDispatcher: EventDispatcher2, expressionEngine: Boolean, children: List<TemplateNode>, componentContext: Any?): Component {
        return EmptyComponent.create(componentContext as ComponentContext).build()
    }

    /**
     * Always throws UnsupportedOperationException, so callers can use this factory only through
     * propsFiller and createList.
     */
    override fun create(engine: JexlEngine, dataContext: JexlContext, c: ComponentContext, factory: Boolean, attrs: Map<String, Any?>): Component.Builder<*> {
        throw UnsupportedOperationException()
    }
}
