/*
 * Binds Feed items into list rows using the circle_feed_item_old layout, with no branch for other
 * item types but with video state. Each bind sets side padding by position and loads a rounded
 * 160dp CDN image or shows the text-only block. It also fills avatar, nickname and like state,
 * then shows video duration, a review label or an audit failure view from videoDto and status. A
 * click goes to the post page for status 8, to the video detail for video feeds, or to the feed
 * detail otherwise. Likes update the Feed at once, then call SnsApi and revert on failure.
 */
package com.renmera.sns.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.business.constants.AppConstants;
import com.renmera.business.utils.UserLevelIconUtil;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.utils.FeedContentUtils;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.utils.SnsTrackingUtils;
import com.renmera.sns.utils.SnsViewUtils;
import com.renmera.sns.view.AuditFailureView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import okhttp3.Request;

public class OldFeedAdapter extends BaseAdapter {

    /**
     * Backing list; setList stores the caller's list itself and addList appends to whichever list
     * is held, while getCount treats null as empty.
     */
    private ArrayList<Feed> mList = new ArrayList<Feed>();
    /**
     * Must be an Activity, because getView casts it when setting content and opening the post
     * page.
     */
    private Context mContext;
    /**
     * Pixel paddings converted once in the constructor from 4, 10 and 14 dp.
     */
    private int dp4;
    private int dp10;
    private int dp14;

    public OldFeedAdapter(Context context) {
        this.mContext = context;
        dp4 = DensityUtils.dip2px(4);
        dp10 = DensityUtils.dip2px(10);
        dp14 = DensityUtils.dip2px(14);
    }

    public void setList(ArrayList<Feed> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void addList(ArrayList<Feed> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Feed getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted earlier in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OldFeedViewHolder viewHolder;
        // Only a new row is inflated and looked up; recycled rows reuse the tagged holder, so all
        // video and like views below are reset on each bind.
        if (convertView == null) {
            viewHolder = new OldFeedViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.circle_feed_item_old, null);
            viewHolder.noPicLayout = convertView.findViewById(R.id.no_pic_layout);
            viewHolder.imageContentText = (TextView) convertView.findViewById(R.id.image_content_text);
            viewHolder.image = (CustomImageView) convertView.findViewById(R.id.image);
            viewHolder.audit_failure_view = (AuditFailureView) convertView.findViewById(R.id.audit_failure_view);
            // If the image view contains iv_image, that inner view stretches the picture to fill
            // its box.
            ImageView imageView = viewHolder.image.findViewById(R.id.iv_image);
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.header = (CustomImageView) convertView.findViewById(R.id.iv_header);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.like = (LikeButton) convertView.findViewById(R.id.iv_like);
            viewHolder.like_count = (TextView) convertView.findViewById(R.id.tv_like_count);
            viewHolder.ll_video_duration = (LinearLayout) convertView.findViewById(R.id.ll_video_duration);
            viewHolder.tv_video_duration = (TextView) convertView.findViewById(R.id.tv_video_duration);
            viewHolder.tv_video_in_review = (TextView) convertView.findViewById(R.id.tv_video_in_review);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OldFeedViewHolder) convertView.getTag();
        }

        // Even positions pad 14dp left and 4dp right, odd positions the mirror; no item gets
        // bottom padding here.
        if (position % 2 == 0) {
            convertView.setPadding(dp14, dp10, dp4, 0);
        } else {
            convertView.setPadding(dp4, dp10, dp14, 0);
        }

        final Feed feed = mList.get(position);

