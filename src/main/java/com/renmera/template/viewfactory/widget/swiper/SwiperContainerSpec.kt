/*
 * Litho mount spec that renders a paging carousel: a ViewPager2 of child components under an
 * overlay row of indicator images, with optional endless looping, timed autoplay and exposure
 * logging. onPrepare turns the indicator color or image strings into drawables. onMeasure and
 * onBoundsDefined fix the size. onMount hands props, drawables and the PagePosition state to
 * SwiperLithoView.mount, and onBind starts autoplay. The page callback, adapter and timer read the
 * fields that mount fills, so mount must run before they fire. onUnbind and onUnmount stop timers
 * and animations and release the adapter and Glide requests.
 */
package com.renmera.template.viewfactory.widget.swiper

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.ComponentLayout
import com.facebook.litho.Diff
import com.facebook.litho.DynamicValue
import com.facebook.litho.LithoView
import com.facebook.litho.Output
import com.facebook.litho.Row
import com.facebook.litho.Size
import com.facebook.litho.StateValue
import com.facebook.litho.annotations.FromBoundsDefined
import com.facebook.litho.annotations.FromMeasure
import com.facebook.litho.annotations.FromPrepare
import com.facebook.litho.annotations.MountSpec
import com.facebook.litho.annotations.OnBind
import com.facebook.litho.annotations.OnBoundsDefined
import com.facebook.litho.annotations.OnCreateInitialState
import com.facebook.litho.annotations.OnCreateMountContent
import com.facebook.litho.annotations.OnMeasure
import com.facebook.litho.annotations.OnMount
import com.facebook.litho.annotations.OnPrepare
import com.facebook.litho.annotations.ShouldUpdate as OnShouldUpdate
import com.facebook.litho.annotations.OnUnbind
import com.facebook.litho.annotations.OnUnmount
import com.facebook.litho.annotations.Prop
import com.facebook.litho.annotations.ResType
import com.facebook.litho.annotations.State
import com.facebook.litho.widget.EmptyComponent
import com.facebook.litho.widget.Image
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.guet.flexbox.enums.Orientation
import com.renmera.lithoengine.build.UrlType
import com.renmera.lithoengine.context.PropsContext
import com.renmera.lithoengine.core.LithoEngine
import com.renmera.lithoengine.enums.IndicatorAlign
import com.renmera.lithoengine.eventsystem.event.ExposureEvent
import com.renmera.log.ThirdLog
import com.renmera.resources.R
import com.renmera.template.ScreenUtil
import com.renmera.template.drawable.GradientDrawable
import com.renmera.template.drawable.UrlDrawable
import com.renmera.template.utils.LithoRoundRelativeLayout
import com.renmera.template.viewfactory.widget.banner.LithoViewHolder
import com.renmera.template.viewfactory.widget.parser.EventDataParser
import java.util.LinkedList
import java.util.Objects
import kotlin.math.max
import kotlin.math.min
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

/**
 * Marks the mount content as holding nested LithoViews: the pages and the indicator overlay.
 */
@MountSpec(
    hasChildLithoViews = true,
    isPureRender = true,
)
object SwiperContainerSpec {

    @Prop(optional = true)
    val attrs: Map<String, Any>? = null

    /**
     * Read in onBind and by the scroll callback; while it is on, the last-page band lift is
     * skipped.
     */
    @Prop(optional = true)
    val autoplay = false

    @Prop(optional = true)
    val engine: JexlEngine? = null


    @Prop(optional = true)
    val dataContext: JexlContext? = null

    /**
     * When non-zero, the indicator band turns white and full width, and onPageScrolled lifts it by
     * up to componentHeight minus this value over the last two pages.
     */
    @Prop(optional = true, resType = ResType.DIMEN_SIZE)
    val lastPageHeight: Int = 0

    @Prop(optional = true)
    val loop = false

    /**
     * 定时器执行时间间隔
     */
    @Prop(optional = true)
    val interval: Long = 3000

    /**
     * 指示器对齐方式
     */
    @Prop(optional = true)
    val indicatorAlignment: IndicatorAlign = IndicatorAlign.CENTER

    /**
     * 是否显示指示器
     */
    @Prop(optional = true)
    val indicatorVisibility = true

    /**
     * 未选中时点的 高度
     */
    @Prop(optional = true, resType = ResType.DIMEN_SIZE)
    val indicatorHeight = (10 * ScreenUtil.getPt()).toInt()

    /**
     * 选中时指示点 高度
     */
    @Prop(optional = true, resType = ResType.DIMEN_SIZE)
    val indicatorActiveHeight = (10 * ScreenUtil.getPt()).toInt()

