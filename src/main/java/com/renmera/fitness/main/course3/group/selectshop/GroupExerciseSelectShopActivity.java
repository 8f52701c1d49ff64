/*
 * A shop picker screen: it loads filter tabs and a paged grid of shops through
 * SelectShopPresenter, lets the user tick shops, then posts a SelectedShopEvent and closes.
 * afterCreate builds one SelectShopFilter from the intent extras, wires the views, and asks the
 * presenter for the first load. The presenter answers through the SelectShopView callbacks:
 * showAllItemData fills the filter header and picks default tabs, showAllShopData adds pages, and
 * showEmpty and showError end the refresh. The page counter, the selected tab items and the shop
 * total are shared by these callbacks and the click handlers. While scrolling, the single
 * gridHeaderView moves between the grid's list header and the title layout, and isAddHearderOrBar
 * records where it sits.
 */
package com.renmera.fitness.main.course3.group.selectshop;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.business.base.AbsActivity;
import com.common.business.utils.CityUtils;
import com.common.business.manager.UserInfoManager;
import com.renmera.map.manager.LKLocationManager;
import com.common.business.router.RouterHelper;
import com.lannera.selectshop.bean.SelectShopShopItemBean;
import com.lannera.selectshop.bean.SelectShopTabItemBean;
import com.lannera.selectshop.view.GridHeaderView;
import com.lannera.selectshop.view.HeaderGridView;
import com.lannera.selectshop.view.PullToRefreshHeaderGridView;
import com.lannera.selectshop.bean.SelectShopFilter;
import com.lannera.selectshop.contract.SelectShopView;
import com.lannera.selectshop.presenter.SelectShopPresenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.model.api.StoreCollectionApi;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter drives this screen through the SelectShopView callbacks. Every list request reuses
 * the same mutable filter object.
 */
@Logable(id = GroupExerciseSelectShopActivity.PAGE_ID)
@NBSInstrumented
public class GroupExerciseSelectShopActivity extends AbsActivity implements SelectShopView {

    public static final String PAGE_ID = "SelectMultStore";

    public NBSTraceUnit _nbs_trace;

    private Activity mActivity;

    public TextView tvSelectShopTitle;
    private ViewStub shopListViewStub;
    private GridHeaderView gridHeaderView;
    public ConstraintLayout selectShopTitleLayout;
    public PullToRefreshHeaderGridView pullToRefreshHeaderGridView;
    public ImageView ivBack;
    public CustomTextView bottomSelectedShopTxt; //查看%1s家门店课程
    public CustomTextView bottomResetSelectedShopTxt;
    public RelativeLayout bottomSelectedShopLayout;
    /**
     * True while gridHeaderView sits inside the grid's list header. False while that header is
     * empty and the title layout shows the summary bar or the expanded header. It starts false.
     */
    private boolean isAddHearderOrBar = false;
    /**
     * One-based index of the last requested shop page. Pull-up increments it, a filter change
     * resets it to 1, and showError rolls it back.
     */
    private int page;

