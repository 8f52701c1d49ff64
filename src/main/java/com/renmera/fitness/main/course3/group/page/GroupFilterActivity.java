/*
 * Shows the group-class filter sheet and keeps its choices in the static dataList, so they survive
 * closing the screen and other classes can read them through the static getters. The groups are
 * built from clones of GroupExerciseActivity.filterData in a fixed order (recommend, period, aim,
 * type, category), and the *_LIST_POS constants index that order. A tap marks the option in its
 * group and redraws the list; an aim or type change also refetches the category options. Reset
 * rebuilds the groups from the source, Done returns RESULT_OK and logs the chosen category ids,
 * and onDestroy writes the adapter's groups back to dataList.
 */
package com.renmera.fitness.main.course3.group.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.business.base.AbsActivity;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.FilterFrontCateListBeanV2;
import com.renmera.fitness.main.course3.bean.GroupFilterMedBeanV2;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV2;
import com.renmera.fitness.main.course3.group.adpater.GroupFilterMainAdapter;
import com.renmera.fitness.model.api.ClassCategoryApi;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Logable(id = GroupFilterActivity.LOG_PAGE_NAME)
public class GroupFilterActivity extends AbsActivity {
    static final String TAG = "GroupFilterActivity";
    private BetterRecycleView lv;
    private GroupFilterMainAdapter mainAdapter;
    // 筛选数据
    public static List<GroupFilterMedBeanV2> dataList;

    /**
     * Indexes into the group list, valid only while CovertFilterData2GroupFilterMedBeanV2 adds the
     * five groups in this same order.
     */
    public static final int RECOMMEND_LIST_POS = 0;
    public static final int PERIOD_LIST_POS = 1;
    public static final int FRONT_AIM_LIST_POS = 2;
    public static final int FRONT_TYPE_LIST_POS = 3;
    public static final int FRONT_CATE_LIST_POS = 4;

    @Override
    protected int getContentViewId() {
        return R.layout.act_group_filter;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        overridePendingTransition(R.anim.push_top_in, 0);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first because initData attaches the adapter to lv, and loadData needs
        // the mainAdapter that initData creates.
        initView();
        initData();
        initListener();
        loadData();
    }

    private void loadData() {
        loadData(false);
    }

    private void loadData(boolean isClear) {
        freshFilterList(isClear);
    }

    /**
     * With isClear false the kept dataList is shown as is, with its earlier selections; with
     * isClear true the groups are rebuilt from fresh clones, which drops every selection.
     */
    private void freshFilterList(boolean isClear) {
        if (getFilterData() == null) {
            finish();
            return;
        }

        if (isClear) {
            dataList = CovertFilterData2GroupFilterMedBeanV2();
        }
        mainAdapter.update(dataList);
        showContentView();
    }

    /**
     * Builds the shared groups on first access, so the static getters below work even if this
     * screen was never opened.
     */
    public static List<GroupFilterMedBeanV2> getFilterData() {
        if (dataList == null)
            dataList = CovertFilterData2GroupFilterMedBeanV2();
        return dataList;
    }

    private void initData() {
        mainAdapter = new GroupFilterMainAdapter(this);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setAdapter(mainAdapter);

        // 监听点击事件
        mainAdapter.setOnTextItemClickListener((position, data) -> {
            LogUtils.e(TAG, position + data.getClass().toString());
            handleSelectData(position, data);
        });

    }

    private void initListener() {
        // Reset, Done and close all route to onClick; the close id comes from another module's R
        // class.
        addOnClickListeners(R.id.tv_reset, R.id.tv_yes, com.renmera.im.R.id.iv_close);
    }

