/*
 * Binds a reply row in a video comment list and opens a bottom options dialog when the row is
 * clicked. The click handler compares the reply's author with the signed-in user. The author is
 * offered delete and cancel, and anyone else is offered reply and report. The tapped reply's ids
 * are copied into holder fields that the option listeners read, and deletion goes through SnsApi
 * with CommentDeleteCallback.
 */
package com.renmera.sns.viewholder

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.common.business.bean.UserInfoBean
import com.common.business.manager.UserInfoManager
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.bean.VideoFeedCommentsResponse
import com.renmera.sns.dialog.BottomOptionsDialog
import com.renmera.sns.dialog.OptionClickListener
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.view.VideoCommentView
import java.io.Serializable

class VideoSubCommentSubItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * These are set on each click, not on bind, so they describe the reply last tapped on this
     * holder.
     */
    var replyerId: String = ""
    var replyId: String = ""
    var feedId: String = ""
    /**
     * A new dialog replaces this one on every click; the option listeners dismiss whichever dialog
     * is current.
     */
    internal var dialog: BottomOptionsDialog? = null
    var feedDetail: DocDetailBean.Data? = null


    fun bindData(feedDetail: DocDetailBean.Data?, feedId: String, item: VideoFeedCommentsResponse.DataBean) {
        val act = itemView.context
        this.feedId = feedId
        this.feedDetail = feedDetail
        val commentView = itemView.findViewById<VideoCommentView>(R.id.video_comment_view)
        commentView.bindData(feedId, item)
        val view = itemView.findViewById<VideoCommentView>(R.id.video_comment_view)

        ViewUtils.onClick(view) {
            val instance: UserInfoManager = UserInfoManager.getInstance()
            val userInfo: UserInfoBean = instance.userInfo
            val userId: String? = userInfo.user_id
            // The user info is fetched at click time, so a change of signed-in user after binding
            // is taken into account.
            if (item.replier.id == userId) {
                replyerId = item.replier.id
                replyId = item.id
                val list = ArrayList<BottomOptionsDialog.OptionItem>()
                list.add(BottomOptionsDialog.OptionItem("删除", object : OptionClickListener {
                    override fun click(text: String) {
                        val instance: UserInfoManager = UserInfoManager.getInstance()
                        val userInfo: UserInfoBean = instance.userInfo
                        // The check is repeated when the option is tapped, against replyerId from
                        // the latest click, so the delete is sent only if the current user still
                        // matches.
                        if (userInfo.user_id == replyerId) {
                            deleteReply(replyId)
                        }
                        // The dialog closes whether or not the delete was sent.
                        dialog?.dismiss()
                    }
                }))
                list.add(BottomOptionsDialog.OptionItem("取消", object : OptionClickListener {
                    override fun click(text: String) {
                        dialog?.dismiss()
                    }
                }))
                dialog = BottomOptionsDialog(act!!, com.common.business.R.style.commonui_dialog)
                dialog?.setContent(list)
                dialog?.show()
            } else {
                replyerId = item.replier.id
                replyId = item.id
                val optionItem2 = ArrayList<BottomOptionsDialog.OptionItem>()
                optionItem2.add(BottomOptionsDialog.OptionItem("回复", object : OptionClickListener {
                    override fun click(text: String) {
                        // The comments screen opens only for an Activity context; with any other
                        // context nothing happens and the dialog stays open.
                        if (act is Activity) {
                            val bundle = Bundle()
                            // The cast requires feedDetail to be Serializable or null.
                            bundle.putSerializable("feedDetail", feedDetail as Serializable?)
                            bundle.putString("feedId", feedId)
                            bundle.putString("replyId", replyId)
                            bundle.putString("replyName", item.replier.showName)
                            // The comments screen receives type 1 together with the reply id and
                            // replier name.
                            bundle.putInt("type", 1)
                            SnsRouter.goToVideoCommentsActivity(act, bundle)
                            dialog?.dismiss()
                        }
                    }
                }))
                optionItem2.add(BottomOptionsDialog.OptionItem("举报", object : OptionClickListener {
                    override fun click(text: String) {
                        val bundle = Bundle()
                        bundle.putString("replyId", replyId)
                        bundle.putString("feedId", feedId)
                        // The report screen is opened with 2 and the reply and feed ids, whatever
                        // the context type.
                        SnsRouter.goToReportActivity(act!!, 2, bundle)
                        dialog?.dismiss()
                    }
                }))
                dialog = BottomOptionsDialog(act!!, com.common.business.R.style.commonui_dialog)
                dialog?.setContent(optionItem2)
                dialog?.show()
            }
        }
    }


    /**
     * Sends the delete for this holder's feedId. The result is handled only by
     * CommentDeleteCallback, which posts an event on success and shows a toast on failure.
     */
    internal fun deleteReply(replyId: String) {
        SnsApi.delReply(feedId, replyId, CommentDeleteCallback())
    }


}
