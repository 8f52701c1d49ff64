/*
 * Glide request listener that puts a successfully loaded drawable into the given PhotoView and
 * leaves failures to Glide.
 */
package com.renmera.gallery.ui.holder

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import uk.co.senab.photoview.PhotoView

class PhotoLoadListener(private val photoView: PhotoView) : RequestListener<Drawable> {

    override fun onResourceReady(drawable: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        if(drawable == null){
            return false
        }
        photoView.setImageDrawable(drawable)
        // Returning false lets Glide go on with its normal handling, so the request target also
        // receives the drawable.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // False on failure leaves error handling to Glide's default path.
        return false
    }
}
