/*
 * Lets the user pick a region and browse its stores, then return the chosen region to the caller.
 * On creation it restores the last region from preferences, builds the region grid and store list,
 * and requests the region list; the first region in that answer becomes the selection.
 * handleShopList then either shows the stores carried inside the first region entry (region id -1)
 * or pages through stores from the network for the selected region. countyId, countyName,
 * storeList, pageIndex and latestGoodsCount are shared between the region taps, the paging
 * callbacks and the result built by the bottom button.
 */
package com.renmera.fitness.main.course3.group.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.business.base.BaseActivity;
import com.common.business.utils.CityUtils;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.CourseListBean;
import com.renmera.fitness.main.course3.bean.ListCityStoreForClassBean;
import com.renmera.fitness.main.course3.group.adpater.CourseListAdapter;
import com.renmera.fitness.main.course3.group.adpater.RegionFilterAdapter;
import com.renmera.fitness.model.api.ScheduleApi;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.privateCoach.view.CoachCommonEmptyView;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

@Logable(id = "ChooseStore")
public class CourseStoreListActivity extends BaseActivity {

    /**
     * Backs the region grid adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<ListCityStoreForClassBean.DataBean> areaList = new ArrayList<>();
    /**
     * Data of the latest region response; handleShopList reads the stores of its first entry for
     * the -1 region.
     */
    private List<ListCityStoreForClassBean.DataBean> countyRespList;

    /**
     * Rows shown in the store list: reset for a new region or first page, appended to on
     * load-more.
     */
    private List<CourseListBean.DataBean.ListBean> storeList = new ArrayList<>();

    private TextView tv_city;
    private ImageView iv_back;

    private CustomTextView tv_bottom;

    private GridView gridview;
    private BetterRecycleView lv;
    private CoachCommonEmptyView ll_empty;


    private CourseListAdapter storeListAdapter;
    private RegionFilterAdapter areaAdapter;

    private RelativeLayout rl_bottom;
    private View bottom_shadow;

    /**
     * Region id kept as a string; "-1" selects the embedded store list and "0" is sent as null to
     * the search and returned as an empty id.
     */
    private String countyId;

    private String countyName = "";

    /**
     * One-based page number of the last store request.
     */
    private int pageIndex = 1;
    /**
     * Size of the last page received; zero stops further load-more requests.
     */
    private int latestGoodsCount = 0;



    private final int inValidCountyId = 0;
    /**
     * Compared with countyId as the string "-1".
     */
    private final int oftenShopRegionId = -1;






    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Enter animation; finish() plays the matching exit animation.
        overridePendingTransition(R.anim.in_left_right, 0);
        setContentView(R.layout.course_act_city);