    private SelectShopPresenter selectShopPresenter;
    /**
     * Built once in bundleData. The tab click handlers then change it in place before each
     * request.
     */
    private SelectShopFilter allShopRequestData;
    /**
     * Remembers the last disableEnd passed to stopRefresh, so showError can restore the same
     * load-more state.
     */
    private boolean mDisableEnd;
    private LinearLayout gridViewHeadLinearLayout;
    private List<SelectShopShopItemBean.ShopItem> shopItems;
    private GroupExerciseShopListAdapter shopListAdapter;
    /**
     * Controls whether the header has three tab rows (with brands) or two. init sets it to false
     * before any data arrives.
     */
    private boolean isShowBrand = true;
    private StringBuilder stringBuilder = new StringBuilder("");
    /**
     * The tab items currently selected for collection, brand and district. Each stays null until
     * setDefaultSelected or a click assigns it.
     */
    private SelectShopTabItemBean.TabData.TabItem collectBrands;
    private SelectShopTabItemBean.TabData.TabItem brandBrands;
    private SelectShopTabItemBean.TabData.TabItem districtBrands;
    /**
     * Total shop count, read from the page info of the first page only. The bottom button shows it
     * when nothing is ticked.
     */
    private int allShopCount = 0;
    /**
     * Raw ids from the intent extras. Each defaults to an empty string when its key is absent.
     */
    private String zoneids, brands, collections;
    /**
     * The origin_type extra. The value "2" hides the bottom button bar in showAllShopData.
     */
    private String type;
    private String originName;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        selectShopPresenter = new SelectShopPresenter(this);
        bundleData();
        init();
        // This runs last because the presenter's callbacks touch views set up by init and the
        // filter built by bundleData.
        selectShopPresenter.getAllData(allShopRequestData, "1");
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // From Lollipop on, the content is laid out under the status bar. Colour 0 makes the bar
        // fully transparent, and the draws-backgrounds flag is needed for setStatusBarColor to
        // apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }
    }

    private void bundleData() {

        zoneids = "";
        brands = "";
        collections = "";
        // Each extra is read only if its key is present. Otherwise the ids keep "" and type and
        // originName stay null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("zone_str")) {
                zoneids = bundle.getString("zone_str");
            }

            if (bundle.containsKey("brand_str")) {
                brands = bundle.getString("brand_str");
            }

            if (bundle.containsKey("collection_str")) {
                collections = bundle.getString("collection_str");
            }

            if (bundle.containsKey("origin_type")) {
                type = bundle.getString("origin_type");
            }
            if (bundle.containsKey("origin_name")) {
                originName = bundle.getString("origin_name");
            }

        }
        allShopRequestData = new SelectShopFilter();
        // The integer city id is turned into a string by concatenation, for example 10 becomes
        // "10".
        allShopRequestData.setCityIds(CityUtils.getCityId() + "");
        allShopRequestData.setFromType("1");
        allShopRequestData.setIsCollection(collections);
        allShopRequestData.setBrandType(brands);
        allShopRequestData.setZoneIds(zoneids);
        // The location is sent as "lng,lat", longitude first. When no address is known it is
        // "0,0".
        if (LKLocationManager.getInstance().getAddress() != null) {
            allShopRequestData.setLocation(LKLocationManager.getInstance().getAddress().lng + "," + LKLocationManager.getInstance().getAddress().lat);
        } else {
            allShopRequestData.setLocation("0,0");
        }
    }

    private void init() {
        showContentView();
        ivBack = findViewById(R.id.activity_selectshop_bar_backimg);
        tvSelectShopTitle = findViewById(R.id.activity_selectshop_title_textview);
        selectShopTitleLayout = findViewById(R.id.activity_selectshop_title_layout);
        pullToRefreshHeaderGridView = findViewById(R.id.activity_selectshop_pulltorefreshheadergridview);
        bottomSelectedShopTxt = findViewById(R.id.tv_yes);
        bottomResetSelectedShopTxt = findViewById(R.id.tv_reset);
        bottomSelectedShopLayout = findViewById(R.id.rl_below);
        shopListViewStub = findViewById(R.id.activity_selectshop_shoplist_empty_viewstub);
        page = 1;
        mActivity = this;
        shopItems = new ArrayList<>();
        // The wrapper gets AbsListView.LayoutParams because it becomes a list header of the grid.
        // It holds the filter header so the header can be removed and re-added without touching
        // the grid's header list.
        gridViewHeadLinearLayout = new LinearLayout(getApplicationContext());
        gridViewHeadLinearLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridHeaderView = new GridHeaderView(mActivity);
        gridViewHeadLinearLayout.addView(gridHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shopListAdapter = new GroupExerciseShopListAdapter(this);
        pullToRefreshHeaderGridView.getRefreshableView().addHeaderView(gridViewHeadLinearLayout);
        pullToRefreshHeaderGridView.setAdapter(shopListAdapter);
        pullToRefreshHeaderGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Pull-down does not reload anything; it only ends the refresh animation.
                pullToRefreshHeaderGridView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // The pre-increment moves page to the next page before the request, for example
                // from 1 to "2". showError undoes it if the request fails.
                selectShopPresenter.getAllShopList(allShopRequestData, ++page + "");
            }
        });
        tvSelectShopTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showGridViewBar();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        pullToRefreshHeaderGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // In the summary-bar state, starting a finger scroll rebuilds the bar so its text
                // matches the current tabs.
                if (!isAddHearderOrBar) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        showShotBar();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // When the first visible item index reaches 1, the header has scrolled away and
                // the filter moves to the floating title. At the top it moves back and the title
                // hides. Both add methods check isAddHearderOrBar, so they only act on a change of
                // state.
                if (firstVisibleItem >= 1) {
                    addFloatBarHeaderView();
                    showFloatBarView(true);
                } else {
                    addGridViewHeaderView();
                    showFloatBarView(false);
                }

            }
        });
        pullToRefreshHeaderGridView.setPullToRefreshOverScrollEnabled(false);
        // Choosing a district changes the zone filter and reloads from page 1. This also clears
        // the ticked shops, because showAllShopData resets the selection on the first page.
        gridHeaderView.setDistrictItemClicklistener(item -> {
            districtBrands = item;
            allShopRequestData.setZoneIds(districtBrands.getId());
            page = 1;
            selectShopPresenter.getAllShopList(allShopRequestData, page + "");
        });
        gridHeaderView.setCollectItemClicklistener(item -> {
            collectBrands = item;
            allShopRequestData.setIsCollection(collectBrands.getId());
            // The element click is logged only when the chosen collection tab carries this label.
            if ("已收藏".equals(collectBrands.getName())) {
                LeoLog.logElementClick("Collected", "SelectStore");
            }
            page = 1;
            selectShopPresenter.getAllShopList(allShopRequestData, page + "");
        });
        bottomSelectedShopTxt.setOnClickListener(v -> postEventToDest());
        // Reset clears the ticks and shows the full total again. For example, with allShopCount 25
        // the placeholder %1s becomes 25. This uses plain replace, not String.format.
        bottomResetSelectedShopTxt.setOnClickListener(v -> {
            if (shopListAdapter != null) {
                shopListAdapter.clearSelectStatus();
                bottomSelectedShopTxt.setText("查看%1s家门店课程".replace("%1s", Integer.toString(allShopCount)));
            }
        });
        ivBack.setOnClickListener(v -> finish());
        shopListAdapter.setListener(new GroupExerciseShopListAdapter.OnItemActionListener() {
            @Override
            public void itemClick(int selectCount) {
                // With no shops ticked the button counts all shops. Otherwise it counts the ticked
                // ones.
                if (selectCount == 0) {
                    bottomSelectedShopTxt.setText("查看%1s家门店课程".replace("%1s", Integer.toString(allShopCount)));
                } else {
                    bottomSelectedShopTxt.setText("查看%1s家门店课程".replace("%1s", Integer.toString(selectCount)));
                }
            }

            @Override
            public void onFavClick(SelectShopShopItemBean.ShopItem data) {
                // Toggles the favourite: a shop with isCollection 0 is sent "1" (collect), and any
                // other value is sent "0" (uncollect).
                if (data.getIsCollection() == 0) {
                    collectionStore(data, "1");
                } else {
                    collectionStore(data, "0");
                }
            }
        });
        // The bottom bar is shown and the grid gets a 48dp bottom margin so the bar does not cover
        // the grid.
        bottomSelectedShopLayout.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pullToRefreshHeaderGridView.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dip2px(48);
        pullToRefreshHeaderGridView.setLayoutParams(layoutParams);
        // Forcing isShowBrand to false here sizes the header for two rows. It also makes
        // setDefaultSelected build brandBrands from the extras instead of choosing from the brand
        // list.
        isShowBrand = false;
        showTabGrandOrNot();

    }

    private void showTabGrandOrNot() {
        // The header height is getTabHeight(rows), and the empty view sits 41dp lower. For two
        // rows: 2×38dp + 12dp = 88dp for the header and 129dp for the empty margin, each term
        // converted to pixels separately.
        if (isShowBrand) {
            setViewHeight(gridViewHeadLinearLayout, getTabHeight(3));
            setEmptyMargin(getTabHeight(3) + DensityUtils.dip2px(41));
        } else {
            setViewHeight(gridViewHeadLinearLayout, getTabHeight(2));
            setEmptyMargin(getTabHeight(2) + DensityUtils.dip2px(41));
        }
    }


    /**
     * 关闭页面并通过事件交出所选门店数据
     */
    private void postEventToDest() {
        // finish() only schedules the close, so the rest of this method still runs and the event
        // is posted.
        finish();
        // Rebuilds the summary text from the current tabs before the screen goes away.
        setShotBarcontent();
        List<SelectShopShopItemBean.ShopItem> tmpSelectShopItem = new ArrayList<>();
        // Falls back to an empty list when the adapter returns null, so the event never carries
        // null.
        if (shopListAdapter != null
                && shopListAdapter.getSelectStatusList() != null) {
            tmpSelectShopItem = shopListAdapter.getSelectStatusList();
        }

        boolean isCollected = false;

        // Only a non-empty collection id other than "0" counts as collected.
        if (collectBrands != null && !TextUtils.isEmpty(collectBrands.getId())
                && !"0".equals(collectBrands.getId())) {
            isCollected = true;
        }

        // The zone stays "" when no district tab was ever chosen.
        String zoneId = "";
        if (districtBrands != null) {
            zoneId = districtBrands.getId();
        }

        int cityId = CityUtils.getCityId();

        // The event carries the ticked shops, the city id, the zone, the collected flag and the
        // total count.
        SelectedShopEvent selectedShopEvent = new SelectedShopEvent(tmpSelectShopItem, cityId, zoneId, isCollected, allShopCount);
        EventBusManager.getInstance().post(selectedShopEvent);
    }


    /**
     * Pushes the empty-state stub down by the given pixels so it shows below the filter header.
     */
    private void setEmptyMargin(int duitop) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) shopListViewStub.getLayoutParams();
        layoutParams.topMargin = duitop;
        shopListViewStub.setLayoutParams(layoutParams);
    }

    private void stopRefresh(final boolean disableEnd) {
        this.mDisableEnd = disableEnd;
        // new Handler() binds to the calling thread's looper; the callbacks here run from UI
        // events. The 300ms delay lets the refresh animation end before load-more is switched.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshHeaderGridView.onRefreshComplete();
                if (disableEnd) {
                    // disableEnd true turns off pull-up loading, so no further page is requested.
                    pullToRefreshHeaderGridView.setLoadMore(false);
                } else {
                    pullToRefreshHeaderGridView.setLoadMore(true);
                }
            }
        }, 300);

    }

    /**
     * gridHeaderView is removed from the title layout before it is added back to the list header,
     * because an Android view can have only one parent and addView rejects a child that still has
     * one.
     */
    private void addGridViewHeaderView() {
        if (!isAddHearderOrBar) {
            isAddHearderOrBar = true;
            selectShopTitleLayout.removeAllViews();
            selectShopTitleLayout.setVisibility(View.GONE);
            gridViewHeadLinearLayout.removeAllViews();
            gridViewHeadLinearLayout.addView(gridHeaderView);
        }
    }

    /**
     * Empties the list header and shows the summary bar in the title layout. isAddHearderOrBar
     * becomes false.
     */
    private void addFloatBarHeaderView() {
        if (isAddHearderOrBar) {
            isAddHearderOrBar = false;
            selectShopTitleLayout.setVisibility(View.VISIBLE);
            gridViewHeadLinearLayout.removeAllViews();
            showShotBar();
        }
    }

    /**
     * Changes the height on the view's current LayoutParams object.
     */
    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
    }

    /**
     * Tapping the summary expands the full filter header inside the title layout. All children are
     * removed first so gridHeaderView and the summary text are never attached twice.
     */
    private void showGridViewBar() {
        selectShopTitleLayout.removeAllViews();

        if (isShowBrand) {
            setViewHeight(selectShopTitleLayout, getTabHeight(3));
        } else {
            setViewHeight(selectShopTitleLayout, getTabHeight(2));
        }

        selectShopTitleLayout.addView(gridHeaderView);
    }

    private void showShotBar() {
        // The collapsed bar is 39dp tall and holds only the summary text view.
        setViewHeight(selectShopTitleLayout, DensityUtils.dip2px(39));
        selectShopTitleLayout.removeAllViews();
        setShotBarcontent();
        selectShopTitleLayout.addView(tvSelectShopTitle);
    }

    private void setShotBarcontent() {
        // Builds "district | brand | collection". Brand and collection are added only when their
        // id is not empty and not "0", and brand also needs isShowBrand. For example, district "A"
        // and collection id "1" named "B" give "A | B".
        stringBuilder = new StringBuilder();

        if (tvSelectShopTitle != null) {
            if (districtBrands != null) {
                stringBuilder.append(districtBrands.getName());
            }
            if (isShowBrand
                    && brandBrands != null && !TextUtils.isEmpty(brandBrands.getId()) && !"0".equals(brandBrands.getId())) {
                stringBuilder.append(" | " + brandBrands.getName());
            }
            if (null != collectBrands && !TextUtils.isEmpty(collectBrands.getId())
                    && !"0".equals(collectBrands.getId())) {
                stringBuilder.append(" | " + collectBrands.getName());
            }
            tvSelectShopTitle.setText("" + stringBuilder.toString());
        }
    }

    private void showFloatBarView(boolean isShow) {
        // Visibility is changed only when it differs from the wanted state.
        if (isShow) {

            if (selectShopTitleLayout.getVisibility() == View.GONE) {
                selectShopTitleLayout.setVisibility(View.VISIBLE);
            }

        } else {
            if (selectShopTitleLayout.getVisibility() == View.VISIBLE) {
                selectShopTitleLayout.setVisibility(View.GONE);
            }
        }
    }

    private int getTabHeight(int tabCount) {
        // Each tab row is 38dp plus 12dp of padding in total. For example, three rows give 126dp.
        return tabCount * DensityUtils.dip2px(38) + DensityUtils.dip2px(12);
    }

    @Override
    public void showError() {
        // Stepping back lets the next pull-up retry the same page. Page 1 is never reduced below
        // 1.
        if (page > 1) {
            page--;
        }
        stopRefresh(mDisableEnd);
        showPageErrorView();
    }

    @Override
    public void showEmpty(boolean isShow, boolean disableEnd) {
        stopRefresh(disableEnd);
        // An empty result shows the stub and blocks pulling at the list end. Otherwise the stub
        // hides and pull-up is allowed again.
        if (isShow) {
            shopListViewStub.setVisibility(View.VISIBLE);
            pullToRefreshHeaderGridView.setIsReadyForPullEnd(false);
        } else {
            shopListViewStub.setVisibility(View.GONE);
            pullToRefreshHeaderGridView.setIsReadyForPullEnd(true);
        }
    }

    @Override
    public void showAllItemData(SelectShopTabItemBean data) {
        // Default tabs are marked selected before the header receives the data.
        setDefaultSelected(data.getData().getZones(), data.getData().getBrands(), data.getData().getCollections());
        gridHeaderView.setData(data);
    }

    /**
     * The list parameters shadow the fields with the same names, so this.brands and
     * this.collections mean the intent ids. In each list the first matching item wins. If nothing
     * matches, the field keeps its previous value.
     */
    private void setDefaultSelected(List<SelectShopTabItemBean.TabData.TabItem> zones, List<SelectShopTabItemBean.TabData.TabItem> brands, List<SelectShopTabItemBean.TabData.TabItem> collections) {
        if (zones != null && zones.size() != 0) {
            for (SelectShopTabItemBean.TabData.TabItem item : zones) {
                // With no zone id, or "0", the item with an empty id is chosen. Otherwise the item
                // whose id equals the extra is chosen.
                if (TextUtils.isEmpty(zoneids) || "0".equals(zoneids)) {
                    if (StringUtils.isEmpty(item.getId())) {
                        districtBrands = item;
                        districtBrands.setSelected(true);
                        break;
                    }
                } else {
                    if (zoneids.equals(item.getId())) {
                        districtBrands = item;
                        districtBrands.setSelected(true);
                        break;
                    }
                }
            }
        }

        if (isShowBrand) {
            if (brands != null && brands.size() != 0) {
                for (SelectShopTabItemBean.TabData.TabItem item : brands) {
                    if (TextUtils.isEmpty(this.brands) || "0".equals(this.brands)) {
                        if (StringUtils.isEmpty(item.getId())) {
                            brandBrands = item;
                            brandBrands.setSelected(true);
                            break;
                        }
                    } else {
                        if (this.brands.equals(item.getId())) {
                            brandBrands = item;
                            brandBrands.setSelected(true);
                            break;
                        }
                    }
                }
            } else {
                // An empty brand list drops the brand row and resizes the header for two rows.
                isShowBrand = false;
                showTabGrandOrNot();
            }
        } else {
            // With brands hidden, an item is built from the brand_str and origin_name extras
            // instead of being chosen from the list.
            brandBrands = new SelectShopTabItemBean.TabData.TabItem();
            brandBrands.setId(this.brands);
            brandBrands.setName(originName);
        }

        if (collections != null && collections.size() != 0) {
            for (SelectShopTabItemBean.TabData.TabItem item : collections) {
                if (TextUtils.isEmpty(this.collections) || "0".equals(this.collections)) {
                    // Collections also accept an item whose id is "0" as the default when no
                    // collection id was passed.
                    if (StringUtils.isEmpty(item.getId()) || "0".equals(item.getId())) {
                        collectBrands = item;
                        collectBrands.setSelected(true);
                        break;
                    }
                } else {
                    if (this.collections.equals(item.getId())) {
                        collectBrands = item;
                        collectBrands.setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showAllShopData(SelectShopShopItemBean data) {
        boolean isFirstPage = false;
        // A first page replaces the list and clears all ticks. Later pages append.
        if (page == 1) {
            isFirstPage = true;
        }
        if (isFirstPage) {
            shopItems.clear();
            shopListAdapter.clearSelectStatus();
        }
        if (null != data && null != data.getData() && data.getData().size() > 0) {

            // An empty list is replaced by the returned list. A non-empty list has the new items
            // appended.
            if (shopItems != null && shopItems.size() != 0) {
                shopItems.addAll(data.getData());
            } else {
                shopItems = data.getData();
            }
            if (data.getPage() != null) {
                // The total is taken only from the first page's info, so later pages do not change
                // allShopCount.
                if (isFirstPage) {
                    allShopCount = data.getPage().getCount();
                    bottomSelectedShopTxt.setText("查看%1s家门店课程".replace("%1s", "" + allShopCount));
                }
            } else {
                bottomSelectedShopTxt.setText("查看%1s家门店课程".replace("%1s", "0"));
            }
        } else {
            // When no data comes back, the button counts the shops already loaded.
            bottomSelectedShopTxt.setText("查看%1s家门店课程".replace("%1s", "" + shopItems.size()));
        }


        // No shops at all shows the empty view and hides the bottom bar whatever the type.
        if (shopItems != null && shopItems.size() == 0) {
            showEmpty(true, true);
            bottomSelectedShopLayout.setVisibility(View.GONE);
        } else {
            if ("2".equalsIgnoreCase(type)) {//不显示底部按钮
                bottomSelectedShopLayout.setVisibility(View.GONE);
            } else {
                bottomSelectedShopLayout.setVisibility(View.VISIBLE);
            }
            showEmpty(false, false);
        }
        // The adapter is told whether this is a first page.
        shopListAdapter.setData(shopItems, isFirstPage);

        // Pages are taken to hold 10 shops. A total that is not a multiple of 10 ends paging; for
        // example, 23 items stop it and 20 keep it open.
        if (shopItems == null || shopItems.size() == 0 || shopItems.size() % 10 != 0) {
            stopRefresh(true);
        } else {
            stopRefresh(false);
        }
    }


    private void collectionStore(SelectShopShopItemBean.ShopItem dataBean, final String operateType) {
        // A logged-out user is sent to the login screen instead, and nothing is sent to the
        // server.
        if (UserInfoManager.isLogin()) {

            JSONObject params = new JSONObject();
            try {
                // The log records the requested operation under userStar, "1" to collect or "0" to
                // uncollect.
                params.put("userStar", operateType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LeoLog.logElementClick("CollectStore", "SelectStore", params);

            StoreCollectionApi.setHomeCollectionStore(dataBean.getId() + "", operateType, new ApiCallback<CommonResponse>() {
                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request rawResponse) {
                    super.onFailure(request, callback, rawResponse);
                }

                @Override
                public void onSuccess(CommonResponse response) {
                    // Only response code "0" updates the shop's local flag and shows a toast. The
                    // grid is refreshed whatever the code.
                    if ("0".equals(response.getCode())) {
                        if ("1".equals(operateType)) {
                            dataBean.setIsCollection(1);
                        } else {
                            dataBean.setIsCollection(0);
                        }
                        if (operateType.equals("0")) {
                            ToastUtils.showShort(getResources().getString(R.string.storedetail_store_collection_cancell));
                        } else {
                            ToastUtils.showShort("已收藏，将置顶显示");
                        }
                    }
                    if (null != shopListAdapter) {
                        shopListAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(ApiResponse e) {
                    super.onError(e);
                }
            });

        } else {
            //未登录
            RouterHelper.goToLogin(mActivity, "全部门店页面");
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_class_select_shop_layout;
    }


    /**
     * Each lifecycle override wraps the super call with NBS tracing calls. onStop only reports the
     * stop before calling super.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
