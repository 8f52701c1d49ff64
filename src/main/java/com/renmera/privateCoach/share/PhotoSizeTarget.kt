/*
 * Receives the bitmap that the adapter requests at the file's own size. It sizes the ImageView to
 * the bitmap's aspect ratio, sets up the surrounding scroll view and stores a scale factor on the
 * share data. It reaches the adapter only through mHeightDp, mScreenWidth and shareWall.
 */
package com.renmera.privateCoach.share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renmera.business.share.CoachPhotoShareData
import com.renmera.sdk.common.utils.LogUtils

class PhotoSizeTarget(
    private val ivPhoto: ImageView,
    private val scrollView: ScrollView?,
    private val adapter: CoachPhotoShareAdapter,
    private val shareData: CoachPhotoShareData,
    width: Int, height: Int
) : CustomTarget<Bitmap>(width, height) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // 一种适配方式
        val height = ivPhoto.width.toFloat() * resource.height / resource.width
        val layoutParams: ViewGroup.LayoutParams = ivPhoto.layoutParams
        layoutParams.height = height.toInt()
        val h = layoutParams.height
        ivPhoto.layoutParams = layoutParams
        // 设置bitmap
        ivPhoto.setImageBitmap(resource)
        // Square or portrait photos get a fixed-height scroll area. If mHeightDp were 909 and h
        // were 1777, the overflow of 868 scrolls by 434 to center the photo. The scroll is posted
        // so it runs after layout.
        if (resource.height >= resource.width) {
            val lp = scrollView?.layoutParams
            lp?.height = adapter.mHeightDp
            // 图片高于显示区域时，滚动到中间位置
            val scrollY = h - adapter.mHeightDp
            if (scrollY > 0) {
                scrollView?.post { scrollView.scrollBy(0, scrollY / 2) }
            }
            adapter.shareWall.showView()
            LogUtils.e("zhangsan-photo-adapter", "高度大于宽度，height=${resource.height},width=${resource.width}，scrollY=$scrollY")
        } else {
            // Landscape photos make the scroll area wrap the image, with no scroll.
            val lp = scrollView?.layoutParams
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            adapter.shareWall.showView()
            LogUtils.e("zhangsan-photo-adapter", "高度小于宽度，height=${resource.height},width=${resource.width}")
        }

        // Bitmap width relative to screen width: a 1080-wide bitmap on a 1080 px screen gives 1.0.
        val factor = if (adapter.mScreenWidth > 0) resource.width.toFloat() / adapter.mScreenWidth else 1f
        shareData.bitmapScaleFactor = factor
        LogUtils.e("zhangsan-photo-adapter", "bitmapScaleFactor=${factor},mScreenWidth=${adapter.mScreenWidth}")
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Swaps the bitmap for the placeholder when Glide clears the request, so the view stops
        // drawing a bitmap it no longer owns.
        ivPhoto.setImageDrawable(placeholder)
    }
}
