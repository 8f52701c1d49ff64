/*
 * Shows Glide-loaded images in a Litho component whose mount content is a drawable rather than a
 * view. Measuring fixes the box from an aspect ratio, onBoundsDefined passes the content size
 * without padding to mount, and mount starts a Glide request sized to that box and rounded per
 * corner. One ImageTarget per component lives in state, receives Glide's callbacks and swaps
 * results into the DynamicImageDrawable it links to through wrapper. Mount sets that link before
 * loading and unmount clears it before cancelling, so late callbacks leave the drawable alone.
 */
package com.renmera.template.viewfactory.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.transition.Transition
import com.facebook.litho.ComponentContext
import com.facebook.litho.ComponentLayout
import com.facebook.litho.Output
import com.facebook.litho.Size
import com.facebook.litho.StateValue
import com.facebook.litho.annotations.FromBoundsDefined
import com.facebook.litho.annotations.MountSpec
import com.facebook.litho.annotations.OnBoundsDefined
import com.facebook.litho.annotations.OnCreateInitialState
import com.facebook.litho.annotations.OnCreateMountContent
import com.facebook.litho.annotations.OnMeasure
import com.facebook.litho.annotations.OnMount
import com.facebook.litho.annotations.OnUnmount
import com.facebook.litho.annotations.Prop
import com.facebook.litho.annotations.PropDefault
import com.facebook.litho.annotations.State
import com.facebook.litho.utils.MeasureUtils
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation
import com.renmera.lithoengine.log.TagLogger
import com.renmera.template.drawable.DelegatingDrawable
import com.renmera.template.drawable.target.RequestTracker
import com.renmera.template.utils.SdkConfig

/**
 * Up to 30 drawables are pooled for reuse, and isPureRender tells Litho the output depends only on
 * props and state.
 */
@MountSpec(value = "DynamicImage", isPureRender = true,poolSize = 30)
object GlideImageSpec {
    @PropDefault
    val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY

    /**
     * With the default ratio of 1 the measured box is square.
     */
    @PropDefault
    val imageAspectRatio = 1f

    /**
     * The target is created once per component and kept in state, so mount and unmount work on the
     * same Glide target.
     */
    @OnCreateInitialState
    fun onCreateInitialState(c: ComponentContext, target: StateValue<ImageTarget?>) {
        target.set(ImageTarget())
    }

    @OnCreateMountContent
    fun onCreateMountContent(c: Context): DynamicImageDrawable {
        return DynamicImageDrawable(c)
    }

    /**
     * Size follows width / height = imageAspectRatio: an exact width spec of 400 with ratio 2
     * gives a height of 200.
     */
    @OnMeasure
    fun onMeasure(c: ComponentContext, layout: ComponentLayout, widthSpec: Int, heightSpec: Int, size: Size, @Prop(optional = true) imageAspectRatio: Float) {
        MeasureUtils.measureWithAspectRatio(widthSpec, heightSpec, imageAspectRatio,size)
    }

    /**
     * Outputs the content box, e.g. a 200x100 layout with 10 padding on every side gives 180x80,
     * which mount passes to Glide's override so the image is decoded at that size.
     */
    @OnBoundsDefined
    fun onBoundsDefined(c: ComponentContext, layout: ComponentLayout, defaultWidth: Output<Int>, defaultHeight: Output<Int>) {
        defaultWidth.set(layout.width - (layout.paddingLeft + layout.paddingRight))
        defaultHeight.set(layout.height - (layout.paddingTop + layout.paddingBottom))
    }

    /**
     * A corner still at 0 after the substitution below later falls back to cornerRadius inside
     * DynamicImageDrawable.mount, e.g. top-left 0, overrideWidth 0 and cornerRadius 8 give a
     * radius of 8.
     */
    @OnMount
    fun onMount(c: ComponentContext, image: DynamicImageDrawable, @Prop(optional = true) model: Any, @Prop(optional = true) cornerRadius: Float, @Prop(optional = true) borderWidth: Float,
                @Prop(optional = true) scaleType: ImageView.ScaleType, @Prop(optional = true) borderTopLeftRadius: Float, @Prop(optional = true) borderTopRightRadius: Float, @Prop(optional = true) borderBottomLeftRadius: Float,
                @Prop(optional = true) borderBottomRightRadius: Float, @Prop(optional = true) overrideWidth: Float, @FromBoundsDefined defaultWidth: Int, @FromBoundsDefined defaultHeight: Int,
                @State target: ImageTarget) {
        // an unset corner radius falls back to overrideWidth
        image.mount(target, model, cornerRadius, borderWidth, scaleType, if (borderTopLeftRadius == 0f) overrideWidth else borderTopLeftRadius,
                if (borderTopRightRadius == 0f) overrideWidth else borderTopRightRadius,
                if (borderBottomLeftRadius == 0f) overrideWidth else borderBottomLeftRadius,
                if (borderBottomRightRadius == 0f) overrideWidth else borderBottomRightRadius, defaultWidth, defaultHeight)
    }

