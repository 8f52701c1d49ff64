/*
 * Screen where a member rates a private coaching lesson, either as a new appraisal or as an edit
 * of an existing one. Startup binds views, reads the intent ids and loads the coach's details from
 * one of three endpoints. It then wires reactive checks on the text and the course rating, and
 * builds a photo grid whose last cell is an "add" placeholder. On submit, images already on the
 * web keep their URLs. Local images are uploaded with one fetched token, and each result is
 * written into fullUrl at its list position. sendMessage posts the appraisal once the success
 * count equals the number of images that needed uploading. img_list, fullUrl, the two counters and
 * the numeric ids are the state shared by these callbacks.
 */
package com.renmera.privateCoach.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.business.api.CommonApi;
import com.common.business.base.BaseActivity;
import com.common.business.bean.QiTokenResult;
import com.common.business.bean.UploadImageInfo;
import com.common.business.config.AppConfig;
import com.common.business.media.image.ImageSaver;
import com.common.business.utils.phone.PhoneUtils;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.rxbinding2.widget.RxRadioGroup;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.renmera.business.constants.AppConstants;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.bean.PhotoBean;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.UpImgAdapter;
import com.renmera.privateCoach.bean.AddCommentSuccessBean;
import com.renmera.privateCoach.bean.AppraiseCoachInfoBean;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CoachCourseAppraiseInfoBean;
import com.renmera.privateCoach.bean.CoachImgBean;
import com.renmera.privateCoach.bean.CoachInfoBean;
import com.renmera.privateCoach.bean.CommentsBeanNew;
import com.renmera.privateCoach.bean.UpImgBean;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.utils.AppraiseUtils;
import com.renmera.privateCoach.view.CoachTopLayout;
import com.renmera.privateCoach.view.SatisfactionRadioGroup;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.storage.FileManager;
import com.renmera.sdk.common.utils.CollectionUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StoragePaths;
import com.renmera.sdk.common.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 上课评价
 */

