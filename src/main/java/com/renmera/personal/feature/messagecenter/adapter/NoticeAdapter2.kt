/*
 * Shows one RecyclerView list that mixes two kinds of rows: message-box summaries and notice
 * items. setData fills dataList, getItemViewType picks a row type from each element's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the element to that
 * type. It then fills the row and sets its click handling. Notice rows split on isQYMessage: those
 * rows read their text, avatar and unread count from UnicornManager and RedDotHelper rather than
 * from the item, and open the customer service screen when clicked, while other rows report the
 * click and route through UrlRouter.
 */
package com.renmera.personal.feature.messagecenter.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.common.business.api.BusinessApi
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.business.utils.DateTimeUtil
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomImageView
import com.renmera.customer.api.UnicornManager
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.myaccount.R
import com.renmera.personal.feature.messagecenter.bean.InformResult
import com.renmera.personal.feature.messagecenter.bean.MessageBoxResult
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.json.JSONException
import org.json.JSONObject

import reddotandpush.unread.RedDotHelper

class NoticeAdapter2(var mContext: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Backing list shared by every adapter method, so it may hold only InformResult.Inform and
     * MessageBoxResult.MessageBoxItem elements, because any other element reaches the
     * MessageBoxItem cast when bound.
     */
    val dataList = mutableListOf<Any>()
    /**
     * View type ids returned by getItemViewType and checked again in onCreateViewHolder.
     */
    val TYPE_MSG_BOX = 0
    val TYPE_NOTICE = 1

    /**
     * Replaces the contents without notifying the RecyclerView, so the caller has to refresh the
     * adapter after calling it.
     */
    fun setData(list: List<Any>?) {
        dataList.clear()
        // A null or empty list leaves dataList empty, so getItemCount returns 0.
        if (null != list && list.size > 0) {
            dataList.addAll(list)
        }
    }

    /**
     * Only Inform elements become TYPE_NOTICE; everything else falls back to TYPE_MSG_BOX.
     */
    override fun getItemViewType(position: Int): Int {
        val bean = dataList[position]
        if (bean is InformResult.Inform) {
            return TYPE_NOTICE
        } else {
            return TYPE_MSG_BOX
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View
        if (viewType == TYPE_MSG_BOX) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.myaccount_item_msg_box, parent, false)
            return MsgBoxViewHolder(view)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_inform_message, parent, false)
            return NoticeViewHolder(view)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MsgBoxViewHolder) {
            val item = dataList[position] as MessageBoxResult.MessageBoxItem
            // The listener is set again on every bind and goes to the message box page whatever
            // the item is; the two tracker calls wrap the navigation.
            holder.itemView.setOnClickListener { view ->
                com.bytedance.applog.tracker.Tracker.onClick(view)
                RouterHelper.goRouter(holder.itemView.context, "/myAccount/messagebox")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            // An item with an empty boxId is drawn as a placeholder with the built-in icon, the
            // layout's own title, and hidden time and content.
            if (TextUtils.isEmpty(item.boxId)) {
                holder.iv_type_icon.setImageResource(R.mipmap.myaccount_icon_message_box)
                holder.tv_msg_title.text = holder.defaultTitle
                holder.tv_msg_time.visibility = View.GONE
                holder.tv_msg_content.visibility = View.GONE
            } else {
                // The icon URL goes through ImageUrlUtils.handleUrl to request the SUPPER_SMALL
                // size before Glide loads it into the row.
                Glide.with(holder.itemView)
                        .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, item.picon))
                        .into(holder.iv_type_icon)

                holder.tv_msg_title.text = item.title
                holder.tv_msg_content.text = item.content
                item.ctime?.let {
                    // 服务器返回的是秒, 转为毫秒
                    holder.tv_msg_time.text = DateTimeUtil.getTime(it * 1000)
                } ?: let {
                    holder.tv_msg_time.text = ""
                }
                // Time and content are shown again here because a recycled holder may still carry
                // the GONE state from a placeholder row.
                holder.tv_msg_time.visibility = View.VISIBLE
                holder.tv_msg_content.visibility = View.VISIBLE
            }

        } else if (holder is NoticeViewHolder) {
            val item = dataList[position] as InformResult.Inform
            holder.v_top.visibility = View.VISIBLE
            holder.tv_message_title.text = item.title
            // ctime is in seconds here too, so a ctime of 60 becomes 60000 ms before formatting.
            holder.tv_time.text = DateTimeUtil.getTime(item.ctime * 1000)
            // In the QY branch the row shows the last incoming customer service message, capped at
            // 3 lines, and the unread count kept by RedDotHelper.
            if (item.isQYMessage) {
                holder.tv_detail.maxLines = 3
                holder.tv_detail.text = UnicornManager.getInstance().lastInMessageContent
                RedDotHelper.setUnReadNumUI(RedDotHelper.getQYUnreadNum(), holder.tv_message_unreadnum)
                val infoImgUrl = UnicornManager.getInstance().sportsConsultantImgUrl
                // With an avatar URL the text keeps at least 2 lines next to the round image;
                // without one it may shrink to 1 line.
                if (!TextUtils.isEmpty(infoImgUrl)) {
                    holder.tv_detail.minLines = 2
                    holder.head_iv.visibility = View.VISIBLE
                    ImageLoadFactory.getLoad().loadCircleImage(holder.head_iv, infoImgUrl, R.mipmap.default11)
                } else {
                    holder.tv_detail.minLines = 1
                    holder.head_iv.visibility = View.GONE
                }

            } else {
                // Every value the QY branch may have changed is reset here, so a holder recycled
                // from a QY row does not keep its line limits, badge or avatar.
                holder.tv_detail.maxLines = 20
                holder.tv_detail.minLines = 1
                holder.tv_detail.text = item.content
                holder.tv_message_unreadnum.visibility = View.GONE
                holder.head_iv.visibility = View.GONE
            }

            holder.itemView.setOnClickListener { view ->
                com.bytedance.applog.tracker.Tracker.onClick(view)
                if (item.isQYMessage) {
                    onQYMessageClick()
                } else {
                    // 通知接口
                    BusinessApi.readPushMessageBack(item.id.toString() + "", null)
                    // 处理页面跳转
                    item.extUrl?.takeIf { it.isNotEmpty() }?.let {
                        // Logging sits in its own try so a logging failure cannot stop the routing
                        // below.
                        try {
                            val logMap = JSONObject()

                            try {
                                logMap.put("message_id", item.id)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            logPushClick(item.id, item.extUrl, item.taskId)

                            LeoLog.logElementClick("MessageItem", "SystemMessage", item.id, logMap)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Running-score links get endTime in milliseconds appended with "&", so
                        // for a ctime of 100 the suffix is "&endTime=100000".
                        if (it.contains("appscheme://app.example/platform/runningscore")) {
                            UrlRouter(mContext).router("$it&endTime=${item.ctime * 1000}")
                        } else {
                            UrlRouter(mContext).router(it)
                        }
                    }
                }
                // Runs after both branches, so every notice click is tracked.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    /**
     * 记录消息点击
     */
    private fun logPushClick(push_id: String, routePath: String, taskId: String) {
        // Builds the AppPushClick payload from the push id, the target URL and the task id; a
        // failing put is caught, so the event is still sent with the keys added before it.
        val logMap = JSONObject()
        try {
            logMap.put("push_id", push_id)    // 推送id
            logMap.put("clicked_to_url", routePath) // 路由地址
            logMap.put("task_id", taskId)    // 任务Id
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ThirdLog.logTrack("AppPushClick", logMap)
    }

    /**
     * Without a context nothing happens; otherwise the QY unread count is set to 0 before the
     * customer service screen opens.
     */
    private fun onQYMessageClick() {
        if (null == mContext) {
            return
        }
        RedDotHelper.setQYUnreadNum(0)
        UnicornManager.getInstance().startCustomService(mContext!!,-1)
    }

    /**
     * Looks up the notice row's views once per holder so onBindViewHolder can reuse them on every
     * bind.
     */
    class NoticeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        val v_top = itemView.findViewById<View>(R.id.v_top)
        val head_iv = itemView.findViewById<CustomImageView>(R.id.head_iv)
        val tv_message_title = itemView.findViewById<TextView>(R.id.tv_message_title)
        val tv_time = itemView.findViewById<TextView>(R.id.tv_time)
        val tv_detail = itemView.findViewById<TextView>(R.id.tv_detail)
        val tv_message_unreadnum = itemView.findViewById<TextView>(R.id.tv_message_unreadnum)


    }


    /**
     * Looks up the message-box row's views once per holder; defaultTitle is read at construction,
     * before any bind changes the title.
     */
    class MsgBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // 图标
        val iv_type_icon = itemView.findViewById<ImageView>(R.id.iv_type_icon)
        // 标题
        val tv_msg_title = itemView.findViewById<TextView>(R.id.tv_msg_title)
        // Title text from the layout, kept so a recycled row can show it again
        val defaultTitle: CharSequence? = tv_msg_title.text
        // 描述
        val tv_msg_content = itemView.findViewById<TextView>(R.id.tv_msg_content)
        // 时间
        val tv_msg_time = itemView.findViewById<TextView>(R.id.tv_msg_time)
    }
}
