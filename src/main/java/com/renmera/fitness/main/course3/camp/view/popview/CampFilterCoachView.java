/*
 * Coach filter panel holding one coach group in mCoachBeanList, with reset and confirm buttons.
 * Calls run in order: initData creates the adapter and shows the loading layout, then setData
 * swaps in the group and calls loadData(false), which restores selections from mSelectedIds and
 * works out the select-all flag. Picture taps and select-all taps go through handleSelectData,
 * which changes the models and refreshes the list. Confirm rebuilds mSelectedIds from the selected
 * coaches and sends their ids in an Intent to the FilterSureListener. Reset only clears what is on
 * screen, so a later setData brings back the last confirmed selection.
 */
package com.renmera.fitness.main.course3.camp.view.popview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.camp.data.model.CampCoachGroup;
import com.renmera.fitness.main.course3.camp.view.adapter.CampFilterCoachAdapter;
import com.renmera.ledian.track.LeDianTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 特训营：智能推荐筛选-教练
 *
 */
public class CampFilterCoachView extends RelativeLayout implements View.OnClickListener {

    static final String TAG = "CampFilterCoachView";
    public static final String LOG_PAGE_NAME = "Filter";

    /**
     * The content layout and the loading layout are swapped: initData shows loading, setData shows
     * content.
     */
    private View mCoachLay, mLoadingLay;

    private BetterRecycleView lv;


    /**
     * The empty list the adapter starts with in initData; later refreshes pass mCoachBeanList.
     */
    private List<CampCoachGroup> mDataList = new ArrayList<>();
    private CampFilterCoachAdapter mainAdapter;
    private CampPopFilterViewFlipper.FilterSureListener mClickListener;//筛选监听事件

    private List<CampCoachGroup> mCoachBeanList = new ArrayList<>();//初始化的列表
    /**
     * Coach ids from the last confirm; reset leaves them alone, and loadData(false) uses them to
     * restore selection.
     */
    private final List<String> mSelectedIds = new ArrayList<>();//选中的教练id列表

    /**
     * Sent back in the result Intent as CAMP_SMART_FILTER_INDEX.
     */
    private int mIndex;//标记选中的是特训营筛选项第几个


    public CampFilterCoachView(Context context) {
        super(context);
        init();
    }

