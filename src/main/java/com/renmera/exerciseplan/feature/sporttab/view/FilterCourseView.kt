/*
 * Shows an overlay with a single-choice list of FilterItem options. Tapping an option marks it
 * alone as selected, reports it through a listener and hides the overlay. Tapping the root view
 * itself also hides it. setListData fills the list. The listener is kept both on the view and in a
 * companion field that the adapter reads, so attaching, detaching and setOnItemClickCallBack
 * decide which view's listener receives clicks.
 */
package com.renmera.exerciseplan.feature.sporttab.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.bean.FilterItem
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.exercise_select_course.view.*

/**
 * 课程内 筛选控件
 */
class FilterCourseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    private lateinit var arrayList: ArrayList<FilterItem>

    private var itemClickCallback: OnItemClickListener? = null


    init {
        inflate(context, R.layout.exercise_select_course, this)
        initData()
        initClick()
    }

    private fun initData() {
        arrayList = ArrayList()
    }

    // Copies the references into the view's own list and builds a fresh adapter on each call. The
    // FilterItem objects stay shared, so selection changes made on click also show in the caller's
    // items.
    fun setListData(list:ArrayList<FilterItem>){
        arrayList.clear()
        arrayList.addAll(list)
        rv.adapter = SelectAdapter(this@FilterCourseView, arrayList)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter!!.notifyDataSetChanged()
    }


    private fun initClick() {
        root?.setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            if (isShowing()) {
                hide()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }


    fun isShowing(): Boolean {
        return root != null && root.visibility == View.VISIBLE
    }

    /**
     * 隐藏view
     */
    fun hide() {
        if (root != null && root.visibility == View.VISIBLE) {
            root?.visibility = View.GONE

        }
    }

    /**
     * 显示view
     */
    fun show() {
        // hide acts only when the root is VISIBLE and show only when it is GONE, so neither
        // changes an INVISIBLE root.
        if (root != null && root.visibility == View.GONE) {
            root?.visibility = View.VISIBLE

        }
    }



    class SelectAdapter(
        var filterView: FilterCourseView,
        datas: MutableList<FilterItem>
    ) :
        BaseRecycleAdapter<FilterItem>(datas) {
        override fun getLayoutId(): Int = R.layout.exercise_ietm_select_course

        override fun bindData(holder: BaseViewHolder, position: Int) {
            val data = datas[position] ?: return
            //根据选择状态绘制
            if (data.selected) {
                holder.itemView.findViewById<ImageView>(R.id.iv).setBackgroundResource(R.mipmap.common_resources_icon_selected)
                holder.itemView.findViewById<TextView>(R.id.tv).setTypeface(null, Typeface.BOLD);
                holder.itemView.findViewById<TextView>(R.id.tv).setTextColor(Color.parseColor("#FF6040"))
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv).setBackgroundResource(R.mipmap.common_resources_icon_unselected)
                holder.itemView.findViewById<TextView>(R.id.tv).setTypeface(null, Typeface.NORMAL);
                holder.itemView.findViewById<TextView>(R.id.tv).setTextColor(Color.parseColor("#333333"))
            }

            holder.itemView.findViewById<TextView>(R.id.tv).text = data.name
            // Keeps a single selection: every item is cleared before the tapped one is set, so
            // tapping the third of three leaves only that one true. The shared companion callback
            // is notified, not the view's own field, and then the list redraws and the overlay
            // hides.
            holder.itemView.setOnClickListener { v: View? ->
                com.bytedance.applog.tracker.Tracker.onClick(v)
                // 选中后更改选中状态 并刷新UI
                for (datum in datas) {
                    datum.selected = false
                }
                data.selected = true
                callback?.onItemClick(data)
                notifyDataSetChanged()
                filterView.hide()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

    }

    /**
     * 选择回调
     */
    interface OnItemClickListener{
        fun onItemClick(data: FilterItem )
    }

    companion object {
        /**
         * Shared by all instances because the nested adapter reads it; it holds whichever listener
         * was set or attached last.
         */
        var callback: OnItemClickListener? = null
    }

    fun setOnItemClickCallBack(callback: OnItemClickListener){
        this.itemClickCallback = callback
        FilterCourseView.callback = callback
    }

    // Restores this view's listener only when no other view holds the shared slot.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (callback == null) {
            callback = itemClickCallback
        }
    }

    // Clears the shared slot only when it still holds this view's listener, so detaching one view
    // does not drop another's.
    override fun onDetachedFromWindow() {
        if (callback === itemClickCallback) {
            callback = null
        }
        super.onDetachedFromWindow()
    }

}
