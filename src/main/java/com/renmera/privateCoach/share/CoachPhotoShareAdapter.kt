/*
 * Feeds a pager with one inflated page per share item and keeps a second, detached copy of each
 * page that is used to produce the shared image. getItem builds both copies, caches them by
 * position and fills them the same way through updateView, so showWatermark and getShareView later
 * reach those same views. The photo is sized by an RxJava chain per root view: the image file's
 * dimensions are read on the io scheduler, then Glide loads a bitmap into a PhotoSizeTarget on the
 * main thread. The empty-URL path, the error path and the bitmap-ready path each call
 * shareWall.showView(). destroy drops any pending size lookups.
 */
package com.renmera.privateCoach.share

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.renmera.business.share.CoachPhotoShareData
import com.renmera.commonui.view.viewpager.LKWrapPagerAdapter
import com.renmera.privateCoach.R
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.common.business.router.RouterHelper
import com.renmera.ledian.track.LeDianTracker
import com.renmera.share.core.ImageCompressor
import com.renmera.share.sharepic.view.ShareWall
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CoachPhotoShareAdapter(val shareWall: ShareWall) : LKWrapPagerAdapter() {
    private val mDataList: MutableList<CoachPhotoShareData> = mutableListOf()
    /**
     * Pager pages keyed by position; they are never evicted, so destroyItem only detaches a page
     * and getItem reattaches the same view.
     */
    private val mViewMap = mutableMapOf<Int, ViewGroup>()
    /**
     * Share copies inflated without a parent and never added to the container; getShareView hands
     * them out.
     */
    private val mShareViewMap = mutableMapOf<Int, ViewGroup>()
    private val mDisposables = CompositeDisposable()
    /**
     * Latest size-lookup subscription per root view, so refilling a reused view can first remove
     * the older one from mDisposables, which also disposes it.
     */
    private val mPhotoDisposables = mutableMapOf<ViewGroup, Disposable>()
    /**
     * PhotoSizeTarget uses this as the scroll view height for photos at least as tall as they are
     * wide, and centers any overflow beyond it.
     */
    val mHeightDp = DensityUtils.dip2px(303)
    /**
     * Divisor for bitmapScaleFactor in PhotoSizeTarget; a value of zero or less makes the factor
     * 1.
     */
    val mScreenWidth = DensityUtils.getDisplayWidth()
    private var mShowWatermark = true

    fun getShareView(position: Int): ViewGroup? {
        return mShareViewMap[position]
    }

    /**
     * getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager rebuild every
     * page. Cached views past a shorter list are skipped by showWatermark because getData returns
     * null for them.
     */
    fun updateData(list: List<CoachPhotoShareData>?) {
        mDataList.clear()
        if (null != list) mDataList.addAll(list)
        notifyDataSetChanged()
    }

    fun getData(position: Int): CoachPhotoShareData? {
        // Checks only the upper bound, so a negative position throws.
        return if (position < mDataList.size) mDataList[position] else null
    }

    /**
     * Refreshes the QR code, item name and watermark on both cached copies without reloading
     * photos; the watermark shows only when this flag is on and the item is a picture.
     */
    fun showWatermark(showWatermark: Boolean) {
        mShowWatermark = showWatermark
        run {
            val it = mViewMap.keys.iterator()
            while (it.hasNext()) {
                val key = it.next()
                val group = mViewMap[key] ?: continue
                updateGroupView(group, getData(key) ?: continue)
            }
        }
        val it = mShareViewMap.keys.iterator()
        while (it.hasNext()) {
            val key = it.next()
            val group = mShareViewMap[key] ?: continue
            updateGroupView(group, getData(key) ?: continue)
        }
    }

    override fun getCount(): Int {
        return mDataList.size
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getItem(container: ViewGroup, position: Int): Any {
        // Reuses the cached page or inflates one with attachToRoot false, so it can be added below
        // with explicit layout params.
        var viewGroup = mViewMap[position]
        if (null == viewGroup) {
            viewGroup = LayoutInflater.from(container.context)
                .inflate(R.layout.coach_share_photo_item, container, false) as ViewGroup
            mViewMap[position] = viewGroup
        }
        val tvPageIndex = viewGroup.findViewById<TextView>(R.id.tv_page_index)
        // The page label reads e.g. "2/5" for position 1 of five items and is hidden when there is
        // only one item.
        if (mDataList.size > 1) {
            tvPageIndex.visibility = View.VISIBLE
            tvPageIndex.text = "${position + 1}/${mDataList.size}"
        } else {
            tvPageIndex.visibility = View.GONE
        }

        // Each updateView call restarts that view's photo load, so both the page and its share
        // copy load the image on every getItem.
        updateView(viewGroup, mDataList[position])

        var shareViewGroup = mShareViewMap[position]
        
        if (null == shareViewGroup) {
            // Inflated with a null parent, so the layout's root params are not applied; this copy
            // stays off-screen.
            shareViewGroup = LayoutInflater.from(container.context).inflate(R.layout.coach_share_photo_item_share, null) as ViewGroup
            mShareViewMap[position] = shareViewGroup
        }
        updateView(shareViewGroup, mDataList[position])

        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        container.addView(viewGroup, lp)

        return viewGroup
    }

    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        // Only detaches; the view stays in mViewMap for reuse.
        container.removeView(o as View)
    }

    private fun updateView(rootView: ViewGroup, shareData: CoachPhotoShareData) {
        updatePhotoView(rootView, shareData)
        updateGroupView(rootView, shareData)
        playIfNeed(rootView, shareData)
    }

    private fun playIfNeed(rootView: ViewGroup, shareData: CoachPhotoShareData) {
        val ivPlay = rootView.findViewById<ImageView>(R.id.iv_play)
        // Videos get a play button that opens the player route with their URL and looping off. An
        // empty videoUrl routes nowhere, but the click is still tracked. The listener is replaced
        // on every update.
        if (!shareData.isPic) {
            ivPlay?.visibility = View.VISIBLE
            ivPlay?.setOnClickListener {
                if (!TextUtils.isEmpty(shareData.videoUrl)) {
                    val bundle = Bundle()
                    bundle.putString("videoUrl", shareData.videoUrl)
                    bundle.putBoolean("isLooping", false)
                    RouterHelper.goRouter(rootView.context, "/video/singleVideoPlayer", bundle)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        } else {
            ivPlay?.visibility = View.GONE
        }
    }

    private fun updateGroupView(rootView: ViewGroup, shareData: CoachPhotoShareData) {
        // Only set when a bitmap exists; otherwise any QR image already in the view stays.
        shareData.qrcodeBitmap?.let {
            LogUtils.e("zhangsan-photo-adapter", "二维码不为空")
            rootView.findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(it)
        }

        // Read through ?., so a layout without this view is skipped.
        val tvClassName = rootView.findViewById<TextView>(R.id.tv_class_name)
        tvClassName?.text = shareData.itemName
        if (mShowWatermark && shareData.isPic) {
            rootView.findViewById<ImageView>(R.id.iv_watermark).visibility = View.VISIBLE
        } else {
            rootView.findViewById<ImageView>(R.id.iv_watermark).visibility = View.GONE
        }
    }

    private fun updatePhotoView(rootView: ViewGroup, shareData: CoachPhotoShareData) {
        // Cancels this view's earlier size lookup so a stale result cannot load into a reused
        // view.
        mPhotoDisposables.remove(rootView)?.let { mDisposables.remove(it) }
        // Pictures use picUrl and videos their thumbnail. An empty URL loads nothing and shows the
        // share wall at once.
        val photoUrl: String? = if (shareData.isPic) shareData.picUrl else shareData.videoThumbnailUrl
        if (photoUrl.isNullOrEmpty()) {
            shareWall.showView()
            return
        }
        val ivGroupPhoto = rootView.findViewById<ImageView>(R.id.iv_group_photo)
        val scrollView: ScrollView? = rootView.findViewById(R.id.sv_content)

        // 在后台线程取得图片尺寸，格式为 "宽#高"
        val disposable = Observable.create<String> { emitter ->
            if (photoUrl.startsWith("http")) {
                // future.get() blocks until Glide has the file, which is why this runs on the io
                // scheduler. If an exception occurs, an error is emitted and the photo loads
                // without its size.
                val future = Glide.with(rootView)
                    .asFile()
                    .load(photoUrl)
                    .submit()
                try {
                    val imageSize = ImageCompressor.previewSize(future.get().path)
                    emitter.onNext("${imageSize[0]}#${imageSize[1]}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    emitter.tryOnError(e)
                }
            } else {
                // A URL that does not start with "http" is read directly as a local path.
                try {
                    val imageSize = ImageCompressor.previewSize(photoUrl)
                    emitter.onNext("${imageSize[0]}#${imageSize[1]}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    emitter.tryOnError(e)
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // A size string such as "1080#1920" becomes width 1080 and height 1920, which
                // PhotoSizeTarget passes to Glide as the requested bitmap size.
                it.split(Regex("#")).toTypedArray().let { sizes ->
                    Glide.with(rootView)
                        .asBitmap()
                        .load(photoUrl)
                        .into(PhotoSizeTarget(ivGroupPhoto, scrollView, this, shareData, sizes[0].toInt(), sizes[1].toInt()))
                }
            }, {
                // On any error the photo loads plainly, with no height fitting, scroll setup or
                // scale factor.
                Glide.with(rootView).load(photoUrl).into(ivGroupPhoto)
                shareWall.showView()
            })
        // Kept in both places: the composite for bulk disposal in destroy, the map for per-view
        // cancellation when updatePhotoView runs again.
        mDisposables.add(disposable)
        mPhotoDisposables[rootView] = disposable
    }

    fun destroy() {
        // Disposes the pending size lookups only; Glide loads already started inside a subscriber
        // are not tracked here.
        mDisposables.clear()
        mPhotoDisposables.clear()
    }
}
