/*
 * Drives the home tab. It shows six sections through a MainAdapter in a pull-to-refresh
 * RecyclerView: banner, two booths, member card, recommendation card, and either the user's own
 * store block or a store recommendation. loadData nulls every result field and starts parallel API
 * calls. Each callback stores its result, or an empty bean on error, and then calls
 * judgeTopDataFull or judgeDataFull; these reach merge only once every field the current mode
 * needs is set. The mode is judgeRecommenShow: when logged in with a known address, a store-detail
 * request chains the course, coach and social group requests. merge rebuilds the list, writes a
 * one-time cache that initData replays, then hands off to the newbie guide or the main dialogs
 * through a shared LiveData.
 */
package com.renmera.fitness.main.home4.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsFragment;
import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.bean.location.CityResult;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.model.UserEvents.ReLoginOptions;
import com.common.business.model.UserEvents.UserInfoEvent;
import com.common.business.manager.CityDataManager;
import com.common.business.manager.UserInfoManager;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.utils.AppExecutor;
import com.common.business.utils.CityUtils;
import com.common.business.utm.UtmTracker;
import com.renmera.business.bean.Home4StoreCoachListResponseBean;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.event.CityBeans;
import com.renmera.business.log.GroupClassLogState;
import com.renmera.business.session.UserIdProvider;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.commonui.view.LKDefaultPageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainActivity;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.home3.bean.homefragment.HomefragmentMainmineShopDetailBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentRecommendStoreResponseBean;
import com.renmera.fitness.main.home4.api.HomeApi;
import com.renmera.storedetail.api.StoreApi;
import com.renmera.fitness.main.home4.bean.Home4MemberCardResponseBean;
import com.renmera.fitness.main.home4.bean.Home4MemberCardResponseBeanNew;
import com.renmera.fitness.main.home4.bean.Home4MembergiftResponseBean;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupBasemesBean;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupListBean;
import com.renmera.fitness.main.home4.bean.Home4SkinResult;
import com.renmera.fitness.main.home4.bean.MineShopCourseListResponse;
import com.renmera.fitness.main.home4.bean.ShopHomeRequest;
import com.renmera.fitness.main.home4.bean.delegate.BannerInfo;
import com.renmera.fitness.main.home4.bean.delegate.MemberCardHolder;
import com.renmera.fitness.main.home4.bean.delegate.RecommendAdHolder;
import com.renmera.fitness.main.home4.bean.delegate.SceneAdvertisementHolder;
import com.renmera.fitness.main.home4.bean.delegate.ShopPageHolder;
import com.renmera.fitness.main.home4.bean.delegate.SmallPicAdHolder;
import com.renmera.fitness.main.home4.bean.delegate.StoreInfoHolder;
import com.renmera.fitness.main.home4.cache.Home4CacheInfo;
import com.renmera.fitness.main.home4.cache.HomeCacheHelper;
import com.renmera.fitness.main.home4.delegate.MainAdapter;
import com.renmera.fitness.main.home4.event.MineShopRefreshDataEvent;
import com.renmera.fitness.main.course3.event.StoreCollectionEvent;
import com.renmera.fitness.main.home4.helper.Home4Config;
import com.renmera.fitness.main.home4.helper.Home4Dimens;
import com.renmera.fitness.main.home4.helper.Home4Utils;
import com.renmera.fitness.main.home4.helper.ServerTimeManager;
import com.renmera.fitness.main.home4.newbie.InsetRoundRectShape;
import com.renmera.fitness.main.home4.newbie.MainDialogState;
import com.renmera.fitness.main.home4.newbie.NewbieGuideUtils;
import com.renmera.fitness.main.home4.view.Home4NavigationBar;
import com.renmera.fitness.main.opencode.event.EmptyState;
import com.renmera.fitness.main.shop.RecommendStores;
import com.renmera.storedetail.bean.ChooseStoreRequestBean;
import com.renmera.fitness.main.shop.bean.ShopStoreInfo;
import com.renmera.fitness.main.shop.model.NearbyStore;
import com.renmera.fitness.view.AdverisementView;
import com.renmera.im.utils.IMSettings;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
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
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.view.HightLightView;

/**
 * Implements View.OnClickListener only for the no-location button; the navigation bar, refresh and
 * guide buttons get their own listeners in initClickEvent and dealGuide.
 */
public class HomeFragment extends AbsFragment implements View.OnClickListener {

    public final static String TAG = "HomeFragment";
    /**
     * Passed to startActivityForResult on mContext in showGpsIsTurnOffDialog, so the settings
     * result is delivered to the host activity rather than to this fragment.
     */
    public static final int GPS_REQUEST_CODE = 10;
    public static final String LOG_PAGE_NAME = "Home";
    TextView tv_go_to_location;
    RelativeLayout rlNoLocation;
    BetterRecycleView homePageList;
    SwipeRefreshLayout srl;

    private MainAdapter mAdapter;
    /**
     * Cleared after the city-switch dialog has been built once, or when a CityOpenItem event
     * arrives, so showLocationDialog prompts at most once per fragment instance.
     */
    private boolean needAlertLocationChange = true;
    private SceneAdvertisementResult booth1Result; //活动小程序
    private Home4NavigationBar navigationBar;

    private Activity mContext;


    /**
     * The store-section results use null to mean "request still pending" and an empty bean to mean
     * "arrived with an error or not applicable"; judgeDataFull and the merge checks rely on that
     * distinction.
     */
    private MineShopCourseListResponse courseListResponse;
    private HomefragmentMainmineShopDetailBean shopDetailBean;
    private SmallPicEntrance booth2Result;
    private Home4StoreCoachListResponseBean storeCoachListResult;


    private LKDefaultPageView defaultpage;
    private ViewStub viewstub_no_net;
    /**
     * Guards the ViewStub, which can be inflated only once; later no-network passes reuse
     * defaultpage instead of inflating again.
     */
    private boolean noNetInit = false;

    /**
     * The top-section results follow the same rule: loadData sets each to null, and a callback
     * always replaces it with a non-null object, even on error.
     */
    private BannerResult bannerResult;
    private Home4SkinResult home4SkinResult;
    private Home4MemberCardResponseBean memberCardResult;
    private SceneAdvertisementResult sceneAdvertisementResult;
    private HomefragmentRecommendStoreResponseBean storeInfoResult;
    private Home4ShopGoupBasemesBean shopGoupBasemes;
    private Home4ShopGoupListBean shopGoupListBean;
    private Address lastAddress;
    /**
     * Set from the store detail response or from a NearbyStore event; bindStore, the coach list
     * and both social group requests read it.
     */
    private String storeId; //商家id

    private ConstraintLayout postArticleLayout;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The one list object that merge clears and refills and hands to mAdapter.update;
     * getTargetIndex scans it to find the store section.
     */
    private List<ListItem> items = new ArrayList<>();

    boolean isLoginWhenPause = false;

    public int tabIndex = -1;
    /**
     * Scroll offset in pixels after which a skinned navigation bar falls back to the normal style;
     * queryBooth1 raises it by the booth GIF height when booth 1 has a picture.
     */
    private int navbarWhiteHeight = Home4Dimens.getHomeBannerHeight(); //上滑到底部白色状态栏区间
    String statusTextColor = "";
    String navbarImgUrl = "";
    private String navbarTextColor = "";
    private boolean isFirstCheck = true; //是否是第一次

    /**
     * Counts transitions to visible; the UTM tracker is cleared only from the second transition
     * onwards, so the first entry keeps what was recorded before it.
     */
    private int mResumeCount = 0;
    private boolean queryMainDialogFlag = true;//是否需要查询弹层，只需要查询一次，false不需要查询

    private boolean guideShow = false;//是否展示完毕新手引导（未登陆的默认展示完毕）


    private MutableLiveData<MainDialogState> newbieGuideLiveData = new MutableLiveData<>();//通知弹层的livedata
    /**
     * The one state object shared by the ad-dismiss listener, merge and NewbieGuideUtils; it is
     * mutated in place and re-posted through newbieGuideLiveData.
     */
    private MainDialogState newbieGuideEntity = new MainDialogState();


    private boolean hasBindMyStore = false;//首页得知是否已绑定首店
    /**
     * Makes the full-screen ad dismiss listener act only on its first call, so the guide state is
     * posted once.
     */
    private boolean hasDismiss = false;
    /**
     * Reset on every visibility change, so a ReLoginOptions event triggers at most one reload
     * between two visibility changes.
     */
    private boolean isloadOnce = false; //是否重新被动的刷新数据过一次
    /**
     * Paging cursor for the social group feed request; getNextData resets it to "0" before each
     * feed request, so every load fetches the first page.
     */
    private String indexId = "0";//社交圈动态indexId
    /**
     * True between the highlight's show and remove callbacks; merge uses it to scroll back to the
     * store row while the mask is still up.
     */
    private boolean guideIsShowing = false;
    private boolean isVisibleToUser = false;

