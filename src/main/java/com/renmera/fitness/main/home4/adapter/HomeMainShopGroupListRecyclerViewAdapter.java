/*
 * Binds a two-column grid of feed cards for the home page store group list, one card per Feed in
 * mList. onBindViewHolder draws each item in one of two ways. A regular feed (type 0, or any item
 * with a feedId) shows the author, a like button and a topic, and opens the feed detail screen.
 * Any other item is drawn as an activity card that routes to its ext.skilUrl with the saved store
 * id added. Tapping like changes the Feed at once and calls doLike, which updates the shown count,
 * asks the server, and undoes both if the request fails.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.common.business.router.RouterHelper;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.utils.UserLevelIconUtil;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.activity.FeedDetailActivity;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.utils.FeedContentUtils;
import com.renmera.sns.utils.SnsViewUtils;
import com.renmera.sns.utils.SnsRouter;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * Built on the untyped RecyclerView.Adapter with a single view type, so every holder is cast to
 * FeedViewHolder when bound.
 */
public class HomeMainShopGroupListRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context mContext;

    private ArrayList<Feed> mList = new ArrayList<>();
    private SharedPreferencesManager mSP;
    /**
     * width and height hold the same value, so every picture tile is square.
     */
    private int width, height;
    private final LayoutInflater inflater;
    /**
     * Padding sizes are converted to pixels once here, so binds reuse them instead of converting
     * again.
     */
    private int dp12, dp14, dp4;


    public HomeMainShopGroupListRecyclerViewAdapter(Activity activity) {
        super();
        this.mContext = activity;
        mSP = SharedPreferencesManager.getInstance();
        dp4 = DensityUtils.dip2px(4);
        dp12 = DensityUtils.dip2px(12);
        dp14 = DensityUtils.dip2px(14);
        // Tile size is half the screen width after taking off 36dp of gutters; for example, a
        // 1080px screen at density 3 gives (1080 - 108) / 2 = 486px.
        width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(36)) / 2;
        height = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(36)) / 2;
        inflater = activity.getLayoutInflater();


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.home4_shopgroup_feed_item, viewGroup, false);
        FeedViewHolder viewHolder = new FeedViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final FeedViewHolder viewHolder1 = (FeedViewHolder) viewHolder;

        // Even positions get 14dp padding on the left and 4dp on the right, and odd positions the
        // reverse, so two neighbouring cards leave 8dp between them.
        if (position % 2 == 0) {
            viewHolder1.rootView.setPadding(dp14, dp12, dp4, 0);
        } else {
            viewHolder1.rootView.setPadding(dp4, dp12, dp14, 0);
        }
        final Feed item = mList.get(position);


        // A feed with no picture shows its text in the placeholder layout instead, sized to the
        // tile height so it lines up with picture cards.
        if (TextUtils.isEmpty(item.pic)) {

            viewHolder1.noPicLayout.setVisibility(View.VISIBLE);
            viewHolder1.imageContentText.setText(item.content);
            viewHolder1.tv_pic_num.setVisibility(View.GONE);

            // imageRelP is a shared field that only carries the params from get to set within this
            // bind.
            imageRelP = viewHolder1.imageRel.getLayoutParams();
            imageRelP.height = height;
            viewHolder1.imageRel.setLayoutParams(imageRelP);

        } else {
            viewHolder1.noPicLayout.setVisibility(View.GONE);
            // The count badge appears only for more than one picture; for example, picNum 3 shows
            // "3张".
            if (item.picNum > 1) {
                viewHolder1.tv_pic_num.setText(item.picNum + "张");
                viewHolder1.tv_pic_num.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.tv_pic_num.setVisibility(View.GONE);
            }

            imageP = viewHolder1.image.getLayoutParams();
            imageP.height = height;
            imageP.width = width;
            viewHolder1.image.setLayoutParams(imageP);


            // Loads the large-size URL with the top corners rounded by 4, showing the grey circle
            // resource until it arrives.
            ImageLoadFactory.getLoad().loadTopRoundImage(viewHolder1.image, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, item.pic), 4, R.mipmap.circle_bg_eeeeee);
        }
        // The text under the tile is set for both picture and no-picture cards.
        FeedContentUtils.setFeedContent((Activity) mContext, viewHolder1.content, item.content, item.ext);


        // Type 0 or any non-empty feedId makes a regular feed card; everything else falls to the
        // activity card branch.
        if ((item.type == 0 || !TextUtils.isEmpty(item.feedId))) {
            viewHolder1.like_count.setVisibility(View.VISIBLE);
            viewHolder1.like.setVisibility(View.VISIBLE);
            viewHolder1.header.setVisibility(View.VISIBLE);
            viewHolder1.name.setVisibility(View.VISIBLE);
            viewHolder1.tv_ad.setVisibility(View.GONE);
            viewHolder1.view_arrow.setVisibility(View.GONE);
            viewHolder1.view_line.setVisibility(View.INVISIBLE);


            // The raw count is stored as a boxed Long in the count view's tag, because doLike
            // reads it back with a long cast.
            like = item.praiseNum;
            like_count = SnsViewUtils.NumShow(item.praiseNum);
            viewHolder1.like_count.setText(like_count);
            viewHolder1.like_count.setTag(like);
            // Both the count colour and the heart state follow isPraise, so recycled views never
            // keep the previous item's state.
            if (item.isPraise == AppConstants.YES) {
                viewHolder1.like_count.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
                viewHolder1.like.setLiked(true);
            } else {
                viewHolder1.like_count.setTextColor(ContextCompat.getColor(mContext, R.color.color_black30));
                viewHolder1.like.setLiked(false);
            }


            // The button's tag is set to the bound Feed so that doLike's restore can check the
            // card still shows this item once the request returns.
            viewHolder1.like.setTag(item);
            // The listener is replaced on every bind, so a recycled button always acts on its
            // current item. The Feed is changed before doLike runs, so the model keeps the tap
            // even if the card is rebound.
            viewHolder1.like.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    item.isPraise = AppConstants.YES;
                    item.praiseNum++;
                    doLike(true, item.feedId, viewHolder1.like_count, likeButton, item);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    item.isPraise = AppConstants.NO;
                    item.praiseNum--;
                    doLike(false, item.feedId, viewHolder1.like_count, likeButton, item);
                }
            });

            // Only one of the two URLs gets filled, chosen by isCoach; the other stays empty. Both
            // are requested from the CDN as a 20dp square.
            String headPic = "";
            String coachPic = "";
            final boolean isCoach = SnsViewUtils.isCoach(item.coachNickName);
            int headWidth = DensityUtils.dip2px(20);
            if (isCoach) {
                coachPic = CDNUtils.getImageUrl(item.coachHeadImg, headWidth, headWidth);
            } else {
                String myPic = item.headPic;
                headPic = CDNUtils.getImageUrl(myPic, headWidth, headWidth);
            }
            UserLevelIconUtil.showHeadPic(isCoach, viewHolder1.header, headPic, coachPic);

            SnsViewUtils.showNickName(isCoach, viewHolder1.name, item.nickName, item.coachNickName);


            // Only the first topic is shown; INVISIBLE keeps the row height the same when there is
            // none.
            if (item.topicList == null || item.topicList.isEmpty()) {
                viewHolder1.tv_topic.setVisibility(View.INVISIBLE);
            } else {
                final Feed.TopicListBean topicBean = item.topicList.get(0);
                viewHolder1.tv_topic.setVisibility(View.VISIBLE);
                viewHolder1.tv_topic.setText(topicBean.getName());
                viewHolder1.tv_topic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        SnsRouter.goToTopicDetailActivity(mContext, topicBean.getId(), topicBean.appExtUrl);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            // A logged-out user is sent to login, with the current screen's class name passed
            // along, and the method returns before the element-click log.
            viewHolder1.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // 没登录跳登录，登录跳动态详情页
                    if (!UserInfoManager.isLogin()) {
                        RouterHelper.goToLogin(mContext, mContext.getClass().getName());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The detail screen opens only while the hosting Activity is still alive; the
                    // click is logged either way.
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        Intent intent = new Intent(mContext, FeedDetailActivity.class);
                        intent.putExtra("feedId", item.feedId);
                        mContext.startActivity(intent);
                    }

                    LeoLog.elementClick("MyStoreGroupFeed")
                            .page("Home")
                            .arg(item.feedId)
                            .appendArgs("feed_id", item.feedId)
                            .log();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        } else {
            // Activity card: the like controls and avatar are hidden, and the arrow, divider and
            // ad label (which shows nickName) are turned on.
            viewHolder1.like_count.setVisibility(View.INVISIBLE);
            viewHolder1.like.setVisibility(View.INVISIBLE);
            viewHolder1.header.setVisibility(View.INVISIBLE);
            viewHolder1.view_arrow.setVisibility(View.VISIBLE);
            viewHolder1.view_line.setVisibility(View.VISIBLE);
            viewHolder1.tv_ad.setVisibility(View.VISIBLE);

            viewHolder1.tv_ad.setText(item.nickName);
            viewHolder1.name.setText("");
            viewHolder1.tv_topic.setVisibility(View.VISIBLE);
            // The topic slot shows the fixed label "活动" instead of a real topic.
            viewHolder1.tv_topic.setText("活动");


            // A tap on the card or on the topic label routes to the same URL, and does nothing
            // when ext or skilUrl is missing.
            viewHolder1.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (item.ext != null && !TextUtils.isEmpty(item.ext.skilUrl)) {

                        goRouterWithStoreId(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder1.tv_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (item.ext != null && !TextUtils.isEmpty(item.ext.skilUrl)) {
                        goRouterWithStoreId(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


    }

    /**
     * Adds storeId with "&" if the URL already has a query and with "?" if not; for example,
     * "p?a=1" becomes "p?a=1&storeId=…" and "p" becomes "p?storeId=…". The value is read from the
     * "home4_my_store_id" preference.
     */
    private void goRouterWithStoreId(Feed item) {
        new UrlRouter((Activity) mContext).router(item.ext.skilUrl + (item.ext.skilUrl.contains("?") ? "&" : "?") + "storeId=" + mSP.getString("home4_my_store_id"));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Keeps a reference to the caller's list rather than copying it, and redraws every card.
     */
    public void setList(ArrayList<Feed> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    /**
     * Returns the same list object the adapter reads from.
     */
    public ArrayList<Feed> getList() {
        return mList;
    }

    /**
     * like and like_count only hold values between two lines of a single bind.
     */
    private long like;
    private String like_count;
    ViewGroup.LayoutParams imageRelP;
    ViewGroup.LayoutParams imageP;

    /**
     * The count and colour update at once, and the new count goes back into the tag so repeated
     * toggles keep adding or subtracting 1. A failed request sets the feed, count, colour and
     * heart back.
     */
    public void doLike(final boolean islike, final String feedId, final TextView textView, final LikeButton likeButton, final Feed item) {
        // The previous count is read from the view's tag, not from the Feed, because the like
        // listener has already changed praiseNum.
        long likeNum = (long) textView.getTag();
        final long previous = likeNum;
        final int type;
        // Type 1 asks the server to like and type 2 asks it to cancel.
        if (islike) {
            type = 1;
            likeNum = likeNum + 1;
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        } else {
            type = 2;
            likeNum = likeNum - 1;
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_black30));
        }
        textView.setText(SnsViewUtils.NumShow(likeNum));
        textView.setTag(likeNum);
        // shown records the count this call put on screen, so restore can tell whether a later
        // toggle has replaced it.
        final long shown = likeNum;

        SnsApi.praiseOrCancleFeed(type, feedId, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                Log.d("zhangsan", "choicenessListAdapter -- zan onSuccess");


            }

            @Override
            public void onError(ApiResponse response) {
                Log.d("zhangsan", "choicenessListAdapter -- zan onError:" + response.getCode());
                restore();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                restore();
            }

            private void restore() {
                // The Feed is rolled back only if isPraise still matches this request; if the user
                // has toggled again since, the Feed already holds the newer state.
                if (item.isPraise == (islike ? AppConstants.YES : AppConstants.NO)) {
                    item.isPraise = islike ? AppConstants.NO : AppConstants.YES;
                    item.praiseNum += islike ? -1 : 1;
                }
                // The view is rolled back only if the button still shows this Feed and the tag
                // still equals shown. For example, liking moves 10 to 11; a failure then puts back
                // 10, but not if a second tap has already set the tag to 10.
                if (likeButton.getTag() == item && Long.valueOf(shown).equals(textView.getTag())) {
                    textView.setTextColor(ContextCompat.getColor(mContext, islike ? R.color.color_black30 : R.color.color_main));
                    textView.setText(SnsViewUtils.NumShow(previous));
                    textView.setTag(previous);
                    likeButton.setLiked(!islike);
                }
            }
        });
    }


    /**
     * Uses the adapter position as the item id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Looks up each child view once, when the holder is created.
     */
    static class FeedViewHolder extends RecyclerView.ViewHolder {

        TextView name, like_count, content, imageContentText, tv_topic, tv_ad;
        ImageView image;
        CustomImageView header;
        LikeButton like;
        RelativeLayout rootView, imageRel, noPicLayout;
        CustomTextView tv_pic_num;
        View view_arrow, view_line;

        public FeedViewHolder(View convertView) {
            super(convertView);
            rootView = (RelativeLayout) convertView.findViewById(R.id.home4_shopgroup_rootview);
            tv_pic_num = (CustomTextView) convertView.findViewById(R.id.home4_shopgroup_tv_pic_num);
            noPicLayout = (RelativeLayout) convertView.findViewById(R.id.home4_shopgroup_no_pic_layout);
            imageContentText = (TextView) convertView.findViewById(R.id.home4_shopgroup_image_content_text);
            image = (ImageView) convertView.findViewById(R.id.home4_shopgroup_image);
            header = (CustomImageView) convertView.findViewById(R.id.home4_shopgroup_iv_header);
            name = (TextView) convertView.findViewById(R.id.home4_shopgroup_tv_name);
            like = (LikeButton) convertView.findViewById(R.id.home4_shopgroup_iv_like);
            like_count = (TextView) convertView.findViewById(R.id.home4_shopgroup_tv_like_count);
            tv_topic = (TextView) convertView.findViewById(R.id.home4_shopgroup_tv_topic);
            tv_ad = (TextView) convertView.findViewById(R.id.tv_ad);
            view_arrow = convertView.findViewById(R.id.view_arrow);
            view_line = convertView.findViewById(R.id.view_line);
            imageRel = (RelativeLayout) convertView.findViewById(R.id.home4_shopgroup_image_rel);
            // View.findViewById also matches the view itself, so the scale type is set on the
            // image or on an iv_image inside it, and is skipped if neither has that id.
            ImageView imageView = (ImageView) image.findViewById(R.id.iv_image);
            if (imageView != null)
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            content = (TextView) convertView.findViewById(R.id.home4_shopgroup_content);


        }
    }

}
