/*
 * Keeps a video download folder under the app's external downloads directory, names cached files
 * by the last segment of the video URL, and downloads videos there with FileDownloader. cacheDir
 * is shared static state: createCacheDir fills it once, and hasExist and findVideoCacheByKey list
 * that folder, so a createCacheDir overload or startDownload must have set it first. startDownload
 * forwards only progress and completion to the caller's DownloadListener; every other event is
 * just logged.
 */
package com.renmera.exerciseplan.kotlin.dailysport.media;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;

public class VideoCacheUtil {

    /**
     *        获取一个视频 给个缓存路径
     */

    public static String cacheDir;
    public static String videoKey;
    public static String outPutPath;

    public static String createCacheDir(Context context) {
        // The path is built only while cacheDir is empty, so the folder from the first caller's
        // context is kept for the process; a downloads dir D gives D/video/, with the trailing
        // slash that keys are appended to.
        if (!hasCacheDir()) {
            cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/video/";
            // createDir returns false when the folder already exists, so the second log message
            // also covers that case.
            boolean result = createDir(cacheDir);
            if (result) {
                Log.d("VideoCacheUtil", "创建缓存目录成功");
            } else {
                Log.d("VideoCacheUtil", "创建缓存目录失败");
            }
        }

        return cacheDir;

    }

    public static String createCacheDir(Fragment fragment) {
        // Returns an empty string, leaving cacheDir untouched, when the fragment is not attached
        // to an activity.
        if (fragment == null || fragment.getActivity() == null) {
            return "";
        }
        if (!hasCacheDir()) {
            cacheDir = fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/video/";
            boolean result = createDir(cacheDir);
            if (result) {
                Log.d("VideoCacheUtil", "创建缓存目录成功");
            } else {
                Log.d("VideoCacheUtil", "创建缓存目录失败");
            }
        }

        return cacheDir;

    }


    // 创建我们的文件目录
    public static boolean createDir(String dirPath) {
        // Returns true whenever the folder was absent, whatever mkdirs reports, and false when it
        // already existed.
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
            return true;
        } else {
            // 文件夹已经存在
            return false;
        }
    }

    // 创建文件
    public static boolean createFile(String filePath) {
        File file = new File(filePath);
        // Returns true only when the file was absent and createNewFile ran without IOException; an
        // existing file gives false.
        if (!file.exists()) {
            try {
                file.createNewFile();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }


    public static boolean hasCacheDir() {
        // A null or empty cacheDir counts as not created.
        return !TextUtils.isEmpty(cacheDir);
    }

    /**
     * 根据视频地址获取视频 key
     *
     * @param videoUrl
     * @return
     */
    public static String getVideoKeyByUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return "";
        }
        // Takes the text after the last slash, so a URL ending in /v/a.mp4 gives a.mp4; with no
        // slash lastIndexOf is -1 and the whole string is kept, and any query string stays in the
        // key.
        return videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
    }

    /**
     * 判断文件是否存在
     *
     * @param videoKey 视频key
     * @return
     */
    public static boolean hasExist(String videoKey) {
        if (TextUtils.isEmpty(videoKey)) {
            return false;
        }
        // Lists cacheDir and looks for an exact file-name match; an empty or unreadable folder
        // yields false.
        File file = new File(cacheDir);
        String[] childs = file.list();
        if (childs == null || childs.length == 0) {
            return false;
        } else {
            for (String cacheKey : childs) {
                if (videoKey.equals(cacheKey)) {
                    return true;
                }
            }
            return false;

        }


    }

    /**
     * 根据视频key值决定返回现在缓存的视频还是直接
     *
     * @param videokey
     * @return
     */
    public static String findVideoCacheByKey(String videokey) {
        if (TextUtils.isEmpty(videokey)) {
            return "";
        } else {
            // On a match the result is cacheDir plus the key, e.g. D/video/ plus a.mp4 gives
            // D/video/a.mp4; every other case returns an empty string meaning not cached.
            boolean result = hasExist(videokey);
            if (result) {
                // 存在
                File file = new File(cacheDir);
                String[] childs = file.list();
                if (childs != null && childs.length > 0) {
                    return cacheDir + videokey;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }

    }

    /**
     * 下载视频及进度显示
     */
    public static void startDownload(Context context, String videoUrl, VideoCacheUtil.DownloadListener downLoadListener) {

        Log.d("VideoCacheUtil", "key:" + VideoCacheUtil.getVideoKeyByUrl(videoUrl));

        // Creates the folder on first use so downLoadPath never starts from an empty cacheDir.
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = createCacheDir(context);
        }
        // The file is named by the URL key, so two URLs sharing a last segment write to the same
        // file.
        String downLoadPath = cacheDir + getVideoKeyByUrl(videoUrl);
        Log.d("VideoCacheUtil", "downLoadPath:" + downLoadPath);
        FileDownloader.getImpl().create(videoUrl)
                .setPath(downLoadPath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.d("VideoCacheUtil", "pending");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        Log.d("VideoCacheUtil", "connected");

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.d("VideoCacheUtil", "progress");

                        // Progress is passed on only when a listener was given; a null listener is
                        // allowed.
                        if (downLoadListener != null) {
                            downLoadListener.progress(task, soFarBytes, totalBytes);
                        }


                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        Log.d("VideoCacheUtil", "blockComplete");
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                        Log.d("VideoCacheUtil", "retry");

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Log.d("VideoCacheUtil", "completed");
                        if (downLoadListener != null) {
                            // complete receives the full saved path, not just the key.
                            downLoadListener.complete(task, downLoadPath);
                        }


                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.d("VideoCacheUtil", "paused");

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.d("VideoCacheUtil", "error");

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.d("VideoCacheUtil", "warn");

                    }
                }).start();
    }


    /**
     * Callbacks for startDownload; fileName in complete holds the full downloaded path.
     */
    public interface DownloadListener {
        void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void complete(BaseDownloadTask task, String fileName);
    }
}
