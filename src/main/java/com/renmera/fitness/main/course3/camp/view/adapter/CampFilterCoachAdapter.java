/*
 * Binds each coach group to a row holding a nested five-column grid of coach pictures and a
 * select-all toggle. Each bind builds a fresh CampFilterPicAdapter tagged with the row position,
 * gives it the shared picture listener, and fills it from the group's coach list. Select-all
 * clicks go through that same listener, with -1 or -2 in place of a coach index, so the listener's
 * owner changes selection and refreshes. A group with no coaches shows the empty hint and hides
 * both select-all views.
 */
package com.renmera.fitness.main.course3.camp.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.camp.data.model.CampCoachGroup;
import com.renmera.fitness.main.course3.camp.listener.CampPicClickListener;
import com.renmera.ledian.track.LeDianTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CampFilterCoachAdapter extends BaseRecycleAdapter<CampCoachGroup> {

    private Activity mActivity;
    /**
     * Set through setOnPicItemClickListener and handed to every nested picture adapter created in
     * bindData, so it must be set before rows are bound.
     */
    private CampPicClickListener mOnPicItemClickListener;


    public CampFilterCoachAdapter(Activity activiy, List<CampCoachGroup> datas) {
        super(datas);
        this.mActivity = activiy;
    }


    @Override
    protected void bindData(BaseViewHolder holderGeneral, int position) {
        final CampCoachGroup campCoachGroup = datas.get(position);
        // Five columns per row; vertical scrolling is turned off so the inner grid does not take
        // vertical scrolls and the outer list scrolls instead.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        RecyclerView lv = holderGeneral.getView(R.id.gv_text);
        lv.setLayoutManager(layoutManager);
        // A new adapter on every bind, starting empty and filled below only when the group has
        // coaches; the row position lets picture clicks report which group they belong to.
        CampFilterPicAdapter mainAdapter = new CampFilterPicAdapter(mActivity, new ArrayList<CampCoachGroup.CampCoachItem>(),position);
        lv.setAdapter(mainAdapter);
        mainAdapter.setOnPicItemClickListener(mOnPicItemClickListener);

        View lastView = holderGeneral.getView(R.id.last_view);
        lastView.setVisibility(View.VISIBLE);
        ImageView selectAll = holderGeneral.getView(R.id.selectAllIV);
        selectAll.setVisibility(View.VISIBLE);
        // The flag comes from the model, which the listener's owner updates before refreshing.
        selectAll.setSelected(campCoachGroup.isSelectedAll());
        selectAll.setOnClickListener(v -> {
            Tracker.onClick(v);
            // -1 表示全选，-2 表示取消全选
            boolean toSelect = !campCoachGroup.isSelectedAll();
            mOnPicItemClickListener.onPicClick(position, toSelect ? -1 : -2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            LeDianTracker.trackViewOnClick(v);
        });

        if (campCoachGroup.getData().size() > 0) {
            holderGeneral.getView(R.id.empty_tv).setVisibility(View.GONE);
            mainAdapter.refresh(campCoachGroup.getData());
            selectAll.setVisibility(View.VISIBLE);
            holderGeneral.getView(R.id.selectAllTV).setVisibility(View.VISIBLE);
        } else {
            holderGeneral.getView(R.id.empty_tv).setVisibility(View.VISIBLE);
            selectAll.setVisibility(View.GONE);
            holderGeneral.getView(R.id.selectAllTV).setVisibility(View.GONE);
        }

    }

    public void setOnPicItemClickListener(CampPicClickListener mOnPicItemClickListener) {
        this.mOnPicItemClickListener = mOnPicItemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.camp_item_filter_coach;
    }
}
