/*
 * Shows a coach filter panel whose rows come from the option groups of the menu passed to setData.
 * The user toggles options through the adapter's item-click callback, which lands in
 * handleSelectData. On confirm, the checked ids of the first group go into a Bundle inside an
 * Intent for the sure-click listener, followed by a tracking event. Check state lives on the
 * option beans, which the adapter also renders. mSelectedIds keeps the ids from the last confirm
 * so a later setData restores them, and setData must run before any click since the adapter is
 * created there.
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
import com.renmera.fitness.main.course3.group.adpater.GroupFilterCoachAdapter;
import com.renmera.fitness.main.course3.group.util.GroupLoggerUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 筛选明细--教练
 */
public class FilterCoachView extends RelativeLayout implements View.OnClickListener {
    static final String TAG                      = FilterCoachView.class.getSimpleName();
    public static final String LOG_PAGE_NAME      = "Filter";

    /**
     * Position of this panel, echoed back in the confirm Intent as GROUP_SMART_FILTER_INDEX.
     */
    private int mIndex;
    private BetterRecycleView lv;
    /**
     * Empty list handed to the adapter at creation; the real rows arrive later through refresh.
     */
    private List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> mDataList = new ArrayList<>();
    private GroupFilterCoachAdapter mainAdapter;
    private ScheduleListFilterBeanV5.DataBean.SearchTopMenu mMenu;
    /**
     * Ids checked at the last tap on tv_yes; getFilterIds refills it after onClick clears it, and
     * loadData(false) reads it to restore checks.
     */
    private List<String> mSelectedIds = new ArrayList<>();
    private PopFilterViewFlipper.OnSureClickListener mClickListener;

    public FilterCoachView(Context context) {
        super(context);
        init();

    }

