/*
 * Shows a list of user appraisals in a RecyclerView. Each item has an avatar, name and date,
 * either a star score or a row of tags, optional text, an optional reply block and a grid of
 * media. addAll prepares each bean by flattening its first video and all its images into one media
 * list, appends the beans and redraws the whole list; onBindViewHolder then reads that media list
 * to build the grid. In fold mode at most three media tiles are shown, with the total count
 * displayed over the grid. Tapping a video tile opens a video player route, and tapping an image
 * tile opens the gallery at that image among all of the item's images.
 */
package com.renmera.business.appraise;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.business.router.RouterHelper;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.business.R;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * "用户评价列表item adapter"
 */
public class CommonAppraiseItemAdapter extends RecyclerView.Adapter<CommonAppraiseItemAdapter.AppraiseItemViewHolder> {

    private Activity mActivity;
    /**
     * When true, the media grid shows at most three tiles per item.
     */
    boolean is_fold;
    List<AppraiseBean> dataList = new ArrayList<>();
    /**
     * Gap in pixels between grid tiles, used both to shrink tile width and to offset each tile.
     */
    int imageMargin = DensityUtils.dip2px(8);
    /**
     * Width in pixels available to the media grid, supplied by the caller; tile widths for two or
     * more media are derived from it.
     */
    int imageContainerWidth = 0;

    public CommonAppraiseItemAdapter(Activity mActivity, int imageContainerWidth, boolean is_fold) {
        this.mActivity = mActivity;
        this.imageContainerWidth = imageContainerWidth;
        this.is_fold = is_fold;
    }

    /**
     * The only constructor that sets show_Tags; with the three-argument constructor, items show
     * stars.
     */
    public CommonAppraiseItemAdapter(Activity mActivity, int imageContainerWidth, boolean is_fold, boolean show_Tags) {
        this.mActivity = mActivity;
        this.imageContainerWidth = imageContainerWidth;
        this.is_fold = is_fold;
        this.show_Tags = show_Tags;
    }

    public List<AppraiseBean> getDataList() {
        return dataList;
    }


