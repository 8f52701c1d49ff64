/*
 * Shows a paged, pull-to-refresh list of stores for one city, with an optional brand filter strip
 * and a city/zone filter that arrives over the event bus. afterCreate reads the arguments, builds
 * the views and adapters, then fetches the brands and the first page. Scrolling into the back part
 * of each ten-item block requests the next page, and loadData starts again from page 1, while a
 * generation counter drops replies from earlier loads. In the VIP scene, when the home-page city
 * has no applicable store, the list is shown only after both the store reply and the
 * applicable-city reply have arrived and the store request has been sent a second time. Tapping a
 * store's collection toggle calls the collection API, or opens login when no user is signed in.
 */
package com.renmera.fitness.main.shop.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsFragment;
import com.common.business.utils.CityUtils;
import com.common.business.manager.UserInfoManager;
import com.google.gson.Gson;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.adapter.AllShopAdapter;
import com.renmera.fitness.main.shop.activity.ApplyStoreListActivity;
import com.renmera.fitness.main.shop.model.CityZoneFilter;
import com.renmera.fitness.main.shop.util.ShopStateHelper;
import com.renmera.fitness.model.api.CollectionApi;
import com.renmera.fitness.model.api.StoreRequestApi;
import com.renmera.fitness.model.bean.allshop.AllshopLabelGroupBean;
import com.renmera.storedetail.bean.ApplyStoreResponse;
import com.renmera.fitness.main.selectstore.BrandBean;
import com.renmera.fitness.main.selectstore.CityBrandResult;
import com.renmera.fitness.main.home4.event.StoreCollectionChangeEvent;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.storedetail.util.StoreDetailActions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * The view lookup helper $, request tracking through pend, and showContentView all come from
 * AbsFragment, so they work only after its root view exists.
 */
public class AllShopListFragment extends AbsFragment {
    private Activity mContext;
    TextView tvLocationName;
    RelativeLayout allCityRel;
    TextView tvShopNum;
    RecyclerView rvShops;
    SwipeRefreshLayout srl;
    RecyclerView rvBrand;
    RecyclerView.Adapter brandAdapter;
    AllShopAdapter allShopAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One-based page number sent with each store request. The scroll listener raises it, loadData
     * resets it to 1, and rollBackLoadMore lowers it again when a later page fails.
     */
    int pageIndex = 1;
    /**
     * Incremented by every loadData call. Each store request captures the current value, so a
     * reply that comes back after a newer reload is ignored.
     */
    private int storeListGeneration = 0;
    /**
     * Block keys (last visible position / 10) already requested in the current load, so each
     * scroll threshold fires only once. loadData clears it and a failed page removes its key.
     */
    private List<Integer> flags = new ArrayList<>();
    /**
     * Stores collected across all pages loaded so far. It is cleared only when page 1 is shown,
     * and it is the list handed to the adapter.
     */
    List<StoreInfoNewResult2.DataBean> storeLists = new ArrayList<>();
    private List<AllshopLabelGroupBean.DataBean> allshopLabelBeansTemp = new LinkedList<>();
    /**
     * Backs the horizontal brand strip. Whenever it is filled, a synthetic all-stores entry sits
     * at index 0.
     */
    private List<BrandBean> cityBrands = new ArrayList<>();
    private String storeCityId = "";
    private String vipStoreCityId = "";
    String storeCityName;

    String cooperationTypes, brandTypes, scene, gradeType, gradeTypes;
    /**
     * May hold a prefixed value such as "12_345". getStoreList reduces it to the part after the
     * first underscore and clears it when it equals the city id.
     */
    String zoneId = "";
    String zoneName;
    /**
     * Null until the first store reply or failure. mergeVipApplyStoreData treats a non-null value
     * as a sign that the store request has finished.
     */
    private StoreInfoNewResult2 storeInfoNewResponse;
    ArrayList<ApplyStoreResponse.DataBean> cityList = new ArrayList<>();
    /**
     * Null until the applicable-city request answers. On error or failure it is set to an empty
     * object, so the merge can still go ahead.
     */
    private ApplyStoreResponse applyStoreResponse;
    //首页传过来的城市是否有可用门店,会员频道特判
    private boolean homePageSelectCityHasApplyStore = false;
    /**
     * Set once the VIP retry request has been sent. After that, mergeVipApplyStoreData goes
     * straight to showStoreList.
     */
    private boolean hasReplceCurrentCityIdAndGetApiByFirstCityId = false;
    View mSubEmptyView;


