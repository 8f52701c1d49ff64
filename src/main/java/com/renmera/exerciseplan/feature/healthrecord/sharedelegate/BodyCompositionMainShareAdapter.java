/*
 * Builds the list adapter for the shareable body-composition page by registering six item
 * delegates with the AdapterDelegatesManager that the BaseDelegateAdapter hook supplies. For each
 * list item the manager asks the delegates, in the order they were added, whether they handle it,
 * and the first one that answers yes inflates and binds that row. The registration order therefore
 * decides which delegate wins when two could accept the same item type.
 */
package com.renmera.exerciseplan.feature.healthrecord.sharedelegate;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.feature.healthrecord.adapter.BodyCompositionShareDelegate;
import com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.bodycomposition.BodyCompositionAnalyzeDelegate;
import com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.bodycomposition.BodyCompositionBaseInfoDelegate;
import com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.bodycomposition.BodyWarningDelegate;
import com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.bodycomposition.FatAnalysisDelegate;

import java.util.List;

public class BodyCompositionMainShareAdapter extends BaseDelegateAdapter  {
    public BodyCompositionMainShareAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Every delegate is built with the same Activity passed in here. The manager numbers view
     * types by registration index, so adding, removing or reordering a call here changes those
     * numbers and can change which delegate handles an item.
     */
    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity activity) {
        delegatesManager.addDelegate(new BodyCompositionBaseInfoDelegate(activity));//体成分头部信息
        BodyWarningDelegate bodyWarningDelegate = new BodyWarningDelegate(activity, 1);
        delegatesManager.addDelegate(bodyWarningDelegate);//体成分智能提醒
        BodyCompositionAnalyzeDelegate bodyCompositionAnalyzeDelegate = new BodyCompositionAnalyzeDelegate(activity, 1, "");
        delegatesManager.addDelegate(bodyCompositionAnalyzeDelegate);//诊断报告
        FatAnalysisDelegate fatAnalysisDelegate = new FatAnalysisDelegate(activity, 1, "");
        delegatesManager.addDelegate(fatAnalysisDelegate);//体脂分析
        delegatesManager.addDelegate(new BodySegmentShareDelegate(activity, 1));//肌肉脂肪分布
        delegatesManager.addDelegate(new BodyCompositionShareDelegate(activity));//身体成分模型
    }

}
