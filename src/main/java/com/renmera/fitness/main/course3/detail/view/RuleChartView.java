/*
 * Lays out a two- or three-segment rule chart: a StepBar drawing the colored bar, an optional
 * title, colored labels above the bar and labels below it. Callers pick updateThreeNode or
 * updateTwoNode; each passes the node count and colors to the StepBar, toggles the title and fills
 * fl_top_tips with the matching label row. That row is inflated once and reused while its root id
 * matches the requested mode, and replaced when the other mode was shown last. The three-node path
 * shifts the first and last bottom labels by a measured offset, while the two-node path shows one
 * centered label instead.
 */
package com.renmera.fitness.main.course3.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

public class RuleChartView extends FrameLayout {


    static final String TAG = "RuleChartView";
    private TextView tv_title;
    private TextView tv_first;
    private TextView tv_last;
    private TextView tv_center;
    private FrameLayout fl_top_tips;
    /**
     * Both update methods call into it first, which turns on its drawing.
     */
    private StepBar chart_view;

    public RuleChartView(Context context) {
        super(context);
        initView();
    }

    public RuleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RuleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.appoint_rule_chart_content, this);
        tv_title = view.findViewById(com.renmera.log.R.id.tv_title);
        fl_top_tips = view.findViewById(R.id.fl_top_tips);
        tv_first = view.findViewById(R.id.tv_first);
        tv_last = view.findViewById(R.id.tv_last);
        tv_center = view.findViewById(R.id.tv_center);
        chart_view = view.findViewById(R.id.chart_view);

    }

    /**
     * Needs at least two content_bottoms entries, three content_titles and three color strings
     * that Color.parseColor accepts; shorter lists throw partway, after the bar has already been
     * updated.
     */
    public synchronized void updateThreeNode(String title, List<String> content_titles, List<String> content_bottoms, final List<String> color) {
        chart_view.setChartCount(3, color);
        int lineWidth = 0;
        if (!TextUtils.isEmpty(title)) {
            // One third of the width left after removing 20dp on each side, 15dp and, when a title
            // is shown, its text width; e.g. with no title, a 1080px display and dip2px giving 60
            // and 45, this is (1080 - 120 - 45) / 3 = 305.
            lineWidth = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(20) * 2 - DensityUtils.dip2px(15) - (int) tv_title.getPaint().measureText(title)) / 3;
        } else {
            lineWidth = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(20) * 2 - DensityUtils.dip2px(15)) / 3;
        }

        tv_first.setText(content_bottoms.get(0));
        tv_last.setVisibility(View.VISIBLE);
        tv_last.setText(content_bottoms.get(1));

        String firstStr = content_bottoms.get(0);
        int firstWidth = (int) tv_first.getPaint().measureText(firstStr);
        LogUtils.e(TAG, "lineWidth = " + lineWidth);
        LogUtils.e(TAG, "firstWidth = " + firstWidth);
        // Centers the first label's text on x = lineWidth: a 100px label in the example moves
        // right by 305 - 50 = 255.
        tv_first.setTranslationX(lineWidth - firstWidth / 2);

        int lastWidth = (int) tv_last.getPaint().measureText(content_bottoms.get(1));
        LogUtils.e(TAG, "lastWidth = " + lastWidth);
        // Mirrors the first label from the opposite side, moving the last one left by lineWidth
        // minus half its own width.
        tv_last.setTranslationX(-(lineWidth - lastWidth / 2));

        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        // Reuse depends on the first child's id, so the root of appoint_charm_three_item must
        // carry ll_top_tips_three; if it did not, the row would be removed and inflated again on
        // every call.
        if (fl_top_tips.getChildCount() == 0) {
            LogUtils.e(TAG, "fl_top_tips.getChildCount() == 0,11111111");
            addChildView(content_titles, color, true);
        } else if (fl_top_tips.getChildAt(0).getId() != R.id.ll_top_tips_three) {
            LogUtils.e(TAG, "fl_top_tips.getChildAt(0).getId() != R.id.ll_top_tips_three,22222222");
            fl_top_tips.removeAllViews();
            addChildView(content_titles, color, true);
        } else if (fl_top_tips.getChildAt(0).getId() == R.id.ll_top_tips_three) {
            LogUtils.e(TAG, "fl_top_tips.getChildAt(0).getId() == R.id.ll_top_tips_three,33333333");
            addChildView(content_titles, color, false);
        } else {
            LogUtils.e(TAG, "nothing...,44444444");
        }
        tv_center.setVisibility(GONE);
        tv_first.setVisibility(VISIBLE);
    }

    /**
     * With show false the existing row is only recolored and relabeled; findViewById searches
     * fl_top_tips, which the callers keep down to one row so the lookups hit that row's labels.
     */
    private void addChildView(List<String> content_titles, List<String> color, boolean show) {
        if (show) {
            inflate(getContext(), R.layout.appoint_charm_three_item, fl_top_tips);
        }
        TextView tv_top_first = fl_top_tips.findViewById(R.id.tv_top_first);
        tv_top_first.setTextColor(Color.parseColor(color.get(0).trim()));
        tv_top_first.setText(content_titles.get(0));

        TextView tv_top_second = fl_top_tips.findViewById(R.id.tv_top_second);
        tv_top_second.setTextColor(Color.parseColor(color.get(1).trim()));
        tv_top_second.setText(content_titles.get(1));

        TextView tv_top_third = fl_top_tips.findViewById(R.id.tv_top_third);
        tv_top_third.setTextColor(Color.parseColor(color.get(2).trim()));
        tv_top_third.setText(content_titles.get(2));
    }

    /**
     * Needs at least one content_bottoms entry and two entries each in content_titles and color;
     * the first and last labels are hidden and the single bottom text goes to tv_center.
     */
    public synchronized void updateTwoNode(String title, List<String> content_titles, List<String> content_bottoms, List<String> color) {
        chart_view.setChartCount(2, color);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (fl_top_tips.getChildCount() == 0) {
            addOtherChildView(content_titles, color, true);
            LogUtils.e(TAG, "updateTwoNode,11111111");
        } else if (fl_top_tips.getChildAt(0).getId() != R.id.ll_top_tips_two) {
            fl_top_tips.removeAllViews();
            addOtherChildView(content_titles, color, true);
            LogUtils.e(TAG, "updateTwoNode,22222222");
        } else if (fl_top_tips.getChildAt(0).getId() == R.id.ll_top_tips_two) {
            addOtherChildView(content_titles, color, false);
            LogUtils.e(TAG, "updateTwoNode,33333333");
        } else {
            LogUtils.e(TAG, "updateTwoNode,44444444");
        }
        tv_first.setVisibility(GONE);
        tv_last.setVisibility(GONE);
        tv_center.setVisibility(VISIBLE);
        tv_center.setText(content_bottoms.get(0));
    }

    /**
     * Same reuse rule as addChildView, using appoint_charm_two_item and the ll_top_tips_two id
     * checked in updateTwoNode.
     */
    private void addOtherChildView(List<String> content_titles, List<String> color, boolean show) {
        if (show) {
            inflate(getContext(), R.layout.appoint_charm_two_item, fl_top_tips);
        }
        TextView tv_top_first = fl_top_tips.findViewById(R.id.tv_top_first);
        tv_top_first.setTextColor(Color.parseColor(color.get(0).trim()));
        tv_top_first.setText(content_titles.get(0));

        TextView tv_top_second = fl_top_tips.findViewById(R.id.tv_top_second);
        tv_top_second.setTextColor(Color.parseColor(color.get(1).trim()));
        tv_top_second.setText(content_titles.get(1));
    }

}
