/*
 * Binds feeds from followed users into cards showing origin group, rich content, topic tags,
 * publish time, author avatar and name, address, image grid, and like and reply counts. Taps route
 * through SnsRouter to the group, topic, author or feed detail screens. Liking is optimistic: the
 * heart's listener updates the FollowFeed in place, then doLike recolors and recounts the label at
 * once and calls SnsApi. On an error or failed request it rolls back the item and the label, but
 * only when neither has changed again since. The like label's tag holds the raw count as a Long,
 * which doLike reads and rewrites as the number it displays.
 */
package com.renmera.sns.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.business.utils.UserLevelIconUtil;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.generalflowlayout.TagAdapter;
import com.renmera.commonui.view.generalflowlayout.GeneralFlowLayout;
import com.renmera.commonui.view.generalflowlayout.TagGeneralFlowLayout;
import com.renmera.log.LeoLog;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.FollowFeed;
import com.renmera.sns.utils.FeedContentUtils;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.utils.SnsViewUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

public class FollowFeedNewAdapter extends BaseRecycleAdapter<FollowFeed> {

    Context mContext;
    LayoutInflater inflater;
    LinearLayout.LayoutParams lp;
    int size = 0;
    String user_id = "";

    public FollowFeedNewAdapter(Context mContext, List<FollowFeed> list) {
        super(list);
        this.mContext = mContext;
        init();
    }

    /**
     * Resolves the context-dependent helpers once and caches the current user's id; with no user
     * info, the id keeps its initial value.
     */
    private void init() {
        inflater = LayoutInflater.from(mContext);
        size = DensityUtils.dip2px(mContext, 20);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0);
        UserInfoBean info = UserInfoManager.getInstance().getUserInfo();
        if (info != null) {
            user_id = info.getUser_id();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_follow_itemnew;
    }


    @Override
    protected void bindData(BaseViewHolder holder, int position) {

        final FollowFeed item = datas.get(position);
        if (item == null) {
            return;
        }

        // The top spacer is shown only on the first card; both branches run so that a recycled
        // view is reset.
        if (position == 0) {
            holder.getView(R.id.v_top).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.v_top).setVisibility(View.GONE);
        }

