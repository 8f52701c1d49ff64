/*
 * Builds an exercise statistics screen: a RecyclerView whose header items combine a statistics
 * response, a year card and a photo album, followed by a paged list of exercise detail items for
 * the week or month range chosen in the adapter's chart. onCreate sets up the views, builds the
 * date range lists and the adapter, then starts the statistics, year card and album requests. The
 * list itself is requested only by getListData, which the adapter callbacks, load-more and
 * onRestart call. Each response is stored in a field, and mergeData rebuilds the shared items list
 * once three counted callbacks have arrived. Paging state is dayId, which is empty for a first
 * page and otherwise holds the id of the last received item, together with the selected range in
 * beginDate and endDate.
 */
package com.renmera.exerciseplan.feature.sportdata.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.bean.BarChartResultBean;
import com.renmera.exerciseplan.bean.DateRangeRequestBean;
import com.renmera.exerciseplan.bean.BaseQueryRequest;
import com.renmera.exerciseplan.bean.PlanQueryAlbumListEntity;
import com.renmera.exerciseplan.bean.PlanQueryRequestBean;
import com.renmera.exerciseplan.bean.SportDetailResult;
import com.renmera.exerciseplan.bean.SportHomeEvent;
import com.renmera.exerciseplan.bean.SportHomeAlbumEvent;
import com.renmera.exerciseplan.bean.SportHomeNewBean;
import com.renmera.exerciseplan.event.SportDataRefreshEvent;
import com.renmera.exerciseplan.feature.sportdata.adapter.SportDataMainAdapter;
import com.renmera.exerciseplan.feature.sportdata.dialog.SportDataSharePopup;
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi;
import com.renmera.exerciseplan.feature.sporttab.bean.PunchYearCardResponse;
import com.renmera.exerciseplan.util.DateUtil2;
import com.renmera.exerciseplan.util.WeekMonthUtil;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 运动数据
 */
@Logable(id = "SportsData")
public class SportDataActivity extends BaseActivity {

    private RecyclerView recycleview;
    private VpSwipeRefreshLayout srl;

    /**
     * Created in initData and fed the whole items list on every rebuild; the RecyclerView holds
     * mLoadMoreWrapper, which wraps this adapter.
     */
    private SportDataMainAdapter adapter;
    /**
     * Holds the two header items first and then the detail items of every page loaded since the
     * last first-page rebuild; mergeData clears it only when dayId is empty.
     */
    private List<ListItem> items = new ArrayList<>();

    /**
     * 加载
     */
    private LoadMoreWrapper mLoadMoreWrapper;

    /**
     * Set by mergeData and by the load-more listener from the size of the last received page.
     */
    private boolean isLastPage;

    /**
     * Latest responses; mergeData reads all four, so a response that arrives early is held here
     * until the rebuild threshold is reached.
     */
    private PunchYearCardResponse punchYearCardResponse;
    private PlanQueryAlbumListEntity planQueryAlbumListEntity;
    private SportDetailResult listItemBean;
    public SportHomeNewBean topBean;

    private int TOTAL_NET_COUNT = 3; // 总共需要请求的接口个数

    private int netCount; // 各个接口请求次数，完成的越多，值越大
    private ArrayList<String> weekBeginList;// 周的开始日期列表
    private ArrayList<String> weekEndList; // 周的结束日期列表
    private ArrayList<String> monthBeginList;// 月的开始日期列表
    private ArrayList<String> monthEndList; // 月的结束日期列表
    /**
     * Read once in initData, so the week and month lists and the chart requests in
     * refreshTodayData all refer to the moment the screen was created.
     */
    private long currentTimeMillis;
    private int type = 1; // 当前选中的类型：0 周；1 月
    private int thisYear;
    private int thisMonth;
    /**
     * Static and public, so entries outlive this instance; the only change shown here is the clear
     * in onDestroy.
     */
    public static HashMap<String, BarChartResultBean> hashMap = new HashMap<>();
    /**
     * Paging cursor: empty means the next rebuild starts a first page with fresh header items,
     * otherwise it is the id that getListData sends to fetch the following page.
     */
    String dayId = "";
    /**
     * Selected range as date strings in the form DateUtil2.date2TimeStamp accepts; initData sets
     * them to the last week entries before any request uses them.
     */
    String beginDate = "";
    String endDate = "";
    /**
     * Index of the selected chart page; refreshTodayData reloads the list only when it equals the
     * last index of the week or month lists.
     */
    private int currentPosition;
    /**
     * 31 items are requested per page; a response of more than 31 items is taken to mean more
     * pages follow.
     */
    private int pageSize = 16+15;