    /**
     * Takes the item count before scrolling. The scroll is posted to run after the current frame,
     * and the guide is built 500 ms later so the scrolled row is laid out before
     * findViewByPosition looks for it.
     */
    public void showGuideView() {
        final int itemCount = homePageList.getAdapter().getItemCount();
        LogUtils.d("skdskd", "列表底部滚动到屏幕最下方");
        homePageList.post(new Runnable() {
            @Override
            public void run() {
                scrollToMyShop();
            }
        });
        homePageList.postDelayed(new Runnable() {
            @Override
            public void run() {
                dealGuide(itemCount);
            }
        }, 500);
    }

    private void dealGuide(int itemCount) {
        //处理新手引导
        View listViewByAnchor = linearLayoutManager.findViewByPosition(5);

        // Position 5 is the sixth entry, where addListContent puts the store section. The guide is
        // built only when that row is on screen and the adapter reports fewer than 7 rows. The
        // hole_view inside that row is the area that stays uncovered.
        if (null != listViewByAnchor && itemCount < 7) {
            View holeView = listViewByAnchor.findViewById(R.id.hole_view);
            if (holeView == null) {
                return;
            }
            //带高亮的全局的view

            mHightLight = new HighLight(mContext).autoRemove(false)
                    .maskColor(Color.parseColor("#d0000000"))
                    .addHighLight(holeView, R.layout.newbie_guide_mineshop, new zhy.com.highlight.position.OnLeftPosCallback(0), new InsetRoundRectShape());

            // The highlight uses autoRemove(false), so tapping the mask does not close it. On
            // show, the two buttons in the inflated guide layout are wired up: tv_left opens the
            // store list, and tv_right binds the current store and removes the mask.
            mHightLight.setOnShowCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnShowCallback() {
                @Override
                public void onShow(HightLightView hightLightView) {
                    guideIsShowing = true;
                    if (hightLightView != null) {
                        hightLightView.findViewById(com.renmera.fitness.R.id.tv_left).setOnClickListener(
                                new View.OnClickListener() {
                                    public void onClick(View view) {
                                        com.bytedance.applog.tracker.Tracker.onClick(view);
                                        chooseAnotherStore();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                });
                        hightLightView.findViewById(com.renmera.fitness.R.id.tv_right).setOnClickListener(
                                new View.OnClickListener() {
                                    public void onClick(View view) {
                                        com.bytedance.applog.tracker.Tracker.onClick(view);
                                        fouceOnThisStore();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                });
                    }
                }
            });

            // On removal, the showing flag drops and NewbieGuideUtils receives the shared LiveData
            // and state so the main dialogs can follow the guide.
            mHightLight.setOnRemoveCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnRemoveCallback() {
                @Override
                public void onRemove() {
                    guideIsShowing = false;
                    NewbieGuideUtils.guideEndThenQueryMainDialogs(newbieGuideLiveData, newbieGuideEntity);
                }
            });
            // Showing is posted so it runs after the current layout pass and the hole view has its
            // final position.
            homePageList.post(new Runnable() {
                @Override
                public void run() {
                    mHightLight.show();
                }
            });
        }
    }

    /**
     * Starts the bind request and removes the mask straight away; it does not wait for the bind
     * result.
     */
    private void fouceOnThisStore() {
        LogUtils.d("skdskd", "立即关注");
        //请求接口

        bindStore();

        removeGuideView();
    }

    private HighLight mHightLight;

    /**
     * Leaves the mask in place while the store list is open; onEvent removes it when a NearbyStore
     * event arrives.
     */
    private void chooseAnotherStore() {
        LogUtils.d("skdskd", "换一家");
        //进首店列表

        gotoSelectMyStore();
    }

    /**
     * Returns quietly when no guide has been built yet, so onEvent can call it for every
     * NearbyStore event.
     */
    private void removeGuideView() {
        if (mHightLight == null) {
            return;
        }
        mHightLight.remove();
    }


    /**
     * Stores the tab index directly on the new instance; it is read by callers through the public
     * field.
     */
    public static HomeFragment getInstance(int tabIndex) {
        HomeFragment fragment = new HomeFragment();
        fragment.tabIndex = tabIndex;
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main_home;
    }


    /**
     * Order matters: the EventBus registration comes first so reload events are heard; initView
     * must run before initData, which uses navigationBar, homePageList and srl; loadData runs last
     * because its callbacks update the adapter that initData creates.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        EventBusManager.getInstance().register(this);
        initView();
        initData();
        initClickEvent();
        loadData();
    }


    private void initView() {
        mContext = getActivity();
        homePageList = (BetterRecycleView) $(mRootView, R.id.home_page_list);
        // Turning off change animations means repeated adapter updates from merge replace rows
        // without the default cross-fade flicker.
        SimpleItemAnimator animator = (SimpleItemAnimator) homePageList.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        srl = (SwipeRefreshLayout) $(mRootView, R.id.srl);
        rlNoLocation = (RelativeLayout) $(mRootView, R.id.rl_no_location);
        tv_go_to_location = (TextView) $(mRootView, R.id.tv_go_to_location);
        // header topbar
        navigationBar = (Home4NavigationBar) $(mRootView, R.id.navbar);
        // The bar starts in the normal style; dealSkin switches it when a skin arrives from the
        // cache or from queryHomeSkin.
        navigationBar.setNormalStyle();
        viewstub_no_net = (ViewStub) $(mRootView, R.id.no_net);

        newbeeGiftRel = (ConstraintLayout) $(mRootView, R.id.img_main_newbee_gift_img_rel);
        newbeeGiftImg = (ImageView) $(mRootView, R.id.img_main_newbee_gift_img);

        postArticleLayout = (ConstraintLayout) $(mRootView, R.id.homefragment_post_article_layout);
        setArticleClick();
    }

    /**
     * Does nothing before initView has found the list.
     */
    public void gotoTop() {
        if (homePageList != null) {
            homePageList.scrollToPosition(0);
        }
    }

    private void resetFeedListData() {
        indexId = "0";
    }

