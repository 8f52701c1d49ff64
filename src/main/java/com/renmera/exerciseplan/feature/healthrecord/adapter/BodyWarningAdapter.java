/*
 * Fills body warning rows with an icon text, the title joined to its value, and a status badge
 * with an adjustment tip. Status 1 and status 3 show a low or a high label and build the tip from
 * the adjust value and unit. Status 2 shows the standard label and clears the tip. The last row
 * gets its own background and no divider.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.QueryBodyComposition;

import java.util.List;

public class BodyWarningAdapter extends BaseRecycleAdapter<QueryBodyComposition.CompositionReport.AttentionUnit> {
    private Context mContext;

    public BodyWarningAdapter(Activity context, List<QueryBodyComposition.CompositionReport.AttentionUnit> list) {
        super(list);
        this.mContext = context;
    }


    @Override
    public int getLayoutId() {
        return R.layout.exercise_listitem_warning;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        View view_line = viewHolder.getView(R.id.view_line);
        TextView iv_icon = (TextView) viewHolder.getView(R.id.iv_icon);
        TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
        TextView tv_tip = (TextView) viewHolder.getView(R.id.tv_tip);
        View rootview = viewHolder.getView(R.id.rootview);
        TextView btn_state = (TextView) viewHolder.getView(R.id.btn_state);
        // The last row hides its divider and uses the other background. Both branches set both
        // values because holders are recycled.
        if (position == datas.size() - 1) {
            view_line.setVisibility(View.GONE);
            rootview.setBackgroundResource(R.drawable.bg_white_4dp);
        } else {
            view_line.setVisibility(View.VISIBLE);
            rootview.setBackgroundResource(R.drawable.exercise_bg_white_0dp);
        }
        QueryBodyComposition.CompositionReport.AttentionUnit dto = datas.get(position);
        if (dto != null) {
            iv_icon.setText(dto.getImageCode());
            // Title and value are joined with no separator, so any spacing has to come from the
            // data itself.
            tv_name.setText(dto.getTitle() + dto.getValue());
            // Any status other than 1, 2 or 3 sets none of the three fields, so the badge text,
            // badge background and tip keep whatever the recycled holder showed before.
            if (dto.getStatus() == 1) {
                btn_state.setText("偏低");
                btn_state.setBackgroundResource(R.drawable.exerciser_bg_state_yellow);
                // The tip is the prefix, then the adjust value, then the unit. For example, an
                // adjust value of "2.5" with unit "kg" gives 需2.5kg.
                tv_tip.setText("需" + dto.getAdjustValue() + dto.getUnit());
            } else if (dto.getStatus() == 2) {
                btn_state.setText("标准");
                btn_state.setBackgroundResource(R.drawable.exerciser_bg_state_green);
                tv_tip.setText("");
            } else if (dto.getStatus() == 3) {
                btn_state.setText("偏高");
                btn_state.setBackgroundResource(R.drawable.exerciser_bg_state_red);
                tv_tip.setText("需" + dto.getAdjustValue() + dto.getUnit());
            }
            // Set visible for every non-null item, whatever its status.
            btn_state.setVisibility(View.VISIBLE);
        }
    }
}
