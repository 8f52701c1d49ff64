/*
 * Shows two image tiles filled from the first two entries of a small-picture position list. The
 * tile views are found in onFinishInflate, so setData must come after inflation for anything to
 * show. Each tile gets a rounded image, and its click routes to the entry's link and logs a
 * tile-specific event together with click tracking.
 */
package com.renmera.fitness.main.course3.group.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.common.business.bean.common.SmallPicEntrance
import com.common.business.router.UrlRouter
import com.bytedance.applog.tracker.Tracker
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.group.util.GroupLoggerUtil
import com.renmera.ledian.track.LeDianTracker
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class GroupTileView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both tiles stay null until onFinishInflate; initIv skips a null tile.
     */
    private var mIv1: ImageView? = null
    private var mIv2: ImageView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        mIv1 = findViewById(R.id.tile_iv_1)
        mIv2 = findViewById(R.id.tile_iv_2)
    }

    /**
     * Needs at least two entries, since index 1 is read directly; a list of one entry throws after
     * the first tile is set. Any further entries are ignored.
     */
    fun setData(listBean: List<SmallPicEntrance.DataBean.PositionListBean>) {
        initIv(mIv1, listBean[0])
        initIv(mIv2, listBean[1])
    }

    private fun initIv(iv: ImageView?, dataBean: SmallPicEntrance.DataBean.PositionListBean) {
        if (iv == null) {
            return
        }
        iv.visibility = VISIBLE
        // The corner radius here is 12dp converted to pixels.
        ImageLoadFactory.getLoad()
            .loadRoundImage(
                iv,
                ImageUrlHelper.handleUrl(
                    IImage.OriginSize.NORMAL, dataBean.picUrl
                ),
                DensityUtils.dip2px(12),
                R.color.color_E2E2E2
            )

        // Each call replaces the previous listener, so the click always uses the entry from the
        // latest setData.
        iv.setOnClickListener { view ->
            Tracker.onClick(view)
            UrlRouter(context).router(dataBean.linkUrl)
            // Chooses the event by which field the tile is: the first tile logs Advertising_1 and
            // the second logs Advertising_2.
            when (iv) {
                mIv1 -> {
                    GroupLoggerUtil.logTrack("Group_class_Advertising_1")
                }
                mIv2 -> {
                    GroupLoggerUtil.logTrack("Group_class_Advertising_2")
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            LeDianTracker.trackViewOnClick(view)
        }
    }

}