    /**
     * 未选中时 点的 宽度
     */
    @Prop(optional = true, resType = ResType.DIMEN_SIZE)
    val indicatorWidth = (25 * ScreenUtil.getPt()).toInt()

    /**
     * 选中时点的宽度
     */
    @Prop(optional = true, resType = ResType.DIMEN_SIZE)
    val indicatorActiveWidth = (10 * ScreenUtil.getPt()).toInt()

    /**
     * 指示点 的 marign
     */
    @Prop(optional = true, resType = ResType.DIMEN_SIZE)
    val indicatorMargin = (24 * ScreenUtil.getPt()).toInt()

    /**
     * 选中时 颜色值
     */
    @Prop(optional = true)
    val indicatorActiveColor: String = "#FF5A20"

    /**
     * 未选中时 颜色值
     */
    @Prop(optional = true)
    val indicatorColor: String = "#E9E8EC"

    /**
     * 指示点 radius
     */
    @Prop(optional = true, resType = ResType.DIMEN_SIZE)
    val indicatorRadius = 5 * ScreenUtil.getPt()

    /**
     * 指示点 的 spacing
     */
    @Prop(optional = true, resType = ResType.DIMEN_SIZE)
    val indicatorSpacing: Int = (6 * ScreenUtil.getPt()).toInt()


    /**
     * 指示点的x轴偏移值
     */
    @Prop(optional = true, resType = ResType.DIMEN_SIZE)
    val indicatorOffsetX = 0f * ScreenUtil.getPt()

    /**
     * 指示点的Y轴偏移值
     */
    @Prop(optional = true, resType = ResType.DIMEN_SIZE)
    val indicatorOffsetY = 0f * ScreenUtil.getPt()

    /**
     * 计算 banner 占位符的个数
     */
    private fun getCompatCountChildren(loop: Boolean, children: List<Component>?): List<Component>? {
        // Null or empty input gives null.
        if (children.isNullOrEmpty()) {
            return null
        }
        // In loop mode the list is doubled at least once, and again until it holds more than four
        // entries. So 1 child becomes 8, 2 become 8, 3 become 6 and 5 become 10. Because whole
        // copies are appended, entry k holds child k modulo the original count.
        if (loop) {
            val childrenList = LinkedList(children)
            do
                childrenList.addAll(childrenList)
            while (childrenList.size <= 4)
            return childrenList
        }
        return children
    }

    /**
     * Runs before mount, so the two drawables are built once and shared by onMount and onUnmount.
     * realChildrenCount is the raw child count, before any loop expansion.
     */
    @OnPrepare
    fun onPrepare(
        context: ComponentContext,
        @Prop(optional = true) indicatorActiveColor: String?,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorRadius: Float,
        @Prop(optional = true) indicatorColor: String?,
        @Prop(optional = true, varArg = "child") children: List<Component>?,
        realChildrenCount: Output<Int>,
        selectedDrawable: Output<Drawable?>,
        unselectedDrawable: Output<Drawable?>,
    ) {
        selectedDrawable.set(loadDrawable(context.androidContext, indicatorActiveColor, indicatorRadius))
        unselectedDrawable.set(loadDrawable(context.androidContext, indicatorColor, indicatorRadius))
        realChildrenCount.set(children?.size ?: 0)
    }


