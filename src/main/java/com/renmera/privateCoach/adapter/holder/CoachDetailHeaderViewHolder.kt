/*
 * Binds the header row of a coach detail list: avatar and stats, experience text, up to two
 * promise entries, up to four certification tags, a level icon, an optional ad, an activity image,
 * a capped image banner and a purchase line. The companion onLayout inflates the row view that the
 * holder is built on, and onBindViewHolder fills it from a CoachAdItem each time the row is bound.
 * Most taps go to data.listen.itemCallback with the tapped view id and
 * CoachDetailActivity2.ITEM_CLICK_LISTENER, so the host decides what happens. Gallery, login, ad
 * and buy taps navigate directly. Each View.OnClickListener here calls Tracker.onClick first and
 * SensorsDataAutoTrackHelper.trackViewOnClick before returning.
 */
package com.renmera.privateCoach.adapter.holder

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.applog.tracker.Tracker
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.common.business.utils.HtmlUtils
import com.common.business.utils.ViewUtils
import com.renmera.business.utils.ActualPriceUtils
import com.renmera.commonui.utils.ClickUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.glide.GlideImageLoader
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.log.LeoLog
import com.renmera.photoselector.util.PhotoNavigator
import com.renmera.privateCoach.R
import com.renmera.privateCoach.activity.CoachDetailActivity2
import com.renmera.privateCoach.adapter.VideoViewPagerAdapter
import com.renmera.privateCoach.adapter.model.CoachAdItem
import com.renmera.privateCoach.bean.CoachDetailBean2
import com.renmera.privateCoach.bean.CoachDetailInfoBean
import com.renmera.privateCoach.bean.LessonHeadBean
import com.renmera.privateCoach.view.banner.VideoBannerView
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.coach_detail_item_header.view.*

class CoachDetailHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // Fixed height of every certification tag image in pixels; loadTagImg derives each tag's width
    // from it.
    val dp18:Int = DensityUtils.dip2px(18)
    // Ad container, looked up once per holder so its corner radius is set only in init; nullable
    // because findViewById returns null when the id is absent.
    var layout_coach_ad:RoundRelativeLayout?
    private var mLeftMargin: Int
    init {
        layout_coach_ad = itemView.findViewById(R.id.layout_coach_ad)
        layout_coach_ad?.setRadius(DensityUtils.dip2px(8))
        // Left margin for the buy text is two fifths of the screen width left after 12dp on each
        // side. For example, at 1080px wide and density 3 this is (1080 - 36*2) * 2 / 5 = 403px,
        // truncated by integer division.
        mLeftMargin = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(12) * 2) * 2 / 5
    }
    companion object {
        /**
         * attachToRoot is false so RecyclerView can attach the view itself; the returned view is
         * what the holder is built on.
         */
        fun onLayout(context: Context, parent: ViewGroup): View {
            val view = LayoutInflater.from(context).inflate(R.layout.coach_detail_item_header, parent,
                    false)
            return view
        }
    }
    fun onBindViewHolder(activity: Activity, data: CoachAdItem) {
        // With no coachInfo the method returns before touching any view, so a recycled row keeps
        // whatever the previous bind left in it.
        val coachBean = data.coachInfo ?: return
        //item1 教练详情
        ImageLoadFactory.getLoad()
                .loadRoundImage(itemView.iv_private_coach,
                        ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, data.coachInfo.coachInfo.appCapImg),
                        R.mipmap.default11,
                        R.mipmap.default11)
        itemView.tv_coach_name.text = coachBean.coachInfo.stageName
        itemView.tv_cdh_total_class.text = coachBean.coachInfo.totalClass.toString()
        itemView.tv_cdh_total_cer.text = coachBean.totalCertificateNum.toString()
        // Strips a trailing percent sign, so "98%" shows as "98". Any other value is shown
        // unchanged, and a null rate sets null text. The empty catch leaves the previous text if
        // the substring fails.
        if (coachBean.coachInfo != null && coachBean.coachInfo.feedbackRate!=null && coachBean.coachInfo.feedbackRate.endsWith("%")) {
            try {
                itemView.tv_cdh_good_rate.text =
                        coachBean.coachInfo.feedbackRate.substring(0, coachBean.coachInfo.feedbackRate.length-1)
            } catch (e: Exception) {
            }
        } else {
            itemView.tv_cdh_good_rate.text = coachBean.coachInfo.feedbackRate
        }
        itemView.tv_cdh_appraise_num.text = coachBean.coachInfo.appriseTimes.toString()
        // The block and its dashed divider are hidden only when both experience and specialty are
        // empty. Otherwise both lines are written with their label prefixes, even if one of the
        // values is empty.
        if (StringUtils.isEmpty(coachBean.coachInfo.experience) && StringUtils.isEmpty(
                        coachBean.coachInfo.famous)) {
            itemView.layout_coach_info.visibility = View.GONE
            itemView.dash_five.visibility = View.GONE
        } else {
            itemView.tv_coach_info1.text = "经历：" + coachBean.coachInfo.experience
            itemView.tv_coach_info2.text = "擅长：" + coachBean.coachInfo.famous
            itemView.layout_coach_info.visibility = View.VISIBLE
            itemView.dash_five.visibility = View.VISIBLE
        }
        // These five handlers are attached only when a listener exists. Without one, the views
        // keep any listener set by an earlier bind of this holder.
        if (data.listen != null) {
            itemView.ll_cdh_total_cer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Tracker.onClick(v)
                    LeoLog.logElementClick("CoachGalleryCer", "CoachDetailPage")
                    //跳转证书墙
                    gotoGallery(coachBean, 2)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            })
            itemView.iv_private_coach.setOnClickListener(PhotoClickListener(data, activity))

            itemView.layout_totalnum.setOnClickListener(AppraiseClickListener(data))

            itemView.layout_coach_info.setOnClickListener(CoachInfoClickListener(data))
            //健身堂保障
            itemView.ll_coach_promise.setOnClickListener(PromiseClickListener(data))
        }
        // Only a null list hides the promise row; an empty list still shows it.
        if (data.coachInfo.newPromiseList == null) {
            itemView.ll_coach_promise.visibility = View.GONE
        } else {
            itemView.ll_coach_promise.visibility = View.VISIBLE
        }

        val promiseLists = data.coachInfo.newPromiseList
        if (promiseLists != null) {
            // deleteCount counts entries whose key is "1". Those entries are skipped and take no
            // slot, so the later entries shift up. For example, keys "1","a","b" put index 1 in
            // slot one (1-1=0) and index 2 in slot two, then the loop breaks. Null entries and
            // entries with a null key are skipped without counting, so they still use up a
            // position.
            var deleteCount = 0
            val count = promiseLists.size
            for (index in 0 until count) {
                if (promiseLists[index] == null
                        || promiseLists[index].key == null) {
                    continue
                }
                if ("1" == promiseLists[index].key) {
                    deleteCount++
                } else if (index - deleteCount == 0) {
                    // The icon is shown and loaded only for a url other than ""; the text is set
                    // either way.
                    if ("" != promiseLists[index].url) {
                        itemView.iv_promise1.visibility = View.VISIBLE
                        ImageFactory.start().imageview(itemView.iv_promise1)
                                .fromUrl(promiseLists[index].url)
                                .originSize(IImage.OriginSize.NORMAL)
                                .load()
                    }
                    itemView.tv_promise_text1.text = promiseLists[index].content
                } else if (index - deleteCount == 1) {
                    if ("" != promiseLists[index].url) {
                        itemView.iv_promise2.visibility = View.VISIBLE
                        ImageFactory.start().imageview(itemView.iv_promise2)
                                .fromUrl(promiseLists[index].url)
                                .originSize(IImage.OriginSize.NORMAL)
                                .load()
                    }
                    itemView.tv_promise_text2.text = promiseLists[index].content
                    // Once the second slot is filled, any later entries are ignored.
                    break
                }
            }
        }
        // Only the first four tags are shown. getOrNull gives null for missing positions, which
        // loadTagImg turns into a hidden ImageView.
        val tagList = data.coachInfo.coachInfo?.certificationTagsList
        val tag1 = tagList?.getOrNull(0)
        val tag2 = tagList?.getOrNull(1)
        val tag3 = tagList?.getOrNull(2)
        val tag4 = tagList?.getOrNull(3)
        loadTagImg(tag1, itemView.iv_coach_tag1, data)
        loadTagImg(tag2, itemView.iv_coach_tag2, data)
        loadTagImg(tag3, itemView.iv_coach_tag3, data)
        loadTagImg(tag4, itemView.iv_coach_tag4, data)

        // Without tags, the name block is stretched to the parent's full height and the arrow is
        // hidden. With tags, the arrow gets a handler that reports iv_arrow_right.
        if ((tagList?.size ?: 0) == 0) {
            val layoutParams = itemView.ll_name.layoutParams
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
            itemView.ll_name.layoutParams = layoutParams
            itemView.iv_arrow_right.visibility = View.GONE
        } else {
            itemView.iv_arrow_right.visibility = View.VISIBLE
            itemView.iv_arrow_right.setOnClickListener(ArrowClickListener(data))
        }

        // The level icon loads at original size only when a url is present; otherwise the view is
        // left untouched.
        if (!StringUtils.isEmpty(data.coachInfo.coachInfo.coachLevelIcon)) {
            ImageFactory.start().imageview(itemView.iv_coach_level)
                    .fromUrl(data.coachInfo.coachInfo.coachLevelIcon)
                    .originSize(IImage.OriginSize.ORIGIN)
                    .load()
        }

        // A null adBean hides the whole ad container. Otherwise the picture loads at normal size,
        // whether or not a link exists.
        if (data.adBean != null) {//有广告
            itemView.layout_coach_ad.visibility = View.VISIBLE
            ImageFactory.start().imageview(itemView.iv_coach_ad)
                    .fromUrl(data.adBean.pictureUrl)
                    .originSize(IImage.OriginSize.NORMAL)
                    .load()
            if (!StringUtils.isEmpty(data.adBean.linkUrl)) {
                itemView.iv_coach_ad.setOnClickListener(AdClickListener(activity, data))
            } else {
                // Clearing the listener matters because holders are reused: without it, an ad with
                // no link would keep the previous item's click handler.
                itemView.iv_coach_ad.setOnClickListener(null)
            }
        } else {
            itemView.layout_coach_ad.visibility = View.GONE
        }
        //item3 作品图文
        //活动图片
        if (StringUtils.isEmpty(coachBean.activityImageUrl)) {
            // With no activity image the view is hidden. Otherwise the image is loaded through the
            // GIF path, and a tap reports iv_discount_pic to the host with a null payload.
            itemView.iv_discount_pic.visibility = View.GONE
        } else {
            itemView.iv_discount_pic.visibility = View.VISIBLE
            GlideImageLoader.get().loadGifImage(itemView.iv_discount_pic, coachBean.activityImageUrl)
            ViewUtils.onClick(itemView.iv_discount_pic) {
                data.listen.itemCallback(
                        R.id.iv_discount_pic,
                        null, CoachDetailActivity2.ITEM_CLICK_LISTENER
                )
            }
        }
        /** 私教作品  */    // 视频banner模块
        val beans = java.util.ArrayList<LessonHeadBean>()
        // The banner takes at most the first six coach images, each wrapped with empty strings and
        // 0.
        if (coachBean.coachImages != null && coachBean.coachImages.size > 0) {
            var count = coachBean.coachImages.size
            if (count > 6) {
                count = 6
            }
            for (i in 0 until count) {
                beans.add(LessonHeadBean(coachBean.coachImages[i], "", "", 0))
            }
        }
        itemView.tv_course_pics_num.text = coachBean.totalImageNum.toString()//图片更多显示
        // When there is more than one image in total, a trailing entry is appended with an empty
        // url and 2. The count label shows totalImageNum however many entries were added.
        if (coachBean.totalImageNum > 1) {//添加查看更多
            beans.add(LessonHeadBean("", "", "", 2))
        }
        // The indicator line is turned off before the same beans list goes to the slide limit
        // (350), a fresh VideoViewPagerAdapter and setData with 6.
        itemView.video_banner.setShowIndicatorLin(false)
        itemView.video_banner.setLimitSlideWidth(350, beans)
        itemView.video_banner.setPagerAdapter(object : VideoViewPagerAdapter(activity, beans) {

        })
        itemView.video_banner.setData(activity, beans, false, 6)
        // Tapping a banner image opens the photo gallery at that position; sliding past the right
        // end opens the coach gallery.
        itemView.video_banner.setOnImageClickListener(GalleryClickListener(activity))
        itemView.video_banner.setRightSliderListener(object:VideoBannerView.RightSlideListener{
            override fun rightSlideEnd() {
                // Skipped when ClickUtils.isFastDoubleClick reports a rapid repeat, so
                // end-of-slide events in quick succession open the gallery only once.
                if (!ClickUtils.isFastDoubleClick()) {
                    gotoGallery(coachBean)
                }
            }
        })
        itemView.photo_all_lay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Tracker.onClick(v)
                // With no images, the tap is tracked but nothing opens.
                if (coachBean.totalImageNum == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return
                } else {
                    LeoLog.logElementClick("CoachGalleryAll", "CoachDetailPage")
                    //跳转全部图片
                    gotoGallery(coachBean)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })

        //item4  购买提示
        if (data.fmBuyInfoBean?.data?.days != null && data.fmBuyInfoBean?.data?.price != null) {
            itemView.layout_buy.visibility = View.VISIBLE
            val resultStr = StringBuilder()
            resultStr.append(HtmlUtils.setHtmlText("#FF5A20", "¥" + ActualPriceUtils.getActualPrice(data.fmBuyInfoBean!!.data!!.price!!.toLong())))
            resultStr.append("/" + data.fmBuyInfoBean!!.data!!.days + "天")
            itemView.tv_buy_info.text = Html.fromHtml(resultStr.toString())
            // The cast assumes tv_buy_info sits in a RelativeLayout. The margin is changed on the
            // existing params object, which is not reassigned.
            val layoutParams = itemView.tv_buy_info.layoutParams as RelativeLayout.LayoutParams
            layoutParams.leftMargin = mLeftMargin
            itemView.layout_buy.setOnClickListener(BuyClickListener(activity, data))
        } else {
            itemView.layout_buy.visibility = View.GONE
        }
    }

    // A null tag hides the view. Otherwise the small-size bitmap is loaded, and once it is ready
    // the view is sized dp18 tall at the bitmap's aspect ratio. The click listener is set right
    // away, before the image arrives.
    private fun loadTagImg(tag: CoachDetailInfoBean.CertificationTag?, iv: ImageView, data: CoachAdItem) {
        if (tag == null) {
            iv.visibility = View.GONE
        } else {
            iv.visibility = View.VISIBLE
            Glide.with(iv.context).asBitmap()
                    .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, tag.url))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val width = resource.width
                            val height = resource.height
                            val layoutParams = iv.layoutParams
                            // Multiplying before dividing keeps integer precision. At density 3 a
                            // 25x20 bitmap gives 54*25/20 = 67px, whereas 54*(25/20) would give
                            // 54.
                            layoutParams.width = dp18 * width / height
                            layoutParams.height = dp18
                            iv.layoutParams = layoutParams
                            iv.setImageBitmap(resource)
                        }
                    })
            iv.setOnClickListener(TagClickListener(data, iv))
        }
    }

    // Reports the tag ImageView's own id, so the host can tell which of the four tags was tapped.
    private class TagClickListener(private val data: CoachAdItem, private val iv: ImageView) : View.OnClickListener {
        override fun onClick(v: View?) {
            Tracker.onClick(v)
            data.listen.itemCallback(iv.id, null, CoachDetailActivity2.ITEM_CLICK_LISTENER)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    // Opens the photo gallery with the banner's image list, starting at the tapped position.
    private class GalleryClickListener(private val activity: Activity) : VideoViewPagerAdapter.OnImageClickListener {
        override fun onClick(images: ArrayList<String>, position: Int) {
            PhotoNavigator.goToGalleryActivity(activity, images, position)
        }
    }

    // Logged-out users are sent to login with the page label. Logged-in users are routed to
    // buyMemberUrl only when its string form is non-empty; a null url counts as length 0, because
    // the elvis binds tighter than the comparison.
    private class BuyClickListener(private val activity: Activity, private val data: CoachAdItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            Tracker.onClick(v)
            if (!UserInfoManager.isLogin()) {
                RouterHelper.goToLogin(activity, "私教详情页")
            } else {
                if (data.fmBuyInfoBean?.data?.buyMemberUrl?.toString()?.length ?: 0 > 0) {
                    UrlRouter(activity).router(data.fmBuyInfoBean?.data?.buyMemberUrl)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    // Opens the gallery on one image, the avatar's appCapImgNormal url, rather than the appCapImg
    // url used to draw the avatar.
    private class PhotoClickListener(private val data: CoachAdItem, private val activity: Activity) : View.OnClickListener {
        override fun onClick(v: View?) {
            Tracker.onClick(v)
            val images = arrayListOf<String>()
            images.add(data.coachInfo!!.coachInfo.appCapImgNormal)
            PhotoNavigator.goToGalleryActivity(activity, images, 0)
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    // Logs a CoachAppraise element click, then reports layout_totalnum to the host.
    private class AppraiseClickListener(private val data: CoachAdItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            Tracker.onClick(v)
            LeoLog.logElementClick("CoachAppraise", "CoachDetailPage")
            //跳转评价
            data.listen.itemCallback(
                    R.id.layout_totalnum,
                    null, CoachDetailActivity2.ITEM_CLICK_LISTENER
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    // Logs a CoachInfo element click, then reports layout_coach_info to the host.
    private class CoachInfoClickListener(private val data: CoachAdItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            Tracker.onClick(v)
            LeoLog.logElementClick("CoachInfo", "CoachDetailPage")
            data.listen.itemCallback(
                    R.id.layout_coach_info,
                    null, CoachDetailActivity2.ITEM_CLICK_LISTENER
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    // Logs a LekePromise element click, then reports ll_coach_promise to the host.
    private class PromiseClickListener(private val data: CoachAdItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            Tracker.onClick(v)
            LeoLog.logElementClick("LekePromise", "CoachDetailPage")
            data.listen.itemCallback(R.id.ll_coach_promise, null, CoachDetailActivity2.ITEM_CLICK_LISTENER)
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    // Reports iv_arrow_right with no element log, unlike the info, promise and rating handlers.
    private class ArrowClickListener(private val data: CoachAdItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            Tracker.onClick(v)
            data.listen.itemCallback(R.id.iv_arrow_right, null, CoachDetailActivity2.ITEM_CLICK_LISTENER)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    // Attached only when linkUrl is non-empty, so the router receives the ad link read at click
    // time.
    private class AdClickListener(private val activity: Activity, private val data: CoachAdItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            Tracker.onClick(v)
            UrlRouter(activity).router(data.adBean?.linkUrl)
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
    // Opens "/gallery/main" through ARouter. The bundle holds galleryType 2, the stage name, a
    // one-item coach id list, the collected flag, the tab to select and the coach user id.
    // secondTabId is 0 from the image entry points and 2 from the certificate entry.
    private fun gotoGallery(coachBean: CoachDetailBean2.DataBean, secondTabId:Int=0){
        val bundle = Bundle()
        bundle.putInt("galleryType", 2)
        bundle.putString("coachName", coachBean.coachInfo.stageName)
        val coachIds = ArrayList<Int>()
        coachIds.add(coachBean.coachInfo.coachId)
        bundle.putIntegerArrayList("coachIdList", coachIds)
        bundle.putBoolean("coachCollected", coachBean.isCollected)
        bundle.putInt("second_tabId", secondTabId)
        // storeId is the first service store's id. It stays "0" when the list is null or empty, or
        // when that first id is null.
        var storeId: String? = "0"
        if (coachBean.coachInfo.serviceStoreList != null && coachBean.coachInfo.serviceStoreList.isNotEmpty()) {
            storeId = if (coachBean.coachInfo.serviceStoreList?.get(0)?.storeId != null) {
                coachBean.coachInfo.serviceStoreList?.get(0)?.storeId
            } else {
                "0"
            }
        }
        bundle.putString("storeId", storeId)
        bundle.putString("coachUserId", coachBean.coachInfo.coachUserId)
        ARouter.getInstance()
                .build("/gallery/main")
                .with(bundle).navigation()
    }
}