@Logable(id = "PrivateCoachEvaluate")
public class EvaluateLessonDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bottom sheet offering camera or album; created in initCamera, and its item clicks go to
     * itemsOnClick.
     */
    CustomPopupWindow popupWindow;
    UpImgAdapter selectImageAdapter;
    private EditText etContent;

    /**
     * Changed only through refreshAnonymousImg and sent to the server as 1 or 0.
     */
    private boolean isAnonymous = false;
    private ImageView iv_anonymous;

    private TextView tvSubmit;
    /**
     * 照片集合
     */
    List<UpImgBean> img_list = new ArrayList<>();
    /**
     * Placeholder grid cell with id 0. A tap on it opens the popup, and every loop skips id 0 to
     * ignore it. It is kept as the last entry of img_list while the photo count is below
     * AppConstants.IMG_TOTAL.
     */
    private UpImgBean defaultupImgBean;
    private CoachTopLayout simpletop;
    private CustomImageView iv_icon;
    private CustomGridView gv_select_img;

    /**
     * Number of local images in the current submission that must be uploaded; reset to 0 by each
     * addComments call.
     */
    private int needUpLoadCount;
    /**
     * Incremented by each successful upload callback; when it equals needUpLoadCount, sendMessage
     * runs.
     */
    private int uploadSuccessCount;

    private TextView mTvCoachName;
    private TextView mTvClassName;

    /**
     * Raw string ids from the intent; initExtras parses them into the numeric fields below.
     */
    public String strAppointId;

    public long appointId;
    public String strCoachId;
    public String strAppointmentClassInfoId;
    public long coachId;
    /**
     * Together with coachId, this must be non-zero or sendMessage returns without posting. It may
     * come from the intent or be replaced by the server in getCoachInfoByAppointment.
     */
    public int appointmentClassInfoId;

    /**
     * A non-zero value means an existing appraisal is being edited. It selects getAppraiseInfo at
     * startup and makes sendMessage send isModifyAppraise = 1.
     */
    private int appraiseId;

    private String H5_COMPLETE_URL = "";
    /**
     * Stays -1 unless a parsable "exerciseplanPosition" extra arrives; it is echoed back in the
     * success bus event.
     */
    private int exerciseplanPosition = -1;
    private SatisfactionRadioGroup mRadioGroupCourse;
    private SatisfactionRadioGroup mRadioGroupEnvironment;
    private TextView mTvBeyondTip;
    private TextView mTvWordCount;
    private TextView mTvStoreName;
    /**
     * Target file for the camera intent, set just before launch and read back in the TAKE_PHOTO
     * branch of onActivityResult.
     */
    File cameraFile;
    private RoundConstraintLayout mLayoutSubmit;

    public static final String BUNDLE_KEY_APPRAISE_ID = "BUNDLE_KEY_APPRAISE_ID";

    /**
     * initView has to run first because initData, initListener and initCamera all dereference the
     * view fields it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coach_act_evaluatelseeondetail_new);
        initView();
        initData();
        initListener();
        initCamera();
    }

    /**
     * Reads the ids explicitly from the bundle and then lets ARouter inject the same three keys.
     * After that, each non-empty string is parsed, for example "42" into 42L. A non-numeric id
     * string makes parseLong or parseInt throw here. Only exerciseplanPosition is guarded by a
     * catch.
     */
    private void initExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("appointId")) {
                strAppointId = bundle.getString("appointId");
            }
            if (bundle.containsKey("coachId")) {
                strCoachId = bundle.getString("coachId");
            }
            if (bundle.containsKey("appointmentClassInfoId")) {
                strAppointmentClassInfoId = bundle.getString("appointmentClassInfoId");
            }
            if (bundle.containsKey("exerciseplanPosition")) {
                // getString returns null if the extra was stored under another type; parseInt then
                // throws NumberFormatException, which is caught, and the position stays -1.
                String strPos = bundle.getString("exerciseplanPosition");
                try {
                    exerciseplanPosition = Integer.parseInt(strPos);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Read as an int extra, not a string, with 0 meaning "new appraisal".
            appraiseId = bundle.getInt(BUNDLE_KEY_APPRAISE_ID, 0);
        }
        ARouter.getInstance().inject(this);

        if (!TextUtils.isEmpty(strAppointId)) {
            appointId = Long.parseLong(strAppointId);
        }
        if (!TextUtils.isEmpty(strCoachId)) {
            coachId = Long.parseLong(strCoachId);
        }
        if (!TextUtils.isEmpty(strAppointmentClassInfoId)) {
            appointmentClassInfoId = Integer.parseInt(strAppointmentClassInfoId);
        }
    }

    /**
     * The grid starts with a single placeholder cell. The adapter holds img_list itself, so later
     * edits to the list only need notifyDataSetChanged.
     */
    private void initCamera() {
        popupWindow = new CustomPopupWindow(this, itemsOnClick, 3);
        defaultupImgBean = new UpImgBean(0);
        img_list.add(defaultupImgBean);
        selectImageAdapter = new UpImgAdapter(this, R.layout.coach_item_four_img);
        gv_select_img.setAdapter(selectImageAdapter);
        selectImageAdapter.setData(img_list);
        gv_select_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                // Ignores taps whose position is not below the list size.
                if (CollectionUtils.sizeBiggerThan(img_list, position)) {

                    if (img_list.get(position).getId() == 0) {
                        // 添加
                        popupWindow.showAtLocation(gv_select_img, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        // The gallery receives only real images. Because the placeholder always
                        // sits last, a tapped position is also the image's index in photos. For
                        // example, with [a, b, placeholder], tapping b at 1 opens the gallery at
                        // index 1.
                        List<PhotoBean> photos = new ArrayList<>();
                        for (UpImgBean imgBean : img_list) {
                            if (imgBean.getId() != 0) {
                                photos.add(new PhotoBean(imgBean.getImgUrl(), imgBean.isWebImg()));
                            }
                        }
                        PhotoNavigator.goToMixedGalleryActivity(EvaluateLessonDetailActivity.this, photos, position);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Picks the data source in priority order. If appraiseId and coachId are both set, the stored
     * appraisal is loaded for editing. Otherwise, if either appointment id is set, coach and class
     * info are looked up by appointment. Otherwise, with only coachId, just the avatar is fetched.
     * In that last case appointmentClassInfoId stays 0, so sendMessage returns before posting.
     */
    private void initData() {
        simpletop.setTitle("课程评价");
        mLayoutSubmit.setRadius(DensityUtils.dip2px(24));

        initExtras();
        if (appraiseId != 0 && coachId != 0) {
            getAppraiseInfo(appraiseId, coachId);
        } else if (appointmentClassInfoId != 0 || appointId != 0) {
            getCoachInfoByAppointment(appointmentClassInfoId, appointId);
        } else if (coachId != 0) {
            getCoachCapImg(coachId);
        }
    }

    /**
     * The callback writes into the activity's id fields, so a later submission uses the server's
     * values rather than those from the intent.
     */
    private void getCoachInfoByAppointment(int appointmentClassInfoId, long appointId) {
        pend(CoachApi.getCoachInfoByAppointment(appointmentClassInfoId, appointId, new ApiCallback<AppraiseCoachInfoBean>() {
            @Override
            public void onSuccess(AppraiseCoachInfoBean appraiseCoachInfoBean) {

                if (appraiseCoachInfoBean != null && appraiseCoachInfoBean.getData() != null) {
                    AppraiseCoachInfoBean.DataBean data = appraiseCoachInfoBean.getData();

                    //教练名称
                    mTvCoachName.setText(data.getCoachName());
                    //教练头像
                    ImageLoadFactory.getLoad().loadCircleImage(iv_icon, data.getCoachCapImg());


                    //私教课
                    mTvClassName.setText(data.getAppointmentClassName());
                    //门店名称
                    mTvStoreName.setText(data.getStoreName());


                    // Replaces the id from the intent; sendMessage sends this value.
                    EvaluateLessonDetailActivity.this.appointmentClassInfoId = data.getAppointmentClassInfoId();

                    EvaluateLessonDetailActivity.this.coachId = data.getCoachId();

                }
            }
        }));
    }

    /**
     * 获取评论信息
     */
    private void getAppraiseInfo(int appraiseId, long coachId) {
        // 获取评论信息
        tvSubmit.setEnabled(false);
        // Submit starts disabled. The beyond-expectation subscriber sets it again when setText
        // below changes the text and causes a new combined emission.
        pend(CoachApi.getAppraiseInfo(appraiseId, coachId, new ApiCallback<CoachCourseAppraiseInfoBean>() {
            @Override
            public void onSuccess(CoachCourseAppraiseInfoBean bean) {
                if (bean != null && bean.getData() != null) {
                    CoachCourseAppraiseInfoBean.DataBean data = bean.getData();
                    //教练头像
                    ImageLoadFactory.getLoad().loadCircleImage(iv_icon, data.getCoachCapImg());
                    //教练名称
                    mTvCoachName.setText(data.getCoachName());
                    //私教课
                    mTvClassName.setText(data.getAppointmentClassName());

                    // 是否匿名评价
                    refreshAnonymousImg(data.getIsAnonymous() == 1);
                    // 教练服务态度
                    refreshSatisfactionRadioGroup(mRadioGroupCourse, data.getServiceAttitude());

                    // 场馆服务态度
                    refreshSatisfactionRadioGroup(mRadioGroupEnvironment, data.getStoreAttitude());

                    // 评价内容
                    etContent.setText(data.getContent());

                    // 门店名称
                    mTvStoreName.setText(data.getStoreName());

                    // The grid is rebuilt from the server's image URLs. Marking each as a web
                    // image makes addComments reuse the URL instead of uploading it again.
                    img_list.clear();
                    // 评价图片
                    List<String> appraiseImgs = data.getAppraiseImgs();
                    if (appraiseImgs != null) {
                        for (String imgUrl : appraiseImgs) {
                            UpImgBean imgBean = new UpImgBean(imgUrl, true);
                            img_list.add(imgBean);
                        }
                    }

                    // The placeholder comes back only if there is room; with IMG_TOTAL server
                    // images the grid shows no add cell.
                    if (img_list.size() < AppConstants.IMG_TOTAL) {
                        img_list.add(defaultupImgBean);
                    }

                    selectImageAdapter.notifyDataSetChanged();
                }
            }
        }));


    }

    /**
     * Converts a stored score into the matching option id. Any level not listed, including
     * whatever AppraiseUtils.cast returns for unexpected scores, checks "satisfied".
     */
    private void refreshSatisfactionRadioGroup(SatisfactionRadioGroup radioGroup, int score) {
        AppraiseUtils.SatisfactionLevel level = AppraiseUtils.cast(score);
        int id;
        switch (level) {
            case UNSATISFIED:
                id = R.id.option_unsatisfied;
                break;
            case BASICALLY_SATISFIED:
                id = R.id.option_basically_satisfied;
                break;
            case BEYOND_EXPECTATION:
                id = R.id.option_beyond_expectation;
                break;
            default:
                id = R.id.option_satisfied;
                break;
        }
        radioGroup.check(id);
    }

    /**
     * Loads only the avatar; the id fields and the name texts are left unchanged.
     */
    private void getCoachCapImg(long couchID) {
        // 教练信息
        pend(CoachApi.getCoachAppCapImg(couchID, new ApiCallback<CoachImgBean>() {
            @Override
            public void onSuccess(CoachImgBean bean) {
                //教练头像

                ImageLoadFactory.getLoad().loadCircleImage(iv_icon, bean.getData());
            }
        }));
    }

    /**
     * Unlike getCoachCapImg, this also overwrites coachId and appointmentClassInfoId from the
     * response.
     */
    private void getCoachInfo(long couchID) {
        pend(CoachApi.getCoachInfo(couchID, new ApiCallback<CoachInfoBean>() {
            @Override
            public void onSuccess(CoachInfoBean bean) {
                coachId = bean.getData().getCoachId();
                appointmentClassInfoId = bean.getData().getAppointmentClassInfoId();
                //教练头像
                ImageLoadFactory.getLoad().loadCircleImage(iv_icon, bean.getData().getAppCapImg());
            }
        }));
    }

    /**
     * Text stream of etContent with LATEST backpressure, so only the newest text is kept if the
     * consumer lags.
     */
    private Flowable<CharSequence> editChangeObservable;
    private Flowable<Integer> courseRadioObservable;
    /**
     * Holds the two subscribers from initListener; cleared in onDestroy so they stop updating
     * views.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private Flowable<Integer> environmentRadioObservable;



    /**
     * Builds two subscriptions. One keeps the word counter in step with the text. The other
     * combines the course rating with the text length to show the tip and enable or disable
     * submit.
     */
    private void initListener() {
        tvSubmit.setOnClickListener(this);
        iv_anonymous.setOnClickListener(this);
        editChangeObservable = RxTextView.textChanges(etContent).toFlowable(BackpressureStrategy.LATEST);
        courseRadioObservable = RxRadioGroup.checkedChanges(mRadioGroupCourse).toFlowable(BackpressureStrategy.LATEST);

        // Maps text to its character count; for example "great lesson" gives 12.
        Flowable<Integer> wordCountObservable = editChangeObservable.map(new Function<CharSequence, Integer>() {
            @Override
            public Integer apply(CharSequence charSequence) throws Exception {
                return charSequence == null ? 0 : charSequence.length();
            }
        });
        DisposableSubscriber<Integer> wordCountSubscriber = new DisposableSubscriber<Integer>() {
            @Override
            public void onNext(Integer t) {
                // Shows the count against 200, for example "12/200". This only displays the figure
                // and does not cut the text.
                mTvWordCount.setText(String.format("%d/200", t));
            }


            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        };
        wordCountObservable.subscribe(wordCountSubscriber);

        disposables.add(wordCountSubscriber);

        DisposableSubscriber<Boolean> beyondSubscriber = new DisposableSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean integer) {
                // True hides submit and shows the tip, false does the reverse. This is the only
                // place besides getAppraiseInfo that enables or disables submit.
                mTvBeyondTip.setVisibility(integer ? View.VISIBLE : View.GONE);
                tvSubmit.setEnabled(!integer);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        };
        // 选择“超出预期”但评价字数不足10字时提示，并禁止提交
        Flowable.combineLatest(courseRadioObservable, wordCountObservable, new BiFunction<Integer, Integer, Boolean>() {
            @Override
            public Boolean apply(Integer radioCheckId, Integer wordCount) throws Exception {
                // The check emits only after both streams have emitted, then on every later change
                // of either. For example, "beyond expectation" with 5 characters gives true and
                // blocks submit. With 10 characters, or any other option, it gives false.
                return wordCount < 10 && radioCheckId == R.id.option_beyond_expectation;
            }
        }).subscribe(beyondSubscriber);

        disposables.add(beyondSubscriber);
    }


    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // 根据button点击的id来操作不同的功能

        if (v.getId() == R.id.tv_submit) {
            // Without a network the submit stops here. The tracking call is repeated because the
            // early return skips the one at the end.
            if (!NetworkStatusHelper.hasNetworkAvailable()) {
                ToastUtils.showShort("您的网络有些问题，请检查网络！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            addComments();
        } else if (v.getId() == R.id.iv_anonymous) {
            // 匿名开关
            refreshAnonymousImg(!isAnonymous);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The single place that keeps isAnonymous and its icon in step; used by the toggle and when
     * loading a stored appraisal.
     */
    private void refreshAnonymousImg(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
        if (!isAnonymous) {
            iv_anonymous.setImageResource(R.mipmap.coach_icon_unselected);
        } else {
            iv_anonymous.setImageResource(R.mipmap.coach_icon_selected);

        }
    }

    /**
     * Works on a copy without the placeholder, so indexes in fullUrl match image order. Web images
     * fill their slot at once, and local ones are only counted. For example, [web, local, local,
     * placeholder] gives a copy of 3, fullUrl[0] set, and needUpLoadCount = 2.
     */
    private void addComments() {
        //添加评论
        showLoadingDialog("发布中....");

        List<UpImgBean> imgListCopy = new ArrayList<>(img_list);
        imgListCopy.remove(defaultupImgBean);// 复制集合，移除默认图标
        fullUrl = new String[imgListCopy.size()];
        needUpLoadCount = 0;// 需要上传
        uploadSuccessCount = 0;// 上传成功数
        for (int i = 0; i < imgListCopy.size(); i++) {
            UpImgBean imgBean = imgListCopy.get(i);
            if (imgBean.getId() != 0) {
                if (imgBean.isWebImg()) {
                    fullUrl[i] = imgBean.getImgUrl();
                } else {
                    needUpLoadCount++;// 需要上传
                }
            }
        }

        // With nothing to upload, the appraisal is posted at once, and fullUrl already holds every
        // web URL.
        if (needUpLoadCount == 0) {// 没有需要上传的
            sendMessage();
        } else {// 有需要上传的
            getQiToken(imgListCopy);
        }
    }


    private void sendMessage() {
        // Without both ids the dialog is closed and nothing is posted or shown.
        if (appointmentClassInfoId == 0 || coachId == 0) {
            hideLoadingDialog();
            return;
        }

        CommentsBeanNew cbn = new CommentsBeanNew();

        // fullUrl is set by every addComments call before this runs, so after a submission it is
        // never null here.
        if (fullUrl != null) {
            cbn.setAppraiseImgs(Arrays.asList(fullUrl));
        }
        cbn.setIsAnonymous(isAnonymous ? 1 : 0);
        //课程约课id
        cbn.setAppointmentClassInfoId(appointmentClassInfoId);
        cbn.setCoachId(coachId);
        cbn.setServiceAttitude(getAttitudeScore(mRadioGroupCourse));
        cbn.setContent(etContent.getText().toString().trim());
        // 1 marks an edit of an existing appraisal, 0 a new one.
        cbn.setIsModifyAppraise(appraiseId == 0 ? 0 : 1);
        cbn.setStoreAttitude(getAttitudeScore(mRadioGroupEnvironment));

        pend(CoachApi.addComments(cbn, new ApiCallback<AddCommentSuccessBean>() {
            @Override
            public void onSuccess(AddCommentSuccessBean bean) {
                // On success the dialog closes and the screen finishes. Two bus events follow: a
                // completion bean and a Bundle carrying the trimmed text and exerciseplanPosition.
                hideLoadingDialog();
                finish();
                EventBusManager.getInstance().post(new BusPrividerBean(BusPrividerBean.EVALUATECOMPLETE, null, "评价成功"));

                Bundle bu = new Bundle();
                bu.putString("eventName", "evaluateCoachName");
                bu.putString("evaluateContent", etContent.getText().toString().trim());
                bu.putInt("exerciseplanPosition", exerciseplanPosition);
                EventBusManager.getInstance().post(bu);
            }
        }));
    }

    /**
     * Maps the checked option to a score of 4, 6, 8 or 10. It returns -1 when no option is checked
     * or the id is not one of the four.
     */
    private static int getAttitudeScore(SatisfactionRadioGroup radioGroup) {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        int score = -1;
        if (checkedId == R.id.option_unsatisfied) {
            score = 4;
        } else if (checkedId == R.id.option_basically_satisfied) {
            score = 6;
        } else if (checkedId == R.id.option_satisfied) {
            score = 8;
        } else if (checkedId == R.id.option_beyond_expectation) {
            score = 10;
        }
        return score;
    }

    /**
     * One token fetch serves every upload. The loop index i is the image's index in the copy, so
     * each upload writes into the same fullUrl slot that addComments sized.
     */
    private void getQiToken(final List<UpImgBean> imgListCopy) {

        // 获取token
        pend(CommonApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
            @Override
            public void onSuccess(QiTokenResult result) {

                String token = result.getData().getUptoken();
                String qiHost = result.getData().getHost();

                for (int i = 0; i < imgListCopy.size(); i++) {
                    UpImgBean imgBean = imgListCopy.get(i);
                    // Repeats the addComments filter, so the number of uploads started equals
                    // needUpLoadCount.
                    if (imgBean.getId() != 0 && !imgBean.isWebImg()) {
                        uploadImage(i, imgBean.getImgUrl(), qiHost, token);
                    }
                }
            }
        }));
    }


    /**
     * Final image URLs in grid order, filled partly by addComments for web images and partly by
     * upload callbacks; passed to the request as a list.
     */
    String[] fullUrl;

    private void uploadImage(final int currentPosition, String imgPath, final String qiHost, String token) {
        Configuration config = new Configuration.Builder()
                .useHttps(true)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(imgPath, ImageSaver.getPhotoFileName(), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // 请求完成的回调
                if (response != null) {
                    try {
                        UploadImageInfo imageInfo = JSON.parseObject(response.toString(), UploadImageInfo.class);
                        // If the response cannot be mapped, the callback returns without counting,
                        // so the success count cannot reach needUpLoadCount.
                        if (imageInfo == null) return;
                        imageInfo.setFullUrl(qiHost + "/" + imageInfo.getKey());
                        imageInfo.setUrl(imageInfo.getKey());

                        String fullUrl1 = imageInfo.getFullUrl();
                        // Writing by position keeps the order of the grid even when uploads finish
                        // out of order.
                        fullUrl[currentPosition] = fullUrl1;//把七牛返回的全路径，按照顺序放入图片存储集合中
                        uploadSuccessCount++;
                        // The last successful upload triggers the post; the counters were reset by
                        // addComments for this submission.
                        if (uploadSuccessCount == needUpLoadCount) {
                            // 全部上传完成
                            sendMessage();
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null response stops the submission for the user: the dialog closes and a
                    // retry toast shows, without posting.
                    hideLoadingDialog();
                    ToastUtils.showShort("图片上传失败，请重试");
                }
            }
        }, null);

    }

    private void initView() {

        simpletop = (CoachTopLayout) this.findViewById(R.id.simpletop);
        gv_select_img = (CustomGridView) this.findViewById(R.id.gv_select_img);
        etContent = (EditText) this.findViewById(R.id.et_content);
        // setOnClickListener in initListener makes the view clickable again, so the
        // setClickable(false) below does not outlast startup.
        tvSubmit = (TextView) this.findViewById(R.id.tv_submit);
        iv_icon = (CustomImageView) this.findViewById(R.id.iv_icon);
        iv_anonymous = (ImageView) this.findViewById(R.id.iv_anonymous);
        tvSubmit.setClickable(false);
        mTvCoachName = (TextView) this.findViewById(R.id.tv_coach_name);
        mTvClassName = (TextView) this.findViewById(R.id.tv_class_name);
        mRadioGroupCourse = (SatisfactionRadioGroup) this.findViewById(R.id.radio_group_course);
        mTvBeyondTip = (TextView) this.findViewById(R.id.tv_beyond_tip);
        mTvWordCount = (TextView) this.findViewById(R.id.tv_word_count);
        mRadioGroupEnvironment = (SatisfactionRadioGroup) this.findViewById(R.id.radio_group_environment);
        mTvStoreName = (TextView) this.findViewById(R.id.tv_store_name);
        mLayoutSubmit = (RoundConstraintLayout) this.findViewById(R.id.layout_submit);
    }

    /**
     * 删除图片
     */
    public void deleteImage(int index) {
        // Removes the chosen image and then moves the placeholder to the end. After a removal the
        // count is below IMG_TOTAL, so the add cell is always back.
        img_list.remove(index);
        img_list.remove(defaultupImgBean);//移除默认添加图标
        img_list.add(defaultupImgBean);//在末尾重新添加默认图标
        selectImageAdapter.notifyDataSetChanged();
    }


    /**
     * 显示图片
     */

    public void showImage(UpImgBean imgbean) {
        // Appends the image before the placeholder and re-adds the placeholder only while there is
        // room. It does not refresh the adapter, so callers call notifyDataSetChanged.
        if (imgbean != null) {
            img_list.remove(defaultupImgBean);
            img_list.add(imgbean);
            if (img_list.size() < AppConstants.IMG_TOTAL) {
                img_list.add(defaultupImgBean);
            }
        }
    }

    /**
     * 照片操作弹框
     * 弹出相册和拍照
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // The popup closes before the camera or album is opened.
            popupWindow.dismiss();
            int id = v.getId();
            if (id == R.id.tv_popup1) {  // 拍照
                // The file is created before the camera starts so onActivityResult can find the
                // photo at the same path.
                cameraFile = ImageSaver.getSavePath(ImageSaver.getPhotoFileName());
                PhoneUtils.goToCamera(EvaluateLessonDetailActivity.this, cameraFile, AppConfig.TAKE_PHOTO);
            } else if (id == R.id.tv_popup2) {  // 相册
                // Counts real images only. For example, with 3 photos plus the placeholder, size
                // is 3 and the album allows IMG_TOTAL - 3 more.
                int size = img_list.contains(defaultupImgBean) ? img_list.size() - 1 : img_list.size();
                Bundle bundle = new Bundle();
                bundle.putInt("photoNum", AppConstants.IMG_TOTAL - size);
                bundle.putInt("compress", 1);
                PhoneUtils.goToPhotoSelectActivity(EvaluateLessonDetailActivity.this, bundle, AppConfig.PICK_PHOTO);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 删除file文件夹
     */
    private void deleteImage() {
        // Empties the temporary directory from StoragePaths; called from onDestroy.
        FileManager.deleteFilesByDirectory(StoragePaths.getTempPathFile());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConfig.PICK_PHOTO) {//选择图库
                boolean isRefresh = false;
                // Selected paths come from the static AlbumMediaAdapter.mSelectedImage, not from
                // the result intent. Each one is decoded and added through showImage.
                for (String path : AlbumMediaAdapter.mSelectedImage) {
                    LogUtils.d("evaluate_photo", "path+" + path);
                    UpImgBean imgbean = new UpImgBean(BitmapFactory.decodeFile(path), path);
                    showImage(imgbean);
                    isRefresh = true;
                }
                // The adapter is refreshed once after all new images, and only if at least one was
                // added.
                if (isRefresh) {
                    selectImageAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == AppConfig.TAKE_PHOTO) { //拍照

                // The photo is read from the file chosen in itemsOnClick and measured with
                // ImageUtils.getImageLength.
                Bitmap bitmap = null;
                String path = cameraFile.getPath();   //照片全路径
                long length = ImageUtils.getImageLength(path); //图片大小

                if (length <= 200) {
                    bitmap = BitmapFactory.decodeFile(path);
                } else {
                    // Recompresses the file in place, with the last argument going 90, 80, 70 and
                    // so on, re-measuring and decoding after each pass until the length is at most
                    // 200. A small file is just decoded once.
                    for (int i = 90; length > 200; i = i - 10) {
                        ImageUtils.compress(path, path, 0.5, i);
                        length = ImageUtils.getImageLength(path);
                        bitmap = BitmapFactory.decodeFile(path);
                    }
                }
                UpImgBean imgbean = new UpImgBean(bitmap, path);
                showImage(imgbean);
                selectImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Closes any loading dialog, deletes the temporary files and drops the text and rating
     * subscriptions so they no longer touch views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoadingDialog();
        deleteImage();
        disposables.clear();
    }

}
