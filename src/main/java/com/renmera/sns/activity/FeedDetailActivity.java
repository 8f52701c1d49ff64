/*
 * Shows one community post with its pictures, body, praise row and paged replies, and handles
 * praising, replying, sharing, reporting, deleting and feedback. Two requests run independently:
 * getDetailData loads the post and, on its first success, builds the adapter and load-more
 * wrapper, while getEvaluateListData loads one page of replies. Each success bumps netCount and
 * calls merge, which rebuilds the shared items list only after both have answered. The page field
 * decides whether merge rebuilds the header rows or appends replies, so every refresh path resets
 * it to 1. Scrolling fades in the top bar and reveals the floating goods card.
 */
package com.renmera.sns.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.AbsActivity;
import com.common.business.model.EventData;
import com.common.business.model.UserEvents;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.utils.ClickUtils;
import com.common.business.utils.KeyBoardHelper;
import com.renmera.privateCoach.utils.MaxLengthTextWatcher;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.business.utils.KeyboardUtils;
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper;
import com.renmera.circle.R;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.commonui.view.CustomEditText;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.commonui.view.LKLikeView;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.net.ApiCallback;
import com.renmera.screenadaptation.util.StatusBarUtils;
import com.renmera.screenadaptation.view.LKStatusBarPlaceHolderView;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.model.ShareMediaHolder;
import com.renmera.share.sharepic.activity.ShareSingleActivity;
import com.renmera.sns.adapter.FeedDetailMainAdapter;
import com.renmera.sns.adapter.feed.EvaluateListDelegate;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.wrapper.EmptyBeanV;
import com.renmera.sns.wrapper.PraiseEvent;
import com.renmera.sns.wrapper.RefreshEvent;
import com.renmera.sns.bean.FeedBackOptionBean;
import com.renmera.sns.bean.FeedDetailBean;
import com.renmera.sns.bean.FeedDetailInfo;
import com.renmera.sns.bean.FeedEvaluateListBean;
import com.renmera.sns.bean.FeedPicListBean;
import com.renmera.sns.bean.FeedPraiseInfo;
import com.renmera.sns.bean.GoodsInfo;
import com.renmera.sns.bean.ShareFeedBean;
import com.renmera.sns.utils.ActivityAssistUtils;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.utils.SnsTrackingUtils;
import com.renmera.sns.view.GoodsView;
import com.renmera.sns.view.SnsTopView;
import com.renmera.sns.view.SuspendGoodsView;
import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 发帖详情
 */
@Logable(id = "FeedDetail", arg = "feedId")
@Route(path = "/club/feedDetail")
public class FeedDetailActivity extends AbsActivity implements EvaluateListDelegate.DeleteReplyListener, EvaluateListDelegate.EvaluateItemClickListener {

    /**
     * Pixel sizes are computed once, when the class loads, from DensityUtils; the banner height is
     * simply the screen width in pixels. onScrolled compares its accumulated scroll offset against
     * POST_FEED_USER_HEIGHT, BANNER_HEIGHT and NAVBAR_HEIGHT.
     */
    private static final int POST_FEED_USER_HEIGHT = DensityUtils.dip2px(63);
    private static final int GOODSVIEW_HEIGHT = DensityUtils.dip2px(86);
    private static final int BANNER_HEIGHT = DensityUtils.getDisplayWidth();
    private static final int NAVBAR_HEIGHT = DensityUtils.dip2px(47);

    /**
     * Status-bar placeholders for the two header layouts; their getPlaceHolderHeight values feed
     * the goods-card thresholds in onScrolled, and the second one's background alpha follows the
     * scroll fade.
     */
    private LKStatusBarPlaceHolderView noBanner_status_bar_holder;
    private LKStatusBarPlaceHolderView hasBanner_status_bar_holder2;

    /**
     * Status strip filled in only by the first successful getDetailData, and only for posts that
     * carry goods and a non-empty status description.
     */
    private TextView tv_status_desribe;
    View rl_edit_feed;
    View tv_edit_feed;

    private TextView tv_like;
    private TextView tv_replynum;
    private LKLikeView iv_post_like;
    private TextView tv_reply;
    private SwipeRefreshLayout srl;
    private BetterRecycleView recycleview;
    private SuspendGoodsView hasbanner_goodsview;
    private SuspendGoodsView nobanner_goodsview;
    /**
     * Two top bars: topview sits over the picture banner and starts fully transparent,
     * topview_nobanner uses black icons for posts without pictures; merge makes one of them
     * visible and hides the other.
     */
    private SnsTopView topview;
    private SnsTopView topview_nobanner;
    private View ll_topview_nobanner;
    private View ll_topview;
    private RelativeLayout rl_reply_bottom;
    private LinearLayout ll_discuss;
    private LinearLayout ll_zanandevaluate_bottom;
    private CustomEditText et_reply;

    /**
     * mAdapter is created once, in the first successful getDetailData; the recycler receives
     * mLoadMoreWrapper, which wraps it, so both must be non-null before merge or reFreshPraiseList
     * runs.
     */
    private FeedDetailMainAdapter mAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows handed to the adapter. On page 1, merge rebuilds it as picture row at index 0, post
     * body at 1, praise row at 2, then replies or a placeholder; later pages only append replies.
     * reFreshPraiseList depends on the praise row staying at index 2.
     */
    private List<ListItem> items = new ArrayList<>();
    /**
     * Used only to delay restoring the bottom bars after the keyboard closes.
     */
    private Handler mHandler = new Handler();
    /**
     * page is 1-based; pageSize also decides isLastPage, since any page shorter than 20 rows ends
     * loading.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Read from the launch extras and given a "post_" prefix in initData; every request in this
     * class sends it.
     */
    public String feedId = "";
    /**
     * Target of a reply-to-reply, set by ItemClick and read by toReply at send time.
     */
    private String replyId = "";
    private CustomPopupWindow customPopupWindow;
    /**
     * Latest post detail from getDetailData. merge, the tracking builders and the edit button all
     * read it, so it stays null until the first detail success.
     */
    private FeedDetailBean.DataBean detailBean;
    /**
     * Holds only the most recently fetched reply page; merge appends it to items.
     */
    private List<FeedEvaluateListBean.DataBean> currentEvaluateList;
    private ShareFeedBean.DataBean shareInfo;
    private GoodsInfo goodsInfo;

