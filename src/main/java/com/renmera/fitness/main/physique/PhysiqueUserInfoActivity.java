/*
 * Shows the signed-in user's avatar, sex, birthday and height, lets each be edited, and then moves
 * on to the device-connection screen. onCreate binds the views and fetches the profile, and
 * onResume fetches it again; each fetch is copied into a UserInfoDetail that setUserInfo renders.
 * A new avatar goes from image selection through an upload token fetch and the Qiniu upload into
 * editUserInfo. Height, sex and birthday pickers build a fresh params map and call editUserInfo
 * directly. All of these paths share tempFile, params, arrayList and the cached default values,
 * and editUserInfo writes the accepted changes back into the UserInfoManager detail.
 */
package com.renmera.fitness.main.physique;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.common.business.api.CommonApi;
import com.common.business.bean.QiTokenResult;
import com.common.business.bean.UploadImageInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserInfoNewResult;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.media.image.ImageSaver;
import com.common.business.utils.ConvertUtils;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.business.utils.PickerUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.physique3.activity.ConnectElectronicActivity3;
import com.renmera.fitness.model.api.UserApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;
import com.renmera.photoselector.activity.ChangeImageActivity;
import com.renmera.sdk.common.utils.DensityUtils;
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

/**
 * ARouter opens this screen by this path. The image popup, the selection listener and the
 * circle-bitmap helper come from ChangeImageActivity.
 */
@Route(path = "/platform/physiqueUserInfo")
public class PhysiqueUserInfoActivity extends ChangeImageActivity {

