/*
 * Observes the club icon load without taking it over. Both callbacks return false, so Glide still
 * places the loaded image, or its error handling, on the target as usual.
 */
package com.renmera.sns.view

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * 社团头像加载监听，不拦截加载结果
 */
internal class ClubImageRequestListener : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isLoad: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Drawable?, path: Any?, target: Target<Drawable>?, dataFrom: DataSource?, isLoad: Boolean): Boolean {
        return false
    }

}