    /**
     * Runs when the screen returns from being stopped. It reloads the latest chart page and the
     * statistics, reloads the list if the latest page is selected, and refreshes the selected
     * chart page from the stored range.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d(TAG,"currentPosition:"+currentPosition);
        refreshTodayData();
        refreshSingleChartPage();
    }

    /**
     * Receives every object posted on the bus between the register call in onCreate and the
     * unregister call in onDestroy; only SportDataRefreshEvent is acted on, by sending the adapter
     * back to its last page.
     */
    @Subscribe
    public void onEvent(Object o) {
        if (o instanceof SportDataRefreshEvent) {
            LogUtils.d(TAG,"今日数据有更新，需要回到最后一页");
            adapter.backToLastPageAndRefresh();
        }
    }

    /**
     * 回到页面时，刷新最新一页的图表数据、列表以及运动统计数据
     */
    private void refreshTodayData(){
        // Type 0 takes the last entry of the week lists, any other value the last entry of the
        // month lists; both list pairs are filled in initData, so this needs initData to have run.
        if (type == 0){ //周
            WeekMonthUtil.getChartData(currentTimeMillis, type, weekBeginList.get(weekBeginList.size() - 1),
                    weekEndList.get(weekEndList.size() - 1), new WeekMonthUtil.ChartDataCallback() {
                        @Override
                        public void onSuccess(BarChartResultBean bean) {
                            // 当前选中的是最后一页时才刷新列表
                            if (currentPosition == weekBeginList.size()-1){
                                // Clearing the cursor makes the callback rebuild start a first
                                // page for the range held in beginDate and endDate.
                                dayId = "";
                                getListData(dayId, beginDate, endDate);
                            }
                        }
                    });
        }else {
            WeekMonthUtil.getChartData(currentTimeMillis, type, monthBeginList.get(monthBeginList.size() - 1),
                    monthEndList.get(monthEndList.size() - 1), new WeekMonthUtil.ChartDataCallback() {
                        @Override
                        public void onSuccess(BarChartResultBean bean) {
                            if (currentPosition == monthBeginList.size()-1){
                                dayId = "";
                                getListData(dayId, beginDate, endDate);
                            }
                        }
                    });
        }
        // Statistics are requested whichever page is selected; the callback also ends the refresh
        // indicator.
        getSportData();
    }

    /**
     * The unregister call balances the registration in onCreate, and the static chart map is
     * emptied so no entries remain once this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        hashMap.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_activity_sportdata);
        EventBusManager.getInstance().register(this);
        // Order matters: initView finds recycleview and srl, initData attaches the adapter to
        // recycleview, and initListener needs mLoadMoreWrapper and srl.
        initView();

        initData();
        initListener();

        // The three requests run in parallel and none of them loads the detail list.
        getSportData();

        getYearCard();

        getSportsPhotoAlbum();
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    private void getSportsPhotoAlbum() {
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        // logged out: no album (as SportDataActivity2 does); the header shows without it
        if (userInfo == null) {
            return;
        }

        //接口请求
        Map<String, Object> params = RequestParamsHelper.builder()
                .userId(userInfo.getUser_id())
                .requestDataItem("outerType", "1")
                .page(1, 5).build();
        // The params carry the user id, outerType "1" and page arguments 1 and 5 for the
        // queryAlbumList v2 RPC.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.motiondata.api.front.MotionAlbumApi", "queryAlbumList", "v2");
        pend(ApiFactory.getInstance().post(rpcApiInfo, params, new ApiCallback<PlanQueryAlbumListEntity>() {
            @Override
            public void onSuccess(PlanQueryAlbumListEntity response) {
                // If fewer than three counted callbacks have arrived, mergeData returns here and
                // the album is used by a later rebuild; otherwise the list is rebuilt at once with
                // it.
                planQueryAlbumListEntity = response;
                mergeData();
            }
        }));
    }


    /**
     * 获取年卡信息
     */
    public void getYearCard() {
        // All three outcomes advance netCount, so a failing year card request cannot keep the list
        // from ever being built.
        pend(SportTabApi.getPunchYearCard(new ApiCallback<PunchYearCardResponse>() {
            @Override
            public void onSuccess(PunchYearCardResponse response) {
                punchYearCardResponse = response;
                netCount++;
                mergeData();
                // A successful year card also requests the album again, so a swipe refresh reloads
                // the album too, and onCreate ends up requesting it twice.
                getSportsPhotoAlbum();
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
                // An empty response object is stored on error so that the header item receives a
                // non-null year card.
                punchYearCardResponse = new PunchYearCardResponse();
                netCount++;
                mergeData();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, okhttp3.Request okResponse) {
                super.onFailure(request, callback, okResponse);
                punchYearCardResponse = new PunchYearCardResponse();
                netCount++;
                mergeData();
            }
        }));
    }

