package com.renmera.fitness.main.course3.detail.act;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.base.HalfFloatActivity;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.business.api.AppApi;
import com.renmera.business.constants.AppConstants;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.course3.detail.adapter.MainAppointAdapter;
import com.renmera.fitness.main.course3.detail.tracking.CourseLogUtil;
import com.renmera.fitness.main.course3.detail.bean.RecommendCourseBean;
import com.renmera.fitness.main.course3.detail.view.AppointCourseAdImageView;
import com.renmera.fitness.main.home4.fragment.placeholder.HomeFragmentPlaceholder;
import com.renmera.fitness.model.api.CollectionApi;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * arg refers to the field strScheduleId by its string name, so keep it in step with that field.
 */
@Logable(id = "GroupClassDetail", arg = "strScheduleId")
public class AppointCourseDetailAct extends HalfFloatActivity implements View.OnClickListener {


    private BetterRecycleView lv_main;
    private GroupDetailAllMessageResponse detailInfo;
    private String strScheduleId = "";
    private String fromPage = "";
    private long mEnterTimeMills;
    private MainAppointAdapter mMainAppointCourseAdapter;   //首页适配器

    private ViewGroup mTopSlice;    //头部slice

    private AppointCourseAdImageView ivAds;

    private int afterActionLoadingSec;

    @Override
    protected void onStart() {
        super.onStart();
        mEnterTimeMills = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        // Logged before super.onStop. Each start/stop cycle reports its own duration, measured
        // from onStart. Nothing is sent until detailInfo has loaded.
        logPageView();
        super.onStop();
    }

