/*
 * Binds one row per exercise action in a lesson, using the lesson colour given at construction for
 * every row's text badge. Each bind fills in the name, the info text and an optional type tag. It
 * then shows either the loaded picture or a coloured text badge, and finally sets the spacing and
 * divider from the row's position in datas.
 */
package com.renmera.exerciseplan.feature.exerciseplan.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.exerciseplan.R;
import com.renmera.privateCoach.actionpage.bean.TrainningListBean.ActionDtoListBean;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class ActionListAdapter extends BaseRecycleAdapter<ActionDtoListBean> {
    /**
     * Colour string applied to each text badge. It is parsed with Color.parseColor only when it
     * has at least seven characters, as in "#RRGGBB"; otherwise the badge keeps its existing fill.
     */
    private final String colorCode;

    public ActionListAdapter(List<ActionDtoListBean> datas, String colorCode) {
        super(datas);
        this.colorCode = colorCode;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        CustomImageView imageView = (CustomImageView) holder.getView(R.id.iv_action);
        CustomTextView text_iv_action = (CustomTextView) holder.getView(R.id.iv_action_txt);

        TextView tv_action = (TextView) holder.getView(R.id.tv_action);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);

        TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);

        View view_line=(View)holder.getView(R.id.view_line);
        View view_space_top=(View)holder.getView(R.id.view_space_top);
        View view_space_bottom=(View)holder.getView(R.id.view_space_bottom);

        ActionDtoListBean bean = datas.get(position);
        if (bean == null) {
            return;
        }

        tv_action.setText(bean.getActName());
        tv_time.setText(bean.getActionInfoDesc());

        // When the type description is null or empty the tag is GONE, so rows without a type leave
        // no space for it.
        if (TextUtils.isEmpty(bean.getActTypeDesc())) {
            tv_tag.setVisibility(View.GONE);
        } else {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(bean.getActTypeDesc());
        }

        if (TextUtils.isEmpty(bean.getActionPic())) {
            // Without a picture, the badge shows at most three characters plus an ellipsis: "Plank
            // hold" becomes "Pla...", while a name of three characters or fewer is shown whole.
            if (!TextUtils.isEmpty(bean.getActName()) && bean.getActName().length() > 3) {
                text_iv_action.setText(bean.getActName().substring(0, 3) + "...");
            } else {
                text_iv_action.setText(bean.getActName());
            }
            if (!TextUtils.isEmpty(colorCode) && colorCode.length() >= 7) {
                text_iv_action.setSolidColor(Color.parseColor(colorCode));
            }
            text_iv_action.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden view's space, so the row keeps the same
            // layout whether the picture or the badge is shown.
            imageView.setVisibility(View.INVISIBLE);
        } else {
            // Loads the picture with 2 dp rounded corners and passes the default exercise
            // background resource to the loader.
            ImageLoadFactory.getLoad().loadRoundImage(imageView, bean.getActionPic(), DensityUtils.dip2px(2), R.mipmap.exercise_default_bg_img);
            text_iv_action.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }

        // The first row gets a 19 dp top spacer and every later row 13 dp. Both branches set the
        // height because recycled holders keep the last height they were given.
        if(position==0){
            view_space_top.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(19)));
        }else{
            view_space_top.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(13)));

        }
        // Only the last row hides its divider and shows the bottom spacer. Every other row resets
        // both, since holders are reused.
        if(position==datas.size()-1){
            view_line.setVisibility(View.INVISIBLE);
            view_space_bottom.setVisibility(View.VISIBLE);
        }else{
            view_line.setVisibility(View.VISIBLE);
            view_space_bottom.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.exercise_plandetail_item_action;
    }
}