    /**
     * 获取运动明细列表数据
     */
    public void getListData(final String dayId, final String beginDate, final String endDate) {
        // The cursor and range go into fields first, because mergeData reads dayId to decide
        // whether to clear items and the load-more listener reuses all three.
        this.dayId = dayId;
        this.beginDate = beginDate;
        this.endDate = endDate;

        PlanQueryRequestBean planQueryRequestBean = new PlanQueryRequestBean();
        planQueryRequestBean.setUserId("");
        PlanQueryRequestBean.DayRangeRequestData dayRangeRequestData = new PlanQueryRequestBean.DayRangeRequestData();
        dayRangeRequestData.setDayId(dayId);
        // Each date string is converted by DateUtil2.date2TimeStamp, parsed as a long
        // (NumberFormatException if it is not numeric), multiplied by 1000 and sent as text.
        dayRangeRequestData.setBegDate(String.valueOf(Long.parseLong(DateUtil2.date2TimeStamp(beginDate)) * 1000));
        dayRangeRequestData.setEndDate(String.valueOf(Long.parseLong(DateUtil2.date2TimeStamp(endDate)) * 1000));
        planQueryRequestBean.setRequestData(dayRangeRequestData);
        PlanQueryRequestBean.PageRequestData pageRequestData = new PlanQueryRequestBean.PageRequestData();
        pageRequestData.setPageSize(pageSize);
        planQueryRequestBean.setPage(pageRequestData);

        pend(ExercisePlanApi.getSportDaysDetail(planQueryRequestBean, new ApiCallback<SportDetailResult>() {
            @Override
            public void onSuccess(SportDetailResult response) {
                // Only success is handled; on error or failure listItemBean keeps its previous
                // page and netCount does not move.
                listItemBean = response;
                netCount++;
                mergeData();
            }
        }));
    }

    /**
     * Rebuilds items from the stored responses. With dayId empty the list is cleared and two
     * header items are made from topBean, the year card and the album; with dayId set, the stored
     * page is appended to what is already shown.
     */
    private void mergeData() {
        // netCount is never reset, so before the third counted callback this returns early, and
        // after it every callback rebuilds the list at once. The counted callbacks are the year
        // card (success, error or failure), a list page, and a statistics response (success, error
        // or failure); the album response is not counted.
        if (netCount < TOTAL_NET_COUNT) { // 预先请求好几个接口数据，当请求都回调之后，此时才要进行数据拼接
            return;
        }
        if (TextUtils.isEmpty(dayId)) {
            items.clear();
            items.add(new SportHomeAlbumEvent(topBean, punchYearCardResponse, planQueryAlbumListEntity));
            items.add(new SportHomeEvent(topBean));
        }

        if (listItemBean != null && listItemBean.getData() != null && !listItemBean.getData().isEmpty()) {
            if (TextUtils.isEmpty(dayId)) {
                // 标记第一项
                SportDetailResult.SportDetailItem itemBean = listItemBean.getData().get(0);
                // Flag 1 marks the first detail item of a first page only; items of later pages
                // are appended unmarked.
                itemBean.setFlag(1);
                listItemBean.getData().set(0, itemBean);
            }
            items.addAll(listItemBean.getData());
            // Example with pageSize 31: a page of 31 items or fewer ends paging, while a page of
            // 32 items keeps it open and the id of the 32nd item becomes dayId.
            isLastPage = listItemBean.getData().size() > pageSize ? false :true;
            if (!isLastPage){
                // 记录最后一项的id，用于加载下一页
                dayId = listItemBean.getData().get(listItemBean.getData().size() - 1).getId();
            }
        } else {
            // 最后无数据时展示的item
            SportDetailResult.SportDetailItem itemNoData = new SportDetailResult.SportDetailItem();
            itemNoData.setId("-900009"); // 特殊id，表示无数据
            items.add(itemNoData);

            isLastPage = true;
        }
        // After the adapter update the wrapper is notified and set to its load-more or
        // load-complete state from isLastPage.
        adapter.update(items);
        srl.setRefreshing(false);
        mLoadMoreWrapper.notifyDataSetChanged();
        if (isLastPage) {
            mLoadMoreWrapper.showLoadComplete();
        } else {
            mLoadMoreWrapper.showLoadMore();
        }
    }

