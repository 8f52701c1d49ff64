/*
 * Binds one row of the recommend list as a banner carousel, but only when the item's bannerResult
 * has at least one entry. It narrows the pager to the display width minus a 16dp margin on each
 * side. It then builds index-aligned lists from the banner beans and gives the images to
 * FreshViewPager. Each page added by the pager is logged as an exposure. A page click logs the
 * click, turns on the web view share flag, routes to that page's link and logs the click again,
 * all looked up by the same page index.
 */
package com.renmera.sns.adapter.choiceness

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.common.business.bean.common.BannerResult
import com.common.business.router.UrlRouter
import com.renmera.circle.R
import com.renmera.commonui.view3.FreshViewPager
import com.renmera.log.LeoLog
import com.renmera.log.ViewExposureLogUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.bean.CircleRecommendItemData
import com.renmera.webview.page.WebviewActivity

class ChoicenessBannerViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    fun bindData(item: CircleRecommendItemData) {
        val bannerResult = item.bannerResult
        // With a null or empty banner list the method returns without touching the view, so a
        // recycled holder keeps whatever it showed before.
        if (bannerResult != null && bannerResult.data != null && bannerResult.data!!.isNotEmpty()) {
            val viewPager = itemView.findViewById<FreshViewPager>(R.id.scale_viewPage).viewPager
            viewPager?.apply {
                val layoutParams = viewPager!!.layoutParams
                // Only FrameLayout params are resized. For example, if dip2px(16) gives 48 px on a
                // 1080 px wide display, the width becomes 1080 − 96 = 984 px, with 48 px margins
                // on both sides.
                if (layoutParams is FrameLayout.LayoutParams) {
                    //动态设置banner宽度
                    layoutParams.width =
                        DensityUtils.getDisplayWidth() - DensityUtils.dip2px(16) * 2
                    layoutParams.setMargins(DensityUtils.dip2px(16), 0, DensityUtils.dip2px(16), 0)

                    // Assigning the params back to the view makes it lay out again at the new
                    // size.
                    viewPager!!.layoutParams = layoutParams
                }
            }

            // urls, linkUrl and topicIds are filled in the same loop, so index i in each list
            // belongs to dataBeen[i]. A null field becomes "" so that the indexes stay aligned.
            val urls = ArrayList<String>()
            val topicIds = ArrayList<String>()
            val dataBeen: List<BannerResult.DataBean> =
                bannerResult.data
            //解析url
            val linkUrl = ArrayList<String?>()
            val concernments = ArrayList<String?>()
            for (i in dataBeen.indices) {
                val bean = dataBeen[i]
                linkUrl.add(if (bean.bannerPhotoUrl == null) "" else bean.bannerPhotoUrl)
                urls.add(if (bean.insertPhotographUrl == null) "" else bean.insertPhotographUrl)
                topicIds.add(if (bean.concernment == null) "" else bean.concernment)
            }
            //添加banner广告
            itemView.findViewById<FreshViewPager>(R.id.scale_viewPage).setArrayList(urls, 0)
            // The listener gets the same dataBeen list, so the page index it receives matches the
            // index used here.
            itemView.findViewById<FreshViewPager>(R.id.scale_viewPage)
                .setmPageAddListener(BannerExposureListener(dataBeen))
            //点击跳转到相应的banner
            itemView.findViewById<FreshViewPager>(R.id.scale_viewPage)
                .setOnPageItemClickListener(object :
                    FreshViewPager.PageItemClickListener {
                    // pageIndex is used directly as an index into linkUrl and dataBeen. It is
                    // 0-based, while the logged position is pageIndex + 1.
                    override fun onPageItemClick(listPosition: Int, pageIndex: Int) {
                        LeoLog.elementClick("ClubAd")
                            .page("Club")
                            .arg("" + pageIndex.toString())//位置
                            .appendArgs("ad_pos", "" + pageIndex.toString())//位置
                            .appendArgs("url", linkUrl.get(pageIndex))//监测链接
                            .log()

                        // This cast requires the item view to have been inflated with an Activity
                        // context.
                        val activity = itemView.context as Activity
                        val router = UrlRouter(activity)
                        //是否需要分享
                        WebviewActivity.setShareFlag(true)
                        // Routing happens after the share flag is set, so the flag is already in
                        // place when the link opens.
                        router.router(linkUrl.get(pageIndex))
                        
                        ViewExposureLogUtils.clickLog(
                            "banner",
                            "定向投放",
                            "社区banner",
                            dataBeen.get(pageIndex).id,
                            dataBeen.get(pageIndex).concernment,
                            pageIndex+1,
                            dataBeen.get(pageIndex).bannerPhotoUrl
                        )
                    }

                    override fun onPageChanged(i: Int, i1: Int) {}
                })
        }
    }


    /**
     * Logs an exposure for each page as the pager adds it, with the same fields and 1-based
     * position that the click log uses.
     */
    private class BannerExposureListener(private val dataBeen: List<BannerResult.DataBean>) : FreshViewPager.PageAddListener {

        override fun onPageAdded(pageIndex: Int, view: View) {
            ViewExposureLogUtils.exposureLog(
                view,
                "banner",
                "定向投放",
                "社区banner",
                dataBeen.get(pageIndex).id,
                dataBeen.get(pageIndex).concernment,
                pageIndex+1,
                dataBeen.get(pageIndex).bannerPhotoUrl
            )
        }

    }
}
