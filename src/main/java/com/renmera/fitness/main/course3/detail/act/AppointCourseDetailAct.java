package com.renmera.fitness.main.course3.detail.act;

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

/**
 * The arg string must match the field name strScheduleId, so renaming that field means updating it
 * here too.
 */
@Logable(id = "GroupClassDetail", arg = "strScheduleId")
public class AppointCourseDetailAct extends HalfFloatActivity implements View.OnClickListener {

    public static final String LOG_PAGE_NAME = "GroupClassDetail";
    private ImageView back;
    private ImageView share;
    private boolean isFirstIn = true;
    private HighLight mHighLight;
    private LinearLayout ll_below;
    private TextView mTvAddSeat;
    private TextView mTvQueueStatus;
    private BetterRecycleView lv_main;
    private View navigation;
    private boolean mIsWxBind;
    private ViewGroup mTopSlice;
    private TextView tv_course_name;
    private AppointFloatingView float_view;
    private GroupDetailBtnMessageResponse btnInfo;
    private LinearLayoutManager mLayoutManager;
    private View mFloatAdCloseIV;
    private boolean hasAnalysed;
    private CustomTextView mTvLebiExchange;
    private LinearLayout mLlAddSeatPrivilege;
    private ImageView mFloatAdIV;
    private View mFloatAdLay;
    private boolean mFloatAdNeedShow = true;
    /**
     * Converted to pixels once, when the activity is constructed, from the device density.
     */
    private int mDp78 = DensityUtils.dip2px(78);
    private BubbleTextView tv_share_tips;
    private CustomImageView iv_back_cash;
    private QuerySubscribeBean mSubscribeBean;
    private boolean mHideShowBelowButtons;
    private boolean mNeedShowOfficial;
    private OfficialAccountsFloatVIew mFloatOfficialLay;
    private AppointDetailSectionLayout layout_section;
    private LKStatusBarPlaceHolderView status_bar_holder;
    private boolean mHasAppoint;
    private boolean mNeedRefresh;

    static final int API_TYPE = 1;
    static final int ROUTER_TYPE = 2;
    static final int REMIND_TYPE = 3;
    private static final int DEF_PAGE_SIZE = 10;
    private static final int SECTION_POSITION = 1;

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final String SP_GROUP_ADD_SEAT_GUIDE_APPEAR = "sp_group_add_seat_guide_appear";
    public static final String SP_KEY_APPOINT_COUPON_DIALOG_SHOW_DATE = "sp_key_appoint_coupon_dialog_show_date";
    // 是否已经申请日历权限
    public static final String SP_HAS_REQUEST_CALENDAR_PERMISSION = "sp_has_request_calendar_permission";

    /**
     * Empty rather than null, so the subscribe route never contains the text "null" before these
     * are set.
     */
    private String strDate = "";
    private String strScheduleId = "";
    private String fromPage = "";
    private int page = 1;
    private List<GroupDetailCommentListResponseNoPage.CommentBean> commentList = new ArrayList();
    private int appointCoursePosition;
    private int courseIntroducePosition;
    private int appointRulePosition;
    private int appointCommentPosition;
    private int commentCount;
    int mTradeType;
    private long mStartDateInMills;
    private MainAppointAdapter mMainAppointCourseAdapter;
    private GroupDetailAllMessageResponse detailInfo;
    private int courseRecommendPosition;
    private List<ListItem> items = new ArrayList();
    private int afterActionLoadingSec;//操作后的loading时间
    private int bannerPosition = 0;
    private CourseDetailAppraiseInfo courseDetailAppraiseInfo;

    private ActivityShareInfo mShareSection;
    /**
     * flags holds one entry per network call counted by netApiCount, so adding a call means
     * raising this count.
     */
    private final int netApiCount = 2;
    private boolean[] flags = new boolean[netApiCount];
    private AppointCourseAdImageView ivAds;

    ShareSectionState shareViewShowStatus = new ShareSectionState();
    MutableLiveData<ShareSectionState> shareSectionLiveData = new MutableLiveData<>();
    List<String> courseRuleTitle = new ArrayList<>();
    List<String> courseRule = new ArrayList<>();
    boolean isClickTab = false;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CourseRulerArgsBean mCourseRulerArgsBean;
    private long mEnterTimeMills;
    /**
     * 1 means normal page entry and 2 means float entry; initView overwrites this default.
     */
    private int mEnterMode = 1;
    private PlaceholderState mAppointSectionInfo = new PlaceholderState();
    private boolean isClickMorePic = false;
    private boolean isClickMoreRule = false;
    private List<RecommendCourseBean.CourseItem> recommendCourseList = new ArrayList<>();

    /**
     * Binds views and wires listeners. It must run after the layout is set, because the listeners
     * and the share observer use the fields assigned here.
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
        // The tip bubble and cash-back icon start hidden and the share button visible, which
        // matches the null-share-section state until share data arrives.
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
        // The two float models run as an overlay page, so pull-to-refresh is turned off there and
        // mEnterMode becomes 2; every other model keeps refresh on and mode 1.
        if ("model_full_float".equals(getModel()) || "model_half_float".equals(getModel())) {
            mSwipeRefreshLayout.setEnabled(false);
            mEnterMode = 2;
        } else {
            mSwipeRefreshLayout.setEnabled(true);
            mEnterMode = 1;
        }
        ivAds = findViewById(R.id.ivAds);
        float_view.setOnSubscribeListener(new AppointFloatingView.SubscribeClickListener() {
            @Override
            public void onClick() {
                UrlRouter router = new UrlRouter(AppointCourseDetailAct.this);
                // The route is classSubscribe followed by the schedule id, a separator and the
                // date. For id "123", it ends in "123/" plus strDate, since File.separator is "/"
                // on Android.
                router.router(UserWebViewUrl.classSubscribe + strScheduleId + File.separator + strDate);
            }
        });
        float_view.setOnSubscribeFinishListener(new AppointFloatingView.SubscribeFinishListener() {
            @Override
            public void onFinish() {
                // Reloads the whole page once a subscription finishes so the floating view and
                // buttons show the new state.
                loadData();
            }
        });

        // The observer is bound to this activity's lifecycle, so share UI updates arrive only
        // while the page is active and stop after it is destroyed.
        shareSectionLiveData.observe(this, new Observer<ShareSectionState>() {
            @Override
            public void onChanged(ShareSectionState shareSectionState) {
                //分享区域各个状态展示

                ActivityShareInfo shareSection = shareSectionState.shareSection;
                // With no share section, only the plain share button shows, and the tip bubble and
                // cash-back icon are hidden.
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
                    // The tip bubble appears only for share type 1 with non-empty tip text; other
                    // types keep it hidden.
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
        // Closing clears mFloatAdNeedShow, so the floating ad stays hidden for the rest of this
        // activity instance, not just until the next layout pass.
        mFloatAdCloseIV.setOnClickListener((view) -> {
            com.bytedance.applog.tracker.Tracker.onClick(view);
            mFloatAdNeedShow = false;
            mFloatAdLay.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mFloatOfficialLay = (OfficialAccountsFloatVIew) $(R.id.float_official_account);
    }

}
