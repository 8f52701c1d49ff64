package com.renmera.fitness.main.course3.finder.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.common.business.base.AbsFragment;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.router.UrlRouter;
import com.common.business.utils.CityUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainActivity;
import com.renmera.fitness.main.course3.CourseNavigationFragment;
import com.renmera.fitness.main.course3.finder.model.api.req.CampCardIdReq;
import com.renmera.fitness.main.course3.finder.model.api.req.CourseDateReq;
import com.renmera.fitness.main.course3.finder.model.bean.CourseBannerAdvertMergeBean;
import com.renmera.fitness.main.course3.finder.model.bean.CourseFinderMergeBean;
import com.renmera.fitness.main.course3.finder.model.bean.TabMenuResponse;
import com.renmera.fitness.main.course3.finder.ui.adapter.CourseFinderAdapter;
import com.renmera.fitness.main.course3.finder.viewmodel.CourseFinderViewModel;
import com.renmera.fitness.main.home4.bean.Home4SkinResult;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zhy.com.highlight.HighLight;

/**
 * 找课程：the first tab of the course tab. It asks for the user's store and the module menu of that
 * store, then lists the modules in menu order (group classes, private coaches, training camps),
 * each as one card, loaded through {@link CourseFinderViewModel}. It also reads the find-class skin
 * that {@link CourseNavigationFragment} draws its title bar with, and shows the side float ad.
 */
public class CourseFinderFragment extends AbsFragment {

    /** Menu ids of the modules (TabMenuResponse.TabMenuItem.id). */
    public static final int MODULE_GROUP_COURSE = 3;
    public static final int MODULE_PRIVATE_COACH = 4;
    public static final int MODULE_TRAINING_CAMP = 8;

    /** Cleared by the navigation fragment when a city change already triggers a reload. */
    public boolean mNeedReload = true;

    /** The find-class skin: the title bar picture, its text colour and the status bar colour. */
    public String mNavbarImgUrl;
    public String mNavbarTextColor;
    public String mStatusColor;

    public ImageView mFloatAdIV;

    /** The guide over the module cards, while it shows. */
    public HighLight mHighLight;

    public CourseNavigationFragment navigationFragment;

    /** Menu id of the first module; its card draws no divider above itself. */
    private int firstType;

    private String mStoreId;
    private String mStoreName;
    private String mStoreIcon;
    private String mStoreDistance;

    private final List<Integer> mModules = new ArrayList<>();

    private CourseFinderViewModel mViewModel;
    private SwipeRefreshLayout mRefreshLayout;
    private CourseFinderAdapter mAdapter;

    public static CourseFinderFragment getInstance() {
        return new CourseFinderFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_course_finder;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (getActivity() instanceof MainActivity) {
            navigationFragment = ((MainActivity) getActivity()).courseNavigationFragment;
        }
        mRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mRefreshLayout.setOnRefreshListener(this::loadData);
        RecyclerView recyclerView = findViewById(R.id.rv_course_finder);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CourseFinderAdapter(getActivity(), this);
        recyclerView.setAdapter(mAdapter);
        mFloatAdIV = findViewById(R.id.iv_float_ad);

        mViewModel = new ViewModelProvider(this).get(CourseFinderViewModel.class);
        mViewModel.getMStoreBeanMLD().observe(this, this::onStore);
        mViewModel.getMTabBeanMLD().observe(this, this::onModules);
        mViewModel.getMMergeBeanMLD().observe(this, this::onMerged);
        mViewModel.getMMergeBannerBeanMLD().observe(this, this::onBanner);
        mViewModel.getMFloatAdMLD().observe(this, this::onFloatAd);
        loadData();
    }

    @Override
    protected void reloadData() {
        loadData();
    }

    private void loadData() {
        mViewModel.initBanner();
        mViewModel.loadBanner();
        mViewModel.loadBannerAdvert();
        mViewModel.loadWealAdvert();
        mViewModel.loadCounselAdvert();
        mViewModel.getSkin();
        mViewModel.getMineStoreDetail(null);
        mViewModel.getFloatAd();
    }

    /** After a city change: the store, its modules and the skin are asked for again. */
    public void reloadWhileCitySync() {
        mNeedReload = true;
        loadData();
    }

    private void onStore(HomefragmentMainMineShopResponse response) {
        mStoreId = null;
        if (response != null && response.getData() != null) {
            mStoreId = String.valueOf(response.getData().getStoreId());
            mStoreName = response.getData().getStoreName();
            mStoreIcon = response.getData().getBrandIcon();
            mStoreDistance = response.getData().getDistanceText();
        }
        mViewModel.getTabMenus(mStoreId);
    }

