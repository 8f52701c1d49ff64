/*
 * Sort-order filter panel: a single-level list in which tapping an option leaves only that option
 * selected. setData stores the options and creates a new adapter on each call, then loadData
 * selects the option with id 0 if no option is selected yet. There is no confirm button; each tap
 * refreshes the list and at once sends the chosen sort to the FilterSureListener as an Intent.
 * That Intent carries sortKey, the option name, a selection flag and the index.
 */
package com.renmera.fitness.main.course3.camp.view.popview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.camp.data.model.CampClassifyModels;
import com.renmera.fitness.main.course3.camp.view.adapter.CampFilterDefaultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 特训营：智能推荐筛选-排序
 *
 */
public class CampFilterDefaultView extends RelativeLayout {

    static final String TAG = "CampFilterDefaultView";
    public static final String LOG_PAGE_NAME = "Filter";

    private BetterRecycleView lv;


    /**
     * The empty list each new adapter starts with; loadData then refreshes the adapter with
     * mSortOptions.
     */
    private List<CampClassifyModels.CampSortOption> mDataList = new ArrayList<>();
    private CampFilterDefaultAdapter mainAdapter;
    private CampPopFilterViewFlipper.FilterSureListener mClickListener;//筛选监听事件

    private int mIndex;//标记选中的是特训营筛选项第几个
    /**
     * The options are kept by reference, and setSelected changes these same objects in place.
     */
    private List<CampClassifyModels.CampSortOption> mSortOptions;// 排序项


    public CampFilterDefaultView(Context context) {
        super(context);
        init();
    }

    public CampFilterDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CampFilterDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.camp_filter_default, this);
        initView();
    }

    private void initView() {
        lv = findViewById(R.id.lv);
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * 设置排序数据并刷新列表
     */
    public void setData(List<CampClassifyModels.CampSortOption> sortOptions) {
        this.mSortOptions = sortOptions;
        // initData runs on every setData, so each call creates a new adapter and layout manager.
        initData();
        loadData();
    }

    private void initData() {
        // Parent position is 0 because the list has one level; handleSelectData ignores it.
        mainAdapter = new CampFilterDefaultAdapter((Activity) getContext(), 0, mDataList);
        lv.setLayoutManager(new LinearLayoutManager(getContext()));
        lv.setAdapter(mainAdapter);

        mainAdapter.setOnTextItemClickListener((position, childPosition) -> handleSelectData(position, childPosition));
    }

    private void loadData() {
        if (mSortOptions == null || mSortOptions.size() == 0) {
            return;
        }

        boolean haveChecked = false;
        CampClassifyModels.CampSortOption recommendData = null;


        // The scan stops at the first selected option; until then it remembers an option with id
        // 0. Example: ids 0, 1, 2 with none selected picks id 0. If id 1 is already selected, the
        // loop breaks and nothing changes.
        for (CampClassifyModels.CampSortOption campSortOption : mSortOptions) {
            if (campSortOption.isSelected()) {
                haveChecked = true;
                break;
            }

            // 如果没有任何一项被选中，则选中我们推荐的排序
            if (campSortOption.getId() != null && campSortOption.getId() == 0) {
                recommendData = campSortOption;
            }
        }

        if (!haveChecked && recommendData != null) {
            // 如果没有任何一项被选中，则选中推荐的排序
            recommendData.setSelected(true);
        }

        freshFilterList(mSortOptions);
    }


    private void freshFilterList(List<CampClassifyModels.CampSortOption> childList) {
        if (mainAdapter != null) {
            mainAdapter.refresh(childList);
        }
    }


    private void handleSelectData(int position, int childPosition) {
        if (mSortOptions == null || mSortOptions.size() == 0) {
            return;
        }

        // childPosition indexes mSortOptions, the same list the adapter was refreshed with.
        CampClassifyModels.CampSortOption sortData = mSortOptions.get(childPosition);
        // Tapping an option that is already selected keeps the selection as it is, but the result
        // is still sent below.
        if (!sortData.isSelected()) {
            //取消其他选项
            for (CampClassifyModels.CampSortOption data : mSortOptions) {
                data.setSelected(false);
            }

            sortData.setSelected(true);
        }

        if (mainAdapter != null) {
            mainAdapter.refresh(mSortOptions);
        }

        // id null or 0 counts as no active sort. Example: id 3 gives isSelect true and sortKey
        // ["3"]; id 0 gives false and ["0"].
        boolean isSelect = !(sortData.getId() == null || sortData.getId() == 0);

        Bundle params = new Bundle();
        params.putStringArray("sortKey", new String[]{String.valueOf(sortData.getId())});

        Intent intent = new Intent();
        intent.putExtra("CAMP_FILTER_DATA_MAP", params);
        intent.putExtra("CAMP_SMART_FILTER_SORT_TEXT", sortData.getName());
        intent.putExtra("CAMP_SMART_FILTER_IS_SELECT", isSelect);
        intent.putExtra("CAMP_SMART_FILTER_INDEX", mIndex);
        if (mClickListener != null) {
            mClickListener.onSureClick(intent);
        }
    }


    /**
     * With no listener set, taps still change selection and refresh the list, but no result is
     * sent.
     */
    public void setClickListener(CampPopFilterViewFlipper.FilterSureListener mClickListener) {
        this.mClickListener = mClickListener;
    }
}
