/*
 * Shows food clock feeds as a three-column grid of squares. Each square shows either the feed's
 * first picture or, when it has none, its text between quote marks, with an MM/dd date and a tap
 * that opens the feed detail. setData copies the feeds into the view's own list and rebuilds the
 * layout manager, spacing decoration and adapter on every call. The nested adapter reads that list
 * by position. topicId, topicName and status are held on the view but not read in this code.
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
import com.renmera.sns.bean.FoodClockRecordResponse
import com.renmera.sns.configs.FoodClockStatus
import com.renmera.sns.utils.SnsRouter
import java.text.SimpleDateFormat
import java.util.Date

class FoodClockRecordFeedView : RecyclerView {
    var datas = ArrayList<FoodClockRecordResponse.SingleMonthBean.FoodClockFeed>()
    var feedAdapter: NineFeedGridViewAdapter? = null

    var topicId: String? = null
    var topicName: String? = null
    var status: FoodClockStatus? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setData(list: List<FoodClockRecordResponse.SingleMonthBean.FoodClockFeed>?) {
        // Null or empty input returns early without touching the list or adapter, so the grid
        // already shown stays on screen.
        if (list == null || list.isEmpty()) return

        adapter = null
        datas.clear()
        datas.addAll(list)

        layoutManager = GridLayoutManager(context, 3)
        val space = 8
        val spacingItemDecoration = BusinessGridSpacingItemDecoration(3, DensityUtils.dip2px(space), false, 0)
        // Only the first decoration is removed before one is added, so repeated setData calls keep
        // a single spacing decoration as long as nothing else adds decorations to this view.
        if (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
        addItemDecoration(spacingItemDecoration)
        // A new adapter is built on each call over the same datas list.
        feedAdapter = NineFeedGridViewAdapter(context, datas)
        adapter = feedAdapter
        feedAdapter?.notifyDataSetChanged()
    }


    class NineFeedGridViewAdapter(context: Context, datas: ArrayList<FoodClockRecordResponse.SingleMonthBean.FoodClockFeed>) : BaseRecycleAdapter<FoodClockRecordResponse.SingleMonthBean.FoodClockFeed>(datas) {
        var list: ArrayList<FoodClockRecordResponse.SingleMonthBean.FoodClockFeed>? = datas
        var context: Context? = context

        override fun bindData(holder: BaseViewHolder?, position: Int) {
            if (holder != null) {
                bind(position, holder)
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.circle_foods_foodclock_record_square
        }

        fun bind(position: Int, holder: BaseViewHolder) {
            val rlBottom = holder.getView<View>(R.id.rl_bottom)
            val flFoot = holder.getView<FrameLayout>(R.id.fl_foot)
            val tvDate = holder.getView<TextView>(R.id.tv_date)
            val tvFeedTxtContent = holder.getView<TextView>(R.id.tv_feed_txt_content)
            val ivTopQuotes = holder.getView<ImageView>(R.id.iv_top_quotes)
            val ivBottomQuotes = holder.getView<ImageView>(R.id.iv_bottom_quotes)
            val iv = holder.getView<ImageView>(R.id.iv)
            // If the list or the element at this position is null, nothing is bound.
            val feed = list?.get(position) ?: return
            rlBottom.setBackgroundResource(R.drawable.circle_foodclock_nine_pic_bottom_bg)

            // A blank first URL counts as no picture; e.g. picList ["", "b.jpg"] shows the text
            // layout even though a second picture exists. Each branch sets the background, image
            // visibility, text and both quote marks, so a recycled cell keeps none of its previous
            // feed's state.
            if (feed.picList == null || feed.picList.isEmpty() || TextUtils.isEmpty(feed.picList[0])) {
                flFoot?.setBackgroundResource(R.drawable.circle_foods_feed_nopic_bg)
                ViewUtils.setVisible(iv, false)
                tvFeedTxtContent?.text = feed.content
                ivTopQuotes?.let { ViewUtils.setVisible(it, true) }
                ivBottomQuotes?.let { ViewUtils.setVisible(it, true) }
            } else {
                flFoot?.setBackgroundResource(R.drawable.circle_foods_feed_bg)
                ImageUrlUtils.loadImg(iv, feed.picList.get(0))
                ViewUtils.setVisible(iv, true)
                tvFeedTxtContent?.text = ""
                ivTopQuotes?.let { ViewUtils.setVisible(it, false) }
                ivBottomQuotes?.let { ViewUtils.setVisible(it, false) }
            }

            if (tvDate != null) {
                // If dateMills cannot be converted to a Long or formatted, the date is left empty
                // instead of failing the bind.
                try {
                    val dateMills = feed.dateMills
                    tvDate.text = getTimeString(dateMills.toLong(), "MM/dd")
                } catch (e: Exception) {
                    tvDate.text = ""
                }
            }

            // The listener is set again on each bind, so a tap opens the feed bound to this cell
            // at that moment.
            ViewUtils.onClick(flFoot) {
                SnsRouter.goToFeedDetailActivity(context, feed.feedIdl);
            }
        }

        /**
         * A new SimpleDateFormat is made per call and uses the device's default time zone and
         * locale; e.g. "MM/dd" for 5 January gives "01/05".
         */
        fun getTimeString(milSecond: Long, pattern: String): String? {
            val date = Date(milSecond)
            return SimpleDateFormat(pattern).format(date)
        }
    }
}
