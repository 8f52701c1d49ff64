/*
 * Binds avatar URLs into rows of a BaseRecycleAdapter, with an optional manager icon per position
 * from a parallel array of drawable ids. Each row is sized so seven avatars fit across the screen
 * width.
 */
package com.renmera.sns.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

/**
 * 点赞头像列表适配器
 */
public class ZanListAdapter extends BaseRecycleAdapter<String> {
    /**
     * Drawable ids matched to data by position; a null array, one too short, or a non-positive
     * entry hides the manager icon.
     */
    int[] drawableIds;

    public ZanListAdapter(List<String> data) {
        super(data);
    }

    /**
     * Only stores the array; rows already bound keep their icon until they are bound again.
     */
    public void setManagerIcon(int[] drawableIds) {
        this.drawableIds = drawableIds;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        CustomImageView iv_icon = (CustomImageView) holder.getView(R.id.iv_icon);
        ImageView ivManager = (ImageView) holder.getView(R.id.iv_manager);
        if (drawableIds != null && drawableIds.length > position) {
            if (drawableIds[position] > 0) {
                ivManager.setImageResource(drawableIds[position]);
                ivManager.setVisibility(View.VISIBLE);
            } else {
                ivManager.setVisibility(View.GONE);
            }
        } else {
            ivManager.setVisibility(View.GONE);
        }
        // An empty URL loads the local portrait image; otherwise a 35dp CDN image is loaded as a
        // circle.
        if (TextUtils.isEmpty(datas.get(position))) {
            ImageLoadFactory.getLoad().loadLocalImage(iv_icon,  R.mipmap.icon_circle_user_portrait);
        } else {
            String headImgUrl = CDNUtils.getImageUrl(datas.get(position), DensityUtils.dip2px(35), DensityUtils.dip2px(35));
            ImageLoadFactory.getLoad().loadCircleImage(iv_icon, headImgUrl);
        }

        // Gap between seven 35dp avatars across the width minus 40dp, split into 6 gaps. Example:
        // 1080px at 3x density gives (1080 - 120 - 735) / 6 = 37px by integer division. If the gap
        // is not positive, the avatars shrink to 25dp and the gap is recomputed the same way.
        int margin = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(40) - DensityUtils.dip2px(35) * 7) / 6;
        if (margin > 0) {
            RelativeLayout ll = (RelativeLayout) holder.getView(R.id.ll);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(35), DensityUtils.dip2px(35));
            params1.setMargins(0, 0, margin, 0);
            ll.setLayoutParams(params1);
        } else {
            iv_icon.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dip2px(25), DensityUtils.dip2px(25)));
            int margin_min = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(40) - DensityUtils.dip2px(25) * 7) / 6;
            RelativeLayout ll = (RelativeLayout) holder.getView(R.id.ll);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(25), DensityUtils.dip2px(25));
            params1.setMargins(0, 0, margin_min, 0);
            ll.setLayoutParams(params1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_sns_item_feed_praise_list;
    }
}
