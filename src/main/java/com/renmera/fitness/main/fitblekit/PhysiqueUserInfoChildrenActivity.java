/*
 * Profile form shown before device selection, filled from the cached user detail held by
 * UserInfoManager. Each row opens a picker, and a pick sends a request containing only the changed
 * field through editUserInfo. Height, birthday and avatar are written into the cached detail
 * before that request. Sex and weight are written into the cache only in its success callback. An
 * avatar goes from the image chooser to tempFile, then getQiToken fetches a token,
 * uploadUserHeader uploads the file to Qiniu, and the resulting URL is saved as qiniu_avatar.
 * next() checks the displayed texts and selectWeight before moving on to device selection.
 */
package com.renmera.fitness.main.fitblekit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.common.business.api.BusinessApi;
import com.common.business.bean.QiTokenResult;
import com.common.business.bean.UploadImageInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.media.image.ImageSaver;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.business.utils.PickerUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.model.api.UserApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;
import com.renmera.photoselector.activity.ChangeImageActivity;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.lvfq.pickerview.TimePickerView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class PhysiqueUserInfoChildrenActivity extends ChangeImageActivity {

    CustomImageView ivUserHeader;
    TextView userDesc;
    RelativeLayout rlUpdateHeader;
    TextView tvSex;
    RelativeLayout rlSex;
    TextView tvBirthday;
    RelativeLayout rlBirthday;
    TextView tvHeight;
    RelativeLayout rlHeight;
    Button btnNext;
    /**
     * Holds the options of whichever single-wheel picker was opened last; each picker's listener
     * reads its choice from here by position.
     */
    ArrayList<String> arrayList;
    TopLayout topLayout;
    /**
     * Numeric sex id as a string ("1" or "2" once picked); it is parsed by changeSex to preselect
     * the wheel.
     */
    String defaultSexId = "";
    /**
     * Label written into the cached detail together with defaultSexId after a successful sex edit.
     */
    String defaultSexName = "";
    //生日
    String birthday;
    //身高
    String defaultHeight;
    /**
     * Used only as the starting value of the weight picker; setUserInfo never shows it in
     * weightTxt.
     */
    String defaultWeight;

    /**
     * Replaced with a new map for every edit, so each request carries only the fields of that
     * edit.
     */
    HashMap<String, String> params;
    /**
     * Local file of the chosen avatar; deleteImg removes it after upload and again in onDestroy.
     */
    File tempFile;

    RelativeLayout weightRel;
    TextView weightTxt;
    /**
     * Weight picked on this screen, as "whole.fraction" such as "65.5"; next() requires it, so the
     * profile weight alone does not count as filled.
     */
    private String selectWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fit_message_physique_user_info);
        initView();
        // getUserDetail can return null, in which case setUserInfo leaves the form empty.
        setUserInfo(UserInfoManager.getInstance().getUserDetail());
    }


    private void initView() {
        topLayout = findViewById(R.id.top_layout);
        ivUserHeader = findViewById(R.id.iv_user_header);
        userDesc = findViewById(R.id.iv_user_desc);
        rlUpdateHeader = findViewById(R.id.rl_update_header);
        tvSex = findViewById(R.id.tv_sex);
        rlSex = findViewById(R.id.rl_sex);
        tvBirthday = findViewById(R.id.tv_birthday);
        rlBirthday = findViewById(R.id.rl_birthday);
        tvHeight = findViewById(R.id.tv_height);
        rlHeight = findViewById(R.id.rl_height);
        btnNext = findViewById(R.id.btn_next);
        weightTxt = findViewById(R.id.tv_weight_blekit);
        weightRel = findViewById(R.id.rl_weight_blekit);
    }

    public void setUserInfo(UserInfoBean.UserInfoDetail userDetail) {
        if (userDetail == null) {
            return;
        }
        // headimg
        if (!TextUtils.isEmpty(userDetail.getQiniu_avatar())) {
            ImageLoadFactory.getLoad().loadCircleImage(ivUserHeader, userDetail.getQiniu_avatar());
        }
        tvSex.setText(userDetail.getSex_name());

        // birthday
        birthday = userDetail.getBirthday();
        // null, "" and "0000-00-00" all mean no birthday. Otherwise the field is stored in the
        // yyyy年MM月dd日 display form, which changeBirthday compares picks against.
        if (!(birthday == null || "".equals(birthday) || "0000-00-00".equals(birthday))) {
            birthday = DateTimeUtil.DateFormat5(birthday, "yyyy年MM月dd日");
            tvBirthday.setText(birthday);
        }
        defaultSexId = userDetail.getSex();
        defaultWeight = userDetail.getWeight();
        // height
        defaultHeight = userDetail.getHeight();
        // A height of null, "" or "0" leaves the text empty, which next() treats as missing.
        if (!(defaultHeight == null || "".equals(defaultHeight))) {
            if (!"0".equals(defaultHeight)) {
                // For example, "170" is shown as "170cm", the same form the height picker
                // produces.
                tvHeight.setText(String.format("%scm", defaultHeight));
            }
        }
        userDesc.setText("请填写真实资料以获得准确的测试结果");
    }

    //获取七牛token
    public void getQiToken() {
        pend(BusinessApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
            @Override
            public void onSuccess(QiTokenResult model) {
                String uploadToken = model.getData().getUptoken();
                String host = model.getData().getHost();
                // The host from the same token response becomes the prefix of the uploaded image
                // URL.
                uploadUserHeader(host, uploadToken);
            }
        }));
    }

    //上传图片
    public void uploadUserHeader(final String qiHost, final String uptoken) {
        //七牛云配置
        Configuration config = new Configuration.Builder()
                .useHttps(true) // 使用https上传
                .build();
        UploadManager uploadManager = new UploadManager(config); //上传对象
        // Each upload uses a new key from ImageSaver.getPhotoFileName(), and the final null means
        // default upload options.
        uploadManager.put(tempFile, ImageSaver.getPhotoFileName(), uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //当上传出现异常时
                if (res == null) {
                    hideProgressDialog();
                    showToast("图片上传失败，网络不佳");
                    return;
                }
                UploadImageInfo imageInfo = JSON.parseObject(res.toString(), UploadImageInfo.class);
                // The full URL joins host and key with a slash, so host "h" and key "k" give
                // "h/k".
                imageInfo.setFullUrl(qiHost + "/" + imageInfo.getKey());
                imageInfo.setUrl(imageInfo.getKey());
                String fullUrl = imageInfo.getFullUrl();
                params = new HashMap<>();
                params.put("qiniu_avatar", fullUrl);
                final UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
                if (userDetail != null) {
                    // The cached avatar is updated before the edit request has succeeded.
                    userDetail.setQiniu_avatar(fullUrl);
                }
                editUserInfo(params);
                // The temp file is deleted as soon as the request is issued, without waiting for
                // the server reply.
                deleteImg();
            }
        }, null);
    }

    public void deleteImg() {
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
    }

    //编辑用户信息
    public void editUserInfo(final HashMap<String, String> params) {
        // Only sex and weight are copied into the cache here; the other fields were already set in
        // the cache before this call.
        pend(UserApi.editUserInfo(params, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse model) {
                final UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
                // The cached sex comes from defaultSexId and defaultSexName, which changeSex sets
                // just before sending, not from params.
                if (params.get("sex") != null) {
                    if (userDetail != null) {
                        userDetail.setSex(defaultSexId);
                        userDetail.setSex_name(defaultSexName);
                    }
                }
                if (params.get("weight") != null) {
                    if (userDetail != null) {
                        userDetail.setWeight(params.get("weight"));
                    }
                }
                showToast(model.getMsg());
                // The cached detail is stored back even when it was null.
                UserInfoManager.getInstance().setUserDetail(userDetail);

            }
        }));
    }


    @Override
    protected void onDestroy() {
        // Removes the chosen image when the screen closes before an upload finished.
        deleteImg();
        super.onDestroy();
    }

    public void changeHeadImg(View view) {
        // The chooser popup is anchored to the avatar view, with a 100dp value converted to pixels
        // for the current density.
        showPopupWindow(ivUserHeader, DensityUtils.dip2px(this, 100.0f));
        setOnImageListener(new ChangeImageActivity.OnImageSelectListener() {
            @Override
            public void onImageSelect(Bitmap bitmap, String filePath) {
                if (bitmap != null) {
                    // The circular crop is only the on-screen preview; the upload sends the file
                    // at filePath.
                    bitmap = getCircleBitmap(bitmap);
                    ImageLoadFactory.getLoad().loadBitmap(ivUserHeader, bitmap);
                    tempFile = new File(filePath);
                    getQiToken();
                }
            }
        });
    }

    public void changeHeight(View view) {
        // Height stays 0 when unset, so no option matches and the wheel opens at index 50, which
        // is "170cm".
        int height = 0;
        if (!(defaultHeight == null || "".equals(defaultHeight) || "0".equals(defaultHeight))) {
            height = Integer.parseInt(defaultHeight);
        }
        arrayList = new ArrayList<>();
        int defaultIndex = 50;
        // Options run from 120cm to 230cm, 111 entries. A stored height of 175 preselects index
        // 55.
        for (int i = 120; i < 231; i++) {
            if (height == i) {
                defaultIndex = i - 120;
            }
            arrayList.add(i + "cm");
        }
        PickerUtils.alertSingleWheelOption(PhysiqueUserInfoChildrenActivity.this, arrayList, defaultIndex, "选择身高", rlHeight, new PickerUtils.OptionClickListener() {
            @Override
            public void onClick(View layout, int position) {
                String userHeight = arrayList.get(position);
                tvHeight.setText(userHeight);
                params = new HashMap<>();
                // Strips the unit so "175cm" is sent as "175".
                userHeight = userHeight.substring(0, userHeight.indexOf("cm"));
                params.put("height", userHeight);
                final UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
                if (userDetail != null) {
                    userDetail.setHeight(userHeight);
                }
                editUserInfo(params);
                // Remembered so the next opening of the picker preselects this height.
                defaultHeight = userHeight;
            }
        });
    }

    public void changeWeight(View view) {
        // 30.1 is the fallback. A weight picked earlier on this screen takes priority over the
        // profile weight.
        float currentWeight = 30.1f;
        if (!(defaultWeight == null || "".equals(defaultWeight) || "0".equals(defaultWeight))) {
            currentWeight = Float.parseFloat(defaultWeight);
        }
        currentWeight = StringUtils.isEmpty(selectWeight) ? currentWeight : Float.parseFloat(selectWeight);
        PickerUtils.selectWeight(PhysiqueUserInfoChildrenActivity.this, currentWeight, new PickerUtils.WheelSelectListener() {
            @Override
            public void onWheel1Click(String wheel1, String wheel2) {
                // Wheels "65" and "5" show "65.5kg" and send "65.5".
                weightTxt.setText(wheel1 + "." + wheel2 + "kg");
                selectWeight = wheel1 + "." + wheel2;
                params = new HashMap<>();
                params.put("weight", selectWeight);
                editUserInfo(params);
            }
        });
    }

    public void changeSex(View view) {
        arrayList = new ArrayList<>();
        arrayList.add("帅哥");
        arrayList.add("美女");
        int selectIndex;
        // Id "1" preselects index 0 and "2" preselects index 1; ids below 1 are clamped to index
        // 0.
        if (TextUtils.isEmpty(defaultSexId)) {
            selectIndex = 0;
        } else {
            selectIndex = Integer.parseInt(defaultSexId) - 1;
            if (selectIndex < 0) {
                selectIndex = 0;
            }
        }

        PickerUtils.alertSingleWheelOption(PhysiqueUserInfoChildrenActivity.this, arrayList, selectIndex, "选择性别", rlSex,
                new PickerUtils.OptionClickListener() {
                    @Override
                    public void onClick(View layout, int position) {
                        String userSex = arrayList.get(position);
                        tvSex.setText(userSex);
                        params = new HashMap<>();
                        // "sex_edit_verified" is sent as "1" alongside every sex change.
                        params.put("sex_edit_verified", "1");
                        // Wheel position 0 is sent as "1" and position 1 as "2", the reverse of
                        // the preselect mapping above.
                        params.put("sex", (position + 1) + "");
                        defaultSexId = (position + 1) + "";
                        defaultSexName = userSex;
                        editUserInfo(params);
                    }
                });
    }

    public void changeBirthday(View view) {
        PickerUtils.alertTimerPicker(PhysiqueUserInfoChildrenActivity.this, birthday,
                TimePickerView.Type.YEAR_MONTH_DAY, "选择生日",
                new PickerUtils.TimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String data = DateTimeUtil.DateFormat4(date, "yyyy年MM月dd日");
                        tvBirthday.setText(data);
                        // Both strings are in display form, so picking the same date shows it but
                        // sends no request.
                        if (!data.equals(birthday)) {
                            // The server receives the yyyy-MM-dd form, for example "1990-05-01".
                            String data2 = DateTimeUtil.DateFormat4(date, "yyyy-MM-dd");
                            params = new HashMap<>();
                            params.put("birthday", data2);
                            final UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
                            if (userDetail != null) {
                                userDetail.setBirthday(data2);
                            }
                            editUserInfo(params);
                            // Stored in display form to match the comparison above on the next
                            // pick.
                            birthday = data;
                        }
                    }
                });
    }

    public void next(View view) {
        String tvSexStr = tvSex.getText().toString();
        String tvHeightStr = tvHeight.getText().toString();
        // The checks read what is displayed, so an unset height shows as empty text and is
        // rejected.
        if ("".equals(tvBirthday.getText().toString())
                || "".equals(tvSexStr)
                || "".equals(tvHeightStr)
                || "0cm".equals(tvHeightStr) || StringUtils.isEmpty(selectWeight)) {
            showToast("请填写完整信息");
        } else {
            // A filled but "保密" sex is rejected with its own message.
            if (tvSexStr.equals("保密")) {
                showToast("请选择性别");
                return;
            }
            // The form is closed before device selection opens, so going back does not return to
            // it.
            finish();
            MainNavigator.goToSelectDeviceActivity(this);
        }
    }
}
