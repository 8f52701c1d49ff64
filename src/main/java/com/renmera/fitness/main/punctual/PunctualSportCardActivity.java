/*
 * Shows the sport card list for the date in "SportDate": today's data comes from
 * punctualSportCardToday and any other date from punctualSportCardHistory. Each load clears items,
 * and fillItems rebuilds it as a check-in count row, one row per sport card or a single empty
 * placeholder, and a closing history row, then passes it to the adapter. Data reloads on every
 * onResume, on retry and after the adapter reports a deletion. For today, error code 200001
 * prompts once for the health record and still shows placeholder rows.
 */
package com.renmera.fitness.main.punctual;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.business.base.AbsActivity;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.dialog.CommonDialog;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.punctual.adpater.PunctualSportCardAdapter;
import com.renmera.fitness.main.punctual.bean.PunctualSportHomeInfo;
import com.renmera.fitness.main.punctual.bean.items.HistoryState;
import com.renmera.fitness.main.punctual.bean.items.SigningCountItem;
import com.renmera.fitness.main.punctual.bean.items.SportCardItem;
import com.renmera.fitness.main.punctual.progress.PunctualViewUtils;
import com.renmera.fitness.model.api.PunctualApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DateUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

/**
 * 运动卡片界面
 */
public class PunctualSportCardActivity extends AbsActivity implements PunctualSportCardAdapter.OnDeleteSucceedListener {

    private ImageView iv_finish;
    private TextView tv_title;
    private ImageView iv_history;
    private BetterRecycleView rv_punctual_sport;
    private PunctualSportCardAdapter mPunctualSportCardAdapter;
    /**
     * A single list reused across loads; loadData clears it and fillItems refills it before each
     * adapter update.
     */
    private List<ListItem> items = new ArrayList<>();
    private boolean isHistoryData = false;
    private String createDate;
    /**
     * Keeps the health-record dialog to at most one showing per activity instance, even though
     * onResume reloads repeatedly.
     */
    private boolean hasShowTip;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_punctual_sport_card;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        createDate = getIntent().getStringExtra("SportDate");
        // Decided once at creation; true for any date that is not today, which switches both the
        // endpoint and the item modes.
        isHistoryData = !DateUtils2.isToday(getCalendar(createDate));
        initView();
    }

    // 字符串转Calendar
    private Calendar getCalendar(String time) {
        // Expects numeric year-month-day text; the month is 1-based in the text but 0-based in
        // Calendar, so "03" becomes 2. It returns null for null input or anything not splitting
        // into exactly three parts, and a non-numeric part makes parseInt throw
        // NumberFormatException. Time-of-day fields keep the current time.
        if (time != null) {
            String[] dateArray = time.split("-");
            if (dateArray.length == 3) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, Integer.parseInt(dateArray[0]));
                calendar.set(Calendar.MONTH, Integer.parseInt(dateArray[1]) - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateArray[2]));
                return calendar;
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here covers the first display and refreshes the list whenever the user returns
        // from another screen.
        loadData();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        loadData();
    }

    private void initView() {
        iv_finish = (ImageView) $(R.id.iv_finish);
        iv_history = (ImageView) $(R.id.iv_history);
        // The title id comes from another module's R class; its click handler only records
        // tracking.
        tv_title = (TextView) $(com.renmera.log.R.id.tv_title);
        rv_punctual_sport = (BetterRecycleView) $(R.id.rv_punctual_sport);
        rv_punctual_sport.setLayoutManager(new LinearLayoutManager(this));
        mPunctualSportCardAdapter = new PunctualSportCardAdapter(this);
        rv_punctual_sport.setAdapter(mPunctualSportCardAdapter);
        initEvent();
    }

    private void initEvent() {
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                PunctualSportCardActivity.this.startActivity(new Intent(PunctualSportCardActivity.this, PunctualHistoryActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Deletions reported by the adapter call onDeleteSucceed, which reloads the list.
        mPunctualSportCardAdapter.setOnDeleteSportRecordSucceedListener(this);
    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        // Clears the flag after the base class has run its own handling.
        isSetStatusBar = false;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Makes the status bar translucent on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void loadData() {
        // Cleared before the request, so each response rebuilds the list from scratch rather than
        // appending.
        items.clear();
        if (isHistoryData) {
            pend(PunctualApi.punctualSportCardHistory(createDate, new ApiCallback<PunctualSportHomeInfo>() {
                @Override
                public void onSuccess(PunctualSportHomeInfo elementApiResponse) {
                    fillItems(elementApiResponse);
                    showContentView();
                }

                @Override
                public void onError(ApiResponse error) {
                    super.onError(error);

                    showPageErrorView();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request errorResponse) {
                    super.onFailure(request, callback, errorResponse);
                    showNetErrorView();
                }
            }));
        } else {
            pend(PunctualApi.punctualSportCardToday(new ApiCallback<PunctualSportHomeInfo>() {
                @Override
                public void onSuccess(PunctualSportHomeInfo elementApiResponse) {
                    fillItems(elementApiResponse);
                    showContentView();
                }

                @Override
                public void onError(ApiResponse error) {
                    super.onError(error);
                    // Code 200001 on today's card shows the health-record prompt once, whose
                    // confirm button opens the user base screen, and then shows the placeholder
                    // rows instead of an error page; any other error shows the page error view.
                    if (error != null && error.getCode() == 200001) {
                        if (!hasShowTip) {
                            PunctualViewUtils.showUpdateHealthRecordDialog(PunctualSportCardActivity.this, "运动卡", "请先完善健康档案，系统将为您制定打卡目标", "确定", new DialogConfirmListener() {
                                @Override
                                public void onDialogConfirmClick(View view, CommonDialog dialog) {
                                    MainNavigator.goToUserBaseActivity(PunctualSportCardActivity.this, false);
                                }
                            });
                            hasShowTip = true;
                        }
                        fillItems(null);
                        showContentView();
                    } else {
                        showPageErrorView();
                    }
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request errorResponse) {
                    super.onFailure(request, callback, errorResponse);
                    showNetErrorView();
                }
            }));
        }
    }

    private void fillItems(PunctualSportHomeInfo data) {

        // Missing data yields three placeholder rows: the count, one empty card and the history
        // row built with the single-argument constructor.
        if (data == null || data.getData() == null) {
            items.add(new SigningCountItem(null, isHistoryData));
            items.add(new SportCardItem(null, isHistoryData));
            items.add(new HistoryState(isHistoryData));
            mPunctualSportCardAdapter.update(items);
            return;
        }

        items.add(new SigningCountItem(data.getData().getSigningCount(), isHistoryData));

        // With two cards the list becomes four rows: the count, both cards and a history row
        // flagged true; with none it is the count, one empty card and a history row flagged false.
        if (data.getData().getSportCardActList() != null && data.getData().getSportCardActList().size() > 0) {
            List<SportCardItem> sportCardItems = new ArrayList<>();
            for (PunctualSportHomeInfo.SportHomeData.SportCardActItem act : data.getData().getSportCardActList()) {
                sportCardItems.add(new SportCardItem(act, isHistoryData));
            }
            items.addAll(sportCardItems);
            items.add(new HistoryState(isHistoryData, true));

        } else {
            items.add(new SportCardItem(null, isHistoryData));
            items.add(new HistoryState(isHistoryData, false));
        }
        mPunctualSportCardAdapter.update(items);

    }

    @Override
    public void onDeleteSucceed() {
        // Refreshes the whole list after the adapter confirms a deletion.
        loadData();
    }
}