    public static AllShopListFragment newInstance() {
        return new AllShopListFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_all_shop;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails with a ClassCastException if the host context is not an Activity. Intents, the
        // inflater and toasts all use this field.
        mContext = (Activity) context;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters here. parseBundle writes to views that initView looks up, initListener
        // attaches to the adapter and layout manager that initData creates, and loadData needs the
        // scene and city id read by parseBundle.
        initView();
        parseBundle();
        EventBusManager.getInstance().register(this);
        initData();
        initListener();
        getBrandList();
        loadData();
        // Only the VIP case where the home city has no applicable store needs the applicable-city
        // list. Both this reply and the store reply then meet in mergeVipApplyStoreData.
        if (isVipSceneAndHomePageSelectyCityHasNoneApplyStore(scene)) {
            getFrontStoreLocation();
        }
    }

    private void initView() {
        tvLocationName = (TextView) $(mRootView, R.id.tv_location_name);
        allCityRel = (RelativeLayout) $(mRootView, R.id.rl_location);
        tvShopNum = (TextView) $(mRootView, R.id.tv_shop_num);
        rvShops = (RecyclerView) $(mRootView, R.id.rv_shops);
        srl = (SwipeRefreshLayout) $(mRootView, R.id.srl);
        rvBrand = (RecyclerView) $(mRootView, R.id.recycle_brand);

        mSubEmptyView = $(mRootView, R.id.sub_empty_view);
        ImageView errorImg = (ImageView) $(mSubEmptyView, R.id.sub_error_pic);
        TextView errorTv = (TextView) $(mSubEmptyView, R.id.sub_tv_desc_top);
        errorImg.setImageResource(R.mipmap.common_resources_no_content);
        errorTv.setText("暂无门店");
    }

