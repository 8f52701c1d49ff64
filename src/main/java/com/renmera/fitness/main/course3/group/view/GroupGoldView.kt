/*
 * Shows a block of four image slots, each filled from one entry of a scene-advertisement list. The
 * slots are looked up once inflation finishes, so setData only has an effect after onFinishInflate
 * has run. setData maps list entries 0 to 3 onto slots 1 to 4 in order. Each slot loads a rounded
 * picture, and on click it routes to that entry's link and logs a position-specific event plus
 * click tracking.
 */
package com.renmera.fitness.main.course3.group.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.common.business.bean.common.SceneAdvertisementResult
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

class GroupGoldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * The four slots stay null until onFinishInflate. While a slot is null, initIv leaves it
     * untouched.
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
     * Needs at least four entries: a shorter list throws IndexOutOfBoundsException at the first
     * missing index, after the earlier slots were already set. Entries past the fourth are
     * ignored.
     */
    fun setData(listBean: List<SceneAdvertisementResult.DataBean>) {
        initIv(mIv1, listBean[0])
        initIv(mIv2, listBean[1])
        initIv(mIv3, listBean[2])
        initIv(mIv4, listBean[3])
    }

    private fun initIv(iv: ImageView?, dataBean: SceneAdvertisementResult.DataBean) {
        if (iv == null) {
            return
        }
        // Sets the slot to VISIBLE, so a slot hidden beforehand appears once it gets data.
        iv.visibility = VISIBLE
        // Loads the URL returned by ImageUrlHelper for NORMAL size, with an 8dp corner radius
        // converted to pixels.
        ImageLoadFactory.getLoad()
            .loadRoundImage(
                iv,
                ImageUrlHelper.handleUrl(
                    IImage.OriginSize.NORMAL, dataBean.pictureUrl
                ),
                DensityUtils.dip2px(8),
                R.color.color_E2E2E2
            )

        // Setting a listener replaces any earlier one. A later setData therefore rebinds each
        // click to the new entry's link.
        iv.setOnClickListener { view ->
            Tracker.onClick(view)
            UrlRouter(context).router(dataBean.linkUrl)
            // Compares the clicked slot against the fields to choose the event name; for example,
            // the third slot logs the position_3 event.
            when (iv) {
                mIv1 -> {
                    GroupLoggerUtil.logTrack("Group_class_Diamond_position_1")
                }
                mIv2 -> {
                    GroupLoggerUtil.logTrack("Group_class_Diamond_position_2")
                }
                mIv3 -> {
                    GroupLoggerUtil.logTrack("Group_class_Diamond_position_3")
                }
                mIv4 -> {
                    GroupLoggerUtil.logTrack("Group_class_Diamond_position_4")
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            LeDianTracker.trackViewOnClick(view)
        }
    }


}