    public CampFilterCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CampFilterCoachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.camp_filter_coach, this);
        initView();
    }

    private void initView() {
        mCoachLay = findViewById(R.id.rl_below);
        mLoadingLay = findViewById(R.id.loading_lay);// initData()之后显示，setData()之后隐藏
        lv = findViewById(R.id.lv);
        findViewById(R.id.tv_reset).setOnClickListener(this);//重置
        findViewById(R.id.tv_yes).setOnClickListener(this);//确定
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * 设置教练数据并刷新列表
     */
    public void setData(CampCoachGroup campCoachGroups){
        // If initData has not run yet, mainAdapter is null and freshFilterList skips the refresh,
        // so nothing is listed.
        mCoachLay.setVisibility(VISIBLE);
        mLoadingLay.setVisibility(GONE);
        // Replaces any earlier group; the list holds only this one group.
        mCoachBeanList.clear();
        mCoachBeanList.add(campCoachGroups);
        loadData(false);
    }

    public void initData() {
        mCoachLay.setVisibility(GONE);
        mLoadingLay.setVisibility(VISIBLE);
        // The view's context must be an Activity, or this cast throws ClassCastException.
        mainAdapter = new CampFilterCoachAdapter((Activity) getContext(), mDataList);
        lv.setLayoutManager(new LinearLayoutManager(getContext()));
        lv.setAdapter(mainAdapter);
        // position is the group index in mCoachBeanList; childPosition is a coach index, or -1/-2
        // from the select-all button.
        mainAdapter.setOnPicItemClickListener((position, childPosition) -> handleSelectData(position, childPosition));
    }


    /**
     * isReset true clears every coach; false clears and then selects again the coaches whose ids
     * are in mSelectedIds.
     */
    private void loadData(boolean isReset) {
        if (mCoachBeanList == null || mCoachBeanList.size() == 0) {
            return;
        }

        for (CampCoachGroup group : mCoachBeanList) {
            if (group == null) {
                continue;
            }
            List<CampCoachGroup.CampCoachItem> childList = group.getData();
            if (childList == null) {
                return;
            }
            int selectNum = 0;
            // Each item is cleared first, so only confirmed ids come back. Example: mSelectedIds
            // ["a","c"] with coaches a, b, c selects a and c, selectNum is 2 of 3, and select-all
            // ends false.
            for (CampCoachGroup.CampCoachItem campCoachGroup : childList) {
                if (campCoachGroup == null) continue;
                if (campCoachGroup.isSelected()) {
                    campCoachGroup.setSelected(false);
                }

                if (!isReset && mSelectedIds != null && mSelectedIds.size() > 0) {
                    //把选中的菜单项输出
                    for (String id : mSelectedIds) {
                        if (!TextUtils.isEmpty(id) && id.equals(campCoachGroup.getCoachId())) {
                            campCoachGroup.setSelected(true);
                        }
                    }
                }
                if (campCoachGroup.isSelected()) {
                    selectNum++;
                }
            }

            // Select-all is decided by comparing the number of restored selections with the
            // number of coaches in the group.
            if (!isReset && selectNum == childList.size()) {
                //该情况只有一种可能，选中了所有子项，所以这里直接赋值领班项为选中状态
                group.setSelectedAll(true);
            } else {
                // Reached on reset or when only some coaches are selected. An empty coach list
                // with isReset false takes the other branch, since 0 equals 0, but the adapter
                // hides select-all for empty groups.
                group.setSelectedAll(false);
            }
        }
        freshFilterList(mCoachBeanList);
    }


    /**
     * Skipped when initData has not created the adapter yet.
     */
    private void freshFilterList(List<CampCoachGroup> childList) {
        if (mainAdapter != null) {
            mainAdapter.refresh(childList);
        }
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        int id = view.getId();

        if (id == R.id.tv_reset) {// 重置
            // Reset only redraws with every coach cleared; nothing is sent to the listener.
            loadData(true);
        } else if (view.getId() == R.id.tv_yes) {
            if (mSelectedIds != null) {
                // Emptied before getFilterIds refills it, so it holds only this confirm's ids.
                mSelectedIds.clear();
            }
            if (mCoachBeanList == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                LeDianTracker.trackViewOnClick(view);
                return;
            }

            Bundle params = new Bundle();
            boolean isSelect = false;
            for (CampCoachGroup mBindBeans : mCoachBeanList) {
                //只会有一个元素，所以一次就会跳出
                if (mBindBeans != null) {
                    StringBuilder[] stringBuilders = getFilterIds(mBindBeans);
                    StringBuilder sbCodes = stringBuilders[0];
                    StringBuilder sbNames = stringBuilders[1];
                    // isSelect turns true only when at least one coach is selected. Example:
                    // coaches "12" and "15" give sbCodes "12,15", and coachKey becomes
                    // ["12","15"].
                    if (!TextUtils.isEmpty(sbCodes.toString())) {
                        isSelect = true;
                        // 设置筛选的教练id
                        params.putStringArray("coachKey", sbCodes.toString().split(","));
                    }
                }

                boolean isSelectAll = mBindBeans.isSelectedAll();
                break;
            }

            // The Intent is sent even with nothing selected, in which case it carries an empty
            // bundle and isSelect false.
            Intent intent = new Intent();
            intent.putExtra("CAMP_FILTER_DATA_MAP", params);
            intent.putExtra("CAMP_SMART_FILTER_IS_SELECT", isSelect);
            intent.putExtra("CAMP_SMART_FILTER_INDEX", mIndex);
            if (mClickListener != null) {
                mClickListener.onSureClick(intent);
            }

        }
        // Both buttons reach the click trackers here; the early return above calls them itself.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        LeDianTracker.trackViewOnClick(view);
    }


    /**
     * 获得序列化后的过滤条件
     */
    private StringBuilder[] getFilterIds(CampCoachGroup filterBean) {
        // Index 0 holds the comma-joined coach ids and index 1 the names; each selected id is also
        // added to mSelectedIds.
        StringBuilder sbCodes = new StringBuilder();//教练code  ID，采用","分割
        StringBuilder sbNames = new StringBuilder();//教练name，采用","分割
        StringBuilder[] stringBuilders = new StringBuilder[]{sbCodes, sbNames};

        List<CampCoachGroup.CampCoachItem> listBean = filterBean.getData();

        if (listBean != null && listBean.size() > 0) {
            for (CampCoachGroup.CampCoachItem mChildGroupBeans : listBean) {
                if (mChildGroupBeans.isSelected()) {
                    mSelectedIds.add(mChildGroupBeans.getCoachId());
                    // The first entry goes in without a comma, and every later one gets a leading
                    // comma.
                    if (TextUtils.isEmpty(sbCodes)) {
                        //避免为空或者获取长度为0时出现首个","
                        sbCodes.append(mChildGroupBeans.getCoachId());
                    } else {
                        sbCodes.append(",");
                        sbCodes.append(mChildGroupBeans.getCoachId());
                    }

                    if (TextUtils.isEmpty(sbNames)) {
                        //避免为空或者获取长度为0时出现首个","
                        sbNames.append(mChildGroupBeans.getCoachName());
                    } else {
                        sbNames.append(",");
                        sbNames.append(mChildGroupBeans.getCoachName());
                    }
                }
            }
        }


        return stringBuilders;
    }


    /**
     * -1 selects every coach, -2 clears every coach, and an index of 0 or more toggles one coach
     * and then recounts. Example: with 3 coaches and 2 selected, tapping the third makes selectNum
     * 3 and sets select-all; tapping it again makes selectNum 2 and clears select-all.
     */
    private void handleSelectData(int position, int childPosition) {
        if (mCoachBeanList == null || mCoachBeanList.size() == 0) {
            return;
        }

        CampCoachGroup group = mCoachBeanList.get(position);
        if (group == null) {
            return;
        }
        List<CampCoachGroup.CampCoachItem> groupChild = group.getData();

        if (groupChild == null || groupChild.size() <= 0) {
            return;
        }
        if (childPosition == -1) {
            // 全选
            for (CampCoachGroup.CampCoachItem groupChild1 : groupChild) {
                groupChild1.setSelected(true);
            }
            group.setSelectedAll(true);
        } else if (childPosition == -2) {
            // 取消全选
            for (CampCoachGroup.CampCoachItem groupChild1 : groupChild) {
                groupChild1.setSelected(false);
            }
            group.setSelectedAll(false);
        } else if (childPosition >= 0) {
            CampCoachGroup.CampCoachItem menuChild = groupChild.get(childPosition);
            if (menuChild.isSelected()) {
                menuChild.setSelected(false);
            } else {
                menuChild.setSelected(true);
            }
            int selectNum = 0;
            for (CampCoachGroup.CampCoachItem child : groupChild) {
                if (child.isSelected()) {
                    selectNum++;
                }
            }
            //如果选中列表中每个子项都是选中状态，则领班那边也显示已选状态
            if (selectNum == groupChild.size()) {
                group.setSelectedAll(true);
            } else {
                group.setSelectedAll(false);
            }
        }

        if (mainAdapter != null) {
            // Rebinding rows builds new nested adapters, so the grids show the updated flags.
            mainAdapter.refresh(mCoachBeanList);
        }
    }

    public void setClickListener(CampPopFilterViewFlipper.FilterSureListener mClickListener) {
        this.mClickListener = mClickListener;
    }
}
