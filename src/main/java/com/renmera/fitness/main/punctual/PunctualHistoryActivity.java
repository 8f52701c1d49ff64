/*
 * Check-in history screen with a header and a paged list of days below it. The header holds
 * summary counts and a horizontally scrollable calorie curve. addHeader builds the header and
 * starts getPunctualHistory; its success fills the totals, turns each signing record into a
 * LineValue, sizes the chart, and then fetches the first page of days. Day pages are chained
 * through lastDate, the date of the last loaded day, while isLoadMore decides whether a pull-up
 * sends another request. Taps on the curve and idle horizontal scrolling both go through setPoint,
 * which maps an x position to a point index and scrolls to it. Swipe refresh and reloadData clear
 * pageIndex and the curve values before fetching again.
 */
package com.renmera.fitness.main.punctual;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.punctual.adpater.PunctualDayAdapter;
import com.renmera.fitness.main.punctual.bean.PunctualDayResult;
import com.renmera.fitness.main.punctual.bean.PunctualSignResult;
import com.renmera.fitness.main.punctual.view.PunctualLineView;
import com.renmera.fitness.model.api.PunctualApi;
import com.renmera.fitness.model.bean.LineValue;
import com.renmera.fitness.view.MyHorizontalScrollView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 打卡记录
 */
public class PunctualHistoryActivity extends AbsActivity implements GestureDetector.OnGestureListener {
    ImageView ivBack;
    PullToRefreshListView listHistory;
    VpSwipeRefreshLayout switchLayout;
    RelativeLayout rlTop;

    TextView tvCount, tvScale, tvScaleNow, tvTitle;

    TextView tv_high, tv_middle, tv_low;
    View vLine, vLine1, vLine2, vLine3;
    PunctualLineView lgvElectronic;
    RelativeLayout rlInfo, rlPhy;
    MyHorizontalScrollView hslCurve;

    PunctualDayAdapter punctualHistoryAdapter;

    int dataWidth = 0;//数据总宽度
    int viewWidth = 0;//数据可见宽度
    int valueX = 0;//x轴显示值的偏移量
    int pointSpace = 0;//点y轴之间的距离
    /**
     * Top of the y-axis scale; setLineData rounds it up to a multiple of 300.
     */
    int nMaxValue = 0;
    float viewHeight = 0;//点的可绘制的高度
    //曲线数据

    ArrayList<LineValue> currentLineValue = new ArrayList<>();

    /**
     * Day entries accumulated across pages; cleared when a first-page result arrives.
     */
    List<PunctualDayResult.SportDay> punctualInfoList = new ArrayList<>();
    /**
     * Only ever compared with 1, which marks a result that replaces the list rather than appending
     * to it.
     */
    int pageIndex = 1;
    /**
     * Set by setAdapter: true when a page returns at least 10 days, false when it returns fewer,
     * which stops later pull-up requests.
     */
    boolean isLoadMore = true;

    /**
     * yyyy-MM-dd date of the last loaded day, sent as the cursor for the next day page; setData
     * resets it to null before the first page.
     */
    String lastDate = "";

