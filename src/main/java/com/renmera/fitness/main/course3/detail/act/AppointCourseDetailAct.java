/*
 * Shows the detail page for one scheduled group course, identified by the scheduleId and date read
 * from the intent, and drives booking, queueing, cancelling, refunding, privilege use, store
 * favourites and sharing from that page. loadData sends several independent requests; the
 * appointment-rule request and the schedule-detail request each set one slot of flags, and
 * fillItems rebuilds the whole recycler list only when detailInfo is present and both slots are
 * true, recounting the adapter positions that the section tabs scroll to. The schedule-detail
 * answer also replaces btnInfo, from which refreshBottomAction inflates the bottom buttons and
 * binds each one by action type and button id. Most button flows end in requestAppointCourse, an
 * order screen or a routed URL, and successful changes call loadData again. mNeedRefresh records
 * that the user acted, so finishActivityWithResult can report it to the caller and post a
 * ScheduleScene event.
 */
package com.renmera.fitness.main.course3.detail.act;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.BaseActivity;
import com.common.business.base.HalfFloatActivity;
import com.common.business.router.UrlRouter;
import com.github.library.bubbleview.BubbleTextView;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.exerciseplan.feature.sporttab.bean.ActivityShareInfo;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.adapter.MainAppointAdapter;
import com.renmera.fitness.main.course3.detail.bean.RecommendCourseBean;
import com.renmera.fitness.main.course3.detail.bean.ShareSectionState;
import com.renmera.fitness.main.course3.detail.bean.item.CourseDetailAppraiseInfo;
import com.renmera.fitness.main.course3.detail.bean.item.PlaceholderState;
import com.renmera.fitness.main.course3.detail.view.AppointCourseAdImageView;
import com.renmera.fitness.main.course3.detail.view.AppointDetailSectionLayout;
import com.renmera.fitness.main.course3.detail.view.AppointFloatingView;
import com.renmera.fitness.model.bean.course.CourseRulerArgsBean;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.fitness.model.bean.course.GroupDetailBtnMessageResponse;
import com.renmera.fitness.model.bean.course.GroupDetailCommentListResponseNoPage;
import com.renmera.fitness.model.bean.course.QuerySubscribeBean;
import com.renmera.fitness.view.OfficialAccountsFloatVIew;
import com.renmera.log.annotation.Logable;
import com.renmera.screenadaptation.view.LKStatusBarPlaceHolderView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zhy.com.highlight.HighLight;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.bizenum.WXActionEnum;
import com.common.business.model.WxAuthRequest;
import com.renmera.business.event.ScheduleScene;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointSectionDelegate;
import com.renmera.fitness.main.course3.detail.listener.CommentClickListener;
import com.renmera.fitness.main.course3.detail.tracking.CourseNavigator;
import com.renmera.fitness.main.course3.event.StoreCollectionEvent;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.screenadaptation.util.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointIntroduceImageDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRecommendCourseDelegateTitle;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRuleTextDelegate;
import com.renmera.fitness.main.course3.detail.bean.item.ClassInfoItem;
import com.renmera.fitness.main.course3.detail.bean.item.CoachListItem;
import com.renmera.fitness.main.course3.detail.bean.item.CourseInfoItem;
import com.renmera.fitness.main.course3.detail.bean.item.CourseIntroItem;
import com.renmera.fitness.main.course3.detail.bean.item.DetailInfoState;
import com.renmera.fitness.main.course3.detail.bean.item.MessageItem;
import com.renmera.fitness.main.course3.detail.bean.item.NeedShowState;
import com.renmera.fitness.main.course3.detail.bean.item.PhotoClickItem;
import com.renmera.fitness.main.course3.detail.bean.item.PhotoItem;
import com.renmera.fitness.main.course3.detail.bean.item.RecommendCourseState;
import com.renmera.fitness.main.course3.detail.bean.item.RecommendTitleItem;
import com.renmera.fitness.main.course3.detail.bean.item.RulerItemState;
import com.renmera.fitness.main.course3.detail.bean.item.ScheduleItem;
import java.util.Arrays;
import android.util.Log;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.http.SuccessObserver;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.business.api.AppApi;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.fitness.main.course3.detail.bean.request.RecommendCourseListReq;
import com.renmera.fitness.main.course3.detail.bean.request.ScheduleDetailRequest;
import com.renmera.fitness.model.api.CourseRequests;
import com.renmera.fitness.model.api.UserApi;
import com.renmera.fitness.model.bean.UserSubscribeWxBean;
import com.renmera.fitness.model.bean.course.GroupDetailScheduleResponse;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import java.util.Calendar;
import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import com.common.business.dialog.CommonDialog;
import com.common.business.router.RouterHelper;
import com.common.business.utils.ClickUtils;
import com.renmera.business.bigmember.ShowBigMemberMsgDialog;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.fitness.main.course3.detail.bean.PurchaseButtonState;
import com.renmera.fitness.main.course3.detail.tracking.AppointBtnConfig;
import com.renmera.fitness.main.course3.detail.tracking.CourseLogUtil;
import com.renmera.fitness.main.userlevel.ui.UserLevelToast;
import com.renmera.fitness.model.bean.ConflictQueueAppointEntity;
import com.renmera.log.ThirdLog;
import com.renmera.sdk.common.utils.ToastUtils;
import android.graphics.RectF;
import com.common.business.http.ErrorCodeException;
import com.renmera.business.bigmember.BigMemberManager;
import com.renmera.fitness.main.course3.detail.view.SweetTipPopup;
import com.renmera.log.LeoLog;
import com.renmera.log.linktrace.LKLinkHelper;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import java.util.Date;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.business.log.GroupClassLogState;
import com.renmera.business.log.GroupClassStatusLogger;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.course3.detail.bean.ButtonState;
import com.renmera.fitness.model.bean.course.GroupDetailUserStatusResponse.DataBean.UserActionBean.BtnArrayBean;
import com.renmera.fitness.model.bean.course.QueryPurchaseCardBtnResp;
import com.renmera.fitness.model.bizenum.GroupCourseUIEnum;
import com.renmera.webview.appoint.calendar.CourseScheduleManager;
import java.util.HashMap;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;
import com.common.business.utils.HtmlUtils;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.fitness.main.course3.detail.bean.CourseAppointResult;
import com.renmera.fitness.main.course3.appointcoupon.AppointCouponDialog;
import com.renmera.fitness.model.bean.AppointCouponDialogBean;
import com.renmera.fitness.utils.PushNoticeHelper;
import com.renmera.sdk.common.utils.AppUtil;
import java.util.Set;
import com.alibaba.fastjson.JSON;
import com.common.business.config.HostConfig;
import com.common.business.utm.UtmTracker;
import com.renmera.abtest.AbTestManager;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.net.model.CommonRequest;
import com.renmera.exerciseplan.util.UserIdEncoder;
import com.renmera.fitness.main.course3.detail.bean.request.IntDataBean;
import com.renmera.fitness.main.course3.detail.share.GroupShareData;
import com.renmera.fitness.model.bean.course.GroupCourseOrderSubmitLogData;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.renmera.share.sharepic.activity.ShareSingleActivity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.business.constants.AppConstants;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.fitness.main.home4.fragment.placeholder.HomeFragmentPlaceholder;
import com.renmera.fitness.model.api.CollectionApi;
import com.renmera.net.model.CommonResponse;

/**
 * Logable receives the page id and the name of the strScheduleId field; Route registers the
 * ARouter path under which other screens open this activity.
 */
@Logable(id = "GroupClassDetail", arg = "strScheduleId")
@Route(path = "/groupCourse/groupCourseDetail")
public class AppointCourseDetailAct extends HalfFloatActivity implements View.OnClickListener {

    public static final String LOG_PAGE_NAME = "GroupClassDetail";
    private ImageView back;
    private ImageView share;
    /**
     * True until the first schedule-detail answer with data arrives; it gates the one-time
     * love-fitt advert request for the lifetime of this instance.
     */
    private boolean isFirstIn = true;
    private HighLight mHighLight;
    private LinearLayout ll_below;
    private TextView mTvAddSeat;
    private TextView mTvQueueStatus;
    private BetterRecycleView lv_main;
    private View navigation;
    /**
     * Set by a WxAuthRequest bind event whose stored scene is "scene_official";
     * getUserSubscribeWxInfo then skips the closed-today check and routes to the follow page, and
     * its onComplete clears the flag again so the bind flow runs once per event.
     */
    private boolean mIsWxBind;
    private ViewGroup mTopSlice;
    private TextView tv_course_name;
    private AppointFloatingView float_view;
    /**
     * Bottom-button data, replaced on every schedule-detail answer. Read when building buttons,
     * list rows, recommendation requests, privilege dialogs and order screens, so handlers bound
     * earlier see the newest copy at click time.
     */
    private GroupDetailBtnMessageResponse btnInfo;
    private LinearLayoutManager mLayoutManager;
    private View mFloatAdCloseIV;
    /**
     * Makes onAnalyticsEvent report the page-enter event once per activity instance, although
     * fillItems may run many times.
     */
    private boolean hasAnalysed;
    private CustomTextView mTvLebiExchange;
    private LinearLayout mLlAddSeatPrivilege;
    private ImageView mFloatAdIV;
    private View mFloatAdLay;
    /**
     * Cleared for good by the float advert's close button; afterwards loadData stops fetching the
     * advert and the slide animations return early.
     */
    private boolean mFloatAdNeedShow = true;
    /**
     * Horizontal distance, in pixels, the float advert slides to the right when it is tucked away
     * during scrolling.
     */
    private int mDp78 = DensityUtils.dip2px(78);
    private BubbleTextView tv_share_tips;
    private CustomImageView iv_back_cash;
    /**
     * Last answer of the subscribe-status query; handAppointState only reports whether it is null
     * when it logs abnormal data.
     */
    private QuerySubscribeBean mSubscribeBean;
    /**
     * True while the latest btnInfo holds at least one button; refreshBelowButtons turns it into
     * the bottom bar's visibility.
     */
    private boolean mHideShowBelowButtons;
    /**
     * Set from the follow-official-account query; the float is shown only while both this and
     * mHasAppoint are true.
     */
    private boolean mNeedShowOfficial;
    private OfficialAccountsFloatVIew mFloatOfficialLay;
    private AppointDetailSectionLayout layout_section;
    private LKStatusBarPlaceHolderView status_bar_holder;
    /**
     * Recomputed by refreshBottomAction: true when any bottom button has appointStatus 1 or 2,
     * which handleOfficialUI requires before showing the follow float.
     */
    private boolean mHasAppoint;
    /**
     * Set by nearly every bottom-button click so that leaving the page reports course_refresh =
     * true and posts a ScheduleScene event.
     */
    private boolean mNeedRefresh;

    static final int API_TYPE = 1;
    static final int ROUTER_TYPE = 2;
    static final int REMIND_TYPE = 3;
    private static final int DEF_PAGE_SIZE = 10;
    private static final int SECTION_POSITION = 1;

    /**
     * SimpleDateFormat is not thread-safe, so checkShowCouponDialogAfterAppoint formats with it
     * only inside a lock on this shared instance.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * checkShowAddSeatGuide and checkShowCouponDialogAfterAppoint read and write these preference
     * keys by their literal text, so the constants and those literals must stay equal for the
     * stored flags to match.
     */
    public static final String SP_GROUP_ADD_SEAT_GUIDE_APPEAR = "sp_group_add_seat_guide_appear";
    public static final String SP_KEY_APPOINT_COUPON_DIALOG_SHOW_DATE = "sp_key_appoint_coupon_dialog_show_date";
    // 是否已经申请日历权限
    public static final String SP_HAS_REQUEST_CALENDAR_PERMISSION = "sp_has_request_calendar_permission";

    /**
     * Date and schedule id of the course, plus the referring page for tracking; each stays an
     * empty string when the intent omits its key.
     */
    private String strDate = "";
    private String strScheduleId = "";
    private String fromPage = "";
    private int page = 1;
    private List<GroupDetailCommentListResponseNoPage.CommentBean> commentList = new ArrayList();
    /**
     * Adapter positions that the section tabs jump to, recounted on every fillItems pass by
     * addItemAndCountScrollPosition; each ends up as the index of the first row that its counting
     * flag was not set for.
     */
    private int appointCoursePosition;
    private int courseIntroducePosition;
    private int appointRulePosition;
    private int appointCommentPosition;
    private int commentCount;
    /**
     * Trade type of the latest requestAppointCourse call (0 book, 1 queue); openOrderActivity
     * labels its order log data with it.
     */
    int mTradeType;
    /**
     * Start date of the first recommended course; passed to the recommendation page only when it
     * is greater than zero.
     */
    private long mStartDateInMills;
    private MainAppointAdapter mMainAppointCourseAdapter;
    private GroupDetailAllMessageResponse detailInfo;
    private int courseRecommendPosition;
    /**
     * The recycler rows; cleared and rebuilt in full by fillItems, then handed to the adapter.
     */
    private List<ListItem> items = new ArrayList();
    /**
     * Seconds to hold a loading dialog before reloading after a refund-success dialog is
     * confirmed; zero or less reloads at once.
     */
    private int afterActionLoadingSec;//操作后的loading时间
    /**
     * Adapter position of the banner row; when its view is detached while scrolling, the share
     * strong icon is folded.
     */
    private int bannerPosition = 0;
    /**
     * Appraisal section data; null until the appraisal request succeeds, and fillItems puts an
     * empty placeholder in its place meanwhile so the row count does not change.
     */
    private CourseDetailAppraiseInfo courseDetailAppraiseInfo;

    /**
     * Share/invite activity data from the share request; drives the share icon, tips bubble and
     * both invite flows.
     */
    private ActivityShareInfo mShareSection;
    /**
     * One slot per request that must finish before fillItems builds: index 0 for the appointment
     * rule arguments, index 1 for the schedule detail. loadData resets both to false before
     * sending.
     */
    private final int netApiCount = 2;
    private boolean[] flags = new boolean[netApiCount];
    private AppointCourseAdImageView ivAds;

    /**
     * The same state object is mutated and passed to setValue each time; LiveData dispatches every
     * setValue, so observers see each change even though the instance never changes.
     */
    ShareSectionState shareViewShowStatus = new ShareSectionState();
    MutableLiveData<ShareSectionState> shareSectionLiveData = new MutableLiveData<>();
    /**
     * Replaced in initData by two fixed lists of nine entries each; the title at index i pairs
     * with the rule text at index i, and rule texts keep %s placeholders that are passed on with
     * mCourseRulerArgsBean.
     */
    List<String> courseRuleTitle = new ArrayList<>();
    List<String> courseRule = new ArrayList<>();
    /**
     * Set by scrollToPosition so the next onScrolled call leaves the tab highlight chosen by the
     * tap alone; onScrolled clears it after that one call.
     */
    boolean isClickTab = false;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Appointment rule arguments from the rule request; given to each rule row and reported in the
     * abnormal-data log.
     */
    private CourseRulerArgsBean mCourseRulerArgsBean;
    /**
     * Set in onStart; the page-view and invite logs turn the time since then into a browse
     * duration in seconds.
     */
    private long mEnterTimeMills;
    /**
     * 1 for the normal page, 2 for the floating models; it picks the recommendation API, the
     * recommendType sent with the detail request, and extra feed tracking.
     */
    private int mEnterMode = 1;
    private PlaceholderState mAppointSectionInfo = new PlaceholderState();
    /**
     * Each flips to true once when the user expands the photos or the rules, and fillItems then
     * adds every row; nothing in this class sets them back.
     */
    private boolean isClickMorePic = false;
    private boolean isClickMoreRule = false;
    /**
     * Recommended stores with their courses; replaced by performSuccess and patched in place by
     * favourite events.
     */
    private List<RecommendCourseBean.CourseItem> recommendCourseList = new ArrayList<>();

