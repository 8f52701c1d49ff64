/*
 * Uploads a batch of local image files and reports their public URLs once every file has finished.
 * One token request supplies the host and upload token for the whole batch; then each path gets
 * its own upload, whose callback marks that file's completion slot and, when the server replies,
 * appends a URL built from the host and the returned key. The listener is called with (null,
 * false) when the list is empty or the token request fails, or with the collected URLs once the
 * last slot is marked. Network availability and upload errors go to the business log along the
 * way.
 */
package com.renmera.fileuploader.video;

import com.alibaba.fastjson.JSON;
import com.common.business.api.BusinessApi;
import com.common.business.bean.QiTokenResult;
import com.common.business.bean.UploadImageInfo;
import com.common.business.media.image.ImageSaver;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUploadManager {

    private static final String TAG = "wangwu-media-FileUploadManager";

    private static PhotoUploadManager sInstance;

    /**
     * Lazily creates the shared instance; the outer null check skips the lock once the instance
     * exists, and the inner check stops two racing callers from each creating one.
     */
    public static PhotoUploadManager getInstance() {
        if (sInstance == null) {
            synchronized (PhotoUploadManager.class) {
                if (sInstance == null) {
                    sInstance = new PhotoUploadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * urls is null when nothing was uploaded; otherwise it holds one full URL per upload that got
     * a server response. isAllSuccess is true only when that count equals the number of paths
     * given.
     */
    public interface UploadCompleteListener {
        void onUploadComplete(List<String> urls, boolean isAllSuccess);
    }

    /**
     * 同时上传多张照片
     */
    public void uploadPics(List<String> picPath, final UploadCompleteListener listener) {
        // A null or empty list is answered at once with (null, false), and no token is requested;
        // only the network state is logged.
        if (picPath == null || picPath.size() == 0) {
            if (listener != null) {
                listener.onUploadComplete(null, false);
            }
            try {
                JSONObject object = new JSONObject();
                object.put("netAvailable", NetworkStatusHelper.hasNetworkAvailable());
                LeoLog.logBusiness("FileUploader_chooseImage_not_call_getQiNiuToken", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // completeFlag has one slot per path, and fullUrls is shared by every upload callback in
        // this call; together they decide when the listener fires and what it gets.
        final int totalFileNum = picPath.size();

        final boolean[] completeFlag = new boolean[totalFileNum];
        final List<String> fullUrls = new ArrayList<>();

        try {
            JSONObject object = new JSONObject();
            object.put("netAvailable", NetworkStatusHelper.hasNetworkAvailable());
            LeoLog.logBusiness("FileUploader_chooseImage_network", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Token errors on onError and onFailure are logged and the listener gets (null, false).
        BusinessApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
            @Override
            public void onSuccess(final QiTokenResult qiTokenResult) {
                // host and token are read once and reused by every upload in this batch, so all
                // files use the same token.
                final String host = qiTokenResult.getData().getHost();
                String token = qiTokenResult.getData().getUptoken();
                for (int i = 0; i < totalFileNum; i++) {
                    final String filePath = picPath.get(i);
                    LogUtils.e(TAG, "uploadPics,多张照片上传path == " + filePath);
                    final int index = i;
                    // Each file gets its own HTTPS UploadManager, and each upload's callback
                    // captures its own index, so the callbacks work independently.
                    Configuration config = new Configuration.Builder().useHttps(true).build();
                    UploadManager manager = new UploadManager(config);
                    manager.put(filePath, ImageSaver.getPhotoFileName(), token, (key, info, response) -> {
                        if (info != null) {
                            // A failed upload is only logged with its status code. The flag below
                            // is still set, so the batch can finish and the listener is still
                            // called.
                            if (!info.isOK()) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("statusCode", info.statusCode);
                                    object.put("message", info.toString());
                                    LeoLog.logBusiness("FileUploader_QiNiu_Upload_Error", object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The slot is marked before the response is checked, so a file with no
                        // response still counts as done.
                        completeFlag[index] = true;
                        if (response != null) {
                            // The response JSON gives the stored key. The full URL is host + "/" +
                            // key: host "H" and key "k.jpg" give "H/k.jpg", while url keeps just
                            // "k.jpg". URLs are appended in the order uploads finish, which need
                            // not match picPath.
                            UploadImageInfo imageInfo = JSON.parseObject(response.toString(), UploadImageInfo.class);
                            imageInfo.setFullUrl(host + "/" + imageInfo.getKey());
                            imageInfo.setUrl(imageInfo.getKey());
                            fullUrls.add(imageInfo.getFullUrl());
                        }
                        //全部图片上传完成，继续
                        for (boolean complete : completeFlag) {
                            if (!complete) {
                                return;
                            }
                        }
                        if (listener != null) {
                            // Example: three paths where one upload returned no response gives a
                            // list of two URLs and isAllSuccess false.
                            listener.onUploadComplete(fullUrls, fullUrls.size() != totalFileNum ? false : true);
                        }
                    }, null);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                try {
                    JSONObject object = new JSONObject();
                    object.put("callback_method", "onError");
                    object.put("message", response.toString());
                    object.put("netAvailable", NetworkStatusHelper.hasNetworkAvailable());
                    LeoLog.logBusiness("FileUploader_chooseImage_getQiNiuTokenError", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onUploadComplete(null, false);
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback apiCallback, Request response) {
                super.onFailure(request, apiCallback, response);
                try {
                    JSONObject object = new JSONObject();
                    object.put("callback_method", "onFailure");
                    object.put("message", request.toString());
                    object.put("netAvailable", NetworkStatusHelper.hasNetworkAvailable());
                    LeoLog.logBusiness("FileUploader_chooseImage_getQiNiuTokenError", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onUploadComplete(null, false);
                }
            }
        });
    }

}
