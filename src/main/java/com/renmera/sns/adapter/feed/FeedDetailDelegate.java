/*
 * Renders a single feed post's detail block inside a RecyclerView whose list items are matched by
 * type. Each FeedDetailInfo item is bound in one pass, in this order: author header and follow
 * button, title and content, topic tags, club row, coach line, time and address, an optional goods
 * view, and an ad chosen by the post's goods type. The follow and unfollow flow sets the button
 * into its in-progress state first, then calls SnsApi. The callbacks write the result back into
 * the item's isFollow, redraw the button and post an EmptyBeanV event. The constructor supplies
 * detailBean, goodsInfo and traceName, which every bind shares, while tagAdapter and
 * topicListBeanList are replaced on each bind.
 */
package com.renmera.sns.adapter.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.utils.ClickUtils;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.business.view.LevelHeadView;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.generalflowlayout.GeneralFlowLayout;
import com.renmera.commonui.view.generalflowlayout.TagAdapter;
import com.renmera.commonui.view.generalflowlayout.TagGeneralFlowLayout;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.DocDetailBean;
import com.renmera.sns.bean.FeedDetailBean;
import com.renmera.sns.bean.FeedDetailInfo;
import com.renmera.sns.bean.GoodsInfo;
import com.renmera.sns.utils.FeedContentUtils;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.utils.SnsTrackingUtils;
import com.renmera.sns.utils.SnsViewUtils;
import com.renmera.sns.view.FollowButton;
import com.renmera.sns.view.GoodsView;
import com.renmera.sns.view.ad.CoachAdBinder;
import com.renmera.sns.view.ad.CommodityAdBinder;
import com.renmera.sns.view.ad.CourseAdViews;
import com.renmera.sns.view.ad.StoreAdView;
import com.renmera.sns.view.ad.TrainingCampAdViews;
import com.renmera.sns.wrapper.EmptyBeanV;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delegate for FeedDetailInfo items. It keeps the activity for navigation, dialogs and view
 * inflation.
 */
public class FeedDetailDelegate extends BaseActivityDelegate {


    /**
     * Only compared with 4 in bind, to decide whether the item's status description is shown in
     * tv_report_content.
     */
    private int status;
    private Activity activity;
    /**
     * Rebuilt on every bind, so it and topicListBeanList always hold the most recently bound
     * item's topics.
     */
    private TagAdapter<FeedDetailBean.DataBean.TopicListBean> tagAdapter;
    private List<FeedDetailBean.DataBean.TopicListBean> topicListBeanList;
    /**
     * bind calls getGoods() on this without a null check, and follow tracking passes it on, so it
     * must be non-null when items are bound.
     */
    private FeedDetailBean.DataBean detailBean;
    /**
     * Stays null when the four-argument constructor is used, which hides the goods view. When set,
     * bind writes the current feed id and first topic id into it.
     */
    private GoodsInfo goodsInfo;
    /**
     * Passed to the follow-tracking JSON builder and to every ad binder.
     */
    private String traceName;

    public FeedDetailDelegate(Activity activity, FeedDetailBean.DataBean detailBean, int status, GoodsInfo goodsInfo, String traceName) {
        super(activity);
        this.detailBean = detailBean;
        this.status = status;
        this.activity = activity;
        this.goodsInfo = goodsInfo;
        this.traceName = traceName;
    }

    /**
     * Same as the five-argument constructor, but without goods info.
     */
    public FeedDetailDelegate(Activity activity, FeedDetailBean.DataBean detailBean, int status, String traceName) {
        super(activity);
        this.detailBean = detailBean;
        this.status = status;
        this.activity = activity;
        this.traceName = traceName;
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof FeedDetailInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        DetailViewHolder holder = new DetailViewHolder(inflater.inflate(R.layout.circle_sns_feed_content, parent, false));
        return holder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        FeedDetailInfo info = (FeedDetailInfo) items.get(position);
        bind((DetailViewHolder) holder, info);
    }

