/*
 * Binds service-time options into a single-choice list, labelling each row with its AnyOrderBean
 * value. A row whose position equals selectedPosition gets the selected colour and background. The
 * child with id view is hidden only on the last row. setSelectedPosition stores the chosen index
 * and rebinds every row, so exactly one highlight, or none when it is -1, is shown.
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

public class ServiceTimeAdapter extends BaseRecycleAdapter<FilterBean.DataBean.AnyOrderBean> {

    private Context mContext;

    public ServiceTimeAdapter(Context context, List<FilterBean.DataBean.AnyOrderBean> datas) {
        super(datas);
        mContext = context;
    }

    /**
     * -1 matches no row position, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1; // 选中的位置

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        View view = holder.getView(R.id.view);
        // The last row hides this child with INVISIBLE, which keeps its space, and every other row
        // sets it back to VISIBLE because recycled holders can still carry the hidden state; with
        // 3 items, only position 2 hides it.
        if (position == datas.size() - 1){
            view.setVisibility(View.INVISIBLE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
        tv_price.setText(datas.get(position).getValue());
        if (selectedPosition == position) {
            tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_price.setBackgroundResource(R.drawable.coach_bg_fa4a11);
        } else {
            tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black80));
            tv_price.setBackgroundResource(R.drawable.coach_bg_whitetest);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.coach_item_servicetime;
    }

    /**
     * 设置选中的position,并通知刷新
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        // Keeps a single index, so selecting a row deselects the previous one once all rows are
        // rebound.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 获取选中的位置
     *
     * @return
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
