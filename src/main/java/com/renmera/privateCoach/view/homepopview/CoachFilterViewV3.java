/*
 * Shows a filter panel whose sections and options arrive through setData, lets the user toggle
 * options, and on confirm packs the current selection into an Intent for a listener. The adapter
 * reports option taps as onTextClick(section, option), which changes the shared mSectionList in
 * place and then refreshes the adapter. Reset clears every selected flag. On confirm, each
 * section's selected labels go into a JSON object for logging, and its selected ids go into a
 * Bundle keyed by filter key, sent along with the list itself, an any-selected flag and the index
 * from setIndex. setData must run before taps or confirm do anything, since it creates the adapter
 * and supplies the list.
 */
package com.renmera.privateCoach.view.homepopview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.ledian.tracker.LeDianTracker;
import com.renmera.log.LeoLog;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.listener.OnTextClickListener;
import com.renmera.privateCoach.adapter.CoachFilterMainAdapterV3;
import com.renmera.privateCoach.bean.CoachBigFilterBeanV3;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoachFilterViewV3 extends RelativeLayout implements View.OnClickListener, OnTextClickListener {

    private static final String TAG = "CoachFilterViewV3";
    public static final String LOG_PAGE_NAME = "Filter";

    private CoachFilterMainAdapterV3 mainAdapter;
    private BetterRecycleView lv;
    private FilterViewFlipper.OnSureClickListener mClickListener;
    /**
     * Stored by setIndex and used only in the confirm Intent, under COACH_SMART_FILTER_INDEX.
     */
    private int mIndex;
    /**
     * The caller's own list, shared as-is: reset, the toggle handler and confirm all read or
     * change the same Option objects, and confirm puts this same instance into the Intent.
     */
    private List<CoachBigFilterBeanV3.Filter> mSectionList;

    public CoachFilterViewV3(Context context) {
        super(context);
        init();
    }

    public CoachFilterViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoachFilterViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.coach_filter_view_v3, this);
        initView();
    }

    private void initView() {
        lv = (BetterRecycleView) findViewById(R.id.lv);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_yes).setOnClickListener(this);
    }


    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * Keeps the list itself rather than a copy, so toggles made here change the caller's objects.
     * Each call builds a new adapter and shows existing selections without clearing them.
     */
    public void setData(List<CoachBigFilterBeanV3.Filter> list) {
        mSectionList = list;
        initData();
        loadData(false);
    }

    private void initData() {
        // The context is cast to Activity, so this view must be inflated with an Activity context
        // or a ClassCastException is thrown.
        mainAdapter = new CoachFilterMainAdapterV3((Activity) getContext());
        lv.setLayoutManager(new LinearLayoutManager(getContext()));
        lv.setAdapter(mainAdapter);
        mainAdapter.setOnTextItemClickListener(this);
    }

    /**
     * With reset true, every option's selected flag is cleared before the refresh. Null filters
     * and options are skipped, but each filter's options list is assumed non-null.
     */
    private void loadData(boolean reset) {
        if (null == mSectionList) {
            return;
        }
        if (reset) {
            for (CoachBigFilterBeanV3.Filter filter : mSectionList) {
                if (null == filter) {
                    continue;
                }
                List<CoachBigFilterBeanV3.Option> options = filter.getOptions();
                for (CoachBigFilterBeanV3.Option op : options) {
                    if (null == op) {
                        continue;
                    }
                    if (op.isSelected()) {
                        op.setSelected(false);
                    }
                }
            }
        }
        freshFilterList();
    }

    private void freshFilterList() {
        if (mainAdapter != null) {
            mainAdapter.update(mSectionList);
        }
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        if (v.getId() == R.id.tv_reset) {
            loadData(true);
        } else if (v.getId() == R.id.tv_yes) {
            // With no data, confirm only records click tracking and never calls the listener.
            if (mSectionList == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                LeDianTracker.trackViewOnClick(v);
                return;
            }
            //筛选数据
            boolean isSelect = false;

            JSONObject jsonObject = new JSONObject();
            Bundle bundle = new Bundle();

            for (CoachBigFilterBeanV3.Filter filter : mSectionList) {
                if (filter == null) continue;
                String key = filter.getFilterKey();
                try {
                    // Every non-null filter gets a key here, with its comma-joined selected labels
                    // such as "Male,Female", or an empty string when nothing in that section is
                    // selected.
                    jsonObject.put(key, getFilterNames(filter));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String value = getFilterIds(filter).toString();
                // Only sections with at least one selected option reach the Bundle. Ids "3,7" are
                // stored as the array ["3","7"].
                if (!TextUtils.isEmpty(value)) {
                    bundle.putStringArray(key, value.split(","));
                }

                List<CoachBigFilterBeanV3.Option> list = filter.getOptions();
                for (CoachBigFilterBeanV3.Option info : list) {
                    if (null == info) {
                        continue;
                    }
                    // Once a selected option has been found, later sections stop at their first
                    // non-null option, so isSelect stays true and no further scanning is done.
                    if (isSelect) {
                        break;
                    }
                    if (info.isSelected()) {
                        isSelect = true;
                        break;
                    }
                }
            }
            JSONObject jsonObjectTemp = null;
            try {
                // The log receives a reparsed copy of the JSON. If reparsing fails, null is logged
                // instead.
                jsonObjectTemp = new JSONObject(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LeoLog.logElementClick("Done", LOG_PAGE_NAME, "", jsonObjectTemp);
            Intent intent = new Intent();
            intent.putExtra("COACH_FILTER_DATA_MAP", bundle);
            // The cast requires the list given to setData to be Serializable, or a
            // ClassCastException is thrown here.
            intent.putExtra("Coach_Smart_Filter_Data", (Serializable) mSectionList);
            intent.putExtra("COACH_SMART_FILTER_IS_SELECT", isSelect);
            intent.putExtra("COACH_SMART_FILTER_INDEX", mIndex);
            if (mClickListener != null) {
                mClickListener.onSureClick(intent);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        LeDianTracker.trackViewOnClick(v);
    }

    /**
     * Joins the ids of selected options with commas in list order. For example, options with ids 3
     * and 7 selected give "3,7", and none selected gives an empty builder. Unlike loadData, this
     * does not skip null options.
     */
    private StringBuilder getFilterIds(CoachBigFilterBeanV3.Filter filter) {
        StringBuilder sb = new StringBuilder();
        List<CoachBigFilterBeanV3.Option> temp = filter.getOptions();
        for (CoachBigFilterBeanV3.Option info : temp) {
            if (info.isSelected()) {
                if (TextUtils.isEmpty(sb)) {
                    sb.append(info.getId());
                } else {
                    sb.append(",");
                    sb.append(info.getId());
                }
            }
        }
        return sb;
    }

    /**
     * Same joining as getFilterIds, but with labels, and it returns a String.
     */
    private String getFilterNames(CoachBigFilterBeanV3.Filter filter) {
        StringBuilder sb = new StringBuilder();
        List<CoachBigFilterBeanV3.Option> temp = filter.getOptions();
        for (CoachBigFilterBeanV3.Option info : temp) {
            if (info.isSelected()) {
                if (TextUtils.isEmpty(sb)) {
                    sb.append(info.getLabel());
                } else {
                    sb.append(",");
                    sb.append(info.getLabel());
                }
            }
        }
        return sb.toString();
    }


    @Override
    public void onTextClick(int bigIndex, int smallIndex) {
        LogUtils.e(TAG, "onTextClick,bigIndex == " + bigIndex + ",smallIndex == " + smallIndex);
        handleSelectData(bigIndex, smallIndex);
    }

    /**
     * bigIndex and smallIndex index directly into mSectionList and the section's options, so
     * out-of-range values throw.
     */
    private void handleSelectData(int bigIndex, int smallIndex) {
        if (null == mSectionList) {
            return;
        }
        CoachBigFilterBeanV3.Filter filter = mSectionList.get(bigIndex);
        // A null or false multiChoose makes the section single-choice.
        boolean isRadio = true;
        if (filter.getMultiChoose() != null) {
            isRadio = !filter.getMultiChoose();
        }
        List<CoachBigFilterBeanV3.Option> list = filter.getOptions();
        CoachBigFilterBeanV3.Option option = list.get(smallIndex);
        // Tapping an option that is already selected just deselects it, even in single-choice
        // mode, so a section can end up with nothing selected.
        if (option.isSelected()) {
            option.setSelected(false);
        } else {
            // In single-choice mode, all options are cleared before the tapped one is set. For
            // example, with option 1 selected, tapping option 2 leaves only option 2 selected. In
            // multi-choice mode, both stay selected.
            if (isRadio) {
                for (CoachBigFilterBeanV3.Option info : list) {
                    info.setSelected(false);
                }
            }
            option.setSelected(true);
        }
        // These writes put back the same objects that were read, so the lists' contents do not
        // change.
        list.set(smallIndex, option);
        mSectionList.set(bigIndex, filter);
        LogUtils.e(TAG, "=== " + mSectionList.get(bigIndex).getOptions().get(smallIndex).isSelected());
        if (mainAdapter != null) {
            mainAdapter.update(mSectionList);
        }
    }

    /**
     * The listener receives the Intent built on confirm. If none is set, confirm still logs, but
     * the result goes nowhere.
     */
    public void setClickListener(FilterViewFlipper.OnSureClickListener clickListener) {
        this.mClickListener = clickListener;
    }



}
