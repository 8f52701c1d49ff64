/*
 * Drives a RecyclerView that mixes feed header rows and comment rows, picking the layout and
 * binding path from each ListItem's type. Header rows show the author's avatar, name and publish
 * time, plus a text where the title and body stay plain and the first topic and a "#"-prefixed
 * address are drawn bold and orange. Comment rows hand the comment to video_comment_view, may show
 * its latest sub-reply, and open a bottom options dialog when tapped. A tap stores the comment's
 * ids on the adapter, and the dialog's option listeners then read those ids to delete, reply to or
 * report that comment.
 */
package com.renmera.sns.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.common.business.manager.UserInfoManager
import com.common.business.utils.ViewUtils
import com.renmera.business.utils.DateTimeUtil
import com.renmera.circle.R
import com.renmera.commonui.utils.CDNUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.net.ApiCallback
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.bean.VideoFeedCommentsResponse
import com.renmera.sns.dialog.BottomOptionsDialog
import com.renmera.sns.dialog.OptionClickListener
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.wrapper.DeleteCountBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.circle_item_video_feed_comment.view.*
import kotlinx.android.synthetic.main.circle_item_video_feed_comment_header.view.*
import java.io.Serializable

/**
 * The init block at the end stores context in act and copies feedId into the private field.
 * feedDetail is only passed along when routing to other screens.
 */
