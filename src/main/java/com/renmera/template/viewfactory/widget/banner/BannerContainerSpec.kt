/*
 * Renders a swipeable image banner as a Litho mount component: a ViewPager2 of pictures with a row
 * of indicator dots drawn over it and optional autoplay. onPrepare parses the listData JSON into
 * BannerItems, resolves the indicator drawables and resizes the componentTrees state list.
 * onMeasure and onBoundsDefined fix the pixel size, and onMount passes everything to
 * BannerLithoView.mount, which copies the data, attaches the adapter and restores the saved page
 * from PagePosition. onBind starts an autoplay runnable that advances pages with an animated fake
 * drag and reposts itself, and onUnbind and onUnmount stop it and release state. In circular mode
 * the adapter reports Int.MAX_VALUE pages, and page indexes are reduced modulo the item count.
 */
package com.renmera.template.viewfactory.widget.banner

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.fastjson.JSONArray
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.ComponentLayout
import com.facebook.litho.Diff
import com.facebook.litho.LithoView
import com.facebook.litho.Output
import com.facebook.litho.Row
import com.facebook.litho.Size
import com.facebook.litho.StateValue
import com.facebook.litho.annotations.FromMeasure
import com.facebook.litho.annotations.FromBoundsDefined
import com.facebook.litho.annotations.FromPrepare
import com.facebook.litho.annotations.MountSpec
import com.facebook.litho.annotations.OnBind
import com.facebook.litho.annotations.OnBoundsDefined
import com.facebook.litho.annotations.OnCreateInitialState
import com.facebook.litho.annotations.OnCreateMountContent
import com.facebook.litho.annotations.OnMeasure
import com.facebook.litho.annotations.OnMount
import com.facebook.litho.annotations.OnPrepare
import com.facebook.litho.annotations.OnUnbind
import com.facebook.litho.annotations.OnUnmount
import com.facebook.litho.annotations.Prop
import com.facebook.litho.annotations.PropDefault
import com.facebook.litho.annotations.ResType
import com.facebook.litho.annotations.ShouldUpdate
import com.facebook.litho.annotations.State
import com.facebook.litho.widget.EmptyComponent
import com.facebook.litho.widget.Image
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.guet.flexbox.enums.Orientation
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.lithoengine.build.UrlType
import com.renmera.lithoengine.context.PropsContext
import com.renmera.lithoengine.eventsystem.event.VisibleEventReceiver
import com.renmera.lithoengine.log.TagLogger
import com.renmera.lithotemplate.R
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.template.drawable.RoundedGlideDrawable
import com.renmera.template.drawable.SolidColorDrawable
import com.renmera.template.pt
import com.renmera.template.utils.LithoRoundRelativeLayout
import com.renmera.template.utils.SdkConfig
import com.renmera.template.viewfactory.widget.parser.ExpressionParser
import com.common.business.router.UrlRouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.util.LinkedList
import java.util.Objects

import kotlin.math.max

import org.json.JSONObject

@MountSpec(value = "BannerWidget", isPureRender = true)
object BannerContainerSpec {
    /**
     * Corner radius defaults are all zero, so with no radius props mount computes allRadius as 0
     * and the outline is a plain rectangle.
     */
    @PropDefault
    val allRadius = 0 * pt

    @PropDefault
    val borderBottomRightRadius = 0 * pt

    @PropDefault
    val borderBottomLeftRadius = 0 * pt

    @PropDefault
    val borderTopRightRadius = 0 * pt

    @PropDefault
    val borderTopLeftRadius = 0 * pt

    /**
     * Indicator images are resolved by name when no indicatorSelected or indicatorUnselected prop
     * is given; onPrepare turns them into Drawables through loadDrawable.
     */
    @PropDefault
    val indicatorUnselected = PropsContext.Functions.ResFunctions.drawable("indicator_black")

    @PropDefault
    val indicatorSelected = PropsContext.Functions.ResFunctions.drawable("indicator_light")

    @PropDefault
    val indicatorSize = (8 * pt).toInt()

    @PropDefault
    val indicatorMargin = (4 * pt).toInt()

    @PropDefault
    val indicatorHeight = (5 * pt).toInt()

    /**
     * When false, mount drops both indicator drawables and onPageSelected shows an empty component
     * instead of dots.
     */
    @PropDefault
    val indicatorEnable = true

    @PropDefault
    val orientation = Orientation.HORIZONTAL

