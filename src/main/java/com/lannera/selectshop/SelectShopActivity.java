package com.lannera.selectshop;

import android.os.Bundle;
import android.view.View;

import com.common.business.base.BaseActivity;
import com.common.business.utils.CityUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lannera.selectshop.adapter.ShopListAdapter;
import com.lannera.selectshop.adapter.ShopTabItemAdapter;
import com.lannera.selectshop.bean.SelectShopFilter;
import com.lannera.selectshop.bean.SelectShopShopItemBean;
import com.lannera.selectshop.bean.SelectShopTabItemBean;
import com.lannera.selectshop.contract.SelectShopView;
import com.lannera.selectshop.model.StoreItem;
import com.lannera.selectshop.presenter.SelectShopPresenter;
import com.lannera.selectshop.view.GridHeaderView;
import com.lannera.selectshop.view.HeaderGridView;
import com.lannera.selectshop.view.PullToRefreshHeaderGridView;
import com.renmera.business.R;
import com.renmera.sdk.common.event.bus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The store picker: the district, brand and collection tabs above a grid of the city's stores.
 * Choosing a tab filters the stores; choosing a store posts it as a StoreItem (with the caller's
 * "sceneType" as its origin) on the event bus and closes the screen.
 */
public class SelectShopActivity extends BaseActivity implements SelectShopView {

    private SelectShopPresenter presenter;
    private PullToRefreshHeaderGridView gridView;
    private GridHeaderView headerView;
    private ShopListAdapter shopListAdapter;
    private final SelectShopFilter filter = new SelectShopFilter();
    private final List<SelectShopShopItemBean.ShopItem> shops = new ArrayList<>();
    private SelectShopTabItemBean.TabData.TabItem zone;
    private SelectShopTabItemBean.TabData.TabItem brand;
    private SelectShopTabItemBean.TabData.TabItem collection;
    private String origin;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shop);
        origin = getIntent().getStringExtra("sceneType");
        filter.setCityIds(CityUtils.getCityId() + "");
        filter.setFromType(origin);

        gridView = (PullToRefreshHeaderGridView) findViewById(R.id.activity_selectshop_gridview);
        gridView.getRefreshableView().setNumColumns(1);
        headerView = new GridHeaderView(this);
        gridView.getRefreshableView().addHeaderView(headerView);
        shopListAdapter = new ShopListAdapter(this);
        gridView.setAdapter(shopListAdapter);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                page++;
                presenter.getAllShopList(filter, page + "");
            }
        });
        headerView.setDistrictItemClicklistener(new ShopTabItemAdapter.TabItemClickListener() {
            @Override
            public void itemClick(SelectShopTabItemBean.TabData.TabItem item) {
                zone = item;
                filter.setZoneIds(item.getId());
                reload();
            }
        });
        headerView.setBrandItemClicklistener(new ShopTabItemAdapter.TabItemClickListener() {
            @Override
            public void itemClick(SelectShopTabItemBean.TabData.TabItem item) {
                brand = item;
                filter.setBrandTypes(item.getId());
                reload();
            }
        });
        headerView.setCollectItemClicklistener(new ShopTabItemAdapter.TabItemClickListener() {
            @Override
            public void itemClick(SelectShopTabItemBean.TabData.TabItem item) {
                collection = item;
                filter.setIsCollection(item.getId());
                reload();
            }
        });
        shopListAdapter.setListener(new ShopListAdapter.ShopItemClickListener() {
            @Override
            public void itemClick(SelectShopShopItemBean.ShopItem shop) {
                EventBusManager.getInstance().post(new StoreItem(brand, zone, collection, shop.getId() + "", shop.getId() + "",
                        shop.getStoreName(), shop.getDistanceText(), shop.getPrivateUsableArea(), origin));
                finish();
            }
        });

        presenter = new SelectShopPresenter(this);
        presenter.getAllData(filter, origin);
    }

    private void reload() {
        page = 1;
        presenter.getAllShopList(filter, "1");
    }

    @Override
    public void showAllItemData(SelectShopTabItemBean data) {
        headerView.setData(data);
    }

    @Override
    public void showAllShopData(SelectShopShopItemBean data) {
        gridView.onRefreshComplete();
        if (page == 1) {
            shops.clear();
        }
        if (data != null && data.getData() != null) {
            shops.addAll(data.getData());
        }
        gridView.setLoadMore(data != null && data.getPage() != null && shops.size() < data.getPage().getCount());
        shopListAdapter.setData(shops, true);
        shopListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        if (page > 1) {
            page--;
        }
        gridView.onRefreshComplete();
    }

    @Override
    public void showEmpty(boolean tabItem, boolean shopList) {
        gridView.onRefreshComplete();
        if (shopList) {
            shops.clear();
            shopListAdapter.setData(shops, true);
            shopListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }
}