class VideoFeedCommentListAdapter(
    context: Activity,
    var feedDetail: DocDetailBean.Data?, feedId: String, var datas: MutableList<ListItem>
) : RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder>() {

    /**
     * Used as the dialog's owner and as the routing context. The dialog and report paths throw
     * NullPointerException when it is null.
     */
    var act: Activity? = null
    var deleteReplyLictener: DeleteReplyListener? = null
    /**
     * Holds the dialog most recently opened by any row, so the option listeners can dismiss it.
     * Each tap replaces it.
     */
    private var dialog: BottomOptionsDialog? = null
    private var feedId: String = ""
    /**
     * replyId and replyerId are shared by all rows. ItemClickListener sets them before it shows
     * the dialog, so the option listeners always act on the last comment tapped.
     */
    private var replyId: String = ""
    private var replyerId: String = ""

    /**
     * The listener is read when the request is made. A listener set after this call is not
     * notified about this deletion.
     */
    private fun deleteReply(replyId: String, deleteNum: Int) {
        SnsApi.delReply(feedId, replyId, DeleteReplyCallback(deleteNum).also { it.listener = deleteReplyLictener })
    }

    /**
     * On success it shows a toast, posts deleteNum on the event bus as a DeleteCountBean, and then
     * notifies the listener if there is one.
     */
    class DeleteReplyCallback(private val deleteNum: Int) : ApiCallback<CommonResponse>() {
        var listener: DeleteReplyListener? = null

        override fun onSuccess(data: CommonResponse?) {
            ToastUtils.showShort("您已成功删除该评论")
            EventBusManager.getInstance().post(DeleteCountBean(deleteNum))
            listener?.successDelete()
        }
    }


    fun addDeleteReplyLictener(deleteReplyLictener: DeleteReplyListener?) {
        this.deleteReplyLictener = deleteReplyLictener
    }

    interface DeleteReplyListener {
        fun successDelete()
    }

    /**
     * Each constructor fills either detailBean or commentBean and leaves the other null.
     * onBindViewHolder reads the field that matches type.
     */
    class ListItem {
        constructor(type: Int, detailBean: DocDetailBean.Data) {
            this.type = type
            this.detailBean = detailBean
        }

        var type: Int? = null
        var detailBean: DocDetailBean.Data? = null

        constructor(
            type: Int,
            commentBean: VideoFeedCommentsResponse.DataBean
        ) {
            this.type = type
            this.commentBean = commentBean
        }

        var commentBean: VideoFeedCommentsResponse.DataBean? = null
    }


    /**
     * Throws if type is null. Both constructors set it, but the property is a mutable var.
     */
    override fun getItemViewType(position: Int): Int {
        return datas[position].type!!
    }

    /**
     * Any view type other than TYPE_FEED gets the comment layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecycleAdapter.BaseViewHolder {
        return if (viewType == TYPE_FEED) {
            BaseRecycleAdapter.BaseViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.circle_item_video_feed_comment_header, parent, false)
            )
        } else {
            BaseRecycleAdapter.BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.circle_item_video_feed_comment, parent, false)
            )
        }
    }

    override fun onBindViewHolder(
        holder: BaseRecycleAdapter.BaseViewHolder,
        pos: Int
    ) {
        val item: ListItem = datas[pos]
        if (item.type == TYPE_FEED) {
            val content: DocDetailBean.Data? = item.detailBean
            // A header item must carry detailBean, or binding throws here.
            if (content == null) throw NullPointerException()
            if (!TextUtils.isEmpty(content.authorAvatar)) {
                ImageUrlUtils.loadImg(
                    holder.itemView.iv_header,
                    CDNUtils.getImageUrl(
                        content.authorAvatar,
                        DensityUtils.dip2px(40),
                        DensityUtils.dip2px(40)
                    )
                )
            } else {
                holder.itemView.iv_header.setImageResource(R.mipmap.common_resources_default_head_portrait)
            }

            holder.itemView.tv_author_name.text = content.authorName

            val stringBuilder = StringBuilder()
            if (content === null) throw NullPointerException()
            if (!TextUtils.isEmpty(content.title)) {
                stringBuilder.append(content.title)
                stringBuilder.append("\n")
            }
            if (!TextUtils.isEmpty(content.content)) {
                stringBuilder.append(content.content)
            }

            // Everything after this index (the topic and the address) gets the color and bold
            // spans. For example, title "Hi" and content "There" give "Hi\nThere", so onlyTitleLen
            // is 8. Adding topic "t" appends " t", so allLen is 10 and the spans cover [8, 10).
            val onlyTitleLen = stringBuilder.length

            // Only the first topic is shown, using its toString().
            content.topics?.let {
                if (it.isNotEmpty()) {
                    stringBuilder.append(" ")
                    stringBuilder.append(content.topics!!.get(0).toString())
                }
            }

            if (!TextUtils.isEmpty(content.address)) {
                stringBuilder.append(" ")
                stringBuilder.append("#" + content.address)
            }

            val allLen = stringBuilder.length
            val allSpanStringBuilder = SpannableStringBuilder(stringBuilder.toString())
            // With no topic and no address, onlyTitleLen equals allLen and the range is empty.
            // SPAN_INCLUSIVE_EXCLUSIVE accepts a zero-length span, unlike
            // SPAN_EXCLUSIVE_EXCLUSIVE.
            allSpanStringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6040")),
                onlyTitleLen,
                allLen,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            allSpanStringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                onlyTitleLen,
                allLen,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            holder.itemView.tv_content.text = allSpanStringBuilder
            // tv_time is only written when a timestamp is present.
            if (content.publishTimeStamp != null) {

                holder.itemView.tv_time.text = DateTimeUtil.getTime3(content.publishTimeStamp!!)

            }
        } else if (item.type == TYPE_COMMENT) {
            val bean: VideoFeedCommentsResponse.DataBean? = item.commentBean
            // A comment item with no bean binds nothing and attaches no click listeners.
            if (bean == null) {
                return
            }

            if(item.commentBean == null) throw NullPointerException()
            holder.itemView.video_comment_view.bindData(feedId, item.commentBean!!)

            // The reply section appears only when the comment has a subreplier. Otherwise cl_reply
            // is hidden.
            if (bean.subreplier != null) {
                ViewUtils.setVisible(holder.itemView.cl_reply, true)
                holder.itemView.tv_reply_name.text = bean.subreplier.showName
                ImageUrlUtils.loadImg(
                    holder.itemView.iv_reply_header,
                    CDNUtils.getImageUrl(bean.subreplier.showHeadImg, DensityUtils.dip2px(40), DensityUtils.dip2px(40))
                )
                holder.itemView.tv_reply_time.text = DateTimeUtil.getTime(bean.subreplier.replyTime)
                holder.itemView.tv_reply_content.text = bean.subreplier.content

                // A replyNum of zero or below is shown as 0.
                if (bean.replyNum > 0) {
                    holder.itemView.tv_click_more.text = "查看全部" + bean.replyNum + "条回复"
                } else {
                    holder.itemView.tv_click_more.text = "查看全部" + 0 + "条回复"
                }
                // The author tag is shown or hidden explicitly, so a reused holder does not keep
                // the previous row's state.
                if (bean.subreplier.author) {
                    ViewUtils.setVisible(holder.itemView.tv_subauthor_tag, true)
                } else {
                    ViewUtils.setVisible(holder.itemView.tv_subauthor_tag, false)
                }
            } else {
                ViewUtils.setVisible(holder.itemView.cl_reply, false)
            }


            // The listener captures this row's bean, and a tap opens the options dialog for that
            // comment.
            holder.itemView.rl_content
                .setOnClickListener(ItemClickListener(this,
                    bean!!
                ))


            // This is attached even when the reply section is hidden. It routes with the adapter's
            // feedDetail and feedId and the bean's replyNum.
            ViewUtils.onClick(holder.itemView.tv_click_more) {
                SnsRouter.gotoVideoSubCommentActivity(act, feedDetail, feedId, bean!!, bean.replyNum)
            }
        }
    }

    /**
     * Compares the replier's id with the logged-in user's id. For the user's own comment the
     * dialog offers delete and cancel; for anyone else's it offers reply and report. Both branches
     * record the comment's ids on the adapter first, because the option listeners read them from
     * there.
     */
    internal class ItemClickListener(
        var adapter: VideoFeedCommentListAdapter,
        var item: VideoFeedCommentsResponse.DataBean
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            com.bytedance.applog.tracker.Tracker.onClick(view)
            val user = UserInfoManager.getInstance().getUserInfo()
            if (item.replier.id == user.getUser_id()) {
                adapter.replyerId = item.replier.id
                adapter.replyId = item.id
                val items = ArrayList<BottomOptionsDialog.OptionItem>()
                items.add(
                    BottomOptionsDialog.OptionItem(
                        "删除", DeleteOptionListener(
                            this
                        )
                    )
                )
                items.add(
                    BottomOptionsDialog.OptionItem(
                        "取消",
                        CancelOptionListener(
                            this
                        )
                    )
                )
                // A new dialog replaces the old one in adapter.dialog. This throws if the adapter
                // has no activity.
                adapter.dialog =
                    BottomOptionsDialog(adapter.act
                        ?: throw NullPointerException(), com.common.business.R.style.commonui_dialog
                    );
                adapter.dialog?.setContent(items)
                adapter.dialog?.show()
            } else {
                adapter.replyerId = item.replier.id
                adapter.replyId = item.id
                val items = ArrayList<BottomOptionsDialog.OptionItem>()
                items.add(
                    BottomOptionsDialog.OptionItem(
                        "回复", ReplyOptionListener(
                            this
                        )
                    )
                )
                items.add(
                    BottomOptionsDialog.OptionItem(
                        "举报", ReportOptionListener(
                            this
                        )
                    )
                )
                adapter.dialog =
                    BottomOptionsDialog(adapter.act
                            ?: throw NullPointerException(), com.common.business.R.style.commonui_dialog)
                adapter.dialog?.setContent(items)
                adapter.dialog?.show()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Deletes only if the current user still matches the stored replyerId. deleteNum counts
         * the comment plus its replies: a comment with 3 replies reports 4. The dialog is
         * dismissed whether or not the delete is sent.
         */
        internal class DeleteOptionListener(var listener: ItemClickListener) :
            OptionClickListener {
            override fun click(text: String) {
                val user = UserInfoManager.getInstance().getUserInfo()
                 // listener.item is this row's bean, while replyId comes from the adapter. Both
                 // refer to the last tapped comment.
                 if (user.getUser_id() == listener.adapter.replyerId) {
                    listener.adapter.deleteReply(
                        listener.adapter.replyId,
                        listener.item.replyNum + 1
                    )
                }

                if (listener.adapter.dialog != null) {
                    listener.adapter.dialog?.dismiss()
                }
            }

        }

        /**
         * Only dismisses the current dialog.
         */
        internal class CancelOptionListener(var listener: ItemClickListener) :
            OptionClickListener {
            override fun click(text: String) {
                if (listener.adapter.dialog != null) {
                    listener.adapter.dialog?.dismiss()
                }
            }

        }

        /**
         * The ids come from the adapter's shared state, and replyName comes from the tapped item's
         * replier. Type 1 is passed in the bundle as it stands.
         */
        internal class ReplyOptionListener(var listener: ItemClickListener) :
            OptionClickListener {
            override fun click(text: String) {
                val bundle = Bundle()
                bundle.putSerializable("feedDetail", listener.adapter.feedDetail as Serializable?)
                bundle.putString("feedId", listener.adapter.feedId)
                bundle.putString("replyId", listener.adapter.replyId)
                bundle.putString("replyName", listener.item.replier.showName)
                bundle.putInt("type", 1)
                SnsRouter.goToVideoCommentsActivity(listener.adapter.act, bundle)
                // The dialog is dismissed after navigation starts.
                if (listener.adapter.dialog != null) {
                    listener.adapter.dialog?.dismiss()
                }
            }

        }

        /**
         * Sends the stored replyId and feedId to the report screen. Unlike the reply path, a null
         * act throws here.
         */
        internal class ReportOptionListener(var listener: ItemClickListener) :
            OptionClickListener {
            override fun click(text: String) {
                val bundle = Bundle()
                bundle.putString("replyId", listener.adapter.replyId)
                bundle.putString("feedId", listener.adapter.feedId)
                SnsRouter.goToReportActivity(listener.adapter.act
                        ?: throw NullPointerException(), 2, bundle)
                if (listener.adapter.dialog != null) {
                    listener.adapter.dialog?.dismiss()
                }
            }

        }
    }

    override fun getItemCount(): Int {
        return this.datas.size
    }

    /**
     * These values are matched in getItemViewType, onCreateViewHolder and onBindViewHolder.
     * TYPE_FEED can only be reassigned inside the adapter.
     */
    companion object {
        val TYPE_COMMENT = 0
        var TYPE_FEED = 1
            private set
    }

    /**
     * Runs after the property initializers, so the empty default for feedId is replaced by the
     * constructor argument.
     */
    init {
        act = context
        this.feedId = feedId
    }
}
