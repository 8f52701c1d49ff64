/*
 * A filter panel that lists the option groups of one SearchTopMenu and lets the user toggle, reset
 * or confirm options. setData stores the menu, builds a fresh adapter and marks the options whose
 * "filterKey:id" string is in mSelectedIds. Taps come back from the adapter into handleSelectData,
 * which flips the selected flag in the menu beans and re-submits the list. Confirming rebuilds
 * mSelectedIds from the current flags, packs the selected ids per filter key into a Bundle inside
 * an Intent for the OnSureClickListener, and logs an analytics event. The flags live in the
 * passed-in beans, so whoever holds the menu sees the same state.
 */
package com.renmera.fitness.main.course3.group.view.popview;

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
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5;
import com.renmera.fitness.main.course3.group.adpater.GroupFilterMainAdapterV5;
import com.renmera.fitness.main.course3.group.util.GroupLoggerUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FilterView extends RelativeLayout implements View.OnClickListener {
    public static final String LOG_PAGE_NAME = "FilterView";
    static final String TAG = "FilterView";
    private BetterRecycleView lv;
    private GroupFilterMainAdapterV5 mainAdapter;
    /**
     * Sent back as GROUP_SMART_FILTER_INDEX so the receiver knows which panel produced the result;
     * PopFilterViewFlipper sets it to INDEX_FILTER.
     */
    private int mIndex;
    private ScheduleListFilterBeanV5.DataBean.SearchTopMenu mMenu;
    private PopFilterViewFlipper.OnSureClickListener mClickListener;

    /**
     * Choices from the last confirmation, each stored as filterKey + ":" + option id, e.g.
     * "difficulty:3". Only confirming rewrites it; reset leaves it alone, so a later setData
     * restores the last confirmed choices rather than the reset state.
     */
    private List<String> mSelectedIds = new ArrayList<>();

    public FilterView(Context context) {
        super(context);
        init();
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.filter_view, this);
        initView();
    }

    private void initView() {
        lv = (BetterRecycleView) findViewById(R.id.lv);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_yes).setOnClickListener(this);
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setData(ScheduleListFilterBeanV5.DataBean.SearchTopMenu menu) {
        mMenu = menu;
        initData();
        loadData(false);
    }

    private void initData() {
        // Each setData creates a new adapter and click listener; the context must be an Activity
        // or this cast throws.
        mainAdapter = new GroupFilterMainAdapterV5(((Activity) getContext()));
        lv.setLayoutManager(new LinearLayoutManager(getContext()));
        lv.setAdapter(mainAdapter);
        mainAdapter.setOnTextItemClickListener((groupPosition, childPosition) -> handleSelectData(groupPosition, childPosition));
    }

    /**
     * Every option is first deselected. With reset false, an option is then reselected if its
     * key:id string is in mSelectedIds, so the shown state matches the last confirmation. With
     * reset true, nothing stays selected.
     */
    private void loadData(boolean reset) {
        List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> sellectList = getFilterData();
        if (sellectList == null) return;
        for (ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption item : sellectList) {
            if (item == null) continue;
            List<ScheduleListFilterBeanV5.DataBean.OptionBean> mHolderList = item.getList();
            if (mHolderList == null || mHolderList.size() == 0) continue;
            for (ScheduleListFilterBeanV5.DataBean.OptionBean mHolder : mHolderList) {
                if (mHolder != null && mHolder.isSelected()) {
                    mHolder.setSelected(false);
                }
                if (!reset) {
                    if (mSelectedIds != null && mSelectedIds.size() > 0) {
                        for (String id : mSelectedIds) {
                            // For example, filter key "calories" and option id 2 match the stored
                            // entry "calories:2".
                            if (!TextUtils.isEmpty(id) && id.equals(item.getFilterKey() + ":" + mHolder.getId())) {
                                mHolder.setSelected(true);
                            }
                        }
                    }
                }
            }
        }
        freshFilterList(sellectList);
    }

    private void freshFilterList(List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> list) {
        if (mainAdapter != null) {
            mainAdapter.update(list);
        }
    }


    private List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> getFilterData() {
        List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> sellectList = null;
        // Returns null for a missing menu or an empty option list, which each caller treats as
        // nothing to show or collect.
        if (mMenu != null && mMenu.getSelectOptions() != null && mMenu.getSelectOptions().size() > 0) {
            sellectList = mMenu.getSelectOptions();
        }
        return sellectList;
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        if (v.getId() == R.id.tv_reset) {
            loadData(true);

        } else if (v.getId() == R.id.tv_yes) {
            if (mSelectedIds != null) {
                // Cleared before collecting so that getFilterIds refills it with exactly this
                // confirmation's choices; when there are no groups, the remembered selection
                // simply ends up empty.
                mSelectedIds.clear();
            }
            List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> list = getFilterData();
            if (list == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            Bundle mBundle = new Bundle();
            boolean isSuccess = false;
            String strCalernys = "";
            String strDifficulty = "";
            String strClasstime = "";
            for (ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption optionBean : list) {
                if (optionBean == null) continue;
                String menuKey = optionBean.getFilterKey();
                // Example: in group "difficulty", options with ids 3 and 5 and names Easy and Hard
                // are selected, giving ids[0] = "3,5" and ids[1] = "Easy,Hard". The Bundle then
                // gets "difficulty" -> {"3","5"}, and strDifficulty becomes "Easy,Hard".
                StringBuilder[] ids = getFilterIds(optionBean);

                if ("calories".equals(menuKey)) {
                    strCalernys = ids[1].toString();
                } else if ("difficulty".equals(menuKey)) {
                    strDifficulty = ids[1].toString();
                } else if ("scheduleTime".equals(menuKey)) {
                    strClasstime = ids[1].toString();
                }
                String selectOption = ids[0].toString();//所有选中的id
                // A group with no selection adds no Bundle key; isSuccess becomes true once any
                // group has at least one selected option.
                if (!TextUtils.isEmpty(selectOption)) {
                    mBundle.putStringArray(menuKey, selectOption.split(","));
                    isSuccess = true;
                }
            }
            Intent mIntent = new Intent();
            mIntent.putExtra("GROUP_FILTER_DATA_MAP", mBundle);
            mIntent.putExtra("GROUP_SMART_FILTER_IS_SELECT", isSuccess);
            mIntent.putExtra("GROUP_SMART_FILTER_INDEX", mIndex);
            if (mClickListener != null) {
                mClickListener.onSureClick(mIntent);
            }

            // The analytics event carries option names, not ids. It is sent after the listener, so
            // a caught exception here cannot stop the result from being delivered.
            try {
                JSONObject object = new JSONObject();
                object.put("range_heats", strCalernys);
                object.put("range_difficultys", strDifficulty);
                object.put("class_times", strClasstime);
                GroupLoggerUtil.logTrack("GroupClassScreenMoreSubmit", object);
            } catch (Exception e) {

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * This method adds each selected id, prefixed with the group's filter key, to mSelectedIds as it
     * goes, on top of building the two strings.
     */
    private StringBuilder[] getFilterIds(ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption item) {
        // Index 0 collects the selected ids and index 1 their names, each comma-separated without
        // a leading comma; a null or empty option list yields two empty builders.
        StringBuilder sb = new StringBuilder();
        StringBuilder sb1 = new StringBuilder();
        StringBuilder[] strData = new StringBuilder[]{sb, sb1};
        List<ScheduleListFilterBeanV5.DataBean.OptionBean> mHolderList = item.getList();
        if (mHolderList == null || mHolderList.size() <= 0) return strData;
        for (ScheduleListFilterBeanV5.DataBean.OptionBean mHolder : mHolderList) {
            if (mHolder.isSelected()) {
                mSelectedIds.add(item.getFilterKey() + ":" + mHolder.getId());
                if (TextUtils.isEmpty(sb)) {
                    sb.append(mHolder.getId());
                } else {
                    sb.append(",").append(mHolder.getId());
                }
                if (TextUtils.isEmpty(sb1)) {
                    sb1.append(mHolder.getName());
                } else {
                    sb1.append(",").append(mHolder.getName());
                }
            }
        }
        return strData;
    }


    private void handleSelectData(int groupPosition, int childPosition) {
        List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> sellectList = getFilterData();
        if (sellectList == null) return;
        // groupPosition and childPosition come from the adapter and index straight into the menu's
        // lists, so they must match the list last passed to update.
        ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption item = mMenu.getSelectOptions().get(groupPosition);
        if (item == null) return;
        int isMulti = item.getRadio();
        List<ScheduleListFilterBeanV5.DataBean.OptionBean> mHolderList = item.getList();
        if (mHolderList == null || mHolderList.size() <= 0) return;
        ScheduleListFilterBeanV5.DataBean.OptionBean mHolder = mHolderList.get(childPosition);

        // Tapping a selected option always deselects it. Otherwise, when getRadio() returns 1,
        // every option in the group is cleared before the tapped one is selected, which makes the
        // group single-choice; any other value lets several options stay selected.
        if (mHolder.isSelected()) {
            mHolder.setSelected(false);
        } else {
            if (isMulti == 1) {
                for (ScheduleListFilterBeanV5.DataBean.OptionBean mHolder1 : mHolderList) {
                    mHolder1.setSelected(false);
                }
            }
            mHolder.setSelected(true);
        }
        if (mainAdapter != null) {
            mainAdapter.update(mMenu.getSelectOptions());
        }

    }

    /**
     * Without a listener, confirming still builds the Intent, rewrites mSelectedIds and logs the
     * event, but the result reaches no one.
     */
    public void setClickListener(PopFilterViewFlipper.OnSureClickListener clickListener) {
        mClickListener = clickListener;
    }

}
