/*
 * Feeds a staggered-grid RecyclerView from a mixed list of response objects, using the registry to
 * map each object's class to a widget. getItemViewType turns the item's class into an adapter
 * type. onCreateViewHolder turns that type back into a holder class, calls its static getLayout by
 * reflection and constructs the holder; unknown types fall back to a full-span Litho holder.
 * Binding, recycling and attaching then dispatch on the holder's kind. dataList changes only
 * through bindData, changeItem, appendList and removeItem, and each of these ends with a matching
 * notify call.
 */
package com.renmera.fitness.main.home5.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.animation.AlphaInAnimation
import com.chad.library.adapter.base.animation.BaseAnimation
import com.renmera.commonui.stickyheader.StickyHeaderModel
import com.renmera.commonui.stickyheader.StickyHeaderSource
import com.renmera.fitness.main.home5.bean.TemplateListItem
import com.renmera.fitness.main.home5.registry.WidgetRegistry
import com.renmera.lithoengine.log.TagLogger
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetUi
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.template.pt
import com.renmera.fitness.main.home6.adapter.HomeLithoRvWaterFullHolder
import java.util.LinkedList

class HomepageAdapter(
        val activity: Activity,
        private val widgetToFlow: WidgetRegistry,
        val removeData: (Any?) -> Any?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderSource<Any> {

    /**
     * Holds only non-null items, since every add filters nulls, and its size is the item count.
     */
    private var dataList: MutableList<Any> = LinkedList()

    /**
     * Played on every attach; onViewAttachedToWindow dereferences it with !!, so it must not be
     * set to null.
     */
    var animation: BaseAnimation? = AlphaInAnimation()
    var mInterpolator = LinearInterpolator() //初始化一个差值器

    /**
     * Replaces the whole list and refreshes every row; nulls are dropped, so the item count can be
     * smaller than res.size.
     */
    fun bindData(res: List<Any?>) {
        dataList.clear()
        dataList.addAll(res.filterNotNull())
        notifyDataSetChanged()
    }

    /**
     * index must be in 0 until the current size, or the set throws; only that one row is rebound.
     */
    fun changeItem(index: Int, item: Any) {
        dataList[index] = item
        notifyItemChanged(index)
    }

    /**
     * The inserted count is measured after filtering, so nulls are not counted: with 10 items and
     * a res of 5 that holds one null, rows 10 to 13 are announced as inserted (start 10, count 4).
     */
    fun appendList(res: List<Any?>) {
        val start = dataList.size

        dataList.addAll(res.filterNotNull())

        TagLogger.getLog().info("start : $start   res.size: ${res.size} dataList.size ： ${dataList.size}")

        notifyItemRangeInserted(start, dataList.size - start)
    }

    /**
     * Acts only on TemplateListItem and matches by identity (===), so an equal but distinct
     * instance is not removed; if the item is not found, nothing changes.
     */
    fun removeItem(item: Any?) {
        if (item is TemplateListItem) {
            var position = -1
            val size = dataList.size
            for (index in 0 until size) {
                val dataItem = dataList[index]
                if (dataItem === item) {
                    position = index
                    break
                }
            }
            if (position == -1) return
            dataList.removeAt(position)
            notifyItemRemoved(position)
            if (position != dataList.size - 1) {
                // the items after the removed one shift up, so rebind them
                notifyItemRangeChanged(position, dataList.size - position)
            }
        }
    }

    /**
     * The two checks are independent; a holder of neither kind is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is HomeLithoRvWaterFullHolder) {
            holder.onBindViewHolder(activity, dataList[position])

        }

        if (holder is HomeWidgetUi) {
            holder.onBindViewHolder(activity, dataList[position], removeData)
        }

    }


    /**
     * Spaces the two columns on a 750-unit design width: 24 outer margin on each side, 343 per
     * column, and the remaining gap split between the two inner edges; full-span items are
     * skipped.
     */
    class HomePageDiverDecoration : RecyclerView.ItemDecoration() {

        companion object {
            val bpx24 = (24 * pt).toInt()
            val bpx20 = (20 * pt).toInt()
            val bpx16 = (16 * pt).toInt()
            /**
             * Gap = 750 - 2*343 - 2*24 = 16 design units, so each inner side gets 8; the right
             * side takes the remainder after pixel rounding, so left plus right always equals the
             * whole gap even when it is odd.
             */
            val bpx8left = ((750 * pt).toInt() - (343 * pt).toInt() * 2 - (24 * pt).toInt() * 2) / 2
            val bpx8right = (750 * pt).toInt() - (343 * pt).toInt() * 2 - (24 * pt).toInt() * 2 - bpx8left
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            // Requires a StaggeredGridLayoutManager; any other layout manager makes this cast
            // throw.
            val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams

            if (!params.isFullSpan) {
                outRect.top = 0

                // An even spanIndex is the left column, which gets the outer margin on the left
                // and half the gap on the right; an odd spanIndex mirrors this.
                if (params.spanIndex % 2 == 0) {
                    outRect.left = bpx24
                    outRect.right = bpx8left
                    LogUtils.e("homepageadapter", "params.spanIndex  : ${params.spanIndex}  右边")
                } else {
                    outRect.left = bpx8right
                    outRect.right = bpx24
                    LogUtils.e("homepageadapter", "params.spanIndex  : ${params.spanIndex}  左边")
                }

                // Column items end with 20 units below and 16 above, both scaled by pt.
                outRect.bottom = bpx20
                outRect.top = bpx16

            }

        }
    }

    /**
     * The widget's holder class must have a getLayout(Context, ViewGroup) callable with a null
     * receiver (a static method) and a constructor taking a View, or the reflective calls throw.
     * The returned view must carry staggered-grid layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val widgetConfig = widgetToFlow.typeToWidget[viewType]
        val widgetUiHome = widgetConfig?.widgetUiHome

        if (widgetConfig != null && widgetUiHome != null) {

            val method = widgetUiHome.java.getDeclaredMethod("getLayout", Context::class.java, ViewGroup::class.java)
            val layout = method.invoke(null, activity, parent) as View

            val params = layout.layoutParams as StaggeredGridLayoutManager.LayoutParams
            // Only widgets whose response class is TemplateListItem sit in a single column; every
            // other widget spans the full width.
            params.isFullSpan = widgetConfig.responseBean != TemplateListItem::class
            val constructor = widgetUiHome.java.getConstructor(View::class.java)
            return constructor.newInstance(layout) as RecyclerView.ViewHolder
        } else {
            val holder = HomeLithoRvWaterFullHolder.onLayout(activity, parent)
            val params = holder.layoutParams as StaggeredGridLayoutManager.LayoutParams
            params.isFullSpan = true
            return HomeLithoRvWaterFullHolder(holder)
        }
    }

    /**
     * Unregistered classes get the base type 0, as does a registered entry that turns out to be
     * null; in onCreateViewHolder, type 0 reaches the Litho fallback unless the registry maps 0 to
     * a widget.
     */
    override fun getItemViewType(position: Int): Int {
        val res = dataList[position]
        if (widgetToFlow.responseToWidget.containsKey(res::class)) {
            return widgetToFlow.responseToWidget[res::class]?.adapterType ?: 0
        } else {
            return super.getItemViewType(position)
        }
    }

    /**
     * Lets each holder kind release its own resources before the base class finishes recycling.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is HomeLithoRvWaterFullHolder) {
            holder.onViewRecycled()
        }
        if (holder is HomeWidgetUi) {
            holder.onViewRecycled()
        }
        super.onViewRecycled(holder)
    }


    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The fade animators run for 100 ms with linear timing on every attach, including when a row
     * scrolls back into view.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is HomeWidgetUi) {
            holder.onAttachView()
            LogUtils.e("homepagefragment", "HomeWidgetUi holder.onViewAttachedToWindow")
        }

        for (anim in animation!!.getAnimators(holder.itemView)) {
            anim.setInterpolator(mInterpolator)
            anim.setDuration(100).start()
        }


        super.onViewAttachedToWindow(holder)
    }

    /**
     * Used by the sticky header source; an index past the end returns null instead of throwing.
     */
    override fun getItem(position: Int): Any? {
        return if (position < dataList.size) {
            dataList[position]
        } else {
            null
        }
    }

    override fun transferToStickyHeaderModel(i: Int): StickyHeaderModel<Any> {
        return super<StickyHeaderSource>.transferToStickyHeaderModel(i)
    }

    /**
     * The ID is the position, so it names a slot rather than an item and changes when items shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
