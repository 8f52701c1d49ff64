/*
 * Binds each training lesson as a collapsible card: its labels go into a flow layout, the serial
 * number is zero-padded, a long lesson name wraps across two text views and the background follows
 * the lesson colour. Tapping the card toggles an expanded area that holds a nested list of the
 * lesson's actions, drawn by ActionListAdapter. Tapping an action collects every action code of
 * that lesson and opens the action library through ExercisePlanNavigator, with the tapped code
 * marked as current.
 */
package com.renmera.exerciseplan.feature.exerciseplan.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.TrainningListBean;
import com.renmera.privateCoach.actionpage.bean.TrainningListBean.ActionDtoListBean;
import com.renmera.exerciseplan.util.ExercisePlanNavigator;
import com.renmera.exerciseplan.util.ItemBackgroundHelper;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CoursePlanListAdapter extends BaseRecycleAdapter<TrainningListBean> {
    /**
     * Activity used to inflate tag views, build the nested list's layout manager, read the arrow
     * strings and start navigation.
     */
    private Activity mContext;
    /**
     * Number of characters of the lesson name kept on the first line before the rest moves to the
     * second text view.
     */
    private static final int FIRST_LINE_TEXT_NUM = 14;

    public CoursePlanListAdapter(Activity mContext, List<TrainningListBean> datas) {
        super(datas);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        View view_line = (View) holder.getView(R.id.view_line);
        FlowLayout flowlayout = (FlowLayout) holder.getView(R.id.flowlayout);
        TextView tv_serialnumber = (TextView) holder.getView(R.id.tv_serialnumber);
        TextView tv_training_name_part1 = (TextView) holder.getView(R.id.tv_training_name_part1);
        TextView tv_training_name_part2 = (TextView) holder.getView(R.id.tv_training_name_part2);
        TextView iv_arrow = (TextView)holder.getView(R.id.iv_arrow);
        View ll_root = (View) holder.getView(R.id.ll_root);
        ViewGroup ll_expend = (ViewGroup) holder.getView(R.id.ll_expend);
        RecyclerView recycleview_action = (RecyclerView) holder.getView(R.id.recycleview_action);

        TrainningListBean bean = datas.get(position);
        if (bean == null) {
            return;
        }
        List<String> tags = bean.getLables();
        if (tags != null && tags.size() > 0) {
            flowlayout.setVisibility(View.VISIBLE);
            // Clears tags added by an earlier bind of this recycled holder; without this, tags
            // from several lessons would pile up.
            flowlayout.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // One params object with 8 dp top and right margins is shared by all tag views.
            layoutParams.setMargins(0, DensityUtils.dip2px(8), DensityUtils.dip2px(8), 0);
            for (int i = 0; i < tags.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.exercise_item_tag_courseplan, null);
                TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
                tvTag.setText(tags.get(i));
                flowlayout.addView(view, layoutParams);
            }
        } else {
            flowlayout.setVisibility(View.GONE);
        }

        try {
            // Numbers under ten get a leading zero, so "7" shows as "07" and "12" stays as is. A
            // non-numeric value throws, the exception is logged, and the text is not set.
            if (Long.parseLong(bean.getSerialNumber()) < 10) {
                tv_serialnumber.setText("0" + bean.getSerialNumber());
            } else {
                tv_serialnumber.setText(bean.getSerialNumber());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        String lessonName = bean.getLessonName();
        // Names longer than fourteen characters are split. A twenty-character name puts "/" plus
        // its first fourteen characters on line one and the other six on line two; line two is
        // hidden otherwise.
        if (!TextUtils.isEmpty(lessonName) && lessonName.length() > FIRST_LINE_TEXT_NUM) {
            tv_training_name_part1.setText("/" + lessonName.substring(0, FIRST_LINE_TEXT_NUM));
            tv_training_name_part2.setText(lessonName.substring(FIRST_LINE_TEXT_NUM, lessonName.length()));
            tv_training_name_part2.setVisibility(View.VISIBLE);
        } else {
            tv_training_name_part1.setText("/" + (TextUtils.isEmpty(lessonName) ? "" : lessonName));
            tv_training_name_part2.setVisibility(View.GONE);
        }

        //背景色
        ItemBackgroundHelper.setListItemBackground(bean.getColorCode(), ll_root, view_line);

        // Toggles the expanded action list and swaps the arrow glyph. This state lasts only until
        // the row is bound again, because the end of this method resets it.
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (ll_expend.getVisibility() == View.VISIBLE) {
                    ll_expend.setVisibility(View.GONE);
                    iv_arrow.setText(mContext.getString(R.string.exercise_icon_down_arrow));
                } else {
                    ll_expend.setVisibility(View.VISIBLE);
                    iv_arrow.setText(mContext.getString(R.string.exercise_icon_up_arrow));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Each bind builds a fresh layout manager and ActionListAdapter for this lesson's actions
        // and passes them the lesson colour.
        recycleview_action.setLayoutManager(new LinearLayoutManager(mContext));
        List<ActionDtoListBean> actionDtoList = bean.getActionDtoList();
        ActionListAdapter actionListAdapter = new ActionListAdapter(actionDtoList, bean.getColorCode());
        recycleview_action.setAdapter(actionListAdapter);
        actionListAdapter.notifyDataSetChanged();
        actionListAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(int position) {
                ArrayList<String> actCodeList = new ArrayList<>();
                Bundle bundle = new Bundle();
                if (actionDtoList != null && actionDtoList.size() > 0) {
                    for (ActionDtoListBean actionDtoListBean : actionDtoList) {
                        actCodeList.add(actionDtoListBean.getActCode());
                    }
                    bundle.putString("curActCode", actionDtoList.get(position).getActCode());
                    // Joins all codes with commas and then trims the last comma, so codes A, B, C
                    // give "A,B,C". A null or empty list still navigates, but with an empty
                    // bundle.
                    StringBuffer actCodes = new StringBuffer();
                    for(String str:actCodeList){
                        actCodes.append(str+",");
                    }
                    bundle.putString("actCodes", actCodes.toString().substring(0,actCodes.length()-1));
                    bundle.putString("type", "0");

                }
                ExercisePlanNavigator.gotoActionLibActivity(mContext, bundle);
            }
        });

        // On every bind the first lesson starts expanded with the up arrow and all others start
        // collapsed.
        if(position==0){
            ll_expend.setVisibility(View.VISIBLE);
            iv_arrow.setText(mContext.getString(R.string.exercise_icon_up_arrow));
        }else{
            ll_expend.setVisibility(View.GONE);
            iv_arrow.setText(mContext.getString(R.string.exercise_icon_down_arrow));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.exercise_plandetail_item_course_list;
    }
}