    /**
     * Each bean's media list puts the first video first, then every image in order, and later
     * videos are dropped. A bean with one video and two images gets three entries, with the video
     * at index 0. The beans are changed in place, and the whole list is redrawn rather than only
     * the new range.
     */
    public void addAll(List<AppraiseBean> beanList) {
        if (beanList != null && beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                AppraiseBean bean = beanList.get(i);
                List<AppraiseBean.InnerMediaBean> innerMediaBeans = new ArrayList<>();
                if (bean.getVideoList() != null && bean.getVideoList().size() > 0) {
                    AppraiseBean.VideoBean videoBean = bean.getVideoList().get(0);
                    innerMediaBeans.add(new AppraiseBean.InnerMediaBean(videoBean.getImageUrl(), videoBean.getVideoUrl()));
                }
                if (bean.getImageList() != null && bean.getImageList().size() > 0) {
                    for (int j = 0; j < bean.getImageList().size(); j++) {
                        innerMediaBeans.add(new AppraiseBean.InnerMediaBean(bean.getImageList().get(j)));
                    }
                }
                bean.setInnerMediaBeans(innerMediaBeans);
            }
        }
        // A null list still triggers a redraw but adds nothing.
        if (beanList != null) {
            dataList.addAll(beanList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppraiseItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AppraiseItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.leoaobns_item_appraise, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final AppraiseItemViewHolder holder, int position) {
        Context mContext = holder.itemView.getContext();
        final AppraiseBean itemBean = dataList.get(position);
        // The top corner view is hidden on the first item and the bottom one on the last, so with
        // a single item both are hidden.
        holder.layout_corner_top.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.layout_corner_bottom.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
        //圆角
        holder.layout_round.setRadius(DensityUtils.dip2px(8));
        holder.layout_user_head.setRadius(DensityUtils.dip2px(16));
        // Tags and stars are exclusive. Both layouts get their visibility set on every bind
        // because holders are recycled.
        if (show_Tags) {
            //展示标签
            holder.layout_score.setVisibility(View.GONE);
            holder.layout_tags.setVisibility(View.VISIBLE);
            holder.setTagsLayout(mActivity, itemBean.getTagList());
        } else {
            //展示星星
            holder.layout_score.setVisibility(View.VISIBLE);
            holder.layout_tags.setVisibility(View.GONE);
            // setStarNumber may hide layout_score when the score is bad; setting it VISIBLE just
            // before the call restores it when the holder is reused.
            holder.setStarNumber(itemBean.getScore());
        }

        holder.layout_target_head.setRadius(DensityUtils.dip2px(14));
        holder.layout_pic_num.setRadius(DensityUtils.dip2px(4));

        if (!TextUtils.isEmpty(itemBean.getContent())) {
            holder.tv_appraise_txt.setText(itemBean.getContent());
            holder.tv_appraise_txt.setVisibility(View.VISIBLE);
        } else {
            holder.tv_appraise_txt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itemBean.getUserAvatar())) {
            Glide.with(mContext).load(ImageUrlUtils
                    .handleUrl(IImage.OriginSize.SUPPER_SMALL, itemBean.getUserAvatar())).into(holder.iv_user_head);
        } else {
            // Clearing the request first stops an earlier load on this recycled view from
            // replacing the default head afterwards.
            Glide.with(mContext).clear(holder.iv_user_head);
            holder.iv_user_head.setImageResource(R.mipmap.common_resources_default_head_portrait);
        }

        holder.tv_user_name.setText(itemBean.getUserNickname());

        // Appraisal time is in seconds and is converted to milliseconds before formatting.
        holder.tv_appraise_time.setText(DateUtils2.getTime(itemBean.getAppraiseTime() * 1000L, DateUtils2.DAY_FORMAT));

        //回复评价
        AppraiseBean.ReplyAppraise replyAppraise = itemBean.getReplyAppraise();
        if (replyAppraise != null) {
            holder.layout_replyAppraise.setVisibility(View.VISIBLE);
            holder.layout_replyAppraise.setRadius(DensityUtils.dip2px(4));
            holder.tv_role_type.setText(replyAppraise.getEvaluatorTypeDescription());

            // For evaluator type 3 the reply shows no avatar, but the name and text are still set.
            if (replyAppraise.getEvaluatorType() == 3) {
                holder.layout_target_head.setVisibility(View.GONE);
            } else {
                holder.layout_target_head.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(replyAppraise.getAvatar())) {
                    Glide.with(mContext).load(ImageUrlUtils
                            .handleUrl(IImage.OriginSize.SUPPER_SMALL, replyAppraise.getAvatar())).into(holder.iv_target_head);
                } else {
                    Glide.with(mContext).clear(holder.iv_target_head);
                    holder.iv_target_head.setImageResource(R.mipmap.common_resources_default_head_portrait);
                }
            }

            holder.tv_target_name.setText(replyAppraise.getEvaluatorName());
            holder.tv_target_reply_txt.setText(replyAppraise.getContent());
        } else {
            holder.layout_replyAppraise.setVisibility(View.GONE);
        }

