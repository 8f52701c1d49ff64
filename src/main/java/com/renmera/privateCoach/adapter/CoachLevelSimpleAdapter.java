/*
 * Binds coach-level filter options into a recycler list, one text cell per option taken from the
 * base adapter's datas list. The selected option shows white text on the highlighted background,
 * and every other option shows dark text on the white background.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.FilterBean;
import com.renmera.business.adapter.BaseRecycleAdapter;

import java.util.List;

/**
 * 教练等级adapter
 */
public class CoachLevelSimpleAdapter extends BaseRecycleAdapter<FilterBean.DataBean.CoachLevelBean> {

    /**
     * Resolves the text colours during binding.
     */
    Context mContext;

    public CoachLevelSimpleAdapter(Context mContext, List<FilterBean.DataBean.CoachLevelBean> list) {
        super(list);
        this.mContext = mContext;
    }


    @Override
    public int getLayoutId() {
        return R.layout.coach_item_servicetime;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // A null entry returns before anything is set, so the recycled cell keeps whatever it
        // showed when it was last bound.
        if (datas.get(position) == null) {
            return;
        }
        TextView tv = (TextView) holder.getView(R.id.tv_price);
        View view = holder.getView(R.id.view);
        tv.setText(datas.get(position).getValue());
        // Only the last option hides its divider. With three options, position 2 hides it. VISIBLE
        // is set back explicitly because cells are recycled.
        if (position == datas.size() - 1) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        if (datas.get(position).isSelected()) {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv.setBackgroundResource(R.drawable.coach_bg_fa4a11);

        } else {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black80));
            tv.setBackgroundResource(R.drawable.coach_bg_whitetest);
        }
    }
}
