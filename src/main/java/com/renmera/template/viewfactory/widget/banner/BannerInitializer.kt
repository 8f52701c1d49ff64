package com.renmera.template.viewfactory.widget.banner

import android.content.Context
import com.renmera.lithoengine.build.base.ContextInitializer
import com.renmera.template.utils.SdkConfig

/**
 * The banner's pages load their images and open their links with the application context that
 * SdkConfig keeps; this kit hands it the context the template engine is installed with.
 */
object BannerInitializer : ContextInitializer {
    override fun init(c: Context) {
        SdkConfig.getSdkConfig().init(c)
    }
}
