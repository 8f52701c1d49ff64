/*
 * Shows clubs as a horizontal strip. In its constructor the view wires one ClubAdapter over its
 * own list, a horizontal LinearLayoutManager and a spacing decoration. bindData passes the tag
 * flag and a new list to that adapter. Each row shows the club picture, its name and a member
 * count. A tag appears only on leader clubs when the flag is on, and tapping a row opens the club
 * detail screen.
 */
package com.renmera.sns.view.home

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.business.utils.ViewUtils
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.circle.R
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsViewUtils
import com.renmera.sns.view.ViewPagerRecycleView

/**
 * 横向滚动俱乐部列表
 */
class CircleClubRecycleView : ViewPagerRecycleView {

    var list = arrayListOf<ClubBean>()
    var mAdapter: ClubAdapter? = ClubAdapter(context, list)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Kotlin runs property initializers before this body, so itemDecoration and mAdapter already
     * exist here. Any decoration at index 0 is removed first, so this spacing does not stack on an
     * earlier one.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
        addItemDecoration(itemDecoration)
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = mAdapter
    }

    val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition: Int = getChildAdapterPosition(view)
            // Every item except the last gets a 9dp right gap: with three clubs, positions 0 and 1
            // get 9dp and position 2 gets 0.
            if (itemPosition == parent.adapter?.itemCount!! - 1) {
                outRect.right = 0
            } else {
                outRect.right = DensityUtils.dip2px(9)
            }

        }
    }

    fun bindData(data: ArrayList<ClubBean>, needShowTag: Boolean) {
        this.mAdapter?.setShowTag(needShowTag)
        this.mAdapter?.refresh(data)
    }

    class ClubAdapter(ctx: Context, datas: ArrayList<ClubBean>) : BaseRecycleAdapter<ClubBean>(datas) {
        var needShowTag: Boolean = false
        /**
         * The cast needs the view's context to be an Activity, which is later passed to the router
         * when a row is tapped.
         */
        var activity: Activity? = ctx as Activity

        override fun getLayoutId(): Int {
            return R.layout.circle_club_item
        }

        fun setShowTag(needShowTag: Boolean) {
            this.needShowTag = needShowTag
        }

        override fun bindData(holder: BaseViewHolder, position: Int) {
            // Positions outside the current list leave the row unbound instead of throwing.
            if (datas.isNotEmpty() && position < datas.size) {
                val bean = datas[position]
                val container = holder.itemView
                if (needShowTag && bean.isLeader) {
                    ViewUtils.setVisible(container.findViewById(R.id.tv_tag), true)
                } else {
                    ViewUtils.setVisible(container.findViewById(R.id.tv_tag), false)
                }
                ImageUrlUtils.loadImg(container.findViewById(R.id.iv), ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, bean.pic, true))
                container.findViewById<TextView>(R.id.tv_title).text = bean.name
                // If formatting the member count throws, the subtitle falls back to the
                // zero-member text.
                try {
                    container.findViewById<TextView>(R.id.tv_subtitle).text = String.format("%s人已加入", SnsViewUtils.NumShow(bean.memberNum.toLong()))
                } catch (e: Exception) {
                    container.findViewById<TextView>(R.id.tv_subtitle).text = "0人已加入"
                }

                ViewUtils.onClick(container) {
                    SnsRouter.goToClubDetailActivity(activity, bean, null)
                }
            }
        }
    }
}
