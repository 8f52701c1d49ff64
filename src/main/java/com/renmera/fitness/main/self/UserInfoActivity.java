/*
 * Shows and edits the signed-in user's profile. It fetches the profile once, fills each row, and
 * sends each changed field to the server as its own small edit request. Row taps open
 * UserInfoEditActivity, a picker or a confirmation dialog. Their results come back through
 * onActivityResult or picker callbacks and are compared with the default* fields, which hold the
 * last known values, so only values that differ reach editUserInfo. Two copies of the profile are
 * kept in step: the activity's userDetail drives the one-time locks for sex and birthday, while
 * the copy held by UserInfoManager is updated and stored back after each successful edit.
 */
package com.renmera.fitness.main.self;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.api.BusinessApi;
import com.common.business.bean.QiTokenResult;
import com.common.business.bean.UploadImageInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserCommonConfig;
import com.common.business.bean.user.UserInfoNewResult;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.media.image.ImageSaver;
import com.common.business.router.UrlRouter;
import com.common.business.utils.ConvertUtils;
import com.renmera.business.bean.ReginResult;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.business.utils.PickerUtils;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.ScrollViewListener;
import com.renmera.fitness.R;
import com.renmera.fitness.model.api.UserApi;
import com.renmera.fitness.view.ObservableScrollView;
import com.renmera.im.utils.IMHelper;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;
import com.renmera.photoselector.activity.ChangeImageActivity;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.lvfq.pickerview.TimePickerView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Uses the inherited showPopupWindow, setOnImageListener, OnImageSelectListener and
 * getCircleBitmap for the avatar flow. It is the single click listener for every view registered
 * in initView, so onClick must gain a case for each new clickable row. Coach accounts (user type
 * 1) get a fixed nickname and a tip dialog instead of avatar and nickname editing.
 */
@Logable(id = "PersonalInfoEdit")
public class UserInfoActivity extends ChangeImageActivity implements View.OnClickListener {

    ImageView iv_icon_photo;
    ImageView ivShadow;
    CustomImageView ivUserHeader;
    RelativeLayout rlUpdateHeader;
    TextView tvNickname;
    RelativeLayout rlNickname;
    TextView tvSex;
    RelativeLayout rlSex;
    RelativeLayout rlUserInfo;
    TextView tvBirthday;
    RelativeLayout rlBirthday;
    TextView tvCity;
    RelativeLayout rlCity;
    TextView tvBusiness;
    RelativeLayout rlBusiness;
    TextView tvMoney;
    RelativeLayout rlMoney;
    TextView tvEducation;
    RelativeLayout rlEducation;
    TextView tvMarriage;
    RelativeLayout rlMarriage;
    TextView tvSign;
    RelativeLayout rlSign;
    RelativeLayout rlPortData;
    RelativeLayout rlGoodsAddr;
    TextView tvPortData;
    ImageView ivItemRight;
    TextView tvGoodsAddr;
    TextView tvHeight;
    RelativeLayout rlHeight;
    ImageView iv_user_back;
    /**
     * Reports scroll offsets to the listener set in onCreate, which fades the top bar in as the
     * page scrolls.
     */
    ObservableScrollView slUserInfo;
    TextView tvTopTitle;
    RelativeLayout rlUserTop;

    //userinfo edit request code
    public static final int USE_USERNAME_REQUEST_CODE = 1044;
    /**
     * Each code pairs a startActivityForResult call in onClick with its branch in
     * onActivityResult. The codes must stay distinct from each other and from 100, 200 and 108,
     * which onActivityResult leaves to the parent class.
     */
    public static final int USER_SELECT_BUSINESS_REQUEST_CODE = 1066;
    public static final int USER_SELECT_INCOME_REQUEST_CODE = 1077;
    public static final int USE_SELECT_SEX_REQUEST_CODE = 1055;
    public static final int USER_SELECT_MARRIED_REQUEST_CODE = 1088;
    public static final int USER_SELECT_EDUCATION_REQUEST_CODE = 1099;
    public static final int USE_SIGN_REQUEST_CODE = 10100;


    /**
     * Body of the most recent edit request. Every edit path replaces it with a fresh map that
     * holds only the changed field, plus sex_edit_verified for sex, so a request never carries
     * keys from an earlier edit.
     */
    HashMap<String, String> params;
    /**
     * Local file of the chosen avatar. The image callback sets it, uploadUserHeader sends it, and
     * deleteImg removes it once the edit request for the new URL has been queued.
     */
    File tempFile;
    //defaultType Key
    String defaultSexId = "";
    /**
     * defaultSexName is written only when a new sex is picked. editUserInfo copies it, with
     * defaultSexId, into the manager's profile after the server accepts the change.
     */
    String defaultSexName = "";

