/*
 * Receives the bitmap that Glide loads after a crop or sticker edit and puts it into
 * EditPhotoActivity's PhotoView in place of the previous image.
 */
package com.renmera.photoselector.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import com.renmera.photoselector.R

import uk.co.senab.photoview.PhotoView

/**
 * Sized like PhotoLoadTarget, from the preview size of the new path.
 */
class PhotoRefreshTarget internal constructor(private val activity: EditPhotoActivity, private val resize: IntArray, width: Int, height: Int) : CustomTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val d = BitmapDrawable(activity.resources, resource)
        val photoView = activity.findViewById<PhotoView>(R.id.photoView_photo)
        photoView.setImageDrawable(d)
    }

    /**
     * Clearing the load leaves the image on screen untouched.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
