/*
 * Android screen for filing a complaint about a chat partner. It loads the complaint options into
 * a list. The user picks one, attaches up to IMG_TOTAL screenshots from the camera or album, and
 * can type a reason and a description. On confirm, it fetches a Qiniu upload token, uploads every
 * picked image in parallel, and posts the report with the joined image URLs through
 * ImApi.saveOption. The bitmap list img_list and the path list img_path stay index-aligned
 * throughout. imageList, fullUrl and newFileName are reset for each submission and filled by the
 * upload callbacks before sendMessage reads them.
 */
package com.renmera.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.common.business.base.BaseActivity;
import com.common.business.bean.QiTokenResult;
import com.common.business.api.BusinessApi;
import com.common.business.config.AppConfig;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.media.image.ImageSaver;
import com.common.business.model.PhotoDeleteEvent;
import com.common.business.utils.ClickUtils;
import com.common.business.utils.KeyBoardHelper;
import com.common.business.utils.MaxLengthWatcher;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.im.R;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.im.adapter.IMComplaintReportAdapter;
import com.renmera.im.adapter.PictureAdapter;
import com.renmera.im.api.ImApi;
import com.renmera.im.bean.IMReportBean;
import com.renmera.im.bean.UploadedImage;
import com.renmera.im.utils.IMSettings;
import com.renmera.im.utils.KeyboardUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonBean;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.FileManager;
import com.renmera.sdk.common.utils.CollectionUtils;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.StoragePaths;
import com.renmera.sdk.common.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ChatComplaintsActivity extends BaseActivity {

    CustomPopupWindow popupWindow;



    private RecyclerView recycleview;
    private TextView tv_sure;

    private EditText et_progress_content;
    private IMComplaintReportAdapter adapter;
    /**
     * Filled by getReportType and shared with the adapter, so a click position indexes both; the
     * last entry is treated as the free-text option.
     */
    private ArrayList<IMReportBean.DataBean> list = new ArrayList<>();

    /**
     * Caps for the reason field and the description field; initEditListener enforces each and
     * shows a counter such as "12/50".
     */
    private int MAX_CONTENT_LENTH = 50;
    private EditText et_content;
    private int MAX_PROGRESS_CONTENT_LENTH = 1000;


    /**
     * Set just before the camera is launched and read back in onActivityResult, because the photo
     * is written to this file rather than returned in the result.
     */
    File cameraFile;
    /**
     * Caps the grid in showImage and sizes the album request as the number of remaining slots.
     */
    public static int IMG_TOTAL = 9;
    GridView gv_select_img;
    PictureAdapter selectImageAdapter;
    /**
     * Add-picture placeholder; grid items are compared against it with equals to tell the add tile
     * from real images.
     */
    Bitmap default_icon;
    /**
     * Bitmaps shown by the grid in the same order as img_path, followed by the placeholder
     * whenever fewer than IMG_TOTAL images are chosen.
     */
    List<Bitmap> img_list = new ArrayList<>();
    /**
     * Paths of chosen images; its size is the real image count used by validation, the album
     * quota, the delete guard and the upload completion check.
     */
    List<String> img_path = new ArrayList<>();
    private TextView tv_progress_content_num;
    private TextView tv_content_num;

    public View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // The popup is dismissed before either picker launches, so it is not left open behind
            // the camera or album screen.
            popupWindow.dismiss();
            int id = v.getId();
            if (id == R.id.tv_popup1) {
                cameraFile = ImageSaver.getSavePath(ImageSaver.getPhotoFileName());
                PhoneUtils.goToCamera(ChatComplaintsActivity.this, cameraFile, AppConfig.TAKE_PHOTO);
            } else if (id == R.id.tv_popup2) {
                Bundle bundle = new Bundle();
                // Requests only the free slots, e.g. with 3 images already chosen the album gets
                // photoNum 6.
                bundle.putInt("photoNum", IMG_TOTAL - img_path.size());
                bundle.putInt("compress", 1);
                PhoneUtils.goToPhotoSelectActivity(ChatComplaintsActivity.this, bundle, AppConfig.PICK_PHOTO);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private Handler mHandler = new Handler();
    /**
     * Hides the confirm button and gradient while the keyboard is open, and restores them 100 ms
     * after it closes.
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {

        @Override
        public void OnKeyBoardPop(int keyboardHeight) {
            tv_sure.setVisibility(View.GONE);
            view_gradient.setVisibility(View.GONE);
        }

        @Override
        public void OnKeyBoardClose(int oldKeyboardHeight) {

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_sure.setVisibility(View.VISIBLE);
                    view_gradient.setVisibility(View.VISIBLE);
                }
            }, 100);


        }
    };

    private KeyBoardHelper boardHelper;
    private View view_gradient;
    /**
     * reportType holds the chosen option text, replaced by "其他" for the last option; reportId
     * stays empty until a choice is made, which keeps confirm disabled through setButtonUI.
     */
    private String reportType = "";
    private String reportId = "";
    LinearLayout ll_content;
    /**
     * Id of the user being reported, taken from the "targetId" extra and sent as tipoffToUserId.
     */
    private String targetId = "";

    /**
     * Only position-delete events are acted on; they remove the same index from the grid and the
     * path list through deleteImage.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof PhotoDeleteEvent.PositionEvent) {
            PhotoDeleteEvent.PositionEvent deleteEvent = (PhotoDeleteEvent.PositionEvent) event;
            deleteImage(deleteEvent.getPos());
        }
    }

    @Override
    protected void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        setContentView(R.layout.im_activity_complaints);

        // Paired with the unregister in onDestroy.
        EventBusManager.getInstance().register(this);
        // Views must exist before initData builds adapters on them, and the adapters must exist
        // before initListener attaches click handlers.
        initView();
        initData();
        initListener();
        getReportType();
    }

    CommonDialog customDialog;

    /**
     * The dialog is built once and reused; its confirm closes it and finishes the activity, ending
     * the flow after a successful submission.
     */
    public void showSuccessDialog() {
        if (customDialog == null) {
            customDialog = new CommonDialog(this, 0);
            customDialog.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View v, CommonDialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
        customDialog.show();
        customDialog.setTitle("投诉成功");
        customDialog.setContent("我们已收到您的投诉，会尽快帮您核实处理！");
        customDialog.setConfirmText("确定");
        customDialog.showCancelButton(false);
        customDialog.setCanceledOnTouchOutside(false);

    }

    private void initData() {
        // 获取上个页面传过来的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("targetId")) {
                targetId = bundle.getString("targetId");
            }
        }

        // The adapter wraps the same list instance, so the later addAll plus notifyDataSetChanged
        // is enough to show the options.
        adapter = new IMComplaintReportAdapter(list);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(adapter);
        popupWindow = new CustomPopupWindow(this, itemsOnClick, 3);

        default_icon = BitmapFactory.decodeResource(getResources(), R.mipmap.im_icon_addpic_focused);
        // The grid starts with only the add tile, so the first tap opens the picture-source popup.
        img_list.add(default_icon);

        selectImageAdapter = new PictureAdapter(this, R.layout.im_item_post_img);
        gv_select_img.setAdapter(selectImageAdapter);
        selectImageAdapter.setData(img_list);
        boardHelper = new KeyBoardHelper(this);
        boardHelper.onCreate();
        boardHelper.setOnKeyBoardStatusChangeListener(onKeyBoardStatusChangeListener);
    }


    private void initView() {
        // Stays visible until the getReportType callback hides it on success, failure or error.
        showLoadingDialog();

        ll_content = (LinearLayout) $(R.id.ll_content);
        // The reason field is only shown when the last option is selected.
        ll_content.setVisibility(View.GONE);
        view_gradient = $(R.id.view_gradient);
        tv_sure = (TextView) $(R.id.tv_sure);
        gv_select_img = (GridView) $(R.id.gv_select_img);

        recycleview = (RecyclerView) $(R.id.recycleview);
        et_content = (EditText) $(R.id.et_content);
        et_progress_content = (EditText) $(R.id.et_progress_content);

        tv_content_num = (TextView) $(R.id.tv_content_num);
        tv_progress_content_num = (TextView) $(R.id.tv_progress_content_num);


        tv_content_num.setText("0/" + MAX_CONTENT_LENTH);
        tv_progress_content_num.setText("0/" + MAX_PROGRESS_CONTENT_LENTH);

    }

    private void initListener() {

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Rapid repeat taps are ignored so a report is not submitted twice.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }


                confirmReport();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initEditListener(MAX_CONTENT_LENTH, et_content, tv_content_num);
        initEditListener(MAX_PROGRESS_CONTENT_LENTH, et_progress_content, tv_progress_content_num);


        gv_select_img.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only real images get the delete affordance; the add tile is skipped.
                if (!img_list.get(position).equals(default_icon)) {
                    selectImageAdapter.showDelete(position);
                }
                return true;
            }
        });

        gv_select_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                // Guards the index before reading img_list; the add tile opens the source popup,
                // while a real image opens the gallery at the same index in img_path.
                if (CollectionUtils.sizeBiggerThan(img_list, position)) {
                    if (img_list.get(position).equals(default_icon)) {
                        closeInputMethod(et_content);
                        popupWindow.showPopupWindow(gv_select_img);
                    } else if (CollectionUtils.sizeBiggerThan(img_path, position)) {
                        PhotoNavigator.goToGalleryActivity(ChatComplaintsActivity.this, 5, img_path,
                                new ArrayList<String>(), null, position);
                    }

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        selectImageAdapter.setDeleteListener(new PictureAdapter.DeleteListener() {
            @Override
            public void deleteByPosition(int position) {

                deleteImage(position);
            }
        });


        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                IMReportBean.DataBean dataBean = list.get(position);
                reportType = dataBean.getContent();
                reportId = dataBean.getId();
                adapter.setSelectedPosition(position);
                // The last option reveals the free-text reason and forces reportType to "其他",
                // which confirmReport then requires to be non-empty; any other choice hides it
                // again.
                if (position == list.size() - 1) {
                    ll_content.setVisibility(View.VISIBLE);

                    reportType = "其他";

                } else {
                    ll_content.setVisibility(View.GONE);

                }
                setButtonUI();
            }
        });
    }


    // 内容输入
    private void initEditListener(int num, EditText editText, TextView textView) {
        // One watcher enforces the cap and shows the toast; the second only redraws the counter,
        // clamped so it never shows more than num over num.
        MaxLengthWatcher maxLengthWatcher = new MaxLengthWatcher(num, editText);
        maxLengthWatcher.setmaxlistener(new MaxLengthWatcher.OnMaxLengthListener() {
            @Override
            public void callBack() {
                showToast("您最多可输入" + num + "个字哦");
            }
        });
        editText.addTextChangedListener(maxLengthWatcher);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= num) {
                    textView.setText(num + "/" + num);
                } else {
                    textView.setText(s.length() + "/" + num);
                }
            }
        });
    }


    private void confirmReport() {

        // The reason is required only for the free-text option; every report needs at least one
        // screenshot.
        if ("其他".equals(reportType) && TextUtils.isEmpty(et_content.getText().toString().trim())) {
            ToastUtils.showShort("请您填写投诉原因");
            return;
        }

        if (img_path.size() == 0) {
            ToastUtils.showShort("请您上传聊天截图证据");
            return;
        }
        // Hidden again by whichever path ends the submission: a token failure, the
        // all-uploads-failed case, or the saveOption callback.
        showLoadingDialog();

        if (img_path.size() == 0) {
            sendMessage();
        } else {
            // Fresh collections per submission, because sendMessage appends into fullUrl and reads
            // the keys that uploadImage registers in newFileName.
            imageList = new ArrayList<>();
            fullUrl = new ArrayList<>();
            newFileName = new LinkedHashMap<>();
            getQiToken();
        }

    }

    private void sendMessage() {
        HashMap<String, Object> optionMap = new HashMap<>();
        optionMap.put("tipoffUserId", IMSettings.getUserId());
        optionMap.put("tipoffToUserId", targetId);
        optionMap.put("cOptionId", reportId);
        optionMap.put("tipoffCause", et_content.getText().toString().trim());

        // Fills each registered key with its full URL. newFileName keeps insertion order, which is
        // upload start order and so img_path order, so the URLs come out in picture order.
        if (imageList != null && imageList.size() > 0) {
            for (UploadedImage img : imageList) {
                if (newFileName.containsKey(img.getUrl())) {
                    newFileName.put(img.getUrl(), img.getFullUrl());
                }
            }

            for (String url : newFileName.values()) {
                fullUrl.add(url);
            }
        }

        if (fullUrl != null && fullUrl.size() > 0) {
            StringBuffer sbUrl = new StringBuffer();

            for (String url : fullUrl) {

                sbUrl.append(url + ",");
            }
            // Joins with commas and drops the trailing one, e.g. "h/a," and "h/b," become
            // "h/a,h/b".
            optionMap.put("tipoffPic", sbUrl.toString().substring(0, sbUrl.toString().length() - 1));
        } else {
            optionMap.put("tipoffPic", "");
        }

        optionMap.put("tipoffDes", et_progress_content.getText().toString().trim());
        // Loading is hidden on every outcome; only success shows the dialog that finishes the
        // screen.
        ImApi.saveOption(optionMap, new ApiCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean result) {
                hideLoadingDialog();
                showSuccessDialog();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoadingDialog();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoadingDialog();
            }
        });
    }

    List<UploadedImage> imageList;
    List<String> fullUrl;
    Map<String, String> newFileName;

    private void getQiToken() {
        pend(BusinessApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
            @Override
            public void onSuccess(QiTokenResult result) {
                String upToken = result.getData().getUptoken();
                String content = result.getData().getHost();
                // Uploads start together and complete independently; the count check inside
                // uploadImage decides when the report is sent.
                for (int i = 0; i < img_path.size(); i++) {
                    uploadImage(img_path.get(i), content, upToken);
                }

            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoadingDialog();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoadingDialog();
            }
        }));
    }


    public void uploadImage(String imgurl, String qiNHost, String upToken) {
        // A new upload manager per image, configured for HTTPS.
        Configuration config = new Configuration.Builder().useHttps(true).build();
        UploadManager uploadManager = new UploadManager(config);

        String key = ImageSaver.getPhotoFileName();

        // Registering the key with an empty value before the upload fixes its position in the
        // insertion order used by sendMessage.
        newFileName.put(key, "");
        uploadManager.put(imgurl, key, upToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (response != null) {

                            UploadedImage image = JSON.parseObject(response.toString(), UploadedImage.class);
                            // The full URL is the token's host plus the returned key, e.g. host
                            // "h" and key "k" give "h/k".
                            image.setFullUrl(qiNHost + "/" + image.getKey());
                            image.setUrl(image.getKey());
                            imageList.add(image);
                        } else {
                            // A failed upload drops its key, path and bitmap, so the count the
                            // other completions are compared against shrinks with it.
                            newFileName.remove(key);
                            int index = img_path.indexOf(imgurl);
                            if (index >= 0) {
                                deleteImage(index);
                            }
                        }
                        // sendMessage runs once, when the number of finished uploads equals the
                        // number of paths. Success checks and failure removals both act on this
                        // same count; when every upload failed, only the loading dialog is hidden.
                        if (imageList.size() == img_path.size()) {
                            if (imageList.isEmpty()) {
                                hideLoadingDialog();
                            } else {
                                sendMessage();
                            }
                        }
                    }
                }, null);

    }


    private void getReportType() {
        pend(ImApi.getComlaintOptionList(new ApiCallback<IMReportBean>() {
            @Override
            public void onSuccess(IMReportBean iMReportBean) {

                // Appends to the shared list and hides the loading dialog shown in initView.
                list.addAll(iMReportBean.getData());
                adapter.notifyDataSetChanged();
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoadingDialog();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoadingDialog();
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == AppConfig.PICK_PHOTO) {

                // Reads the album's static selection; paths that do not decode to a bitmap are
                // skipped, so img_path and img_list stay aligned.
                for (String photoPath : AlbumMediaAdapter.mSelectedImage) {
                    Bitmap photo = BitmapFactory.decodeFile(photoPath);
                    if (photo != null) {
                        img_path.add(photoPath);
                        showImage(photo);
                    }
                }

            } else if (requestCode == AppConfig.TAKE_PHOTO) {
                Bitmap bitmap = null;
                if (this.cameraFile != null) {
                    String filePath = this.cameraFile.getPath();
                    int quality = 100;
                    // Files over the 200 threshold are recompressed in place at half scale,
                    // lowering quality by 10 each pass (90, then 80 and so on) until the reported
                    // length is 200 or less.
                    if (ImageUtils.getImageLength(filePath) <= 200) {
                        bitmap = BitmapFactory.decodeFile(filePath);
                    } else {
                        while (ImageUtils.getImageLength(filePath) > 200) {
                            quality = quality - 10;
                            ImageUtils.compress(filePath, filePath, 0.5, quality);
                            bitmap = BitmapFactory.decodeFile(filePath);
                        }
                    }

                    img_path.add(filePath);
                    showImage(bitmap);
                }
            }
        }
        // Runs for every result, including cancelled ones, so the confirm state always matches the
        // current images and option.
        setButtonUI();
    }


    private void setButtonUI() {
        // Confirm is enabled only when at least one image and an option are both present.
        if (img_path.size() > 0 && !TextUtils.isEmpty(reportId)) {
            tv_sure.setEnabled(true);
        } else {
            tv_sure.setEnabled(false);
        }
    }

    /**
     * Keeps the add tile last while there is room, e.g. 7 images plus the tile becomes 8 images
     * plus the tile, and 8 images plus the tile becomes 9 images with no tile.
     */
    public void showImage(Bitmap bm) {
        if (bm != null) {
            img_list.remove(default_icon);
            img_list.add(bm);
            if (img_list.size() < IMG_TOTAL) {
                img_list.add(default_icon);
            }
            selectImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the temporary storage directory; called from onDestroy.
     */
    private void deleteImage() {
        File file = StoragePaths.getTempPathFile();
        FileManager.deleteFilesByDirectory(file);
    }

    public void deleteImage(int position) {
        // An index at or past the path count is the add tile and is ignored.
        if (position >= img_path.size()) {
            return;
        }

        img_list.remove(position);
        img_path.remove(position);
        // Removing and re-adding the placeholder puts exactly one add tile at the end, including
        // when a full grid of 9 had none.
        img_list.remove(default_icon);
        img_list.add(default_icon);

        // Clears any delete marker left from a long press.
        selectImageAdapter.showDelete(-1);
        setButtonUI();
    }


    private void closeInputMethod(View v) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        hideLoadingDialog();
        deleteImage();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press outside the focused input the keyboard is hidden; the press itself still goes
        // through normal dispatch so views receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的EditText
            View v = getCurrentFocus();
            if (KeyboardUtils.isShouldHideInput(v, ev)) { // 判断用户点击的是否是输入框以外的区域
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 收起键盘
                }
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            return super.dispatchTouchEvent(ev);
        }

        // Other actions go to the window first and fall back to onTouchEvent, which matches the
        // activity's own dispatch for these events.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
}
