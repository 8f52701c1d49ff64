/*
 * Follows the same pattern as CampGoldView but with two slots. onFinishInflate binds the two
 * ImageViews, and setData, called after inflation, pairs them with list entries 0 and 1. Each slot
 * is shown and loaded with a 12dp rounded image from the entry's picUrl. On click it routes to the
 * entry's link before logging the click under a banner label.
 */
package com.renmera.fitness.main.course3.camp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.bean.common.SmallPicEntrance
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.camp.track.CampLogger
import com.renmera.ledian.track.LeDianTracker
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 训练营首页的Banner位入口
 */
class CampTileView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mIv1: ImageView? = null
    private var mIv2: ImageView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        mIv1 = findViewById(R.id.tile_iv_1)
        mIv2 = findViewById(R.id.tile_iv_2)
    }

    /**
     * Needs at least two entries; a shorter list throws IndexOutOfBoundsException at the missing
     * index, and entries after the second are ignored.
     */
    fun setData(listBean: MutableList<SmallPicEntrance.DataBean.PositionListBean>) {
        initIv(mIv1, listBean[0])
        initIv(mIv2, listBean[1])
    }

    private fun initIv(iv: ImageView?, dataBean: SmallPicEntrance.DataBean.PositionListBean) {
        // A slot missing from the layout is skipped without reading its data.
        if (iv == null) {
            return
        }

        iv.visibility = View.VISIBLE
        ImageLoadFactory.getLoad().loadRoundImage(
            iv,
            ImageUrlHelper.handleUrl(IImage.OriginSize.NORMAL, dataBean.picUrl),
            DensityUtils.dip2px(12),
            R.color.color_E2E2E2
        )
        iv.setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            UrlRouter(context).router(dataBean.linkUrl)
            CampLogger.clickLog("banner位", "定投", "优练健身训练营首页",
                dataBean.id, dataBean.name, 1, dataBean.linkUrl)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            LeDianTracker.trackViewOnClick(view)
        }
    }

}