        //多媒体处理
        holder.layout_image.removeAllViews();
        // Tiles from the previous bind have just been removed because the holder may be reused for
        // another item; without that, old tiles would pile up under the new ones.
        if (itemBean.getInnerMediaBeans() != null && itemBean.getInnerMediaBeans().size() > 0) {
            holder.layout_image.setVisibility(View.VISIBLE);
            int totalCount = itemBean.getInnerMediaBeans().size();
            int row = 0, col = 0;
            // In fold mode with five media, only the first three are shown and tv_pic_num shows 5.
            // Without fold, or with three or fewer media, every media item is shown.
            int preViewCount = is_fold && totalCount > 3 ? 3 : totalCount;
            List<AppraiseBean.InnerMediaBean> showData = itemBean.getInnerMediaBeans().subList(0, preViewCount);
            int assetsCount = showData.size();
            if (totalCount > assetsCount) {
                holder.layout_pic_num.setVisibility(View.VISIBLE);
                holder.tv_pic_num.setText(String.valueOf(totalCount));
            } else {
                // INVISIBLE hides the count badge but keeps its space, while the no-media branch
                // uses GONE instead.
                holder.layout_pic_num.setVisibility(View.INVISIBLE);
            }
            int containerWidth = imageContainerWidth;
            int childWidth;
            // A single tile has a fixed 215dp width regardless of the container. Two tiles split
            // the width around one gap, and three or more use three columns with two gaps. With a
            // 720px container and a 24px gap, two tiles are 348px wide and three are 224px.
            if (assetsCount == 1) {
                childWidth = DensityUtils.dip2px(215);
            } else if (assetsCount == 2) {
                childWidth = (containerWidth - imageMargin) / 2;
            } else {
                childWidth = (containerWidth - 2 * imageMargin) / 3;
            }
            for (int i = 0; i < assetsCount; i++) {
                final AppraiseBean.InnerMediaBean innerMediaBean = showData.get(i);
                int imgMargin = imageMargin;
                final RoundRelativeLayout layout_image_item = new RoundRelativeLayout(mContext);
                // The media bean is stored as the tile's tag so the click handlers can read it
                // back from the view.
                layout_image_item.setTag(innerMediaBean);
                layout_image_item.setRadius(DensityUtils.dip2px(8));
                FrameLayout.LayoutParams rleLP = new FrameLayout.LayoutParams(childWidth, childWidth);
                // Each tile is placed by margins inside the FrameLayout, offset by tile width plus
                // gap per column and per row. With 224px tiles and a 24px gap, the third tile sits
                // 496px from the left and the fourth starts a new row 248px down.
                rleLP.topMargin = row * childWidth + imgMargin * row;
                rleLP.leftMargin = col * childWidth + col * imgMargin;
                //图片
                ImageView imageView = new ImageView(mContext);
                RelativeLayout.LayoutParams iconLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(ImageUrlUtils
                        .handleUrl(IImage.OriginSize.NORMAL, innerMediaBean.getImageUrl())).into(imageView);
                layout_image_item.addView(imageView, iconLP);

                // Type 1 tiles get a translucent overlay and a play icon, and type 0 tiles open
                // the gallery; any other type gets no click handler.
                if (innerMediaBean.getType() == 1) {
                    //video
                    View shadowView = new View(mContext);
                    shadowView.setBackgroundColor(Color.parseColor("#66ffffff"));
                    layout_image_item.addView(shadowView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    ImageView videoIcon = new ImageView(mContext);
                    RelativeLayout.LayoutParams iconLP1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The icon is inset by 35% of the tile on every side, which leaves it 30% of
                    // the tile. A 224px tile gets 78px padding and a 68px icon area.
                    int padding = (int) (0.35 * childWidth);
                    videoIcon.setPadding(padding, padding, padding, padding);
                    videoIcon.setImageResource(R.drawable.leoaobns_ic_video_play_btn);
                    layout_image_item.addView(videoIcon, iconLP1);

                    layout_image_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Analytics click hooks wrap both ends of the handler.
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            AppraiseBean.InnerMediaBean innerMediaBean = (AppraiseBean.InnerMediaBean) v.getTag();
                            //video player
                            if (!TextUtils.isEmpty(innerMediaBean.getVideoUrl())) {
                                // Nothing opens when the video URL is empty.
                                Bundle bundle = new Bundle();
                                bundle.putString("videoUrl", innerMediaBean.getVideoUrl());
                                RouterHelper.goRouter(mActivity, "/video/singleVideoPlayer", bundle);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (innerMediaBean.getType() == 0) {
                    //gallery view
                    layout_image_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            AppraiseBean.InnerMediaBean innerMediaBean = (AppraiseBean.InnerMediaBean) v.getTag();
                            // The clicked index is taken in the full media list, which includes
                            // the video and any tiles hidden by folding, but the gallery receives
                            // only images. The loop converts it to an index among images: for
                            // [video, A, B] with B clicked, clickIndex is 2 and realIndex ends as
                            // 1. If indexOf finds nothing, clickIndex is -1 and realIndex stays 0.
                            int clickIndex = itemBean.getInnerMediaBeans().indexOf(innerMediaBean);
                            List<String> imageList = new ArrayList<>();
                            int realIndex = 0;
                            for (int i = 0; i < itemBean.getInnerMediaBeans().size(); i++) {
                                if (itemBean.getInnerMediaBeans().get(i).getType() == 0) {
                                    imageList.add(itemBean.getInnerMediaBeans().get(i).getImageUrl());
                                }
                                if (i == clickIndex) {
                                    realIndex = imageList.size() - 1;
                                }
                            }
                            // Guards against an empty image list, where 0 is not a valid index.
                            if (realIndex >= 0 && realIndex < imageList.size()) {
                                PhotoNavigator.goToGalleryActivity(mActivity, imageList, realIndex);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                holder.layout_image.addView(layout_image_item, rleLP);

                // Columns advance 0, 1, 2 and then wrap to a new row, so positions follow a
                // three-column grid whatever the tile width.
                if (col < 2) {
                    col++;
                } else {
                    row++;
                    col = 0;
                }
            }
        } else {
            // With no media, both the grid and the count badge are GONE.
            holder.layout_image.setVisibility(View.GONE);
            holder.layout_pic_num.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Caches every view the bind step touches, found once per inflated item layout.
     */
    public static class AppraiseItemViewHolder extends RecyclerView.ViewHolder {
        RoundRelativeLayout layout_user_head;
        ImageView iv_user_head;
        TextView tv_user_name;
        TextView tv_appraise_txt;
        FrameLayout layout_image;

        LinearLayout layout_score, layout_tags;
        TextView tv_star_number;
        ImageView iv_star_1, iv_star_2, iv_star_3, iv_star_4, iv_star_5;
        TextView tv_appraise_time;
        ImageView iv_target_head;
        TextView tv_target_name, tv_role_type;
        TextView tv_target_reply_txt;
        RoundRelativeLayout layout_replyAppraise;
        RoundRelativeLayout layout_target_head;
        RoundLinearLayout layout_pic_num;
        TextView tv_pic_num;
        RoundConstraintLayout layout_round;
        View layout_corner_top, layout_corner_bottom;

        public AppraiseItemViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_user_head = itemView.findViewById(R.id.layout_user_head);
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

            layout_replyAppraise = itemView.findViewById(R.id.layout_replyAppraise);
            layout_target_head = itemView.findViewById(R.id.layout_target_head);

            layout_pic_num = itemView.findViewById(R.id.layout_pic_num);
            tv_pic_num = itemView.findViewById(R.id.tv_pic_num);

            layout_round = itemView.findViewById(R.id.layout_round);
            layout_corner_top = itemView.findViewById(R.id.layout_corner_top);
            layout_corner_bottom = itemView.findViewById(R.id.layout_corner_bottom);
        }

        //展示星级
        public void setStarNumber(String score) {
            // The score must be an integer string: "4" shows "4.0" with four selected stars. A
            // value such as "4.5", an empty string or null throws NumberFormatException and hides
            // the whole score row. Values above 5 select all five stars, and zero or negative
            // values select none.
            try {
                int value = Integer.parseInt(score);
                float number = value * 1.0f;
                tv_star_number.setText(String.valueOf(number));
                iv_star_1.setImageResource(value >= 1 ? R.drawable.leoaobns_ic_star_selected : R.drawable.leoaobns_ic_star_unselected);
                iv_star_2.setImageResource(value >= 2 ? R.drawable.leoaobns_ic_star_selected : R.drawable.leoaobns_ic_star_unselected);
                iv_star_3.setImageResource(value >= 3 ? R.drawable.leoaobns_ic_star_selected : R.drawable.leoaobns_ic_star_unselected);
                iv_star_4.setImageResource(value >= 4 ? R.drawable.leoaobns_ic_star_selected : R.drawable.leoaobns_ic_star_unselected);
                iv_star_5.setImageResource(value >= 5 ? R.drawable.leoaobns_ic_star_selected : R.drawable.leoaobns_ic_star_unselected);
            } catch (NumberFormatException e) {
                layout_score.setVisibility(View.GONE);
            }
        }

        public void setTagsLayout(Activity mActivity, List<AppraiseBean.AppraiseTag> tagList) {
            // Old tags are removed before the null check, so a null list leaves the row empty
            // instead of showing a previous item's tags.
            layout_tags.removeAllViews();
            if (tagList == null) {
                return;
            }
            for (int i = 0; i < tagList.size(); i++) {
                AppraiseBean.AppraiseTag appraiseTag = tagList.get(i);
                // Each tag is inflated without a parent and added with wrap-content size and a 5dp
                // right gap. A tag with an empty icon hides the icon view; otherwise the icon
                // loads with a default placeholder.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_appraise_tag, null);
                TextView tv_appraise_tag = view.findViewById(R.id.tv_appraise_tag);
                CustomImageView iv_appraise_tag = view.findViewById(R.id.iv_appraise_tag);
                tv_appraise_tag.setText(appraiseTag.getTagName());
                if (StringUtils.isEmpty(appraiseTag.getIcon())) {
                    iv_appraise_tag.setVisibility(View.GONE);
                } else {
                    iv_appraise_tag.setVisibility(View.VISIBLE);
                    ImageLoadFactory.getLoad().loadImage(iv_appraise_tag, appraiseTag.getIcon(), R.mipmap.default11, R.mipmap.default11);
                }
                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                margin.rightMargin = DensityUtils.dip2px(5);
                layout_tags.addView(view, margin);
            }
        }
    }
    /**
     * Defaults to false and is set only by the four-argument constructor; onBindViewHolder reads
     * it to choose tags over stars.
     */
    boolean show_Tags = false;
}
