/*
 * Shows recent food-clock feeds as a three-column grid in which the first cell is a posting
 * control and the rest are feed previews. The adapter and the view share one list object, `datas`,
 * so `setData` refills that list in place and then notifies the adapter. `setData` puts a made-up
 * entry at index 0 that carries the status, topic id and topic name stored earlier, so
 * `setTopicData` and `setHolderButtonStatus` must be called before `setData` for their values to
 * show. The adapter's count is capped at 9, which leaves room for the posting cell plus at most
 * eight feeds.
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
import com.renmera.sns.utils.SnsRouter
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 最近动态九宫格
 */
class MaxNineFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {

    /**
     * The next `setData` copies these three into the first entry, so a change made after that call
     * shows only after another `setData`.
     */
    var topicId: String? = null
    var topicName: String? = null
    var status: FoodClockStatus? = null

    /**
     * The adapter gets this same list instance, so refilling it here changes the adapter's data
     * without replacing the adapter.
     */
    var datas = ArrayList<FoodClockFeed>()
    var feedAdapter: NineFeedGridViewAdapter? = null

    init {
        layoutManager = GridLayoutManager(context, 3)
        addItemDecoration(BusinessGridSpacingItemDecoration(3, DensityUtils.dip2px(8), false, 0))
        feedAdapter = NineFeedGridViewAdapter(context, datas)
        adapter = feedAdapter
    }

    /**
     * 数据更新，追加打卡按钮，重新刷新
     */
    fun setData(list: ArrayList<FoodClockFeed>?) {
        // A null or empty list changes nothing, so the grid keeps what it showed before; this
        // method cannot empty the grid.
        if (list != null && !list.isEmpty()) {
            datas.clear()
            //这里给nicefeed追加状态
            val nice = FoodClockFeed()
            nice.postFeedStatus = status
            nice.topicId = topicId
            nice.topicName = topicName
            datas.add(nice)
            // Example: a list of 12 feeds makes `datas` hold 13 entries, and `getItemCount`
            // returns 9, so the posting cell and the first 8 feeds appear.
            datas.addAll(list)
            feedAdapter?.notifyDataSetChanged()
        }
    }

    fun setTopicData(topicId: String?, topicName: String?) {
        this.topicId = topicId
        this.topicName = topicName
    }

    /**
     * 设置第一个holder的按钮状态
     */
    fun setHolderButtonStatus(status: FoodClockStatus) {
        this.status = status
    }

    class NineFeedGridViewAdapter(
        var context: Context,
        datas: ArrayList<FoodClockFeed>
    ) : BaseRecycleAdapter<FoodClockFeed>(datas) {
        /**
         * Holds the list passed in, which here is the outer view's `datas`, so later edits to that
         * list are visible through it.
         */
        var list: ArrayList<FoodClockFeed>? = datas

        override fun getLayoutId(): Int {
            return R.layout.circle_foods_recent_feed_view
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
            val nice = viewHolder.getView<SmallPostFeedHolder>(R.id.smallholder)
            // The Elvis operator returns early only when `list` itself is null.
            val obj = list?.get(position) ?: return
            when (position) {
                // Recycled holders may come from feed cells, so each field a feed cell sets is
                // reset here: text, pictures, quote images and the click listener.
                0 -> {
                    //第一条数据固定用来显示checktips
                    rlbottom.setBackgroundResource(R.drawable.circle_foodclock_nine_pic_bottom_bg_tran)
                    flFoot.setBackgroundResource(R.drawable.circle_foods_feed_bg)
                    // Clears any detail-page listener left over from a feed cell that used this
                    // holder.
                    flFoot.setOnClickListener(null)
                    ViewUtils.setVisible(iv, false)
                    tvOrder.text = ""
                    tvDate.text = ""
                    quotesContent?.text = ""
                    ViewUtils.setVisible(topQuotes, false)
                    ViewUtils.setVisible(bootomQuotes, false)
                    ViewUtils.setVisible(nice, true)
                    // Status and topic come from the entry built in `setData`.
                    nice.setTopicData(obj.topicId,obj.topicName)
                    nice.setButtonStyle(obj.postFeedStatus)
                }
                else -> {
                    // Turns the posting control off in case this holder last showed position 0.
                    ViewUtils.setVisible(nice, false)
                    rlbottom.setBackgroundResource(R.drawable.circle_foodclock_nine_pic_bottom_bg)
                    // A feed counts as having no picture if `picList` is null or empty or its
                    // first element is empty; that case shows the text content between the quote
                    // images, and the other case loads only the first picture.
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
                    //点击跳转
                    flFoot?.let {
                        // The listener keeps this bind's `obj`, so it is replaced each time a
                        // recycled holder is bound again.
                        ViewUtils.onClick(it) {
                            SnsRouter.goToFeedDetailActivity(context, obj.feedIdl)
                        }
                    }
                    // Example: `days` of 5 shows "第5天".
                    tvOrder?.text=String.format("第%s天",obj.days)
                    tvDate?.let {
                        // Any exception from the conversion to Long or from formatting leaves the
                        // date blank and does not break the bind.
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
         * Returns 0 for a null or empty list, 9 for more than nine entries, and otherwise the base
         * adapter's count.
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
         * Makes a new `SimpleDateFormat` on each call with the default locale and time zone; the
         * input is read as epoch milliseconds.
         */
        fun getTimeString(milSecond: Long, pattern: String): String {
            val date = Date(milSecond)
            return SimpleDateFormat(pattern).format(date)

        }
    }
}