    private void initView() {
        lv = $(R.id.lv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reset) {
            loadData(true);
        } else if (v.getId() == R.id.tv_yes) {
            Intent intent = new Intent();
            // The result carries only this flag; the selections themselves stay in the static
            // dataList.
            intent.putExtra("group_smart_filter_is_select", false);
            setResult(RESULT_OK, intent);
            JSONObject jsonObject = new JSONObject();
            try {
                // Joins the selected category ids with commas, e.g. ids 3 and 7 give "3,7"; an
                // empty category group makes getFrontCateSelectResult return [-1], so the logged
                // string is "-1".
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < getFrontCateSelectResult().size(); i++) {
                    ids.append(getFrontCateSelectResult().get(i));
                    if (i != getFrontCateSelectResult().size() - 1) {
                        ids.append(",");
                    }
                }
                jsonObject.put("classCateIdListStr", ids.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LeoLog.logElementClick("Done", LOG_PAGE_NAME, jsonObject);
            finish();
        } else if (v.getId() == com.renmera.im.R.id.iv_close) {
            finish();
        }
        // Reached after every branch, including reset and close, so each tap is reported to
        // analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-out animation that pairs with push_top_in from beforeSetContentView, for
        // Done, close and any other finish call.
        overridePendingTransition(0, R.anim.push_top_out);
    }

    // 处理选择事件
    private void handleSelectData(int index, Object data) {
        if (getFilterData() == null) return;
        // The adapter callback passes an Object; the cast assumes every clicked option is a
        // BaseData subtype.
        ScheduleListFilterBeanV2.BaseData baseData = (ScheduleListFilterBeanV2.BaseData) data;

        // 点击刷新
        selectItem(index, baseData);
        // 刷新所有数据
        mainAdapter.refreshAllItem();

        // 刷新课程条件
        if (baseData instanceof ScheduleListFilterBeanV2.DataBean.ClassFrontAimListBean
                || baseData instanceof ScheduleListFilterBeanV2.DataBean.ClassFrontTypeListBean) {
            // Only aim and type changes trigger this request, which sends the currently selected
            // ids of both groups.
            pend(ClassCategoryApi.getClassFrontCateList(getFrontAimSelectResult(),
                    getFrontTypeSelectResult(), new com.renmera.net.ApiCallback<FilterFrontCateListBeanV2>() {
                        @Override
                        public void onSuccess(FilterFrontCateListBeanV2 response) {

                            if (response != null) {
                                // Index 4 is the category group; its options are replaced
                                // wholesale by the response, and only that row is redrawn.
                                GroupFilterMedBeanV2 GroupFilterMedBeanV2 = (GroupFilterMedBeanV2) mainAdapter.getmData().get(4);
                                GroupFilterMedBeanV2.setDataList(new ArrayList(response.getData()));
                                mainAdapter.refreshSingleItem(4);
                            }
                        }
                    }));
        }
    }


    // 处理选中数据
    private void selectItem(int index, ScheduleListFilterBeanV2.BaseData baseData) {
        if (mainAdapter.getmData() == null) return;

        // 获取控件组index
        int titleIndex = 0;
        if (baseData instanceof ScheduleListFilterBeanV2.DataBean.ClassRecommandListBean) {
            titleIndex = RECOMMEND_LIST_POS;
        } else if (baseData instanceof ScheduleListFilterBeanV2.DataBean.ClassPeriodListBean) {
            titleIndex = PERIOD_LIST_POS;
        } else if (baseData instanceof ScheduleListFilterBeanV2.DataBean.ClassFrontAimListBean) {
            titleIndex = FRONT_AIM_LIST_POS;
        } else if (baseData instanceof ScheduleListFilterBeanV2.DataBean.ClassFrontTypeListBean) {
            titleIndex = FRONT_TYPE_LIST_POS;
        } else if (baseData instanceof ScheduleListFilterBeanV2.DataBean.ClassFrontCateListBean) {
            titleIndex = FRONT_CATE_LIST_POS;
        }

        // 获取控件组，选中数据
        ((GroupFilterMedBeanV2) mainAdapter.getmData().get(titleIndex)).selectPosition(index);
    }


    public static List<GroupFilterMedBeanV2> CovertFilterData2GroupFilterMedBeanV2() {

        List<GroupFilterMedBeanV2> list = new ArrayList<>();

        List<ScheduleListFilterBeanV2.BaseData> classRecommandList = new ArrayList<>();
        List<ScheduleListFilterBeanV2.BaseData> classPeriodList = new ArrayList<>();
        List<ScheduleListFilterBeanV2.BaseData> classFrontAimList = new ArrayList<>();
        List<ScheduleListFilterBeanV2.BaseData> classFrontTypeList = new ArrayList<>();
        List<ScheduleListFilterBeanV2.BaseData> classFrontCateList = new ArrayList<>();
        // Entries are cloned, so the groups hold their own bean objects rather than the ones in
        // GroupExerciseActivity.filterData.
        try {
            // 推荐标签
            for (ScheduleListFilterBeanV2.DataBean.ClassRecommandListBean entity : GroupExerciseActivity.filterData.getClassRecommandList()) {
                classRecommandList.add(entity.clone());
            }

            // 周期
            for (ScheduleListFilterBeanV2.DataBean.ClassPeriodListBean entity : GroupExerciseActivity.filterData.getClassPeriodList()) {
                classPeriodList.add(entity.clone());
            }
            // 目的
            for (ScheduleListFilterBeanV2.DataBean.ClassFrontAimListBean entity : GroupExerciseActivity.filterData.getClassFrontAimList()) {
                classFrontAimList.add(entity.clone());
            }

            // 类型
            for (ScheduleListFilterBeanV2.DataBean.ClassFrontTypeListBean entity : GroupExerciseActivity.filterData.getClassFrontTypeList()) {
                classFrontTypeList.add(entity.clone());
            }
            // 分类
            for (ScheduleListFilterBeanV2.DataBean.ClassFrontCateListBean entity : GroupExerciseActivity.filterData.getClassFrontCateList()) {
                classFrontCateList.add(entity.clone());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 推荐标签
        list.add(new GroupFilterMedBeanV2("推荐", classRecommandList, true));
        // 周期
        list.add(new GroupFilterMedBeanV2("课程开始时间", classPeriodList, true));
        // 目的
        list.add(new GroupFilterMedBeanV2("目的（可多选）", classFrontAimList, false));
        // 类型
        list.add(new GroupFilterMedBeanV2("类型（可多选）", classFrontTypeList, false));
        // 分类
        list.add(new GroupFilterMedBeanV2("课程（可多选）", classFrontCateList, false));

        // The third constructor argument is true for the two groups whose titles lack the
        // multi-select note and false for the three that carry it.
        return list;
    }

    /**
     * 推荐标签
     */
    public static List getRecommandListSelectResult() {
        // Returns the tag id list of the first selected recommend option, stopping at that match,
        // or an empty list when none is selected.
        List<Integer> classTagIdList = new ArrayList<>();
        GroupFilterMedBeanV2 groupFilterMedBeanV2 = getFilterData().get(0);
        for (ScheduleListFilterBeanV2.BaseData data : groupFilterMedBeanV2.getDataList()) {
            if (data.isSelect() && data instanceof
                    ScheduleListFilterBeanV2.DataBean.ClassRecommandListBean) {
                classTagIdList = ((ScheduleListFilterBeanV2.DataBean.ClassRecommandListBean) data).getClassTagIdList();
                break;
            }
        }
        return classTagIdList;
    }

    /**
     * 周期
     */
    public static String getClassPeriodListSelectResult() {
        // s is overwritten on each match, so the last selected period wins, e.g. id 5 gives "5";
        // with nothing selected the result is the empty string.
        String s = "";
        GroupFilterMedBeanV2 groupFilterMedBeanV2 = getFilterData().get(1);
        for (ScheduleListFilterBeanV2.BaseData data : groupFilterMedBeanV2.getDataList()) {
            if (data.isSelect()) {
                s = "" + data.getId();
            }
        }
        return s;
    }

    /**
     * 目的
     */
    public static List getFrontAimSelectResult() {
        // Collects every selected aim id in list order; the type getter below does the same over
        // group 3.
        List<Integer> s = new ArrayList<>();
        GroupFilterMedBeanV2 groupFilterMedBeanV2 = getFilterData().get(2);
        for (ScheduleListFilterBeanV2.BaseData data : groupFilterMedBeanV2.getDataList()) {
            if (data.isSelect()) {
                s.add(data.getId());
            }
        }
        return s;
    }

    /**
     * 类型
     */
    public static List getFrontTypeSelectResult() {
        List<Integer> s = new ArrayList<>();
        GroupFilterMedBeanV2 groupFilterMedBeanV2 = getFilterData().get(3);
        for (ScheduleListFilterBeanV2.BaseData data : groupFilterMedBeanV2.getDataList()) {
            if (data.isSelect()) {
                s.add(data.getId());
            }
        }
        return s;
    }

    /**
     * 课程
     */
    public static List<Integer> getFrontCateSelectResult() {
        List<Integer> s = new ArrayList<>();
        GroupFilterMedBeanV2 groupFilterMedBeanV2 = getFilterData().get(4);
        List<ScheduleListFilterBeanV2.BaseData> dataList = groupFilterMedBeanV2.getDataList();

        // An empty category group yields [-1] instead of an empty list, so isFilter counts it as
        // filtered and Done logs "-1".
        if (dataList.size() == 0) {
            s.add(-1);
        } else {
            for (ScheduleListFilterBeanV2.BaseData data : dataList) {
                if (data.isSelect()) {
                    s.add(data.getId());
                }
            }
        }

        return s;
    }

    /**
     * 课程（全部）
     */
    public static List getFrontCateAllResult() {
        // Returns every category id in the group, selected or not.
        List<Integer> s = new ArrayList<>();
        GroupFilterMedBeanV2 groupFilterMedBeanV2 = getFilterData().get(4);
        for (ScheduleListFilterBeanV2.BaseData data : groupFilterMedBeanV2.getDataList()) {
            s.add(data.getId());
        }
        return s;
    }


    /**
     * 判断是否筛选
     */
    public static boolean isFilter() {
        // True as soon as any group has a selection; the getters run in this order and evaluation
        // stops at the first non-empty one.
        return getRecommandListSelectResult().size() != 0
                || getFrontAimSelectResult().size() != 0
                || getFrontTypeSelectResult().size() != 0
                || !getClassPeriodListSelectResult().isEmpty()
                || getFrontCateSelectResult().size() != 0;
    }

    @Override
    protected void onDestroy() {
        // Saves the adapter's groups, with their selections and any refetched category options, so
        // the next opening and the static getters see them.
        dataList = mainAdapter.getmData();
        super.onDestroy();
    }

    /**
     * Page id used by the class annotation and by the Done click log.
     */
    public static final String LOG_PAGE_NAME = "Filter";

}
