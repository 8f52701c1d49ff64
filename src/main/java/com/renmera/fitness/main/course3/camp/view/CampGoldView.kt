/*
 * Fills a ConstraintLayout holding four image slots with ad entries. onFinishInflate looks up the
 * four ImageViews from the inflated layout, and setData, called after that, pairs each slot with
 * the list entry at the same index. initIv shows each slot and loads a rounded image at normal
 * size. Its click handler routes to the entry's link and records the click with several trackers.
 */
package com.renmera.fitness.main.course3.camp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.bean.common.SceneAdvertisementResult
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
 * 训练营首页的金刚位入口
 */
class CampGoldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until onFinishInflate runs, and stays null if the layout lacks this id; initIv then
     * skips the slot.
     */
    private var mIv1: ImageView? = null
    private var mIv2: ImageView? = null
    private var mIv3: ImageView? = null
    private var mIv4: ImageView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        mIv1 = findViewById(R.id.gold_iv_1)
        mIv2 = findViewById(R.id.gold_iv_2)
        mIv3 = findViewById(R.id.gold_iv_3)
        mIv4 = findViewById(R.id.gold_iv_4)
    }

    /**
     * Reads indices 0 to 3 directly, so the list must hold at least four entries or an
     * IndexOutOfBoundsException is thrown; entries past the fourth are ignored.
     */
    fun setData(listBean: MutableList<SceneAdvertisementResult.DataBean>) {
        initIv(mIv1, listBean[0])
        initIv(mIv2, listBean[1])
        initIv(mIv3, listBean[2])
        initIv(mIv4, listBean[3])
    }

    private fun initIv(iv: ImageView?, dataBean: SceneAdvertisementResult.DataBean) {
        if (iv == null) {
            return
        }

        iv.visibility = View.VISIBLE
        ImageLoadFactory.getLoad().loadRoundImage(
            iv,
            ImageUrlHelper.handleUrl(IImage.OriginSize.NORMAL, dataBean.pictureUrl),
            DensityUtils.dip2px(8),
            R.color.color_E2E2E2
        )
        // Routing runs before the click is logged, so the logged link is the one the user was sent
        // to.
        iv.setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            UrlRouter(context).router(dataBean.linkUrl)
            CampLogger.clickLog("金刚位", "定投", "优练健身训练营首页",
                dataBean.id, dataBean.name, 1, dataBean.linkUrl)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            LeDianTracker.trackViewOnClick(view)
        }
    }

}
