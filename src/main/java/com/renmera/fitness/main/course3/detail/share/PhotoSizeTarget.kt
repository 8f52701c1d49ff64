/*
 * Glide target that receives the photo at its source size, sets the image view's height to keep
 * the photo's aspect ratio at the view's width, and sizes the surrounding scroll view. Wide photos
 * let the scroll view wrap; the rest get a fixed height and are scrolled to their middle. Either
 * way it tells the adapter's shareWall to show and records a scale factor on the item.
 */
package com.renmera.fitness.main.course3.detail.share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renmera.sdk.common.utils.LogUtils

class PhotoSizeTarget(private val ivPhoto: ImageView, private val scrollView: ScrollView?, private val adapter: GroupPhotoShareAdapter, private val shareData: GroupPhotoShareAdapter.ShareData, width: Int, height: Int) : CustomTarget<Bitmap>(width, height) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // 根据图片的高度来确定 imageView 的高度
        val height: Float = ivPhoto.width * resource.height.toFloat() / resource.width
        val params = ivPhoto.layoutParams
        params.height = height.toInt()
        ivPhoto.layoutParams = params
        ivPhoto.setImageBitmap(resource)

        // Square photos fall into the else branch with the fixed height.
        if (resource.height < resource.width) {
            // 宽度大于高度的情况，scrollView 高度自适应
            scrollView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            adapter.shareWall.showView()
            LogUtils.e("xieshangyi-photo-adapter", "高度小于宽度，height=" + resource.height + ",width=" + resource.width)
        } else {
            // 宽度小于高度的图片，scrollView 高度设置为固定的  mHeightDp
            scrollView?.layoutParams?.height = adapter.mHeightDp

            // 需要调整 ScrollView 的 scrolly 属性，可以平移查看图片
            val scrollY = height.toInt() - adapter.mHeightDp
            if (scrollY > 0) {
                scrollView?.post {
                    scrollView.scrollBy(0, scrollY / 2)
                }
            }

            adapter.shareWall.showView()
            LogUtils.e("xieshangyi-photo-adapter", "高度大于宽度，height=" + resource.height + ",width=" + resource.width + "，scrollY=" + scrollY)
        }


        // 记录下 Bitmap 的放大因子
        val bitmapScaleFactor = if (adapter.mScreenWidth > 0f) resource.width / adapter.mScreenWidth else 1f
        shareData.bitmapScaleFactor = bitmapScaleFactor
        LogUtils.e("xieshangyi-photo-adapter", "bitmapScaleFactor=$bitmapScaleFactor,mScreenWidth=${adapter.mScreenWidth}")
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Glide may reuse the bitmap once cleared, so the view drops it for the placeholder.
        ivPhoto.setImageDrawable(placeholder)
    }
}
