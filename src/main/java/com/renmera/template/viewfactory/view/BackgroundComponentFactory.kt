/*
 * Turns a node's background attributes into a Litho component. The "src" value, or "default-src"
 * when src is empty, is classified by UrlType.parseUrl. Gradient and color sources become a
 * stretched Image backed by a ReflectiveDrawable subclass that carries per-corner radii, while URL
 * and resource sources are passed to DynamicImageViewFactory. The four radii are computed before
 * the source type is known, so both drawable loaders get the same values. Unbound nodes, a null
 * source and unhandled source types all yield an empty Row, and createList always returns an
 * EmptyComponent.
 */
package com.renmera.template.viewfactory.view

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.ImageView
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.Row
import com.facebook.litho.widget.EmptyComponent
import com.facebook.litho.widget.Image
import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.build.UrlType
import com.renmera.lithoengine.build.base.ComponentFactory
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.template.drawable.ReflectiveDrawable
import com.renmera.template.drawable.SolidColorDrawable
import com.renmera.template.getFloatValue
import com.renmera.template.pt
import com.renmera.template2.TemplateNode
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

object BackgroundComponentFactory : ComponentFactory<Component> {

    /**
     * Requires other to be the Litho ComponentContext; children are not used, since a background
     * is built from its attributes alone.
     */
    override fun create(
        parentType: String, type: String,
        engine: JexlEngine,
        dataContext: JexlContext,
        shouldBound: Boolean,
        attrs: Map<String, Any>,
        children: List<Component>, other: Any?
    ): Component {
        return toComponent(parentType, type, engine, dataContext, other as ComponentContext, attrs, shouldBound)
    }

    private fun toComponent(
        parentType: String, nodeType: String,
        engine: JexlEngine,
        dataContext: JexlContext,
        context: ComponentContext,
        attrs: Map<String, Any>,
        shouldBound: Boolean = true
    ): Component {
        // An unbound node gets an empty Row before any attribute is read.
        if (!shouldBound) {
            return Row.create(context).build()
        }

        var src = attrs["src"] as? CharSequence
        val defaultSrc = attrs["default-src"] as? CharSequence
        // TextUtils.isEmpty treats null and "" alike, so default-src is used when src is absent,
        // is not a CharSequence, or is empty; if default-src is also missing, src stays null and
        // the method ends at the final Row.
        if (TextUtils.isEmpty(src)) {
            src = defaultSrc
        }

        // Each corner radius is the attribute's float value multiplied by pt.
        val borderLeftTopRadius = attrs.getFloatValue("border-left-top-radius") * pt
        val borderRightTopRadius = attrs.getFloatValue("border-right-top-radius") * pt
        val borderLeftBottomRadius = attrs.getFloatValue("border-left-bottom-radius") * pt
        val borderRightBottomRadius = attrs.getFloatValue("border-right-bottom-radius") * pt
        // needRadius is false only when all four corners are zero; only the gradient loader
        // consults it.
        val needRadius = borderLeftTopRadius != 0f || borderRightBottomRadius != 0f || borderLeftBottomRadius != 0f || borderRightTopRadius != 0f
        // Also true when all four radii are zero, so the color loader then receives a single
        // radius of zero.
        val isSameRadius =
            borderLeftTopRadius == borderRightTopRadius && borderLeftTopRadius == borderRightBottomRadius && borderLeftTopRadius == borderLeftBottomRadius

        if (src != null) {
            // The pair is (type, more); the casts below expect more to hold [orientation, IntArray
            // colors] for GRADIENT, [Int color] for COLOR and [Int resource id] for RESOURCE.
            val parseResult = UrlType.parseUrl(context.androidContext, src)
            val type = parseResult.first
            val more = parseResult.second
            when (type) {
                UrlType.GRADIENT -> {
                    val orientation = more[0]
                    val colors = more[1]
                    val graDraw: Drawable = GradientDrawableLoader(
                        orientation as GradientDrawable.Orientation,
                        colors as IntArray,
                        needRadius,
                        isSameRadius,
                        borderLeftBottomRadius,
                        borderLeftTopRadius,
                        borderRightTopRadius,
                        borderRightBottomRadius
                    )
                    // FIT_XY stretches the drawable to the component's full bounds regardless of
                    // aspect ratio.
                    return Image.create(context).scaleType(ImageView.ScaleType.FIT_XY).drawable(graDraw).build()
                }
                UrlType.COLOR -> {
                    val color = more[0]
                    val colorDraw: Drawable = ColorDrawableLoader(
                        color as Int,
                        isSameRadius,
                        borderLeftBottomRadius,
                        borderLeftTopRadius,
                        borderRightTopRadius,
                        borderRightBottomRadius
                    )
                    return Image.create(context).scaleType(ImageView.ScaleType.FIT_XY).drawable(colorDraw).build()
                }
                // The URL case passes attrs unchanged and an empty child list.
                UrlType.URL -> return DynamicImageViewFactory.toComponent(parentType, nodeType, engine, dataContext, context,
                    shouldBound, attrs, listOf())
                UrlType.RESOURCE -> {
                    val resId = more[0] as Int
                    // the image factory reads the resolved resource id from "src"
                    val mutableAttrs = attrs as MutableMap<String, Any>
                    // This writes into the caller's map, so after this call the caller's attrs
                    // hold the Int id under "src" instead of the original string.
                    mutableAttrs["src"] = resId
                    return DynamicImageViewFactory.toComponent(parentType, nodeType, engine, dataContext, context, shouldBound,
                        mutableAttrs, listOf())
                }
                else -> {
                }
            }
        }
        // Reached when src is null or parseUrl reports a type other than the four handled above.
        return Row.create(context).build()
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
        // List building is not offered by this factory; every call yields an EmptyComponent.
        return EmptyComponent.create(other as ComponentContext).build()
    }

