/*
 * Shows complaint reasons as a list of rows, each with its text and a select icon, and tracks one
 * chosen row by position. Calling setSelectedPosition stores the index and redraws every row, so
 * only the row at that index shows the selected icon.
 */
package com.renmera.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.im.R;
import com.renmera.im.bean.IMReportBean;

import java.util.List;

/**
 * 聊天投诉原因的适配器
 */
public class IMComplaintReportAdapter extends BaseRecycleAdapter<IMReportBean.DataBean> {
    /**
     * -1 matches no row, so nothing shows as selected until a position is set; null entries return
     * before any view of their row is updated.
     */
    public int selectedPosition = -1;

    public IMComplaintReportAdapter(List<IMReportBean.DataBean> list) {
        super(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_item_report;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);

        ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);

        IMReportBean.DataBean dataBean = datas.get(position);
        if (dataBean == null) {
            return;
        }

        tv_content.setText(dataBean.getContent());

        if (selectedPosition == position) {
            iv_select.setImageResource(R.mipmap.icon_select);
        } else {
            iv_select.setImageResource(R.mipmap.un_select);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

}
