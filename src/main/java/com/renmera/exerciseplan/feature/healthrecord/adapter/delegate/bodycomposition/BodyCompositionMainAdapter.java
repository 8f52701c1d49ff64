/*
 * Delegate adapter for the body composition detail page. It registers five card delegates, each
 * with type 0: base info, warning, composition analysis, fat analysis and body segment.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.bodycomposition;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;

import java.util.List;

public class BodyCompositionMainAdapter extends BaseDelegateAdapter {
    private String date;

    public BodyCompositionMainAdapter(Activity activity, String date) {
        super(activity, date);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity activity) {
             // date is taken from obj only when obj is a String; otherwise it keeps its default
             // null, and the analysis and fat delegates receive null.
             if(obj instanceof String){
                 date = (String) obj;
             }
             // 基本信息
            delegatesManager.addDelegate(new BodyCompositionBaseInfoDelegate(activity));
            delegatesManager.addDelegate(new BodyWarningDelegate(activity,0));
             // 身体成分分析
            delegatesManager.addDelegate(new BodyCompositionAnalyzeDelegate(activity,0,date));
            delegatesManager.addDelegate(new FatAnalysisDelegate(activity,0,date));
            delegatesManager.addDelegate(new BodySegmentDelegate(activity,0));

    }
}
