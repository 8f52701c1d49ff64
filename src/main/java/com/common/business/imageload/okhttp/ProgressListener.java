/*
 * Receives download progress as a percentage, with done set once the whole body is read.
 */
package com.common.business.imageload.okhttp;

public interface ProgressListener {
  /**
   * 从响应体中读取到数据
   */
  void onProgress(int progress, boolean done);
}
