/*
 * Binds lessons to grid cards that show a square cover image, the name, the price with a unit
 * suffix, an optional activity label and one of two purchase buttons. The card width is worked out
 * from the screen width so that two cards fit in a row. Only the two-argument convert has code
 * here, so the row position plays no part in binding.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.LessonSimpleBean;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class LessonListAdapter extends CommonListAdapter<LessonSimpleBean> {

    public LessonListAdapter(Context context, List<LessonSimpleBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(CommonViewHolder viewHolder, LessonSimpleBean item) {


        TextView tv_coursename = viewHolder.getView(R.id.tv_coursename);
        TextView tvTip = viewHolder.getView(R.id.tv_tip);
        TextView tv_unit = viewHolder.getView(R.id.tv_unit);
        CustomTextView tv_action_buy = viewHolder.getView(R.id.tv_action_buy);
        TextView tv_action_no_buy = viewHolder.getView(R.id.tv_action_no_buy);

        CustomTextView tvActivity = viewHolder.getView(R.id.tv_activity);
        ImageView ivActivity = viewHolder.getView(R.id.iv_activity);

        // The activity text and its icon are shown together, only when a recruit name exists;
        // otherwise both are hidden.
        if (!TextUtils.isEmpty(item.getRecruitName())) {
            tvActivity.setVisibility(View.VISIBLE);
            ivActivity.setVisibility(View.VISIBLE);
            tvActivity.setText(item.getRecruitName());
        } else {
            ivActivity.setVisibility(View.GONE);
            tvActivity.setVisibility(View.GONE);
        }

        tv_coursename.setText(item.getName());
        String unit = item.getUnit();

        // The unit follows a slash, so unit "x" gives "/x". An empty unit clears the text so a
        // recycled card loses its old suffix.
        if (!TextUtils.isEmpty(unit)) {
            tv_unit.setText(String.format("/%s", unit));
        } else {
            tv_unit.setText("");
        }
        CustomImageView iv_course = viewHolder.getView(R.id.iv_course);
        // The URL is passed through ImageUrlUtils at the NORMAL origin size, with default11 as the
        // placeholder.
        ImageLoadFactory.getLoad().loadRoundImage(iv_course,
                ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, item.getPicture()),
                R.mipmap.default11);
        // Half the screen width after subtracting 44dp of horizontal spacing, used for both width
        // and height. For example, a 1080px screen at 3x density gives (1080 - 132) / 2 = 474px.
        int w = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(44))/2;

        // New RelativeLayout params replace the image's own, dropping any rules or margins it had
        // from the layout file.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w,w);
        iv_course.setLayoutParams(lp);

        TextView tv_price = viewHolder.getConvertView().findViewById(R.id.tv_price);

        tv_price.setText(ActualPriceUtils.getActualPrice(item.getFactPrice()));
        // Exactly one of the two buttons is visible, chosen by isBuyAvailable.
        tv_action_buy.setVisibility(item.isBuyAvailable() ? View.VISIBLE : View.GONE);
        tv_action_no_buy.setVisibility(!item.isBuyAvailable() ? View.VISIBLE : View.GONE);
    }
}
