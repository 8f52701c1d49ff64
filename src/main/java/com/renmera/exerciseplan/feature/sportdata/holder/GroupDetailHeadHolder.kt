/*
 * Binds the header row of a group-class sport data list. The row holds a horizontal strip of up to
 * five album covers, the user's class count with its unit label, a head image chosen by sex, a
 * link whose target depends on whether any classes exist, and a tip icon that opens a
 * SportDataDialog. One SportPhotoAdapter is created in the init block and reused, so each
 * onBindView only pushes new data through updatePhotos into setData. The dialog is built on the
 * first tip tap and kept until onViewRecycled dismisses and drops it, so the owning adapter should
 * call onViewRecycled when this holder is recycled.
 */
package com.renmera.exerciseplan.feature.sportdata.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageLoader
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SportPhotoGroup
import com.renmera.exerciseplan.bean.SportPhotosBean
import com.renmera.exerciseplan.feature.sportdata.adapter.GroupCourseDataDetailAdapter
import com.renmera.exerciseplan.feature.sportdata.dialog.SportDataDialog
import com.renmera.ledian.track.LeDianTracker
import com.renmera.log.LeoLog
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.math.min

class GroupDetailHeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches the item view itself;
         * parent only supplies the layout params.
         */
        fun onCreateView(parent: ViewGroup): GroupDetailHeadHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.exercise_holder_group_detail_head, parent, false)
            return GroupDetailHeadHolder(view)
        }
    }

    /**
     * Built on the first tip tap, reused by later taps, and set back to null by onViewRecycled.
     */
    private var mDialog: SportDataDialog? = null
    private var mPhotoRecyclerView: RecyclerView = itemView.findViewById(R.id.recyclePhoto)
    private var mPhotoAdapter: SportPhotoAdapter? = null

    /**
     * The adapter and horizontal layout manager are set once here, so later binds never create a
     * new adapter and only replace its data.
     */
    init {
        mPhotoAdapter = SportPhotoAdapter(itemView.context)
        mPhotoRecyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        mPhotoRecyclerView.adapter = mPhotoAdapter
    }

    /**
     * A null bean is accepted: the photo strip shows its empty text, the count shows "0" and the
     * link goes to the browse target. Click listeners are set again on every bind, replacing those
     * from an earlier bind so they match the current data.
     */
    fun onBindView(bean: GroupCourseDataDetailAdapter.GroupHeadData?) {
        updatePhotos(bean?.sportPhotosBean)

        val tvGroupCount = itemView.findViewById<TextView>(R.id.tvCourseCount)
        val tvGroupCountLabel = itemView.findViewById<TextView>(R.id.tvCourseUnit)
        val imageTip = itemView.findViewById<ImageView>(R.id.ivTip)
        val lkCourseDetail = itemView.findViewById<TextView>(R.id.lkCourseDetail)
        val imageHead = itemView.findViewById<ImageView>(R.id.iv_sex)

        // Sex value "2" picks the woman resource; any other value, or a missing user or detail,
        // picks the man resource.
        val userInfo = com.common.business.manager.UserInfoManager.getInstance().getUserInfo()
        when (userInfo?.userInfoDetail?.sex) {
            "2" -> {
                ImageLoader.start().fromRes(R.mipmap.exercise_group_data_woman)
                    .imageview(imageHead).load()
            }
            else -> {
                ImageLoader.start().fromRes(R.mipmap.exercise_group_data_man)
                    .imageview(imageHead).load()
            }
        }

        // The count is shown as the raw string. The unit is put before a fixed suffix and defaults
        // when empty. Example: unit "节" gives "节 团课", and an empty unit also gives "节 团课".
        tvGroupCount.text = bean?.classCount ?: "0"
        if (!TextUtils.isEmpty(bean?.classUnit)) {
            tvGroupCountLabel.text = "${bean?.classUnit} 团课"
        } else {
            tvGroupCountLabel.text = "节 团课"
        }
        // Either a count of exactly "0" or an empty unit sends the link to browsing classes
        // instead of the history page. Example: count "4" with unit "节" takes the else branch, but
        // count "4" with an empty unit still takes this branch.
        if ("0" == bean?.classCount || TextUtils.isEmpty(bean?.classUnit)) {
            lkCourseDetail.text = "去看看团课"
            lkCourseDetail.setOnClickListener {
                val url = "appscheme://app.example/platform/main?tab_name=tab_findclass&sub_tab_name=FindClass"

                UrlRouter(itemView.context).router(url)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it);
            }
        } else {
            lkCourseDetail.text = "查看团课记录"
            lkCourseDetail.setOnClickListener {
                val url = "appscheme://app.example/course/myCourseHistory?islist=1&type=1"
                UrlRouter(itemView.context).router(url)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it);
            }
        }
        // The dialog needs an Activity context; with any other context the tap only records the
        // click for tracking.
        imageTip.setOnClickListener {
            if (itemView.context is Activity) {
                if (mDialog == null) {
                    mDialog = SportDataDialog((itemView.context as Activity))
                }
                mDialog?.show()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it);
        }


    }

    /**
     * Dismisses a dialog that is showing and nulls the reference so the recycled holder no longer
     * holds it; the next tip tap builds a fresh dialog.
     */
    fun onViewRecycled() {
        mDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            mDialog = null
        }
    }

    /**
     * Switches between the empty text and the photo strip with its more arrow, based on the number
     * of album groups.
     */
    private fun updatePhotos(bean: SportPhotosBean?) {
        val ivPhotoMore = itemView.findViewById<ImageView>(R.id.ivPhotoMore)
        val recyclePhoto = itemView.findViewById<RecyclerView>(R.id.recyclePhoto)
        val tvPhotoEmpty = itemView.findViewById<TextView>(R.id.tvPhotoEmpty)

        val dataNum = bean?.data?.size ?: 0
        if (dataNum == 0) {
            tvPhotoEmpty.visibility = View.VISIBLE
            ivPhotoMore.visibility = View.GONE
            recyclePhoto.visibility = View.GONE
        } else {
            tvPhotoEmpty.visibility = View.GONE
            ivPhotoMore.visibility = View.VISIBLE
            recyclePhoto.visibility = View.VISIBLE
            // The !! cannot fail here because dataNum is non-zero only when bean and its data are
            // both non-null.
            mPhotoAdapter?.setData(bean?.data!!)
            // The arrow opens the album page with no extra arguments, while the private-coach
            // header passes a scene value in a Bundle.
            ivPhotoMore.setOnClickListener {
                RouterHelper.goRouter(itemView.context, "/groupCourse/sportsPhotoAlbum")
                LeoLog.elementClick("SportAlbumArrowBtn").page("CumulativeSport").log()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        }
    }


    /**
     * Shows one cover cell per album group, up to the first five. It keeps its own list: setData
     * clears and refills dataList rather than storing the caller's list.
     */
    class SportPhotoAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var dataList: ArrayList<SportPhotoGroup> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.exercise_item_sport_photo, parent, false)
            return SportPhotoViewHolder(view)
        }

        /**
         * Each bind resets every view state (the play icon is hidden first, and image visibility
         * is set in both branches) because recycled cells would otherwise keep a previous item's
         * state.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val rlImage: RoundConstraintLayout = holder.itemView.findViewById(R.id.layout_image)
            rlImage.setRadius(DensityUtils.dip2px(8))
            val imageView: ImageView = holder.itemView.findViewById(R.id.iv_image)
            val ivRunTime: ImageView = holder.itemView.findViewById(R.id.iv_video_play)
            ivRunTime.visibility = View.GONE


            // Only the first media item of a group is used as its cover. A picture uses picUrl;
            // anything else is treated as video, which shows the play icon and loads
            // videoThumbnailUrl at SMALL size. An empty group leaves the cell INVISIBLE, so it
            // keeps its width in the strip.
            val mediaList = dataList[position].albumList
            if (mediaList.isNotEmpty()) {
                val album = mediaList[0]
                val imageUrl = if (album.isPic) {
                    album.picUrl
                } else {
                    ivRunTime.visibility = View.VISIBLE
                    album.videoThumbnailUrl
                }
                Glide.with(imageView).load(ImageUrlHelper.handleUrl(IImage.OriginSize.SMALL, imageUrl)).into(imageView)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.INVISIBLE
            }

            imageView.setOnClickListener {
                RouterHelper.goRouter(context, "/groupCourse/sportsPhotoAlbum")
                LeoLog.elementClick("SportAlbum").page("CumulativeSport").log()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        }

        /**
         * Example: 8 groups give 5 cells, and 3 groups give 3.
         */
        override fun getItemCount(): Int {
            //团私课模块只展示前5个相册入口
            return min(dataList.size,5)
        }


        /**
         * Refreshes everything through notifyDataSetChanged, hence the lint suppression; an empty
         * list clears the strip.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setData(data: List<SportPhotoGroup>) {
            dataList.clear()
            dataList.addAll(data)
            notifyDataSetChanged()
        }

        class SportPhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    }

}
