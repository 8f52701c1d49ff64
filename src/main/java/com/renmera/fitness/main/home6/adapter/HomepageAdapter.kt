/*
 * Drives a staggered-grid list of mixed response objects. getItemViewType maps each item's Kotlin
 * class to an adapter type through widgetToFlow.responseToWidget, and onCreateViewHolder turns
 * that type back into a widget UI class through typeToWidget, calling its getLayout and View
 * constructor by reflection. Types with no widget UI get a full-span HomeLithoRvWaterFullHolder.
 * Bind, recycle, attach and detach are forwarded according to the holder's concrete type, and the
 * data methods each send the matching notify call. HomePageDiverDecoration pads half-width cells
 * and paints that padding.
 */
package com.renmera.fitness.main.home6.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.animation.AlphaInAnimation
import com.chad.library.adapter.base.animation.BaseAnimation
import com.renmera.commonui.stickyheader.StickyHeaderAdapter
import com.renmera.commonui.stickyheader.StickyHeaderHelper
import com.renmera.commonui.stickyheader.StickyHeaderModel
import com.renmera.fitness.main.home6.bean.FeedBean
import com.renmera.fitness.main.home6.flow.HomeWidgetToFlow
import com.renmera.fitness.main.home6.nativewidget.HomeWidgetUi
import com.renmera.lithoengine.log.LithoLogger
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.template.ScreenUtil
import java.util.LinkedList

/**
 * Items are response objects, and each item's class picks its view type and holder through
 * widgetToFlow. onCloseClicked is handed to every HomeWidgetUi on bind.
 */
class HomepageAdapter(val activity : Activity,private val widgetToFlow: HomeWidgetToFlow,val onCloseClicked :(Any?)-> Any?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),StickyHeaderAdapter<Any> {
    /**
     * A LinkedList, so each indexed get, set or removeAt walks the list and costs time
     * proportional to the position.
     */
    private var dataList : MutableList<Any> = LinkedList<Any>()
    /**
     * Supplies the animators started on every attach; it must be non-null by then, because
     * onViewAttachedToWindow dereferences it with !!.
     */
    var animation: BaseAnimation? = AlphaInAnimation()
    var mInterpolator: LinearInterpolator = LinearInterpolator()//全局动画的设置

    /**
     * Copies the elements of res rather than keeping the list, so later changes to res do not
     * show; the whole list is then redrawn.
     */
    fun bindData(res: List<Any>) {
        dataList?.clear()
        dataList?.addAll(res)
        notifyDataSetChanged()
    }
    /**
     * pos must lie in 0 until size or set throws; only that row is rebound.
     */
    fun changeItem(pos : Int,data: Any){
        dataList?.set(pos,data)
        notifyItemChanged(pos)
    }

    /**
     * New items follow the old ones, so the inserted range starts at the old size: with 10 items
     * and 4 added, rows 10 to 13 are announced.
     */
    fun appendList(res: List<Any>) {
        val start = dataList!!.size
        dataList!!.addAll(res)
        LithoLogger.getLog().info("start : "+start +"   res.size: "+res.size + " dataList.size ： "+ dataList!!.size)
        notifyItemRangeInserted(start, res.size)
    }

    /**
     * Only FeedBean values are removed, matched by identity (===) rather than equals, so an equal
     * copy is not found; an item that is not in the list returns with no change.
     */
    fun removeItem(data: Any?)  {
        when (data) {
            is FeedBean -> {
                var position = -1
                val size =  dataList!!.size
                if (size > 0) {
                    for (i in 0 until size) {
                        if (dataList!![i] === data) {
                            position = i
                            break
                        }
                    }
                }
                if (position == -1) return
                dataList!!.removeAt(position)
                notifyItemRemoved(position)
                // Rows after the removed one each shift up by one, so they are rebound; for
                // example, removing index 2 of 6 leaves 5 items and rebinds 3 rows starting at 2.
                if (position != dataList!!.size - 1) { // 这里改变了数据源，数组的后面会自动往前面补齐，
                        notifyItemRangeChanged(position, dataList!!.size - position
                        );
                }
            }
        }
    }

