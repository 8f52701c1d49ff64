/*
 * Binds camp coach lesson entries into fixed-size banner cards. Each card shows the lesson count,
 * time, name and price. It also shows the store name, truncated if long, joined with distance and
 * coach name. The picture is loaded as a rounded image sized from the same 315 by 150 dp card
 * dimensions. New layout params are applied on every bind, and the first card gets an extra left
 * margin.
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
import com.renmera.sns.bean.CampCoachLessonResult;

import java.util.List;

public class CampBannerAdapter extends BaseRecycleAdapter<CampCoachLessonResult.CampCoachLesson> {
    /**
     * Used to convert the dp margins and card size into pixels for the layout params.
     */
    private Context mContext;
    private final String divide = "／";
    private final String separate = " ";

    public CampBannerAdapter(Context context, List<CampCoachLessonResult.CampCoachLesson> list) {
        super(list);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_item_camp_banner;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        CustomImageView iv_des = (CustomImageView) holder.getView(R.id.iv);
        TextView critical_text = (TextView) holder.getView(R.id.tv_course_num);
        TextView tv_time = (TextView) holder.getView(R.id.tv_course_time);
        TextView tv_address = (TextView) holder.getView(R.id.tv_address_detail);
        TextView tv_title = (TextView) holder.getView(R.id.tv_course_name);
        TextView tv_price_detail = (TextView) holder.getView(R.id.tv_price);
        RelativeLayout rl_layout = (RelativeLayout) holder.getView(R.id.rl_root);

        critical_text.setText(datas.get(position).lessonNum);
        tv_time.setText(datas.get(position).timeDescribe);

        String address = datas.get(position).storeName;
        // A store name longer than 12 characters is cut to its first 12 and followed by "...  ".
        // For example, a 15-character name becomes 12 characters plus the ellipsis. A null name is
        // left as is and prints as "null" in the concatenation below.
        int ADDRESS_RANGE = 12;
        if (address != null && address.length() > ADDRESS_RANGE) {
            address = address.substring(0, ADDRESS_RANGE);
            address = address + "...  ";
        }

        // The result reads as store, a space, distance, " / ", then coach name.
        tv_address.setText(address + separate + datas.get(position).distance + " / " + datas.get(position).coachName);
        tv_title.setText(datas.get(position).name);
        tv_price_detail.setText(datas.get(position).price);

        int width = 315;
        int height = 150;
        // The image URL asks the CDN for the card's pixel size, so the image matches the layout
        // params set below.
        String imageUrl = CDNUtils.getImageUrl(datas.get(position).pic, DensityUtils.dip2px(width), DensityUtils.dip2px(height));
        ImageLoadFactory.getLoad().loadRoundImage(iv_des, imageUrl);

        // Position 0 gets a 20 dp left margin, and every card gets a 10 dp right margin. Fresh
        // params are set in both branches, so a recycled first-card view does not keep its extra
        // left margin.
        if (position == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(mContext, width), DensityUtils.dip2px(mContext, height));
            layoutParams.setMargins(DensityUtils.dip2px(mContext, 20), 0, DensityUtils.dip2px(mContext, 10), 0);
            rl_layout.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(mContext, width), DensityUtils.dip2px(mContext, height));
            layoutParams.setMargins(0, 0, DensityUtils.dip2px(mContext, 10), 0);
            rl_layout.setLayoutParams(layoutParams);
        }
    }

}
