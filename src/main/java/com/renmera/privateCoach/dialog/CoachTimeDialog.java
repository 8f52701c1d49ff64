/*
 * Shows a dialog where the user picks a bookable slot with a coach over the next seven days. The
 * first show() inflates the views and wires the adapters, then getTimes() fetches the coach's free
 * windows. The response handler turns each day into a grid of fixed-interval slots, padded to rows
 * of four, and marks which slots can be booked. The day strip and the slot grid share timeList and
 * items. Confirming or declining posts a BusPrividerBean with TIME_ID on the event bus and closes
 * the dialog.
 */
package com.renmera.privateCoach.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.dialog.CommonDialog;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.net.ApiCallback;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.CourseTimeAdapter;
import com.renmera.privateCoach.adapter.CoachTimeAdapter;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CoachAddrBean;
import com.renmera.privateCoach.bean.CoachTimeBean;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.sns.utils.RecycleViewHelper;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CoachTimeDialog extends Dialog {
    private android.app.Activity activity;
    private RelativeLayout rl_close;
    private RelativeLayout rl_addr;
    private TextView tv_addr;
    private CustomTextView tv_nochoose;
    private CustomTextView tv_sure;
    private RecyclerView recycleview_time;
    private GridView gridview;
    private CoachTimeAdapter selectedTimeAdapter;
    private CourseTimeAdapter courseTimeAdapter;
    /**
     * One entry per returned day; backs the day strip adapter, and each entry carries its
     * generated slot list after getTimes() finishes.
     */
    private ArrayList<CoachTimeBean.DataBean.ListBeanX> timeList = new ArrayList<>();
    /**
     * The slot list currently shown in the grid; it is cleared and refilled in place so that
     * selectedTimeAdapter, which holds this same list, sees each change.
     */
    private List<CoachTimeBean.DataBean.ListBeanX.ItemBean> items = new ArrayList<>();
    public int coachId = -1;
    public int courseId = -1;
    /**
     * The slot the user tapped, or null when nothing is chosen; the confirm button refuses to
     * proceed while it is null.
     */
    private CoachTimeBean.DataBean.ListBeanX.ItemBean selectedTimeItem;
    /**
     * True while a fetch is still needed; onDetachedFromWindow sets it back to true when it
     * cancels an unfinished request.
     */
    private boolean isFirst = true;
    private CoachAddrBean.DataBean.ListBean storeItem;
    /**
     * The in-flight request; non-null only between getTimes() and its response, which lets a close
     * cancel it.
     */
    private Call call;
    private CommonDialog loadingDialog;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException
     * here.
     */
    public CoachTimeDialog(Context context, int coachId,int courseId) {
        super(context, R.style.Coach_transparentFrameWindowStyle);
        this.coachId = coachId;
        activity = (android.app.Activity) context;
        this.courseId = courseId;

        // The day adapter is built before any view exists; it is attached to the RecyclerView
        // later in initAdapter.
        courseTimeAdapter = new CourseTimeAdapter(timeList);

    }

    /**
     * Call this before show(), because show() reads storeItem to decide whether the address row is
     * visible.
     */
    public void setStore(CoachAddrBean.DataBean.ListBean storeItem) {
        this.storeItem = storeItem;
    }

    /**
     * Requests seven days of the coach's free time starting now, and builds the per-day slot grids
     * while a loading dialog is shown.
     */
    private void getTimes() {
        final CommonDialog dialog = new CommonDialog(getContext(), 7);
        loadingDialog = dialog;
        dialog.show();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("coachId", coachId);
        // The date parameter is sent as seconds since the epoch.
        long curTime = System.currentTimeMillis() / 1000;
        paramsMap.put("date", curTime);
        paramsMap.put("days", 7);
        paramsMap.put("userAvailId", courseId);
        call = CoachApi.getCoachFreeTime(paramsMap, new ApiCallback<CoachTimeBean>() {
            @Override
            public void onSuccess(CoachTimeBean bean) {
                // On an empty response the loading dialog is dismissed and the earlier lists and
                // adapters are left unchanged.
                if (bean == null || bean.getData() == null) {
                    call = null;
                    dialog.dismiss();
                    return;
                }
                if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    timeList.clear();
                    timeList.addAll(bean.getData().getList());
                    for (int i = 0; i < timeList.size(); i++) {
                        CoachTimeBean.DataBean.ListBeanX liss = timeList.get(i);
                        // Pulls the day's last slot back by two intervals, so the last slots of
                        // the returned range never appear in the grid.
                        long end = liss.getEnd() - liss.getSpace() * 2;
                        liss.setEnd(end);
                        String weekOfDate = DateUtils2.getWeekOfDate(DateUtils2.getDate(liss.getStart() * 1000L + ""));
                        // The first day is labelled as today in place of its weekday; desc below
                        // also replaces the second and third days.
                        if (i == 0) {
                            liss.setWeek("今天");
                        } else {
                            liss.setWeek(weekOfDate);
                        }
                        if (i == 0) {
                            liss.setDesc("今天");
                        } else if (i == 1) {
                            liss.setDesc("明天");
                        } else if (i == 2) {
                            liss.setDesc("后天");
                        } else {
                            liss.setDesc(weekOfDate);
                        }
                        liss.setDate(DateUtils2.getStrTime(liss.getStart() + "", "MM.dd"));
                        // The slot count includes both ends. For example, with space 1800 and end
                        // minus start equal to 7200 after the trim, the count is 7200 / 1800 + 1 =
                        // 5 slots.
                        long item_count = (liss.getEnd() - liss.getStart()) / liss.getSpace() + 1;
                        String itemTime;
                        long itemLongTime;
                        // This local list shadows the field items, so each day builds its own list
                        // and the grid's list is not touched until after the loop.
                        List<CoachTimeBean.DataBean.ListBeanX.ItemBean> items = new ArrayList<>();
                        for (long j = 0; j < item_count; j++) {
                            itemLongTime = liss.getStart() + liss.getSpace() * j;
                            itemTime = DateUtils2.getStrTime(itemLongTime + "", "HH:mm");
                            CoachTimeBean.DataBean.ListBeanX.ItemBean item = new CoachTimeBean.DataBean.ListBeanX.ItemBean();
                            DateUtils2.getStrTime(itemLongTime + "", "MM月dd日 HH:mm");
                            item.setLongTime(itemLongTime);
                            item.setStrTime(itemTime);
                            items.add(item);
                        }
                        // 数量不是4的整数倍时补齐占位项（id为-1000）
                        if (items.size() % 4 != 0) {
                            // Continuing the example, 5 slots leave remainder 1, so three
                            // placeholders are added to make 8 slots, or two full rows of four.
                            if (items.size() % 4 == 1) {
                                for (int k = 0; k < 3; k++) {
                                    CoachTimeBean.DataBean.ListBeanX.ItemBean mitem = new CoachTimeBean.DataBean.ListBeanX.ItemBean();
                                    mitem.setId(-1000);
                                    items.add(mitem);
                                }
                            } else if (items.size() % 4 == 2) {
                                for (int k = 0; k < 2; k++) {
                                    CoachTimeBean.DataBean.ListBeanX.ItemBean mitem = new CoachTimeBean.DataBean.ListBeanX.ItemBean();
                                    mitem.setId(-1000);
                                    items.add(mitem);
                                }
                            } else if (items.size() % 4 == 3) {
                                CoachTimeBean.DataBean.ListBeanX.ItemBean mitem = new CoachTimeBean.DataBean.ListBeanX.ItemBean();
                                mitem.setId(-1000);
                                items.add(mitem);
                            }
                        }
                        // A slot is bookable when some free window of the same day starts at or
                        // before it and ends at least 3600 after it. For a window from 10:00 to
                        // 12:00, the 11:00 slot qualifies and 11:30 does not.
                        int item_size = items.size();
                        for (int j = 0; j < item_size; j++) {
                            CoachTimeBean.DataBean.ListBeanX.ItemBean item = items.get(j);
                            item.setCanAppoint(false);
                            long unitTime = item.getLongTime();
                            int unit_size = timeList.get(i).getList().size();
                            for (int k = 0; k < unit_size; k++) {
                                CoachTimeBean.DataBean.ListBeanX.ListBean listBean = timeList.get(i).getList().get(k);
                                if (item.getId() != -1000) {
                                    if (unitTime >= listBean.getStart() && unitTime <= listBean.getEnd() - 3600) {
                                        item.setCanAppoint(true);
                                    }
                                }
                            }
                        }
                        timeList.get(i).setItems(items);
                    }
                }
                // The grid always shows the first day after a refresh. If the response had no
                // days, timeList keeps its old entries and those are shown again.
                if (timeList.size() > 0) {
                    items.clear();
                    items.addAll(timeList.get(0).getItems());
                }
                courseTimeAdapter.notifyDataSetChanged();
                selectedTimeAdapter.notifyDataSetChanged();
                call = null;
                dialog.dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on first display, which creates selectedTimeAdapter that the
        // response handler notifies. That is why the fetch follows it. It runs again only when a
        // close cancelled the last fetch, so reopening keeps the earlier data and selection.
        if (isFirst) {
            getTimes();
            isFirst = false;
        }
        // tv_addr is only null when onCreate has not inflated the layout.
        if (tv_addr != null) {
            if (storeItem == null) {
                rl_addr.setVisibility(View.GONE);
            } else {
                rl_addr.setVisibility(View.VISIBLE);
                tv_addr.setText(storeItem.getStoreName());
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling only when a request is still open means a completed load keeps isFirst false,
        // so its data is reused on the next show.
        if (call != null) {
            call.cancel();
            call = null;
            isFirst = true;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_dialog_selecttime);
        initView();
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        // Lays the days out as a seven-column grid, one column per requested day.
        RecycleViewHelper.initGridViewRecyle(recycleview_time, getContext(), 7);
        recycleview_time.setAdapter(courseTimeAdapter);
        courseTimeAdapter.notifyDataSetChanged();
        courseTimeAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Switching day copies that day's slots into the shared list and drops any earlier
                // choice, since the old position would point at a different day's slot.
                courseTimeAdapter.setselectedPosition(position);
                items.clear();
                items.addAll(timeList.get(position).getItems());
                selectedTimeItem = null;
                selectedTimeAdapter.setSelectedPosition(-1);
                selectedTimeAdapter.notifyDataSetChanged();
            }
        });
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The grid adapter is created after the day click listener is set; the listener refers to
        // it only when a click happens, so it exists by then.
        selectedTimeAdapter = new CoachTimeAdapter(getContext(), items, R.layout.coach_item_selectedtime);
        gridview.setAdapter(selectedTimeAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tracker.onItemClick(parent, view, position, id);
                // Padding placeholders and slots not marked bookable are ignored, leaving the
                // previous selection in place.
                if (items.get(position).getId() == -1000) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                if (!items.get(position).isCanAppoint()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                selectedTimeItem = items.get(position);
                selectedTimeAdapter.setSelectedPosition(position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void initListener() {
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The toast says no booking time has been chosen yet.
                if (selectedTimeItem == null) {
                    ToastUtils.showShort("您还未选择预约时间哦", getContext().getApplicationContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("typefrom", "type_from_bespeak");
                bundle.putSerializable("selected_timebean", selectedTimeItem);
                // Listeners receive the chosen slot under selected_timebean, with typefrom marking
                // it as coming from the booking flow.
                EventBusManager.getInstance().post(new BusPrividerBean(BusPrividerBean.TIME_ID, bundle, ""));
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_nochoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Declining clears the selection and posts the same event id with only a tip, so
                // listeners can tell it apart by the missing slot.
                selectedTimeItem = null;
                selectedTimeAdapter.setSelectedPosition(-1);
                Bundle bundle = new Bundle();
                bundle.putString("tip", "暂不选择");
                EventBusManager.getInstance().post(new BusPrividerBean(BusPrividerBean.TIME_ID, bundle, ""));
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        // Sets up the dialog window before the views are looked up.
        DialogWindowUtils.setWindow(getWindow(), CoachTimeDialog.this, activity);
        rl_close = findViewById(R.id.rl_close);
        tv_addr = findViewById(R.id.tv_addr);
        tv_nochoose = findViewById(R.id.tv_nochoose);
        tv_sure = findViewById(R.id.tv_sure);
        recycleview_time = findViewById(R.id.recycleview_time);
        gridview = findViewById(R.id.gridview);
        rl_addr = findViewById(R.id.rl_addr);
    }
}