        // An item with no picture shows its content in the text-only block instead of an image.
        if (TextUtils.isEmpty(feed.pic)) {
            viewHolder.noPicLayout.setVisibility(View.VISIBLE);
            viewHolder.imageContentText.setText(feed.content);
        } else {
            viewHolder.noPicLayout.setVisibility(View.GONE);
            // Asks the CDN for a 160dp square, passes it through handleUrl at NORMAL size, then
            // loads it as a rounded image with a grey placeholder.
            int imgBound = DensityUtils.dip2px(160);
            String imgUrl = ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, CDNUtils.getImageUrl(feed.pic, imgBound, imgBound));
            ImageLoadFactory.getLoad().loadRoundImage(viewHolder.image, imgUrl, R.mipmap.circle_bg_eeeeee);
        }

        FeedContentUtils.setFeedContent(((Activity) mContext), viewHolder.content, feed.content, feed.ext);

        // 显示头像
        String headPic = "";
        String badgeImg = "";
        // A coach nickname accepted by isCoach puts the coach image in the badge slot and leaves
        // headPic empty; otherwise only the user's head picture is set, both at 20dp.
        boolean showCoach = SnsViewUtils.isCoach(feed.coachNickName);
        int size = DensityUtils.dip2px(20);
        if (showCoach) {
            badgeImg = CDNUtils.getImageUrl(feed.coachHeadImg, size, size);
        } else {
            headPic = CDNUtils.getImageUrl(feed.headPic, size, size);
        }
        UserLevelIconUtil.showHeadPic(showCoach, viewHolder.header, headPic, badgeImg);
        SnsViewUtils.showNickName(showCoach, viewHolder.name, feed.nickName, feed.coachNickName);

        String numShow = SnsViewUtils.NumShow(feed.praiseNum);
        final TextView tvLikeCount = viewHolder.like_count;
        tvLikeCount.setText(numShow);

        // Like colour and button state are read from the Feed, which doLike keeps updated for
        // later rebinds.
        if (feed.isPraise == AppConstants.YES) {
            tvLikeCount.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
            viewHolder.like.setLiked(true);
        } else {
            tvLikeCount.setTextColor(ContextCompat.getColor(mContext, R.color.color_black30));
            viewHolder.like.setLiked(false);
        }

        // Replaced on every bind so taps act on this position's feed and label.
        viewHolder.like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                OldFeedAdapter.this.doLike(true, feed, tvLikeCount);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                OldFeedAdapter.this.doLike(false, feed, tvLikeCount);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // After logging, one target is chosen. Status 8 is checked before video type, so
                // such a feed opens the post page with the Feed serialized under videoFeed and
                // type 7, passed both as an argument and in the bundle.
                SnsTrackingUtils.elementClick("ClubTopicDetailFeedItemClick", "ClubTopicDetail");

                // 审核未通过的视频重新进入发布页
                if (feed.status == 8) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("videoFeed", feed);
                    bundle.putString("type", "7");
                    SnsRouter.goToPostMessageActivity(((Activity) mContext), "7", bundle);
                } else if (feed.isVideoFeed()) {
                    SnsRouter.goToVideoFeedDetailActivity(mContext, feed.feedId);
                } else {
                    SnsRouter.goToFeedDetailActivity(mContext, feed.feedId);
                    LeoLog.logElementClick("PostCellClick", "UserPage", feed.feedId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // For video feeds the duration always shows. Status 8 shows the audit failure view and
        // hides the review label; status 0 shows the review label; any other status shows neither.
        // Non-video feeds hide all three.
        if (feed.isVideoFeed()) {
            viewHolder.tv_video_duration.setText(feed.videoDto.getVideoDurationText());
            viewHolder.ll_video_duration.setVisibility(View.VISIBLE);
            if (feed.status == 8) {
                viewHolder.audit_failure_view.setVisibility(View.VISIBLE);
                viewHolder.tv_video_in_review.setVisibility(View.GONE);
            } else {
                viewHolder.audit_failure_view.setVisibility(View.GONE);
                if (feed.status == 0) {
                    viewHolder.tv_video_in_review.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_video_in_review.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.audit_failure_view.setVisibility(View.GONE);
            viewHolder.ll_video_duration.setVisibility(View.GONE);
            viewHolder.tv_video_in_review.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Colour, count and isPraise change on the feed at once. The request then sends type 1 to like
     * or 2 to cancel. A failed request sets the feed back and redraws the list. For example,
     * praiseNum 9 becomes 10 on like and returns to 9 on cancel.
     */
    public void doLike(final boolean isLike, final Feed feed, TextView tvLikeCount) {
        long numLong = feed.praiseNum;
        int type;
        if (isLike) {
            tvLikeCount.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
            numLong++;
            type = 1;
            feed.isPraise = AppConstants.YES;
        } else {
            tvLikeCount.setTextColor(ContextCompat.getColor(mContext, R.color.color_black30));
            numLong--;
            type = 2;
            feed.isPraise = AppConstants.NO;
        }
        feed.praiseNum = numLong;
        tvLikeCount.setText(SnsViewUtils.NumShow(feed.praiseNum));
        SnsApi.praiseOrCancleFeed(type, feed.feedId, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                Log.d("sns_debug", "choicenessListAdapter -- zan onSuccess");
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                Log.d("sns_debug", "choicenessListAdapter -- zan onError:" + apiResponse.getCode());
                restore();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                restore();
            }

            // Reverts only while isPraise still equals what this request set. Example: a cancel
            // sets NO and 9; on failure it becomes YES and 10 again, then the list is redrawn from
            // the Feed.
            private void restore() {
                if (feed.isPraise == (isLike ? AppConstants.YES : AppConstants.NO)) {
                    feed.isPraise = isLike ? AppConstants.NO : AppConstants.YES;
                    feed.praiseNum += isLike ? -1 : 1;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Caches row views in the tag so lookups happen once per inflated row.
     */
    static class OldFeedViewHolder {
        RelativeLayout noPicLayout;
        CustomImageView image;
        TextView imageContentText;
        TextView content;
        CustomImageView header;
        TextView name;
        TextView like_count;
        LikeButton like;
        LinearLayout ll_video_duration;
        TextView tv_video_duration;
        TextView tv_video_in_review;
        AuditFailureView audit_failure_view;
    }
}