    /**
     * 获取运动统计数据
     */
    private void getSportData() {
        BaseQueryRequest baseQueryRequest = new BaseQueryRequest();
        baseQueryRequest.setUserId("");
        baseQueryRequest.setRequestData(new BaseQueryRequest.RequestData());
        // As with the year card, every outcome is counted, so the list still builds when
        // statistics fail; topBean then stays null until a success, and the header and share popup
        // receive null.
        pend(ExercisePlanApi.getSportItemCount(baseQueryRequest, new ApiCallback<SportHomeNewBean>() {
            @Override
            public void onSuccess(SportHomeNewBean response) {
                // topBean is replaced only by a non-null response, but netCount advances and
                // refreshing stops in every case.
                if (response != null) {
                    topBean = response;
                }
                netCount++;
                mergeData();
                stopRefresh();
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
                netCount++;
                mergeData();
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, okhttp3.Request abResponse) {
                super.onFailure(apiRequest, apiCallback, abResponse);
                netCount++;
                mergeData();
                stopRefresh();
            }
        }));
    }

    private void stopRefresh() {
        // 成功、失败都要结束刷新
        srl.setRefreshing(false);
    }

    private void initListener() {
        // The tap is reported to both analytics trackers, with finish called between the two
        // reports.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                LeoLog.logPageEnter("Share_SportsData");

                // The popup shows the adapter's screenshots and topBean, which may still be null,
                // centred over the whole window.
                List<Bitmap> bitmapList = adapter.shotScreen();
                SportDataSharePopup sportDataSharePopup = new SportDataSharePopup(SportDataActivity.this);
                sportDataSharePopup.updateUI(bitmapList);
                sportDataSharePopup.setData(topBean);
                sportDataSharePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Applies the same last-page rule as mergeData to the last received page; when more pages
        // exist, the next page is requested with the cursor mergeData stored and the same range.
        mLoadMoreWrapper.setOnLoadListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (listItemBean != null && listItemBean.getData() != null && !listItemBean.getData().isEmpty()) {
                    isLastPage = listItemBean.getData().size() > pageSize? false :true;
                } else {
                    isLastPage = true;
                }
                if (isLastPage) {
                    mLoadMoreWrapper.showLoadComplete();
                } else {
                    getListData(dayId, beginDate, endDate);
                }
            }

