/*
 * Shows the store-community feed in a two-column staggered grid, as one section of a vlayout
 * DelegateAdapter. When the list holds feeds, each position binds a feed card of view type 18. An
 * empty or null list binds one placeholder of type 21 that opens the post page. setList swaps the
 * list, switches the shared StaggeredGridLayoutHelper between two lanes and one lane, and
 * refreshes. Binding splits items into normal feeds, which get an avatar, a topic and a like
 * button, and ad items, which route to their ext.skilUrl. A like tap changes the Feed at once,
 * then doLike sends the request and rolls back on error or failure.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.bumptech.glide.Glide;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.utils.UserLevelIconUtil;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.fitness.R;
import com.renmera.log.LeoLog;
import com.renmera.log.ViewExposureLogUtils;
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
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.utils.SnsViewUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * One adapter instance owns the list, the layout helper and the sizes worked out in the
 * constructor; every bind reads them.
 */
public class HomefragmentMainactivityCommunityListItemAdapter extends DelegateAdapter.Adapter {
    /**
     * Replaced by reference in setList and may become null there; getItemViewType and getItemCount
     * both treat null like an empty list.
     */
    private ArrayList<Feed> mList = new ArrayList<>();
    private Context mContext;
    private StaggeredGridLayoutHelper layoutHelper;
    /**
     * When false, every bound item is collapsed to 0x0 instead of being removed, so the list and
     * the item count stay as they are.
     */
    private boolean isShow = true;
    /**
     * Scratch values written on each normal-feed bind; the value the like flow actually reads is
     * the Long tag on the like_count view.
     */
    private long like;
    private String like_count;
    /**
     * Read only in goRouterWithStoreId, for the stored current store id.
     */
    private SharedPreferencesManager mSP;
    private final LayoutInflater inflater;
    private int dp4, dp12, dp14;
    /**
     * Tile side length: half of the display width after 36dp of total horizontal padding. On a
     * 1080px screen at density 3 this is (1080 - 108) / 2 = 486px, and height copies it, so images
     * and the no-picture box are square.
     */
    private int width;
    private int height;