    @OnUnmount
    fun onUnmount(c: ComponentContext, image: DynamicImageDrawable, @State target: ImageTarget) {
        image.unmount(target)
    }

    /**
     * Shows whatever drawable ImageTarget puts in through setWrappedDrawable, and goes back to its
     * no-op drawable when a load fails, is cleared or is unmounted.
     */
    class DynamicImageDrawable(private val c: Context) : DelegatingDrawable() {

        fun mount(target: ImageTarget, @Prop(optional = true) model: Any, @Prop(optional = true) cornerRadius: Float, @Prop(optional = true) borderWidth: Float,
                  @Prop(optional = true) scaleType: ImageView.ScaleType, @Prop(optional = true) borderTopLeftRadius: Float, @Prop(optional = true) borderTopRightRadius: Float,
                  @Prop(optional = true) borderBottomLeftRadius: Float, @Prop(optional = true) borderBottomRightRadius: Float,defaultWidth: Int,  defaultHeight:Int) {
            // Set before into(target), because a result delivered during that call would otherwise
            // find no wrapper and never be shown.
            target.wrapper = this
            // Each corner takes its own radius, or cornerRadius when it has none.
            val corner = { radius: Float, type: GlideRoundCornersTransformation.CornerType ->
                GlideRoundCornersTransformation(SdkConfig.getApplicationContext(), (if (radius == 0f) cornerRadius else radius).toInt(), type)
            }
            // Loading as Drawable lets bitmaps and GIFs both reach the same target; disk caching
            // keeps only the source data, and the four corner transforms run in the order
            // top-left, top-right, bottom-left, bottom-right.
            Glide.with(c).`as`(Drawable::class.java).load(model).override(defaultWidth,defaultHeight)
                    .placeholder(com.renmera.commonui.R.mipmap.default11)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(corner(borderTopLeftRadius, GlideRoundCornersTransformation.CornerType.TOP_LEFT),
                            corner(borderTopRightRadius, GlideRoundCornersTransformation.CornerType.TOP_RIGHT),
                            corner(borderBottomLeftRadius, GlideRoundCornersTransformation.CornerType.BOTTOM_LEFT),
                            corner(borderBottomRightRadius, GlideRoundCornersTransformation.CornerType.BOTTOM_RIGHT))
                    .into(target)
            Log.e("template", "GlideModelFiller - DynamicImageDrawable load image ${model.toString()}");
            TagLogger.getLog().debug(" GlideModelFiller - DynamicImageDrawable load image ${model.toString()}")
        }

        /**
         * The wrapper is cleared first, so the onLoadCleared callback that clear may trigger
         * changes nothing; the drawable is then reset to the no-op drawable here directly.
         */
        fun unmount(target: ImageTarget) {
            target.wrapper = null
            wrappedDrawable = cacheNoOpDrawable
            Glide.with(c).clear(target)
        }
    }

    /**
     * Glide target kept in component state, linked to at most one drawable at a time through
     * wrapper.
     */
    class ImageTarget : RequestTracker<Drawable?>() {
        /**
         * Non-null only between mount and unmount; callbacks skip updating the drawable while it
         * is null.
         */
        internal var wrapper: DynamicImageDrawable? = null

        /**
         * Intrinsic size of the last loaded resource, recorded even when no drawable is attached.
         */
        internal var dWidth: Int = 0
        internal var dHeight: Int = 0

        private var matrix: Matrix? = null


        /**
         * On failure the no-op drawable is shown, not the error drawable Glide passes in.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            if (wrapper != null) {
                wrapper!!.setWrappedDrawable(wrapper!!.getCacheNoOpDrawable())
            }
        }

        /**
         * Also reached when Glide clears or recycles the request while the target is still
         * attached.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            if (wrapper != null) {
                wrapper!!.setWrappedDrawable(wrapper!!.getCacheNoOpDrawable())
            }
        }

        internal var width: Int = 0
        internal var height: Int = 0

        fun setRect(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

        fun setMatrix(matrix: Matrix) {
            this.matrix = matrix
        }

        /**
         * The wrapper is copied to a local before the null check, and invalidateSelf makes the
         * host redraw with the new resource.
         */
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            val dw = wrapper
            dWidth = resource.getIntrinsicWidth()
            dHeight = resource.getIntrinsicHeight()
            if (dw != null) {
                dw!!.setWrappedDrawable(resource)
                dw!!.invalidateSelf()
                // Only animated results are started, since a GifDrawable given to a custom target
                // does not play until start is called.
                if (dw!!.wrappedDrawable is GifDrawable) {
                    //设置gif循环播放10000次
                    var g = dw!!.wrappedDrawable as GifDrawable
                    g.setLoopCount(10000)
                    g = dw!!.wrappedDrawable as GifDrawable
                    g.start()
                }
            }

        }

    }
}
