/*
 * Renders the health-summary row of the body-test list: a level bar, health score, physical age,
 * physique title and an optional description. The delegate manager calls isForViewType to find the
 * rows this delegate owns, then creates and binds holders for them. The level shown on the bar is
 * the index of the row's title within its list of title labels. onClick only forwards the click to
 * the two analytics trackers.
 */
package com.renmera.fitness.main.physique3.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.physique3.bean.PhysiqueMainHealthyBean;
import com.renmera.fitness.main.physique3.view.PhysiqueHorizontalHealthyStyleView;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PhysiqueHealthyDelegate extends BaseActivityDelegate implements View.OnClickListener {

    private Activity mActivity;

    public PhysiqueHealthyDelegate(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Claims only PhysiqueMainHealthyBean rows; every other ListItem type is left to the other
        // delegates.
        return items.get(position) instanceof PhysiqueMainHealthyBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HealthyViewHolder(inflater.inflate(R.layout.item_physique_main_healthy_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        PhysiqueMainHealthyBean healthyBean = (PhysiqueMainHealthyBean) items.get(position);
        HealthyViewHolder healthyViewHolder = (HealthyViewHolder) holder;

        // The level defaults to 0 and is searched only when at least four title labels exist.
        // Example: labels [A, B, C, D] with title C give level 2. A title missing from the list
        // keeps 0.
        int healthyLevel = 0;
        //体能状态
        if (healthyBean.getPhysiqueTitleList() != null && healthyBean.getPhysiqueTitleList().size() >= 4) {
            for (int i = 0; i < healthyBean.getPhysiqueTitleList().size(); i++) {
                if (!StringUtils.isEmpty(healthyBean.getPhysiqueTitle()) && healthyBean.getPhysiqueTitle().equals(healthyBean.getPhysiqueTitleList().get(i))) {
                    healthyLevel = i;
                    // Setting i to the list size ends the loop at the first match, so with
                    // duplicate labels the lowest index wins.
                    i = healthyBean.getPhysiqueTitleList().size();
                }
            }
        }
        if (!StringUtils.isEmpty(healthyBean.getPhysiqueTitle())) {
            // The bar's state is set only for a non-empty title, while its labels on the next line
            // are set on every bind.
            healthyViewHolder.styleView.setHealthyState(healthyLevel);
        }
        healthyViewHolder.styleView.setTitleTxt(healthyBean.getPhysiqueTitleList());
        //健康分数
        if (!StringUtils.isEmpty(healthyBean.getHealthScore()) && !"0.0".equals(healthyBean.getHealthScore())) {
            healthyViewHolder.mItemPhysiqueHealthyValue.setText(healthyBean.getHealthScore());
        }
        //身体年龄
        if (!StringUtils.isEmpty(healthyBean.getPhysicalAge()) && !"0.0".equals(healthyBean.getPhysicalAge())) {
            healthyViewHolder.mItemPhysiqueHealthyBodyage.setText(healthyBean.getPhysicalAge());
        }
        //体能状态
        if (!StringUtils.isEmpty(healthyBean.getPhysiqueTitle())) {
            healthyViewHolder.mItemPhysiqueHealthyStyle.setText(healthyBean.getPhysiqueTitle());
        }

        //体能描述
        if (StringUtils.isEmpty(healthyBean.getPhysiqueDesc())) {
            healthyViewHolder.mItemPhysiqueHealthyAllWords.setVisibility(View.GONE);
        } else {
            healthyViewHolder.mItemPhysiqueHealthyAllWords.setVisibility(View.VISIBLE);
            healthyViewHolder.mItemPhysiqueHealthyAllWords.setText(healthyBean.getPhysiqueDesc());
        }

    }

    @Override
    public void onClick(View v) {
        // No view ids are handled in the switch; the click only reaches the two analytics
        // trackers.
        com.bytedance.applog.tracker.Tracker.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static class HealthyViewHolder extends RecyclerView.ViewHolder {

        PhysiqueHorizontalHealthyStyleView styleView;

        TextView mItemPhysiqueHealthyValue, mItemPhysiqueHealthyStyle, mItemPhysiqueHealthyBodyage, mItemPhysiqueHealthyDescTxt, mItemPhysiqueHealthyAllWords;

        /**
         * Each view is found once per holder, so binding needs no further lookups.
         */
        public HealthyViewHolder(View itemView) {
            super(itemView);
            styleView = itemView.findViewById(R.id.item_physique_healthy_horizental_healthyview);
            mItemPhysiqueHealthyValue = itemView.findViewById(R.id.item_physique_healthy_value);
            mItemPhysiqueHealthyStyle = itemView.findViewById(R.id.item_physique_healthy_style);
            mItemPhysiqueHealthyBodyage = itemView.findViewById(R.id.item_physique_healthy_bodyage);
            mItemPhysiqueHealthyDescTxt = itemView.findViewById(R.id.item_physique_healthy_desc_txt);
            mItemPhysiqueHealthyAllWords = itemView.findViewById(R.id.item_physique_healthy_all_words);
        }
    }
}
