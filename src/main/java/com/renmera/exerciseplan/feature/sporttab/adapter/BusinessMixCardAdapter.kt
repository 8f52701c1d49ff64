/*
 * Binds one card per entry of a business-mix list into a recycled item view. Each bind loads the
 * corner and center images, picks the center layout and progress display by type and status, and
 * colors a highlighted substring in two text lines. The adapter keeps the hosting Activity so that
 * both click handlers can log the click and route to the entry's URL. bindData reads only the list
 * passed to the base adapter.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import com.common.business.router.UrlRouter
import com.common.business.utils.ViewUtils
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SporttabBusinessMixResponse
import com.renmera.exerciseplan.feature.sporttab.SportsClickLogger
import com.renmera.sdk.common.utils.DensityUtils
import kotlinx.android.synthetic.main.exercise_sporttab_item_businessmix_card.view.*
import org.json.JSONObject

/**
 * Sports Space
 */
class BusinessMixCardAdapter(context: Activity, datas: List<SporttabBusinessMixResponse.DataBean>?) : BaseRecycleAdapter<SporttabBusinessMixResponse.DataBean?>(datas) {

    /**
     * Held so the click handlers can build a UrlRouter; it is set once from the constructor
     * argument.
     */
    var activity:Activity?

    init {
        activity = context
    }

    override fun getLayoutId(): Int {
        return R.layout.exercise_sporttab_item_businessmix_card
    }

    /**
     * Every field is rebound on each call, because a recycled holder keeps the view state of its
     * previous entry; out-of-range positions and null entries return early and leave that old
     * state in place.
     */
    override fun bindData(holder: BaseViewHolder, pos: Int) {
        if (datas == null
                || datas.isEmpty()
                || pos >= datas.size) {
            return
        }
        val bean = datas[pos] ?: return
        // The same params object is changed in each branch and assigned back after the when block,
        // which is what makes the new top margin take effect.
        val clParams = holder.itemView.fl_center_content.layoutParams as FrameLayout.LayoutParams

        ImageUrlUtils.loadGif(holder.itemView.iv_icon, bean.cornerImgUrl)
        ImageUrlUtils.loadGif(holder.itemView.iv_center, bean.centerImgUrl)
        // Type "3" cards show either the center image or the progress bar, depending on status;
        // all other types always show the image and hide the bar.
        when (bean.type) {
            "3" -> {
                //调整比例
                ViewUtils.setVisible(holder.itemView.iv_center,bean.status != "3")//中间如果是图，则已完成不显示
                // Visibility is read right after it is set, so status "3" gives a 66dp margin and
                // any other status gives 46dp.
                if(holder.itemView.iv_center.visibility== View.VISIBLE){
                    //显示中间图
                    clParams.topMargin = DensityUtils.dip2px(46)
                }else{
                    clParams.topMargin = DensityUtils.dip2px(66)
                }
                ViewUtils.setVisible(holder.itemView.pb,bean.status == "3")
                //显示完成进度
                try {
                    // Missing day counts show an empty bar; a non-numeric count throws from toInt,
                    // the outer catch swallows it, and the bar keeps whatever the recycled view
                    // last showed.
                    if(TextUtils.isEmpty(bean.activeDayNum)||TextUtils.isEmpty(bean.targetDayNum)){
                                holder.itemView.pb.setPercent(0,"")
                    }else{
                        // Reaching the target, for example active "5" with target "5", fills the
                        // bar to 100 with a completed label; a "0" in either count skips this
                        // branch and goes to the ratio.
                        if("0" != bean.targetDayNum && "0" != bean.activeDayNum && bean.activeDayNum.toInt() >= bean.targetDayNum.toInt()){
                            holder.itemView.pb.setPercent(100,"已完成")
                        }else{
                            try {
                                // For example, active "3" with target "7" gives 42.857, which is
                                // truncated to 42 and shown with "3" as the label.
                                val percent: Float = (bean.activeDayNum.toFloat() / bean.targetDayNum.toFloat()) * 100f
                                holder.itemView.pb.setPercent(percent.toInt(),bean.activeDayNum)
                            }catch (e:Exception){
                                holder.itemView.pb.setPercent(0,"")
                            }

                        }
                    }
                }catch (e:Exception){
                }
            }
            else -> {
                //调整比例
                clParams.topMargin = DensityUtils.dip2px(46)
                ViewUtils.setVisible(holder.itemView.iv_center,true)
                ViewUtils.setVisible(holder.itemView.pb,false)
            }
        }
        holder.itemView.fl_center_content.layoutParams = clParams
        holder.itemView.tv_title.text = bean.name
        // Only the first occurrence found by indexOf is colored; without a match the plain text is
        // shown.
        if (!TextUtils.isEmpty(bean.highlightInescAbove) && !TextUtils.isEmpty(bean.descAbove) && bean.descAbove.contains(bean.highlightInescAbove)) {
            val index = bean.descAbove.indexOf(bean.highlightInescAbove)
            val style = SpannableString(bean.descAbove)
            style.setSpan(ForegroundColorSpan(Color.parseColor("#FF6040")), index, index + bean.highlightInescAbove.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(ForegroundColorSpan(Color.parseColor("#FF6040")), index, index + bean.highlightInescAbove.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.itemView.tv_subtitle.text = style
        } else {
            holder.itemView.tv_subtitle.text = bean.descAbove
        }
        if (!TextUtils.isEmpty(bean.highlightInDesc) && !TextUtils.isEmpty(bean.desc) && bean.desc.contains(bean.highlightInDesc)) {
            val index = bean.desc.indexOf(bean.highlightInDesc)
            val style = SpannableString(bean.desc)
            style.setSpan(ForegroundColorSpan(Color.parseColor("#FF6040")), index, index + bean.highlightInDesc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(ForegroundColorSpan(Color.parseColor("#FF6040")), index, index + bean.highlightInDesc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.itemView.tv_desc.text = style
        } else {
            holder.itemView.tv_desc.text = bean.desc
        }
        // The button and the whole item log the same type and status and route to the same URL, so
        // keep both handlers in step when changing either.
        holder.itemView.tv_jump.text = bean.action

        ViewUtils.onClick(holder.itemView.tv_jump){
            val logParams = JSONObject()
            logParams.put("type", bean?.type)
            logParams.put("status", bean?.status)
            SportsClickLogger.elementClick("Sports_DisciplineSpace", logParams)
            UrlRouter(activity).router(bean.routerUrl)
        }
        ViewUtils.onClick(holder.itemView){
            val logParams = JSONObject()
            logParams.put("type", bean?.type)
            logParams.put("status", bean?.status)
            SportsClickLogger.elementClick("Sports_DisciplineSpace", logParams)
            UrlRouter(activity).router(bean.routerUrl)
        }



    }
}
