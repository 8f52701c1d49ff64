/*
 * Single-row page for choosing weekly training days and for prompting about the notification
 * permission. On bind it builds seven day beans (1 to 7). Their selected flags come from
 * defaultCycleArray when no planId is set, or from the fetched cycle data when one is. A click
 * toggles a day, updates the count hint, and reports the chosen day numbers through
 * CycleSelectListener. Call setPlanId before the rebind that setData or updateNoticeSettingUI
 * triggers, because bind picks its branch from planId at that moment.
 */
package com.renmera.exerciseplan.feature.practicewithme.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.utils.AppSettingsUtils;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.practicewithme.bean.PracticeCycleResultBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.WeekSelectBean;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SettingTimePageAdapter extends BaseRecycleAdapter<String> {

    /**
     * Days preselected when planId is empty; it must be non-null on that path or bind throws.
     */
    private List<Integer> defaultCycleArray;

    /**
     * Required number of training days; a fetched cycle list of any other size leaves the day row
     * empty.
     */
    public static final int CORRECT_NUM = 3;

    CycleSelectListener selectCycleListener;

    private Context mContext;

    private PracticeCycleResultBean resultBean;

    private String planId;

    /**
     * Whether notifications are enabled; when false, the tip and the settings entry are shown.
     */
    private boolean enabledPush;

    public SettingTimePageAdapter(Context context, List<String> dataList, List<Integer> defaultCycleArray) {
        super(dataList);
        mContext = context;
        this.defaultCycleArray = defaultCycleArray;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {

        // 提示页
        View view_novice_guide = holder.getView(R.id.view_novice_guide);

        TextView tv_title = holder.getView(R.id.tv_title);

        TextView iv_error = holder.getView(R.id.iv_error);

        TextView tv_error = holder.getView(R.id.tv_error);

        // 周期选择列表
        RecyclerView rv_time = holder.getView(R.id.rv_time);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_time.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        final List<WeekSelectBean> weekSelectList = new ArrayList<>();

        // Empty or null planId means guide mode: the guide view is shown and a smaller top padding
        // is used.
        if (TextUtils.isEmpty(planId)) {
            // 提示页显示
            view_novice_guide.setVisibility(View.VISIBLE);
            tv_title.setPadding(0, DensityUtils.dip2px(38), 0, DensityUtils.dip2px(7));

            // For example, defaultCycleArray [1, 3, 5] marks days 1, 3 and 5 as selected. The null
            // check runs on the first pass, so it throws before any bean is added.
            for (int i = 1; i <= 7; i++) {
                if (defaultCycleArray == null) {
                    throw new IllegalStateException("未初始化默认选择值");
                } else {
                    if (defaultCycleArray.contains(i)) {
                        weekSelectList.add(new WeekSelectBean(i, true));
                    } else {
                        weekSelectList.add(new WeekSelectBean(i, false));
                    }
                }
            }

        } else {
            // 提示页隐藏
            view_novice_guide.setVisibility(View.GONE);
            tv_title.setPadding(0, DensityUtils.dip2px(100), 0, DensityUtils.dip2px(7));

            // If the result, its data, or its cycle list is missing, or the list does not hold
            // exactly 3 days, weekSelectList stays empty and no days are shown.
            if (resultBean != null && resultBean.getData() != null) {
                List<Integer> arrayList = resultBean.getData().getCycleArray();
                if (arrayList != null && arrayList.size() == CORRECT_NUM) {
                    for (int i = 1; i <= 7; i++) {
                        if (arrayList.contains(i)) {
                            weekSelectList.add(new WeekSelectBean(i, true));
                        } else {
                            weekSelectList.add(new WeekSelectBean(i, false));
                        }
                    }
                }
            }

        }

        WeekSelectAdapter weekSelectAdapter = new WeekSelectAdapter(weekSelectList);
        rv_time.setAdapter(weekSelectAdapter);
        weekSelectAdapter.notifyDataSetChanged();
        weekSelectAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(int position) {

                // Multi-select toggle: the count is checked only for the hint below, so a fourth
                // day can still be selected and reported.
                WeekSelectBean item = weekSelectList.get(position);

                if (item.isSelected()) {
                    item.setSelected(false);
                } else {
                    item.setSelected(true);
                }
                weekSelectAdapter.notifyDataSetChanged();

                ArrayList<WeekSelectBean> list = new ArrayList<WeekSelectBean>();
                for (WeekSelectBean selectItem : weekSelectList) {
                    if (selectItem.isSelected()) {
                        list.add(selectItem);
                    }
                }

                // With 2 days selected, the error icon and the shortfall message show. With
                // exactly 3, the icon hides and an encouragement shows. With 4 or more, the icon
                // and the too-many message show.
                if (list.size() < 3) {
                    iv_error.setVisibility(View.VISIBLE);
                    tv_error.setText("不足3天");
                } else if (list.size() == 3) {
                    iv_error.setVisibility(View.GONE);
                    tv_error.setText("坚持每周训练3次，效果更棒哦");
                } else if (list.size() > 3) {
                    iv_error.setVisibility(View.VISIBLE);
                    tv_error.setText("仅能选择3天");
                }

                // Parses each selected bean's day text back into an Integer. The result keeps day
                // order 1 to 7 because it comes from scanning weekSelectList.
                if (selectCycleListener != null) {
                    ArrayList<Integer> resultList = new ArrayList<>();
                    for (WeekSelectBean itemSelect : list) {
                        resultList.add(Integer.valueOf(itemSelect.getWeedDesc()));
                    }
                    selectCycleListener.selectTime(resultList);
                }

            }
        });

        // 通知权限提醒 点击跳转系统设置
        View rl_notice_setting = holder.getView(R.id.rl_notice_setting);

        TextView tv_notice_tip = holder.getView(R.id.tv_notice_tip);
        // Hides both the tip and the settings entry once push is enabled; otherwise both are
        // shown.
        if (enabledPush) {
            tv_notice_tip.setVisibility(View.GONE);
            rl_notice_setting.setVisibility(View.GONE);
        } else {
            tv_notice_tip.setVisibility(View.VISIBLE);
            rl_notice_setting.setVisibility(View.VISIBLE);
        }

        rl_notice_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // The context given to the constructor must be an Activity, since it is cast here
                // when the row is tapped.
                AppSettingsUtils.gotoAppDetailSettingIntent((Activity) mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });



    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_adapter_item_setting_time;
    }

    /**
     * Always one row; the whole page is a single item.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Stores the fetched cycle data and rebinds, which rebuilds the day list from it when planId
     * is set.
     */
    public void setData(PracticeCycleResultBean bean) {
        this.resultBean = bean;
        notifyDataSetChanged();
    }

    /**
     * Does not rebind; the new planId takes effect on the next bind.
     */
    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setOnSelectListener(CycleSelectListener selectCycleListener) {
        this.selectCycleListener = selectCycleListener;
    }

    /**
     * Rebinds only in guide mode (empty planId); otherwise the new flag shows on the next bind.
     */
    public void updateNoticeSettingUI(boolean enabled) {
        enabledPush = enabled;
        if(TextUtils.isEmpty(planId)) notifyDataSetChanged();
    }

    /**
     * The parent screen implements this to receive the currently selected day numbers after every
     * toggle.
     */
    public interface CycleSelectListener {

        void selectTime(ArrayList<Integer> list);
    }

}
