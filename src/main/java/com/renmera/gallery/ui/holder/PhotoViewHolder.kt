/*
 * Binds one gallery photo into a zoomable PhotoView. Glide loads the full-size image. A tap on or
 * outside the photo finishes the hosting activity, and a long press opens a popup whose first
 * entry saves the photo. The long-press handler stores the element's URL in mPhotoUrl and keeps
 * the popup in mPopupWindow. The shared click listener later reads both: it dismisses the popup
 * and then saves that URL.
 */
package com.renmera.gallery.ui.holder

import android.app.Activity
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bytedance.applog.tracker.Tracker
import com.common.business.utils.phone.PhoneUtils as PhotoUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.gallery.R
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.sdk.common.app.AppContextHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import uk.co.senab.photoview.PhotoView
import uk.co.senab.photoview.PhotoViewAttacher

class PhotoViewHolder(activity: Activity?, itemView: View) : BaseViewHolder(itemView) {

    private var mActivity: Activity? = activity
    private var mPopupWindow: CustomPopupWindow? = null

    /**
     * Set by the long-press handler just before the popup is shown, so the save action reads the
     * URL of the element that opened it.
     */
    private var mPhotoUrl: String? = null

    private val mClickListener = View.OnClickListener { v ->
        Tracker.onClick(v)
        // The popup is closed on any click, before the clicked entry is handled.
        if (mPopupWindow != null && mPopupWindow!!.isShowing) {
            mPopupWindow?.dismiss()
        }
        when (v.id) {
            R.id.tv_popup1 -> PhotoUtils.savePic(mActivity, mPhotoUrl)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun onBind(position: Int, albumElement: GalleryBean.AlbumElement) {
        val view = itemView
        val iv: PhotoView = view.findViewById(R.id.iv_photoview)
        iv.setOnPhotoTapListener(object : PhotoViewAttacher.OnPhotoTapListener {
            override fun onPhotoTap(view: View, x: Float, y: Float) {
                // Skips finish() when the activity is null or is already finishing.
                if (mActivity != null && !mActivity!!.isFinishing) {
                    mActivity?.finish()
                }
            }

            override fun onOutsidePhotoTap() {
                if (mActivity != null && !mActivity!!.isFinishing) {
                    mActivity?.finish()
                }
            }

        })
        iv.setOnLongClickListener { v ->
            mPopupWindow = CustomPopupWindow(mActivity, mClickListener, 2)
            // Labels the first popup entry as the save-to-phone action that the click listener
            // maps to savePic.
            mPopupWindow!!.setPopup1Text("保存到手机")
            mPhotoUrl = albumElement.url
            mPopupWindow!!.showPopupWindow(v)
            // Returning false does not consume the long-press event.
            false
        }
        loadNetImgUrl(albumElement.url, iv)
    }

    private fun loadNetImgUrl(url: String, photoView: PhotoView) {
        val requestOptions = RequestOptions()
        // Disabling disk caching and requesting SIZE_ORIGINAL keep Glide from storing or
        // downsampling the file, so the decoded image keeps its source dimensions for zooming.
        requestOptions.dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        // The application context ties the request to the app's lifetime rather than to this
        // activity; handleUrl rewrites the URL for the large size first.
        Glide.with(AppContextHolder.getApplicationContext())
            .load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, url))
            .apply(requestOptions)
            .listener(PhotoLoadListener(photoView)).into(photoView)
    }

}
