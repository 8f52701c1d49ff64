/*
 * Turns a local video into uploaded video and cover URLs. Metadata and a cover frame are read on
 * the worker handler, FFmpeg re-encodes the file to at most 720 pixels wide at a capped bitrate,
 * and the output is published to a CDN with a signature that is fetched once and cached.
 * doSingleUpload keeps at most one TaskRecord and posts a CompressTask, which uses the shared
 * compressControlCenterStatus to stop a running encode and retries each second until the encoder
 * is idle. Each record's status picks CompressTask's next step, and CompressSubscriber and the
 * publish listener advance it and report through the record's VideoTaskCallback.
 */
package com.renmera.fileuploader.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.media.image.ImageSaver;
import com.renmera.fileuploader.model.api.SignatureApi;
import com.renmera.sns.bean.TencentSignatureResponse;
import com.renmera.fileuploader.videoupload.PublishModels.PublishListener;
import com.renmera.fileuploader.videoupload.PublishModels.PublishParams;
import com.renmera.fileuploader.videoupload.PublishModels.PublishResult;
import com.renmera.fileuploader.videoupload.VideoPublisher;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.StoragePaths;
import com.renmera.sdk.common.utils.ToastUtils;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：视频压缩、上传控制器
 */
public class VideoCompressController {

    /**
     * Set again by each doSingleUpload call and read later by _publishVideoToTxCDN to build the
     * publisher.
     */
    private Context mContext;//上下文，持有Application级别Context
    /**
     * doSingleUpload empties this list before adding its new record, so right after that call it
     * holds one entry. The success and failure paths remove their own record.
     */
    private List<TaskRecord> taskRecords = new ArrayList<>();

    /**
     * While this is null, getWorker returns a new Handler on the main looper each time, so every
     * posted step runs on the main thread.
     */
    private Handler worker = null;

    /**
     * The CompressTask whose encode is running. clean compares its record against a cancelled one
     * to decide whether to stop FFmpeg.
     */
    public CompressTask compressControlCenterCurTask;
    /**
     * 0 means the encoder is idle, 1 means an encode is running, and 2 means an exit was requested
     * and CompressTask is waiting for the encoder to stop.
     */
    public int compressControlCenterStatus = 0;
    /**
     * Counts the one-second retries left while waiting for an exit. Each idle pass of CompressTask
     * resets it to MAX_COMPRESS_EXIT_TIME, and work can only start after such a pass, so the
     * starting value 2 is replaced before it is ever read.
     */
    public int maxCompressExitTime = 2;
    public final static int COMPRESS_STATUS_NONE = 0;
    public final static int COMPRESS_STATUS_WORK = 1;
    public final static int COMPRESS_STATUS_RQ_EXIT = 2;
    public final static int MAX_COMPRESS_EXIT_TIME = 5;

    private static VideoCompressController instance;

