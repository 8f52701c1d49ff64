/*
 * Drives the home tab: one RecyclerView whose sections are vlayout sub-adapters held in an ordered
 * list, plus a sticky tab bar, a skinnable navigation bar and a location banner. afterCreate
 * registers for bus events and then runs initView, initClickEvent, initData and loadData in that
 * order, because each step uses the views, adapters, handler and view model built by the step
 * before. Every home bean, whether read from cache at start or emitted by the view model after
 * fetchData, goes through renderUi. renderUi fills the sections, records section positions in the
 * IndexMapManager singleton for the sticky tabs, and decides between the newbie guide and the main
 * dialogs. It also starts the throttled, handler-delayed request for group course states.
 * Location, city switching, permission prompts and event-bus messages lead back into loadData or
 * refreshHomeLocation, and they share fields such as storeId, lastAddress and the several one-shot
 * flags.
 */
package com.renmera.fitness.main.home4.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.FloatLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.common.business.base.AbsFragment;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.bean.location.CityResult;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.model.UserEvents;
import com.common.business.manager.UserInfoManager;
import com.common.business.manager.CityDataManager;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.router.RouterHelper;
import com.common.business.utils.AppExecutor;
import com.common.business.utils.CityUtils;
import com.common.business.utm.UtmTracker;
import com.renmera.business.api.AppApi;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.event.CityBeans;
import com.renmera.business.log.GroupClassLogState;
import com.renmera.commonui.view.LKDefaultPageView;
import com.renmera.exerciseplan.feature.coldstart.activity.model.HomeFragmentNewModel;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainActivity;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.home4.api.HomeApi;
import com.renmera.storedetail.api.StoreApi;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupListBean;
import com.renmera.fitness.main.home4.bean.Home4SkinResult;
import com.renmera.fitness.main.home4.bean.delegate.MemberCardHolder;
import com.renmera.fitness.main.home4.bean.delegate.SmallPicAdHolder;
import com.renmera.fitness.main.home4.bean.delegate.RecommendAdHolder;
import com.renmera.fitness.main.home4.cache.HomeCacheHelper;
import com.renmera.fitness.main.home4.event.MineShopRefreshDataEvent;
import com.renmera.fitness.main.course3.event.StoreCollectionEvent;
import com.renmera.fitness.main.home4.fragment.adapter.HomeFragmentUnregisterAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentBannerAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentBoothButtonsAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentBoothGifAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentHorizontalShopAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainActivityCommunityBarAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainActivityDiscountAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainActivityGroupCourseAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainActivityPrivateCoachAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainActivitySpecialAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainActivityStoreFeatureAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainActivityTopTabAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainActivityTopTabItemAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainActivityTrainCampingAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainActivityVipMemberAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainBottomAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainFreshmanAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainMineShopAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainRightBottomFloatAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainStudentAppraiseAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainactivityCommunityListItemAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMemberCardAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentRecommendCardForYouAdapter;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListStatesResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMergeBean;
import com.renmera.fitness.main.home4.fragment.bean.MemberCardResultHolder;
import com.renmera.fitness.main.home4.fragment.placeholder.CourseRefreshEvent;
import com.renmera.fitness.main.home4.fragment.event.HomeRefreshActionEvent;
import com.common.business.model.UserEvents.LogoutEvent;
import com.renmera.fitness.main.home4.fragment.guide.HomePageGuideManager;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.helper.IndexMapManager;
import com.renmera.fitness.main.home4.fragment.index.IndexUpdateListener;
import com.renmera.fitness.main.home4.fragment.view.MyDelegateAdapter;
import com.renmera.fitness.main.home4.helper.Home4Config;
import com.renmera.fitness.main.home4.helper.Home4Dimens;
import com.renmera.fitness.main.home4.newbie.MainDialogState;
import com.renmera.fitness.main.home4.newbie.NewbieGuideUtils;
import com.renmera.fitness.main.home4.view.Home4NavigationBar;
import com.renmera.fitness.main.opencode.event.EmptyState;
import com.renmera.storedetail.bean.ChooseStoreRequestBean;
import com.renmera.fitness.main.shop.model.NearbyStore;
import com.renmera.fitness.view.AdverisementView;
import com.renmera.im.utils.IMSettings;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.infoholder.DeviceInfoHolder;
import com.renmera.map.event.LocationError;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.screenadaptation.util.StatusBarUtils;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import zhy.com.highlight.interfaces.HighLightInterface.OnRemoveCallback;

