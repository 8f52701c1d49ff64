/*
 * Sets a DynamicImage model from the string form of any value. It also starts a Glide preload of
 * the same string, which keeps the memory cache on and stores the source data on disk.
 */
package com.renmera.template.viewfactory.filler

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.renmera.template.viewfactory.widget.DynamicImage

/**
 * 填充图片的 Filler
 */
object ImageFiller : ViewFiller<Any> {

    override fun fill(builder: Component.Builder<*>, display: Boolean, other: Map<*, *>, value: Any) {
        // Any builder other than DynamicImage.Builder throws ClassCastException, and a null
        // context throws at the line below.
        val c = builder as DynamicImage.Builder

        val context: ComponentContext = c.context!!
        Glide.with(context.androidContext).load(value.toString()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).preload()
        c.model(value.toString())
    }
}