    public FilterCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterCoachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.filter_coach, this);
        initView();
    }

    private void initView() {
        lv = findViewById(R.id.lv);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_yes).setOnClickListener(this);
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    /**
     * Each call builds a fresh adapter and then restores checks from mSelectedIds, so checks made
     * but never confirmed are dropped.
     */
    public void setData(ScheduleListFilterBeanV5.DataBean.SearchTopMenu data) {
        mMenu = data;
        initData();
        loadData(false);
    }

    private void initData() {
        // The view's context must be an Activity, or this cast throws ClassCastException.
        mainAdapter = new GroupFilterCoachAdapter((Activity) getContext(), mDataList);
        lv.setLayoutManager(new LinearLayoutManager(getContext()));
        lv.setAdapter(mainAdapter);
        mainAdapter.setOnPicItemClickListener((index, position) -> {
            handleSelectData(index, position);
        });
    }

    /**
     * With clear true every check is removed (reset); with false only ids recorded in mSelectedIds
     * end up checked.
     */
    private void loadData(boolean clear) {
        List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> list = getFilterData();
        if (list == null) {
            return;
        }
        for (ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption subFilterBean : list) {
            if (subFilterBean == null) {
                continue;
            }
            List<ScheduleListFilterBeanV5.DataBean.OptionBean> optionBeanList = subFilterBean.getList();
            // A group with a null option list is skipped and the pass goes on to the next group.
            if (optionBeanList == null) {
                continue;
            }
            int checkedCount = 0;
            // Each option is first unchecked, then rechecked if its id is in mSelectedIds. For
            // example, with mSelectedIds ["3"] and options 3, 5 and 7 all checked, only 3 stays
            // checked and checkedCount is 1.
            for (ScheduleListFilterBeanV5.DataBean.OptionBean optionBean : optionBeanList) {
                if (optionBean != null && optionBean.isSelected()) {
                    optionBean.setSelected(false);
                }
                if (!clear) {
                    //记录选择的
                    if (mSelectedIds != null && mSelectedIds.size() > 0) {
                        for (String id : mSelectedIds) {
                            if (!TextUtils.isEmpty(id) && id.equals(optionBean.getId())) {
                                optionBean.setSelected(true);
                            }
                        }
                    }
                }
                if (optionBean != null && optionBean.isSelected()) {
                    checkedCount++;
                }
            }
            if (!clear) {
                // The select-all flag is on only when every option in this group is checked.
                if (checkedCount == optionBeanList.size()) {
                    //全部选中
                    subFilterBean.setSelectedAll(true);
                } else {
                    subFilterBean.setSelectedAll(false);
                }
            } else {
                // On reset the select-all flag is always turned off, whatever the group size.
                subFilterBean.setSelectedAll(false);
            }
        }
        // Pushes the mutated groups to the adapter so rows and select-all buttons redraw.
        freshFilterList(list);
    }

    private void freshFilterList(List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> list) {
        if (mainAdapter != null) {
            mainAdapter.refresh(list);
        }
    }

    /**
     * Returns null for a missing or empty group list, so callers need a single null check.
     */
    private List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> getFilterData() {
        if (mMenu == null || mMenu.getSelectOptions() == null || mMenu.getSelectOptions().size() <= 0) {
            return null;
        }
        return mMenu.getSelectOptions();
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        if(view.getId() == R.id.tv_reset) {
            // Reset only unchecks in memory and redraws; it neither notifies the listener nor
            // clears mSelectedIds, so a later setData brings back the last confirmed set.
            loadData(true);
        }else if(view.getId() == R.id.tv_yes) {
            if (mSelectedIds != null) {
                // Cleared before getFilterIds refills it, so it ends holding exactly the ids
                // checked now.
                mSelectedIds.clear();
            }
            List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> list = getFilterData();
            if (list == null) {
                // This path returns early, so the click is reported here rather than at the
                // method's end.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            boolean isSelect = false;
            boolean selectedAll = false;
            Bundle bundle = new Bundle();
            String coachName = "";
            String coachId = "";
            // only the first filter option is submitted
            Iterator<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> iterator = list.iterator();
            if (iterator.hasNext()) {
                ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption subFilterBean = iterator.next();
                if (subFilterBean != null) {
                    String filterKey = subFilterBean.getFilterKey();
                    // Slot 0 holds the comma-joined ids and slot 1 the matching names.
                    StringBuilder[] selectIds = getFilterIds(subFilterBean);
                    coachName = selectIds[1].toString();
                    coachId = selectIds[0].toString();
                    if (!TextUtils.isEmpty(coachId)) {
                        isSelect = true;
                        // For example, coachId "12,34" becomes ["12","34"] under the group's
                        // filter key; with nothing checked no key is put and isSelect stays false.
                        bundle.putStringArray(filterKey, coachId.split(","));
                    }
                }
                selectedAll = subFilterBean.isSelectedAll();
            }

            Intent intent = new Intent();
            intent.putExtra("GROUP_FILTER_DATA_MAP", bundle);
            intent.putExtra("GROUP_SMART_FILTER_IS_SELECT", isSelect);
            intent.putExtra("GROUP_SMART_FILTER_INDEX", mIndex);
            if (mClickListener != null) {
                mClickListener.onSureClick(intent);
            }
            // JSONObject.put declares JSONException, and the catch keeps tracking from
            // interrupting the confirm flow after the listener has already run.
            try {
                JSONObject params = new JSONObject();
                params.put("coach_names", coachName);
                params.put("coach_ids", coachId);
                // The boolean goes in as the string "true" or "false".
                params.put("coach_all", selectedAll + "");
                GroupLoggerUtil.logTrack("GroupClassScreenCoachSubmit", params);
            } catch (Exception e) {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Walks the group's options in list order, joining the ids and names of checked ones with
     * commas and adding each checked id to mSelectedIds as it goes. Options A(id 3, checked), B(id
     * 5), C(id 7, checked) give ids "3,7" and names "A,C"; an empty or null list gives two empty
     * builders.
     */
    private StringBuilder[] getFilterIds(ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption subFilterBean) {
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        StringBuilder[] array = new StringBuilder[]{ids, names};
        List<ScheduleListFilterBeanV5.DataBean.OptionBean> optionBeanList = subFilterBean.getList();
        if (optionBeanList == null || optionBeanList.size() <= 0) {
            return array;
        }
        for (ScheduleListFilterBeanV5.DataBean.OptionBean optionBean : optionBeanList) {
            if (optionBean.isSelected()) {
                mSelectedIds.add(optionBean.getId());
                // TextUtils.isEmpty accepts any CharSequence, so an empty builder means no entry
                // yet and the comma is added only before the second and later entries.
                if (TextUtils.isEmpty(ids)) {
                    ids.append(optionBean.getId());
                } else {
                    ids.append(",");
                    ids.append(optionBean.getId());
                }
                if (TextUtils.isEmpty(names)) {
                    names.append(optionBean.getName());
                } else {
                    names.append(",");
                    names.append(optionBean.getName());
                }
            }
        }
        return array;
    }

    /**
     * index is the group's position in the menu; position is a row within that group, or -1 for
     * select-all and -2 for cancel-all.
     */
    private void handleSelectData(int index, int position) {
        List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> list = getFilterData();
        if (list == null) {
            return;
        }
        ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption secondaryBean = mMenu.getSelectOptions().get(index);
        if (secondaryBean == null) {
            return;
        }
        int radio = secondaryBean.getRadio();
        List<ScheduleListFilterBeanV5.DataBean.OptionBean> list2 = secondaryBean.getList();
        if (list2 == null || list2.size() <= 0) {
            return;
        }
        if (position == -1) { //全部选中
            // A group with radio 1 allows one checked option at a time, so the select-all and
            // cancel-all actions do nothing there.
            if (radio == 1) {
                return;
            }
            for (Iterator<ScheduleListFilterBeanV5.DataBean.OptionBean> iterator = list2.iterator(); iterator.hasNext(); ) {
                ScheduleListFilterBeanV5.DataBean.OptionBean optionBean = iterator.next();
                optionBean.setSelected(true);
            }

            secondaryBean.setSelectedAll(true); //标记全部按钮是否被选中

        } else if (position == -2) { //取消全部选中
            if (radio == 1) {
                return;
            }
            for (ScheduleListFilterBeanV5.DataBean.OptionBean optionBean : list2) {
                optionBean.setSelected(false);
            }
            secondaryBean.setSelectedAll(false);
        } else if (position >= 0) {
            ScheduleListFilterBeanV5.DataBean.OptionBean optionBean = list2.get(position);
            // Tapping a checked row unchecks it; in a radio-1 group, checking a row first clears
            // every other row.
            if (optionBean.isSelected()) {
                optionBean.setSelected(false);
            } else {
                if (radio == 1) {
                    for (ScheduleListFilterBeanV5.DataBean.OptionBean optionBean1 : list2) {
                        optionBean1.setSelected(false);
                    }
                }
                optionBean.setSelected(true);
            }
            // Recounts the checks to keep the select-all flag in step: with 3 options, 2 checked
            // leaves it false, and checking the third sets it true.
            int size = 0;
            for (ScheduleListFilterBeanV5.DataBean.OptionBean optionBean1 : list2) {
                if (optionBean1.isSelected()) {
                    size++;
                }
            }
            if (size == list2.size()) {
                secondaryBean.setSelectedAll(true);
            } else {
                secondaryBean.setSelectedAll(false);
            }
        }
        if (mainAdapter != null) {
            // Refreshes every group, not just the touched one, so the adapter redraws from the
            // shared beans.
            mainAdapter.refresh(mMenu.getSelectOptions());
        }
    }


    /**
     * The listener receives the Intent built when tv_yes is tapped.
     */
    public void setClickListener(PopFilterViewFlipper.OnSureClickListener listener) {
        mClickListener = listener;
    }
}
