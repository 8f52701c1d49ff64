/*
 * Full-screen popup that shows two sport-data screenshots and a QR code and lets the user toggle
 * whether to also post to the feed. Share captures the scroll view as a bitmap, saves it, and
 * opens the share screen. When the toggle is on, which is the default, the same file also goes
 * through a chain: loading dialog, upload-token request, an upload to Qiniu, a feed post whose
 * text comes from topBean, and finally storing the post time. isSelected and topBean are read by
 * the click handlers and upload callbacks, so setData must run before sharing for the post text to
 * be included.
 */
package com.renmera.exerciseplan.feature.sportdata.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.business.api.CommonApi;
import com.common.business.base.BaseActivity;
import com.common.business.bean.QiTokenResult;
import com.common.business.bean.SuccessBean;
import com.common.business.bean.UploadImageInfo;
import com.renmera.business.bean.FilePicInfo;
import com.renmera.business.utils.PhotoFileUtils;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.FeedApi;
import com.renmera.exerciseplan.bean.SportHomeNewBean;
import com.renmera.exerciseplan.util.DateUtils2;
import com.renmera.qrscanner.zxing.encoding.QrCodeEncoder;
import com.renmera.exerciseplan.util.ScreenShotUtil;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.storage.FileManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.StoragePaths;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 运动数据分享
 */
public class SportDataSharePopup extends PopupWindow {
    /**
     * Encoded into the QR image once per popup, in initView.
     */
    private static final String QR_CODE_URL = "https://h5.fitness.example/promotion/experience-card.html#/card-receive?UTM=0-1.4-4.3-591.0-0.0&activityId=591";
    private Activity mContext;
    private View mRootView;

    private ImageView iv_screenshot_top;
    private ImageView iv_screenshot_chart;
    private ImageView iv_close;
    private View rl_root;
    private TextView tv_share;
    private TextView tv_select;
    private ScrollView scrollview;
    private SportHomeNewBean topBean;
    /**
     * Starts true, so syncing to the feed is on until tv_select flips it; the share button reads
     * it at click time.
     */
    private boolean isSelected = true;

    /**
     * initView must run first because initListener and dealWithBack use the views it looks up.
     */
    public SportDataSharePopup(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        initView();
        initListener();
        setContentView(mRootView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.authorizedCoachAnim);
        setBackgroundDrawable(new BitmapDrawable());
        dealWithBack();
    }

