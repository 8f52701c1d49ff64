/*
 * Binds a list of text options for one filter section. A selected option is drawn in the highlight
 * color and bold, and other options in a grey regular style. Tapping an option reports the
 * section's parentPosition and the option's index to an optional TextIndexClickListener.
 */
package com.renmera.fitness.main.course3.group.adpater;

import android.app.Activity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5;
import com.renmera.fitness.main.course3.group.listener.TextIndexClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class GroupFilterDefaultAdapter extends BaseRecycleAdapter<ScheduleListFilterBeanV5.DataBean.OptionBean> {

    private Activity mActivity;
    /**
     * Index of the owning section, fixed at construction and sent with every tap.
     */
    private int parentPosition;
    public GroupFilterDefaultAdapter(Activity activity, int parentPosition, List<ScheduleListFilterBeanV5.DataBean.OptionBean> datas) {
        super(datas);
        this.mActivity = activity;
        this.parentPosition = parentPosition;
    }

    private TextIndexClickListener mOnTextItemClickListener;
    public  void setOnTextItemClickListener(TextIndexClickListener listener){
        mOnTextItemClickListener = listener;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        final ScheduleListFilterBeanV5.DataBean.OptionBean bean = datas.get(position);
        TextView tv_sort = (TextView) holder.getView(R.id.tv_sort);
        tv_sort.setText(bean.getName());
        // Both branches set color and boldness so a recycled row never keeps the previous option's
        // style.
        if(bean.isSelected()){
            tv_sort.setTextColor(ContextCompat.getColor(tv_sort.getContext(),R.color.color_FF5A20));
            tv_sort.getPaint().setFakeBoldText(true);
        }else{
            tv_sort.setTextColor(ContextCompat.getColor(tv_sort.getContext(),R.color.color_8A8697));
            tv_sort.getPaint().setFakeBoldText(false);
        }

        tv_sort.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // The listener is optional; without one, taps are only tracked.
            if(mOnTextItemClickListener != null){
                // position is captured when the row is bound, so the reported index matches the
                // data at bind time.
                mOnTextItemClickListener.onTextClick(parentPosition, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_filter_default;
    }
}
