/*
 * Lets the user pick a region of the current city and browse that region's stores page by page,
 * then returns the chosen region to the caller. Regions are loaded first. Their callback picks a
 * default region, which triggers the first store page. Region clicks and pull-down restart at page
 * 1, and pull-up requests the next page until the last one. countyId, pageIndex, totalPage and
 * storeList are shared by the request callback, the list callbacks and the return intent. The
 * bottom button sends back the region id and name with store id 0 and an empty store name.
 */
package com.renmera.privateCoach.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.common.business.utils.CityUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.RegionTagAdapter;
import com.renmera.privateCoach.adapter.StoreAdapter;
import com.renmera.privateCoach.bean.CoachCityBean;
import com.renmera.privateCoach.model.CourseListBean;
import com.renmera.privateCoach.model.ListCityStoreForClassBean;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.view.CoachCommonEmptyView;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 选择分区门店
 */
@Logable(id = "ChooseStore")
public class CoachStoreListActivity extends BaseActivity {
    private GridView gridview;
    private CoachCommonEmptyView ll_empty;
    private PullToRefreshListView listview;
    private ImageView iv_back;
    private RelativeLayout rl_center_location;
    private TextView tv_city;
    private CustomTextView tv_bottom;

    private int cityId;
    private int lastCityId;
    /**
     * 0 means no region parameter is sent, and −1 is passed to the search as a flag and stops
     * paging.
     */
    private long countyId;
    private List<CoachCityBean.DataBean.ListBean> cityList = new ArrayList<>();
    private List<ListCityStoreForClassBean.Region2> areaList = new ArrayList<>();
    private List<CourseListBean.DataBean.ListBean> storeList = new ArrayList<>();
    private RegionTagAdapter areaAdapter;
    private StoreAdapter storeListAdapter;
    //分页控制
    private int pageIndex = 1;
    /**
     * Page count from the last response that carried page info; 0 until then, which blocks
     * pull-up.
     */
    private int totalPage;
    private int position = -1;

    private String countyName = "";

    static final String TAG = "CoachStoreListActivity";

    /**
     * Created lazily by stopRefresh.
     */
    private Handler handler;