    /**
     * The context must be an Activity: the inflater comes from it here, and later code casts
     * mContext back to Activity for content, routing and the finishing check.
     */
    public HomefragmentMainactivityCommunityListItemAdapter(Activity context, StaggeredGridLayoutHelper helper) {
        mContext = context;
        mSP = SharedPreferencesManager.getInstance();
        layoutHelper = helper;
        dp4 = DensityUtils.dip2px(4);
        dp12 = DensityUtils.dip2px(12);
        dp14 = DensityUtils.dip2px(14);
        width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(36)) / 2;
        height = width;
        inflater = context.getLayoutInflater();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 21 is returned by getItemViewType only while the list is empty, so at most one
        // placeholder exists.
        if (viewType == 21) {
            return new EmptyViewHolder(inflater.inflate(R.layout.home_fragment_article_list_no_data, parent, false));
        } else {
            // 社团帖子
            return new FeedViewHolder(inflater.inflate(R.layout.home4_shopgroup_feed_item, parent, false));

        }
    }

    /**
     * Rebinds every visible item so the new flag takes effect on each holder.
     */
    public void setShowOrNot(boolean showOrNot) {
        this.isShow = showOrNot;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        // Layout params are set again on each visible bind because a hidden bind leaves a recycled
        // view with 0x0 params.
        if (isShow) {
            holder.itemView.setVisibility(View.VISIBLE);
            VirtualLayoutManager.LayoutParams params = new VirtualLayoutManager.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(params);

            int type = getItemViewType(p);
            // Placeholder tap opens the post page with type "1" and the notice-page flag, then
            // logs the click for the Home page.
            if (type == 21) {
                ((EmptyViewHolder) holder).publishArticleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1");
                        bundle.putBoolean("isJumptoNoticePage", true);
                        RouterHelper.goRouter(mContext, "/club/postFeed", bundle);

                        LeoLog.elementClick("MyStoreGroupPostNew")
                                .page("Home")
                                .log();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Return keeps the placeholder holder away from the FeedViewHolder cast below.
                return;
            }
            final FeedViewHolder viewHolder = (FeedViewHolder) holder;
            viewHolder.layout_shop_group_feed_item.setRadius(DensityUtils.dip2px(4));//圆角

            // Padding is picked by position parity. Even positions get 14dp on the left and 4dp on
            // the right, odd ones the mirror, so two neighbours share 8dp between them.
            if (p % 2 == 0) {
                viewHolder.rootView.setPadding(dp14, dp12, dp4, 0);
            } else {
                viewHolder.rootView.setPadding(dp4, dp12, dp14, 0);
            }
            // Captured as final so the like, topic and click listeners below act on this exact
            // Feed object.
            final Feed item = mList.get(p);
            //无图
            if (TextUtils.isEmpty(item.pic)) {
                // With no picture, the post text goes into an overlay panel and the image box is
                // made square so the card keeps the tile shape.
                viewHolder.noPicLayout.setVisibility(View.VISIBLE);
                viewHolder.imageContentText.setText(item.content);
                viewHolder.tv_pic_num.setVisibility(View.GONE);
                // imageRelP and imageP are shared scratch fields, overwritten on every bind.
                imageRelP = viewHolder.imageRel.getLayoutParams();
                imageRelP.height = height;
                viewHolder.imageRel.setLayoutParams(imageRelP);
            } else {
                viewHolder.noPicLayout.setVisibility(View.GONE);
                // A count badge shows only for more than one picture, e.g. picNum 3 gives "3张".
                if (item.picNum > 1) {
                    viewHolder.tv_pic_num.setText(item.picNum + "张");
                    viewHolder.tv_pic_num.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_pic_num.setVisibility(View.GONE);
                }
                // The image is forced to the square tile size before Glide loads it; the same grey
                // drawable serves as placeholder and error image.
                imageP = viewHolder.image.getLayoutParams();
                imageP.height = height;
                imageP.width = width;
                viewHolder.image.setLayoutParams(imageP);
                Glide.with(viewHolder.image)
                        .load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, item.pic))
                        .placeholder(R.mipmap.circle_bg_eeeeee)
                        .error(R.mipmap.circle_bg_eeeeee)
                        .into(viewHolder.image);
            }
            //feed内容
            FeedContentUtils.setFeedContent((Activity) mContext,viewHolder.content,item.content,item.ext);

            //广告

            if (0 == item.type || !TextUtils.isEmpty(item.feedId)) {//正常
                // A feed counts as normal when its type is 0 or it has a feedId; only items with a
                // non-zero type and an empty feedId reach the ad branch.
                viewHolder.like_count.setVisibility(View.VISIBLE);
                viewHolder.like.setVisibility(View.VISIBLE);
                viewHolder.header.setVisibility(View.VISIBLE);
                viewHolder.name.setVisibility(View.VISIBLE);
                viewHolder.tv_ad.setVisibility(View.GONE);
                viewHolder.view_arrow.setVisibility(View.GONE);
                viewHolder.view_line.setVisibility(View.INVISIBLE);
                // The raw count is stored as a Long tag on like_count. doLike casts that tag to
                // long, so it must be set here before any tap.
                like = item.praiseNum;
                like_count = SnsViewUtils.NumShow(item.praiseNum);
                viewHolder.like_count.setText(like_count);
                viewHolder.like_count.setTag(like);

                if (item.isPraise == AppConstants.YES) {
                    viewHolder.like_count.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
                    viewHolder.like.setLiked(true);
                } else {
                    viewHolder.like_count.setTextColor(ContextCompat.getColor(mContext, R.color.color_black30));
                    viewHolder.like.setLiked(false);
                }
                // The button carries the Feed it was bound to; doLike's rollback compares against
                // this tag to tell whether the view has since been recycled.
                viewHolder.like.setTag(item);
                // Each handler changes isPraise and praiseNum on the Feed first, so a rebind
                // during the request already shows the new state; doLike then updates the count
                // text from the view tag.
                viewHolder.like.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        item.isPraise = AppConstants.YES;
                        item.praiseNum += 1;
                        doLike(true, item.feedId, viewHolder.like_count, likeButton, item);
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        item.isPraise = AppConstants.NO;
                        item.praiseNum -= 1;
                        doLike(false, item.feedId, viewHolder.like_count, likeButton, item);
                    }
                });
                // Only one avatar URL is built, sized to 20dp square; the other stays empty and
                // the coach flag tells the helpers which one to use.
                boolean isCoach = SnsViewUtils.isCoach(item.coachNickName);
                String headPic = "";
                String coachHeadPic = "";
                int dp_20 = DensityUtils.dip2px(20);
                if (isCoach) {
                    coachHeadPic = CDNUtils.getImageUrl(item.coachHeadImg,dp_20,dp_20);
                } else {
                    headPic = CDNUtils.getImageUrl(item.headPic,dp_20,dp_20);
                }
                UserLevelIconUtil.showHeadPic(isCoach, viewHolder.header, headPic, coachHeadPic);
                SnsViewUtils.showNickName(isCoach, viewHolder.name, item.nickName, item.coachNickName);

                //话题
                if (item.topicList != null && !item.topicList.isEmpty()) {
                    // Only the first topic is shown, and tapping it opens that topic's detail
                    // page.
                    final Feed.TopicListBean topicBean = item.topicList.get(0);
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
                    // INVISIBLE rather than GONE keeps the card height the same with or without a
                    // topic.
                    viewHolder.tv_topic.setVisibility(View.INVISIBLE);
                }

                // Detail opens only for a logged-in user and a context that is not finishing; the
                // click is logged even when the finishing check skips the start.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        if (UserInfoManager.isLogin()) {
                            if  (mContext !=null && !((Activity)mContext).isFinishing()){
                                Intent intent = new Intent(mContext, FeedDetailActivity.class);
                                intent.putExtra("feedId", item.feedId);
                                mContext.startActivity(intent);
                            }
                            LeoLog.elementClick("MyStoreGroupFeed")
                                    .page("Home")
                                    .arg(item.feedId)
                                    .appendArgs("feed_id", item.feedId)
                                    .log();
                        } else {
                            // A guest is sent to login with this Activity's class name passed
                            // along.
                            RouterHelper.goToLogin(mContext, mContext.getClass().getName());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                //广告
                viewHolder.like_count.setVisibility(View.INVISIBLE);
                // Ad cards hide the like and avatar views but only clear the name text, and show
                // the ad label and a fixed "活动" topic with arrow and line.
                viewHolder.like.setVisibility(View.INVISIBLE);
                viewHolder.header.setVisibility(View.INVISIBLE);
                viewHolder.name.setText("");

                viewHolder.tv_ad.setVisibility(View.VISIBLE);
                viewHolder.tv_ad.setText(item.nickName);

                viewHolder.tv_topic.setVisibility(View.VISIBLE);
                viewHolder.tv_topic.setText("活动");
                viewHolder.view_arrow.setVisibility(View.VISIBLE);
                viewHolder.view_line.setVisibility(View.VISIBLE);

                // The card routes and logs its click only when ext.skilUrl is non-empty; the
                // logged position is one-based (p + 1). After these listeners, an exposure log is
                // attached to the card, with an empty URL when ext is null.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        if (item.ext != null && !TextUtils.isEmpty(item.ext.skilUrl)) {
                            goRouterWithStoreId(item);
                            //点击打点
                            ViewExposureLogUtils.INSTANCE.clickLog("首页同城社团feed流广告位", "定投，普投", "首页同城社团feed流广告位",
                                    item.feedId,item.content,p+1,item.ext.skilUrl);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The topic label routes to the same ad link under the same guard, but logs no
                // click event.
                viewHolder.tv_topic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        if (item.ext != null && !TextUtils.isEmpty(item.ext.skilUrl))
                            goRouterWithStoreId(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                //曝光时长打点
                ViewExposureLogUtils.INSTANCE.exposureLog(viewHolder.rootView,"首页同城社团feed流广告位", "定投，普投", "首页同城社团feed流广告位",
                        item.feedId,item.content,p+1,item.ext != null ? item.ext.skilUrl : "");
            }
        } else {
            // Hidden items stay in the adapter but take no space.
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(0, 0));
        }
    }

    /**
     * Scratch layout params reused across binds; they carry no per-item state.
     */
    ViewGroup.LayoutParams imageP;
    ViewGroup.LayoutParams imageRelP;

    /**
     * Type depends only on whether the list is empty, not on the position: 18 for every feed, 21
     * for the single placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList != null && mList.size() != 0) {
            return 18;
        }
        return 21;
    }

    /**
     * 在广告链接后拼接当前门店 id 并跳转
     */
    private void goRouterWithStoreId(Feed item) {
        // The separator depends on the URL: "a?x=1" becomes "a?x=1&storeId=<id>", while "a"
        // becomes "a?storeId=<id>".
        new UrlRouter((Activity) mContext).router(item.ext.skilUrl + (item.ext.skilUrl.contains("?") ? "&" : "?") + "storeId=" + mSP.getString("home4_my_store_id"));
    }

    @Override
    public int getItemCount() {
        // An empty or null list still reports one item so the placeholder row can show.
        return mList != null && mList.size() != 0 ? mList.size() : 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Each lane change happens only when the count differs. Two lanes give the feed grid and one
     * lane lets the placeholder span the full width; notifyDataSetChanged then rebinds everything.
     */
    public void setList(ArrayList<Feed> list) {
        mList = list;
        if (list != null && list.size() != 0) {
            if (layoutHelper.getLane() != 2)
                layoutHelper.setLane(2);
        } else {
            if (layoutHelper.getLane() != 1)
                layoutHelper.setLane(1);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the held reference, not a copy.
     */
    public ArrayList<Feed> getList() {
        return mList;
    }

    /**
     * Updates the colour and count at once, before the request. Type 1 likes and type 2 unlikes.
     * A failed request sets the feed, count, colour and heart back.
     */
    public void doLike(final boolean isPraise, String feedId, final TextView like, final LikeButton likeButton, final Feed item) {
        // Starts from the count tag set at bind time. previous is kept for rollback, and shown
        // marks the value this tap wrote. Example: tag 10 and a like show 11 and store 11 as the
        // tag; a failure reverts to 10 only if the tag is still 11.
        long likeCount = (long) like.getTag();
        final long previous = likeCount;
        int type = 1;
        if (isPraise) {
            like.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
            type = 1;
            likeCount += 1;
        } else {
            like.setTextColor(ContextCompat.getColor(mContext, R.color.color_black30));
            type = 2;
            likeCount -= 1;
        }

        like.setText(SnsViewUtils.NumShow(likeCount));
        like.setTag(likeCount);
        final long shown = likeCount;
        // The callback runs after the request completes, when the holder may already show another
        // feed or a newer tap.
        SnsApi.praiseOrCancleFeed(type, feedId, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // Success only logs, since the Feed and the view were updated before the request.
                Log.d("CommunityFeed", "choicenessListAdapter -- zan onSuccess");
            }

            @Override
            public void onError(ApiResponse response) {
                Log.d("CommunityFeed", "choicenessListAdapter -- zan onError:" + response.getCode());
                restore();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                restore();
            }

            // The Feed is reverted only if its isPraise still matches this tap, so an opposite tap
            // made later is not undone twice. The view is reverted only if the button is still
            // bound to this Feed and the tag still equals shown, so a recycled or re-tapped view
            // keeps its own state.
            private void restore() {
                if (item.isPraise == (isPraise ? AppConstants.YES : AppConstants.NO)) {
                    item.isPraise = isPraise ? AppConstants.NO : AppConstants.YES;
                    item.praiseNum += isPraise ? -1 : 1;
                }
                if (likeButton.getTag() == item && Long.valueOf(shown).equals(like.getTag())) {
                    like.setTextColor(ContextCompat.getColor(mContext, isPraise ? R.color.color_black30 : R.color.color_main));
                    like.setText(SnsViewUtils.NumShow(previous));
                    like.setTag(previous);
                    likeButton.setLiked(!isPraise);
                }
            }
        });
    }

    /**
     * Ids are positions, so they identify slots rather than feeds.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the card views found once at creation; binding changes their visibility, text and
     * listeners each time.
     */
    static class FeedViewHolder extends RecyclerView.ViewHolder {
        RoundLinearLayout layout_shop_group_feed_item;
        RelativeLayout rootView, noPicLayout;
        CustomTextView tv_pic_num;
        RelativeLayout imageRel;
        TextView imageContentText;
        ImageView image;
        CustomImageView header;
        TextView name;
        LikeButton like;
        TextView content, like_count, tv_topic, tv_ad;
        View view_arrow, view_line;

        public FeedViewHolder(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(R.id.home4_shopgroup_rootview);
            layout_shop_group_feed_item = itemView.findViewById(R.id.layout_shop_group_feed_item);

            tv_pic_num = (CustomTextView) itemView.findViewById(R.id.home4_shopgroup_tv_pic_num);
            noPicLayout = (RelativeLayout) itemView.findViewById(R.id.home4_shopgroup_no_pic_layout);
            imageContentText = (TextView) itemView.findViewById(R.id.home4_shopgroup_image_content_text);

            image = (ImageView) itemView.findViewById(R.id.home4_shopgroup_image);
            header = (CustomImageView) itemView.findViewById(R.id.home4_shopgroup_iv_header);
            name = (TextView) itemView.findViewById(R.id.home4_shopgroup_tv_name);
            like = (LikeButton) itemView.findViewById(R.id.home4_shopgroup_iv_like);
            like_count = (TextView) itemView.findViewById(R.id.home4_shopgroup_tv_like_count);
            tv_topic = (TextView) itemView.findViewById(R.id.home4_shopgroup_tv_topic);
            tv_ad = (TextView) itemView.findViewById(R.id.tv_ad);
            view_arrow = itemView.findViewById(R.id.view_arrow);
            view_line = itemView.findViewById(R.id.view_line);
            imageRel = (RelativeLayout) itemView.findViewById(R.id.home4_shopgroup_image_rel);
            content = (TextView) itemView.findViewById(R.id.home4_shopgroup_content);
        }

    }

    /**
     * The only content views used are the placeholder layout and its publish button, which binding
     * wires to the post page.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout mMainHome4ShopgrouplistNonelayout;
        public CustomTextView publishArticleText;

        public EmptyViewHolder(View itemView) {
            super(itemView);

            mMainHome4ShopgrouplistNonelayout = itemView.findViewById(R.id.main_home4_shopgrouplist_nonelayout);
            publishArticleText = itemView.findViewById(R.id.main_home4_shopgrouplist_publish_article);
        }

    }

}