    private void showSubEmptyView(boolean isShow) {
        mSubEmptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Undoes one load-more step after a failed page request. Page 3 failing gives pageIndex 2, and
     * its block key is dropped so scrolling there again sends the request again. Returns false on
     * page 1, so the caller goes on to show the empty result.
     */
    private boolean rollBackLoadMore() {
        if (pageIndex <= 1) {
            return false;
        }
        pageIndex--;
        if (!flags.isEmpty()) {
            flags.remove(flags.size() - 1);
        }
        return true;
    }


    private void initListener() {
        // The city picker gets the current scene and city. Only in the VIP scene does it also get
        // the card's city list and filter types.
        tvLocationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ApplyStoreListActivity.class);
                intent.putExtra("sceneType", scene);
                intent.putExtra("storeCityId", storeCityId);
                if (ShopStateHelper.isVipScene(scene)) {
                    intent.putExtra("vipStoreCityId", vipStoreCityId);
                    intent.putExtra("cooperationTypes", cooperationTypes);
                    intent.putExtra("brandTypes", brandTypes);
                    intent.putExtra("gradeType", gradeType);
                    intent.putExtra("gradeTypes", gradeTypes);
                }
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        // The change event is posted as soon as the user taps, before the API replies. The bean
        // and the list are updated only when the reply succeeds.
        allShopAdapter.setListener(new AllShopAdapter.CollectionListener() {
            @Override
            public void onCollectionClick(int position, StoreInfoNewResult2.DataBean dataBean) {
                collectionStore(dataBean, "1");
                EventBusManager.getInstance().post(new StoreCollectionChangeEvent());
            }

            @Override
            public void onNoCollectionClick(int position, StoreInfoNewResult2.DataBean dataBean) {
                collectionStore(dataBean, "0");
                EventBusManager.getInstance().post(new StoreCollectionChangeEvent());
            }
        });
        rvShops.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 获取最后一个显示项的位置
                int lastLoadPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Pages hold 10 items. A last visible position of 16 gives 16 % 10 = 6, so load
                // more fires with block key 1. Positions 17 to 19 map to the same key and are then
                // blocked by checkFlags.
                boolean loadMore = lastLoadPosition % 10 >= 6;
                if (loadMore) {//加载更多数据
                    int reqPage = lastLoadPosition / 10;

                    if (checkFlags(reqPage)) {
                        flags.add(reqPage);
                        // The block key is one less than the page it leads to. Key 0, reached on
                        // the first page, moves pageIndex to 2.
                        pageIndex++;
                        getStoreList();
                    }
                }
            }
        });
        //下拉刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads from page 1 under a new generation, with the current
                // city, zone and brand kept.
                loadData();
            }
        });
    }

    /**
     * Without arguments every filter stays at its field default, and scene stays null.
     */
    private void parseBundle() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            scene = bundle.getString("sceneType", "");
            // Falls back to the locally stored city id and name when the arguments leave them out.
            storeCityId = bundle.getString("storeCityId", CityUtils.getCityId() + "");
            if (ShopStateHelper.isVipScene(scene)) {
                vipStoreCityId = bundle.getString("vipStoreCityId", "");
            }
            storeCityName = bundle.getString("storeCityName", CityUtils.getCityName());
            cooperationTypes = bundle.getString("cooperationTypes", "");
            brandTypes = bundle.getString("brandTypes", "");
            gradeType = bundle.getString("gradeType", "");
            gradeTypes = bundle.getString("gradeTypes", "");
            // This text uses the storeCityName read from the bundle.
            setFilterText("全" + storeCityName);
            // The city filter row is shown or hidden only inside this branch. Without arguments it
            // keeps its layout visibility.
            if (ShopStateHelper.needShowCityFilter(scene)) {
                allCityRel.setVisibility(View.VISIBLE);
            } else {
                allCityRel.setVisibility(View.GONE);
            }
            printAllParams();
            // vipStoreCityId is a comma-separated list of the card's cities. If the home city is
            // in it, the VIP flow needs no correction. If not, the city switches to the first
            // listed one. For example, home city "5" with "3,7" becomes "3".
            if (ShopStateHelper.isVipScene(scene) && !TextUtils.isEmpty(storeCityId) && !TextUtils.isEmpty(vipStoreCityId)) {
                //vipStoreCityId切分成数组
                String[] vipStoreCityIdArray = vipStoreCityId.split(",");
                for (String s : vipStoreCityIdArray) {
                    if (s.equals(storeCityId)) {
                        homePageSelectCityHasApplyStore = true;
                        break;
                    }
                }
                if (!homePageSelectCityHasApplyStore && vipStoreCityIdArray.length > 0) {
                    //替换当前首页选择城市ID为h5传过来的会员卡列表里的第一个城市ID
                    LogUtils.d("AllShopListFragment", "当前选中城市无适用门店，当前选中城市改为H5会员卡页面传过来的第一个城市：" + storeCityId);
                    // The log line above prints the id from before this replacement.
                    storeCityId = vipStoreCityIdArray[0];
                }
            }
        }
    }

    /**
     * Also true in the VIP scene when no card cities were passed, because the flag then stays
     * false.
     */
    public boolean isVipSceneAndHomePageSelectyCityHasNoneApplyStore(String scene) {
        return ShopStateHelper.isVipScene(scene) && !homePageSelectCityHasApplyStore;
    }

    private void getFrontStoreLocation() {
        // Fetches the cities where the card has applicable stores. If the current city is among
        // them, the filter text changes to that city's plain name, without the 全 prefix.
        pend(StoreRequestApi.getFrontStoreLocation(scene, vipStoreCityId, cooperationTypes, gradeType, gradeTypes, new com.renmera.net.ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                applyStoreResponse = new Gson().fromJson(result, ApplyStoreResponse.class);
                // An empty or missing data list leaves cityList and the label unchanged, but the
                // merge below still runs.
                if (applyStoreResponse != null && applyStoreResponse.getData() != null && !applyStoreResponse.getData().isEmpty()) {
                    cityList.clear();
                    cityList.addAll(applyStoreResponse.getData());
                    //如果当前选中城市有适用门店
                    for (ApplyStoreResponse.DataBean dataBean : cityList) {
                        if (storeCityId.equals(dataBean.getCityId())) {
                            storeCityName = dataBean.getCityName();
                            setFilterText(storeCityName);
                            break;
                        }
                    }
                }
                mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);

            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // An empty response stands in for the failed one, so the merge sees a non-null
                // value and is not left waiting forever.
                applyStoreResponse = new ApplyStoreResponse();
                mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);

            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                applyStoreResponse = new ApplyStoreResponse();
                mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);

            }
        }));

    }

    private void printAllParams() {
        LogUtils.d("AllShopListFragment", "storeCityId:" + storeCityId + "\nstoreCityName:" + storeCityName + "\ncooperationTypes:" + cooperationTypes + "\nbrandTypes:" + brandTypes + "\nscene:" + scene + "\ngradeType:" + gradeType + "\ngradeTypes:" + gradeTypes);
    }

    public void initData() {
        // The store list scrolls vertically, and its scroll listener reads this layout manager to
        // find the last visible item.
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvShops.setLayoutManager(linearLayoutManager);
        allShopAdapter = new com.renmera.fitness.main.home3.adapter.AllShopAdapter(getActivity());
        allShopAdapter.isShowFooter(false);
        allShopAdapter.setScene(scene);
        rvShops.setAdapter(allShopAdapter);
        rvBrand.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false));
        brandAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.app_item_filtrate_brand, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Every item except the first gets an 8dp left margin. The selected brand is drawn
                // orange with white text, the others white with dark text.
                BrandBean b = cityBrands.get(position);
                TextView tv = (TextView) holder.itemView.findViewById(R.id.tv_brand_name);
                RoundConstraintLayout layout = (RoundConstraintLayout) holder.itemView.findViewById(com.renmera.myaccount.R.id.layout_container);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                params.leftMargin = position == 0 ? 0 : DensityUtils.dip2px(8);
                layout.setLayoutParams(params);
                layout.setRadius(DensityUtils.dip2px(4));
                tv.setText(b.getName());
                layout.setBackgroundColor(b.getSelected() ? Color.parseColor("#FFFF6040") :
                        Color.parseColor("#ffffff"));
                tv.setTextColor(b.getSelected() ? Color.parseColor("#ffffff") :
                        Color.parseColor("#FF333333"));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exactly one brand is selected at a time. Choosing one stores its id as
                        // the brand filter and reloads from page 1. The all-stores entry carries
                        // an empty id.
                        for (BrandBean brand : cityBrands) {
                            brand.setSelected(false);
                        }
                        b.setSelected(true);
                        brandAdapter.notifyDataSetChanged();
                        brandTypes = b.getId();
                        loadData();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return cityBrands.size();
            }
        };
        rvBrand.setAdapter(brandAdapter);
    }

    public void loadData() {
        // Bumping the generation first means replies still in flight from the previous load are
        // discarded, including load-more pages.
        storeListGeneration++;
        flags.clear();
        allshopLabelBeansTemp.clear();
        pageIndex = 1;
        getStoreList();
    }

    private void getBrandList() {
        // Reads zoneId before getStoreList normalizes it, because callers run this before
        // loadData.
        pend(StoreRequestApi.getCityBrandList(storeCityId, zoneId, new com.renmera.net.ApiCallback<CityBrandResult>() {
            @Override
            public void onSuccess(CityBrandResult brandBeans) {
                if (brandBeans != null && brandBeans.getData() != null) {
                    // The strip appears only when the city has at least two brands, and the
                    // all-stores entry is put first and preselected. With one brand or none it is
                    // hidden. A null data list leaves it unchanged.
                    if (brandBeans.getData().size() > 1) {
                        cityBrands.clear();
                        BrandBean allBrand = new BrandBean("", "全部门店", "");
                        allBrand.setSelected(true);
                        cityBrands.add(allBrand);
                        cityBrands.addAll(brandBeans.getData());
                        brandAdapter.notifyDataSetChanged();
                        rvBrand.setVisibility(View.VISIBLE);
                    } else {
                        rvBrand.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
            }
        }));
    }


    public void getStoreList() {
        // Changes the zoneId field itself, so the value stays normalized for later pages and for
        // the brand request.
        if (zoneId.contains("_")) {
            try {
                String zoneId2 = zoneId.substring(zoneId.indexOf("_") + 1);
                zoneId = zoneId2;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(zoneId)) {
            // A zone equal to the city id means the whole city, so no zone filter is sent.
            if (zoneId.equals(storeCityId)) {
                zoneId = "";
            }
        }
        // Captured for the generation check in each callback.
        final int generation = storeListGeneration;
        pend(StoreRequestApi.getStoreSearchList2(scene, gradeType, gradeTypes, storeCityId, zoneId, pageIndex, 10, "", brandTypes, cooperationTypes, "", false, new com.renmera.net.ApiCallback<StoreInfoNewResult2>() {
            @Override
            public void onSuccess(StoreInfoNewResult2 result) {
                // A stale reply changes nothing, not even the refresh spinner.
                if (generation != storeListGeneration) {
                    return;
                }
                stopRefresh();
                storeInfoNewResponse = result;
                if (isVipSceneAndHomePageSelectyCityHasNoneApplyStore(scene)) {
                    mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
                } else {
                    showStoreList();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                if (generation != storeListGeneration) {
                    return;
                }
                stopRefresh();
                // A failed later page only rolls back the paging, and the pages already shown stay
                // in place.
                if (rollBackLoadMore()) {
                    return;
                }
                // A failed first page is turned into an empty result. Outside the VIP correction
                // case, the merge then shows a count of 0 and the empty view.
                storeInfoNewResponse = new StoreInfoNewResult2();
                mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                if (generation != storeListGeneration) {
                    return;
                }
                stopRefresh();
                if (rollBackLoadMore()) {
                    return;
                }
                storeInfoNewResponse = new StoreInfoNewResult2();
                mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
            }
        }));
    }

    /**
     * Shows the current reply's page. Page 1 replaces the list, and later pages append to it.
     */
    private void showStoreList() {
        //第一页时清空列表
        if (pageIndex == 1) {
            storeLists.clear();
            // Setting the adapter again makes the list rebuild from scratch for a fresh load.
            rvShops.setAdapter(allShopAdapter);
        }
        List<StoreInfoNewResult2.DataBean> data = storeInfoNewResponse.getData();
        if (data == null || storeInfoNewResponse.getPage() == null) {
            tvShopNum.setText("共0家");
            showSubEmptyView(true);
        } else {
            // The count comes from the server's page info, not from the size of the list loaded so
            // far.
            tvShopNum.setText(String.format("共%d家", storeInfoNewResponse.getPage().getCount()));
            storeLists.addAll(data);
            setData();
            showSubEmptyView(storeLists.isEmpty());
        }

        showContentView();
    }

    /**
     * Called by both request paths, which can finish in either order. In the VIP correction case
     * it waits until both replies are non-null, then sends the store request once more and shows
     * only that second reply. In every other case it shows the list at once.
     */
    private void mergeVipApplyStoreData(ApplyStoreResponse applyStoreResponse, StoreInfoNewResult2 storeInfoNewResponse) {
        if (isVipSceneAndHomePageSelectyCityHasNoneApplyStore(scene) && !hasReplceCurrentCityIdAndGetApiByFirstCityId) {
            //如果本地城市没适用门店，用会员卡传过来的第一个城市重新获取门店列表
            if (applyStoreResponse != null && storeInfoNewResponse != null) {
                // Set before the request goes out, so the second reply, which comes back through
                // this method, takes the showStoreList branch.
                hasReplceCurrentCityIdAndGetApiByFirstCityId = true;
                getStoreList();
            }
        } else {
            showStoreList();
        }
    }

    /**
     * Hands the whole accumulated list to the adapter, not just the new page.
     */
    private void setData() {
        showContentView();
        allShopAdapter.setData(storeLists);
        stopRefresh();
    }

    /**
     * Returns false if the block key was already requested in this load. Returns true for an empty
     * set.
     */
    private boolean checkFlags(int reqPage) {
        if (flags.size() > 0) {
            for (Integer flag : flags) {
                if (flag == reqPage) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setFilterText(String filterText) {
        tvLocationName.setText(filterText);
    }

    protected void stopRefresh() {
        srl.setRefreshing(false);
    }

    /**
     * Registered in afterCreate and unregistered in onDestroy. Any other event type is ignored.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof CityZoneFilter) {
            pageIndex = 1;
            CityZoneFilter result = (CityZoneFilter) object;
            storeCityId = result.cityId;
            storeCityName = result.cityName;
            zoneId = result.zoneId;
            zoneName = result.zoneName;
            // Names that contain 全 are shown alone, since they already describe the whole city.
            // Other zone names get the city name put in front.
            if (!zoneName.contains("全")) {
                setFilterText(storeCityName + zoneName);
            } else {
                setFilterText(zoneName);
            }
            getBrandList();
            // The brand choice is cleared because the brand list is fetched again for the new
            // city. The reload below then sends no brand filter.
            brandTypes = null;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * type "1" collects the store and "0" removes it. The bean's flag and the toast change only
     * when the server returns code "0".
     */
    private void collectionStore(StoreInfoNewResult2.DataBean dataBean, String type) {
        if (UserInfoManager.isLogin()) {
            CollectionApi.setHomeCollectionStore(dataBean.getId() + "", type, new com.renmera.net.ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    if ("0".equals(result.getCode())) {
                        if ("1".equals(type)) {
                            dataBean.setIsCollection(1);
                        } else {
                            dataBean.setIsCollection(0);
                        }
                        if (!type.equals("0")) {
                            // The first collection ever shows a one-time message and records that
                            // it was shown. Later collections show the normal collected message.
                            if (!StoreDetailActions.isFirstCollection()) {
                                ToastUtils.showLong(mContext.getResources().getString(R.string.storedetail_store_collection_first));
                                StoreDetailActions.setFirstCollection();
                            } else {
                                ToastUtils.showLong(mContext.getResources().getString(R.string.storedetail_store_collection_collected));
                            }
                        } else {
                            ToastUtils.showLong(mContext.getResources().getString(R.string.storedetail_store_collection_cancell));
                        }
                        if (allShopAdapter != null) {
                            allShopAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                }

                @Override
                public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                    super.onFailure(request, callback, response);
                }
            });
        } else {
            // The login page opens only while the host activity is still alive.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            com.common.business.router.RouterHelper.goToLogin(getActivity(), "全部门店页面");
        }
    }

}
