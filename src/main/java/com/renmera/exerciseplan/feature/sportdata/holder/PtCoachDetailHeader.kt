/*
 * Binds the header row of a private-coach sport data list. The row holds a head image chosen by
 * sex, a strip of up to five coach album covers, the class count with its unit label, and a link
 * whose target depends on whether classes exist. Unlike the group header, it builds a new
 * PtCoachDetailPhotoAdapter and layout manager on every bind that has photos, passing the list
 * straight to the adapter's constructor. Album taps and the more arrow both route to the shared
 * album page with photo_album_scene set to 2, then report the click to two tracking helpers.
 */
package com.renmera.exerciseplan.feature.sportdata.holder

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.config.HostConfig
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageLoader
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.CoachPhotoGroup
import com.renmera.exerciseplan.bean.PrivateCoachAlbum
import com.renmera.ledian.track.LeDianTracker
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.math.min

class PtCoachDetailHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun onCreateView(parent: ViewGroup): PtCoachDetailHeader {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.exercise_holder_private_coach_header, parent, false)
            return PtCoachDetailHeader(view)
        }
    }

    /**
     * A null bean takes every fallback: the empty photo text, count "0", the default label and the
     * browse link.
     */
    fun onBindView(bean: PrivateCoachAlbum?) {
        val tvPrivateCoachCount = itemView.findViewById<TextView>(R.id.tv_privateCoach_count)
        val tvPrivateCoachCountLabel = itemView.findViewById<TextView>(R.id.tv_class_unit)
        val ivPhotoMore = itemView.findViewById<ImageView>(R.id.iv_photo_more)
        val recyclePhoto = itemView.findViewById<RecyclerView>(R.id.recycle_photo)
        val tvPhotoEmpty = itemView.findViewById<TextView>(R.id.tv_photo_empty)
        val lkCourseDetail = itemView.findViewById<TextView>(R.id.lk_class_detail)
        val imageHead = itemView.findViewById<ImageView>(R.id.iv_sex)

        // Sex value "2" picks the woman resource; any other value, or a missing user, picks the
        // man resource.
        val userInfo = com.common.business.manager.UserInfoManager.getInstance().getUserInfo()
        when (userInfo?.userInfoDetail?.sex) {
            "2" -> {
                ImageLoader.start().fromRes(R.mipmap.exercise_private_coach_data_woman)
                    .imageview(imageHead).load()
            }
            else -> {
                ImageLoader.start().fromRes(R.mipmap.exercise_private_coach_data_man)
                    .imageview(imageHead).load()
            }
        }

        // The null-safe chain makes this true when bean is null, when data is null, or when data
        // has no elements.
        if (bean?.data.isNullOrEmpty()) {
            tvPhotoEmpty.visibility = View.VISIBLE
            ivPhotoMore.visibility = View.GONE
            recyclePhoto.visibility = View.GONE
        } else {
            tvPhotoEmpty.visibility = View.GONE
            ivPhotoMore.visibility = View.VISIBLE
            // Puts scene value 2 in the Bundle under photo_album_scene for the album page.
            ivPhotoMore.setOnClickListener {
                val bundle = Bundle()
                bundle.putInt("photo_album_scene",2)
                RouterHelper.goRouter(itemView.context, "/groupCourse/sportsPhotoAlbum",bundle)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
            recyclePhoto.visibility = View.VISIBLE

            // The !! holds because this branch is reached only when bean and data are both
            // non-null. Each bind with photos replaces the previous adapter and layout manager;
            // the empty branch leaves the old adapter in place and only hides the strip.
            val adapter = PtCoachDetailPhotoAdapter(itemView.context, bean!!.data!!)
            recyclePhoto.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclePhoto.adapter = adapter
        }


        // Example: unit "节" gives "节 私教", and an empty unit falls back to the same text.
        tvPrivateCoachCount.text = bean?.classCount ?: "0"
        if (!TextUtils.isEmpty(bean?.classUnit)) {
            tvPrivateCoachCountLabel.text = "${bean?.classUnit} 私教"
        } else {
            tvPrivateCoachCountLabel.text = "节 私教"
        }
        // Either a count of "0" or an empty unit leads to the coach entry page. Otherwise the
        // history link is built on the HostConfig.HOST_H5 host.
        if ("0" == bean?.classCount || TextUtils.isEmpty(bean?.classUnit)) {
            lkCourseDetail.text = "去看看教练"
            lkCourseDetail.setOnClickListener {
                val url = "appscheme://app.example/privateCoach/privateCoachEnter"
                UrlRouter(itemView.context).router(url)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        } else {
            lkCourseDetail.text = "查看上课记录"
            lkCourseDetail.setOnClickListener {
                val url = "${HostConfig.HOST_H5}/lePtCoach/myCoach"
                UrlRouter(itemView.context).router(url)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        }
    }

    /**
     * Keeps the caller's list as given and never changes it; the header shows new data by creating
     * a new adapter.
     */
    class PtCoachDetailPhotoAdapter(val context: Context, val dataList: List<CoachPhotoGroup>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.exercise_item_sport_photo, parent, false)
            return PtCoachDetailPhotoHolder(view)
        }

        /**
         * The play icon is reset to GONE before each decision because cells are recycled. picType
         * 2 marks a video: its thumbnail is loaded and the play icon shown, while any other
         * picType loads picUrl. A placeholder shows while loading, and an empty or null album list
         * leaves the cell INVISIBLE.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val rlImage: RoundConstraintLayout = holder.itemView.findViewById(R.id.layout_image)
            rlImage.setRadius(DensityUtils.dip2px(8))
            val imageView: ImageView = holder.itemView.findViewById(R.id.iv_image)
            val ivRunTime: ImageView = holder.itemView.findViewById(R.id.iv_video_play)
            val mediaList = dataList[position].albumList
            ivRunTime.visibility = View.GONE
            if (!mediaList.isNullOrEmpty()) {
                val bean = mediaList[0]
                if (bean.picType == 2) {
                    ivRunTime.visibility = View.VISIBLE
                }
                Glide.with(imageView)
                        .load(ImageUrlHelper.handleUrl(IImage.OriginSize.SMALL, if (bean.picType == 2) bean.videoThumbnailUrl else bean.picUrl))
                        .placeholder(R.mipmap.exercise_default_bg_img)
                        .into(imageView)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.INVISIBLE
            }
            imageView.setOnClickListener {
                val bundle = Bundle()
                bundle.putInt("photo_album_scene",2)
                RouterHelper.goRouter(context, "/groupCourse/sportsPhotoAlbum",bundle)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        }

        /**
         * Example: 7 groups give 5 cells, and 2 groups give 2.
         */
        override fun getItemCount(): Int {
            //私教模块只展示前5个相册入口
            return min(dataList.size,5)
        }

        class PtCoachDetailPhotoHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    }
}
