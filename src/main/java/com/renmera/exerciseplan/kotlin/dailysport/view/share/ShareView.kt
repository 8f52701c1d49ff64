/*
 * Shows a fixed three-column grid of share channel entries that does not scroll, and reports the
 * tapped entry to a listener. The init block fills the companion list and hands that same list to
 * ShareNewAdapter. It then adds GridSpacingItemDecoration and a GridLayoutManager, and wires the
 * adapter's click to itemClickListener. The list and picPath live in the companion object, so all
 * ShareView instances share them, and each new instance clears and refills the list. Callers
 * register with setOnShareItemClickListener and can store a path with setSavePicPath.
 */
package com.renmera.exerciseplan.kotlin.dailysport.view.share

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.R
import com.renmera.sdk.common.utils.DensityUtils

/**
 * describe:分享 Recyclerview
 *
 */


class ShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        var TAG: String = "ShareView"
        var picPath = ""

        //微信 ： 保存图片 微信 朋友圈
        var list: ArrayList<ShareItemBean> =
            ArrayList<ShareItemBean>()

    }

    init {

        // the list is shared by all instances, so start from an empty one
        list.clear()
        // These three entries fill one row of the three-column grid, in the order they are added
        // here.
        list.add(ShareView.ShareItemBean(R.mipmap.share_icon_save_pic, "保存图片"))
        list.add(ShareView.ShareItemBean(R.mipmap.share_icon_wx, "微信"))
        list.add(ShareView.ShareItemBean(R.mipmap.share_icon_wx_circle, "朋友圈"))

        adapter = ShareView.ShareNewAdapter(context, list)
        // 36dp converted to pixels is the total gap between neighbouring columns, and also the gap
        // between rows.
        val spacing = DensityUtils.dip2px(36)
        addItemDecoration(GridSpacingItemDecoration(3, spacing, false, 0))
        // Vertical scrolling is turned off, so the grid never scrolls vertically; with three
        // entries and three columns it is a single row.
        layoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter?.notifyDataSetChanged()
        (adapter as ShareView.ShareNewAdapter).setOnItemClickListener {
            val c = list[it]
            itemClickListener?.itemClick(c)

        }
    }

    /*三种渠道*/
    val SPANCOUNT = 3

    fun setOnShareItemClickListener(listener: OnShareItemClickListener) {
        this.itemClickListener = listener
    }

    var itemClickListener: OnShareItemClickListener? = null

    interface OnShareItemClickListener {
        fun itemClick(item: ShareItemBean)
    }


    data class ShareItemBean(var channnelIcon: Int, var channelName: String) {
    }

    /**
     * Splits the spacing between neighbouring cells so that each column gap adds up to spacing and
     * the cells stay the same width; the first headerNum adapter positions are left out of the
     * grid.
     */
    inner class GridSpacingItemDecoration(
        private val spanCount: Int,
        private val spacing: Int,
        private val includeEdge: Boolean,
        private val headerNum: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) - headerNum // item position
            if (position >= 0) {
                val column = position % spanCount // item column

                if (includeEdge) {
                    // With 3 columns and spacing 36, column 0 gets 36 left and 12 right, column 1
                    // gets 24 and 24, and column 2 gets 12 and 36, so the outer edges and the
                    // inner gaps are all 36.
                    outRect.left = spacing - column * spacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
                    outRect.right = (column + 1) * spacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)

                    if (position < spanCount) { // top edge
                        outRect.top = spacing
                    }
                    outRect.bottom = spacing // item bottom
                } else {
                    // Without edges, with 3 columns and spacing 36, left and right are 0/24, 12/12
                    // and 24/0, so the inner gaps are 36 and the outer edges get nothing.
                    outRect.left = column * spacing / spanCount // column * ((1f / spanCount) * spacing)
                    outRect.right = spacing - (column + 1) * spacing / spanCount // spacing - (column + 1) * ((1f / spanCount) * spacing)
                    // Only rows after the first get top spacing, so there is no gap above the
                    // first row.
                    if (position >= spanCount) {
                        outRect.top = spacing // item top
                    }
                }
            } else {
                // Header positions, and views that have no adapter position (NO_POSITION, which is
                // -1), get no offset at all.
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = 0
            }
        }
    }


    /**
     * Binds the icon and name of each entry. The item count is read from the companion list, and
     * ShareView passes that same list in as datas.
     */
    class ShareNewAdapter(
        context: Context,
        datas: List<ShareView.ShareItemBean>
    ) :
        BaseRecycleAdapter<ShareView.ShareItemBean>(datas) {
        override fun getLayoutId(): Int = R.layout.exercise_item_sport_daily_share

        override fun getItemCount(): Int {
            return list.size
        }

        var mContext: Context = context
        override fun bindData(
            holder: BaseRecycleAdapter.BaseViewHolder,
            pos: Int
        ) {
            val c = datas[pos]
            val itemView = holder.itemView

            val ivIconDrawable = itemView.findViewById<ImageView>(R.id.iv)
            ivIconDrawable.setImageResource(c.channnelIcon)

            val tv = itemView.findViewById<TextView>(R.id.tv)
            tv.text = c.channelName


        }

    }

    /**
     * Writes the companion picPath, so every ShareView instance sees the new value.
     */
    fun setSavePicPath(path: String) {
        picPath = path
    }
}