    /**
     * Fills every view of the holder from info. The listeners are set again on each call and
     * capture this info and holder, so a recycled holder only acts on the item bound last. Null
     * info leaves the holder untouched.
     */
    private void bind(DetailViewHolder holder, FeedDetailInfo info) {
        if (info == null)
            return;

        // With status 4, the report text is shown only when the description is non-empty. Any
        // other status hides it.
        if (4 == status) {
            if (!TextUtils.isEmpty(info.getStatusDesribe())) {
                holder.tv_report_content.setVisibility(View.VISIBLE);
                holder.tv_report_content.setText(info.getStatusDesribe());
            }
        } else {
            holder.tv_report_content.setVisibility(View.GONE);
        }
        if (info.getPublishBean() != null) {
            String headUrl = "";
            String coachHeadUrl = "";
            // Coach status is decided from the coach nickname. Only one of the two URLs gets
            // filled, both at 35x35 dp, and the other stays an empty string for
            // setHeadPicWithLevel.
            boolean isCoach = SnsViewUtils.isCoach(info.getPublishBean().getCoachNickName());
            if (isCoach) { //是教练
                coachHeadUrl = CDNUtils.getImageUrl(info.getPublishBean().getCoachHeadImg(), DensityUtils.dip2px(35), DensityUtils.dip2px(35));
            } else {
                headUrl = CDNUtils.getImageUrl(info.getPublishBean().getPic(), DensityUtils.dip2px(35), DensityUtils.dip2px(35));
            }
            holder.levelview.setHeadPicWithLevel(0, isCoach, headUrl, coachHeadUrl, info.getPublishBean().getTitleValue());
            SnsViewUtils.showNickName(isCoach, holder.tv_name, info.getPublishBean().getName(), info.getPublishBean().getCoachNickName());

            holder.levelview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    SnsRouter.gotoPersonalHomePage(FeedDetailDelegate.this.activity, info.getPublishBean().getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Tapping follow is ignored on fast double taps and sends users who are not logged in
            // to login. Otherwise it branches on isFollow: 0 follows, 1 asks for confirmation
            // before unfollowing, and any other value does nothing.
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Each early return still reports the click to Sensors, matching the call at
                    // the end of the handler.
                    if (ClickUtils.isFastDoubleClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (!UserInfoManager.isLogin()) {
                        RouterHelper.goToLogin(FeedDetailDelegate.this.activity, "");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (info.getIsFollow() == 0) {//未关注
                        // The button shows its in-progress state before the request. Every
                        // callback below moves it to a final state.
                        holder.followButton.setFollowingState();

                        // Action 1 follows, and unFollow uses 2 for the same endpoint.
                        SnsApi.docFollowOrCancelUser(1, info.getPublishBean().getId(), new ApiCallback<CommonResponse>() {
                            @Override
                            public void onSuccess(CommonResponse response) {
                                // Updating the model keeps later rebinds of this item in the
                                // followed state, since showFollowState reads isFollow.
                                info.setIsFollow(1);
                                SnsViewUtils.showFollowState(info.getPublishBean().getId(), info.getIsFollow(), holder.followButton);
                                EventBusManager.getInstance().post(new EmptyBeanV());

                                // Only a successful follow is tracked. The event is skipped when
                                // the tracking helper returns null.
                                JSONObject object = SnsTrackingUtils.INSTANCE.generateImageFeedsJsonObj(traceName, detailBean);
                                if (object != null) {
                                    ThirdLog.logTrack(3, "post_author_follow", object);
                                }
                            }

                            @Override
                            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                                super.onFailure(request, callback, okResponse);
                                ToastUtils.showShort("网络出错啦");
                                holder.followButton.setUnFollowState();
                                EventBusManager.getInstance().post(new EmptyBeanV());
                            }

                            @Override
                            public void onError(ApiResponse response) {
                                super.onError(response);
                                // Code 20005 is handled like success: the item becomes followed
                                // and the event is posted, but without the tracking call. Any
                                // other error code reverts the button only.
                                if (response.getCode() == 20005) {
                                    info.setIsFollow(1);
                                    SnsViewUtils.showFollowState(info.getPublishBean().getId(), info.getIsFollow(), holder.followButton);
                                    EventBusManager.getInstance().post(new EmptyBeanV());

                                } else {
                                    holder.followButton.setUnFollowState();
                                }
                            }
                        });

                    } else if (info.getIsFollow() == 1) {//已关注
                        // Unfollow only starts from the dialog's sure() callback. Dismissing the
                        // dialog leaves state and button unchanged.
                        SnsViewUtils.showUnFollowDialog(FeedDetailDelegate.this.activity, FeedDetailDelegate.this.activity.getResources().getString(R.string.circle_sns_unfollow_user), new SnsViewUtils.UnFollowListener() {
                            @Override
                            public void sure() {
                                holder.followButton.setFollowingState();
                                unFollow(info, holder);
                            }
                        });
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Draws the button from the current isFollow every bind, so a recycled holder does not
            // keep the previous post's state.
            SnsViewUtils.showFollowState(info.getPublishBean().getId(), info.getIsFollow(), holder.followButton);
        }

        if (!TextUtils.isEmpty(info.getTitle())) {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(info.getTitle());
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }
        // An empty content string hides tv_content. Otherwise the raw text is set before
        // FeedContentUtils runs.
        if (TextUtils.isEmpty(info.getContent())) {
            holder.tv_content.setVisibility(View.GONE);
        } else {
            holder.tv_content.setText(info.getContent());
            holder.tv_content.setVisibility(View.VISIBLE);
        }

        // Runs for every item, even when content is empty and the view was just hidden. It takes
        // the content together with the item's feed argument bean.
        FeedContentUtils.setFeedContent(activity,holder.tv_content,info.getContent(),info.getFeedArgumentBean());

        //对标签做处理
        topicListBeanList = info.getTopicListBeanList();
        // A null or empty topic list hides the flow layout. Otherwise a fresh adapter is built and
        // attached each bind.
        if (topicListBeanList != null && topicListBeanList.size() > 0) {

            tagAdapter = new TagAdapter<FeedDetailBean.DataBean.TopicListBean>(topicListBeanList) {
                @Override
                public View getView(GeneralFlowLayout parent, int position, final FeedDetailBean.DataBean.TopicListBean topicListBean) {
                    // A new tag TextView is inflated for each topic, with no parent.
                    TextView tv = (TextView) View.inflate(activity, R.layout.circle_topic_tag_item2, null);
                    tv.setText(topicListBean.getName());
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            JSONObject jsonObject = new JSONObject();
                            // A JSONException is only printed. The click log is still sent,
                            // possibly with an empty object, and navigation still happens.
                            try {
                                jsonObject.put("feed_id", info.getFeedId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LeoLog.logElementClick("FeedDetailGoodsCRT", "FeedDetail", jsonObject);
                            // Opens the topic by id and the topic's appExtUrl field.
                            SnsRouter.goToTopicDetailActivity(activity, topicListBean.getId(), topicListBean.appExtUrl);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    return tv;
                }
            };

            holder.tagflowlayout.setAdapter(tagAdapter);
            holder.tagflowlayout.setVisibility(View.VISIBLE);
        } else {
            holder.tagflowlayout.setVisibility(View.GONE);
        }

        // The club row appears only when the post has a group. Its click opens the club detail,
        // with the id turned into a string by concatenation.
        if (info.getGroupBean() != null) {
            holder.tv_club.setText(info.getGroupBean().getName());
            holder.rl_addr.setVisibility(View.VISIBLE);
            holder.rl_addr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    SnsRouter.goToClubDetailActivity(FeedDetailDelegate.this.activity, info.getGroupBean().getId() + "");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Loads the group picture at SMALL size as a round image, using default11 as the
            // placeholder.
            ImageLoadFactory.getLoad().loadRoundImage(holder.iv_club, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, info.getGroupBean().getPic()), R.mipmap.default11);
        } else {
            holder.rl_addr.setVisibility(View.GONE);
        }

        // A coach id of "0" counts as no coach. With a coach, tv_time and tv_from_coach each get
        // 15 ems on one line. Without one, tv_time gets 30 ems and the coach label is emptied.
        if (info.getCoachBean() != null && !"0".equals(info.getCoachBean().getId())) {
            holder.tv_time.setMaxEms(15);
            holder.tv_time.setMaxLines(1);
            holder.tv_time.setEllipsize(TextUtils.TruncateAt.END);
            holder.tv_from_coach.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            holder.tv_from_coach.setMaxLines(1);
            holder.tv_from_coach.setMaxEms(15);
            holder.iv_icon_love.setVisibility(View.VISIBLE);
            // The coach's name is formatted into the label. Tapping it opens that coach's home
            // page with the extra argument 1.
            holder.tv_from_coach.setText(String.format("来自%s教练的互动墙", info.getCoachBean().getName()));
            holder.tv_from_coach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    SnsRouter.gotoPersonalHomePage(FeedDetailDelegate.this.activity, info.getCoachBean().getId(), 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.iv_icon_love.setVisibility(View.GONE);
            holder.tv_from_coach.setText("");
            holder.tv_time.setMaxEms(30);
            holder.tv_time.setMaxLines(1);
            holder.tv_time.setEllipsize(TextUtils.TruncateAt.END);
        }

        // The time text is the formatted publish time, followed by a space and the address when an
        // address bean is present.
        if (info.getPublishAddrBean() != null) {
            holder.tv_time.setText(DateTimeUtil.getTime(info.getPublishTime()) + " " + info.getPublishAddrBean().getAddress());
        } else {
            holder.tv_time.setText(DateTimeUtil.getTime(info.getPublishTime()));
        }

        if (goodsInfo != null) {
            holder.fl_goodsview.setVisibility(View.VISIBLE);
            // A new GoodsView is inflated on each bind. removeAllViews before addView keeps
            // exactly one goods view in the container.
            GoodsView goodView = (GoodsView) (LayoutInflater.from(activity)).inflate(R.layout.circle_goods_view, null);
            goodView.setSceneType(GoodsView.Companion.getFEED_DETIAL());
            // The shared goodsInfo is mutated here. With no topics, topicId keeps whatever value
            // it already had.
            goodsInfo.feedId = info.getFeedId();
            if (info.getTopicListBeanList() != null && info.getTopicListBeanList().size() >= 1) {
                goodsInfo.topicId = info.getTopicListBeanList().get(0).getId();
            }
            goodView.setData(goodsInfo);
            holder.fl_goodsview.removeAllViews();
            holder.fl_goodsview.addView(goodView);
        } else {
            holder.fl_goodsview.setVisibility(View.GONE);
        }

        // Picks the ad binder from the goods type string, but only when the matching sub-object is
        // also present. An unknown type or missing sub-object hides the container. The container
        // is cleared first so binders do not stack views across binds.
        if (detailBean.getGoods() != null) {
            DocDetailBean.Goods goods = detailBean.getGoods();
            holder.layout_ad_container.removeAllViews();

            if ("course".equals(goods.getGoodsType()) && goods.getCourse() != null) {
                CourseAdViews.CourseAdBinder.addViewInImgTxt(activity, detailBean, holder.layout_ad_container, traceName);
            } else if ("coach".equals(goods.getGoodsType()) && goods.getCoach() != null) {
                CoachAdBinder.Companion.addViewInImgTxt(activity, detailBean, holder.layout_ad_container, traceName);
            } else if ("market".equals(goods.getGoodsType()) && goods.getMarket() != null) {
                CommodityAdBinder.Companion.addViewInImgTxt(activity, detailBean, holder.layout_ad_container, traceName);
            } else if ("store".equals(goods.getGoodsType()) && goods.getStore() != null) {
                StoreAdView.Companion.addViewInImgTxt(activity, detailBean, holder.layout_ad_container, traceName);
            } else if ("camp".equals(goods.getGoodsType()) && goods.getCamp() != null) {
                TrainingCampAdViews.Companion.addViewInImgTxt(activity, detailBean, holder.layout_ad_container, traceName);
            } else {
                holder.layout_ad_container.setVisibility(View.GONE);
            }

        } else {
            holder.layout_ad_container.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of the follow request with action 2. It sets isFollow to 0 on success and posts
     * EmptyBeanV.
     */
    private void unFollow(FeedDetailInfo info, DetailViewHolder holder) {
        SnsApi.docFollowOrCancelUser(2, info.getPublishBean().getId(), new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                info.setIsFollow(0);
                SnsViewUtils.showFollowState(info.getPublishBean().getId(), info.getIsFollow(), holder.followButton);

                EventBusManager.getInstance().post(new EmptyBeanV());
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                // Failure restores the followed look but leaves info.isFollow as it was.
                super.onFailure(request, callback, okResponse);
                ToastUtils.showShort("网络出错啦");
                holder.followButton.setHasFollowState();
                EventBusManager.getInstance().post(new EmptyBeanV());
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Code 20006 is handled like a successful unfollow. Any other error code restores
                // the followed button.
                if (response.getCode() == 20006) {
                    info.setIsFollow(0);
                    SnsViewUtils.showFollowState(info.getPublishBean().getId(), info.getIsFollow(), holder.followButton);
                    EventBusManager.getInstance().post(new EmptyBeanV());

                } else {
                    holder.followButton.setHasFollowState();
                }
            }
        });
    }

    /**
     * Looks up every bound view once, when the holder is created. The follow button comes from the
     * tv_focus_on id.
     */
    static class DetailViewHolder extends RecyclerView.ViewHolder {
        CustomImageView iv_club;
        TextView tv_name, tv_content, tv_title;
        FollowButton followButton;
        TextView tv_club;
        TextView tv_time;
        TextView tv_from_coach;
        TagGeneralFlowLayout tagflowlayout;
        TextView tv_report_content;
        RelativeLayout rl_addr;
        ImageView iv_icon_love;
        LevelHeadView levelview;
        ViewGroup fl_goodsview;
        FrameLayout layout_ad_container;

        public DetailViewHolder(View view) {
            super(view);
            iv_club = (CustomImageView) itemView.findViewById(R.id.iv_club);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            followButton = (FollowButton) itemView.findViewById(R.id.tv_focus_on);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_club = (TextView) itemView.findViewById(R.id.tv_club);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_from_coach = (TextView) itemView.findViewById(R.id.tv_from_coach);
            tagflowlayout = (TagGeneralFlowLayout) itemView.findViewById(R.id.tagflowlayout);
            tv_report_content = (TextView) itemView.findViewById(R.id.tv_report_content);
            rl_addr = (RelativeLayout) itemView.findViewById(R.id.rl_addr);
            iv_icon_love = (ImageView) itemView.findViewById(R.id.iv_icon_love);
            levelview = (LevelHeadView) itemView.findViewById(R.id.levelview);
            fl_goodsview = (ViewGroup) itemView.findViewById(R.id.fl_goodsview);
            tv_title = itemView.findViewById(R.id.tv_title);
            layout_ad_container = itemView.findViewById(R.id.layout_ad_container);
        }
    }

}