    /**
     * Holds the gradient parameters and creates a fresh GradientDrawable each time loadDrawable
     * runs.
     */
    class GradientDrawableLoader(
        val orientation: GradientDrawable.Orientation,
        val colors: IntArray,
        val needRadius: Boolean,
        val isSameRadius: Boolean,
        val borderLeftBottomRadius: Float,
        val borderLeftTopRadius: Float,
        val borderRightTopRadius: Float,
        val borderRightBottomRadius: Float
    ) : ReflectiveDrawable() {
        override fun loadDrawable(): Drawable? {
            val drawable = GradientDrawable(orientation, colors)
            if (needRadius) {
                if (isSameRadius) {
                    // All four radii are equal here, so any one corner's value gives the same
                    // result.
                    drawable.cornerRadius = borderLeftBottomRadius
                } else {
                    // The array holds an x/y pair per corner in the order top-left, top-right,
                    // bottom-right, bottom-left; for example, left-top 8 and the others 0 give
                    // [8,8,0,0,0,0,0,0], which rounds only the top-left corner.
                    drawable.cornerRadii = floatArrayOf(
                        borderLeftTopRadius,
                        borderLeftTopRadius,
                        borderRightTopRadius,
                        borderRightTopRadius,
                        borderRightBottomRadius,
                        borderRightBottomRadius,
                        borderLeftBottomRadius,
                        borderLeftBottomRadius
                    )
                }
            }
            return drawable
        }

    }

    /**
     * Takes no needRadius flag: when all radii are zero, isSameRadius is true and the radius set
     * is simply zero.
     */
    class ColorDrawableLoader(
        val color: Int,
        val isSameRadius: Boolean,
        val borderLeftBottomRadius: Float,
        val borderLeftTopRadius: Float,
        val borderRightTopRadius: Float,
        val borderRightBottomRadius: Float
    ) : ReflectiveDrawable() {

        override fun loadDrawable(): Drawable? {
            val drawable = SolidColorDrawable(color)
            if (isSameRadius) {
                drawable.cornerRadius = borderLeftBottomRadius
            } else {
                // Corner pairs follow the same top-left, top-right, bottom-right, bottom-left
                // order as in the gradient loader.
                drawable.cornerRadii = floatArrayOf(
                    borderLeftTopRadius,
                    borderLeftTopRadius,
                    borderRightTopRadius,
                    borderRightTopRadius,
                    borderRightBottomRadius,
                    borderRightBottomRadius,
                    borderLeftBottomRadius,
                    borderLeftBottomRadius
                )
            }
            return drawable
        }

    }

}
