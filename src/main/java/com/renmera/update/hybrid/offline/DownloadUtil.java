/*
 * Downloads a module archive over HTTP and reports progress and outcome through DownloadListener.
 * download enqueues an OkHttp call and returns it at once; the callbacks then run on OkHttp's
 * worker thread, not on the caller's thread. The body is streamed into a staging directory from
 * FileHelper.createDownZipDirAndother. That directory is then copied into the module's zip
 * directory, and the success callback receives the copied file there.
 */
package com.renmera.update.hybrid.offline;

import com.renmera.sdk.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Creates the instance on the first call and reuses it afterwards, so later downloads share
     * one OkHttpClient.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url                下载连接
     * @param hybridDomainName
     * @param destFileName       模块名称
     * @param listener           下载监听
     * @return 下载请求
     */
    public Call download(final String url, final String hybridDomainName, final String destFileName, final DownloadUtil.DownloadListener listener) {

        final Request request = new Request.Builder()
                .url(url)
                .build();

        // 异步调用
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                if (LogUtils.DEBUG) {
                    LogUtils.e("test", "==============onDownloadFailed 1 e = " + e.getMessage());
                }
                if (listener != null) {
                    listener.onDownloadFailed(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String storeDir = FileHelper.createDownZipDirAndother(hybridDomainName, destFileName);
                // The file takes the last URL path segment as its name; for example, a/b/mod.7z
                // gives mod.7z.
                File file = new File(storeDir, getNameFromUrl(url));
                try {
                    is = response.body().byteStream();
                    // A non-2xx status is turned into an exception, so it takes the same catch
                    // path as a read error, and the listener gets the staging file.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    long total = response.body().contentLength();

                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a whole percentage of the declared length. For example,
                        // after 512 of 2048 bytes, 512 / 2048 * 100 gives 25. It is reported after
                        // every buffer of up to 2048 bytes.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        if (listener != null) {
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    if (LogUtils.DEBUG) {
                        LogUtils.e("test", "==============下好啦 ");
                    }
                    // 下载完成后,拷贝到模块的zip目录
                    int code = FileHelper.copyFromDir1ToDir2(new File(storeDir), new File(FileHelper.getModZipDir(hybridDomainName, destFileName)));
                    if (code == 0) { // 拷贝成功
                        // The source clean-up runs only after a successful copy.
                        FileHelper.deleteModSource(hybridDomainName, destFileName, false, true, false);

                        if (LogUtils.DEBUG) {
                            LogUtils.e("test", "==============onDownloadSuccess");
                        }
                        // 下载成功
                        if (listener != null) {
                            // The success file points at the copy in the module's zip directory,
                            // not at the staging file that was written above.
                            listener.onDownloadSuccess(new File(FileHelper.getModZipDir(hybridDomainName, destFileName) + File.separator + getNameFromUrl(url)));
                        }
                    } else {
                        if (LogUtils.DEBUG) {
                            LogUtils.e("test", "==============onDownloadFailed");
                        }
                        if (listener != null) {
                            listener.onDownloadFailed(file);
                        }
                    }
                } catch (Exception e) {
                    if (LogUtils.DEBUG) {
                        LogUtils.e("test", "==============onDownloadFailed 2 e = " + e.getMessage());
                    }
                    // 下载失败
                    if (listener != null) {
                        listener.onDownloadFailed(file);
                    }
                } finally {
                    // Both streams are closed on every path, and close errors are ignored. Closing
                    // the body stream also releases the response.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

        });
       return call;
    }

    /**
     * Takes the text after the last '/'. A URL with no '/' gives the whole string because
     * lastIndexOf returns -1, and any query string stays part of the name.
     */
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * onDownloading can fire many times on the network thread. onDownloadFailed receives null for
     * a transport failure and the staging file otherwise.
     */
    public interface DownloadListener {
        void onDownloading(int progress);

        void onDownloadFailed(File file);

        void onDownloadSuccess(File file);
    }
}
