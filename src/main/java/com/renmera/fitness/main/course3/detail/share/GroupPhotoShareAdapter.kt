/*
 * Backs a pager of shareable group photos and videos, building two views per position from a
 * ShareData list: a page attached to the pager and a detached copy kept in mShareViewMap for the
 * share image. Both views go through updateView, which loads the photo, fills the course-data
 * overlay and sets up the video play button. Photo loading reads the source image's size off the
 * main thread, then hands the bitmap to PhotoSizeTarget, which sizes the view and tells shareWall
 * to show. The group-data and watermark switches are stored in fields and re-applied to every
 * cached view, and destroy cancels pending loads.
 */
package com.renmera.fitness.main.course3.detail.share

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.common.business.router.RouterHelper
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.commonui.view.viewpager.LKWrapPagerAdapter
import com.renmera.fitness.R
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.share.core.ImageCompressor
import com.renmera.share.sharepic.view.ShareWall
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GroupPhotoShareAdapter(val shareWall: ShareWall) : LKWrapPagerAdapter() {

    /**
     * Items in page order; getCount and getData read it, and updateData replaces it whole.
     */
    private val mDataList = mutableListOf<ShareData>()
    /**
     * Pager page per position, created once in getItem and reused afterwards; destroyItem only
     * detaches it, so entries stay after a page leaves the pager.
     */
    private val mViewMap = mutableMapOf<Int, ViewGroup>()
    /**
     * Share layout per position, never added to the pager, refreshed alongside the page so it can
     * be rendered for sharing.
     */
    private val mShareViewMap = mutableMapOf<Int, ViewGroup>()
    private val mDisposables = CompositeDisposable()
    /**
     * Latest photo-size load per view, so a new load for the same view can cancel the earlier one
     * before its result arrives.
     */
    private val mPhotoDisposables = mutableMapOf<ViewGroup, Disposable>()

    /**
     * Returns null until getItem has built this position.
     */
    fun getShareView(position: Int): ViewGroup? {
        return mShareViewMap[position]
    }

    /**
     * Changes only the share copy; the pager page keeps its own QR code visibility.
     */
    fun setShareViewWithQrCode(position: Int) {
        val qrCodeLay = mShareViewMap[position]?.findViewById<LinearLayout>(R.id.qr_code_lay)
        qrCodeLay?.visibility = View.VISIBLE
    }

    fun setShareViewWithoutQrCode(position: Int) {
        val qrCodeLay = mShareViewMap[position]?.findViewById<LinearLayout>(R.id.qr_code_lay)
        qrCodeLay?.visibility = View.GONE
    }

    /**
     * A null list empties the pager. Because getItemPosition returns POSITION_NONE, the notify
     * call rebuilds every page through getItem.
     */
    fun updateData(list: List<ShareData>?) {
        mDataList.clear()
        if (list != null) {
            mDataList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Rebuilding the pages reloads the photo from the new path; a position past the end changes no
     * data but still refreshes.
     */
    fun swapPhoto(position: Int, path: String) {
        getData(position)?.photoUrl = path
        notifyDataSetChanged()
    }

    /**
     * Returns null for positions past the end instead of throwing.
     */
    fun getData(position: Int): ShareData? {
        return if (position < mDataList.size) mDataList[position] else null
    }

    /**
     * Fixed height that PhotoSizeTarget gives the scroll view for photos at least as tall as they
     * are wide.
     */
    internal val mHeightDp = DensityUtils.dip2px(303)  // 固定高度 303
    /**
     * Divisor PhotoSizeTarget uses to turn a bitmap width into bitmapScaleFactor.
     */
    internal val mScreenWidth: Float = DensityUtils.getDisplayWidth().toFloat()

    private var mShowGroupData = true
    /**
     * Stores the switch, then re-applies updateGroupView to each cached page and share view;
     * positions whose data is gone are skipped.
     */
    fun showGroupData(showData: Boolean) {
        mShowGroupData = showData
        for (pos in mViewMap.keys) {
            val groupView = mViewMap[pos] ?: continue
            updateGroupView(groupView, getData(pos) ?: continue)
        }
        for (pos in mShareViewMap.keys) {
            val groupView = mShareViewMap[pos] ?: continue
            updateGroupView(groupView, getData(pos) ?: continue)
        }
    }

    private var mShowWatermark = true
    /**
     * Same re-apply pass as showGroupData, for the watermark switch.
     */
    fun showWatermark(showWatermark: Boolean) {
        mShowWatermark = showWatermark
        for (pos in mViewMap.keys) {
            val groupView = mViewMap[pos] ?: continue
            updateGroupView(groupView, getData(pos) ?: continue)
        }
        for (pos in mShareViewMap.keys) {
            val groupView = mShareViewMap[pos] ?: continue
            updateGroupView(groupView, getData(pos) ?: continue)
        }
    }

    override fun getCount(): Int {
        return mDataList.size
    }

    /**
     * Reuses the cached page for this position or inflates one, refreshes it and its share copy
     * from the current data, and attaches only the page.
     */
    override fun getItem(container: ViewGroup, position: Int): Any {
        var groupView = mViewMap[position]
        if (groupView == null) {
            groupView = LayoutInflater.from(container.context).inflate(R.layout.group_share_photo_item, container, false) as ViewGroup
            mViewMap[position] = groupView
        }
        val tvIndex = groupView.findViewById<TextView>(R.id.tv_page_index)
        // Example: position 1 of 5 items shows "2/5"; with a single item the index is hidden.
        if (mDataList.size > 1) {
            tvIndex.visibility = View.VISIBLE
            tvIndex.text = "${position + 1}/${mDataList.size}"
        } else {
            tvIndex.visibility = View.GONE
        }
        updateView(groupView, mDataList[position])

        var shareView = mShareViewMap[position]
        if (shareView == null) {
            // Inflated with a null parent, so it gets no layout params from the pager and is never
            // placed in it.
            shareView = LayoutInflater.from(container.context).inflate(R.layout.group_share_photo_item_share, null) as ViewGroup
            mShareViewMap[position] = shareView
        }
        updateView(shareView, mDataList[position])

        val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        container.addView(groupView, params)
        return groupView
    }

    /**
     * 销毁预加载以外的view对象
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged destroy and re-create all pages, which is how
     * updateData and swapPhoto refresh the views.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view === item
    }

    /**
     * Full refresh of one view, used for both the page and its share copy.
     */
    private fun updateView(groupView: ViewGroup, data: ShareData) {
        updatePhotoView(groupView, data)
        updateGroupView(groupView, data)
        playIfNeed(groupView, data)
    }

    /**
     * Videos get a visible play button that opens the single-video player route with the video URL
     * and looping off; with an empty URL a tap does nothing. Pictures only hide the button and
     * keep any earlier listener.
     */
    private fun playIfNeed(groupView: ViewGroup, data: GroupPhotoShareAdapter.ShareData) {
        val imgPlay = groupView.findViewById<ImageView>(R.id.iv_play)
        if (!data.isPic) {
            imgPlay?.visibility = View.VISIBLE
            imgPlay?.setOnClickListener {
                if (!TextUtils.isEmpty(data.videoUrl)) {
                    val bundle = Bundle()
                    bundle.putString("videoUrl", data.videoUrl)
                    bundle.putBoolean("isLooping", false)
                    RouterHelper.goRouter(groupView.context, "/video/singleVideoPlayer", bundle)
                }
            }
        } else {
            imgPlay?.visibility = View.GONE
        }
    }

    /**
     * The logo loads for both types; pictures get the course overlay and optional watermark,
     * videos hide both.
     */
    private fun updateGroupView(groupView: ViewGroup, data: ShareData) {
        val logo = groupView.findViewById<ImageView>(R.id.iv_logo)
        Glide.with(groupView.context).load(data.logo).into(logo)
        val groupLay = groupView.findViewById<View>(R.id.group_lay)
        val tvCourseName = groupView.findViewById<TextView>(R.id.tv_course_name)
        val tvDurationTag = groupView.findViewById<TextView>(R.id.tv_duration_tag)
        val tvDuration = groupView.findViewById<TextView>(R.id.tv_duration)
        val tvDurationUnit = groupView.findViewById<TextView>(R.id.tv_duration_unit)
        val tvKcalTag = groupView.findViewById<TextView>(R.id.tv_kcal_tag)
        val tvKcal = groupView.findViewById<TextView>(R.id.tv_kcal)
        val tvKcalUnit = groupView.findViewById<TextView>(R.id.tv_kcal_unit)
        val imgWatermark = groupView.findViewById<ImageView>(R.id.iv_watermark)
        val tvDateMark = groupView.findViewById<TextView>(R.id.tv_date_mark)
        if (data.isPic) {
            groupLay.visibility = View.VISIBLE
            tvCourseName.visibility = View.VISIBLE
            tvCourseName.text = data.className
            // With data on, duration and kcal show, null values as 0, and the date mark hides.
            if (mShowGroupData) {
                tvDurationTag.visibility = View.VISIBLE
                tvDuration.visibility = View.VISIBLE
                tvDurationUnit.visibility = View.VISIBLE
                tvKcalTag.visibility = View.VISIBLE
                tvKcal.visibility = View.VISIBLE
                tvKcalUnit.visibility = View.VISIBLE
                tvDateMark.visibility = View.GONE
                tvDuration.text = (data.classDuration ?: 0).toString()
                tvKcal.text = (data.classKcal ?: 0).toString()
            } else {
                // Duration tag and value become INVISIBLE rather than GONE, so they keep their
                // space while the other fields collapse.
                tvDurationTag.visibility = View.INVISIBLE
                tvDuration.visibility = View.INVISIBLE
                tvDurationUnit.visibility = View.GONE
                tvKcalTag.visibility = View.GONE
                tvKcal.visibility = View.GONE
                tvKcalUnit.visibility = View.GONE
                tvDateMark.visibility = View.VISIBLE
                // Without a classDate the date mark keeps whatever text it had before.
                data.classDate?.let { tvDateMark.text = DateUtils2.getTime(it, DateUtils2.DAY_FORMAT) }
            }
            if (mShowWatermark) {
                imgWatermark.visibility = View.VISIBLE
            } else {
                imgWatermark.visibility = View.GONE
            }
        } else {
            groupLay.visibility = View.GONE
            imgWatermark.visibility = View.GONE
        }
    }

    private fun updatePhotoView(groupView: ViewGroup, data: ShareData) {
        // Cancels this view's earlier load first, since removing it from the CompositeDisposable
        // also disposes it.
        mPhotoDisposables.remove(groupView)?.let { mDisposables.remove(it) }
        // Pictures show photoUrl and videos their thumbnail; with no path the wall is still told
        // to show and the image is left as it was.
        val showPath = if (data.isPic) data.photoUrl else data.videoThumbnailUrl
        if (showPath.isNullOrEmpty()) {
            shareWall.showView()
            return
        }
        val ivPhoto = groupView.findViewById<ImageView>(R.id.iv_group_photo)
        val scrollView = groupView.findViewById<ScrollView>(R.id.sv_content)

        // Runs on the io scheduler and emits the source size as "width#height"; remote paths are
        // first downloaded to a file by Glide, blocking on the future, because previewSize reads a
        // local path.
        val disposables = Observable.create<String> {
            if (showPath.startsWith("http")) {
                val future = Glide.with(groupView).asFile().load(showPath).submit()
                try {
                    val pair = ImageCompressor.previewSize(future.get().path)   // 获取原图的尺寸
                    it.onNext("${pair[0]}#${pair[1]}")  // 宽度 * 高度
                } catch (ex: Exception) {
                    // On failure an error is emitted and the photo loads without its size.
                    ex.printStackTrace()
                    if (!it.isDisposed) it.onError(ex)
                }
            } else {
                try {
                    val pair = ImageCompressor.previewSize(showPath)   // 获取原图的尺寸
                    it.onNext("${pair[0]}#${pair[1]}")  // 宽度 * 高度
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    if (!it.isDisposed) it.onError(ex)
                }
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Splits the pair back, e.g. "1080#1920" gives 1080 and 1920, which
                    // PhotoSizeTarget passes to Glide as the requested bitmap size.
                    val sizes = it.split("#")
                    Glide.with(groupView).asBitmap()
                            .load(showPath).placeholder(R.drawable.ic_sports_default_word)
                            .into(PhotoSizeTarget(ivPhoto, scrollView, this@GroupPhotoShareAdapter, data, sizes[0].toInt(), sizes[1].toInt()))
                }, {
                    // With the size unknown, the image loads without sizing and the wall is still
                    // shown.
                    Glide.with(groupView).load(showPath).placeholder(R.drawable.ic_sports_default_word).into(ivPhoto)
                    shareWall.showView()
                })
        mDisposables.add(disposables)
        mPhotoDisposables[groupView] = disposables
    }

    /**
     * Disposes all pending loads; cached views stay, and the composite can still take later loads.
     */
    fun destroy() {
        mDisposables.clear()
        mPhotoDisposables.clear()
    }

    /**
     * Per-item values shown on a page, mutable so swapPhoto and PhotoSizeTarget can change them in
     * place.
     */
    class ShareData {
        var photoUrl: String? = null  // 图片路径
        var videoThumbnailUrl: String? = null   // 视频缩略图路径
        var videoUrl: String? = null // 视频路径
        var logo: String? = null
        var className: String? = null
        var classDuration: Int? = null
        var classDate: Long? = null
        var classKcal: Int? = null
        var picType: Int = 1    // 1 图片  2 视频
        /**
         * Only picType 2 counts as video; any other value is treated as a picture.
         */
        val isPic get() = picType != 2
        /**
         * Set by PhotoSizeTarget to bitmap width divided by screen width.
         */
        var bitmapScaleFactor: Float = 1f // 放大因子
        var qrcodeBitmap: Bitmap? = null
    }

}
