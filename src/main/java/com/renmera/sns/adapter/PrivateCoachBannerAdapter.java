/*
 * Binds coaching lessons to square banner cards that show a rounded cover and the lesson name,
 * with the first card set in from the list's leading edge. Data comes from the base adapter's
 * datas list, and the layout comes from getLayoutId.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.bean.PtCoachLessonResult;

import java.util.List;

public class PrivateCoachBannerAdapter extends BaseRecycleAdapter<PtCoachLessonResult.PtCoachLesson> {

    private Context mContext;

    public PrivateCoachBannerAdapter(Context context, List<PtCoachLessonResult.PtCoachLesson> list) {
        super(list);
        mContext = context;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, final int position) {
        final CustomImageView iv = (CustomImageView) viewHolder.getView(R.id.iv);
        final TextView title = (TextView) viewHolder.getView(R.id.title);
        title.setText(datas.get(position).name);
        final RelativeLayout rl_root = (RelativeLayout) viewHolder.getView(R.id.rl_root);
        // The cover is fetched from the CDN at a 125dp square in pixels, which matches the card
        // size set below.
        int dip2px = DensityUtils.dip2px(125);
        String url = CDNUtils.getImageUrl(datas.get(position).pic, dip2px, dip2px);
        ImageLoadFactory.getLoad().loadRoundImage(iv, url);

        // Every card is 125dp square with a 10dp trailing gap, and only position 0 adds a 20dp
        // leading margin. Each branch builds new params, so a recycled first card does not carry
        // its leading margin to another position.
        if (position == 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dip2px(mContext,125f), DensityUtils.dip2px(mContext,125f));
            params.setMargins(DensityUtils.dip2px(mContext,20f), 0,DensityUtils.dip2px(mContext,10f), 0);
            rl_root.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dip2px(mContext,125f), DensityUtils.dip2px(mContext,125f));
            params.setMargins(0, 0, DensityUtils.dip2px(mContext,10f), 0);
            rl_root.setLayoutParams(params);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_item_privatecoach_banner;
    }

}