    /**
     * Ids last known for each picklist field. onClick passes them as "default_id" so the edit
     * screen can preselect the current choice, and onActivityResult compares returned ids with
     * them so an unchanged pick sends no request.
     */
    String defaultProfessionId = "";
    String defaultMarriedId = "";
    String defaultEducationId = "";
    String defaultIncomeId = "";

    /**
     * defaultName and defaultSign are passed as "data" to the edit screen. defaultCity preselects
     * the city picker and is the baseline for detecting a city change.
     */
    String defaultName = "";
    String defaultSign = "";
    String defaultCity = "";

    /**
     * Loaded once in onCreate and handed to the city picker on every tap, so the region data is
     * not rebuilt per tap.
     */
    ArrayList<ReginResult.ReginBean> reginList;
    /**
     * defaultHeight holds centimetres as a plain number string such as "175", with "" or "0"
     * meaning unset. defaultBirthday holds the display form produced by setUserInfo or the picker,
     * so the birthday picker compares display strings with display strings.
     */
    String defaultHeight = "";
    String defaultBirthday = "";
    private CommonDialog customDialog;     //教练端提示dialog
    /**
     * Unlike customDialog, the birthday and sex dialogs are created anew on every tap of their
     * rows.
     */
    private CommonDialog birthdayDialog;
    private CommonDialog sexDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // initView must run first, because setBgAlpha and the scroll listener below use the views
        // it looks up.
        initView();
        ARouter.getInstance().inject(this);
        // The top bar starts fully transparent, matching scroll position 0.
        setBgAlpha(0);
        slUserInfo.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView view, int x, int y, int oldx, int oldy) {
                // Alpha follows the scroll offset and is capped at 255: y = 100 gives alpha 100,
                // and y = 400 gives 255. Below 255, y % 255 equals y. The shadow under the bar
                // shows only while the bar is fully opaque.
                int alpha = (y >= 255) ? 255 : (y % 255);
                setBgAlpha(alpha);
                if (alpha != 255) {
                    ivShadow.setVisibility(View.GONE);
                }
                if (alpha == 255) {
                    ivShadow.setVisibility(View.VISIBLE);
                }
            }
        });
        reginList = PickerUtils.getReginResult(this);
    }

    /**
     * Looks up every view and registers this activity as click listener on the avatar, the back
     * button and each editable row. rl_update_header and rl_user_info are looked up but not made
     * clickable here.
     */
    private void initView() {
        iv_icon_photo = findViewById(R.id.iv_icon_photo);
        ivUserHeader = findViewById(R.id.iv_user_header);
        ivUserHeader.setOnClickListener(this);
        rlUpdateHeader = findViewById(R.id.rl_update_header);
        tvNickname = findViewById(R.id.tv_nickname);
        rlNickname = findViewById(R.id.rl_nickname);
        rlNickname.setOnClickListener(this);
        tvSex = findViewById(R.id.tv_sex);
        rlSex = findViewById(R.id.rl_sex);
        rlSex.setOnClickListener(this);
        rlUserInfo = findViewById(R.id.rl_user_info);
        tvBirthday = findViewById(R.id.tv_birthday);
        rlBirthday = findViewById(R.id.rl_birthday);
        rlBirthday.setOnClickListener(this);
        tvCity = findViewById(R.id.tv_city);
        rlCity = findViewById(R.id.rl_city);
        rlCity.setOnClickListener(this);
        tvBusiness = findViewById(R.id.tv_business);
        rlBusiness = findViewById(R.id.rl_business);
        rlBusiness.setOnClickListener(this);
        tvMoney = findViewById(R.id.tv_money);
        rlMoney = findViewById(R.id.rl_money);
        rlMoney.setOnClickListener(this);
        tvEducation = findViewById(R.id.tv_education);
        rlEducation = findViewById(R.id.rl_education);
        rlEducation.setOnClickListener(this);
        tvMarriage = findViewById(R.id.tv_marriage);
        rlMarriage = findViewById(R.id.rl_marriage);
        rlMarriage.setOnClickListener(this);
        tvSign = findViewById(R.id.tv_sign);
        rlSign = findViewById(R.id.rl_sign);
        rlSign.setOnClickListener(this);
        rlPortData = findViewById(R.id.rl_port_data);
        rlPortData.setOnClickListener(this);
        rlGoodsAddr = findViewById(R.id.rl_goods_addr);
        rlGoodsAddr.setOnClickListener(this);
        tvHeight = findViewById(R.id.tv_height);
        rlHeight = findViewById(R.id.rl_height);
        rlHeight.setOnClickListener(this);
        iv_user_back = findViewById(R.id.iv_user_back);
        iv_user_back.setOnClickListener(this);
        tvPortData = findViewById(R.id.tv_port_data);
        ivItemRight = findViewById(R.id.iv_item_right);
        tvGoodsAddr = findViewById(R.id.tv_goods_addr);
        slUserInfo = findViewById(R.id.sl_user_info);
        tvTopTitle = findViewById(R.id.tv_top_title);
        rlUserTop = findViewById(R.id.rl_user_top);
        ivShadow = findViewById(R.id.iv_shadow);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched only while userDetail is null, so returning from an edit screen
        // does not refetch. The screen relies on the local updates made by the result handlers. If
        // a fetch returns no data, userDetail stays null and the next onResume tries again.
        if (userDetail == null) {
            getUserInfo();
        }
    }


    /**
     * mutate() gives the top bar its own drawable state, so changing its alpha does not change
     * other views that share the same background resource. The title text uses the same alpha on
     * black, so bar and title fade together.
     */
    private void setBgAlpha(int alpha) {
        rlUserTop.getBackground().mutate().setAlpha(alpha);
        tvTopTitle.setTextColor(Color.argb(alpha, 0, 0, 0));
    }

    /**
     * The activity's own copy of the profile, built by getUserInfo. Null means it has not loaded
     * yet. It is a different object from UserInfoManager's profile, and it is what the sex and
     * birthday lock checks in onClick read.
     */
    private UserInfoBean.UserInfoDetail userDetail;


    /**
     * Copies the response model field by field into the UserInfoDetail shape used by the rest of
     * this class. Coach info is attached only when the response has one. setUserInfo runs even for
     * an empty response, but then it receives the previous userDetail, which may be null, and
     * returns early.
     */
    private void getUserInfo() {
        pend(UserApi.getUserInfoDetail(new ApiCallback<UserInfoNewResult>() {
            @Override
            public void onSuccess(UserInfoNewResult result) {
                if (result != null && result.getData() != null) {
                    UserInfoNewResult.DataBean d = result.getData();
                    UserInfoBean.UserInfoDetail dataBean = new UserInfoBean.UserInfoDetail();
                    dataBean.setUser_name(d.getEncodeUserName());
                    dataBean.setQiniu_avatar(d.getQiniuAvatar());
                    dataBean.setBirthday(d.getBirthday());
                    dataBean.setSex(d.getSex());
                    dataBean.setSex_name(d.getSexName());
                    dataBean.setSexEditable(d.getSexEditable());
                    dataBean.setBirthdayEditable(d.getBirthdayEditable());
                    dataBean.setCity(d.getCity());
                    dataBean.setCoach_id(ConvertUtils.convert(d.getCoachId(), Integer.class));
                    UserInfoBean.UserInfoDetail.CoachInfoBean coachInfoBean = new UserInfoBean.UserInfoDetail.CoachInfoBean();
                    if (d.getCoachInfo() != null) {
                        coachInfoBean.setHead_img(d.getCoachInfo().getHeadImg());
                        coachInfoBean.setId(d.getCoachInfo().getId());
                        coachInfoBean.setIs_active(d.getCoachInfo().getIsActive());
                        coachInfoBean.setNickname(d.getCoachInfo().getNickName());
                        dataBean.setCoach_info(coachInfoBean);
                    }
                    dataBean.setCreated_at(d.getCreatedAt());
                    dataBean.setEducation(d.getEducation());
                    dataBean.setQiniu_avatar(d.getQiniuAvatar());
                    dataBean.setEducation_name(d.getEducationName());
                    dataBean.setHeight(d.getHeight());
                    dataBean.setId(d.getUserId());
                    dataBean.setIncome(d.getIncome());
                    dataBean.setIncome_name(d.getIncomeName());
                    dataBean.setMarried(d.getMarried());
                    dataBean.setMarried_name(d.getMarriedName());
                    dataBean.setPhone(d.getPhone());
                    dataBean.setSignature(d.getSignature());
                    dataBean.setWeight(d.getWeight());
                    dataBean.setProfession_name(d.getProfessionName());
                    dataBean.setProfession(d.getProfession());
                    userDetail = dataBean;
                }
                setUserInfo(userDetail);
            }
        }, ""));
    }

    private void setUserInfo(UserInfoBean.UserInfoDetail detail) {
        if (detail == null) {
            return;
        }
        // Coach accounts take the nickname from the coach session, shown in a dimmer colour next
        // to a gray camera icon. defaultName is not touched in this branch.
        if (UserSessionUtils.getUserType() == 1) {
            //教练用户
            iv_icon_photo.setImageResource(R.mipmap.icon_photo_gray);
            tvNickname.setTextColor(ContextCompat.getColor(this, R.color.text_color_black15));
            tvNickname.setText(UserSessionUtils.getCoachInfo().getCoachName());
        } else {
            iv_icon_photo.setImageResource(R.mipmap.icon_photo);
            tvNickname.setTextColor(ContextCompat.getColor(this, R.color.color_main));
            defaultName = detail.getUser_name();
            tvNickname.setText(defaultName);
        }
        // The avatar comes from the session's head image, not from detail. It is requested at 80dp
        // square through the CDN helper and drawn as a circle, with a placeholder while it loads.
        String url = CDNUtils.getImageUrl(UserSessionUtils.getSelfHeadImg(), DensityUtils.dip2px(80), DensityUtils.dip2px(80));
        ImageLoadFactory.getLoad().loadCircleImage(ivUserHeader, url, R.mipmap.icon_circle_user_portrait);

        // Empty and "0000-00-00" are both treated as no birthday: the row keeps its hint and
        // defaultBirthday keeps the raw value. Otherwise defaultBirthday is replaced by its
        // display form in the pattern yyyy年MM月dd日, the same pattern the birthday picker produces,
        // so later equality checks line up.
        defaultBirthday = detail.getBirthday() == null ? "" : detail.getBirthday();
        if (!"".equals(defaultBirthday) && !"0000-00-00".equals(defaultBirthday)) {
            defaultBirthday = DateTimeUtil.DateFormat5(defaultBirthday, "yyyy年MM月dd日");
            tvBirthday.setText(defaultBirthday);
        }
        defaultCity = detail.getCity() == null ? "" : detail.getCity();
        tvCity.setText(defaultCity);
        tvBusiness.setText(detail.getProfession_name());


        tvMoney.setText(detail.getIncome_name());

        tvEducation.setText(detail.getEducation_name());
        tvMarriage.setText(detail.getMarried_name());

        defaultHeight = detail.getHeight() == null ? "" : detail.getHeight();
        // Height gets a "cm" suffix, so "175" shows as "175cm". Both "" and "0" leave the hint
        // visible.
        if (!"".equals(defaultHeight) && !"0".equals(defaultHeight)) {
            tvHeight.setText(String.format("%scm", defaultHeight));
        }

        defaultSign = detail.getSignature();
        tvSign.setText(defaultSign);

        // A sex name that is empty or equals the server's placeholder name "未填写" leaves the hint
        // in place. In that case defaultSexId is not taken from detail and keeps its earlier
        // value.
        if (!StringUtils.isEmpty(detail.getSex_name()) && !"未填写".equals(detail.getSex_name())) {
            tvSex.setText(detail.getSex_name());
            defaultSexId = detail.getSex();
        }
        // The sex row is shown gray, meaning locked, when the profile has an id and the editable
        // flag is empty or "0". Any other flag value, or a missing id, shows the main colour. The
        // hint colour is always the main colour, so an empty row looks editable.
        if (!TextUtils.isEmpty(detail.getId()) && (TextUtils.isEmpty(detail.getSexEditable()) || "0".equals(detail.getSexEditable()))) {
            tvSex.setTextColor(getResources().getColor(R.color.color_bbbbbb));
        } else {
            tvSex.setTextColor(getResources().getColor(R.color.color_main));
        }
        tvSex.setHintTextColor(getResources().getColor(R.color.color_main));
        // The birthday lock uses the same flag rule but also needs a real date, so an unset or
        // "0000-00-00" birthday always stays editable.
        if (!TextUtils.isEmpty(detail.getBirthday()) && !"0000-00-00".equals(detail.getBirthday()) && (TextUtils.isEmpty(detail.getBirthdayEditable()) || "0".equals(detail.getBirthdayEditable()))) {
            tvBirthday.setTextColor(getResources().getColor(R.color.color_bbbbbb));
        } else {
            tvBirthday.setTextColor(getResources().getColor(R.color.color_main));
        }
        tvBirthday.setHintTextColor(getResources().getColor(R.color.color_main));
        defaultEducationId = detail.getEducation();
        defaultIncomeId = detail.getIncome();
        defaultMarriedId = detail.getMarried();
        defaultProfessionId = detail.getProfession();

        // Turns null baselines into "" so the equals checks in onActivityResult and onClick never
        // receive null. These getters can return null when the server omits a field.
        if (defaultName == null) {
            defaultName = "";
        }
        if (defaultSexId == null) {
            defaultSexId = "";
        }
        if (defaultEducationId == null) {
            defaultEducationId = "";
        }
        if (defaultIncomeId == null) {
            defaultIncomeId = "";
        }
        if (defaultMarriedId == null) {
            defaultMarriedId = "";
        }
        if (defaultProfessionId == null) {
            defaultProfessionId = "";
        }

        if (defaultSign == null) {
            defaultSign = "";
        }

    }


    /**
     * First step of the avatar upload. It asks the business API for a Qiniu upload token and host,
     * then hands both to uploadUserHeader.
     */
    private void getQiToken() {

        pend(BusinessApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
            @Override
            public void onSuccess(QiTokenResult result) {
                String qiToken = result.getData().getUptoken();
                String qiHost = result.getData().getHost();
                uploadUserHeader(qiHost, qiToken);
            }
        }));
    }

    /**
     * Uploads tempFile over HTTPS under a new key from ImageSaver.getPhotoFileName. The completion
     * handler gets a null JSON body on failure; that path hides the progress dialog, shows a
     * network-failure toast, and leaves tempFile in place.
     */
    private void uploadUserHeader(final String qiHost, final String upToken) {
        Configuration configuration = new Configuration.Builder().useHttps(true).build();
        UploadManager uploadManager = new UploadManager(configuration);
        final String photoName = ImageSaver.getPhotoFileName();
        uploadManager.put(tempFile, photoName, upToken, new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                if (jsonObject == null) {
                    hideProgressDialog();
                    showToast("图片上传失败，网络不佳");
                    return;
                }
                UploadImageInfo upLoadedImage = JSON.parseObject(jsonObject.toString(), UploadImageInfo.class);
                // The public URL is the host, a slash and the returned key: host "H" with key
                // "K.jpg" gives "H/K.jpg". That full URL is what is sent as qiniu_avatar and
                // written into the manager's profile.
                upLoadedImage.setFullUrl(qiHost + "/" + upLoadedImage.getKey());
                upLoadedImage.setUrl(upLoadedImage.getKey());
                String profileImagePath = upLoadedImage.getFullUrl();

                params = new HashMap<>();
                params.put("qiniu_avatar", profileImagePath);

                UserInfoManager manager = UserInfoManager.getInstance();
                UserInfoBean.UserInfoDetail userInfo = manager.getUserDetail();
                if (userInfo != null) {
                    userInfo.setQiniu_avatar(profileImagePath);
                }
                // The local image is removed right after the edit request is queued, since the
                // upload it was needed for has already completed.
                editUserInfo(params);
                deleteImg();
            }
        }, null);
    }


    /**
     * 删除图片
     */
    private void deleteImg() {
        // Does nothing when no image was picked or the file is already gone.
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of an edit screen changes nothing. Nickname
        // and signature results update the row, the baseline and the manager's profile; this
        // method sends no edit request for them.
        if (resultCode == RESULT_OK) {
            UserInfoManager manager = UserInfoManager.getInstance();
            UserInfoBean.UserInfoDetail userInfo = manager.getUserDetail();
            if (requestCode == USE_USERNAME_REQUEST_CODE) {
                String nickName = data.getStringExtra("user_name");
                defaultName = nickName;
                tvNickname.setText(defaultName);
                if (userInfo != null) {
                    userInfo.setUser_name(defaultName);
                }
            } else if (requestCode == USE_SIGN_REQUEST_CODE) {//修改签名
                String nickName = data.getStringExtra("sign");
                defaultSign = nickName;
                tvSign.setText(defaultSign);
                if (userInfo != null) {
                    userInfo.setSignature(defaultSign);
                }
            } else if (requestCode != 100 && requestCode != 200 && requestCode != 108) {
                // results of the image picker requests are handled by the parent activity
                UserCommonConfig bean = (UserCommonConfig) data.getSerializableExtra("select_data");
                if (requestCode == USER_SELECT_BUSINESS_REQUEST_CODE) {
                    if (bean != null) {
                        tvBusiness.setText(bean.getName());
                        String id = bean.getId();
                        // An empty id, or one equal to the baseline, sends nothing, although the
                        // row text has already been set to the returned name. Otherwise the
                        // baseline, the manager's profile and a one-key request are all updated
                        // together.
                        if (TextUtils.isEmpty(id) || id.equals(defaultProfessionId)) {

                        } else {
                            params = new HashMap<>();
                            defaultProfessionId = id;
                            params.put("profession", defaultProfessionId);
                            if (userInfo != null) {
                                userInfo.setProfession(defaultProfessionId);
                                userInfo.setProfession_name(bean.getName());
                            }
                            editUserInfo(params);
                        }

                    }
                } else if (requestCode == USER_SELECT_EDUCATION_REQUEST_CODE) {
                    if (bean != null) {
                        tvEducation.setText(bean.getName());
                        String id = bean.getId();
                        if (TextUtils.isEmpty(id) || id.equals(defaultEducationId)) {

                        } else {
                            params = new HashMap<>();
                            defaultEducationId = id;
                            params.put("education", defaultEducationId);
                            if (userInfo != null) {
                                userInfo.setEducation(defaultEducationId);
                                userInfo.setEducation_name(bean.getName());
                            }
                            editUserInfo(params);
                        }

                    }
                } else if (requestCode == USE_SELECT_SEX_REQUEST_CODE) {
                    if (bean != null) {
                        tvSex.setText(bean.getName());
                        LogUtils.e(TAG, "性别是-----" + bean.getName());
                        String id = bean.getId();
                        // Sex differs from the other picklists: the manager's profile is not
                        // touched here. editUserInfo copies defaultSexId and defaultSexName into
                        // it only after the server accepts the change, and then applies the
                        // one-time lock.
                        if (TextUtils.isEmpty(id) || id.equals(defaultSexId)) {
                        } else {
                            defaultSexId = id;
                            defaultSexName = bean.getName();
                            params = new HashMap<>();
                            params.put("sex_edit_verified", "1");// 首次弹框提示不可重复修改 然后强制更改
                            params.put("sex", defaultSexId);
                            editUserInfo(params);
                        }

                    }
                } else if (requestCode == USER_SELECT_INCOME_REQUEST_CODE) {
                    if (bean != null) {
                        tvMoney.setText(bean.getName());
                        String id = bean.getId();
                        if (TextUtils.isEmpty(id) || id.equals(defaultIncomeId)) {

                        } else {
                            params = new HashMap<>();
                            defaultIncomeId = id;
                            params.put("income", defaultIncomeId);
                            if (userInfo != null) {
                                userInfo.setIncome(defaultIncomeId);
                                userInfo.setIncome_name(bean.getName());
                            }
                            editUserInfo(params);
                        }
                    }
                } else if (requestCode == USER_SELECT_MARRIED_REQUEST_CODE) {
                    if (bean != null) {
                        tvMarriage.setText(bean.getName());
                        String id = bean.getId();
                        if (TextUtils.isEmpty(id) || id.equals(defaultMarriedId)) {

                        } else {
                            params = new HashMap<>();
                            defaultMarriedId = id;
                            params.put("married", defaultMarriedId);
                            if (userInfo != null) {
                                userInfo.setMarried(defaultMarriedId);
                                userInfo.setMarried_name(bean.getName());
                            }
                            editUserInfo(params);
                        }

                    }
                }
            }
        }
    }

    /**
     * Sends one edit request. On success it checks the map it was given, not the params field, to
     * see what changed: a "sex" key triggers the sex lock and a "birthday" key the birthday lock.
     * It then toasts the server message, stores the manager's profile back, and refreshes the IM
     * user cache with id, name and avatar.
     */
    private void editUserInfo(HashMap<String, String> params) {
        pend(UserApi.editUserInfo(params, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                UserInfoManager manager = UserInfoManager.getInstance();
                UserInfoBean.UserInfoDetail userInfo = manager.getUserDetail();
                if (params.get("sex") != null) {    //性别修改
                    if (userInfo != null) {
                        userInfo.setSex(defaultSexId);
                        userInfo.setSex_name(defaultSexName);
                    }
                    updateSexView();
                }

                if (params.get("birthday") != null) {//生日修改
                    updateBirthdayView(params.get("birthday"));
                }
                showToast(result.getMsg());
                // Stores back the same object read above; it is null when the manager held no
                // profile.
                manager.setUserDetail(userInfo);
                if (null != userInfo) {
                    IMHelper.refreshUserInfoCache(userInfo.getId(), userInfo.getUser_name(), userInfo.getQiniu_avatar());
                }
            }
        }));
    }

    /**
     * 修改性别
     */
    private void updateSexView() {
        // Applies the one-time lock after a successful sex edit. The local profile is marked
        // non-editable, so the next tap on the row shows the toast instead of the dialog, and the
        // row turns gray. Nothing happens if the activity is finishing or the profile never
        // loaded.
        if (isFinishing()) {
            return;
        }
        if (userDetail == null || tvSex == null) {
            return;
        }
        userDetail.setSex(defaultSexId);
        userDetail.setSexEditable("0");
        tvSex.setTextColor(getResources().getColor(R.color.color_bbbbbb));

    }

    /**
     * 修改生日
     */
    private void updateBirthdayView(String birthday) {
        // Same one-time lock for birthday. It stores the request form ("yyyy-MM-dd") into
        // userDetail, so the lock check in onClick sees a real date.
        if (isFinishing()) {
            return;
        }
        if (userDetail == null || tvBirthday == null) {
            return;
        }
        userDetail.setBirthday(birthday);
        userDetail.setBirthdayEditable("0");
        tvBirthday.setTextColor(getResources().getColor(R.color.color_bbbbbb));
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Created up front and shared by every case that opens UserInfoEditActivity. The "type"
        // extra selects which field that screen edits.
        Intent introintent = new Intent(this, UserInfoEditActivity.class);
        switch (v.getId()) {
            case R.id.iv_user_back:
                this.finish();
                break;
            case R.id.iv_user_header: //头像的上传
                // Coach accounts get the tip dialog instead. trackViewOnClick is called before the
                // early return, so the click is still reported exactly once.
                if (UserSessionUtils.getUserType() == 1) {
                    showisCoachTipDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Opens the inherited picker popup anchored to the avatar and registers the
                // selection listener. For a non-null bitmap, the circle-cropped preview shows at
                // once, the returned string is used as the file path, and the upload chain starts
                // with getQiToken.
                showPopupWindow(ivUserHeader, DensityUtils.dip2px(this, 100.0F));
                setOnImageListener(new OnImageSelectListener() {
                    @Override
                    public void onImageSelect(Bitmap bitmap, String Uri) {
                        if (bitmap != null) {
                            ImageLoadFactory.getLoad().loadBitmap(ivUserHeader, getCircleBitmap(bitmap));
                            tempFile = new File(Uri);
                            getQiToken();
                        }
                    }
                });
                break;
            case R.id.rl_nickname://用户昵称
                if (UserSessionUtils.getUserType() == 1) {
                    showisCoachTipDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                introintent.putExtra("type", UserInfoEditActivity.Type.user_name);
                introintent.putExtra("data", defaultName);
                startActivityForResult(introintent, USE_USERNAME_REQUEST_CODE);
                break;
            case R.id.rl_sex://性别
                // Locked when the profile already has a sex and the editable flag is empty or "0".
                // This mirrors the colour rule in setUserInfo but checks getSex instead of getId.
                // Otherwise a dialog warns that the change is one-time, and only confirming opens
                // the sex picker with the current id preselected.
                if (userDetail != null && !TextUtils.isEmpty(userDetail.getSex()) && (TextUtils.isEmpty(userDetail.getSexEditable()) || "0".equals(userDetail.getSexEditable()))) {
                    showToast("性别不可二次修改哦");
                } else {
                    //首次提醒用户 修改之后不可更改
                    sexDialog = new CommonDialog(this);
                    sexDialog.show();
                    sexDialog.setTitle("性别仅可更新一次,确认嘛？");
                    sexDialog.setContent("  ");
                    sexDialog.setCancelText("再想想");
                    sexDialog.setCanceledOnTouchOutside(false);
                    sexDialog.setConfirmText("确认");
                    sexDialog.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View v, CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    sexDialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog dialog) {
                            introintent.putExtra("type", UserInfoEditActivity.Type.sex);
                            introintent.putExtra("default_id", defaultSexId);
                            LogUtils.e(TAG, "---------- defaultSexId == " + defaultSexId);
                            startActivityForResult(introintent, USE_SELECT_SEX_REQUEST_CODE);
                        }
                    });
                }
                break;
            case R.id.rl_birthday://生日
                // Same lock rule for birthday, which also requires a real date. Confirming opens a
                // year-month-day picker that starts from defaultBirthday.
                if (userDetail != null && !TextUtils.isEmpty(userDetail.getBirthday()) && !"0000-00-00".equals(userDetail.getBirthday()) && (TextUtils.isEmpty(userDetail.getBirthdayEditable()) || "0".equals(userDetail.getBirthdayEditable()))) {
                    showToast("生日不可二次修改哦");
                } else {
                    //首次提醒用户 修改之后不可更改
                    birthdayDialog = new CommonDialog(this);
                    birthdayDialog.show();
                    birthdayDialog.setTitle("生日仅可更新一次,确认嘛？");
                    birthdayDialog.setContent("   ");
                    birthdayDialog.setCancelText("再想想");
                    birthdayDialog.setCanceledOnTouchOutside(false);
                    birthdayDialog.setConfirmText("确认");
                    birthdayDialog.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View v, CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    birthdayDialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog commonDialog) {
                            PickerUtils.alertTimerPicker(UserInfoActivity.this, defaultBirthday, TimePickerView.Type.YEAR_MONTH_DAY, "选择生日", new PickerUtils.TimeSelectListener() {
                                @Override
                                public void onTimeSelect(Date date) {
                                    // The picked date is formatted twice: the display form for the
                                    // row and the comparison, and the request form for the server.
                                    // For example, 3 May 1990 gives "1990年05月03日" and
                                    // "1990-05-03". Picking the baseline day again sends nothing.
                                    String appearBirthday = DateTimeUtil.DateFormat4(date, "yyyy年MM月dd日");
                                    tvBirthday.setText(appearBirthday);
                                    if (!appearBirthday.equals(defaultBirthday)) {
                                        String requestBirthday = DateTimeUtil.DateFormat4(date, "yyyy-MM-dd");
                                        params = new HashMap<>();
                                        params.put("birthday", requestBirthday);
                                        UserInfoManager manager = UserInfoManager.getInstance();
                                        UserInfoBean.UserInfoDetail userInfo = manager.getUserDetail();
                                        if (userInfo != null) {
                                            userInfo.setBirthday(requestBirthday);
                                        }
                                        editUserInfo(params);
                                        // The baseline moves as soon as the request is queued,
                                        // before the server answers.
                                        defaultBirthday = appearBirthday;
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.rl_city: //城市
                // The picker receives the current city and the cached region list. The returned
                // name is shown before the null check, a null selection stops there, and the same
                // city as before sends nothing.
                PickerUtils.selectCity(this, defaultCity, reginList, new PickerUtils.CitySelectListener() {
                    @Override
                    public void onPickerSelected(String selectCity) {
                        tvCity.setText(selectCity);
                        if (selectCity == null) {
                            return;
                        }
                        if (!selectCity.equals(defaultCity)) {
                            params = new HashMap<>();
                            params.put("city", selectCity);
                            UserInfoManager manager = UserInfoManager.getInstance();
                            UserInfoBean.UserInfoDetail userInfo = manager.getUserDetail();
                            if (userInfo != null) {
                                userInfo.setCity(selectCity);
                            }
                            editUserInfo(params);
                            defaultCity = selectCity;
                        }
                    }
                });
                break;
            case R.id.rl_business: //行业
                introintent.putExtra("type", UserInfoEditActivity.Type.profession);
                introintent.putExtra("default_id", defaultProfessionId);
                startActivityForResult(introintent, USER_SELECT_BUSINESS_REQUEST_CODE);
                break;
            case R.id.rl_money: //收入
                introintent.putExtra("type", UserInfoEditActivity.Type.income);
                introintent.putExtra("default_id", defaultIncomeId);
                startActivityForResult(introintent, USER_SELECT_INCOME_REQUEST_CODE);
                break;
            case R.id.rl_education: //学历
                introintent.putExtra("type", UserInfoEditActivity.Type.education);
                introintent.putExtra("default_id", defaultEducationId);
                startActivityForResult(introintent, USER_SELECT_EDUCATION_REQUEST_CODE);
                break;
            case R.id.rl_marriage: //婚姻
                introintent.putExtra("type", UserInfoEditActivity.Type.married);
                introintent.putExtra("default_id", defaultMarriedId);
                startActivityForResult(introintent, USER_SELECT_MARRIED_REQUEST_CODE);
                break;
            case R.id.rl_sign://签名
                introintent.putExtra("type", UserInfoEditActivity.Type.sign);
                introintent.putExtra("data", defaultSign);
                startActivityForResult(introintent, USE_SIGN_REQUEST_CODE);
                break;
            case R.id.rl_height://身高
                int height = 0;
                // An unset height, stored as null, "" or "0", maps to 0, which matches no wheel
                // entry below.
                if (defaultHeight == null || "".equals(defaultHeight) || "0".equals(defaultHeight)) {
                    height = 0;
                } else {
                    height = Integer.parseInt(defaultHeight);
                }

                final ArrayList<String> heights = new ArrayList<>();
                // The wheel covers 120cm to 230cm, 111 entries, with index = height − 120. The
                // default index 50 is 170cm. A stored 175 gives index 55, while an unset height or
                // one outside the range keeps 50.
                int defaultHeightPosition = 50;
                for (int i = 120; i < 231; i++) {
                    if (height == i) {
                        defaultHeightPosition = i - 120;
                    }
                    heights.add(i + "cm");
                }
                PickerUtils.alertSingleWheelOption(this, heights, defaultHeightPosition, "选择身高", rlHeight, new PickerUtils.OptionClickListener() {
                    @Override
                    public void onClick(View v, int select) {
                        String appearHeight = heights.get(select);
                        tvHeight.setText(appearHeight);
                        // Strips the "cm" suffix: index 10 is "130cm", which is sent as "130" and
                        // becomes the new defaultHeight.
                        String requestHeight = appearHeight.substring(0, appearHeight.indexOf("cm"));
                        if (!requestHeight.equals(defaultHeight)) {
                            params = new HashMap<>();
                            params.put("height", requestHeight);
                            UserInfoManager manager = UserInfoManager.getInstance();
                            UserInfoBean.UserInfoDetail userInfo = manager.getUserDetail();
                            if (userInfo != null) {
                                userInfo.setHeight(requestHeight);
                            }
                            editUserInfo(params);
                            defaultHeight = requestHeight;
                        }
                    }
                });
                break;
            case R.id.rl_goods_addr: //收货地址
                // The delivery address page opens through the URL router using a web view address
                // constant, not an activity class.
                UrlRouter router1 = new UrlRouter(this);
                router1.router(UserWebViewUrl.deliveryaddress);
                break;
            case R.id.rl_port_data:
                startActivity(new Intent(this, UserSportDataActivity.class));
                break;
            default:
                break;
        }
        // Reached by every case except the two coach early returns, which report their own click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Creates the single-button dialog once and reuses it on later taps. Title, content and button
     * options are applied after show() on every call, and confirming only dismisses it.
     */
    private void showisCoachTipDialog() {//教练端无法修改
        if (customDialog == null) {
            customDialog = new CommonDialog(this, 0);
            customDialog.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View v, CommonDialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        customDialog.show();
        customDialog.setTitle("提示");
        customDialog.setContent("请移步至“趣练教练”编辑哟");
        customDialog.setConfirmText("确定");
        customDialog.showCancelButton(false);
        customDialog.setCanceledOnTouchOutside(false);
    }

}