    /**
     * Runs on every visibility flip; besides logging page enter and exit, it hides the no-network
     * page when the network is back, without reloading, and rechecks the city only when an address
     * is already known.
     */
    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isFragmentInsideVisibilityChanged) {
        isloadOnce = false;
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {

            // The first time the page becomes visible the tracker is left alone; from the second
            // time on it is cleared except for what clearExceptRelease keeps.
            mResumeCount++;
            if (mResumeCount > 1) {
                UtmTracker.getInstance().clearExceptRelease();
            }
            LeoLog.logPageEnter(LOG_PAGE_NAME);
            LogUtils.d("HomeFragmentonVisibilityChangedToUser", "onPageEnter");
            GroupClassLogState.setGroupClassListFrom(GroupClassLogState.GroupClassListFrom.Home);
            if (NetworkStatusHelper.hasNetworkAvailable()) {
                goneNoNetView();
            }
            if(MapLocator.getInstance().getAddress() != null){
                checkLocation();
            }
        } else {
            LeoLog.logPageExit(LOG_PAGE_NAME);
            LogUtils.d("HomeFragmentonVisibilityChangedToUser", "onPageExit");
        }
    }

    /**
     * Each view is null-checked because the no-network stub is only inflated when initData runs
     * offline.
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


    /**
     * Hides the post button only when it is showing, so calls on every scroll event do not
     * repeatedly set it to GONE.
     */
    private void hiddenPostArticle() {
        if (postArticleLayout != null && postArticleLayout.getVisibility() == View.VISIBLE) {
            postArticleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The post button opens the "/club/postFeed" route with type "1" and the notice-page flag set
     * in the bundle.
     */
    private void setArticleClick() {
        if (postArticleLayout != null) {
            postArticleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putBoolean("isJumptoNoticePage", true);
                    RouterHelper.goRouter(mContext, "/club/postFeed", bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * A coordinate of exactly 0 counts as no location; for example, lat 0 with lng 116 returns
     * false.
     */
    private boolean hasFetchLocationInfo() {
        return MapLocator.getInstance() != null
                && MapLocator.getInstance().getAddress() != null
                && MapLocator.getInstance().getAddress().lng != 0
                && MapLocator.getInstance().getAddress().lat != 0;
    }


    /**
     * Records the login state at pause time in a package-visible field.
     */
    @Override
    public void onPause() {
        super.onPause();
        isLoginWhenPause = UserInfoManager.isLogin();
    }


    /**
     * Sets up the list: 12 rows are prefetched and up to 200 off-screen views are cached, so
     * scrolling back to the sections does not rebind them. Then an initial list is shown from the
     * cache, from placeholders, or as a no-network page.
     */
    private void initData() {
        mContext = getActivity();
        String cityName = CityUtils.getCityName();
        navigationBar.setCurrentCity(cityName);

        mAdapter = new MainAdapter(mContext);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setInitialPrefetchItemCount(12);
        homePageList.setLayoutManager(linearLayoutManager);
        homePageList.setHasFixedSize(true);
        homePageList.setItemViewCacheSize(200);
        homePageList.setAdapter(mAdapter);

        // Cleared so the cache replay or the placeholders start from an empty list.
        items.clear();

        // When cached, the same six-entry shape as addListContent is rebuilt from the cached
        // beans. The member card holder is created empty, and the sixth entry is chosen by
        // judgeRecommenShow at this moment. The cached skin is applied at once.
        Home4CacheInfo cacheContent = HomeCacheHelper.getCacheContent(mContext);
        if (cacheContent != null) {
            // 之前首页有缓存数据
            LogUtils.d(HOMECACHETAG, "有缓存，先走缓存的数据");
            items.add(new BannerInfo(cacheContent.bannerResult, cacheContent.home4SkinResult));
            items.add(new SceneAdvertisementHolder(cacheContent.booth1Result));
            items.add(new SmallPicAdHolder(cacheContent.booth2Result, cacheContent.booth1Result));
            items.add(new MemberCardHolder());
            items.add(new RecommendAdHolder(cacheContent.recommendResult));
            if (judgeRecommenShow()) {
                items.add(new ShopPageHolder(cacheContent.mainmineShopDetailBean, cacheContent.mineShopCourseListResponse, cacheContent.home4StoreCoachListResponseBean, cacheContent.home4SkinResult, null, null));
            } else {
                items.add(new StoreInfoHolder(cacheContent.homefragmentRecommendStoreResponseBean));
            }
            dealSkin(cacheContent.home4SkinResult);
        } else {
            // 本地无缓存
            if (NetworkStatusHelper.hasNetworkAvailable()) {
                // With no cache but a network, placeholder holders are built from the current
                // fields. These are still null on first creation, so the list shows its section
                // layout until merge replaces it.
                LogUtils.d(HOMECACHETAG, "无缓存，走mock数据");
                items.add(new BannerInfo(bannerResult, home4SkinResult));
                items.add(new SceneAdvertisementHolder(booth1Result));
                items.add(new SmallPicAdHolder(booth2Result, booth1Result));
                items.add(new MemberCardHolder());
                items.add(new RecommendAdHolder(sceneAdvertisementResult));
                items.add(new ShopPageHolder(shopDetailBean, courseListResponse, storeCoachListResult, home4SkinResult, null, null));
            } else {
                // Offline with no cache: the stub is inflated once, the refresh list is hidden and
                // the default page shows its network error state.
                if (!noNetInit) {
                    viewstub_no_net.inflate();
                    noNetInit = true;
                    defaultpage = (LKDefaultPageView) $(mRootView, R.id.defaultpage);
                    srl.setVisibility(View.GONE);
                    defaultpage.showNetError();
                }
            }
        }

        // Runs in every branch; offline with no cache it pushes an empty list.
        mAdapter.update(items);

        // Schedules the three-minute hide of the no-location bar and shows the bar now if location
        // permission is missing.
        checkIsLocationOpen();

        showContentView(); //关闭点位
    }

    private void initClickEvent() {
        tv_go_to_location.setOnClickListener(this);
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
        // Reloads 500 ms after a pull. The spinner is stopped by merge when the data is complete,
        // or by loadData when offline.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 500);
            }
        });
        homePageList.addOnScrollListener(onScrollListener);


        // The ad-dismiss listener and the guide observer are wired only when an activity is
        // attached.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {

            // When the full-screen ad closes, the shared state is marked dismissed and posted
            // once, which lets the observer below start deciding.
            mainActivity.v_adverisement.setAdDismissListener(new AdverisementView.DismissListener() {
                @Override
                public void dismiss() {
                    if (hasDismiss) {
                        return;
                    }
                    newbieGuideEntity.fullScreenAdDismiss = true;
                    newbieGuideLiveData.setValue(newbieGuideEntity);
                    hasDismiss = true;
                }
            });

            // The observer is bound to the fragment lifecycle. It waits until the full-screen ad
            // is gone, then either queries the other dialogs, shows the guide once, or queries the
            // dialogs after the guide has ended.
            newbieGuideLiveData.observe(this, new Observer<MainDialogState>() {
                @Override
                public void onChanged(MainDialogState mainDialogState) {
                    if (mainDialogState == null) {
                        return;
                    }

                    if (!mainDialogState.fullScreenAdDismiss) {
                        LogUtils.d("skdskd", "全屏广告未结束");
                        return;
                    }
                    LogUtils.d("skdskd", "全屏广告已经结束");

                    // needNewbieGuide false covers both "guide already shown" and "guide not
                    // needed"; the main dialogs are queried either way.
                    if (!mainDialogState.needNewbieGuide) {
                        //这里是两种情况，一种是新手引导出过了，第二种是不需要新手引导
                        LogUtils.d("skdskd", "不需要新手引导");

                        //查询其他弹层
                        mainActivity.getMainDialogs();
                        // For logged-in users this marks the guide as done, so needShowGuide
                        // returns false on later merges.
                        if (UserInfoManager.isLogin()) {
                            guideShow = true;
                        }
                        return;
                    }


                    LogUtils.d("skdskd", "需要新手引导");
                    // guideShow is set before the guide is drawn, so a repeated post of the same
                    // state cannot start a second guide.
                    if (!guideShow) {
                        guideShow = true;

                        LogUtils.d("skdskd", "开始展示新手引导,设置列表不可滚动");
                        //这里是需要新手引导
                        showGuideView();
                    } else if (mainDialogState.endNewbieGuide) {
                        LogUtils.d("skdskd", "新手引导结束了");
                        //查询其他弹层
                        mainActivity.getMainDialogs();
                        if (UserInfoManager.isLogin()) {
                            guideShow = true;
                        }
                    }


                }
            });
        }

    }

    /**
     * Returns the index of the first item that is an instance of targetClass, or 6 when none is
     * found. For example, with StoreInfoHolder in place of ShopPageHolder the result is 6, one
     * past the last index 5, so the scroll checks see the target as not reached.
     */
    private int getTargetIndex(Class targetClass) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ListItem item = items.get(i);
                if (item != null) {
                    if (targetClass.isInstance(item)) {
                        return i;
                    }
                }
            }
        }
        return 6;
    }

    /**
     * Estimates in pixels how far the store section extends before the social feed. It starts at
     * 272 dp and adds 149 dp for store activities, 238 dp for courses, 194 dp for coaches and 44
     * dp for the group header. For example, courses plus coaches give 272 + 238 + 194 = 704 dp.
     */
    private int scrollDistanceToThePoint() {
        int distance = DensityUtils.dip2px(272);
        if (shopDetailBean != null && shopDetailBean.getData() != null) {
            if (shopDetailBean.getData().getStoreActList() != null && shopDetailBean.getData().getStoreActList().size() > 0) {
                //添加活动框
                distance += DensityUtils.dip2px(149);
            }
        }

        if (courseListResponse != null && courseListResponse.getData() != null && courseListResponse.getData().size() > 0) {
            //添加课程表
            distance += DensityUtils.dip2px(238);
        }
        if (storeCoachListResult != null && storeCoachListResult.getData() != null && storeCoachListResult.getData().size() > 0) {
            //添加教练list
            distance += DensityUtils.dip2px(194);
        }
        if (shopGoupBasemes != null && shopGoupBasemes.getData() != null) {
            //添加社交圈头部
            distance += DensityUtils.dip2px(44);
        }

        return distance;
    }

    /**
     * Opens the store list with the "3" argument passed through as-is.
     */
    private void gotoSelectMyStore() {
        MainNavigator.goToAllShopActivity(mContext, "3");
    }

    /**
     * Binds storeId in the current city for the user id from IMSettings. Nothing is done with the
     * response here.
     */
    private void bindStore() {
        ChooseStoreRequestBean requestBean = new ChooseStoreRequestBean();
        requestBean.setUserId(IMSettings.getUserId());
        ChooseStoreRequestBean.StoreRequestData requestData = new ChooseStoreRequestBean.StoreRequestData();
        requestData.setId(storeId);
        requestData.setCityId(String.valueOf(CityUtils.getCityId()));
        requestBean.setRequestData(requestData);
        pend(StoreApi.chooseStore(requestBean, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {

            }
        }));
    }


    /**
     * subscribe 所有接口之后的数据
     */

    private void mergeResponseToItems() {
        // In the logged-in mode, only the store results are required here, not the social group
        // ones. So a call from judgeDataFull can merge before those land, passing nulls to
        // ShopPageHolder, and judgeTopDataFull merges again when they arrive.
        if (judgeRecommenShow()) {
            if (home4SkinResult != null && bannerResult != null && booth1Result != null && booth2Result != null
                    && memberCardResult != null && sceneAdvertisementResult != null && storeInfoResult != null
                    && shopDetailBean != null && courseListResponse != null && storeCoachListResult != null) {
                merge();
            }
        } else {
            if (home4SkinResult != null && bannerResult != null && booth1Result != null && booth2Result != null
                    && memberCardResult != null && sceneAdvertisementResult != null && storeInfoResult != null) {
                merge();
            }
        }
    }

    /**
     * May run more than once per load. Because it clears and refills items each time, repeated
     * runs give the same list for the same fields.
     */
    private void merge() {
        items.clear();
        addListContent();
        mAdapter.update(items);
        // Stops the pull-to-refresh spinner only once the data is complete; a load that never
        // completes leaves it spinning.
        srl.setRefreshing(false);
        showContentView(); //关闭点位
        // Writes the disk cache the first time the data is complete; see writeCacheSuccess.
        dealCache();
        //登陆状态下走新用戶引导
        if (UserInfoManager.isLogin()) {
            //是否需要展示新手引导
            if (needShowGuide()) {
                if (guideIsShowing) {//这句代码是为了，用户在回到我的首店列表的处理
                    scrollToMyShop();
                }
                // Hands the shared LiveData and state to NewbieGuideUtils, which drives the
                // observer set up in initClickEvent.
                NewbieGuideUtils.showGuide(newbieGuideLiveData, newbieGuideEntity);
            } else {
                //查询其他弹层
                queryMainDialogs();
            }
        } else {
            //查询其他弹层
            queryMainDialogs();
        }

    }

    /**
     * Puts row 5, the store section, at the top of the list with no offset.
     */
    private void scrollToMyShop() {
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(5, 0);
        }
    }

    /**
     * The guide is needed only for a logged-in user without a bound store who has not had it yet,
     * when NewbieGuideUtils agrees and an address is known.
     */
    private boolean needShowGuide() {
        return UserInfoManager.isLogin() && !hasBindMyStore && !guideShow && NewbieGuideUtils.needShowNewbieGuide()
                && MapLocator.getInstance() != null && MapLocator.getInstance().getAddress() != null;
    }

    /**
     * The dialog query is sent at most once per fragment instance, however many times merge runs.
     */
    private void queryMainDialogs() {
        if (queryMainDialogFlag) {
            NewbieGuideUtils.noGuideAndQueryMainDialogs(newbieGuideLiveData, newbieGuideEntity);
            queryMainDialogFlag = false;
        }
    }

    private String HOMECACHETAG = "homeCache";
    /**
     * Only ever set to true, so each fragment instance writes the cache at most once, from the
     * first complete load.
     */
    private boolean writeCacheSuccess = false;

    /**
     * Logged in, the cache is written only when the store and social group results are all
     * present. Logged out, it needs only the top results and stores null for both social group
     * slots, while the store fields are passed as they stand.
     */
    private void dealCache() {
        if (judgeRecommenShow()) {
            if (home4SkinResult != null && bannerResult != null && booth1Result != null && booth2Result != null
                    && sceneAdvertisementResult != null && shopDetailBean != null && courseListResponse != null && storeCoachListResult != null &&
                    storeInfoResult != null && shopGoupBasemes != null && shopGoupListBean != null) {
                if (!writeCacheSuccess) {
                    LogUtils.d(HOMECACHETAG, "登录状态，数据齐了,缓存所有数据");
                    HomeCacheHelper.writeCacheContent(mContext, home4SkinResult, bannerResult, booth1Result, booth2Result, sceneAdvertisementResult, shopDetailBean, courseListResponse, storeCoachListResult, storeInfoResult, shopGoupBasemes, shopGoupListBean);
                    writeCacheSuccess = true;
                }
            }
        } else {
            if (home4SkinResult != null && bannerResult != null && booth1Result != null && booth2Result != null
                    && sceneAdvertisementResult != null && storeInfoResult != null) {
                if (!writeCacheSuccess) {
                    LogUtils.d(HOMECACHETAG, "未登录状态，数据齐了,缓存所有数据");
                    HomeCacheHelper.writeCacheContent(mContext, home4SkinResult, bannerResult, booth1Result, booth2Result, sceneAdvertisementResult, shopDetailBean, courseListResponse, storeCoachListResult, storeInfoResult, null, null);
                    writeCacheSuccess = true;
                }
            }
        }
    }


    /**
     * The order is fixed: scrollToMyShop and dealGuide rely on the store section being the sixth
     * entry, at index 5.
     */
    private void addListContent() {
        items.add(new BannerInfo(bannerResult, home4SkinResult));
        items.add(new SceneAdvertisementHolder(booth1Result));
        items.add(new SmallPicAdHolder(booth2Result, booth1Result));
        items.add(new MemberCardHolder());
        items.add(new RecommendAdHolder(sceneAdvertisementResult));
        if (judgeRecommenShow()) {
            //展示我的首店套装
            items.add(new ShopPageHolder(shopDetailBean, courseListResponse, storeCoachListResult, home4SkinResult, shopGoupBasemes, shopGoupListBean));
        } else {
            //展示首店推荐套装
            items.add(new StoreInfoHolder(storeInfoResult));

        }

    }

    /**
     * Called when the located city differs from the selected one. It only acts when the located
     * city name is found among the open cities.
     */
    private void showLocationDialog(String locationCityName, String selectCityName) {
        final CityResult.DataBean.OpenCityBean bean = CityDataManager.getInstance().getCityByName(locationCityName);
        if (bean != null) {
            // At level 1000 the located city replaces the selected one without asking, is saved
            // with level 1002, and the data is reloaded.
            if (1000 == CityUtils.getLevel()) {
                //case 7
                LogUtils.i(TAG, "===============case 7 定位覆盖默认城市");
                //定位更新当前城市
                navigationBar.setCurrentCity(locationCityName);
                CityUtils.setLocation(bean.getCity_id(), bean.getCity_name(), 1002);
                loadData();
                return;
            } else {
                //case 8
                //不管是否显示弹窗，不先loading数据
                LogUtils.i(TAG, "===============case 8 不管是否显示弹窗，不先loading数据");
                navigationBar.setCurrentCity(selectCityName);
                LogUtils.e(TAG, "=========loadData==444444444");
                // The preference flag is cleared before the dialog appears, so it prompts once
                // until the flag is set again elsewhere. needAlertLocationChange limits it to once
                // per instance as well.
                if (mSP.getBoolean("show_select_city_dialog") && needAlertLocationChange) {
                    //只提示一次 case 9
                    LogUtils.i(TAG, "===============case 9 app重新打开，定位和选中城市不同，弹框");
                    mSP.setBoolean("show_select_city_dialog", false);
                    // The dialog is shown first and then filled in; cancel only dismisses it.
                    final CommonDialog dialog = new CommonDialog(mContext, 0);
                    dialog.show();
                    dialog.setContent("当前城市定位为" + locationCityName + "，是否需要切换至该城市");
                    dialog.setConfirmText("切换");
                    dialog.setCancelText("取消");
                    dialog.setTitle("城市定位");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View view, CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View view, CommonDialog dialog) {
                            if (bean != null) {
                                //case 11
                                LogUtils.i(TAG, "===============case 11 选中定位城市，重刷数据");
                                navigationBar.setCurrentCity(locationCityName);
                                CityUtils.setLocation(bean.getCity_id(), bean.getCity_name(), 1003);
                                CityBeans.CityOpenItem cityOpenItem = new CityBeans.CityOpenItem();
                                CityResult.DataBean.OpenCityBean cityBean = new CityResult.DataBean.OpenCityBean();
                                cityBean.setCity_id(bean.getCity_id());
                                cityBean.setCity_name(bean.getCity_name());
                                cityOpenItem.setListBean(cityBean);
                                // Saves the located city with level 1003 and broadcasts it. This
                                // fragment is itself subscribed, so onEvent also reacts by
                                // updating the bar and reloading, and the loadData below adds
                                // another reload.
                                EventBusManager.getInstance().post(cityOpenItem);

                                loadData();
                            }
                        }
                    });
                    needAlertLocationChange = false;
                }
            }
        }
    }


    /**
     * The fields are nulled first because the judge methods treat null as pending. Without this,
     * results from the previous load would satisfy the checks and merge before the new responses
     * arrive.
     */
    private void loadData() {
        if (NetworkStatusHelper.hasNetworkAvailable()) {
            goneNoNetView();
            //异步检查查询所有接口
            bannerResult = null;
            home4SkinResult = null;
            booth1Result = null;
            booth2Result = null;
            memberCardResult = null;
            sceneAdvertisementResult = null;
            shopDetailBean = null;
            courseListResponse = null;
            storeCoachListResult = null;
            storeInfoResult = null;

            shopGoupBasemes = null;
            shopGoupListBean = null;

            //1.肤色
            queryHomeSkin();
            //2.banner
            queryBanner();
            //3.活动小程序 （原1.0首店列表）
            queryBooth1();
            //4.banner下的二级跳转入口 （原1.0商城入口GrouponList，如今展示两个）
            queryBooth2();
            //5.会员卡
            getMemberAd();
            //6.推荐卡片入口
            queryRecommendCard();
            //7.首店接口借口，第一个判断null的接口
            getMineStoreDetail();
            //8.接口返回后，查询用户是否登录，登录 ？ 我的首店推荐 ： 首页首店推荐
            queryRecommendStore();

            // The gift entry updates its own views and takes no part in the merge checks.
            getNewbeeGift();
        } else {
            // Offline, only the spinner stops; the current list stays as it is.
            srl.setRefreshing(false);
        }
    }

    /**
     * In the logged-in mode, the social group results are also required before
     * mergeResponseToItems is called, which then applies its own store-field check.
     */
    private boolean judgeTopDataFull() {
        if (judgeRecommenShow()) {
            if (home4SkinResult != null && bannerResult != null && booth1Result != null && booth2Result != null
                    && memberCardResult != null && sceneAdvertisementResult != null && storeInfoResult != null && shopGoupBasemes != null && shopGoupListBean != null) {
                mergeResponseToItems();
                return true;
            }
        } else {
            if (home4SkinResult != null && bannerResult != null && booth1Result != null && booth2Result != null
                    && memberCardResult != null && sceneAdvertisementResult != null && storeInfoResult != null) {
                mergeResponseToItems();
                return true;
            }
        }
        return false;
    }

    /**
     * 1.肤色
     */
    private void queryHomeSkin() {
        // The skin is applied as soon as it arrives, without waiting for the merge.
        pend(HomeApi.getSkin(new ApiCallback<Home4SkinResult>() {
            @Override
            public void onSuccess(Home4SkinResult response) {
                home4SkinResult = response;
                dealSkin(home4SkinResult);
                judgeTopDataFull();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // An empty bean marks the skin as arrived, so an error still lets the page
                // complete.
                home4SkinResult = new Home4SkinResult();
                judgeTopDataFull();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                home4SkinResult = new Home4SkinResult();
                judgeTopDataFull();
            }
        }));
    }

    /**
     * Scans the skin entries. The last enabled entry of each scene code wins, and the navbar entry
     * also needs a non-empty place list. The fields are only overwritten, so a scene missing from
     * a later response keeps its earlier values. A null or empty list falls back to the normal
     * style.
     */
    private void dealSkin(Home4SkinResult result) {
        if (result != null && result.getData() != null) {
            List<Home4SkinResult.DataBean> data = result.getData();
            if (data != null && !data.isEmpty()) {
                Home4SkinResult.DataBean dataBean;
                for (int i = 0; i < data.size(); i++) {
                    dataBean = data.get(i);
                    if (dataBean.isEnable() && "homePageStatusBar".equals(dataBean.getSceneCode())) {
                        statusTextColor = dataBean.getTextColor();
                    } else if (dataBean.isEnable() && "homePageNavBar".equals(dataBean.getSceneCode()) && dataBean.getPlaceList() != null && !dataBean.getPlaceList().isEmpty()) {
                        navbarImgUrl = dataBean.getPlaceList().get(0).getImgUrl(); //目前只有一个字段，所以这么写
                        navbarTextColor = dataBean.getTextColor();
                    }
                }
                // Applied whenever the list is non-empty, even if no entry matched, using whatever
                // colors and image are stored at that point.
                navigationBar.setSkinStyle(mContext, statusTextColor, navbarImgUrl, navbarTextColor);
            } else {
                navigationBar.setNormalStyle();
            }
        } else { //无返回
            navigationBar.setNormalStyle();
        }
    }

    /**
     * 获取我的首店教练列表
     */
    private void queryMyStoreCoachList(String storeId) {
        // Always stores a non-null result, either the response or an empty bean, so judgeDataFull
        // can complete.
        pend(HomeApi.queryStoreCoachList(storeId, new ApiCallback<Home4StoreCoachListResponseBean>() {
            @Override
            public void onSuccess(Home4StoreCoachListResponseBean response) {
                storeCoachListResult = response;
                judgeDataFull();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                storeCoachListResult = new Home4StoreCoachListResponseBean();
                judgeDataFull();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                storeCoachListResult = new Home4StoreCoachListResponseBean();
                judgeDataFull();

            }
        }));
    }

    /**
     * Found in initView; the gift entry is shown or hidden by getNewbeeGift.
     */
    ImageView newbeeGiftImg;
    ConstraintLayout newbeeGiftRel;

    /**
     * 新人礼包入口
     */
    private void getNewbeeGift() {
        // The gift entry is requested only when logged in. For logged-out users newbeeGiftRel
        // is hidden.
        if (UserInfoManager.isLogin()) {
            //登录的时候调用
            pend(HomeApi.getNewbeegiftApi(new ApiCallback<Home4MembergiftResponseBean>() {
                @Override
                public void onSuccess(final Home4MembergiftResponseBean response) {
                    // Shown only when the response carries a non-empty image URL; otherwise the
                    // entry is hidden. This callback does not handle errors, so a failed request
                    // leaves the entry as it was.
                    if (response.getData() != null && !TextUtils.isEmpty(response.getData().getShowImgUrl())) {
                        newbeeGiftRel.setVisibility(View.VISIBLE);
                        // Set to true the first time a gift image is shown and never set back
                        // here.
                        if (!SharedPreferencesManager.getInstance().getBoolean("newbee_enter_key")) {
                            SharedPreferencesManager.getInstance().setBoolean("newbee_enter_key", true);
                        }
                        newbeeGiftImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                com.bytedance.applog.tracker.Tracker.onClick(view);
                                // Both the image and its container route to the same skip URL,
                                // read from the captured response when clicked.
                                new UrlRouter(mContext).router(response.getData().getSkipUrl());
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        newbeeGiftRel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                com.bytedance.applog.tracker.Tracker.onClick(view);
                                new UrlRouter(mContext).router(response.getData().getSkipUrl());
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        ImageLoadFactory.getLoad().loadGifImage(newbeeGiftImg, response.getData().getShowImgUrl());
                    } else {
                        newbeeGiftRel.setVisibility(View.GONE);
                    }
                }
            }));
        } else {
            newbeeGiftRel.setVisibility(View.GONE);
        }
    }


    /**
     * 8.获取首页推荐门店
     */
    private void queryRecommendStore() {
        // Feeds the recommendation section and also refills the shared static RecommendStores list
        // with id and name pairs.
        pend(HomeApi.getRecomendStoreByCollection(new ApiCallback<HomefragmentRecommendStoreResponseBean>() {
            @Override
            public void onSuccess(HomefragmentRecommendStoreResponseBean response) {
                storeInfoResult = response;
                // The shared list is cleared only on success; on error it keeps the previous
                // entries.
                RecommendStores.recommendStoreBeanList.clear();
                if (storeInfoResult != null && storeInfoResult.getData() != null && storeInfoResult.getData().size() > 0) {
                    for (HomefragmentRecommendStoreResponseBean.DataBean dataBean : storeInfoResult.getData()) {
                        RecommendStores.recommendStoreBeanList.add(new ShopStoreInfo("" + dataBean.getId(), dataBean.getStoreName()));
                    }
                }
                judgeTopDataFull();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                storeInfoResult = new HomefragmentRecommendStoreResponseBean();
                judgeTopDataFull();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                storeInfoResult = new HomefragmentRecommendStoreResponseBean();
                judgeTopDataFull();
            }
        }));
    }

    /**
     * Outside the logged-in mode no request is sent; an empty bean is stored at once so
     * judgeTopDataFull is not held back.
     */
    private void getShopGroupBarData() {
        if (judgeRecommenShow()) {
            //有首店
            pend(HomeApi.getHomeSocialGroupBaseMes(storeId, new ApiCallback<Home4ShopGoupBasemesBean>() {
                @Override
                public void onSuccess(Home4ShopGoupBasemesBean response) {
                    shopGoupBasemes = response;
                    judgeTopDataFull();
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    shopGoupBasemes = new Home4ShopGoupBasemesBean();
                    judgeTopDataFull();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                    super.onFailure(request, callback, okResponse);
                    shopGoupBasemes = new Home4ShopGoupBasemesBean();
                    judgeTopDataFull();
                }
            }));
        } else {
            shopGoupBasemes = new Home4ShopGoupBasemesBean();
            judgeTopDataFull();
        }
    }

    private void getShopGroupFeedList() {
        if (judgeRecommenShow()) {
            //有首店
            pend(HomeApi.getHomeSocialGroupFeedList(storeId, indexId + "", new ApiCallback<Home4ShopGoupListBean>() {
                @Override
                public void onSuccess(Home4ShopGoupListBean response) {
                    if (response != null && response.getData() != null && response.getData().size() > 0) {
                        // Whatever the response holds, it is stored, even when empty or null.
                        shopGoupListBean = response;

                    } else {
                        shopGoupListBean = response;
                    }
                    judgeTopDataFull();
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    shopGoupListBean = new Home4ShopGoupListBean();
                    judgeTopDataFull();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                    super.onFailure(request, callback, okResponse);
                    shopGoupListBean = new Home4ShopGoupListBean();
                    judgeTopDataFull();
                }
            }));
        } else {
            shopGoupListBean = new Home4ShopGoupListBean();
            judgeTopDataFull();
        }
    }


    /**
     * Calls mergeResponseToItems and judgeTopDataFull both, so when this response is the last to
     * arrive, merge can run twice; the second run rebuilds the same list.
     */
    private void queryRecommendCard() {
        pend(HomeApi.getSceneAd(AppConstants.SCENE_HOME_TAB, AppConstants.SCENE_SCREEN_HOMEPAGERECOMMENDFORYOU, new ApiCallback<SceneAdvertisementResult>() {
            @Override
            public void onSuccess(SceneAdvertisementResult response) {
                sceneAdvertisementResult = response;
                mergeResponseToItems();
                judgeTopDataFull();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                sceneAdvertisementResult = new SceneAdvertisementResult();
                mergeResponseToItems();
                judgeTopDataFull();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                sceneAdvertisementResult = new SceneAdvertisementResult();
                mergeResponseToItems();
                judgeTopDataFull();
            }
        }));

    }

    /**
     * 5.会员卡
     */

    private void queryMemberCard() {
        // Fallback for the member card when the member ad scene has nothing. An empty bean on
        // error keeps the merge checks satisfied.
        pend(HomeApi.queryUserIdentity(new ApiCallback<Home4MemberCardResponseBean>() {
            @Override
            public void onSuccess(Home4MemberCardResponseBean response) {
                memberCardResult = response;
                judgeTopDataFull();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                memberCardResult = new Home4MemberCardResponseBean();
                judgeTopDataFull();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                memberCardResult = new Home4MemberCardResponseBean();
                judgeTopDataFull();
            }
        }));
    }

    /**
     * Tries the member ad scene first. For example, a list with one entry gives a card whose image
     * and link come from entry 0, and no identity request is made. An empty list, a missing list
     * or an error falls back to queryMemberCard.
     */
    private void getMemberAd() {
        pend(HomeApi.getSceneAd(AppConstants.SCENE_HOME_TAB, AppConstants.SCENE_SCREEN_HOMEPAGEMEMBER, new ApiCallback<SceneAdvertisementResult>() {
            @Override
            public void onSuccess(SceneAdvertisementResult response) {
                if (response == null || response.getData() == null || response.getData().getList() == null || response.getData().getList().size() <= 0) {
                    queryMemberCard();
                } else {
                    memberCardResult = new Home4MemberCardResponseBean();
                    memberCardResult.setImgUrl(response.getData().getList().get(0).getPictureUrl());
                    memberCardResult.setJumpUrl(response.getData().getList().get(0).getLinkUrl());
                    judgeTopDataFull();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                queryMemberCard();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                queryMemberCard();
            }
        }));
    }

    /**
     * 3.活动小程序
     */
    private void queryBooth1() {
        // Besides storing the booth, this decides the navbar threshold. The height is only raised
        // here, so a later load without a picture keeps the raised value.
        pend(HomeApi.getExhibitionBoothActivityGifByScene(new ApiCallback<SceneAdvertisementResult>() {
            @Override
            public void onSuccess(SceneAdvertisementResult response) {
                booth1Result = response;
                if (booth1Result != null && booth1Result.getData() != null && booth1Result.getData().getList() != null && booth1Result.getData().getList().size() > 0) {
                    SceneAdvertisementResult.DataBean dataBean = booth1Result.getData().getList().get(0);
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.getPictureUrl())) {
                        //有活动
                        navbarWhiteHeight = Home4Dimens.getHomeBannerHeight() + Home4Dimens.getHomeBoothGifHeight();
                    }
                }
                judgeTopDataFull();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                booth1Result = new SceneAdvertisementResult();
                judgeTopDataFull();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                booth1Result = new SceneAdvertisementResult();
                judgeTopDataFull();
            }
        }));
    }

    /**
     * 4.banner下的二级跳转入口 （原1.0商城入口GrouponList，如今展示两个）
     */
    private void queryBooth2() {
        // Stores the second booth, or an empty bean on error, and then checks whether the top data
        // is complete.
        pend(HomeApi.getExhibitionBoothByScene(new ApiCallback<SmallPicEntrance>() {
            @Override
            public void onSuccess(SmallPicEntrance response) {
                booth2Result = response;
                judgeTopDataFull();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                booth2Result = new SmallPicEntrance();
                judgeTopDataFull();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                booth2Result = new SmallPicEntrance();
                judgeTopDataFull();
            }
        }));
    }

    /**
     * 2.首页banner接口
     */
    private void queryBanner() {
        // Stores the banner, or an empty bean on error, and then checks whether the top data is
        // complete.
        pend(HomeApi.getBanner(new ApiCallback<BannerResult>() {
            @Override
            public void onSuccess(BannerResult response) {
                bannerResult = response;
                judgeTopDataFull();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                bannerResult = new BannerResult();
                judgeTopDataFull();

            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                bannerResult = new BannerResult();
                judgeTopDataFull();
            }
        }));
    }

    /**
     * eventBus接受的消息
     *
     * @param event 消息对象字段
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof CityBeans.CityOpenItem) {
            LogUtils.i(TAG, "========CityAreaStoreEvent.CitySync");
            // A city chosen anywhere, including the confirm button in showLocationDialog, stops
            // further city-switch prompts and reloads for that city.
            needAlertLocationChange = false;
            CityResult.DataBean.OpenCityBean openCityBean = ((CityBeans.CityOpenItem) event).getListBean();
            navigationBar.setCurrentCity(openCityBean.getCity_name());
            loadData();
        }
        LogUtils.i(TAG, "========onEvent 1");
        if (event instanceof UserInfoEvent) {
            loadData();
        }
        if (event instanceof StoreCollectionEvent) {
            LogUtils.i(TAG, "========StoreCollectionEvent");
            loadData();
        }
        // The guide mask is removed first. storeId is then replaced and the page reloaded when the
        // current storeId is non-empty or differs from the event's store id.
        if (event instanceof NearbyStore) {
            LogUtils.i(TAG, "========BindMyStoreSuccessEvent");
            removeGuideView();
            final NearbyStore nearbyStore = ((NearbyStore) event);
            if (!TextUtils.isEmpty(storeId) || !TextUtils.equals(storeId, nearbyStore.getStoreId())) {
                storeId = ((NearbyStore) event).getStoreId();
                loadData();
            }
        }
        if (event instanceof MineShopRefreshDataEvent) {
            LogUtils.i(TAG, "========MineShopRefreshDataEvent");
            loadData();
        }

        // Reloads once after a re-login option event; isloadOnce blocks further reloads until the
        // visibility changes.
        if (event instanceof ReLoginOptions) {
            LogUtils.i(TAG, "========LogoutEvent");
            if (!isloadOnce) {
                loadData();
                isloadOnce = true;
            }
        }
        // An EmptyState event starts the same location flow as the no-location button.
        if (event instanceof EmptyState) {
            fetchLocation();
        }
    }


    /**
     * Pairs with the registration in afterCreate; after this no events reach the fragment, even
     * though the instance may still exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Only the no-location button is handled; every click is still reported to both trackers.
     */
    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_go_to_location:
                fetchLocation();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示GPS服务器关闭的dialog
     */
    public void showGpsIsTurnOffDialog() {
        CommonDialog dialog = new CommonDialog(mContext, 0);
        dialog.show();
        dialog.setTitle("系统定位服务已关闭");
        dialog.setContent("星辰健身需要您的位置信息，为您提供准确的服务");
        dialog.setConfirmText("去设置");
        dialog.showCancelButton(false);
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivityForResult(intent, GPS_REQUEST_CODE); // 设置完成后返回到原来的界面
            }
        });
    }

    /**
     * If GPS is off, the settings dialog is shown. Otherwise location permission is requested:
     * granting only logs, and a permanent denial points the user to the app settings.
     */
    private void fetchLocation() {
        if (!MapLocator.getInstance().isGPSOpen(mContext)) {
            //未打开 提示打开
            showGpsIsTurnOffDialog();
        } else {
            PermissionManager.requestPermission(mContext, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> grantedList) {
                    LogUtils.d(TAG, "定位权限->onGranted");
                }

                @Override
                public void onDenied(List<String> deniedList) {
                    LogUtils.d(TAG, "定位权限->onDenied");
                    // 去App应用管理页面打开权限
                    if (PermissionManager.hasAlwaysDeniedPermission(mContext, PermissionConstants.LOCATION)) {
                        PermissionManager.showSettingDialog(mContext, "星辰健身需要您的位置信息，为您提供准确的服务");
                    }
                }
            }, PermissionConstants.LOCATION);
        }
    }

    private void gotoOpenCodeActivity() {
        if (!MapLocator.getInstance().isGPSOpen(mContext)) {
            //未打开 提示打开
            showGpsIsTurnOffDialog();
        } else {
            // Records whether permission was missing before the request. If it was, granting it
            // now does not open the door code page; the user has to tap again.
            if (PermissionManager.checkHasPermission(mContext, PermissionConstants.LOCATION)) {
                isOpencodePermissonDenyFirst = false;
            } else {
                isOpencodePermissonDenyFirst = true;
            }

            PermissionManager.requestPermission(mContext, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> grantedList) {
                    LogUtils.d(TAG, "定位权限->onGranted");
                    // 判断是否能拿到定位信息，拿不到提示去打开定位权限
                    if (!isOpencodePermissonDenyFirst) {
                        // With permission already held, the page opens only once MapLocator has a
                        // non-zero position; otherwise the settings dialog appears.
                        if (hasFetchLocationInfo()) {
                            goToInnerOpenCodeActivity();
                        } else {
                            // 去App应用管理页面打开权限
                            PermissionManager.showSettingDialog(mContext, "星辰健身需要您的位置信息，为您提供准确的服务");
                        }
                    }

                }

                @Override
                public void onDenied(List<String> deniedList) {
                    LogUtils.d(TAG, "定位权限->onDenied");
                    // 去App应用管理页面打开权限
                    if (PermissionManager.hasAlwaysDeniedPermission(mContext, PermissionConstants.LOCATION)) {
                        PermissionManager.showSettingDialog(mContext, "星辰健身需要您的位置信息，为您提供准确的服务");
                    }
                }
            }, PermissionConstants.LOCATION);
        }
    }

    /**
     * Written just before each permission request in gotoOpenCodeActivity and read in its grant
     * callback.
     */
    boolean isOpencodePermissonDenyFirst = false;

    /**
     * Logged in: the switch in UserWebViewUrl picks the web door code page or the native page, and
     * the click is logged. Logged out: the login route opens instead.
     */
    private void goToInnerOpenCodeActivity() {
        if (UserInfoManager.isLogin()) {
            // 根据开关走内部页面还是h5
            if (UserWebViewUrl.switchers != null
                    && UserWebViewUrl.switchers.getOpenDoorH5Switcher() != null
                    && UserWebViewUrl.switchers.getOpenDoorH5Switcher().isShow()) {
                // 新开门码，走h5
                new UrlRouter(mContext).router(UserWebViewUrl.openDoorQrCode);
            } else {
                // 老开门码
                MainNavigator.goToOpenCodeActivity(mContext);
            }
            LeoLog.logElementClick("DoorCode", "Home");
            ThirdLog.logTrack("OpenDoorCodeClick");
        } else {
            RouterHelper.goToLogin(mContext, "HomeFragment");
        }
    }

    /**
     * Needs the host to be MainActivity. With camera permission granted the scanner opens; a
     * permanent denial shows the settings dialog.
     */
    private void gotoScan() {
        final MainActivity act = (MainActivity) mContext;
        if (act == null) {
            return;
        }
        PermissionManager.requestPermission(act, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> grantedList) {
                // 6.0定制权限
                gotoScanActivity();
            }

            @Override
            public void onDenied(List<String> deniedList) {
                if (PermissionManager.hasAlwaysDeniedPermission(act, PermissionConstants.CAREMA)) {
                    PermissionManager.showSettingDialog(mContext, "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限");
                }
            }
        }, PermissionConstants.CAREMA);
    }

    public void gotoScanActivity() {
        // Opens the scanner with the arguments false and -1 as-is, then logs the scan click.
        QRCodeScannerActivity.goToQrCodeScanner(mContext, false, -1);
        LeoLog.logElementClick("Scan", "Home");
    }

    /**
     * Opens the city picker with request code 109 and logs the current city id and name. A JSON
     * error is only printed, and the log call still runs with whatever was put.
     */
    private void gotoSelectCity() {
        MainNavigator.goToCitySelectActivity(mContext, 109);
        JSONObject object = new JSONObject();
        try {
            object.put("city_id", CityUtils.getCityId());
            object.put("city_name", CityUtils.getCityName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logElementClick("Location", "Home", CityUtils.getCityId() + "", object);
    }

    /**
     * Only ever shows the bar; hiding is left to the three-minute timer and hideLocationBar.
     */
    public void updateLocation() {
        if (!PermissionManager.checkHasPermission(mContext, PermissionConstants.LOCATION)) {
            showLocationBar(true);
        }
    }

    /**
     * When showing, the slide-in animation always starts and the adapter is always told, but the
     * bar is made visible only when no position is known yet.
     */
    private void showLocationBar(boolean show) {
        if (show) {
            Animation showAnim = AnimationUtils.loadAnimation(AppContextHolder.getApplicationContext(), R.anim.no_location_in);
            rlNoLocation.clearAnimation();
            rlNoLocation.startAnimation(showAnim);
            if (!hasFetchLocationInfo()) { //没有定位信息时显示
                rlNoLocation.setVisibility(View.VISIBLE);
            }
            mAdapter.showLocation();
        } else {
            hideLocationBar(this);
        }
    }

    /**
     * Compares the located city name with the selected one by string equality; any difference goes
     * to showLocationDialog.
     */
    private void checkLocation() {
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            String locationCityName = address.city;
            String selectCityName = CityUtils.getCityName();
            LogUtils.i(TAG, "=============locationCityName = " + locationCityName + " selectCityName = " + selectCityName);
            if (!selectCityName.equals(locationCityName)) {
                //case 5
                LogUtils.i(TAG, "===============case 5 ");
                showLocationDialog(locationCityName, selectCityName);
            }
        }
    }

    /**
     * Static and given the fragment explicitly, so LocationTimerTask can call it through its weak
     * reference. The bar is hidden, and the adapter told, only if the bar is visible.
     */
    private static void hideLocationBar(HomeFragment self) {
        if (self.rlNoLocation.getVisibility() == View.VISIBLE) {
            self.rlNoLocation.setVisibility(View.GONE);
            self.mAdapter.hideLocation();
        }
    }

    private void checkIsLocationOpen() {
        // 3 * 60 * 1000 = 180000 ms, so the bar hides three minutes after initData.
        srl.postDelayed(new LocationTimerTask(this), 3 * 60 * 1000);
        updateLocation();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the callbacks queued on AppExecutor under this fragment's TAG.
        AppExecutor.getInstance().removeCallbacksAndMessages(TAG);
    }

    /**
     * Entry point of the store chain. In the logged-in mode it requests the nearest or bound store
     * for the current city and position, then getNextData fetches courses, coaches and social
     * data. Otherwise the store detail becomes an empty bean and the list merges without the store
     * block.
     */
    public void getMineStoreDetail() {
        ShopHomeRequest shopHomeRequest = new ShopHomeRequest();
        shopHomeRequest.setCityId(CityUtils.getCityId() + "");
        // judgeRecommenShow has just confirmed the address is non-null, which is what allows lat
        // and lng to be read below.
        if (judgeRecommenShow()) {
            //有首店
            shopHomeRequest.setLat(MapLocator.getInstance().getAddress().lat + "");
            shopHomeRequest.setLng(MapLocator.getInstance().getAddress().lng + "");
            pend(HomeApi.storeSearchList(shopHomeRequest, new ApiCallback<HomefragmentMainmineShopDetailBean>() {
                @Override
                public void onSuccess(HomefragmentMainmineShopDetailBean response) {
                    shopDetailBean = response;
                    if (shopDetailBean != null && shopDetailBean.getData() != null) {
                        // storeId and the distance are saved to preferences so other screens can
                        // read them, and storeId also drives the follow-up requests.
                        storeId = shopDetailBean.getData().getStoreId() + "";
                        mSP.setString("home4_my_store_id", storeId);
                        //将storeDistance存入sp
                        mSP.setString("home4_my_store_distance", shopDetailBean.getData().getDistance());
                    }
                    //处理是否由首店来
                    if (shopDetailBean != null && shopDetailBean.getData() != null && shopDetailBean.getData().getIsChosen() == 0) {
                        hasBindMyStore = false;
                    } else if (shopDetailBean != null && shopDetailBean.getData() != null) {
                        hasBindMyStore = true;
                    }
                    if (shopDetailBean != null && shopDetailBean.getData() != null) {
                        //处理服务器时间
                        ServerTimeManager.getInstance().initServerTime(Home4Utils.parseLong(shopDetailBean.getData().getServerTime()));
                        //把联系方式存一下
                        SharedPreferencesManager.getInstance().setString(UserIdProvider.SHOPMANAGER_PHONE + UserIdProvider.getUserId(), shopDetailBean.getData().getAdminPhone());
                        SharedPreferencesManager.getInstance().setString(UserIdProvider.SHOPMANAGER_WECHAT + UserIdProvider.getUserId(), shopDetailBean.getData().getAdminWeChat());
                    }
                    // Called even when data is null; the course request then stores an empty
                    // result.
                    getNextData();
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    // On error, all four follow-up results are filled with empty beans so the
                    // merge checks can still pass without sending those requests.
                    shopDetailBean = new HomefragmentMainmineShopDetailBean();
                    fillEmptyStoreResults();
                    mergeResponseToItems();

                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                    super.onFailure(request, callback, okResponse);
                    shopDetailBean = new HomefragmentMainmineShopDetailBean();
                    fillEmptyStoreResults();
                    mergeResponseToItems();
                }
            }));
        } else {
            // Outside the logged-in mode, the empty store detail lets the logged-out merge branch
            // complete, and the post button is hidden.
            shopDetailBean = new HomefragmentMainmineShopDetailBean();
            mergeResponseToItems();
            hiddenPostArticle();
        }

    }

    /**
     * Marks every store follow-up as arrived with nothing, for the error paths of
     * getMineStoreDetail.
     */
    private void fillEmptyStoreResults() {
        courseListResponse = new MineShopCourseListResponse();
        storeCoachListResult = new Home4StoreCoachListResponseBean();
        shopGoupBasemes = new Home4ShopGoupBasemesBean();
        shopGoupListBean = new Home4ShopGoupListBean();
    }

    /**
     * Sends the follow-ups in parallel. The feed cursor is reset just before the feed request so
     * each load starts from the first page.
     */
    private void getNextData() {
        getStoreCourseList();
        // Without a storeId the coach request is not sent and an empty result is stored.
        if (!TextUtils.isEmpty(storeId)) {
            queryMyStoreCoachList(storeId);
        } else {
            storeCoachListResult = new Home4StoreCoachListResponseBean();
            judgeDataFull();
        }
        resetFeedListData();
        getShopGroupBarData();
        getShopGroupFeedList();
    }

    /**
     * Once the detail, course and coach results are all present, it passes to
     * mergeResponseToItems, which still checks the top results.
     */
    private boolean judgeDataFull() {
        if (shopDetailBean != null && courseListResponse != null && storeCoachListResult != null) {
            //我的首店数据齐全了
            mergeResponseToItems();
            return true;
        }
        return false;
    }

    /**
     * 获取我的首店课表
     */
    private void getStoreCourseList() {
        // Takes the store id straight from the detail response. With no detail data, an empty
        // course result is stored at once.
        if (shopDetailBean != null && shopDetailBean.getData() != null) {
            pend(HomeApi.getStoreCourseList(shopDetailBean.getData().getStoreId() + "", new ApiCallback<MineShopCourseListResponse>() {
                @Override
                public void onSuccess(MineShopCourseListResponse response) {
                    courseListResponse = response;
                    judgeDataFull();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                    super.onFailure(request, callback, okResponse);
                    courseListResponse = new MineShopCourseListResponse();
                    judgeDataFull();
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    courseListResponse = new MineShopCourseListResponse();
                    judgeDataFull();
                }
            }));
        } else {
            courseListResponse = new MineShopCourseListResponse();
            judgeDataFull();
        }

    }


    /**
     * Re-evaluated on every call. A login or location change during a load can therefore switch
     * branches between the requests and the merge.
     */
    private boolean judgeRecommenShow() {
        return MapLocator.getInstance() != null && MapLocator.getInstance().getAddress() != null && UserInfoManager.isLogin();
    }

    /**
     * Holds the fragment weakly, so the three-minute delayed post does not keep it in memory. It
     * does nothing if the fragment has been collected.
     */
    static class LocationTimerTask implements Runnable {

        private WeakReference<HomeFragment> homeFragmentWeakReference;

        public LocationTimerTask(HomeFragment homeFragment) {
            this.homeFragmentWeakReference = new WeakReference<>(homeFragment);
        }

        @Override
        public void run() {
            LogUtils.e(TAG, "MyTimerTask");
            final HomeFragment self = homeFragmentWeakReference.get();
            if (self == null) {
                return;
            }
            // Posting to the UI thread makes the view changes in hideLocationBar run on the main
            // thread.
            AppExecutor.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLocationBar(self);
                }
            });
        }
    }

