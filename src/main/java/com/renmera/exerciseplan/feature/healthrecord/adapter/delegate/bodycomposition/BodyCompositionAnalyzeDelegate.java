/*
 * Renders the body composition analysis card in a delegate-based RecyclerView list. It claims list
 * items that are BodyCompositionEvent and inflates a card that holds a nested RecyclerView. On
 * each bind it builds a fresh BodyCompositionAnalyzeAdapter for that inner list. The type and date
 * given at construction are passed unchanged into every inner adapter. When the event carries no
 * report, four placeholder rows are shown instead, so the card keeps its layout.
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
import com.renmera.exerciseplan.bean.BodyCompositionEvent;
import com.renmera.exerciseplan.bean.QueryBodyComposition;
import com.renmera.exerciseplan.feature.healthrecord.adapter.BodyCompositionAnalyzeAdapter;

import java.util.ArrayList;
import java.util.List;

public
class BodyCompositionAnalyzeDelegate extends BaseActivityDelegate {
    /**
     * type and date are fixed for each delegate instance; this class never reads them itself and
     * only forwards them to the inner adapter.
     */
    int type;
    String date;
    public BodyCompositionAnalyzeDelegate(Activity activity, int type,String date) {
        super(activity);
        this.type = type;
        this.date = date;
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof BodyCompositionEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
          return new AnalyzeViewHolder(inflater.inflate(R.layout.exercise_item_bodycomposition_bodyanalysis,parent,false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindData((BodyCompositionEvent)items.get(position),
                (AnalyzeViewHolder)holder, position);
    }

    /**
     * A null event binds nothing, so the holder keeps whatever inner adapter it last had. When the
     * bean and its report are present, the report's BCA list is used and the report itself is the
     * last constructor argument; otherwise placeholder rows are built and null goes in that slot.
     */
    private void bindData(BodyCompositionEvent event,AnalyzeViewHolder holder,int position){
        if(event != null){
            if(event.getBean() != null && event.getBean().getData() != null){
             QueryBodyComposition.CompositionReport data = event.getBean().getData();
              if(data != null){
                  BodyCompositionAnalyzeAdapter adapter = new BodyCompositionAnalyzeAdapter(type,activity,data.getBcaList(),date,data);
                  // A new layout manager and adapter are set on every bind, so a recycled holder
                  // never shows rows left over from the item it held before.
                  holder.recycleview_body_analyze.setLayoutManager(new LinearLayoutManager(activity));
                     holder.recycleview_body_analyze.setAdapter(adapter);
                     adapter.notifyDataSetChanged();
              }
         }else{
                // Each placeholder row pairs an icon string from resources with a fixed label and
                // an empty value string, so the inner list can draw the four rows with no
                // measurements.
                List<QueryBodyComposition.CompositionReport.BcaItem> list = new ArrayList<>();
                String tizhong = activity.getResources().getString(R.string.exercise_icon_weight);
                String quzhifang = activity.getResources().getString(R.string.exercise_icon_degarese_weight);
                String guge = activity.getResources().getString(R.string.exercise_icon_skeletal_muscale);
                String shuifen = activity.getResources().getString(R.string.exercise_icon_water);
                list.add(new QueryBodyComposition.CompositionReport.BcaItem(tizhong,"体重",""));
                list.add(new QueryBodyComposition.CompositionReport.BcaItem(quzhifang,"去脂体重",""));
                list.add(new QueryBodyComposition.CompositionReport.BcaItem(guge,"骨骼肌",""));
                list.add(new QueryBodyComposition.CompositionReport.BcaItem(shuifen,"身体水分含量",""));
                BodyCompositionAnalyzeAdapter adapter = new BodyCompositionAnalyzeAdapter(type,activity,list,date,null);
                holder.recycleview_body_analyze.setLayoutManager(new LinearLayoutManager(activity));
                    holder.recycleview_body_analyze.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
            }
        }
    }
    static
    class AnalyzeViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycleview_body_analyze;
        public AnalyzeViewHolder(View view) {
            super(view);
            recycleview_body_analyze = view.findViewById(R.id.recycleview_body_analyze);

        }
    }
}
