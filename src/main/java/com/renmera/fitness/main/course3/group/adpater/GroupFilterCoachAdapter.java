/*
 * Binds one filter section per row: its title, a five-column grid of options and a select-all
 * toggle. Each bind creates a new GroupFilterPicAdapter for the grid and passes it the row
 * position as the parent index. Option taps in the grid and select-all taps both go to one
 * PicClickListener. Select-all is sent as child id -1 to select all and -2 to clear all.
 */
package com.renmera.fitness.main.course3.group.adpater;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5;
import com.renmera.fitness.main.course3.group.listener.PicClickListener;
import com.renmera.log.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupFilterCoachAdapter extends BaseRecycleAdapter<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> {

    private Activity mActivity;
    public GroupFilterCoachAdapter(Activity activity,List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> datas) {
        super(datas);
        this.mActivity = activity;
    }



    private PicClickListener mOnPicItemClickListener;
    public  void setOnPicItemClickListener(PicClickListener listener){
        mOnPicItemClickListener = listener;
    }


    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption bean = datas.get(position);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        tv_title.setText(bean.getTitle()  );

        // Vertical scrolling is turned off so the grid does not scroll on its own inside the outer
        // list.
        final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        RecyclerView gv_text = (RecyclerView) holder.getView(com.renmera.fitness.R.id.gv_text);

        gv_text.setLayoutManager(layoutManager);
        //pic
        final GroupFilterPicAdapter adapter = new GroupFilterPicAdapter(mActivity, new ArrayList<>(), position);
        gv_text.setAdapter(adapter);
        // The listener is copied at bind time, so it must be set before rows are bound for grid
        // taps to be reported.
        adapter.setOnPicItemClickListener(mOnPicItemClickListener);

        holder.getView(com.renmera.fitness.R.id.last_view).setVisibility(View.VISIBLE);
        final ImageView selectAllIV = (ImageView) holder.getView(com.renmera.fitness.R.id.selectAllIV);
        // 如果最多选择1个，则全选按钮不显示
        if(bean.getRadio() == 1){
            selectAllIV.setVisibility(View.INVISIBLE);
        } else {
            selectAllIV.setVisibility(View.VISIBLE);
        }
        selectAllIV.setSelected(bean.isSelectedAll());
        selectAllIV.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            boolean isSelect = !bean.isSelectedAll();
            // The toggle reads the current state. If all are selected it sends -2 to clear them,
            // otherwise -1 to select them. The listener is called without a null check, so it must
            // be set before this button is tapped.
            mOnPicItemClickListener.onPicClick(position, isSelect ? -1 : -2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // getList() must not be null. With options, the grid is filled and the select-all icon and
        // label follow the radio rule. With none, the empty text shows and both are set GONE,
        // which overrides the visibility set above.
        if (bean.getList().size() > 0) {
            holder.getView(com.renmera.fitness.R.id.empty_tv).setVisibility(View.GONE);
            adapter.refresh(bean.getList());
            selectAllIV.setVisibility(bean.getRadio() == 1 ? View.INVISIBLE : View.VISIBLE);
            holder.getView(com.renmera.fitness.R.id.selectAllTV).setVisibility(bean.getRadio() == 1 ? View.INVISIBLE : View.VISIBLE);

        } else {
            holder.getView(com.renmera.fitness.R.id.empty_tv).setVisibility(View.VISIBLE);
            selectAllIV.setVisibility(View.GONE);
            holder.getView(com.renmera.fitness.R.id.selectAllTV).setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return com.renmera.fitness.R.layout.item_group_filter_coach;
    }
}