    /**
     * Both type checks run separately; HomeWidgetUi holders also receive the onCloseClicked
     * callback.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeLithoRvWaterFullHolder) {
            holder.onBindViewHolder(activity,dataList!![position])
        }
        if (holder is HomeWidgetUi){
            holder.onBindViewHolder(activity,dataList!![position],onCloseClicked)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType; a type with no registered widget gives null and
        // falls through to the Litho branch.
        val widgetInfo = widgetToFlow.typeToWidget[viewType]
        if (widgetInfo?.widgetUiHome != null) {
            // The widget UI class must declare getLayout(Context, ViewGroup) as a static method,
            // since it is invoked with a null receiver, and a public constructor taking a View;
            // otherwise the reflection calls throw while the holder is being created.
            val getLayoutM = widgetInfo.widgetUiHome!!.java.getDeclaredMethod("getLayout", Context::class.java, ViewGroup::class.java)
            val view = getLayoutM.invoke(null, activity, parent) as View
            // The cast requires a StaggeredGridLayoutManager and a view inflated against parent,
            // so that its layout params are already set.
            val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            // Only FeedBean responses take a single column; every other widget spans the full
            // width.
            layoutParams.isFullSpan = widgetInfo.responseBean != FeedBean::class
            val createViewHolderM = widgetInfo.widgetUiHome!!.java.getConstructor(View::class.java)
            return createViewHolderM.newInstance(view) as RecyclerView.ViewHolder
        } else { // 瀑布流上的东西都是是全屏的
            val view = HomeLithoRvWaterFullHolder.onLayout(activity,parent)
            (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
            return HomeLithoRvWaterFullHolder(view)
        }
    }
    override fun getItemViewType(position: Int): Int {
        val o = dataList[position]
        if (o != null){
            //获取响应类型
            val kClass = o::class
            // Classes with no entry and entries with a null adapterType both end up as type 0,
            // which is what the base getItemViewType returns.
            if (widgetToFlow.responseToWidget.containsKey(kClass)){
                return widgetToFlow.responseToWidget[kClass]?.adapterType?:0
            }else{
                return super.getItemViewType(position)
            }

        }
        return super.getItemViewType(position)
    }


    /**
     * The holder's content is cleared before the base class recycles it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is HomeLithoRvWaterFullHolder) {
            holder.onViewRecycled()
        }
        if (holder is HomeWidgetUi){
            holder.onViewRecycled()
        }
        super.onViewRecycled(holder)
    }
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {

        if (holder is HomeWidgetUi) {
            holder.onAttachView()
            LogUtils.e("homepagefragment", "HomeWidgetUi holder.onViewAttachedToWindow")
        }

        // Every attach, including a row scrolled back into view, replays the animators over 100 ms
        // with the shared linear interpolator.
        for (anim in animation!!.getAnimators(holder.itemView)) {
            anim.interpolator = mInterpolator
            anim.setDuration(100).start()
        }
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is HomeWidgetUi) {
            holder.onDetachedView()

        }
        super.onViewDetachedFromWindow(holder)
    }

    // 对于sticky 的支持
    override fun getItem(position: Int): Any? {
        // Positions at or past the end return null instead of throwing, for the sticky-header
        // lookups.
        return if (position < dataList!!.size) dataList!!.get(position) else null
    }

    override fun transferToStickyHeaderModel(position: Int): StickyHeaderModel<Any?>? {
        return StickyHeaderHelper.transferToStickyHeaderModel(this, position)
    }

    /**
     * An item's id is its current position, so ids move when items are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Gives every half-width cell a margin and fills that margin with mWhitePaint; getItemOffsets
     * and onDraw must use the same offsets so the painted area matches the reserved space.
     */
    class HomePageDiverDecoration : RecyclerView.ItemDecoration() {

        var mWhitePaint: Paint = Paint()

        init {
            mWhitePaint.color = Color.parseColor("#FFF5F6FA")
            mWhitePaint.isAntiAlias = true
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            if (!params.isFullSpan) {
                outRect.top = 0
                // With two spans, an even spanIndex is the left column (24 outside, bpx8left
                // inside) and an odd one is the mirrored right column.
                if (params.spanIndex % 2 == 0) {
                    outRect.left = bpx24
                    outRect.right = bpx8left
                } else {
                    outRect.left = bpx8right
                    outRect.right = bpx24
                }
                outRect.bottom = bpx20
                outRect.top = bpx16
            }
        }

        companion object DiverDecorationFactory {//放到此处，与下面onDraw方法共享变量
            /**
             * Computed once, on the first access to the companion, from the ScreenUtil.getPt()
             * value at that moment.
             */
            val bpx24 = (24 * ScreenUtil.getPt()).toInt()
            val bpx20 = (20 * ScreenUtil.getPt()).toInt()
            val bpx16 = (16 * ScreenUtil.getPt()).toInt()
            /**
             * The inner gap is what remains of the 750 width after two 343 cells and two 24
             * margins (750 - 686 - 48 = 16), halved into bpx8left; bpx8right takes the rest, so
             * rounding loses no pixel.
             */
            val bpx8left = ((750 * ScreenUtil.getPt()).toInt() - (343 * ScreenUtil.getPt()).toInt() * 2 - (24 * ScreenUtil.getPt()).toInt() * 2) / 2
            val bpx8right = (750 * ScreenUtil.getPt()).toInt() - (343 * ScreenUtil.getPt()).toInt() * 2 - (24 * ScreenUtil.getPt()).toInt() * 2 - bpx8left
        }


        /**
         * Grows each half-width child's bounds by the same offsets used in getItemOffsets and
         * fills that rectangle beneath the children.
         */
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(canvas, parent, state)
            var count = parent.childCount
            if (count > 0) {
                for (i in 0 until count) {
                    val childView = parent.getChildAt(i)
                    val staggeredGridLayoutManager = childView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                    var left: Int
                    var right: Int
                    val offsetTop = bpx16
                    val offsetBottom = bpx20

                    // The sides are picked for every child, but only children that are not full
                    // span are painted.
                    if (staggeredGridLayoutManager.spanIndex % 2 == 0) {
                        left = bpx24
                        right = bpx8left
                    } else {
                        left = bpx8right
                        right = bpx24
                    }
                    if (!staggeredGridLayoutManager.isFullSpan) {
                        canvas.drawRect(childView.left.toFloat() - left.toFloat(), childView.top.toFloat() - offsetTop.toFloat(), (childView.right.toFloat() + right.toFloat()), (childView.bottom.toFloat() + offsetBottom.toFloat()), mWhitePaint)
                    }
                }
            }
        }
    }
}
