/*
 * Fills a share card for one running result: distance, duration, rank badge, speed, calories, a QR
 * code and a square background image. init inflates the layout before setData can run, because
 * setData writes straight into the inflated child views. The rank badge style depends on hasStore
 * and on the rank text.
 */
package com.renmera.exerciseplan.feature.share.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.share.RunningResultNewResponse
import com.renmera.sdk.common.utils.DensityUtils
import kotlinx.android.synthetic.main.exercise_share_running_result.view.*

/**
 * 跑步结果分享 view
 */
class SingleRunningResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_share_running_result, this)
    }

    fun setData(runningInfo: RunningResultNewResponse.DataBean) {
        tv_distance.text = runningInfo.distance
        tv_duration.text = runningInfo.time
        if (runningInfo.hasStore) {
            // When rank equals this literal, the badge gets the same new-style background as a
            // result without a store, and no rank text is set.
            if ("未绑定" == runningInfo.rank) {
                tv_rank.setBackgroundResource(R.mipmap.exercise_runresult_rank_new)
            } else if (!TextUtils.isEmpty(runningInfo.rank)) {
                // Longer ranks get smaller text and more top padding. For example, a
                // three-character rank uses 18dp text and 14dp padding, while a two-character rank
                // uses 23dp and 10dp. An empty rank leaves tv_rank untouched.
                if (runningInfo.rank.length > 2) {
                    tv_rank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    tv_rank.setPadding(0, DensityUtils.dip2px(14), 0, 0)
                } else {
                    tv_rank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f)
                    tv_rank.setPadding(0, DensityUtils.dip2px(10), 0, 0)
                }
                tv_rank.text = runningInfo.rank
                tv_rank.setBackgroundResource(R.mipmap.exercise_runresult_rank)

            }
        } else {
            tv_rank.setBackgroundResource(R.mipmap.exercise_runresult_rank_new)
        }
        if (!TextUtils.isEmpty(runningInfo.averageTime)) {
            // Strips the unit so only the number shows, e.g. "8.5km/h" becomes "8.5".
            tv_speed.text = runningInfo.averageTime.replace("km/h", "")
        } else {
            tv_speed.text = ""
        }
        tv_kcal.text = runningInfo.kcal

        qrcode.setData(runningInfo.endTime, QR_CODE_URL)
        if (runningInfo.bgBitmap != null) {
            iv_bg.setImageBitmap(runningInfo.bgBitmap)
        } else {
            ImageUrlUtils.loadGif(iv_bg, runningInfo.bgUrl)
        }

        // Makes the background a square whose side is the display width minus 64dp, pinned to the
        // top of cl_root. iv_mask below gets the same size and anchor so it lines up with it
        // exactly.
        var params = iv_bg.layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = R.id.cl_root
        params.width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(64)
        params.height = params.width
        iv_bg.layoutParams = params

        params = iv_mask.layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = R.id.cl_root
        params.width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(64)
        params.height = params.width
        iv_mask.layoutParams = params
    }

    private val QR_CODE_URL = "https://h5.fitness.example/promotion/experience-card.html#/card-receive?UTM=0-1.2-2.3-480.0-0.0&activityId=480"
}