public class HomeFragment4_2 extends AbsFragment implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult when showGpsIsTurnOffDialog sends the user to
     * the system location settings screen.
     */
    public static final int GPS_REQUEST_CODE = 10;
    public static final String TAG = "HomeFragment4_2";

    /**
     * Page name given to the page enter and exit log calls in onVisibilityChangedToUser.
     */
    public static final String LOG_PAGE_NAME = "Home";

    /**
     * 获取数据
     */
    private static final int GET_DATA = 1002;

    /**
     * The tab index is written straight onto the new instance's field, not put in an arguments
     * Bundle.
     */
    public static HomeFragment4_2 getInstance(int type) {
        HomeFragment4_2 homeFragment = new HomeFragment4_2();
        homeFragment.tabIndex = type;
        return homeFragment;
    }

    /**
     * Stays -1 unless getInstance assigns it.
     */
    public int tabIndex = -1;

    /**
     * Host activity, assigned in initView and again in initData; dialogs, permission requests and
     * navigation use it as their context.
     */
    private Activity mContext;

    private TextView tv_go_to_location;// 去做无地址样式的提示信息点

    /**
     * Created only when the fragment starts offline with no cached content, because that is the
     * only path that inflates the no-network stub; otherwise it stays null, which is why
     * goneNoNetView checks it.
     */
    private LKDefaultPageView defaultpage;

    private HomeFragmentNewModel viewModel;

    /**
     * Created in setValyoutParam; the scroll listener reads the first visible position from it,
     * and tab selection scrolls it to a section position.
     */
    private VirtualLayoutManager layoutManager;

    /**
     * Wraps every sub-adapter in the adapters list and adds the load-more footer; renderUi calls
     * setAdapters on it after each change to the list.
     */
    private MyDelegateAdapter delegateAdapter;

    private SwipeRefreshLayout srl;

    private RecyclerView recyclerView;

    /**
     * Horizontal list inside topBarLayout that shows the same menu tabs as topTabAdapter while the
     * list is scrolled past the in-list tab row.
     */
    private RecyclerView topBarRv;

    /**
     * Sticky tab container; the scroll listener shows it at or past barShowIndex when tabs exist,
     * and hides it above that position or past the map's largest index.
     */
    private FrameLayout topBarLayout;

    /**
     * 记录当点击列表刷新
     */
    private boolean isRefreshState;


    /**
     * 定位相关
     */
    private ViewStub rlNoLocation;

    /**
     * The banner inflated from rlNoLocation; showLocationBar and hideLocationBar change its
     * visibility only when the visibility actually changes.
     */
    private View noLocationLayout;

    private Home4NavigationBar navigationBar;
    /**
     * 没有网络的页面
     */
    private ViewStub viewstub_no_net;

    /**
     * 54 dp converted to pixels in initData. It is the offset that keeps a scrolled-to section
     * below the sticky bar, and also the threshold for moving the highlighted tab to the next
     * section.
     */
    private int topBarHeight = 0;

    /**
     * List position of the in-list tab row. The default 6 is replaced whenever topTabAdapter
     * reports its position, and setupIndextToid computes each section's position as this value
     * plus a fixed offset.
     */
    private int barShowIndex = 6;

    /**
     * Paging state of the community feed: reset to "has more" by loadData, overwritten from the
     * feed bean in renderUi, and read by the load-more callback to fetch, stop or just redraw.
     */
    private int isHaveMoreData = Home4ShopGoupListBean.DATASTATUS_HAVE_MORE_DATA;

    private HomefragmentBannerAdapter bannerAdapter;
    private HomefragmentBoothGifAdapter gifAdapter;

    private HomefragmentBoothButtonsAdapter boothButtonsAdapter;
    private HomefragmentMemberCardAdapter memberCardAdapter;//会员卡
    private HomefragmentRecommendCardForYouAdapter cardForYouAdapter;//推荐系列卡


    private HomefragmentHorizontalShopAdapter recommendShopAdapter;//附近门店

    private HomefragmentMainMineShopAdapter mineShopAdapter;//我的店铺信息

    /**
     * Tab row that sits in the list itself; selecting a tab scrolls to the mapped section
     * position.
     */
    private HomefragmentMainActivityTopTabAdapter topTabAdapter;
    /**
     * Adapter of the sticky tab bar, created again in each renderUi that receives a non-empty tab
     * list, so it is null until the first such render.
     */
    private HomefragmentMainActivityTopTabItemAdapter itemAdapter;

    private HomefragmentMainActivityPrivateCoachAdapter privateCoachAdapter;

    private HomefragmentMainActivityStoreFeatureAdapter storeFeatureAdapter;

    private HomefragmentMainActivitySpecialAdapter specialAdapter;

    private HomefragmentMainActivityVipMemberAdapter vipMemberAdapter;

    private HomefragmentMainActivityTrainCampingAdapter trainCampingAdapter;

    private HomefragmentMainStudentAppraiseAdapter studentAppraiseAdapter;

    private HomefragmentMainActivityGroupCourseAdapter groupCourseAdapter;
    private HomefragmentMainBottomAdapter bottomAdapter;
    /**
     * Floating adapter that renderUi swaps with unRegisterAdapter; showGuideView force-hides it
     * while the guide overlay is shown.
     */
    private HomefragmentMainFreshmanAdapter freshmanAdapter;
    //未注册
    private HomeFragmentUnregisterAdapter unRegisterAdapter;

    private HomefragmentMainActivityDiscountAdapter discountAdapter;

    private HomefragmentMainActivityCommunityBarAdapter groupBarAdapter;

    //底部随动的广告组件
    private HomefragmentMainRightBottomFloatAdapter rightBottomFloatAdapter;
    /**
     * Single-column feed at the end of the list; it stays hidden with no items until a bean
     * carries groupFeedListBean.
     */
    private HomefragmentMainactivityCommunityListItemAdapter communityListAdapter;

    /**
     * Ordered sub-adapters; their order fixes the position range each section occupies. renderUi
     * removes the freshman and unregistered adapters and appends whichever one applies, then hands
     * the whole list to delegateAdapter.
     */
    private List<DelegateAdapter.Adapter> adapters;

    /**
     * Menu entries from the store detail bean; they feed both tab adapters and decide whether the
     * sticky bar and bottomAdapter are shown.
     */
    private List<HomefragmentMainMineShopResponse.DataBean.MenuDtoListBean> tabs;

    /**
     * 首页浮标广告
     */
    SceneAdvertisementResult sceneAdvertisementResult;

    /**
     * Makes the full-screen ad's dismissal reach newbieGuideLiveData no more than once per
     * fragment instance.
     */
    private boolean hasDismiss;

    /**
     * 我的门店模块在列表中的位置，展示新手引导时使用
     */
    private int mineshopIndex = 6;

    /**
     * 列表滑动超过该高度后，导航栏切换为白色样式
     */
    private int navbarWhiteHeight = Home4Dimens.getHomeBannerHeight();

    /**
     * Running sum of vertical scroll deltas, compared with navbarWhiteHeight to pick the
     * navigation bar style; for example, 300 px down then 100 px up leaves 200.
     */
    private float countY = 0;


    /**
     * Time in milliseconds of the last accepted schedule-state request;
     * sendGroupCourceSheduleRequest ignores calls made within 3000 ms of it.
     */
    long lastSendGroupCourceSheduleRequestTime = 0;
    /**
     * Date string of the first course in the list last passed to dealData; MainHandler reads it
     * when the delayed message fires.
     */
    private String date;
    /**
     * Schedule ids built by dealData and sent by realRequest; MainHandler reads them at the moment
     * the message is handled, so a later dealData call replaces what gets sent.
     */
    private List<String> shedule_ids;
    /**
     * Course list that realRequest and CourseRefreshEvent merge the fetched states into through
     * HomeFragmentUtils.updateRv.
     */
    private List<HomefragmentGroupCourseListResponse.DataBean> tempCourselistBean;
    /**
     * States from the most recent successful realRequest; a response with null data leaves the
     * previous list in place.
     */
    List<HomefragmentGroupCourseListStatesResponse.DataBean> listStateList;

    //是否正在展示新手引导
    private boolean guideShow = false;

    //是否初始化了无网络的状态；
    private boolean noNetInit = false;

    /**
     * 是否第一次查询定位及弹出定位的引导
     */
    private boolean isFirstCheck = true;
    /**
     * Allows the city-change dialog to appear at most once; set to false after the dialog is shown
     * and when the user picks a city through a CityOpenItem event.
     */
    private boolean needAlertLocationChange = true;

    /**
     * Last address given to a successful location callback; a new fix with exactly the same lat
     * and lng skips the refetch.
     */
    private Address lastAddress;

    /**
     * Posted 180000 ms after initData and holds the fragment only weakly, so the pending task does
     * not keep a destroyed fragment reachable. When it runs, it switches to the UI thread to hide
     * the location banner.
     */
    static class HideLocationBarTask implements Runnable {

        private WeakReference<HomeFragment4_2> homeFragmentWeakReference;

        public HideLocationBarTask(HomeFragment4_2 currentFragment) {
            homeFragmentWeakReference = new WeakReference<HomeFragment4_2>(currentFragment);
        }

        @Override
        public void run() {
            // Null once the fragment has been collected, in which case nothing is hidden.
            final HomeFragment4_2 currentFragment = homeFragmentWeakReference.get();
            if (currentFragment != null) {
                AppExecutor.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentFragment.hideLocationBar();
                    }
                });
            }
        }
    }

    /**
     * 返回首页时是否需要按最新位置刷新团课状态
     */
    private boolean needRefreshGroupcourseByLatestPosition = false;

    /**
     * Has to run before initClickEvent and initData, which use srl, navigationBar and
     * recyclerView. The no-location stub is inflated here at once, while the no-network stub is
     * left uninflated until it is needed.
     */
    private void initView() {
        mContext = getActivity();
        srl = (SwipeRefreshLayout) $(mRootView, R.id.home_fragmentnew_srl);
        rlNoLocation = (ViewStub) $(mRootView, R.id.home_fragmentnew_rl_no_location);
        // Inflating first matters: the two lookups below find views that exist only after the
        // stub's layout has been inflated.
        rlNoLocation.inflate();
        noLocationLayout = $(mRootView, R.id.main_mineshop_location_layout);
        tv_go_to_location = (TextView) $(mRootView, R.id.main_mineshop_location_btn);
        viewstub_no_net = (ViewStub) $(mRootView, R.id.home_fragmentnew_no_net);
        navigationBar = (Home4NavigationBar) $(mRootView, R.id.home_fragmentnew_navbar);
        navigationBar.setNormalStyle();
        recyclerView = (RecyclerView) findViewById(R.id.home_fragmentnew_home_page_list);
        topBarLayout = (FrameLayout) findViewById(R.id.homefragment_activity_top_tab_root);
        topBarRv = (RecyclerView) findViewById(R.id.homefragment_activity_top_tab_rv);
        // The sticky tab list scrolls horizontally and is not reversed.
        topBarRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rlNoLocation.setOnClickListener(this);
        tv_go_to_location.setOnClickListener(this);
    }

    /**
     * Store id passed to fetchData. It is set when a NearbyStore event arrives and cleared by
     * city-change and user-info events, so those fetches go out without a store id.
     */
    private String storeId;


    /**
     * The order inside is required. myHandler and the adapters made in setValyoutParam must exist
     * before renderUi runs on cached content, because renderUi can call
     * sendGroupCourceSheduleRequest, which posts to myHandler, and it fills every adapter.
     */
    private void initData() {
        mContext = getActivity();
        viewModel = ViewModelProviders.of(this)
                                      .get(HomeFragmentNewModel.class);
        topBarHeight = DensityUtils.dip2px(54);
        myHandler = new MainHandler(this);
        String cityName = CityUtils.getCityName();
        navigationBar.setCurrentCity(cityName);
        // Schedules the delayed banner hide and shows the banner at once if location permission is
        // missing.
        checkIsLocationOpen();
        showContentView();
        setValyoutParam();
        HomefragmentMergeBean cacheContent = HomeCacheHelper.getCacheContentForHomefragment4_2(mContext);
        // With a cached bean, the list is drawn straight away from the cache, and the loadData
        // that afterCreate calls next fetches fresh data.
        if (cacheContent != null) {
            //会员卡数据不使用缓存
            cacheContent.memberCardResult = null;
            cacheContent.memberCardResultNew = null;
            LogUtils.e(TAG, "先进行缓存数据的渲染，再进行数据的请求；");
            renderUi(cacheContent);
            dealSkin(cacheContent.bannerInfo.skinResult);
        } else {
            // The no-network page appears only when there is no cache and no network. noNetInit
            // keeps the stub from being inflated twice, because a ViewStub can be inflated only
            // once.
            boolean netWorkAvailable = NetworkStatusHelper.hasNetworkAvailable();
            if (!netWorkAvailable && !noNetInit) {
                viewstub_no_net.inflate();
                noNetInit = true;
                defaultpage = (LKDefaultPageView) $(mRootView, R.id.defaultpage);
                srl.setVisibility(View.GONE);
                defaultpage.showNetError();
            }
        }
        /**
         * 请求接口后的数据前端处理；
         */
        viewModel.getLiveData()
                 .observe(this, (bean) -> {
                     // Each emitted bean is rendered and then written to the cache, and initData
                     // reads that cache back on the next start.
                     renderUi(bean);
                     HomeCacheHelper.writeCacheContentForHomeFragment_4_2(mContext, bean);
                 });
    }


    /**
     * 未注册页面(新用户)请求接口
     */
    public void queryUnRegister() {
        // Asks the view model for the unregistered-user data; nothing in this class calls it.
        viewModel.queryUnRegister();
    }

    /**
     * Needs the host to be a MainActivity, because of the cast below. Besides the navigation bar
     * and pull-to-refresh handlers, it links the full-screen ad's dismissal to the newbie-guide
     * state so that guides and dialogs wait for the ad.
     */
    private void initClickEvent() {
        navigationBar.setHomeNavBarClickListener(new Home4NavigationBar.NavBarClickListener() {
            @Override
            public void clickSelectCity() {
                gotoSelectCity();
            }

            @Override
            public void clickOpenCode() {
                gotoOpenCodeActivity();
            }

            @Override
            public void clickScan() {
                gotoScan();
            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadData runs 200 ms after the pull gesture, and loadData itself stops the
                // spinner.
                srl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 200);
            }
        });
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.v_adverisement.setAdDismissListener(new AdverisementView.DismissListener() {
                @Override
                public void dismiss() {
                    if (hasDismiss) {
                        return;
                    }
                    // The dismissal is recorded on the shared entity and the entity is published
                    // again, so the observer below looks at it once more.
                    newbieGuideEntity.fullScreenAdDismiss = true;
                    newbieGuideLiveData.setValue(newbieGuideEntity);

                    hasDismiss = true;
                }
            });

            // Nothing happens until the full-screen ad has been dismissed. After that, when no
            // guide is needed, MainActivity is asked to show its dialogs; otherwise a logged-in
            // user gets the guide, unless one is already showing.
            newbieGuideLiveData.observe(this, new Observer<MainDialogState>() {
                @Override
                public void onChanged(@Nullable MainDialogState guideEntity) {
                    if (guideEntity == null) {
                        return;
                    }
                    if (!guideEntity.fullScreenAdDismiss) {
                        LogUtils.d("skdskd", "全屏广告未结束");
                        return;
                    }
                    LogUtils.d("skdskd", "全屏广告已经结束" +
                            "   HomePageGudieManager.getsInstance().isChosenStore()  " + HomePageGuideManager.getsInstance()
                                                                                                          .isChosenStore() + "   !guideEntity.needNewbieGuide" + !guideEntity.needNewbieGuide);
                    if (!guideEntity.needNewbieGuide) {
                        //不需要新手引导
                        LogUtils.d("skdskd", "不需要新手引导");
                        mainActivity.getMainDialogs();
                    } else {
                        LogUtils.d("skdskd", "需要新手引导" +
                                "  设置列表不可滚动  guideShow 判断   " + (!guideShow));
                        // guideShow blocks a second overlay while one is on screen; onRemove and
                        // loadData reset it.
                        if (!guideShow && UserInfoManager.isLogin()) {
                            guideShow = true;
                            LogUtils.d("skdskd", "开始展示新手引导,设置列表不可滚动");
                            showGuideView();
                        }
                    }

                }
            });
        }

    }

    /**
     * The guide is built 200 ms later through the list's message queue, anchored at mineshopIndex
     * as last reported by mineShopAdapter. The freshman float is hidden at once; onRemove shows it
     * again, clears guideShow and passes control to the main-dialog query.
     */
    public void showGuideView() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("skdskd", "开始显示了。。。。。。。。。。。。。。。showGuideView");
                HomePageGuideManager.getsInstance()
                                    .init(mContext, mineshopIndex, recyclerView, new OnRemoveCallback() {
                                        @Override
                                        public void onRemove() {
                                            NewbieGuideUtils.guideEndThenQueryMainDialogs(newbieGuideLiveData, newbieGuideEntity);
                                            guideShow = false;
                                            if (freshmanAdapter != null) {
                                                freshmanAdapter.setForceHidden(false);
                                            }
                                        }
                                    });
                HomePageGuideManager.getsInstance()
                                    .beginGuide(mineshopIndex);
            }
        }, 200);
        if (freshmanAdapter != null) {
            freshmanAdapter.setForceHidden(true);
        }
    }

    /**
     * Resets paging, the guide flag, the deferred-refresh flag, the chosen-store flag and the
     * index map before fetching. The fetch goes out only when the network is available, while the
     * refresh spinner is stopped in both cases and the float ad is requested either way.
     */
    private void loadData() {
        isHaveMoreData = Home4ShopGoupListBean.DATASTATUS_HAVE_MORE_DATA;//加载更多状态重置
        guideShow = false;
        isRefreshState = false;
        // Load-more may have been switched off when the feed ran out, so it is switched back on
        // for the new first page.
        delegateAdapter.loadMoreWrapper.setLoadMoreEnabled(true);//加载更多状态重置
        HomePageGuideManager.getsInstance()
                            .setChosenStore(false);
        IndexMapManager.getInstance()
                       .resetMap();
        if (NetworkStatusHelper.hasNetworkAvailable()) {
            goneNoNetView();
            // The spinner stops right away instead of waiting for the response, which comes back
            // through the live data observer set up in initData.
            srl.setRefreshing(false);
            viewModel.fetchData(storeId);
        } else {
            srl.setRefreshing(false);
        }
        getFloatAd();
    }

    /**
     * Requested only for a logged-in user; the result is kept in sceneAdvertisementResult and
     * handed to the bottom-right float adapter.
     */
    private void getFloatAd(){
        if (UserInfoManager.isLogin()) {
            pend(AppApi.getSceneAd(AppConstants.SCENE_HOME_TAB, "homeFloat", new ApiCallback<SceneAdvertisementResult>() {
                @Override
                public void onSuccess(SceneAdvertisementResult o) {
                    sceneAdvertisementResult = o;
                    rightBottomFloatAdapter.setDatas(HomeFragment4_2.this, sceneAdvertisementResult);
                }
            }));
        }

    }

    /**
     * Called for the cached bean and for every live data emission. It fills each section, picks
     * which floating adapter to show, rebuilds the position map, sets up the sticky tabs, chooses
     * between the guide and the dialogs, starts the course-state request, and finally reinstalls
     * the adapter list.
     */
    private void renderUi(HomefragmentMergeBean bean){
        LogUtils.e("main-----","barShowIndex ::: "+barShowIndex);
        // The load-more footer is made visible again for the new content.
        delegateAdapter.loadMoreWrapper.setHideLayout(false);
        bannerAdapter.setDatas(bean.bannerInfo);
        gifAdapter.setDatas(bean.booth1Result);
        boothButtonsAdapter.setDatas(new SmallPicAdHolder(bean.booth2Result, bean.booth1Result));
        memberCardAdapter.setDatas(new MemberCardHolder(bean.memberCardResult, bean.memberCardResultNew));
        cardForYouAdapter.setDatas(new RecommendAdHolder(bean.sceneAdvertisementResult));
        groupBarAdapter.setDatas(bean.basemesBean);
        //最上面 皮肤渲染
        dealSkin(bean.bannerInfo.skinResult);
        if (bean != null) {
            if (bean.shopDetailBean != null) {
                if (bean.shopDetailBean.getData() != null) {
                    // An isChosen of "0" turns the chosen-store flag on, and that flag later leads
                    // to the newbie guide at the isChosenStore check; any other value, including
                    // null, turns it off.
                    if ("0".equals(bean.shopDetailBean.getData().getIsChosen())) {
                        LogUtils.e("skdskd", "shopDetailBean.getData().getIsChosen() 为零了？");
                        HomePageGuideManager.getsInstance()
                                            .setChosenStore(true);
                    } else {
                        HomePageGuideManager.getsInstance()
                                            .setChosenStore(false);
                    }
                    // Store id and name are kept in static fields of HomeFragmentUtils and passed
                    // to specialAdapter further down.
                    HomeFragmentUtils.storeid = bean.shopDetailBean.getData()
                                                                   .getStoreId();
                    HomeFragmentUtils.storeName = bean.shopDetailBean.getData()
                                                                     .getStoreName();
                }
            }
        }
        // The map has to be rebuilt before the sticky-tab code below and the scroll listener look
        // up section positions.
        setupIndextToid(bean);
        mineShopAdapter.setDatas(new MemberCardResultHolder(bean.shopDetailBean));
        discountAdapter.setDatas(bean.advertisementResult);
        vipMemberAdapter.setDatas(bean.vipMemberResponse, bean.shopDetailBean);
        // With a feed, the list is shown and its paging status is used; without one, the state is
        // set to "no data", so the next load-more turns itself off.
        if (bean.groupFeedListBean != null) {
            communityListAdapter.setShowOrNot(true);
            communityListAdapter.setList(bean.groupFeedListBean.getData());
            isHaveMoreData = bean.groupFeedListBean.getIsNoHaveData();
        } else {
            isHaveMoreData = Home4ShopGoupListBean.DATASTATUS_NOHAVE_DATA;
        }
        // Both floating adapters are taken out before one is put back, so repeated renders never
        // stack copies; whichever is added goes to the end of the list.
        if (adapters.contains(unRegisterAdapter)) {
            adapters.remove(unRegisterAdapter);
        }
        if (adapters.contains(freshmanAdapter)) {
            adapters.remove(freshmanAdapter);
        }
        unRegisterAdapter.setData(bean.unRegisterInfo);
        // getShowState is read after setData, so the choice follows this bean's unregistered-user
        // data: not shown means the freshman float, shown means the unregistered float.
        if (!unRegisterAdapter.getShowState()) {
            adapters.add(freshmanAdapter);
            freshmanAdapter.setForceHidden(false);
            freshmanAdapter.setDatas(new MemberCardHolder(bean.memberCardResultNew, bean.freshmanResponse));
        } else {
            adapters.add(unRegisterAdapter);
        }
        // Kept so that CourseRefreshEvent and the visibility handler can later pick other course
        // groups out of it.
        courseListResponse = bean.courseListResponse;//赋值给全局courseListResponse
        groupCourseAdapter.setDatas(courseListResponse);
        trainCampingAdapter.setDatas(bean.vipCourseBean);//训练营的数据

        storeFeatureAdapter.setDatas(bean.storeOnceCardBean);

        privateCoachAdapter.setDatas(bean.privateCoachListResponse);

        specialAdapter.setDatas(bean.storeSpecialBean, HomeFragmentUtils.storeid, HomeFragmentUtils.storeName);

        studentAppraiseAdapter.setDatas(bean.studentAppraiseResponse);

        /**
         * 我的店铺吸顶功能的处理；
         */
        if (bean.shopDetailBean != null) {
            // The sticky-tab setup, the guide decision and the course-state request below run only
            // when the store detail carries a non-null menu list.
            if (bean.shopDetailBean.getData() != null) {
                if (bean.shopDetailBean.getData()
                                       .getMenuDtoList() != null) {
                    tabs = bean.shopDetailBean.getData()
                                              .getMenuDtoList();
                    topTabAdapter.setDatas(tabs);
                    // A new sticky tab adapter is built and attached on each render; its selection
                    // handler scrolls the same way as topTabAdapter's.
                    if (tabs != null && tabs.size() > 0) {
                        itemAdapter = new HomefragmentMainActivityTopTabItemAdapter(mContext, tabs);
                        itemAdapter.setSelectListener(new HomefragmentMainActivityTopTabItemAdapter.SelectListener() {
                            @Override
                            public void select(int index, int id) {
                                if (IndexMapManager.getInstance()
                                                   .getIndexToIdMap() != null) {
                                    if (layoutManager != null) {
                                        LogUtils.e(TAG, "滑动到这个位置：  " + IndexMapManager.getInstance()
                                                                                       .getIndexById(index, id));

                                        // The offset is the sticky bar's height, so the chosen
                                        // section comes to rest just below the bar and not under
                                        // it.
                                        layoutManager.scrollToPositionWithOffset(IndexMapManager.getInstance()
                                                                                                .getIndexById(index, id), topBarHeight);
                                    }
                                }
                            }
                        });
                        topBarRv.setAdapter(itemAdapter);
                    } else {
                        // With an empty menu the sticky bar is hidden and no sticky adapter is
                        // built.
                        topBarLayout.setVisibility(View.GONE);
                    }
                    // The bottom section is shown only when there are menu tabs.
                    if (tabs != null && tabs.size() != 0) {
                        bottomAdapter.setShowOrNot(true);
                    } else {
                        bottomAdapter.setShowOrNot(false);
                    }

                    // The chosen-store flag was set further up from isChosen; when it is on, the
                    // guide path is taken, otherwise the main dialogs are requested.
                    if (HomePageGuideManager.getsInstance()
                                            .isChosenStore()) {
                        /**
                         * 请求接口返回回来。 要显示新手引导的情况
                         */
                        LogUtils.e("skdskd", " 请求接口回来了要显示引导 ");
                        NewbieGuideUtils.showGuide(newbieGuideLiveData, newbieGuideEntity);
                    } else {
                        /**
                         * 请求接口返回回来。 不展示新手引导
                         */
                        LogUtils.e("skdskd", " 请求接口回来   不展示新手引导，去请求首页弹窗 ");
                        queryMainDialogs();
                    }
                    // The first group of courses is shown by default: its schedule ids are
                    // collected and a throttled state request is posted.
                    if (courseListResponse != null) {
                        if (courseListResponse.getData() != null) {
                            if (courseListResponse.getData()
                                                  .size() > 0) {
                                tempCourselistBean = courseListResponse.getData()
                                                                       .get(0);
                                dealData(tempCourselistBean);
                                sendGroupCourceSheduleRequest();
                            }
                        }
                    }
                }
            }
        }
        // The nearby-store section is given null data on every render.
        recommendShopAdapter.setDatas(null);
        // Reinstalls the list, which now ends with whichever floating adapter was chosen above.
        delegateAdapter.setAdapters(adapters);
    }

    //首页订制化索引；   在首页数据初始化后对应添加数据；
    private void setupIndextToid(HomefragmentMergeBean bean) {
        IndexMapManager.getInstance()
                       .resetMap();


        if ((bean.advertisementResult != null)) {
            if (bean.advertisementResult.getData() != null) {
                if (bean.advertisementResult.getData()
                                            .getList() != null) {
                    if (bean.advertisementResult.getData()
                                                .getList()
                                                .size() != 0) {
                        IndexMapManager.getInstance()
                                       .setIndexs(6, barShowIndex + 1);
                    }
                }
            }
        }
        if (bean.vipMemberResponse != null) {
            IndexMapManager.getInstance()
                           .setIndexs(2, barShowIndex + 2);
        }
        if ((bean.courseListResponse != null)) {
            if (bean.courseListResponse.getData() != null) {
                IndexMapManager.getInstance()
                               .setIndexs(3, barShowIndex + 3);
            }
        }

        if ((bean.privateCoachListResponse != null)) {
            if (8 != bean.privateCoachListResponse.getCode()) {
                IndexMapManager.getInstance()
                               .setIndexs(4, barShowIndex + 4);
            }
        }


        if ((bean.studentAppraiseResponse != null)) {
            // This response's code is compared as a string, unlike the integer checks on the other
            // sections.
            if (!"8".equals(bean.studentAppraiseResponse.getCode())) {
                IndexMapManager.getInstance()
                               .setIndexs(4, barShowIndex + 5);
            }
        }


        if ((bean.vipCourseBean != null)) {
            if (8 != bean.vipCourseBean.getCode()) {
                IndexMapManager.getInstance()
                               .setIndexs(8, barShowIndex + 6);
            }
        }

        if ((bean.storeOnceCardBean != null)) {
            if (8 != bean.storeOnceCardBean.getCode()) {
                IndexMapManager.getInstance()
                               .setIndexs(7, barShowIndex + 7);
            }
        }
        if ((bean.storeSpecialBean != null)) {
            if (8 != bean.storeSpecialBean.getCode()) {
                IndexMapManager.getInstance()
                               .setIndexs(12, barShowIndex + 8);
            }
        }

    }


    /**
     * Builds the virtual layout manager, a shared view pool, the scroll listener, the delegate
     * adapter with its load-more callback and every sub-adapter, and then installs the starting
     * adapter order.
     */
    private void setValyoutParam() {
        layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        //禁用更新动画
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // One pool capped per view type; it is also handed to the mine-shop, tab-row and
        // group-course adapters, so their views come from the same pool.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(8, 10);
        pool.setMaxRecycledViews(10, 1);
        pool.setMaxRecycledViews(14, 10);
        pool.setMaxRecycledViews(11, 1);
        pool.setMaxRecycledViews(18, 4);
        pool.setMaxRecycledViews(12, 1);
        pool.setMaxRecycledViews(16, 10);
        pool.setMaxRecycledViews(13, 1);
        pool.setMaxRecycledViews(24, 5);
        pool.setMaxRecycledViews(25, 15);
        pool.setMaxRecycledViews(26, 4);
        pool.setMaxRecycledViews(40, 5);
        pool.setMaxRecycledViews(41, 5);
        pool.setMaxRecycledViews(50, 5);
        pool.setMaxRecycledViews(51, 5);
        pool.setMaxRecycledViews(27, 1);
        pool.setMaxRecycledViews(52, 1);
        recyclerView.setRecycledViewPool(pool);
        layoutManager.setRecycleOffset(100);
        // The listener does two jobs: switching the navigation bar between the skin and the normal
        // style, and showing, hiding and syncing the sticky tab bar.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                countY = countY + dy;
                // The style switch happens only when the skin supplied both a navigation image and
                // a text color; otherwise the bar keeps whatever style it has.
                if (!TextUtils.isEmpty(navbarImgUrl) && !TextUtils.isEmpty(navbarTextColor)) {
                    // 有皮肤
                    if (countY >= navbarWhiteHeight) {
                        // 滑动到了白色区域
                        if (!navigationBar.isNormalStyle()) {
                            // 变成白色导航栏
                            LogUtils.e(TAG, "onScrolled navigationBar.isNormalStyle() :  " + navigationBar.isNormalStyle());
                            navigationBar.setNormalStyle();
                            navigationBar.setNormalStyle(true);
                            // The status bar color depends on whether the phone supports a dark
                            // status bar; then the light-bar flag is turned on for the window.
                            if (StatusBarUtils.isPhoneSupportDarkMode()) {
                                navigationBar.setStatusBar(Color.parseColor("#F5F5F5"));
                            } else {
                                navigationBar.setStatusBar(Color.parseColor("#999999"));
                            }
                            Home4Config.darkmode = true;
                            StatusBarUtils.setWindowLightBar(mContext, Home4Config.darkmode);
                        } else {
                            // 白色导航栏不需要动
                        }
                    } else {
                        // 还在彩色区域
                        if (!navigationBar.isNormalStyle()) {
                            // 彩色导航栏不需要动
                        } else {
                            // 变成彩色导航栏
                            LogUtils.e(TAG, "onScrolled navigationBar.isNormalStyle() :  " + navigationBar.isNormalStyle());
                            // Returning above the threshold puts the skin back using the colors
                            // and image stored by dealSkin.
                            navigationBar.setNormalStyle(false);
                            navigationBar.setSkinStyle(mContext, statusTextColor, navbarImgUrl, navbarTextColor);
                            navigationBar.setAlpha(1);
                        }

                    }
                }

                if (layoutManager == null) return;
                firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition();
                // At or past the tab row, the sticky bar appears if there are tabs, and the tab to
                // highlight is worked out below.
                if (firstVisibleItemIndex >= barShowIndex) {
                    if (topBarLayout != null) {
                        if (topBarLayout.getVisibility() == View.GONE) {
                            if (tabs != null) {
                                if (tabs.size() > 0) {
                                    topBarLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    /**
                     * 这一段进行的是： 普通状态的刷新！
                     *
                     * 当前可见item的位置  >= barShowIndex  && <= 13
                     */
                    if ((firstVisibleItemIndex >= barShowIndex) && (firstVisibleItemIndex <= 13)) {
                        LogUtils.e(TAG, "11111 " + "firstVisibleItemIndex " + firstVisibleItemIndex + "  barShowIndex " + barShowIndex + "firstVisibleItemIndex" + firstVisibleItemIndex);

                        // Measures the first visible view, or the first mapped section if the
                        // first visible position comes before it.
                        View sectionView = layoutManager.findViewByPosition(firstVisibleItemIndex < IndexMapManager.getInstance()
                                                                                                                   .getFirstIndex() ? IndexMapManager.getInstance()
                                                                                                                                                     .getFirstIndex() : firstVisibleItemIndex);
                        if (itemAdapter != null && sectionView != null) {
                            // Height minus how far the view's top has scrolled off screen gives
                            // the part still visible. For example, 400 high with top at -360
                            // leaves 40, which is within a 54 px bar, so the next section's tab is
                            // highlighted; otherwise the current section's tab is.
                            int top = sectionView.getHeight();
                            int bottom = Math.abs(sectionView.getTop());


                            if (top - bottom <= topBarHeight) {
                                LogUtils.e(TAG, "top <= topBarHeight " + (top - bottom <= topBarHeight) + "  top " + (top - bottom) + " topBarHeight  " + topBarHeight + " firstVisibleItemIndex   " + firstVisibleItemIndex + "   HomeFragmentIndexUtils.getInstance() " + IndexMapManager.getInstance()
                                                                                                                                                                                                                                                                                        .getIndexToIdMap());
                                topBarRv.getLayoutManager()
                                        .scrollToPosition(itemAdapter.selectIndex(IndexMapManager.getInstance()
                                                                                                 .getIndexsNextInt(firstVisibleItemIndex)));

                            } else {
                                LogUtils.e(TAG, "top <= topBarHeight " + (top - bottom <= topBarHeight) + "  top " + (top - bottom) + " topBarHeight  " + topBarHeight + " firstVisibleItemIndex" + firstVisibleItemIndex + "   HomeFragmentIndexUtils.getInstance() " + IndexMapManager.getInstance()
                                                                                                                                                                                                                                              .getIndexToIdMap());

                                topBarRv.getLayoutManager()
                                        .scrollToPosition(itemAdapter.selectIndex(IndexMapManager.getInstance()
                                                                                                 .getIndexsIn(firstVisibleItemIndex)));
                            }
                        }
                    } else {
                        LogUtils.e(TAG, "2222222 " + "firstVisibleItemIndex " + firstVisibleItemIndex + "  barShowIndex " + barShowIndex + "  firstVisibleItemIndex >= barShowIndex && firstVisibleItemIndex < 13  " + ((firstVisibleItemIndex >= barShowIndex) && (firstVisibleItemIndex < 13)));
                    }
                    // Past the last mapped section the sticky bar is hidden again.
                    if (firstVisibleItemIndex > IndexMapManager.getInstance()
                                                               .getMaxIndex()) {
                        if (topBarLayout != null) {
                            if (topBarLayout.getVisibility() == View.VISIBLE) {
                                topBarLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (firstVisibleItemIndex < barShowIndex) {
                    LogUtils.e(TAG, "2222222 " + "firstVisibleItemIndex " + firstVisibleItemIndex + "  barShowIndex " + barShowIndex + "   firstVisibleItemIndex < barShowIndex  " + ((firstVisibleItemIndex >= barShowIndex) ? false : true));
                    if (topBarLayout != null) {
                        if (topBarLayout.getVisibility() == View.VISIBLE) {
                            topBarLayout.setVisibility(View.GONE);
                        }
                    }
                    if (itemAdapter != null) {
                        itemAdapter.slectFirst();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }
        });
        // On reaching the footer, the callback waits 100 ms and then checks isHaveMoreData: "has
        // more" requests the next feed page, "no data" turns load-more off, and any other state
        // just redraws.
        delegateAdapter = new MyDelegateAdapter(layoutManager, true, (loadMore) -> {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Home4ShopGoupListBean.DATASTATUS_HAVE_MORE_DATA == isHaveMoreData) {
                        // The redraw right after the request happens before the page arrives; new
                        // items come back through the view model.
                        viewModel.getGroupListMore();
                        delegateAdapter.notifyDataSetChanged();
                    } else if (Home4ShopGoupListBean.DATASTATUS_NOHAVE_DATA == isHaveMoreData) {
                        delegateAdapter.loadMoreWrapper.setLoadMoreEnabled(false);
                        delegateAdapter.notifyDataSetChanged();
                    } else {
                        delegateAdapter.notifyDataSetChanged();
                    }
                }
            }, 100);
        });
        // A LinkedList makes the removals and appends that renderUi does on each render cheap.
        adapters = new LinkedList<>();

        bannerAdapter = new HomefragmentBannerAdapter(mContext, this);

        gifAdapter = new HomefragmentBoothGifAdapter(mContext);
        boothButtonsAdapter = new HomefragmentBoothButtonsAdapter(mContext);
        memberCardAdapter = new HomefragmentMemberCardAdapter(mContext);
        cardForYouAdapter = new HomefragmentRecommendCardForYouAdapter(mContext);
        recommendShopAdapter = new HomefragmentHorizontalShopAdapter(mContext);
        // The mine-shop section reports its position, and showGuideView anchors the guide there.
        mineShopAdapter = new HomefragmentMainMineShopAdapter(mContext, pool);
        mineShopAdapter.setListener(new IndexUpdateListener() {
            @Override
            public void indexUpdate(int index, int id) {
                mineshopIndex = index;
            }
        });
        // The tab row reports its position, and that becomes barShowIndex for the scroll listener
        // and setupIndextToid.
        topTabAdapter = new HomefragmentMainActivityTopTabAdapter(mContext, new SingleLayoutHelper(), pool);
        topTabAdapter.setListener(new IndexUpdateListener() {
            @Override
            public void indexUpdate(int index, int id) {
                barShowIndex = index;
            }
        });

        // This and the following section index listeners only log the reported position.
        vipMemberAdapter = new HomefragmentMainActivityVipMemberAdapter(mContext, new SingleLayoutHelper());
        vipMemberAdapter.setListener(new IndexUpdateListener() {
            @Override
            public void indexUpdate(int index, int id) {
                LogUtils.e("main-----","barShowIndex ::: id"+id+"   index"+index);
            }
        });

        groupCourseAdapter = new HomefragmentMainActivityGroupCourseAdapter(mContext, new LinearLayoutHelper(), pool);
        groupCourseAdapter.setListener(new IndexUpdateListener() {
            @Override
            public void indexUpdate(int index, int id) {
                LogUtils.e("main-----","barShowIndex ::: id"+id+"   index"+index);
            }
        });

        privateCoachAdapter = new HomefragmentMainActivityPrivateCoachAdapter(mContext, new SingleLayoutHelper());
        privateCoachAdapter.setListener(new IndexUpdateListener() {
            @Override
            public void indexUpdate(int index, int id) {
                LogUtils.e("main-----","barShowIndex ::: id"+id+"   index"+index);
            }
        });

        studentAppraiseAdapter = new HomefragmentMainStudentAppraiseAdapter(mContext, new SingleLayoutHelper());
        studentAppraiseAdapter.setListener(new IndexUpdateListener() {
            @Override
            public void indexUpdate(int index, int id) {
                LogUtils.e("main-----","barShowIndex ::: id"+id+"   index"+index);
            }
        });

        trainCampingAdapter = new HomefragmentMainActivityTrainCampingAdapter(mContext, new SingleLayoutHelper());
        trainCampingAdapter.setListener(new IndexUpdateListener() {
            @Override
            public void indexUpdate(int index, int id) {
                LogUtils.e("main-----","barShowIndex ::: id"+id+"   index"+index);
            }
        });

        storeFeatureAdapter = new HomefragmentMainActivityStoreFeatureAdapter(mContext, new SingleLayoutHelper());
        storeFeatureAdapter.setListener(new IndexUpdateListener() {
            @Override
            public void indexUpdate(int index, int id) {
                LogUtils.e("main-----","barShowIndex ::: id"+id+"   index"+index);
            }
        });
        specialAdapter = new HomefragmentMainActivitySpecialAdapter(mContext, new SingleLayoutHelper());
        discountAdapter = new HomefragmentMainActivityDiscountAdapter(mContext);
        discountAdapter.setListener(new IndexUpdateListener() {
            @Override
            public void indexUpdate(int index, int id) {
                LogUtils.e("main-----","barShowIndex ::: id"+id+"   index"+index);
            }
        });

        groupBarAdapter = new HomefragmentMainActivityCommunityBarAdapter(mContext, new SingleLayoutHelper());
        // A staggered grid with one column gives a plain vertical feed.
        communityListAdapter = new HomefragmentMainactivityCommunityListItemAdapter(mContext, new StaggeredGridLayoutHelper(1, 1));
        // Hidden and empty until renderUi receives a feed.
        communityListAdapter.setShowOrNot(false);
        communityListAdapter.setList(null);



        bottomAdapter = new HomefragmentMainBottomAdapter(mContext, new SingleLayoutHelper());


        /**
         * float类型的adpater；
         */
        FloatLayoutHelper floatLayoutHelper = new FloatLayoutHelper();
        // The bottom-right float and the freshman float use different align types.
        floatLayoutHelper.setAlignType(3);
        rightBottomFloatAdapter = new HomefragmentMainRightBottomFloatAdapter(mContext, floatLayoutHelper);
        FloatLayoutHelper floatLayoutHelper2 = new FloatLayoutHelper();
        floatLayoutHelper2.setAlignType(2);
        freshmanAdapter = new HomefragmentMainFreshmanAdapter(mContext, floatLayoutHelper2);


        //未注册
        FloatLayoutHelper floatLayoutHelper3 = new FloatLayoutHelper();
        floatLayoutHelper3.setAlignType(2);
        unRegisterAdapter = new HomeFragmentUnregisterAdapter(mContext, floatLayoutHelper2);


        // Selecting a tab in the in-list row scrolls to the mapped position, with the sticky bar's
        // height as offset.
        topTabAdapter.setSelectListener(new HomefragmentMainActivityTopTabItemAdapter.SelectListener() {
            @Override
            public void select(int index, int id) {
                if (IndexMapManager.getInstance()
                                   .getIndexToIdMap() != null) {
                    if (layoutManager != null) {
                        LogUtils.e(TAG, "滑动到这个位置：  " + IndexMapManager.getInstance()
                                                                       .getIndexById(index, id));
                        layoutManager.scrollToPositionWithOffset(IndexMapManager.getInstance()
                                                                                .getIndexById(index, id), topBarHeight);
                    }
                }
            }
        });
        // The starting order; neither floating freshman nor unregistered adapter is added here,
        // because renderUi appends one of them.
        adapters.add(bannerAdapter);
        adapters.add(gifAdapter);
        adapters.add(boothButtonsAdapter);
        adapters.add(memberCardAdapter);
        adapters.add(cardForYouAdapter);
        adapters.add(mineShopAdapter);
        adapters.add(topTabAdapter);
        adapters.add(discountAdapter);
        adapters.add(vipMemberAdapter);
        adapters.add(groupCourseAdapter);
        adapters.add(privateCoachAdapter);
        adapters.add(studentAppraiseAdapter);
        adapters.add(trainCampingAdapter);
        adapters.add(storeFeatureAdapter);
        adapters.add(specialAdapter);
        adapters.add(bottomAdapter);
        adapters.add(groupBarAdapter);
        adapters.add(communityListAdapter);
        adapters.add(rightBottomFloatAdapter);
        adapters.add(recommendShopAdapter);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    private MainHandler myHandler;

    /**
     * The handler keeps only a weak reference, so queued messages do not hold the fragment. On
     * GET_DATA it calls realRequest with the fragment's date and ids as they are when the message
     * is handled.
     */
    private static class MainHandler extends Handler {
        //为防此handler导致内存泄露，定义弱引用
        private final WeakReference<HomeFragment4_2> mWeakReference;

        MainHandler(HomeFragment4_2 activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) return;
            HomeFragment4_2 mainActivity = mWeakReference.get();
            if (mainActivity == null) return;
            switch (msg.what) {
                case GET_DATA:
                    mainActivity.realRequest(mainActivity.date, mainActivity.shedule_ids);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides the no-network page and shows the refresh layout; each view is null-checked because
     * the page exists only after the stub was inflated.
     */
    private void goneNoNetView() {
        if (defaultpage != null) {
            defaultpage.setVisibility(View.GONE);
        }
        if (viewstub_no_net != null) {
            viewstub_no_net.setVisibility(View.GONE);
        }
        if (srl != null) {
            srl.setVisibility(View.VISIBLE);
        }
    }

    //***********************************定位相关**************************************

    /**
     * 刷新城市定位
     */
    public void refreshHomeLocation() {
        LogUtils.i(TAG, "===============case 2 getLocation homefragment");
        MapLocator.getInstance().getLocation(TAG, new MapLocator.LocationCallback() {


            @Override
            public void onSuccess(Address address) {
                LogUtils.i(TAG, "===============case 2 getLocation homefragment 回调地址");
                hideLocationBar();
                if (isFirstCheck) {
                    checkLocation();
                    isFirstCheck = false;
                }

                if (address != null) {

                    // With no previous fix, or with any change in lat or lng, the data is fetched
                    // again; for example, a fix at the same coordinates as the last one leaves the
                    // list as it is.
                    if ((lastAddress != null)
                            && lastAddress.lat == address.lat
                            && lastAddress.lng == address.lng
                    ) {
                        //如果经度 纬度 都一样 不加载数据；
                        LogUtils.i(TAG, "===============case 2 getLocation homefragment 回调地址 不加载数据");
                    } else {
                        LogUtils.e(TAG, "onVisibilityChangedToUser  refreshHomeLocation 重新拉取数据");
                        viewModel.fetchData(storeId);//重新拉取数据
                    }
                }
                // Stored even when null, so the next non-null fix is never treated as unchanged.
                lastAddress = address;

            }

            @Override
            public void onFail() {
                LogUtils.d(TAG, "onFail-->address:");
                if (rlNoLocation == null) return;
                if (!hasFetchLocationInfo()) {
                    showLocationBar();
                }
            }
        }, true);
    }

    /**
     * True only for a non-null cached address whose lat and lng are both non-zero, so an address
     * at exactly 0 on either axis counts as missing.
     */
    private boolean hasFetchLocationInfo() {
        if (MapLocator.getInstance() != null && MapLocator.getInstance()
                                                         .getAddress() != null && (MapLocator.getInstance()
                                                                                             .getAddress().lng != 0 && MapLocator.getInstance()
                                                                                                                                 .getAddress().lat != 0)) {
            return true;
        }
        return false;
    }

    /**
     * Sends the store choice with the current user id, the given store id and the current city id;
     * the response is not used.
     */
    private void bindStore(String mineShopStoreId) {
        ChooseStoreRequestBean chooseStoreRequestBean = new ChooseStoreRequestBean();
        chooseStoreRequestBean.setUserId(IMSettings.getUserId());
        ChooseStoreRequestBean.StoreRequestData chooseStoreRequestData = new ChooseStoreRequestBean.StoreRequestData();
        chooseStoreRequestData.setId(mineShopStoreId);
        chooseStoreRequestData.setCityId(String.valueOf(CityUtils.getCityId()));
        chooseStoreRequestBean.setRequestData(chooseStoreRequestData);
        pend(StoreApi.chooseStore(chooseStoreRequestBean, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
            }
        }));
    }

    /**
     * 显示切换城市弹框
     *
     * @param locationCityName
     * @param selectCityName
     */
    private void showLocationDialog(final String locationCityName, final String selectCityName) {
        final CityResult.DataBean.OpenCityBean locationCityItem = CityDataManager.getInstance()
                                                                                 .getCityByName(locationCityName);
        if (locationCityItem == null) {
            return;
        }
        int level = CityUtils.getLevel();
        if (1000 == level) {
            navigationBar.setCurrentCity(locationCityName);
            CityUtils.setLocation(locationCityItem.getCity_id(), locationCityItem.getCity_name(), 1002);
            loadData();

        } else {
            navigationBar.setCurrentCity(selectCityName);
            // Clearing the preference and the field keeps the dialog from appearing again.
            if (mSP.getBoolean("show_select_city_dialog") && needAlertLocationChange) {
                mSP.setBoolean("show_select_city_dialog", false);
                final CommonDialog dialog = new CommonDialog(mContext, 0);
                dialog.show();
                dialog.setContent("当前城市定位为" + locationCityName + "，是否需要切换至该城市");
                dialog.setConfirmText("切换");
                dialog.setCancelText("取消");
                dialog.setTitle("城市定位");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancleListener(new DialogCancelListener() {
                    @Override
                    public void onDialogCancleClick(View v, CommonDialog progressDialog) {
                        progressDialog.dismiss();
                    }
                });
                dialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog progressDialog) {
                        if (locationCityItem != null) {
                            navigationBar.setCurrentCity(locationCityName);
                            // Because this fragment is itself registered on the bus, the posted
                            // item also reaches onEvent, which clears storeId and calls loadData
                            // again.
                            CityUtils.setLocation(locationCityItem.getCity_id(), locationCityItem.getCity_name(), 1003);
                            CityBeans.CityOpenItem cityOpenItem = new CityBeans.CityOpenItem();
                            CityResult.DataBean.OpenCityBean openCityBean = new CityResult.DataBean.OpenCityBean();
                            openCityBean.setCity_id(locationCityItem.getCity_id());
                            openCityBean.setCity_name(locationCityItem.getCity_name());
                            cityOpenItem.setListBean(openCityBean);
                            EventBusManager.getInstance()
                                                           .post(cityOpenItem);
                            loadData();
                        }
                    }
                });
                needAlertLocationChange = false;
            }
        }
    }

    // 退出登录事件是否已经加载过数据
    private boolean isloadOnce = false;
    //对用户可见的次数
    private int mResumeCount = 0;

    /**
     * One subscriber takes every bus object and reacts by type. The checks are separate ifs, not
     * else-ifs, and most of them end in loadData.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof CityBeans.CityOpenItem) {
            LogUtils.i(TAG, "========CityAreaStoreEvent.CitySync");
            // A city change drops the chosen store, so the next fetch goes out without a store id.
            storeId = null;
            needAlertLocationChange = false;
            CityResult.DataBean.OpenCityBean cityItem = ((CityBeans.CityOpenItem) object).getListBean();
            navigationBar.setCurrentCity(cityItem.getCity_name());
            loadData();
        }
        if (object instanceof UserEvents.UserInfoEvent) {
            storeId = null;
            loadData();
        }
        if (object instanceof StoreCollectionEvent) {
            LogUtils.i(TAG, "========StoreCollectionEvent");
            loadData();
        }
        /**
         * NearbyStore
         * 用户选中门店事件
         */
        if (object instanceof NearbyStore) {
            LogUtils.i(TAG, "========StoreCollectionEvent");
            storeId = ((NearbyStore) object).getStoreId();
            LogUtils.i(TAG, "========StoreCollectionEvent" + " 跟之前的门店不一样 开始请求");
            loadData();
            LeoLog.logElementClick("ChangeStore", "Home", storeId, null);
        }
        /**
         * 刷新事件；
         */
        if (object instanceof MineShopRefreshDataEvent) {
            LogUtils.i(TAG, "========MineShopRefreshDataEvent");
            loadData();
        }
        if (object instanceof LogoutEvent) {
            LogUtils.i(TAG, "========LogoutEvent");
            // isloadOnce lets a logout reload the data once; onVisibilityChangedToUser clears it,
            // so the next logout reloads again.
            if (!isloadOnce) {
                loadData();
                LogUtils.i(TAG, "========LogoutEvent " + " 开始家在数据");
                isloadOnce = true;
            }
        }
        if (object instanceof UserEvents.ReLoginFlag) {
            LogUtils.i(TAG, "=============3 TokenLogoutEvent");
            loadData();
        }
        // EmptyState starts the location flow, which goes through the GPS check and the permission
        // request.
        if (object instanceof EmptyState) {
            fetchLocation();
        }
        /**
         * 记录 刷新首页标记；
         */

        if (object instanceof HomeRefreshActionEvent) {
            // Only marks the request; the reload happens on the next visibility change, if no
            // request is running then.
            isRefreshState = true;
            LogUtils.e(TAG, " 接收到了要刷新首页的消息    HomeRefreshActionEvent");

        }
        // A real position merges the current states, switches to that course group and requests
        // states only if the group has none yet. Position -1 defers the refresh until the fragment
        // becomes visible again.
        if (object instanceof CourseRefreshEvent) {
            CourseRefreshEvent sdd = (CourseRefreshEvent) object;
            if (sdd.getPosition() != -1) {
                HomeFragmentUtils.updateRv(tempCourselistBean, listStateList);
                if (courseListResponse != null) {
                    if (courseListResponse.getData() != null) {
                        if (courseListResponse.getData()
                                              .size() > currentGroupCourseDataPostion) {
                            currentGroupCourseDataPostion = sdd.getPosition();
                            tempCourselistBean = courseListResponse.getData()
                                                                   .get(currentGroupCourseDataPostion);
                            LogUtils.e(TAG, "刷新数据 开始了。。。。。。。。。。。。。。 收到消息 位置再" + currentGroupCourseDataPostion);

                            if (!HomeFragmentUtils.isHasStateList(tempCourselistBean)) {
                                LogUtils.e(TAG, "刷新数据 开始了。。。。。。。。。。。。。。 收到消息 没有请求过。" + currentGroupCourseDataPostion);
                                dealData(tempCourselistBean);
                                sendGroupCourceSheduleRequest();
                            } else {
                                LogUtils.e(TAG, "刷新数据 开始了。。。。。。。。。。。。。。 收到消息 已经有数据了 。 " + currentGroupCourseDataPostion);
                            }
                        }
                    }
                }
            } else {
                LogUtils.e(TAG, "刷新数据 开始了。。。。。。。。。。。。。。 收到消息 返回刷新逻辑； ");
                needRefreshGroupcourseByLatestPosition = true;
            }
        }
        if (object instanceof LocationError) {
            LogUtils.d(TAG, "LocationExceptionEvent:" + ((LocationError) object).errinfo);
            // Reported only when GPS is on and fine location is granted: brand, error and any
            // cached coordinates are logged as a business event, and a toast is shown.
            if (MapLocator.getInstance()
                          .isGPSOpen(mContext)) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("brand", DeviceInfoHolder.getInstance()
                                                                .getBrand());
                        jsonObject.put("errinfo", ((LocationError) object).errinfo);
                        if (MapLocator.getInstance()
                                      .getAddress() != null) {
                            jsonObject.put("lat", MapLocator.getInstance()
                                                            .getAddress().lat);
                            jsonObject.put("lng", MapLocator.getInstance()
                                                            .getAddress().lng);
                        }
                        LeoLog.logBusiness("LocationExceptionEvent", jsonObject);
                        ToastUtils.showShort("暂时无法获取到定位信息，请尝试切换网络或者重启APP解决");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * At most one request every 3000 ms. For example, a call at 10000 sends, a call at 11500 is
     * ignored, and 13001 sends again, because the check is strictly greater. The actual request
     * goes out 200 ms later through myHandler.
     */
    public void sendGroupCourceSheduleRequest() {
        if ((lastSendGroupCourceSheduleRequestTime + 3000) < System.currentTimeMillis()) {
            lastSendGroupCourceSheduleRequestTime = System.currentTimeMillis();
            myHandler.sendEmptyMessageDelayed(GET_DATA, 200);
        }
    }

    private HomefragmentGroupCourseListResponse courseListResponse;


    private int firstVisibleItemIndex = 0;//第一个可见item的位置

    private int currentGroupCourseDataPostion = 0;//当前默认刷新到的群课程回调中的位置；


    /**
     * Rebuilds shedule_ids from at most the first 15 entries and takes date from the first entry;
     * for example, 20 entries give 15 ids. A null or empty list gives no ids and leaves date
     * unchanged.
     */
    public List<String> dealData(List<HomefragmentGroupCourseListResponse.DataBean> body) {
        shedule_ids = new ArrayList<>();
        if (body != null && body.size() > 15) {
            body = body.subList(0, 15);
        }
        if (body != null) {
            if (body.size() > 0) {
                date = body.get(0)
                           .getIdxDateStr();
                for (int i = 0; i < body.size(); i++) {
                    HomefragmentGroupCourseListResponse.DataBean dataBean = body.get(i);
                    shedule_ids.add(dataBean.getScheduleId());
                }
            }
        }
        return shedule_ids;
    }

    /**
     * Returns without a request when the id list is null or empty. On success it keeps the
     * returned states, merges them into the displayed course list and redraws every section.
     */
    public void realRequest(String date, List<String> shedule_ids) {
        if (shedule_ids == null) {
            return;
        }
        if (shedule_ids.size() == 0) {
            return;
        }
        HomeApi.getIndexOnlineShopOneDayScheduleOtherInfo(date, shedule_ids, new ApiCallback<HomefragmentGroupCourseListStatesResponse>() {
            @Override
            public void onSuccess(HomefragmentGroupCourseListStatesResponse bodyResult) {
                if (bodyResult != null) {
                    if (bodyResult.getData() != null) {
                        listStateList = bodyResult.getData();
                    }
                }
                HomeFragmentUtils.updateRv(tempCourselistBean, listStateList);
                LogUtils.e(TAG, "刷新数据 开始了。。。。。。。。。。。。。。");
                delegateAdapter.notifyDataSetChanged();
            }


            @Override
            public void onError(ApiResponse mHttpResult) {
                super.onError(mHttpResult);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        });
    }

    /**
     * The dialog has no cancel button. Confirming opens the system location settings through the
     * host activity with GPS_REQUEST_CODE.
     */
    public void showGpsIsTurnOffDialog() {
        final CommonDialog dialog = new CommonDialog(this.mContext, 0);
        dialog.show();
        dialog.setTitle("系统定位服务已关闭");
        dialog.setContent("示例健身需要您的位置信息，为您提供准确的服务");
        dialog.setConfirmText("去设置");
        dialog.showCancelButton(false);
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog progressDialog) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivityForResult(intent, GPS_REQUEST_CODE);
            }
        });
    }

    /**
     * 获取定位信息
     */
    private void fetchLocation() {
        // 没有开启GPS
        if (!MapLocator.getInstance()
                       .isGPSOpen(mContext)) {
            showGpsIsTurnOffDialog();
            return;
        }
        PermissionManager.requestPermission(this.mContext, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> list) {
                LogUtils.d(TAG, "定位权限->onGranted");

                refreshHomeLocation();
            }

            @Override
            public void onDenied(List<String> list) {
                LogUtils.d(TAG, "定位权限->onDenied");
                if (PermissionManager.hasAlwaysDeniedPermission(mContext, PermissionConstants.LOCATION)) {
                    PermissionManager.showSettingDialog(mContext, "示例健身需要您的位置信息，为您提供准确的服务");
                }
            }
        }, PermissionConstants.LOCATION);
    }

    /**
     * Records, before the permission request, whether location permission was missing, so the
     * grant callback can tell a fresh grant from one the app already had.
     */
    boolean isOpencodePermissonDenyFirst = false;//请求前是否还没有定位权限

    /**
     * 跳转开门码的时候，看是否需要跳转GPS设置页面
     */
    private void gotoOpenCodeActivity() {
        if (!MapLocator.getInstance()
                       .isGPSOpen(mContext)) {
            showGpsIsTurnOffDialog();
            return;
        }
        if (PermissionManager.checkHasPermission(mContext, PermissionConstants.LOCATION)) {
            isOpencodePermissonDenyFirst = false;
        } else {
            isOpencodePermissonDenyFirst = true;
        }
        PermissionManager.requestPermission(this.mContext, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> list) {
                LogUtils.d(TAG, "定位权限->onGranted");
                if (!isOpencodePermissonDenyFirst) {
                    goToInnerOpenCodeActivity();
                } else {
                    refreshHomeLocation();
                }
            }

            @Override
            public void onDenied(List<String> list) {
                LogUtils.d(TAG, "定位权限->onDenied");
                if (PermissionManager.hasAlwaysDeniedPermission(mContext, PermissionConstants.LOCATION)) {
                    PermissionManager.showSettingDialog(mContext, "示例健身需要您的位置信息，为您提供准确的服务");
                }
            }
        }, PermissionConstants.LOCATION);
    }

    /**
     * 跳转到开门码界面
     */
    private void goToInnerOpenCodeActivity() {
        // A logged-out user is sent to login instead, with the fragment name passed as the source.
        if (UserInfoManager.isLogin()) {
            MainNavigator.goToOpenCodeActivity(mContext);
            LeoLog.logElementClick("DoorCode", "Home");
            ThirdLog.logTrack("OpenDoorCodeClick");
        } else {
            RouterHelper.goToLogin(mContext, "HomeFragment");
        }
    }

    /**
     * Needs the host to be a MainActivity. The camera permission is requested; a grant opens the
     * scanner, and a permanent denial leads to the settings dialog.
     */
    private void gotoScan() {
        MainActivity mainActivity = (MainActivity) mContext;
        if (mainActivity != null) {
            PermissionManager.requestPermission(mainActivity, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> list) {
                    gotoScanActivity();
                }

                @Override
                public void onDenied(List<String> list) {
                    if (PermissionManager.hasAlwaysDeniedPermission(mainActivity, PermissionConstants.CAREMA)) {
                        PermissionManager.showSettingDialog(mContext, "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限");
                    }
                }
            }, PermissionConstants.CAREMA);
        }
    }

    public void gotoScanActivity() {
        // Opens the scanner with false and -1 as its two options, then logs the click.
        QRCodeScannerActivity.goToQrCodeScanner(mContext, false, -1);
        LeoLog.logElementClick("Scan", "Home");
    }


    private void gotoSelectCity() {
        // Opens city selection with request code 109, then logs the click with the current city id
        // and name.
        MainNavigator.goToCitySelectActivity(mContext, 109);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("city_id", CityUtils.getCityId());
            jsonObject.put("city_name", CityUtils.getCityName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logElementClick("Location", "Home", CityUtils.getCityId() + "", jsonObject);
    }

    /**
     * Shows the banner, with its animation, only when location permission is missing.
     */
    public void updateLocation() {
        if (!PermissionManager.checkHasPermission(mContext, PermissionConstants.LOCATION)) {
            showLocationBar(true);
        }
    }

    /**
     * true plays the slide-in animation and shows the banner only when no usable coordinates are
     * cached; false just hides it.
     */
    private void showLocationBar(boolean needShowAction) {
        if (needShowAction) {
            Animation animationIn = AnimationUtils.loadAnimation(AppContextHolder.getApplicationContext(), R.anim.no_location_in);
            noLocationLayout.clearAnimation();
            noLocationLayout.startAnimation(animationIn);
            if (!hasFetchLocationInfo()) {
                showLocationBar();
            }
        } else {
            hideLocationBar();
        }
    }

    /**
     * Shows the switch dialog when the cached address's city differs from the selected city name;
     * with no cached address it does nothing.
     */
    private void checkLocation() {
        Address address = MapLocator.getInstance()
                                    .getAddress();
        if (address != null) {
            hideLocationBar();
            String locationCityName = address.city;
            String selectCityName = CityUtils.getCityName();
            LogUtils.i(TAG, "=============locationCityName = " + locationCityName + " selectCityName = " + selectCityName);
            if (!selectCityName.equals(locationCityName)) {
                LogUtils.i(TAG, "===============case 5 ");
                showLocationDialog(locationCityName, selectCityName);
            }
        }
    }

    /**
     * Acts only when the banner is visible, and tells the nearby-store adapter to drop its
     * location prompt as well.
     */
    private void hideLocationBar() {
        if (noLocationLayout.getVisibility() == View.VISIBLE) {
            noLocationLayout.setVisibility(View.GONE);
            if (recommendShopAdapter != null) {
                recommendShopAdapter.hideLocation();
            }
        }
    }

    /**
     * Acts only when the banner is gone, and tells the nearby-store adapter to show its location
     * prompt as well.
     */
    private void showLocationBar() {
        if (noLocationLayout.getVisibility() == View.GONE) {
            noLocationLayout.setVisibility(View.VISIBLE);
            if (recommendShopAdapter != null) {
                recommendShopAdapter.showLocation();
            }
        }
    }

    private void checkIsLocationOpen() {
        // 180000 ms is three minutes; after that the banner is hidden whether or not a fix
        // arrived.
        srl.postDelayed(new HideLocationBarTask(this), 180000);
        updateLocation();
    }


    /**
     * The bus is registered before any loading, so events from the first fetch onward are
     * received; the init steps depend on each other in this order.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        EventBusManager.getInstance()
                                       .register(this);
        initView();
        initClickEvent();
        initData();
        loadData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main_home4_2;
    }

    @Override
    public void onDestroy() {
        // Removes the pending executor work that was filed under the "HomeFragment" tag.
        super.onDestroy();
        AppExecutor.getInstance()
                   .removeCallbacksAndMessages("HomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in afterCreate, so no bus event reaches a
        // fragment without views.
        EventBusManager.getInstance()
                                       .unregister(this);
        // The delegate adapter does not pass detach on to its sub-adapters, so the countdown is
        // stopped here.
        if (unRegisterAdapter != null) {
            unRegisterAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again, a new location fix is requested.
        if (!hidden) {
            refreshHomeLocation();
        }
    }

    /**
     * Each time the tab becomes visible it logs page entry, hides the no-network page when online,
     * checks or refreshes the location, and then runs any reload or course-state refresh that
     * events deferred. Becoming hidden only logs the page exit.
     */
    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isInit) {
        // Cleared on every visibility change, so a later logout can trigger a reload again.
        isloadOnce = false;
        if (isVisibleToUser) {
            mResumeCount += 1;
            /**
             * resume 第二次之后才进行清除
             */
            if (mResumeCount > 1) {
                UtmTracker.getInstance().clearExceptRelease();
            }
            LeoLog.logPageEnter(LOG_PAGE_NAME);
            GroupClassLogState.setGroupClassListFrom(GroupClassLogState.GroupClassListFrom.Home);
            if (NetworkStatusHelper.hasNetworkAvailable()) {
                goneNoNetView();
            }

            if (MapLocator.getInstance()
                          .getAddress() != null) {
                LogUtils.e(TAG, "onVisibilityChangedToUser  开始检测 定位  checkLocation();");
                checkLocation();
            } else {
                LogUtils.e(TAG, "onVisibilityChangedToUser  重新定位  refreshHomeLocation");
                refreshHomeLocation();
            }
            // The deferred reload runs only if no request is in flight, and the flag is cleared
            // either way.
            if (isRefreshState && (!viewModel.isRequesting())) {
                LogUtils.e(TAG, "onVisibilityChangedToUser 当需要刷新首页，同时接口没有正在运行的时候；");
                loadData();
            }
            isRefreshState = false;
            // The deferred course refresh runs only once the stored position falls inside the
            // current course groups; otherwise the flag stays set for the next visit.
            if (needRefreshGroupcourseByLatestPosition) {
                if (courseListResponse != null) {
                    if (courseListResponse.getData() != null && courseListResponse.getData()
                                                                                  .size() > currentGroupCourseDataPostion) {
                        needRefreshGroupcourseByLatestPosition = false;
                        LogUtils.e(TAG, "刷新数据 开始了。。。。。。。。。。。。。。 收到消息 返回刷新逻辑 sendGroupCourceSheduleRequest" + needRefreshGroupcourseByLatestPosition);
                        tempCourselistBean = courseListResponse.getData()
                                                               .get(currentGroupCourseDataPostion);
                        dealData(tempCourselistBean);
                        sendGroupCourceSheduleRequest();
                    }
                }

            }
        } else {
            LeoLog.logPageExit(LOG_PAGE_NAME);
        }
    }

    @Override
    public void onClick(View v) {
        // Click tracking is reported for every click; the early return for GPS reports it just
        // before returning.
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // Only the banner's location button is handled. A grant hides the banner if coordinates
        // are already cached; otherwise it starts a fresh fix.
        if (v.getId() == R.id.main_mineshop_location_btn) {
            if (!MapLocator.getInstance()
                           .isGPSOpen(mContext)) {
                showGpsIsTurnOffDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            PermissionManager.requestPermission(mContext, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> list) {
                    LogUtils.d(TAG, "定位权限->onGranted");
                    if (hasFetchLocationInfo()) {
                        hideLocationBar();
                    } else {
                        refreshHomeLocation();
                    }
                }

                @Override
                public void onDenied(List<String> list) {
                    LogUtils.d(TAG, "定位权限->onDenied");
                    if (PermissionManager.hasAlwaysDeniedPermission(mContext, PermissionConstants.LOCATION)) {
                        PermissionManager.showSettingDialog(mContext, "示例健身需要您的位置信息，为您提供准确的服务");
                    }
                }
            }, PermissionConstants.LOCATION);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //***********************************定位相关**************************************

    /**
     * 是否需要查询首页弹窗
     */
    private boolean queryMainDialogFlag;
    /**
     * Newbie-guide and dialog state shared by the ad-dismiss listener, renderUi and the guide's
     * onRemove; each of them changes newbieGuideEntity and publishes it through this live data.
     */
    private MutableLiveData<MainDialogState> newbieGuideLiveData = new MutableLiveData<>();
    private MainDialogState newbieGuideEntity = new MainDialogState();


    /**
     * Runs the no-guide dialog query only while the flag is true, and clears the flag afterwards.
     */
    private void queryMainDialogs() {
        if (queryMainDialogFlag) {
            NewbieGuideUtils.noGuideAndQueryMainDialogs(newbieGuideLiveData, newbieGuideEntity);
            queryMainDialogFlag = false;
        }
    }

    /**
     * Skin values filled in by dealSkin; the scroll listener treats an empty image URL or an empty
     * text color as "no skin".
     */
    String statusTextColor = "";
    String navbarImgUrl = "";
    private String navbarTextColor = "";

    /**
     * Goes through enabled entries by scene code: the status-bar entry gives the status text
     * color, and the nav-bar entry gives the first place's image and its text color. Values
     * missing from a new skin keep their previous contents. The skin is applied only if the bar is
     * not in normal style, and a null or empty skin resets the bar to normal.
     */
    private void dealSkin(Home4SkinResult skinDatas) {
        if (skinDatas != null) {
            if (skinDatas.getData() != null) {
                List<Home4SkinResult.DataBean> data = skinDatas.getData();
                if (data == null || data.isEmpty()) {
                    navigationBar.setNormalStyle();
                    return;
                }
                for (Home4SkinResult.DataBean onne : data) {
                    if ((onne.isEnable()) && "homePageStatusBar".equals(onne.getSceneCode())) {
                        statusTextColor = onne.getTextColor();
                    } else if ((onne.isEnable()) && "homePageNavBar".equals(onne.getSceneCode())) {
                        if (onne.getPlaceList() != null && !onne.getPlaceList().isEmpty()) {
                            navbarImgUrl = onne.getPlaceList().get(0).getImgUrl();
                            navbarTextColor = onne.getTextColor();
                        }
                    }
                }
                LogUtils.e(TAG, "navigationBar.isNormalStyle() 1:  " + navigationBar.isNormalStyle());
                if (!navigationBar.isNormalStyle()) {
                    navigationBar.setNormalStyle(false);
                    navigationBar.setSkinStyle(mContext, statusTextColor, navbarImgUrl, navbarTextColor);
                }
            } else {
                navigationBar.setNormalStyle();
            }
        } else {
            navigationBar.setNormalStyle();
        }
    }


}