    /**
     * Circular mode is on by default, so the adapter reports Int.MAX_VALUE pages unless the
     * template turns it off.
     */
    @PropDefault
    val isCircular = true

    /**
     * Autoplay interval in milliseconds; bind and the autoplay runnable treat 0 or less as
     * autoplay off.
     */
    @PropDefault
    val timeSpan = 3000L

    val attrs: Map<String, Any>? = null

    val engine: org.apache.commons.jexl3.JexlEngine? = null

    val dataContext: org.apache.commons.jexl3.JexlContext? = null

    class PagePosition(var value: Int = 0) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            value = position
        }
    }

    /**
     * Starts with an empty placeholder list, which onPrepare then resizes, and page 0, which mount
     * turns into a starting page.
     */
    @OnCreateInitialState
    fun onCreateInitialState(
            context: ComponentContext,
            position: StateValue<PagePosition>,
            componentTrees: StateValue<ArrayList<View>>
    ) {
        // The list must exist before onPrepare, because adjustTreesCount locks on it and changes
        // it in place.
        componentTrees.set(arrayListOf())
        position.set(PagePosition())
    }

    /**
     * Mounted view holding the ViewPager2 with an indicator LithoView laid over it at the same
     * size. Its state is set by mount and cleared by unmount, and autoplay runs only between bind
     * and unbind.
     */
    class BannerLithoView @JvmOverloads constructor(
            context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : ViewGroup(context, attrs, defStyleAttr) {

        /**
         * Private copy of the placeholder list; the adapter and the autoplay guards use it only
         * for emptiness and size, and null means nothing to show.
         */
        private var componentTrees: ArrayList<View>? = null
        private var position: PagePosition? = null
        /**
         * Animator of the current fake drag, kept so that unbind and unmount can cancel it.
         */
        var animator: ValueAnimator? = null
        //容器子视图的个数
        private var realChildrenCount: Int = 0
        /**
         * Set from props in mount; the constructor value false means the first createIndicators
         * call from init never divides by realChildrenCount.
         */
        private var isCircular: Boolean = false
        private var selectedDrawable: Drawable? = null
        private var unselectedDrawable: Drawable? = null
        private var indicatorSize: Int = (16 * pt).toInt()
        private var indicatorMargin: Int = (16 * pt).toInt()
        private var indicatorMarginHeight: Int = (22 * pt).toInt()
        private var indicatorHeight: Int = (16 * pt).toInt()
        private var indicatorEnable: Boolean = true
        /**
         * Items whose pictures and links the adapter binds, replaced by a fresh list on every
         * mount.
         */
        private var datas = LinkedList<BannerItem>()
        private var timeSpan: Long = 0
        /**
         * Overlay that renders the indicator row; it is rebuilt by createIndicators whenever a
         * page is selected.
         */
        private val indicators = LithoView(context)
        private val viewPager2 = ViewPager2(context)
        private val adapter: BannerAdapter = BannerAdapter()


        private var componentWidth: Int = 0
        private var componentHeight: Int = 0
        private var borderTopLeftRadius: Float = 0f
        private var borderTopRightRadius: Float = 0f
        private var borderBottomLeftRadius: Float = 0f
        private var borderBottomRightRadius: Float = 0f
        /**
         * Single radius used by the pager's outline provider, either the allRadius prop or, when
         * that is 0, the largest corner radius.
         */
        private var allRadius: Float = 0f
        /**
         * Cumulative drag offset already applied by the running fake drag, so each animation frame
         * drags only by the difference.
         */
        var previousValue: Int = 0

        /**
         * Template attributes; only the "exposure-data" and "click-data" entries are read, for
         * exposure and click tracking.
         */
        private var attrPropSet: Map<String, Any>? = null
        private var engine: org.apache.commons.jexl3.JexlEngine? = null
        private var dataContext: org.apache.commons.jexl3.JexlContext? = null


        /**
         * Autoplay step: advances one page and reposts itself after timeSpan, so it keeps running
         * until its callbacks are removed or a guard stops it.
         */
        private val autoNextPosition = object : Runnable {
            override fun run() {
                val componentTrees = this@BannerLithoView.componentTrees
                // With no autoplay, no items or a single item, swiping is also turned off and the
                // loop stops without reposting.
                if (timeSpan <= 0
                        || componentTrees.isNullOrEmpty()
                        || realChildrenCount == 0
                        || realChildrenCount == 1) {
                    viewPager2.isUserInputEnabled = false
                    return
                }
                viewPager2.isUserInputEnabled = true
                val nextItem = viewPager2.currentItem + 1

                // Circular mode just moves forward, since the adapter has Int.MAX_VALUE pages;
                // otherwise the index wraps, so with 3 items page 2 goes to 3 % 3 = 0 and the drag
                // runs back across two pages.
                val i = if (isCircular) {
                    nextItem
                } else {
                    nextItem % realChildrenCount
                }
                setCurrentItem(viewPager2, i, 400)
                // Removing first keeps a single pending copy even if onPageScrolled already
                // reposted it during the drag.
                this@BannerLithoView.removeCallbacks(this)
                this@BannerLithoView.postDelayed(this, this@BannerLithoView.timeSpan)
            }
        }

        /**
         * Pager callback that keeps autoplay from firing during a swipe and refreshes the
         * indicators and exposure tracking when a page settles.
         */
        private val onPageChanged = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Any scroll, whether from the user or from the fake drag, pushes the next
                // autoplay back a full timeSpan. Without autoplay, or once unbound, none is posted.
                this@BannerLithoView.removeCallbacks(autoNextPosition)
                if (this@BannerLithoView.timeSpan > 0) this@BannerLithoView.postDelayed(autoNextPosition, this@BannerLithoView.timeSpan)
            }

            override fun onPageSelected(position: Int) {
                // Dots are drawn only when enabled, data exists and there are at least 2 items; a
                // single item gets an empty overlay instead.
                val componentContext = indicators.componentContext
                val componentTrees = this@BannerLithoView.componentTrees
                if (indicatorEnable && !componentTrees.isNullOrEmpty() && realChildrenCount > 1) {
                    // Converts the adapter page to the item index, for example circular page 601
                    // with 3 items gives 601 % 3 = 2.
                    val i = if (isCircular) {
                        position % realChildrenCount
                    } else {
                        position
                    }
                    this@BannerLithoView.createIndicators(componentContext, i)
                    //上报曝光
                    try {
                        // ViewPager2's only child is its internal RecyclerView, so the selected
                        // page's view is looked up by adapter position to report its exposure; any
                        // exception here is dropped so tracking cannot break page selection.
                        val recyclerView = this@BannerLithoView.viewPager2.getChildAt(0) as RecyclerView
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager != null) {
                            val child = layoutManager.findViewByPosition(position)
                            if (child != null) {
                                trackExposureLog(child, i)
                            }
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    indicators.setComponent(EmptyComponent.create(componentContext).build())
                    LogUtils.d("banner", "直接返回不再创建banner indicator realChildrenCount:$realChildrenCount ${indicatorEnable} ${componentTrees.isNullOrEmpty()} ${realChildrenCount <= 1}")
                }
            }
        }

        /**
         * The pager is added first and the indicator LithoView second, so the dots draw above the
         * pictures.
         */
        init {
            addView(viewPager2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            val recycleView = viewPager2.getChildAt(0) as RecyclerView
            recycleView.setFocusableInTouchMode(false)
            recycleView.setFocusable(false)
            val layoutManager = recycleView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // Asks the layout manager to build 3 pages ahead.
                layoutManager.setInitialPrefetchItemCount(3)
            }
            LogUtils.d("banner", "直接返回不再创建banner indicator realChildrenCount:$realChildrenCount ${indicatorEnable} ${realChildrenCount <= 1}")
            // Built before any data arrives, so realChildrenCount is 0 and the row has no dots.
            createIndicators(indicators.componentContext, 0)
            addView(indicators, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            viewPager2.registerOnPageChangeCallback(onPageChanged)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The pager is clipped to a rounded rectangle whose radius is read from allRadius
                // each time the outline is requested, so the value set in mount takes effect.
                viewPager2.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, allRadius)
                    }
                }
                viewPager2.clipToOutline = true
            }
        }

        /**
         * Scrolls the pager to item by animating a fake drag over width × (item − currentItem)
         * pixels. For example, at width 1080 going from page 5 to page 6, the value runs 0→1080
         * and each frame drags by minus the step since the last frame; a negative span drags
         * backward.
         */
        fun setCurrentItem(pager: ViewPager2, item: Int, duration: Long) {
            // Reset before the new animator starts so that the first frame's difference is
            // measured from 0.
            previousValue = 0
            animator = ValueAnimator.ofInt(0, pager.width * (item - pager.currentItem)).apply {
                addUpdateListener {
                    val value = it.animatedValue as Int
                    val currentValue = value - previousValue
                    pager.fakeDragBy(-currentValue.toFloat())
                    previousValue = value
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        pager.endFakeDrag()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // The fake drag must begin before the first update frame drags, and it is
                        // ended when the animation finishes.
                        pager.beginFakeDrag()
                    }
                })
                interpolator = AccelerateDecelerateInterpolator()
                setDuration(duration)
            }
            animator?.start()
        }

        /**
         * Rebuilds the indicator row with one image per item: the selected one is drawn 24×8 pt
         * with selectedDrawable, the others 8×8 pt with unselectedDrawable, each with 4 pt side
         * margins. The row is aligned to the bottom right with 20 pt margins.
         */
        private fun createIndicators(context: ComponentContext, position: Int) {
            val realPosition = if (isCircular) {
                position % realChildrenCount
            } else {
                position
            }
            val childrenContainer = Row.create(context)
                    .marginPx(YogaEdge.BOTTOM, (20 * pt).toInt())
                    .marginPx(YogaEdge.RIGHT, (20 * pt).toInt())
                    .justifyContent(YogaJustify.FLEX_END)
                    .alignItems(YogaAlign.FLEX_END)
            (0 until realChildrenCount).forEach {
                if (it == realPosition) {
                    childrenContainer.child(
                            Image.create(context).marginPx(YogaEdge.HORIZONTAL, (4 * pt).toInt())
                                    .widthPx((24 * pt).toInt())
                                    .heightPx((8 * pt).toInt())
                                    .scaleType(ImageView.ScaleType.FIT_XY)
                                    .drawable(selectedDrawable)
                    )
                    LogUtils.d("banner", "创建banner  it == realPosition it: $it")
                } else {
                    childrenContainer.child(
                            Image.create(context).marginPx(YogaEdge.HORIZONTAL, (4 * pt).toInt())
                                    .widthPx((8 * pt).toInt())
                                    .heightPx((8 * pt).toInt())
                                    .scaleType(ImageView.ScaleType.FIT_XY)
                                    .drawable(unselectedDrawable)
                    )
                    LogUtils.d("banner", "创建banner  it == realPosition else逻辑 it: $it")
                }
            }
            indicators.setComponent(Row.create(context)
                    .flexGrow(1f)
                    .justifyContent(YogaJustify.FLEX_END)
                    .alignItems(YogaAlign.FLEX_END)
                    .child(Row.create(context).marginPx(YogaEdge.BOTTOM, 0).justifyContent(YogaJustify.FLEX_END)
                            .alignItems(YogaAlign.FLEX_END).child(childrenContainer)
                    )
                    .build())
            // Tells the LithoView its visible bounds changed, so it mounts the new component.
            indicators.notifyVisibleBoundsChanged()
        }

        /**
         * Sets variable "i" in the expression context to the item index, evaluates the
         * exposure-data expression and reports event_name and properties for the view. Nothing is
         * reported unless that attribute is a VisibleEventReceiver.
         */
        private fun trackExposureLog(view: View, pos: Int) {
            dataContext?.set("i", pos)
            val exposureData = attrPropSet?.get("exposure-data")
            if (exposureData is VisibleEventReceiver) {
                val exposureJson = ExpressionParser.elParser(exposureData.url, engine, dataContext)
                val eventName: Any? = ExpressionParser.getDestValue(exposureJson, "event_name")
                val properties: JSONObject? = ExpressionParser.getDestValueJsonObject(exposureJson, "properties")
                TagLogger.getLog().info("曝光事件  event_name: $eventName" + "properties ${properties} view ：$view")
                ThirdLog.viewExposureTrack(1, view, null, eventName.toString(), properties, null, 1000F)
            }
        }

        /**
         * Copies props and prepared values into fields, attaches the adapter and moves the pager
         * to the saved page. Everything after the early return needs a non-empty placeholder list.
         */
        fun mount(
                @Prop(optional = true) orientation: Orientation,
                @Prop(optional = true) isCircular: Boolean,

                @Prop(optional = true) borderTopLeftRadius: Float,
                @Prop(optional = true) borderTopRightRadius: Float,
                @Prop(optional = true) borderBottomLeftRadius: Float,
                @Prop(optional = true) borderBottomRightRadius: Float,
                @Prop(optional = true) allRadius: Float,

                @Prop(optional = true) engine: org.apache.commons.jexl3.JexlEngine,
                @Prop(optional = true) dataContext: org.apache.commons.jexl3.JexlContext,
                @Prop(optional = true) attrs: Map<String, Any>,
                componentWidth: Int,
                componentHeight: Int,
                realChildrenCount: Int,
                datas: LinkedList<BannerItem>,

                @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorHeight: Int,
                @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorMargin: Int,
                @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorSize: Int,
                @FromPrepare selectedDrawable: Drawable?,
                @FromPrepare unselectedDrawable: Drawable?,
                @Prop(optional = true) indicatorEnable: Boolean,

                @State componentTrees: ArrayList<View>,
                @State position: PagePosition
        ) {
            this.borderTopLeftRadius = borderTopLeftRadius
            this.borderTopRightRadius = borderTopRightRadius
            this.borderBottomLeftRadius = borderBottomLeftRadius
            this.borderBottomRightRadius = borderBottomRightRadius
            this.allRadius = allRadius
            // Only one radius can be used for the outline, so an allRadius of 0 falls back to the
            // largest corner; corners 8, 8, 0, 0 give 8.
            if (allRadius == 0f) {
                this.allRadius = max(max(this.borderTopLeftRadius, this.borderTopRightRadius), max(borderBottomLeftRadius, borderBottomRightRadius))
            }
            this.engine = engine
            this.dataContext = dataContext
            this.attrPropSet = attrs
            this.realChildrenCount = realChildrenCount
            this.isCircular = isCircular
            this.componentWidth = componentWidth
            this.componentHeight = componentHeight
            this.indicatorEnable = indicatorEnable
            this.indicatorHeight = indicatorHeight
            this.indicatorMargin = indicatorMargin
            this.indicatorSize = indicatorSize
            if (indicatorEnable) {
                this.selectedDrawable = selectedDrawable
                this.unselectedDrawable = unselectedDrawable
            } else {
                this.unselectedDrawable = null
                this.selectedDrawable = null
            }
            // Empty input leaves componentTrees null, which makes the adapter report 0 pages and
            // keeps autoplay off.
            if (componentTrees.isEmpty()) {
                this.componentTrees = null
            } else {
                this.componentTrees = arrayListOf<View>().apply {
                    addAll(componentTrees)
                }
            }
            // New lists are built here, so later changes to the prepared or state lists do not
            // alter what the adapter reads.
            if (datas.isEmpty()) {
                this.datas = LinkedList()
            } else {
                this.datas = LinkedList<BannerItem>().apply {
                    addAll(datas)
                }
            }
            viewPager2.adapter = adapter
            viewPager2.orientation = orientation.value
            if (componentTrees.isEmpty()) return
            // Non-circular pages are clamped into 0..size−1. Circular pages below 100 are scaled
            // by 100 and page 0 becomes size × 100, so with 6 placeholders a fresh position 0
            // starts at 600. There it shows item 600 % 3 = 0 for 3 items and leaves room to swipe
            // backward.
            if (!isCircular) {
                position.value = position.value.coerceAtMost(componentTrees.size - 1).coerceAtLeast(0)
            } else {
                if (position.value < 100) {
                    position.value = (position.value % componentTrees.size) * 100
                }
                if (position.value == 0) {
                    position.value = componentTrees.size * 100
                }
            }
            // Remembered so that unmount can unregister this callback, which keeps recording the
            // selected page for the next mount.
            this.position = position
            viewPager2.setCurrentItem(position.value, false)
            viewPager2.registerOnPageChangeCallback(position)
        }

        /**
         * Clears data and callbacks, stops autoplay and the drag animator, and unmounts the
         * indicator overlay, undoing what mount and bind set up.
         */
        fun unmount() {
            unselectedDrawable = null
            selectedDrawable = null
            componentTrees = null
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
         * The size comes from the componentWidth and componentHeight passed to mount, not from the
         * incoming specs, and the pager is measured exactly to that size.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            viewPager2.measure(
                    MeasureSpec.makeMeasureSpec(componentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(componentHeight, MeasureSpec.EXACTLY))
            setMeasuredDimension(componentWidth, componentHeight)
        }

        /**
         * Pager and indicator overlay both fill the whole view; the overlay's own layout places
         * the dots at the bottom right.
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            viewPager2.layout(0, 0, measuredWidth, measuredHeight)
            indicators.layout(0, 0, measuredWidth, measuredHeight)
        }

        /**
         * Stores the interval and schedules the first autoplay step one interval later. With no
         * interval, no placeholders or no items, nothing is scheduled.
         */
        fun bind(@Prop(optional = true) timeSpan: Long) {
            indicators.rebind()
            this.timeSpan = timeSpan
            val componentTrees = this@BannerLithoView.componentTrees
            if (timeSpan <= 0
                    || componentTrees.isNullOrEmpty()
                    || realChildrenCount == 0) {
                return
            }
            removeCallbacks(autoNextPosition)
            postDelayed(autoNextPosition, timeSpan)
        }

        fun unbind() {
            indicators.unbind()
            animator?.cancel()
            // Zeroing timeSpan stops onPageScrolled from reposting the autoplay step after its
            // callbacks are removed here.
            timeSpan = 0
            removeCallbacks(autoNextPosition)
        }

        /**
         * Supplies picture pages to the pager; each position maps back to an item index for the
         * image, the click target and the exposure report.
         */
        inner class BannerAdapter : LithoViewsAdapter() {

            override fun getItemCount(): Int {
                // Circular mode reports Int.MAX_VALUE pages so swiping never reaches an end; with
                // no placeholder list it reports 0.
                return componentTrees?.run {
                    if (isCircular) Int.MAX_VALUE else size
                } ?: 0
            }

            override fun onBindViewHolder(holder: LithoViewHolder, position: Int) {
                // Both lookups assume the item layout has these ids, and the !! throws if one is
                // missing.
                val img = holder.itemView.findViewById<ImageView>(R.id.template_banner_img)!!
                val layout = holder.itemView.findViewById<LithoRoundRelativeLayout>(R.id.template_banner_layout)!!
                if (!datas.isNullOrEmpty()) {
                    val realPosition: Int
                    if (isCircular) {
                        // For example, page 602 with 3 items binds item 2.
                        realPosition = position % datas.size
                    } else {
                        realPosition = position
                    }
                    Glide.with(SdkConfig.getApplicationContext())
                            .load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, datas[realPosition].pictureUrl))
                            .placeholder(com.renmera.commonui.R.mipmap.default11)
                            .error(com.renmera.commonui.R.mipmap.default11).into(img)
                    layout.setOnClickListener(BannerItemClickListener(realPosition))
                }
                // A single item never gets dots, so onPageSelected does not report its exposure;
                // it is reported here each time the page binds.
                if (this@BannerLithoView.datas.size == 1) {
                    this@BannerLithoView.trackExposureLog(layout, 0)
                }
            }

            /**
             * Captures the item index at bind time, so a click opens that item's linkUrl and logs
             * that index.
             */
            inner class BannerItemClickListener(private val position: Int) : View.OnClickListener {
                override fun onClick(view: View) {
                    com.bytedance.applog.tracker.Tracker.onClick(view)
                    UrlRouter(SdkConfig.getApplicationContext()).router(datas[position].linkUrl)
                    trackLog(position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }

            /**
             * Same expression flow as trackExposureLog, but on the "click-data" attribute
             * converted to a string, and the result is sent as a plain event.
             */
            fun trackLog(pos: Int) {
                dataContext?.set("i", pos)
                val clickData = ExpressionParser.elParser(attrPropSet?.get("click-data").toString(), engine, dataContext)
                val eventName: Any? = ExpressionParser.getDestValue(clickData, "event_name")
                val properties: JSONObject? = ExpressionParser.getDestValueJsonObject(clickData, "properties")
                TagLogger.getLog().info("点击事件 event_name:  $eventName" + "  properties: " + properties)
                ThirdLog.logTrack(eventName.toString(), properties)
            }

        }
    }

    /**
     * Litho calls this to create the mounted view, which it may reuse across mounts.
     */
    @OnCreateMountContent
    fun onCreateMountContent(context: Context) = BannerLithoView(context)

    /**
     * Turns a URL-like string into a Drawable by its parsed type: remote or resource images,
     * gradients with an orientation and colour array, or a solid colour. Null, empty and any other
     * type give null.
     */
    private fun loadDrawable(context: Context, url: String?): Drawable? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val (type, value) = UrlType.parseUrl(context, url)
        return when (type) {
            UrlType.URL, UrlType.RESOURCE -> RoundedGlideDrawable(context, value[0])
            UrlType.GRADIENT -> com.renmera.template.drawable.GradientDrawable(value[0] as GradientDrawable.Orientation, value[1] as IntArray)
            UrlType.COLOR -> SolidColorDrawable(value[0] as Int)
            else -> null
        }
    }

    /**
     * A size of 0 or less leaves the list unchanged. Otherwise, entries are dropped from the end
     * or placeholder Views are appended until the list holds size entries. The list is locked
     * while it changes.
     */
    private fun adjustTreesCount(context: ComponentContext, @State componentTrees: ArrayList<View>, size: Int) {
        if (size <= 0) return
        synchronized(componentTrees) {
            if (componentTrees.size == size) {
                return
            }
            // Drops entries from the last index down, so indexes stay valid while removing; a list
            // of 8 cut to 6 removes indexes 7 and 6.
            if (componentTrees.size > size) {
                (componentTrees.size - 1 downTo size).forEach {
                    componentTrees.removeAt(it)
                }
            }
            // Appends the missing blank Views, for example 4 more when the list holds 2 and size
            // is 6.
            if (componentTrees.size <= size) {
                (1..size - componentTrees.size)
                    .forEach {
                        componentTrees.add(View(context.androidContext))
                    }
            }
        }
    }

    /**
     * Gives the number of pages needed in circular mode by doubling the list until it holds more
     * than 4 entries, at least once: 1 becomes 8, 2 becomes 8, 3 becomes 6 and 5 becomes 10.
     * Non-circular input is returned as is, and null or empty input gives null.
     */
    private fun getCompatCountChildren(@Prop(optional = true) isCircular: Boolean
                                       , @Prop(optional = true, varArg = "child") children: List<BannerItem>?
    ): List<BannerItem>? {
        return if (children.isNullOrEmpty()) {
            null
        } else if (isCircular) {
            LinkedList<BannerItem>(children).also { dest ->
                do {
                    dest.addAll(dest)
                } while (dest.size <= 4)
            }
        } else {
            children
        }
    }


    /**
     * Runs before measuring: resolves the indicator drawables, parses listData into BannerItems
     * for datas, resizes the placeholder state list and outputs the item count.
     */
    @OnPrepare
    fun onPrepare(context: ComponentContext
                  , @Prop(optional = true) indicatorSelected: String?
                  , @Prop(optional = true) indicatorUnselected: String?
                  , @Prop(optional = true) isCircular: Boolean
                  , @Prop(optional = true) listData: String
                  , @State componentTrees: ArrayList<View>
                  , datas: Output<LinkedList<BannerItem>>
                  , selectedDrawable: Output<Drawable>
                  , unselectedDrawable: Output<Drawable>
                  , realChildrenCount: Output<Int>
    ) {
        selectedDrawable.set(loadDrawable(context.androidContext, indicatorSelected))
        unselectedDrawable.set(loadDrawable(context.androidContext, indicatorUnselected))
        val bannerDatas = LinkedList<BannerItem>()
        // A null parse result or an empty array leaves bannerDatas empty, and the placeholder list
        // is then left at its previous size.
        val respJson = JSONArray.parseArray(listData, BannerItem::class.java)
        Log.e("banner", "respJson:$listData \n bannerDatas $respJson")
        if (null != respJson) {
            if (!respJson.isEmpty()) {
                bannerDatas.addAll(respJson)
            }
        }
        datas.set(bannerDatas)
        val compatCountChildren = getCompatCountChildren(isCircular = isCircular, children = respJson)
        // The placeholder list follows the padded count from getCompatCountChildren, while
        // realChildrenCount below is the true item count used for dots and modulo.
        adjustTreesCount(context, componentTrees, compatCountChildren?.size ?: 0)
        realChildrenCount.set(respJson?.size ?: 0)
    }

    /**
     * Passes props, prepared outputs, bounds and state straight to BannerLithoView.mount in its
     * parameter order.
     */
    @OnMount
    fun onMount(
            context: ComponentContext,
            view: BannerLithoView,
            @Prop(optional = true) orientation: Orientation,
            @Prop(optional = true) isCircular: Boolean,
            @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorHeight: Int,
            @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorMargin: Int,
            @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorSize: Int,
            @Prop(optional = true) indicatorEnable: Boolean,

            @Prop(optional = true) borderTopLeftRadius: Float,
            @Prop(optional = true) borderTopRightRadius: Float,
            @Prop(optional = true) borderBottomLeftRadius: Float,
            @Prop(optional = true) borderBottomRightRadius: Float,
            @Prop(optional = true) allRadius: Float,

            @Prop(optional = true) engine: org.apache.commons.jexl3.JexlEngine,
            @Prop(optional = true) dataContext: org.apache.commons.jexl3.JexlContext,
            @Prop(optional = true) attrs: Map<String, Any>,
            @FromPrepare selectedDrawable: Drawable?,
            @FromPrepare unselectedDrawable: Drawable?,
            @FromPrepare realChildrenCount: Int,
            @FromPrepare datas: LinkedList<BannerItem>,
            @FromBoundsDefined componentWidth: Int,
            @FromBoundsDefined componentHeight: Int,
            @State componentTrees: ArrayList<View>,
            @State position: PagePosition
    ) {
        view.mount(orientation,
                isCircular,
                borderTopLeftRadius,
                borderTopRightRadius,
                borderBottomLeftRadius,
                borderBottomRightRadius,
                allRadius,
                engine,
                dataContext,
                attrs,
                componentWidth,
                componentHeight,
                realChildrenCount,
                datas,
                indicatorHeight,
                indicatorMargin,
                indicatorSize,
                selectedDrawable,
                unselectedDrawable,
                indicatorEnable,
                componentTrees,
                position)
    }

    /**
     * The size is taken from the layout's current width and height, not from widthSpec or
     * heightSpec, and is also output for onBoundsDefined.
     */
    @OnMeasure
    fun onMeasure(
            c: ComponentContext,
            layout: ComponentLayout,
            widthSpec: Int,
            heightSpec: Int,
            size: Size,
            @State componentTrees: ArrayList<View>,
            width: Output<Int>,
            height: Output<Int>
    ) {
        val w = layout.width
        val h = layout.height
        size.width = w
        size.height = h
        width.set(w)
        height.set(h)

    }

    /**
     * Uses the values from onMeasure when they exist and otherwise reads the final layout size, so
     * mount always receives a pixel size.
     */
    @OnBoundsDefined
    fun onBoundsDefined(
            c: ComponentContext,
            layout: ComponentLayout,
            @State componentTrees: ArrayList<View>,
            @FromMeasure width: Int?,
            @FromMeasure height: Int?,
            componentWidth: Output<Int>,
            componentHeight: Output<Int>
    ) {
        if (width != null && height != null) {
            componentWidth.set(width)
            componentHeight.set(height)
        } else {
            val w = layout.width
            val h = layout.height
            componentWidth.set(w)
            componentHeight.set(h)
        }
    }


    /**
     * The view is unmounted first, then any indicator drawable that is a Glide Target has its load
     * cleared.
     */
    @OnUnmount
    fun onUnmount(
            context: ComponentContext,
            view: BannerLithoView,
            @FromPrepare selectedDrawable: Drawable?,
            @FromPrepare unselectedDrawable: Drawable?
    ) {
        view.unmount()
        if (selectedDrawable is Target<*>) {
            Glide.with(context.androidContext).clear(selectedDrawable)
        }
        if (unselectedDrawable is Target<*>) {
            Glide.with(context.androidContext).clear(unselectedDrawable)
        }
    }

    @OnBind
    fun onBind(
            context: ComponentContext,
            view: BannerLithoView,
            @Prop(optional = true) timeSpan: Long
    ) {
        // Autoplay starts on bind, not mount, so it runs only while the view is bound.
        view.bind(timeSpan)
    }

    @OnUnbind
    fun onUnbind(context: ComponentContext, view: BannerLithoView) {
        // Stops autoplay and the running drag.
        view.unbind()
    }


    @ShouldUpdate
    fun shouldUpdate(
            @Prop(optional = true) orientation: Diff<Orientation?>,
            @Prop(optional = true) isCircular: Diff<Boolean?>,

            @Prop(optional = true) indicatorSelected: Diff<String?>,
            @Prop(optional = true) indicatorUnselected: Diff<String?>,

            @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorHeight: Diff<Int?>,
            @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorMargin: Diff<Int?>,
            @Prop(optional = true, resType = ResType.DIMEN_SIZE) indicatorSize: Diff<Int?>,
            @Prop(optional = true) indicatorEnable: Diff<Boolean?>,

            @Prop(optional = true, varArg = "child") children: Diff<List<Component>?>
    ): Boolean {
        // Remount only when some prop changed.
        return !fastDiff(orientation
                , isCircular
                , indicatorSelected
                , indicatorUnselected
                , indicatorHeight
                , indicatorMargin
                , indicatorSize
                , indicatorEnable
                , children
        );
    }

    /**
     * Returns true only when every pair of values is equal; deepEquals compares arrays by content,
     * and two nulls count as equal.
     */
    private fun fastDiff(vararg diff: Diff<*>): Boolean {
        return diff.all {
            Objects.deepEquals(it.next, it.previous)
        }
    }
}
