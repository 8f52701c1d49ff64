/*
 * Shows a paged list of training camps filtered by store, type and sort order. afterCreate injects
 * the route extras, sets the filter labels and loads page 1. loadData fetches the camp config,
 * keeps its store list, then queries one page of camps with the current filter fields. A store
 * pick arrives as a StoreItem event-bus post, and type or sort picks come back from StyleActivity
 * through onActivityResult; each one reloads from page 1. LoadMoreScrollListener requests the next
 * page while the last page had items, and a failed page request moves pageIndex back.
 */
package com.renmera.fitness.main.course3;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.common.business.base.AbsActivity;
import com.common.business.bean.CityStoreResult;
import com.common.business.router.RouterHelper;
import com.common.business.utils.CityUtils;
import com.lannera.selectshop.model.StoreItem;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.adapter.TrainingCourseAdapter;
import com.renmera.fitness.main.utils.StyleActivity;
import com.renmera.fitness.model.api.CampConfigApi;
import com.renmera.fitness.model.bean.training.SelectConfigInfo;
import com.renmera.fitness.model.bean.training.TrainingGoodsListResult;
import com.renmera.fitness.model.bizenum.SelectTypeEnum;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

@Logable(id = "CampCategoryList")
@Route(path = "/platform/trainingEnter")
public class CampEntranceActivity extends AbsActivity {
    BetterRecycleView lvTrain;
    RelativeLayout rlSelectLocation;
    TextView tv_shop, tv_sort, tv_style, tv_top_title;
    /**
     * Store tree from the latest config response; selectLocation opens the store picker only when
     * it holds at least one entry.
     */
    List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> store_info;
    LinearLayout ll_empty;
    /**
     * The generated injector assigns both from route extras during afterCreate; currentStyleId is
     * sent as the type filter.
     */
    public String currentStyleId = "";
    public String mStyleName = "";
    /**
     * Sort filter sent with each query and passed to the sort picker as the preselected id; it
     * stays "1" until the picker returns another.
     */
    private String currentSortId = "1";
    String city_name = "";
    /**
     * currentShopId and defaultAreaId stay empty until a StoreItem event sets them, and both go
     * into every camp query.
     */
    String currentShopId = "";
    String defaultAreaName = "";
    String defaultStoreName = "";
    String defaultAreaId = "";
    /**
     * Set from the chosen StoreItem; brand may hold several ids joined by commas, and storeids
     * goes into the query unchanged.
     */
    private String brand, collection, storeids;

    private TrainingCourseAdapter trainingCourseAdapter;
    /**
     * Holds only the latest response's rows; each success replaces it rather than appending.
     */
    private List<TrainingGoodsListResult.DataBean> trainingGoodsListResult = new ArrayList();

    private final int pageSize = 10;
    private int pageIndex = 1;
    /**
     * Row count of the last successful response; zero stops the scroll listener from asking for
     * more.
     */
    private int latestGoodsCount = 0;

    private LoadMoreScrollListener mCampEntranceOnScrollListener;

