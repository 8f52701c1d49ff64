/*
 * A RecyclerView adapter that shows one mixed list of items, with mDataList as the only source of
 * positions. A view type is resolved in two steps through WidgetFlow. responseToWidget maps an
 * item's class to a widget, whose adapter type becomes the view type. typeToWidget then maps that
 * type back to a widget whose UI class is built by reflection. Each public mutator edits mDataList
 * first and then sends the matching notify call, so the list and the RecyclerView stay in step
 * only while every change goes through these methods. Bound AbsViewHolder instances receive the
 * activity, their item and removeData, and attach, detach and recycle events are passed on to
 * them.
 */
package com.renmera.privateCoach.channel.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.BaseAnimation
import com.renmera.commonui.stickyheader.StickyHeaderAdapter
import com.renmera.commonui.stickyheader.StickyHeaderHelper
import com.renmera.commonui.stickyheader.StickyHeaderModel
import com.renmera.privateCoach.bean.CoachBigFilterBeanV3
import com.renmera.privateCoach.channel.flow.WidgetFlow
import com.renmera.privateCoach.channel.base.AbsViewHolder
import com.renmera.privateCoach.channel.lemobilewidget.LemobileCoachContract
import com.renmera.privateCoach.channel.model.bean.CoachChannelBean
import com.renmera.privateCoach.channel.model.bean.LoadingItem
import com.renmera.privateCoach.channel.model.bean.NearByBean
import com.renmera.privateCoach.channel.model.bean.NearByFooter
import com.renmera.privateCoach.channel.model.bean.NearByHeader
import com.renmera.privateCoach.channel.model.bean.NoMoreItem
import java.util.LinkedList

/**
 * removeData is handed unchanged to every AbsViewHolder on bind; the adapter itself never calls
 * it.
 */
