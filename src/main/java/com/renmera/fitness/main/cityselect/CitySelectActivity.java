/*
 * Lets the user pick a city, an area within a city, or a store, using up to three side-by-side
 * lists (cities on the left, areas in the middle, stores on the right), with the mode chosen by
 * the "type" extra. afterCreate reads the optional extras and starts one of three paths: city
 * modes fetch the open-city list first, the tree and area modes build the lists at once from
 * passed data, and the favorites mode loads favorite stores before settling defaults. All paths
 * end in initView, which sets list visibility, adapters and click listeners for the current mode.
 * The click listeners share the default and selection fields and the area and store lists with the
 * loaders. A choice is handed back through setResult extras or posted on the EventBus, and the
 * screen then closes.
 */
package com.renmera.fitness.main.cityselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.common.business.base.AbsActivity;
import com.common.business.bean.CityStoreResult;
import com.common.business.bean.location.CityResult;
import com.common.business.manager.CityDataManager;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.business.event.CityBeans;
import com.renmera.fitness.R;
import com.renmera.fitness.main.cityselect.adapter.CityStoreAreaIdAdapter;
import com.renmera.fitness.main.cityselect.adapter.CityStoreAreaNameAdapter;
import com.renmera.fitness.main.cityselect.adapter.CityStoreTreeAdapter;
import com.renmera.fitness.main.cityselect.adapter.OpenCityAdapter;
import com.renmera.fitness.main.cityselect.adapter.StoreIdAdapter;
import com.renmera.fitness.main.cityselect.adapter.StoreSelectAdapter;
import com.renmera.fitness.model.api.StoreRequestApi;
import com.renmera.fitness.model.bean.OftenStoreResultNew;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

//所在地区（含场馆），选择场馆，选择城市
public class CitySelectActivity extends AbsActivity {

    /**
     * Page name used for enter, exit and click logging; afterCreate sets "SelectCity" for city
     * modes and "SelectStore" for the favorites mode, and onResume reads whatever value is
     * current.
     */
    private String LOG_PAGE_NAME = "SelectCity";

    /**
     * Minus one means no city was passed; city modes also treat zero as unset and fall back to the
     * current city from CityUtils.
     */
    int defaultCityId = -1;
    /**
     * An empty string means unset for this and the next three fields; they decide which area and
     * store rows start highlighted.
     */
    String defaultAreaId = "";
    String defaultAreaName = "";
    String defaultStoreId = "";
    String defaultCityName = "";

    /**
     * Screen mode, one of the constants below; it stays LEFT when no "type" extra is given.
     */
    int type = LEFT;
    /**
     * These three keys are read only by the tree mode to preselect a city, area and store node; an
     * empty value means the first node is taken.
     */
    String cityId = "";
    String areaId = "";
    String storeId = "";

    ImageView ivClose;
    ListView lvLeft, lvCenter, lvRight;
    /**
     * Raw favorites from the server; oftenList below holds only those in the current city,
     * converted to store rows.
     */
    List<OftenStoreResultNew.DataBean> oftenStoreList = new ArrayList<>();//常去门店
    List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean> oftenList = new ArrayList<>();//常去门店
    /**
     * Label and key of the synthetic favorites area row; click handlers compare defaultAreaId with
     * this key to tell that row apart from real areas.
     */
    String oftenStoreName = "收藏门店";
    String oftenStoreId = "often";

    /**
     * The mode values are only compared for equality with the "type" extra.
     */
    public static final int LEFT = 109;//只有open_city
    public static final int LEFT_CENTER = 669;//open_city，区域信息
    public static final int LEFT_CENTER_RIGHT = 498;
    public static final int CENTER_RIGHT = 687;//区域信息，门店选择
    public static final int LEFT_CENTER_RIGHT_DATA = 688;//city_store_tree_list 市，区/县，门店
    public static final int CENTER_RIGHT_ALL = 689;//区/县，门店（整个页面用于选择常去健身房）