    CustomImageView ivUserHeader;
    RelativeLayout rlUpdateHeader;
    TextView tvSex;
    RelativeLayout rlSex;
    TextView tvBirthday;
    RelativeLayout rlBirthday;
    TextView tvHeight;
    RelativeLayout rlHeight;
    TopLayout topLayout;
    Button btnNext;
    // 需要上传的七牛的头像文件
    File tempFile;
    // 需要提交的参数
    HashMap<String, String> params;
    /**
     * Set only from a non-empty profile response. changeSex and changeBirthday read it to decide
     * whether a field is still locked, and it is not refreshed after a local edit until the next
     * fetch.
     */
    private UserInfoBean.UserInfoDetail userDetail;
    /**
     * After setUserInfo this holds the display form "yyyy年MM月dd日" when a real date exists, and
     * otherwise the raw server value. changeBirthday compares picked dates against it.
     */
    String birthday;
    /**
     * Raw centimetre string without the "cm" suffix. It is read when the height picker opens and
     * overwritten after each pick.
     */
    String defaultHeight;
    /**
     * Assigned only by the sex picker ("1" or "2"), so it is empty until the user picks.
     * editUserInfo copies it and defaultSexName into the cached detail after a successful sex
     * edit.
     */
    String defaultSexId = "";
    String defaultSexName = "";
    /**
     * Shared by the height and sex pickers and rebuilt each time one opens, so each picker
     * callback reads the list of the most recently opened picker.
     */
    ArrayList<String> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physique_user_info);
        // Injection runs before the views are bound, and getUserInfo runs last because its
        // callback writes into those views.
        ARouter.getInstance().inject(this);
        initView();
        getUserInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also fires after onCreate, so the first start issues two profile requests.
        getUserInfo();
    }

    public void getUserInfo() {
        // Maps the response fields one by one onto the older UserInfoDetail shape that setUserInfo
        // and the edit checks read.
        pend(UserApi.getUserInfoDetail(new ApiCallback<UserInfoNewResult>() {
            @Override
            public void onSuccess(UserInfoNewResult result) {
                if (result != null && result.getData() != null) {
                    UserInfoNewResult.DataBean bean = result.getData();
                    UserInfoBean.UserInfoDetail userInfoDetail = new UserInfoBean.UserInfoDetail();
                    userInfoDetail.setUser_name(bean.getEncodeUserName());
                    userInfoDetail.setQiniu_avatar(bean.getQiniuAvatar());
                    userInfoDetail.setBirthday(bean.getBirthday());
                    userInfoDetail.setSex(bean.getSex());
                    userInfoDetail.setSex_name(bean.getSexName());
                    userInfoDetail.setSexEditable(bean.getSexEditable());
                    userInfoDetail.setCity(bean.getCity());
                    userInfoDetail.setCoach_id(ConvertUtils.convert(bean.getCoachId(), 0));
                    UserInfoBean.UserInfoDetail.CoachInfoBean coachInfoBean = new UserInfoBean.UserInfoDetail.CoachInfoBean();
                    // coach_info is only set when the response carries coach data, so it stays
                    // unset otherwise.
                    if (bean.getCoachInfo() != null) {
                        coachInfoBean.setHead_img(bean.getCoachInfo().getHeadImg());
                        coachInfoBean.setId(bean.getCoachInfo().getId());
                        coachInfoBean.setIs_active(bean.getCoachInfo().getIsActive());
                        coachInfoBean.setNickname(bean.getCoachInfo().getNickName());
                        userInfoDetail.setCoach_info(coachInfoBean);
                    }
                    userInfoDetail.setCreated_at(bean.getCreatedAt());
                    userInfoDetail.setEducation(bean.getEducation());
                    userInfoDetail.setQiniu_avatar(bean.getQiniuAvatar());
                    userInfoDetail.setEducation_name(bean.getEducationName());
                    userInfoDetail.setHeight(bean.getHeight());
                    userInfoDetail.setId(bean.getUserId());
                    userInfoDetail.setBirthdayEditable(bean.getBirthdayEditable());
                    userInfoDetail.setIncome(bean.getIncome());
                    userInfoDetail.setIncome_name(bean.getIncomeName());
                    userInfoDetail.setMarried(bean.getMarried());
                    userInfoDetail.setMarried_name(bean.getMarriedName());
                    userInfoDetail.setPhone(bean.getPhone());
                    userInfoDetail.setSignature(bean.getSignature());
                    userInfoDetail.setWeight(bean.getWeight());
                    userDetail = userInfoDetail;
                }
                // Runs even when the response was empty. In that case it re-renders the previous
                // userDetail, or returns immediately if none was ever loaded.
                setUserInfo(userDetail);
            }
        }, ""));
    }


    private void initView() {
        topLayout = findViewById(R.id.top_layout);
        ivUserHeader = findViewById(R.id.iv_user_header);
        rlUpdateHeader = findViewById(R.id.rl_update_header);
        tvSex = findViewById(R.id.tv_sex);
        rlSex = findViewById(R.id.rl_sex);
        tvBirthday = findViewById(R.id.tv_birthday);
        rlBirthday = findViewById(R.id.rl_birthday);
        tvHeight = findViewById(R.id.tv_height);
        rlHeight = findViewById(R.id.rl_height);
        btnNext = findViewById(R.id.btn_next);
    }

    public void setUserInfo(UserInfoBean.UserInfoDetail userDetail) {
        if (userDetail == null) {
            return;
        }
        // While a locally chosen avatar is still waiting to upload, the server avatar is not
        // loaded, so the preview is not replaced.
        if (tempFile == null && !TextUtils.isEmpty(userDetail.getQiniu_avatar())) {
            ImageLoadFactory.getLoad().loadCircleImage(ivUserHeader,userDetail.getQiniu_avatar());
        }
        tvSex.setText(userDetail.getSex_name());
        birthday = userDetail.getBirthday();
        // Empty and "0000-00-00" count as no birthday. Then the text view keeps whatever it showed
        // before.
        if (birthday != null && !"".equals(birthday) && !"0000-00-00".equals(birthday)) {
            birthday = DateTimeUtil.DateFormat5(birthday, "yyyy年MM月dd日");
            tvBirthday.setText(birthday);
        }
        // Main colour marks the field as editable, which happens when sex is unset or sexEditable
        // is non-empty and not "0". This is the inverse of the lock test in changeSex, and grey
        // means locked.
        if (TextUtils.isEmpty(userDetail.getSex()) || (!TextUtils.isEmpty(userDetail.getSexEditable()) && !"0".equals(userDetail.getSexEditable()))) {
            tvSex.setTextColor(getResources().getColor(R.color.color_main));
        } else {
            tvSex.setTextColor(getResources().getColor(R.color.color_bbbbbb));
        }
        // Same rule as for sex, with "0000-00-00" also counted as unset. It matches the lock test
        // in changeBirthday.
        if (TextUtils.isEmpty(userDetail.getBirthday()) || "0000-00-00".equals(userDetail.getBirthday()) || (!TextUtils.isEmpty(userDetail.getBirthdayEditable()) && !"0".equals(userDetail.getBirthdayEditable()))) {
            tvBirthday.setTextColor(getResources().getColor(R.color.color_main));
        } else {
            tvBirthday.setTextColor(getResources().getColor(R.color.color_bbbbbb));
        }
        defaultHeight = userDetail.getHeight();
        // null, "" and "0" all mean no height. Otherwise the value is shown with a suffix, for
        // example "175" becomes "175cm".
        if (defaultHeight != null && !"".equals(defaultHeight) && !"0".equals(defaultHeight)) {
            tvHeight.setText(String.format("%scm", defaultHeight));
        }
    }

    public void getQiToken() {
        pend(CommonApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
            @Override
            public void onSuccess(QiTokenResult qiTokenResult) {
                // Token and host come from the response data and are passed straight into the
                // upload.
                String token = qiTokenResult.getData().getUptoken();
                String host = qiTokenResult.getData().getHost();
                uploadUserHeader(host, token);
            }
        }));
    }

    // 七牛图片上传
    public void uploadUserHeader(final String qiHost, String token) {
        // A new HTTPS upload manager is built for every upload.
        Configuration config = new Configuration.Builder().useHttps(true).build();
        UploadManager uploadManager = new UploadManager(config);
        // The object key comes from ImageSaver.getPhotoFileName(), and the final null means no
        // extra upload options are used.
        uploadManager.put(tempFile, ImageSaver.getPhotoFileName(), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {

                        // A null response is treated as failure. tempFile is left as it is, so the
                        // server avatar still won't be shown over the preview.
                        if (response == null) {
                            hideProgressDialog();
                            showToast("图片上传失败，网络不佳");
                        } else {
                            UploadImageInfo imageInfo = JSON.parseObject(response.toString(), UploadImageInfo.class);
                            imageInfo.setFullUrl(qiHost + "/" + imageInfo.getKey());
                            imageInfo.setUrl(imageInfo.getKey());
                            final String fullImageUrl = imageInfo.getFullUrl();
                            params = new HashMap<>();
                            params.put("qiniu_avatar", fullImageUrl);
                            // The cached detail gets the new avatar before the server has accepted
                            // the edit.
                            UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
                            if (userInfoDetail != null) {
                                userInfoDetail.setQiniu_avatar(fullImageUrl);
                            }
                            editUserInfo(params);
                            // The local file is deleted once the edit request is issued, but the
                            // tempFile reference is cleared only when editUserInfo succeeds.
                            deleteImg();

                        }
                    }
                }, null);
    }

    /**
     * Only the file on disk is removed, and the tempFile reference is kept.
     */
    public void deleteImg() {
        if (tempFile != null) {
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
    }

    public void editUserInfo(final HashMap<String, String> params) {
        pend(UserApi.editUserInfo(params, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
                // Only an avatar edit clears tempFile, which lets later setUserInfo calls load the
                // server avatar again.
                if (params.get("qiniu_avatar") != null) {
                    tempFile = null;
                }
                // The sex values come from defaultSexId and defaultSexName, which the sex picker
                // sets before calling this method.
                if (params.get("sex") != null && userInfoDetail != null) {
                    userInfoDetail.setSex(defaultSexId);
                    userInfoDetail.setSex_name(defaultSexName);
                }
                showToast(result.getMsg());
                // The cached detail is written back whether or not it was null.
                UserInfoManager.getInstance().setUserDetail(userInfoDetail);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Removes a selected image whose upload never finished.
        deleteImg();
        super.onDestroy();
    }

    public void changeHeadImg(View view) {
        // The popup is anchored to the avatar, with a 100dp offset converted to pixels.
        showPopupWindow(ivUserHeader, DensityUtils.dip2px(this, 100f));
        setOnImageListener(new OnImageSelectListener() {
            @Override
            public void onImageSelect(Bitmap bitmap, String imagePath) {
                // A selection without a bitmap is ignored, so nothing is uploaded.
                if (bitmap != null) {
                    ImageLoadFactory.getLoad().loadBitmap(ivUserHeader,getCircleBitmap(bitmap));
                    tempFile = new File(imagePath);
                    getQiToken();
                }
            }
        });
    }

    public void changeHeight(View view) {
        // Index 50 preselects 170cm (120 + 50) when there is no stored height or it falls outside
        // the list.
        int selPos = 50;
        int height = 0;
        if (defaultHeight != null && !(defaultHeight).equals("") && !(defaultHeight).equals("0")) {
            height = Integer.parseInt(defaultHeight);
        }
        arrayList = new ArrayList<>();
        // Builds the options 120cm to 230cm inclusive, which is 111 entries with index = height −
        // 120. A stored "175" selects index 55.
        for (int i = 120; i < 231; i++) {
            if (height == i) {
                selPos = i - 120;
            }
            arrayList.add(i + "cm");
        }
        PickerUtils.alertSingleWheelOption(this, arrayList, selPos, "选择身高", rlHeight, new PickerUtils.OptionClickListener() {
            @Override
            public void onClick(View v, int position) {
                String h = arrayList.get(position);
                tvHeight.setText(h);
                params = new HashMap<>();
                // Strips the suffix before sending, so "175cm" becomes "175".
                String height = h.substring(0, h.indexOf("cm"));
                params.put("height", height);
                UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
                if (userInfoDetail != null) {
                    userInfoDetail.setHeight(height);
                }
                editUserInfo(params);
                // Updated right away so that reopening the picker preselects the new value.
                defaultHeight = height;
            }
        });
    }

    public void changeSex(View view) {
        if (userDetail != null) {
            // Sex is locked once it is set and sexEditable is empty or "0".
            if (!TextUtils.isEmpty(userDetail.getSex()) && (TextUtils.isEmpty(userDetail.getSexEditable()) || "0".equals(userDetail.getSexEditable()))) {
                showToast("性别不可二次修改哦");
                return;
            }
        }

        int defaultSexPos = 0;
        arrayList = new ArrayList<>();
        arrayList.add("帅哥");
        arrayList.add("美女");
        // Maps the stored code to a list index: "1" gives 0 and "2" gives 1. Values below 1 are
        // clamped to 0, and a code that can't be parsed leaves 0.
        if (!TextUtils.isEmpty(defaultSexId)) {
            try {
                defaultSexPos = Integer.parseInt(defaultSexId) - 1;
                if (defaultSexPos < 0) {
                    defaultSexPos = 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        final int finalSexIndex = defaultSexPos;
        CommonDialog dialog = new CommonDialog(this);
        // The dialog is shown before its texts and listeners are set. The picker opens only from
        // the confirm button.
        dialog.show();
        dialog.setTitle("性别仅可更新一次,确认嘛？");
        dialog.setContent("  ");
        dialog.setCancelText("再想想");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmText("确认");
        dialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View view, CommonDialog customDialog) {
                customDialog.dismiss();
            }
        });
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CommonDialog customDialog) {
                PickerUtils.alertSingleWheelOption(PhysiqueUserInfoActivity.this, arrayList, finalSexIndex, "选择性别", rlSex, new PickerUtils.OptionClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        String sex = arrayList.get(position);
                        tvSex.setText(sex);
                        params = new HashMap<>();
                        params.put("sex_edit_verified", "1");
                        // The sex code sent is the list position plus one, so the first entry
                        // sends "1" and the second sends "2". The edit is sent together with
                        // sex_edit_verified "1".
                        params.put("sex", "" + (position + 1));
                        defaultSexId = "" + (position + 1);
                        defaultSexName = sex;
                        editUserInfo(params);
                    }
                });
            }
        });
    }

    public void changeBirthday(View view) {
        if (userDetail != null) {
            // Birthday is locked once it holds a real date and birthdayEditable is empty or "0".
            if (!TextUtils.isEmpty(userDetail.getBirthday()) && !"0000-00-00".equals(userDetail.getBirthday()) && (TextUtils.isEmpty(userDetail.getBirthdayEditable()) || "0".equals(userDetail.getBirthdayEditable()))) {
                showToast("生日不可二次修改哦");
                return;
            }
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.show();
        dialog.setTitle("生日仅可更新一次,确认嘛？");
        dialog.setContent("   ");
        dialog.setCancelText("再想想");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmText("确认");
        dialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View view, CommonDialog customDialog) {
                customDialog.dismiss();
            }
        });
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CommonDialog customDialog) {
                // The picker gets the current birthday string, which is in display form once a
                // real date has been loaded.
                PickerUtils.alertTimerPicker(PhysiqueUserInfoActivity.this, birthday, TimePickerView.Type.YEAR_MONTH_DAY, "选择生日", new PickerUtils.TimeSelectListener() {
                    @Override
                    public void onTimeSelect(final Date date) {
                        String birthdayStr = DateTimeUtil.DateFormat4(date, "yyyy年MM月dd日");
                        tvBirthday.setText(birthdayStr);
                        // Both sides are in display form, so picking the date already shown sends
                        // no request and changes only the text.
                        if (!birthdayStr.equals(birthday)) {
                            birthdayStr = DateTimeUtil.DateFormat4(date, "yyyy-MM-dd");
                            params = new HashMap<>();
                            params.put("birthday", birthdayStr);
                            UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
                            if (userInfoDetail != null) {
                                userInfoDetail.setBirthday(birthdayStr);
                            }
                            editUserInfo(params);
                            // The display form is stored so that the next pick compares like with
                            // like.
                            birthday = DateTimeUtil.DateFormat4(date, "yyyy年MM月dd日");
                        }
                    }
                });
            }
        });
    }

    public void next(View view) {
        // Validation reads only the text on screen, so values that are set but not yet shown count
        // as missing.
        String sex = tvSex.getText().toString();
        String height = tvHeight.getText().toString();
        // "0cm" is rejected along with empty text. A birthday is required even though setUserInfo
        // leaves the field blank when the date is unset.
        if ("".equals(tvBirthday.getText().toString()) || "".equals(sex)
                || "".equals(height) || "0cm".equals(height)) {
            showToast("请填写完整信息");
            return;
        }else if(sex.equals("保密")){
            showToast("请选择性别");
            return;
        }
        // No extras are passed, so the next screen receives nothing from this one.
        Intent intent = new Intent(this, ConnectElectronicActivity3.class);
        startActivity(intent);
    }
}