    List<PunctualSignResult.SigningRecord> punctualSignLists;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_punctual_history;
    }


    /**
     * Curve values are cleared because setData appends to them; lastDate is reset later, in
     * setData.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        pageIndex = 1;
        currentLineValue.clear();
        getPunctualHistory();
    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ivBack = (ImageView) $(com.renmera.log.R.id.iv_back);
        rlTop = (RelativeLayout) $(R.id.rl_top);
        listHistory = (PullToRefreshListView) $(R.id.list_history);
        switchLayout = (VpSwipeRefreshLayout) $(R.id.switchLayout);
        tvTitle = (TextView) $(com.renmera.log.R.id.tv_title);

        punctualHistoryAdapter = new PunctualDayAdapter(this, R.layout.item_punctual_history);

        listHistory.setAdapter(punctualHistoryAdapter);
        listHistory.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem 0 gives a transparent bar with swipe refresh enabled, and 1
                // gives a white bar with refresh disabled. Larger values leave the bar in whatever
                // state it last had.
                if (firstVisibleItem == 0) {
                    setTop(false);
                    switchLayout.setEnabled(true);
                } else if (firstVisibleItem == 1) {
                    setTop(true);
                    switchLayout.setEnabled(false);
                } else {
                    switchLayout.setEnabled(false);
                }

            }
        });

        listHistory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After a short page, pull-up turns load-more off and ends the indicator without
                // sending a request.
                if (!isLoadMore) {
                    listHistory.setLoadMore(false);
                    stopRefresh();
                    return;
                }
                // Moves pageIndex off 1 so the result is appended instead of replacing the list.
                pageIndex++;
                getHistoryByDay();
            }
        });

        switchLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // Re-enables load-more, which an earlier short page may have switched off.
                listHistory.setLoadMore(true);
                currentLineValue.clear();
                getPunctualHistory();

            }
        });

        addHeader();

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * true gives a white bar with a dark title and black back icon; false gives a transparent bar
     * with a white title and icon.
     */
    public void setTop(boolean flag) {
        if (flag) {
            rlTop.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_black));
            ivBack.setImageResource(R.mipmap.navbar_icon_back_black);

        } else {
            rlTop.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
            ivBack.setImageResource(R.mipmap.navbar_icon_back_white);
        }
    }

    private void addHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_punctual_history_header, null, false);
        tvCount = (TextView) $(view, R.id.tv_count);
        tvScale = (TextView) $(view, R.id.tv_scale);

        tv_high = (TextView) $(view, R.id.tv_high);
        tv_middle = (TextView) $(view, R.id.tv_middle);
        tv_low = (TextView) $(view, R.id.tv_low);
        vLine = $(view, R.id.v_line);
        vLine1 = $(view, R.id.v_line1);
        vLine2 = $(view, R.id.v_line2);
        vLine3 = $(view, R.id.v_line3);
        lgvElectronic = (PunctualLineView) $(view, R.id.lgv_electronic);

        rlPhy = (RelativeLayout) $(view, R.id.rl_phy);
        hslCurve = (MyHorizontalScrollView) $(view, R.id.hsl_curve);

        tvScaleNow = (TextView) $(view, R.id.tv_scale_now);
        rlInfo = (RelativeLayout) $(view, R.id.rl_info);

        vLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        vLine1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        vLine2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        listHistory.getRefreshableView().addHeaderView(view);

        // Pixel sizes derived from dp. pointSpace is the horizontal slot per curve point and is
        // used both to size the chart and to map x positions in setPoint.
        viewWidth = DensityUtils.dip2px(this, 295f);
        pointSpace = DensityUtils.dip2px(this, 48f);
        valueX = DensityUtils.dip2px(this, 11f);
        viewHeight = DensityUtils.dip2px(this, 105f);

        // Touches on the line view go through this detector; onDown returning true lets the rest
        // of the gesture reach onSingleTapUp.
        mDetector = new GestureDetector(this, this);
        lgvElectronic.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });

        hslCurve.setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollStateListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView.ScrollType scrollType, int l) {
                // Only a settled scroll selects a point, using the position l reported by the
                // scroll view.
                if (scrollType == MyHorizontalScrollView.ScrollType.IDLE) {
                    setPoint(l);
                }
            }
        });

        // Started after every header view is bound, because setData writes into them.
        getPunctualHistory();
    }

    /**
     * 获取打卡历史数据
     */
    private void getPunctualHistory() {
        // Error or failure stops both refresh indicators and replaces the content with the
        // matching error page.
        pend(PunctualApi.getPunctualHistory(new ApiCallback<PunctualSignResult>() {
            @Override
            public void onSuccess(PunctualSignResult data) {
                setData(data.getData());
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                stopRefresh();
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                super.onFailure(request, callback, error);
                stopRefresh();
                showNetErrorView();
            }
        }));
    }

    /**
     * Each signing record appends one LineValue labelled MM.dd with its sport kcal. When there is
     * at least one record, the first value goes to tvScaleNow and the day list restarts from its
     * first page. setLineData runs even when data is null, sizing the chart from whatever values
     * are held.
     */
    private void setData(PunctualSignResult.SignData data) {
        stopRefresh();
        showContentView();

        if (data != null) {
            if (!TextUtils.isEmpty(data.getActNum())) {
                tvCount.setText(data.getActNum());
            }
            if (!TextUtils.isEmpty(data.getDaysKcal())) {
                tvScale.setText(data.getDaysKcal());
            }
            punctualSignLists = data.getSigningList();
            if (punctualSignLists != null && punctualSignLists.size() > 0) {
                for (PunctualSignResult.SigningRecord month : punctualSignLists) {
                    LineValue value = new LineValue();
                    value.setBottomValue(DateTimeUtil.DateFormat3(month.getCreateDate(), "MM.dd"));
                    value.setCurrentValue(month.getSportKcal());
                    currentLineValue.add(value);
                }
                setInfo(0);
                // null asks the day request for its first page.
                lastDate = null;
                getHistoryByDay();
            }
        }
        //设置数据
        setLineData();
    }

    public void setLineData() {
        lgvElectronic.setData(currentLineValue);
        //获取最大值
        int size = currentLineValue.size();
        for (int i = 0; i < size; i++) {
            LineValue value = currentLineValue.get(i);
            if (i == 0) {
                nMaxValue = (int) value.getCurrentValue();
            } else {
                if (nMaxValue < value.getCurrentValue()) {
                    nMaxValue = (int) value.getCurrentValue();
                }
            }
        }
        //获取最大刻度
        nMaxValue = (int) Math.ceil(nMaxValue / 100f) * 100;
        int mDivisor = 3;
        //确定最大刻度能够被300整除，这样最大刻度分为3份
        if (nMaxValue % (mDivisor * 100) != 0 || nMaxValue == 0) {
            nMaxValue = nMaxValue / (mDivisor * 100) * (mDivisor * 100) + (mDivisor * 100);
        }

        int nDivisorValue = nMaxValue / mDivisor;
        float nMaxValueF = (float) Math.ceil(nDivisorValue);
        tv_high.setText(String.format("%.1f", nMaxValue / 1000.0f) + "k");
        tv_middle.setText(String.format("%.1f", (nMaxValue - nMaxValueF) / 1000.0f) + "k");
        tv_low.setText(String.format("%.1f", (nMaxValue - nMaxValueF * 2) / 1000.0f) + "k");

        //设置线条的宽度
        dataWidth = size * pointSpace;
        if (dataWidth < viewWidth) {
            dataWidth = viewWidth;
        }
        lgvElectronic.getLayoutParams().width = dataWidth;

        //背景及横线的宽度
        int lineWidth = dataWidth + viewWidth - pointSpace;
        rlPhy.getLayoutParams().width = lineWidth;
        vLine.getLayoutParams().width = lineWidth;
        vLine1.getLayoutParams().width = lineWidth;
        vLine2.getLayoutParams().width = lineWidth;
        vLine3.getLayoutParams().width = lineWidth;

        // Posted 200 ms later so the scroll to the right end runs after the resized views have
        // been laid out.
        hslCurve.postDelayed(new Runnable() {
            @Override
            public void run() {
                hslCurve.fullScroll(View.FOCUS_RIGHT);
            }
        }, 200);
    }

    /**
     * The kcal value is truncated to an int for display.
     */
    private void setInfo(int position) {
        tvScaleNow.setText(String.valueOf((int) currentLineValue.get(position).getCurrentValue()));
    }


    private void getHistoryByDay() {

        // Requests 10 days keyed by lastDate. Errors switch to an error page without touching the
        // list.
        pend(PunctualApi.getPunctualByDay(lastDate, 10, new ApiCallback<PunctualDayResult>() {
            @Override
            public void onSuccess(PunctualDayResult data) {
                if (pageIndex == 1) {
                    punctualInfoList.clear();
                }
                setAdapter(data.getData());
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                super.onFailure(request, callback, error);
                showNetErrorView();
            }
        }));
    }


    public void setAdapter(List<PunctualDayResult.SportDay> data) {
        showContentView();
        stopRefresh();
        //通过返回结果，判断是否有下一页
        if (data == null || data.size() == 0) {
            if (pageIndex == 1) {
                showEmptyView(R.mipmap.common_resources_no_content, "暂无内容", "", "");
            }
        } else {
            // A full page of 10 means another may exist; fewer marks the end.
            if (data.size() >= 10) {
                isLoadMore = true;
            } else {
                isLoadMore = false;
            }
            lastDate = DateTimeUtil.DateFormat3(data.get(data.size() - 1).getCreateDate(), "yyyy-MM-dd");
            punctualInfoList.addAll(data);
            // The first page hands the whole list to the adapter; later pages only notify it of
            // the appended items.
            if (pageIndex == 1) {
                punctualHistoryAdapter.setData(punctualInfoList);
            } else {
                punctualHistoryAdapter.notifyDataSetChanged();
            }
        }
        pageIndex++;
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The tap's x is in the line view's own coordinates, the same space as dataWidth.
        setPoint((int) e.getX());
        return false;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    GestureDetector mDetector;

    /**
     * 设置当前选中的点
     */
    public void setPoint(int x) {
        // Example with pointSpace 48 and dataWidth 480 (10 points): x 100 gives (480-100)/48 = 7,
        // and x 0 gives 10, clamped to 9. x 432, which equals dataWidth-pointSpace, computes 1 but
        // is forced to 0.
        if (currentLineValue.size() == 0) {
            return;
        }
        int currentPoint = (dataWidth - x) / pointSpace;
        if (currentPoint > currentLineValue.size() || currentPoint == currentLineValue.size()) {
            currentPoint = currentLineValue.size() - 1;
        }
        if (x == dataWidth - pointSpace) {
            currentPoint = 0;
        }

        updatePoint(currentPoint);

        // For point 7 in that example, finalX is 480-8*48 = 96; the scroll is posted 100 ms later.
        int finalX = dataWidth - (currentPoint + 1) * pointSpace;
        hslCurve.postDelayed(new Runnable() {
            @Override
            public void run() {
                hslCurve.scrollTo(finalX, 0);
            }
        }, 100);
    }

    /**
     * 更新当前点
     */
    public void updatePoint(int position) {

        // position must lie within currentLineValue; setPoint clamps it to at most size-1.
        LineValue currentValue = currentLineValue.get(position);
        if (currentValue != null) {
            setInfo(position);
            lgvElectronic.setSelected(position);
        }
    }

    /**
     * The swipe indicator stops at once, while the pull-to-refresh list is completed 300 ms later
     * on a new Handler.
     */
    protected void stopRefresh() {
        switchLayout.setRefreshing(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listHistory.onRefreshComplete();
            }
        }, 300);
    }


}
