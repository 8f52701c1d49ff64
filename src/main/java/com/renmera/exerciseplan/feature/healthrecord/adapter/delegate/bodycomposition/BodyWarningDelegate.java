/*
 * Binds a RecyclerView row for a BodyCompositionDeleteEvent, listing the report's attention units
 * in a nested list and showing the report's prompt as a tip. isForViewType claims the row and
 * onCreateViewHolder inflates the warning layout. bindData then decides each section's visibility
 * from the report and from the type passed at construction.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.bodycomposition;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.BodyCompositionDeleteEvent;
import com.renmera.exerciseplan.bean.QueryBodyComposition;
import com.renmera.exerciseplan.feature.healthrecord.adapter.BodyWarningAdapter;

import java.util.List;

public class BodyWarningDelegate extends BaseActivityDelegate {
    /**
     * Set once in the constructor; only type 0 lets the tip show.
     */
    private int type;

    public BodyWarningDelegate(Activity activity, int type) {
        super(activity);
        this.type = type;
    }

    @Override
    protected boolean isForViewType(List<ListItem> models, int position) {
        // Matches only BodyCompositionDeleteEvent items, which the cast in onBindViewHolder relies
        // on.
        return models.get(position) instanceof BodyCompositionDeleteEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        BodyWarningHolder viewHolder = new BodyWarningHolder(inflater.inflate(R.layout.exercise_item_bodycomposition_warning, parent, false));
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> entities, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindData((BodyCompositionDeleteEvent) entities.get(position), (BodyWarningHolder) holder, position);

    }

    /**
     * A null event, bean or report hides both the warning section and the tip.
     */
    private void bindData(BodyCompositionDeleteEvent data, BodyWarningHolder viewHolder, int position) {
        // Both sections start hidden so a recycled holder never keeps a previous item's
        // visibility. The branches below only turn on what this report supports.
        viewHolder.ll_warning.setVisibility(View.GONE);
        viewHolder.ll_tip.setVisibility(View.GONE);
        if (data != null) {
            QueryBodyComposition bean = data.getBean();
            if (bean != null) {
                QueryBodyComposition.CompositionReport compositionReport = bean.getData();
                if (compositionReport != null) {
                    List<QueryBodyComposition.CompositionReport.AttentionUnit> attentionUnitList = compositionReport.getAttentionUnitList();
                    if (attentionUnitList != null && attentionUnitList.size() > 0) {
                        // A new adapter and layout manager are built on every bind, so the nested
                        // list shows this report's units and lays them out vertically.
                        BodyWarningAdapter bodyWarningAdapter = new BodyWarningAdapter(activity, attentionUnitList);
                        viewHolder.recycleview_warning.setLayoutManager(new LinearLayoutManager(activity));
                        viewHolder.recycleview_warning.setAdapter(bodyWarningAdapter);
                        bodyWarningAdapter.notifyDataSetChanged();
                        viewHolder.ll_warning.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ll_warning.setVisibility(View.GONE);
                    }

                    // The tip needs both a non-empty prompt and type 0; for example, type 1 hides
                    // it even when a prompt exists.
                    if (!TextUtils.isEmpty(compositionReport.getPrompt()) && type == 0) {
                        viewHolder.tv_tip.setText(compositionReport.getPrompt());
                        viewHolder.ll_tip.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ll_tip.setVisibility(View.GONE);
                    }

                    // This runs last, so an empty or null health score overrides the previous
                    // step. With a prompt present, type 0 and an empty score, the tip still ends
                    // hidden.
                    if (TextUtils.isEmpty(compositionReport.getHealthScore())){
                        viewHolder.ll_tip.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            viewHolder.ll_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the nested list, the tip text and the two section containers, each looked up once per
     * holder.
     */
    static class BodyWarningHolder extends RecyclerView.ViewHolder {
        RecyclerView recycleview_warning;

        TextView tv_tip;
        LinearLayout ll_tip;
        LinearLayout ll_warning;

        public BodyWarningHolder(View itemView) {
            super(itemView);
            recycleview_warning = itemView.findViewById(R.id.recycleview_warning);
            tv_tip = itemView.findViewById(R.id.tv_tip);
            ll_tip = itemView.findViewById(R.id.ll_tip);
            ll_warning = itemView.findViewById(R.id.ll_warning);
        }
    }
}
