/*
 * Shows a coin-reward pop-up as a countdown float view. The layout is inflated into the root view.
 * setValue then fills it from a LeCoinPushBean found in the bundle under LE_COIN_PUSH_DATA_CODE.
 * The title is highlighted in yellow from the coin count to its end, the icon is loaded from a
 * URL, and the action button routes to jumpUrl. Exposure and click events are logged with the
 * bean's content as task_name, and initFVLayoutParams places the view near the bottom centre of
 * the display.
 */
package com.renmera.fitness.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.common.business.router.UrlRouter
import com.common.business.utils.onClick
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.floatview.widget.CountDownFloatView
import com.renmera.commonui.view.floatview.widget.FVLayoutParams
import com.renmera.fitness.R
import com.renmera.fitness.model.bean.LeCoinPushBean
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import org.json.JSONObject

/**
 * 乐脸币奖励半屏
 */
class LeCoinFloatView : CountDownFloatView() {

    override fun onCreate(context: Context) {
        super.onCreate(context)
        // aniType 1 must be set after super.onCreate so the parent's setup does not override the
        // chosen animation type.
        aniType = 1
    }

    override fun onCreateView(context: Context, rootView: FrameLayout): View {
        return LayoutInflater.from(context).inflate(R.layout.view_le_coin_float_view, rootView, false)
    }

    override fun onViewCreated(rootView: FrameLayout) {
        setValue(rootView)
    }

    /**
     * Returns without touching any view when there is no bundle or the stored value is not a
     * LeCoinPushBean.
     */
    fun setValue(rootView: FrameLayout) {

        var bean: LeCoinPushBean? = null
        val bundle = bundle ?: return
        if (bundle.containsKey(LE_COIN_PUSH_DATA_CODE)) {
            val objectBean = bundle.get(LE_COIN_PUSH_DATA_CODE)
            if (objectBean is LeCoinPushBean) {
                bean = objectBean
            }
        }
        bean ?: return

        // Title styling needs a non-null, non-empty title, and skipping it leaves the rest of the
        // view to be filled.
        if (bean.leCoinNum.toString().isNotEmpty() && bean.title != null) {

            val orgText = bean.title!!
            if (orgText.isNotEmpty()) {
                val tvIcTitle = findViewById<TextView>(R.id.tv_ic_title)
                val ssb = SpannableStringBuilder(orgText)
                //使用一个颜色效果显示器（实际上就是给相应的文本段落部分设置颜色）
                val colorSpan = ForegroundColorSpan(Color.parseColor("#FFEE00"))
                // The highlight starts at the first occurrence of the coin count as shown (a whole
                // Double drops its ".0"). For title "获得5乐脸币" and leCoinNum 5.0 it starts at
                // index 2 and runs to the end of the title.
                val coinText = bean.leCoinNum.toString().removeSuffix(".0")
                val index = orgText.indexOf(coinText, 0, false)
                // When the count is not found, the title is shown without a highlight and the
                // rest of the view is still set up.
                if (index != -1) {
                    // EXCLUSIVE_INCLUSIVE makes text later appended at the end take the highlight
                    // colour too.
                    ssb.setSpan(colorSpan, index, orgText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                tvIcTitle?.text = ssb
            }
        }

        // Subtitle and icon are set even when the title was skipped.
        val tvIcSubTitle = findViewById<TextView>(R.id.tv_ic_sub_title)
        tvIcSubTitle?.text = bean.content

        val ivIcHeadImg = findViewById<ImageView>(R.id.iv_lc_head_img)
        ImageFactory.start()
                .fromUrl(bean.icon)
                .imageview(ivIcHeadImg)
                .load()

        // A click with an empty jumpUrl does nothing and logs no click event.
        findViewById<TextView>(R.id.ctv_do)?.onClick {
            if (!StringUtils.isEmpty(bean.jumpUrl)) {
                UrlRouter(activity).router(bean.jumpUrl)

                val jo = JSONObject()
                jo.put("task_name", bean.content)
                ThirdLog.logTrack("lanvivia_coin_reward_click", jo)
            }
        }
        // The exposure event is logged on every setValue call and is tied to rootView.
        val jo = JSONObject()
        jo.put("task_name", bean.content)
        ThirdLog.viewExposureTrack(rootView, "lanvivia_coin_reward_exposure", jo)
    }

    override fun onTimeSet(): Long {
        return 3
    }

    override fun initFVLayoutParams(params: FVLayoutParams) {
        params.width = FVLayoutParams.WRAP_CONTENT
        params.height = FVLayoutParams.WRAP_CONTENT
        params.gravity = Gravity.LEFT or Gravity.TOP

        // The x value centres a 281dp-wide box: on a 1080px display at density 3, 281dp is 843px,
        // so x is (1080-843)/2 = 118.
        params.x = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(281)) / 2
        // The top edge sits 145dp above the display bottom: for a 2340px height at density 3 that
        // is 2340-435 = 1905.
        params.y = (DensityUtils.getDisplayHeight() - DensityUtils.dip2px(145))
    }

    override fun canTouchCollapse(): Boolean = false
    override fun onTimeTick(msLong: Long) {

    }

    companion object {
        /**
         * Bundle key under which setValue expects a LeCoinPushBean.
         */
        const val LE_COIN_PUSH_DATA_CODE = "LE_COIN_PUSH_DATA"
    }
}
