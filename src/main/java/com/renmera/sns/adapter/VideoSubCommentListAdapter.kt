/*
 * A RecyclerView adapter that shows a flat list of DataBean rows, where each row's uiType picks
 * one of four layouts: a title, the root comment, an empty or failed placeholder, or a sub
 * comment. getItemViewType reads uiType, onCreateViewHolder inflates the matching layout through
 * act, and onBindViewHolder fills only root and sub rows. Those rows get feedId, and sub rows also
 * get feedDetail. The adapter keeps the very list object it was given, so the caller's changes to
 * that list show after a notify call.
 */
package com.renmera.sns.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.circle.R
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.bean.VideoFeedCommentsResponse
import com.renmera.sns.viewholder.VideoSubCommentRootItemViewHolder
import com.renmera.sns.viewholder.VideoSubCommentSubEmptyViewHolder
import com.renmera.sns.viewholder.VideoSubCommentSubItemViewHolder
import com.renmera.sns.viewholder.VideoSubCommentTitleViewHolder

class VideoSubCommentListAdapter(
    activity: Activity,
    var feedDetail: DocDetailBean.Data?,
    feedId: String,
    replyId: String,
    list: ArrayList<VideoFeedCommentsResponse.DataBean>,
) : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * DataBean  并不是一条评论,  要用viewType来区分.
     * dataBean的uiType = VideoSubCommentListAdapter.ITEM_*_TYPE
     */
    var commentList: ArrayList<VideoFeedCommentsResponse.DataBean> = ArrayList()
    /**
     * Set only in init from the constructor argument of the same name. It is passed to both root
     * and sub comment holders when binding.
     */
    private var feedId: String = ""
    private var replyId: String = ""
    /**
     * Used as the context for every LayoutInflater.from call in onCreateViewHolder.
     */
    var act: Activity? = activity

    companion object {
        const val TITLE_TYPE = 0

        const val ITEM_ROOT_TYPE = 1

        // 加载失败, 或者没有数据.
        const val ITEM_EMPTY_SUB_TYPE = 2

        // 子评论的数据
        const val ITEM_SUB_TYPE = 3
    }

    /**
     * The constructor parameters share names with the private fields, so `this.` is needed to
     * assign the fields rather than the parameters. commentList becomes the caller's list itself,
     * not a copy.
     */
    init {
        this.feedId = feedId
        this.replyId = replyId
        commentList = list
    }

    /**
     * Each uiType value must be one of the companion constants. Any other value still gets a row,
     * but that row uses the empty-placeholder layout.
     */
    override fun getItemViewType(position: Int): Int {
        return commentList[position].uiType
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        when (viewType) {
            TITLE_TYPE -> {
                val view = LayoutInflater.from(act).inflate(R.layout.circle_video_subcomment_holder_title, parent, false)
                return VideoSubCommentTitleViewHolder(view)
            }
            ITEM_ROOT_TYPE -> {
                val view = LayoutInflater.from(act).inflate(R.layout.circle_video_subcomment_holder_item_root_type, parent, false)
                return VideoSubCommentRootItemViewHolder(view)
            }
            ITEM_EMPTY_SUB_TYPE -> {
                val view = LayoutInflater.from(act).inflate(R.layout.circle_video_subcomment_holder_item_empty, parent, false)
                return VideoSubCommentSubEmptyViewHolder(view)
            }
            ITEM_SUB_TYPE -> {
                val view = LayoutInflater.from(act).inflate(R.layout.circle_video_subcomment_holder_item_sub_type, parent, false)
                return VideoSubCommentSubItemViewHolder(view)
            }
            else -> {
                // The fallback for an unknown uiType reuses the empty layout, so an unexpected
                // value shows as an empty row.
                val view = LayoutInflater.from(act).inflate(R.layout.circle_video_subcomment_holder_item_empty, parent, false)
                return VideoSubCommentSubEmptyViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return commentList.size
    }

    /**
     * Title and empty rows have no branch here, so they show only what their layouts contain. The
     * casts hold because the same uiType chose the holder in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_ROOT_TYPE -> {
                val rootHolder = holder as VideoSubCommentRootItemViewHolder
                rootHolder.bindData(feedId, commentList[position])
            }
            ITEM_SUB_TYPE -> {   // 子评论
                val subItemHolder = holder as VideoSubCommentSubItemViewHolder
                subItemHolder.bindData(feedDetail, feedId, commentList[position])
            }
        }
    }
}