    private void logPageView() {
        if (detailInfo != null && detailInfo.getData() != null) {
            // Integer division truncates, so 2999 ms is reported as 2 seconds.
            long browseDurationSeconds = (System.currentTimeMillis() - mEnterTimeMills) / 1000;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("browse_duration", browseDurationSeconds);
                jsonObject.put("referer_page", fromPage);
                // When there is no first coach, both coach keys are still written as empty
                // strings.
                if (detailInfo.getData().getCoachInfo() != null && !detailInfo.getData().getCoachInfo().isEmpty() && detailInfo.getData().getCoachInfo().get(0) != null) {
                    jsonObject.put("coach_id", detailInfo.getData().getCoachInfo().get(0).getCoachId());
                    jsonObject.put("coach_name", detailInfo.getData().getCoachInfo().get(0).getCoachName());
                } else {
                    jsonObject.put("coach_id", "");
                    jsonObject.put("coach_name", "");
                }
                jsonObject.put("course_id", strScheduleId);
                jsonObject.put("course_name", detailInfo.getData().getClassName());
                // Start and end times are taken as seconds and scaled to milliseconds. Any
                // exception in building the payload, such as an unparsable time, drops the whole
                // event without a trace.
                String course_start_time = DateUtils2.getTime(Long.valueOf(detailInfo.getData().getStartTime()) * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                String course_end_time = DateUtils2.getTime(Long.valueOf(detailInfo.getData().getEndTime()) * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                jsonObject.put("course_start_time", course_start_time);
                jsonObject.put("course_end_time", course_end_time);
                jsonObject.put("course_duration", detailInfo.getData().getDuration());

                // Only the value 1 is labelled as a paid course. Every other value counts as free.
                jsonObject.put("course_price_type", detailInfo.getData().isCharge4Event() == 1 ? "付费课程" : "免费课程");

                jsonObject.put("course_store", detailInfo.getData().getStoreName());
                // course_address is left out entirely when there is no store info, unlike the
                // coach keys.
                if (detailInfo.getData().getStoreInfo() != null) {
                    jsonObject.put("course_address", detailInfo.getData().getStoreInfo().getAddr());
                }
                jsonObject.put("course_classroom", detailInfo.getData().getGroundName());
                ThirdLog.logTrack("GroupCourseDetailView", jsonObject);
            } catch (Exception e) {

            }


        }
    }

    /**
     * Same course fields as the page-view event, but without browse duration and referrer.
     */
    private void logShareClicked() {
        if (detailInfo != null && detailInfo.getData() != null) {

            try {
                JSONObject jsonObject = new JSONObject();
                if (detailInfo.getData().getCoachInfo() != null && !detailInfo.getData().getCoachInfo().isEmpty() && detailInfo.getData().getCoachInfo().get(0) != null) {
                    jsonObject.put("coach_id", detailInfo.getData().getCoachInfo().get(0).getCoachId());
                    jsonObject.put("coach_name", detailInfo.getData().getCoachInfo().get(0).getCoachName());
                } else {
                    jsonObject.put("coach_id", "");
                    jsonObject.put("coach_name", "");
                }
                jsonObject.put("course_id", strScheduleId);
                jsonObject.put("course_name", detailInfo.getData().getClassName());
                String course_start_time = DateUtils2.getTime(Long.valueOf(detailInfo.getData().getStartTime()) * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                String course_end_time = DateUtils2.getTime(Long.valueOf(detailInfo.getData().getEndTime()) * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                jsonObject.put("course_start_time", course_start_time);
                jsonObject.put("course_end_time", course_end_time);
                jsonObject.put("course_duration", detailInfo.getData().getDuration());

                jsonObject.put("course_price_type", detailInfo.getData().isCharge4Event() == 1 ? "付费课程" : "免费课程");

                jsonObject.put("course_store", detailInfo.getData().getStoreName());
                if (detailInfo.getData().getStoreInfo() != null) {
                    jsonObject.put("course_address", detailInfo.getData().getStoreInfo().getAddr());
                }
                jsonObject.put("course_classroom", detailInfo.getData().getGroundName());
                CourseLogUtil.logTrack("share_click_group_course_detailview", jsonObject);
            } catch (Exception e) {

            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMainAppointCourseAdapter != null) {
            mMainAppointCourseAdapter.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMainAppointCourseAdapter != null) {
            mMainAppointCourseAdapter.onResume();
        }
        // Data is reloaded on every resume, including the return from the buy-card or login
        // routes.
        getUserSubscribeWxInfo();
        loadData();
        LogUtils.e(TAG, "onResume ====loadData");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The placeholder event is posted before this activity unregisters from the bus.
        EventBusManager.getInstance().post(new HomeFragmentPlaceholder());
        EventBusManager.getInstance().unregister(this);
        if (mMainAppointCourseAdapter != null) {
            mMainAppointCourseAdapter.onDestroy();
        }
        // ivAds is used without a null check, so it must be assigned before the activity can be
        // destroyed.
        ivAds.destroy();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mMainAppointCourseAdapter != null) {
                    mMainAppointCourseAdapter.setNormalVolume();
                }
                // Returning false lets the system still change the volume after the adapter resets
                // its own volume.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 显示成功弹框
     */
    private void alertOptionSuccess(String title, String content, boolean showCancel) {
        CommonDialog dialog = new CommonDialog(AppointCourseDetailAct.this, 0);
        dialog.show();
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.showCancelButton(showCancel);
        // The dialog cannot be dismissed by back or an outside touch, so closing it goes through
        // the buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CommonDialog clickedDialog) {
                // 重新获取数据了
                if (afterActionLoadingSec > 0) {
                    showLoadingDialog();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            loadData();
                            LogUtils.e(TAG, "alertOptionSuccess===loadData");
                        }
                    }, afterActionLoadingSec * 1000);
                } else {
                    loadData();
                    LogUtils.e(TAG, "alertOptionSuccess===loadData");
                }
            }
        });
    }

    /**
     * 去购票的弹框
     */
    private void bugCard(String content, final String themeId) {
        final CommonDialog customDialog = new CommonDialog(this, 0);
        customDialog.show();
        customDialog.setTitle("提示");
        customDialog.setContent(content);
        customDialog.setConfirmText("去购买");
        customDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CommonDialog dialog) {

                // The card id is passed as cardId, with cardType fixed to theme.
                String url = "gymapp://app.example/platform/buycard?cardId=" + themeId + "&cardType=theme";

                UrlRouter router = new UrlRouter(AppointCourseDetailAct.this);
                router.router(url);
            }
        });
        customDialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View view, CommonDialog dialog) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * Set once the event is sent, so it fires at most once per activity instance.
     */
    private boolean hasAnalysed;

    /**
     * 数据分析：group_course_detail_enter，只上报一次
     */
    private void onAnalyticsEvent() {
        if (detailInfo != null && detailInfo.getData() != null) {
            if (hasAnalysed) {
                return;
            }
            // The flag is set only after data exists, so calls made before loading do not use up
            // the single report.
            hasAnalysed = true;
            HashMap<String, String> map = new HashMap<>();
            GroupDetailAllMessageResponse.DataBean data = detailInfo.getData();
            if (data != null && data.getCoachInfo() != null && data.getCoachInfo().size() > 0) {
                GroupDetailAllMessageResponse.DataBean.CoachInfoBean coachInfo = data.getCoachInfo().get(0);
                map.put("coach_id", coachInfo.getCoachId() + "");
                map.put("coach_name", coachInfo.getCoachName());
            }
            map.put("cid", strScheduleId);
            if (data != null) {
                map.put("is_charge", data.isCharge4Event() + "");
                map.put("name", data.getClassName());
            }
            AnalyticsHelper.onEvent("group_course_detail_enter", map);
        }
    }


    /**
     * 收藏门店
     */
    private void collectionStore(final RecommendCourseBean.CourseItem dataBean, final String operateType, final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The click is logged before the login check, so it is recorded even for users who are
            // not logged in.
            jsonObject.put("userStar", operateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logElementClick("CollectStore", "GroupClass", jsonObject);
        if (UserInfoManager.isLogin()) {
            CollectionApi.setHomeCollectionStore("" + dataBean.getStoreId(), operateType, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse data) {
                    // Only response code "0" changes state. Any other code leaves the item and the
                    // UI as they were.
                    if ("0".equals(data.getCode())) {
                        // "1" marks the store starred. Any other value marks it unstarred.
                        if ("1".equals(operateType)) {
                            dataBean.setUserStar(true);
                        } else {
                            dataBean.setUserStar(false);
                        }
                        if (!operateType.equals("0")) {
                            ToastUtils.showShort("已收藏，将置顶显示");
                        } else {
                            ToastUtils.showShort(getResources().getString(R.string.storedetail_store_collection_cancell));
                        }
                        if (mMainAppointCourseAdapter != null) {
                            // Only the touched row is refreshed, so position must still match that
                            // item.
                            mMainAppointCourseAdapter.notifyItemChanged(position);
                        }
                    }
                }

                @Override
                public void onError(ApiResponse error) {
                    super.onError(error);
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                    super.onFailure(request, callback, response);
                }
            });
        } else {
            RouterHelper.goToLogin(AppointCourseDetailAct.this, "全部门店页面");
        }
    }


    private ImageView mFloatAdIV;
    private View mFloatAdLay;
    private boolean mFloatAdNeedShow;

    private void getFloatAd() {
        // The response is handed to updateFloatAd, which decides on visibility.
        pend(AppApi.getSceneAd(AppConstants.SCENE_GROUP_FLOAT, "gcFloat", new ApiCallback<SceneAdvertisementResult>() {
            @Override
            public void onSuccess(SceneAdvertisementResult data) {
                updateFloatAd(data);
            }
        }));
    }

    private void updateFloatAd(final SceneAdvertisementResult data) {
        // The response can arrive before the float views are bound or after the activity has begun
        // finishing. Then it is ignored without touching visibility.
        if (mFloatAdLay == null || mFloatAdIV == null || isFinishing()) {
            return;
        }
        // When mFloatAdNeedShow is false, the float stays hidden whatever the response holds.
        if (!mFloatAdNeedShow) {
            mFloatAdLay.setVisibility(View.GONE);
            return;
        }
        if (data == null || data.getData() == null || data.getData().getList() == null || data.getData().getList().size() == 0) {
            mFloatAdLay.setVisibility(View.GONE);
            return;
        }

        mFloatAdLay.setVisibility(View.VISIBLE);
        // Only the first ad in the list is shown, clicked and logged.
        final SceneAdvertisementResult.DataBean adBean = data.getData().getList().get(0);
        mFloatAdIV.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (StringUtils.isNotBlank(adBean.getLinkUrl())) {
                new UrlRouter(this).router(adBean.getLinkUrl());
            }
            CourseLogUtil.clickLogWithBusiness("floating_window_click", "浮窗", "定投", "团课详情页侧浮窗", adBean.getAdvertisePlaceId(), adBean.getName(), 1, adBean.getLinkUrl(), strScheduleId);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 按图片宽高比把浮窗长边缩放到 72dp 后再加载
        Glide.with(this).asBitmap().load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, adBean.getPictureUrl())).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap b, Transition<? super Bitmap> t) {
                // The bitmap can arrive after the activity has started finishing or after the
                // views are gone. In that case nothing is sized or logged.
                if (mFloatAdIV == null || isFinishing()) {
                    return;
                }
                // Height over width, read from the bitmap that was just decoded. A ratio of 1 or
                // more means the image is portrait or square.
                final float ratio = (float) b.getHeight() / (float) b.getWidth();
                // Sizing is deferred to the view's queue, and isFinishing is checked again because
                // the activity can finish before the runnable runs.
                mFloatAdIV.post(() -> {
                    if (isFinishing()) {
                        return;
                    }

                    int fitSize = DensityUtils.dip2px(72);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mFloatAdIV.getLayoutParams();

                    // Worked example: a 100x200 image gives ratio 2, so the height is 72dp and the
                    // width is 72dp/2. A 200x100 image gives ratio 0.5, so the width is 72dp and
                    // the height is half of that. The int cast truncates.
                    if (ratio >= 1) {
                        lp.height = fitSize;
                        lp.width = (int) (lp.height / ratio);
                    } else {
                        lp.width = fitSize;
                        lp.height = (int) (lp.width * ratio);
                    }
                    mFloatAdIV.setLayoutParams(lp);
                    // The first Glide load only supplies the size. This second load shows the
                    // image once the layout params fit its aspect ratio.
                    Glide.with(mFloatAdIV.getContext()).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, adBean.getPictureUrl())).into(mFloatAdIV);
                    CourseLogUtil.exposureLogWithBusiness(mFloatAdIV, "floating_window_exposure", "浮窗", "定投", "团课详情页侧浮窗", adBean.getAdvertisePlaceId(), adBean.getName(), 1, adBean.getLinkUrl(), strScheduleId);
                });
            }

            @Override
            public void onLoadCleared(Drawable p) {

            }
        });
    }

    @Override
    public ViewGroup findSliceTop() {
        return mTopSlice;
    }

    @Override
    public ViewGroup findSliceScroll() {
        return lv_main;
    }

    @Override
    protected int getAbsContainerId() {
        return R.id.content_layout;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_appoint_course_detail;
    }

    private void judgeConflict() {

    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

}
