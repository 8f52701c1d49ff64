/*
 * Fills a promotional block with a paging image banner and two single images, all taken from one
 * PorcelainBean. setData resets the shared mBannerHeight, sets up the banner from module1, then
 * loads module2 and module3 into the two image views. Each finished image load adds its scaled
 * height to mBannerHeight, and once a second height is added the banner is resized to match.
 * Clicks open the entry's link and send a click log, and exposure logs are sent for each image and
 * each added banner page. The child views are found in onFinishInflate, so setData only fills
 * views that exist by then.
 */
package com.renmera.fitness.main.course3.finder.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.renmera.commonui.view3.FreshViewPager
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.finder.model.bean.PorcelainBean
import com.renmera.fitness.main.course3.finder.track.FinderLogger
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 福利专区2.0 banner + 2个图片
 */
class CourseFinderWealView : RelativeLayout {
    private var mWealBanner: FreshViewPager? = null

    private var mIv1: ImageView? = null

    private var mIv2: ImageView? = null

    private var mDp12 = 0

    private var mDp8 = 0

    private var mDp10 = 0

    private var mDp3 = 0

    private var mWidth = 0

    private var mDp68 = 0

    private var mBannerHeight = 0

    private var mDpBanner = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Sizes are read once here. mWidth is half the display width left after two 12dp side margins
     * and one 8dp gap; for example, a 1080px display at 3x density gives (1080 - 72 - 24) / 2 =
     * 492. mDpBanner, the banner's default height, is two 68dp images plus the 8dp gap.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mDp12 = context.resources.getDimensionPixelSize(R.dimen.common_dimen_dp12)
        mDp8 = context.resources.getDimensionPixelSize(R.dimen.common_dimen_dp8)
        mDp10 = context.resources.getDimensionPixelSize(R.dimen.common_dimen_dp10)
        mDp3 = context.resources.getDimensionPixelSize(R.dimen.common_dimen_dp3)
        mWidth = (DensityUtils.getDisplayWidth() - mDp12 * 2 - mDp8) / 2
        mDp68 = context.resources.getDimensionPixelSize(R.dimen.common_dimen_dp68)
        mDpBanner = mDp68 * 2 + mDp8
    }

    /**
     * If a child id is missing, its field stays null, and the matching step in setData is skipped
     * because initIv returns early and the banner calls are null-safe.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mWealBanner = findViewById(R.id.weal_banner)
        mIv1 = findViewById(R.id.iv1)
        mIv2 = findViewById(R.id.iv2)
    }

    fun setData(bean: PorcelainBean?) {
        // Clearing the sum stops heights from an earlier bind adding to this one, and lets
        // updateBanner see 0 and apply the default height.
        mBannerHeight = 0
        updateBanner(bean)

        //设置图片
        initIv(mIv1, bean?.data?.module2, mWidth,1)
        initIv(mIv2, bean?.data?.module3, mWidth, 2)
    }

    /**
     * position is the 1-based slot number sent in the click and exposure logs.
     */
    private fun initIv(iv: ImageView?, dataBean: PorcelainBean.Module?, targetWidth: Int ,position:Int) {
        if (iv == null) {
            return
        }
        if (dataBean == null) {
            iv.visibility = View.GONE
            return
        }
        iv.visibility = View.VISIBLE
        Glide.with(context).asBitmap().load(dataBean.pictureUrl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val originalWidth = resource.width
                val originalHeight = resource.height
                val targetHeight: Int
                // Portrait images get the fixed 68dp height. Landscape or square images keep their
                // aspect ratio at targetWidth; for example, 600x300 at width 492 gives a height of
                // 300 * 492 / 600 = 246.
                if (originalHeight > originalWidth) {
                    // 竖图
                    targetHeight = mDp68
                } else {
                    // 横图
                    targetHeight = originalHeight * targetWidth / originalWidth
                }
                val layoutParams = iv.layoutParams
                layoutParams.width = targetWidth
                layoutParams.height = targetHeight
                iv.layoutParams = layoutParams
                iv.setImageBitmap(resource)
                mBannerHeight += targetHeight

                // The sum is larger than this image's own height only when another load has
                // already added a height, so the banner resizes on the second finished load. For
                // example, heights 246 and 204 with an 8dp gap of 24px give a banner height of
                // 474.
                if (mBannerHeight > targetHeight) {
                    mWealBanner?.setHeight(mBannerHeight + mDp8)
                }
            }
        })
        // The listener captures this dataBean, so each call to setData replaces it with the
        // current entry.
        iv.setOnClickListener(object :OnClickListener{
            override fun onClick(v: View) {
                Tracker.onClick(v)
                UrlRouter(context).router(dataBean.linkUrl)
                FinderLogger.clickLog("广告块", "定投，普投", "课程tab-福利专区2.0", dataBean.advertisePlaceId, dataBean.name, position, dataBean.linkUrl)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // 曝光
        FinderLogger.exposureLog(iv, "广告块", "定投，普投", "课程tab-福利专区2.0", dataBean.advertisePlaceId, dataBean.name, position, dataBean.linkUrl)
    }

    /**
     * 广告Banner
     */
    private fun updateBanner(bean: PorcelainBean?) {
        val module1 = bean?.data?.module1
        if (module1 != null && module1.isNotEmpty()) {
            // The banner takes the same width as one image column.
            mWealBanner?.layoutParams?.let { layoutParams ->
                layoutParams.width = mWidth
            }
            // Right after setData this is 0, so the default height applies until a later image
            // load resizes the banner.
            if (mBannerHeight <= 0) {
                mWealBanner?.setHeight(mDpBanner)
            }
            val layoutParams: ViewGroup.LayoutParams? = if (mWealBanner?.container_viewPager == null) {
                null
            } else mWealBanner?.container_viewPager!!.layoutParams
            // The side margins are cleared only when the pager's container uses FrameLayout
            // parameters.
            if (layoutParams is FrameLayout.LayoutParams) {
                val mlp = layoutParams
                mlp.leftMargin = 0
                mlp.rightMargin = 0
            }
            mWealBanner?.setIndicatorGravity(Gravity.RIGHT)
            mWealBanner?.setIndicatorMargin(mDp10, mDp10)
            mWealBanner?.setIndicatorSelectedWidth(mDp10)

            mWealBanner?.setIndicatorUnselectedWidth(mDp3)
            mWealBanner?.visibility = VISIBLE
            val bitmapUrls = mutableListOf<String>()
            val linkUrls = mutableListOf<String>()
            // Entries with an empty picture are skipped, and each link is kept beside its picture.
            // Both lists share indexes but can be shorter than module1, so may not line up with it.
            for (c in module1) {
                if (!c.pictureUrl.isNullOrEmpty()) {
                    bitmapUrls.add((c.pictureUrl)!!)
                    linkUrls.add(c.linkUrl ?: "")
                }
            }
            mWealBanner?.setArrayList(bitmapUrls, 0)

            mWealBanner?.setOnPageItemClickListener(object : FreshViewPager.PageItemClickListener {
                override fun onPageItemClick(listPosition: Int, pageIndex: Int) {
                    val router = UrlRouter(context)
                    // The link is read from the filtered list, so it matches the picture shown on
                    // that page, and empty links are ignored.
                    if (pageIndex < linkUrls.size && linkUrls[pageIndex].isNotEmpty()) {
                        router.router(linkUrls[pageIndex])
                    }
                    // The log reads module1 directly by page index and reports position pageIndex
                    // + 1. Indexes past the end of module1 are skipped.
                    if (pageIndex < module1.size) {
                        FinderLogger.clickLog("banner", "定投，普投", "课程tab-福利专区2.0", module1[pageIndex].advertisePlaceId, module1[pageIndex].name, pageIndex+1, module1[pageIndex].linkUrl)
                    }
                }

                override fun onPageChanged(listPosition: Int, pageIndex: Int) {
                }
            })

            // 曝光
            mWealBanner?.setmPageAddListener(PageAddListener(module1))
        }
        else{
            // The banner is hidden when module1 is null or empty, but the two images are still
            // filled afterwards.
            mWealBanner?.visibility = GONE
        }
    }

    /**
     * Sends an exposure log for each page the pager adds, indexing module1 directly with a 1-based
     * position. Indexes past the end of the list are ignored.
     */
    private class PageAddListener(private val module1Bean: List<PorcelainBean.Module>) : FreshViewPager.PageAddListener {

        override fun onPageAdded(pageIndex: Int, pageView: View?) {
            if (pageIndex < module1Bean.size) {
                FinderLogger.exposureLog(pageView, "banner", "定投，普投", "课程tab-福利专区2.0", module1Bean[pageIndex].advertisePlaceId, module1Bean[pageIndex].name, pageIndex+1, module1Bean[pageIndex].linkUrl)
            }
        }
    }

}
