/*
 * Builds a store's detail page as a single RecyclerView whose sections come from twelve request
 * methods started together by getAllData. Each callback stores or merges its bean into a field and
 * passes it to updateItemAllList, which keeps one copy of each object in historyItems and, once
 * the shared counter decremented by requestNum reaches zero, rebuilds curerntItems in the fixed
 * class order of sortList for the adapter. Several sections are built from two or three responses
 * that may arrive in any order, so each callback checks what the others have already stored.
 * onResume refreshes member data, onNewIntent reloads for a new storeId, and scroll listeners
 * slide the manager bar in and out and can jump to the course section.
 */
package com.renmera.storedetail.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.api.CommonApi;
import com.common.business.base.AbsActivity;
import com.common.business.base.BaseActivity;
import com.common.business.bean.common.BannerResult;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.common.business.router.RouterHelper;
import com.common.business.utils.CityUtils;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.business.bean.Home4StoreCoachListResponseBean;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.config.ConsultConfig;
import com.renmera.business.log.GroupClassLogState;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.log.LeoLog;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.adapter.StoreDetailMainAdapter;
import com.renmera.storedetail.api.StoreDetailApi;
import com.renmera.storedetail.bean.StoreAppraiseModelResponse;
import com.renmera.storedetail.bean.StoreDetailCardBean;
import com.renmera.storedetail.bean.StoreDetailMarkerBean;
import com.renmera.storedetail.bean.StoreDetailRightPersonDetailBean;
import com.renmera.storedetail.bean.StoreDetailShowBuyCardBean;
import com.renmera.storedetail.bean.StoreDetailStoreCourselistBean2;
import com.renmera.storedetail.bean.StoreDetailStoreEquipmentBean;
import com.renmera.storedetail.bean.StoreDetailStoreMesBean;
import com.renmera.storedetail.bean.StoreDetailStoreOnceCardBean;
import com.renmera.storedetail.bean.StoreDetailStoreSocialDetailBean;
import com.renmera.storedetail.bean.StoreDetailStoreSocialFeedListBean;
import com.renmera.storedetail.bean.StoreDetailStoreVipCourseBean;
import com.renmera.storedetail.bean.StoreDetailTrainingFilterBean;
import com.renmera.storedetail.bean.response.StoreDetailActivityResponse;
import com.renmera.storedetail.config.StoreDetailConfig;
import com.renmera.storedetail.util.StoreDetailActions;
import com.renmera.business.view.UserIconFontTextView;
import com.renmera.storedetail.view.ViewPagerSwipeRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 门店详情-主页
 */

public class StoreDetailMainActivity extends AbsActivity implements View.OnClickListener {

    private ImageView mIvStoreDetailMainBack;//返回
    private TextView mTvStoreDetailMainTitle;//门店名字
    private ImageView mIvStoreDetailMainShare;//分享
    /**
     * Wechat contact button for the store manager; initView shows it only when
     * ConsultConfig.CONSULT_ID is nonzero, and a tap goes to StoreDetailActions.customConsult.
     */
    private CustomTextView masterWechat;
    private ConstraintLayout masterConstraintlayout;
    /**
     * Panel of extra options that optionImg slides in with an animation; its full-screen parent
     * allOptionLayout closes the panel again when tapped.
     */
    private ConstraintLayout moreOptionLayout;
    private ConstraintLayout allOptionLayout;
    /**
     * Manager phone and wechat values copied from base info; the phone button's click listener
     * reads these fields at tap time, so it always uses the latest base-info response.
     */
    private String masterPhoneStr;
    private TextView masterTxt;
    private ImageView masterPhoto;
    private CustomTextView masterPhone;
    private String masterWechatStr;
    private ImageView helpImg;
    private TextView helpTxt;
    private ImageView surveyImg;
    private TextView surveyTxt;

    private ImageView optionImg;

    private BetterRecycleView mBvpStoreDetailMainRecycleview;//整个列表
    private ViewPagerSwipeRefreshLayout viewPagerSwipeRefreshLayout;
    private UserIconFontTextView iconFontTextView;

    /**
     * Certificate row views, which stay hidden until a base-info response reports that the store
     * has a certificate; the image and text both open certificateUrl.
     */
    private View store_detail_certificate_line_view,store_detail_certificate_img,store_detail_certificate_txt;


    private StoreDetailMainAdapter adapter;
    private CustomPopupWindow popupWindow;

    /**
     * Section classes in display order. updateItemAllList places items by walking this list, so an
     * item whose class is not listed here never reaches the adapter.
     */
    private List<Class> sortList;

    private String storeName;
    /**
     * Filled from base info, appended to the first popup label and dialed by the popup's first
     * item; it stays empty until base info succeeds.
     */
    private String managerPhone = "";
    /**
     * URL of the last base-info image whose type is 1, passed to the share action together with
     * storeName and storeId.
     */
    private String shareImgs = "";


    /**
     * Banners are kept in fields so that whichever of banner and course list arrives second can
     * attach the banner to the course bean before the section is added.
     */
    private BannerResult campBannerResponse;
    private BannerResult groupCourseBanner;
    /**
     * curerntItems is the ordered list handed to adapter.update, and gotoStoreCourseList uses its
     * indices as scroll positions. historyItems collects every section reported so far, in arrival
     * order.
     */
    private List<ListItem> curerntItems;
    private List<ListItem> historyItems;
    /**
     * getAllData replaces this with 12 before any request is sent.
     */
    private int allRequestNum = 9;
    private Context mContext;
    /**
     * Read from the "gotocourselist" extra; when true, requestNum scrolls to the course section
     * once all counted requests have finished.
     */
    private boolean isGotoCourseList = false;

    /**
     * Target and pending flag for smoothMoveToPosition: when the target lies below the visible
     * range, the first scroll only brings it on screen and the next scroll-state change finishes
     * the alignment.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    /**
     * Tracks whether the manager bar is currently slid down, so that repeated scroll callbacks in
     * one direction start at most one animation.
     */
    private boolean isHide = false;


