/*
 * A custom LinearLayout that shows a feed's title and content as HTML with expand and collapse
 * toggles, the publish time with an optional address, and a row of the feed's group and topics.
 * The init block inflates the child views that setData fills. Each setData call rebuilds the text,
 * click handlers, time and chip row. Toggle changes are reported through contentWindCallback.
 */
package com.renmera.sns.view

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.common.business.utils.onClick
import com.common.business.utils.visible
import com.renmera.business.utils.DateTimeUtil
import com.renmera.circle.R
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.bean.ClubAndTopicMixBean
import com.renmera.sns.bean.FeedDetailBean
import kotlinx.android.synthetic.main.circle_video_feed_title_and_content.view.*

class VideoFeedTitleAndContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    // Chips for the mix view, rebuilt on each setData call: the group first (type 0), then every
    // topic (type 1).
    var arrayList = arrayListOf<ClubAndTopicMixBean>()

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_video_feed_title_and_content, this@VideoFeedTitleAndContentView)
    }

    fun setData(feed: FeedDetailBean.DataBean) {
        // Title and content are joined with two HTML line breaks only when both are non-empty;
        // title "A" and content "B" give "A<br><br>B".
        val titleAndContent = StringBuilder()
        if (!TextUtils.isEmpty(feed.title)) {
            titleAndContent.append(feed.title)
        }
        if (!TextUtils.isEmpty(feed.content)) {
            if (titleAndContent.isNotEmpty()) {
                titleAndContent.append("<br><br>")
            }
            titleAndContent.append(feed.content)
        }
        // With neither title nor content, the view is hidden and its previous text is left as is.
        tv_content.visible = !TextUtils.isEmpty(titleAndContent.toString())
        if (!TextUtils.isEmpty(titleAndContent.toString())) {
            tv_content.text = Html.fromHtml(titleAndContent.toString())
        }
        // Offer the expand button only when the collapsed content is ellipsized
        tv_content.post {
            // Runs after layout so the layout exists, and checks only the first line's ellipsis
            // count to decide whether the expand controls appear.
            if (tv_content?.layout != null && tv_content.layout?.getEllipsisCount(0)!! > 0) {
                tv_un_wind.visibility = View.VISIBLE
                tv_un_wind_hot_area.visibility = View.VISIBLE
            } else {
                tv_un_wind.visibility = View.GONE
                tv_un_wind_hot_area.visibility = View.GONE
            }

        }
        // Expanding removes the line limit and reports true to the callback.
        tv_un_wind.onClick {
            tv_un_wind.visible = false
            tv_un_wind_hot_area.visible = false
            tv_wind.visible = true
            tv_content.maxLines = Int.MAX_VALUE
            contentWindCallback?.onWindChange(true)
        }

        // Collapsing restores a single line and reports false.
        tv_wind.onClick {
            tv_content.maxLines = 1
            tv_wind.visible = false
            tv_un_wind.visible = true
            tv_un_wind_hot_area.visible = true
            contentWindCallback?.onWindChange(false)
        }
        // The larger tap area forwards to the expand button, so both share one handler.
        tv_un_wind_hot_area.onClick {
            tv_un_wind.performClick()
        }

        // The address is appended after the time with a space only when it is non-empty; otherwise
        // the time is shown alone, as when publishAddress is null.
        feed.publishAddress?.apply {
            if (!TextUtils.isEmpty(this.address)) {
                tv_time.text = DateTimeUtil.getTime(feed.publishTime).toString() + " " + feed.publishAddress.address
            } else {
                tv_time.text = DateTimeUtil.getTime(feed.publishTime)
            }
        } ?: run {
            tv_time.text = DateTimeUtil.getTime(feed.publishTime)
        }
        arrayList.clear()

        feed.group?.let {
            val bean = ClubAndTopicMixBean()
            bean.type = 0
            bean.clubId = it.id
            bean.text = it.name
            arrayList.add(bean)
        }

        feed.topicList?.let {
            if (it.isNotEmpty()) {
                feed.topicList.forEach(){
                    val circleTopicBean = ClubAndTopicMixBean()
                    circleTopicBean.type = 1
                    circleTopicBean.topicId = it.id
                    circleTopicBean.text = it.name
                    arrayList.add(circleTopicBean)

                }
            }
        }
        feed_club_topic_mixview.visible = arrayList.isEmpty().not()
        // Called even with an empty list so that chips from an earlier feed are replaced.
        feed_club_topic_mixview.setData(arrayList)

        val layoutParams = scroll_content.layoutParams as ViewGroup.MarginLayoutParams
        // Reads the visibility set just above: 30dp without chips and 62dp with them.
        layoutParams.bottomMargin = if (feed_club_topic_mixview.visibility == View.GONE) {
            DensityUtils.dip2px(30)
        } else {
            DensityUtils.dip2px(62)
        }
        scroll_content.layoutParams = layoutParams

    }

    // status is true when expanded and false when collapsed.
    interface OnWindChangeListener {
        fun onWindChange(status: Boolean)
    }

    // Null means toggle clicks still work but nothing is notified.
    var contentWindCallback: OnWindChangeListener? = null
}