    private Activity mContext; // 上下文


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.coach_act_city);
        showLoadingDialog();
        initView();
        initData();
        initListener();
        // Called after initData so the adapters exist when the region callback fills them.
        getArea();
    }

    /**
     * 获取分区数据
     */
    private void getArea() {
        pend(CoachApi.getListCityStoreForClass(new ApiCallback<ListCityStoreForClassBean>() {
            @Override
            public void onSuccess(ListCityStoreForClassBean data) {
                if (data == null) {
                    return;
                }
                setAreaData(data);
            }
        }));
    }

    /**
     * 赋值分区数据
     */
    private void setAreaData(ListCityStoreForClassBean data) {
        areaList.clear();
        //有两个以上分区时默认选中第2个，否则选中第1个
        int defaultPosition = 0;
        // With a null or empty region list the selection and countyId keep their values from
        // preferences, the grid is refreshed empty, and stores are still loaded.
        if (data.getData() != null && data.getData().size() > 0) {
            areaList.addAll(data.getData());
            // Example: three regions select index 1; a single region selects index 0.
            if (areaList.size() >= 2) {
                defaultPosition = 1;
            }
            // This default overrides the county read from preferences in initData and is not
            // written back to them.
            areaAdapter.setSelectedPoistion(defaultPosition);
            countyName = areaList.get(defaultPosition).getRegionName();
            countyId = areaList.get(defaultPosition).getRegionId();
        }
        areaAdapter.notifyDataSetChanged();
        //加载门店
        getStoreDatas();
    }

    /**
     * 搜索门店
     */
    public void loadStores() {
        // Shared by region clicks and pull-down: restarts at page 1 and re-enables load-more that
        // an earlier last page turned off.
        pageIndex = 1;
        listview.setLoadMore(true);
        getStoreDatas();
    }

    /**
     * 获取门店列表数据
     */
    private void getStoreDatas() {
        // Example: countyId 12 is sent as "12"; 0 is sent as null.
        String countyIdStr = countyId + "";
        if (countyId == 0) {
            countyIdStr = null;
        }
        // The local variable shadows the field; the city comes from CityUtils on every request.
        int cityId = CityUtils.getCityId();
        pend(CoachApi.storeSearchList(countyId == -1L, cityId, countyIdStr, pageIndex, new ApiCallback<CourseListBean>() {
            @Override
            public void onSuccess(CourseListBean resultMap) {
                if (resultMap == null) {
                    stopRefresh();
                    hideLoadingDialog();
                    return;
                }
                // Without page info totalPage keeps its previous value.
                if (resultMap.getPage() != null) {
                    totalPage = resultMap.getPage().getCount();
                }
                // Page 1 empties the list first so a refresh replaces the stores instead of
                // appending duplicates.
                if (pageIndex == 1) {
                    storeList.clear();
                    storeListAdapter.notifyDataSetChanged();
                }
                if (null != resultMap.getData()) {
                    List<CourseListBean.DataBean.ListBean> tmpInfoList = resultMap.getData().getList();
                    setData(tmpInfoList);
                } else {
                    stopRefresh();
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callBack, Request response) {
                if (pageIndex > 1) {
                    pageIndex--;
                }
                //显示错误页
                if (storeList.size() == 0) {
                    showEmpty(true, request, callBack, response);
                } else {
                    showEmpty(false, null, null, null);
                }
                stopRefresh();
                hideLoadingDialog();
            }

        }));
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        if (handler == null) {
            handler = new Handler();
        }
        // Completion is posted 300ms later; every call posts its own runnable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listview.onRefreshComplete();
            }
        }, 300);
    }

    private void setData(List<CourseListBean.DataBean.ListBean> tmpInfoList) {
        stopRefresh();
        // A non-empty page is appended; page 1 hands the list to the adapter, later pages just
        // notify it.
        if (null != tmpInfoList && tmpInfoList.size() > 0) {
            showEmpty(false, null, null, null);
            storeList.addAll(tmpInfoList);
            if (pageIndex == 1) {
                storeListAdapter.setData(storeList);
            } else {
                storeListAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty later page changes nothing, while an empty first page shows the no-stores
            // view.
            if (pageIndex == 1) {
                showEmpty(true, null, null, null);
            }
        }
    }

    /**
     * A null request means "no stores" with its own image; a request means a network error and is
     * passed with callback and response to showNetError; isEmpyt false hides the view.
     */
    public void showEmpty(boolean isEmpyt, ApiRequest request, ApiCallback callBack, Request response) {
        if (isEmpyt && request == null) {
            ll_empty.setEmptyData(R.mipmap.coach_empty_store, "暂无门店");
            ll_empty.setVisibility(View.VISIBLE);
        } else if (isEmpyt) {
            ll_empty.setVisibility(View.VISIBLE);
            ll_empty.showNetError(request, callBack, response);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finishAndSendData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                areaAdapter.setSelectedPoistion(position);
                countyId = areaList.get(position).getRegionId();
                countyName = areaList.get(position).getRegionName();
                // Saved under the same keys initData reads on the next launch.
                mSP.setLong("coach_county_id", countyId);
                mSP.setString("coach_county_name", countyName);
                loadStores();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadStores();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With countyId −1 paging is off: load-more is disabled and the refresh ends.
                if (countyId == -1L) {
                    //不是分区
                    listview.setLoadMore(false);
                    stopRefresh();
                } else {
                    // Example: totalPage 3 and pageIndex 3 stop; pageIndex 2 becomes 3 and
                    // fetches. totalPage 0 means no page count yet.
                    if (pageIndex == totalPage || totalPage == 0) {
                        listview.setLoadMore(false);
                        stopRefresh();
                    } else {
                        listview.setLoadMore(true);
                        pageIndex++;
                        getStoreDatas();
                    }
                }
            }

        });
    }

    /**
     * 选中分区后将数据返回
     */
    public void finishAndSendData() {
        Intent intent = new Intent();
        // No store is chosen here, so store id 0 and an empty name go back with the region fields.
        intent.putExtra("coach_store_id", 0);
        intent.putExtra("coach_store_name", "");
        intent.putExtra("coach_county_id", countyId);
        intent.putExtra("coach_county_name", countyName);
        LogUtils.e(TAG, "countyName == " + countyName);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initData() {
        // Starting region from preferences; replaced by the default once a non-empty region list
        // arrives.
        countyId = mSP.getLong("coach_county_id");
        countyName = mSP.getString("coach_county_name");
        mContext = this;
        areaAdapter = new RegionTagAdapter(this, areaList, R.layout.coach_item_area);
        gridview.setAdapter(areaAdapter);
        storeListAdapter = new StoreAdapter(this, storeList, R.layout.coach_item_store_region);
        listview.setAdapter(storeListAdapter);
    }

    private void initView() {
        gridview = (GridView) findViewById(R.id.gridview);
        ll_empty = (CoachCommonEmptyView) findViewById(R.id.ll_empty);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_center_location = (RelativeLayout) findViewById(R.id.rl_center_location);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_city.setText(CityUtils.getCityName());
        tv_bottom = (CustomTextView) findViewById(R.id.tv_bottom);
        ll_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