open class CoachChannelAdapter(
    val activity: Activity,
    /**
     * 接口类型widget的映射
     */
    private val widgetToFlow: WidgetFlow,
    val removeData: (Any?) -> Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderAdapter<Any> {

    /**
     * May contain nulls; getItemViewType gives a null item type -1, which falls back to the
     * LemobileCoachContract holder.
     */
    private var mDataList: MutableList<Any?> = LinkedList()
    /**
     * Must stay non-null, because onViewAttachedToWindow dereferences it with !!.
     */
    var animation: BaseAnimation? = com.chad.library.adapter.base.animation.AlphaInAnimation()
    var mInterpolator: LinearInterpolator = LinearInterpolator()

    /**
     * 清除数据,保留filter及其之前的数据
     */
    fun clearCoach() {
        //记录filter的下标
        var coachEndIndex = 0
        // If no CoachBigFilterBeanV3 is present, coachEndIndex stays 0 and everything after the
        // first item is removed.
        for (i in mDataList.indices) {
            val item = mDataList[i]
            if (item is CoachBigFilterBeanV3) {
                coachEndIndex = i
                break
            }
        }

        //下标在coachEndIndex之后的数据都要移除
        val removeItems = arrayListOf<Any?>()
        for (i in mDataList.indices) {
            if (i > coachEndIndex) {
                val mutableList = removeItems
                val any = mDataList[i]
                mutableList.add(any)
            }
        }
        mDataList.removeAll(removeItems)
        // Example: six items with the filter at index 2 collect indexes 3 to 5, so the removed
        // range is (3, 3).
        notifyItemRangeRemoved(coachEndIndex + 1, removeItems.size)
    }

    /**
     * 清除附近的门店以及header
     */
    fun clearNearBy() {
        var position = 0
        //附近的门店
        val removeItems = arrayListOf<Any?>()
        // Collects every NearByBean and NearByFooter; position ends as the index of the first
        // NearByBean.
        for (i in 0 until mDataList.size) {
            if (mDataList[i] is NearByBean) {
                if (removeItems.isEmpty()) position = i
                removeItems.add(mDataList[i])
            }
            if (mDataList[i] is NearByFooter) {
                removeItems.add(mDataList[i])
            }

        }

        if (removeItems.size > 0) {
            mDataList.removeAll(removeItems)
            // The range starts at the first NearByBean, or at 0 when only footers were found. For
            // example, beans at 4 and 5 plus a footer at 6 give the range (4, 3).
            notifyItemRangeRemoved(position, removeItems.size)
        }

    }

    /**
     * 移除加载loading
     */
    fun removeLoading() {
        var removePostion: Int = -1
        for (item in mDataList) {
            if (item is LoadingItem) {
                // indexOf matches by equals, so it returns the first equal item. The break right
                // after removeAt keeps the iterator from advancing over the list it just changed.
                removePostion = mDataList.indexOf(item)
                mDataList.removeAt(removePostion)
                break
            }
        }
        if (removePostion != -1)
            notifyItemRemoved(removePostion)
    }

    /**
     * 在列表末尾添加loading，已存在时不再添加
     */
    fun addLoading() {
        for (item in mDataList) {
            if (item is LoadingItem) {
                return
            }
        }
        val loadingItem = LoadingItem()
        // lastIndex + 1 equals size, so this always appends; with 5 items the loading item goes to
        // index 5.
        val index = mDataList.lastIndex + 1
        mDataList.add(index, loadingItem)
        notifyItemInserted(index)
    }

    /**
     * 在列表末尾添加加载无更多，已存在时不再添加
     */
    fun addNoMore() {
        for (item in mDataList) {
            if (item is NoMoreItem) {
                return
            }
        }
        val noMoreItem = NoMoreItem()
        val index = mDataList.lastIndex + 1
        mDataList.add(index, noMoreItem)
        notifyItemInserted(index)
    }

    /**
     * 添加空数据view
     */
    fun addEmpty(bean: CoachChannelBean, position: Int) {
        com.renmera.sdk.common.utils.LogUtils.i("coach-dynamic-CoachChannelAdapterV2", "addEmpty")
        // A position at or beyond the end appends instead of throwing; a negative position is not
        // handled here.
        if (position < mDataList.size) {
            mDataList.add(position, bean)
            notifyItemInserted(position)
        } else {
            mDataList.add(bean)
            notifyItemInserted(mDataList.size - 1)
        }
    }

    /**
     * 添加附近门店HEADER
     */
    fun addNearByHeader(bean: NearByBean, position: Int) {
        com.renmera.sdk.common.utils.LogUtils.i("coach-dynamic-CoachChannelAdapterV2", "addNearByHeader")
        // The header and bean are inserted as a pair, header first, and notified as one range of
        // 2. For example, position 3 puts the header at 3 and the bean at 4.
        if (position < mDataList.size) {
            mDataList.add(position, NearByHeader())
            mDataList.add(position + 1, bean)
            notifyItemRangeInserted(position, 2)
        } else {
            val index = mDataList.size
            mDataList.add(NearByHeader())
            mDataList.add(bean)
            notifyItemRangeInserted(index, 2)
        }
    }

    /**
     * 添加filter
     */
    fun addFilterHeader(bean: CoachBigFilterBeanV3?, position: Int) {
        com.renmera.sdk.common.utils.LogUtils.i("coach-dynamic-CoachChannelAdapterV2", "addFilterHeader")
        if (position < mDataList.size) {
            com.renmera.sdk.common.utils.LogUtils.e(
                "coach-dynamic-index-adapter", "111 position: " + position + ", mDataList：" + mDataList.size
            )
            // bean may be null; it is stored as is and then gets view type -1.
            mDataList.add(position, bean)
            notifyItemInserted(position)
        } else {
            com.renmera.sdk.common.utils.LogUtils.e(
                "coach-dynamic-index-adapter", "222 position: " + position + ", mDataList：" + mDataList.size
            )
            mDataList.add(bean)
            notifyItemInserted(mDataList.size - 1)
        }
    }

    /**
     * 替换全部数据
     */
    fun bindData(res: List<Any?>) {
        // The elements of res are copied into the existing list, so later changes to res do not
        // reach the adapter.
        mDataList.clear()
        mDataList.addAll(res)
        notifyDataSetChanged();
    }

    /**
     * 改变具体的数据
     */
    fun changeItem(index: Int, item: Any) {
        // index must be within 0 until size; set replaces the item in place without shifting the
        // others.
        mDataList.set(index, item)
        notifyItemChanged(index)
    }

    /**
     * 在列表底部添加数据
     */
    fun appendList(res: List<Any?>) {
        // start is read before addAll so the notified range begins at the old end; 10 items plus 3
        // new ones give (10, 3).
        val start = mDataList.size
        mDataList.addAll(res)
        com.renmera.sdk.common.utils.LogUtils.e("coach-dynamic-adapter", "start : ${start}" + "   res.size: " + res.size + " mDataList.size ： " + mDataList.size)
        notifyItemRangeInserted(start, res.size)
    }

    /**
     * 在指定位置添加数据，位置超出时添加到末尾
     */
    fun appendList(res: List<Any?>, position: Int): Int {
        val start = mDataList.size
        // A position equal to the size takes the else branch, which inserts at that same place.
        if (position < start) {
            mDataList.addAll(position, res)
            com.renmera.sdk.common.utils.LogUtils.e(
                "coach-dynamic-index-adapter",
                "111 position : " + position + ", start : " + start + ", res.size: " + res.size + ", mDataList.size ： " + mDataList.size
            )
            notifyItemRangeInserted(position, res.size)
        } else {
            mDataList.addAll(res)
            com.renmera.sdk.common.utils.LogUtils.e(
                "coach-dynamic-index-adapter",
                "222 position : " + position + ", start : " + start + ", res.size: " + res.size + ", mDataList.size ： " + mDataList.size
            )
            notifyItemRangeInserted(start, res.size)
        }
        // Returns the number of inserted items, whichever branch ran.
        return res.size
    }

    /**
     * 移除item
     */
    fun removeItem(item: Any?) {
        //更新列表数据
        val size = mDataList.size
        // Stays 0 when no identical instance is found, so the notifications below then target
        // position 0.
        var deleteItemIndex = 0
        if (size > 0) {
            for (i in 0 until size) {
                if (mDataList[i] === item) {//判断是否为同一个对象
                    deleteItemIndex = i
                    break
                }
            }
        }
        // The search above matches by identity but remove matches by equals. The two agree only
        // when no earlier item equals this one.
        mDataList.remove(item)



        //通知单条删除
        notifyItemRemoved(deleteItemIndex)
        //通知当前deleteItemIndex和之后的数据刷新
        // 当deleteItemIndex =mDataList.size - 1的时候不再刷新之后的数据
        if (deleteItemIndex != mDataList.size - 1) {
            // Example: 5 items with index 1 deleted leave 4, so positions 1 to 3 are rebound via
            // range (1, 3).
            notifyItemRangeChanged(deleteItemIndex, mDataList.size - deleteItemIndex)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item: Any? = mDataList[position]
        // The lookup uses the item's exact runtime class, so a subclass missing from the map gets
        // -1.
        if (item != null && widgetToFlow.responseToWidget.containsKey(item::class)) {
            val widget = widgetToFlow.responseToWidget[item::class]
            // A mapped class whose widget entry is null yields type 0.
            return widget?.getAdapterType() ?: 0
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type -1 or any type with no widget or UI class leads to the fallback holder.
        var widget = widgetToFlow.typeToWidget[viewType]
        val uiClass = widget?.getWidgetUi()
        if (viewType == -1 || uiClass == null) {
            com.renmera.sdk.common.utils.LogUtils.e("coach-dynamic-adapter", "onCreateViewHolder LemobileCoachContract兜底")
            val view = LemobileCoachContract.UiBuilder.getLayout(activity, parent)
            return LemobileCoachContract.UiBuilder(view)
        } else {
            // Each widget UI class needs a static getLayout(Context, ViewGroup), invoked with a
            // null receiver, and a public constructor taking a View. If either is missing,
            // reflection throws while the holder is being created.
            val getLayout = uiClass.java.getDeclaredMethod("getLayout", Context::class.java, ViewGroup::class.java)
            val view: View = getLayout.invoke(null, activity, parent) as View
            val constructor = uiClass.java.getConstructor(View::class.java)
            return constructor.newInstance(view) as RecyclerView.ViewHolder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that are not AbsViewHolder are created but receive no data.
        if(holder is AbsViewHolder){
            holder.onBindViewHolder(activity, mDataList[position], removeData)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is AbsViewHolder) {
            holder.onViewRecycled()
        }
        super.onViewRecycled(holder)
    }


    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is com.renmera.privateCoach.channel.base.AbsViewHolder) {
            holder.onAttachView()
        }
        // The animators run on every attach, each lasting 100 ms with linear timing, so an item
        // animates again each time it scrolls back into view.
        for (anim in animation!!.getAnimators(holder.itemView)) {
            anim.interpolator = mInterpolator
            anim.setDuration(100).start()
        }
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is com.renmera.privateCoach.channel.base.AbsViewHolder) {
            holder.onDetachedView()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Part of StickyHeaderAdapter; a position past the end returns null instead of throwing.
     */
    override fun getItem(position: Int): Any? {
        return if (position < mDataList.size)
            mDataList[position]
        else
            null
    }

    override fun getItemId(position: Int): Long {
        // The id is the position itself, so it changes whenever items shift.
        return position.toLong()
    }

    override fun transferToStickyHeaderModel(position: Int): StickyHeaderModel<Any>? {
        // The sticky header model is built by StickyHeaderHelper from this adapter and position.
        return StickyHeaderHelper.transferToStickyHeaderModel(this, position)
    }
}
