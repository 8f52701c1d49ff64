/*
 * Binds share targets, each an icon resource and a label, into a row, with fixed sizing when
 * exactly two targets are present.
 */
package com.renmera.sns.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.bean.CircleShareBean;

import java.util.List;

public class CircleShareAdapter extends BaseRecycleAdapter<CircleShareBean> {

    public CircleShareAdapter(List<CircleShareBean> list) {
        super(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_item_share;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // A null entry returns before any view is looked up or changed.
        CircleShareBean shareBean = datas.get(position);
        if (shareBean == null) {
            return;
        }
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv);
        TextView tvText = (TextView) holder.getView(R.id.tv);
        ConstraintLayout root = (ConstraintLayout) holder.getView(R.id.root);
        // Setting the icon is wrapped so that a bad resource id only prints a stack trace, and the
        // label is still bound.
        try {
            ivIcon.setImageResource(shareBean.getResId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvText.setText(shareBean.getText());
        // with exactly two items, fix the item width and add a gap after the first one
        if (datas.size() == 2) {
            // The first item's early return keeps the second statement from replacing its params,
            // so only it carries the 28dp right margin. With any count other than two, the params
            // inflated from the layout are never changed.
            if (position == 0) {
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DensityUtils
                        .dip2px(50), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = DensityUtils.dip2px(28);
                root.setLayoutParams(layoutParams);
                return;
            }
            root.setLayoutParams(new ConstraintLayout.LayoutParams(DensityUtils
                    .dip2px(50), ConstraintLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
