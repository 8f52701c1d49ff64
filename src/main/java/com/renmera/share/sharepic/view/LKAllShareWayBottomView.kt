/*
 * Shows share channels as a grid inside a RecyclerView. Each showFeedOption call rebuilds the
 * channel list from its flags, then sets up a fresh adapter, spacing decoration and grid layout
 * manager. A tap on an item first checks that WeChat is installed when a WeChat channel is chosen,
 * and only then passes the item to itemClickListener. Channel labels act both as the text shown
 * and as the keys used in that check.
 */
package com.renmera.share.sharepic.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.share.R
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 分享方式的底部view
 *
 */
class LKAllShareWayBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Column count used by both the spacing decoration and the grid layout manager.
     */
    var spanCount = 4
    /**
     * Channel entries in display order. Click positions index straight into this list.
     */
    var list = ArrayList<ShareItemBean>()
    /**
     * Gets clicks only after the WeChat install check passes. While it is null, taps do nothing
     * beyond that check.
     */
    var itemClickListener: OnShareItemClickListener? = null

    /**
     * 展示分享方式选项
     */
    fun showFeedOption(needPostFeed: Boolean, isCopyUrl: Boolean, isSaveLocal: Boolean) {
        // Clearing first means repeated calls rebuild the options instead of appending duplicates.
        list.clear()
        spanCount = 4
        // WeChat and Moments always come first, and the optional entries follow as save, post
        // feed, copy link. With all three flags true there are five items, so the four-column grid
        // wraps to a second row of one.
        list.add(ShareItemBean(R.mipmap.share_ic_single_share_wx, WEIXIN))
        list.add(ShareItemBean(R.mipmap.share_ic_single_share_wx_circle, WEIXIN_CIRCLE))
        if (isSaveLocal) {
            list.add(ShareItemBean(R.mipmap.share_ic_single_download_png, SAVE_PIC))
        }
        if (needPostFeed) {
            list.add(ShareItemBean(R.mipmap.common_resources_share_feed, POST_FEED))
        }
        if (isCopyUrl) {
            list.add(ShareItemBean(R.mipmap.share_ic_single_copy_url, COPY_URL))
        }
        // A new adapter is built on every call, so the click listener below must be attached again
        // each time.
        adapter = ShareNewAdapter(context, list)
        val count = getItemDecorationCount()
        LogUtils.d("8888", "itemDecorationCount$count")
        // Only index 0 is removed, so repeated calls don't stack spacing offsets as long as this
        // is the only decoration ever added.
        if (count > 0) {
            removeItemDecorationAt(0)
        }
        var space = DensityUtils.dip2px(37)
        if (spanCount == 3) {
            space = DensityUtils.dip2px(65)
        }
        // includeEdge is false and headerNum is 0, so there is no outer edge padding and every
        // adapter position counts as content.
        addItemDecoration(GridSpacingItemDecoration(spanCount, space, false, 0))
        layoutManager = object : GridLayoutManager(context, spanCount) {

        }

        (adapter as ShareNewAdapter).notifyDataSetChanged()
        (adapter as ShareNewAdapter).setOnItemClickListener(object : BaseRecycleAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                val item = list[position]
                // 微信渠道需先确认已安装微信
                if (WEIXIN == item.channelName || WEIXIN_CIRCLE == item.channelName) {
                    // context is cast to Activity, so choosing a WeChat entry needs the view to
                    // have been inflated with an Activity context.
                    if (!UMShareAPI.get(context).isInstall(context as Activity, SHARE_MEDIA.WEIXIN)) {
                        ToastUtils.showShort("您未安装微信")
                        return
                    }
                }
                itemClickListener?.itemClick(item, position)
            }
        })
    }


    /**
     * Empties the list and asks any attached adapter to refresh. With no adapter set, only the
     * list is cleared.
     */
    fun clearShareView() {
        list.clear()
        adapter?.notifyDataSetChanged()
    }

    fun setOnShareItemClickListener(listener: OnShareItemClickListener) {
        this.itemClickListener = listener
    }

    /**
     * Splits a fixed gap between grid columns so that every item gets the same total horizontal
     * offset.
     */
    inner class GridSpacingItemDecoration(private val spanCount: Int, //列数
                                          private val spacing: Int, //列与列的间隔
                                          private val includeEdge: Boolean, //是否包含边缘间隔
                                          //header长度 如果无header可设置为0
                                          private val headerNum: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Positions below headerNum are headers and get zero offsets.
            val position = parent.getChildAdapterPosition(view) - headerNum//position>=0为内容部分，垂直间隔大于0
            if (position >= 0) {
                val column = position % spanCount
                if (includeEdge) {
                    //间隔均分原理：includeEdge为true时
                    //第一列左间隔应该是spacing的 (spanCount-0)/spanCount
                    //左间隔逐渐变小 最后一列的左间隔应该是(spanCount-(spanCount-1))/spanCount
                    //第n列左间隔应该是spacing*（spanCount-n）/spanCount
                    outRect.left = spacing - column * spacing / spanCount
                    outRect.right = (column + 1) * spacing / spanCount
                    if (position < spanCount) { //第一行顶部才需要添加间隔
                        outRect.top = spacing
                    }
                    outRect.bottom = spacing//底部垂直间隔（每行都需要添加）
                } else {
                    // With spacing 100 and 4 columns, left/right per column are 0/75, 25/50,
                    // 50/25, 75/0, so adjacent gaps add up to 100. Integer division can round
                    // these down for other values.
                    outRect.left = column * spacing / spanCount
                    outRect.right = spacing - (column + 1) * spacing / spanCount
                    // In this mode only rows after the first get a top gap, and no bottom offset
                    // is set.
                    if (position >= spanCount) {
                        outRect.top = spacing
                    }
                }
            } else {//header相关位置
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = 0
            }
        }
    }

    /**
     * channnelIcon is a drawable resource id. channelName is both the label shown and the key
     * matched in click handling.
     */
    data class ShareItemBean(var channnelIcon: Int, var channelName: String)


    class ShareNewAdapter(var mContext: Context, datas: List<ShareItemBean>) : BaseRecycleAdapter<ShareItemBean>(datas) {

        override fun getLayoutId(): Int {
            return R.layout.share_item_all_share_way
        }

        override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder, pos: Int) {
            val item = datas[pos]
            holder.itemView.findViewById<ImageView>(R.id.iv).setImageResource(item.channnelIcon)
            val view = holder.itemView.findViewById<TextView>(R.id.tv)
            view.setText(item.channelName)
        }

        override fun getItemCount(): Int {
            return datas.size
        }

    }

    interface OnShareItemClickListener {
        fun itemClick(item: ShareItemBean, position: Int)
    }

    companion object {
        var picPath: String = ""
        var TAG = "ShareView"
        /**
         * These labels double as identifiers: the click handler compares them to decide whether
         * the WeChat install check applies.
         */
        val SAVE_PIC = "保存图片"
        val WEIXIN = "微信"
        val WEIXIN_CIRCLE = "朋友圈"
        val COPY_URL = "复制链接"
        val POST_FEED = "站内动态"
    }
}