    /**
     * Open cities from the server; the left list's click handlers index it by row position, so it
     * must be the same list the adapter shows.
     */
    List<CityResult.DataBean.OpenCityBean> listCity;
    OpenCityAdapter leftAdapter;

    /**
     * City nodes, each holding area nodes that each hold store nodes, passed in serialized form by
     * the caller.
     */
    List<CityStoreResult.DataBean.TreeBean.ChildBeanXX> treeBeanList;//全国树状信息
    /**
     * Current city, area and store in the tree mode; the click listeners move these cursors and
     * the store click reads them to build the result.
     */
    CityStoreResult.DataBean.TreeBean.ChildBeanXX treeBean;
    CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX childBeanX;
    CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean childBean;
    CityStoreTreeAdapter leftCityAdapter;
    CityStoreAreaNameAdapter centerAdapter;
    CityStoreAreaIdAdapter centerAreaAdapter;
    StoreIdAdapter rightStoreAdapter;
    /**
     * Rows of the center list; the city-and-area mode replaces it on each city request, and the
     * favorites mode inserts synthetic rows at its front.
     */
    List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> listArea;//本城市的区/县（商圈）
    StoreSelectAdapter rightAdapter;
    /**
     * Rows currently in the right list; store clicks index it by position, so it must change
     * whenever the right adapter's data changes.
     */
    List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean> childBeanList;//本城市的区/县（商圈）下的门店

