/*
 * Top section of the sport tab: a banner pager followed by the business mix grid. bindData takes
 * the combined responses and first hides the pager. bindBanner then sizes it, fills picList and
 * linkList in the same order as the banners, and shows it again only when there is at least one
 * banner. Page exposures and clicks are matched back to banners by position for routing and
 * logging. The business mix part goes to businessmix_card when that response is present.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.common.business.bean.common.BannerResult
import com.common.business.router.UrlRouter
import com.common.business.utils.ViewUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view3.FreshViewPager
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SporttabBusinessMixResponse
import com.renmera.exerciseplan.feature.sporttab.viewmodel.SportTabResponses
import com.renmera.log.LeoLog
import com.renmera.log.ViewExposureLogUtils
import com.renmera.sdk.common.utils.DensityUtils
import kotlinx.android.synthetic.main.exercise_sporttab_space.view.*
import org.json.JSONException
import org.json.JSONObject

class SportTabSpace @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
        ) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Image URLs and link targets stay index-aligned with the banner list, and both are cleared
     * and rebuilt on each bindBanner call.
     */
    var picList = ArrayList<String>()
    var linkList = ArrayList<String>()
    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_sporttab_space, this)
    }

    fun bindData(responses: SportTabResponses?) {
        // A null responses object returns before any view is touched.
        val cardBanners: List<BannerResult.DataBean>? = if(responses == null){
            return
        }else{
            responses.bannerResponse?.data
        }
        // The pager is hidden first so that missing banner data leaves it hidden; bindBanner shows
        // it again only for a non-empty list.
        ViewUtils.setVisible(freshviewpager,false)
        freshviewpager.useWebPFormat(false)
        cardBanners?.let { bindBanner(it) }
        bindBusinessMixCard(responses.sporttabBusinessMixResponse)

    }

    private fun bindBusinessMixCard(res: SporttabBusinessMixResponse?) {
        res?.let {
               businessmix_card.setData(it.data)
        }
    }

    private fun bindBanner(banners : List<BannerResult.DataBean>){
        ViewUtils.setVisible(freshviewpager,banners.isNotEmpty())
        // The banner spans the display width minus the 16 dp margins set on each side below. For a
        // 1000 px width, the height is 100000 / 343 = 291 px after integer division.
        val width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(32)
        // Banner keeps a 343:100 aspect ratio
        val height = width * 100 / 343
        // The context must be an Activity, or this cast throws.
        val activity = context as Activity
        val router = UrlRouter(activity)

        // Size and margins are applied only when the inner pager has FrameLayout params; other
        // param types are left unchanged.
        val bannerLayoutParam = freshviewpager.viewPager?.layoutParams
        if (bannerLayoutParam is FrameLayout.LayoutParams) {
            bannerLayoutParam.width = width
            bannerLayoutParam.height = height
            bannerLayoutParam.setMargins(DensityUtils.dip2px(16),
                    0, DensityUtils.dip2px(16), 0)
            freshviewpager.viewPager?.layoutParams = bannerLayoutParam
        }
        picList.clear()
        linkList.clear()
        banners.forEach {
            // Each photo URL passes through ImageUrlUtils.handleUrl for the large size before the
            // pager receives it.
            picList.add(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, it.insertPhotographUrl))
            linkList.add(it.bannerPhotoUrl)
        }

        freshviewpager.setArrayList(picList, 0)
        // Exposure logging reports a 1-based position, and the bounds check skips page indexes
        // past the end of the banner list.
        freshviewpager.setmPageAddListener{ pageIndex, view ->
            if(pageIndex < banners.size){
                val item = banners[pageIndex]
                ViewExposureLogUtils.exposureLog(view, "banner", "定投", "运动页banner",
                        item.id, item.bannerActivity, pageIndex+1, item.bannerPhotoUrl)
            }
        }

        // realPos indexes linkList, which has the same order as banners, so the routed link and
        // the logged banner refer to the same entry.
        freshviewpager.setOnPageItemClickListener(object : FreshViewPager.PageItemClickListener {
            override fun onPageItemClick(position: Int, realPos: Int) {
                router.router(linkList[realPos])
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("ad_pos", realPos)
                    jsonObject.put("ad_detail", linkList[realPos])
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // The generic click log uses the position as a string label and attaches the JSON
                // holding position and link.
                LeoLog.logElementClick("Ad", "Sports", "" + realPos, jsonObject)
                if(realPos < banners.size){
                    val item = banners[realPos]
                    ViewExposureLogUtils.clickLog("banner", "定投", "运动页banner",
                          item.id, item.bannerActivity, realPos+1, item.bannerPhotoUrl)
                }
            }
            // Page changes need no handling here.
            override fun onPageChanged(position: Int, realPos: Int) { }
        })
    }

}