            @Override
            public void onRetry() {

            }
        });

        // Clearing dayId makes the next rebuild start again with header items. No list page is
        // requested here, so the rebuilds triggered by the statistics and year card callbacks
        // reuse the last received listItemBean.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl.setRefreshing(true);
                dayId = "";
                getSportData();
                getYearCard();
                refreshSingleChartPage();
            }
        });
    }

    private void refreshSingleChartPage(){
        // The selection is copied before the request, because the adapter callbacks overwrite
        // these fields while the request is in flight.
        final String selBeginDate = beginDate;
        final String selEndDate = this.endDate;
        final int selType = type;
        String begDate = String.valueOf(Long.parseLong(DateUtil2.date2TimeStamp(beginDate)) * 1000);
        // The local endDate hides the field, so the field is read through this; both values are
        // converted as in getListData.
        String endDate = String.valueOf(Long.parseLong(DateUtil2.date2TimeStamp(this.endDate)) * 1000);
        DateRangeRequestBean dateRangeRequestBean = new DateRangeRequestBean();
        dateRangeRequestBean.setUserId("");
        DateRangeRequestBean.DateRangeRequestData dateRangeRequestData = new DateRangeRequestBean.DateRangeRequestData();
        dateRangeRequestData.setBegDate(begDate);
        dateRangeRequestData.setEndDate(endDate);
        dateRangeRequestBean.setRequestData(dateRangeRequestData);

        // Only onSuccess is overridden here, so only a successful response updates the chart page.
        pend(ExercisePlanApi.getSportKcalCount(dateRangeRequestBean, new ApiCallback<BarChartResultBean>() {
            @Override
            public void onSuccess(BarChartResultBean response) {
                // The range and type selected when the request was made are passed with this data.
                adapter.refreshViewpagerSinglePage(response, selBeginDate, selEndDate, selType);
            }
        }));
    }

    private void initData() {
        // One timestamp is used for the week lists, the month lists, the stored year and month,
        // and the adapter bundle, so all of them agree.
        long now = System.currentTimeMillis();
        currentTimeMillis = now;
        // 获取每周的开始、结束日期
        weekBeginList = WeekMonthUtil.getWeekBeginList(type,now);
        weekEndList = WeekMonthUtil.getWeekEndList(type, now);
        // 当前年份、月份
        thisYear = DateUtil2.getThisYear(now);
        thisMonth = DateUtil2.getThisMonth(now);
        // 保存当前年份、月份
        mSP.setInteger("sport_data_year", thisYear);
        mSP.setInteger("sport_data_month", thisMonth);
        monthBeginList = WeekMonthUtil.getMonthBeginList(thisYear, thisMonth);
        monthEndList = WeekMonthUtil.getMonthEndList(thisYear, thisMonth);
        // 默认选中最后一周
        beginDate = weekBeginList.get(weekBeginList.size() - 1);
        endDate = weekEndList.get(weekEndList.size() - 1);

        // 将参数传递到adapter中
        Bundle bundle = new Bundle();
        // The bundle hands the adapter the same date lists and type that this activity indexes by
        // currentPosition.
        bundle.putLong("currentTimeMillis", currentTimeMillis);
        bundle.putStringArrayList("weekBeginList", weekBeginList);
        bundle.putStringArrayList("weekEndList", weekEndList);
        bundle.putStringArrayList("monthBeginList", monthBeginList);
        bundle.putStringArrayList("monthEndList", monthEndList);
        bundle.putInt("type", type);

        adapter = new SportDataMainAdapter(SportDataActivity.this, new SportDataMainAdapter.ChartPartCallBack() {
            @Override
            public void onPageSelected(int currentPosition, int type, String begDate, String endDate) {
                LogUtils.d("SportDataActivity", "onPageSelected--->position:" + currentPosition + "   type:" + SportDataActivity.this.type + "  begD:" + begDate + "   endD:" + endDate);
                dayId = "";
                SportDataActivity.this.currentPosition = currentPosition;
                SportDataActivity.this.type = type;
                SportDataActivity.this.beginDate = begDate;
                SportDataActivity.this.endDate = endDate;
                getListData(dayId, beginDate, endDate);
            }

            @Override
            public void selectWeek(int currentPosition, int type, String begDate, String endDate) {
                dayId = "";
                SportDataActivity.this.currentPosition = currentPosition;
                SportDataActivity.this.type = type;
                SportDataActivity.this.beginDate = begDate;
                SportDataActivity.this.endDate = endDate;
                // A week or month switch loads the list only when the reported position is 0;
                // other positions only update the stored selection.
                if (currentPosition == 0) {
                    getListData(dayId, beginDate, endDate);
                }
            }

            @Override
            public void selectMonth(int currentPosition, int type, String begDate, String endDate) {
                dayId = "";
                SportDataActivity.this.currentPosition = currentPosition;
                SportDataActivity.this.type = type;
                SportDataActivity.this.beginDate = begDate;
                SportDataActivity.this.endDate = endDate;
                if (currentPosition == 0) {
                    getListData(dayId, beginDate, endDate);
                }
            }

            @Override
            public void selectToday(int currentPosition, int type, String begDate, String endDate) {
                // Choosing today only resets the cursor; the stored range, type and position stay
                // as they were.
                dayId = "";
            }

        }, bundle);
        // The wrapper is attached to the RecyclerView instead of the adapter so that the load-more
        // and load-complete states can be shown below the items.
        mLoadMoreWrapper = new LoadMoreWrapper(this, adapter);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(mLoadMoreWrapper);

        // Header items with null data let the header render before any response arrives; the first
        // mergeData rebuild replaces them.
        items.clear();
        items.add(new SportHomeAlbumEvent(null));
        items.add(new SportHomeEvent(null));
        adapter.update(items);
    }

    private void initView() {
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        srl = (VpSwipeRefreshLayout) findViewById(R.id.srl);
    }
}