    @Override
    protected void beforeSetContentView() {
        // Slide-in entry; finish plays the matching slide-out.
        overridePendingTransition(R.anim.push_top_in, 0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cityselect;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The close icon's id comes from another module's resource class.
        ivClose = (ImageView) findViewById(com.renmera.im.R.id.iv_close);
        lvLeft = (ListView) findViewById(R.id.lv_left);
        lvCenter = (ListView) findViewById(R.id.lv_center);
        lvRight = (ListView) findViewById(R.id.lv_right);
        // Every extra is optional; each read is guarded by containsKey, so missing keys leave the
        // field defaults in place.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("default_city_id")) {
                defaultCityId = bundle.getInt("default_city_id", -1);
            }
            if (bundle.containsKey("default_area_id")) {
                defaultAreaId = bundle.getString("default_area_id", "");
            }
            if (bundle.containsKey("default_area_name")) {
                defaultAreaName = bundle.getString("default_area_name", "");
            }
            if (bundle.containsKey("default_store_id")) {
                defaultStoreId = bundle.getString("default_store_id", "");
            }
            if (bundle.containsKey("default_city_name")) {
                defaultCityName = bundle.getString("default_city_name", "");
            }
            if (bundle.containsKey("city_id")) {
                cityId = bundle.getString("city_id");
            }
            if (bundle.containsKey("area_id")) {
                areaId = bundle.getString("area_id");
            }
            if (bundle.containsKey("store_id")) {
                storeId = bundle.getString("store_id");
            }
            if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }
            if (bundle.containsKey("city_store_tree")) {
                // Unchecked cast: the extra must be a Serializable list of city nodes, otherwise
                // getSerializable's result fails the cast.
                treeBeanList = (List<CityStoreResult.DataBean.TreeBean.ChildBeanXX>) bundle.getSerializable("city_store_tree");
            }
            if (bundle.containsKey("city_child_bean")) {
                childBean = (CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean) bundle.getSerializable("city_child_bean");
            }
            if (bundle.containsKey("list_area")) {
                listArea = (List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX>) bundle.getSerializable("list_area");
            }
        }

        // City modes: with no usable city id, the current city and its name are used, the area
        // name falls back to the city name, and the view is built only after the open-city request
        // succeeds.
        if (type == LEFT || type == LEFT_CENTER || type == LEFT_CENTER_RIGHT) {//未传入默认城市时使用当前城市
            LOG_PAGE_NAME = "SelectCity";
            if (defaultCityId == -1 || defaultCityId == 0) {
                defaultCityId = CityUtils.getCityId();
                defaultCityName = CityUtils.getCityName();
            }
            if ("".equals(defaultAreaName)) {
                defaultAreaName = defaultCityName;
            }
            getAllCity();
        }

        // These modes work only on data passed in the intent, so the view is built right away
        // without a request.
        if (type == LEFT_CENTER_RIGHT_DATA || type == CENTER_RIGHT) {
            initView();
        }

        // The favorites mode always uses the current city and overwrites any passed city id;
        // logged-in users load favorites first, others go straight to choosing defaults.
        if (type == CENTER_RIGHT_ALL) {//选择常去门店
            LOG_PAGE_NAME = "SelectStore";
            defaultCityId = CityUtils.getCityId();
            if (UserInfoManager.isLogin()) {
                getOftenStore();
            } else {
                getDefaultArea();
            }
        }


    }


    /**
     * 获取常去门店
     */
    public void getOftenStore() {
        // On success both branches call getDefaultArea, which builds the view; favorites exist
        // only in oftenList when some match defaultCityId. A failure shows the network error view,
        // and no lists are built.
        StoreRequestApi.getOftenStoreList(new ApiCallback<OftenStoreResultNew>() {
            @Override
            public void onSuccess(OftenStoreResultNew osrn) {
                oftenStoreList = osrn.getData();
                if (oftenStoreList == null || oftenStoreList.size() == 0) {
                    //没有常去门店
                    getDefaultArea();
                } else {
                    // Keeps only favorites whose region city equals defaultCityId, so favorites
                    // elsewhere never appear.
                    oftenList = getOftenStore(defaultCityId);
                    getDefaultArea();
                }
                showContentView();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                showNetErrorView();
            }
        });
    }


    //默认城市下的区域
    public void getDefaultArea() {
        //如果没获取到，用定位的地址，及其地址对应的全城
        if ("".equals(defaultAreaName) && "".equals(defaultStoreId)) {
            // When there are no favorites for this city or a city name is already set, the located
            // city's whole-city label is used: for "上海市" the last "市" is at index 2, substring(0,
            // 2) is "上海", giving "全上海". Otherwise the favorites row is preselected, with area and
            // store keys both "often".
            if (oftenList == null || oftenList.size() == 0 || !"".equals(defaultCityName)) {
                defaultCityName = CityUtils.getCityName();
                defaultAreaName = defaultCityName;
                if (!"".equals(defaultCityName)) {
                    if (defaultCityName.lastIndexOf("市") != -1) {
                        defaultAreaName = "全" + defaultCityName.substring(0, defaultCityName.lastIndexOf("市"));
                    }
                }
                if ("".equals(defaultStoreId)) {
                    defaultStoreId = defaultAreaId;
                }
            } else {
                defaultAreaName = oftenStoreName;
                defaultAreaId = oftenStoreId;
                defaultStoreId = oftenStoreId;
            }

        } else if ("".equals(defaultAreaName) && !"".equals(defaultStoreId)) {
            defaultAreaName = oftenStoreName;
            defaultAreaId = oftenStoreId;
        }
        // Whatever branch ran, the city name is reset to the located city's name, which initView
        // uses to label the whole-city row.
        defaultCityName = CityUtils.getCityName();
        // With no store id, the area id is used instead, so the "全<area>" header row, whose key is
        // the area id, can be the highlighted one.
        if ("".equals(defaultStoreId)) {
            defaultStoreId = defaultAreaId;
        }
        initView();
        showContentView();

    }

    /**
     * Builds the lists for the current mode; afterCreate, getDefaultArea and the open-city
     * callback call it, and each branch sets its own visibility, adapters and listeners.
     */
    public void initView() {
        //只显示开通城市
        if (type == LEFT) {
            lvCenter.setVisibility(View.GONE);
            lvRight.setVisibility(View.GONE);
            //初始化左侧城市列表
            leftAdapter = new OpenCityAdapter(this, listCity, R.layout.item_name);
            leftAdapter.setDefaultCityId(defaultCityId, false);
            lvLeft.setAdapter(leftAdapter);

            lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                    leftAdapter.setSelectedPosition(position);
                    // Position indexes listCity directly, which is the list given to leftAdapter.
                    CityResult.DataBean.OpenCityBean openCityBean = listCity.get(position);
                    int cityId = openCityBean.getCity_id();
                    String cityName = openCityBean.getCity_name();
                    openCityBean.setCity_id(cityId);
                    openCityBean.setCity_name(cityName);
                    if (openCityBean.getCity_id() != CityUtils.getCityId()) {
                        // The stored location and the posted event both carry the tapped city's id
                        // and name.
                        CityUtils.setLocation(openCityBean.getCity_id(), openCityBean.getCity_name(), 1003);
                        //把被点击的城市发送给内部
                        CityBeans.CityOpenItem openItem = new CityBeans.CityOpenItem();
                        openItem.setListBean(openCityBean);
                        EventBusManager.getInstance().post(openItem);
                    }
                    finish();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });


        }
        //选择城市，商圈
        if (type == LEFT_CENTER) {
            lvRight.setVisibility(View.GONE);
            lvCenter.setVisibility(View.VISIBLE);
            //初始化左侧城市列表
            leftAdapter = new OpenCityAdapter(this, listCity, R.layout.item_name);

            lvLeft.setAdapter(leftAdapter);
            leftAdapter.setDefaultCityId(defaultCityId, true);
            //初始化中间区域列表
            centerAdapter = new CityStoreAreaNameAdapter(this, R.layout.item_name);
            lvCenter.setAdapter(centerAdapter);
            centerAdapter.setDefaultAreaName(defaultAreaName, false);
            // Areas arrive asynchronously, so the center list stays empty until the response comes
            // back.
            getAreaByCity(defaultCityId, defaultCityName);
            lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                    leftAdapter.setSelectedPosition(position);
                    CityResult.DataBean.OpenCityBean openCityBean = listCity.get(position);
                    defaultCityId = openCityBean.getCity_id();
                    defaultCityName = openCityBean.getCity_name();
                    // Every city tap starts a new request; getAreaByCity swaps in a fresh
                    // listArea, so responses for earlier taps are dropped.
                    getAreaByCity(defaultCityId, defaultCityName);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            lvCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                    // Taps while no areas are loaded do nothing but the tracking call.
                    if (listArea == null || listArea.size() == 0) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    // Row zero is the synthetic whole-city row, whose key is the city id as a
                    // string.
                    CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX childBeanX = listArea.get(position);
                    centerAdapter.setSelectedPosition(position);
                    String cityStoreId = childBeanX.getKey();
                    String cityStoreName = childBeanX.getName();
                    childBeanX.setKey(cityStoreId);
                    childBeanX.setName(cityStoreName);

                    //选择城市 ，商圈 的 商圈
                    CityBeans.CityStoreItem openStoreItem = new CityBeans.CityStoreItem();
                    openStoreItem.setChildBeanX(childBeanX);
                    //城市
                    openStoreItem.setCityId(defaultCityId);
                    openStoreItem.setCityName(defaultCityName);
                    EventBusManager.getInstance().post(openStoreItem);
                    finish();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }

        // Tree mode: cityId, areaId and storeId pick the starting city, area and store; tapping a
        // store returns its city, area and store keys, its name and its choose_gender flag.
        if (type == LEFT_CENTER_RIGHT_DATA) { // 选择门店时，所在的位置（城市，区域，门店）
            lvCenter.setVisibility(View.VISIBLE);
            lvRight.setVisibility(View.VISIBLE);
            if (treeBeanList != null && treeBeanList.size() > 0) {
                if (!"".equals(cityId)) {
                    // Linear search; on a match treeBean is left on that city, and with no match
                    // it ends on the last city.
                    for (int i = 0, len = treeBeanList.size(); i < len; i++) {
                        treeBean = treeBeanList.get(i);
                        if (cityId.equals(treeBean.getKey())) {
                            break;
                        }
                    }
                } else {
                    treeBean = treeBeanList.get(0);
                }
                // With no city passed, the first city's key becomes the selected id.
                if ("".equals(cityId)) {//默认的城市
                    cityId = treeBean.getKey();
                }
                //初始化左侧城市列表
                leftCityAdapter = new CityStoreTreeAdapter(this, treeBeanList, R.layout.item_name);
                lvLeft.setAdapter(leftCityAdapter);
                leftCityAdapter.setDefaultCityId(cityId, true);


                if (!"".equals(areaId)) {
                    // Same search one level down within the chosen city; the else branch needs
                    // that city to have at least one area, or get(0) throws.
                    for (int j = 0, len = treeBean.getChild().size(); j < len; j++) {
                        childBeanX = treeBean.getChild().get(j);
                        if (areaId.equals(childBeanX.getKey())) {
                            break;
                        }
                    }
                } else {
                    childBeanX = treeBean.getChild().get(0);
                }
                //初始化中间商圈列表
                centerAreaAdapter = new CityStoreAreaIdAdapter(this, treeBean.getChild(), R.layout.item_name);
                // With no area passed, the chosen area's key becomes the selected id.
                if ("".equals(areaId)) {//默认的城市的商圈
                    areaId = childBeanX.getKey();
                }
                centerAreaAdapter.setDefaultId(areaId, true);
                lvCenter.setAdapter(centerAreaAdapter);


                if (!"".equals(areaId)) {
                    // Looks for the passed store among the chosen area's stores; with no match
                    // childBean ends on the last store.
                    for (int b = 0, len = childBeanX.getChild().size(); b < len; b++) {
                        childBean = childBeanX.getChild().get(b);
                        if (storeId.equals(childBean.getKey())) {
                            break;
                        }
                    }
                } else {
                    childBean = childBeanX.getChild().get(0);
                }
                //初始化右侧门店列表
                rightStoreAdapter = new StoreIdAdapter(this, childBeanX.getChild(), R.layout.item_name);
                lvRight.setAdapter(rightStoreAdapter);
                // The passed store id decides which store row is highlighted.
                rightStoreAdapter.setDefaultId(storeId);

                lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                        // A city tap moves the area cursor to that city's first area and shows its
                        // stores, clearing both lower highlights with -1.
                        treeBean = treeBeanList.get(position);
                        childBeanX = treeBean.getChild().get(0);
                        leftCityAdapter.setSelectedPosition(position);
                        centerAreaAdapter.setData(treeBean.getChild());
                        centerAreaAdapter.setSelectedPosition(-1);
                        rightStoreAdapter.setSelectedPosition(-1);
                        rightStoreAdapter.setData(treeBean.getChild().get(0).getChild());
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });

                lvCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                        // An area tap moves the area cursor and refills the store list, clearing
                        // the store highlight.
                        childBeanX = treeBean.getChild().get(position);
                        centerAreaAdapter.setSelectedPosition(position);
                        rightStoreAdapter.setSelectedPosition(-1);
                        rightStoreAdapter.setData(childBeanX.getChild());
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });

                lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                        rightStoreAdapter.setSelectedPosition(position);
                        // Read from childBeanX, the same area whose children the right adapter
                        // shows, so the position lines up.
                        childBean = childBeanX.getChild().get(position);
                        String storeName = childBean.getName();
                        //门店信息发送到内部
                        Intent intent = new Intent();
                        // The ids returned are tree keys as strings, taken from the current
                        // cursors.
                        intent.putExtra("city_id", treeBean.getKey());
                        intent.putExtra("area_id", childBeanX.getKey());
                        intent.putExtra("store_id", childBean.getKey());
                        intent.putExtra("store_name", storeName);
                        intent.putExtra("choose_gender", childBean.isChoose_gender());
                        setResult(RESULT_OK, intent);
                        finish();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }
        }
        //选择中间区域（含门店）中的门店
        if (type == CENTER_RIGHT) { //选择门店
            // Area mode: areas come from the "list_area" extra with no city list; nothing is built
            // when that list is null or empty.
            lvLeft.setVisibility(View.GONE);
            lvCenter.setVisibility(View.VISIBLE);
            lvRight.setVisibility(View.VISIBLE);
            if (listArea != null && listArea.size() != 0) {
                // With no area name, the first area is preselected.
                if (defaultAreaName == null || "".equals(defaultAreaName)) {
                    defaultAreaName = listArea.get(0).getName();
                    defaultAreaId = listArea.get(0).getKey();
                }
                //初始化中间区域列表
                centerAdapter = new CityStoreAreaNameAdapter(this, R.layout.item_name);
                lvCenter.setAdapter(centerAdapter);
                centerAdapter.setDefaultAreaName(defaultAreaName, true);
                centerAdapter.setData(listArea);
                //初始化右侧门店列表
                rightAdapter = new StoreSelectAdapter(this, R.layout.item_name);
                lvRight.setAdapter(rightAdapter);
                // Stores of the area whose name matches defaultAreaName ignoring case; null when
                // no area matches.
                childBeanList = getStoreListByAreaName(defaultAreaName);
                rightAdapter.setData(childBeanList);
                rightAdapter.setDefaultStoreId(defaultStoreId);


                lvCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                        centerAdapter.setSelectedPosition(position);
                        CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX bean = listArea.get(position);
                        defaultAreaId = bean.getKey();
                        defaultAreaName = bean.getName();
                        // The right list switches to the tapped area's stores, and the area fields
                        // now name that area.
                        childBeanList = bean.getChild();
                        rightAdapter.setData(childBeanList);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });

                lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                        rightAdapter.setSelectedPosition(position);
                        CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean childBean = childBeanList.get(position);
                        String ids = childBean.getKey();
                        String names = childBean.getName();
                        //门店信息发送到内部
                        Intent intent = new Intent();

                        // The result pairs the store with the last tapped area, or with the
                        // default area when no area was tapped.
                        intent.putExtra("area_name", defaultAreaName);
                        intent.putExtra("area_id", defaultAreaId);
                        intent.putExtra("store_id", ids);
                        intent.putExtra("store_name", names);

                        setResult(RESULT_OK, intent);
                        finish();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });

            }
        }

        //收藏门店中选择常去门店
        if (type == CENTER_RIGHT_ALL) { //收藏门店中选择常去门店
            // Favorites mode: the center list gets synthetic rows first (favorites when any exist,
            // then whole-city), followed by the real areas; whole-city returns the city at once,
            // other rows fill the right list.
            lvLeft.setVisibility(View.GONE);
            lvCenter.setVisibility(View.VISIBLE);
            lvRight.setVisibility(View.VISIBLE);
            if (listArea != null && listArea.size() != 0) {
                if (defaultAreaName == null || "".equals(defaultAreaName)) {
                    defaultAreaName = listArea.get(0).getName();
                    defaultAreaId = listArea.get(0).getKey();
                }
                //初始化中间区域列表
                centerAdapter = new CityStoreAreaNameAdapter(this, R.layout.item_name);
                lvCenter.setAdapter(centerAdapter);


                // The whole-city row key is the city id as a string (id 12 gives "12"); the center
                // click compares defaultAreaId with this string to spot the row.
                CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX cityStore = new CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX();
                cityStore.setKey(defaultCityId + "");
                String cityName = defaultCityName;
                if (cityName.lastIndexOf("市") != -1) {
                    cityName = "全" + cityName.substring(0, cityName.lastIndexOf("市"));
                }
                cityStore.setName(cityName);
                //初始化右侧门店列表
                rightAdapter = new StoreSelectAdapter(this, R.layout.item_name);
                lvRight.setAdapter(rightAdapter);
                // Rows are inserted into listArea itself. With favorites the order is favorites at
                // 0, whole-city at 1 and areas from 2; without them whole-city is at 0 and areas
                // start at 1.
                if (oftenList != null && oftenList.size() > 0) {
                    CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX oftenStore = new CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX();
                    oftenStore.setKey(oftenStoreId);
                    oftenStore.setName(oftenStoreName);
                    oftenStore.setChild(oftenList);
                    listArea.add(0, oftenStore);
                    listArea.add(1, cityStore);
                } else {
                    listArea.add(0, cityStore);
                }

                // Fills the right list from the preselected area before the center list gets its
                // data.
                initRightView();
                centerAdapter.setData(listArea);
                centerAdapter.setDefaultAreaName(defaultAreaName, true);

                lvCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                        centerAdapter.setSelectedPosition(position);
                        CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX bean = listArea.get(position);
                        defaultAreaId = bean.getKey();
                        defaultAreaName = bean.getName();
                        // Whole-city pick: city_name and city_id (an int) are returned and the
                        // screen closes without a store.
                        if (defaultAreaId.equals(defaultCityId + "")) {//是全城的选择
                            Intent intent = new Intent();
                            intent.putExtra("city_name", defaultCityName);
                            intent.putExtra("city_id", defaultCityId);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (defaultAreaId.equals(oftenStoreId)) {
                            // Favorites are copied into a new list, with no "全" header row.
                            childBeanList = new ArrayList<>();
                            childBeanList.addAll(oftenList);
                            rightAdapter.setData(childBeanList);
                        } else {
                            // A real area gets a header row "全<area>" keyed with the area id ahead
                            // of its stores; area "朝阳" gives "全朝阳".
                            childBeanList = new ArrayList<>();
                            CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean cityArea = new CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean();
                            cityArea.setName("全" + defaultAreaName);
                            cityArea.setKey(defaultAreaId);
                            childBeanList.add(cityArea);
                            childBeanList.addAll(bean.getChild());
                            rightAdapter.setData(childBeanList);

                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });

                lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                        rightAdapter.setSelectedPosition(position);
                        CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean childBean = childBeanList.get(position);

                        //门店信息发送到内部
                        Intent intent = new Intent();

                        JSONObject jsonObject = new JSONObject();
                        String logId = "";

                        // Only the header row's key equals the area id, so this branch means the
                        // whole area was chosen and only area extras are returned.
                        if (childBean.getKey().equals(defaultAreaId)) {//如果点击的是区域名字

                            intent.putExtra("area_name", defaultAreaName);
                            intent.putExtra("area_id", defaultAreaId);
                            try {
                                jsonObject.put("district_id", defaultAreaId);
                                jsonObject.put("district_name", defaultAreaName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            logId = defaultAreaId;
                        } else {
                            // Stores picked from the favorites row are returned without any area
                            // extras.
                            if (!oftenStoreId.equals(defaultAreaId)) {//不是常去门店列表的点的
                                intent.putExtra("area_id", defaultAreaId);
                                intent.putExtra("area_name", defaultAreaName);
                            }
                            intent.putExtra("store_id", childBean.getKey());
                            intent.putExtra("store_name", childBean.getName());
                            try {
                                jsonObject.put("store_id", childBean.getKey());
                                jsonObject.put("store_name", childBean.getName());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            logId = childBean.getKey();
                        }
                        //点击完成
                        LeoLog.logElementClick("Done", LOG_PAGE_NAME, logId, jsonObject);

                        setResult(RESULT_OK, intent);
                        finish();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });

            }
        }
    }


    /**
     * 获取全国开通城市list
     */
    public void getAllCity() {

        // On success, listCity must be set before initView because both city-list adapters read
        // it; the list is then cached in CityDataManager. Errors only show a toast, and the
        // content view is not shown.
        pend(StoreRequestApi.getOpenCity(new ApiCallback<CityResult>() {
            @Override
            public void onSuccess(CityResult clz) {

                listCity = clz.getData().getList();
                initView();
                CityDataManager.getInstance().setOpenCity(clz.getData().getList());

                showContentView();

            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showToast("失败");

            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                showToast("失败");
            }
        }));
    }

    /**
     * 根据城市id 获取区域（商圈）与门店信息
     */
    public void getAreaByCity(final int cityId, final String cityName) {
        // Each call creates a new list and captures it; a response is applied only if listArea is
        // still that same list, so only the latest city tap fills the center list.
        listArea = new ArrayList<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX>();
        final List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> requestAreas = listArea;
        pend(StoreRequestApi.getSelectCityStore(cityId, new ApiCallback<CityStoreResult>() {
            @Override
            public void onSuccess(CityStoreResult clz) {
                if (requestAreas != listArea) {
                    return;
                }

                // The whole-city row comes first, followed by the response's areas for the city
                // name.
                CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX cityStore = new CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX();
                cityStore.setKey(cityId + "");
                String cityNames = cityName;
                if (cityNames.lastIndexOf("市") != -1) {
                    cityNames = "全" + cityNames.substring(0, cityNames.lastIndexOf("市"));
                }
                cityStore.setName(cityNames);
                listArea.add(cityStore);
                listArea.addAll(clz.getAreaListByCityName(cityName));
                // Runs only after a row was added, so initCenterView's get(0) has something to
                // read.
                initCenterView();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showToast("失败");
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                showToast("失败");
            }
        }));
    }

    /**
     * Defaults the area to the first row, the whole-city row in the city-and-area mode, then
     * passes rows and highlighted name to the adapter together; listArea must not be empty here.
     */
    public void initCenterView() {
        if (defaultAreaName == null || "".equals(defaultAreaName)) {
            defaultAreaName = listArea.get(0).getName();
            defaultAreaId = listArea.get(0).getKey();
        }
        centerAdapter.setData(listArea, defaultAreaName);
    }

    /**
     * Builds the right list for defaultAreaName: a "全<area>" header keyed by the area id unless it
     * is the favorites row, then that area's stores; when no area name matches, the right list is
     * left unchanged.
     */
    public void initRightView() {
        List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean> bs = getStoreListByAreaName(defaultAreaName);
        if (bs != null) {
            childBeanList = new ArrayList<>();
            CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean cityArea = new CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean();
            if (!oftenStoreName.equals(defaultAreaName)) {
                cityArea.setName("全" + defaultAreaName);
                cityArea.setKey(defaultAreaId);
                childBeanList.add(cityArea);
            }
            childBeanList.addAll(bs);
            rightAdapter.setData(childBeanList);
            rightAdapter.setDefaultStoreId(defaultStoreId);
        }
    }

    /**
     * The parameter hides the field of the same name; listArea must not be null. It returns the
     * child list of the first row whose name matches ignoring case, or null.
     */
    public List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean> getStoreListByAreaName(String defaultAreaName) {
        List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean> beanList = null;
        for (CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX childBeanX : listArea) {
            if (defaultAreaName.equalsIgnoreCase(childBeanX.getName())) {
                beanList = childBeanX.getChild();
                break;
            }
        }
        return beanList;
    }

    /**
     * Reads the oftenStoreList field, so that list must be loaded first; each store's numeric id
     * becomes a string key, e.g. 305 gives "305".
     */
    public List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean> getOftenStore(int cityId) {

        List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean> beanList = new ArrayList<>();
        for (OftenStoreResultNew.DataBean dataBean : oftenStoreList) {
            if (dataBean.getRegionCityId() == cityId) {
                CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean childBean = new CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean();
                childBean.setKey(dataBean.getId() + "");
                childBean.setName(dataBean.getStoreName());
                beanList.add(childBean);
            }

        }
        return beanList;
    }

    /**
     * Every close path comes through here, so each one plays the slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_top_out);
    }


    /**
     * The public View-parameter signature suits a layout onClick handler.
     */
    public void cancel(View view) {
        finish();
    }


    /**
     * Logs page entry and, in onPause, exit, using the mode-specific page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LeoLog.logPageEnter(LOG_PAGE_NAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LeoLog.logPageExit(LOG_PAGE_NAME);
    }

}