        // Order matters: initData sets adapters on views found by initView, and the listeners use
        // those adapters.
        initView();
        initData();
        initListener();
        getArea();
    }

    private void getArea() {
        pend(ScheduleApi.getListCityStoreForClass(new ApiCallback<ListCityStoreForClassBean>() {
            @Override
            public void onSuccess(ListCityStoreForClassBean listCityStoreForClassBean) {
                if (listCityStoreForClassBean == null) {
                    return;
                }
                // A null answer leaves the grid empty and the restored region in place.
                setAreaData(listCityStoreForClassBean);
            }
        }));
    }

    /**
     * 设置区域信息
     */

    private void setAreaData(ListCityStoreForClassBean countyModel) {

        areaList.clear();

        countyRespList = countyModel.getData();

        areaList.addAll(countyRespList);
        areaAdapter.setSelectedPoistion(0);
        // Expects at least one region. The first entry always becomes the selection, replacing the
        // id and name restored from preferences in initData.
        countyId = countyRespList.get(0).getRegionId() + "";
        countyName = countyRespList.get(0).getRegionName();
        handleShopList();

    }

    /**
     * 处理商店列表的加载
     */
    private void handleShopList() {
        // For example, a region with id -1 gives countyId "-1", which equals String.valueOf(-1)
        // and takes this branch with no network request.
        if (String.valueOf(oftenShopRegionId).equals(countyId)) {

            // 不需要加载门店


            latestGoodsCount = 0;
            // latestGoodsCount was set to 0 above, so scrolling this list never asks for more
            // pages.
            storeList.clear();

            if (countyRespList.get(0).getStoreList() != null) {
                for (CourseListBean.DataBean.ListBean item : countyRespList.get(0).getStoreList()) {
                    // Every store shown for this region is flagged as preferred before display.
                    item.setIsPrefer(1);
                    storeList.add(item);
                }
            }
            freshShopList();

            // The bottom bar is collapsed here and expanded to 70 in the other branch.
            UiHelper.shrinkView(rl_bottom);
            bottom_shadow.setVisibility(View.INVISIBLE);

        } else {
            loadStores();

            UiHelper.inflateView(rl_bottom, 70);
            bottom_shadow.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 根据上面请求规则回调，主要是处理刷新界面状态
     */

    private void freshShopList() {
        // An empty list shows the empty view, but the adapter is still updated so stale rows are
        // cleared.
        if (storeList == null || storeList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            ll_empty.setEmptyData(R.mipmap.common_resources_no_content, "暂无数据");
        } else {
            ll_empty.setVisibility(View.GONE);
        }
        LogUtils.e(TAG, "freshShopList == " + (storeList.size()));
        storeListAdapter.update(storeList);
    }

    /**
     * 根据分区id去请求门店
     */
    private void loadStores() {
        loadStores(false);
    }


    /**
     * @param isLoadMore true 时加载下一页，否则从第一页重新加载
     */
    private void loadStores(final boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        // Page 1 resets the list; each later page is appended in the callback below.
        pend(ScheduleApi.storeSearchList("0".equals(countyId + "") ? null : countyId + "", pageIndex, new ApiCallback<CourseListBean>() {
            @Override
            public void onSuccess(CourseListBean courseListBean) {

                // Clearing happens when the answer arrives, so the old rows stay visible until
                // then. Example: page 1 returns 10 stores, latestGoodsCount becomes 10, and the
                // next scroll to the end requests page 2 and appends it.
                if (!isLoadMore) {
                    storeList.clear();
                }
                if (CourseListBean.isValid(courseListBean)) {
                    storeList.addAll(courseListBean.getData().getList());
                    // An invalid or empty page sets this to 0 and so ends paging for the region.
                    latestGoodsCount = courseListBean.getData().getList().size();
                } else {
                    latestGoodsCount = 0;
                }
                freshShopList();

            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                // A failed load-more steps the page back, so the next scroll asks for it again.
                if (isLoadMore && pageIndex > 1) {
                    pageIndex--;
                }
            }
        }));
    }

    private void initListener() {

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                finishAndSendData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                com.bytedance.applog.tracker.Tracker.onItemClick(adapterView, view, i, l);
                areaAdapter.setSelectedPoistion(i);
                // A tapped region replaces the selection and is saved, so it is restored the next
                // time the page opens.
                countyId = areaList.get(i).getRegionId() + "";
                countyName = areaList.get(i).getRegionName();

                //将设置的数据放到本地
                mSP.setString("group_county_id_string", countyId + "");
                mSP.setString("group_county_name", areaList.get(i).getRegionName());

                handleShopList();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });

        lv.addOnScrollListener(new BetterRecycleView.OnScrollBetterListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();

                // Only asks for the next page while the previous one returned rows.
                if (latestGoodsCount > 0) {
                    loadStores(true);
                }

            }
        });

    }

    /**
     * Clears the saved store name and returns the region with empty store fields, so the caller
     * filters by region only.
     */
    public void finishAndSendData() {

        SharedPreferencesManager.getInstance().setString("group_store_name", "");

        Intent resultData = new Intent();

        resultData.putExtra("group_store_id", "");
        resultData.putExtra("group_store_name", "");
        // Region id "0" is returned as an empty string.
        if ("0".equals(countyId)) {
            resultData.putExtra("group_county_id_string", "");
        } else {
            resultData.putExtra("group_county_id_string", countyId + "");
        }
        resultData.putExtra("group_county_name", countyName);

        setResult(Activity.RESULT_OK, resultData);
        finish();
    }

    private void initData() {
        // Restored values are shown until setAreaData replaces them with the first region of the
        // response.
        countyId = mSP.getString("group_county_id_string");
        countyName = mSP.getString("group_county_name");


        areaAdapter = new RegionFilterAdapter(this, areaList, R.layout.course_item_area);
        gridview.setAdapter(areaAdapter);
        storeListAdapter = new CourseListAdapter(this);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setAdapter(storeListAdapter);

    }

    private void initView() {
        gridview = (GridView) findViewById(R.id.gridview);
        ll_empty = (CoachCommonEmptyView) findViewById(R.id.ll_empty);
        lv = (BetterRecycleView) findViewById(R.id.lv);
        iv_back = (ImageView) findViewById(com.renmera.log.R.id.iv_back);

        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_city.setText(CityUtils.getCityName());

        tv_bottom = (CustomTextView) findViewById(R.id.tv_bottom);

        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        bottom_shadow = findViewById(R.id.bottom_shadow);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.out_right_left);
    }
}
