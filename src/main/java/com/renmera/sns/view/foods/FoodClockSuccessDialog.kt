/*
 * Shows a non-cancelable dialog once a food check-in succeeds, filling its texts from a
 * FoodClockTopResponse. Callers store the response with setData or setDataBean, then call
 * showSuspend. The first show runs onCreate, which inflates the layout into the base dialog's
 * content container; the text views are then looked up and filled. The share button passes the
 * stored response to the multi-picture share screen and closes the dialog through dismissSuspend.
 */
package com.renmera.sns.view.foods

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.business.dialog.BaseDialog
import com.common.business.utils.HtmlUtils
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.log.LeoLog
import com.renmera.sns.activity.FoodClockMultiplePicShareActivity
import com.renmera.sns.bean.FoodClockTopResponse
import java.io.Serializable

class FoodClockSuccessDialog : BaseDialog {
    private var tv_continue_day_count: TextView? = null
    private var tv_share: TextView? = null
    private var tv_clock_success: TextView? = null
    private var dataBean: FoodClockTopResponse? = null
    private var view: View? = null
    private var shareFeed: FoodClockTopResponse.FoodClockFeed? = null

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {}

    fun getView(): View? {
        return view
    }

    fun setView(view: View?) {
        this.view = view
    }

    fun getDataBean(): FoodClockTopResponse? {
        return dataBean
    }

    fun setDataBean(dataBean: FoodClockTopResponse?) {
        this.dataBean = dataBean
    }

    fun getTv_continue_day_count(): TextView? {
        return tv_continue_day_count
    }

    fun setTv_continue_day_count(tv_continue_day_count: TextView?) {
        this.tv_continue_day_count = tv_continue_day_count
    }

    fun getTv_share(): TextView? {
        return tv_share
    }

    fun setTv_share(tv_share: TextView?) {
        this.tv_share = tv_share
    }

    fun getTv_clock_success(): TextView? {
        return tv_clock_success
    }

    fun setTv_clock_success(tv_clock_success: TextView?) {
        this.tv_clock_success = tv_clock_success
    }

    fun getShareFeed(): FoodClockTopResponse.FoodClockFeed? {
        return shareFeed
    }

    fun setShareFeed(shareFeed: FoodClockTopResponse.FoodClockFeed?) {
        this.shareFeed = shareFeed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated into the base dialog's content container, so view stays null until the dialog
        // has been shown once.
        view = LayoutInflater.from(mContext).inflate(R.layout.circle_foodclock_success, mDialogBaseContentRel as ViewGroup?)
    }

    override fun showSuspend() {
        // Showing comes first because the dialog's onCreate runs on the first show and creates
        // view, which initView needs right after.
        super.show()
        setCancelable(false)
        initView(view)
        // Takes the first entry of dietSignDtoList as shareFeed; an empty or missing list leaves
        // the previous shareFeed in place.
        if (dataBean != null && dataBean?.data != null) {
            val temp = dataBean?.data?.dietSignDtoList
            if (temp != null && temp.isNotEmpty()) {
                shareFeed = temp.get(0)
            }
        }

        val coinText = dataBean?.data?.coinText
        // A null or empty coinText takes this branch; for example, nowSignDays 5 gives the
        // day-count line with 5 filled in.
        if (TextUtils.isEmpty(coinText)) {
            tv_clock_success?.text = "打卡成功"
            tv_continue_day_count?.text = String.format("已坚持打卡%s天", dataBean?.data?.nowSignDays)
        } else {
            // With coinText "10", the heading shows the success text in #030303 followed by " +10"
            // in #FF6040.
            val clockText = HtmlUtils.HtmlTextBuilder()
                    .setHtmlText("#030303", "打卡成功 乐币")
                    .setHtmlText("#FF6040", " +$coinText").build()
            tv_clock_success?.text = clockText
            tv_continue_day_count?.text = "快去「我的-乐币」领取吧~"
        }

        tv_clock_success?.paint?.isFakeBoldText = true
    }

    /**
     * Runs on every showSuspend, so the views are looked up and the share click is registered
     * again each time; a null view skips all of it and leaves the text fields as they were.
     */
    private fun initView(view: View?) {
        if (view == null) {
            return
        }

        tv_continue_day_count = view.findViewById(R.id.tv_continue_day_count)
        tv_share = view.findViewById(R.id.tv_share)
        tv_clock_success = view.findViewById(R.id.tv_clock_success)
        val shareView = tv_share
        if (shareView != null) {
            ViewUtils.onClick(shareView) {
                LeoLog.logElementClick("foodclock_popshow", "FoodClock")

                //分享打开自定义多图分享界面
                val args = Bundle()
                args.putSerializable("feed", dataBean as Serializable?)
                FoodClockMultiplePicShareActivity.goToShareMultiplePicActivity(context, args)

                // Closes the dialog only after the share screen has been started.
                dismissSuspend()

            }
        }
    }

    /**
     * Same as setDataBean; call it before showSuspend.
     */
    fun setData(dataBean: FoodClockTopResponse?) {
        this.dataBean = dataBean
    }

    override fun dismissSuspend() {
        super.dismiss()
    }
}