    @Override
    protected int getContentViewId() {
        return R.layout.storedetail_activity_store_detail_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Opens a trace section that onResume closes, so the trace covers creation up to the first
        // resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection("store_detail_oncreate");
        }
        // setData runs before initView because initView copies storeId into StoreDetailConfig and
        // getAllData sends it with every request.
        setData(savedInstanceState);
        initView();
        showContentView();
    }

    private String storeId = "";
    private StoreDetailStoreMesBean storeDetailStoreMesBean;
    private StoreDetailStoreCourselistBean2 courselistBean;
    private StoreDetailStoreEquipmentBean equipmentBean;
    private Home4StoreCoachListResponseBean storePrivateCoachBean;
    private StoreDetailStoreVipCourseBean storeDetailStoreVipCourseBean;
    private StoreDetailRightPersonDetailBean rightPersonDetailBean;//预售
    /**
     * Card section assembled from three responses: the card list (which sets hasDetail), member
     * detail from getMemberMes, and the buy-card flag from getShowGuideUserBuyCard.
     * judgeThirdDataComplete decides when it can be shown.
     */
    private StoreDetailCardBean storeDetailCardBean;


    /**
     * Activity section that mixes presale items built from member detail with items returned by
     * the store-activity request; each source replaces only its own kind of item.
     */
    private StoreDetailActivityResponse activityResponse;//活动
    private StoreDetailStoreOnceCardBean onceCardBean;//子卡
    /**
     * "1" means the user has collected this store; any other non-empty value counts as not
     * collected. It stays null until base info succeeds.
     */
    private String currentCollection;//当前用户是否收藏

    public void initView() {
        mContext = this;
        mIvStoreDetailMainBack = (ImageView) $(R.id.iv_store_detail_main_back);
        mTvStoreDetailMainTitle = (TextView) $(R.id.tv_store_detail_main_title);
        mIvStoreDetailMainShare = (ImageView) $(R.id.iv_store_detail_main_share);

        masterConstraintlayout = $(R.id.store_detail_master_constraintlayout);
        moreOptionLayout = $(R.id.store_detail_more_layout);
        helpImg =$(R.id.store_detail_helpimg);
        helpTxt=$(R.id.store_detail_help_txt);
        surveyImg=$(R.id.store_detail_survey_img);
        surveyTxt =$(R.id.store_detail_survey_txt);

        optionImg =$(R.id.iv_store_detail_main_option);
        masterTxt=$(R.id.store_detail_master_name_txt);
        masterWechat = $(R.id.store_detail_master_wechat);
        masterPhone=$(R.id.store_detail_master_phone);
        allOptionLayout=$(R.id.store_detail_more_all_layout);
        masterPhoto=$(R.id.store_detail_master_head);



        mBvpStoreDetailMainRecycleview = $(R.id.bvp_store_detail_main_recycleview);
        viewPagerSwipeRefreshLayout = $(R.id.srl_store_detail_main_swiperefresh);
        iconFontTextView = $(R.id.iconfont_store_detail_main_heart);

        store_detail_certificate_line_view =$(R.id.store_detail_certificate_line_view);
        store_detail_certificate_img =$(R.id.store_detail_certificate_img);
        store_detail_certificate_txt =$(R.id.store_detail_certificate_txt);
        mIvStoreDetailMainBack.setOnClickListener(this);
        mIvStoreDetailMainShare.setOnClickListener(this);
        store_detail_certificate_img.setOnClickListener(this);
        store_detail_certificate_txt.setOnClickListener(this);
        masterWechat.setOnClickListener(this);

        if (ConsultConfig.CONSULT_ID!=0){
            masterWechat.setVisibility(View.VISIBLE);
        }else {
            masterWechat.setVisibility(View.GONE);
        }

        // Opens the more-options panel with the popup animation and logs the click with the
        // current storeId.
        optionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim
                        .sneaker_popup_show);
                moreOptionLayout.startAnimation(anim);

                moreOptionLayout.setVisibility(View.VISIBLE);
                allOptionLayout.setVisibility(View.VISIBLE);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("store_id", storeId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("StoreDetailMore", "StoreDetail", "", jsonObject);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        surveyTxt .setOnClickListener(this);
        surveyImg.setOnClickListener(this);
        helpTxt.setOnClickListener(this);
        helpImg.setOnClickListener(this);
        allOptionLayout.setOnClickListener(this);

        // Publishes the current storeId through static config so other store-detail code can read
        // it; onNewIntent repeats this after storeId changes.
        StoreDetailConfig.storeIdTemp = storeId;
        adapter = new StoreDetailMainAdapter(this);


        // Three-item popup: contact the store manager, feedback, and cancel. itemsOnClick handles
        // the first two, and base info later adds the manager phone to the first label.
        popupWindow = new CustomPopupWindow(this, itemsOnClick,3);

        popupWindow.setPopup1Text(getString(R.string.activity_store_detail_contact_storemaster));
        popupWindow.setPopup2Text(getString(R.string.activity_store_detail_recallmes));
        popupWindow.setPopup3Text(getString(R.string.activity_store_detail_cancle));

        iconFontTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(mContext, "门店详情");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Until base info sets currentCollection, a tap only tracks the click. A user who
                // is not logged in is sent to login and goes no further.
                if (StringUtils.isEmpty(currentCollection)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The tap sends the opposite of the current state: "1" (collected) sends "0" to
                // un-collect, and anything else sends "1".
                if ("1".equals(currentCollection)) {
                    collectionStore(storeId, "0");
                } else {
                    collectionStore(storeId, "1");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The adapter created above must exist before initRecycleview attaches it, and both item
        // lists are created before getAllData fills them.
        initRecycleview();
        initSortList();

        curerntItems = new LinkedList<>();
        historyItems = new LinkedList<>();

        getAllData();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Member detail is requested on every resume and is not part of the request counter, so
        // returning to the page refreshes the card and presale data without rebuilding the rest.
        getMemberMes();
        GroupClassLogState.setActionBeforeAppointmentFrom(GroupClassLogState.ActionBeforeAppointmentFrom.StoreDetail);
        GroupClassLogState.setActionAfterAppointmentFrom(GroupClassLogState.ActionAfterAppointmentFrom.StoreDetail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent's extras replace storeId and the jump flag; reloadData then clears both
        // item lists and starts all requests again.
        super.onNewIntent(intent);
        // storeId and the jump flag are updated, then the data is loaded again.
        setData(intent.getExtras());
        StoreDetailConfig.storeIdTemp = storeId;
        reloadData();
    }

    /**
     * Saved state wins over the launch intent. A bundle without "storeId", or no bundle at all,
     * falls back to "130", and a missing "gotocourselist" key resets the jump flag to false.
     */
    private void setData(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            if (bundle.containsKey("storeId")) {
                storeId = bundle.getString("storeId");
            } else {
                storeId = "130";
            }

            if (bundle.containsKey("gotocourselist")) {
                isGotoCourseList = bundle.getBoolean("gotocourselist");
            } else {
                isGotoCourseList = false;
            }
        } else {
            storeId = "130";
        }
    }

    /**
     * Fixed top-to-bottom order of the page sections; to move a section, reorder this list instead
     * of changing when its request is sent.
     */
    public void initSortList() {
        sortList = new LinkedList<>();
        sortList.add(StoreDetailStoreMesBean.class);
        sortList.add(StoreDetailActivityResponse.class);
        sortList.add(StoreDetailCardBean.class);
        sortList.add(StoreDetailStoreOnceCardBean.class);
        sortList.add(StoreDetailStoreCourselistBean2.class);
        sortList.add(StoreDetailMarkerBean.class);
        sortList.add(Home4StoreCoachListResponseBean.class);
        sortList.add(StoreDetailStoreVipCourseBean.class);
        sortList.add(StoreDetailStoreSocialDetailBean.class);
        sortList.add(StoreDetailStoreSocialFeedListBean.class);
        sortList.add(StoreAppraiseModelResponse.class);
    }

    public void initRecycleview() {
        // The custom manager makes every smoothScrollToPosition on this list use
        // TopSmoothScroller, which aligns the target item with the top edge.
        AdvertiseLinearLayoutManager linearLayoutManager = new AdvertiseLinearLayoutManager(this);
        mBvpStoreDetailMainRecycleview.setLayoutManager(linearLayoutManager);
        mBvpStoreDetailMainRecycleview.setAdapter(adapter);
        mBvpStoreDetailMainRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Last vertical delta seen by onScrolled, kept so that the idle-state handler knows
            // the direction of the final movement.
            int dyValue;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                dyValue=dy;
                // Edges are checked before direction, so at the very top or bottom the manager bar
                // is not animated; in between, a negative dy shows the bar and a positive dy hides
                // it.
                if (!recyclerView.canScrollVertically(-1)) {
                    onScrolledToTop();
                } else if (!recyclerView.canScrollVertically(1)) {
                    onScrolledToBottom();
                } else if (dy < 0) {
                    onScrolledUp();
                } else if (dy > 0) {
                    onScrolledDown();
                }
            }

            public void onScrolledToTop() {

            }
            //向上滑动
            public void onScrolledUp() {
                playBottomLayoutAnimator(masterConstraintlayout);
                LogUtils.e("storedetail","上滑");
            }
            //向下滑动
            public void onScrolledDown() {
                playBottomLayoutAnimatorReverse(masterConstraintlayout);
                LogUtils.e("storedetail","下滑");
            }

            public void onScrolledToBottom() {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //获得当前屏幕完整显示的第一个条目的位置
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LogUtils.e(BaseActivity.TAG, "==================onScrollStateChanged 0");
                        // On idle at the top after an upward movement, only dyValue is reset. Any
                        // other idle state disables the swipe-refresh layout, and this listener
                        // never turns it back on.
                        if (firstVisibleItemPosition == 0&&dyValue<0) {
                            dyValue=0;
                        } else {
                            if (viewPagerSwipeRefreshLayout != null) {
                                viewPagerSwipeRefreshLayout.setEnabled(false);
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtils.e(BaseActivity.TAG, "==================onScrollStateChanged 1");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

    }

    /**
     * Slides the view up from 75dp below its place back to translationY 0 over 500 ms, only when
     * it is currently hidden.
     */
    public void playBottomLayoutAnimator(View view) {
        LogUtils.e("storedetail", "isHide" + isHide);
        if (isHide) {
            ObjectAnimator animatorShow = ObjectAnimator.ofFloat(view, "translationY", DensityUtils.dip2px(75), 0f);
            animatorShow.setDuration(500);
            animatorShow.start();
            isHide = false;
        }
    }

    /**
     * Slides the view from its place to 75dp lower over 500 ms, only when it is currently shown;
     * the isHide flag stops a second hide from restarting the animation.
     */
    public void playBottomLayoutAnimatorReverse(View view) {
        LogUtils.e("storedetail", "isHide" + isHide);
        if (!isHide) {
            ObjectAnimator animatorHide = ObjectAnimator.ofFloat(view, "translationY", 0f, DensityUtils.dip2px(75));
            animatorHide.setDuration(500);
            animatorHide.start();
            isHide = true;
        }
    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param mRecyclerView 当前的RecyclerView
     * @param n             要跳转的位置
     */
    private void smoothMoveToPosition(final RecyclerView mRecyclerView, final int n) {
        // Positions of the first and last attached children bound the visible range. Example:
        // visible items 3 to 7 and n = 5 gives movePosition 2, and the list scrolls by child 2's
        // top so item 5 lands at the top edge.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (n < firstItem) {
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int movePosition = n - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                mRecyclerView.smoothScrollBy(0, mRecyclerView.getChildAt(movePosition).getTop());
            }
        } else {
            // A target below the visible range cannot be measured yet, so the list first scrolls
            // toward it and stores it; the listener below calls this method again on the next
            // state change, when the item is laid out.
            mRecyclerView.smoothScrollToPosition(n);
            mToPosition = n;
            mShouldScroll = true;
        }

        // Each call registers one more scroll listener; a listener acts only while mShouldScroll
        // is set, and it clears the flag before calling again so the second pass does not repeat.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRecyclerView, mToPosition);
                }
            }
        });
    }



    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_store_detail_main_back) {
            onBackPressed();
        } else if (id == R.id.iv_store_detail_main_share) {
            StoreDetailActions.shareAction(this, shareImgs, storeName, storeId);
        } else if (id == R.id.store_detail_helpimg || id == R.id.store_detail_help_txt) {
            new UrlRouter(this).router(UserWebViewUrl.STOREDETAIL_FEEDBACK);
            // Replaces the activity's intent with an empty one, so a later setData that falls back
            // to getIntent() finds no extras and uses the default storeId.
            setIntent(new Intent());
            allOptionLayout.setVisibility(View.GONE);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("store_id", storeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LeoLog.logElementClick("MoreHelp", "StoreDetail", "", jsonObject);
        } else if (id == R.id.store_detail_survey_img || id == R.id.store_detail_survey_txt) {
            new UrlRouter(this).router(UserWebViewUrl.STOREDETAIL_NPS);

            JSONObject object = new JSONObject();
            try {
                object.put("store_id", storeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LeoLog.logElementClick("MoreNPS", "StoreDetail", "", object);
            allOptionLayout.setVisibility(View.GONE);
        } else if (id == R.id.store_detail_master_wechat) {//微信联系
            StoreDetailActions.customConsult(this);
        } else if (id == R.id.store_detail_more_all_layout) {
            allOptionLayout.setVisibility(View.GONE);
        } else if (id == R.id.store_detail_certificate_img || id == R.id.store_detail_certificate_txt) {
            // certificateUrl is set only when base info reports a certificate, and the same
            // response makes these two views visible.
            new UrlRouter(StoreDetailMainActivity.this).router(certificateUrl);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击事件监听
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // The popup is dismissed first so it closes on every item, including cancel, which has
            // no branch of its own.
            popupWindow.dismiss();
            int id = v.getId();
            if (id == R.id.tv_popup1) {
                PhoneUtils.callPhone(StoreDetailMainActivity.this, managerPhone);
            } else if (id == R.id.tv_popup2) {
                UrlRouter urlRouter = new UrlRouter(StoreDetailMainActivity.this);
                urlRouter.router(UserWebViewUrl.feedback);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private String certificateUrl = "";




    /**
     * Keeps one entry per object in historyItems: contains uses equals, but only entries identical
     * to the argument are removed, and the argument is then appended at the end. A null argument
     * is added too; it counts toward the size but never matches a section class.
     */
    public void updateItemAllList(ListItem listItems) {
        //去重
        if (historyItems.contains(listItems)) {
            Iterator<ListItem> iterator = historyItems.iterator();
            while (iterator.hasNext()) {
                ListItem item = iterator.next();
                if (listItems == item) {
                    iterator.remove();
                }
            }
        }

        historyItems.add(listItems);
        //排序
        LogUtils.e("storedetailmain:  ", "   allRequestNum " + allRequestNum + "  historyItems.size()  " + historyItems.size());
        // The list is rebuilt once the counter is at or below zero, or when exactly ten entries
        // have been collected; before that, arriving sections only wait in historyItems.
        if (allRequestNum <= 0 || historyItems.size() == 10) {//判断请求成功数量
            Iterator<ListItem> iterator = curerntItems.iterator();
            while (iterator.hasNext()) {
                ListItem item = iterator.next();
                iterator.remove();
            }
            // Walking sortList on the outside fixes the display order regardless of arrival order.
            // Example: if appraisals arrive first and base info last, base info still comes first
            // and appraisals last in curerntItems.
            for (Class itemsClass : sortList) {

                for (ListItem items : historyItems) {
                    if (itemsClass.isInstance(items)) {
                        curerntItems.add(items);
                    }
                }

            }

            adapter.update(curerntItems);

        }

    }

    @Override
    public void reloadData() {
        getAllData();
        showContentView();
    }


    /**
     * 设置收藏图标
     */
    public void setStoreCollection(String currentCollection) {
        if ("1".equals(currentCollection)) {
            iconFontTextView.setText(R.string.storedetail_navigation_heart_solid);
            iconFontTextView.setTextColor(getResources().getColor(R.color.storedetail_home_shop_heart));
        } else {
            iconFontTextView.setText(R.string.storedetail_navigation_heart_empty);
            iconFontTextView.setTextColor(getResources().getColor(R.color.storedetail_color_333333));
        }
    }


    /**
     * Both lists are emptied in place when they exist, so the adapter is given no stale sections
     * before the new responses arrive.
     */
    public void getAllData() {
        if (historyItems != null && curerntItems != null) {
            curerntItems.clear();
            historyItems.clear();
        } else {
            historyItems = new LinkedList<>();
            curerntItems = new LinkedList<>();
        }
        // 12 is the number of requestNum calls expected in one round: three from a successful
        // base-info callback (its own plus two for the social group), and one each from course
        // list, vip course, private coach, both banners, store activity, equipment, once card and
        // appraisals. The card-list and buy-card requests never decrement it.
        allRequestNum = 12;
        getBaseMessage();//基础信息
        getCardList();//卡卷
        getStoreCourseList();//预约课
        getVipCourseList();//vip体验训练
        getPrivateCoachList();//私教
        getCampBanner();//vip轮播
        getGroupCourseBanner();
        getStoreActivity();
        getShowGuideUserBuyCard();
        getWeaponList();
        getOnceCardList();
        getStoreDetailAppraise();
    }

    //------------------门店评价 start

    private void getStoreDetailAppraise() {
        // Requests the store's appraisals; failure and error still add an empty response object so
        // that the counter and the history advance the same way as on success.
        pend(StoreDetailApi.queryStoreAppraiseList(storeId, true, 1, 5, new ApiCallback<StoreAppraiseModelResponse>() {
            @Override
            public void onSuccess(final StoreAppraiseModelResponse response) {
                // Attaches the current storeId to the response so the appraisal section can use
                // it.
                response.setStoreId(storeId);
                updateItemAllList(response);
                requestNum();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                super.onFailure(request, originalCallback, response);
                updateItemAllList(new StoreAppraiseModelResponse());
                requestNum();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                updateItemAllList(new StoreAppraiseModelResponse());
                requestNum();

            }
        }));
    }

    //------------------门店评价 end


    private void getOnceCardList() {
        // Once-card section. Failures store and add an empty bean in place of the response, so the
        // field is never left holding the previous store's data after a failed round.
        pend(StoreDetailApi.querySubGoodsSpuByStoreId(storeId, new ApiCallback<StoreDetailStoreOnceCardBean>() {
            @Override
            public void onSuccess(final StoreDetailStoreOnceCardBean responseBody) {
                onceCardBean = responseBody;
                updateItemAllList(onceCardBean);
                requestNum();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                super.onFailure(request, originalCallback, response);
                onceCardBean = new StoreDetailStoreOnceCardBean();
                updateItemAllList(onceCardBean);
                requestNum();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                onceCardBean = new StoreDetailStoreOnceCardBean();
                updateItemAllList(onceCardBean);
                requestNum();
            }
        }));
    }


    /**
     * Buy-card flag for the card section. This request does not touch the counter; every outcome
     * stores a bean, empty on failure, and adds the card section only if judgeThirdDataComplete is
     * satisfied.
     */
    public void getShowGuideUserBuyCard() {
        pend(StoreDetailApi.getPersonsSupportMemberIdentity(storeId, new ApiCallback<StoreDetailShowBuyCardBean>() {
            @Override
            public void onSuccess(StoreDetailShowBuyCardBean responseBody) {
                if (storeDetailCardBean != null) {
                    storeDetailCardBean.setStoreDetailShowBuyCardBean(responseBody);
                } else {
                    storeDetailCardBean = new StoreDetailCardBean();
                    storeDetailCardBean.setStoreDetailShowBuyCardBean(responseBody);
                }
                if (judgeThirdDataComplete()) {
                    updateItemAllList(storeDetailCardBean);
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                super.onFailure(request, originalCallback, response);
                if (storeDetailCardBean != null) {
                    storeDetailCardBean.setStoreDetailShowBuyCardBean(new StoreDetailShowBuyCardBean());
                } else {
                    storeDetailCardBean = new StoreDetailCardBean();
                    storeDetailCardBean.setStoreDetailShowBuyCardBean(new StoreDetailShowBuyCardBean());
                }
                if (judgeThirdDataComplete()) {
                    updateItemAllList(storeDetailCardBean);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                if (storeDetailCardBean != null) {
                    storeDetailCardBean.setStoreDetailShowBuyCardBean(new StoreDetailShowBuyCardBean());
                } else {
                    storeDetailCardBean = new StoreDetailCardBean();
                    storeDetailCardBean.setStoreDetailShowBuyCardBean(new StoreDetailShowBuyCardBean());
                }
                if (judgeThirdDataComplete()) {
                    updateItemAllList(storeDetailCardBean);
                }
            }
        }));
    }

    /**
     * Member detail for the card section and for the presale activity item. Only success updates
     * the activity section; failures store an empty detail bean so the card section can still
     * complete.
     */
    public void getMemberMes() {
        pend(StoreDetailApi.getPersonCenterDetail(storeId, new ApiCallback<StoreDetailRightPersonDetailBean>() {
            @Override
            public void onSuccess(StoreDetailRightPersonDetailBean responseBody) {
                if (storeDetailCardBean != null) {
                    storeDetailCardBean.setRightPersonDetailBean(responseBody);
                } else {
                    storeDetailCardBean = new StoreDetailCardBean();
                    storeDetailCardBean.setRightPersonDetailBean(responseBody);
                }
                // An empty activity response is created when the store-activity request has not
                // answered yet, so the presale item has a container to join.
                if (activityResponse == null) {
                    activityResponse = new StoreDetailActivityResponse();
                    addPreSellActivityToMesActivity(responseBody);
                } else {
                    addPreSellActivityToMesActivity(responseBody);
                }
                if (judgeThirdDataComplete()) {
                    updateItemAllList(storeDetailCardBean);
                }

            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                super.onFailure(request, originalCallback, response);
                if (storeDetailCardBean != null) {
                    storeDetailCardBean.setRightPersonDetailBean(new StoreDetailRightPersonDetailBean());
                } else {
                    storeDetailCardBean = new StoreDetailCardBean();
                    storeDetailCardBean.setRightPersonDetailBean(new StoreDetailRightPersonDetailBean());
                }
                if (judgeThirdDataComplete()) {
                    updateItemAllList(storeDetailCardBean);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                if (storeDetailCardBean != null) {
                    storeDetailCardBean.setRightPersonDetailBean(new StoreDetailRightPersonDetailBean());
                } else {
                    storeDetailCardBean = new StoreDetailCardBean();
                    storeDetailCardBean.setRightPersonDetailBean(new StoreDetailRightPersonDetailBean());
                }
                if (judgeThirdDataComplete()) {
                    updateItemAllList(storeDetailCardBean);
                }
            }
        }));
    }

    /**
     * Merges the presale item into activityResponse, whose data list the caller must have made
     * non-null. Any existing presale item is removed before the new one is added, so the list
     * holds at most one presale entry.
     */
    private void addPreSellActivityToMesActivity(StoreDetailRightPersonDetailBean bean) {
        rightPersonDetailBean = bean;
        List<StoreDetailActivityResponse.ActivityItem> tempList = activityResponse.getData();
        if (bean != null && bean.getData() != null && bean.getData().getActivityInfo() != null) {

            StoreDetailActivityResponse.ActivityItem activityItem = new StoreDetailActivityResponse.ActivityItem();
            activityItem.setName(bean.getData().getActivityInfo().getShowName());
            activityItem.setDetailUrl(bean.getData().getActionUrl());
            // A new presale item starts hidden; the activeStatus check below then shows it when
            // the store status is 0.
            activityItem.setPreSell(true);
            activityItem.setShow(false);

            if (tempList == null) {
                tempList = new LinkedList<>();
                tempList.add(activityItem);
            } else {
                Iterator<StoreDetailActivityResponse.ActivityItem> iterator = tempList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().isPreSell()) {
                        iterator.remove();
                    }
                }
                tempList.add(activityItem);
            }
            activityResponse.setData(tempList);
        }

        // Status 0 shows presale items, -1 leaves their show flag unchanged, and any other value
        // hides them. The status comes from the latest base-info response and starts at whatever
        // static value StoreDetailConfig holds.
        if (StoreDetailConfig.activeStatus == 0) {
            setActivityFlliperStatus(true);
        } else if (StoreDetailConfig.activeStatus == -1) {
        } else {
            setActivityFlliperStatus(false);
        }
        // The store section is passed again so it moves to the end of historyItems next to the
        // updated activity section.
        if (storeDetailStoreMesBean != null) {
            updateItemAllList(storeDetailStoreMesBean);
        }

        // When member detail has no activity info, the data list is set back unchanged and the
        // activity section is still added.
        activityResponse.setData(tempList);
        updateItemAllList(activityResponse);
    }

    /**
     * Card list for the card section. On success the response replaces the stored bean, but member
     * detail and buy-card data already stored are carried over, and hasDetail is set so
     * judgeThirdDataComplete can pass.
     */
    private void getCardList() {
        if (!StringUtils.isEmpty(storeId)) {
            pend(StoreDetailApi.getStoreCardList("" + storeId, new ApiCallback<StoreDetailCardBean>() {
                @Override
                public void onSuccess(final StoreDetailCardBean bean) {
                    if (storeDetailCardBean != null) {
                        StoreDetailRightPersonDetailBean personDetailBean = storeDetailCardBean.getRightPersonDetailBean();
                        StoreDetailShowBuyCardBean cardBean = storeDetailCardBean.getStoreDetailShowBuyCardBean();

                        storeDetailCardBean = bean;
                        storeDetailCardBean.setHasDetail(true);
                        storeDetailCardBean.setRightPersonDetailBean(personDetailBean);
                        storeDetailCardBean.setStoreDetailShowBuyCardBean(cardBean);
                    } else {
                        storeDetailCardBean = bean;
                        storeDetailCardBean.setHasDetail(true);
                    }
                    if (judgeThirdDataComplete()) {
                        updateItemAllList(storeDetailCardBean);
                    }
                }

                // Failure leaves hasDetail unset unless an earlier success set it, so the
                // completeness check normally fails and the card section is not added.
                @Override
                public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                    super.onFailure(request, originalCallback, response);
                    if (judgeThirdDataComplete()) {
                        updateItemAllList(storeDetailCardBean);
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    if (judgeThirdDataComplete()) {
                        updateItemAllList(storeDetailCardBean);
                    }
                }
            }));
        } else {
            // Without a storeId no request is sent: an empty bean marked hasDetail takes the place
            // of the list, keeping the member detail but not the buy-card data.
            if (storeDetailCardBean != null) {
                StoreDetailRightPersonDetailBean personDetailBean = storeDetailCardBean.getRightPersonDetailBean();

                storeDetailCardBean = new StoreDetailCardBean();
                storeDetailCardBean.setHasDetail(true);
                storeDetailCardBean.setRightPersonDetailBean(personDetailBean);
            } else {
                storeDetailCardBean = new StoreDetailCardBean();
                storeDetailCardBean.setHasDetail(true);
            }
            if (judgeThirdDataComplete()) {
                updateItemAllList(storeDetailCardBean);
            }
        }


    }

    /**
     * True only when the card list has reported (hasDetail) and both member detail and buy-card
     * data are present. Example: member detail arrives first (false), then the card list (false,
     * no buy-card data), then buy-card data (true, the section is added).
     */
    private boolean judgeThirdDataComplete() {
        if (storeDetailCardBean != null && storeDetailCardBean.getHasDetail()) {
            if (storeDetailCardBean.getRightPersonDetailBean() == null) {
                return false;
            }
            if (storeDetailCardBean.getStoreDetailShowBuyCardBean() == null) {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * 获取门店内活动
     */
    private void getStoreActivity() {
        // Store activities. Presale items already merged from member detail are kept, every
        // non-presale item is replaced by the returned ones, and the show flags are then applied
        // from activeStatus.
        pend(StoreDetailApi.getStoreActivity(storeId, new ApiCallback<StoreDetailActivityResponse>() {
            @Override
            public void onSuccess(StoreDetailActivityResponse activityResponseRet) {
                if (activityResponse != null) {
                    List<StoreDetailActivityResponse.ActivityItem> tempList = activityResponse.getData();
                    if (tempList == null) {
                        tempList = activityResponseRet.getData();
                    } else {
                        // Removes the earlier non-presale items so that repeated responses do not
                        // stack duplicates, while the single presale item survives.
                        Iterator<StoreDetailActivityResponse.ActivityItem> iterator = tempList.iterator();
                        while (iterator.hasNext()) {
                            if (!iterator.next().isPreSell()) {
                                iterator.remove();
                            }
                        }
                        tempList.addAll(activityResponseRet.getData());
                    }
                    activityResponse.setData(tempList);
                } else {
                    activityResponse = activityResponseRet;
                }

                if (StoreDetailConfig.activeStatus == 0) {
                    setActivityFlliperStatus(true);
                } else if (StoreDetailConfig.activeStatus == -1) {
                } else {
                    setActivityFlliperStatus(false);
                }
                // When base info is already stored, it is reattached to any equipment data and
                // passed again so the store section moves up together with the activity section in
                // historyItems.
                if (storeDetailStoreMesBean != null) {
                    if (equipmentBean != null) {
                        storeDetailStoreMesBean.setStoreDetailStoreEquipmentBean(equipmentBean);
                    }
                    updateItemAllList(storeDetailStoreMesBean);
                }

                updateItemAllList(activityResponse);
                requestNum();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                super.onFailure(request, originalCallback, response);
                requestNum();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                requestNum();
            }
        }));
    }

    /**
     * Camp banner for the vip course section. Whichever of banner and course list arrives second
     * adds the section: if the course arrived first, the banner is attached and the section is
     * added here; otherwise an empty course bean carrying the banner waits for getVipCourseList.
     */
    private void getCampBanner() {
        pend(CommonApi.getBanner("storeDetailCamp", new ApiCallback<BannerResult>() {
            @Override
            public void onSuccess(BannerResult responseBody) {
                campBannerResponse = responseBody;
                if (storeDetailStoreVipCourseBean != null) {
                    storeDetailStoreVipCourseBean.setVipBanner(campBannerResponse);

                    updateItemAllList(storeDetailStoreVipCourseBean);
                    hideLoadingDialog();
                } else {
                    storeDetailStoreVipCourseBean = new StoreDetailStoreVipCourseBean();
                    storeDetailStoreVipCourseBean.setVipBanner(campBannerResponse);
                    hideLoadingDialog();
                }
                requestNum();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                super.onFailure(request, originalCallback, response);
                requestNum();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                requestNum();
            }
        }));
    }

    /**
     * Group course banner, paired with getStoreCourseList the same way: the later of the two
     * responses attaches the banner and adds the course section.
     */
    private void getGroupCourseBanner() {
        pend(CommonApi.getBanner("storeDetailClass", new ApiCallback<BannerResult>() {
            @Override
            public void onSuccess(BannerResult responseBody) {
                groupCourseBanner = responseBody;
                if (courselistBean != null) {
                    courselistBean.setCourseBannerResponse(groupCourseBanner);
                    updateItemAllList(courselistBean);
                    hideLoadingDialog();
                } else {
                    courselistBean = new StoreDetailStoreCourselistBean2();
                    courselistBean.setCourseBannerResponse(groupCourseBanner);
                    hideLoadingDialog();
                }
                requestNum();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                super.onFailure(request, originalCallback, response);
                requestNum();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                requestNum();
            }
        }));
    }

    private void getCoachHelperUserId(){

    }


    /**
     * 获取门店详情
     */
    public void getBaseMessage() {

        // Base store info. Besides the store section it fills the title-bar data, the certificate
        // row, the manager bar, the popup label, the collection heart and several static config
        // values, and it starts the two social group requests.
        pend(StoreDetailApi.getStoreDetail2(storeId, new ApiCallback<StoreDetailStoreMesBean>() {
            @Override
            public void onSuccess(final StoreDetailStoreMesBean data) {

                if (data != null && data.getData() != null && data.getData().getBaseInfo() != null) {
                    // The certificate row is only ever made visible here; a store without a
                    // certificate leaves it as the layout defines it.
                    if (data.getData().getBaseInfo().isHasCert()) {
                        certificateUrl = data.getData().getBaseInfo().getUrl();
                        store_detail_certificate_line_view.setVisibility(View.VISIBLE);
                        store_detail_certificate_img.setVisibility(View.VISIBLE);
                        store_detail_certificate_txt.setVisibility(View.VISIBLE);
                    }
                    managerPhone = data.getData().getBaseInfo().getManagerPhone();
                    popupWindow.setPopup1Text(getString(R.string.activity_store_detail_contact_storemaster) + managerPhone);

                    // The loop overwrites shareImgs on every match, so the last image of type 1 in
                    // the list is the one that gets shared.
                    for (StoreDetailStoreMesBean.StoreDetailStoreMesData.StoreDetailImg img : data.getData().getImgs()) {
                        if (img.getImgType() == 1) {
                            shareImgs = img.getImgUrl();
                        }
                    }
                    // Static values written here are read by other store-detail code; activeStatus
                    // in particular decides presale visibility in the activity callbacks.
                    StoreDetailActions.classTypes = data.getData().getClassTypes();
                    StoreDetailConfig.activeStatus = data.getData().getBaseInfo().getActiveStatus();


                    storeName = data.getData().getBaseInfo().getStoreName();
                    StoreDetailConfig.storeNameTemp = storeName;
                    StoreDetailConfig.brandType=data.getData().getBaseInfo().getBrandType();
                    adapter.setStoreInfo(storeId, storeName);
                    // Setting currentCollection here makes the heart button act; before this, taps
                    // on the heart only track the click.
                    currentCollection = data.getData().getBaseInfo().getIsCollection();
                    setStoreCollection(currentCollection);

                    // With a next group id, each social request decrements the counter once.
                    // Without one, two direct decrements stand in for them, so the round still
                    // adds up to 12.
                    if (!TextUtils.isEmpty(data.getData().getNextGroupId())) {
                        StoreDetailConfig.nextGroupId = data.getData().getNextGroupId();
                        getSocialGroupDetail(data.getData().getNextGroupId());
                        getSocialGroupFeedList(data.getData().getNextGroupId());
                    } else {
                        requestNum();
                        requestNum();
                    }

                    if (data != null && data.getData() != null && data.getData().getBaseInfo() != null) {
                        StoreDetailStoreMesBean.StoreDetailStoreMesData.StoreDetailBaseInfo info = data.getData().getBaseInfo();

                        // The text "null" is treated like an empty name, so the default text from
                        // the layout stays.
                        if (!TextUtils.isEmpty(info.getManagerName()) && !"null".equals(info.getManagerName())) {
                            masterTxt.setText("" + info.getManagerName());

                        }
                        masterPhoneStr = info.getManagerPhone();
                        masterWechatStr = info.getManagerWx();
                        // Without a phone number the phone button is hidden; otherwise a tap opens
                        // the contact dialog with the phone and wechat values read when the tap
                        // happens.
                        if (TextUtils.isEmpty(masterPhoneStr)) {
                            masterPhone.setVisibility(View.GONE);
                        } else {
                            masterPhone.setVisibility(View.VISIBLE);
                            masterPhone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    StoreDetailActions.showContactDialog(StoreDetailMainActivity.this,
                                            masterPhoneStr, masterWechatStr);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }

                        if (!TextUtils.isEmpty(data.getData().getBaseInfo().getManagerAvatar())) {
                            ImageLoadFactory.getLoad().loadRoundImage(masterPhoto, data.getData().getBaseInfo().getManagerAvatar(), DensityUtils.dip2px(45), R.mipmap.default11);
                        }

                    }
                }

                // If getWeaponList created a placeholder store bean before base info arrived, that
                // placeholder is removed from history so that only the real store bean is shown.
                if (storeDetailStoreMesBean != null && storeDetailStoreMesBean != data) {
                    historyItems.remove(storeDetailStoreMesBean);
                }
                storeDetailStoreMesBean = data;
                if (storeDetailStoreMesBean != null) {
                    // Only status 0 switches presale items on here; other statuses are applied by
                    // the activity callbacks.
                    if (StoreDetailConfig.activeStatus == 0) {
                        setActivityFlliperStatus(true);

                    }
                    // Equipment data that arrived earlier is attached to the new store bean, so
                    // the equipment part survives whichever order the two responses arrive in.
                    if (equipmentBean != null) {
                        storeDetailStoreMesBean.setStoreDetailStoreEquipmentBean(equipmentBean);
                    }
                    updateItemAllList(storeDetailStoreMesBean);
                    hideLoadingDialog();
                } else {
                    if (storeDetailStoreMesBean != null) {
                        if (StoreDetailConfig.activeStatus != -1) {
                            setActivityFlliperStatus(false);
                        }
                        if (equipmentBean != null) {
                            storeDetailStoreMesBean.setStoreDetailStoreEquipmentBean(equipmentBean);
                        }
                        updateItemAllList(storeDetailStoreMesBean);
                    }
                }
                // The activity section is passed again so it moves next to the refreshed store
                // section; it may still be null if neither activity source has answered.
                updateItemAllList(activityResponse);
                requestNum();

            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                requestNum();

            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                super.onFailure(request, originalCallback, response);
                requestNum();
            }
        }));
    }

    /**
     * Social group summary for the next group id. The error path shows the server message in a
     * toast, and every outcome decrements the counter once.
     */
    private void getSocialGroupDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            pend(StoreDetailApi.getStoreDetailSocialGroupTotaldata(id, new ApiCallback<StoreDetailStoreSocialDetailBean>() {
                @Override
                public void onSuccess(StoreDetailStoreSocialDetailBean bean) {
                    updateItemAllList(bean);
                    requestNum();
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    showToast(response.getMsg());
                    requestNum();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                    super.onFailure(request, originalCallback, response);
                    requestNum();
                }
            }));
        } else {
            requestNum();
        }

    }

    /**
     * Feed list of the same social group, with the same counting rule as getSocialGroupDetail:
     * exactly one decrement per call.
     */
    private void getSocialGroupFeedList(String id) {
        if (!TextUtils.isEmpty(id)) {
            pend(StoreDetailApi.getStoreDetailSocialGroupFeedList(id, new ApiCallback<StoreDetailStoreSocialFeedListBean>() {
                @Override
                public void onSuccess(StoreDetailStoreSocialFeedListBean bean) {
                    updateItemAllList(bean);
                    requestNum();
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    showToast(response.getMsg());
                    requestNum();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                    super.onFailure(request, originalCallback, response);
                    requestNum();
                }
            }));
        } else {
            requestNum();
        }

    }

    /**
     * 训练器械体验
     */
    private void getWeaponList() {
        // Equipment data shown inside the store section. When base info has not arrived yet, an
        // empty store bean holds the equipment and is added; base info later removes it from
        // history and takes the equipment over.
        pend(StoreDetailApi.getStoreDetailWeapon("" + storeId, new ApiCallback<StoreDetailStoreEquipmentBean>() {
            @Override
            public void onSuccess(final StoreDetailStoreEquipmentBean data) {
                equipmentBean = data;
                if (storeDetailStoreMesBean != null) {
                    storeDetailStoreMesBean.setStoreDetailStoreEquipmentBean(equipmentBean);

                } else {
                    storeDetailStoreMesBean = new StoreDetailStoreMesBean();
                    storeDetailStoreMesBean.setStoreDetailStoreEquipmentBean(equipmentBean);

                }
                updateItemAllList(storeDetailStoreMesBean);
                requestNum();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);

                showToast(response.getMsg());

                requestNum();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                super.onFailure(request, originalCallback, response);
                requestNum();
            }
        }));
    }

    /**
     * 获取预约课
     */
    private void getStoreCourseList() {
        // Course list for the booking section. When it arrives first it is only stored, and
        // getGroupCourseBanner adds it later; when the banner or a placeholder came first, the
        // banner is attached and the section is added here.
        pend(StoreDetailApi.getGroupCourseMainList2(storeId, new ApiCallback<StoreDetailStoreCourselistBean2>() {
            @Override
            public void onSuccess(StoreDetailStoreCourselistBean2 responseBody) {
                if (courselistBean == null) {
                    courselistBean = responseBody;
                } else {
                    courselistBean = responseBody;
                    courselistBean.setCourseBannerResponse(groupCourseBanner);
                    updateItemAllList(courselistBean);
                }
                hideLoadingDialog();
                requestNum();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                requestNum();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                super.onFailure(request, originalCallback, response);

                requestNum();
            }
        }));
    }

    /**
     * 获取体验训练
     */
    public void getVipCourseList() {
        // The filter carries the user's location when the locator has one, plus the store id, the
        // current city id and the sort id.
        StoreDetailTrainingFilterBean bean = new StoreDetailTrainingFilterBean();
        StoreDetailTrainingFilterBean.Filter filter = new StoreDetailTrainingFilterBean.Filter();
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            filter.setLat("" + address.lat);
            filter.setLng("" + address.lng);
        }

        filter.setStore_id(storeId);
        filter.setCity_id("" + CityUtils.getCityId());
        filter.setSort_id("3");

        bean.setFilter(filter);

        pend(StoreDetailApi.getTrainningExperienceData(bean, new ApiCallback<StoreDetailStoreVipCourseBean>() {
            @Override
            public void onSuccess(final StoreDetailStoreVipCourseBean data) {
                // Same pairing rule as the course list: the first arrival is only stored, and the
                // section is added when the camp banner has already created the bean.
                if (storeDetailStoreVipCourseBean == null) {
                    storeDetailStoreVipCourseBean = data;
                } else {
                    storeDetailStoreVipCourseBean = data;
                    storeDetailStoreVipCourseBean.setVipBanner(campBannerResponse);
                    updateItemAllList(storeDetailStoreVipCourseBean);
                }
                hideLoadingDialog();
                requestNum();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);

                requestNum();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                super.onFailure(request, originalCallback, response);
                requestNum();
            }
        }));
    }

    /**
     * Private coach section, added directly on success; failures only decrement the counter, so
     * the section is left out of that round.
     */
    public void getPrivateCoachList() {
        pend(StoreDetailApi.getPrivateCoachListNew(String.valueOf(storeId), new ApiCallback<Home4StoreCoachListResponseBean>() {
            @Override
            public void onSuccess(final Home4StoreCoachListResponseBean responseBody) {
                storePrivateCoachBean = responseBody;
                hideLoadingDialog();
                updateItemAllList(storePrivateCoachBean);
                requestNum();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);

                requestNum();

            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                super.onFailure(request, originalCallback, response);
                requestNum();
            }
        }));
    }


    /**
     * 收藏门店
     */
    private void collectionStore(String userid,
                                 final String collecttype) {
        // A logged-in user sends the request; otherwise the user is sent to login, unless the
        // activity is already finishing.
        if (UserInfoManager.isLogin()) {
            pend(StoreDetailApi.setHomeCollectionStore(userid, collecttype, new ApiCallback<CommonResponse>() {

                @Override
                public void onSuccess(CommonResponse response) {
                    // Code "0" means success. The heart state and currentCollection change only
                    // then, and any other code shows the server message.
                    if ("0".equals(response.getCode())) {
                        if (!collecttype.equals("0")) {
                            currentCollection = "1";
                            setStoreCollection(currentCollection);
                            // The first-collection toast appears once, tracked through
                            // StoreDetailActions; after that, every collect shows the ordinary
                            // collected toast.
                            if (!StoreDetailActions.isFirstCollection()) {
                                showToast(mContext.getResources().getString(
                                        R.string.storedetail_store_collection_first));
                                StoreDetailActions.setFirstCollection();
                            } else {
                                showToast(mContext.getResources().getString(
                                        R.string.storedetail_store_collection_collected));
                            }
                        } else {
                            currentCollection = "0";
                            setStoreCollection(currentCollection);
                            showToast(mContext.getResources().getString(
                                    R.string.storedetail_store_collection_cancell));
                        }
                    } else {
                        showToast(response.getMsg());
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    showToast(response.getResultmessage());
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback originalCallback, Request response) {
                    super.onFailure(request, originalCallback, response);
                }
            }));

        } else if (!isFinishing()) {
            RouterHelper.goToLogin(this, "门店详情");
        }


    }


    //课程跳转
    public void gotoStoreCourseList() {

        // Looks up the course section by its class in curerntItems, the list last given to the
        // adapter, and scrolls there 100 ms later so the adapter has time to lay out the new
        // items.
        for (int i = 0; i < curerntItems.size(); i++) {
            if (curerntItems.get(i) instanceof StoreDetailStoreCourselistBean2) {

                final int finalI = i;
                mBvpStoreDetailMainRecycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothMoveToPosition(mBvpStoreDetailMainRecycleview, finalI);
                    }
                }, 100);
            }
        }
    }

    /**
     * Changes the show flag on presale items only, leaving store-activity items as the server
     * returned them.
     */
    public void setActivityFlliperStatus(boolean show) {

        if (activityResponse != null && activityResponse.getData() != null) {
            for (StoreDetailActivityResponse.ActivityItem activityItem : activityResponse.getData()) {
                if (activityItem.isPreSell()) {
                    activityItem.setShow(show);
                }
            }
        }
    }


    /**
     * Linear layout manager whose smooth scrolls always end with the target item at the top of the
     * list.
     */
    public class AdvertiseLinearLayoutManager extends LinearLayoutManager {

        public AdvertiseLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public AdvertiseLinearLayoutManager(Context context) {
            super(context);
        }

        public AdvertiseLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Replaces the default scroller, which stops as soon as the item is visible, with
         * TopSmoothScroller so the target ends up at the top.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            TopSmoothScroller topSmoothScroller = new TopSmoothScroller(recyclerView.getContext());
            topSmoothScroller.setTargetPosition(position);
            startSmoothScroll(topSmoothScroller);
        }
    }


    // 自定义平滑滚动工具类
    class TopSmoothScroller extends LinearSmoothScroller {

        public TopSmoothScroller(Context context) {
            super(context);
        }

        // 将目标item移动到第一项。
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Aligns the item's start with the list's start whatever the snap preference. Example:
            // an item starting at 300 px in a box starting at 0 gives -300, moving it up 300 px to
            // the top.
            return (boxStart - viewStart);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

            // 这里可以控制滚动速度
            return super.calculateSpeedPerPixel(displayMetrics);
        }
    }

    /**
     * Called once per finished counted request. The step that lands exactly on zero rebuilds the
     * list with every section and then fires the jump. Later decrements go negative and trigger
     * nothing here, while updateItemAllList treats any value at or below zero as done.
     */
    public synchronized void requestNum() {
        // Synchronized, yet all callers here run on the callback thread. Example: with 12 expected
        // calls, the twelfth decrement hits zero, the store bean is passed once more to force the
        // rebuild, and the course jump runs when requested.
        allRequestNum--;
        if (allRequestNum == 0) {
            updateItemAllList(storeDetailStoreMesBean);
            if (isGotoCourseList) {
                gotoStoreCourseList();
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the shared preference flag "pysical_store_bubble_show" to true whenever this page
        // is destroyed.
        SharedPreferencesManager.getInstance().setBoolean("pysical_store_bubble_show", true);
    }

}
