/*
 * Binds left-menu entries for a group exercise filter into rows. Each row is styled by its own
 * isMenuSelected flag and by the selection state of its neighbours. setData replaces the backing
 * list. A row click marks only that row selected, redraws every row, and reports the entry's id to
 * the fragment through an Intent passed to onSureClick. A row's text may carry an icon loaded by
 * Glide, and each holder tracks its pending load so recycled rows drop stale requests.
 */
package com.renmera.fitness.main.course3.group.adpater

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5
import com.renmera.fitness.main.course3.group.page.GroupExerciseChannelFragment
import com.renmera.fitness.view.CenteredImageSpan
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ClassifyCourseAdapter(val fragment: GroupExerciseChannelFragment?) : RecyclerView.Adapter<ClassifyCourseAdapter.MHolder>() {
    /**
     * Adapter-owned copy of the entries. setData refills it, and click handlers change the
     * selection flags on its items in place.
     */
    private var list: ArrayList<ScheduleListFilterBeanV5.DataBean.SearchLeftMenu> = ArrayList()
    private val dp10 = DensityUtils.dip2px(10)

    class MHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val v_right_bottom = itemView.findViewById<View>(R.id.v_right_bottom)
        val v_top_right = itemView.findViewById<View>(R.id.v_top_right)
        val layout_select_decoration = itemView.findViewById<FrameLayout>(R.id.layout_select_decoration)
        val layout_bg_corner = itemView.findViewById<RoundRelativeLayout>(R.id.layout_bg_corner)
        val v_select_tag = itemView.findViewById<View>(R.id.v_select_tag)
        val tv_content1 = itemView.findViewById<TextView>(R.id.tv_content1)
        // The icon load last started for this holder, kept so a rebind can cancel it before the
        // row shows a different entry.
        var iconTarget: CustomTarget<Bitmap>? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
        return MHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_classify_course, parent, false)
        )
    }


    override fun onBindViewHolder(holder: MHolder, position: Int) {
        val currentLeftMenu = list[position]

        styleContentWithStatus(holder, currentLeftMenu)

        if (currentLeftMenu.isMenuSelected) {
            holder.layout_select_decoration.visibility = View.GONE
            holder.v_select_tag.visibility = View.VISIBLE
        } else {
            holder.layout_select_decoration.visibility = View.VISIBLE
            holder.v_select_tag.visibility = View.GONE
            holder.v_top_right.visibility = View.VISIBLE
            holder.v_right_bottom.visibility = View.VISIBLE
            holder.layout_bg_corner.setRadius(DensityUtils.dip2px(8))

            // Unselected rows start with both corner decorations shown, then hide the one that
            // touches a selected neighbour. Example: with three rows and row 1 selected, row 0
            // hides v_right_bottom and row 2 hides v_top_right.
            if (position - 1 >= 0) {
                //上一项选中时隐藏右上角装饰
                val preItem = list[position - 1]
                if (preItem.isMenuSelected) {
                    holder.v_top_right.visibility = View.GONE
                }
            }
            if (position + 1 < list.size) {
                //下一项选中时隐藏右下角装饰
                val rightItem = list[position + 1]
                if (rightItem.isMenuSelected) {
                    holder.v_right_bottom.visibility = View.GONE
                }
            }
        }

        // Uses the position captured at bind time to clear every other entry's flag and set this
        // one's.
        holder.itemView.setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            list.forEachIndexed { index, searchLeftMenu ->
                searchLeftMenu.isMenuSelected = index == position
            }
            // A full refresh is needed because a selection change also alters the corner
            // decorations of neighbouring rows, not only the rows whose flag changed.
            this.notifyDataSetChanged()
            val resultBack = Intent()
            resultBack.putExtra("GROUP_SMART_FILTER_LEFT_MENU", currentLeftMenu.id)
            resultBack.putExtra("GROUP_SMART_FILTER_INDEX", 99)
            // The fragment receives the chosen entry's id and a fixed index value under these
            // extras keys. With a null fragment nothing is reported, but the selection and the
            // stored name still change.
            fragment?.onSureClick(resultBack)

            // Persists the chosen entry's name in preferences under this key.
            PreferenceHelper.getInstance().setString("GROUP_SMART_FILTER_LEFT_MENU_TEXT", currentLeftMenu.name)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun styleContentWithStatus(holder: MHolder, leftMenu: ScheduleListFilterBeanV5.DataBean.SearchLeftMenu) {
        if (leftMenu.isMenuSelected) {
            holder.tv_content1.paint.isFakeBoldText = true
            holder.tv_content1.setTextColor(Color.parseColor("#000000"))
        } else {
            holder.tv_content1.paint.isFakeBoldText = false
            holder.tv_content1.setTextColor(Color.parseColor("#8A8697"))
        }
        // Cancelling the holder's previous load first keeps a slow download for an earlier entry
        // from overwriting this row's text after the view is recycled.
        Glide.with(holder.tv_content1).clear(holder.iconTarget)
        holder.iconTarget = null
        if (!TextUtils.isEmpty(leftMenu.pic)) {
            // Until the bitmap arrives, this binding leaves the text unchanged. On success the
            // text becomes the entry name preceded by a character that CenteredImageSpan draws as
            // the icon, sized dp10 by dp10.
            holder.iconTarget = Glide.with(holder.tv_content1).asBitmap()
                    .load(leftMenu.pic)
                    .into(object : CustomTarget<Bitmap>(dp10, dp10) {
                        override fun onLoadCleared(placeholder: Drawable?) {}

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val txt = "" + " " + leftMenu.name
                            val spannableString = SpannableStringBuilder(txt).apply {
                                setSpan(CenteredImageSpan(holder.tv_content1.context, resource), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                            holder.tv_content1.setText(spannableString)
                        }

                    })
        } else {
            holder.tv_content1.text = leftMenu.name
        }
    }

    fun setData(srcList: List<ScheduleListFilterBeanV5.DataBean.SearchLeftMenu>?) {
        // A null or empty list is ignored and the current rows stay as they are, so this cannot
        // clear the adapter.
        if (srcList.isNullOrEmpty()) {
            return
        }

        list.clear()
        list.addAll(srcList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