//-----------社交圈下滑到指定位置

    private void showPostArticle() {
    }


    /**
     * Drives two scroll effects. The skinned navigation bar reverts to normal past
     * navbarWhiteHeight. In the logged-in mode, once the store section reaches the top, the post
     * button and the host's focus state follow how far that row has scrolled.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Total vertical scroll since the listener was attached; dy is negative when scrolling
            // up, so the sum falls back again.
            countY += dy;
            if (!TextUtils.isEmpty(navbarImgUrl) && !TextUtils.isEmpty(navbarTextColor)) {
                // Example: with navbarWhiteHeight at 600 px, a running total of 650 px sets the
                // normal style and a light status bar, while 550 px restores the skin.
                if (countY >= navbarWhiteHeight) {
                    navigationBar.setNormalStyle();
                    if (StatusBarUtils.isPhoneSupportDarkMode()) {
                        // A white status bar is used when the phone supports dark status bar
                        // icons, and a grey one otherwise.
                        navigationBar.setStatusBar(Color.WHITE);
                    } else {
                        navigationBar.setStatusBar(Color.parseColor("#999999"));
                    }
                    Home4Config.darkmode = true;
                    StatusBarUtils.setWindowLightBar(mContext, Home4Config.darkmode);
                } else {
                    navigationBar.setSkinStyle(mContext, statusTextColor, navbarImgUrl, navbarTextColor);
                    navigationBar.setAlpha(1);
                }
            }
            if (linearLayoutManager == null || navigationBar == null) {
                return;
            }

            if (!judgeRecommenShow()) {
                return;
            }
            // The target is ShopPageHolder's index, 5 with the usual list. Without it the fallback
            // 6 is never reached, so the post button stays hidden and the focus state stays off.
            targetPosition = getTargetIndex(ShopPageHolder.class);
            firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisiablePosition = linearLayoutManager.findLastVisibleItemPosition();

            if (firstVisiblePosition >= targetPosition) {

                lastVisiableChildView = linearLayoutManager.findViewByPosition(firstVisiblePosition);

                int scrollDistance = scrollDistanceToThePoint();

                // The top of the first visible row, which turns negative as that row scrolls off;
                // its absolute value is how far the row has scrolled.
                visiableBottom = lastVisiableChildView.getTop();

                // Example: with scrollDistance at 704 dp, the post button needs more than 404 dp
                // of scrolled store row and a non-empty feed; otherwise it is hidden.
                if (Math.abs(visiableBottom) > Math.abs(scrollDistance - DensityUtils.dip2px(300))
                    && shopGoupListBean != null
                    && shopGoupListBean.getData() != null
                    && shopGoupListBean.getData().size() > 0) {
                    showPostArticle();
                } else {
                    hiddenPostArticle();
                }

                // With the same 704 dp, the focus state turns on after 554 dp of scroll and off
                // below that.
                if (Math.abs(visiableBottom) > scrollDistance - DensityUtils.dip2px(150)) {
                    ((MainActivity) mContext).playHomeFoucusState(true);
                } else {
                    ((MainActivity) mContext).playHomeFoucusState(false);
                }
            } else if (firstVisiblePosition < targetPosition) {
                ((MainActivity) mContext).playHomeFoucusState(false);
                hiddenPostArticle();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Image loading is paused while the list is dragged or settling and resumed when it
            // stops. Errors are printed and swallowed, so a scroll callback after the context is
            // gone does not end the app.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    try {
                        if (getContext() != null)
                            com.bumptech.glide.Glide.with(getContext()).resumeRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    //SCROLL_STATE_DRAGGING滑动慢
                    try {
                        if (getContext() != null)
                            com.bumptech.glide.Glide.with(getContext()).pauseRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    //SCROLL_STATE_SETTLING滑动快

                    try {
                        if (getContext() != null)
                            com.bumptech.glide.Glide.with(getContext()).pauseRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Listener-owned state kept between onScrolled calls; only countY carries over in a way
        // that affects behaviour.
        private float countY = 0;
        private int firstVisiblePosition;
        private int lastVisiablePosition;
        private View lastVisiableChildView;
        private int visiableBottom;
        private int targetPosition;
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

}