    public static VideoCompressController getInstance() {
        if (instance == null) {
            synchronized (VideoCompressController.class) {
                if (instance == null) {
                    instance = new VideoCompressController();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so the whole process shares one pending response target. Success and cancel set it
     * to null after replying; the two failure callbacks leave it set.
     */
    public static ResponseCallback wvjbResponseCallback;

    /**
     * 设置视频处理结果回调
     */
    public void setCallback(ResponseCallback callback) {
        wvjbResponseCallback = callback;
    }


    /**
     * Replies with status 3 and then drops the target, so no later result reaches it.
     */
    public void cancelSelectVideo() {
        if (wvjbResponseCallback != null) {
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("status", 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            wvjbResponseCallback.callback(dataJson);
        }

        wvjbResponseCallback = null;
    }

    /**
     * Connects the pipeline to the static ResponseCallback. Status 1 carries imageUrl and
     * videoUrl, status 2 reports a compress or upload failure, and progress is ignored.
     */
    public void afterSelectVideo(final Activity activity, final VideoInfo videoInfo) {
        //视频压缩、上传回调
        final VideoTaskCallback taskCallBack = new VideoTaskCallback() {
            @Override
            public void onProgress(int status, int progress) {
            }

            @Override
            public void onSuccess(VideoInfo videoInfo) {
                if (wvjbResponseCallback != null) {
                    JSONObject dataJson = new JSONObject();

                    try {
                        dataJson.put("status", 1);
                        dataJson.put("imageUrl", videoInfo.videoCoverCDNUrl);
                        dataJson.put("videoUrl", videoInfo.videoCDNUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    wvjbResponseCallback.callback(dataJson);
                }

                // Set to null after replying, so the same target gets no second answer from a
                // later result.
                wvjbResponseCallback = null;

            }

            @Override
            public void onCompressFail(String msg) {
                // Compress and upload failures send the same status 2 and lose the message text.
                if (wvjbResponseCallback != null) {
                    JSONObject dataJson = new JSONObject();
                    try {
                        dataJson.put("status", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    wvjbResponseCallback.callback(dataJson);
                }
            }

            @Override
            public void onUploadFail(String msg) {
                if (wvjbResponseCallback != null) {
                    JSONObject dataJson = new JSONObject();
                    try {
                        dataJson.put("status", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    wvjbResponseCallback.callback(dataJson);
                }
            }
        };

        //传入路径信息，预处理
        getWorker().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker. Height, width and bitrate are stored as metadata strings,
                // and CompressTask parses them later.
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(videoInfo.videoOriginPath);//此方法在前面
                String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
                String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度
                String bitrate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);// 比特率
                // The source must report a numeric duration in milliseconds. It is rounded to
                // whole seconds: 2500 ms gives 2.5, which rounds to 3.
                long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                int seconds = Math.round((float) duration / 1000);
                videoInfo.videoHeight = height;
                videoInfo.videoWidth = width;
                videoInfo.videoBitrate = bitrate;
                videoInfo.videoDuration = String.valueOf(seconds);

                // Takes the sync frame closest to 1 microsecond as the cover. Its saved path is
                // passed to the publisher later.
                Bitmap coverMap = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);//帧，第一针

                videoInfo.videoOriginCoverPath = ImageSaver.saveBitmap(coverMap);
                try {
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Starts compression and upload with the callbacks above once metadata and the
                // cover are ready.
                doSingleUpload(activity.getApplicationContext(), videoInfo, taskCallBack);

            }
        });
    }


    /**
     * Runs the same pipeline as afterSelectVideo but reports straight to the caller's callback. An
     * empty path fails at once with "path is null", and nothing is posted.
     */
    public void uploadVideo(String videoPath, final VideoTaskCallback videoTaskCallback) {
        if (TextUtils.isEmpty(videoPath)) {
            if (videoTaskCallback != null) {
                videoTaskCallback.onUploadFail("path is null");
            }
            return;
        }

        final VideoInfo videoInfo = new VideoInfo();
        videoInfo.videoOriginPath = videoPath;

        //传入路径信息，预处理
        getWorker().post(() -> {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoInfo.videoOriginPath);//此方法在前面
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度
            String bitrate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);// 比特率
            long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int seconds = Math.round((float) duration / 1000);
            videoInfo.videoHeight = height;
            videoInfo.videoWidth = width;
            videoInfo.videoBitrate = bitrate;
            videoInfo.videoDuration = String.valueOf(seconds);

            Bitmap coverMap = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);//帧，第一针
            videoInfo.videoOriginCoverPath = ImageSaver.saveBitmap(coverMap);

            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Without an Activity, the application context from AppContextHolder is used.
            doSingleUpload(AppContextHolder.getApplicationContext(), videoInfo, videoTaskCallback);
        });
    }


    /**
     * 视频处理回调，包含压缩、上传、流程异常处理流程
     */
    public interface VideoTaskCallback {

        /**
         * status is 0 while compressing and 1 while uploading. progress is a percentage from 0 to
         * 100.
         */
        void onProgress(int status, int progress);

        void onSuccess(VideoInfo videoInfo);

        void onCompressFail(String msg);

        void onUploadFail(String msg);
    }


    /**
     * This class passes a JSONObject whose "status" is 1 for success, 2 for failure or 3 for
     * cancel.
     */
    public interface ResponseCallback {
        void callback(Object data);

    }

    /**
     * 单任务，同一时刻只做一个任务，这里不处理UI相关的显示，需要由调用侧处理
     * 任务队列小于等于1
     */
    public synchronized TaskRecord doSingleUpload(final Context context, final VideoInfo videoInfo, final VideoTaskCallback taskCallBack) {

        // Invalid input returns null without calling the callback, so the caller must check the
        // result.
        if (context == null || videoInfo == null || TextUtils.isEmpty(videoInfo.videoOriginPath)) {
            return null;
        }

        mContext = context.getApplicationContext();

        //清除并取消之前的任务
        Iterator<TaskRecord> taskRecordIterator = getTaskRecords().iterator();
        // Older records are marked CANCEL and removed. A CompressTask still queued for one of them
        // then returns early, and its next upload progress event cancels the publish. A running
        // encode is stopped by the new CompressTask, not here.
        while (taskRecordIterator.hasNext()) {
            TaskRecord tr = taskRecordIterator.next();

            tr.status = TaskRecord.CANCEL;
            taskRecordIterator.remove();
        }

        TaskRecord videoTaskRecord = new TaskRecord(videoInfo, taskCallBack);
        getTaskRecords().add(videoTaskRecord);

        //压缩控制中心
        getWorker().post(new CompressTask(videoTaskRecord));

        return videoTaskRecord;
    }

    public List<TaskRecord> getTaskRecords() {
        return taskRecords;
    }

    /**
     * Returns the worker if one is set, otherwise a new Handler on the main looper.
     */
    public Handler getWorker() {
        if (worker == null) {
            return new Handler(Looper.getMainLooper());
        }
        return worker;
    }

    /**
     * 清理任务
     */
    public void clean(TaskRecord taskRecord) {
        if (taskRecord == null) {
            return;
        }
        // Marking CANCEL first makes any queued CompressTask or later publish progress event for
        // this record stop.
        taskRecord.status = TaskRecord.CANCEL;
        // FFmpeg is told to exit only when this record owns the encode that is running, so an
        // unrelated job keeps going.
        if (compressControlCenterCurTask != null && compressControlCenterCurTask.getVideoTaskRecord() == taskRecord && compressControlCenterStatus == COMPRESS_STATUS_WORK) {
            RxFFmpegInvoke.getInstance().exit();
        }

        getTaskRecords().remove(taskRecord);

        // Disposing the subscriber stops further compression callbacks for this record; the field
        // is set to null so clean can safely run twice.
        if (taskRecord.mmRxFFmpegSubscriber != null && !taskRecord.mmRxFFmpegSubscriber.isDisposed()) {
            taskRecord.mmRxFFmpegSubscriber.dispose();
            taskRecord.mmRxFFmpegSubscriber = null;
        }
    }

    /**
     * One upload attempt. Its status is the only state CompressTask reads: only NONE starts an
     * encode, and the other values make it wait, publish, or report the result again.
     */
    public class TaskRecord {

        public final static int CANCEL = -1;
        public final static int NONE = 0;
        public final static int COMPRESSING = 1;
        public final static int COMPRESS_SUCCESS = 2;
        public final static int UPLOADING = 3;
        public final static int UPLOAD_SUCCESS = 4;
        public final static int COMPRESS_FAIL = 5;
        public final static int UPLOAD_FAIL = 6;

        //任务步骤状态
        public String msg;
        public int status = NONE;
        public VideoInfo videoInfo;
        public VideoTaskCallback taskCallBack;
        /**
         * Kept on the record so clean can dispose it.
         */
        public CompressSubscriber mmRxFFmpegSubscriber;


        public TaskRecord(VideoInfo videoInfo, VideoTaskCallback taskCallBack) {
            this.videoInfo = videoInfo;
            this.taskCallBack = taskCallBack;
        }
    }

    /**
     * Publishes a compressed record. It reuses the cached signature when one is present and
     * fetches one otherwise.
     */
    private class PublishTask implements Runnable {
        TaskRecord videoTaskRecord;

        public PublishTask(TaskRecord videoTaskRecord) {
            this.videoTaskRecord = videoTaskRecord;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(mSignature)) {
                _publishVideoToTxCDN(videoTaskRecord);
                return;
            }

            SignatureApi.getTencentSignature(new ApiCallback<TencentSignatureResponse>() {
                @Override
                public void onSuccess(TencentSignatureResponse tencentSignatureResponse) {
                    // The fetched signature is cached before publishing, so later tasks skip the
                    // request.
                    mSignature = tencentSignatureResponse.data;
                    _publishVideoToTxCDN(videoTaskRecord);
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    // A failed signature request ends the task: the record is marked UPLOAD_FAIL,
                    // removed, and reported through onUploadFail.
                    videoTaskRecord.status = TaskRecord.UPLOAD_FAIL;
                    getTaskRecords().remove(videoTaskRecord);
                    if (videoTaskRecord.taskCallBack != null) {
                        videoTaskRecord.taskCallBack.onUploadFail("tencent signature error");
                    }
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback apiCallback, Request response) {
                    super.onFailure(request, apiCallback, response);
                    videoTaskRecord.status = TaskRecord.UPLOAD_FAIL;
                    getTaskRecords().remove(videoTaskRecord);
                    if (videoTaskRecord.taskCallBack != null) {
                        videoTaskRecord.taskCallBack.onUploadFail("tencent signature failure");
                    }
                }
            });
        }
    }

    /**
     * Assigned only after a successful signature fetch, then reused by every later publish.
     */
    private String mSignature;

    /**
     * 腾讯云 CDN 上传
     */
    private void _publishVideoToTxCDN(TaskRecord videoTaskRecord) {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        // Each publish builds a new publisher tied to the current user's id and the context saved
        // by doSingleUpload.
        VideoPublisher mVideoPublish = new VideoPublisher(mContext, userInfoBean.getUser_id());
        mVideoPublish.setAppId(0);// 腾讯云点播 AppId
        mVideoPublish.setListener(new PublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Integer percentage: 512 of 2048 bytes gives 51200 / 2048 = 25.
                int progress = (int) (uploadBytes * 100 / totalBytes);

                // A record cancelled during upload stops the publish at its next progress event.
                if (videoTaskRecord.status == TaskRecord.CANCEL) {
                    mVideoPublish.canclePublish();
                    return;
                }

                // Marking UPLOADING makes a repeated CompressTask for this record return without
                // acting.
                videoTaskRecord.status = TaskRecord.UPLOADING;

                if (videoTaskRecord.taskCallBack != null) {
                    videoTaskRecord.taskCallBack.onProgress(1, progress);
                }
            }

            @Override
            public void onPublishComplete(PublishResult result) {
                // Success is set before retCode is checked, and the failure branch overwrites it.
                videoTaskRecord.status = TaskRecord.UPLOAD_SUCCESS;

                if (result != null) {
                    // A nonzero retCode shows a toast, removes the record and reports the failure
                    // through onUploadFail.
                    if (result.retCode != 0) {
                        //上传发生失败，请根据错误码提示信息做相应的提示处理
                        ToastUtils.showShort(result.descMsg);
                        videoTaskRecord.status = TaskRecord.UPLOAD_FAIL;
                        getTaskRecords().remove(videoTaskRecord);
                        if (videoTaskRecord.taskCallBack != null) {
                            videoTaskRecord.taskCallBack.onUploadFail(result.descMsg);
                        }
                    } else {
                        // The CDN cover URL, video URL and id are stored on the shared VideoInfo
                        // before onSuccess hands it on.
                        videoTaskRecord.videoInfo.videoCoverCDNUrl = result.coverURL;
                        videoTaskRecord.videoInfo.videoCDNUrl = result.videoURL;
                        videoTaskRecord.videoInfo.fileId = result.videoId;
                        //上传成功
                        getTaskRecords().remove(videoTaskRecord);
                        if (videoTaskRecord.taskCallBack != null) {
                            videoTaskRecord.taskCallBack.onSuccess(videoTaskRecord.videoInfo);
                        }
                    }
                }
            }
        });

        PublishParams request = new PublishParams();
        request.signature = mSignature;
        request.enableHttps = true;
        // The compressed file is uploaded, not the original. The cover goes along only when the
        // saved frame path is non-empty.
        request.videoPath = videoTaskRecord.videoInfo.videoCompressPath;
        if (!TextUtils.isEmpty(videoTaskRecord.videoInfo.videoOriginCoverPath)) {
            request.coverPath = videoTaskRecord.videoInfo.videoOriginCoverPath;
        }
        int publishCode = mVideoPublish.publishVideo(request);

        // A nonzero start code only shows a toast; the record's status and callback are left as
        // they are here.
        if (publishCode != 0) {
            //上传发生失败，请根据错误码提示信息做相应的提示处理
            ToastUtils.showShort("发布失败，错误码：" + publishCode);
        }
    }

    /**
     * 压缩任务
     */
    private class CompressTask implements Runnable {

        TaskRecord videoTaskRecord;

        public CompressTask(TaskRecord videoTaskRecord) {
            this.videoTaskRecord = videoTaskRecord;
        }

        public TaskRecord getVideoTaskRecord() {
            return videoTaskRecord;
        }

        /**
         * Acts as a small state machine that reposts itself. It first waits until no encode runs,
         * then acts on the record's status, and starts a new FFmpeg encode only from NONE.
         */
        @Override
        public void run() {

            // An encode is still running, so it is marked RQ_EXIT, told to exit, and this task
            // retries in one second.
            if (compressControlCenterStatus == COMPRESS_STATUS_WORK) {
                //正在执行，退出申请
                compressControlCenterStatus = COMPRESS_STATUS_RQ_EXIT;

                RxFFmpegInvoke.getInstance().exit();

                getWorker().postDelayed(this, 1000);
                return;
            } else if (compressControlCenterStatus == COMPRESS_STATUS_RQ_EXIT) {
                //正在退出
                if (maxCompressExitTime <= 0) {
                    compressControlCenterStatus = COMPRESS_STATUS_NONE;
                }
                getWorker().postDelayed(this, 1000);
                maxCompressExitTime--;
                return;
            } else {
                //空闲
                maxCompressExitTime = MAX_COMPRESS_EXIT_TIME;
            }

            // Cancelled records and records already compressing or uploading stop here. The later
            // branches publish or repeat a result that was already reached.
            if (videoTaskRecord.status == TaskRecord.CANCEL) {
                return;
            }

            if (videoTaskRecord.status == TaskRecord.COMPRESSING) {
                //压缩中，忽略重复压缩
                return;
            }

            if (videoTaskRecord.status == TaskRecord.COMPRESS_SUCCESS) {
                getWorker().post(new PublishTask(videoTaskRecord));
                return;
            }

            if (videoTaskRecord.status == TaskRecord.UPLOADING) {
                //上传中
                return;
            }

            if (videoTaskRecord.status == TaskRecord.UPLOAD_SUCCESS) {
                if (videoTaskRecord.taskCallBack != null) {
                    videoTaskRecord.taskCallBack.onSuccess(videoTaskRecord.videoInfo);
                }
                return;
            }

            if (videoTaskRecord.status == TaskRecord.COMPRESS_FAIL) {
                if (videoTaskRecord.taskCallBack != null) {
                    videoTaskRecord.taskCallBack.onCompressFail(videoTaskRecord.msg);
                }
                return;
            }

            if (videoTaskRecord.status == TaskRecord.UPLOAD_FAIL) {
                if (videoTaskRecord.taskCallBack != null) {
                    videoTaskRecord.taskCallBack.onUploadFail(videoTaskRecord.msg);
                }
                return;
            }

            // COMPRESSING and WORK are set before the encode starts, so a repost of this task
            // returns early and a new task knows to request an exit.
            videoTaskRecord.status = TaskRecord.COMPRESSING;
            compressControlCenterCurTask = this;
            compressControlCenterStatus = COMPRESS_STATUS_WORK;

            final VideoInfo videoInfo = videoTaskRecord.videoInfo;

            // The subscriber is stored on the record before the command runs, so clean can dispose
            // it while the encode is running.
            videoTaskRecord.mmRxFFmpegSubscriber = new CompressSubscriber(videoTaskRecord);

            float compressVideoWidth = Float.parseFloat(videoInfo.videoWidth);
            float compressVideoHeight = Float.parseFloat(videoInfo.videoHeight);

            // Target kbps is width × height × 30 × 0.077 / 1000, capped by the source bitrate.
            // Example: 1280×720 gives 2128.9; a 1,500,000 bps source gives 1500, so "-b:v 1500k"
            // is used.
            float compressBitRate = (compressVideoWidth * compressVideoHeight * 30 * 0.077f);
            compressBitRate = compressBitRate / 1000;
            if (videoInfo.videoBitrate != null) {
                compressBitRate = Integer.parseInt(videoInfo.videoBitrate) / 1000 < compressBitRate ? Integer.parseInt(videoInfo.videoBitrate) / 1000 : compressBitRate;
            }

            // Every encode writes the same file, so a new encode overwrites the previous output.
            videoInfo.videoCompressPath = StoragePaths.getSdCardAndroidDirPath() + File.separator + "ffmpeg_compress.mp4";

            // The output width is the source width, capped at 720. The source width must be
            // numeric metadata.
            int compressWidth = 720;

            if (Integer.parseInt(videoInfo.videoWidth) < 720) {
                compressWidth = Integer.parseInt(videoInfo.videoWidth);
            }

            // 创建命令行
            RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
            cmdList.append("-i");
            cmdList.append(videoInfo.videoOriginPath);
            cmdList.append("-b:v");
            cmdList.append((int) compressBitRate + "k");
            cmdList.append("-vf");

            // A scale height of -2 keeps the aspect ratio and forces an even height. The ultrafast
            // preset trades file size for speed.
            cmdList.append(String.format("scale=%d:-2", compressWidth));
            cmdList.append("-preset");
            cmdList.append("ultrafast");
            cmdList.append(videoInfo.videoCompressPath);

            RxFFmpegInvoke.getInstance().runCommandRxJava(cmdList.build())
                    .subscribe(videoTaskRecord.mmRxFFmpegSubscriber);
        }
    }

    /**
     * 压缩回调
     */
    private class CompressSubscriber extends RxFFmpegSubscriber {

        TaskRecord videoTaskRecord;

        public CompressSubscriber(TaskRecord videoTaskRecord) {
            this.videoTaskRecord = videoTaskRecord;
        }

        /**
         * Frees the encoder state before posting PublishTask, so a waiting CompressTask can
         * proceed.
         */
        @Override
        public void onFinish() {
            compressControlCenterStatus = COMPRESS_STATUS_NONE;
            compressControlCenterCurTask = null;
            videoTaskRecord.status = TaskRecord.COMPRESS_SUCCESS;

            getWorker().post(new PublishTask(videoTaskRecord));
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            // Values outside 0–100 are dropped; valid ones are reported with status 0 for
            // compression.
            if (progress < 0 || progress > 100) {
                return;
            } else {
                videoTaskRecord.status = TaskRecord.COMPRESSING;

                if (videoTaskRecord != null && videoTaskRecord.taskCallBack != null) {
                    videoTaskRecord.taskCallBack.onProgress(0, progress);
                }
            }
        }

        @Override
        public void onCancel() {
            // A cancelled encode frees the encoder, removes the record and reports
            // onCompressFail("cancel").
            compressControlCenterStatus = COMPRESS_STATUS_NONE;

            getTaskRecords().remove(videoTaskRecord);

            videoTaskRecord.status = TaskRecord.CANCEL;
            if (videoTaskRecord != null && videoTaskRecord.taskCallBack != null) {
                videoTaskRecord.taskCallBack.onCompressFail("cancel");
            }
        }

        @Override
        public void onError(String message) {
            // An encode error frees the encoder, removes the record, marks COMPRESS_FAIL and
            // passes FFmpeg's message to onCompressFail.
            compressControlCenterStatus = COMPRESS_STATUS_NONE;

            getTaskRecords().remove(videoTaskRecord);

            videoTaskRecord.status = TaskRecord.COMPRESS_FAIL;

            if (videoTaskRecord != null && videoTaskRecord.taskCallBack != null) {
                videoTaskRecord.taskCallBack.onCompressFail(message);
            }
        }
    }
}