    /**
     * Binds the views, picks the enter mode from the model, wires the subscribe float and the
     * float-advert close button, and registers the share observer. It runs before initData, which
     * later adds the scroll and section listeners.
     */
    private void initView() {
        mTopSlice = (ViewGroup) $(R.id.top_lay);
        lv_main = (BetterRecycleView) $(R.id.lv_main);
        mSwipeRefreshLayout = (SwipeRefreshLayout) $(R.id.swipeRefreshLayout);
        back = (ImageView) $(com.renmera.im.R.id.back);
        share = (ImageView) $(R.id.share);
        navigation = $(R.id.navigation);
        layout_section = (AppointDetailSectionLayout) $(R.id.layout_section);
        ll_below = (LinearLayout) $(R.id.ll_below);
        tv_course_name = (TextView) $(R.id.tv_course_name);
        float_view = (AppointFloatingView) $(R.id.float_view);
        tv_share_tips = (BubbleTextView) $(R.id.tv_share_tips);
        tv_share_tips.setVisibility(View.GONE);
        iv_back_cash = (CustomImageView) $(R.id.iv_back_cash);
        share.setOnClickListener(this);
        iv_back_cash.setOnClickListener(this);
        iv_back_cash.setVisibility(View.GONE);
        share.setVisibility(View.VISIBLE);
        mLlAddSeatPrivilege = findViewById(R.id.ll_add_seat_privilege);
        mTvQueueStatus = findViewById(R.id.tv_queue_status);
        mTvAddSeat = findViewById(R.id.tv_add_seat);
        mTvLebiExchange = findViewById(R.id.tv_lebi_exchange);
        // The floating models disable pull-to-refresh and set mEnterMode to 2, which later sends
        // recommendType 2 and uses the newer recommendation request.
        if ("model_full_float".equals(getModel()) || "model_half_float".equals(getModel())) {
            mSwipeRefreshLayout.setEnabled(false);
            mEnterMode = 2;
        } else {
            mSwipeRefreshLayout.setEnabled(true);
            mEnterMode = 1;
        }
        ivAds = findViewById(R.id.ivAds);
        // The subscribe URL is the base plus scheduleId, File.separator ("/" on Android) and date;
        // for scheduleId "123" and date "D" it ends in "123/D".
        float_view.setOnSubscribeListener(new AppointFloatingView.SubscribeClickListener() {
            @Override
            public void onClick() {
                UrlRouter router = new UrlRouter(AppointCourseDetailAct.this);
                router.router(UserWebViewUrl.classSubscribe + strScheduleId + File.separator + strDate);
            }
        });
        // When the subscribe countdown finishes, every request of the page is sent again so the
        // float and buttons reflect the new state.
        float_view.setOnSubscribeFinishListener(new AppointFloatingView.SubscribeFinishListener() {
            @Override
            public void onFinish() {
                loadData();
            }
        });

        // Three cases: no share data resets to the plain share icon with no tips and no invite
        // icon; shareType 3 only hides the tips and leaves the icons as they were; any other type
        // shows the share icon and shows the tips text only for shareType 1 with non-empty tips.
        shareSectionLiveData.observe(this, new Observer<ShareSectionState>() {
            @Override
            public void onChanged(ShareSectionState shareSectionState) {
                //分享区域各个状态展示

                ActivityShareInfo shareSection = shareSectionState.shareSection;
                if (shareSection == null) {
                    LogUtils.e(BaseActivity.TAG, "===== GONE");
                    tv_share_tips.setVisibility(View.GONE);
                    iv_back_cash.setVisibility(View.GONE);
                    share.setVisibility(View.VISIBLE);
                    LogUtils.e(BaseActivity.TAG, "handleShareUi == 111111");
                } else if (shareSection.getShareType() == 3) {
                    LogUtils.e(BaseActivity.TAG, "handleShareUi == 222222");
                    tv_share_tips.setVisibility(View.GONE);
                } else {
                    LogUtils.e(BaseActivity.TAG, "handleShareUi == 333333");
                    share.setVisibility(View.VISIBLE);
                    LogUtils.e(BaseActivity.TAG, "===== VISIBLE");
                    if (!TextUtils.isEmpty(shareSection.getTips()) && shareSection.getShareType() == 1) {
                        tv_share_tips.setVisibility(View.VISIBLE);
                        tv_share_tips.setText(shareSection.getTips());
                    } else {
                        tv_share_tips.setVisibility(View.GONE);
                    }
                }
            }
        });

        status_bar_holder = findViewById(R.id.status_bar_holder);
        mFloatAdIV = (ImageView) $(R.id.course_finder_gift_img);
        mFloatAdLay = $(R.id.float_ad_lay);
        mFloatAdLay.setVisibility(View.GONE);
        mFloatAdCloseIV = $(R.id.float_ad_close);
        // Closing hides the float advert and clears mFloatAdNeedShow, so loadData no longer
        // requests it and the scroll animations skip it.
        mFloatAdCloseIV.setOnClickListener((view) -> {
            com.bytedance.applog.tracker.Tracker.onClick(view);
            mFloatAdNeedShow = false;
            mFloatAdLay.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mFloatOfficialLay = (OfficialAccountsFloatVIew) $(R.id.float_official_account);
    }



    /**
     * Needs mMainAppointCourseAdapter and mLayoutManager, so initData calls it only after creating
     * both.
     */
    private void initListener() {
        back.setOnClickListener(v -> {
            Tracker.onClick(v);
            finishActivityWithResult();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        lv_main.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private float distance = DensityUtils.dip2px(20f);
            // Scroll distance past which the top bar turns solid; computed once when the listener
            // is created from the status-bar placeholder height.
            private float alphaPoint = DensityUtils.dip2px(250 - status_bar_holder.getPlaceHolderHeight());
            private float sectionPoint = DensityUtils.dip2px(44);
            //这个位置是课程介绍tab和顶部tab完全重合时的位置
            private int sectionCriticalPoint = DensityUtils.dip2px(120);

            private int appointRuleCriticalPoint = sectionCriticalPoint + DensityUtils.dip2px(20);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.e(TAG, "dy == " + dy);
                // Only matters when a strong share icon exists: the state flips to folded when the
                // banner row leaves the layout and to unfolded when it returns, and LiveData is
                // only set on those transitions.
                View bannerView = mLayoutManager.findViewByPosition(bannerPosition);
                if (mShareSection != null && !StringUtils.isEmpty(mShareSection.getActivityStrongerIcon())) {
                    if (bannerView == null && shareViewShowStatus.unWind) {
                        shareViewShowStatus.unWind = false;
                        shareSectionLiveData.setValue(shareViewShowStatus);
                    } else if (bannerView != null && !shareViewShowStatus.unWind) {
                        shareViewShowStatus.unWind = true;
                        shareSectionLiveData.setValue(shareViewShowStatus);
                    }
                }

                // findViewByPosition returns null while that row is not laid out; a null anchor
                // simply drops out of the highlight checks below.
                View introduceView = mLayoutManager.findViewByPosition(courseIntroducePosition);
                if (introduceView == null) {
                    LogUtils.e(TAG, "onScrolled == 555555");
                }


                View rulePosition = mLayoutManager.findViewByPosition(appointRulePosition);
                if (rulePosition == null) {
                    LogUtils.e(TAG, "onScrolled == 666666");
                }

                View commentView = mLayoutManager.findViewByPosition(appointCommentPosition);
                if (commentView == null) {
                    LogUtils.e(TAG, "onScrolled == 333333");
                }

                View recommendView = mLayoutManager.findViewByPosition(courseRecommendPosition);


                // Row 0 decides the top-bar style; when it is no longer attached the list is
                // treated as scrolled past the threshold.
                View topView = mLayoutManager.findViewByPosition(0);


                if (topView != null) {
                    int top = topView.getTop();


                    LogUtils.i("dev", "top == " + top + "    ，   " + alphaPoint);
                    // Past the threshold the bar turns solid: section tabs and title show, icons
                    // turn dark and the status bar turns white. The visibility check makes the
                    // switch run only on the transition, and each transition rebuilds the bottom
                    // buttons.
                    if (Math.abs(top) >= alphaPoint) {
                        if (layout_section.getVisibility() != View.VISIBLE) {
                            layout_section.setVisibility(View.VISIBLE);
                            tv_course_name.setVisibility(View.VISIBLE);
                            navigation.setAlpha(1f);
                            back.setImageResource(R.mipmap.navbar_icon_back_black);
                            share.setImageResource(R.mipmap.commonui_share1_black);
                            StatusBarUtils.fitImmersionAndCutoutScreen(AppointCourseDetailAct.this, true);
                            status_bar_holder.setBackgroundColor(0xffffffff);
                            refreshBottomAction();

                        }

                    } else {
                        if (layout_section.getVisibility() != View.INVISIBLE) {
                            layout_section.setVisibility(View.INVISIBLE);
                            tv_course_name.setVisibility(View.INVISIBLE);
                            navigation.setAlpha(0f);
                            back.setImageResource(R.mipmap.navbar_icon_back_white);
                            share.setImageResource(R.mipmap.commonui_share1_white);
                            StatusBarUtils.fitImmersionAndCutoutScreen(AppointCourseDetailAct.this, false);
                            status_bar_holder.setBackgroundColor(Color.TRANSPARENT);
                            refreshBottomAction();

                        }

                    }

                } else {
                    // Same solid-bar switch for the case where row 0 is off the layout, again
                    // guarded so it runs once per transition.
                    if (layout_section.getVisibility() != View.VISIBLE) {
                        layout_section.setVisibility(View.VISIBLE);
                        tv_course_name.setVisibility(View.VISIBLE);
                        navigation.setAlpha(1f);
                        back.setImageResource(R.mipmap.navbar_icon_back_black);
                        share.setImageResource(R.mipmap.commonui_share1_black);
                        StatusBarUtils.fitImmersionAndCutoutScreen(AppointCourseDetailAct.this, true);
                        status_bar_holder.setBackgroundColor(0xffffffff);
                        refreshBottomAction();

                    }
                }
                // Picks the highlighted tab from anchor rows crossing sectionCriticalPoint: a top
                // above it selects that anchor's tab, a top below it selects the tab before. Calls
                // run in order, so the last matching check wins. With the point at 120dp (360px at
                // 3x), an intro row at top 100 selects tab 3, at top 400 tab 2.
                if (introduceView != null || rulePosition != null || commentView != null || recommendView != null) {
                    if (!isClickTab) {
                        LogUtils.e(TAG, "onScrolled ====== 888888");
                        if (judgeDownwardCourseIntroduce(introduceView, sectionCriticalPoint)) {
                            freshAllSection(3);
                        } else if (judgeUpperCourseIntroduce(introduceView, sectionCriticalPoint)) {
                            freshAllSection(2);
                        }

                        if (judgeDownwardCourseIntroduce(rulePosition, sectionCriticalPoint)) {
                            freshAllSection(4);
                        } else if (judgeUpperCourseIntroduce(rulePosition, sectionCriticalPoint)) {
                            freshAllSection(3);
                        }


                        if (judgeDownwardCourseIntroduce(commentView, sectionCriticalPoint)) {
                            freshAllSection(2);
                        } else if (judgeUpperCourseIntroduce(commentView, sectionCriticalPoint)) {
                            freshAllSection(1);
                        }

                        if (judgeDownwardCourseIntroduce(recommendView, sectionCriticalPoint)) {
                            freshAllSection(5);
                        } else if (judgeUpperCourseIntroduce(recommendView, sectionCriticalPoint)) {
                            freshAllSection(4);
                        }
                    }
                }
                // Cleared after one callback, so only the first scroll event after a tab tap skips
                // auto highlighting.
                isClickTab = false;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // The love-fitt advert image hides while the list is dragged or settling and
                    // shows again when scrolling stops.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ivAds.show();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        ivAds.hide();
                        break;
                }

            }
        });

        /**
         * 悬浮广告随着列表滚动，滑动停止弹出，滑动开始收起
         */
        lv_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
            ObjectAnimator showAnimator;
            ObjectAnimator hideAnimator;
            boolean isUnfold = true;//是否已经展开

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, any running hide is cancelled and the advert slides back to translation
                // 0 over 400 ms; a show animator already present is left alone.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!mFloatAdNeedShow)
                        return;
                    isUnfold = true;
                    if (null != hideAnimator) {
                        hideAnimator.cancel();
                        hideAnimator = null;
                    }
                    if (null == showAnimator) {
                        // Starting from the current translation lets an interrupted slide continue
                        // from where it stopped instead of jumping.
                        showAnimator = ObjectAnimator.ofFloat(mFloatAdLay, "translationX", mFloatAdLay != null ? mFloatAdLay.getTranslationX() : mDp78, 0f).setDuration(400);
                        showAnimator.start();
                    }
                } else {
                    // On the first non-idle state of a gesture, any show is cancelled and the
                    // advert slides from its current translation to mDp78 over 400 ms.
                    if (!mFloatAdNeedShow)
                        return;
                    if (!isUnfold)
                        return;
                    isUnfold = false;
                    if (null != showAnimator) {
                        showAnimator.cancel();
                        showAnimator = null;
                    }
                    if (null == hideAnimator) {
                        hideAnimator = ObjectAnimator.ofFloat(mFloatAdLay, "translationX", mFloatAdLay != null ? mFloatAdLay.getTranslationX() : 0f, mDp78).setDuration(400);
                        hideAnimator.start();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Pull-to-refresh reloads every request; fillItems stops the spinner once the list is
        // rebuilt.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                LogUtils.e(TAG, "onRefresh,loadData");

            }
        });


        // Tab taps from the top section bar and from the in-list section row both set the
        // highlight first and then scroll to the matching row.
        layout_section.setOnSectionPartClickListener(new AppointDetailSectionLayout.OnSectionPartClickListener() {
            @Override
            public void onSectionPartClick(int changeTo) {
                freshAllSection(changeTo);
                scrollToPosition(changeTo);
            }
        });

        mMainAppointCourseAdapter.setOnDelegateSectionClickListener(new AppointSectionDelegate.OnDelegateSectionClickListener() {
            @Override
            public void onSectionItemClick(int changeTo) {
                freshAllSection(changeTo);
                scrollToPosition(changeTo);
            }
        });

        // Taps on the comment row open the full comment list for the first coach.
        mMainAppointCourseAdapter.setOnCommentClickListener(new CommentClickListener() {
            @Override
            public void onClickComment() {
                jumpAppointCommentListAct();

            }
        });


    }



    /**
     * Returns scheduleId and course_refresh to the caller; the store id falls back to 0 without
     * detail data, and the ScheduleScene event is only posted when the user acted on a button.
     */
    private void finishActivityWithResult() {
        Intent intent = new Intent();
        intent.putExtra("scheduleId", strScheduleId);
        intent.putExtra("course_refresh", mNeedRefresh);
        int storeId = detailInfo != null && detailInfo.getData() != null ? detailInfo.getData().getStoreId() : 0;
        if (mNeedRefresh)
            EventBusManager.getInstance().post(new ScheduleScene(2, strScheduleId, strDate, String.valueOf(storeId)));
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * True only for an attached row whose top lies strictly above the point; a null view or a top
     * exactly at the point gives false in both checks.
     */
    boolean judgeDownwardCourseIntroduce(View view, int sectionCritialPoint) {
        return view != null && (view.getTop() < sectionCritialPoint);
    }


    boolean judgeUpperCourseIntroduce(View view, int sectionCritialPoint) {
        return view != null && view.getTop() > sectionCritialPoint;
    }



    /**
     * Needs detail data and at least one coach; the list opens for the first coach and carries the
     * first cover image, the class page URL and the class name.
     */
    private void jumpAppointCommentListAct() {
        if (detailInfo == null) return;
        GroupDetailAllMessageResponse.DataBean detailData = detailInfo.getData();
        if (detailData == null) return;
        List<GroupDetailAllMessageResponse.DataBean.CoachInfoBean> coachInfoBeans = detailData.getCoachInfo();
        if (coachInfoBeans != null && coachInfoBeans.size() > 0) {
            String courseImgUrl = detailInfo.getData().getClassCoverList().get(0);
            String url = UserWebViewUrl.tcClassDetail + strScheduleId + File.separator + strDate;
            String courseName = detailInfo.getData().getClassName();
            CourseNavigator.goToAppointCommentListAct(AppointCourseDetailAct.this, detailData.getClassId(), coachInfoBeans.get(0).getCoachId(), detailData.getScheduleId(), courseImgUrl, url, courseName);
        }
    }


    /**
     * Marks the scroll as tab-driven, then scrolls the mapped adapter position to the offset for
     * that tab; stackFromEnd stays true on the layout manager afterwards.
     */
    private void scrollToPosition(int position) {
        isClickTab = true;
        LogUtils.e(TAG, "scrollToPosition+position == " + position);
        mLayoutManager.setStackFromEnd(true);
        int offset = getOffsetByPosition(position);
        LogUtils.e(TAG, "offset == " + offset);
        mLayoutManager.scrollToPositionWithOffset(getOppositePosition(position), offset);
        LogUtils.e(TAG, "getOppositePosition == " + getOppositePosition(position));
    }


    /**
     * Tab 1 also switches the top bar back to its transparent style as a side effect; tabs 2 to 4
     * stop 100dp below the top, and tab 5 or any other value uses offset 0.
     */
    private int getOffsetByPosition(int position) {
        switch (position) {
            case 1://顶部
                layout_section.setVisibility(View.INVISIBLE);
                tv_course_name.setVisibility(View.INVISIBLE);
                navigation.setAlpha(0f);
                back.setImageResource(R.mipmap.navbar_icon_back_white);
                share.setImageResource(R.mipmap.commonui_share1_white);
                StatusBarUtils.fitImmersionAndCutoutScreen(AppointCourseDetailAct.this, false);
                status_bar_holder.setBackgroundColor(Color.TRANSPARENT);
                return DensityUtils.dip2px(0);
            case 2://点评
                return DensityUtils.dip2px(100);
            case 3://课程介绍
                return DensityUtils.dip2px(100);
            case 4://预约规则
                return DensityUtils.dip2px(100);
        }
        return 0;
    }



    /**
     * Clamps the tab number to 1..5 before restyling, so 0 selects tab 1 and 7 selects tab 5.
     */
    private synchronized void freshAllSection(int change) {
        int changetoSection = Math.max(1, Math.min(5, change));
        layout_section.changeSectionStyle(changetoSection);
    }


    /**
     * Maps a tab number to its adapter position; tab 1 and any unknown value map to position 0,
     * the top of the list.
     */
    private int getOppositePosition(int position) {
        switch (position) {
            case 2:
                return appointCommentPosition;
            case 3:
                return courseIntroducePosition;
            case 4:
                return appointRulePosition;
            case 5:
                return courseRecommendPosition;
        }
        return 0;
    }



    /**
     * Finishes with a result only when the video player's onBackPressed returns true; when it
     * returns false the activity stays open and super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        if (VideoPlayerManager.getInstance().onBackPressed()) {
            finishActivityWithResult();
        }
    }


    /**
     * Reuses this instance for a new request: setIntent makes parseIntent read the new extras,
     * then the page reloads. Keys missing from the new intent keep their previous values, while
     * the coach id is read again and may become null.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "onNewIntent");
        setIntent(intent);
        parseIntent();
        loadData();
    }


    /**
     * The order matters: ARouter injection and EventBus registration first (paired with unregister
     * in onDestroy), parseIntent before initData because the adapter is built with strDate. Data
     * is not loaded here; onResume does that.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        EventBusManager.getInstance().register(this);
        parseIntent();
        initView();
        initData();
        LogUtils.e(TAG, "afterCreate");
    }


    /**
     * Subscribing to Object means every posted event type arrives here; only StoreCollectionEvent
     * and WxAuthRequest are handled, and all others fall through.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof StoreCollectionEvent) {
            StoreCollectionEvent storeEvent = (StoreCollectionEvent) event;
            boolean userStar = storeEvent.isUserStar();
            long storeId = storeEvent.getStoreId();
            if (recommendCourseList != null) {
                // Only the first recommended store with a matching id is updated, then the whole
                // adapter redraws.
                for (RecommendCourseBean.CourseItem mRecommendCourse : recommendCourseList) {
                    if (mRecommendCourse.getStoreId() == storeId) {
                        mRecommendCourse.setUserStar(userStar);
                        break;
                    }
                }
            }

            mMainAppointCourseAdapter.notifyDataSetChanged();
        } else if (event instanceof WxAuthRequest) {
            WxAuthRequest mWxAuthRequests = (WxAuthRequest) event;
            // The bind scene is consumed by clearing the preference, so one bind event marks
            // mIsWxBind at most once.
            if (mWxAuthRequests.actionEnum == WXActionEnum.ACTION_WX_BIND && "scene_official".equals(PreferenceHelper.getInstance().getString("bind_wx_scene"))) {
                LogUtils.e("dev-official", "微信绑定回调");
                PreferenceHelper.getInstance().setString("bind_wx_scene", "");
                mIsWxBind = true;
            }
        }
    }





    /**
     * Appends a row and adds one to each position counter whose flag is set. Rows with a flag set
     * come before rows without it, so each counter ends as the index of the first unflagged row.
     * Without smart band: rows 0-6 count for comment, so appointCommentPosition is 7, the
     * appraisal row.
     */
    private void addItemAndCountScrollPosition(ListItem item, boolean courseFlag, boolean commentFlag, boolean courseIntroField, boolean setAppointRulePosition, boolean isCountRecommend) {

        items.add(item);
        if (courseFlag) {

            appointCoursePosition += 1;
        }
        if (courseIntroField) {
            courseIntroducePosition += 1;
        }
        if (setAppointRulePosition) {
            appointRulePosition += 1;
        }

        if (commentFlag) {

            appointCommentPosition += 1;
        }

        if (isCountRecommend) {
            courseRecommendPosition += 1;
        }
    }


    /**
     * Called from the rule, detail, appraisal and recommendation callbacks and from the expand
     * taps, in whatever order they arrive; it returns silently until detail data exists and both
     * flags are true, then rebuilds every row and counter from scratch.
     */
    private void fillItems() {

        if (detailInfo == null || detailInfo.getData() == null) {
            return;
        }
        // the list is only built once every flag has been set
        for (boolean flag : flags) {
            if (!flag) {
                return;
            }
        }
        // Counters must restart at zero because addItemAndCountScrollPosition only ever adds to
        // them.
        resetScrollPosition();

        items.clear();


        GroupDetailAllMessageResponse.DataBean data = detailInfo.getData();
        List<GroupDetailAllMessageResponse.DataBean.CoachInfoBean> coachInfo = detailInfo.getData().getCoachInfo();
        // Coach ids and names are collected in matching order for the class-info row.
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        for (GroupDetailAllMessageResponse.DataBean.CoachInfoBean coachInfoBean : coachInfo) {
            list.add(Integer.valueOf(coachInfoBean.getCoachId()));
            strings.add(coachInfoBean.getCoachName());
        }

        ClassInfoItem classInfoItem = new ClassInfoItem(
                data.getClassId(), data.getClassVideoUrl(), data.getClassVideoCoverImg(), data.getClassCoverList(), list);
        classInfoItem.setCoachNames(strings);
        classInfoItem.setAddress(detailInfo.getData().getStoreInfo() != null ? detailInfo.getData().getStoreInfo().getAddr() : "");
        // Start and end times arrive as strings of epoch seconds and are multiplied by 1000 for
        // milliseconds; "1700000000" becomes 1700000000000 ms before formatting.
        String formatStart = DateUtils2.getTime(Long.valueOf(detailInfo.getData().getStartTime()) * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        classInfoItem.setClassroomName(detailInfo.getData().getGroundName());
        classInfoItem.setStartTime(formatStart);
        classInfoItem.setEndTime(DateUtils2.getTime(Long.valueOf(detailInfo.getData().getEndTime()) * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        classInfoItem.setDuration(detailInfo.getData().getDuration());
        // isCharge4Event equal to 1 labels the course as paid, any other value as free.
        classInfoItem.setCoursePriceType(detailInfo.getData().isCharge4Event() == 1 ? "付费课程" : "免费课程");
        classInfoItem.setStoreName(detailInfo.getData().getStoreName());
        // The class-info row receives shareSectionLiveData so it can push share state back to the
        // top bar.
        classInfoItem.setAnalyticsEventInfo(data.getScheduleId() + "", data.getClassName(), data.isCharge4Event(), shareSectionLiveData);
        if (detailInfo != null && detailInfo.getData() != null) {
            classInfoItem.setClassNum(detailInfo.getData().getCommentUserCounts());
            classInfoItem.setPhotoNum(detailInfo.getData().getAlbumElementCount());
        }


        // The first rows count toward the comment, intro, rule and recommendation anchors, so all
        // of those anchors lie below them.
        addItemAndCountScrollPosition(classInfoItem, false, true, true, true, true);//课程
        addItemAndCountScrollPosition(new MessageItem(btnInfo, detailInfo), false, true, true, true, true);//消息
        addItemAndCountScrollPosition(new CoachListItem(coachInfo), false, true, true, true, true);//教练


        addItemAndCountScrollPosition(new CourseInfoItem("时间", data.getTimeDesc(), false, false, data.getStoreInfo()), false, true, true, true, true);
        addItemAndCountScrollPosition(new CourseInfoItem("地点", data.getStoreName(), false, false, data.getStoreInfo()), false, true, true, true, true);
        // A smart-band course adds an equipment row after the classroom; the fourth argument is
        // true only on whichever info row comes last.
        if ("1".equals(data.getIsSupportSmartBand())){
            addItemAndCountScrollPosition(new CourseInfoItem("教室", data.getGroundName(), false, false, data.getStoreInfo()), false, true, true, true, true);
            addItemAndCountScrollPosition(new CourseInfoItem("设备", "智能手环，科学监测训练心率", false, true, data.getStoreInfo()), false, true, true, true, true);
        } else {
            addItemAndCountScrollPosition(new CourseInfoItem("教室", data.getGroundName(), false, true, data.getStoreInfo()), false, true, true, true, true);
        }
        // The only row that adds to appointCoursePosition.
        addItemAndCountScrollPosition(new DetailInfoState(detailInfo, btnInfo), true, true, true, true, true);

        detailInfo.getData().getAppointTips();
        // A placeholder keeps the appraisal row, the comment anchor, in place before the appraisal
        // request has answered, so tab positions do not shift when it arrives.
        if (courseDetailAppraiseInfo == null) {
            addItemAndCountScrollPosition(new CourseDetailAppraiseInfo(), false, false, true, true, true);
        } else {
            addItemAndCountScrollPosition(courseDetailAppraiseInfo, false, false, true, true, true);
        }

        // The intro row is the first not counted for the intro anchor, so courseIntroducePosition
        // points at it.
        addItemAndCountScrollPosition(new CourseIntroItem(data.getClassDetails()), false, false, false, true, true);

        // Collapsed, one clickable row shows the image list from index 0 and a tap sets
        // isClickMorePic and rebuilds; expanded, each image gets its own row and only the last is
        // flagged true.
        if (data.getClassImgList() != null && data.getClassImgList().size() > 0) {
            if (!isClickMorePic) {
                AppointIntroduceImageDelegate.OnImageClickListener onClickListener = new AppointIntroduceImageDelegate.OnImageClickListener() {
                    @Override
                    public void onClick() {
                        isClickMorePic = true;
                        fillItems();
                    }
                };
                addItemAndCountScrollPosition(new PhotoClickItem(data.getClassImgList(), 0, true, onClickListener), false, false, false, true, true);

            } else {
                int size = data.getClassImgList().size();
                for (int i = 0; i < size; i++) {
                    if (i == size - 1) {
                        addItemAndCountScrollPosition(new PhotoItem(data.getClassImgList(), i, true), false, false, false, true, true);
                    } else {
                        addItemAndCountScrollPosition(new PhotoItem(data.getClassImgList(), i, false), false, false, false, true, true);
                    }
                }
            }
        }


        addItemAndCountScrollPosition(new ScheduleItem(data), false, false, false, true, true);


        // Marks the start of the rules block; as the first row not counted for the rule anchor,
        // appointRulePosition points at it.
        addItemAndCountScrollPosition(new NeedShowState(true), false, false, false, false, true);
        // Collapsed shows five rules and gives the fifth an expand listener (flags true, true);
        // expanded shows all nine with only the last flagged (false, true). Rows past the title
        // list are skipped by the bound check.
        int size = courseRule.size();
        if (!isClickMoreRule) {
            size = 5;
        }
        for (int i = 0; i < size; i++) {
            if (i < courseRuleTitle.size()) {
                RulerItemState item;
                if (!isClickMoreRule && i == size - 1) {
                    AppointRuleTextDelegate.OnRuleClickListener onRuleClickListener = new AppointRuleTextDelegate.OnRuleClickListener() {
                        @Override
                        public void onClick() {
                            isClickMoreRule = true;
                            fillItems();
                        }
                    };
                    // The last argument tells the rule row whether the course is a love-fitt
                    // course (getIsLoveFitt() == 1).
                    item = new RulerItemState(courseRuleTitle.get(i), courseRule.get(i), i + 1, true, true, onRuleClickListener, mCourseRulerArgsBean, detailInfo.getData().getIsLoveFitt() == 1);

                } else if (isClickMoreRule && i == size - 1) {
                    item = new RulerItemState(courseRuleTitle.get(i), courseRule.get(i), i + 1, false, true, null, mCourseRulerArgsBean, detailInfo.getData().getIsLoveFitt() == 1);
                } else {
                    item = new RulerItemState(courseRuleTitle.get(i), courseRule.get(i), i + 1, false, false, null, mCourseRulerArgsBean, detailInfo.getData().getIsLoveFitt() == 1);
                }
                addItemAndCountScrollPosition(item, false, false, false, false, true);

            }
        }


        // Recommendation rows are counted for no anchor, so courseRecommendPosition points at the
        // title row; each store row is followed by its courses, each given the store's name.
        if (recommendCourseList != null && recommendCourseList.size() > 0) {
            addItemAndCountScrollPosition(new RecommendTitleItem("附近推荐"), false, false, false, false, false);
            for (RecommendCourseBean.CourseItem dataBean : recommendCourseList) {
                AppointRecommendCourseDelegateTitle.FavClickListener favClickListener = new AppointRecommendCourseDelegateTitle.FavClickListener() {
                    @Override
                    public void onFavClick(RecommendCourseBean.CourseItem dataBean, int position) {
                        // Toggles the favourite: a starred store sends "0" to remove it, an
                        // unstarred one sends "1".
                        if (dataBean.isUserStar()) {
                            collectionStore(dataBean, "0", position);
                        } else {
                            collectionStore(dataBean, "1", position);
                        }
                    }
                };
                addItemAndCountScrollPosition(new RecommendCourseState(dataBean, favClickListener), false, false, false, false, false);
                List<RecommendCourseBean.CourseItem.ListDTO> dtoList = dataBean.getList();
                for (RecommendCourseBean.CourseItem.ListDTO listDTO : dtoList) {
                    listDTO.setStoreName(dataBean.getStoreName());
                    addItemAndCountScrollPosition(listDTO, false, false, false, false, false);
                }
            }
        }

        // The adapter receives the complete list at once, then the spinner stops, content shows
        // and the enter event is reported once.
        mMainAppointCourseAdapter.update(items);

        mSwipeRefreshLayout.setRefreshing(false);
        showContentView();
        onAnalyticsEvent();


    }


    /**
     * 重置滚动的位置
     */
    private void resetScrollPosition() {
        appointCoursePosition = 0;
        courseIntroducePosition = 0;
        appointRulePosition = 0;
        appointCommentPosition = 0;
        courseRecommendPosition = 0;
    }



    /**
     * Creates the adapter with strDate, so parseIntent must have run; listeners are attached only
     * after the adapter and layout manager exist.
     */
    private void initData() {
        mMainAppointCourseAdapter = new MainAppointAdapter(this, strDate);
        mLayoutManager = new LinearLayoutManager(this);
        lv_main.setLayoutManager(mLayoutManager);
        lv_main.setAdapter(mMainAppointCourseAdapter);
        initListener();

        // Nine titles whose order must match the nine rule texts below; the collapsed view shows
        // the first five.
        courseRuleTitle = Arrays.asList("课表发布", "预约", "排队", "取消预约", "官方取消", "签到", "旷课", "迟到", "其他");
        courseRule = Arrays.asList(

                "每周五22:00发布下周一至周日课表",
                "每天%s开放%s天后的课程预约",
                "排队成功：系统将会根据排队先后顺序通知排队成功（通知方式：微信、短信或app消息）。\n\n排队取消：如已预约有时间冲突的课程，排队将自动取消。如同时排队多节时间重复课程，其中一节排队成功，其他课程自动取消排队。\n\n排队失败：若课程结束还未排队成功，将自动退款（包含优惠券）。",
                "通过预约通道成功预订的课程：\n开课前大于%s可免责取消，不满%s无法取消。\n\n通过购买通道成功预订的课程：\n ·开课前%s内无法取消课程。\n ·开课前>=%s <%s取消课程，取消可退款%s费用（7日内原支付通道返回）。\n ·开课前>=%s取消课程，取消可全额退款（7日内原支付通道返回）。",
                "开课前%s预约会员＜%s人，后台系统可能会自动取消课程，请大家知悉，感谢理解和配合。\n\n开课后到场人数≦%s人，在征得您同意的情况下，教练可现场取消课程。",
                "课程开始前%s或课程结束后%s内可进行签到。\n\n如遇网络故障门店维护等原因无法签到，请及时联系店长开启特殊补签流程。",
                "因个人原因未签到，记为旷课一次。如果一周旷课≥%s节，下周限制只能预约%s节课程，下下周恢复正常。",
                "课程迟到5分钟后不允许进入操房,特殊情况需要和工作人员说明情况,根据现场实际情况酌情安排。\n\n课程开始15分钟后为了您的人身安全任何原因都不允许进入操房参加课程。",
                "团课采取预约制，未预约课程会员请勿进入操房，不允许占座。\n\n课程结束后请整理好自已使用的道具,带好随身物品离场。\n\n课程结束后需要继续上课的会员请离开操房再次签到,请勿放任何物品占位。"
        );
    }

    private String mCoachId;


    /**
     * Outside the bind flow, a close time stored today hides the follow float without asking the
     * server. Otherwise it queries: not following during a bind routes to the jump URL and skips
     * the UI update; not following otherwise shows the float; following or no data hides it.
     */
    private void getUserSubscribeWxInfo(){
        if (!mIsWxBind) {
            //绑定微信的情况下，不处理关闭逻辑；
            //如果不是绑定微信状态，表示做关注公众号操作的，当天已关闭后，将不再展示异步任务的公众号信息
            long closeTime = PreferenceHelper.getInstance().getLong("fv_official_close_time");
            if (closeTime > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(closeTime);
                if (DateUtils2.isToday(calendar)) {
                    LogUtils.e("official-debug", "当天已关闭，不再展示关注公众号！");
                    mNeedShowOfficial = false;
                    handleOfficialUI();
                    return;
            }
        }
        }

        //查询用户是否有关注公众号
        pend(UserApi.getUserSubscribeWxInfo(new ApiCallback<UserSubscribeWxBean>() {
            @Override
            public void onSuccess(UserSubscribeWxBean result) {
                if (result != null && result.getData() != null && !result.getData().hasSubscribe()) {
                    if (mIsWxBind){
                        //跳到微信绑定页
                        LogUtils.e("official-debug", "未关注公众号，微信绑定");
                        UrlRouter urlRouter = new UrlRouter(AppointCourseDetailAct.this);
                        urlRouter.router(result.getData().getJumpUrl());
                        return;
                    }
                    LogUtils.e("official-debug", "未关注公众号，不是微信绑定");
                    mFloatOfficialLay.setData(result.getData());
                    mNeedShowOfficial = true;
                }else {
                    LogUtils.e("official-debug", "已关注公众号");
                    mNeedShowOfficial = false;
                }
                handleOfficialUI();
            }

            @Override
            public void onComplete() {
                // Runs after success or failure, so the bind flag is used for one query only.
                mIsWxBind = false;
            }
        }));
    }


    /**
     * Reloads every request of the page after the base class's reload handling.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        loadData();
    }


    /**
     * Only keys present in the extras overwrite the stored values; the coach id is read
     * unconditionally and becomes null when absent.
     */
    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("scheduleId")) {
                strScheduleId = bundle.getString("scheduleId");
            }
            if (bundle.containsKey("date")) {
                strDate = bundle.getString("date");
            }
            if (bundle.containsKey("fromPage")) {
                fromPage = bundle.getString("fromPage");
            }
            mCoachId = bundle.getString("rec_feed_coach_id");
        }
    }


    /**
     * Sends the subscribe-status, rule, schedule-detail and share requests independently, plus the
     * float advert while allowed; the answers meet only in fillItems through flags and detailInfo.
     */
    private void loadData() {

        //获取预定状态
        pend(CourseRequests.querySubscribe(strScheduleId, new ApiCallback<QuerySubscribeBean>() {
            @Override
            public void onSuccess(QuerySubscribeBean result) {
                mSubscribeBean = result;
                //判断是否已预约
                if (result.getData() != null && result.getData().isSubscribe()) {
                    // Open time is in seconds and is multiplied by 1000; once it has passed the
                    // float hides, before that it shows the subscribed state. An unsubscribed
                    // course with a positive countdown shows the timer instead.
                    if (result.getData().getOpenAppointTime() * 1000L <= System.currentTimeMillis()) {
                        //已到开放预约时间，隐藏预约浮层
                        float_view.setVisibility(View.GONE);
                    } else {
                        float_view.setVisibility(View.VISIBLE);
                        float_view.showHasSubscribe();
                    }
                } else if (result.getData() != null && result.getData().getCountdown() > 0) {
                    float_view.setVisibility(View.VISIBLE);
                    float_view.setTime(result.getData().getCountdown());
                } else {
                    float_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showContentView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                super.onFailure(request, callback, httpResponse);
                showNetErrorView();
            }
        }));

        // Each slot is reset before its request is sent; callbacks arrive later, so both are false
        // before either answer is handled.
        for (int i = 0; i < 2; i++) {
            flags[i] = false;
            switch (i) {
                case 0:
                    pend(CourseRequests.getAppointRuleForApp(strScheduleId, strDate, new ApiCallback<CourseRulerArgsBean>() {
                        @Override
                        public void onSuccess(CourseRulerArgsBean result) {
                            // The rule slot is set only on success; after an error it stays false
                            // and the list is not rebuilt until the next loadData.
                            flags[0] = true;
                            mCourseRulerArgsBean = result;
                            fillItems();
                        }

                        @Override
                        public void onError(ApiResponse response) {
                            super.onError(response);
                            showContentView();
                        }

                        @Override
                        public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                            super.onFailure(request, callback, httpResponse);
                            showNetErrorView();
                        }
                    }));
                    break;
                case 1:
                    getNewScheduleDetail();
                    break;
            }
        }
        //请求分享数据
        pendDisposable(CourseRequests.getScheduleShareAction(strScheduleId, strDate)
                .subscribeWith(new SuccessObserver<ActivityShareInfo>() {

                    @Override
                    protected void onSuccess(ActivityShareInfo shareInfo) {
                        Log.d(BaseActivity.TAG,"getScheduleShareAction---onSuccess: ");
                        mShareSection = shareInfo;
                        handleShareUi();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.d(BaseActivity.TAG,"getScheduleShareAction---onError: "+throwable);
                        super.onError(throwable);
                    }
                }));


        if (mFloatAdNeedShow) {
            getFloatAd();
        }

    }


    /*
     * 获取推荐课程信息
     * */
    private void getRecommendCourseList() {
        if (!UserInfoManager.isLogin()) {
            return;
        }
        if (detailInfo == null || detailInfo.getData() == null) {
            return;
        }

        if (btnInfo == null || btnInfo.getData() == null) {
            return;
        }

        if (btnInfo.getData().getBtnArray() == null || btnInfo.getData().getBtnArray().size() == 0) {
            return;
        }

        boolean flag = false;
        for (GroupDetailBtnMessageResponse.DataBean.BtnArrayBean data : btnInfo.getData().getBtnArray()) {
            if (7 == data.getActionType()) {
                flag = true;
                break;
            }
        }

        if (!flag) {
            return;
        }

        RecommendCourseListReq req = new RecommendCourseListReq();
        RecommendCourseListReq.RequestDataItem item = new RecommendCourseListReq.RequestDataItem();
        item.classId = String.valueOf(detailInfo.getData().getClassId());
        item.storeIdList = Arrays.asList(detailInfo.getData().getStoreId());
        Address address = MapLocator.getInstance().getAddress();
        // A latitude or longitude of 0 is treated as no location, and the coordinates are left out
        // of the request.
        if (address != null && address.lat != 0 && address.lng != 0) {
            item.lng = String.valueOf(address.lng);
            item.lat = String.valueOf(address.lat);
        }
        item.cityId = String.valueOf(CityUtils.getCityId());
        item.intention = detailInfo.getData().getIntention();
        req.requestData = item;
        RecommendCourseListReq.PageItem pageItem = new RecommendCourseListReq.PageItem();
        pageItem.currentPage = 1;
        pageItem.pageSize = 5;
        req.page = pageItem;
        pend(CourseRequests.getRecommendCourseList(req, new ApiCallback<RecommendCourseBean>() {
            @Override
            public void onSuccess(RecommendCourseBean result) {
                performSuccess(result);
            }
        }));
    }


    /**
     * A null or empty answer leaves the previous recommendations and positions as they were;
     * otherwise the list is replaced, tab 5 is made visible and the rows are rebuilt.
     */
    private void performSuccess(RecommendCourseBean bean){
        if (bean != null && bean.getData() != null && bean.getData().size() != 0) {
            mStartDateInMills = bean.getData().get(0).getStartDate();
            recommendCourseList.clear();
            recommendCourseList.addAll(bean.getData());
            if ((bean.getData().size() >= 1)) {
                layout_section.setVisiblePosition5(0);//有推荐课程时显示
            }
            fillItems();
        }
    }


    /*获取推荐课程新的接口*/
    private void getRecommendCourseListNew() {
        if (!UserInfoManager.isLogin()) {
            return;
        }
        if (detailInfo == null || detailInfo.getData() == null) {
            return;
        }
        if (btnInfo == null || btnInfo.getData() == null) {
            return;
        }
        if (btnInfo.getData().getBtnArray() == null || btnInfo.getData().getBtnArray().size() == 0) {
            return;
        }
        boolean flag = false;
        for (GroupDetailBtnMessageResponse.DataBean.BtnArrayBean data : btnInfo.getData().getBtnArray()) {
            if (7 == data.getActionType()) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            return;
        }
        RecommendCourseListReq req = new RecommendCourseListReq();
        RecommendCourseListReq.RequestDataItem item = new RecommendCourseListReq.RequestDataItem();
        item.storeIdList = Arrays.asList(detailInfo.getData().getStoreId());
        Address address = MapLocator.getInstance().getAddress();
        if (address != null && address.lat != 0 && address.lng != 0) {
            item.lng = String.valueOf(address.lng);
            item.lat = String.valueOf(address.lat);
        }
        item.cityId = String.valueOf(CityUtils.getCityId());
        item.level3CateId = detailInfo.getData().getLevel3CateId();
        //优先使用传入的教练id，否则取课程的第一位教练
        if (!TextUtils.isEmpty(mCoachId)) {
            item.coachId = mCoachId;
        } else {
            if (detailInfo.getData().getCoachInfo() != null && detailInfo.getData().getCoachInfo().size() > 0) {
                item.coachId = String.valueOf(detailInfo.getData().getCoachInfo().get(0).getCoachId());
            }
        }
        req.requestData = item;
        RecommendCourseListReq.PageItem pageItem = new RecommendCourseListReq.PageItem();
        pageItem.currentPage = 1;
        pageItem.pageSize = 5;
        req.page = pageItem;
        pend(CourseRequests.getRecommendCourseListNew(req, new ApiCallback<RecommendCourseBean>() {
            @Override
            public void onSuccess(RecommendCourseBean result) {
                performSuccess(result);
            }
        }));
    }


    /**
     * 获取课程详情
     */
    private void getNewScheduleDetail() {

        final int mEnterMode = this.mEnterMode;
        ScheduleDetailRequest req = new ScheduleDetailRequest();
        req.setStrDate(strDate);
        req.setStrScheduleId(strScheduleId);
        req.setSourceType(1);
        req.setRecommendType(mEnterMode);
        if (mEnterMode == 2) {
            req.setRecommendCoachId(mCoachId);
        }
        Address address = MapLocator.getInstance().getAddress();
        if (address != null && address.lat != 0 && address.lng != 0) {
            req.setLat(String.valueOf(address.lat));
            req.setLng(String.valueOf(address.lng));
        }
        req.setCityId(String.valueOf(CityUtils.getCityId()));
        pend(CourseRequests.getNewScheduleDetailVersion5(req, new ApiCallback<GroupDetailScheduleResponse>() {
            @Override
            public void onSuccess(GroupDetailScheduleResponse result) {
                // The slot is set before the null checks, so even an empty answer counts as
                // arrived; with no data the method stops here and btnInfo keeps its old value.
                flags[1] = true;
                if (null == result || null == result.getData()) {
                    return;
                }
                // Without a schedule detail, detailInfo keeps its previous value, but btnInfo is
                // still replaced and the list rebuilt.
                if (result.getData().getScheduleDetail() != null) {
                    GroupDetailAllMessageResponse groupDetailAllMessageResponse = new GroupDetailAllMessageResponse();

                    groupDetailAllMessageResponse.setData(result.getData().getScheduleDetail());
                    detailInfo = groupDetailAllMessageResponse;
                    tv_course_name.setText(detailInfo.getData().getClassName());
                    // A comment count that does not parse as an integer leaves commentCount at its
                    // previous value.
                    try {
                        commentCount = Integer.parseInt(detailInfo.getData().getCommentUserCounts());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The appraisal request is sent on every detail answer and rebuilds the list
                    // when it returns.
                    getCourseDetailAppraise();

                    //埋点数据
                    if (isFirstIn) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("scheduleDate", strDate);//课程日期

                            json.put("scheduleId", strScheduleId);//课程Id

                            if (detailInfo.getData() != null) {
                                json.put("scheduleName", detailInfo.getData().getClassName());//课程名称
                                json.put("storeName", detailInfo.getData().getStoreName());//门店名称
                                String timeDesc = detailInfo.getData().getTimeDesc();
                                if (!TextUtils.isEmpty(timeDesc) && timeDesc.contains(" ")) {
                                    String[] parts = timeDesc.split(" ");
                                    if (parts.length >= 2) {
                                        json.put("scheduleTime", parts[1]);//课程时间段
                                    }
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Cleared after the first detail, so the love-fitt advert is requested
                        // once per activity instance and only for courses with getIsLoveFitt() ==
                        // 1.
                        isFirstIn = false;
                        if (detailInfo.getData().getIsLoveFitt() == 1) {
                            pend(AppApi.getSceneAd("getlovefittad", "getLovefittIcon",
                                    new ApiCallback<SceneAdvertisementResult>() {
                                        @Override
                                        public void onSuccess(SceneAdvertisementResult result) {

                                            // The first advert in the list is shown and routes to
                                            // its link when tapped; an empty list hides the advert
                                            // view.
                                            if (result.getData().getList() != null && result.getData().getList().size() > 0){
                                            final SceneAdvertisementResult.DataBean bean = result.getData().getList().get(0);
                                            ivAds.setVisibility(View.VISIBLE);
                                            ImageFactory.start().imageview(ivAds).fromUrl(bean.getPictureUrl()).originSize(IImage.OriginSize.NORMAL).load();
                                            ivAds.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                                    UrlRouter urlRouter = new UrlRouter(AppointCourseDetailAct.this);
                                                    urlRouter.router(bean.getLinkUrl());
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                }
                                            });
                                            }else {
                                                ivAds.setVisibility(View.GONE);
                                            }




                                        }
                                    }));

                        }

                    }

                }

                // btnInfo must be replaced before fillItems, whose rows carry it, and before the
                // recommendation requests, which check it for an action type 7 button.
                GroupDetailBtnMessageResponse btnInfo = new GroupDetailBtnMessageResponse();
                btnInfo.setData(result.getData().getButtonInfo());

                AppointCourseDetailAct.this.btnInfo = btnInfo;
                refreshBottomAction();
                fillItems();
                //获取推荐课程
                if (AppointCourseDetailAct.this.mEnterMode == 1) {
                    getRecommendCourseList();
                } else if (AppointCourseDetailAct.this.mEnterMode == 2) {
                    getRecommendCourseListNew();
                }
            }
        }));
    }


    /***********
     * 刷新按钮
     *************/
    private void refreshBottomAction() {
        if (btnInfo == null || btnInfo.getData() == null || btnInfo.getData().getBtnArray() == null) {
            return;
        }
        mHasAppoint = false;
        List<GroupDetailBtnMessageResponse.DataBean.BtnArrayBean> btnArray = btnInfo.getData().getBtnArray();
        if (btnArray.size() > 0) {
            mHideShowBelowButtons = true;
            refreshBelowButtons();
            ll_below.removeAllViews();
            for (int i = 0; i < btnArray.size(); i++) {
                final GroupDetailBtnMessageResponse.DataBean.BtnArrayBean btnArrayBean = btnArray.get(i);
                // Any button with appointStatus 1 or 2 marks the course as booked for the
                // follow-official-account float.
                if (btnArrayBean.getAppointStatus() == 2 || btnArrayBean.getAppointStatus() == 1) {
                    mHasAppoint = true;
                    com.renmera.sdk.common.utils.LogUtils.e("coursedev-official", "团课预约成功状态，可展示关注公众号");
                }

                View btnView = null;
                // With exactly three buttons, the first uses the compact layout at its own width;
                // all other buttons share the remaining width equally.
                if (btnArray.size() == 3 && i == 0) {//第一个且按钮有3个时
                    LinearLayout.LayoutParams rllp =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    rllp.topMargin = DensityUtils.dip2px(7);
                    rllp.bottomMargin = DensityUtils.dip2px(7);
                    btnView = LayoutInflater.from(this).inflate(R.layout.act_appoint_course_detail_btn_layout2, null, false);
                    ImageView iv = (ImageView) btnView.findViewById(R.id.iv_appoint_course_detail);
                    TextView bottomTv = (TextView) btnView.findViewById(R.id.appoint_course_detail_bottomtitle);
                    bottomTv.setText(btnArrayBean.getActionName());
                    // This addView overload takes an index, not a width; MATCH_PARENT is -1, and
                    // index -1 appends the view at the end.
                    ll_below.addView(btnView, ViewGroup.LayoutParams.MATCH_PARENT, rllp);

                } else {
                    LinearLayout.LayoutParams llp =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Weight 1 with an 8dp gap before every button except the first; two buttons
                    // split the width evenly after that gap.
                    llp.weight = 1;
                    llp.topMargin = DensityUtils.dip2px(7);
                    llp.bottomMargin = DensityUtils.dip2px(7);
                    if (i == 0) {
                        llp.leftMargin = 0;
                    } else {
                        llp.leftMargin = DensityUtils.dip2px(8);
                    }
                    btnView = LayoutInflater.from(this).inflate(R.layout.act_appoint_course_detail_btn_layout, null, false);
                    RoundConstraintLayout btnRootview = btnView.findViewById(R.id.appoint_course_detail_btn_rootview);
                    TextView topTv = btnView.findViewById(R.id.appoint_course_detail_toptitle);
                    TextView bottomTv = btnView.findViewById(R.id.appoint_course_detail_bottomtitle);
                    ImageView privilegeImg = btnView.findViewById(R.id.appoint_course_detail_privilege_img);

                    btnRootview.setRadius(DensityUtils.dip2px(25));
                    topTv.setText(btnArrayBean.getActionName());
                    if (TextUtils.isEmpty(btnArrayBean.getActionDesc())) {
                        bottomTv.setVisibility(View.GONE);
                    } else {
                        bottomTv.setVisibility(View.VISIBLE);
                        bottomTv.setText(btnArrayBean.getActionDesc());
                    }

                    // Style type 4 shows the privilege badge on the button.
                    if (btnArrayBean.getBtnStyleType() == 4) {  // 展示权益图标
                        privilegeImg.setVisibility(View.VISIBLE);
                    } else {
                        privilegeImg.setVisibility(View.GONE);

                    }

                    // Text and background colours come from the style-type maps, so every style
                    // type the server sends needs an entry in both maps for parseColor to receive
                    // a colour string.
                    topTv.setTextColor(Color.parseColor(AppointBtnConfig.btnTxtColorMap.get(btnArrayBean.getBtnStyleType())));
                    bottomTv.setTextColor(Color.parseColor(AppointBtnConfig.btnTxtColorMap.get(btnArrayBean.getBtnStyleType())));
                    btnRootview.setBackgroundColor(Color.parseColor(AppointBtnConfig.btnColorMap.get(btnArrayBean.getBtnStyleType())));
                    // Views are inflated fresh on every rebuild, so the strike-through only needs
                    // to be added, never removed.
                    if (btnArrayBean.getActionDescAddDelLine() == 1) {
                        bottomTv.setPaintFlags(bottomTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    ll_below.addView(btnView, ViewGroup.LayoutParams.MATCH_PARENT, llp);
                    // 点击事件绑定在按钮根布局上
                    btnView = btnRootview;
                }

                switch (btnArrayBean.getActionType()) {
                    // Action type 1: after the double-tap guard, a logged-out user goes to login;
                    // otherwise doAction decides from the button's status.
                    case 1:
                        btnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                if (ClickUtils.isFastDoubleClick()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                // Feed tracking fires only for appointStatus 0 with extraStatus 1.
                                if (btnArrayBean.getAppointStatus() == 0 && btnArrayBean.getExtraStatus() == 1) {
                                    logClick();
                                }
                                PurchaseButtonState purchaseButtonState = new PurchaseButtonState(btnArrayBean, true);
                                buttonActionLog(btnArrayBean);
                                if (!UserInfoManager.isLogin()) {
                                    RouterHelper.goToLogin(AppointCourseDetailAct.this, AppointCourseDetailAct.this.getClass().getName());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                doAction(v, purchaseButtonState);
                                mNeedRefresh = true;
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    // Action type 2 routes to the order screen when appAction contains
                    // "mStation/#/tc/order", otherwise through UrlRouter.
                    case 2:
                        btnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                if (ClickUtils.isFastDoubleClick()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                buttonActionLog(btnArrayBean);

                                // For appointStatus 0 with extraStatus 3, a conflict check comes
                                // first; the button stays disabled until the answer and is
                                // re-enabled 600 ms after success or at once on error.
                                if (btnArrayBean.getExtraStatus() == 3 && btnArrayBean.getAppointStatus() == 0) {
                                    v.setEnabled(false);

                                    showLoadingDialog();
                                    pend(CourseRequests.queryConflictQueueAppoint(strScheduleId, new ApiCallback<ConflictQueueAppointEntity>() {
                                        @Override
                                        public void onSuccess(ConflictQueueAppointEntity conflictQueueAppointEntity) {
                                            if (conflictQueueAppointEntity.getData() != null) {
                                                // No conflict message proceeds straight away; a
                                                // message shows a confirm dialog, and only
                                                // confirming proceeds.
                                                if (conflictQueueAppointEntity.getData().getConflictMsg().isEmpty()) {
                                                    if (!TextUtils.isEmpty(btnArrayBean.getAppAction()) && btnArrayBean.getAppAction().contains("mStation/#/tc/order")) {
                                                        openOrderActivity(btnArrayBean);
                                                    } else {
                                                        new UrlRouter(AppointCourseDetailAct.this).router(btnArrayBean.getAppAction());
                                                    }
                                                } else {
                                                    CommonDialog commonDialog = new CommonDialog(AppointCourseDetailAct.this, 0);
                                                    commonDialog.show();
                                                    commonDialog.setTitle("提示");
                                                    commonDialog.setConfirmText("确定");
                                                    commonDialog.setCancelText("取消");
                                                    commonDialog.setContent(conflictQueueAppointEntity.getData().getConflictMsg());
                                                    commonDialog.setConfirmListener((dialog, commonDialog1) -> {
                                                        if (!TextUtils.isEmpty(btnArrayBean.getAppAction()) && btnArrayBean.getAppAction().contains("mStation/#/tc/order")) {
                                                            openOrderActivity(btnArrayBean);
                                                        } else {
                                                            new UrlRouter(AppointCourseDetailAct.this).router(btnArrayBean.getAppAction());
                                                        }
                                                    });
                                                }
                                            }
                                            v.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    v.setEnabled(true);
                                                }
                                            }, 600);
                                            hideLoadingDialog();
                                        }

                                        @Override
                                        public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                                            super.onFailure(request, callback, httpResponse);
                                            v.setEnabled(true);
                                            hideLoadingDialog();
                                        }

                                        @Override
                                        public void onError(ApiResponse response) {
                                            super.onError(response);
                                            v.setEnabled(true);
                                            hideLoadingDialog();
                                        }
                                    }));
                                } else {
                                    if (!TextUtils.isEmpty(btnArrayBean.getAppAction()) && btnArrayBean.getAppAction().contains("mStation/#/tc/order")) {
                                        openOrderActivity(btnArrayBean);
                                    } else {
                                        new UrlRouter(AppointCourseDetailAct.this).router(btnArrayBean.getAppAction());
                                    }
                                }
                                mNeedRefresh = true;
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case 3:
                        btnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                if (ClickUtils.isFastDoubleClick()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                buttonActionLog(btnArrayBean);
                                UserLevelToast.get().showToastCenter("" + btnArrayBean.getPopupText()); // 展示提示
                                mNeedRefresh = true;
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    // Action type 4 opens the privilege confirmation dialog for the button's
                    // privilege action.
                    case 4:
                        btnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                if (ClickUtils.isFastDoubleClick()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                buttonActionLog(btnArrayBean);
                                // 使用权益
                                onClickUsePrivilege(btnArrayBean.getPrivilegeAction());
                                mNeedRefresh = true;
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case 5://去登录
                        btnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                if (ClickUtils.isFastDoubleClick()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                buttonActionLog(btnArrayBean);
                                RouterHelper.goToLogin(AppointCourseDetailAct.this, AppointCourseDetailAct.this.getClass().getName());
                                mNeedRefresh = true;
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    // Action type 7 opens the recommendation page; it is also the button that
                    // enables the recommendation requests.
                    case 7://课程推荐列表
                        btnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                if (ClickUtils.isFastDoubleClick()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                buttonActionLog(btnArrayBean);
                                gotoCourseRecommend();
                                mNeedRefresh = true;
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    default:
                        break;
                }
                // Runs after the action-type switch, so for ids 1001-1004 the big-member handler
                // replaces the listener set above.
                if (btnArrayBean.getId() != null) {
                    switch (btnArrayBean.getId()) {
                        case "1004":
                            bigMemberActionForwardAppoint(btnView, btnArrayBean.getId(), btnArrayBean.getPrivilegeAction());
                            break;
                        case "1001":
                        case "1002":
                        case "1003":
                            bigMemberAction(btnView, btnArrayBean.getId(), btnArrayBean.getPrivilegeAction());
                            break;
                    }
                }

                // Checked for every button; the guide shows until the user taps its confirm text.
                checkShowAddSeatGuide(btnArrayBean.getPrivilegeAction());
            }
        } else {
            // 底部无按钮
            mHideShowBelowButtons = false;
            refreshBelowButtons();
        }

        // 更新权益上座的用户权益提示UI
        handleAddSeatPrivilegeUI();

        // 更新关注公众号区域UI
        handleOfficialUI();
    }

// 隐藏底部栏位，展示自定义按钮

    private void handleOfficialUI() {
        boolean officialValid = mNeedShowOfficial && mHasAppoint;
        mFloatOfficialLay.setVisibility(officialValid ? View.VISIBLE : View.GONE);
        if (officialValid) {
            CourseLogUtil.logExposure(mFloatOfficialLay, "follow_exposure", null);
        }
    }


    //点击大会员
    private void bigMemberAction(View btnView, String id, GroupDetailBtnMessageResponse.DataBean.PrivilegeActionBean data) {
        btnView.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (ClickUtils.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            mNeedRefresh = true;
            GroupDetailBtnMessageResponse.DataBean.ScheduleConvertRightsButton scheduleConvertRightsButtonBean = btnInfo.getData().getScheduleConvertRightsButton();

            if (scheduleConvertRightsButtonBean == null) {
                ToastUtils.showLong("大会员权益获取失败");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ShowBigMemberMsgDialog showBigMemberMsgDialog = new ShowBigMemberMsgDialog();
            showBigMemberMsgDialog.setFromType(3);
            showBigMemberMsgDialog.show(getSupportFragmentManager(), "fragmentDialog");
            showBigMemberMsgDialog.setUserPrivilegeId(scheduleConvertRightsButtonBean.getUserPrivilegeId());
            showBigMemberMsgDialog.setGoodsCode(scheduleConvertRightsButtonBean.getGoodsCode());
            showBigMemberMsgDialog.setBigMemberTitle(scheduleConvertRightsButtonBean.getConsumeTimes());
            showBigMemberMsgDialog.setConfirmText("确认约课");
            showBigMemberMsgDialog.setBigMemberDialogContent(scheduleConvertRightsButtonBean.getRemainTimes(), "约课");
            showBigMemberMsgDialog.setCallback(new com.renmera.business.bigmember.BigMemberManager.ResultCallback() {
                @Override
                public void resultCallback(boolean boo, String msg) {
                    if (boo) {
                        ToastUtils.showLong("已兑换high卡团课权益!");
                        // "1002" gives 1, which requestAppointCourse sends as a queue request;
                        // "1001" and "1003" give 0, a booking.
                        int tradeType = "1002".equals(id) ? 1 : 0;
                        if (id.equals("1003")) {
                            requestAppointCourse(v, tradeType, false, false, Long.valueOf(data.getClassPrivilegeId()), null, null);
                        } else {
                            requestAppointCourse(v, tradeType, false, false, null, null, null);
                        }

                    } else {
                        ToastUtils.showLong("权益兑换失败，请重试");
                        reloadData();
                    }
                }
            });
            JSONObject params = new JSONObject();
            try {
                params.put("userid", UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getUser_id() : "");
                params.put("highType", id);
                switch (id) {
                    case "1001":
                        ThirdLog.logTrack("highUse", params);
                        break;
                    case "1002":
                        ThirdLog.logTrack("highUse", params);
                        break;
                    case "1003":
                        ThirdLog.logTrack("highUse", params);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * big member: exchanges the high card privilege, then books or orders the course
     */
    private void bigMemberActionForwardAppoint(View view, final String highType, final GroupDetailBtnMessageResponse.DataBean.PrivilegeActionBean data) {
        view.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            mNeedRefresh = true;

            final GroupDetailBtnMessageResponse.DataBean.ScheduleConvertRightsButton convertRightsButton = btnInfo.getData().getScheduleConvertRightsButton();
            final GroupDetailBtnMessageResponse.DataBean.PrivilegeActionBean.ActionBean action = data.getAction();
            if (convertRightsButton != null && action != null) {
                ShowBigMemberMsgDialog dialog = new ShowBigMemberMsgDialog();
                dialog.show(getSupportFragmentManager(), "fragmentDialog");
                dialog.setUserPrivilegeId(convertRightsButton.getUserPrivilegeId());
                dialog.setGoodsCode(convertRightsButton.getGoodsCode());
                dialog.setBigMemberTitle(convertRightsButton.getConsumeTimes());
                dialog.setConfirmText("\u786e\u8ba4\u7ea6\u8bfe");
                dialog.setBigMemberDialogContent(convertRightsButton.getRemainTimes(), "\u7ea6\u8bfe");
                dialog.setCallback(new BigMemberManager.ResultCallback() {

                    @Override
                    public void resultCallback(boolean result, String msg) {

                        if (result) {
                            ToastUtils.showLong("\u5df2\u5151\u6362high\u5361\u56e2\u8bfe\u6743\u76ca!");
                            if (action.getIsPay() == 0) {
                                usePrivilege(data.getClassPrivilegeId());
                            } else if (1 == action.getIsPay()) {
                                gotoOrder(data.getClassPrivilegeId());
                            }
                        } else {
                            ToastUtils.showLong("\u6743\u76ca\u5151\u6362\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                            reloadData();
                        }
                    }
                });


                JSONObject jsonObject = new JSONObject();
                try {
                    String userId = (UserInfoManager.getInstance().getUserInfo() != null) ? UserInfoManager.getInstance().getUserInfo().getUser_id() : "";

                    jsonObject.put("highType", highType);
                    jsonObject.put("userid", userId);
                    ThirdLog.logTrack("highUse", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtils.showLong("\u56e2\u8bfe\u83b7\u53d6\u5f02\u5e38");
            }

        });

    }


    /**
     * Only the floating mode logs feed booking clicks, after link data for the intent's linkDataId
     * has been mounted.
     */
    private void logClick() {
        if (mEnterMode == 2) {
            try {
                JSONObject fTrackData = new JSONObject();
                fTrackData.put("goods_id", strScheduleId);
                fTrackData.put("goods_type", "class");

                String linkDataId = null;
                if (getIntent().getExtras() != null) {
                    linkDataId = getIntent().getExtras().getString("linkDataId");
                }


                LKLinkHelper.Companion.mountLinkData(linkDataId, fTrackData, new LKLinkHelper.MountCallback() {
                    @Override
                    public void onComplete(JSONObject linkData) {
                        CourseLogUtil.logTrack("RcFeedGoodsAppointment", linkData);
                    }
                });

            } catch (JSONException e) {
            }
        }
    }


    /**
     * Requires login and detail data. Mode 1 passes class and intention; mode 2 passes level-3
     * category and coach (intent coach first, else first course coach); both pass store, mode and,
     * when positive, the recommendation start date.
     */
    public void gotoCourseRecommend() {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(this, TAG);
            return;
        }
        if (detailInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (mEnterMode == 1) {
            bundle.putInt("rec_class_id", detailInfo.getData().getClassId());
            bundle.putString("rec_intention", detailInfo.getData().getIntention());
        } else if (mEnterMode == 2) {
            bundle.putInt("rec_level3Cate_id", detailInfo.getData().getLevel3CateId());
            if (!TextUtils.isEmpty(mCoachId)) {
                bundle.putString("rec_coach_id", mCoachId);
            } else if (detailInfo.getData().getCoachInfo() != null && detailInfo.getData().getCoachInfo().size() > 0) {
                bundle.putString("rec_coach_id", String.valueOf(detailInfo.getData().getCoachInfo().get(0).getCoachId()));
            }
        }
        bundle.putInt("rec_store_id", detailInfo.getData().getStoreId());
        bundle.putInt("rec_enter_mode", mEnterMode);
        if (mStartDateInMills > 0) {
            bundle.putLong("rec_start_date_in_mills", mStartDateInMills);
        }
        ARouter.getInstance().build("/groupCourse/groupCourseRecommend")
                .with(bundle)
                .navigation(this);


        buttonRecommendLog();
    }


    /**
     * Reports the more-courses tap with the first coach or empty strings; any exception is
     * swallowed so logging never stops the navigation.
     */
    private void buttonRecommendLog() {
        try {
            if (detailInfo != null && detailInfo.getData() != null) {
                JSONObject jsonObject = new JSONObject();
                if (detailInfo.getData().getCoachInfo() == null || detailInfo.getData().getCoachInfo().isEmpty() || detailInfo.getData().getCoachInfo().get(0) == null) {
                    jsonObject.put("coach_id", "");//教练ID
                    jsonObject.put("coach_name", "");//教练姓名
                } else {
                    jsonObject.put("coach_id", detailInfo.getData().getCoachInfo().get(0).getCoachId());//教练ID
                    jsonObject.put("coach_name", detailInfo.getData().getCoachInfo().get(0).getCoachName());//教练姓名
                }

                jsonObject.put("class_id", strScheduleId);//课程ID
                jsonObject.put("class_name", detailInfo.getData().getClassName());//课程名称
                if (detailInfo.getData().getStoreInfo() != null) {
                    jsonObject.put("class_distance", detailInfo.getData().getStoreInfo().getDistance());//课程距离
                }
                ThirdLog.logTrack("GroupCourseMoreCourse", jsonObject);
            }
        } catch (Exception e) {
        }


    }


    /**
     * Every bottom-button tap is logged with the schedule id and the button's label.
     */
    private void buttonActionLog(GroupDetailBtnMessageResponse.DataBean.BtnArrayBean btnArrayBean) {
        JSONObject json = new JSONObject();
        try {
            json.put("schedule_id", strScheduleId);
            json.put("order_status", btnArrayBean.getActionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LeoLog.logElementClick("Action", "GroupClassDetail", json);

    }


    /**
     * unWind starts unfolded when a strong share icon exists; the share section is then pushed
     * through LiveData to the observer set up in initView.
     */
    private void handleShareUi() {

        if (mShareSection != null && StringUtils.isEmpty(mShareSection.getActivityStrongerIcon()) == false) {

            shareViewShowStatus.unWind = true;
        } else {
            shareViewShowStatus.unWind = false;

        }
        shareViewShowStatus.shareSection = mShareSection;
        shareSectionLiveData.setValue(shareViewShowStatus);
    }


    /**
     * Needs detail data with at least one coach; appraisals are requested for the first coach and
     * the class, and on success are stamped with coach and class ids and names before the list is
     * rebuilt.
     */
    private void getCourseDetailAppraise() {


        if (detailInfo == null) {
            return;
        }
        GroupDetailAllMessageResponse.DataBean data = detailInfo.getData();
        if (data == null) {
            return;
        }

        List<GroupDetailAllMessageResponse.DataBean.CoachInfoBean> coachInfo = data.getCoachInfo();
        if (coachInfo == null || coachInfo.size() <= 0) {
            return;
        }
        int coachId = coachInfo.get(0).getCoachId();
        pend(CourseRequests.querCourseAppraiseList(String.valueOf(coachId), data.getClassId(), true, 1, 3, new ApiCallback<CourseDetailAppraiseInfo>() {
                    @Override
                    public void onSuccess(CourseDetailAppraiseInfo appraiseInfo) {
                        courseDetailAppraiseInfo = appraiseInfo;
                        courseDetailAppraiseInfo.setCoachId(coachId);
                        courseDetailAppraiseInfo.setClassId(data.getClassId());
                        courseDetailAppraiseInfo.setCoachName(coachInfo.get(0).getCoachName());
                        courseDetailAppraiseInfo.setClassName(data.getClassName());
                        fillItems();
                    }
                }
                )

        );


    }




    /**
     * Turns mHideShowBelowButtons into the bottom bar's visibility; despite its name, true shows
     * the bar.
     */
    private void refreshBelowButtons() {

        if (mHideShowBelowButtons) {
            ll_below.setVisibility(View.VISIBLE);
        } else {
            ll_below.setVisibility(View.GONE);
        }
    }


    /**
     * Relies on btnInfo and its data being non-null, which refreshBottomAction checks before
     * calling. Class privilege 4 hides the row; with neither stock text nor add-seat text the row
     * hides, but the float view still receives the coin-exchange data.
     */
    private void handleAddSeatPrivilegeUI() {

        if (btnInfo.getData().getClassPrivilegeId() == 4) {
            mLlAddSeatPrivilege.setVisibility(View.GONE);
            return;
        }
        final GroupDetailBtnMessageResponse.DataBean.AdditionalSeatPrivilegeSectionBean addSeatSection =
                btnInfo.getData().getAdditionalSeatPrivilegeSection();
        final GroupDetailBtnMessageResponse.DataBean.CoinConvertPrivilegeButtonBean lebiConvert =
                btnInfo.getData().getCoinConvertPrivilegeButton();

        String stackDesc = btnInfo.getData().getStockDesc();

        if (TextUtils.isEmpty(stackDesc)
                && (addSeatSection == null || TextUtils.isEmpty(addSeatSection.getDesc()))) {
            mLlAddSeatPrivilege.setVisibility(View.GONE);

            float_view.setTvLebiExchange(this, lebiConvert);

            return;
        }

        mLlAddSeatPrivilege.setVisibility(View.VISIBLE);

        if (addSeatSection != null
                && !TextUtils.isEmpty(addSeatSection.getDesc())) {
            mTvAddSeat.setVisibility(View.VISIBLE);
            mTvAddSeat.setText(addSeatSection.getDesc());
        } else {
            mTvAddSeat.setVisibility(View.GONE);
        }

        if (lebiConvert != null && !StringUtils.isEmpty(lebiConvert.getDesc())) {
            mTvLebiExchange.setText(lebiConvert.getDesc());
            mTvLebiExchange.setVisibility(View.VISIBLE);

            mTvLebiExchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(lebiConvert.getRedirectUrl())) {
                        new UrlRouter(AppointCourseDetailAct.this).router(lebiConvert.getRedirectUrl());
                    }

                }
            });

            // Status 0 disables the coin-exchange button and draws it at alpha 0x80 of the same
            // colour; any other status enables it at full alpha.
            if (lebiConvert.getStatus() == 0) {
                mTvLebiExchange.setEnabled(false);
                mTvLebiExchange.setTextColor(Color.parseColor("#80FF6040"));
                mTvLebiExchange.setStrokeColorAndWidth(DensityUtils.dip2px(1), Color.parseColor("#80FF6040"));
            } else {
                mTvLebiExchange.setEnabled(true);
                mTvLebiExchange.setTextColor(Color.parseColor("#FFFF6040"));
                mTvLebiExchange.setStrokeColorAndWidth(DensityUtils.dip2px(1), Color.parseColor("#FFFF6040"));
            }


        } else {
            mTvLebiExchange.setVisibility(View.GONE);

        }

        float_view.setTvLebiExchange(this, lebiConvert);

        if (!TextUtils.isEmpty(stackDesc)) {
            mTvQueueStatus.setVisibility(View.VISIBLE);
            mTvQueueStatus.setText(stackDesc);
        } else {
            mTvQueueStatus.setVisibility(View.GONE);
        }


    }


    /**
     * The stored flag is only written when the user taps the guide's confirm text, so until then
     * the guide can reappear on each rebuild. The tip sits 148dp above the bottom bar.
     */
    private void checkShowAddSeatGuide(final GroupDetailBtnMessageResponse.DataBean.PrivilegeActionBean actionBean) {
        boolean appeared = SharedPreferencesManager.getInstance().getBoolean("sp_group_add_seat_guide_appear", false);
        if (appeared) {
            return;
        }

        if (actionBean != null &&
                (actionBean.getClassPrivilegeId() == 2 || actionBean.getClassPrivilegeId() == 2)) {
            mHighLight = new HighLight(this)
                    .maskColor(Color.parseColor("#d0000000"))
                    .autoRemove(false)
                    .enableNext()
                    .addHighLight(ll_below, R.layout.group_add_seat_guide, new HighLight.OnPosCallback() {
                                @Override
                                public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo lpParams) {
                                    lpParams.leftMargin = 0;
                                    lpParams.topMargin = rectF.top - DensityUtils.dip2px(148);
                                }

                            },
                            null)
                    .setOnNextCallback((highLightView, targetView, tipView) -> {
                        if (tipView == null) {
                            return;
                        }

                        tipView.findViewById(R.id.tv_known).setOnClickListener(v -> {
                            mHighLight.remove();
                            SharedPreferencesManager.getInstance().setBoolean("sp_group_add_seat_guide_appear", true);
                        });
                    });

            mHighLight.show();

        }


    }


    /**
     * Shows the privilege popup; confirming uses the privilege when isPay is 0 and opens the order
     * screen when isPay is 1.
     */
    private void onClickUsePrivilege(final GroupDetailBtnMessageResponse.DataBean.PrivilegeActionBean privilegeBean) {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.show();
        commonDialog.setTitle("\u6e29\u99a8\u63d0\u793a");
        commonDialog.setContent(privilegeBean.getPopupText());
        final GroupDetailBtnMessageResponse.DataBean.PrivilegeActionBean.ActionBean action = privilegeBean.getAction();
        commonDialog.setConfirmText(action.getActionText());
        commonDialog.setConfirmListener((view, dialog) -> {
            if (action.getIsPay() == 0) {
                usePrivilege(privilegeBean.getClassPrivilegeId());
            } else if (1 == action.getIsPay()) {
                gotoOrder(privilegeBean.getClassPrivilegeId());
            }

        });
        commonDialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Privileges 1 and 2 go through requestAppointCourse with the id as classPrivilegeId; others
     * call usePrivilege with the course day from the start time in seconds, or null when that time
     * does not parse.
     */
    private void usePrivilege(int privilegeId) {
        GroupDetailAllMessageResponse detailInfo = this.detailInfo;
        String startTime = detailInfo.getData().getStartTime();// in seconds
        String date;
        try {
            date = DateUtils2.getDayString(new Date(Long.parseLong(startTime) * 1000));
        } catch (Exception e) {
            date = null;
            e.printStackTrace();
        }
        final String finalDayString = date;

        long scheduleId = detailInfo.getData().getScheduleId();
        if (privilegeId == 1 || privilegeId == 2) {
            requestAppointCourse(null, 0, false, false, Long.valueOf(privilegeId), null, null);
            return;
        }
        pendDisposable(CourseRequests.usePrivilege(privilegeId, scheduleId, date, false)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends com.renmera.fitness.model.bean.course.UsePrivilegeResp>>() {
                                       @Override
                                       public ObservableSource<? extends com.renmera.fitness.model.bean.course.UsePrivilegeResp> apply(Throwable throwable) throws Exception {
                                           // 200022: retry with the flag that cancels queues for other courses at the same time
                                           if (throwable instanceof ErrorCodeException) {
                                               // A second failure, or any other error, goes to
                                               // onError, which only logs.
                                               if (((ErrorCodeException) throwable).code == 200022) {
                                                   ToastUtils.showLong("\u6210\u529f\u9884\u7ea6\u672c\u8282\u8bfe\uff0c\u5c06\u4f1a\u53d6\u6d88\u540c\u65f6\u95f4\u6bb5\u5176\u5b83\u8bfe\u7a0b\u7684\u6392\u961f");
                                                   return CourseRequests.usePrivilege(privilegeId, scheduleId, finalDayString, true);
                                               }
                                           }
                                           return Observable.error(throwable);
                                       }
                                   }
                ).subscribeWith(
                        new SuccessObserver<com.renmera.fitness.model.bean.course.UsePrivilegeResp>(

                        ) {

                            @Override
                            protected void onSuccess(com.renmera.fitness.model.bean.course.UsePrivilegeResp usePrivilegeResp) {
                                Log.d(TAG, "usePrivilege onSuccess: ");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Log.d(TAG, "usePrivilege onError: " + throwable);
                                throwable.printStackTrace();

                            }

                            // onComplete follows a successful answer only, so the page reloads
                            // after success and not after an error.
                            @Override
                            public void onComplete() {
                                reloadData();

                            }
                        }
                ));
    }


    /**
     * Uses the second button when there are two or more and the only button otherwise: min(size -
     * 1, 1) gives 0 for one button and 1 for three. A class reminder is shown first when there is
     * one.
     */
    private void gotoOrder(int privilegeId) {
        List<GroupDetailBtnMessageResponse.DataBean.BtnArrayBean> btnArrayBeans = btnInfo.getData().getBtnArray();
        if (btnArrayBeans == null || btnArrayBeans.size() == 0) {
            return;
        }
        int index = Math.min(btnArrayBeans.size() - 1, 1);
        final GroupDetailBtnMessageResponse.DataBean.BtnArrayBean action = btnArrayBeans.get(index);
        if (needShowTip()) {
            CourseNavigator.showSweetTipPop(this, detailInfo.getData().getClassReminder(), new SweetTipPopup.DecideListener() {
                @Override
                public void onDecide(boolean showNextTime, boolean agree) {
                    remindJavaGG(showNextTime);
                    if (agree) {
                        openOrderActivity(action, privilegeId);
                    }
                }
            });
        } else {
            openOrderActivity(action, privilegeId);
        }
    }


    private BtnArrayBean toBtnArrayBean(QueryPurchaseCardBtnResp.DataBean.PurchaseBtnBean purchaseBtnBean) {
        BtnArrayBean btnArrayBean = new BtnArrayBean();
        btnArrayBean.setId(purchaseBtnBean.id);
        btnArrayBean.setClassTypeId(purchaseBtnBean.classTypeId);
        btnArrayBean.setActionName(purchaseBtnBean.actionName);
        btnArrayBean.setAppointStatus(purchaseBtnBean.appointStatus);
        btnArrayBean.setExtraStatus(purchaseBtnBean.extraStatus);
        btnArrayBean.setActionType(purchaseBtnBean.actionType);
        btnArrayBean.setPopupText(purchaseBtnBean.popupText);
        btnArrayBean.setAppAction(purchaseBtnBean.appAction);
        btnArrayBean.setH5Action(purchaseBtnBean.h5Action);
        btnArrayBean.setCreatedAt(purchaseBtnBean.createdAt);
        btnArrayBean.setUpdatedAt(purchaseBtnBean.updatedAt);
        btnArrayBean.setIsDelete(purchaseBtnBean.isDelete);
        btnArrayBean.setCardId(purchaseBtnBean.cardId);

        BtnArrayBean.ButtonStyle buttonStyle = new BtnArrayBean.ButtonStyle();

        QueryPurchaseCardBtnResp.DataBean.PurchaseBtnBean.CommonStyleDto commonStyleDto = purchaseBtnBean.commonStyleDto;
        buttonStyle.setStyleBackgroundColor(commonStyleDto.styleBackgroundColor);
        buttonStyle.setStyleBorderColor(commonStyleDto.styleBorderColor);
        buttonStyle.setStyleTextColor(commonStyleDto.styleTextColor);
        buttonStyle.setStylePressBackgroundColor(commonStyleDto.stylePressBackgroundColor);
        buttonStyle.setStylePressBorderColor(commonStyleDto.stylePressBorderColor);
        buttonStyle.setStylePressTextColor(commonStyleDto.stylePressTextColor);
        buttonStyle.setDisable(commonStyleDto.disable);

        btnArrayBean.setCommonStyleDto(buttonStyle);

        return btnArrayBean;
    }


    private ButtonState selectRecommendBean(List<BtnArrayBean> purchaseButtonsStates) {
        if (null != purchaseButtonsStates) {
            int viewCount = purchaseButtonsStates.size();
            for (int i = 0; i < purchaseButtonsStates.size(); i++) {
                BtnArrayBean btnArrayBean = purchaseButtonsStates.get(i);
                if (btnArrayBean.getAppointStatus() == 0 &&
                        (btnArrayBean.getExtraStatus() == 6 ||
                                btnArrayBean.getExtraStatus() == 7)) {
                    ButtonState buttonState = new ButtonState();
                    buttonState.btnArrayBean = btnArrayBean;
                    if (viewCount == 1) {
                        buttonState.isLeftButton = false;
                    } else {
                        buttonState.isLeftButton = i == 0;
                    }
                    return buttonState;
                }
            }
        }
        return null;
    }


    /**
     * Dispatches a button tap by action type and by the UI enum built from appointStatus and
     * extraStatus. The schedule id is parsed only for logging, falling back to 0 when it is not an
     * integer.
     */
    private void doAction(View view, PurchaseButtonState purchaseButtonState) {
        final GroupDetailBtnMessageResponse.DataBean.BtnArrayBean btnArrayBean = purchaseButtonState.btnArrayBean;
        if (btnArrayBean == null) {
            return;
        }
        int scheduleId = 0;
        try {
            scheduleId = Integer.parseInt(strScheduleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GroupClassStatusLogger.logActionTriggered(scheduleId + "", "" + btnArrayBean.getActionType(),
                "" + btnArrayBean.getAppointStatus(), "" + btnArrayBean.getExtraStatus(), "" + btnArrayBean.getAppAction(), GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);

        GroupCourseUIEnum groupCourseUIEnum = GroupCourseUIEnum.createWithCode(btnArrayBean.getAppointStatus(), btnArrayBean.getExtraStatus());
        if (1 == btnArrayBean.getActionType()) {
            switch (groupCourseUIEnum) {
                case TYPE_APPOINT:
                    // 约课
                    if (needShowTip()) {
                        CourseNavigator.showSweetTipPop(AppointCourseDetailAct.this, detailInfo.getData().getClassReminder(), new SweetTipPopup.DecideListener() {
                            @Override
                            public void onDecide(boolean isRemindTodayGG, boolean isDecide) {
                                remindJavaGG(isRemindTodayGG);
                                if (isDecide) {
                                    handAppointState(view);
                                }
                            }
                        });
                    } else {
                        handAppointState(view);
                    }
                    break;
                case TYPE_QUEUE:
                    // 排队
                    if (needShowTip()) {
                        CourseNavigator.showSweetTipPop(AppointCourseDetailAct.this, detailInfo.getData().getClassReminder(), new SweetTipPopup.DecideListener() {
                            @Override
                            public void onDecide(boolean isRemindTodayGG, boolean isDecide) {
                                remindJavaGG(isRemindTodayGG);
                                if (isDecide) {
                                    handleQueueState(view);
                                }
                            }
                        });
                    } else {
                        handleQueueState(view);
                    }
                    break;
                case TYPE_QUEUE_CANCEL:
                    // 取消排队
                    final CommonDialog customDialog1 = new CommonDialog(AppointCourseDetailAct.this, 0);
                    customDialog1.show();
                    customDialog1.setTitle("取消排队");
                    customDialog1.setConfirmText("确认取消");
                    customDialog1.setCancelText("再想想");
                    customDialog1.setContent("确定取消排队吗？");
                    customDialog1.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog dialog) {
                            // Success reloads the page; an error logs the server code, and a
                            // network failure logs -1000.
                            pend(CourseRequests.courseQueueCancel(strDate, strScheduleId, new ApiCallback<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    loadData();
                                    ToastUtils.showLong("已取消排队");
                                    GroupClassStatusLogger.logCancelQueuing(true, 0,
                                            "取消成功", GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }

                                @Override
                                public void onError(ApiResponse response) {
                                    super.onError(response);
                                    GroupClassStatusLogger.logCancelQueuing(false, response.getCode(),
                                            response.getResultmessage(), GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }

                                @Override
                                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                                    GroupClassStatusLogger.logCancelQueuing(false, -1000,
                                            "network error", GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }
                            }));
                        }
                    });
                    customDialog1.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View v, CommonDialog dialog) {
                            customDialog1.dismiss();
                        }
                    });
                    break;
                case TYPE_APPOINT_CANCEL:
                    final CommonDialog customDialog = new CommonDialog(AppointCourseDetailAct.this, 0);
                    customDialog.show();
                    customDialog.setTitle("取消约课");
                    customDialog.setContent("真的不想来上课了吗？");
                    customDialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog dialog) {
                            // Success reloads and, when calendar sync is on, requests calendar
                            // permission to remove the entry; the grant or denial is stored as the
                            // sync switch.
                            pend(CourseRequests.courseAppointCancel(strDate, strScheduleId, new ApiCallback<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    loadData();

                                    // 日历联动开启时，取消日历中的课程提醒
                                    try {
                                        if (CourseScheduleManager.isFunctionTurnOn(AppointCourseDetailAct.this)) {
                                            PermissionManager.requestPermission(AppointCourseDetailAct.this, new PermissionManager.PermissionResultCallback() {
                                                @Override
                                                public void onGranted(List<String> grantedPermissions) {
                                                    //打开key（保存至本地）
                                                    CourseScheduleManager.getInstance().saveToStorage(true);
                                                    //执行cancel方法
                                                    CourseScheduleManager.getInstance().cancelScheduleCourse(AppointCourseDetailAct.this, Long.parseLong(strScheduleId));
                                                }

                                                @Override
                                                public void onDenied(List<String> deniedPermissions) {
                                                    //关闭key（保存至本地）
                                                    CourseScheduleManager.getInstance().saveToStorage(false);
                                                }
                                            }, PermissionConstants.CALENDAR);
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    ToastUtils.showLong("已取消课程");
                                    LogUtils.e(BaseActivity.TAG, "TYPE_APPOINT_CANCEL,CustomDialog====loadData");
                                    GroupClassStatusLogger.logCancelAppointment(true, 0,
                                            "取消成功", GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }

                                @Override
                                public void onError(ApiResponse response) {
                                    if (response != null) {
                                        GroupClassStatusLogger.logCancelAppointment(false, response.getCode(),
                                                response.getResultmessage(), GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                    }
                                }

                                @Override
                                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                                    GroupClassStatusLogger.logCancelAppointment(false, -1000,
                                            "network error", GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }
                            }));
                        }
                    });
                    customDialog.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View v, CommonDialog dialog) {
                            customDialog.dismiss();
                        }
                    });
                    break;
                case TYPE_REFUND:
                    // The dialog quotes the refund percentage from the button, e.g. 50 gives
                    // "50%".
                    String tip = "注：现在取消课程，会获得" + btnArrayBean.getRefundPercent() + "%课程款项的退款" +
                            "(若使用优惠券，则会退回券)。一课难求，你确定不来了吗？";
                    final CommonDialog refundDialog = new CommonDialog(AppointCourseDetailAct.this,
                            0);
                    refundDialog.show();
                    refundDialog.setTitle("提示");
                    refundDialog.setContent(tip);
                    refundDialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog dialog) {
                            pend(CourseRequests.courseRefund(strDate, strScheduleId, new ApiCallback<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    // Only a response with "msg" shows the success dialog, whose
                                    // confirm reloads the page; without it this callback does not
                                    // reload.
                                    try {
                                        if (response.has("msg")) {
                                            String message = response.getString("msg");
                                            alertOptionSuccess("提示", message, false);
                                        }
                                    } catch (JSONException ignored) {
                                    }

                                    // 日历联动开启时，取消日历中的课程提醒
                                    try {
                                        if (CourseScheduleManager.isFunctionTurnOn(AppointCourseDetailAct.this)) {
                                            PermissionManager.requestPermission(AppointCourseDetailAct.this, new PermissionManager.PermissionResultCallback() {
                                                @Override
                                                public void onGranted(List<String> grantedPermissions) {
                                                    //打开key（保存至本地）
                                                    CourseScheduleManager.getInstance().saveToStorage(true);
                                                    //执行cancel方法
                                                    CourseScheduleManager.getInstance().cancelScheduleCourse(AppointCourseDetailAct.this, Long.parseLong(strScheduleId));
                                                }

                                                @Override
                                                public void onDenied(List<String> deniedPermissions) {
                                                    //关闭key（保存至本地）
                                                    CourseScheduleManager.getInstance().saveToStorage(false);
                                                }
                                            }, PermissionConstants.CALENDAR);
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                    ToastUtils.showLong("已取消课程");
                                    GroupClassStatusLogger.logRefund(true, 0, "success",
                                            GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }

                                @Override
                                public void onError(ApiResponse response) {
                                    super.onError(response);
                                    GroupClassStatusLogger.logRefund(false, response.getCode(), response.getResultmessage(),
                                            GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }

                                @Override
                                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                                    GroupClassStatusLogger.logRefund(false, -1000, "network error",
                                            GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }
                            }));
                        }
                    });
                    refundDialog.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View v, CommonDialog dialog) {
                            refundDialog.dismiss();
                        }
                    });
                    break;
                default:
                    break;
            }
        } else if (2 == btnArrayBean.getActionType()) {
            // 立即购买，体验一节课，去签到，去评价
            if (btnArrayBean.isPay()) {
                // 购买
                if (needShowTip()) {
                    CourseNavigator.showSweetTipPop(AppointCourseDetailAct.this, detailInfo.getData().getClassReminder(), new SweetTipPopup.DecideListener() {
                        @Override
                        public void onDecide(boolean isRemindTodayGG, boolean isDecide) {
                            remindJavaGG(isRemindTodayGG);
                            if (isDecide) {
                                openOrderActivity(btnArrayBean);
                            }
                        }
                    });
                } else {
                    openOrderActivity(btnArrayBean);
                }
            } else {
                // 非购买
                if (groupCourseUIEnum == GroupCourseUIEnum.TYPE_SIGNIN) {
                    GroupClassStatusLogger.logSignIn(true, 0,
                            "success", GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                } else if (groupCourseUIEnum == GroupCourseUIEnum.TYPE_BUY_COURSE) {
                }

                switch (groupCourseUIEnum) {
                    case TYPE_BUY_CARD:
                    case TYPE_SIGNIN://签到
                    case TYPE_EVALUATE://评价
                    case TYPE_FIRST_APPOINT://首次约课
                    case TYPE_Purchase1:
                    case TYPE_Purchase2:
                        // Purchase analytics are reported only when the state marks the button as
                        // a purchase button.
                        if (purchaseButtonState.isPurchaseButton) {
                            HashMap properties = new HashMap<>();
                            properties.put("cardgoods_id", btnArrayBean.getId());
                            properties.put("scheduleId", strScheduleId);
                            if (detailInfo != null && detailInfo.getData() != null)
                                properties.put("class_id", detailInfo.getData().getClassId() + "");
                            AnalyticsHelper.onEvent("schedule_detail_cardgoods_click", properties);
                        }
                        // appAction wins over h5Action when both are set; with neither set,
                        // nothing happens.
                        String h5Action = btnArrayBean.getH5Action();
                        if (!TextUtils.isEmpty(btnArrayBean.getAppAction())) {
                            h5Action = btnArrayBean.getAppAction();
                        }
                        if (!TextUtils.isEmpty(h5Action)) {
                            UrlRouter urlRouter = new UrlRouter(this);
                            urlRouter.router(h5Action);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (3 == btnArrayBean.getActionType()) {
            // toast
            String popupText = btnArrayBean.getPopupText();
            if (!TextUtils.isEmpty(popupText)) {
                UserLevelToast.get().showToastCenter(popupText);
            }
        }
    }


    /**
     * Queueing is a booking request with tradeType 1 and no privileges.
     */
    private void handleQueueState(View dialogBtn) {
        requestAppointCourse(dialogBtn, 1, false, false, null, null, null);//排队
    }


    /**
     * 发起预约：课程已到不可取消时间时先弹窗确认
     *
     * @param button        button
     */
    private void handAppointState(final View button) {
        if (detailInfo == null || detailInfo.getData() == null) {

            try {
                JSONObject extra = new JSONObject();
                extra.put("mSubscribeBean", mSubscribeBean != null);
                extra.put("mBuildAppointRuleBean", mCourseRulerArgsBean != null);

                StringBuilder flagsStr = new StringBuilder();
                for (boolean flag : flags) {
                    flagsStr.append(flag);
                }
                extra.put("flags", flagsStr.toString());
                LeoLog.logBusiness("AppointDataAbnormalEvent", extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtils.makeText(AppointCourseDetailAct.this, "数据异常，请刷新后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        long canNotCancelTimestamp = detailInfo.getData().getCanNotCancelTimestamp();
        if (canNotCancelTimestamp > 0 && System.currentTimeMillis() / 1000 >= canNotCancelTimestamp) {
            CommonDialog dialog = new CommonDialog(this, 0);
            dialog.show();
            dialog.setTitle("温馨提示");
            dialog.setContent("确定预约吗，课程即将开始，无法取消预约哦~");
            dialog.setConfirmText("确定");
            dialog.setCancelText("我再想想");
            dialog.setCanceledOnTouchOutside(true);

            dialog.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View v, CommonDialog dialog) {
                    requestAppointCourse(button, 0, false, false, null, null, null);
                }
            });
        } else {
            requestAppointCourse(button, 0, false, false, null, null, null);
        }

    }


    /**
     * 预约课程
     *
     * @param v            v
     * @param tradeType    预约类型：0-预约，1-排队
     * @param acceptAppointCancelQueue acceptAppointCancelQueue
     * @param skipPunishPrivilege      skipPunishPrivilege
     * @param classPrivilegeId         classPrivilegeId
     * @param userPrivilegeRecordId        userPrivilegeRecordId
     */
    private void requestAppointCourse(final View v, final int tradeType, final boolean acceptAppointCancelQueue, final boolean skipPunishPrivilege,
                                      final Long classPrivilegeId, final Long userPrivilegeRecordId, final HashMap<String, Object> changeData) {
        requestAppointCourse(v, tradeType, acceptAppointCancelQueue, skipPunishPrivilege, classPrivilegeId, userPrivilegeRecordId, changeData, null);
    }


    /**
     * Sends the booking or queue request and handles, in this order, a punishment, a time
     * conflict, missing class rights, then success; the first that applies ends the handling. The
     * callback is only told of a full success.
     */
    private void requestAppointCourse(final View button, final int tradeType, final boolean acceptAppointCancelQueue, final boolean skipPunishPrivilege,
                                      final Long classPrivilegeId, final Long userPrivilegeRecordId, final HashMap<String, Object> changeData, BigMemberManager.RequestCallback2 requestCallback2) {
        if (button != null) {
            // The button stays disabled until an answer, blocking repeated taps; success
            // re-enables it after 600 ms, errors at once.
            button.setEnabled(false);
        }
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(strScheduleId)) {
            params.put("scheduleId", strScheduleId);
        }
        mTradeType = tradeType;
        params.put("tradeType", tradeType);
        params.put("acceptAppointCancelQueue", acceptAppointCancelQueue);
        params.put("skipPunishPrivilege", skipPunishPrivilege);
        if (classPrivilegeId != null) {
            params.put("classPrivilegeId", classPrivilegeId);
        }
        if (userPrivilegeRecordId != null) {
            params.put("userPrivilegeRecordId", userPrivilegeRecordId);
        }
        // Server-sent change data is copied after the base keys, so a key present in both takes
        // the change-data value.
        if (changeData != null) {
            Set<String> keys = changeData.keySet();
            for (String key : keys) {
                params.put(key, changeData.get(key));
            }
        }

        // Tracking is wrapped in a try so any failure in it only skips the log and never stops the
        // booking request.
        try {
            if (detailInfo != null && detailInfo.getData() != null) {
                JSONObject dittoInfo = new JSONObject();
                dittoInfo.put("group_course_order_type", tradeType == 1 ? "排队" : "预约");
                dittoInfo.put("course_id", strScheduleId);
                dittoInfo.put("course_name", detailInfo.getData().getClassName());
                if (detailInfo.getData().getCoachInfo().isEmpty()) {
                    dittoInfo.put("coach_id", "");
                    dittoInfo.put("coach_name", "");
                } else {
                    dittoInfo.put("coach_id", detailInfo.getData().getCoachInfo().get(0).getCoachId());
                    dittoInfo.put("coach_name", detailInfo.getData().getCoachInfo().get(0).getCoachName());
                }
                String linkDataId = getIntent().getExtras() != null ? getIntent().getExtras().getString("linkDataId") : null;
                LKLinkHelper.Companion.mountLinkData(linkDataId, dittoInfo, new LKLinkHelper.MountCallback() {
                    @Override
                    public void onComplete(JSONObject linkObj) {
                        ThirdLog.logTrack("GroupCourseQueueClick", linkObj);
                    }
                });
            }
        } catch (Exception e) {

        }

        pend(CourseRequests.courseAppoint(params, new ApiCallback<CourseAppointResult>() {

            @Override
            public void onSuccess(CourseAppointResult response) {
                if (button != null) {
                    button.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            button.setEnabled(true);
                        }
                    }, 600);
                }
                hideLoadingDialog();
                CourseAppointResult.AppointData appointData = response.getData();
                if (null == appointData) {
                    return;
                }
                if (appointData.getAppointPunish() != null && appointData.getAppointPunish().getIsPunished()) {
                    appointPunish(tradeType, appointData.getAppointPunish());
                    return;
                }
                if (appointData.getConflictMessage() != null && appointData.getConflictMessage().getHasConflict()) {
                    appointConflictMessage(tradeType, appointData.getConflictMessage().getConflictMessage(), appointData.getConflictMessage().getChangeData());
                    return;
                }
                if (appointData.getBuyClassRights() != null && appointData.getBuyClassRights().getNoClassRights()) {
                    bugCard(appointData.getBuyClassRights().getMessage(), appointData.getBuyClassRights().getThemeId());
                    return;
                }
                // A successful booking records the push time, adds the course to the calendar, may
                // show the first-class notice and the daily coupon, then reloads.
                if (tradeType == 0) {
                    PushNoticeHelper.setGroupCourse(Calendar.getInstance().getTimeInMillis());
                    //----------------------添加到系统日历------------------------------
                    if (!CourseScheduleManager.isFunctionTurnOn(AppointCourseDetailAct.this)) {
                        // Permission is asked once: presence of the key, storing the app version
                        // code, blocks later prompts while calendar sync stays off.
                        if (!SharedPreferencesManager.getInstance().contains("sp_has_request_calendar_permission")) {
                            SharedPreferencesManager.getInstance().setInteger("sp_has_request_calendar_permission", AppUtil.getVersionCode(AppointCourseDetailAct.this));
                            PermissionManager.requestPermission(AppointCourseDetailAct.this, new PermissionManager.PermissionResultCallback() {
                                @Override
                                public void onGranted(List<String> permissionsList) {
                                    CourseScheduleManager.getInstance().saveToStorage(true);
                                    addSystemCalendar();
                                }

                                @Override
                                public void onDenied(List<String> permissionsList) {
                                    CourseScheduleManager.getInstance().saveToStorage(false);
                                }
                            }, PermissionConstants.CALENDAR);
                        }
                    } else {
                        addSystemCalendar();
                    }

                    // 第一次上课
                    if (appointData.getFirstAppoint() != null && appointData.getFirstAppoint().getFirstAppoint()) {
                        final String firstAppointNotice = appointData.getFirstAppoint().getFirstAppointNotice();
                        final String noticeUrl = appointData.getFirstAppoint().getFirstAppointNoticeUrl();
                        // The first-class notice needs both its text and its URL; the dialog has
                        // no cancel button and routes to the guide on confirm.
                        if (!TextUtils.isEmpty(firstAppointNotice) && !TextUtils.isEmpty(noticeUrl)) {
                            CommonDialog dialog = new CommonDialog(AppointCourseDetailAct.this);
                            dialog.show();
                            dialog.setTitle("温馨提示");
                            dialog.setContent(firstAppointNotice);
                            dialog.showCancelButton(false);
                            dialog.setConfirmText("查看上课指南");
                            dialog.setConfirmListener(new DialogConfirmListener() {
                                @Override
                                public void onDialogConfirmClick(View v, CommonDialog dialog) {
                                    new UrlRouter(AppointCourseDetailAct.this).router(noticeUrl);
                                }
                            });
                        }
                    }

                    checkShowCouponDialogAfterAppoint();

                    freshDataAndShowTips("预约成功");
                    GroupClassStatusLogger.logAppointment(true, 0, "预约成功");
                } else if (tradeType == 1) {
                    freshDataAndShowTips("排队成功");
                    GroupClassStatusLogger.logQueuing(true, 0, "排队成功");
                }

                if (requestCallback2 != null) {
                    requestCallback2.onSuccessed(true);
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback apiCallback, Request rawResponse) {
                super.onFailure(request, apiCallback, rawResponse);
                if (button != null) {
                    button.setEnabled(true);
                }
                hideLoadingDialog();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                if (button != null) {
                    button.setEnabled(true);
                }
                hideLoadingDialog();
                GroupClassStatusLogger.logAppointment(false, response.getCode(), response.getResultmessage());
            }
        }));
    }



    /**
     * 旷课限制约课处理
     *
     * @param tradeType          tradeType
     * @param appointPunishBean appointPunishBean
     */
    private void appointPunish(final int tradeType, final CourseAppointResult.AppointData.AppointPunish appointPunishBean) {
        int punishPrivilegeAmount = appointPunishBean.getPunishPrivilegeAmount();
        int truantTimes = appointPunishBean.getTruantTimes();
        boolean cannotUserPrivilege = punishPrivilegeAmount <= 0;
        CommonDialog dialog = new CommonDialog(this, 0);
        dialog.show();
        dialog.setTitle(cannotUserPrivilege ? "约课提醒" : "使用特权约课");
        Spanned content;
        if (cannotUserPrivilege) {
            content = Html.fromHtml(String.format("您在上周出现%s旷课行为，根据约课规则本周仅能约%d次课。可兑换团课旷课免责特权，减除限制", HtmlUtils.setHtmlText("#FF6040", truantTimes + "次"), appointPunishBean.getAppointLimitAmount()));
        } else {
            content = Html.fromHtml(String.format("因上周出现%s旷课，本周限制约课，请用旷课免责特权解除限制", HtmlUtils.setHtmlText("#FF6040", truantTimes + "次")));
            RoundLinearLayout privilegeLiabilityView = (RoundLinearLayout) getLayoutInflater().inflate(R.layout.group_course_privilege_liability, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(84));
            layoutParams.leftMargin = DensityUtils.dip2px(16);
            layoutParams.rightMargin = DensityUtils.dip2px(16);
            layoutParams.bottomMargin = DensityUtils.dip2px(12);
            privilegeLiabilityView.setLayoutParams(layoutParams);
            privilegeLiabilityView.setRadius(DensityUtils.dip2px(8));
            TextView numberRemainingTxt = privilegeLiabilityView.findViewById(R.id.tv_number_remaining);
            numberRemainingTxt.setText(String.format("剩余数量：%d", punishPrivilegeAmount));
            RoundRelativeLayout layoutHead = privilegeLiabilityView.findViewById(R.id.layout_head);
            layoutHead.setRadius(DensityUtils.dip2px(2));
            LinearLayout contentBoxLin = dialog.getMainBoxLayoutView().findViewById(R.id.content_box_lin);
            contentBoxLin.addView(privilegeLiabilityView);
        }
        dialog.setContent(content);
        // Not cancelable, so the user has to choose one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCancelText(cannotUserPrivilege ? "暂不约课" : "暂不使用");
        dialog.setConfirmText(cannotUserPrivilege ? "兑换特权" : "使用特权");
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                if (cannotUserPrivilege) {
                    if (!TextUtils.isEmpty(appointPunishBean.getUrl())) {
                        new UrlRouter(AppointCourseDetailAct.this).router(appointPunishBean.getUrl());
                    }
                } else {
                    // isPunished is true on this path, so the retry sets skipPunishPrivilege and
                    // passes both privilege ids from the punishment data.
                    requestAppointCourse(v, tradeType, false, appointPunishBean.getIsPunished(), appointPunishBean.getClassPrivilegeId(), appointPunishBean.getUserPrivilegeRecordId(), null);
                }
            }
        });
    }


    /**
     * Confirming retries the same trade type with acceptAppointCancelQueue set and the server's
     * change data merged into the request.
     */
    private void appointConflictMessage(final int tradeType, String conflictMessage, final HashMap<String, Object> changeData) {
        CommonDialog dialog = new CommonDialog(this, 0);
        dialog.show();
        dialog.setTitle("提示");
        dialog.setContent(conflictMessage);
        dialog.setConfirmText("确定");
        dialog.setCancelText("取消");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View v, CommonDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                requestAppointCourse(v, tradeType, true, false, null, null, changeData);
            }
        });

    }


    /**
     * 预约成功后检查是否显示优惠券，每天显示一次
     */
    private void checkShowCouponDialogAfterAppoint() {
        String todayDateString;
        synchronized (DATE_FORMAT) {
            todayDateString = DATE_FORMAT.format(new Date());
        }
        if (SharedPreferencesManager.getInstance().getStringDefault("sp_key_appoint_coupon_dialog_show_date", "").equals(todayDateString)) {
            return;
        }
        SharedPreferencesManager.getInstance().setString("sp_key_appoint_coupon_dialog_show_date", todayDateString);
        final String classId = detailInfo.getData().getClassId() + "";
        pendDisposable(CourseRequests.getActivityFrontInfo(3, 3, classId)
                .subscribeWith(new SuccessObserver<AppointCouponDialogBean>() {
                    @Override
                    protected void onSuccess(AppointCouponDialogBean appointCouponDialogBean) {
                        Log.d(BaseActivity.TAG, "check show coupon--- onSuccess: ");
                        new AppointCouponDialog(AppointCourseDetailAct.this, appointCouponDialogBean, classId).show();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.d(BaseActivity.TAG, "check show coupon--- onError: " + t);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Log.d(BaseActivity.TAG, "check show coupon--- onComplete: ");
                    }
                }));
    }


    /**
     * 添加到系统日历
     */
    private void addSystemCalendar() {
        GroupDetailAllMessageResponse.DataBean scheduleInfo = null;
        if (detailInfo != null) {
            scheduleInfo = detailInfo.getData();
        }
        if (detailInfo == null || detailInfo.getData() == null || scheduleInfo == null || scheduleInfo.getStoreInfo() == null) {
            return;
        }
        //上传日历表添加埋点事件
        HashMap<String, String> mapCalendar = new HashMap<>();
        mapCalendar.put("schedule_id", scheduleInfo.getScheduleId() + "");
        try {
            boolean scheduleCourseResult = CourseScheduleManager.getInstance().scheduleCourse(this, scheduleInfo.getStartTime(), scheduleInfo.getEndTime(), scheduleInfo.getClassName(), scheduleInfo.getStoreName(), scheduleInfo.getStoreInfo().getAddr(), scheduleInfo.getScheduleId());
            if (scheduleCourseResult) {
                AnalyticsHelper.onEvent("schedule_os_add_success", mapCalendar);
            } else {
                //上传添加日历失败埋点事件
                AnalyticsHelper.onEvent("schedule_os_add_fail", mapCalendar);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            //上传添加日历失败埋点事件
            mapCalendar.put("NumberFormatException", "scheduleInfo.getStart_time()==" + scheduleInfo.getStartTime()
                    + ",scheduleInfo.getEnd_time() == " + scheduleInfo.getEndTime());
            AnalyticsHelper.onEvent("schedule_os_add_fail", mapCalendar);
        }
    }


    /**
     * Reloads every request and shows the status toast at the same time.
     */
    private void freshDataAndShowTips(String toastTips) {
        loadData();
        UserLevelToast.get().showStatusChangeToast(toastTips);
    }



    /**
     * When the user asks to stop reminders, the class is added to the ignore list and, once that
     * succeeds, the detail is fetched again; only a valid answer replaces detailInfo, and the list
     * is not rebuilt from it.
     */
    void remindJavaGG(final boolean remind) {
        if (remind) {
            CommonRequest<IntDataBean> request = new CommonRequest<>();
            request.setUserId("");
            request.setRequestData(new IntDataBean(detailInfo.getData().getClassId()));
            pend(CourseRequests.addIgnoreUserClassReminder(request, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    // 忽略提醒成功后重新拉取课程详情
                    pend(CourseRequests.detailPageScheduleInfo(strDate, strScheduleId, new ApiCallback<GroupDetailAllMessageResponse>() {
                        @Override
                        public void onSuccess(GroupDetailAllMessageResponse response) {
                            if (GroupDetailAllMessageResponse.isValid(response)) {
                                detailInfo = response;
                            }
                        }
                    }));
                }
            }));
        }
    }


    /**
     * The reminder tip is needed only when detail data carries a non-empty class reminder.
     */
    private boolean needShowTip() {
        return (detailInfo != null && detailInfo.getData() != null && !TextUtils.isEmpty(detailInfo.getData().getClassReminder()));
    }


    /**
     * Opens the order screen without a privilege.
     */
    private void openOrderActivity(GroupDetailBtnMessageResponse.DataBean.BtnArrayBean value) {
        openOrderActivity(value, 0);
    }


    //privilegeId > 0 , 表示有特权，否则没有特权
    private void openOrderActivity(GroupDetailBtnMessageResponse.DataBean.BtnArrayBean value, int privilegeId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", btnInfo.getData().getCouponId());
        bundle.putString("scheduleId", strScheduleId);

        if (privilegeId == 0) {
            bundle.putString("appoint_status", value.getAppointStatus() + "");
            bundle.putString("extra_status", value.getExtraStatus() + "");
        }

        bundle.putInt("extra_key_store_id", detailInfo.getData().getStoreId());

        if (privilegeId > 0) {
            bundle.putInt("extra_key_privilege_id", privilegeId);
        }


        // Log fields are filled inside a try, so a missing value leaves the rest at their defaults
        // without blocking the order screen.
        GroupCourseOrderSubmitLogData logData = new GroupCourseOrderSubmitLogData();
        try {
            logData.course_id = strScheduleId;
            logData.course_name = detailInfo.getData().getClassName();
            if (!detailInfo.getData().getCoachInfo().isEmpty()) {
                logData.coach_id = String.valueOf(detailInfo.getData().getCoachInfo().get(0).getCoachId());
                logData.coach_name = detailInfo.getData().getCoachInfo().get(0).getCoachName();
            }
            logData.course_address = detailInfo.getData().getStoreInfo().getStoreName();
            logData.course_classroom = detailInfo.getData().getGroundName();
            String starTimeStr = "";
            try {
                starTimeStr = DateUtils2.getTime(Long.valueOf(detailInfo.getData().getStartTime()) * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            logData.course_start_time = starTimeStr;

            logData.course_duration = String.valueOf(detailInfo.getData().getDuration());
            logData.group_course_order_type = mTradeType == 1 ? "排队" : "预约";
        } catch (Exception e) {

        }
        bundle.putSerializable("extra_key_privilege_log_data", logData);

        //传递埋点 linkDataId
        if (null != getIntent().getExtras()) {
            bundle.putString("linkDataId", getIntent().getExtras().getString("linkDataId"));
        }

        Intent intent = new Intent(AppointCourseDetailAct.this, OrderGroupCourseAct.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }



    private String getDateStr() {
        return DateUtils2.DateFormat3(System.currentTimeMillis(), "yyyy-MM-dd");
    }



    /**
     * The invite icon and the share icon both require login; the floating mode adds a feed share
     * log.
     */
    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        int vId = v.getId();
        if (vId == R.id.iv_back_cash) {//走老带新活动分享
            if (UserInfoManager.isLogin()) {
                LogUtils.e(TAG, "走老带新活动分享");
                LeoLog.logElementClick("InviteFriends", "GroupClassDetail", mShareSection.getScheduleId() + "");
                backCashAction();
            } else {
                RouterHelper.goToLogin(this, TAG);
            }

        } else if (vId == R.id.share) {
            if (!UserInfoManager.isLogin()) {
                RouterHelper.goToLogin(this, TAG);
            } else {
                newShareAction();
                logShareClicked();
                if (mEnterMode == 2) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("goods_id", strScheduleId);
                        jsonObject.put("goods_type", "class");
                        CourseLogUtil.logTrack("RcFeedGoodsShare", jsonObject);
                    } catch (JSONException e) {
                    }
                }
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private boolean isGroupPosterShare() {
        return GroupDetailAllMessageResponse.isValid(detailInfo) && mShareSection != null
                && (mShareSection.getShareType() == 1 || mShareSection.getShareType() == 2);
    }


    /**
     * 邀请好友, 跳转到分享的界面
     */
    public void backCashAction() {
        String abStr = AbTestManager.INSTANCE.getAbConfig("Android-Fitness_group_share_v1", "false");

        if ("true".equals(abStr)) {
            newInviteFriendJoin();
        } else {
            oldInviteFriendJoin();
        }
    }


    /**
     * 老带新活动分享（老分享）
     */
    private void oldInviteFriendJoin() {
        if (mShareSection == null) {
            return;
        }
        String imageUrl = null;
        if (!StringUtils.isEmpty(mShareSection.getActivitySharePic())) {
            imageUrl = mShareSection.getActivitySharePic();
        } else if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getClassCoverList() != null) {
            imageUrl = detailInfo.getData().getClassCoverList().get(0);
        }

        String shareUrl = UserWebViewUrl.tcClassDetail + strScheduleId + File.separator + strDate;
        shareUrl = UrlUtils.appendParams(shareUrl, "id", mShareSection.getActivityId());
        shareUrl = UrlUtils.appendParams(shareUrl, "uid", UserSessionUtils.getUserId());

        String title = !TextUtils.isEmpty(mShareSection.getActivityShareTitle()) ? mShareSection.getActivityShareTitle() : "独乐不如众乐，就想和你一起“玩";
        String desc = !TextUtils.isEmpty(mShareSection.getActivityShareDesc()) ? mShareSection.getActivityShareDesc() : "健身伙伴邀请你一起组队开练，签到成功各得奖励";
        ShareTemp shareTemp = new ShareTemp(imageUrl, shareUrl, title, desc);
        shareTemp.pageName = this.getClass().getName();
        shareTemp.pageTitle = getTitle().toString();

        // 微信小程序分享参数
        ShareTemp.WXMINIProgramParamsBean wxMiniProBean = new ShareTemp.WXMINIProgramParamsBean();
        wxMiniProBean.wxMiniProImageUrl = imageUrl;
        wxMiniProBean.wxMiniProUserName = "YOUR_MINI_PROGRAM_USERNAME";
        wxMiniProBean.wxMiniProPath = "/packageA/webview/index?src=" + UserIdEncoder.encodeURIComponent(shareUrl);
        wxMiniProBean.wxMiniProWebPageUrl = shareUrl;
        shareTemp.wxminiProgramParamsBean = wxMiniProBean;

        ShareManager.goToShareActivity(this, shareTemp, false);
    }


    /**
     * Falls back to the plain invite when the poster or background image is missing; otherwise
     * mini-program image and title override the defaults and the share data goes to the preview
     * screen as JSON.
     */
    private void newInviteFriendJoin() {

        if (mShareSection == null) {
            return;
        }

        if (TextUtils.isEmpty(mShareSection.getActivityPosterImage()) || TextUtils.isEmpty(mShareSection.getActivityBackgroundImage())) {
            oldInviteFriendJoin();
            return;
        }


        String imageUrl = null;
        if (!StringUtils.isEmpty(mShareSection.getActivitySharePic())) {
            imageUrl = mShareSection.getActivitySharePic();
        } else if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getClassCoverList() != null) {
            imageUrl = detailInfo.getData().getClassCoverList().get(0);
        }

        String shareUrl = UserWebViewUrl.tcClassDetail + strScheduleId + File.separator + strDate;
        shareUrl = UrlUtils.appendParams(shareUrl, "id", mShareSection.getActivityId());
        shareUrl = UrlUtils.appendParams(shareUrl, "uid", UserSessionUtils.getUserId());

        String title = !TextUtils.isEmpty(mShareSection.getActivityShareTitle()) ? mShareSection.getActivityShareTitle() : "独乐不如众乐，就想和你一起“玩";

        if (!TextUtils.isEmpty(mShareSection.getMiniProgramShareImage())) {
            imageUrl = mShareSection.getMiniProgramShareImage();
        }


        String miniTitle = title;
        if (!TextUtils.isEmpty(mShareSection.getMiniProgramShareTitle())) {
            miniTitle = mShareSection.getMiniProgramShareTitle();
        }

        String desc = !TextUtils.isEmpty(mShareSection.getActivityShareDesc()) ? mShareSection.getActivityShareDesc() : "健身伙伴邀请你一起组队开练，签到成功各得奖励";


        ShareTemp shareTemp = new ShareTemp(imageUrl, shareUrl, miniTitle, desc);
        shareTemp.pageName = this.getClass().getName();
        shareTemp.pageTitle = getTitle().toString();

        // 微信小程序分享参数
        ShareTemp.WXMINIProgramParamsBean wxMiniProBean = new ShareTemp.WXMINIProgramParamsBean();
        wxMiniProBean.wxMiniProImageUrl = imageUrl;
        wxMiniProBean.wxMiniProUserName = "YOUR_MINI_PROGRAM_USERNAME";
        wxMiniProBean.wxMiniProPath = "/packageA/webview/index?src=" + UserIdEncoder.encodeURIComponent(shareUrl);
        wxMiniProBean.wxMiniProWebPageUrl = shareUrl;
        shareTemp.wxminiProgramParamsBean = wxMiniProBean;
        shareTemp.shareAPIVersionCode = 1;
        shareTemp.shareStyle = 1;
        shareTemp.source = "gift_invite";

        Intent intent = new Intent(this, InviteFriendPreviewAct.class);
        intent.putExtra("inviteFriendShareData", JSON.toJSONString(shareTemp));

        if (!TextUtils.isEmpty(mShareSection.getActivityBackgroundImage()))
            intent.putExtra("inviteFriendShowPic", mShareSection.getActivityBackgroundImage());

        if (!TextUtils.isEmpty(mShareSection.getActivityPosterImage())) {
            intent.putExtra("activityPosterImage", mShareSection.getActivityPosterImage());
        }

        intent.putExtra("originSceneCode", HostConfig.HOST_H5 + "/mStation/tc/detail/" + strScheduleId + "/" + strDate
                + "?id=" + mShareSection.getActivityId() + "&uid=" + UserSessionUtils.getUserId());

        startActivity(intent);


        if (detailInfo != null && detailInfo.getData() != null) {
            // Whole seconds since onStart; 90500 ms gives 90.
            long browse_duration = (System.currentTimeMillis() - mEnterTimeMills) / 1000;
            try {
                JSONObject object = new JSONObject();
                object.put("browse_duration", browse_duration);
                object.put("referer_page", fromPage);

                if (detailInfo.getData().getCoachInfo() != null && !detailInfo.getData().getCoachInfo().isEmpty() && detailInfo.getData().getCoachInfo().get(0) != null) {
                    object.put("coach_id", detailInfo.getData().getCoachInfo().get(0).getCoachId());
                    object.put("coach_name", detailInfo.getData().getCoachInfo().get(0).getCoachName());
                } else {
                    object.put("coach_id", "");
                    object.put("coach_name", "");
                }
                object.put("course_id", strScheduleId);
                object.put("course_name", detailInfo.getData().getClassName());
                String startTimeStr = DateUtils2.getTime(Long.valueOf(detailInfo.getData().getStartTime()) * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                String endTimeStr = DateUtils2.getTime(Long.valueOf(detailInfo.getData().getEndTime()) * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                object.put("course_start_time", startTimeStr);
                object.put("course_end_time", endTimeStr);
                object.put("course_duration", detailInfo.getData().getDuration());
                String chargeStr = detailInfo.getData().isCharge4Event() == 1 ? "付费课程" : "免费课程";
                object.put("course_price_type", chargeStr);
                object.put("course_store", detailInfo.getData().getStoreName());
                if (detailInfo.getData().getStoreInfo() != null)
                    object.put("course_address", detailInfo.getData().getStoreInfo().getAddr());
                object.put("course_classroom", detailInfo.getData().getGroundName());
                ThirdLog.logTrack("gift_invite_click", object);
            } catch (Exception e) {

            }
        }


    }


    /**
     * Builds the share screen's data from the detail, with the first class cover as image and the
     * schedule page URL plus UTM parameters and user id as link.
     */
    private void newShareAction() {
        if (detailInfo == null || detailInfo.getData() == null) {
            return;
        }

        GroupShareData shareData = new GroupShareData().build(detailInfo.getData());
        shareData.setScheduleDate(strDate);
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_extra_group_data", shareData);
        bundle.putString("shareRouterUrl", "/groupCourse/shareService");

        String imageUrl = detailInfo.getData().getClassCoverList().get(0);
        String url = UserWebViewUrl.tcClassDetail + strScheduleId + File.separator + strDate;
        String title = String.format("我在参加%s课程，一起来运动吧~", detailInfo.getData().getClassName());
        String shareUrl = UrlUtils.appendParams(UtmTracker.getInstance().appendUtmForUrl(url), "uid", UserSessionUtils.getUserId());
        ShareTemp shareTemp = new ShareTemp(imageUrl, shareUrl, title, "这里有明星级教练，专业系统的课程，志同道合的小伙伴，示例健身带你燃烧青春！一起来吧");
        shareTemp.pageName = this.getClass().getName();
        shareTemp.pageTitle = getTitle().toString();
        // 微信小程序分享参数
        ShareTemp.WXMINIProgramParamsBean wxMiniProBean = new ShareTemp.WXMINIProgramParamsBean();
        wxMiniProBean.wxMiniProImageUrl = imageUrl;
        wxMiniProBean.wxMiniProUserName = "YOUR_MINI_PROGRAM_USERNAME";
        wxMiniProBean.wxMiniProPath = "/packageA/webview/index?src=" + UserIdEncoder.encodeURIComponent(shareUrl);
        wxMiniProBean.wxMiniProWebPageUrl = shareUrl;
        shareTemp.wxminiProgramParamsBean = wxMiniProBean;
        shareTemp.shareStyle = 1;
        shareTemp.shareAPIVersionCode = 1;
        shareTemp.source = "group_course_detailview";
        bundle.putString("shareData", JSON.toJSONString(shareTemp));
        Intent intent = new Intent(this, ShareSingleActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }



    private void oldShareAction() {
        if (detailInfo == null) {
            return;
        }
        String imageUrl = detailInfo.getData().getClassCoverList().get(0);
        String url = UserWebViewUrl.tcClassDetail + strScheduleId + File.separator + strDate;
        String title = String.format("我在参加%s课程，一起来运动吧~", detailInfo.getData().getClassName());
        String shareUrl = UrlUtils.appendParams(UtmTracker.getInstance().appendUtmForUrl(url), "uid", UserSessionUtils.getUserId());
        ShareTemp shareTemp = new ShareTemp(imageUrl, shareUrl, title, "这里有明星级教练，专业系统的课程，志同道合的小伙伴，示例健身带你燃烧青春！一起来吧");
        shareTemp.pageName = this.getClass().getName();
        shareTemp.pageTitle = getTitle().toString();
        // 微信小程序分享参数
        ShareTemp.WXMINIProgramParamsBean wxMiniProBean = new ShareTemp.WXMINIProgramParamsBean();
        wxMiniProBean.wxMiniProImageUrl = imageUrl;
        wxMiniProBean.wxMiniProUserName = "YOUR_MINI_PROGRAM_USERNAME";
        wxMiniProBean.wxMiniProPath = "/packageA/webview/index?src=" + UserIdEncoder.encodeURIComponent(shareUrl);
        wxMiniProBean.wxMiniProWebPageUrl = shareUrl;
        shareTemp.wxminiProgramParamsBean = wxMiniProBean;
        ShareManager.goToShareActivity(this, shareTemp, false);

    }


    /**
     * Each onStart and onStop pair logs one page view whose duration runs from this timestamp.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mEnterTimeMills = System.currentTimeMillis();
    }


    @Override
    protected void onStop() {
        logPageView();
        super.onStop();
    }


    /**
     * Logs the page view with browse duration, referer and course fields; any exception is
     * swallowed so stopping the page never fails on logging.
     */
    private void logPageView() {
        if (detailInfo != null && detailInfo.getData() != null) {
            long browseDurationSeconds = (System.currentTimeMillis() - mEnterTimeMills) / 1000;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("browse_duration", browseDurationSeconds);
                jsonObject.put("referer_page", fromPage);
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
                ThirdLog.logTrack("GroupCourseDetailView", jsonObject);
            } catch (Exception e) {

            }


        }
    }


    /**
     * Same course fields as the page-view log, sent as the share-click event.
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


    /**
     * Lets the adapter pause and resume its rows, such as video.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMainAppointCourseAdapter != null) {
            mMainAppointCourseAdapter.onPause();
        }

    }


    /**
     * Every resume checks the follow state and reloads all requests, which also performs the first
     * load after afterCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMainAppointCourseAdapter != null) {
            mMainAppointCourseAdapter.onResume();
        }
        getUserSubscribeWxInfo();
        loadData();
        LogUtils.e(TAG, "onResume ====loadData");
    }


    /**
     * Posts HomeFragmentPlaceholder before unregistering, then releases the adapter and the advert
     * view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().post(new HomeFragmentPlaceholder());
        EventBusManager.getInstance().unregister(this);
        if (mMainAppointCourseAdapter != null) {
            mMainAppointCourseAdapter.onDestroy();
        }
        ivAds.destroy();

    }



    /**
     * Volume keys reset the adapter's volume and return false, leaving the key unconsumed; other
     * keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mMainAppointCourseAdapter != null) {
                    mMainAppointCourseAdapter.setNormalVolume();
                }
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
     * 数据分析：group_course_detail_enter，只上报一次
     */
    private void onAnalyticsEvent() {
        if (detailInfo != null && detailInfo.getData() != null) {
            if (hasAnalysed) {
                return;
            }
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
            jsonObject.put("userStar", operateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logElementClick("CollectStore", "GroupClass", jsonObject);
        if (UserInfoManager.isLogin()) {
            CollectionApi.setHomeCollectionStore("" + dataBean.getStoreId(), operateType, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse data) {
                    if ("0".equals(data.getCode())) {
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


    /**
     * Fetches the float advert for this scene; the result goes to updateFloatAd.
     */
    private void getFloatAd() {
        pend(AppApi.getSceneAd(AppConstants.SCENE_GROUP_FLOAT, "gcFloat", new ApiCallback<SceneAdvertisementResult>() {
            @Override
            public void onSuccess(SceneAdvertisementResult data) {
                updateFloatAd(data);
            }
        }));
    }


    /**
     * Hides the advert when it was closed or the answer is empty, otherwise binds the first
     * entry's click and loads its picture first as a bitmap to learn its shape.
     */
    private void updateFloatAd(final SceneAdvertisementResult data) {
        if (mFloatAdLay == null || mFloatAdIV == null || isFinishing()) {
            return;
        }
        if (!mFloatAdNeedShow) {
            mFloatAdLay.setVisibility(View.GONE);
            return;
        }
        if (data == null || data.getData() == null || data.getData().getList() == null || data.getData().getList().size() == 0) {
            mFloatAdLay.setVisibility(View.GONE);
            return;
        }

        mFloatAdLay.setVisibility(View.VISIBLE);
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
                // Checked again because the bitmap arrives asynchronously and the page may be
                // finishing by then.
                if (mFloatAdIV == null || isFinishing()) {
                    return;
                }
                final float ratio = (float) b.getHeight() / (float) b.getWidth();
                mFloatAdIV.post(() -> {
                    if (isFinishing()) {
                        return;
                    }

                    int fitSize = DensityUtils.dip2px(72);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mFloatAdIV.getLayoutParams();

                    // A 200x400 image gives ratio 2, so height 72dp (216px at 3x) and width 108px;
                    // a 400x200 image gives width 216px and height 108px.
                    if (ratio >= 1) {
                        lp.height = fitSize;
                        lp.width = (int) (lp.height / ratio);
                    } else {
                        lp.width = fitSize;
                        lp.height = (int) (lp.width * ratio);
                    }
                    mFloatAdIV.setLayoutParams(lp);
                    Glide.with(mFloatAdIV.getContext()).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, adBean.getPictureUrl())).into(mFloatAdIV);
                    CourseLogUtil.exposureLogWithBusiness(mFloatAdIV, "floating_window_exposure", "浮窗", "定投", "团课详情页侧浮窗", adBean.getAdvertisePlaceId(), adBean.getName(), 1, adBean.getLinkUrl(), strScheduleId);
                });
            }

            @Override
            public void onLoadCleared(Drawable p) {

            }
        });
    }


    /**
     * Top and scroll views that the floating base activity uses for its layout.
     */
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


    /**
     * Layout inflated for this page; getAbsContainerId names the content container inside it.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.act_appoint_course_detail;
    }


    private void judgeConflict() {

    }


    /**
     * The scroll listener switches the status-bar style itself through StatusBarUtils, so the base
     * white status bar is not requested.
     */
    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }
}
