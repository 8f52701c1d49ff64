/*
 * Binds a member's coach lessons into wide horizontal banner cards showing time, store, distance,
 * coach, lesson name and a rounded cover image. Each bind reads the lesson at the position
 * straight from datas and builds the label strings with the separators held in fields. It then
 * requests the image from the CDN at the card's size and sets the card's layout params, giving the
 * first card a 20dp leading inset and every card a 10dp trailing gap.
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
import com.renmera.sns.bean.MemberCoachLessonResult;

import java.util.List;

public class GroupExerciseBannerAdapter extends BaseRecycleAdapter<MemberCoachLessonResult.MemberCoachLesson> {

    /**
     * divide, a full-width slash, is appended to the time text, and separate, a single space, is
     * put before the distance text; the coach name gets a literal middle-dot prefix.
     */
    private final String divide = "／";
    private final String separate = " ";
    private Context mContext;

    public GroupExerciseBannerAdapter(Context mContext, List<MemberCoachLessonResult.MemberCoachLesson> list) {
        super(list);
        this.mContext = mContext;
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_item_groupexercise_banner;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        CustomImageView ivIcon = (CustomImageView) holder.getView(R.id.iv);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_course_time);
        tvTitle.setText(datas.get(position).timeDescribe + divide);
        TextView tvtvStore = (TextView) holder.getView(R.id.tv_course_store);
        tvtvStore.setText(datas.get(position).storeName);
        TextView tvDistance = (TextView) holder.getView(R.id.tv_course_distance);
        tvDistance.setText(separate + datas.get(position).distance);
        TextView tvCoach = (TextView) holder.getView(R.id.tv_coach_name);
        tvCoach.setText("· " + datas.get(position).coachName);
        TextView tvCourse = (TextView) holder.getView(R.id.tv_course_name);
        tvCourse.setText(datas.get(position).name);

        RelativeLayout rlRoot = (RelativeLayout) holder.getView(R.id.rl_root);
        // The CDN URL asks for the image at the card's 315x150dp size converted to pixels,
        // matching the layout params set below.
        int ivWidth = DensityUtils.dip2px(315);
        int ivHeight = DensityUtils.dip2px(150);
        String imageUrl = CDNUtils.getImageUrl(datas.get(position).pic, ivWidth, ivHeight);
        ImageLoadFactory.getLoad().loadRoundImage(ivIcon, imageUrl);
        // the first item gets an extra left margin
        if (position == 0) {
            // Every card is 315x150dp with a 10dp right margin, and only the left margin depends
            // on position. Params are set on each bind so that a recycled card takes the margin of
            // its new position.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils
                    .dip2px(mContext, 315), DensityUtils.dip2px(mContext, 150));
            layoutParams.setMargins(DensityUtils.dip2px(mContext, 20), 0, DensityUtils.dip2px(mContext, 10), 0);
            rlRoot.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils
                    .dip2px(mContext, 315), DensityUtils.dip2px(mContext, 150));
            layoutParams.setMargins(0, 0, DensityUtils.dip2px(mContext, 10), 0);
            rlRoot.setLayoutParams(layoutParams);
        }
    }
}