    /**
     * Copied from detailBean on each detail load; praiseNum and replyNum are then adjusted locally
     * by like, reply and delete without re-fetching.
     */
    private int isFollow;
    private int praiseNum;
    private int replyNum;
    private int feedStatus;


    /**
     * Set after the first detail success; until then merge builds no rows and the overflow menu
     * ignores taps, because showPopWindow depends on isFollow.
     */
    private boolean hasGetBasic;
    private boolean isLastPage;
    /**
     * getDetailData runs on every refresh, so this flag keeps the load-more listener from being
     * registered more than once.
     */
    private boolean hasSetMoreListener;
    /**
     * Chooses the reply target in toReply: the discuss bar sets 1 to reply to the post, ItemClick
     * sets 2. Any value other than 1, including the starting -1, takes the reply-to-reply path
     * with the current replyId.
     */
    private int type = -1;
    private String traceName;

    /**
     * Last value passed to StatusBarUtils.setWindowLightBar; stored so an EmptyBeanV event can
     * re-apply it.
     */
    private boolean darkMode = true;


    /**
     * True when the post has a non-empty picture list; decides which goods card is used and
     * whether scrolling toggles the status-bar mode.
     */
    private boolean hasTopBanner = false;

    // 此貼有商品
    private boolean thisFeedHasBuyersShowGoods = false;

    // 圖文列表跳轉貼子詳情只上傳一次順道邏輯
    private boolean buyerShowFeedDetailEnterIsUpload = false;

    private Dictionary<Integer, Integer> listViewItemHeights = new Hashtable<>();

    public static final int MAX_REPLY_NUMBER = 1000;

    public static final String SOURCE_TYPE_POST = "post";

    public static final String SOURCE_TYPE_HOME_PAGE = "homepage";

    public String sourceType;

    private String source;

    /**
     * Subscribed for Object, so every event posted on the bus arrives here and is dispatched by
     * instanceof; other types fall through untouched. A UserInfoEvent reloads both the detail and
     * page 1 of replies, so the header rows are rebuilt.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof ShareMediaHolder.ShareMediaWrapper) {
            JSONObject jsonObject = SnsTrackingUtils.INSTANCE.generateImageFeedsJsonObj(traceName, detailBean);
            if (jsonObject != null) {
                ThirdLog.logTrack("post_share", jsonObject);
            }
            // The share counter is reported only when the share screen posts its wrapper event,
            // not when the share icon is tapped; the callback ignores the result.
            pend(SnsApi.addShareNum(feedId, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse info) {
                }
            }));
        } else if (event instanceof EmptyBeanV) {
            // Re-sends the stored darkMode so the status bar again matches the current header
            // state.
            setDarkMode(darkMode);
        } else if (event instanceof UserEvents.UserInfoEvent) {
            getDetailData();
            // page is reset before either callback can fire, and merge reads page when the reply
            // list returns, so the header rows are rebuilt rather than appended to.
            page = 1;
            getEvaluateListData();

        }
    }

    @Override
    protected void reloadData() {
        // Restarts from page 1 and re-issues both requests; merge then rebuilds the whole list.
        super.reloadData();
        page = 1;
        getDetailData();
        getEvaluateListData();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ActivityAssistUtils.assistActivity(findViewById(android.R.id.content));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.circle_sns_act_feed_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are looked up first because initData sets the layout manager on the recycler found
        // by initView, and initListener attaches to those same views. The bus is registered before
        // the requests start, and the requests are still sent when the offline check has already
        // shown the error view.
        LeoLog.logPageEnter("FeedDetail");
        ARouter.getInstance().inject(this);
        EventBusManager.getInstance().register(this);
        initView();
        initData();
        initListener();

        if (!NetworkStatusHelper.hasNetworkAvailable()) {
            showNetErrorView();
        }
        getDetailData();
        getEvaluateListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        // The exit log carries the feed id twice, once as a "feed_id:<id>" string and once in a
        // JSON payload; a JSONException is only printed.
        String hyloggerData = "feed_id:" + feedId;
        JSONObject payload = new JSONObject();
        try {
            payload.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logPageExit("FeedDetail", hyloggerData, payload);
    }


    /**
     * 获取分享
     */
    private void getShareInfo() {
        // Only success is handled: the share payload is stored in shareInfo and shareFeed opens
        // the share screen straight away.
        pend(SnsApi.shareFeed(feedId, new ApiCallback<ShareFeedBean>() {
            @Override
            public void onSuccess(ShareFeedBean info) {
                shareInfo = info.getData();
                shareFeed();
            }
        }));
    }


