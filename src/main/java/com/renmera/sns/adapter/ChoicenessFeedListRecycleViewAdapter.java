/*
 * Binds feed entries into cards, with alternating left and right padding by position. Each card
 * shows a cover image or a text-only block, the content, a coach or user avatar and nickname, and
 * the first topic. It also shows a like count with a heart. Likes are optimistic: the listener
 * changes the feed first, then doLike updates the count text and sends the request. On error or
 * failure, doLike restores the earlier state. Two view tags carry shared state: tv_like_count
 * holds the displayed count as a Long, and the heart holds the bound Feed, so a late failure can
 * tell whether the row still shows that feed.
 */
package com.renmera.sns.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.utils.UserLevelIconUtil;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.utils.FeedContentUtils;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.utils.SnsViewUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import okhttp3.Request;

public class ChoicenessFeedListRecycleViewAdapter extends BaseRecycleAdapter<Feed> {

    private Activity activity;
    /**
     * Pixel values computed once in the constructor and reused as row padding on every bind.
     */
    private int dp4, dp12, dp14;

    public ChoicenessFeedListRecycleViewAdapter(Activity activity, List<Feed> list) {
        super(list);
        this.activity = activity;
        dp4 = DensityUtils.dip2px(4);
        dp12 = DensityUtils.dip2px(12);
        dp14 = DensityUtils.dip2px(14);
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_feed_item;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        final Feed item = datas.get(position);
        if (item == null) return;

        CustomTextView tv_pic_num = (CustomTextView) holder.getView(R.id.tv_pic_num);
        RelativeLayout no_pic_layout = (RelativeLayout) holder.getView(R.id.no_pic_layout);
        TextView image_content_text = (TextView) holder.getView(R.id.image_content_text);
        CustomImageView image = (CustomImageView) holder.getView(R.id.image);

        // The inner image view is looked up inside CustomImageView and set to FIT_XY only when it
        // is present.
        ImageView mImageView = (ImageView) image.findViewById(R.id.iv_image);
        if(mImageView!=null){
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        TextView tv_content = (TextView) holder.getView(R.id.content);
        CustomImageView iv_header = (CustomImageView) holder.getView(R.id.iv_header);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        LikeButton iv_like = (LikeButton) holder.getView(R.id.iv_like);
        // The feed is kept on the heart, so a failed like undoes only a row that still shows it.
        iv_like.setTag(item);
        TextView tv_like_count = (TextView) holder.getView(R.id.tv_like_count);

        TextView tv_topic = (TextView) holder.getView(R.id.tv_topic);

        // Even positions get 14 dp on the left and 4 dp on the right. Odd positions get the mirror
        // image. Both get 12 dp on top.
        if (position % 2 == 0) {
            holder.itemView.setPadding(dp14, dp12, dp4, 0);
        } else {
            holder.itemView.setPadding(dp4, dp12, dp14, 0);
        }

        //加载图片
        if (TextUtils.isEmpty(item.pic)) {
            no_pic_layout.setVisibility(View.VISIBLE);
            image_content_text.setText(item.content);
            tv_pic_num.setVisibility(View.GONE);
        } else {
            no_pic_layout.setVisibility(View.GONE);
            // The count badge appears only for more than one picture. For example, picNum 3 shows
            // "3张".
            if (item.picNum > 1) {
                tv_pic_num.setText(item.picNum + "张");
                tv_pic_num.setVisibility(View.VISIBLE);
            } else {
                tv_pic_num.setVisibility(View.GONE);
            }

            // 加载网络图片
            int width = 160;
            int height = 160;
            String imageUrl = CDNUtils.getImageUrl(item.pic, DensityUtils.dip2px(width), DensityUtils.dip2px(height));
            ImageLoadFactory.getLoad().loadTopRoundImage(image, imageUrl, 4, R.mipmap.circle_bg_eeeeee);
        }
        FeedContentUtils.setFeedContent(activity, tv_content, item.content, item.ext);

        //显示头像和昵称
        boolean isCoach = SnsViewUtils.isCoach(item.coachNickName);
        String url1 = "";
        String url2 = "";
        int avatarWh = 20;
        if (isCoach) {
            url2 = CDNUtils.getImageUrl(item.coachHeadImg, DensityUtils.dip2px(avatarWh), DensityUtils.dip2px(avatarWh));
        } else {
            url1 = CDNUtils.getImageUrl(item.headPic, DensityUtils.dip2px(avatarWh), DensityUtils.dip2px(avatarWh));
        }
        UserLevelIconUtil.showHeadPic(isCoach, iv_header, url1, url2);
        SnsViewUtils.showNickName(isCoach, tv_name, item.nickName, item.coachNickName);

        final long praiseNum = item.praiseNum;
        tv_like_count.setText(SnsViewUtils.NumShow(item.praiseNum));
        // The tag must be a Long. doLike casts it back and treats it as the currently displayed
        // count.
        tv_like_count.setTag(praiseNum);

        // The text color and heart state come from isPraise, so a recycled row shows this feed's
        // state, not the last one's.
        if (item.isPraise == AppConstants.YES) {
            tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.color_main));
            iv_like.setLiked(true);
        } else {
            tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.color_black30));
            iv_like.setLiked(false);
        }

        final List<Feed.TopicListBean> topicBeanList = item.topicList;
        // Only the first topic is shown. With no topics the view becomes INVISIBLE, so it still
        // takes up its space.
        if (topicBeanList != null && !topicBeanList.isEmpty()) {
            final Feed.TopicListBean topicBean = topicBeanList.get(0);
            tv_topic.setVisibility(View.VISIBLE);
            tv_topic.setText(topicBean.getName());
            tv_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    SnsRouter.goToTopicDetailActivity(activity, topicBean.getId(),topicBean.appExtUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            tv_topic.setVisibility(View.INVISIBLE);
        }

        // Each callback updates the feed's flag and count before calling doLike. doLike then
        // builds the display from the tag, not from praiseNum.
        iv_like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                item.isPraise = AppConstants.YES;
                item.praiseNum += 1;
                doLike(true, item.feedId, tv_like_count, likeButton, item);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                item.isPraise = AppConstants.NO;
                item.praiseNum -= 1;
                doLike(false, item.feedId, tv_like_count, likeButton, item);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                SnsRouter.goToFeedDetailActivity(activity, item.feedId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The color and count are updated locally before the request is sent. A failed request restores
     * the previous count, color and heart, and the feed's praise flag and count.
     */
    public void doLike(boolean needLike, String feedId, TextView tv_like_count) {
        // Passes no heart and no feed. A failed request then restores only the count text, color
        // and tag.
        doLike(needLike, feedId, tv_like_count, null, null);
    }

    private void doLike(final boolean needLike, String feedId, final TextView tv_like_count, final LikeButton likeButton, final Feed item) {
        // The tag set in bindData is required here. The count is derived from it, so the displayed
        // value and the feed's praiseNum are tracked separately.
        long number = (Long) tv_like_count.getTag();
        final long previous = number;
        int action;
        if (needLike) {
            tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.color_main));
            number = number + 1;
            // The API receives action 1 to like and 2 to cancel.
            action = 1;
        } else {
            tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.color_black30));
            number = number - 1;
            action = 2;
        }

        tv_like_count.setText(SnsViewUtils.NumShow(number));
        tv_like_count.setTag(number);
        // The shown value is remembered so restore can tell whether the count has changed since
        // this request.
        final long shown = number;

        SnsApi.praiseOrCancleFeed(action, feedId, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse bind) {
                // Success only logs, because the display and the feed were already updated.
                Log.d("devtag", "choicenessListAdapter -- zan onSuccess");
            }

            @Override
            public void onError(ApiResponse responseThrowable) {
                Log.d("devtag", "choicenessListAdapter -- zan onError:" + responseThrowable.getCode());
                restore();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                restore();
            }

            private void restore() {
                // The feed is reverted only if its flag still matches this request's direction.
                // For example, a failed like turns YES back to NO and lowers praiseNum by 1. If
                // the user has already toggled again, the feed is left alone.
                if (item != null && item.isPraise == (needLike ? AppConstants.YES : AppConstants.NO)) {
                    item.isPraise = needLike ? AppConstants.NO : AppConstants.YES;
                    item.praiseNum += needLike ? -1 : 1;
                }
                // The views are reverted only when the heart still carries this feed (or no heart
                // was given) and the tag still holds shown. For example, with previous 10 and
                // shown 11, a later change to 12 skips the restore.
                if ((likeButton == null || likeButton.getTag() == item) && Long.valueOf(shown).equals(tv_like_count.getTag())) {
                    tv_like_count.setTextColor(ContextCompat.getColor(activity, needLike ? R.color.color_black30 : R.color.color_main));
                    tv_like_count.setText(SnsViewUtils.NumShow(previous));
                    tv_like_count.setTag(previous);
                    if (likeButton != null) likeButton.setLiked(!needLike);
                }
            }
        });
    }
}