    private void onModules(TabMenuResponse response) {
        mModules.clear();
        if (response != null && response.getData() != null) {
            for (TabMenuResponse.TabMenuItem item : response.getData()) {
                if (item != null && item.getId() != null) {
                    mModules.add(item.getId());
                }
            }
        }
        firstType = mModules.isEmpty() ? 0 : mModules.get(0);
        mViewModel.initModule();
        if (mModules.contains(MODULE_GROUP_COURSE)) {
            mViewModel.getGroupCourse(todayCourseDateReq());
        } else {
            mViewModel.noGroupCourse();
        }
        if (mModules.contains(MODULE_PRIVATE_COACH) && !TextUtils.isEmpty(mStoreId)) {
            mViewModel.getCoach(mStoreId, mStoreName, mStoreIcon, mStoreDistance, Collections.emptyList());
        } else {
            mViewModel.noCoach();
        }
        if (mModules.contains(MODULE_TRAINING_CAMP)) {
            mViewModel.getCamp(campReq());
        } else {
            mViewModel.noCamp();
        }
    }

    private CourseDateReq todayCourseDateReq() {
        CourseDateReq req = new CourseDateReq();
        CourseDateReq.StoreQuery storeQuery = new CourseDateReq.StoreQuery();
        if (!TextUtils.isEmpty(mStoreId)) {
            storeQuery.setStoreId(Integer.valueOf(mStoreId));
        }
        req.setStoreInfo(storeQuery);
        return req;
    }

    private CampCardIdReq campReq() {
        CampCardIdReq req = new CampCardIdReq();
        CampCardIdReq.StoreInfo storeInfo = new CampCardIdReq.StoreInfo();
        storeInfo.setCityId(CityUtils.getCityId());
        if (!TextUtils.isEmpty(mStoreId)) {
            storeInfo.setStoreId(Integer.valueOf(mStoreId));
        }
        req.setStoreInfo(storeInfo);
        return req;
    }

    /** The module cards in menu order; a module without data shows no card. */
    private void onMerged(CourseFinderMergeBean bean) {
        mRefreshLayout.setRefreshing(false);
        showContentView();
        ArrayList<ListItem> list = new ArrayList<>();
        for (int module : mModules) {
            if (module == MODULE_GROUP_COURSE && bean.getMCourseMergeBean() != null) {
                list.add(bean.getMCourseMergeBean());
            } else if (module == MODULE_PRIVATE_COACH && bean.getMCoachMergeBean() != null) {
                list.add(bean.getMCoachMergeBean());
            } else if (module == MODULE_TRAINING_CAMP && bean.getMCampCardBean() != null
                    && bean.getMCampCardBean().getData() != null && !bean.getMCampCardBean().getData().isEmpty()) {
                list.add(bean.getMCampCardBean());
            }
        }
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
        mNeedReload = false;
    }

    private void onBanner(CourseBannerAdvertMergeBean bean) {
        dealSkin(bean.getMSkinBean());
        if (navigationFragment != null && navigationFragment.getMCurPosition() == 0) {
            if (hasSkinStyle()) {
                navigationFragment.setSkinStyle();
            } else {
                navigationFragment.setNormalStyle();
            }
            navigationFragment.setTabSkinStyle();
        }
    }

    private void dealSkin(Home4SkinResult result) {
        mNavbarImgUrl = null;
        mNavbarTextColor = null;
        mStatusColor = null;
        if (result == null || result.getData() == null) {
            return;
        }
        for (Home4SkinResult.DataBean dataBean : result.getData()) {
            if (!dataBean.isEnable()) {
                continue;
            }
            if ("findClassPageStatusBar".equals(dataBean.getSceneCode())) {
                mStatusColor = dataBean.getTextColor();
            } else if ("findClassPageNavBar".equals(dataBean.getSceneCode())
                    && dataBean.getPlaceList() != null && !dataBean.getPlaceList().isEmpty()) {
                mNavbarImgUrl = dataBean.getPlaceList().get(0).getImgUrl();
                mNavbarTextColor = dataBean.getTextColor();
            }
        }
    }

    /** A skin needs both the title bar picture and its text colour. */
    public boolean hasSkinStyle() {
        return !TextUtils.isEmpty(mNavbarImgUrl) && !TextUtils.isEmpty(mNavbarTextColor);
    }

    private void onFloatAd(SceneAdvertisementResult result) {
        if (mFloatAdIV == null) {
            return;
        }
        if (result == null || result.getData() == null || result.getData().getList() == null
                || result.getData().getList().isEmpty()) {
            mFloatAdIV.setVisibility(View.GONE);
            return;
        }
        final SceneAdvertisementResult.DataBean ad = result.getData().getList().get(0);
        mFloatAdIV.setVisibility(View.VISIBLE);
        mFloatAdIV.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(ad.getLinkUrl())) {
                new UrlRouter(getActivity()).router(ad.getLinkUrl());
            }
        });
        Glide.with(this).asBitmap().load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, ad.getPictureUrl()))
                .into(new FloatAdLoadTarget(this, ad));
    }

    public int getFirstType() {
        return firstType;
    }

    public CourseFinderViewModel getViewModel() {
        return mViewModel;
    }

    public String getStoreId() {
        return mStoreId;
    }
}
