/*
 * Binds a list of appraisals into RecyclerView rows, each with an author, medals, a star score or
 * tag chips, text, a reply or correction block, a like control and a grid of image and video
 * tiles. addAll builds each item's combined media list before the items are stored, and
 * onBindViewHolder relies on that list for the grid and the photo gallery. Because rows are
 * recycled, every bind sets each optional view visible or gone and clears dynamically added
 * children before rebuilding them. Click handlers open the gallery, the video player or a medal
 * dialog, and each one also reports the click to the tracking helpers.
 */
package com.renmera.privateCoach.appraise;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.common.business.router.RouterHelper;
import com.common.business.utils.ClickUtils;
import com.renmera.sdk.common.utils.DateUtils2;
import com.common.business.api.BusinessApi;
import com.renmera.business.bean.MyMedalBean;
import com.renmera.business.dialog.OpenMedalDialogService;
import com.renmera.commonui.utils.ImageUrlHelper;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.LKTextView;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.ledian.tracker.LeDianTracker;
import com.renmera.log.ThirdLog;
import com.renmera.net.ApiCallback;
import com.renmera.personal.feature.self.dialog.MedalDetailPageDialog;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.privateCoach.ResourceIds;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds appraisals in dataList and draws them with the coach_item_appraise layout; show_Tags and
 * is_fold are fixed at construction and change how every row is drawn.
 */
public class CoachAppraiseItemAdapter extends RecyclerView.Adapter<CoachAppraiseItemAdapter.AppraiseItemViewHolder> {
    MedalDetailPageDialog medalDetailPageDialog;
    /**
     * Only addAll appends to this list, so after addAll every entry already has its inner media
     * list built.
     */
    List<Appraise> dataList = new ArrayList<>();// 所有数据
    private Activity mActivity; // 所属的页面 Activity

    /**
     * The like row is shown only while this is non-null, so setting it after rows are bound takes
     * effect only when they are bound again.
     */
    private ItemClickListener childClickListener;// 点赞的点击回调

    /**
     * Gap in pixels between grid tiles, used both in the tile-size formulas and in the tile
     * offsets.
     */
    int imageMargin = DensityUtils.dip2px(8);//图片之间的间距
    /**
     * Pixel width of the image grid; the two- and three-column tile sizes are derived from it.
     */
    int imageContainerWidth = 0; //container 宽度

    /**
     * When true, the grid shows at most three media tiles and a badge with the total count.
     */
    boolean is_fold;  // 是否折叠
    /**
     * Chooses tag chips instead of the star score for both the main and the follow-up appraisal,
     * and picks the source label sent with medal tracking.
     */
    boolean show_Tags = false; // 是不是展示 tag 标签

    /**
     * Leaves show_Tags false, so rows built by this constructor show star scores.
     */
    public CoachAppraiseItemAdapter(Activity activity, int imageContainerWidth, boolean is_fold) {
        this.mActivity = activity;
        this.imageContainerWidth = imageContainerWidth;
        this.is_fold = is_fold;

    }

    public CoachAppraiseItemAdapter(Activity activity, int imageContainerWidth, boolean is_fold, boolean show_Tags) {
        this.mActivity = activity;
        this.imageContainerWidth = imageContainerWidth;
        this.is_fold = is_fold;
        this.show_Tags = show_Tags;
    }

    /**
     * Returns the backing list itself, so changes made through it are not followed by any notify
     * call.
     */
    public List<Appraise> getDataList() {
        return dataList;
    }

