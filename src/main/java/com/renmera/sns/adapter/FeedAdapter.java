/*
 * Binds a list of Feed items to list rows. Each row is inflated from circle_feed_item once, and
 * its child views are cached in FeedViewHolder through the view tag. getView sets margins from the
 * position and shows either the picture or the text-only block. It then takes one of two branches:
 * a normal entry with avatar, nickname, like button and topic, or another kind of entry that shows
 * tv_ad, an arrow and a line and routes clicks to ext.skilUrl. Like taps go to doLike, which
 * updates the Feed object and the row at once before calling SnsApi; on failure the callback
 * reverts the Feed and redraws the whole list.
 */
package com.renmera.sns.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.router.UrlRouter;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.utils.UserLevelIconUtil;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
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
import com.renmera.sns.utils.SnsViewUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class FeedAdapter extends BaseAdapter {

    /**
     * Backing list, replaced by setList and extended by addList; getCount treats a null list as
     * empty.
     */
    private ArrayList<Feed> mList = new ArrayList();
    /**
     * Used for inflation, colours and navigation; getView casts it to Activity, so it must be one.
     */
    private Context mContext;
    /**
     * Pixel paddings converted once from 4, 12 and 14 dp in the constructor so getView does not
     * convert them on every bind.
     */
    private int dp4;
    private int dp12;
    private int dp14;

    public FeedAdapter(Context context) {
        this.mContext = context;
        dp4 = DensityUtils.dip2px(4);
        dp12 = DensityUtils.dip2px(12);
        dp14 = DensityUtils.dip2px(14);
    }

    /**
     * Stores the caller's list itself rather than a copy, so addList later appends into that same
     * list and the caller sees those items.
     */
    public void setList(ArrayList<Feed> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it show on the next redraw.
     */
    public ArrayList<Feed> getList(){
        return mList;
    }

    /**
     * Appends to whatever list is currently held, which after setList is the caller's own list,
     * then redraws.
     */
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
        // Ids are the positions themselves, so an item's id changes when items are inserted before
        // it.
        return position;
    }

    private UrlRouter mUrlRouter;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FeedViewHolder viewHolder;

        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag, so every visibility, text and listener below is set again on each
        // bind to overwrite the previous item's state.
        if (convertView == null) {
            viewHolder = new FeedViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.circle_feed_item, null);
            viewHolder.tv_pic_num = convertView.findViewById(R.id.tv_pic_num);
            viewHolder.noPicLayout = convertView.findViewById(R.id.no_pic_layout);
            viewHolder.imageContentText = (TextView) convertView.findViewById(R.id.image_content_text);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            // iv_image is searched inside the image view; when it exists, the picture is stretched
            // to fill its box.
            ImageView imageView = viewHolder.image.findViewById(R.id.iv_image);
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.header = (CustomImageView) convertView.findViewById(R.id.iv_header);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.like = (LikeButton) convertView.findViewById(R.id.iv_like);
            viewHolder.like_count = (TextView) convertView.findViewById(R.id.tv_like_count);
            viewHolder.tv_topic = (TextView) convertView.findViewById(R.id.tv_topic);
            viewHolder.rootView = convertView.findViewById(R.id.rootview);
            viewHolder.tv_ad = convertView.findViewById(R.id.tv_ad);
            viewHolder.view_arrow = convertView.findViewById(R.id.view_arrow);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FeedViewHolder) convertView.getTag();
        }

        // Even positions get 14dp on the left and 4dp on the right, and odd positions get the
        // mirror. Only trailing items get a 12dp bottom padding. With 6 items, even position 4 (4
        // >= 4) and odd position 5 (5 == 5) get it. With 5 items only position 4 (4 >= 3) does,
        // because odd position 3 is not 4.
        if (position % 2 == 0) {
            if (position >= mList.size() - 2) {
                convertView.setPadding(dp14, dp12, dp4, dp12);
            } else {
                convertView.setPadding(dp14, dp12, dp4, 0);
            }
        } else {
            if (position == mList.size() - 1) {
                convertView.setPadding(dp4, dp12, dp14, dp12);
            } else {
                convertView.setPadding(dp4, dp12, dp14, 0);
            }

        }
        final Feed feed = mList.get(position);

        // With no picture, the text-only block shows the content and the picture count is hidden;
        // otherwise the count label appears only when picNum is greater than 1.
        if (TextUtils.isEmpty(feed.pic)) {
            viewHolder.noPicLayout.setVisibility(View.VISIBLE);
            viewHolder.imageContentText.setText(feed.content);
            viewHolder.tv_pic_num.setVisibility(View.GONE);
        } else {
            viewHolder.noPicLayout.setVisibility(View.GONE);
            if (feed.picNum > 1) {
                viewHolder.tv_pic_num.setText(feed.picNum + "张");
                viewHolder.tv_pic_num.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_pic_num.setVisibility(View.GONE);
            }
            DensityUtils.dip2px(160);
            // Loads the picture through handleUrl at LARGE size, with a grey placeholder while it
            // loads.
            ImageUrlUtils.loadImgwithHolder(viewHolder.image, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, feed.pic), R.mipmap.circle_bg_eeeeee);
        }

        // Content text is set for every item before the branch, so both kinds of entry show it.
        FeedContentUtils.setFeedContent(((Activity) mContext), viewHolder.content, feed.content, feed.ext);
        int feedType = feed.type;
        // An item is bound as a normal entry when its type is 0 or its feedId is non-empty; for
        // example, type 3 with an empty feedId goes to the else branch.
        if (feedType == 0 || !TextUtils.isEmpty(feed.feedId)) {


            // Restores views that the other branch hides or shows, since this row may last have
            // been bound to the other kind of item.
            viewHolder.like_count.setVisibility(View.VISIBLE);
            viewHolder.like.setVisibility(View.VISIBLE);
            viewHolder.header.setVisibility(View.VISIBLE);
            viewHolder.name.setVisibility(View.VISIBLE);
            viewHolder.tv_ad.setVisibility(View.GONE);
            viewHolder.view_arrow.setVisibility(View.GONE);
            viewHolder.view_line.setVisibility(View.INVISIBLE);

            // 显示头像
            String headPic = "";
            String badgeImg = "";
            // When isCoach accepts the coach nickname, the coach image fills the badge slot and
            // headPic stays empty; otherwise only the user's head picture is set. Both are
            // requested from the CDN as 20dp squares.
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

            // Initial like state is read from the Feed, which doLike updates, so a rebind after
            // notifyDataSetChanged shows the latest value.
            if (feed.isPraise == AppConstants.YES) {
                tvLikeCount.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
                viewHolder.like.setLiked(true);
            } else {
                tvLikeCount.setTextColor(ContextCompat.getColor(mContext, R.color.color_black30));
                viewHolder.like.setLiked(false);
            }

            List<Feed.TopicListBean> topicListBean = feed.topicList;
            if (topicListBean != null && !topicListBean.isEmpty()) {
                // Only the first topic is shown, and tapping it opens that topic's detail page;
                // with no topics the label is INVISIBLE, which keeps its space in the layout.
                final Feed.TopicListBean topicBean = topicListBean.get(0);
                viewHolder.tv_topic.setVisibility(View.VISIBLE);
                viewHolder.tv_topic.setText(topicBean.getName());
                viewHolder.tv_topic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        SnsRouter.goToTopicDetailActivity(mContext, topicBean.getId(), topicBean.appExtUrl);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                viewHolder.tv_topic.setVisibility(View.INVISIBLE);
            }

            // The listener is replaced on every bind so it captures this position's feed and
            // label, not those of the row's earlier item.
            viewHolder.like.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    FeedAdapter.this.doLike(true, feed, tvLikeCount);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    FeedAdapter.this.doLike(false, feed, tvLikeCount);
                }
            });

            // Row click opens the detail page for feedId and logs an element click carrying
            // feed_id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    SnsRouter.goToFeedDetailActivity(mContext, feed.feedId);
                    LeoLog.elementClick("AusleseItem")
                            .page("Find")
                            .arg(feed.feedId)
                            .appendArgs("feed_id", feed.feedId).log();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        else {
            // INVISIBLE rather than GONE keeps the space of the like area and avatar in the
            // layout.
            viewHolder.like_count.setVisibility(View.INVISIBLE);
            viewHolder.like.setVisibility(View.INVISIBLE);
            viewHolder.header.setVisibility(View.INVISIBLE);
            viewHolder.name.setText("");
            viewHolder.tv_ad.setVisibility(View.VISIBLE);
            viewHolder.tv_ad.setText(feed.nickName);
            viewHolder.tv_topic.setVisibility(View.VISIBLE);
            viewHolder.tv_topic.setText("活动");
            viewHolder.view_arrow.setVisibility(View.VISIBLE);
            viewHolder.view_line.setVisibility(View.VISIBLE);

            // Both the root view and the topic label route to ext.skilUrl through a new UrlRouter;
            // with a null ext or an empty URL, the click only reaches the trackers.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (feed.ext != null && !TextUtils.isEmpty(feed.ext.skilUrl)) {
                        new UrlRouter((Activity) mContext).router(feed.ext.skilUrl);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });//广告的跳转路由
            viewHolder.tv_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (feed.ext != null && !TextUtils.isEmpty(feed.ext.skilUrl)) {
                        new UrlRouter((Activity) mContext).router(feed.ext.skilUrl);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });//广告的跳转路由
        }
        return convertView;
    }

    /**
     * Colour, count and isPraise change on the feed at once, before the request sends type 1 to
     * like or 2 to cancel. A failed request sets the feed back and redraws the list. For example,
     * praiseNum 9 becomes 10 on like.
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
            public void onSuccess(CommonResponse commonResponse) {
                // Nothing changes on success because the Feed and label already hold the new
                // state.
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

            // Reverts only if isPraise still holds the value this request set, so a later cancel
            // by the user is kept. Example: a like sets YES and 10; on failure isPraise is still
            // YES, so it becomes NO with praiseNum 9, and notifyDataSetChanged rebinds the label
            // and button from the Feed.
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
     * Holds the row's child views in the convertView tag so findViewById runs only when a row is
     * first inflated.
     */
    static class FeedViewHolder {
        CustomTextView tv_pic_num;
        RelativeLayout noPicLayout;
        ImageView image;
        TextView imageContentText;
        TextView content;
        CustomImageView header;
        TextView name;
        TextView tv_ad;//广告
        TextView like_count;
        LikeButton like;
        TextView tv_topic;
        RelativeLayout rootView;
        View view_arrow;
        View view_line;
    }
}
