/*
 * Fills each cell of the posture and ability grid. The cell at position 0 is the posture summary
 * and every later cell is an ability score. The posture cell shows a fixed layout when its value
 * is empty; otherwise it shows one tag per comma-separated entry in a flow layout. Each ability
 * cell shows a segmented circle whose percent and colour come from its value and position.
 * PostureAbilityDelegate builds the list so the posture entry is always first, and this position
 * rule depends on that.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.physicalposture;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.FieldValueBean;
import com.renmera.exerciseplan.view.SegmentWithTextCircleLayout;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class AbilityGridAdapter extends CommonListAdapter<FieldValueBean> {

    public AbilityGridAdapter(Context context, List<FieldValueBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * Left empty because cells are bound through the position-aware overload below.
     */
    @Override
    public void convert(CommonViewHolder holder, FieldValueBean fieldValueBean) {

    }

    @Override
    public void convert(CommonViewHolder holder, FieldValueBean fieldValueBean, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        ViewGroup rlContent = (ViewGroup) holder.getView(R.id.rl_content);
        tvTitle.setText(fieldValueBean.getFieldName());

        // Position, not content, decides the cell kind, so reordering the list passed in changes
        // how entries render.
        if (position == 0) {
            //体态
            if (TextUtils.isEmpty(fieldValueBean.getFieldValue())) {
                rlContent.addView(View.inflate(mContext, R.layout.exercise_ability_content_physical_standard, null));
            } else {
                View psContent = View.inflate(mContext, R.layout.exercise_ability_content_physical_problem, null);
                FlowLayout fl = (FlowLayout) psContent.findViewById(R.id.fl);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DensityUtils.dip2px(6), DensityUtils.dip2px(3), 0);
                fl.removeAllViews();
                // Each comma-separated piece becomes one tag; for example "a,b,c" gives three
                // tags.
                String problems[] = fieldValueBean.getFieldValue().split(",");
                for (int i = 0; i < problems.length; i++) {
                    View item = null;
                    // The count of pieces picks the tag layout for all of them: six or more use
                    // the denser layout, five or fewer the normal one.
                    if (problems.length > 5) {
                        item = View.inflate(mContext, R.layout.exercise_flitem_probrem_much_tag, null);
                    } else {
                        item = View.inflate(mContext, R.layout.exercise_flitem_probrem_tag, null);
                    }
                    TextView textView = (TextView) item.findViewById(R.id.tv_tag_name);
                    textView.setText(problems[i]);
                    fl.addView(textView, layoutParams);
                }
                rlContent.addView(psContent);
            }
        } else {
            //能力
            View abilityContent = View.inflate(mContext, R.layout.exercise_ability_content_physical_ability, null);
            SegmentWithTextCircleLayout segmentWithTextCircleLayout = (SegmentWithTextCircleLayout) abilityContent.findViewById(R.id.segmentlayout);
            int percent = 0;
            // A missing or non-integer value leaves percent at 0, so the circle shows nothing
            // filled.
            try {
                percent = Integer.parseInt(fieldValueBean.getFieldValue());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Values are scaled by 20, so a value of 3 becomes 60 and 5 becomes 100.
            segmentWithTextCircleLayout.setPercent(percent * 20);

            // Ability cells start at position 1, so colours cycle 0, 1, 2 for positions 1, 2, 3
            // and return to 0 at position 4.
            segmentWithTextCircleLayout.setPbColor((position - 1) % 3);
            rlContent.addView(abilityContent);
        }


    }
}