    /**
     * Registers before the layout is set, so onEvent can receive store picks; onDestroy
     * unregisters.
     */
    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        loadData(false);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Injection must run first so mStyleName is filled before the type label and title below
        // read it.
        ARouter.getInstance().inject(this);
        initViews();
        // The shop and sort labels are set to their placeholders just before each check, so only
        // the type label can be coloured here, when the route supplied a name.
        tv_shop.setText("全部门店");
        if (!"全部门店".equals(tv_shop.getText().toString())) {
            tv_shop.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        }
        tv_sort.setText("排序");
        if (!"排序".equals(tv_sort.getText().toString())) {
            tv_sort.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        }
        tv_style.setText(TextUtils.isEmpty(mStyleName) ? "类型" : mStyleName);
        if (!"类型".equals(tv_style.getText().toString())) {
            tv_style.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        }
        tv_top_title.setText(TextUtils.isEmpty(mStyleName) ? "全部训练营" : mStyleName);
        // initView must run before the first load so the adapter and scroll listener exist when
        // its response arrives.
        initView();
        initData();
    }

    private void initViews() {
        tv_shop = findViewById(R.id.tv_shop);
        rlSelectLocation = findViewById(R.id.rl_select_location);
        tv_sort = findViewById(R.id.tv_sort);
        tv_style = findViewById(R.id.tv_style);
        lvTrain = findViewById(R.id.lv_train);
        ll_empty = findViewById(R.id.ll_empty);
        tv_top_title = findViewById(R.id.tv_top_title);

    }

    private void initData() {
        loadData(false);
    }

    private void initView() {
        trainingCourseAdapter = new TrainingCourseAdapter(CampEntranceActivity.this);
        lvTrain.setLayoutManager(new LinearLayoutManager(this));
        lvTrain.setAdapter(trainingCourseAdapter);
        mCampEntranceOnScrollListener = new LoadMoreScrollListener(this);
        lvTrain.addOnScrollListener(mCampEntranceOnScrollListener);
    }

    /**
     * Chains two requests: the camp config first, then one page of camps built from the filter
     * fields as they stand when the config returns. A first load sets pageIndex to 1. A load-more
     * raises it before sending, so after page 2 has loaded a scroll asks for page 3, and any
     * failed request brings it back to 2.
     */
    private void loadData(boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        pend(CampConfigApi.getCampConfig(new ApiCallback<SelectConfigInfo>() {
            @Override
            public void onSuccess(SelectConfigInfo trainingListResult) {
                store_info = trainingListResult.getData().getStore_info();
                // brandList stays null when brand is empty, so no brand filter is sent; "a,b"
                // becomes [a, b] and "a" becomes [a].
                List<String> brandList = null;
                if (!StringUtils.isEmpty(brand)) {
                    if (brand.contains(",")) {
                        brandList = Arrays.asList(brand.split(","));
                    } else {
                        brandList = new ArrayList<>();
                        brandList.add(brand);
                    }
                }
                pend(CampConfigApi.queryCampInfo(currentShopId, defaultAreaId, currentStyleId, currentSortId, pageIndex, pageSize, storeids, null, brandList, new ApiCallback<TrainingGoodsListResult>() {
                    @Override
                    public void onSuccess(TrainingGoodsListResult result) {
                        ll_empty.setVisibility(View.GONE);
                        if (result.getData() != null) {
                            trainingGoodsListResult = result.getData();
                            // Each page's size is kept so the scroll listener can tell when the
                            // list has ended; an empty page stops further load-more.
                            latestGoodsCount = result.getData().size();
                            // 加载更多或上拉刷新
                            if (isLoadMore) {
                                trainingCourseAdapter.update(trainingGoodsListResult, true);
                            } else {
                                trainingCourseAdapter.update(trainingGoodsListResult);
                                // Only a first page with no rows shows the empty view; an empty
                                // load-more page leaves the rows on screen and the empty view
                                // hidden.
                                if (trainingGoodsListResult.size() == 0) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Null data counts as an empty page: paging stops, and a first load
                            // also clears the adapter and shows the empty view.
                            latestGoodsCount = 0;
                            if (!isLoadMore) {
                                trainingCourseAdapter.update(null);
                                ll_empty.setVisibility(View.VISIBLE);
                            }
                        }

                        // A first-page load clears the scroll listener's flags; load-more pages
                        // keep them. A failed load-more clears them below, so that page is asked
                        // for again on the next scroll.
                        if (!isLoadMore && mCampEntranceOnScrollListener != null) {
                            mCampEntranceOnScrollListener.clearFlags();
                        }
                        showContentView();
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        // The pageIndex > 1 guard keeps the index from dropping below 1; a failed
                        // first page leaves it at 1.
                        if (isLoadMore && pageIndex > 1) {
                            pageIndex--;
                            mCampEntranceOnScrollListener.clearFlags();
                        }
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                        super.onFailure(apiRequest, apiCallback, response);
                        if (isLoadMore && pageIndex > 1) {
                            pageIndex--;
                            mCampEntranceOnScrollListener.clearFlags();
                        }
                    }
                }));
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // A failed config request also steps the page back, but leaves the listener's
                // flags alone and calls showPageErrorView even during a load-more.
                if (isLoadMore && pageIndex > 1) {
                    pageIndex--;
                }
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                if (isLoadMore && pageIndex > 1) {
                    pageIndex--;
                }
                // Network failures show the net error view instead, with the same step back.
                showNetErrorView();
            }
        }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Both picker codes go through all three handlers; each handler acts only when its own
        // name extra is present, so one result updates only the matching filter.
        refreshShop(requestCode, data);
        refreshStyle(requestCode, data);
        refreshSort(requestCode, data);
    }

    /**
     * Called for every object posted on the event bus; only StoreItem posts are handled and the
     * rest are ignored.
     */
    @Subscribe
    public void onEvent(Object eventCenter) {
        if (eventCenter instanceof StoreItem) {
            //门店选中
            StoreItem item = (StoreItem) eventCenter;
            tv_shop.setTextColor(ContextCompat.getColor(this, R.color.color_main));
            // The store, zone, brand and collection ids replace the filter fields, and the zone id
            // goes back to the store picker next time as zone_str.
            city_name = item.getZoneids().getName();
            currentShopId = item.getStoreid();
            defaultStoreName = item.getStorename();
            defaultAreaId = item.getZoneids().getId();
            defaultAreaName = item.getZoneids().getName();
            storeids = item.getStoreids();
            brand = item.getBrands().getId();
            collection = item.getCollections().getId();
            // An empty store name leaves the shop label blank rather than restoring the
            // placeholder.
            String titleName = !TextUtils.isEmpty(defaultStoreName) ? defaultStoreName : "";
            tv_shop.setText(titleName);
            loadData(false);

        }
    }

    @Deprecated
    private void refreshShop(int requestCode, Intent data) {
    }

    /**
     * Reads the "Sort" and "Sort_Id" extras; without a sort name nothing changes. The id and
     * reload apply for any request code, while the label text and colour change only for 112, the
     * code sort uses.
     */
    private void refreshSort(int requestCode, Intent data) {
        String name = data.getStringExtra("Sort");
        String id = data.getStringExtra("Sort_Id");
        if (!TextUtils.isEmpty(name)) {
            currentSortId = id;
            if (requestCode == 112) {
                tv_sort.setText(name);
                tv_sort.setTextColor(getResources().getColor(R.color.color_main));
            }
            loadData(false);
        }
    }

    /**
     * Same pattern as refreshSort with the "Style" extras; for request 109, the code selectStyle
     * uses, the page title also takes the chosen name.
     */
    private void refreshStyle(int requestCode, Intent data) {
        String name = data.getStringExtra("Style");
        String id = data.getStringExtra("Style_Id");
        if (!TextUtils.isEmpty(name)) {
            currentStyleId = id;
            if (requestCode == 109) {
                tv_style.setText(name);
                tv_style.setTextColor(getResources().getColor(R.color.color_main));
                tv_top_title.setText(name);
            }
            loadData(false);
        }
    }

    public void back(View view) {
        finish();
    }


    /**
     * Opens the store picker only after a config response has filled store_info. It passes the
     * current zone, brand and collection ids and the city id from CityUtils, with fixed origin and
     * scene codes.
     */
    public void selectLocation(View view) {
        if (store_info != null && store_info.size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putString("zone_str", defaultAreaId);
            bundle.putString("brand_str", brand);
            bundle.putString("collection_str", collection);
            bundle.putString("origin_type", "4");
            bundle.putString("origin_name", "5");
            bundle.putString("sceneType", "7");
            bundle.putString("toolbar_title", "选择门店");
            bundle.putString("storeCityId", String.valueOf(CityUtils.getCityId()));
            RouterHelper.goRouter(CampEntranceActivity.this, "/platform/storeListAndMap", bundle);
        } else {
            ToastUtils.showShort("暂无门店数据...");
        }

    }

    /**
     * Opens StyleActivity with IS_STYLE false and the current sort id preselected; the result
     * returns to refreshSort under code 112.
     */
    public void sort(View view) {
        startActivityForResult(new Intent(this, StyleActivity.class)
                .putExtra("IS_STYLE", false)
                .putExtra("Selected_Id", currentSortId)
                .putExtra("SELECT_FROM", SelectTypeEnum.TYPE_CAMP.getCode()), 112);
    }

    /**
     * Opens StyleActivity without IS_STYLE and with the current type id preselected; the result
     * returns to refreshStyle under code 109.
     */
    public void selectStyle(View view) {
        startActivityForResult(new Intent(this, StyleActivity.class)
                .putExtra("SELECT_FROM", SelectTypeEnum.TYPE_CAMP.getCode()).putExtra("Selected_Id", currentStyleId), 109);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_train_entrance_result;
    }

    static class LoadMoreScrollListener extends BetterRecycleView.OnScrollBetterListener {

        private CampEntranceActivity campEntranceActivity;

        public LoadMoreScrollListener(CampEntranceActivity activity) {
            campEntranceActivity = activity;
        }

        @Override
        public void onLoadMore() {
            super.onLoadMore();
            // Loads more only while the last page had rows, so an empty or null page ends paging
            // until a later load returns rows.
            if (campEntranceActivity.latestGoodsCount > 0) {
                campEntranceActivity.loadData(true);
            }
        }
    }

}
