/*
 * Glide data fetcher that downloads a GlideUrl with a blocking OkHttp call, copying the URL's
 * headers onto the request. It hands the body to Glide as a stream checked against the declared
 * content length. The body and stream are kept in fields so that cleanup, which Glide calls once
 * it is done with the data, can close them.
 */
package com.common.business.imageload.okhttp;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {

  private final OkHttpClient client;
  private final GlideUrl url;
  private InputStream stream;
  private ResponseBody responseBody;
  private volatile boolean isCancelled;

  public OkHttpStreamFetcher(OkHttpClient client, GlideUrl url) {
    this.client = client;
    this.url = url;
  }

  @Override
  public void loadData(Priority priority,
      DataCallback<? super InputStream> callback) {
    Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
    for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
      requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
    }
    Request request = requestBuilder.build();
    Response response = null;
    try {
      // execute blocks the calling thread; Glide calls loadData on its own worker threads.
      response = client.newCall(request).execute();
    } catch (IOException e) {
      e.printStackTrace();
      // A network failure is reported once and the method returns, leaving responseBody null, so
      // cleanup has nothing to close.
      callback.onLoadFailed(e);
      return;
    }
    responseBody = response.body();
    // Non-2xx statuses and missing bodies fail with the HTTP message and status code; the body
    // field may already be set here, and cleanup closes it.
    if (!response.isSuccessful() || responseBody == null) {
      callback.onLoadFailed(new HttpException(response.message(), response.code()));
      return;
    }
    // Wraps the body stream so that its reads are checked against the length the server declared.
    stream = ContentLengthInputStream.obtain(responseBody.byteStream(), responseBody.contentLength());
    callback.onDataReady(stream);
  }

  @Override
  public void cleanup() {
    try {
      // The stream is closed before the body, and either can be null when loadData failed early.
      if (stream != null) {
        stream.close();
      }
      if (responseBody != null) {
        responseBody.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void cancel() {
    isCancelled = true;
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.REMOTE;
  }
}
