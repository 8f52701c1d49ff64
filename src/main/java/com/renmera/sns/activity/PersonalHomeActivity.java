/*
 * Shows a user's profile page, either the signed-in user's own or someone else's, as two
 * pull-to-refresh grids inside a ViewFlipper that the TabGroup switches between. afterCreate reads
 * the intent, builds the views and asks PersonalHomePresenter for everything; the presenter
 * answers through refreshAll. For a non-coach the header and feed are drawn at once. For a coach
 * the cached data is drawn only when CoachLessonPresenter calls refreshCoachLesson, and the fans
 * feed loads into the second grid. Scrolling the first grid sets the title bar's alpha and the tab
 * style fields that onCheckedChanged reuses. Paging treats a page of 20 or more items as a sign
 * that more may follow.
 */
package com.renmera.sns.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.business.utils.UserLevelIconUtil;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.DinBoldTextView;
import com.renmera.im.utils.IMChatNavigator;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.screenadaptation.util.StatusBarUtils;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sns.adapter.GroupItemAdapter;
import com.renmera.sns.adapter.OldFeedAdapter;
import com.renmera.sns.bean.CampCoachLessonResult;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.MemberCoachLessonResult;
import com.renmera.sns.bean.MyArgumentResult;
import com.renmera.sns.bean.PersonalInfoResult;
import com.renmera.sns.bean.PtCoachLessonResult;
import com.renmera.sns.bean.SnsActivityBean;
import com.renmera.sns.configs.SnsConfig;
import com.renmera.sns.presenter.CoachLessonPresenter;
import com.renmera.sns.presenter.PersonalHomePresenter;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.view.CampBannerView;
import com.renmera.sns.view.CircleActivityBannerView;
import com.renmera.sns.view.GroupExerciseBannerView;
import com.lannera.selectshop.view.HeaderGridView;
import com.renmera.sns.view.PrivateCoachBannerView;
import com.lannera.selectshop.view.PullToRefreshHeaderGridView;
import com.renmera.sns.view.TabGroup;
import com.renmera.sns.view.personalpage.MyArgueHorizontalView;
import com.renmera.sns.view.personalpage.MyTopicHorizontalView;
import com.renmera.sns.view2.CoachLessonView;
import com.renmera.sns.view2.PersonalView;
import com.renmera.sns.wrapper.EmptyBeanS;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registered on the event bus from afterCreate until onDestroy. The implemented interfaces make
 * the activity the callback target of both presenters and of its own TabGroup.
 */