    /**
     * 添加数据
     *
     * @param list
     */
    public void addAll(List<Appraise> list) {
        // A null or empty list is ignored and triggers no refresh.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Appraise bean = list.get(i);
                // Media order is the first video only, then every image, so a video, if present,
                // is always at index 0.
                List<Appraise.MediaItem> mediaItemBeans = new ArrayList<>();
                // 视频， 视频在头部
                if (bean.getVideoList() != null && bean.getVideoList().size() > 0) {
                    // Only the first video is kept; its cover image becomes the tile picture and
                    // its URL is carried for playback.
                    Appraise.VideoItem videoItemBean = bean.getVideoList().get(0);
                    mediaItemBeans.add(new Appraise.MediaItem(videoItemBean.getImageUrl(), videoItemBean.getVideoUrl()));
                }

                // 添加图片列表
                if (bean.getImageList() != null && bean.getImageList().size() > 0) {
                    for (int j = 0; j < bean.getImageList().size(); j++) {
                        mediaItemBeans.add(new Appraise.MediaItem(bean.getImageList().get(j)));
                    }
                }
                // Stored on the bean so onBindViewHolder and the image click handler can read one
                // combined list.
                bean.setInnerMediaBeans(mediaItemBeans);
            }
            // Beans are prepared before they are appended, so a bind never sees an item without
            // its media list.
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public AppraiseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppraiseItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.coach_item_appraise, parent, false));
    }

    @Override
    public void onBindViewHolder(AppraiseItemViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // The corner filler views are hidden on the first and last rows; every other row shows
        // both.
        Appraise itemBean = dataList.get(position);
        holder.layout_corner_top.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.layout_corner_bottom.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
        holder.layout_round.setRadius(DensityUtils.dip2px(8));
        holder.layout_user_head.setRadius(DensityUtils.dip2px(16));
        // Both branches set both containers, because a recycled row may still hold the other
        // mode's visibility.
        if (show_Tags) {
            holder.layout_score.setVisibility(View.GONE);
            holder.layout_tags.setVisibility(View.VISIBLE);
            holder.setTagsLayout(mActivity, holder.layout_tags, itemBean.getTagList());
        } else {
            holder.layout_score.setVisibility(View.VISIBLE);
            holder.layout_tags.setVisibility(View.GONE);
            // setStarNumber hides the score block itself if the score is not an integer.
            holder.setStarNumber(itemBean.getScore());
        }
        holder.layout_target_head.setRadius(DensityUtils.dip2px(14));
        holder.layout_pic_num.setRadius(DensityUtils.dip2px(4));
        // Empty content hides the text view rather than leaving old text from a recycled row.
        if (!TextUtils.isEmpty(itemBean.getContent())) {
            holder.tv_appraise_txt.setText(itemBean.getContent());
            holder.tv_appraise_txt.setVisibility(View.VISIBLE);
        } else {
            holder.tv_appraise_txt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itemBean.getUserAvatar())) {
            Glide.with(context).load(ImageUrlHelper.handleUrl(IImage.OriginSize.SUPPER_SMALL, itemBean.getUserAvatar()))
                    .into(holder.iv_user_head);
        } else {
            // Clearing the pending Glide request stops an earlier avatar load from landing on this
            // recycled view after the placeholder is set.
            Glide.with(context).clear(holder.iv_user_head);
            holder.iv_user_head.setImageResource(ResourceIds.mipmap.common_resources_default_head_portrait);
        }

        // 点赞
        if (childClickListener != null) {
            // The click reports the adapter position captured when this row was bound; fast double
            // taps are dropped but still tracked.
            holder.ll_appraise_like.setVisibility(View.VISIBLE);
            holder.ll_appraise_like.setOnClickListener(view -> {
                if (!ClickUtils.isFastDoubleClick()) {
                    childClickListener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                LeDianTracker.trackViewOnClick(view);
            });
            holder.iv_appraise_like.setImageResource(itemBean.getIsUserLike() ? ResourceIds.drawable.leoaobns_appraise_like : ResourceIds.drawable.leoaobns_appraise_unlike);
            // A count of zero or less shows the fallback label text instead of a number, e.g. 0
            // shows the label and 12 shows "12".
            String likeNum = itemBean.getLikeNum() > 0 ?  String.valueOf(itemBean.getLikeNum()) :"有用";
            holder.tv_appraise_like_content.setText(likeNum);
            // Liked rows get the orange text color, others the grey one, matching the liked or
            // unliked icon.
            holder.tv_appraise_like_content.setTextColor(Color.parseColor(itemBean.getIsUserLike() ? "#FF5A20" : "#534E63"));
        } else {
            holder.ll_appraise_like.setVisibility(View.GONE);
        }

        // 勋章列表
        holder.tv_user_name.setText(itemBean.getUserNickname());
        // All three medal slots are hidden first so a recycled row shows only this user's medals.
        List<ImageView> ImageViewList = Arrays.asList(holder.iv_user_medal1, holder.iv_user_medal2, holder.iv_user_medal3);
        ImageViewList.get(0).setVisibility(View.GONE);
        ImageViewList.get(1).setVisibility(View.GONE);
        ImageViewList.get(2).setVisibility(View.GONE);
        if (itemBean.getUserMedalWearList() != null && !itemBean.getUserMedalWearList().isEmpty()) {
            holder.ll_user_medal_list.setVisibility(View.VISIBLE);
            List<Appraise.MedalWear> userMedalWearList = itemBean.getUserMedalWearList();
            for (int i = 0; i < userMedalWearList.size(); i++) {
                // Each medal picks its slot by position minus one, so positions 1, 2 and 3 fill
                // the first, second and third views; a later medal with the same position reuses
                // that slot.
                ImageView iv_medal = ImageViewList.get(userMedalWearList.get(i).getPosition() - 1);
                iv_medal.setVisibility(View.VISIBLE);
                Glide.with(mActivity)
                        .load(userMedalWearList.get(i).getPicture())
                        .into(iv_medal);
            }
        } else {
            holder.ll_user_medal_list.setVisibility(View.GONE);
        }
        // 勋章列表
        holder.ll_user_medal_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // A user id of 0 makes the medal row's tap do nothing beyond click tracking.
                if (itemBean.getUserId() != 0) {
                    // 埋点处理
                    JSONObject json = new JSONObject();
                    try {
                        // The tracked source label depends only on show_Tags, not on the row's
                        // data.
                        json.put("source", show_Tags ? "私教评价" : "团课评价");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ThirdLog.logTrack("medal_viewed_exposure", json);
                    // Fetches the medals over the network and shows the dialog when the response
                    // arrives.
                    showMedalDetailPageDialog(itemBean.getUserId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                LeDianTracker.trackViewOnClick(v);
            }
        });

        holder.layout_replyAppraise.setRadius(DensityUtils.dip2px(4));
        // The stored time is multiplied by 1000L, the seconds-to-milliseconds step, done in long
        // arithmetic before formatting as a day.
        holder.tv_appraise_time.setText(DateUtils2.getTime(itemBean.getAppraiseTime() * 1000L, DateUtils2.DAY_FORMAT));
        // Read here but used only when the item has no correction info, since that block takes
        // precedence.
        Appraise.ReplyAppraise replyAppraise = itemBean.getReplyAppraise();

        // 题外话
        if (itemBean.getCorrectedInfos() != null && itemBean.getCorrectedInfos().size() > 0 && itemBean.getCorrectedInfos().get(0) != null) {
            // Correction info wins over a plain reply: only the first non-null entry is shown, and
            // the reply branch runs only when this list is null, empty or starts with null.
            holder.layout_replyAppraise.setVisibility(View.VISIBLE);
            Appraise.CorrectedInfo correctedInfo = itemBean.getCorrectedInfos().get(0);
            holder.rl_correct_content.setVisibility(View.VISIBLE);

            // Reference texts are joined with newlines; the separator is added only once the
            // builder is non-empty, so there is no leading newline.
            StringBuilder reply = new StringBuilder();
            if (correctedInfo.getRefers() != null && correctedInfo.getRefers().size() > 0) {
                for (Appraise.ReferText reference : correctedInfo.getRefers()) {
                    if (!TextUtils.isEmpty(reply)) {
                        reply.append("\n");
                    }
                    reply.append(reference.getText());
                }
            }
            // The responder avatar is always hidden for correction info, unlike the plain reply
            // branch.
            holder.layout_target_head.setVisibility(View.GONE);
            if (TextUtils.isEmpty(correctedInfo.getEvaluatorTypeDescription())) {
                holder.tv_role_type.setVisibility(View.GONE);
            } else {
                holder.tv_role_type.setVisibility(View.VISIBLE);
                holder.tv_role_type.setText(correctedInfo.getEvaluatorTypeDescription());
            }

            // The responder name falls back to the store name when the evaluator name is empty,
            // e.g. an empty name and store "North" gives "North回复".
            holder.tv_target_name.setText(String.format("%s回复", mergeText(correctedInfo.getEvaluatorName(), itemBean.getStoreName())));
            if (TextUtils.isEmpty(reply.toString())) {
                holder.tv_target_reply_txt.setVisibility(View.GONE);
            } else {
                holder.tv_target_reply_txt.setVisibility(View.VISIBLE);
                holder.tv_target_reply_txt.setText(reply.toString());
            }
            // Status 3 shows the actual finish date under the done label; any other status shows
            // the scheduled date under the expected label.
            if (correctedInfo.getStatus() == 3) {
                holder.lk_correct_time.setText(String.format("改善时间：%s", DateUtils2.getTime(correctedInfo.getActualFinishTime() * 1000L, DateUtils2.FORMAT_YEAR_MONTH_DAY_SLASH)));
            } else {
                holder.lk_correct_time.setText(String.format("预计改善时间：%s", DateUtils2.getTime(correctedInfo.getScheduledFinishTime() * 1000L, DateUtils2.FORMAT_YEAR_MONTH_DAY_SLASH)));
            }

            if (TextUtils.isEmpty(correctedInfo.getCorrectedMethod())) {
                holder.lk_correct_method.setVisibility(View.GONE);
                holder.tv_correct_method.setVisibility(View.GONE);
            } else {
                holder.lk_correct_method.setVisibility(View.VISIBLE);
                holder.tv_correct_method.setVisibility(View.VISIBLE);
                holder.tv_correct_method.setText(correctedInfo.getCorrectedMethod());
            }

            // One bundle and one URL list are shared by the before and after click handlers, so
            // both open the same list.
            Bundle bundle = new Bundle();
            ArrayList<String> images = new ArrayList<>();
            if (!TextUtils.isEmpty(correctedInfo.getCorrectBeforeImg())) {
                holder.rl_correct_before.setVisibility(View.VISIBLE);
                Glide.with(context).load(correctedInfo.getCorrectBeforeImg()).into(holder.iv_correct_before);
                images.add(correctedInfo.getCorrectBeforeImg());
                holder.rl_correct_before.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // 图片浏览
                        bundle.putInt("Look_Image_List_Position", 0);
                        // The before image, when present, is always added first, so it sits at
                        // index 0.
                        bundle.putStringArrayList("Look_Image_List", images);
                        RouterHelper.goRouter(context, "/gallery/lookPic", bundle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        LeDianTracker.trackViewOnClick(v);
                    }
                });
            } else {
                holder.rl_correct_before.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(correctedInfo.getCorrectAfterImg())) {
                holder.rl_correct_after.setVisibility(View.VISIBLE);
                Glide.with(context).load(correctedInfo.getCorrectAfterImg()).into(holder.iv_correct_after);
                images.add(correctedInfo.getCorrectAfterImg());
                holder.rl_correct_after.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // 图片浏览
                        bundle.putInt("Look_Image_List_Position", Math.max(images.size() - 1, 0));
                        bundle.putStringArrayList("Look_Image_List", images);
                        RouterHelper.goRouter(context, "/gallery/lookPic", bundle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        LeDianTracker.trackViewOnClick(v);
                    }
                });
            } else {
                holder.rl_correct_after.setVisibility(View.GONE);
            }


            // 题外话信息
            if (correctedInfo.getAppraiseInfo() != null) {
                // A follow-up appraisal from the same user is shown inside the correction block;
                // without one its container is hidden.
                Appraise.SecondAppraise secondAppraiseBean = correctedInfo.getAppraiseInfo();
                holder.layout_user_second_appraise.setVisibility(View.VISIBLE);
                // The name falls back to the follow-up author's nickname when the evaluator name
                // is empty.
                holder.tv_user_second_appraise_name.setText(String.format("%s回复", mergeText(secondAppraiseBean.getEvaluatorName(), secondAppraiseBean.getUserNickname())));
                if (!TextUtils.isEmpty(secondAppraiseBean.getContent())) {
                    holder.tv_user_second_appraise_content.setText(secondAppraiseBean.getContent());
                    holder.tv_user_second_appraise_content.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_user_second_appraise_content.setVisibility(View.GONE);
                }

                // 二次评分
                if (show_Tags) {
                    // Mirrors the main score-or-tags choice; setStarNumberSecond sets the score
                    // container visibility itself.
                    holder.layout_score_second.setVisibility(View.GONE);
                    holder.layout_tags_second.setVisibility(View.VISIBLE);
                    holder.setTagsLayout(mActivity, holder.layout_tags_second, secondAppraiseBean.getTagList());
                } else {
                    holder.layout_score_second.setVisibility(View.VISIBLE);
                    holder.layout_tags_second.setVisibility(View.GONE);
                    holder.setStarNumberSecond(secondAppraiseBean.getScore());
                }

            } else {
                holder.layout_user_second_appraise.setVisibility(View.GONE);
            }
        } else if (replyAppraise != null && !TextUtils.isEmpty(replyAppraise.getContent())) { // 单独回复

            // A plain reply is shown only when its content is non-empty; the correction and
            // follow-up containers are hidden because this row may have shown them before.
            holder.layout_replyAppraise.setVisibility(View.VISIBLE);
            holder.layout_user_second_appraise.setVisibility(View.GONE);
            holder.rl_correct_content.setVisibility(View.GONE);

            holder.tv_role_type.setVisibility(View.VISIBLE);
            holder.tv_role_type.setText(replyAppraise.getEvaluatorTypeDescription());  // 评价者角色
            // Evaluator type 3 hides the responder avatar; any other type shows it, using the
            // default portrait when the avatar URL is empty.
            if (replyAppraise.getEvaluatorType() == 3) {
                holder.layout_target_head.setVisibility(View.GONE);
            } else {
                holder.layout_target_head.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(replyAppraise.getAvatar())) {
                    Glide.with(context).load(ImageUrlHelper.handleUrl(IImage.OriginSize.SUPPER_SMALL, replyAppraise.getAvatar()))
                            .into(holder.iv_target_head);
                } else {
                    Glide.with(context).clear(holder.iv_target_head);
                    holder.iv_target_head.setImageResource(ResourceIds.mipmap.common_resources_default_head_portrait);
                }
            }
            // Falls back to the appraising user's nickname, not the store name as in the
            // correction branch.
            holder.tv_target_name.setText(mergeText(replyAppraise.getEvaluatorName(), itemBean.getUserNickname()));
            holder.tv_target_reply_txt.setVisibility(View.VISIBLE);
            holder.tv_target_reply_txt.setText(replyAppraise.getContent());
        } else {
            // Neither correction info nor a non-empty reply: the whole reply block is hidden.
            holder.layout_replyAppraise.setVisibility(View.GONE);
        }


        //----------------------- 评论的图片布局；折叠时最多显示 3 张--------------------------------
        holder.layout_image.removeAllViews();
        // The grid was emptied just above, so tiles from an earlier bind of this recycled row
        // never stay behind.
        if (itemBean.getInnerMediaBeans() != null && itemBean.getInnerMediaBeans().size() > 0) {
            holder.layout_image.setVisibility(View.VISIBLE);
            int allImageSize = itemBean.getInnerMediaBeans().size();// 所有图片和视频的数量，可能要根据条件 折叠
            // With folding, e.g. 5 media show 3 tiles; without it all 5 are shown.
            int needShowSize = is_fold ? Math.min(allImageSize, 3) : allImageSize;
            int realShowSize = itemBean.getInnerMediaBeans().subList(0, needShowSize).size();// 显示的图片数量

            // 图片数量
            if (allImageSize > realShowSize) {
                // The badge appears only when tiles were cut off and shows the total, e.g. "5"
                // over three tiles; otherwise it stays INVISIBLE, keeping its space.
                holder.layout_pic_num.setVisibility(View.VISIBLE);
                holder.tv_pic_num.setText(String.valueOf(allImageSize));
            } else {
                holder.layout_pic_num.setVisibility(View.INVISIBLE);
            }

            int imageHeight = 0;
            // 图片布局.根据图片数量，调整图片宽度
            if (realShowSize == 1) {
                // A single tile uses a fixed 215dp square instead of a width-derived size.
                imageHeight = DensityUtils.dip2px(215);
            } else if (realShowSize == 2) {
                // Two tiles split the width around one gap, e.g. (1000 - 24) / 2 = 488 px each.
                imageHeight = (imageContainerWidth - imageMargin) / 2;
            } else {
                // Three or more tiles use three columns around two gaps, e.g. (1000 - 48) / 3 =
                // 317 px each.
                imageHeight = (imageContainerWidth - imageMargin * 2) / 3;
            }
            // 图片布局
            int indexI = 0;
            // indexI is the column 0 to 2 and indexJ the row; together they place each tile by
            // absolute margins inside the FrameLayout.
            int indexJ = 0;
            for (int j = 0; j < realShowSize; j++) {
                Appraise.MediaItem mediaItemBean = itemBean.getInnerMediaBeans().get(j);
                int leftMargin = imageMargin;
                RoundRelativeLayout layout = new RoundRelativeLayout(context);
                // The media item is stored as the tile's tag so the click handlers read it back
                // from the clicked view.
                layout.setTag(mediaItemBean);
                layout.setRadius(DensityUtils.dip2px(8));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageHeight, imageHeight);
                // Offsets are index times (tile size + gap), e.g. with 317 px tiles and 24 px
                // gaps, column 2 sits at 682 px and row 1 at 341 px.
                params.topMargin = indexJ * imageHeight + leftMargin * indexJ;
                params.leftMargin = indexI * imageHeight + indexI * leftMargin;


                // 图片
                ImageView imageView = new ImageView(context);
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(ImageUrlHelper.handleUrl(IImage.OriginSize.NORMAL, mediaItemBean.getImageUrl())).into(imageView);
                layout.addView(imageView, imgParams);

                // 视频需要添加一个播放图表，还有一个白色的蒙版.type 0：图片 1：视频
                if (mediaItemBean.getType() == 1) {
                    // Video tiles get a translucent white mask and a play icon stacked over the
                    // cover image, in that order.
                    View maskView = new View(context);
                    maskView.setBackgroundColor(Color.parseColor("#66ffffff"));
                    layout.addView(maskView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView iView = new ImageView(context);
                    RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The play icon is inset by 35% of the tile on each side, e.g. a 300 px tile
                    // gives 105 px padding and a 90 px icon area.
                    int padding = (int) (imageHeight * 0.35);
                    iView.setPadding(padding, padding, padding, padding);
                    iView.setImageResource(ResourceIds.drawable.leoaobns_ic_video_play_btn);
                    layout.addView(iView, indicatorParams);
                    // 添加视频播放点击事件
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            // Opens the single video player only when the tile's video URL is
                            // non-empty; otherwise the tap is just tracked.
                            Appraise.MediaItem mediaItemBean = (Appraise.MediaItem) v.getTag();
                            if (!TextUtils.isEmpty(mediaItemBean.getVideoUrl())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("videoUrl", mediaItemBean.getVideoUrl());
                                RouterHelper.goRouter(mActivity, "/video/singleVideoPlayer", bundle);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            LeDianTracker.trackViewOnClick(v);
                        }
                    });
                    // 预见大图
                } else if (mediaItemBean.getType() == 0) {
                    // 添加图片点击事件
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            Appraise.MediaItem mediaItemBean = (Appraise.MediaItem) v.getTag();
                            // pos indexes the full media list, but the gallery lists only images,
                            // so the loop converts it to an image-only index.
                            int pos = itemBean.getInnerMediaBeans().indexOf(mediaItemBean);
                            List<String> imageUrlList = new ArrayList<>();
                            int toShowPosition = 0;//image in imageUrlList
                            // Walks all media, including tiles hidden by folding; e.g. [video, A,
                            // B] with B tapped: pos 2, list [A, B], toShowPosition 1.
                            for (int i = 0; i < itemBean.getInnerMediaBeans().size(); i++) {
                                if (itemBean.getInnerMediaBeans().get(i).getType() == 0) {
                                    imageUrlList.add(itemBean.getInnerMediaBeans().get(i).getImageUrl());
                                }
                                if (i == pos) {
                                    toShowPosition = imageUrlList.size() - 1;
                                }
                            }
                            // Guards against opening the gallery with an index that does not fall
                            // inside the image list.
                            if (toShowPosition >= 0 && toShowPosition < imageUrlList.size()) {
                                PhotoNavigator.goToGalleryActivity(mActivity, imageUrlList, toShowPosition);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            LeDianTracker.trackViewOnClick(v);
                        }
                    });
                }

                holder.layout_image.addView(layout, params);
                // After the third column the next tile wraps to column 0 of the next row.
                if (indexI >= 2) {
                    indexI = 0;
                    indexJ++;
                } else {
                    indexI++;
                }
            }

        } else {
            // Without media, both the grid and the count badge are hidden.
            holder.layout_image.setVisibility(View.GONE);
            // 评论图片数量
            holder.layout_pic_num.setVisibility(View.GONE);
        }

    }

    /**
     * 取第一个非空的名称
     *
     * @param userName
     * @param serverName
     * @return
     */
    private String mergeText(String userName, String serverName) {
        // Returns userName unless it is null or empty, in which case serverName is returned as
        // given, even if it is also empty.
        return TextUtils.isEmpty(userName)? serverName : userName;
    }

    public void setChildClickListener(ItemClickListener childClickListener) {
        // Call before rows are bound; rows already on screen keep their like visibility until
        // rebound.
        this.childClickListener = childClickListener;
    }

    @Override
    public int getItemCount() {
        // Reports zero rather than failing if the list is null.
        return dataList != null ? dataList.size() : 0;
    }

    /*********************************************
     * *************************** viewholder********************************
     *********************************************/
    public static class AppraiseItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every view is looked up once in the constructor and reused on each bind; rebinding must
         * reset any of them it changes.
         */
        RoundRelativeLayout layout_user_head;  // 头像容器
        ImageView iv_user_head;  // 头像
        TextView tv_user_name;  // 用户名
        LinearLayout ll_user_medal_list;  // 勋章列表
        ImageView iv_user_medal1;
        ImageView iv_user_medal2;
        ImageView iv_user_medal3;
        TextView tv_appraise_txt;  // 评论内容
        FrameLayout layout_image; // 评论中的图片
        LinearLayout layout_score; // 评分
        LinearLayout layout_tags; // 标签
        LinearLayout layout_tags_second; // 标签_二次评价
        TextView tv_star_number; // 评分数字
        ImageView iv_star_1;
        ImageView iv_star_2;
        ImageView iv_star_3;
        ImageView iv_star_4;
        ImageView iv_star_5;
        TextView tv_appraise_time; // 评论时间

        //回复
        ImageView iv_target_head;  // 回复人头像
        TextView tv_target_name;  // 回复人名称
        TextView tv_role_type;    // 评价人角色
        TextView tv_target_reply_txt; //回复内容
        RoundRelativeLayout layout_target_head; // 回复人头像容器
        RoundRelativeLayout layout_replyAppraise; //回复的评论的布局
        RoundLinearLayout layout_pic_num;  // 图片数量布局
        TextView tv_pic_num;  //图片数量

        // 圆角
        RoundConstraintLayout layout_round;
        View layout_corner_top;
        View layout_corner_bottom;
        ImageView iv_correct_before;
        ImageView iv_correct_after;
        LKTextView lk_correct_time;
        LKTextView lk_correct_method;
        RoundConstraintLayout rl_correct_before;
        RoundConstraintLayout rl_correct_after;
        TextView tv_correct_method;
        RelativeLayout rl_correct_content;  // 题外话父容器

        LinearLayout ll_appraise_like; //点赞
        ImageView iv_appraise_like;
        TextView tv_appraise_like_content; // 有用

        FrameLayout layout_user_second_appraise;  // 二次评价
        TextView tv_user_second_appraise_name;
        TextView tv_user_second_appraise_content;  // 二次评价内容
        TextView tv_star_number_second;
        LinearLayout layout_score_second;

        ImageView iv_star_1_second;
        ImageView iv_star_2_second;
        ImageView iv_star_3_second;
        ImageView iv_star_4_second;
        ImageView iv_star_5_second;

        public AppraiseItemViewHolder(View itemView) {
            super(itemView);
            layout_user_head = itemView.findViewById(ResourceIds.id.layout_user_head);
            iv_user_head = itemView.findViewById(ResourceIds.id.iv_user_head);
            tv_user_name = itemView.findViewById(ResourceIds.id.tv_user_name);
            ll_user_medal_list = itemView.findViewById(ResourceIds.id.ll_user_medal_list);
            iv_user_medal1 = itemView.findViewById(ResourceIds.id.iv_user_medal1);
            iv_user_medal2 = itemView.findViewById(ResourceIds.id.iv_user_medal2);
            iv_user_medal3 = itemView.findViewById(ResourceIds.id.iv_user_medal3);
            tv_appraise_txt = itemView.findViewById(ResourceIds.id.tv_appraise_txt);
            layout_image = itemView.findViewById(ResourceIds.id.layout_image);
            layout_score = itemView.findViewById(ResourceIds.id.layout_score);
            layout_tags = itemView.findViewById(ResourceIds.id.layout_tags);
            layout_tags_second = itemView.findViewById(ResourceIds.id.layout_tags_second);
            tv_star_number = itemView.findViewById(ResourceIds.id.tv_star_number);
            iv_star_1 = itemView.findViewById(ResourceIds.id.iv_star_1);
            iv_star_2 = itemView.findViewById(ResourceIds.id.iv_star_2);
            iv_star_3 = itemView.findViewById(ResourceIds.id.iv_star_3);
            iv_star_4 = itemView.findViewById(ResourceIds.id.iv_star_4);
            iv_star_5 = itemView.findViewById(ResourceIds.id.iv_star_5);
            tv_appraise_time = itemView.findViewById(ResourceIds.id.tv_appraise_time);
            iv_target_head = itemView.findViewById(ResourceIds.id.iv_target_head);
            tv_target_name = itemView.findViewById(ResourceIds.id.tv_target_name);
            tv_role_type = itemView.findViewById(ResourceIds.id.tv_role_type);
            tv_target_reply_txt = itemView.findViewById(ResourceIds.id.tv_target_reply_txt);
            layout_replyAppraise = itemView.findViewById(ResourceIds.id.layout_replyAppraise);
            layout_target_head = itemView.findViewById(ResourceIds.id.layout_target_head);
            layout_pic_num = itemView.findViewById(ResourceIds.id.layout_pic_num);
            tv_pic_num = itemView.findViewById(ResourceIds.id.tv_pic_num);

            layout_round = itemView.findViewById(ResourceIds.id.layout_round);
            layout_corner_top = itemView.findViewById(ResourceIds.id.layout_corner_top);
            layout_corner_bottom = itemView.findViewById(ResourceIds.id.layout_corner_bottom);
            // 题外话
            iv_correct_before = itemView.findViewById(ResourceIds.id.iv_correct_before);
            iv_correct_after = itemView.findViewById(ResourceIds.id.iv_correct_after);
            lk_correct_time = itemView.findViewById(ResourceIds.id.lk_correct_time);
            lk_correct_method = itemView.findViewById(ResourceIds.id.lk_correct_method);
            rl_correct_before = itemView.findViewById(ResourceIds.id.rl_correct_before);
            rl_correct_after = itemView.findViewById(ResourceIds.id.rl_correct_after);
            tv_correct_method = itemView.findViewById(ResourceIds.id.tv_correct_method);
            rl_correct_content = itemView.findViewById(ResourceIds.id.rl_correct_content);

            ll_appraise_like = itemView.findViewById(ResourceIds.id.ll_appraise_like);
            iv_appraise_like = itemView.findViewById(ResourceIds.id.iv_appraise_like);
            tv_appraise_like_content = itemView.findViewById(ResourceIds.id.tv_appraise_like_content);

            layout_user_second_appraise = itemView.findViewById(ResourceIds.id.layout_user_second_appraise);
            tv_user_second_appraise_name = itemView.findViewById(ResourceIds.id.tv_user_second_appraise_name);
            tv_user_second_appraise_content = itemView.findViewById(ResourceIds.id.tv_user_second_appraise_content);

            tv_star_number_second = itemView.findViewById(ResourceIds.id.tv_star_number_second);
            layout_score_second = itemView.findViewById(ResourceIds.id.layout_score_second);
            iv_star_1_second = itemView.findViewById(ResourceIds.id.iv_star_1_second);
            iv_star_2_second = itemView.findViewById(ResourceIds.id.iv_star_2_second);
            iv_star_3_second = itemView.findViewById(ResourceIds.id.iv_star_3_second);
            iv_star_4_second = itemView.findViewById(ResourceIds.id.iv_star_4_second);
            iv_star_5_second = itemView.findViewById(ResourceIds.id.iv_star_5_second);
        }

        /**
         * 星星和数字显示
         */
        public void setStarNumber(String number) {
            try {
                // Only integer text is accepted, e.g. "4" shows "4.0" with four stars lit; "4.5",
                // empty or null text throws and hides the whole score block.
                int num = Integer.parseInt(number);
                // Multiplying by 1.0f makes the text show one decimal place, e.g. 5 becomes "5.0".
                tv_star_number.setText(String.valueOf(num * 1.0f));
                iv_star_1.setImageResource(num >= 1 ? ResourceIds.drawable.leoaobns_ic_star_selected : ResourceIds.drawable.leoaobns_ic_star_unselected);
                iv_star_2.setImageResource(num >= 2 ? ResourceIds.drawable.leoaobns_ic_star_selected : ResourceIds.drawable.leoaobns_ic_star_unselected);
                iv_star_3.setImageResource(num >= 3 ? ResourceIds.drawable.leoaobns_ic_star_selected : ResourceIds.drawable.leoaobns_ic_star_unselected);
                iv_star_4.setImageResource(num >= 4 ? ResourceIds.drawable.leoaobns_ic_star_selected : ResourceIds.drawable.leoaobns_ic_star_unselected);
                iv_star_5.setImageResource(num >= 5 ? ResourceIds.drawable.leoaobns_ic_star_selected : ResourceIds.drawable.leoaobns_ic_star_unselected);
            } catch (java.lang.NumberFormatException exp) {
                // Success does not set the block visible again; onBindViewHolder sets it visible
                // before calling this.
                layout_score.setVisibility(View.GONE);
            }
        }

        /**
         * 星星和数字显示_二次评价
         *
         */
        public void setStarNumberSecond(String number) {
            try {
                int num = Integer.parseInt(number);
                tv_star_number_second.setText(String.valueOf(num * 1.0f));
                iv_star_1_second.setImageResource(num >= 1 ? ResourceIds.drawable.leoaobns_ic_star_selected : ResourceIds.drawable.leoaobns_ic_star_unselected);
                iv_star_2_second.setImageResource(num >= 2 ? ResourceIds.drawable.leoaobns_ic_star_selected : ResourceIds.drawable.leoaobns_ic_star_unselected);
                iv_star_3_second.setImageResource(num >= 3 ? ResourceIds.drawable.leoaobns_ic_star_selected : ResourceIds.drawable.leoaobns_ic_star_unselected);
                iv_star_4_second.setImageResource(num >= 4 ? ResourceIds.drawable.leoaobns_ic_star_selected : ResourceIds.drawable.leoaobns_ic_star_unselected);
                iv_star_5_second.setImageResource(num >= 5 ? ResourceIds.drawable.leoaobns_ic_star_selected : ResourceIds.drawable.leoaobns_ic_star_unselected);
                // Unlike setStarNumber, this method itself makes the block visible on success.
                layout_score_second.setVisibility(View.VISIBLE);
            } catch (java.lang.NumberFormatException exp) {
                layout_score_second.setVisibility(View.GONE);
            }
        }

        /**
         * 设置标签内容
         *
         * @param list
         */
        public void setTagsLayout(Activity activity, LinearLayout layout, List<Appraise.AppraiseTag> list) {
            // Old chips are removed first, so a null or empty list leaves the container empty.
            layout.removeAllViews();
            if (list == null) {
                return;
            }

            int size = list.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    Appraise.AppraiseTag tagsListBean = list.get(i);
                    // Each tag gets its own inflated chip; the icon view is hidden when the tag
                    // has no icon URL, else loaded with the same placeholder for loading and
                    // failure.
                    View layout_tag = LayoutInflater.from(activity).inflate(ResourceIds.layout.item_appraise_tag, null);
                    TextView tv_tag = layout_tag.findViewById(ResourceIds.id.tv_appraise_tag);
                    CustomImageView iv_tag = layout_tag.findViewById(ResourceIds.id.iv_appraise_tag);
                    tv_tag.setText(tagsListBean.getTagName());
                    if (StringUtils.isEmpty(tagsListBean.getIcon())) {
                        iv_tag.setVisibility(View.GONE);
                    } else {
                        iv_tag.setVisibility(View.VISIBLE);
                        ImageLoadFactory.getLoad().loadImage(iv_tag,
                                tagsListBean.getIcon(),
                                ResourceIds.mipmap.default11,
                                ResourceIds.mipmap.default11);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A 5dp right margin separates neighbouring chips.
                    params.rightMargin = DensityUtils.dip2px(5);
                    layout.addView(layout_tag, params);
                }
            }
        }
    }

    /*********************************************
     * *************************** 接口********************************
     *********************************************/

    /**
     * 普通点击事件
     */
    public interface ItemClickListener {
        /**
         * Receives the adapter position bound into the row whose like control was tapped.
         */
        void onItemClick(int pos);
    }


    /**
     * 展示个人勋章信息
     *
     * @param userId
     */
    void showMedalDetailPageDialog(long userId) {
        // Only the success callback is handled; a null response shows nothing.
        BusinessApi.getMyMedal(userId, 2, new ApiCallback<MyMedalBean>() {
            @Override
            public void onSuccess(MyMedalBean response) {
                if (response != null) {
                    // The dialog is shown only if the routed object implements the medal dialog
                    // service; any other result, including null, is ignored.
                    Object service = ARouter.getInstance().build("/myAccount/openMedalDialog").navigation();
                    if (service instanceof OpenMedalDialogService) {
                        ((OpenMedalDialogService) service).showMedalDialog(mActivity, response);
                    }

                }
            }
        });
    }



}
