/*
 * Renders task rows in one of two colour themes chosen by tabIndex: 0 gives a dark theme and 1 a
 * light one. setIndex swaps in a new task list and theme together and then refreshes the list. For
 * each row, convert styles the divider, background, reward badge and action button. The button's
 * click routes the task's URL.
 */
package com.renmera.fitness.main.userlevel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.fitness.R;
import com.renmera.fitness.main.userlevel.bean.UserTaskBean;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TaskListAdapter extends CommonListAdapter<UserTaskBean.TaskGroup.TaskItem> {

    private final static String TAG = "TaskListAdapter";
    /**
     * Stays 0, the dark theme, until setIndex sets it. Values other than 0 and 1 take the
     * light-theme branches for the dot, name, background and badge. They leave divider colour,
     * button styling and value colour unchanged.
     */
    private int tabIndex;

    public TaskListAdapter(Context context, List<UserTaskBean.TaskGroup.TaskItem> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override

    public void convert(CommonViewHolder holder, final UserTaskBean.TaskGroup.TaskItem item, int position) {
        TextView tv_task_name = (TextView) holder.getView(R.id.tv_task_name);
        TextView tv_energy_value = (TextView) holder.getView(R.id.tv_energy_value);
        TextView tv_first = (TextView) holder.getView(R.id.tv_first);
        TextView tv_angle = (TextView) holder.getView(R.id.tv_angle);
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        View view_line = holder.getView(R.id.view_line);
        View rl_content = holder.getView(R.id.rl_content);
        View left_dot = holder.getView(R.id.left_dot);

        // Views are looked up before this check, but a null item returns early and leaves the
        // recycled row showing its earlier content.
        if (null == item) {
            return;
        }
        // The last row hides its divider but keeps its space, while other rows colour the divider
        // by theme.
        if (position == getCount() - 1) {
            view_line.setVisibility(View.INVISIBLE);
        } else {
            if (tabIndex == 0) {
                view_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_color_white20));
            } else if (tabIndex == 1) {
                view_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_color_black10));
            }
            view_line.setVisibility(View.VISIBLE);
        }
        tv_task_name.setText(item.getTaskName());
        tv_energy_value.setText(item.getActiveValue());

        if (tabIndex == 0) {
            UiHelper.setBackgroundCorner(left_dot, 5, new int[]{ContextCompat.getColor(mContext, R.color.white)});
            tv_task_name.setTextColor(Color.WHITE);

            // The last row gets a drawable background and other rows get a flat colour. Because
            // both branches set a background, a recycled last-row view does not carry its drawable
            // onto other rows.
            if (position == getCount() - 1) {
                rl_content.setBackgroundResource(R.drawable.bg_half_level_task2);
            } else {
                rl_content.setBackgroundColor(Color.parseColor("#2F2F2f"));
            }
            UiHelper.setBackgroundCorner(tv_first, 15, new int[]{Color.parseColor("#FFAD26")});
            tv_angle.setBackgroundResource(R.drawable.user_level_angel_yellow);
            tv_first.setTextColor(Color.parseColor("#353642"));
        } else {

            UiHelper.setBackgroundCorner(left_dot, 5, new int[]{Color.parseColor("#604E29")});
            tv_task_name.setTextColor(Color.parseColor("#604E29"));

            if (position == getCount() - 1) {
                rl_content.setBackgroundResource(R.drawable.bg_half_level_task4);
            } else {
                rl_content.setBackgroundColor(Color.parseColor("#EDD4AA"));
            }
            UiHelper.setBackgroundCorner(tv_first, 15, new int[]{Color.parseColor("#000000")});
            tv_angle.setBackgroundResource(R.drawable.user_level_angel_black);
            tv_first.setTextColor(Color.WHITE);
        }

        // The badge prefers the first-time reward when getFistFlag() is 0 and the reward text is
        // non-empty, then falls back to the task tag, and otherwise hides both the badge and its
        // angle marker. For example, flag 1 with a tag set shows the tag.
        if (item.getFistFlag() == 0 && !TextUtils.isEmpty(item.getFirstActiveValue())) {
            tv_first.setVisibility(View.VISIBLE);
            tv_angle.setVisibility(View.VISIBLE);
            tv_first.setText(item.getFirstActiveValue());
        } else if (!TextUtils.isEmpty(item.getTaskTag())) {
            tv_first.setVisibility(View.VISIBLE);
            tv_angle.setVisibility(View.VISIBLE);
            tv_first.setText(item.getTaskTag());
        } else {
            tv_angle.setVisibility(View.INVISIBLE);
            tv_first.setVisibility(View.INVISIBLE);
        }
        tv_state.setText(item.getTaskButtonMsg());


        if (tabIndex == 0) {
            // Handle flags 0 and 1 pick the button's background and text colour, and any other
            // flag leaves whatever styling the recycled view had.
            if (item.getHandleFlag() == 0) {
                tv_state.setBackgroundResource(R.drawable.bg_level_task);
                tv_state.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (item.getHandleFlag() == 1) {
                tv_state.setBackgroundResource(R.drawable.bg_level_task3);
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black60));
            }

            tv_energy_value.setTextColor(Color.parseColor("#FFAD26"));

        } else if (tabIndex == 1) {
            tv_energy_value.setTextColor(Color.parseColor("#2F2F2F"));
            if (item.getHandleFlag() == 0) {
                tv_state.setBackgroundResource(R.drawable.bg_level_task2);
                tv_state.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (item.getHandleFlag() == 1) {
                tv_state.setBackgroundResource(R.drawable.bg_level_task4);
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black30));
            }
        }

        // A new listener is set on each bind so that it captures this row's item. A click logs the
        // URL, routes it through UrlRouter and reports the click to both tracking libraries.
        // mContext is cast to Activity, so the adapter must be built with an Activity context.
        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                LogUtils.e(TAG, "item.getUrl()) == " + item.getUrl());
                new UrlRouter((Activity) mContext).router(item.getUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Replaces the inherited mDatas by reference and sets the theme, then notifyDataSetChanged
     * rebinds every visible row with both.
     */
    public void setIndex(List<UserTaskBean.TaskGroup.TaskItem> tasks, int tabIndex) {
        this.mDatas = tasks;
        this.tabIndex = tabIndex;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, UserTaskBean.TaskGroup.TaskItem item) {
    }
}
