/*
 * Feeds a list of feed posts into recycled list rows, showing a cover image or a text-only block,
 * the author, the first topic and a like button with its count. Each row is built once with a
 * FeedViewHolder kept in the view's tag, then refilled with new data on every getView call. A like
 * tap changes the Feed object in place and then calls doLike. doLike changes the count view at
 * once and sends the request, undoing the change if the request fails. The context must be an
 * Activity, because getView and the click handlers cast it to one.
 */
package com.renmera.fitness.main.home4.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.utils.UserLevelIconUtil;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.activity.FeedDetailActivity;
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
     * Backing list that setList replaces and addList appends to; getCount treats null as empty.
     */
    private ArrayList<Feed> mList = new ArrayList<>();
    private Context mContext;
    private UrlRouter urlRouter;
    /**
     * Pixel paddings, converted from dp once in the constructor so getView does not redo the
     * conversion for every row.
     */
    private int dp4, dp12, dp14;

    public FeedAdapter(Context context) {
        this.mContext = context;
        dp4 = DensityUtils.dip2px(4);
        dp12 = DensityUtils.dip2px(12);
        dp14 = DensityUtils.dip2px(14);
    }

    /**
     * Keeps the caller's list object instead of copying it, so later changes the caller makes to
     * that list show up here.
     */
    public void setList(ArrayList<Feed> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public ArrayList<Feed> getList() {
        return mList;
    }

    /**
     * Appends to the current list, so it needs a non-null list to have been set first.
     */
    public void addList(ArrayList<Feed> list) {
        mList.addAll(list);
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

    /**
     * Uses the row position as its id, so ids are not stable when items are added or removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedViewHolder holder;
        if (convertView == null) {
            holder = new FeedViewHolder();
            // Inflates with a null parent, so the layout params in the row's root XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home4_shopgroup_feed_item, null);
            holder.tv_pic_num = convertView.findViewById(R.id.home4_shopgroup_tv_pic_num);
            holder.noPicLayout = convertView.findViewById(R.id.home4_shopgroup_no_pic_layout);
            holder.imageContentText = convertView.findViewById(R.id.home4_shopgroup_image_content_text);
            holder.image = convertView.findViewById(R.id.home4_shopgroup_image);
            // The image widget has an inner ImageView that is stretched to fill it; the lookup is
            // skipped if that view is absent.
            ImageView imageView = holder.image.findViewById(R.id.iv_image);
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            holder.content = convertView.findViewById(R.id.home4_shopgroup_content);
            holder.header = convertView.findViewById(R.id.home4_shopgroup_iv_header);
            holder.name = convertView.findViewById(R.id.home4_shopgroup_tv_name);
            holder.like = convertView.findViewById(R.id.home4_shopgroup_iv_like);
            holder.like_count = convertView.findViewById(R.id.home4_shopgroup_tv_like_count);
            holder.tv_topic = convertView.findViewById(R.id.home4_shopgroup_tv_topic);
            convertView.setTag(holder);
        } else {
            holder = (FeedViewHolder) convertView.getTag();
        }

        // Mirrors the padding on alternate rows: even positions get 14dp on the left and 4dp on
        // the right, and odd positions get the reverse.
        if (position % 2 == 0) {
            convertView.setPadding(dp14, dp12, dp4, 0);
        } else {
            convertView.setPadding(dp4, dp12, dp14, 0);
        }

        final Feed item = mList.get(position);
        // A feed with no picture shows its text in the picture area and hides the picture-count
        // badge.
        if (TextUtils.isEmpty(item.pic)) {
            holder.noPicLayout.setVisibility(View.VISIBLE);
            holder.imageContentText.setText(item.content);
            holder.tv_pic_num.setVisibility(View.GONE);
        } else {
            holder.noPicLayout.setVisibility(View.GONE);
            // The badge appears only when there are two or more pictures; for example, picNum 3
            // shows "3" followed by the suffix.
            if (item.picNum > 1) {
                holder.tv_pic_num.setText(item.picNum + "张");
                holder.tv_pic_num.setVisibility(View.VISIBLE);
            } else {
                holder.tv_pic_num.setVisibility(View.GONE);
            }

            // Asks the CDN for a 160dp square image, which is loaded with rounded top corners and
            // a grey placeholder.
            int pictureSize = DensityUtils.dip2px(160);
            String url = CDNUtils.getImageUrl(item.pic, pictureSize, pictureSize);
            ImageLoadFactory.getLoad().loadTopRoundImage(holder.image, url, 4, R.mipmap.circle_bg_eeeeee);
        }

        FeedContentUtils.setFeedContent((Activity) mContext, holder.content, item.content, item.ext);

        // A coach post uses the coach head image as the auth icon and leaves headUrl empty; any
        // other post uses the user's head picture.
        boolean isCoach = SnsViewUtils.isCoach(item.coachNickName);
        int headSize = DensityUtils.dip2px(20);

        String headUrl = "";
        String authIcon = "";
        if (isCoach) {
            authIcon = CDNUtils.getImageUrl(item.coachHeadImg, headSize, headSize);
        } else {
            headUrl = CDNUtils.getImageUrl(item.headPic, headSize, headSize);
        }
        UserLevelIconUtil.showHeadPic(isCoach, holder.header, headUrl, authIcon);
        SnsViewUtils.showNickName(isCoach,
                holder.name,
                item.nickName,
                item.coachNickName);


        // The raw praise count is stored in the count view's tag as a Long, because doLike reads
        // the number from there rather than from the displayed text.
        long isPraise = item.praiseNum;
        final String praiseCountStr = SnsViewUtils.NumShow(item.praiseNum);
        final TextView tvLikeCount = holder.like_count;
        tvLikeCount.setText(praiseCountStr);
        tvLikeCount.setTag(isPraise);
        // Colour and heart state come from the isPraise flag, so a recycled row always shows the
        // state of its current feed.
        if (item.isPraise == AppConstants.YES) {
            tvLikeCount.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
            holder.like.setLiked(true);
        } else {
            tvLikeCount.setTextColor(ContextCompat.getColor(mContext, R.color.color_black30));
            holder.like.setLiked(false);
        }

        final List<Feed.TopicListBean> topicList = item.topicList;
        // Only the first topic is shown, and it opens the topic page. With no topics the label is
        // INVISIBLE rather than GONE, so it still takes up its space.
        if (topicList != null && !topicList.isEmpty()) {
            final Feed.TopicListBean topicBean = topicList.get(0);
            holder.tv_topic.setVisibility(View.VISIBLE);
            holder.tv_topic.setText(topicBean.getName());
            holder.tv_topic.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            SnsRouter.goToTopicDetailActivity(mContext, topicBean.getId(), topicBean.appExtUrl);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
            );
        } else {
            holder.tv_topic.setVisibility(View.INVISIBLE);
        }

        // Tagging the like button with its feed lets doLike's failure path check that the row
        // still shows this feed before it rolls back the views.
        holder.like.setTag(item);
        holder.like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The Feed object is updated before the request, so redrawing the row straight
                // after a tap already shows the new state.
                item.isPraise = AppConstants.YES;
                item.praiseNum += 1;
                doLike(true, item.feedId, tvLikeCount, likeButton, item);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                item.isPraise = AppConstants.NO;
                item.praiseNum -= 1;
                doLike(false, item.feedId, tvLikeCount, likeButton, item);
            }
        });

        convertView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // A logged-out user is sent to login with the calling class name; the
                        // detail page opens only after login.
                        if (!UserInfoManager.isLogin()) {
                            RouterHelper.goToLogin(mContext, mContext.getClass().getName());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        // The detail page is not started while the activity is finishing.
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            Intent intent = new Intent(mContext, FeedDetailActivity.class);
                            intent.putExtra("feedId", item.feedId);
                            mContext.startActivity(intent);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
        );
        return convertView;
    }

    /**
     * Updates the colour and count before the request is sent; a failed request sets the feed,
     * count, colour and heart back. Type 1 adds a like and 2 removes it. With a tag of 9, liking
     * shows and stores 10, and unliking brings it back to 9.
     */
    public void doLike(final boolean isAddLike, final String feedId, final TextView tvLikeCount, final LikeButton likeButton, final Feed item) {
        int operateType;
        // The tag must hold a Long, which getView sets; this count is separate from
        // item.praiseNum, which the listener has already changed.
        long praiseNumber = (Long) tvLikeCount.getTag();
        final long previous = praiseNumber;

        if (isAddLike) {
            operateType = 1;
            tvLikeCount.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
            praiseNumber += 1;
        } else {
            operateType = 2;
            tvLikeCount.setTextColor(ContextCompat.getColor(mContext, R.color.color_black30));
            praiseNumber -= 1;
        }
        tvLikeCount.setText(SnsViewUtils.NumShow(praiseNumber));
        tvLikeCount.setTag(praiseNumber);
        final long shown = praiseNumber;


        SnsApi.praiseOrCancleFeed(operateType, feedId, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse t) {
                Log.d("FeedLike", "choicenessListAdapter -- zan onSuccess");
            }

            @Override
            public void onError(ApiResponse error) {
                Log.d("FeedLike", "choicenessListAdapter -- zan onError:" + error.getCode());
                restore();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                restore();
            }

            private void restore() {
                // The feed is undone only if its flag still has the value this call set. For
                // example, after like then unlike, a failed like request sees NO and leaves the
                // feed alone.
                if (item.isPraise == (isAddLike ? AppConstants.YES : AppConstants.NO)) {
                    item.isPraise = isAddLike ? AppConstants.NO : AppConstants.YES;
                    item.praiseNum += isAddLike ? -1 : 1;
                }
                // The views are reset only if the row still shows this feed and still shows this
                // call's count. If like takes 9 to 10 and unlike takes it back to 9, a failed like
                // sees 9, not 10, and changes nothing.
                if (likeButton.getTag() == item && Long.valueOf(shown).equals(tvLikeCount.getTag())) {
                    tvLikeCount.setTextColor(ContextCompat.getColor(mContext, isAddLike ? R.color.color_black30 : R.color.color_main));
                    tvLikeCount.setText(SnsViewUtils.NumShow(previous));
                    tvLikeCount.setTag(previous);
                    likeButton.setLiked(!isAddLike);
                }
            }
        });

    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    static class FeedViewHolder {
        CustomTextView tv_pic_num;
        RelativeLayout noPicLayout;
        TextView imageContentText;
        CustomImageView image, header;
        TextView content, name, like_count, tv_topic;
        LikeButton like;
    }
}
