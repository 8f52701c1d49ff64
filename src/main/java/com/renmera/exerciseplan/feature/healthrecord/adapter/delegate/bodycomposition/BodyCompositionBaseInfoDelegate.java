/*
 * Draws the header card of the body composition page for items that are
 * BodyCompositionRefreshEvent. It shows the signed-in user's avatar, name and sex, plus the
 * physique grade, health score, body age and description from the event's report. User details
 * come from UserSessionUtils, not from the event. Binding ends in one of two states: a filled card
 * with a 325dp background, or an empty card with dashes and a 250dp background. showEmptyView is
 * the shared path to the empty state whenever the bean, the report or a usable score is missing.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.bodycomposition;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.BodyCompositionRefreshEvent;
import com.renmera.exerciseplan.bean.QueryBodyComposition;
import com.renmera.exerciseplan.view.SegmentViewWithoutTriangle;
import com.renmera.exerciseplan.view.TriangleView;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class BodyCompositionBaseInfoDelegate extends BaseActivityDelegate {
    public BodyCompositionBaseInfoDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof BodyCompositionRefreshEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseInfoViewHolder(inflater.inflate(R.layout.exercise_item_bodycomposition_baseinfo, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindData((BodyCompositionRefreshEvent)items.get(position), (BaseInfoViewHolder)holder);
    }



    /**
     * Avatar, name and sex are set before the report is checked, so they still show when the card
     * falls back to the empty state. A null event leaves the holder untouched.
     */
    private void bindData(BodyCompositionRefreshEvent bodyCompositionEvent,BaseInfoViewHolder holder){
        if(bodyCompositionEvent != null){
            ImageLoadFactory.getLoad().loadCircleImage(holder.iv_head, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, UserSessionUtils.getSelfHeadImg()),R
                    .mipmap.icon_circle_user_portrait);
            holder.tv_name.setText(UserSessionUtils.getSelfUserName());
            // 女
            if ("2".equals(UserSessionUtils.getSelfSex())) {
                holder.iv_sex.setImageResource(R.mipmap.exercise_woman);
                holder.iv_bg_base_info.setBackgroundResource(R.mipmap.exercise_bg_tab1_woman);
            } else {
                // Any sex value other than "2", including null or empty, falls back to the male
                // icon and background.
                holder.iv_sex.setImageResource(R.mipmap.exercise_man);
                holder.iv_bg_base_info.setBackgroundResource(R.mipmap.exercise_bg_tab1_man);
            }
            QueryBodyComposition bean = bodyCompositionEvent.getBean();
            if (bean != null) {
                QueryBodyComposition.CompositionReport data = bean.getData();
                if (data!= null) {
                    // Segment descriptions are replaced only when exactly five physique entries
                    // arrive; any other count or a null list keeps the segment view's current
                    // text.
                    if(data.getPhysiqueList() != null && data.getPhysiqueList().size() == 5){
                        holder.segmentView.setDescText(data.getPhysiqueList());
                    }
                    // The test compares exact strings, so only empty, "0" and "0.0" count as no
                    // score. The segment text set just above is kept even when the empty branch
                    // runs.
                    if(TextUtils.isEmpty(data.getHealthScore()) || "0".equals(data.getHealthScore()) || "0.0".equals(data.getHealthScore())){
                        showEmptyView(holder);
                    }else{

                        // The index is shifted by one because showEmptyView uses level 0 for no
                        // grade. For example, physiqueIndex 2 sets level 3 on both the segment
                        // view and the triangle view.
                        holder.segmentView.setLevel(data.getPhysiqueIndex() + 1);
                        holder.triangleview.setLevel(data.getPhysiqueIndex() + 1);
                        holder.tv_score.setText(data.getHealthScore());
                        holder.tv_body_type.setText(data.getPhysique());
                        holder.tv_body_age.setText(data.getPhysicalAge());
                        holder.tv_body_desc.setText(data.getPhysiqueDesc());
                        // Visibility and height are set again here because a recycled holder may
                        // have been put into the empty state by an earlier bind.
                        holder.tv_body_desc.setVisibility(View.VISIBLE);
                        holder.triangleview.setVisibility(View.VISIBLE);
                        holder.iv_bg_base_info.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(325)));
                    }

                }else{
                    showEmptyView(holder);
                }
            }else{
                showEmptyView(holder);
            }
        }
    }

    /**
     * Resets each score field to "--", sets level 0, hides the description and triangle, and
     * shrinks the background to 250dp. The DIN Bold typeface is loaded from assets on every call
     * and applied only to the body type text.
     */
    private void showEmptyView(BaseInfoViewHolder holder) {
        holder.segmentView.setLevel(0);
        holder.tv_score.setText("--");
        holder.tv_body_type.setText("--");
        Typeface mtypeface = Typeface.createFromAsset(AppContextHolder.getApplicationContext().getAssets(), "fonts/DIN-Bold.otf");
        holder.tv_body_type.setTypeface(mtypeface);

        holder.tv_body_age.setText("--");
        holder.tv_body_desc.setVisibility(View.GONE);
        holder.triangleview.setVisibility(View.GONE);
        holder.iv_bg_base_info.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(250)));
    }

    static
    class BaseInfoViewHolder extends RecyclerView.ViewHolder {
       SegmentViewWithoutTriangle segmentView;
       TriangleView triangleview;
       CustomImageView iv_head;
       TextView tv_name;
       ImageView iv_sex;
       TextView tv_score;
       TextView tv_body_type;
       TextView tv_body_age;
       TextView tv_body_desc;
       ImageView iv_bg_base_info;
        /**
         * Each view is looked up once per holder here and reused across every later bind.
         */
        public BaseInfoViewHolder(View view) {
            super(view);
            segmentView = view.findViewById(R.id.segmentview);
            triangleview = view.findViewById(R.id.triangleview);
            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            iv_sex = view.findViewById(R.id.iv_sex);
            tv_score = view.findViewById(R.id.tv_score);
            tv_body_type = view.findViewById(R.id.tv_body_type);
            tv_body_age = view.findViewById(R.id.tv_body_age);
            tv_body_desc = view.findViewById(R.id.tv_body_desc);
            iv_bg_base_info = view.findViewById(R.id.iv_bg_base_info);
        }
    }


}