    /**
     * Maps a color or image spec to a drawable through UrlType.parseUrl. A null or empty spec
     * gives null, so the matching indicator images show nothing. GRADIENT expects an orientation
     * and an IntArray of colors. URL and RESOURCE pass the location and corner radius to
     * UrlDrawable. COLOR wraps the parsed int with rounded corners. Any other type gives null.
     */
    private fun loadDrawable(context: Context, url: String?, indicatorRadius: Float? = 0f): Drawable? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val parseUrl: Pair<UrlType, Array<Any>> = UrlType.parseUrl(context, url)
        when (parseUrl.first) {
            UrlType.GRADIENT -> return GradientDrawable(
                parseUrl.second[0] as android.graphics.drawable.GradientDrawable.Orientation,
                parseUrl.second[1] as IntArray,
            )
            UrlType.URL, UrlType.RESOURCE -> return UrlDrawable(context, parseUrl.second[0], indicatorRadius ?: 0f)
            UrlType.COLOR -> return ColorIndicatorDrawable(color = parseUrl.second[0] as Int, indicatorRadius)
            else -> {
                return null
            }
        }
    }

    /**
     * The page state starts at 0; mount rewrites it before it is first used.
     */
    @OnCreateInitialState
    fun onCreateInitialState(
        context: ComponentContext,
        position: StateValue<PagePosition>,
        componentTrees: StateValue<ArrayList<View>>,
    ) {
        componentTrees.set(ArrayList())
        position.set(PagePosition())
    }

    /**
     * Litho reuses mount content across mounts, so mount must overwrite every field the view
     * relies on.
     */
    @OnCreateMountContent
    fun onCreateMountContent(context: Context): SwiperLithoView {
        return SwiperLithoView(context)
    }

    @OnMount
    fun onMount(
        context: ComponentContext,
        view: SwiperLithoView,
        @Prop(optional = true) indicatorAlignment: IndicatorAlign,
        @Prop(optional = true) loopEnabled: Boolean,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorSpacing: Int,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorWidth: Int,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorActiveWidth: Int,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorHeight: Int,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorActiveHeight: Int,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorMargin: Int,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorOffsetX: Float,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorOffsetY: Float,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) lastPageHeight: Int,
        @Prop(optional = true) indicatorEnable: Boolean,
        @Prop(optional = true) engine: JexlEngine,
        @Prop(optional = true) dataContext: JexlContext,
        @Prop(optional = true) attrs: Map<String, Any>,
        @Prop(optional = true, varArg = "child") list: List<Component>?,
        @FromPrepare realChildrenCount: Int,
        @FromPrepare selectedDrawable: Drawable?,
        @FromPrepare unselectedDrawable: Drawable?,
        @FromBoundsDefined componentWidth: Int,
        @FromBoundsDefined componentHeight: Int,
        @State position: PagePosition,
    ) {
        // All configuration goes through one call: drawables come from onPrepare and sizes from
        // onBoundsDefined.
        view.mount(context,
            indicatorAlignment,
            loopEnabled,
            indicatorSpacing,
            engine,
            dataContext,
            attrs,
            list,
            componentWidth,
            componentHeight,
            realChildrenCount,
            indicatorHeight,
            indicatorActiveHeight,
            indicatorMargin,
            indicatorOffsetX,
            indicatorOffsetY,
            indicatorWidth,
            indicatorActiveWidth,
            indicatorEnable,
            position,
            selectedDrawable,
            unselectedDrawable,
            lastPageHeight)
    }

    /**
     * Reports the layout's current width and height as the measured size instead of deriving one
     * from the specs, and passes both on to onBoundsDefined.
     */
    @OnMeasure
    fun onMeasure(
        context: ComponentContext,
        layout: ComponentLayout,
        widthSpec: Int,
        heightSpec: Int,
        size: Size,
        width: Output<Int>,
        height: Output<Int>,
    ) {
        val width1 = layout.width
        val height1 = layout.height
        size.width = width1
        size.height = height1
        width.set(width1)
        height.set(height1)
    }

    @OnBoundsDefined
    fun onBoundsDefined(
        context: ComponentContext,
        layout: ComponentLayout,
        @State componentTrees: ArrayList<View>,
        @FromMeasure width: Int?,
        @FromMeasure height: Int?,
        componentWidth: Output<Int>,
        componentHeight: Output<Int>,
    ) {
        // Measured values win when onMeasure supplied both; otherwise the width and height Litho
        // assigned are used directly.
        if (width != null && height != null) {
            componentWidth.set(width)
            componentHeight.set(height)
        } else {
            val width1 = layout.width
            val height1 = layout.height
            componentWidth.set(width1)
            componentHeight.set(height1)
        }
    }

    @OnUnmount
    fun onUnmount(
        context: ComponentContext,
        view: SwiperLithoView,
        @FromPrepare selectedDrawable: Drawable?,
        @FromPrepare unselectedDrawable: Drawable?,
    ) {
        // The view is unmounted first, which drops its references to the drawables; then any
        // drawable that is a Glide target has its request cleared.
        view.unmount()
        selectedDrawable?.let {
            if (it is Target<*>) {
                Glide.with(context.androidContext).clear(it)
            }
        }
        unselectedDrawable?.let {
            if (it is Target<*>) {
                Glide.with(context.androidContext).clear(it)
            }
        }
    }

    @OnBind
    fun onBind(
        context: ComponentContext,
        view: SwiperLithoView,
        @Prop(optional = true) interval: Long,
        @Prop(optional = true) autoplay: Boolean,
    ) {
        // Interval and autoplay are applied here on bind, not at mount.
        view.bind(interval, autoplay)
    }

    @OnUnbind
    fun onUnbind(
        context: ComponentContext,
        view: SwiperLithoView,
    ) {
        view.unbind()
    }

    /**
     * Returns true when any listed prop changed. A prop left out of this list does not by itself
     * cause an update, so a new prop read in prepare, mount or bind has to be added here.
     */
    @OnShouldUpdate
    fun shouldUpdate(
        @Prop(optional = true) indicatorAlignment: Diff<IndicatorAlign>,
        @Prop(optional = true) loopEnabled: Diff<Boolean>,
        @Prop(optional = true) autoplay: Diff<Boolean>,
        @Prop(optional = true) indicatorActiveColor: Diff<String>,
        @Prop(optional = true) indicatorColor: Diff<String>,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorRadius: Diff<Float>,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorSpacing: Diff<Int>,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorWidth: Diff<Int>,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorActiveWidth: Diff<Int>,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorHeight: Diff<Int>,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorActiveHeight: Diff<Int>,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorMargin: Diff<Int>,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorOffsetX: Diff<Float>,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorOffsetY: Diff<Float>,
        @Prop(optional = true, resType = ResType.DIMEN_SIZE) lastPageHeight: Diff<Int>,
        @Prop(optional = true) indicatorEnable: Diff<Boolean>,
        @Prop(optional = true, varArg = "child") children: Diff<List<Component>?>,
    ): Boolean {
        // Remount only when some prop that prepare, mount or bind reads changed.
        return !fastDiff(
            indicatorAlignment,
            loopEnabled,
            autoplay,
            indicatorActiveColor,
            indicatorColor,
            indicatorRadius,
            indicatorSpacing,
            indicatorWidth,
            indicatorActiveWidth,
            indicatorHeight,
            indicatorActiveHeight,
            indicatorMargin,
            indicatorOffsetX,
            indicatorOffsetY,
            lastPageHeight,
            indicatorEnable,
            children)
    }

    /**
     * True only when every pair is equal under Objects.deepEquals, which also compares array
     * contents and treats two nulls as equal. It stops at the first difference, and no arguments
     * gives true.
     */
    private fun fastDiff(vararg diff: Diff<*>): Boolean {
        for (v in diff) {
            if (!Objects.deepEquals(v.next, v.previous)) {
                return false
            }
        }
        return true
    }

    /**
     * Mounted view: a ViewPager2 with an indicator LithoView drawn over it, both sized to the
     * component bounds. mount fills the fields, and the page callback, the adapter and the
     * autoplay runnable read them.
     */
    class SwiperLithoView : ViewGroup {
        private var componentContext: ComponentContext? = null
        private var indicatorEnable: Boolean = true
        private var indicatorAlign: IndicatorAlign = IndicatorAlign.RIGHT
        private var indicatorWidth: Int = (25 * ScreenUtil.getPt()).toInt()
        private var indicatorActiveWidth: Int = (10 * ScreenUtil.getPt()).toInt()
        private var indicatorOffsetX: Float = 0f
        private var indicatorOffsetY: Float = 0f
        private var indicatorHeight: Int = 0
        private var indicatorActiveHeight: Int = 0
        private var indicatorMargin: Int = 0
        private var indicatorSpacing: Int = 0

        private var selectedDrawable: Drawable? = null
        private var unselectedDrawable: Drawable? = null


        /**
         * The overlay is added after the pager, so it draws on top; its component is rebuilt on
         * every indicator change.
         */
        private val indicators = LithoView(context)
        /**
         * Raw child count before loop expansion. It gives the number of dots, the modulo base in
         * loop mode and the page count without loop.
         */
        private var realChildrenCount: Int = 0
        private val viewPager2 = ViewPager2(context)
        private val adapter: ChildPageAdapter = ChildPageAdapter()
        private var componentWidth: Int = 0
        private var componentHeight: Int = 0
        private var position: PagePosition? = null
        private var loop: Boolean = false
        private var autoplay: Boolean = false
        private var children: List<Component>? = null
        private var lastPageHeight: Int = 0
        /**
         * The running page-change animation, cancelled on unbind and unmount.
         */
        var animator: ValueAnimator? = null
        /**
         * The last animated pixel value seen, so each frame drags only by the difference.
         */
        var previousValue: Int = 0

        /**
         * Advances one page and reschedules itself after interval. With loop the next adapter
         * position is used directly; otherwise it wraps, so with 3 children page 2 goes to (2 + 1)
         * % 3 = 0. Removing the runnable before posting keeps at most one run pending.
         */
        private val autoNextPosition = object : Runnable {
            override fun run() {
                val v = if (loop) {
                    viewPager2.currentItem + 1
                } else {
                    (viewPager2.currentItem + 1) % realChildrenCount
                }
                setCurrentItem(viewPager2, v, 400)
                removeCallbacks(this)
                postDelayed(this, interval)
            }

        }

        private var engine: JexlEngine? = null
        private var dataContext: JexlContext? = null
        private var attrPropSet: Map<String, Any>? = null
        private var interval: Long = 0

        /**
         * Animates a page change by fake-dragging the pager, with a set duration and ease-in-out.
         * The animator runs from 0 to width times page distance: width 1080 from page 2 to 3 gives
         * 0..1080. Each frame drags by the negative change, so content moves left toward higher
         * pages. FakeDragAnimatorListener begins and ends the drag.
         */
        fun setCurrentItem(pager: ViewPager2, item: Int, duration: Long) {
            // beginFakeDrag returns false while another fake drag is active, so a leftover drag is
            // ended first.
            if (viewPager2.isFakeDragging) viewPager2.endFakeDrag()

            // Reset so the first frame's delta is measured from zero.
            previousValue = 0
            val currentItem: Int = pager.currentItem
            animator = ValueAnimator.ofInt(0, pager.width * (item - currentItem))
            animator?.addUpdateListener { animation ->
                val currentValue = animation.animatedValue as Int
                //Fake drag by difference in pixels
                pager.fakeDragBy(-(currentValue - previousValue).toFloat())
                previousValue = currentValue
            }
            animator?.addListener(FakeDragAnimatorListener(pager))
            animator?.interpolator = AccelerateDecelerateInterpolator()
            animator?.duration = duration
            animator?.start()
        }

        /**
         * Sets pixel defaults, then adds the pager and the overlay at full size, in that order, so
         * the overlay draws above the pages.
         */
        @JvmOverloads
        constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
            indicatorActiveWidth = (10 * ScreenUtil.getPt()).toInt()
            indicatorOffsetX = 0 * ScreenUtil.getPt()
            indicatorOffsetY = 0 * ScreenUtil.getPt()
            indicatorHeight = (10 * ScreenUtil.getPt()).toInt()
            indicatorActiveHeight = (10 * ScreenUtil.getPt()).toInt()
            indicatorMargin = (16 * ScreenUtil.getPt()).toInt()
            indicatorSpacing = (0 * ScreenUtil.getPt()).toInt()

            addView(viewPager2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

            // ViewPager2 keeps its RecyclerView as child 0. Focus is turned off on it, and its
            // layout manager is given an initial prefetch count of 3.
            val recyclerView = viewPager2.getChildAt(0) as RecyclerView
            recyclerView.setFocusableInTouchMode(false)
            recyclerView.setFocusable(false)


            (recyclerView.layoutManager as? LinearLayoutManager)?.setInitialPrefetchItemCount(3)

            // realChildrenCount is still 0 and loop is false here, so this sets an empty indicator
            // row and takes no modulo.
            createIndicators(indicators.componentContext, 0)

            addView(indicators, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

            // This callback stays registered for the view's whole lifetime, unlike PagePosition,
            // which mount registers and unmount removes.
            viewPager2.registerOnPageChangeCallback(onPageChanged)
        }

        /**
         * RIGHT and LEFT map to the row ends; every other value centers the dots.
         */
        private fun mapIndicatorAlign(align: IndicatorAlign): YogaJustify {
            return when (align) {
                IndicatorAlign.RIGHT -> YogaJustify.FLEX_END
                IndicatorAlign.LEFT -> YogaJustify.FLEX_START
                else -> YogaJustify.CENTER
            }
        }

        /**
         * Rebuilds the whole indicator tree: a row of images with the selected one at position,
         * inside an aligned container pushed to the bottom of the overlay. offsetHeight, from
         * onPageScrolled, raises the container by that many pixels.
         */
        private fun createIndicators(context: ComponentContext?, position: Int, offsetHeight: Int = 0) {
            // In loop mode adapter positions are reduced to a child index, so 302 with 3 children
            // gives 2.
            val position = if (loop) position % realChildrenCount else position
            val indicatorChildren = Row.create(context)
                .translationY(DynamicValue(indicatorOffsetY))
                .translationX(DynamicValue(indicatorOffsetX))
            // Half the spacing goes on each side of every dot, so a spacing of 6 leaves 6 px
            // between neighbours and 3 px at each end.
            for (i in 0 until realChildrenCount) {
                if (i == position) {
                    val selectedIndicatorComponent = Image.create(context).marginPx(YogaEdge.HORIZONTAL, indicatorSpacing / 2).widthPx(indicatorActiveWidth)
                            .heightPx(indicatorActiveHeight).scaleType(ImageView.ScaleType.FIT_XY).drawable(selectedDrawable)
                    indicatorChildren.child(selectedIndicatorComponent)
                } else {
                    val unselectedIndicatorComponent = Image.create(context).marginPx(YogaEdge.HORIZONTAL, indicatorSpacing / 2).widthPx(indicatorWidth)
                            .heightPx(indicatorHeight).scaleType(ImageView.ScaleType.FIT_XY).drawable(unselectedDrawable)
                    indicatorChildren.child(unselectedIndicatorComponent)
                }
            }
            // The container aligns the dots by indicatorAlign, centers them vertically and puts
            // indicatorMargin above and below.
            val indicatorContainer = Row.create(context)
                .justifyContent(mapIndicatorAlign(indicatorAlign))
                .alignItems(YogaAlign.CENTER)
                .marginPx(YogaEdge.VERTICAL, indicatorMargin)
                .child(indicatorChildren)
            // With a last-page height set, the container becomes a full-width white band. Its top
            // margin is indicatorMargin minus 10 pt when that is larger than 10 pt, else 10 pt. It
            // gets 10 pt top padding and indicatorMargin bottom padding. With ScreenUtil.getPt()
            // returning 1 and a margin of 24, the top margin is 14.
            if (lastPageHeight != 0) {
                indicatorContainer.widthPercent(100f)
                    .backgroundColor(Color.WHITE)
                    .marginPx(YogaEdge.BOTTOM, offsetHeight)
                    .marginPx(
                        YogaEdge.TOP,
                        if (indicatorMargin > (10 * ScreenUtil.getPt()).toInt()) indicatorMargin - (10 * ScreenUtil.getPt()).toInt() else (10 * ScreenUtil.getPt()).toInt()
                    )
                    .paddingPx(YogaEdge.TOP, (10 * ScreenUtil.getPt()).toInt())
                    .paddingPx(YogaEdge.BOTTOM, indicatorMargin)
            }
            // The column grows to the overlay height and packs the band at its end, so the band
            // sits at the bottom edge.
            val componentTree = Column.create(context)
                .flexGrow(1f)
                .justifyContent(YogaJustify.FLEX_END)
                .child(indicatorContainer.build())
                .build()
            indicators.setComponent(componentTree)
            // Asks the overlay to recompute its visible bounds so the new tree is mounted right
            // away.
            indicators.notifyVisibleBoundsChanged()
        }

        private val onPageChanged = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val context = indicators.componentContext
                // With indicators off, no children or a single child, the overlay is cleared and
                // no exposure is logged here. Exposure for a single child comes from
                // onBindViewHolder instead.
                if (!indicatorEnable || children.isNullOrEmpty() || realChildrenCount <= 1) {
                    indicators.setComponent(EmptyComponent.create(context).build())
                    return
                }
                val index = if (loop) (position % realChildrenCount) else position
                if (indicatorEnable) {
                    createIndicators(context, index)
                }
                // The page view is found by adapter position, since that is what the layout
                // manager holds. Any exception from the lookup or the logging is caught and
                // ignored, so paging goes on.
                try {
                    val rvItem = viewPager2.getChildAt(0) as RecyclerView
                    val layoutManager = rvItem.layoutManager
                    if (layoutManager != null) {
                        val itemView = layoutManager.findViewByPosition(position)
                        itemView?.let { view ->
                            trackExposureLog(view, index)
                        }
                    }
                } catch (e: Exception) {

                }
            }

            // Runs on every scroll frame. The band lift is computed only when a last-page height
            // is set, there are several children and autoplay is off.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (lastPageHeight != 0 && realChildrenCount > 1 && !autoplay) {
                    // With componentHeight 600, lastPageHeight 200 and 4 children, halfway from
                    // page 2 to 3 gives (600 - 200) * 0.5 = 200, and page 3 gives 400. The offset
                    // goes to the page as a SwiperProgressEvent and to createIndicators. The cast
                    // needs componentScope to be a SwiperComponentScope whose dataContext is a
                    // PropsContext.
                    val offsetHeight: Int = if (position == (realChildrenCount - 2)) {
                        ((componentHeight - lastPageHeight) * positionOffset).toInt()
                    } else if (position == (realChildrenCount - 1)) {
                        componentHeight - lastPageHeight
                    } else {
                        0
                    }
                    // 向页面发送滚动进度事件
                    val swiperProgressEvent = SwiperProgressEvent(this@SwiperLithoView, offsetHeight)
                    ((componentContext?.componentScope as SwiperComponentScope?)?.dataContext as PropsContext).pageContext.send(swiperProgressEvent)
                    if (indicatorEnable) {
                        createIndicators(componentContext, position, offsetHeight)
                    }
                }
                // Every scroll, including the animated ones from autoNextPosition, restarts the
                // autoplay countdown, so the next automatic move comes a full interval after the
                // last movement.
                removeCallbacks(autoNextPosition)
                if (autoplay) {
                    postDelayed(autoNextPosition, interval)
                }
            }
        }

        /**
         * 曝光逻辑
         */
        private fun trackExposureLog(view: View?, pos: Int) {
            if (view == null) return
            // The page index is stored in the Jexl context as i, so the exposure expression can
            // refer to it. Only an ExposureEvent under exposure-data is logged. Its url is
            // evaluated with the held engine and context, and event_name and properties go to the
            // engine log and to ThirdLog.viewExposureTrack.
            dataContext?.set("i", pos)
            val exposureData = attrPropSet?.get("exposure-data")
            if (exposureData != null && exposureData is ExposureEvent) {
                /** 埋点代码 */
                val jsonObject = EventDataParser.elParser(exposureData.url, engine, dataContext)
                LithoEngine.getLog().info("曝光事件 " + " event_name: " + EventDataParser.getDestValue(jsonObject, "event_name") + "properties " + EventDataParser.getDestValueJsonObject(jsonObject, "properties") + " view ：" + view)
                ThirdLog.viewExposureTrack(1, view, null, EventDataParser.getDestValue(jsonObject, "event_name").toString(), EventDataParser.getDestValueJsonObject(jsonObject, "properties"), null, 1000f)
            }
        }

        /**
         * Stores every prop in fields, attaches the adapter and moves the pager to the saved page.
         */
        fun mount(
            componentContext: ComponentContext,
            indicatorAlign: IndicatorAlign,
            loopEnabled: Boolean,
            indicatorSpacing: Int,
            engine: JexlEngine,
            dataContext: JexlContext,
            attrs: Map<String, Any>,
            list: List<Component>?,
            componentWidth: Int,
            componentHeight: Int,
            realChildrenCount: Int,
            indicatorHeight: Int,
            indicatorActiveHeight: Int,
            indicatorMargin: Int,
            indicatorOffsetX: Float,
            indicatorOffsetY: Float,
            indicatorWidth: Int,
            indicatorActiveWidth: Int,
            indicatorEnable: Boolean,
            position: PagePosition,
            selectedDrawable: Drawable?,
            unselectedDrawable: Drawable?,
            lastPageHeight: Int,
        ) {
            // children holds the loop-expanded list, while realChildrenCount keeps the raw count
            // used for dots and modulo.
            this.children = getCompatCountChildren(loopEnabled, list)
            this.componentContext = componentContext
            this.indicatorSpacing = indicatorSpacing
            this.engine = engine
            this.dataContext = dataContext
            this.attrPropSet = attrs
            this.realChildrenCount = realChildrenCount
            // A single child never loops, so the adapter then has one page instead of
            // Int.MAX_VALUE.
            this.loop = if (list?.size == 1) {
                false
            } else {
                loopEnabled
            }
            this.componentWidth = componentWidth
            this.componentHeight = componentHeight
            this.indicatorEnable = indicatorEnable
            this.indicatorAlign = indicatorAlign
            this.indicatorHeight = indicatorHeight
            this.indicatorActiveHeight = indicatorActiveHeight
            this.indicatorMargin = indicatorMargin
            this.indicatorWidth = indicatorWidth
            this.indicatorActiveWidth = indicatorActiveWidth
            this.indicatorOffsetX = indicatorOffsetX
            this.indicatorOffsetY = indicatorOffsetY
            // With indicators off, the drawables are dropped so no indicator image holds them.
            if (indicatorEnable) {
                this.selectedDrawable = selectedDrawable
                this.unselectedDrawable = unselectedDrawable
            } else {
                this.selectedDrawable = null
                this.unselectedDrawable = null
            }


            this.lastPageHeight = lastPageHeight
            // The adapter is attached before the early return, so an empty list still replaces any
            // earlier pages.
            viewPager2.adapter = adapter
            if (realChildrenCount < 1) {
                return
            }
            // Without loopEnabled, the saved page is clamped into range, so 7 with 3 children
            // becomes 2.
            if (!loopEnabled) {
                position.value = min(realChildrenCount - 1, max(0, position.value))
            } else {
                // With loopEnabled, values below 100 are scaled into the hundreds, and 0 moves to
                // realChildrenCount * 100, leaving pages to scroll back through. With 3 children,
                // 0 gives 0 and then 300, whose child index 300 % 3 is 0; 2 gives 200.
                if (position.value < 100) {
                    position.value = (position.value % realChildrenCount) * 100
                }
                if (position.value == 0) { //第一次加载 重置到 realChildrenCount * 100
                    position.value = realChildrenCount * 100
                }
            }
            this.position = position
            if (viewPager2.isFakeDragging()) {
                viewPager2.endFakeDrag()
            }
            // Jumps there without animation. Registering position afterwards makes it follow later
            // selections, so a remount returns to the last page.
            viewPager2.setCurrentItem(position.value, false)
            viewPager2.registerOnPageChangeCallback(position)
        }

        /**
         * Reverses mount: drops the drawables, detaches the adapter, unregisters the PagePosition
         * callback, and stops the timer, the animation and the overlay content.
         */
        fun unmount() {
            this.selectedDrawable = null
            this.unselectedDrawable = null
            viewPager2.adapter = null
            position?.let {
                viewPager2.unregisterOnPageChangeCallback(it)
                position = null
            }
            removeCallbacks(autoNextPosition)
            animator?.cancel()
            indicators.unmountAllItems()
        }

        /**
         * Both children are measured exactly at the bounds from onBoundsDefined; the incoming
         * specs are ignored.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            viewPager2.measure(
                View.MeasureSpec.makeMeasureSpec(componentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(componentHeight, View.MeasureSpec.EXACTLY)
            )
            indicators.measure(
                View.MeasureSpec.makeMeasureSpec(componentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(componentHeight, View.MeasureSpec.EXACTLY)
            )
            setMeasuredDimension(componentWidth, componentHeight)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            viewPager2.layout(0, 0, measuredWidth, measuredHeight)
            indicators.layout(0, 0, measuredWidth, measuredHeight)
        }

        /**
         * Stores autoplay and interval. The timer starts only when interval is positive, there are
         * children and autoplay is on. Any pending run is removed first, so rebinding does not
         * queue a second one.
         */
        fun bind(@Prop(optional = true) interval: Long, @Prop(optional = true) autoplay: Boolean) {
            indicators.rebind()
            this.autoplay = autoplay
            this.interval = interval
            if (interval > 0) {
                if (!children.isNullOrEmpty() && realChildrenCount != 0) {
                    removeCallbacks(autoNextPosition)
                    if (autoplay) {
                        postDelayed(autoNextPosition, interval)
                    }
                }
            }
        }

        fun unbind() {
            indicators.unbind()
            animator?.cancel()
            removeCallbacks(autoNextPosition)
        }

        /**
         * Builds one LithoView per page. getItemViewType returns the position, so each position
         * gets its own view type, and onCreateViewHolder picks the component from it. With 3
         * looping children the list holds 6, so position 300 gives 300 % 6 = 0, the first child.
         * onBindViewHolder sets no component, so a page's component is fixed once its holder
         * exists.
         */
        private inner class ChildPageAdapter : RecyclerView.Adapter<LithoViewHolder>() {
            override fun getItemCount(): Int {
                // Int.MAX_VALUE items make the loop look endless.
                return if (loop) Int.MAX_VALUE else realChildrenCount
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LithoViewHolder {
                val component = if (children == null) null else children?.get(viewType % children!!.size)
                val view = LithoView.create(this@SwiperLithoView.context, component).also {
                    it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                }
                return LithoViewHolder(view)
            }

            override fun getItemViewType(position: Int): Int {
                return position
            }

            override fun onBindViewHolder(holder: LithoViewHolder, position: Int) {
                // Finds the template layout in the page for exposure. When the held list has
                // exactly one entry, onPageSelected returns early, so exposure for index 0 is
                // logged here instead.
                val view = holder.itemView.findViewById<LithoRoundRelativeLayout>(R.id.template_swiper_layout)
                if (!children.isNullOrEmpty() && children?.size == 1) {
                    trackExposureLog(view, 0)
                }
            }
        }

    }

    /**
     * Page index kept as Litho state. It is also a page-change callback that mount registers, so
     * the last selected adapter position outlives unmount and the next mount returns to it.
     */
    class PagePosition(var value: Int = 0) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            this.value = position
        }
    }

}