@Logable(id = "PersonalInfo")
@Route(path = "/club/userPage")
public class PersonalHomeActivity extends AbsActivity implements View.OnClickListener, CoachLessonView, PersonalView,
        TabGroup.OnCheckedChangeListener, TabGroup.OnTabBgChangeListener {


    /**
     * Receives any event posted to the bus but reacts only to EmptyBeanS, reloading the whole page
     * 300 ms later on the calling thread's looper. The null check covers the window in afterCreate
     * where registration happens before the presenter is created.
     */
    @Subscribe
    public void onEvent(Object event) {

        if (event instanceof EmptyBeanS) {
            if (null != presenter) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.requestAll(hisUserId);
                    }
                }, 300);
            }
        }
    }


    /**
     * Grid for the info tab. It carries the profile header as its grid header, and its scroll
     * position drives the title bar fade.
     */
    PullToRefreshHeaderGridView pullToRefreshGridView;
    OldFeedAdapter choicenessListAdapter;
    /**
     * Progress view shown while the fans feed is requested; hidden again when the result or an
     * error arrives.
     */
    ViewGroup mFansProgressView;
    /**
     * Inflated without a parent and set as the empty view of the interaction grid. Its tip text
     * depends on isSelf.
     */
    View mFansEmptyView;
    TextView mFansEmptyTips;
    /**
     * Child 0 holds the info grid and child 1 the interaction grid; onCheckedChanged chooses
     * between them.
     */
    ViewFlipper viewFlipper;
    TabGroup mRadioGroup;
    /**
     * Inflated detached and added as a header view of the info grid, so most profile widgets must
     * be looked up through header.findViewById rather than the activity.
     */
    private ViewGroup header;
    private LinearLayout personal_content;
    CoachLessonPresenter coachLessonPresenter;


    /**
     * Grid for the interaction tab. Its fans feed is keyed by coachId, not by the user id.
     */
    PullToRefreshHeaderGridView pullToRefreshGridView_interact;
    OldFeedAdapter choicenessListAdapter_interact;

    /**
     * Placeholder inside the header, shown when feedNum is zero or negative.
     */
    View layout_empty_person_feed;


    // 私教banner
    PrivateCoachBannerView privateCoachBannerView;
    // 团课banner
    GroupExerciseBannerView groupExerciseBannerView;
    // 训练营banner
    CampBannerView campBannerView;

    /**
     * The params objects below are created once in initView and mutated in place by the pull
     * listener, which then calls requestLayout.
     */
    RelativeLayout ivBgLayout;
    RelativeLayout.LayoutParams ivBgLayoutParams;
    View ivBgCover;
    RelativeLayout.LayoutParams ivBgCoverLayoutParams;

    /**
     * 折叠高度
     */
    private int mInitTop;
    /**
     * mInitTop is -100dp, so the background starts pushed above the top. The cover starts 125dp
     * tall. The two "current" fields hold the values computed during a pull.
     */
    private int mInitCoverHeight;
    private int mCurrentTop;
    private int mCurCoverHeight;


    /**
     * parseBundle turns an empty extra into null, so every check only has to test for null or
     * empty.
     */
    String hisUserId;//他人的id,如果为null,则是自己
    ImageView ivCircleBack;
    RelativeLayout rlCircleTop;
    TextView tvCircleTitle;
    ImageView ivShadow;
    View status_bar_holder;
    TextView tvPost;
    /**
     * Shown when experience equals 1; see showOfficer.
     */
    ImageView iv_officer;
    private ImageView iv_officer_tag;
    ImageView iv_qrcode;

    ImageView iv_return;
    ImageView iv_return_interact;
    LinearLayout llFansNum;
    LinearLayout llFollowNum;

    /**
     * Tag used for page enter and exit logging and for every element click log on this page.
     */
    public static final String LOG_TAG = "UserPage";
    public static final String TEXT_FOLLOW = "+ 关注";
    /**
     * Clicking it opens the gallery with currentHeadImg.
     */
    CustomImageView headpic;
    TextView tvName;

    /**
     * 教练标识
     */
    TextView tvCoachTag;
    ImageView ivSex;
    TextView tvSign;

    TextView tvLocation;
    TextView tvLikeNum;

    /**
     * Its text doubles as the follow state: onClick compares it with the unfollowed label to
     * decide between follow and unfollow.
     */
    TextView tvFollow;
    /**
     * Visible while a follow or unfollow request is pending. Meanwhile llFollow is disabled, and
     * followStateChanged restores both.
     */
    ProgressBar pbFollow;

    LinearLayout llFollow;
    DinBoldTextView tvFansNum;

    DinBoldTextView tvFollowNum;
    RecyclerView rv_group;
    LinearLayout llGroupDiv;
    TextView tvGrouptip;
    TextView tvFeedNum;


    TextView tvEditInfo;
    PersonalHomePresenter presenter;

    /**
     * Cached by refreshAll so that dealWithPersonInfo can draw them later, after coach lessons
     * arrive.
     */
    PersonalInfoResult.PersonalInfo tempData;
    ArrayList<Feed> tempFeed;

    GroupItemAdapter groupItemAdapter;
    /**
     * Signed-in user's id; it stays empty when UserInfoManager has no user info.
     */
    String user_id = "";
    boolean isSelf = false;
    /**
     * Created lazily on the first unfollow and then reused.
     */
    CommonDialog customDialog;
    /**
     * Holds the coach head image or the regular one, depending on isCoach. refreshUserInfo
     * replaces it after a profile edit, and the avatar click reads it.
     */
    private String currentHeadImg = "";//当前头像


    /**
     * Set from the profile in refreshAll. The value "0" marks a non-coach. It is also the key for
     * the fans feed and is passed when posting.
     */
    private String coachId;
    private MyTopicHorizontalView myTopicHorizontalView;
    private MyArgueHorizontalView argueHorizontalView;
    private CircleActivityBannerView activitybannerview;
    private ImageView iv_level_icon;
    private TextView tv_level;
    private TextView tvContact;

    /**
     * 0, the default, opens the info tab; any other value opens the interaction tab.
     */
    private int from;


    @Override
    protected int getContentViewId() {
        return R.layout.circle_act_personal_home;
    }

    /**
     * Order matters. The presenters must exist before initView's listeners can fire, and initView
     * must finish before requestAll's callbacks and the tab check touch views. Example: with no
     * userId extra, isSelf is true; with userId equal to the signed-in id, isSelf is also true.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        EventBusManager.getInstance().register(this);
        parseBundle();
        presenter = new PersonalHomePresenter(this);
        coachLessonPresenter = new CoachLessonPresenter(this);
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            user_id = userInfoBean.getUser_id();
        }
        if (TextUtils.isEmpty(hisUserId)) {
            isSelf = true;
        } else {
            isSelf = hisUserId.equals(user_id);
        }


        initView();

        presenter.requestAll(hisUserId);

        if (from == 0) {
            mRadioGroup.check(R.id.tabs_info_tv);
        } else {
            mRadioGroup.check(R.id.tabs_interaction_tv);
        }


        LeoLog.pageEnter(LOG_TAG);


    }

    /**
     * Undoes afterCreate: releases both presenters and unregisters from the bus so late events and
     * callbacks stop reaching the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        coachLessonPresenter.destroy();
        EventBusManager.getInstance().unregister(this);
        LeoLog.logPageExit(LOG_TAG);
    }



    /**
     * Only re-parses hisUserId and from. isSelf and the shown data stay as they are until the next
     * requestAll, which comes from a pull, reloadData or a bus event.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseBundle();
    }

    /**
     * Reads "userId" and "from" from the current intent, normalising an empty userId to null.
     */
    private void parseBundle() {
        Intent intent = getIntent();
        hisUserId = intent.getStringExtra("userId");
        from = intent.getIntExtra("from", 0);
        if (TextUtils.isEmpty(hisUserId)) {
            hisUserId = null;
        }
    }

    private void initView() {
        mFansProgressView = (ViewGroup) findViewById(R.id.coachfans_progress_view);
        // Inflated with a null root because the PullToRefresh view hosts it as its empty view.
        mFansEmptyView = LayoutInflater.from(this).inflate(R.layout.commonui_layout_empty, null, false);
        mFansEmptyView.setVisibility(View.GONE);
        mFansEmptyTips = (TextView) mFansEmptyView.findViewById(R.id.tv_empty_title);

        viewFlipper = (ViewFlipper) findViewById(R.id.personal_home_flipper);
        mRadioGroup = (TabGroup) findViewById(R.id.radio_group);
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroup.setOnTabBgChangeListener(this);
        // Header views are looked up inside this detached layout. The background, the title bar
        // and the return buttons come from the activity layout instead.
        header = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.circle_personal_home_header, null, false);
        personal_content = ((LinearLayout) header.findViewById(R.id.personal_content));
        privateCoachBannerView = ((PrivateCoachBannerView) header.findViewById(R.id.pc_banner));
        groupExerciseBannerView = ((GroupExerciseBannerView) header.findViewById(R.id.ge_banner));
        campBannerView = ((CampBannerView) header.findViewById(R.id.c_banner));
        ivBgLayout = ((RelativeLayout) findViewById(R.id.header_back_layout));
        ivBg = ((ImageView) findViewById(R.id.iv_personal_header_back));
        ivBgCover = (findViewById(R.id.header_back_cover));
        iv_qrcode = ((ImageView) header.findViewById(R.id.iv_qrcode));
        tvEditInfo = (TextView) header.findViewById(R.id.edit_info);
        tvEditInfo.setOnClickListener(this);
        tvContact = (TextView) header.findViewById(R.id.tv_talk);
        tvContact.setOnClickListener(this);
        llFollow = ((LinearLayout) header.findViewById(R.id.follow_ornot));
        llFollow.setOnClickListener(this);
        tvFollow = (TextView) header.findViewById(R.id.follow_ornot_text);
        pbFollow = ((ProgressBar) header.findViewById(R.id.follow_ornot_pb));
        headpic = (CustomImageView) header.findViewById(R.id.iv_person_head);
        iv_officer = ((ImageView) header.findViewById(R.id.iv_officer));
        iv_officer_tag = (ImageView) header.findViewById(R.id.iv_officer_tag);
        headpic.setOnClickListener(this);
        tvName = ((TextView) header.findViewById(R.id.tv_person_name));
        tv_level = ((TextView) header.findViewById(R.id.tv_level));
        iv_level_icon = ((ImageView) header.findViewById(R.id.iv_level_icon));
        tvCoachTag = ((TextView) header.findViewById(R.id.tv_person_coach_tag));
        ivSex = ((ImageView) header.findViewById(R.id.person_sex));
        tvSign = ((TextView) header.findViewById(R.id.tv_person_sign));
        tvLocation = (TextView) header.findViewById(R.id.tv_person_location);
        tvLikeNum = (TextView) header.findViewById(R.id.tv_like_num);
        tvFansNum = (DinBoldTextView) header.findViewById(R.id.tv_fans_num);
        tvFollowNum = (DinBoldTextView) header.findViewById(R.id.tv_follow_num);
        llFansNum = ((LinearLayout) header.findViewById(R.id.ll_fans));
        llFansNum.setOnClickListener(this);
        llFollowNum = ((LinearLayout) header.findViewById(R.id.ll_follow));
        llFollowNum.setOnClickListener(this);
        tvGrouptip = ((TextView) header.findViewById(R.id.tv_group_tip));
        rv_group = ((RecyclerView) header.findViewById(R.id.rv_group));
        activitybannerview = ((CircleActivityBannerView) header.findViewById(R.id.activitybannerview));
        llGroupDiv = ((LinearLayout) header.findViewById(R.id.group_divider));
        tvFeedNum = ((TextView) header.findViewById(R.id.person_feed_num));
        layout_empty_person_feed = header.findViewById(R.id.layout_empty_person_feed);
        // The shared empty layout is given this page's image and text. The null checks allow the
        // included layout to lack either id.
        ImageView imageView = layout_empty_person_feed.findViewById(R.id.iv_empty_image);
        if (null != imageView) {
            imageView.setImageResource(R.mipmap.circle_feed_empty);
        }
        TextView textView = layout_empty_person_feed.findViewById(R.id.tv_empty_title);
        if (null != textView) {
            textView.setText("还没有发布动态，快去发布吧～");
        }

        myTopicHorizontalView = ((MyTopicHorizontalView) header.findViewById(R.id.topicview));
        argueHorizontalView = ((MyArgueHorizontalView) header.findViewById(R.id.argueview));

        pullToRefreshGridView = ((PullToRefreshHeaderGridView) findViewById(R.id.lv_personal_info_post));
        // Clears every label on the top loading layout so that pulling shows only the stretching
        // background.
        ILoadingLayout startLabels = pullToRefreshGridView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("");
        startLabels.setLastUpdatedLabel("");
        startLabels.setRefreshingLabel("");
        startLabels.setReleaseLabel("");
        // A transparent header image keeps the background image behind the grid visible while
        // pulling.
        pullToRefreshGridView.getGridHeaderLayout().getHeaderImage().setBackgroundResource(R.color.transparent);

        // Example at a density of 3: mInitTop is -300px and the cover is 375px tall.
        mInitTop = 0 - DensityUtils.dip2px(100);
        mCurrentTop = mInitTop;
        mInitCoverHeight = DensityUtils.dip2px(125);
        mCurCoverHeight = mInitCoverHeight;


        // New params replace the ones from XML, so the margin set here is the only offset the
        // background layout has.
        ivBgLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivBgLayoutParams.setMargins(0, mInitTop, 0, 0);
        ivBgLayout.setLayoutParams(ivBgLayoutParams);

        ivBgCoverLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCurCoverHeight);
        ivBgCover.setLayoutParams(ivBgCoverLayoutParams);


        pullToRefreshGridView.getRefreshableView().addHeaderView(header);
        pullToRefreshGridView.setOnScrollListener(onScrollListener);
        // The top moves at half the pull rate while the cover grows at the full rate. A clamp can
        // only happen for a negative delta. Example with mInitTop -300px: a delta of -200 gives
        // top -200 and cover 575px; past -600 the top stays at 0 and the cover becomes a fixed
        // 325dp.
        pullToRefreshGridView.setOnHeaderPullingListener(new PullToRefreshBase.HeaderPullingListener() {
            @Override
            public void onHeaderPulling(int state, int pullDelta) {
                mCurrentTop = (int) (mInitTop - pullDelta * 0.5f);
                mCurCoverHeight = mInitCoverHeight - pullDelta;
                if (mCurrentTop > 0) {
                    mCurrentTop = 0;
                    mCurCoverHeight = DensityUtils.dip2px(325);
                }
                ivBgLayoutParams.setMargins(0, mCurrentTop, 0, 0);
                ivBgLayout.requestLayout();

                ivBgCoverLayoutParams.height = mCurCoverHeight;
                ivBgCover.requestLayout();

            }
        });

        pullToRefreshGridView_interact = ((PullToRefreshHeaderGridView) findViewById(R.id.lv_personal_interaction_post));
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // The empty view is shown by the grid whenever its adapter has no items; refreshFansFeed
        // also sets its visibility directly.
        pullToRefreshGridView_interact.setEmptyView(mFansEmptyView);
        pullToRefreshGridView_interact.setOnScrollListener(onScrollListener2);


        // Horizontal list of joined groups, filled in refreshPersonInfo.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_group.setLayoutManager(layoutManager);
        groupItemAdapter = new GroupItemAdapter(this);
        rv_group.setAdapter(groupItemAdapter);

        ivShadow = (ImageView) findViewById(R.id.iv_shadow);
        iv_return = (ImageView) findViewById(R.id.iv_info_return);
        iv_return.setOnClickListener(this);
        iv_return_interact = ((ImageView) findViewById(R.id.iv_interaction_return));
        iv_return_interact.setOnClickListener(this);
        tvCircleTitle = ((TextView) findViewById(R.id.tv_circle_top_title));
        rlCircleTop = (RelativeLayout) findViewById(R.id.rl_circle_top);
        status_bar_holder = (findViewById(R.id.status_bar_holder));
        ivCircleBack = ((ImageView) findViewById(R.id.iv_circle_back));
        ivCircleBack.setOnClickListener(this);
        tvPost = (TextView) findViewById(R.id.post_feed);
        tvPost.setOnClickListener(this);
        choicenessListAdapter = new OldFeedAdapter(this);
        pullToRefreshGridView.setAdapter(choicenessListAdapter);
        // Pull down reloads the whole page. Pull up only ends the spinner once mDisableEnd shows
        // the last page was short.
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                presenter.requestAll(hisUserId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                if (mDisableEnd) {
                    stopRefresh();
                } else {
                    presenter.requestMoreFeed(hisUserId);
                }
            }
        });


        choicenessListAdapter_interact = new OldFeedAdapter(this);
        pullToRefreshGridView_interact.setAdapter(choicenessListAdapter_interact);
        // Same paging scheme for the fans feed. It uses coachId, which is set only after
        // refreshAll has run.
        pullToRefreshGridView_interact.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                presenter.requestFansFeed(coachId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                if (mFansDisableEnd) {
                    stopRefreshFans();
                } else {
                    presenter.requestMoreFansFeed(coachId);
                }
            }
        });


        // Starts with a fully transparent title bar. It must run after rlCircleTop,
        // status_bar_holder and tvCircleTitle are found.
        setBgAlpha(0);
    }

    /**
     * Ends the spinner after 300 ms without changing load-more, for error paths.
     */
    private void stopRefresh() {
        pullToRefreshGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshGridView.onRefreshComplete();
            }
        }, 300);
    }

    /**
     * Records the end-of-list flag at once so the next pull-up sees it. The grid's load-more
     * switch is changed only in the delayed run.
     */
    private void stopRefresh(final boolean disableEnd) {
        mDisableEnd = disableEnd;
        pullToRefreshGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshGridView.onRefreshComplete();
                if (disableEnd) {
                    pullToRefreshGridView.setLoadMore(false);
                } else {
                    pullToRefreshGridView.setLoadMore(true);
                }
            }
        }, 300);
    }

    /**
     * Interaction-grid counterpart of stopRefresh(), used on fans errors.
     */
    private void stopRefreshFans() {
        pullToRefreshGridView_interact.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshGridView_interact.onRefreshComplete();
            }
        }, 300);
    }

    /**
     * Interaction-grid counterpart of stopRefresh(boolean), storing mFansDisableEnd.
     */
    private void stopRefreshFans(final boolean disableEnd) {
        mFansDisableEnd = disableEnd;
        pullToRefreshGridView_interact.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshGridView_interact.onRefreshComplete();
                if (disableEnd) {
                    pullToRefreshGridView_interact.setLoadMore(false);
                } else {
                    pullToRefreshGridView_interact.setLoadMore(true);
                }
            }
        }, 300);
    }

    /**
     * Reload hook of the base activity; it repeats the full request for the current user.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        presenter.requestAll(hisUserId);
    }

    /**
     * 动态设置透明度
     */

    public void setBgAlpha(int alpha) {
        // mutate gives this view its own drawable state, so the alpha change does not spread to
        // other users of the same background.
        rlCircleTop.getBackground().mutate().setAlpha(alpha);
        // The window light-bar mode switches on at 150 or more, once the bar is mostly opaque.
        if (alpha >= 150) {
            StatusBarUtils.setWindowLightBar(this, true);
        } else {
            StatusBarUtils.setWindowLightBar(this, false);
        }
        status_bar_holder.getBackground().mutate().setAlpha(alpha);
        // The title text fades in as black with the same alpha as the bar.
        tvCircleTitle.setTextColor(Color.argb(alpha, 0, 0, 0));

    }

    /**
     * Info-grid scroll listener. It sets the title bar alpha, the tab styling and the
     * return-to-top button from the header scroll.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            /**
             * 这里向上抬, alpha从0-255, 向下放alpha从255-0
             */
            int alpha;

            // Cached so that switching back to the info tab can rebuild the same alpha without a
            // scroll event.
            int scrollY = DateTimeUtil.getScrollY(view);

            tempScrollY = scrollY;
            tempFirstVisibleItem = firstVisibleItem;
            // For scrollY from 0 to 254 the modulo returns scrollY unchanged. Example: scrollY 100
            // gives alpha 100, and 300 gives 255.
            if (scrollY >= 255) {
                alpha = 255;
            } else {
                alpha = scrollY % 255;
            }
            // Once the first visible item is past index 1, the bar is forced opaque whatever the
            // measured scroll.
            if (firstVisibleItem > 1 && alpha < 255) {
                alpha = 255;
            }

            setBgAlpha(alpha);

            // Transparent style. The chosen ids are stored in the fields so that onCheckedChanged
            // applies the same look on a tab switch.
            if (alpha != 255) {

                ivShadow.setVisibility(View.GONE);
                ivCircleBack.setImageResource(R.mipmap.navbar_back_white);

                leftTabId = R.drawable.circle_title_tab_bg_left;
                rightTabId = R.drawable.circle_title_tab_bg_right;
                tabBgId = R.drawable.circle_sns_corner_white;
                groupId = R.drawable.circle_sns_bg_corner_black;
                leftTabColorId = R.color.circle_title_tab_text_color_left;
                rightTabColorId = R.color.circle_title_tab_text_color_right;

                mRadioGroup.getView(R.id.tabs_info_tv).setBackgroundResource(leftTabId);
                mRadioGroup.getView(R.id.tabs_interaction_tv).setBackgroundResource(rightTabId);

                mRadioGroup.getView(R.id.tabs_info_tv).setTextColor(ContextCompat.getColor(PersonalHomeActivity.this, leftTabColorId));
                mRadioGroup.getView(R.id.tabs_interaction_tv).setTextColor(ContextCompat.getColor(PersonalHomeActivity.this, rightTabColorId));

                mRadioGroup.getTabBg().setImageResource(tabBgId);
                mRadioGroup.setBackgroundResource(groupId);

            }
            // Opaque style: the left and right drawables and colours swap roles, and the shadow
            // and dark back icon appear.
            if (alpha == 255) {

                ivShadow.setVisibility(View.VISIBLE);
                ivCircleBack.setImageResource(R.mipmap.navbar_icon_back_black);

                leftTabId = R.drawable.circle_title_tab_bg_right;
                rightTabId = R.drawable.circle_title_tab_bg_left;
                tabBgId = R.drawable.circle_sns_corner_black;
                groupId = R.drawable.circle_sns_bg_corner_white;
                leftTabColorId = R.color.circle_title_tab_text_color_right;
                rightTabColorId = R.color.circle_title_tab_text_color_left;

                mRadioGroup.getView(R.id.tabs_info_tv).setBackgroundResource(leftTabId);
                mRadioGroup.getView(R.id.tabs_interaction_tv).setBackgroundResource(rightTabId);

                mRadioGroup.getView(R.id.tabs_info_tv).setTextColor(ContextCompat.getColor(PersonalHomeActivity.this, leftTabColorId));
                mRadioGroup.getView(R.id.tabs_interaction_tv).setTextColor(ContextCompat.getColor(PersonalHomeActivity.this, rightTabColorId));

                mRadioGroup.getTabBg().setImageResource(tabBgId);
                mRadioGroup.setBackgroundResource(groupId);
            }

            // The return-to-top button appears only after more than SnsConfig.RETURN_COUNT items
            // have scrolled past.
            if (firstVisibleItem > SnsConfig.RETURN_COUNT) {
                iv_return.setVisibility(View.VISIBLE);
            } else {
                iv_return.setVisibility(View.GONE);
            }

        }
    };


    /**
     * Interaction-grid listener; it only toggles that grid's return-to-top button.
     */
    AbsListView.OnScrollListener onScrollListener2 = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem > SnsConfig.RETURN_COUNT) {
                iv_return_interact.setVisibility(View.VISIBLE);
            } else {
                iv_return_interact.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Fills the header from a profile. isCoach must already be set, because it picks the name, the
     * head image and whether the tabs are shown.
     */
    private void refreshPersonInfo(final PersonalInfoResult.PersonalInfo data) {
        if (isSelf) {
            iv_qrcode.setVisibility(View.VISIBLE);
            tvEditInfo.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.GONE);
            tvPost.setVisibility(View.GONE);
        } else {
            tvEditInfo.setVisibility(View.GONE);
            iv_qrcode.setVisibility(View.GONE);
            llFollow.setVisibility(View.VISIBLE);
            tvPost.setVisibility(View.VISIBLE);

        }
        // Follow button state comes from isFollow. followStateChanged later changes the same three
        // properties.
        if (data.isFollow == AppConstants.YES) {
            tvFollow.setText("已关注");
            llFollow.setBackgroundResource(R.drawable.circle_sns_corner_greyf2);
            tvFollow.setTextColor(ContextCompat.getColor(this, R.color.color_black60));
        } else {
            tvFollow.setText("+ 关注");
            llFollow.setBackgroundResource(R.drawable.circle_sns_corner_orange);
            tvFollow.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

        if (isCoach) {
            currentHeadImg = data.coachHeadImg;
        } else {
            currentHeadImg = data.headPic;
        }
        // Asks the CDN for a 75dp square; a placeholder portrait is used when loading fails.
        String newImageUrl = CDNUtils.getImageUrl(currentHeadImg, DensityUtils.dip2px(75), DensityUtils.dip2px(75));
        ImageLoadFactory.getLoad().loadCircleImage(headpic, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, newImageUrl), R.mipmap.icon_circle_user_portrait);

        // Levels of zero or below hide the label. The label is not made visible again here.
        if (data.level > 0) {
            tv_level.setText("Lv." + data.level);
        } else {
            tv_level.setVisibility(View.GONE);
        }
        //用户等级标识
        UserLevelIconUtil.showUserLevelIcon(data.titleValue, iv_level_icon);
        // Level and QR code clicks are attached only when the profile's userId matches the session
        // user. This QR visibility overrides the one set by the isSelf branch above.
        if (null != data.userId && data.userId.equals(UserSessionUtils.getUserId())) {
            iv_level_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    gotoMyLevelActivity(data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            tv_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    gotoMyLevelActivity(data);
                    LeoLog.logElementClick("LevelClick", LOG_TAG);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            iv_qrcode.setVisibility(View.VISIBLE);
            iv_qrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    SnsRouter.gotoQrcodePage(PersonalHomeActivity.this);
                    LeoLog.logElementClick("CareClick", LOG_TAG);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            iv_qrcode.setVisibility(View.GONE);
        }

        if (isCoach) {
            // Names longer than 10 characters get a smaller font: 18dp for coaches and 20dp for
            // others. Example: an 11-character coach name drops to 18dp.
            if (!TextUtils.isEmpty(data.coachNickName) && null != data.coachNickName && data.coachNickName.length() > 10) {
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            tvName.setText(data.coachNickName);
            tvCoachTag.setVisibility(View.VISIBLE);
            mRadioGroup.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(data.nickName) && null != data.nickName && data.nickName.length() > 10) {
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            }
            tvName.setText(data.nickName);
            tvCoachTag.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.GONE);
            privateCoachBannerView.setVisibility(View.GONE);
            groupExerciseBannerView.setVisibility(View.GONE);
            campBannerView.setVisibility(View.GONE);
        }

        // 1 and 2 pick the icon and the background image. Any other value hides the icon and
        // leaves the background as it was.
        if (data.sex == 1) {
            ivSex.setImageResource(R.mipmap.circle_male_icon);
            ivSex.setVisibility(View.VISIBLE);
            ivBg.setImageResource(R.mipmap.circle_personal_bg_male);
        } else if (data.sex == 2) {
            ivSex.setImageResource(R.mipmap.circle_female_icon);
            ivSex.setVisibility(View.VISIBLE);
            ivBg.setImageResource(R.mipmap.circle_personal_bg_female);
        } else {
            ivSex.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(data.sign)) {
            tvSign.setText("这个人很懒，什么都没留下");
        } else {
            tvSign.setText(data.sign);
        }

        tvLocation.setText(data.cityName);
        // Counts are turned into strings by concatenation, because setText with an int would be
        // taken as a resource id.
        tvLikeNum.setText("" + data.praiseNum);
        tvFansNum.setText("" + data.fansNum);
        tvFollowNum.setText("" + data.followNum);

        // The group row appears only for a non-empty groupList; otherwise its divider block is
        // hidden.
        if (data.groupList != null && !data.groupList.isEmpty()) {
            llGroupDiv.setVisibility(View.VISIBLE);
            groupItemAdapter.setList(data.groupList);
            tvGrouptip.setText("加入的社团");
        } else {
            llGroupDiv.setVisibility(View.GONE);
        }
        tvFeedNum.setText("" + data.feedNum);
        if (data.feedNum > 0) {
            layout_empty_person_feed.setVisibility(View.GONE);
        } else {
            layout_empty_person_feed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the level data as strings to the level page route.
     */
    private void gotoMyLevelActivity(PersonalInfoResult.PersonalInfo data) {
        Bundle bundle = new Bundle();
        bundle.putString("titleValue", String.valueOf(data.titleValue));
        bundle.putString("level", String.valueOf(data.level));
        RouterHelper.goRouter(PersonalHomeActivity.this, "/userLevel/showLevelValue", bundle);

    }

    // ----------------------PersonalView-----------------------------------------


    @Override
    public void refreshAll(PersonalInfoResult.PersonalInfo personalInfo, ArrayList<Feed> tempFeed, SnsActivityBean activityBean, MyArgumentResult data) {


        // A null profile or isActive 0 is shown as a cancelled account: only the avatar and name
        // stay visible, with a two-line notice. It returns before coachId and the caches are set.
        if (personalInfo == null || personalInfo.isActive == 0) {
            hideAllChildView(header);
            tvName.setLines(2);
            tvName.setText("\n此用户已注销账号");
            ImageLoadFactory.getLoad().loadCircleImage(headpic, null, R.mipmap.icon_circle_user_portrait);
            showContentView();
            return;
        }

        this.coachId = personalInfo.coachId;
        // Only the exact string "0" marks a non-coach, so a null coachId also makes isCoach true.
        isCoach = !"0".equals(this.coachId);


        tempData = personalInfo;
        this.tempFeed = tempFeed;
        // Contact is shown for other users. It is hidden again below for non-coaches, so in
        // practice it shows only for other coaches.
        if (!isSelf) {
           tvContact.setVisibility(View.VISIBLE);
        }

        // Coach path. The header and feed are drawn later by refreshCoachLesson through
        // dealWithPersonInfo, once the lessons are back.
        if (isCoach) {
            presenter.requestFansFeed(this.coachId);
            mFansProgressView.setVisibility(View.VISIBLE);
            coachLessonPresenter.requestLesson(this.coachId);//请求教练课程数据

        } else {
            dealWithPersonInfo();
            tvContact.setVisibility(View.GONE);
        }

        activitybannerview.setData(activityBean);
        activitybannerview.setLineVisiable(true);

        showOfficer(tempData);

        if (personalInfo.topicList != null && !personalInfo.topicList.isEmpty()) {
            myTopicHorizontalView.setData(personalInfo.topicList, hisUserId);
            myTopicHorizontalView.setVisibility(View.VISIBLE);
        } else {
            myTopicHorizontalView.setVisibility(View.GONE);
        }
        if (null != data && null != data.data) {
            argueHorizontalView.setVisibility(View.VISIBLE);
            argueHorizontalView.setData(data.data, hisUserId);
        } else {
            argueHorizontalView.setVisibility(View.GONE);
        }


        showContentView();
    }

    /**
     * Walks the header recursively. It descends into personal_content and ll_name_top, skips the
     * head and name, and makes every other child INVISIBLE, so the layout keeps its size. The two
     * container ids are assumed to be ViewGroups.
     */
    private void hideAllChildView(ViewGroup header) {

        if (header == null || header.getChildCount() == 0) {

            return;
        }
        for (int i = 0; i < header.getChildCount(); i++) {
            if (header.getChildAt(i).getId() == R.id.personal_content
                    || header.getChildAt(i).getId() == R.id.ll_name_top) {
                hideAllChildView((ViewGroup) header.getChildAt(i));
            } else if (header.getChildAt(i).getId() == R.id.iv_person_head
                    || header.getChildAt(i).getId() == R.id.tv_person_name) {
                // 头像和名字保持可见
            } else {
                header.getChildAt(i).setVisibility(View.INVISIBLE);

            }


        }


    }

    /**
     * The officer badge shows only for experience 1. Otherwise the icon keeps its space
     * (INVISIBLE) and the tag collapses (GONE).
     */
    private void showOfficer(PersonalInfoResult.PersonalInfo data) {
        if (data != null) {

            if (data.experience == 1) {
                iv_officer.setVisibility(View.VISIBLE);
                iv_officer_tag.setVisibility(View.VISIBLE);
            } else {
                iv_officer.setVisibility(View.INVISIBLE);
                iv_officer_tag.setVisibility(View.GONE);
            }

        } else {
            iv_officer.setVisibility(View.INVISIBLE);
            iv_officer_tag.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the cached header and first feed page. Example: 20 items leave load-more enabled; 19
     * or a null list disable it.
     */
    private void dealWithPersonInfo() {
        PersonalInfoResult.PersonalInfo personalInfo = tempData;
        refreshPersonInfo(personalInfo);
        if (tempFeed != null && tempFeed.size() >= 20) {
            stopRefresh(false);
        } else {
            stopRefresh(true);
        }
        choicenessListAdapter.setList(tempFeed);
    }


    /**
     * Appends the next page, using the same 20-item rule for more pages. Null or empty pages
     * change only the paging state.
     */
    @Override
    public void appendFeed(ArrayList<Feed> data) {
        if (data != null && data.size() >= 20) {
            stopRefresh(false);
        } else {
            stopRefresh(true);
        }
        if (data != null && !data.isEmpty()) {
            choicenessListAdapter.addList(data);
        }

    }

    /**
     * Error type is ignored; the spinner ends and a generic failure toast is shown.
     */
    @Override
    public void showErrorToast(int type) {
        stopRefresh();
        ToastUtils.showShort("加载失败");
    }

    /**
     * Used for the first fans load: it also hides the progress view, which showFansErrorToast
     * leaves alone.
     */
    @Override
    public void showFansError(int type) {
        stopRefreshFans();
        mFansProgressView.setVisibility(View.GONE);
        ToastUtils.showShort("加载失败");
    }

    @Override
    public void showFansErrorToast(int type) {
        stopRefreshFans();
        ToastUtils.showShort("加载失败");
    }


    /**
     * Written by stopRefresh(boolean) and stopRefreshFans(boolean), and read by the pull-up
     * listeners of the two grids.
     */
    private boolean mDisableEnd = false;
    private boolean mFansDisableEnd = false;

    /**
     * Replaces the fans feed. On an empty result the tip depends on whether this is the user's own
     * page; the adapter still receives the list even when it is null.
     */
    @Override
    public void refreshFansFeed(ArrayList<Feed> data) {
        mFansProgressView.setVisibility(View.GONE);
        if (data == null || data.size() == 0) {
            String tips;
            if (isSelf) {
                tips = "召集粉丝来这里互动吧~";
            } else {
                tips = "点击上墙，给爱豆增加人气吧~";
            }
            mFansEmptyView.setVisibility(View.VISIBLE);
            mFansEmptyTips.setText(tips);
        } else {
            mFansEmptyView.setVisibility(View.GONE);
        }

        if (data != null && data.size() >= 20) {
            stopRefreshFans(false);
        } else {
            stopRefreshFans(true);
        }
        choicenessListAdapter_interact.setList(data);
    }


    /**
     * Appends a fans page, following the same 20-item rule as appendFeed.
     */
    @Override
    public void appendFansFeed(ArrayList<Feed> data) {
        if (data != null && data.size() >= 20) {
            stopRefreshFans(false);
        } else {
            stopRefreshFans(true);
        }
        if (data != null && !data.isEmpty()) {
            choicenessListAdapter_interact.addList(data);
        }
    }

    /**
     * -1 shows the server message, 0 sets the unfollowed look and 1 the followed look. Every type,
     * including unknown ones, hides the progress bar and re-enables the button.
     */
    @Override
    public void followStateChanged(int type, String toastMsg) {
        if (type == -1) {
            //错误
            ToastUtils.showShort(toastMsg);
        } else if (type == 0) {
            tvFollow.setText("+ 关注");
            llFollow.setBackgroundResource(R.drawable.circle_sns_corner_orange);
            tvFollow.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (type == 1) {
            tvFollow.setText("已关注");
            llFollow.setBackgroundResource(R.drawable.circle_sns_corner_greyf2);
            tvFollow.setTextColor(ContextCompat.getColor(this, R.color.color_black60));
        }
        pbFollow.setVisibility(View.GONE);
        llFollow.setEnabled(true);
    }

    // ----------------------end PersonalView-----------------------------------------


    public void showDialog() {
        // The listener reads hisUserId when it is clicked, not when it is created. The title and
        // texts are set on every show, after show().
        if (customDialog == null) {
            customDialog = new CommonDialog(this, 0);
            customDialog.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View view, CommonDialog dialog) {
                    dialog.dismiss();
                    presenter.cancelFollow(hisUserId);
                    //没有成功前不能点击
                    pbFollow.setVisibility(View.VISIBLE);
                    llFollow.setEnabled(false);
                }
            });
        }
        customDialog.show();
        customDialog.setTitle("温馨提示");
        customDialog.setContent("确定不再关注此人？");
        customDialog.setCancelText("取消");
        customDialog.setConfirmText("确定");
    }


    /**
     * Dispatches by view identity; every branch is tracked by the two click trackers around it.
     */
    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        if (v == tvEditInfo) {
            Intent intent = new Intent("com.renmera.fitness.userinfo_action");
            // The request code lets onActivityResult refresh the locally cached profile when the
            // edit page returns.
            startActivityForResult(intent, fromPersonalHome);
            LeoLog.logElementClick("EditClick", LOG_TAG);
        } else if (v == llFollow) {
            // Follow or unfollow is chosen from the displayed label. Unfollow asks for
            // confirmation first.
            if (tvFollow.getText().toString().equals("+ 关注")) {
                presenter.follow(hisUserId);
                pbFollow.setVisibility(View.VISIBLE);
                llFollow.setEnabled(false);
            } else {
                showDialog();
            }
        } else if (v == llFansNum) {
            Bundle bundle = new Bundle();
            // On the user's own page hisUserId is null, so the identifier extra is null.
            bundle.putString("identifier", hisUserId);
            SnsRouter.goToMemberListActivity(this, "3", bundle);
            LeoLog.logElementClick("FansNumClick", LOG_TAG);
        } else if (v == llFollowNum) {
            Bundle bundle = new Bundle();
            bundle.putString("identifier", hisUserId);
            SnsRouter.goToMemberListActivity(this, "4", bundle);
            LeoLog.logElementClick("CareNumClick", LOG_TAG);
        } else if (v == tvPost) {
            Bundle bundle = new Bundle();
            // Posts to this profile's coach, keyed by coachId.
            bundle.putString(SnsConfig.CoachExtra.coachId, coachId);
            SnsRouter.goToPostMessageActivity(this, "4", bundle);
        } else if (v == ivCircleBack) {
            finish();
        } else if (v == iv_return) {
            pullToRefreshGridView.getRefreshableView().setSelection(0);
        } else if (v == iv_return_interact) {
            pullToRefreshGridView_interact.getRefreshableView().setSelection(0);
        } else if (v == headpic) {
            // The gallery opens only when a head image URL is known.
            if (!TextUtils.isEmpty(currentHeadImg)) {
                List<String> imgList = new ArrayList<>();
                imgList.add(currentHeadImg);
                PhotoNavigator.goToGalleryActivity(PersonalHomeActivity.this, imgList, 0);
                LeoLog.logElementClick("AvatarClick",LOG_TAG);
            }
        } else if (v == tvContact) {
            // Chat starts only for coaches, but the click is logged in either case.
            if (isCoach) {
                IMChatNavigator.startPrivateChat(PersonalHomeActivity.this, tempData.userId);
            }
            LeoLog.logElementClick("MessageClick", LOG_TAG);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Redraws the header from locally stored session data after editing one's own profile. It
        // does nothing without user details. Here the sex is the string "1" or "2", not an int.
        UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
        if (userDetail == null) {
            return;
        }
        currentHeadImg = UserSessionUtils.getSelfHeadImg();
        String newImageUrl = CDNUtils.getImageUrl(UserSessionUtils.getSelfHeadImg(), DensityUtils.dip2px(75), DensityUtils.dip2px(75));
        ImageLoadFactory.getLoad().loadCircleImage(headpic, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, newImageUrl), R.mipmap.icon_circle_user_portrait);
        tvName.setText(UserSessionUtils.getSelfUserName());
        String sex = userDetail.getSex();
        if (TextUtils.isEmpty(sex)) {
            ivSex.setVisibility(View.GONE);
        } else if (sex.equals("1")) {
            ivSex.setImageResource(R.mipmap.circle_male_icon);
            ivSex.setVisibility(View.VISIBLE);
            ivBg.setImageResource(R.mipmap.circle_personal_bg_male);
        } else if (sex.equals("2")) {
            ivSex.setImageResource(R.mipmap.circle_female_icon);
            ivSex.setVisibility(View.VISIBLE);
            ivBg.setImageResource(R.mipmap.circle_personal_bg_female);
        } else {
            ivSex.setVisibility(View.GONE);
        }
        tvSign.setText(userDetail.getSignature());
        tvLocation.setText(userDetail.getCity());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the edit request refreshes local info, and only on the user's own page.
        if (requestCode == fromPersonalHome) {
            if (isSelf) {
                refreshUserInfo();
            }
        }

        // Any successful result, whatever its request code, reloads the fans feed and shows its
        // progress.
        if (resultCode == RESULT_OK) {
            if (null != presenter) {
                presenter.requestFansFeed(coachId);
                mFansProgressView.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Background image behind the header. Its top margin is driven by the pull listener.
     */
    ImageView ivBg;


    /**
     * Last scroll values seen by onScrollListener, reused when returning to the info tab.
     */
    private int tempScrollY = 0;
    private int tempFirstVisibleItem = 0;

    /**
     * Shows the tab background again, since onTabBgChanged hides it, and then styles the tabs for
     * the chosen page.
     */
    @Override
    public void onCheckedChanged(TabGroup group, int tabId) {
        mRadioGroup.getTabBg().setVisibility(View.VISIBLE);
        if (tabId == R.id.tabs_info_tv) {
            mRadioGroup.getView(R.id.tabs_info_tv).setBackgroundResource(leftTabId);
            mRadioGroup.getView(R.id.tabs_interaction_tv).setBackgroundResource(rightTabId);

            mRadioGroup.getView(R.id.tabs_info_tv).setTextColor(ContextCompat.getColor(PersonalHomeActivity.this, leftTabColorId));
            mRadioGroup.getView(R.id.tabs_interaction_tv).setTextColor(ContextCompat.getColor(PersonalHomeActivity.this, rightTabColorId));

            mRadioGroup.getTabBg().setImageResource(tabBgId);
            mRadioGroup.setBackgroundResource(groupId);

            viewFlipper.setDisplayedChild(0);
            // Uses the same alpha rule as onScroll on the cached values. Example: a cached scrollY
            // of 80 with first item 0 gives alpha 80 and a transparent-style bar.
            int scrollY = tempScrollY;
            int firstVisibleItem = tempFirstVisibleItem;
            int alpha;
            if (scrollY >= 255) {
                alpha = 255;
            } else {
                alpha = scrollY % 255;
            }
            if (firstVisibleItem > 1 && alpha < 255) {
                alpha = 255;
            }
            setBgAlpha(alpha);

            if (alpha != 255) {
                ivShadow.setVisibility(View.GONE);
                ivCircleBack.setImageResource(R.mipmap.navbar_back_white);
            }
            if (alpha == 255) {
                ivShadow.setVisibility(View.VISIBLE);
                ivCircleBack.setImageResource(R.mipmap.navbar_icon_back_black);
            }
        } else if (tabId == R.id.tabs_interaction_tv) {
            // The interaction tab always uses the opaque bar with fixed tab styles, whatever the
            // info grid's scroll.
            mRadioGroup.getView(R.id.tabs_info_tv).setBackgroundResource(R.drawable.circle_title_tab_bg_left);
            mRadioGroup.getView(R.id.tabs_interaction_tv).setBackgroundResource(R.drawable.circle_title_tab_bg_right);

            mRadioGroup.getView(R.id.tabs_info_tv).setTextColor(ContextCompat.getColor(PersonalHomeActivity.this, R.color.circle_title_tab_text_color_left));
            mRadioGroup.getView(R.id.tabs_interaction_tv).setTextColor(ContextCompat.getColor(PersonalHomeActivity.this, R.color.circle_title_tab_text_color_right));

            mRadioGroup.getTabBg().setImageResource(R.drawable.circle_sns_corner_black);
            mRadioGroup.setBackgroundResource(R.drawable.circle_sns_bg_corner_white);
            viewFlipper.setDisplayedChild(1);

            setBgAlpha(255);
            ivShadow.setVisibility(View.VISIBLE);
            ivCircleBack.setImageResource(R.mipmap.navbar_icon_back_black);
        }
    }

    @Override
    public void onTabBgChanged(TabGroup group, int tabId) {
        // Hides the sliding tab background. onCheckedChanged shows it again.
        mRadioGroup.getTabBg().setVisibility(View.GONE);
        if (tabId == R.id.tabs_info_tv) {

        } else if (tabId == R.id.tabs_interaction_tv) {

        }

    }


    /**
     * Coach path of refreshAll. It first draws the cached profile, then shows each lesson banner
     * with data or hides it when its result is null.
     */
    @Override
    public void refreshCoachLesson(PtCoachLessonResult ptCoachLessonResult, MemberCoachLessonResult memberCoachLessonResult, CampCoachLessonResult campCoachLessonResult) {
        dealWithPersonInfo();

        if (ptCoachLessonResult != null) {
            privateCoachBannerView.setVisibility(View.VISIBLE);
            privateCoachBannerView.setData(ptCoachLessonResult.data);
        } else {
            privateCoachBannerView.setVisibility(View.GONE);
        }

        if (memberCoachLessonResult != null) {
            groupExerciseBannerView.setVisibility(View.VISIBLE);
            groupExerciseBannerView.setData(memberCoachLessonResult.data);
        } else {
            groupExerciseBannerView.setVisibility(View.GONE);
        }

        if (campCoachLessonResult != null) {
            campBannerView.setVisibility(View.VISIBLE);
            campBannerView.setData(campCoachLessonResult.data);
        } else {
            campBannerView.setVisibility(View.GONE);
        }

        showContentView();
    }

    /**
     * Defaults match the transparent-bar style that initView starts with; onScroll rewrites them.
     */
    private int leftTabId = R.drawable.circle_title_tab_bg_left;
    private int rightTabId = R.drawable.circle_title_tab_bg_right;
    private int tabBgId = R.drawable.circle_sns_corner_white;
    private int groupId = R.drawable.circle_sns_bg_corner_black;
    private int leftTabColorId = R.color.circle_title_tab_text_color_left;
    private int rightTabColorId = R.color.circle_title_tab_text_color_right;


    /**
     * Set in refreshAll. refreshPersonInfo, onClick and refreshCoachLesson's path rely on it.
     */
    boolean isCoach = false;

    /**
     * Request code for the profile edit page, checked in onActivityResult.
     */
    int fromPersonalHome = 999;


    /**
     * Keeps the base activity from forcing a white status bar, so setBgAlpha controls the bar
     * look.
     */
    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }
}
