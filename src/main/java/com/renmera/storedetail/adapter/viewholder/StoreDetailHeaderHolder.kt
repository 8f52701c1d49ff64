/*
 * Fills the top header of a store page in a RecyclerView from one StoreDetailResponse: image
 * pager, name with brand logo and tag icons, rating stars and sub-scores, business hours, feature
 * tags, address, notice bar and the menu tab strip. onBindViewHolder does all the work once per
 * holder, guarded by modelInit, and later calls leave the views untouched. Store images are
 * grouped by typeName into parallel titles and imageList lists. The image tab strip and the pager
 * keep each other in step through mCurrentImageTabPosition, except for swimming-only stores, which
 * show a "current/total" counter instead of tabs. Clicks either route to URLs, open dialogs, or
 * call back through OnHeaderClickListener, and most of them first send an analytics event.
 */
package com.renmera.storedetail.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.common.business.config.HostConfig
import com.common.business.router.UrlRouter
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.commonui.adapter.LoopVPAdapter
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.LKTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.photoselector.util.PhotoNavigator
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.activity.StoreDetailMainActivity2
import com.renmera.storedetail.bean.StoreDetailBean2
import com.renmera.storedetail.bean.StoreDetailResponse
import com.renmera.storedetail.dialog.StoreDetailInfoDialog
import com.renmera.storedetail.dialog.StoreNoticeDialog

import java.math.BigDecimal

import org.json.JSONObject

class StoreDetailHeaderHolder : RecyclerView.ViewHolder {

