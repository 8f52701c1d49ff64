/*
 * Response body wrapper that passes type and length through to the original body but routes every
 * read through a counting source. The listener is fetched once, in the constructor, and dropped
 * after the read that brings the count to the content length, so it gets one final done report.
 */
package com.common.business.imageload.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

  private static final String TAG = "ProgressResponseBody";
  private ProgressListener listener;
  private ResponseBody responseBody;
  private BufferedSource bufferedSource;

  public ProgressResponseBody(String key, ResponseBody responseBody) {
    this.responseBody = responseBody;
    this.listener = ProgressInterceptor.LISTENER_MAP.get(key);
  }

  @Override
  public MediaType contentType() {
    return responseBody.contentType();
  }

  @Override
  public long contentLength() {
    return responseBody.contentLength();
  }

  @Override
  public BufferedSource source() {
    // Built once and reused, so the byte count is not split across several wrappers.
    if (bufferedSource == null) {
      bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
    }
    return bufferedSource;
  }

  /**
   * 重写source的read方法
   */
  private class ProgressSource extends ForwardingSource {

    /**
     * 当前已读的总字节大小
     */
    long totalBytesRead = 0L;

    ProgressSource(Source delegate) {
      super(delegate);
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
      long read = super.read(sink, byteCount);
      long contentLength = responseBody.contentLength();
      float totalBytes = contentLength;
      if (read == -1) {
        totalBytesRead = contentLength;
      } else {
        totalBytesRead += read;
      }
      // 计算已读取百分比
      int progress = contentLength > 0 ? (int) ((totalBytesRead * 100.0f) / totalBytes) : (read == -1 ? 100 : 0);
      if (listener != null) {
        listener.onProgress(progress, totalBytesRead == contentLength);
      }
      if (listener != null && totalBytesRead == contentLength) {
        listener = null;
      }
      return read;
    }
  }
}
