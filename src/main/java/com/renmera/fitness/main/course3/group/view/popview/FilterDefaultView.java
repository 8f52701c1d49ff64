/*
 * Shows a single-choice sort list drawn from the first option group of the menu passed to setData.
 * Each tap on a row submits at once, since there is no confirm button. The tap marks the row,
 * builds an Intent carrying its id under the group's filter key plus its name, and hands it to the
 * sure-click listener, then logs the chosen sort. When nothing is checked on load, an option with
 * id "1" is checked as the default, and choosing that id reports the filter as not selected.
 */
package com.renmera.fitness.main.course3.group.view.popview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5;
import com.renmera.fitness.main.course3.group.adpater.GroupFilterDefaultAdapter;
import com.renmera.fitness.main.course3.group.util.GroupLoggerUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FilterDefaultView extends RelativeLayout  {
    static final String TAG                       = "FilterDefaultView2";
    public static final String LOG_PAGE_NAME      = "Filter";

    private int mIndex;
    private BetterRecycleView lv;
    /**
     * Empty list given to the adapter at creation; the first group's options replace it through
     * refresh.
     */
    private List<ScheduleListFilterBeanV5.DataBean.OptionBean> mDataList = new ArrayList<>();
    private GroupFilterDefaultAdapter mainAdapter;
    private ScheduleListFilterBeanV5.DataBean.SearchTopMenu mMenu;
    private PopFilterViewFlipper.OnSureClickListener mClickListener;

    public FilterDefaultView(Context context) {
        super(context);
        init();

    }

    public FilterDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.filter_default, this);
        initView();
    }

    private void initView() {
        lv = (BetterRecycleView) findViewById(R.id.lv);
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setData(ScheduleListFilterBeanV5.DataBean.SearchTopMenu data) {
        mMenu = data;
        initData();
        loadData();
    }

    private void initData() {
        // The view's context must be an Activity for this cast to succeed.
        mainAdapter = new GroupFilterDefaultAdapter((Activity) getContext(), 0, mDataList);
        lv.setLayoutManager(new LinearLayoutManager(getContext()));
        lv.setAdapter(mainAdapter);
        mainAdapter.setOnTextItemClickListener((index, position) -> {
            handleSelectData(index, position);
        });
    }

    private void loadData() {
        List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> list = getFilterData();
        if (list == null || list.size() == 0) {
            return;
        }
        boolean isSelect = false;
        ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption subFilterBean = list.get(0);
        if (subFilterBean == null || subFilterBean.getList() == null) {
            return;
        }
        ScheduleListFilterBeanV5.DataBean.OptionBean def = null;
        // Stops at the first checked option; until one is found, it remembers the latest option
        // whose id is "1" as the default.
        for (ScheduleListFilterBeanV5.DataBean.OptionBean optionBean : subFilterBean.getList()) {
            if (optionBean.isSelected()) {
                isSelect = true;
                break;
            } else {
                if ("1".equals(optionBean.getId())) {
                    def = optionBean;
                }
            }
        }
        // Only when no option was checked does the default get checked, so an earlier choice
        // survives reloads.
        if (!isSelect && def != null) {
            def.setSelected(true);
        }
        // Only the first group's options are shown, so the index from the adapter is expected to
        // be 0.
        freshFilterList(subFilterBean.getList());
    }

    private void freshFilterList(List<ScheduleListFilterBeanV5.DataBean.OptionBean> list) {
        if (mainAdapter != null) {
            mainAdapter.refresh(list);
        }
    }

    private List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> getFilterData() {
        if (mMenu == null || mMenu.getSelectOptions() == null || mMenu.getSelectOptions().size() <= 0) {
            return null;
        }
        return mMenu.getSelectOptions();
    }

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

        // There is no -1 or -2 handling here, so position must be a real row index.
        ScheduleListFilterBeanV5.DataBean.OptionBean optionBean = list2.get(position);
        // Tapping the already checked row keeps it checked and still resubmits the same choice.
        if (!optionBean.isSelected()) {
            if (radio == 1) {
                for (ScheduleListFilterBeanV5.DataBean.OptionBean optionBean1 : list2) {
                    optionBean1.setSelected(false);
                }
            }
            optionBean.setSelected(true);
        }
        if (mainAdapter != null) {
            mainAdapter.refresh(secondaryBean.getList());
        }

        // Id "1" is the default sort, so choosing it reports isSelect false; any other id reports
        // true.
        boolean isSelect = !"1".equals(optionBean.getId());
        Bundle bundle = new Bundle();
        // A single-element array keeps the same Bundle shape as multi-choice panels.
        String[] selectIds = new String[]{optionBean.getId()};
        bundle.putStringArray(secondaryBean.getFilterKey(), selectIds);
        Intent intent = new Intent();
        intent.putExtra("GROUP_FILTER_DATA_MAP", bundle);
        intent.putExtra("GROUP_SMART_FILTER_SORT_TEXT", optionBean.getName());
        intent.putExtra("GROUP_SMART_FILTER_IS_SELECT", isSelect);
        intent.putExtra("GROUP_SMART_FILTER_INDEX", mIndex);
        if (mClickListener != null) {
            mClickListener.onSureClick(intent);
        }
        // JSONObject.put declares JSONException; catching it keeps logging from affecting the
        // already delivered Intent.
        try {
            JSONObject params = new JSONObject();
            params.put("index_sort", optionBean.getName());
            GroupLoggerUtil.logTrack("GroupClassScreenSortSubmit", params);
        } catch (Exception e) {
        }
    }

    /**
     * The listener receives an Intent on every row tap.
     */
    public void setClickListener(PopFilterViewFlipper.OnSureClickListener listener) {
        mClickListener = listener;
    }
}
