/*
 * Binds activity entries into fixed-size horizontal banner cards. Each card shows the entry's
 * name, a status label colored by its status code, and a rounded cover image. Binding reads the
 * item at the given position from the base adapter's datas list and styles the label through a
 * switch on getStatus(). It then loads the picture and sets the card's layout params, so the first
 * card sits 20dp from the left edge and every card keeps a 10dp gap on its right.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.bean.SnsActivityBean;

import java.util.List;

public class CircleActivityBannerAdapter extends BaseRecycleAdapter<SnsActivityBean.DataBean.ListBean> {

    private Context mContext;

    /**
     * The context is needed to resolve color resources and convert dp values during binding; the
     * list is handed to the base adapter, which exposes it as datas.
     */
    public CircleActivityBannerAdapter(Context mContext, List<SnsActivityBean.DataBean.ListBean> list) {
        super(list);
        this.mContext = mContext;
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_item_activity_banner;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv);
        TextView tvTitle = (TextView) holder.getView(R.id.title);
        CustomTextView tvState = (CustomTextView) holder.getView(R.id.tv_state);

        // A null entry returns before any text, color or image is set.
        final SnsActivityBean.DataBean.ListBean bannerBean = datas.get(position);
        if (bannerBean == null) {
            return;
        }

        tvTitle.setText(bannerBean.getName());
        tvState.setText(bannerBean.getStatusName());

        // Seven status codes map to three label styles: 0 is white text on red; 1, 4 and 5 are red
        // text on translucent white; 2, 3 and 6 are white text on dark gray. Both colors are set
        // on every bind because rows are recycled and would otherwise carry the previous item's
        // style.
        switch (bannerBean.getStatus()) {
            case 0:
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvState.setSolidColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
            case 1:
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                tvState.setSolidColor(ContextCompat.getColor(mContext, R.color.text_color_white80));
                break;
            case 2:
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvState.setSolidColor(ContextCompat.getColor(mContext, R.color.circle_color_474747));
                break;
            case 3:
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvState.setSolidColor(ContextCompat.getColor(mContext, R.color.circle_color_474747));
                break;
            case 4:
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                tvState.setSolidColor(ContextCompat.getColor(mContext, R.color.text_color_white80));
                break;
            case 5:
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                tvState.setSolidColor(ContextCompat.getColor(mContext, R.color.text_color_white80));
                break;
            case 6:
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvState.setSolidColor(ContextCompat.getColor(mContext, R.color.circle_color_474747));
                break;
        }

        RelativeLayout rlRoot = (RelativeLayout) holder.getView(R.id.rl_root);
        int ivWidth = DensityUtils.dip2px(150);
        int ivHeight = DensityUtils.dip2px(80);
        // The picture URL is first normalized by ImageUrlUtils at the NORMAL origin size, then
        // handed to the shared image loader for a rounded render.
        String bannerUrl = ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, bannerBean.getPic());
        ImageLoadFactory.getLoad().loadRoundImage(ivIcon, bannerUrl, 0, R.mipmap.circle_bg_eeeeee);
        // the first item gets an extra left margin
        if (position == 0) {
            // Both branches build a fresh 150x80dp params object and differ only in the left
            // margin: 20dp for position 0 and 0 for the rest. Because they run on every bind, a
            // recycled card that moves away from the first position loses the leading inset.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils
                    .dip2px(mContext, 150), DensityUtils.dip2px(mContext, 80));
            layoutParams.setMargins(DensityUtils.dip2px(mContext, 20), 0, DensityUtils.dip2px(mContext, 10), 0);
            rlRoot.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils
                    .dip2px(mContext, 150), DensityUtils.dip2px(mContext, 80));
            layoutParams.setMargins(0, 0, DensityUtils.dip2px(mContext, 10), 0);
            rlRoot.setLayoutParams(layoutParams);
        }
    }
}
