/*
 * Downloads a video URL on an AsyncTask background thread into VideoCacheUtil.cacheDir, naming the
 * file by the URL's last path segment, while holding a partial wake lock. doInBackground returns
 * null for a finished download, the existing path when the key is already cached, or an error
 * string; onPostExecute combines that result with mFromCache to pick a success or error toast.
 * cacheDir must be set, for example by VideoCacheUtil.createCacheDir, before execute is called.
 */
package com.renmera.exerciseplan.kotlin.dailysport.media;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renmera.sdk.common.utils.ToastUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDownloadTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Set only when the cached file is found, letting onPostExecute tell a returned path apart
     * from an error message.
     */
    private boolean mFromCache;

    public VideoDownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {

            // Only the first argument is used; execute must be given at least one URL.
            URL url = new URL(sUrl[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }
            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();
            // download the file
            input = connection.getInputStream();

            String videoKeyByUrl = VideoCacheUtil.getVideoKeyByUrl(sUrl[0]);
            String existPath = VideoCacheUtil.findVideoCacheByKey(videoKeyByUrl);
            // The cache is checked after the connection is opened; a hit returns early and the
            // finally block still closes the stream and disconnects.
            if(!TextUtils.isEmpty(existPath)){
                Log.d("MyDownloadTask", "已经下载完成了，直接播放吧");
                mFromCache = true;
                return existPath;
            }

            String outFilePath = null;
            outFilePath = VideoCacheUtil.cacheDir + videoKeyByUrl;
            output = new FileOutputStream(outFilePath);
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // allow canceling
                if (isCancelled()) {
                    // A cancelled task returns null; AsyncTask then calls onCancelled instead of
                    // onPostExecute, and onCancelled releases the wake lock.
                    input.close();
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL or an I/O error, becomes the result string
            // shown in the error toast.
            return e.toString();
        } finally {
            // Close failures are ignored so the connection is still disconnected.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A partial wake lock keeps the CPU running during the download. It is released in
        // onPostExecute or onCancelled.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        mWakeLock.acquire();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // Progress is only logged; no UI is updated.
        Log.d("MyDownloadTask", "progress:" + progress[0]);

    }

    @Override
    protected void onPostExecute(String result) {
        Log.d("AsyncTaskActivity", "end:" + System.currentTimeMillis());
        // Null or an existing cached path means finished. Any other string goes to the
        // error toast.
        mWakeLock.release();
        if (result != null && !mFromCache) {
            Log.d("MyDownloadTask", "result:" + result);
            ToastUtils.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
        } else
            ToastUtils.makeText(context, "File downloaded", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCancelled(String result) {
        mWakeLock.release();
    }
}
