/*
 * Glide app module that replaces Glide's GlideUrl-to-InputStream loader with the OkHttp-backed
 * loader, so image downloads use the networking layer's shared OkHttp client and its setup;
 * applyOptions keeps Glide's defaults.
 */
package com.common.business.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.common.business.imageload.okhttp.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.renmera.net.NetConfig;

import java.io.InputStream;

public class CustomGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(NetConfig.getOkHttpClientInstance()));
    }
}
