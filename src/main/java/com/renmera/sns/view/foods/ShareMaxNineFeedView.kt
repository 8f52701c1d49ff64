/*
 * Shows feeds in a share grid whose column count and number of cells depend on how many feeds are
 * given. Unlike `MaxNineFeedView`, it has no `init` block and no made-up first cell, and it sets
 * no click handler. Until `setData` receives a non-empty list, no layout manager or adapter is
 * set. Each such call trims `datas`, then rebuilds the layout manager, the spacing decoration and
 * the adapter for the chosen span.
 */
package com.renmera.sns.view.foods

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.utils.ViewUtils
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.business.utils.BusinessGridSpacingItemDecoration
import com.renmera.circle.R
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.bean.FoodClockTopResponse.FoodClockFeed
import com.renmera.sns.configs.FoodClockStatus
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 分享九宫格
 */
class ShareMaxNineFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {

    var topicId: String? = null
    var topicName: String? = null
    var status: FoodClockStatus? = null
    /**
     * Reused across calls and refilled in place; each new adapter gets this same instance.
     */
    var datas = ArrayList<FoodClockFeed>()
    var feedAdapter: NineFeedGridViewAdapter? = null

    /**
     * 数据更新，根据数据数量设置adapter，重新刷新
     */
    fun setData(list: ArrayList<FoodClockFeed>?) {
        if (list != null && !list.isEmpty()) {
            // Removes the old adapter, which shares `datas`, before that list is cleared and
            // refilled.
            this.adapter = null
            datas.clear()
            // The list is copied first only so its size can be checked; each branch below clears
            // `datas` and refills it from `list`.
            datas.addAll(list)
            var span = 3
            // Example: 6 feeds give span 2 and keep the first four (a 2×2 grid), 2 feeds give span
            // 1 and keep one, and 15 feeds give span 3 and keep nine.
            if (datas.size > 0 && datas.size < 4) {
                span = 1
                datas.clear()
                datas.add(list[0])
            } else if (datas.size >= 4 && datas.size < 9) {
                span = 2
                datas.clear()
                for (i in 0 until 4) {
                    // Reads from `list`, not `datas`, because `datas` was just cleared.
                    datas.add(list[i])
                }
            } else if (datas.size >= 9) {
                span = 3
                datas.clear()
                for (i in 0 until 9) {
                    datas.add(list[i])
                }
            }
            // A new manager is needed because the span can differ from the last call.
            layoutManager = GridLayoutManager(context, span)
            // Drops the decoration from an earlier call, which may be for another span.
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(BusinessGridSpacingItemDecoration(span, DensityUtils.dip2px(8), false, 0))
            // A fresh adapter is built on each call over the trimmed list.
            feedAdapter = NineFeedGridViewAdapter(context, datas)
            this.adapter = feedAdapter
            feedAdapter?.notifyDataSetChanged()

        }
    }


    class NineFeedGridViewAdapter(
        var context: Context,
        datas: ArrayList<FoodClockFeed>
    ) : BaseRecycleAdapter<FoodClockFeed>(datas) {
        var list: ArrayList<FoodClockFeed>? = datas

        override fun getLayoutId(): Int {
            return R.layout.circle_foods_recent_feed_share_view
        }

        override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder?, position: Int) {
            holder?.let {
                bind(position, it)
            }
        }

        fun bind(position: Int, viewHolder: BaseRecycleAdapter.BaseViewHolder) {
            val rlbottom = viewHolder.getView<View>(R.id.rl_bottom)
            val flFoot = viewHolder.getView<FrameLayout>(R.id.fl_foot)
            val tvOrder = viewHolder.getView<TextView>(R.id.tv_order)
            val tvDate = viewHolder.getView<TextView>(R.id.tv_date)
            val quotesContent = viewHolder.getView<TextView>(R.id.tv_feed_txt_content)
            val topQuotes = viewHolder.getView<ImageView>(R.id.iv_top_quotes)
            val bootomQuotes = viewHolder.getView<ImageView>(R.id.iv_bottom_quotes)
            val iv = viewHolder.getView<ImageView>(R.id.iv)
            val obj = list?.get(position) ?: return
            // The `when` has only an `else` branch, so every position, index 0 included, is drawn
            // as a feed cell.
            when (position) {
                else -> {
                    rlbottom.setBackgroundResource(R.drawable.circle_foodclock_nine_pic_bottom_bg)
                    // The no-picture rule matches `MaxNineFeedView`: a null or empty `picList`, or
                    // an empty first element, shows the text with the quote images.
                    if (obj.picList == null || obj.picList.isEmpty() || TextUtils.isEmpty(obj.picList.get(0))) {
                        flFoot?.setBackgroundResource(R.drawable.circle_foods_feed_nopic_bg)
                        ViewUtils.setVisible(iv, false)
                        quotesContent?.text = obj.content
                        topQuotes?.let { ViewUtils.setVisible(it, true) }
                        bootomQuotes?.let { ViewUtils.setVisible(it, true) }
                    } else {
                        flFoot?.setBackgroundResource(R.drawable.circle_foods_feed_bg)
                        ImageUrlUtils.loadImg(iv, obj.picList[0])
                        ViewUtils.setVisible(iv, true)
                        quotesContent?.text = ""
                        topQuotes?.let { ViewUtils.setVisible(it, false) }
                        bootomQuotes?.let { ViewUtils.setVisible(it, false) }
                    }

                    // Example: `days` of 12 shows "第12天".
                    tvOrder?.text = String.format("第%s天", obj.days)
                    tvDate?.let {
                        // A conversion or formatting exception leaves the date text blank.
                        try {
                            tvDate.text = getTimeString(obj.dateMills.toLong(), "MM/dd")
                        } catch (e: Exception) {
                            tvDate.text = ""
                        }
                    }
                }
            }
        }

        /**
         * Because `setData` keeps at most nine entries, the cap of 9 here matches that limit; a
         * null or empty list gives 0.
         */
        override fun getItemCount(): Int {
            list?.let {
                if (it.isEmpty()) {
                    return 0
                }
                return if (it.size > 9) 9 else super.getItemCount()
            } ?: return 0
        }

        /**
         * Formats epoch milliseconds with a new `SimpleDateFormat` that uses the default locale
         * and time zone.
         */
        fun getTimeString(milSecond: Long, pattern: String): String {
            val date = Date(milSecond)
            return SimpleDateFormat(pattern).format(date)

        }
    }
}