    /**
     * Helpers that need no holder instance: the shared menu-id list and the header inflater.
     */
    companion object {
        /**
         * Menu ids that get a row in the store page's list, so only these get a tab (id 5 never
         * does). The header strip and the pinned strip of StoreDetailMainActivity2 both use it.
         */
        val MENU_IDS_WITH_ROW = listOf<Int?>(2, 3, 4, 8, 9, 10, 11, 12)

        /**
         * Inflates the header layout with attachToRoot false, so the RecyclerView can add the
         * returned view itself.
         */
        fun onLayout(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.storedetail_detail_header, parent, false)
        }
    }

    /**
     * Set through setOnClickListener. If nothing sets it, tapping the equipment row only sends
     * analytics.
     */
    private var mListener: OnHeaderClickListener? = null

    var vp_head_images: ViewPager
    var layout_head_images: FrameLayout
    var layout_container_tab: RoundRelativeLayout
    var tablayout_image: XTabLayout
    var layout_notice: RoundLinearLayout
    var tablayout_model: XTabLayout
    var tv_store_name: TextView
    var tv_facilty_score: TextView
    var tv_environment_score: TextView
    var tv_service_score: TextView
    var tv_appraise_num: TextView
    var tv_appraise_empty: TextView
    var tv_shop_tag_left: TextView
    var tv_shop_tag_time: TextView
    var detail_item_recyclerview: RecyclerView
    var layout_detail_info: LinearLayout
    var tv_equipmentCount: TextView
    var layout_equipment: View
    var layout_store_group: View
    var tv_distance_from_you: TextView
    var tv_store_address: TextView
    var layout_navigation: View
    var tv_notice_content: TextView
    var layout_header_star: View
    var tvImageIndex: TextView
    var iv_detail_header_star_1: ImageView
    var iv_detail_header_star_2: ImageView
    var iv_detail_header_star_3: ImageView
    var iv_detail_header_star_4: ImageView
    var iv_detail_header_star_5: ImageView
    var ll_equipment: LinearLayout
    var tv_navigation: LKTextView
    var tv_to_store: LinearLayout
    var iv_store_swim: ImageView
    // 预售区域
    var ll_pre_sell_area: View
    var tv_pre_sell_notice_content: TextView
    var iv_pre_sell_free_tag: ImageView

    /**
     * Set on the first bind that has data. Every later bind returns at once, even with different
     * data, so the header shows the first store it was given.
     */
    var modelInit = false

    /**
     * The data section of the response from the first successful bind. The click lambdas read it
     * when they fire, not when they are set.
     */
    var storeDetail: StoreDetailBean2.Data? = null

    /**
     * Maps each image typeName to the URLs of that type, in first-seen order. For example, imgList
     * types Front, Hall, Front give {Front: [a, c], Hall: [b]}.
     */
    private var images: LinkedHashMap<String, ArrayList<String>>? = null
    /**
     * Index into titles of the image tab last selected by the pager. The tab listener checks it to
     * ignore the selection it causes itself.
     */
    var mCurrentImageTabPosition: Int = 0
    /**
     * Keys of images in order. titles[i] names the group stored at imageList[i].
     */
    var titles: ArrayList<String>? = null
    var imageList: ArrayList<ArrayList<String>>? = null
    /**
     * Non-null once the pager has been built, so the grouping and adapter setup below run only
     * once.
     */
    var imageAdapter: HeadImageAdapter? = null

    /**
     * Looks up every child view once, so later binds and clicks reuse these references.
     */
    constructor(itemView: View) : super(itemView) {
        vp_head_images = itemView.findViewById(R.id.vp_head_images)
        layout_head_images = itemView.findViewById(R.id.layout_head_images)
        layout_container_tab = itemView.findViewById(R.id.layout_container_tab)
        tablayout_image = itemView.findViewById(R.id.tablayout_image)
        layout_notice = itemView.findViewById(R.id.layout_notice)
        tablayout_model = itemView.findViewById(R.id.tablayout_model)
        tv_store_name = itemView.findViewById(R.id.tv_store_name)
        tv_facilty_score = itemView.findViewById(R.id.tv_facilty_score)
        tv_environment_score = itemView.findViewById(R.id.tv_environment_score)
        tv_service_score = itemView.findViewById(R.id.tv_service_score)
        tv_appraise_num = itemView.findViewById(R.id.tv_appraise_num)
        tv_appraise_empty = itemView.findViewById(R.id.tv_appraise_empty)
        tv_shop_tag_left = itemView.findViewById(R.id.tv_shop_tag_left)
        tv_shop_tag_time = itemView.findViewById(R.id.tv_shop_tag_time)
        detail_item_recyclerview = itemView.findViewById(R.id.detail_item_recyclerview)
        layout_detail_info = itemView.findViewById(R.id.layout_detail_info)
        tv_equipmentCount = itemView.findViewById(R.id.tv_equipmentCount)
        layout_equipment = itemView.findViewById(R.id.layout_equipment)
        layout_store_group = itemView.findViewById(R.id.layout_store_group)
        tv_distance_from_you = itemView.findViewById(R.id.tv_distance_from_you)
        tv_store_address = itemView.findViewById(R.id.tv_store_address)
        layout_navigation = itemView.findViewById(R.id.layout_navigation)
        tv_notice_content = itemView.findViewById(R.id.tv_notice_content)
        layout_header_star = itemView.findViewById(R.id.layout_header_star)
        tvImageIndex = itemView.findViewById(R.id.tv_head_images_index)
        iv_detail_header_star_1 = itemView.findViewById(R.id.iv_detail_header_star_1)
        iv_detail_header_star_2 = itemView.findViewById(R.id.iv_detail_header_star_2)
        iv_detail_header_star_3 = itemView.findViewById(R.id.iv_detail_header_star_3)
        iv_detail_header_star_4 = itemView.findViewById(R.id.iv_detail_header_star_4)
        iv_detail_header_star_5 = itemView.findViewById(R.id.iv_detail_header_star_5)
        ll_equipment = itemView.findViewById(R.id.ll_equipment)
        tv_navigation = itemView.findViewById(R.id.tv_store_detail_navigation)
        tv_to_store = itemView.findViewById(R.id.ll_store_detail_to_store)
        iv_store_swim = itemView.findViewById(R.id.iv_store_swim)
        ll_pre_sell_area = itemView.findViewById(R.id.ll_pre_sell_area)
        tv_pre_sell_notice_content = itemView.findViewById(R.id.tv_pre_sell_notice_content)
        iv_pre_sell_free_tag = itemView.findViewById(R.id.iv_pre_sell_free_tag)
    }


    /**
     * Row item for this header. A null storeDetailBean means the response has not arrived yet.
     */
    class HeaderData : ListItem {
        var storeDetailBean: StoreDetailResponse? = null
        var statusBarHeight = 0 // 预留状态栏高度
    }

    /**
     * Binds in a fixed order. It returns early while loading, when the response has no data, or
     * after a first bind. Then it fills images, guide click, swim badge, name, scores, hours,
     * tags, address, notice and menu tabs. The pre-sale area comes last because the notice-only
     * branch returns before reaching it.
     */
    fun onBindViewHolder(activity: Activity, innerDataBean: HeaderData) {


        // null 表示正在加载
        innerDataBean.run {
            if (storeDetailBean == null) {
                return
            }
        }

        if (innerDataBean.storeDetailBean?.data == null) {
            // 返回的实体类没有数据
            return
        }
        // Only the first bind with real data gets past here. Resetting modelInit is the only way
        // to bind again.
        if (modelInit) {
            return
        }
        modelInit = true

        storeDetail = innerDataBean.storeDetailBean!!.data

        // Corner radii are applied in code, in px converted from 15dp and 8dp.
        layout_container_tab.setRadius(DensityUtils.dip2px(15))
        layout_notice.setRadius(DensityUtils.dip2px(8))


        // 图片
        if (storeDetail?.imgList != null && !storeDetail!!.imgList.isNullOrEmpty()) {
            layout_head_images.visibility = View.VISIBLE
            // Images with an empty imgUrl are left out of the groups. The pager below still
            // receives the full imgList.
            if (imageAdapter == null) {
                // 门店大图
                images = LinkedHashMap()
                for (item in storeDetail!!.imgList!!) {
                    if (!TextUtils.isEmpty(item.imgUrl)) {
                        if (images!!.containsKey(item.typeName)) {
                            images!![item.typeName]!!.add(item.imgUrl!!)
                        } else {
                            val list = ArrayList<String>()
                            list.add(item.imgUrl?:"")
                            // A new group is keyed by the typeName string, so entries with equal
                            // names share one group.
                            images!![item.typeName.toString() + ""] = list
                        }
                    }
                }

                titles = ArrayList()
                imageList = ArrayList()
                // Iterating LinkedHashMap keys keeps group order equal to first appearance in
                // imgList, so tab indices match titles.
                for (key in images!!.keys) {
                    titles!!.add(key)
                    imageList!!.add(images!![key]!!)
                }

                // Swimming-only stores skip the tab strip and start the counter at 1 out of the
                // full imgList size. For example, 6 images show "1/6".
                if(isSwim(storeDetail)){
                    tvImageIndex.visibility = View.VISIBLE
                    tvImageIndex.text = "1/${if(storeDetail?.imgList != null) storeDetail!!.imgList!!.size else 0}"
                }else{
                    initImageTab()
                }

                // 创建和设置banner适配器
                vp_head_images.offscreenPageLimit = 2
                // The adapter pages over imgList itself, and titles and imageList go along for the
                // full-screen preview. Two pages are kept alive on either side of the current one.
                imageAdapter = HeadImageAdapter(activity, titles, imageList, storeDetail!!.imgList!!, vp_head_images, innerDataBean.storeDetailBean,
                        object : LoopVPAdapter.PageSelectedListener {
                            override fun onPageSelected(realPosition: Int) {
                                // realPosition indexes imgList directly, so the page's typeName
                                // finds its tab in titles. A type whose every imgUrl was empty
                                // gives indexOf -1.
                                val img = storeDetail!!.imgList!!.get(realPosition)
                                val tabPosition = titles!!.indexOf(img.typeName)
                                if(isSwim(storeDetail)){
                                    // Counter is 1-based. Page index 2 of 6 images reads "3/6".
                                    tvImageIndex.text = "${realPosition+1}/${if(storeDetail?.imgList != null) storeDetail!!.imgList!!.size else 0}"
                                }else{
                                    // Writing mCurrentImageTabPosition before selectTab makes the
                                    // tab listener see an equal position and return, so the pager
                                    // is not moved back.
                                    if (mCurrentImageTabPosition != tabPosition) {
                                        mCurrentImageTabPosition = tabPosition
                                        tablayout_image.selectTab(tablayout_image.getTabAt(tabPosition))
                                    }
                                }

                            }
                        })


            }
        } else {
            layout_head_images.visibility = View.GONE
        }

        // 到店攻略
        tv_to_store.setOnClickListener {
            LeoLog.logElementClick("GoToStoreGuide", "StoreDetail")
            var lightImgs = ""
            var nightImgs = ""
            storeDetail?.imgGuide?.let {
                for (item in it) {
                    if (!TextUtils.isEmpty(item.imgUrl)) {
                        // imgType 7 images join lightImgs and imgType 8 images join nightImgs,
                        // both comma-separated. For example, URLs u1, u2 of type 7 give "u1,u2".
                        // Other types and empty URLs are skipped.
                        if (item.imgType != null && 7 == item.imgType!!.toInt()) {
                            if (TextUtils.isEmpty(lightImgs)) {
                                lightImgs = item.imgUrl!!
                            } else {
                                lightImgs += "," + item.imgUrl
                            }
                        } else if (item.imgType != null && 8 == item.imgType!!.toInt()) {
                            if (TextUtils.isEmpty(nightImgs)) {
                                nightImgs = item.imgUrl!!
                            } else {
                                nightImgs += "," + item.imgUrl
                            }
                        }
                    }
                }
            }

            // JSONObject.put can throw JSONException, so tracking failures are caught and printed
            // and the navigation below still runs.
            try {
                val jsonObject = JSONObject()
                jsonObject.put("store_id", storeDetail?.storeId)
                jsonObject.put("store_name", storeDetail?.storeName)
                jsonObject.put("store_brand", storeDetail?.brandType?.toString())
                jsonObject.put("distance_text", storeDetail?.distanceText)
                ThirdLog.logTrack("storeDetailRoadGuide", jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Uri.encode with "," as an allowed character keeps the separators literal. So "u1,u2"
            // stays split into two items while characters inside each URL are escaped. Null
            // manager fields become empty parameters.
            val url = HostConfig.HOST_H5 + "/mStation/store/guide" + "?managerName=${Uri.encode(storeDetail?.adminName
                    ?: "")}" + "&managerPhone=${Uri.encode(storeDetail?.adminPhone ?: "")}" + "&navLightImgs=${Uri.encode(lightImgs, ",")}" + "&navNightImgs=${Uri.encode(nightImgs, ",")}"
            UrlRouter(activity).router(url)
        }

        // 泳馆门店
        if (isSwim(storeDetail)) {
            layout_equipment.visibility = View.GONE
            layout_store_group.visibility = View.GONE
            iv_store_swim.visibility = View.VISIBLE
            if (storeDetail?.operationTags != null && !storeDetail?.operationTags.isNullOrEmpty()) {
                // Only the first operation tag is used. Its width and height are read as dp, with
                // any fraction dropped before conversion, and its icon is loaded into the badge.
                storeDetail?.operationTags?.get(0)?.let {
                    val layoutParams = iv_store_swim.layoutParams
                    layoutParams.width = DensityUtils.dip2px(it.width.toFloat().toInt())
                    layoutParams.height = DensityUtils.dip2px(it.height.toFloat().toInt())
                    Glide.with(activity).load(it.icon).into(iv_store_swim)
                }
            }

        }

        // 门店名称
        getSpannableName(activity, storeDetail, tv_store_name)

        // 门店评分
        if (storeDetail!!.appraiseStaticsVO != null && storeDetail!!.appraiseStaticsVO!!.showFlag!!) {
            if (storeDetail!!.appraiseStaticsVO!!.totalScore != null) {
                setAppraiseScore(storeDetail!!.appraiseStaticsVO!!.totalScore!!)
            }

            // Each sub-score is rounded half-up to one decimal, so 4.25 becomes 4.3 and 4.24
            // becomes 4.2. A missing score shows as 0.0.
            var faciltyScore = 0.0
            if (storeDetail!!.appraiseStaticsVO!!.faciltyScore != null) {
                faciltyScore = BigDecimal.valueOf(storeDetail!!.appraiseStaticsVO!!.faciltyScore!!)
                        .setScale(1, BigDecimal.ROUND_HALF_UP)
                        .toDouble()
            }
            var environmentScore = 0.0
            if (storeDetail!!.appraiseStaticsVO!!.environmentScore != null) {
                environmentScore = BigDecimal.valueOf(storeDetail!!.appraiseStaticsVO!!.environmentScore!!)
                        .setScale(1, BigDecimal.ROUND_HALF_UP)
                        .toDouble()
            }
            var serviceScore = 0.0
            if (storeDetail!!.appraiseStaticsVO!!.serviceScore != null) {
                serviceScore = BigDecimal.valueOf(storeDetail!!.appraiseStaticsVO!!.serviceScore!!)
                        .setScale(1, BigDecimal.ROUND_HALF_UP)
                        .toDouble()
            }

            tv_facilty_score.text = String.format("设施:%s", faciltyScore)
            tv_environment_score.text = String.format("环境:%s", environmentScore)
            tv_service_score.text = String.format("服务:%s", serviceScore)
            tv_appraise_num.text = String.format("%s条评价", storeDetail!!.appraiseStaticsVO!!.num)

            tv_facilty_score.visibility = View.VISIBLE
            tv_environment_score.visibility = View.VISIBLE
            tv_service_score.visibility = View.VISIBLE
            tv_appraise_num.visibility = View.VISIBLE
            tv_appraise_empty.visibility = View.GONE
            // The review count opens the all-reviews page for this storeId after sending its
            // tracking event.
            tv_appraise_num.setOnClickListener {
                LeoLog.logElementClick("MoreAppraiseClick", "StoreDetail")
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("store_id", storeDetail?.storeId)
                    jsonObject.put("store_name", storeDetail?.storeName)
                    jsonObject.put("store_brand", storeDetail?.brandType?.toString())
                    jsonObject.put("distance_text", storeDetail?.distanceText)
                    ThirdLog.logTrack("storedetail_evaluate_page", jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                UrlRouter(activity).router("lekefitness://app.renmera.com/physicalStore/storeAllAppraise?storeId=${storeDetail!!.storeId}")
            }
        } else {
            tv_facilty_score.visibility = View.GONE
            tv_environment_score.visibility = View.GONE
            tv_service_score.visibility = View.GONE
            tv_appraise_num.visibility = View.GONE
            tv_appraise_empty.visibility = View.VISIBLE
        }
        //营业状态
        tv_shop_tag_left.text = translationStoreActiveStatus(storeDetail!!.activeStatus!!)

        // isAllDayService 1 gives the round-the-clock label. Otherwise the first serviceTime entry
        // is shown followed by "...", and with no entries the text is cleared.
        if (storeDetail!!.isAllDayService != null && storeDetail!!.isAllDayService!!.toInt() == 1) {
            // 是7*24
            tv_shop_tag_time.text = "7*24小时营业"
        } else if (storeDetail!!.serviceTime != null && storeDetail!!.serviceTime!!.size > 0) {
            tv_shop_tag_time.text = "${storeDetail!!.serviceTime!![0]}..."
        } else {
            tv_shop_tag_time.text = ""
        }

        // 场馆tag
        val list = ArrayList<TagItem>()

        // Area and count tags appear only for positive values, and the parking tag only when
        // freeParking is 1. Every tag here is built with type 0.
        if (storeDetail!!.storeArea != null && storeDetail!!.storeArea!! > 0) {
            list.add(TagItem("面积 " + storeDetail!!.storeArea + "m²", 0))
        }
        if (storeDetail!!.groundCount != null && storeDetail!!.groundCount!! > 0) {
            list.add(TagItem("操房 " + storeDetail!!.groundCount + "个", 0))
        }
        if (storeDetail!!.freeParking != null && storeDetail!!.freeParking!!.toInt() == 1) {
            list.add(TagItem("免费停车", 0))
        }
        // Unlike isSwim, this uses contains. A store with categories [swimming, gym] gets its
        // attribute tags here but still shows the equipment and group rows.
        if (storeDetail?.businessCategories?.contains("swimming") == true && storeDetail?.storeAttributes != null) {
            // 泳馆门店追加门店属性标签
            for (item in storeDetail?.storeAttributes!!) {
                list.add(TagItem(item, 0))
            }
        }

        // Tags scroll horizontally, and an empty tag list hides the row entirely.
        detail_item_recyclerview.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val adapter = ShopItemTagAdapter(activity, storeDetail, list)
        detail_item_recyclerview.adapter = adapter
        detail_item_recyclerview.visibility = if (list.size > 0) View.VISIBLE else View.GONE

        // 更多门店信息
        layout_detail_info.setOnClickListener {
            // Opens the store info dialog with the same storeDetail after tracking.
            LeoLog.logElementClick("MoreAppraiseClick", "StoreDetail")
            try {
                val jsonObject = JSONObject()
                jsonObject.put("store_id", storeDetail?.storeId)
                jsonObject.put("store_name", storeDetail?.storeName)
                jsonObject.put("store_brand", storeDetail?.brandType?.toString())
                jsonObject.put("distance_text", storeDetail?.distanceText)
                ThirdLog.logTrack("storedetail_information_click", jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            StoreDetailInfoDialog(activity, storeDetail).show()
        }

        // 点击标签列表时触发门店信息点击
        detail_item_recyclerview.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && detail_item_recyclerview.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // An ACTION_UP while the list is not scrolling counts as a tap and is forwarded as
                // a click on the info row. A drag that ends in a fling does not count.
                layout_detail_info.performClick()
            }
            // Returning false lets the RecyclerView still handle the event, so horizontal
            // scrolling keeps working.
            return@setOnTouchListener false
        }

        // 门店设施
        tv_equipmentCount.text = String.format("%s种器械", storeDetail!!.equipmentCount)
        // Equipment taps are handed to the registered listener first, then tracked.
        layout_equipment.setOnClickListener {
            mListener?.onClick()

            try {
                storeDetail?.let {
                    val jsonObject = JSONObject()
                    jsonObject.put("store_id", storeDetail!!.storeId.toString())
                    jsonObject.put("store_brand", storeDetail!!.brandType.toString())
                    jsonObject.put("store_status", storeDetail!!.activeStatus.toString())
                    jsonObject.put("store_name", storeDetail!!.storeName.toString())
                    ThirdLog.logTrack("storeDetailEquipment", jsonObject)
                    LeoLog.logElementClick("StoreDetailEquipment", "StoreDetail", jsonObject)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 门店社群
        layout_store_group.setOnClickListener {
            // Only a StoreDetailMainActivity2 host handles the group-join flow. Any other activity
            // just records the tracking event.
            if (activity is StoreDetailMainActivity2) {
                (activity as StoreDetailMainActivity2).checkIsQiyeWeixin(activity, storeDetail!!, storeDetail!!.storeId.toString(), storeDetail!!.adminWeChat)
            }
            try {
                storeDetail?.let {
                    val jsonObject = JSONObject()
                    jsonObject.put("store_id", storeDetail!!.storeId.toString())
                    jsonObject.put("store_brand", storeDetail!!.brandType.toString())
                    jsonObject.put("store_status", storeDetail!!.activeStatus.toString())
                    jsonObject.put("store_name", storeDetail!!.storeName.toString())
                    ThirdLog.logTrack("storeDetailJoinGroup", jsonObject)
                    LeoLog.logElementClick("StoreDetailJoinGroup", "StoreDetail", jsonObject)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // 地址信息
        tv_store_address.text = storeDetail!!.addr
        // An empty distanceText means no location, and a fixed text replaces the distance.
        if (StringUtils.isEmpty(storeDetail!!.distanceText)) {
            tv_distance_from_you.text = "无法定位"
        } else {
            tv_distance_from_you.text = "距离" + storeDetail!!.distanceText
        }
        // Opens the in-app map deep link for this storeId.
        tv_navigation.setOnClickListener {
            UrlRouter(activity).router("lekefitness://app.renmera.com/map/map?storeId=${storeDetail!!.storeId.toString()}")
        }

        // 门店公告
        if (!StringUtils.isEmpty(storeDetail!!.note)) {
            // Marks the TextView selected, which a marquee ellipsize setting needs before it
            // starts scrolling.
            tv_notice_content.text = String.format("门店公告：%s", storeDetail!!.note)
            tv_notice_content.isSelected = true
            layout_notice.visibility = View.VISIBLE
        } else {
            layout_notice.visibility = View.GONE
        }

        // 门店功能菜单
        initModelTab(activity)


        // 先隐藏起来
        iv_pre_sell_free_tag.visibility = View.GONE

        // With neither a pre-sale icon nor a trial-operation icon, the notice bar opens the notice
        // dialog. The bind then ends, leaving the pre-sale area as the layout declares it.
        if (StringUtils.isEmpty(storeDetail!!.preSaleStatusIcon) && StringUtils.isEmpty(storeDetail!!.trailOperationTagIcon)) {
            layout_notice.setOnClickListener {
                LeoLog.logElementClick("StoreNoticeClick", "StoreDetail")
                val dialog = StoreNoticeDialog(activity)
                dialog.show()
                dialog.setData(storeDetail)
            }
            // Returning here skips the pre-sale area setup below, so the two notice views never
            // both get set up in one bind.
            return
        } else {
            // When either icon is present, the plain notice bar is hidden and the note moves into
            // the pre-sale area.
            layout_notice.visibility = View.GONE
        }



        // The dialog is shown before setData receives the store, in that order.
        ll_pre_sell_area.setOnClickListener {
            val dialog = StoreNoticeDialog(activity)
            dialog.show()
            dialog.setData(storeDetail)
        }

        if (!StringUtils.isEmpty(storeDetail!!.note)) {
            ll_pre_sell_area.visibility = View.VISIBLE
            tv_pre_sell_notice_content.text = storeDetail!!.note
            tv_pre_sell_notice_content.isSelected = true
        } else {
            ll_pre_sell_area.visibility = View.GONE
        }


        // The trial-operation icon is loaded at original size. Without an icon it stays hidden
        // from the earlier reset.
        if (!StringUtils.isEmpty(storeDetail!!.trailOperationTagIcon)) {
            iv_pre_sell_free_tag.visibility = View.VISIBLE
            ImageFactory.start().imageview(iv_pre_sell_free_tag).fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, storeDetail!!.trailOperationTagIcon)).load()
            // With a known status bar height the tag sits 41dp from the left and 8dp below the
            // status bar, so it clears a transparent status bar.
            if (innerDataBean.statusBarHeight != 0) {
                val layoutParams = iv_pre_sell_free_tag.layoutParams as FrameLayout.LayoutParams
                layoutParams.setMargins(DensityUtils.dip2px(41), innerDataBean.statusBarHeight + DensityUtils.dip2px(8), 0, 0)
            }
        }

    }

    /**
     * The name text starts with a space. One shared builder goes to LogoSpanTarget for the brand
     * icon, rounded with a 12dp radius, and to one OperationTagTarget per operation tag, each
     * loaded at the smallest size.
     */
    private fun getSpannableName(context: Activity, storeDetail: StoreDetailBean2.Data?, tv_storeName: TextView) {
        val spanableInfo = SpannableStringBuilder(" " + storeDetail?.storeName)

        Glide.with(context).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, storeDetail?.brandIcon))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(DensityUtils.dip2px(12))))
                .into(LogoSpanTarget(spanableInfo, tv_storeName))

        storeDetail?.let {
            val list = it.storeOperationTags
            list?.forEach {
                Glide.with(context).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, it.icon))
                        .into(OperationTagTarget(it, context, spanableInfo, tv_storeName))
            }

        }

    }

    /**
     * True only when businessCategories has exactly one entry equal to "swimming". Null data, null
     * categories, or any second category give false.
     */
    private fun isSwim(storeDetail: StoreDetailBean2.Data?): Boolean {
        return storeDetail != null && storeDetail.businessCategories != null && storeDetail.businessCategories!!.size == 1 && "swimming" == storeDetail.businessCategories!![0]
    }

    /**
     * One chip in the feature tag row.
     */
    class TagItem(var name: String, var type: Int)

    /**
     * Rounds the total to one decimal half-up, clears all five stars, and sets the star holding
     * the score's fraction. The second pass then fills every star below it.
     */
    private fun setAppraiseScore(totalScoreSrc: Double) {

        val totalScore = BigDecimal.valueOf(totalScoreSrc).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()

        iv_detail_header_star_1.setImageResource(R.drawable.storedetail_detail_header_star_empty)
        iv_detail_header_star_2.setImageResource(R.drawable.storedetail_detail_header_star_empty)
        iv_detail_header_star_3.setImageResource(R.drawable.storedetail_detail_header_star_empty)
        iv_detail_header_star_4.setImageResource(R.drawable.storedetail_detail_header_star_empty)
        iv_detail_header_star_5.setImageResource(R.drawable.storedetail_detail_header_star_empty)

        /**
         * Scores below 0.5 leave all stars empty. Scores above 5 match no branch, so the chain
         * sets no star here.
         */
        if (totalScore < 0.5) {
        } else if (totalScore >= 0.5 && totalScore < 1) {
            iv_detail_header_star_1.setImageResource(R.drawable.storedetail_detail_header_star_half)
        } else if (totalScore >= 1 && totalScore < 1.5) {
            iv_detail_header_star_1.setImageResource(R.drawable.storedetail_detail_header_star_full)
        } else if (totalScore >= 1.5 && totalScore < 2) {
            iv_detail_header_star_2.setImageResource(R.drawable.storedetail_detail_header_star_half)
        } else if (totalScore >= 2 && totalScore < 2.5) {
            iv_detail_header_star_2.setImageResource(R.drawable.storedetail_detail_header_star_full)
        } else if (totalScore >= 2.5 && totalScore < 3) {
            iv_detail_header_star_3.setImageResource(R.drawable.storedetail_detail_header_star_half)
        } else if (totalScore >= 3 && totalScore < 3.5) {
            iv_detail_header_star_3.setImageResource(R.drawable.storedetail_detail_header_star_full)
        } else if (totalScore >= 3.5 && totalScore < 4) {
            iv_detail_header_star_4.setImageResource(R.drawable.storedetail_detail_header_star_half)
        } else if (totalScore >= 4 && totalScore < 4.5) {
            iv_detail_header_star_4.setImageResource(R.drawable.storedetail_detail_header_star_full)
        } else if (totalScore in 4.5..4.7) {
            iv_detail_header_star_5.setImageResource(R.drawable.storedetail_detail_header_star_half)
        } else if (totalScore > 4.7 && totalScore <= 5) {
            iv_detail_header_star_5.setImageResource(R.drawable.storedetail_detail_header_star_full)
        }

        /**
         * Fills every star below the one set above. For example, 3.6 sets star 4 half there, and
         * these checks fill stars 1 to 3, giving three and a half stars.
         */
        if (totalScore >= 1.5) {
            iv_detail_header_star_1.setImageResource(R.drawable.storedetail_detail_header_star_full)
        }
        if (totalScore >= 2.5) {
            iv_detail_header_star_2.setImageResource(R.drawable.storedetail_detail_header_star_full)
        }
        if (totalScore >= 3.5) {
            iv_detail_header_star_3.setImageResource(R.drawable.storedetail_detail_header_star_full)
        }
        if (totalScore >= 4.5) {
            iv_detail_header_star_4.setImageResource(R.drawable.storedetail_detail_header_star_full)
        }

    }

    /**
     * Packs day (type 7) and night (type 8) guide URLs into two string lists, plus the manager's
     * name, phone and WeChat, the first store image URL, and the store name and id.
     */
    private fun getBundle(storeDetail: StoreDetailBean2.Data?): Bundle {
        val listNight = ArrayList<String>()
        val listLight = ArrayList<String>()
        storeDetail?.imgGuide?.let {
            for (item in it) {
                if (item.imgType != null && 7 == item.imgType!!.toInt()) {
                    listLight.add(item.imgUrl.toString())
                }
                if (item.imgType != null && 8 == item.imgType!!.toInt()) {
                    listNight.add(item.imgUrl.toString())
                }
            }
        }

        val bundle = Bundle()
        bundle.putStringArrayList("light_imageurls", listLight)  // 到店攻略白天
        bundle.putStringArrayList("night_imageurls", listNight)  // 到店攻略夜晚

        // Manager fields and the share image are added only for non-null data. The last two puts
        // use !!, so a null storeDetail throws there.
        storeDetail?.let {
            bundle.putString("storeMasterName", storeDetail!!.adminName)  // 店长信息
            bundle.putString("storeMasterPhone", storeDetail!!.adminPhone)
            bundle.putString("storeMasterWechat", storeDetail!!.adminWeChat)
            if (!storeDetail!!.imgList.isNullOrEmpty()) {
                bundle.putString("shareImgs", storeDetail!!.imgList!![0].imgUrl)
            }
        }
        bundle.putString("storeName", storeDetail!!.storeName) // 门店名称
        bundle.putString("storeId", storeDetail!!.storeId.toString())
        return bundle
    }

    /**
     * Rebuilds the image tabs from titles in order, so tab i matches imageList[i]. It adds a fresh
     * selection listener on each call.
     */
    private fun initImageTab() {
        tablayout_image.removeAllTabs()
        for (title in titles!!) {
            val tab = tablayout_image.newTab()
            tab.text = title
            tablayout_image.addTab(tab)
        }

        tablayout_image.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // Skips selections that match the pager's current group, which includes the ones
                // onPageSelected triggers itself.
                if (tablayout_image.getSelectedTabPosition() == mCurrentImageTabPosition) {
                    return
                }
                // With one image or none there is no other page to jump to.
                if (storeDetail!!.imgList!!.size <= 1) {
                    return
                }

                // Jumps to the first image in imgList order with the tab's typeName. The pager
                // item is i + 1, one above that imgList index.
                for (i in 0 until storeDetail!!.imgList!!.size) {
                    if (tab?.text!! == storeDetail!!.imgList!![i].typeName) {
                        vp_head_images.setCurrentItem(i + 1, true)
                        break
                    }
                }

            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }
        })

        // Image tabs scroll sideways and are centred.
        tablayout_image.setTabMode(XTabLayout.MODE_SCROLLABLE)
        tablayout_image.setTabGravity(XTabLayout.GRAVITY_CENTER)
    }

    /**
     * Shows the menu strip only when menuDtoList is non-empty, and builds it from menu items whose
     * id is in MENU_IDS_WITH_ROW.
     */
    private fun initModelTab(context: Activity) {
        if (storeDetail!!.menuDtoList != null && !storeDetail!!.menuDtoList!!.isEmpty()) {
            tablayout_model.visibility = View.VISIBLE
            tablayout_model.removeAllTabs()
            tablayout_model.setTabGravity(XTabLayout.GRAVITY_FILL)

            // Up to four menu items use fixed tabs, and the display count is the size of
            // menuDtoList as a whole. Five or more switch to scrollable tabs with 20dp padding on
            // each side.
            if (storeDetail!!.menuDtoList!!.size <= 4) {
                tablayout_model.setxTabDisplayNum(storeDetail!!.menuDtoList!!.size)
                tablayout_model.setTabMode(XTabLayout.MODE_FIXED)
            } else {
                tablayout_model.setTabMode(XTabLayout.MODE_SCROLLABLE)
                tablayout_model.setTabPaddingStart(DensityUtils.dip2px(20))
                tablayout_model.setTabPaddingEnd(DensityUtils.dip2px(20))
            }
            // Only menu items that get a row in the list get a tab (id 5 never does). Each tab
            // keeps its menu item in tag for the selection listener.
            for (item in storeDetail!!.menuDtoList!!) {
                if (item.id in MENU_IDS_WITH_ROW) {
                    val tab = tablayout_model.newTab()
                    tab.text = item.name
                    tab.tag = item
                    tablayout_model.addTab(tab)
                }
            }

            // The listener gets the host activity to act on tab selection and reads each tab's tag
            // for its menu item.
            tablayout_model.addOnTabSelectedListener(ScrollToMenuTabListener(context))

        } else {
            tablayout_model.visibility = View.GONE
        }
    }

    /**
     * Stores the callback for equipment taps. Calling it again replaces the previous one.
     */
    fun setOnClickListener(mListener: OnHeaderClickListener) {
        this.mListener = mListener
    }

    /**
     * Callback fired when the equipment row is tapped.
     */
    interface OnHeaderClickListener {
        fun onClick()
    }

    private fun translationStoreActiveStatus(status: Int): String {
        when (status) {
            1 -> return "营业中"
            0 -> return "未开业"
            -1 -> return "暂停营业"
            else -> return ""
        }
    }


    /**
     * Adapter for the feature tag chips. Each row shows only the tag name, in a 14dp rounded
     * container.
     */
    class ShopItemTagAdapter : BaseRecycleAdapter<TagItem> {
        private var activity: Activity? = null
        private var storeDetail: StoreDetailBean2.Data? = null
        private var from: String? = null

        /**
         * Constructor used by this header, keeping the store data.
         */
        constructor(activity: Activity, storeDetail: StoreDetailBean2.Data?, list: List<TagItem>?) : super(list) {
            this.activity = activity
            this.storeDetail = storeDetail
        }

        /**
         * Second constructor, taking a from value instead of store data.
         */
        constructor(activity: Activity, datas: List<TagItem>?, from: String?) : super(datas) {
            this.activity = activity
            this.from = from
        }

        override fun getLayoutId(): Int {
            return R.layout.storedetail_detail_tag_item_layout
        }

        /**
         * The second text view is always hidden, so chips show name only. Null items are skipped
         * and their rows stay unbound.
         */
        override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder, position: Int) {
            val item = datas[position]
            if (item != null) {
                val txt1 = holder.getView<TextView>(R.id.home_fragmentnew_mineshop_item_txt1)
                val txt2 = holder.getView<TextView>(R.id.home_fragmentnew_mineshop_item_txt2)
                val llRootView = holder.getView<View>(R.id.ll_rootview) as RoundConstraintLayout
                llRootView.setRadius(DensityUtils.dip2px(14))
                txt1.text = item.name
                txt2.visibility = View.GONE
                // Making the row non-clickable lets taps reach the RecyclerView's own touch
                // listener, which opens the info dialog.
                holder.itemView.isClickable = false
            }
        }
    }

    /**
     * Looping pager adapter over the store images. It keeps the grouped titles and imageList for
     * the full-screen preview, and the response for tracking.
     */
    class HeadImageAdapter(context: Context, var titles: List<String>?, var imageList: List<List<String>>?, list: ArrayList<StoreDetailBean2.Img>?, viewPager: ViewPager, var storeDetailBean: StoreDetailResponse?, listener: LoopVPAdapter.PageSelectedListener?
    ) : LoopVPAdapter<StoreDetailBean2.Img>(context, list, viewPager, listener) {

        /**
         * Builds a full-size, centre-cropped ImageView for one image and loads its large-size URL.
         */
        override fun getItemView(data: StoreDetailBean2.Img): View {
            val iv_image = ImageView(mContext)
            iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP)
            val handleUrl = ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, data.imgUrl, true)
            // Logs each resolved URL under the imageloader tag at error level.
            Log.e("imageloader", handleUrl)
            Glide.with(mContext).load(handleUrl)
                    .into(iv_image)
            iv_image.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            iv_image.setOnClickListener {
                // A tap opens the tabbed preview with the grouped lists, and only when imageList
                // has at least one group. Tracking runs after that and skips null response data.
                if (imageList != null && imageList!!.size > 0) {
                    PhotoNavigator.gotoPreviewBannerTabActivity(mContext, titles, imageList, iv_image)
                    try {
                        if (storeDetailBean != null) {
                            val jsonObject = JSONObject()
                            val data = storeDetailBean?.data
                            if (data != null) {
                                jsonObject.put("store_id", data.storeId.toString())
                                jsonObject.put("store_brand", data.brandType.toString())
                                jsonObject.put("store_status", data.activeStatus.toString())
                                jsonObject.put("store_name", data.storeName.toString())
                                ThirdLog.logTrack("storeDetailPics", jsonObject)
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return iv_image
        }
    }

}