    /**
     * The popup is made focusable and the root focusable in touch mode so that the root view
     * receives key events. A BACK key-down then dismisses the popup.
     */
    private void dealWithBack() {
        this.setFocusable(true);
        rl_root.setFocusableInTouchMode(true);
        rl_root.setFocusable(true);
        rl_root.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            dismiss();
                            break;
                    }
                }

                // Returns false even after dismissing, so the key event is not consumed here.
                return false;
            }
        });
    }

    private void initListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mRootView.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // If the capture returns null, nothing is saved, posted or shared; only the click
                // tracking runs.
                Bitmap bitmap = ScreenShotUtil.shotScrollView(scrollview);
                if (null != bitmap) {
                    String saveBitmapPath = ScreenShotUtil.saveBitmap(bitmap);
                    ShareTemp shareTemp = new ShareTemp();
                    shareTemp.imageUrl = null;
                    shareTemp.inBottom = false;
                    shareTemp.pageName = getClass().getName();
                    shareTemp.setImagePth(saveBitmapPath);
                    // The feed chain is only started here. The share activity opens on the next
                    // line whether or not the post later succeeds.
                    if (isSelected) {
                        postFeed(saveBitmapPath);
                    }
                    ShareManager.goToShareActivity(mContext, shareTemp, false, false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Flipping the flag also swaps the icon text and the button label: "同步并分享" while
                // syncing is on, "分享" while it is off.
                isSelected = !isSelected;
                if (isSelected) {
                    tv_select.setText(mContext.getResources().getString(R.string.exercise_icon_select_share));
                    tv_share.setText("同步并分享");
                } else {
                    tv_select.setText(mContext.getResources().getString(R.string.exercise_icon_unselect_share));
                    tv_share.setText("分享");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void postFeed(String picPath) {
        // The loading dialog is shown only when the host is a BaseActivity. It is hidden in the
        // feed post's onSuccess, or when the token request fails or the token data or upload
        // response is missing.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showLoadingDialog();
        }
        getQiToken(picPath);
    }


    /**
     * 获取七牛Token
     */
    public void getQiToken(final String path) {
        // On success with token data, the image's pixel width and height are read from the file
        // and passed on with the host and upload token to uploadImage. Every other outcome just
        // hides the loading dialog.
        CommonApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
            @Override
            public void onSuccess(QiTokenResult data) {
                if (data != null && data.getData() != null) {
                    int width = PhotoFileUtils.getBitmapOption(path).outWidth;// 原始图片宽度, px
                    int hight = PhotoFileUtils.getBitmapOption(path).outHeight;// 原始图片高度,px
                    FilePicInfo filePicInfo = new FilePicInfo(path, width, hight);

                    String uptoken = data.getData().getUptoken();
                    String qiNiuHost = data.getData().getHost();
                    uploadImage(filePicInfo, qiNiuHost, uptoken);
                } else if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).hideLoadingDialog();
                }
            }

            @Override
            public void onError(ApiResponse apiResult) {
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).hideLoadingDialog();
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, okhttp3.Request request) {
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).hideLoadingDialog();
                }
            }
        });
    }

    public void uploadImage(final FilePicInfo filePicInfo, final String qiNiuHost, String uptoken) {
        // A new UploadManager over HTTPS is built for each upload.
        Configuration config = new Configuration.Builder().useHttps(true).build();
        UploadManager uploadManager = new UploadManager(config);
        // 上传图片，获取itemKey
        final String itemKey = PhotoFileUtils.getPhotoFileName(filePicInfo.getWidth(), filePicInfo.getHeight());
        // The file path is uploaded under itemKey with the token. The last argument passes no
        // upload options.
        uploadManager.put(filePicInfo.getFilePicUrl(), itemKey, uptoken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // 上传成功后将key值拼接为完整地址
                        if (res != null) {
                            // The upload response is parsed into UploadImageInfo. The full URL is
                            // the host plus "/" plus the returned key, so host H and key k give
                            // H/k, while url keeps only the key.
                            String proQes = res.toString();
                            UploadImageInfo uploadImageInfo = JSON.parseObject(proQes, UploadImageInfo.class);
                            uploadImageInfo.setFullUrl(qiNiuHost + "/" + uploadImageInfo.getKey());
                            uploadImageInfo.setUrl(uploadImageInfo.getKey());
                            // user_id is sent as an empty string, and picList carries one full URL
                            // string. content is added only when topBean and its data exist;
                            // otherwise the post has no text.
                            HashMap map = new HashMap<>();
                            map.put("user_id", "");
                            if (topBean != null && topBean.getData() != null) {
                                // The date is formatted as yyyy.MM.dd and followed by the totals.
                                // For example, 12 days and 3400 kcal yield
                                // "…累计运动了12天，运动消耗了3400大卡，…".
                                String contentStr = DateUtils2.getTimeString(topBean.getData().getCurrentDate(), "yyyy.MM.dd") + "，我累计运动了"
                                        + topBean.getData().getTotalSportDays() + "天，运动消耗了"
                                        + topBean.getData().getTotalKcal() + "大卡，身型有戏，全靠努力，快来夸我~";
                                map.put("content", contentStr);
                            }
                            map.put("picList", uploadImageInfo.getFullUrl());
                            FeedApi.postFeed(map, new ApiCallback<SuccessBean>() {
                                @Override
                                public void onSuccess(SuccessBean data) {
                                    // The time of the successful post is stored in milliseconds
                                    // under the key "post".
                                    SharedPreferencesManager.getInstance().setLong("post", Calendar.getInstance().getTimeInMillis());

                                    if (mContext instanceof BaseActivity) {
                                        ((BaseActivity) mContext).hideLoadingDialog();
                                    }
                                }
                            });

                        } else if (mContext instanceof BaseActivity) {
                            ((BaseActivity) mContext).hideLoadingDialog();
                        }
                    }

                }, null);
    }

    /**
     * The layout is inflated with no parent because it becomes the popup's content view. The QR
     * bitmap is generated synchronously here on every construction.
     */
    private void initView() {
        mRootView = mContext.getLayoutInflater().inflate(R.layout.exercise_dialog_share_sportdata, null);
        iv_screenshot_top = mRootView.findViewById(R.id.iv_screenshot_top);
        iv_screenshot_chart = mRootView.findViewById(R.id.iv_screenshot_chart);
        scrollview = mRootView.findViewById(R.id.scrollview);
        rl_root = mRootView.findViewById(R.id.rl_root);
        iv_close = mRootView.findViewById(R.id.iv_close);
        tv_select = mRootView.findViewById(R.id.tv_select);
        tv_share = mRootView.findViewById(R.id.tv_share);

        ImageView qrCode = mRootView.findViewById(R.id.qr_code);
        Bitmap qrCodeBitmap = QrCodeEncoder.generateQRCode(QR_CODE_URL);
        qrCode.setImageBitmap(qrCodeBitmap);
    }

    /**
     * Expects exactly two bitmaps: index 0 goes to the top image and index 1 to the chart. Any
     * other size leaves both images unchanged.
     */
    public void updateUI(List<Bitmap> bitmaps) {
        if (bitmaps.size() == 2) {
            iv_screenshot_top.setImageBitmap(bitmaps.get(0));
            iv_screenshot_chart.setImageBitmap(bitmaps.get(1));
        }
    }

    /**
     * Close, the back key and any external dismiss all come through here, so each of them clears
     * the temp storage directory after the popup closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        FileManager.deleteFilesByDirectory(StoragePaths.getTempPathFile());
    }

    /**
     * The bean is read only when an upload completes, so a call made while an upload is pending
     * still changes that post's text.
     */
    public void setData(SportHomeNewBean topBean) {
        this.topBean = topBean;
    }
}
