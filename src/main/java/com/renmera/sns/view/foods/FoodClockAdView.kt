/*
 * Shows at most three advertisement images in a horizontal strip, each a third of the usable
 * screen width and opening its link when tapped. The constructor builds the adapter on the view's
 * own list, and setData refills that same list in place and notifies the adapter, so the adapter
 * is never replaced. The adapter caps its count at three and works out each cell's size and left
 * margin when it binds.
 */
package com.renmera.sns.view.foods

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.router.UrlRouter
import com.common.business.utils.ViewUtils
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.circle.R
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.sdk.common.utils.DensityUtils

class FoodClockAdView : RecyclerView {
    /**
     * The constructor hands this list to the adapter, and setData only clears and refills it,
     * never reassigning it.
     */
    var list: ArrayList<SceneAdvertisementResult.DataBean> = ArrayList()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        list.clear()
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = AdAdapter(context, list)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Null or empty input still clears the list and notifies the adapter, so the strip ends up
     * with no cells.
     */
    fun setData(list: ArrayList<SceneAdvertisementResult.DataBean>?) {
        this.list.clear()
        if (list != null && !list.isEmpty()) {
            this.list.addAll(list)
        }
        adapter!!.notifyDataSetChanged()
    }

    class AdAdapter(context: Context, datas: List<SceneAdvertisementResult.DataBean>) : BaseRecycleAdapter<SceneAdvertisementResult.DataBean>(datas) {
        var ctx: Context? = context

        override fun getLayoutId(): Int {
            return R.layout.circle_foodclock_listitem_ad
        }

        override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder?, position: Int) {
            val item = datas.get(position)
            if (item == null) {
                return
            }
            val iv = holder?.itemView?.findViewById<ImageView>(R.id.iv)
            // Screen width minus two 12dp side margins and two 8dp gaps, split three ways; e.g.
            // 1080 px at a density of 3 gives (1080 - 72 - 48) / 3 = 320.
            val maxWidth = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(12) * 2 - DensityUtils.dip2px(8) * 2) / 3
            // Keeps a 112:130 width-to-height ratio with integer division; e.g. 320 * 130 / 112 =
            // 41600 / 112 = 371.
            var maxHeight = maxWidth * 130 / 112
            val layoutParams = LayoutParams(maxWidth, maxHeight)
            // The first cell takes the 12dp leading margin and each later cell an 8dp gap,
            // matching the amounts subtracted from the width above.
            if (position == 0) {
                layoutParams.leftMargin = DensityUtils.dip2px(12)
            } else {
                layoutParams.leftMargin = DensityUtils.dip2px(8)
            }
            iv?.layoutParams = layoutParams
            ImageUrlUtils.loadImgWithRadius(iv, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, item.pictureUrl), DensityUtils.dip2px(3))
            iv?.let {
                ViewUtils.onClick(it) {
                    // ctx is cast to Activity for the router, which receives this item's linkUrl.
                    UrlRouter(ctx as Activity?).router(item.linkUrl)
                }
            }
        }

        override fun getItemCount(): Int {
            if (datas == null) {
                return 0
            }
            // Extra ads beyond three are never bound, matching the three-cell width.
            if (datas.size > 3) {
                return 3
            }
            return datas.size
        }

    }
}