    /**
     * 获取回复列表
     */
    private void getEvaluateListData() {

        // Fetches one page of replies for the current page and pageSize; the result is only stored
        // here, and merge decides how it reaches the list.
        pend(SnsApi.getFeedDetailEvaluateList(feedId, page, pageSize, new ApiCallback<FeedEvaluateListBean>() {

            @Override
            public void onSuccess(FeedEvaluateListBean info) {
                // A null response shows the error view and returns without counting toward
                // netCount.
                if (info == null) {
                    showPageErrorView();
                    return;
                }
                List<FeedEvaluateListBean.DataBean> list = info.getData();
                // A null list also ends paging, and it clears currentEvaluateList.
                if (list == null) {
                    isLastPage = true;
                    currentEvaluateList = null;
                } else {
                    // With pageSize 20, a page of 20 rows leaves loading open and a page of 7 rows
                    // marks the last page.
                    isLastPage = info.getData().size() < pageSize ? true : false;
                    currentEvaluateList = info.getData();
                }
                // Counts this success toward the two responses merge waits for.
                netCount++;
                merge();
            }

            @Override
            public void onError(ApiResponse error) {
                // Server errors switch to the page error view, while onFailure keeps only the
                // default callback handling.
                super.onError(error);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);

            }
        }));
    }

    /**
     * Stores the mode and applies it to the window's status bar in one step.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        StatusBarUtils.setWindowLightBar(this, darkMode);
    }

    /**
     * Counts successful detail and reply responses and is never reset. Example: detail arrives
     * first, so netCount becomes 1 and merge returns; replies arrive, it becomes 2 and merge runs.
     * After that, every later success passes the gate on its own.
     */
    private int netCount;

    /**
     * The hasGetBasic check matters because netCount can reach 2 from reply responses alone, for
     * example through a pull-to-refresh before any detail has succeeded, and detailBean would
     * still be null.
     */
    private void merge() {
        if (netCount < 2) {
            return;
        }
        if (hasGetBasic) {
            if (page == 1) {
                // Page 1 clears the list so a refresh replaces the rows; later pages skip this
                // block and only append.
                items.clear();
                // With pictures, the banner row is filled, the banner top bar is shown and
                // darkMode becomes false. Without pictures an empty-string row is still added, so
                // the praise row always stays at index 2.
                if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(detailBean.getFeedPicList())) {
                    FeedPicListBean feedPicListBean = new FeedPicListBean();
                    feedPicListBean.setFeedPicList(detailBean.getFeedPicList());
                    items.add(feedPicListBean);
                    topview_nobanner.setVisibility(View.GONE);
                    ll_topview_nobanner.setVisibility(View.GONE);
                    darkMode = false;
                    setDarkMode(darkMode);
                    topview.setVisibility(View.VISIBLE);
                    ll_topview.setVisibility(View.VISIBLE);
                } else {
                    FeedPicListBean feedPicListBean = new FeedPicListBean();
                    feedPicListBean.setFeedPicList("");
                    items.add(feedPicListBean);
                    topview_nobanner.setVisibility(View.VISIBLE);
                    ll_topview_nobanner.setVisibility(View.VISIBLE);
                    darkMode = true;
                    setDarkMode(darkMode);
                    topview.setVisibility(View.GONE);
                    ll_topview.setVisibility(View.GONE);
                }
                // Post body row built from detailBean's fields plus the normalized feedId.
                FeedDetailInfo feedDetailInfo = new FeedDetailInfo();
                feedDetailInfo.setContent(detailBean.getContent());
                feedDetailInfo.setFeedArgumentBean(detailBean.getExt());
                feedDetailInfo.setTitle(detailBean.getTitle());
                feedDetailInfo.setFeedId(feedId);
                feedDetailInfo.setGroupBean(detailBean.getGroup());
                feedDetailInfo.setIsFollow(detailBean.getIsFollow());
                feedDetailInfo.setPublishAddrBean(detailBean.getPublishAddress());
                feedDetailInfo.setPublishBean(detailBean.getPublisher());
                feedDetailInfo.setTopicListBeanList(detailBean.getTopicList());
                feedDetailInfo.setPublishTime(detailBean.getPublishTime());
                feedDetailInfo.setCoachBean(detailBean.getCoachBean());
                items.add(feedDetailInfo);

                // Praise row at index 2; reFreshPraiseList later replaces exactly this position.
                FeedPraiseInfo feedPraiseInfo = new FeedPraiseInfo();
                feedPraiseInfo.setFeedPraiseListBean(detailBean.getFeedPraiseList());
                feedPraiseInfo.setPraiseNum(detailBean.getPraiseNum());
                items.add(feedPraiseInfo);
            }

            // The like icon and count color are re-synced from the server's isPraise on every
            // merge, later pages included.
            if (detailBean.getIsPraise() == 1) {
                iv_post_like.setLiked(true);
                tv_like.setTextColor(ContextCompat.getColor(FeedDetailActivity.this, R.color.text_color_red));
            } else {
                iv_post_like.setLiked(false);
                tv_like.setTextColor(Color.parseColor("#999999"));
            }

            // An empty first page gets one placeholder reply whose id is "-1000"; an empty later
            // page adds nothing.
            if (currentEvaluateList != null && currentEvaluateList.size() > 0) {
                items.addAll(currentEvaluateList);
            } else if (page == 1) {
                FeedEvaluateListBean.DataBean no_data = new FeedEvaluateListBean.DataBean();
                no_data.setId("-1000");
                items.add(no_data);
            }
            // After the adapter update, the refresh spinner stops and the wrapper's footer follows
            // isLastPage before the wrapper is notified.
            mAdapter.update(items);
            srl.setRefreshing(false);
            if (isLastPage) {
                mLoadMoreWrapper.showLoadComplete();
            } else {
                mLoadMoreWrapper.showLoadMore();
            }
            mLoadMoreWrapper.notifyDataSetChanged();
            showContentView();
        }
    }

    /**
     * 获取帖子详情
     */
    private void getDetailData() {

        // Loads the post. Every success updates the counters and flags, but only the first one
        // builds the adapter and wrapper, and each success counts toward merge.
        pend(SnsApi.getImageDocDetail(feedId, new ApiCallback<FeedDetailBean>() {
            @Override
            public void onSuccess(FeedDetailBean data) {
                // Returns without bumping netCount or setting hasGetBasic, so merge keeps waiting
                // for a detail response.
                if (data == null || data.getData() == null) {
                    return;
                }
                detailBean = data.getData();
                // Exposure and stay tracking are wrapped so any tracking exception cannot stop the
                // screen from loading.
                try {
                    JSONObject jsonObject = SnsTrackingUtils.INSTANCE.generateImageFeedsJsonObj(traceName, detailBean);
                    if (jsonObject != null) {
                        ThirdLog.logTrack(3, "post_detail_page_exposure", jsonObject);
                        ThirdLog.viewExposureTrack(3, srl, FeedDetailActivity.this, "post_stay", jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isFollow = detailBean.getIsFollow();
                praiseNum = detailBean.getPraiseNum();
                replyNum = detailBean.getReplyNum();
                feedStatus = detailBean.getStatus();
                // Recomputed on every detail load; onScrolled reads it to pick the goods card and
                // the status-bar behavior.
                hasTopBanner = (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(detailBean.getFeedPicList()));

                // Status 4 switches both top bars to their reported state.
                if (feedStatus == 4) {
                    topview.setBeReportState();
                    topview_nobanner.setBeReportState();
                }

                tv_like.setText(String.valueOf(praiseNum));
                // A negative reply count from the server is shown as 0.
                if (replyNum < 0) {
                    replyNum = 0;
                }
                tv_replynum.setText(String.valueOf(replyNum));


                // One-time setup on the first success: the status strip, goods card, adapter and
                // wrapper. Later refreshes skip this block and only update the fields above before
                // merging.
                if (mAdapter == null) {

                    // Both branches need goods info and a non-empty description: status 8 shows
                    // the strip with the edit button, status 0 shows it without, and anything else
                    // hides the strip.
                    if (detailBean.hasGoodInfo() && feedStatus == 8 && !TextUtils.isEmpty(detailBean.getStatusDesribe())) {
                        rl_edit_feed.setVisibility(View.VISIBLE);
                        tv_status_desribe.setText(detailBean.getStatusDesribe());
                        tv_edit_feed.setVisibility(View.VISIBLE);
                    } else if (detailBean.hasGoodInfo() && feedStatus == 0 && !TextUtils.isEmpty(detailBean.getStatusDesribe())) {
                        rl_edit_feed.setVisibility(View.VISIBLE);
                        tv_status_desribe.setText(detailBean.getStatusDesribe());
                        tv_edit_feed.setVisibility(View.GONE);
                    } else {
                        rl_edit_feed.setVisibility(View.GONE);
                    }

                    // The goods card is stamped with feedId and, when a topic list exists, the
                    // first topic's id. The banner or no-banner card is made visible here, and
                    // onScrolled then hides or shows it by scroll offset.
                    goodsInfo = detailBean.getGoodsInfo();
                    if (detailBean != null && detailBean.hasGoodInfo()) {
                        thisFeedHasBuyersShowGoods = true;
                        buyersShowAnalyticsPoint();
                        if (hasTopBanner) {
                            hasbanner_goodsview.setVisibility(View.VISIBLE);
                            hasbanner_goodsview.setSceneType(GoodsView.Companion.getFEED_DETIAL());
                            goodsInfo.feedId = feedId;
                            if (detailBean != null && detailBean.getTopicList() != null && detailBean.getTopicList().size() >= 1) {
                                goodsInfo.topicId = detailBean.getTopicList().get(0).getId();
                            }
                            hasbanner_goodsview.setData(goodsInfo);
                        } else {
                            nobanner_goodsview.setVisibility(View.VISIBLE);
                            nobanner_goodsview.setSceneType(GoodsView.Companion.getFEED_DETIAL());
                            goodsInfo.feedId = feedId;
                            if (detailBean != null && detailBean.getTopicList() != null && detailBean.getTopicList().size() >= 1) {
                                goodsInfo.topicId = detailBean.getTopicList().get(0).getId();
                            }
                            nobanner_goodsview.setData(goodsInfo);
                        }
                        // Posts with goods use the constructor that also takes goodsInfo; posts
                        // without goods hide both cards.
                        mAdapter = new FeedDetailMainAdapter(FeedDetailActivity.this, detailBean, feedId, data.getData().getStatus(), data.getData().getFeedPicList(), goodsInfo, traceName);
                    } else {
                        mAdapter = new FeedDetailMainAdapter(FeedDetailActivity.this, detailBean, feedId, data.getData().getStatus(), data.getData().getFeedPicList(), traceName);
                        thisFeedHasBuyersShowGoods = false;
                        hasbanner_goodsview.setVisibility(View.GONE);
                        nobanner_goodsview.setVisibility(View.GONE);
                    }
                    // Wires the reply rows back to this activity, so a row tap reaches ItemClick
                    // and a deletion reaches successDelete.
                    EvaluateListDelegate evaluateListAdapterDelegate = mAdapter.getFeedEvaluateListAdapterDelegate();
                    if (evaluateListAdapterDelegate != null) {
                        evaluateListAdapterDelegate.setEvaluateItemClickListener(FeedDetailActivity.this);
                        evaluateListAdapterDelegate.setDeleteReplyLictener(FeedDetailActivity.this);
                    }
                    // The recycler gets the wrapper, not the adapter, so merge and
                    // reFreshPraiseList notify the wrapper.
                    mLoadMoreWrapper = new LoadMoreWrapper(FeedDetailActivity.this, mAdapter);
                    recycleview.setAdapter(mLoadMoreWrapper);
                }

                if (!hasSetMoreListener) {
                    hasSetMoreListener = true;
                    mLoadMoreWrapper.setOnLoadListener(new LoadMoreWrapper.LoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // On the last page the footer only shows completion; otherwise page
                            // advances and the next reply page is fetched, and merge appends it
                            // because page is no longer 1.
                            if (isLastPage) {
                                mLoadMoreWrapper.showLoadComplete();
                            } else {
                                page++;
                                getEvaluateListData();
                            }
                        }

                        @Override
                        public void onRetry() {
                        }
                    });
                }
                // hasGetBasic must be true before merge is called, or merge would build no rows on
                // this response.
                netCount++;
                hasGetBasic = true;
                merge();
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        }));
    }

    /**
     * Posts one bus event carrying the goods name, feed id and user id, plus a topic entry only
     * when the post has exactly one topic; the flag keeps it to once per activity instance.
     */
    private void buyersShowAnalyticsPoint() {
        if (buyerShowFeedDetailEnterIsUpload) {
            return;
        }
        HashMap<String, String> msg = new HashMap<>();
        msg.put("goodsName", goodsInfo.goodsName);
        msg.put("feedId", feedId);
        if (detailBean != null && detailBean.getTopicList() != null && detailBean.getTopicList().size() == 1) {
            msg.put("topicId", detailBean.getTopicList().get(0).getName());
        }

        msg.put("userId", UserSessionUtils.getUserId());
        EventBusManager.getInstance().post(new EventData("circle_feedDetail_buyersShow_goods_enter", msg));
        buyerShowFeedDetailEnterIsUpload = true;
    }

    /**
     * Updates only detailBean's praise flag and the count's text color; callers set the like
     * view's own state separately.
     */
    public void setPraise(int isPraise) {
        if (detailBean != null) {
            detailBean.setIsPraise(isPraise);
        }
        if (isPraise == 1) {
            tv_like.setTextColor(ContextCompat.getColor(FeedDetailActivity.this, R.color.text_color_red));
        } else {
            tv_like.setTextColor(Color.parseColor("#999999"));
        }
    }

    private void initListener() {
        //设置评论最多一千字
        MaxLengthTextWatcher maxLengthTextWatcher = new MaxLengthTextWatcher(1000, et_reply);
        maxLengthTextWatcher.setmaxlistener(new MaxLengthTextWatcher.MaxLengthCallback() {
            @Override
            public void callBack() {
                showToast("您最多可输入1000个字哦");
            }
        });
        et_reply.addTextChangedListener(maxLengthTextWatcher);

        //软键盘发送键处理
        et_reply.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    toReply();
                    return true;
                } else {
                    return false;
                }
            }
        });

        et_reply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank or whitespace-only text shows the send label in the same RGB with an alpha
                // component in front, so it looks dimmed.
                if (editable.toString().trim().length() == 0) {
                    tv_reply.setTextColor(Color.parseColor("#4cFA4A11"));
                } else {
                    tv_reply.setTextColor(Color.parseColor("#FA4A11"));
                }
            }
        });

        // Both directions follow the same pattern: a login check, an optimistic UI change, the
        // request, then either counters and events on success or a restored UI state on error or
        // failure.
        iv_post_like.setOnLikeListener(new LKLikeView.LikeListener() {
            @Override
            public void liked(LKLikeView likeButton) {
                // Without login, the login screen opens and the toggle is put back to unliked.
                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(FeedDetailActivity.this, "");
                    iv_post_like.setLiked(false);
                    setPraise(0);
                    return;
                }
                // The UI shows the praise before the request, which sends action code 1.
                setPraise(1);
                //点赞
                SnsApi.docPraiseOrCancleFeed(1, feedId, new ApiCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse o) {
                        iv_post_like.setLiked(true);
                        setPraise(1);
                        tv_like.setTextColor(ContextCompat.getColor(FeedDetailActivity.this, R.color.text_color_red));
                        // The count is incremented locally rather than re-read. The PraiseEvent
                        // carries the new total to other subscribers, and reFreshPraiseList
                        // re-fetches the detail for the praise row.
                        praiseNum++;
                        if (detailBean != null) {
                            detailBean.setPraiseNum(praiseNum);
                        }
                        tv_like.setText(String.valueOf(praiseNum));
                        EventBusManager.getInstance().post(new PraiseEvent(feedId, true, praiseNum));
                        reFreshPraiseList();

                        JSONObject jsonObject = SnsTrackingUtils.INSTANCE.generateImageFeedsJsonObj(traceName, detailBean);
                        if (jsonObject != null) {
                            ThirdLog.logTrack(3, "post_detail_praise", jsonObject);
                        }
                    }

                    // Error and failure both restore the unliked state, but praiseNum is left
                    // untouched because it only changes on success.
                    @Override
                    public void onError(ApiResponse error) {
                        super.onError(error);
                        iv_post_like.setLiked(false);
                        setPraise(0);
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                        super.onFailure(request, callback, response);
                        iv_post_like.setLiked(false);
                        setPraise(0);
                    }
                });
            }

            @Override
            public void unLiked(LKLikeView likeButton) {
                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(FeedDetailActivity.this, "");
                    iv_post_like.setLiked(true);
                    setPraise(1);
                    return;
                }
                // Mirror of the liked path with action code 2; the restore on error or failure
                // puts the liked state back.
                setPraise(0);
                //取消点赞
                SnsApi.docPraiseOrCancleFeed(2, feedId, new ApiCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse o) {
                        iv_post_like.setLiked(false);
                        setPraise(0);
                        tv_like.setTextColor(Color.parseColor("#999999"));
                        // Decremented locally, with no lower bound applied here.
                        praiseNum--;
                        if (detailBean != null) {
                            detailBean.setPraiseNum(praiseNum);
                        }
                        tv_like.setText(String.valueOf(praiseNum));
                        EventBusManager.getInstance().post(new PraiseEvent(feedId, false, praiseNum));
                        reFreshPraiseList();


                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                        super.onFailure(request, callback, response);
                        iv_post_like.setLiked(true);
                        setPraise(1);
                    }

                    @Override
                    public void onError(ApiResponse error) {
                        super.onError(error);
                        iv_post_like.setLiked(true);
                        setPraise(1);
                    }
                });
            }
        });

        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides the click-tracking calls around it, the send label runs the same toReply
                // as the keyboard's send action.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                toReply();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both top bars get identical handlers. Share only needs login, while the overflow menu
        // also waits for the first detail load.
        topview.setTopIconClickListener(new SnsTopView.TopIconClickListener() {
            @Override
            public void share() {

                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(FeedDetailActivity.this, "");
                    return;
                }

                getShareInfo();
            }

            @Override
            public void dealDynamic() {
                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(FeedDetailActivity.this, "");
                    return;
                }
                if (!hasGetBasic) {
                    return;
                }
                getFeedbackOption();
            }
        });

        topview_nobanner.setTopIconClickListener(new SnsTopView.TopIconClickListener() {
            @Override
            public void share() {

                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(FeedDetailActivity.this, "");
                    return;
                }

                getShareInfo();
            }

            @Override
            public void dealDynamic() {
                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(FeedDetailActivity.this, "");
                    return;
                }
                if (!hasGetBasic) {
                    return;
                }
                getFeedbackOption();
            }
        });

        // Same sequence as reloadData: detail, then page 1 of replies.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDetailData();
                page = 1;
                getEvaluateListData();
            }
        });

        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sum of every dy since the listener was attached; the offset is accumulated, never
            // read back from the layout.
            private int countY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                countY += dy;
                // Below 255 the fade runs at twice the offset: countY 100 gives alpha 200, and
                // countY 128 gives 256, which is clamped to 255.
                int alpha = countY >= 255 ? 255 : (countY % 255) * 2;
                alpha = alpha > 255 ? 255 : alpha;
                // Once the offset passes the navigation bar height in pixels, the bar is fully
                // opaque whatever the formula gave.
                if (countY > NAVBAR_HEIGHT) {
                    alpha = 255;
                }
                if (alpha >= 255) {
                    alpha = 255;
                }
                topview.setBgAlpha(alpha);
                hasBanner_status_bar_holder2.getBackground().mutate().setAlpha(alpha);

                // Only with a banner: alpha 150 or more passes true to setDarkMode and anything
                // lower passes false, so countY 60, giving alpha 120, passes false.
                if (hasTopBanner) {
                    if (alpha >= 150) {
                        darkMode = true;
                        setDarkMode(darkMode);
                    } else {
                        darkMode = false;
                        setDarkMode(darkMode);
                    }
                }

                LogUtils.d("9999", "countY:" + countY);
                LogUtils.d("9999", "alpha:" + alpha);
                if (thisFeedHasBuyersShowGoods) {
                    if (hasTopBanner) {
                        // Card threshold = publisher row + banner - status placeholder - nav bar.
                        // At density 3 on a 1080 px wide screen with a 72 px placeholder: 189 +
                        // 1080 - 72 - 141 = 1056, so the card appears once countY reaches 1056.
                        int difference = POST_FEED_USER_HEIGHT + BANNER_HEIGHT;

                        int startY = difference - hasBanner_status_bar_holder2.getPlaceHolderHeight() - NAVBAR_HEIGHT;
                        if (countY >= startY) {
                            hasbanner_goodsview.setVisibility(View.VISIBLE);
                        } else {
                            hasbanner_goodsview.setVisibility(View.GONE);
                        }
                    } else {
                        // Without a banner the card appears after the publisher row has scrolled
                        // past, pinned just below the status placeholder and nav bar; its top
                        // margin is recomputed on every scroll event.
                        if (countY >= POST_FEED_USER_HEIGHT) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nobanner_goodsview.getLayoutParams();
                            layoutParams.topMargin = noBanner_status_bar_holder.getPlaceHolderHeight() + NAVBAR_HEIGHT;

                            nobanner_goodsview.setLayoutParams(layoutParams);
                            nobanner_goodsview.setVisibility(View.VISIBLE);
                        } else {
                            nobanner_goodsview.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Opening the comment box requires login and is refused with a toast for status 0;
        // otherwise type becomes 1 so the send goes to the post itself.
        ll_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);

                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(FeedDetailActivity.this, "");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (feedStatus == 0) {
                    ToastUtils.showShort("帖子正在审核中，暂时无法评价哦~");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                type = 1;
                showEvaluateView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        tv_edit_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                com.bytedance.applog.tracker.Tracker.onClick(v);

                // The whole detailBean is serialized into the bundle under "feedDetail" and passed
                // to the post editor with the mode string "5".
                Bundle bundle = new Bundle();
                bundle.putSerializable("feedDetail", detailBean);
                SnsRouter.goToPostMessageActivity(FeedDetailActivity.this, "5", bundle);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Checks run in order: a fast double tap is dropped, then more than 1000 characters, then
     * blank text after trimming.
     */
    private void toReply() {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (et_reply.getText().toString().length() > 1000) {
            showToast("评论字数不能超过1000");
            return;
        }
        if (et_reply.getText().toString().trim().length() <= 0) {
            showToast("回复内容不能为空");
            return;
        }
        // The untrimmed text is captured once, so the request and the tracking in replySuccess
        // both use it.
        final String s = et_reply.getText().toString();
        if (type == 1) {
            showLoadingDialog();
            //帖子回复
            pend(SnsApi.replyFeed(feedId, s, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse info) {
                    hideLoadingDialog();
                    replySuccess(null, s);
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                    super.onFailure(request, callback, response);
                    hideLoadingDialog();
                    ToastUtils.showShort("网络异常");
                }

                // Server errors only hide the dialog, whereas transport failures also show a
                // network toast; the input is kept in both cases.
                @Override
                public void onError(ApiResponse error) {
                    super.onError(error);
                    hideLoadingDialog();
                }
            }));
        } else {
            showLoadingDialog();
            //回复回复
            pend(SnsApi.replyReply(feedId, replyId, s, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse info) {
                    hideLoadingDialog();
                    replySuccess(replyId, s);
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                    super.onFailure(request, callback, response);
                    hideLoadingDialog();
                    ToastUtils.showShort("网络异常");
                }

                @Override
                public void onError(ApiResponse error) {
                    super.onError(error);
                    hideLoadingDialog();
                }
            }));
        }
    }

    /**
     * 刷新点赞列表
     */
    private void reFreshPraiseList() {

        // Re-fetches the detail only to refresh the praise row. The size check (page-1 rebuilds
        // always leave at least four rows) ensures index 2 is the praise row, and the local
        // detailBean shadows the field, so the field is unchanged. The adapter is refreshed either
        // way.
        pend(SnsApi.getImageDocDetail(feedId, new ApiCallback<FeedDetailBean>() {
            @Override
            public void onSuccess(FeedDetailBean data) {
                if (data != null && items.size() > 3) {
                    FeedDetailBean.DataBean detailBean = data.getData();
                    FeedPraiseInfo feedPraiseInfo = new FeedPraiseInfo();
                    feedPraiseInfo.setFeedPraiseListBean(detailBean.getFeedPraiseList());
                    feedPraiseInfo.setPraiseNum(detailBean.getPraiseNum());
                    items.set(2, feedPraiseInfo);
                }
                mAdapter.update(items);
                mLoadMoreWrapper.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Does nothing when shareInfo is null. Otherwise it copies the share payload into a ShareTemp
     * and opens ShareSingleActivity with it.
     */
    private void shareFeed() {
        if (shareInfo != null) {
            ShareTemp temp = new ShareTemp();
            temp.imageUrl = shareInfo.getPic();
            temp.shareTitle = shareInfo.getTitle();
            temp.content = shareInfo.getContent();
            temp.shareUrl = shareInfo.getUrl();
            temp.pageName = this.getClass().getName();
            temp.pageTitle = this.getTitle().toString();
            temp.inBottom = false;
            temp.shareAPIVersionCode = 1;
            temp.shareStyle = 0;
            temp.source = "community_content";
            Intent intent = new Intent(this, ShareSingleActivity.class);
            Bundle extras = new Bundle();
            // The ShareTemp is passed as a fastjson string under "shareData" rather than as a
            // Parcelable.
            extras.putString("shareData", JSON.toJSONString(temp));
            intent.putExtras(extras);
            startActivity(intent);

            // Share-click tracking runs after the share screen is started, and any exception from
            // building it is only printed.
            try {
                if (detailBean != null) {
                    JSONObject properties = new JSONObject();
                    properties.put("content_type", "文字");

                    properties.put("content_id", detailBean.getFeedId());
                    if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(detailBean.getTitle())) {
                        properties.put("content_title", detailBean.getTitle());
                    }
                    if (detailBean.getTopicList() != null && detailBean.getTopicList().size() > 0) {
                        properties.put("topics", detailBean.getTopicList().get(0));
                    }
                    if (detailBean.getGroup() != null) {
                        properties.put("club_id", detailBean.getGroup().getId());
                        properties.put("club_id", detailBean.getGroup().getId());
                    }
                    ThirdLog.logTrack("share_click_community_content", properties);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after either kind of reply succeeds: tracking first, then the counter, the input reset
     * and a reload of page 1 so the new reply appears.
     */
    private void replySuccess(String replyId, String content) {
        try {
            JSONObject jsonObject = SnsTrackingUtils.INSTANCE.generateImageFeedsJsonObj(traceName, detailBean);
            if (jsonObject != null) {
                jsonObject.put("comment_content", content);
                ThirdLog.logTrack(3, "post_comment", jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The counter is clamped and then incremented, so a stored -3 shows as 1. Replies are
        // reloaded from page 1.
        if (replyNum < 0) {
            replyNum = 0;
        }
        tv_replynum.setText(String.valueOf(++replyNum));
        // The input is cleared and unfocused and the keyboard hidden before the reload, which lets
        // the keyboard listener restore the bottom bars.
        et_reply.setText("");
        et_reply.clearFocus();
        KeyboardUtils.hideKeyboard(et_reply, this);
        page = 1;
        getEvaluateListData();
    }

    public void showEvaluateView() {
        // Makes the reply box focusable and focuses it, then forces the soft keyboard up 200 ms
        // later, after requestFocus has returned.
        et_reply.setFocusable(true);
        et_reply.setFocusableInTouchMode(true);
        et_reply.requestFocus();
        et_reply.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }, 200);
    }

    private void initData() {
        // A "docId" extra wins over "feedId". A missing bundle leaves feedId empty and skips the
        // prefixing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("docId")) {
                feedId = bundle.getString("docId");
            } else if (bundle.containsKey("feedId")) {
                feedId = bundle.getString("feedId");
            }
            // Ids without an underscore get the "post_" prefix: "123" becomes "post_123", while
            // "post_123" is kept as it is. An empty id becomes "post_".
            if (!feedId.contains("_")) {
                feedId = "post_" + feedId;
            }
            // traceName is later passed to every tracking builder and to the adapter; source
            // defaults to an empty string.
            sourceType = bundle.getString("sourceType");
            source = bundle.getString("source", "");
            this.traceName = bundle.getString("traceName");
        }
        linearLayoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(linearLayoutManager);
    }

    /**
     * Looks up every view, applies the initial darkMode, hides the banner top bar's background and
     * starts watching the keyboard.
     */
    private void initView() {
        noBanner_status_bar_holder = (LKStatusBarPlaceHolderView) $(R.id.status_bar_holder);
        hasBanner_status_bar_holder2 = (LKStatusBarPlaceHolderView) $(R.id.status_bar_holder2);

        tv_status_desribe = (TextView) $(R.id.tv_status_desribe);
        rl_edit_feed = $(R.id.rl_edit_feed);
        tv_edit_feed = $(R.id.tv_edit_feed);

        tv_like = (TextView) $(R.id.tv_like);
        tv_replynum = (TextView) $(R.id.tv_replynum);
        iv_post_like = (LKLikeView) $(R.id.iv_post_like);
        tv_reply = (TextView) $(R.id.tv_reply);
        srl = (SwipeRefreshLayout) $(R.id.srl);
        recycleview = (BetterRecycleView) $(R.id.recycleview);
        hasbanner_goodsview = (SuspendGoodsView) $(R.id.hasbanner_goodsview);
        nobanner_goodsview = (SuspendGoodsView) $(R.id.nobanner_goodsview);
        topview = (SnsTopView) $(R.id.topview);
        topview_nobanner = (SnsTopView) $(R.id.topview_nobanner);
        topview_nobanner.setBlackIcon();
        ll_topview_nobanner = $(R.id.ll_topview_nobanner);
        ll_topview = $(R.id.ll_topview);
        setDarkMode(darkMode);
        rl_reply_bottom = (RelativeLayout) $(R.id.rl_reply_bottom);
        ll_discuss = (LinearLayout) $(R.id.ll_discuss);
        ll_zanandevaluate_bottom = (LinearLayout) $(R.id.ll_zanandevaluate_bottom);
        et_reply = (CustomEditText) $(R.id.et_reply);

        topview.setBgAlpha(0);

        // The listener field is assigned during construction, before afterCreate runs, so it is
        // already non-null here.
        KeyBoardHelper mKeyBoardHelper = new KeyBoardHelper(this);
        mKeyBoardHelper.onCreate();
        mKeyBoardHelper.setOnKeyBoardStatusChangeListener(onKeyBoardStatusChangeListener);
    }

    private void getFeedbackOption(){
        // The overflow menu options come from the server; only success is handled, by building and
        // showing the popup.
        pend(SnsApi.getFeedbackOption(feedId, new ApiCallback<FeedBackOptionBean>() {
            @Override
            public void onSuccess(FeedBackOptionBean optionBean) {
                showPopWindow(optionBean.getData());
            }
        }));
    }

    private KeyBoardHelper.OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void OnKeyBoardPop(int keyboardHeight) {
            // While the keyboard is up, the like-and-comment bar is hidden and the reply bar is
            // shown.
            ll_zanandevaluate_bottom.setVisibility(View.GONE);
            rl_reply_bottom.setVisibility(View.VISIBLE);
        }

        @Override
        public void OnKeyBoardClose(int keyboardHeight) {

            // When the keyboard closes, both bars are shown again 200 ms later through mHandler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl_reply_bottom.setVisibility(View.VISIBLE);
                    ll_zanandevaluate_bottom.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
    };

    private void showPopWindow(FeedBackOptionBean.Data data) {
        final List<FeedBackOptionBean.ListBean> optionList = new ArrayList<>();
        // isFollow 2 gets a single delete option. Any other value gets the server's options
        // followed by report, e.g. two server options give [option 0, option 1, report].
        if (isFollow == 2) {
            optionList.add(new FeedBackOptionBean.ListBean(FEED_DELETE, "删除"));
        } else {
            if (data != null && data.getList() != null) {
                optionList.addAll(data.getList());
            }
            optionList.add(new FeedBackOptionBean.ListBean(FEED_REPORT, "举报"));
        }

        // Popup rows 1 to 4 map to optionList indexes 0 to 3, and the popup is dismissed before
        // the choice is handled. The option count plus one is passed to the popup.
        customPopupWindow = new CustomPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);

                customPopupWindow.dismiss();
                int i = v.getId();
                if (i == R.id.tv_popup1) {
                    FeedBackOptionBean.ListBean listBean = optionList.get(0);
                    handleFeedOption(listBean);
                } else if (i == R.id.tv_popup2) {
                    FeedBackOptionBean.ListBean listBean = optionList.get(1);
                    handleFeedOption(listBean);
                } else if (i == R.id.tv_popup3) {
                    FeedBackOptionBean.ListBean listBean = optionList.get(2);
                    handleFeedOption(listBean);
                } else if (i == R.id.tv_popup4) {
                    FeedBackOptionBean.ListBean listBean = optionList.get(3);
                    handleFeedOption(listBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, optionList.size() + 1);

        // Row texts are set by index for at most four options; any option beyond the fourth gets
        // no row.
        for (int i = 0; i < optionList.size(); i++) {
            FeedBackOptionBean.ListBean listBean = optionList.get(i);
            if (i == 0) {
                customPopupWindow.setPopup1Text(listBean.getValue());
            } else if (i == 1) {
                customPopupWindow.setPopup2Text(listBean.getValue());
            } else if (i == 2) {
                customPopupWindow.setPopup3Text(listBean.getValue());
            } else if (i == 3) {
                customPopupWindow.setPopup4Text(listBean.getValue());
            }
        }

        customPopupWindow.showPopupWindow(topview);
    }


    /**
     * Local keys for the two options this class adds itself; every other key is sent to the server
     * as feedback.
     */
    private static final String FEED_DELETE = "feed_delete";

    private static final String FEED_REPORT = "feed_report";

    /**
     * Delete removes the post, toasts, posts a RefreshEvent with feedId and closes this screen.
     * Report opens the report screen with type 1 and feedId. Any other key becomes feedback.
     */
    private void handleFeedOption(FeedBackOptionBean.ListBean listBean) {
        if (FEED_DELETE.equals(listBean.getKey())) {
            pend(SnsApi.delFeed(feedId, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse info) {
                    showToast("您发布的动态已成功删除");
                    EventBusManager.getInstance().post(new RefreshEvent(feedId));
                    finish();
                }
            }));
        } else if (FEED_REPORT.equals(listBean.getKey())) {
            Bundle bundle = new Bundle();
            bundle.putString("feedId", feedId);
            SnsRouter.goToReportActivity(this, 1, bundle);
        } else {
            feedbackDoc(listBean.getKey(), listBean.getValue());
        }
    }

    /**
     * Requires login. Sends the option key; on success it toasts and tracks the option's display
     * value.
     */
    private void feedbackDoc(String type, final String feedbackValue) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(this, "");
            return;
        }
        pend(SnsApi.feedbackDoc(feedId, type, new ApiCallback<String>() {
            @Override
            public void onSuccess(String info) {
                ToastUtils.showShort("反馈成功");
                try {
                    JSONObject jsonObject = SnsTrackingUtils.INSTANCE.generateImageFeedsJsonObj(traceName, detailBean);
                    if (jsonObject != null) {
                        jsonObject.put("feedback", feedbackValue);
                        ThirdLog.logTrack(3, "post_feedback", jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Only arms the next send as a reply to this row, setting type and replyId and the hint with
     * the replier's name; it does not open the keyboard.
     */
    @Override
    public void ItemClick(FeedEvaluateListBean.DataBean dataBean) {
        type = 2;
        replyId = dataBean.getId();
        if (dataBean.getReplier() != null) {
            et_reply.setHint("回复" + dataBean.getReplier().getName());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // On each ACTION_DOWN, the soft keyboard is hidden when KeyboardUtils decides the touch
        // falls outside the focused input, and the event then goes through the normal Activity
        // dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isShouldHideInput(v, event)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    public void successDelete() {
        ToastUtils.showShort("您的评论已成功删除");
        replyNum--;
        if (replyNum < 0) {
            replyNum = 0;
        }
        tv_replynum.setText(String.valueOf(replyNum));
        page = 1;
        getEvaluateListData();
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }
}
