/*
 * Binds store appraisal entries to RecyclerView rows. Each row shows the author, text and date,
 * then either a star score or tag chips, an optional quoted reply, and a grid of media tiles built
 * in code. addAll prepares each bean's media list (one video first, then the images) before
 * appending, and onBindViewHolder lays that list out as square tiles, three per row. Tapping a
 * video tile routes to a player with its URL, and tapping an image tile opens a gallery of the
 * row's images at the tapped one. With folding on, a row shows at most three tiles and a badge
 * with the full count.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.business.router.RouterHelper;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.business.R;
import com.renmera.business.appraise.AppraiseBean;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.log.ThirdLog;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.storedetail.util2.LogParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CommonAppraiseItemAdapter extends RecyclerView.Adapter<CommonAppraiseItemAdapter.AppraiseItemViewHolder> {

    /**
     * Rows in display order. getDataList returns this same list, so changes made through it show
     * only after the next notify call.
     */
    List<AppraiseBean> dataList = new ArrayList<>();
    /**
     * Gap in pixels between grid tiles, used both across a row and between rows.
     */
    int imageMargin = DensityUtils.dip2px(8);
    private Activity mActivity;
    /**
     * Pixel width given to the media grid. Tile sizes for two or more visible tiles are derived
     * from it.
     */
    int imageContainerWidth = 0;
    /**
     * When true, only the first three media tiles are drawn and the badge shows the full count.
     */
    boolean is_fold = false;// 图片数量大于3时是否默认折叠
    /**
     * When true, rows show tag chips instead of the star score.
     */
    boolean show_Tags = false;


    /**
     * Tag display stays off with this constructor.
     */
    public CommonAppraiseItemAdapter(Activity activity, int imageContainerWidth, boolean is_fold) {
        mActivity = activity;
        this.imageContainerWidth = imageContainerWidth;
        this.is_fold = is_fold;
    }

    public CommonAppraiseItemAdapter(Activity activity, int imageContainerWidth, boolean is_fold, boolean show_Tags) {
        mActivity = activity;
        this.imageContainerWidth = imageContainerWidth;
        this.is_fold = is_fold;
        this.show_Tags = show_Tags;
    }

    public List<AppraiseBean> getDataList() {
        return dataList;
    }

    /**
     * Builds each bean's inner media list before appending, holding at most one video and then
     * every image in order, so a video is always at index 0 when present. notifyDataSetChanged
     * runs even for a null or empty list.
     */
    public void addAll(List<AppraiseBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                AppraiseBean bean = list.get(i);

                List<AppraiseBean.InnerMediaBean> mediaBeans = new ArrayList<>();
                // 先放视频 再放图片
                if (bean.getVideoList() != null && bean.getVideoList().size() > 0) {
                    // Only the first video of the bean is kept, and any others get no tile.
                    AppraiseBean.VideoBean video = bean.getVideoList().get(0);
                    mediaBeans.add(new AppraiseBean.InnerMediaBean(video.getImageUrl(), video.getVideoUrl()));
                }
                if (bean.getImageList() != null && bean.getImageList().size() > 0) {
                    for (int j = 0; j < bean.getImageList().size(); j++) {
                        mediaBeans.add(new AppraiseBean.InnerMediaBean(bean.getImageList().get(j)));
                    }
                }
                bean.setInnerMediaBeans(mediaBeans);
            }
        }

        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public CommonAppraiseItemAdapter.AppraiseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonAppraiseItemAdapter.AppraiseItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.leoaobns_item_appraise, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonAppraiseItemAdapter.AppraiseItemViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final AppraiseBean itemBean = dataList.get(position);

        // The first row hides its top corner piece and the last row hides its bottom one. addAll
        // rebinds every row, so the old last row gets its bottom piece back after an append.
        holder.layout_corner_top.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.layout_corner_bottom.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
        holder.layout_round.setRadius(DensityUtils.dip2px(8));
        holder.layout_user_head.setRadius(DensityUtils.dip2px(16));

        // Score and tags exclude each other. Each branch sets both visibilities because a recycled
        // holder keeps the previous row's state.
        if(show_Tags){
            holder.layout_score.setVisibility(View.GONE);
            holder.layout_tags.setVisibility(View.VISIBLE);
            holder.setTagsLayout(mActivity,itemBean.getTagList());
        }else{
            holder.layout_score.setVisibility(View.VISIBLE);
            holder.layout_tags.setVisibility(View.GONE);
            // setStarNumber can hide the score area again if the score does not parse.
            holder.setStarNumber(itemBean.getScore());
        }
        holder.layout_target_head.setRadius(DensityUtils.dip2px(14));
        holder.layout_pic_num.setRadius(DensityUtils.dip2px(4));

        // Both branches set visibility so a recycled row never keeps an earlier row's text.
        if (!TextUtils.isEmpty(itemBean.getContent())) {
            holder.tv_appraise_txt.setText(itemBean.getContent());
            holder.tv_appraise_txt.setVisibility(View.VISIBLE);
        } else {
            holder.tv_appraise_txt.setVisibility(View.GONE);
        }

        // Clearing first cancels any pending Glide load into this recycled view, so an earlier
        // row's avatar cannot replace the placeholder later.
        if (!TextUtils.isEmpty(itemBean.getUserAvatar())) {
            Glide.with(context).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, itemBean.getUserAvatar())).into(holder.iv_user_head);
        } else {
            Glide.with(context).clear(holder.iv_user_head);
            holder.iv_user_head.setImageResource(R.mipmap.common_resources_default_head_portrait);
        }
        holder.tv_user_name.setText(itemBean.getUserNickname());
        // The time is in seconds and is scaled to milliseconds for formatting. The 1000L keeps the
        // product in long, so large second counts do not overflow an int.
        holder.tv_appraise_time.setText(DateUtils2.getTime(itemBean.getAppraiseTime() * 1000L, DateUtils2.DAY_FORMAT));

        AppraiseBean.ReplyAppraise targetBean = itemBean.getReplyAppraise();
        if (targetBean != null) {
            holder.layout_replyAppraise.setVisibility(View.VISIBLE);
            holder.layout_replyAppraise.setRadius(DensityUtils.dip2px(4));

            holder.tv_role_type.setText(targetBean.getEvaluatorTypeDescription());
            if (targetBean.getEvaluatorType() == 3) {// 不显示头像
                holder.layout_target_head.setVisibility(View.GONE);
            } else {
                // Every evaluator type other than 3 shows an avatar, using the default head image
                // when the URL is empty.
                holder.layout_target_head.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(targetBean.getAvatar())) {
                    Glide.with(context).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, targetBean.getAvatar())).into(holder.iv_target_head);
                } else {
                    Glide.with(context).clear(holder.iv_target_head);
                    holder.iv_target_head.setImageResource(R.mipmap.common_resources_default_head_portrait);
                }
            }

            holder.tv_target_name.setText(targetBean.getEvaluatorName());
            holder.tv_target_reply_txt.setText(targetBean.getContent());

        } else {
            holder.layout_replyAppraise.setVisibility(View.GONE);
        }

        // Tiles are created anew on each bind, so the previous row's tiles are removed first.
        holder.layout_image.removeAllViews();
        if (itemBean.getInnerMediaBeans() == null || itemBean.getInnerMediaBeans().size() <= 0) {
            holder.layout_image.setVisibility(View.GONE);
            holder.layout_pic_num.setVisibility(View.GONE);
        } else {
            holder.layout_image.setVisibility(View.VISIBLE);
            // With folding on, 5 media items give 3 tiles and a badge reading 5. Without folding,
            // all 5 are drawn and the badge is INVISIBLE, which keeps its space, whereas it is
            // GONE when there is no media.
            final int total = itemBean.getInnerMediaBeans().size();
            int visNum = total;
            if (is_fold && total > 3) {
                visNum = 3;
            }
            // subList is a view backed by the bean's list, and the click handlers read the full
            // list, not this one.
            List<AppraiseBean.InnerMediaBean> showList = itemBean.getInnerMediaBeans().subList(0, visNum);
            if (total > showList.size()) {
                holder.layout_pic_num.setVisibility(View.VISIBLE);
                holder.tv_pic_num.setText(String.valueOf(total));
            } else {
                holder.layout_pic_num.setVisibility(View.INVISIBLE);
            }
            // One tile is fixed at 215 dp. Two tiles split the width minus one gap, and three or
            // more use a third of the width minus two gaps. For example, with a 336 px container
            // and a 24 px gap, each of three tiles is (336 - 48) / 3 = 96 px.
            int singleWidth;
            if (showList.size() == 1) {
                singleWidth = DensityUtils.dip2px(215);
            } else if (showList.size() == 2) {
                singleWidth = (imageContainerWidth - imageMargin) / 2;
            } else {
                singleWidth = (imageContainerWidth - 2 * imageMargin) / 3;
            }

            // Tiles are placed by margins inside a FrameLayout: left is column × (size + gap) and
            // top is row × (size + gap). Tracing the loop, the tile at k = 4 lands in row 1,
            // column 1.
            int countIndex = 0;
            int lineIndex = 0;
            for (int k = 0; k < showList.size(); k++) {
                final AppraiseBean.InnerMediaBean tempBean = showList.get(k);
                int line_Margin = lineIndex * imageMargin;

                RoundRelativeLayout roundRelativeLayout = new RoundRelativeLayout(context);
                // The click listeners read the bean back from this tag on the clicked view.
                roundRelativeLayout.setTag(tempBean);
                roundRelativeLayout.setRadius(DensityUtils.dip2px(8));
                FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(singleWidth, singleWidth);
                linearParams.topMargin = lineIndex * singleWidth + line_Margin;
                linearParams.leftMargin = countIndex * singleWidth + countIndex * imageMargin;

                ImageView image = new ImageView(context);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, tempBean.getImageUrl())).into(image);
                roundRelativeLayout.addView(image, imageParams);

                // Type 1 tiles get a translucent white overlay, a play icon and a video click
                // handler. Type 0 tiles get a gallery handler, and tiles of any other type get no
                // click listener.
                if (tempBean.getType() == 1) {
                    // 半透View
                    View view_shadow = new View(context);
                    view_shadow.setBackgroundColor(Color.parseColor("#66ffffff"));
                    RelativeLayout.LayoutParams view_shadowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    roundRelativeLayout.addView(view_shadow, view_shadowParams);

                    // 视频View
                    ImageView video = new ImageView(context);
                    RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // Padding of 35% on each side leaves the icon 30% of the tile. For example, a
                    // 200 px tile gets 70 px of padding and a 60 px icon area.
                    int mper = (int) (singleWidth * 0.35);
                    video.setPadding(mper, mper, mper, mper);
                    video.setImageResource(R.drawable.leoaobns_ic_video_play_btn);
                    roundRelativeLayout.addView(video, videoParams);
                    roundRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            AppraiseBean.InnerMediaBean cacheTempBean = (AppraiseBean.InnerMediaBean) v.getTag();
                            // Without a video URL nothing opens, but the click is still logged.
                            if (!TextUtils.isEmpty(cacheTempBean.getVideoUrl())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("videoUrl", cacheTempBean.getVideoUrl());
                                RouterHelper.goRouter(mActivity, "/video/singleVideoPlayer", bundle);
                            }
                            //埋点
                            ThirdLog.logTrack("storedetail_evaluate_click", LogParams.getInstance().getLogJson());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (tempBean.getType() == 0) {
                    roundRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            AppraiseBean.InnerMediaBean cacheTempBean = (AppraiseBean.InnerMediaBean) v.getTag();
                            // Converts the tapped position in the mixed media list into its index
                            // among images only. With [video, img, img] and the last tile tapped,
                            // cacheIndex is 2 and click_index is 1. The gallery receives every
                            // image in the row, including tiles hidden by folding. indexOf returns
                            // the first element equal to the tapped bean.
                            int cacheIndex = itemBean.getInnerMediaBeans().indexOf(cacheTempBean);
                            List<String> images = new ArrayList<>();
                            int click_index = 0;
                            for (int i = 0; i < itemBean.getInnerMediaBeans().size(); i++) {
                                if (itemBean.getInnerMediaBeans().get(i).getType() == 0) {
                                    images.add(itemBean.getInnerMediaBeans().get(i).getImageUrl());
                                }
                                if (i == cacheIndex) {
                                    click_index = images.size() - 1;
                                }
                            }
                            // If the bean is not found, cacheIndex is -1 and click_index stays 0,
                            // so the gallery opens at the first image. An empty image list fails
                            // this check and opens nothing.
                            if (click_index >= 0 && click_index < images.size()) {
                                PhotoNavigator.goToGalleryActivity(mActivity, images, click_index);
                            }

                            //埋点
                            ThirdLog.logTrack("storedetail_evaluate_click", LogParams.getInstance().getLogJson());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                holder.layout_image.addView(roundRelativeLayout, linearParams);


                // After the third column the position wraps to column 0 of the next row.
                if (countIndex >= 2) {
                    lineIndex++;
                    countIndex = 0;
                } else {
                    countIndex++;
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }


    /**
     * Finds every child view once, when the holder is created, so binding only updates content.
     */
    public static class AppraiseItemViewHolder extends RecyclerView.ViewHolder {

        RoundRelativeLayout layout_user_head;
        ImageView iv_user_head;

        TextView tv_user_name;
        TextView tv_appraise_txt;
        FrameLayout layout_image;
        LinearLayout layout_score;
        LinearLayout layout_tags;
        TextView tv_star_number;
        ImageView iv_star_1;
        ImageView iv_star_2;
        ImageView iv_star_3;
        ImageView iv_star_4;
        ImageView iv_star_5;
        TextView tv_appraise_time;

        ImageView iv_target_head;
        TextView tv_target_name;
        TextView tv_role_type;
        TextView tv_target_reply_txt;
        RoundRelativeLayout layout_replyAppraise;
        RoundRelativeLayout layout_target_head;

        RoundLinearLayout layout_pic_num;
        TextView tv_pic_num;

        RoundConstraintLayout layout_round;

        View layout_corner_top;
        View layout_corner_bottom;

        public AppraiseItemViewHolder(View itemView) {
            super(itemView);

            layout_user_head = (RoundRelativeLayout) itemView.findViewById(R.id.layout_user_head);
            iv_user_head = itemView.findViewById(R.id.iv_user_head);

            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_appraise_txt = itemView.findViewById(R.id.tv_appraise_txt);
            layout_image = itemView.findViewById(R.id.layout_image);
            layout_score = itemView.findViewById(R.id.layout_score);
            layout_tags = itemView.findViewById(R.id.layout_tags);
            tv_star_number = itemView.findViewById(R.id.tv_star_number);
            iv_star_1 = itemView.findViewById(R.id.iv_star_1);
            iv_star_2 = itemView.findViewById(R.id.iv_star_2);
            iv_star_3 = itemView.findViewById(R.id.iv_star_3);
            iv_star_4 = itemView.findViewById(R.id.iv_star_4);
            iv_star_5 = itemView.findViewById(R.id.iv_star_5);
            tv_appraise_time = itemView.findViewById(R.id.tv_appraise_time);

            iv_target_head = itemView.findViewById(R.id.iv_target_head);
            tv_target_name = itemView.findViewById(R.id.tv_target_name);
            tv_role_type = itemView.findViewById(R.id.tv_role_type);
            tv_target_reply_txt = itemView.findViewById(R.id.tv_target_reply_txt);
            layout_replyAppraise = (RoundRelativeLayout) itemView.findViewById(R.id.layout_replyAppraise);
            layout_target_head = (RoundRelativeLayout) itemView.findViewById(R.id.layout_target_head);

            layout_pic_num = (RoundLinearLayout) itemView.findViewById(R.id.layout_pic_num);
            tv_pic_num = itemView.findViewById(R.id.tv_pic_num);

            layout_round = (RoundConstraintLayout) itemView.findViewById(R.id.layout_round);

            layout_corner_top = itemView.findViewById(R.id.layout_corner_top);
            layout_corner_bottom = itemView.findViewById(R.id.layout_corner_bottom);

        }

        /**
         * Parses the score as a whole number. For example, "4" shows 4.0 and four filled stars,
         * and any score of 5 or more fills all five. A string such as "4.5", or null, throws
         * NumberFormatException and hides the score area.
         */
        public void setStarNumber(String starNumber) {
            try {
                int score = Integer.parseInt(starNumber);
                tv_star_number.setText(String.valueOf(score * 1f));
                iv_star_1.setImageResource(score >= 1 ? R.drawable.leoaobns_ic_star_selected : R.drawable.leoaobns_ic_star_unselected);
                iv_star_2.setImageResource(score >= 2 ? R.drawable.leoaobns_ic_star_selected : R.drawable.leoaobns_ic_star_unselected);
                iv_star_3.setImageResource(score >= 3 ? R.drawable.leoaobns_ic_star_selected : R.drawable.leoaobns_ic_star_unselected);
                iv_star_4.setImageResource(score >= 4 ? R.drawable.leoaobns_ic_star_selected : R.drawable.leoaobns_ic_star_unselected);
                iv_star_5.setImageResource(score >= 5 ? R.drawable.leoaobns_ic_star_selected : R.drawable.leoaobns_ic_star_unselected);
            } catch (NumberFormatException e) {
                layout_score.setVisibility(View.GONE);
            }
        }

                //设置标签布局方法
        public void setTagsLayout(Activity activity, List<AppraiseBean.AppraiseTag> tagList){
            // Rebuilds the chips from scratch on every bind, and a null list leaves the row with
            // no chips. Each chip is inflated without a parent, so its root layout params from XML
            // are dropped and replaced by wrap-content params with a 5 dp right gap.
            layout_tags.removeAllViews();
            if(tagList!=null){
                for(int i=0;i<tagList.size();i++){
                    AppraiseBean.AppraiseTag bean = tagList.get(i);
                    View layout = LayoutInflater.from(activity).inflate(com.renmera.business.R.layout.item_appraise_tag, null);
                    TextView tv_tag = (TextView)layout.findViewById(com.renmera.business.R.id.tv_appraise_tag);
                    CustomImageView iv_icon = (CustomImageView)layout.findViewById(com.renmera.business.R.id.iv_appraise_tag);
                    tv_tag.setText(bean.getTagName());

                    // An empty icon URL hides the icon view, so the chip shows only its text.
                    if(StringUtils.isEmpty(bean.getIcon())){
                        iv_icon.setVisibility(View.GONE);
                    }else{
                        iv_icon.setVisibility(View.VISIBLE);
                        ImageLoadFactory.getLoad().loadImage(iv_icon,bean.getIcon(),com.renmera.business.R.mipmap.default11, com.renmera.business.R.mipmap.default11);
                    }
                    LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = DensityUtils.dip2px(5);
                    layout_tags.addView(layout,params);
                }
            }
        }
    }
}