        TextView tv_from = (TextView) holder.getView(R.id.tv_from);
        // The group origin row and its click target exist only when the feed belongs to a group.
        if (item.group == null) {
            holder.getView(R.id.ll_from).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_from).setVisibility(View.VISIBLE);
            tv_from.setText(item.group.name);
            tv_from.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SnsRouter.goToClubDetailActivity(mContext, item.group.id);
                }
            });
        }

        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        FeedContentUtils.setFeedContent((Activity) mContext, tvContent, item.content, item.ext);

        // Topic标签展示
        TagGeneralFlowLayout flowLayout = (TagGeneralFlowLayout) holder.getView(R.id.flow_layout);
        // Old tag views are cleared first because the flow layout is reused across rows.
        flowLayout.removeAllViews();
        if (item.topicList != null && !item.topicList.isEmpty()) {
            flowLayout.setVisibility(View.VISIBLE);

            flowLayout.setAdapter(new TagAdapter<FollowFeed.Topic>(item.topicList) {
                @Override
                public View getView(GeneralFlowLayout parent, int position, final FollowFeed.Topic topicListBean) {
                    TextView textView = (TextView) View.inflate(mContext, R.layout.circle_topic_tag_item2, null);
                    textView.setText(topicListBean.title);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //埋点
                            JSONObject properties = new JSONObject();
                            // The topic's id goes into the tracking properties; a JSONException
                            // only prints a stack trace, and navigation still happens.
                            try {
                                properties.put("feed_id", topicListBean.id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LeoLog.logElementClick("FeedDetailGoodsCRT", "FeedDetail", properties);

                            SnsRouter.goToTopicDetailActivity(mContext, topicListBean.id, topicListBean.appExtUrl);
                        }
                    });
                    return textView;
                }
            });

        } else {
            flowLayout.setVisibility(View.GONE);
        }

        ((TextView) holder.getView(R.id.tv_time)).setText(DateTimeUtil.getTime(item.publishTime));

        // Only one avatar URL is built: from the coach image or the user image, depending on
        // whether the coach nickname marks a coach. The other URL stays empty, and showHeadPic
        // chooses between them by the same flag. The image is requested from the CDN at the 35dp
        // display size converted to pixels.
        boolean isCoach = SnsViewUtils.isCoach(item.coachNickName);
        int imgSize = DensityUtils.dip2px(35);

        String headPicUrl = "", coachHeadUrl = "";
        if (isCoach) {
            coachHeadUrl = CDNUtils.getImageUrl(item.coachHeadImg, imgSize, imgSize);
        } else {
            headPicUrl = CDNUtils.getImageUrl(item.headPic, imgSize, imgSize);
        }

        UserLevelIconUtil.showHeadPic(isCoach, (CustomImageView) holder.getView(R.id.iv_header),
                headPicUrl, coachHeadUrl);

        SnsViewUtils.showNickName(isCoach, (TextView) holder.getView(R.id.tv_name), item.nickName, item.coachNickName);

        ((RelativeLayout) holder.getView(R.id.user_rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnsRouter.gotoPersonalHomePage(mContext, item.publisher);
            }
        });

        // The address is hidden first and shown only when an address object exists, so recycled
        // rows never keep a previous address.
        holder.getView(R.id.tv_address).setVisibility(View.GONE);
        if (item.publishAddress != null) {
            holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_address)).setText(item.publishAddress.getAddress());
        }

        if (item.picList != null && item.picList.length > 0) {
            holder.getView(R.id.gv_img).setVisibility(View.VISIBLE);

            // A new grid adapter is created on every bind and given the same picture list for both
            // of its arguments.
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(mContext, R.layout.circle_item_post_three_image);
            CustomGridView gridView = (CustomGridView) holder.getView(R.id.gv_img);
            gridView.setAdapter(imageGridAdapter);
            gridView.setOnTouchInvalidPositionListener(new CustomGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
            final List<String> picList = Arrays.asList(item.picList);
            imageGridAdapter.setStringList(picList, picList);

        } else {
            holder.getView(R.id.gv_img).setVisibility(View.GONE);
        }

        final String likeNum = SnsViewUtils.NumShow(item.praiseNum);
        final TextView tv_like_count = (TextView) holder.getView(R.id.tv_like_count);
        tv_like_count.setText(likeNum);
        // The tag holds the exact count while the text holds NumShow's formatted form, because
        // doLike reads the number back from the tag.
        tv_like_count.setTag(item.praiseNum);
        String discuss = SnsViewUtils.NumShow(item.replyNum);
        ((TextView) holder.getView(R.id.tv_discuss)).setText(discuss);

        LikeButton iv_like = (LikeButton) holder.getView(R.id.iv_like);
        // The feed is kept on the heart, so a failed like undoes only a row that still shows it.
        iv_like.setTag(item);
        // Color and liked state are set from isPraise on every bind, so the heart and count follow
        // the item rather than the recycled view.
        if (item.isPraise == AppConstants.YES) {
            tv_like_count.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
            iv_like.setLiked(true);
        } else {
            tv_like_count.setTextColor(ContextCompat.getColor(mContext, R.color.color_black30));
            iv_like.setLiked(false);
        }

        iv_like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                //点赞
                item.isPraise = AppConstants.YES;
                // Flag and count change on the item before the request, so a rebind while it is in
                // flight already shows the new state; doLike reverses both on failure.
                item.praiseNum += 1;
                doLike(true, item.feedId, tv_like_count, likeButton, item);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                //取消点赞
                item.isPraise = AppConstants.NO;
                item.praiseNum -= 1;
                doLike(false, item.feedId, tv_like_count, likeButton, item);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnsRouter.goToFeedDetailActivity(mContext, datas.get(position).feedId);
            }
        });

    }

    /**
     * Entry point for callers with no heart or item: only the label is changed and rolled back,
     * and its tag must already hold a Long count.
     */
    public void doLike(boolean like, String feedId, TextView tv_like_count) {
        doLike(like, feedId, tv_like_count, null, null);
    }

    private void doLike(final boolean like, String feedId, final TextView tv_like_count, final LikeButton likeButton, final FollowFeed item) {
        int action;
        // Casting the tag to long unboxes it, so a tag that is not a Long throws here. For
        // example, with tag 5, liking sets text and tag to 6 in the main color; unliking from 5
        // gives 4 in the muted color.
        long lLikeNum = (long) tv_like_count.getTag();
        final long oldLikeNum = lLikeNum;
        // The color of the state being left, applied only if the request fails.
        final int oldColor = like ? R.color.color_black30 : R.color.color_main;
        if (like) {
            tv_like_count.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
            action = 1;
            lLikeNum = lLikeNum + 1;
        } else {
            tv_like_count.setTextColor(ContextCompat.getColor(mContext, R.color.color_black30));
            action = 2;
            lLikeNum = lLikeNum - 1;
        }
        tv_like_count.setText(SnsViewUtils.NumShow(lLikeNum));
        tv_like_count.setTag(lLikeNum);
        final long newLikeNum = lLikeNum;

        // Action 1 asks the server to like and 2 to cancel; success needs no work because the
        // views already show the result.
        SnsApi.praiseOrCancleFeed(action, feedId, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse t) {
            }

            @Override
            public void onError(ApiResponse response) {
                restore();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                restore();
            }

            private void restore() {
                // The item is reverted only while it still holds the state this call set; if the
                // user toggled again before the failure arrived, the later toggle stands.
                if (item != null && item.isPraise == (like ? AppConstants.YES : AppConstants.NO)) {
                    item.isPraise = like ? AppConstants.NO : AppConstants.YES;
                    item.praiseNum += like ? -1 : 1;
                }
                // For example, 5 is liked to 6 and the request fails: the tag still reads 6, so
                // the label returns to 5 with its old color and the heart is unset. Had the row
                // been rebound or tapped again, the tag or the heart's item would differ and
                // nothing would change.
                if ((likeButton == null || likeButton.getTag() == item) && Long.valueOf(newLikeNum).equals(tv_like_count.getTag())) {
                    tv_like_count.setTextColor(ContextCompat.getColor(mContext, oldColor));
                    tv_like_count.setText(SnsViewUtils.NumShow(oldLikeNum));
                    tv_like_count.setTag(oldLikeNum);
                    if (likeButton != null) likeButton.setLiked(!like);
                }
            }
        });

    }
}
