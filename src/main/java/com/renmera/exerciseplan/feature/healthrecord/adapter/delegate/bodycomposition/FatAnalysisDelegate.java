/*
 * Binds a RecyclerView row for a BodyCompositionLoadEvent by filling a nested list with a
 * FatAnalyzeAdapter. When the event carries a report, the adapter gets the report's fay list and
 * the report itself. When the event, bean or report is missing, goneRecycleView feeds it six
 * placeholder items and a null report instead. The type and date given to the constructor pass
 * unchanged to the adapter in both paths.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.bodycomposition;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.BodyCompositionLoadEvent;
import com.renmera.exerciseplan.bean.QueryBodyComposition;
import com.renmera.exerciseplan.feature.healthrecord.adapter.FatAnalyzeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FatAnalysisDelegate extends BaseActivityDelegate {
    /**
     * type and date are stored only to be forwarded to each FatAnalyzeAdapter this delegate
     * creates.
     */
    private int type;

    private String date;

    public FatAnalysisDelegate(Activity activity, int type, String date) {
        super(activity);
        this.type = type;
        this.date = date;
    }

    @Override
    protected boolean isForViewType(List<ListItem> models, int position) {
        // Claims only BodyCompositionLoadEvent items, which the cast in onBindViewHolder depends
        // on.
        return models.get(position) instanceof BodyCompositionLoadEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FatAnalysisHolder viewHolder = new FatAnalysisHolder(inflater.inflate(R.layout.exercise_item_bodycomposition_fatanalysis, parent, false));
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> entities, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindData((BodyCompositionLoadEvent) entities.get(position), (FatAnalysisHolder) holder, position);

    }

    private void bindData(BodyCompositionLoadEvent data, FatAnalysisHolder viewHolder, int position) {
        if (data != null) {
            if (data.getBean() != null && data.getBean().getData() != null) {
                QueryBodyComposition.CompositionReport compositionReport = data.getBean().getData();
                if (compositionReport != null) {
                    // A fresh adapter is built on each bind from this report's fay list and the
                    // report itself, so a recycled holder never keeps an earlier report's adapter.
                    FatAnalyzeAdapter fatAnalyzeAdapter = new FatAnalyzeAdapter(type, activity, compositionReport.getFayList(), date, compositionReport);
                    viewHolder.recycleview_body_analyze.setLayoutManager(new LinearLayoutManager(activity));
                    viewHolder.recycleview_body_analyze.setAdapter(fatAnalyzeAdapter);
                    // Both bind paths set the list visible, so this delegate never hides it.
                    viewHolder.recycleview_body_analyze.setVisibility(View.VISIBLE);
                    fatAnalyzeAdapter.notifyDataSetChanged();
                } else {
                    goneRecycleView(viewHolder);
                }
            } else {
                goneRecycleView(viewHolder);
            }
        } else {
            goneRecycleView(viewHolder);
        }
    }

    /**
     * Shows the list rather than hiding it. It builds six placeholder items in a fixed order, each
     * pairing an icon string resource with a label and an empty third argument. Example: a null
     * event reaches here, and the adapter receives these six items and no report.
     */
    private void goneRecycleView(FatAnalysisHolder viewHolder) {
        List<QueryBodyComposition.CompositionReport.FayItem> fayItems = new ArrayList<>();
        fayItems.add(new QueryBodyComposition.CompositionReport.FayItem(activity.getResources().getString(R.string.exercise_icon_bmi), "身体质量指数", ""));
        fayItems.add(new QueryBodyComposition.CompositionReport.FayItem(activity.getResources().getString(R.string.exercise_icon_fat_percent), "体脂百分比", ""));
        fayItems.add(new QueryBodyComposition.CompositionReport.FayItem(activity.getResources().getString(R.string.exercise_icon_whr), "腰臀比", ""));
        fayItems.add(new QueryBodyComposition.CompositionReport.FayItem(activity.getResources().getString(R.string.exercise_icon_metabolic), "基础代谢", ""));
        fayItems.add(new QueryBodyComposition.CompositionReport.FayItem(activity.getResources().getString(R.string.exercise_icon_muscule_control), "肌肉控制", ""));
        fayItems.add(new QueryBodyComposition.CompositionReport.FayItem(activity.getResources().getString(R.string.exercise_icon_fat_control), "脂肪控制", ""));
        // The report argument is null here, unlike the data path; type and date are passed the
        // same way.
        FatAnalyzeAdapter fatAnalyzeAdapter = new FatAnalyzeAdapter(type, activity, fayItems, date, null);
        viewHolder.recycleview_body_analyze.setLayoutManager(new LinearLayoutManager(activity));
        viewHolder.recycleview_body_analyze.setAdapter(fatAnalyzeAdapter);
        viewHolder.recycleview_body_analyze.setVisibility(View.VISIBLE);
        fatAnalyzeAdapter.notifyDataSetChanged();
    }

    /**
     * Holds only the nested list that both bind paths fill.
     */
    static class FatAnalysisHolder extends RecyclerView.ViewHolder {
        RecyclerView recycleview_body_analyze;

        public FatAnalysisHolder(View itemView) {
            super(itemView);
            recycleview_body_analyze = itemView.findViewById(R.id.recycleview_body_analyze);
        }
    }
}
