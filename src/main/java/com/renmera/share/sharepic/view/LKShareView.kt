/*
 * Shows the share channels as a one-row grid of icon-and-label items and routes taps on them to a
 * caller-supplied listener. showFeedOption must run before anything appears: it rebuilds the item
 * list, adapter, spacing decoration and grid layout manager together, all sized by spanCount. The
 * click handler reads list by position, checks that WeChat is installed before letting either
 * WeChat channel through, and then calls itemClickListener. clearShareView empties that same list
 * and refreshes the adapter.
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
 * 分享组件recycle view
 */
class LKShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Overwritten by showFeedOption: 4 when the feed item is shown, 3 otherwise, so all items fit
     * in a single row. The decoration and layout manager both read it.
     */
    var spanCount = 4// 列数
    /**
     * Items in display order; the click handler maps an adapter position straight to an index
     * here.
     */
    var list = ArrayList<ShareItemBean>()
    var itemClickListener: ItemClickListener? = null

    /**
     * 是否显示保存到feed
     */
    fun showFeedOption(needPostFeed: Boolean) {
        // Cleared first so repeated calls rebuild the list rather than appending duplicate
        // channels.
        list.clear()
        if (needPostFeed) {
            // The feed item goes first, so with it there are 4 items in 4 columns, and without it
            // 3 items in 3 columns.
            list.add(ShareItemBean(R.mipmap.common_resources_share_feed, POST_FEED))
            spanCount = 4
        } else {
            spanCount = 3
        }

        list.add(ShareItemBean(R.mipmap.common_resources_share_save_pic, SAVE_PIC))
        list.add(ShareItemBean(R.mipmap.common_resources_share_weixin, WEIXIN))
        list.add(ShareItemBean(R.mipmap.common_resources_share_weixin_circle, WEIXIN_CIRCLE))

        // A fresh adapter on every call, bound to the rebuilt list.
        adapter = ShareNewAdapter(context, list)
        /*
        列表间距
         */
        var spacing = DensityUtils.dip2px(37)
        /*
        3个一排
         */
        if (spanCount == 3) {
            // Fewer columns get wider gaps so the row still spreads across the width.
            spacing = DensityUtils.dip2px(65)
        }
        LogUtils.d("8888", "itemDecorationCount" + itemDecorationCount)
        // Drops the decoration from an earlier call so offsets do not stack up each time the
        // options are rebuilt.
        if (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
        // includeEdge false and headerNum 0: gaps only between items, and every adapter position
        // counts.
        addItemDecoration(
            GridSpacingItemDecoration(
                spanCount,
                spacing,
                false, 0
            )
        )
        // Recreated so the column count matches the spanCount chosen above.
        layoutManager = object : GridLayoutManager(context, spanCount) {}

        (adapter as ShareNewAdapter).notifyDataSetChanged();
        (adapter as ShareNewAdapter).setOnItemClickListener(BaseRecycleAdapter.OnItemClickListener { position ->
            val shareItemBean = list.get(position);
            // Only the two WeChat channels need the installed-app check; save and feed items go
            // straight to the listener.
            if (WEIXIN == shareItemBean.channelName || WEIXIN_CIRCLE == shareItemBean.channelName) {

                val api: UMShareAPI = UMShareAPI.get(context);
                // The cast requires this view to live in an Activity context; any other context
                // throws here when a WeChat item is tapped.
                if (!api.isInstall(context as Activity, SHARE_MEDIA.WEIXIN)) {
                    /*
                    验证是否安装微信
                     */
                    ToastUtils.showShort("您未安装微信");
                    return@OnItemClickListener;
                }

            }

            // Reached only after the install check passes; with no listener set, the tap does
            // nothing.
            itemClickListener?.itemClick(shareItemBean)
        })
    }

    /**
     * 清空页面
     */
    fun clearShareView() {
        list.clear()
        // Safe-call because the adapter is null until showFeedOption has run.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Item间距
     */
    inner class GridSpacingItemDecoration(
        private val spanCount: Int,
        private val spacing: Int,
        private val includeEdge: Boolean,
        private val headerNum: Int
    ) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            // headerNum shifts positions so header rows are skipped; a view with no adapter
            // position (-1) also lands below zero and gets no offsets.
            val position = parent.getChildAdapterPosition(view) - headerNum
            if (position >= 0) {
                val column = position % spanCount
                if (includeEdge) {
                    // Splits spacing so edge and inner gaps are equal. Example: spacing 90,
                    // spanCount 3, column 1 gives left 90-30=60 and right 60.
                    outRect.left = spacing - column * spacing / spanCount
                    outRect.right = (column + 1) * spacing / spanCount
                    if (position < spanCount) {
                        outRect.top = spacing
                    }
                    outRect.bottom = spacing // item bottom
                } else {
                    // Inner gaps only. With spacing 90 and 3 columns, the (left, right) pairs are
                    // (0,60), (30,30), (60,0), so each pair of neighbours is 90 apart and the
                    // outer edges get 0.
                    outRect.left = column * spacing / spanCount
                    outRect.right = spacing - (column + 1) * spacing / spanCount
                    // The first row gets no top gap; only later rows are pushed down by spacing.
                    if (position >= spanCount) {
                        outRect.top = spacing
                    }
                }
            } else {
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = 0
            }
        }
    }

    fun setOnShareItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    interface ItemClickListener {
        fun itemClick(item: ShareItemBean)
    }

    /**
     * channelName is both the label shown and the key compared with the companion constants in the
     * click handler.
     */
    data class ShareItemBean(var channnelIcon: Int, var channelName: String)

    companion object {
        var picPath = ""
        var TAG = "ShareView";
        val SAVE_PIC = "保存图片";
        /**
         * These strings are shown as item labels and also matched by equality to identify the
         * channel.
         */
        val WEIXIN = "微信";
        val WEIXIN_CIRCLE = "朋友圈";
        val POST_FEED = "站内动态";

    }


    /**
     * Binds each ShareItemBean's icon and name into the iv and tv views of the item layout.
     */
    internal class ShareNewAdapter : BaseRecycleAdapter<ShareItemBean> {
        var mContext: Context;

        constructor(context: Context, datas: MutableList<ShareItemBean>) : super(datas) {
            mContext = context;
        }

        override fun getLayoutId(): Int {
            return R.layout.share_item_sport_daily_share;
        }

        override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder, pos: Int) {
            var itemBean = datas.get(pos);
            holder.itemView.findViewById<ImageView>(R.id.iv).setImageResource(itemBean.channnelIcon);
            holder.itemView.findViewById<TextView>(R.id.tv).setText(itemBean.channelName);
        }

        override fun getItemCount(): Int {
            return datas.size;
        }

    }

}
