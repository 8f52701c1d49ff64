/*
 * Lists report reasons, each with a selected or unselected mark, and keeps a single choice.
 * setSelect clears every flag, marks the chosen reason and redraws, and getSelectedItem then
 * returns that reason.
 */
package com.renmera.sns.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.sns.bean.ReportBean;

import java.util.List;

public class ReportAdapter extends BaseRecycleAdapter<ReportBean.DataBean> {

    public ReportAdapter(List<ReportBean.DataBean> datas) {
        super(datas);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, final int position) {
        final TextView tv_content = (TextView) viewHolder.getView(R.id.tv_content);//举报原因
        ImageView iv_select = (ImageView) viewHolder.getView(R.id.iv_select);//选中状态
        ReportBean.DataBean bean = datas.get(position);
        if (bean == null) {
            return;
        }
        tv_content.setText(bean.getContent());
        // The icon follows the bean's select flag, so the redraw after setSelect shows the new
        // choice.
        if (bean.isSelect()) {
            iv_select.setImageResource(R.mipmap.icon_select);
        } else {
            iv_select.setImageResource(R.mipmap.un_select);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_sns_item_report;
    }

    /**
     * Returns the first selected reason in list order, or null when none is selected.
     */
    public ReportBean.DataBean getSelectedItem() {
        for (ReportBean.DataBean bean : datas) {
            if (bean.isSelect()) {
                return bean;
            }
        }
        return null;
    }

    /**
     * r must not be null. It is marked even if it is not in datas, and in that case no row shows
     * as selected.
     */
    public void setSelect(ReportBean.DataBean r) {
        for (ReportBean.DataBean bean : datas) {
            bean.setSelect(false);
        }
        r.setSelect(true);
        notifyDataSetChanged();
    }
}
