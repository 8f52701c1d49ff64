/*
 * Glide model loader that answers every GlideUrl with an OkHttpStreamFetcher bound to one OkHttp
 * client. Glide calls the nested Factory's build to get a loader. The factory reuses the client
 * passed to its constructor, or it creates a default client the first time build needs one.
 */
package com.common.business.imageload.okhttp;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

  private OkHttpClient okHttpClient;

  public OkHttpUrlLoader(OkHttpClient okHttpClient) {
    this.okHttpClient = okHttpClient;
  }

  @Override
  public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
    // The GlideUrl serves as both the cache key and the fetch target.
    return new LoadData<>(model, new OkHttpStreamFetcher(okHttpClient, model));
  }

  @Override
  public boolean handles(GlideUrl model) {
    return true;
  }

  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

    private OkHttpClient client;

    /**
     * Synchronized so that concurrent build calls on a no-argument factory share one lazily
     * created client.
     */
    private synchronized OkHttpClient getOkHttpClient() {
      if (client == null) {
        client = new OkHttpClient();
      }
      return client;
    }

    public Factory() {

    }

    public Factory(OkHttpClient client) {
      this.client = client;
    }

    @Override
    public void teardown() {

    }

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new OkHttpUrlLoader(getOkHttpClient());
    }
  }
}
