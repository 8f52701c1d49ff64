/*
 * Shows the user's purchased private coaching as a pull-to-refresh list: a header with swipeable
 * coach cards, an ad image, a training-plan row and a remind row, above a paged list of class
 * records for the selected coach. onCreate reads coachId, isExperience and userAvailId from the
 * intent, then starts three independent requests for cards, the ad and home-page training plans.
 * The card response picks currentPosition and coachId, which then drive the share-info request,
 * the class-list request and the training-plan row. Card and plan responses can arrive in either
 * order, so each calls updateTrainPlanItem with whatever the other has stored so far. Selecting
 * another card, pulling down or an adapter refresh reloads the list from page 1.
 */
package com.renmera.privateCoach.mycoach;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.base.AbsTitleActivity;
import com.common.business.base.BaseActivity;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.actionpage.ExercisePlanApi;
import com.renmera.privateCoach.actionpage.bean.ExercisePlanResultBean;
import com.renmera.privateCoach.bean.QueryAdMarketingBean;
import com.renmera.privateCoach.bean.ShareInfoBean;
import com.renmera.privateCoach.bean.UserAppraiseForCoachResult;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 我的私教首页
 */
@Route(path = "/privateCoach/hasBuyCourse")
@Logable(id = "MyPR")
public class MyCoachListActivity extends AbsTitleActivity implements MyCoachAdapter.OnRefreshListener {
    private PullToRefreshListView listview;
    private ListView realListview;
    private MyCoachListCoachView myCoachBannerView;
    private View layout_coach_appraise;
    private View tv_no_train_region, train_plan_region;
    View iv_function;
    private TextView tv_remind;
    private MyCoachAdapter myCoachListAdapter;
    /**
     * Cards from the latest card response, cleared and refilled on each one; an index here is also
     * a banner page index, since the banner gets this list and is then moved to currentPosition.
     */
    private List<MyCoachCardBean.Data.ListBean> headDatas = new ArrayList<>();
    /**
     * Backing list handed to the adapter in initData and mutated in place. When there are no
     * classes it holds a single placeholder item whose id and coachId are -1000.
     */
    private List<ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean> list = new ArrayList<>();
    private Context mContext;
    private RelativeLayout rl_remind, rl_shareinfo;
    private Handler handler;
    /**
     * One-based page of the class list; loadData resets it to 1 and a pull-up adds 1 only while
     * hasNextPage is non-zero.
     */
    private int pageIndex = 1;
    /**
     * Copied from the last class-page response; 0 stops further pull-up loading.
     */
    private int hasNextPage;
    public String strCoachId;
    /**
     * 0 means no coach is chosen yet; that value sends getCardData to its fallback card search and
     * makes getlistDatas show the placeholder instead of querying.
     */
    private int coachId;
    private String url = "";
    private String fitnessUrl = "";
    private String title = "";
    /**
     * Only the value "1" matters: it makes the card search pick a card whose own experience flag
     * is "1".
     */
    private String isExperience = "";
    private ImageView iv_share;
    private ShareInfoBean.DataBean shareDataBean;
    private int userAvailId;
    /**
     * Index of the shown card in headDatas; it survives refreshes so the same card stays selected,
     * and is reset to 0 when a new list is shorter.
     */
    private int currentPosition;
    /**
     * String form of the shown card's coach id, used as the lookup key into mTrainData.
     */
    private String mCurrentCardCoachId;
    private MyCoachCardBean.Data.ListBean mListBean;
    /**
     * Training plans keyed by the coach id each plan carries, rebuilt from scratch on every plan
     * response.
     */
    private Map<String, ExercisePlanResultBean.DataBean.PlanListBean> mTrainData = new HashMap<>();
    private ImageView iv_ad;

    @Override
    protected int getContentViewId() {
        return R.layout.coach_act_hasbuylessons;
    }

    /**
     * Cards are fetched again each time the screen returns to the foreground, so counts and the
     * share button follow changes made elsewhere; on first launch this runs right after the
     * request from onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCardData();
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // initView must run before initData, which adds a header to realListview, and both before
        // initListener, which attaches listeners to views they assign.
        initView();

        Bundle data = getIntent().getExtras();
        if (null != data) {
            if (data.containsKey("coachId")) {
                strCoachId = data.getString("coachId");
            }
            if (data.containsKey("isExperience")) {
                isExperience = data.getString("isExperience");
            }
        }

        // A key present with a null value leaves isExperience null, so it is reset to empty to
        // keep it non-null.
        if (isExperience == null) {
            isExperience = "";
        }
        // 0 when the extra is absent, meaning no specific purchase was requested.
        userAvailId = getIntent().getIntExtra("userAvailId", 0);
        if (!TextUtils.isEmpty(strCoachId)) {
            // A non-numeric id such as "12a" leaves coachId at 0, so the card response then
            // chooses the card by experience flag or userAvailId instead.
            try {
                coachId = Integer.parseInt(strCoachId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        initData();
        initListener();
        // The three requests do not depend on each other and their callbacks may run in any order.
        getCardData(); // 卡片数据
        getAd();      // 运营广告位
        getTrainPlan(); // 训练计划
    }

    private void getAd() {
        // On success the ad image is hidden when the cover picture is empty and shown otherwise; a
        // null bean or null data leaves the ad view as it was.
        CoachApi.queryAdMarketing(19, new ApiCallback<QueryAdMarketingBean>() {
            @Override
            public void onSuccess(QueryAdMarketingBean adBean) {
                if (adBean == null) return;
                if (adBean.getData() == null) return;
                if (TextUtils.isEmpty(adBean.getData().getCoverPic())) {
                    iv_ad.setVisibility(View.GONE);
                } else {
                    iv_ad.setVisibility(View.VISIBLE);
                }
                Glide.with(AppContextHolder.getApplicationContext())
                        .asBitmap()
                        .load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, adBean.getData().getCoverPic()))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                iv_ad.setImageBitmap(resource);

                                // Width is the screen minus 40dp, matching the 20dp side margins
                                // set below; height keeps the picture's aspect. Example: a 1080px
                                // screen at 3x density gives 1080 - 120 = 960, and a 750x300
                                // picture gives 300 * 960 / 750 = 384. Multiplying before dividing
                                // keeps integer precision.
                                int mScreenWidth;
                                int imageH;

                                mScreenWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(40);
                                imageH = (resource.getHeight() * mScreenWidth / resource.getWidth());

                                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(mScreenWidth, imageH);
                                mParams.setMargins(DensityUtils.dip2px(20), DensityUtils.dip2px(15), DensityUtils.dip2px(20), 0);

                                iv_ad.setLayoutParams(mParams);
                            }
                        });

                // The click listener is set again on every successful ad response and opens the
                // health-record route on its third tab.
                iv_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        new UrlRouter(MyCoachListActivity.this).router("lekefitness://app.renmera.com/healthRecord/healthRecordEnter?tabIndex=2");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }


    /**
     * 分享数据
     */
    private void getShareData() {
        // Stores the share info for the coachId current when this runs; the share button passes
        // whatever was stored last, or null before the first response.
        pend(CoachApi.getShareInfo(coachId, new ApiCallback<ShareInfoBean>() {

            @Override
            public void onSuccess(ShareInfoBean shareInfoBean) {
                shareDataBean = shareInfoBean.getData();
            }
        }));

    }

    /**
     * 获取头部卡片的数据
     */
    private void getCardData() {
        // Requests the coach cards, then picks the current card, sets coachId, shows or hides the
        // share button, and starts the share-info and class-list requests for that coach.
        pend(CoachApi.queryExclusiveCoach(0, new ApiCallback<MyCoachCardBean>() {
            @Override
            public void onSuccess(MyCoachCardBean cardBean) {
                if (cardBean == null) return;
                if (cardBean.getData() == null) return;
                // These page-level values are copied before the list is rebuilt; fitnessUrl is
                // later passed to the banner.
                url = cardBean.getData().getUrl();
                fitnessUrl = cardBean.getData().getFitnessUrl();
                title = cardBean.getData().getTitle();
                // Clearing before adding makes cards absent from the new response disappear.
                headDatas.clear();

                if (cardBean.getData() != null && cardBean.getData().getList().size() != 0) {
                    headDatas.addAll(cardBean.getData().getList());
                }

                if (headDatas.size() > 0) {
                    showContentView();
                    listview.setVisibility(View.VISIBLE);
                    // Example: the user was on card 3 and the new response has 2 cards, so the
                    // selection falls back to card 0.
                    if (currentPosition >= headDatas.size()) {
                        currentPosition = 0;
                    }
                    if (coachId != 0) {
                        // The first card whose coach matches coachId becomes current. If none
                        // matches, currentPosition keeps its previous value, or 0 when that value
                        // is outside the list.
                        for (int i = 0; i < headDatas.size(); i++) {
                            if (coachId == headDatas.get(i).getCoachId()) {
                                currentPosition = i;
                                break;
                            }
                        }

                        MyCoachCardBean.Data.ListBean listBean = headDatas.get(currentPosition);
                        if (listBean != null) {
                            tv_remind.setText(listBean.getOnAppointNumAndOverNumMsg());
                            // The share button appears only for a real coach (id above 0) with at
                            // least one finished class; the banner callback applies the same rule.
                            if (listBean.getCoachId() > 0 && (listBean.getTotalOverNum() > 0)) {
                                iv_share.setVisibility(View.VISIBLE);
                                // An empty stored value under this key means the share hint has
                                // never been shown; it is shown for 2500 ms, and the key is filled
                                // whenever the share button is visible, so the hint appears at
                                // most once.
                                if (TextUtils.isEmpty(mSP.getString("first_in_mycoachlist"))) {
                                    //第一次进入我的私教显示分享
                                    rl_shareinfo.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            rl_shareinfo.setVisibility(View.GONE);
                                        }
                                    }, 2500);
                                }
                                mSP.setString("first_in_mycoachlist", "firstInMyCoachList");
                            } else {
                                iv_share.setVisibility(View.INVISIBLE);
                            }
                        }

                    }
                    else {
                        // coachId is 0 here. With isExperience "1", the last card flagged "1" wins
                        // because the loop does not break; otherwise a non-zero userAvailId
                        // selects the last card with that id, and a zero one takes the first
                        // card's coach. If nothing matches, coachId stays 0 and getlistDatas shows
                        // the placeholder.
                        for (int i = 0; i < headDatas.size(); i++) {
                            String availExperience = headDatas.get(i).isExperience();
                            int userId = headDatas.get(i).getUserAvailId();

                            if ("1".equals(isExperience)) {
                                if ("1".equals(availExperience)) {
                                    currentPosition = i;
                                    coachId = headDatas.get(i).getCoachId();
                                }
                            } else {
                                if (userAvailId != 0) {
                                    if (userAvailId == userId) {
                                        currentPosition = i;
                                        coachId = headDatas.get(i).getCoachId();
                                    }
                                } else {
                                    coachId = headDatas.get(0).getCoachId();
                                    myCoachListAdapter.setCoachInfo(headDatas.get(0).getCoachCapImg(), headDatas.get(0).getAvailFitnessUrl(), headDatas.get(0).getCoachId());
                                }
                            }
                        }

                        /**
                         * 第一个菜单界面没有用户id 不会显示分享按钮
                         */
                        iv_share.setVisibility(View.INVISIBLE);
                    }
                    // Both requests read coachId, which the loop above may have just set.
                    getShareData();
                    getlistDatas();

                    // The banner must get the new list before it is moved to currentPosition, and
                    // the adapter is then told which coach it now shows.
                    myCoachBannerView.setDatas(headDatas, fitnessUrl);
                    if (headDatas != null && headDatas.size() > 0 && currentPosition < headDatas.size()) {
                        // Setting the key and bean before updateTrainPlanItem lets a plan response
                        // that arrived earlier show up for this card.
                        mCurrentCardCoachId = "" + headDatas.get(currentPosition).getCoachId();
                        mListBean = headDatas.get(currentPosition);
                        LogUtils.e(BaseActivity.TAG, "updateTrainPlanItem222");
                        updateTrainPlanItem();
                    }
                    myCoachBannerView.viewpager.setCurrentItem(currentPosition);
                    myCoachListAdapter.setCoachInfo(headDatas.get(currentPosition).getCoachCapImg(), headDatas.get(currentPosition).getAvailFitnessUrl(), headDatas.get(currentPosition).getCoachId());
                } else if (headDatas.size() == 0) {

                    // With no cards the list is hidden and an empty view with a purchase message
                    // takes its place.
                    iv_share.setVisibility(View.INVISIBLE);
                    listview.setVisibility(View.GONE);
                    showEmptyView(R.mipmap.coach_empty_buy, "您还没买过私教课哦");
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                // A transport failure shows the network error view, while an error response below
                // shows the page error view.
                showNetErrorView();
            }


            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                showPageErrorView();
            }
        }));

    }

    private void queryAppraise() {
        // Passes the appraisal result for the current coachId to the banner view.
        pend(CoachApi.queryAppraise(String.valueOf(coachId), new ApiCallback<UserAppraiseForCoachResult>() {
            @Override
            public void onSuccess(UserAppraiseForCoachResult userAppraiseForCoachResult) {
                myCoachBannerView.setAppraiseData(MyCoachListActivity.this, userAppraiseForCoachResult.getData());
            }
        }));
    }

    private void updateTrainPlanItem() {
        // The plan row is shown only when mTrainData holds a plan under mCurrentCardCoachId; in
        // every other case the no-plan text is shown. Example: key "12" with a plan of cycleNum 4
        // and weekTrainNum 3 shows its name and "建议4周，每周3练".
        if (mTrainData.size() <= 0 && TextUtils.isEmpty(mCurrentCardCoachId)) {
            tv_no_train_region.setVisibility(View.VISIBLE);
            train_plan_region.setVisibility(View.GONE);
        } else {
            if (mTrainData.containsKey("" + mCurrentCardCoachId)) {
                final ExercisePlanResultBean.DataBean.PlanListBean planListBean = mTrainData.get("" + mCurrentCardCoachId);
                train_plan_region.setVisibility(View.VISIBLE);
                // The listener is replaced on each update and reads mCurrentCardCoachId when
                // tapped, so it opens the plan with the coach id current at that moment.
                train_plan_region.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        Bundle bundle = new Bundle();
                        bundle.putString("basicId", planListBean.getBasicId());
                        bundle.putString("coachId", mCurrentCardCoachId);
                        RouterHelper.goRouter(MyCoachListActivity.this, "/trainingPlan/trainingPlanEnter", bundle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tv_no_train_region.setVisibility(View.GONE);
                final TextView tv_train_name = (TextView) train_plan_region.findViewById(R.id.tv_train_name);
                final TextView tv_rubbish = (TextView) train_plan_region.findViewById(R.id.tv_rubbish);
                tv_train_name.setText(planListBean.getTrainingPlanName());
                tv_rubbish.setText(String.format("建议%d周，每周%d练", planListBean.getCycleNum(), planListBean.getWeekTrainNum()));
            } else {
                tv_no_train_region.setVisibility(View.VISIBLE);
                train_plan_region.setVisibility(View.GONE);
            }
        }
    }

    private void getlistDatas() {
        // Without a coach no request is made: the list becomes one placeholder item, the remind
        // and appraise rows are hidden and the refresh indicator is closed.
        if (coachId == 0) {
            list.clear();
            ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean ex = new ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean();
            ex.setId(-1000);
            ex.setCoachId(-1000);
            list.add(ex);
            rl_remind.setVisibility(View.GONE);
            layout_coach_appraise.setVisibility(View.GONE);

            myCoachListAdapter.update(mListBean);
            stopRefresh();
        } else {
            pend(CoachApi.queryExclusiveCoachMoreInfo(pageIndex, coachId, new ApiCallback<ExclusiveCoachBean>() {
                @Override
                public void onSuccess(ExclusiveCoachBean exclusiveCoachBean) {
                    if (exclusiveCoachBean == null) return;
                    if (exclusiveCoachBean.getData() == null) return;
                    if (exclusiveCoachBean.getPage() == null) return;
                    // Kept for onPullUpToRefresh, which stops paging when this is 0.
                    hasNextPage = exclusiveCoachBean.getPage().getHasNextPage();
                    // Page 1 replaces the list and later pages append to it.
                    if (pageIndex == 1) {
                        list.clear();
                    }
                    list.addAll(exclusiveCoachBean.getData().getQueryUserClassInfoResps());
                    // An empty first page also gets the placeholder item so the adapter has
                    // something to draw, and the remind row is hidden.
                    if (pageIndex == 1 && list.size() == 0) {
                        ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean ex = new ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean();
                        ex.setId(-1000);
                        ex.setCoachId(-1000);
                        list.add(ex);
                        rl_remind.setVisibility(View.GONE);
                    } else {
                        rl_remind.setVisibility(View.VISIBLE);
                    }
                    // The adapter re-reads the shared list and the current card bean, then the
                    // pull indicator is closed.
                    myCoachListAdapter.update(mListBean);
                    stopRefresh();
                }
            }));
        }

    }

    private void initListener() {
        // Choosing a card switches coachId, refreshes the share button, remind text and plan row
        // for that card, and reloads its class list from page 1. Share info is not fetched again
        // here; only getCardData calls getShareData.
        myCoachBannerView.setListener(new MyCoachListCoachView.HeadSelectListener() {
            @Override
            public void callBack(MyCoachCardBean.Data.ListBean headData) {
                if (headData.getCoachId() > 0 && headData.getTotalOverNum() > 0) {
                    iv_share.setVisibility(View.VISIBLE);
                } else {
                    iv_share.setVisibility(View.INVISIBLE);
                }
                // Load-more is turned back on because the new coach may have more pages than the
                // old one.
                listview.setLoadMore(true);
                coachId = headData.getCoachId();

                myCoachListAdapter.setCoachInfo(headData.getCoachCapImg(), headData.getAvailFitnessUrl(), headData.getCoachId());
                tv_remind.setText(headData.getOnAppointNumAndOverNumMsg());
                mCurrentCardCoachId = "" + headData.getCoachId();
                mListBean = headData;
                LogUtils.e(BaseActivity.TAG, "updateTrainPlanItem333");
                updateTrainPlanItem();
                loadData();
            }
        });

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page load-more is turned off and only the indicator is closed;
                // otherwise the next page is fetched and appended.
                if (hasNextPage == 0) {
                    listview.setLoadMore(false);
                    stopRefresh();
                } else {
                    listview.setLoadMore(true);
                    pageIndex++;
                    getlistDatas();
                }
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                CoachNavigationUtils.gotoCoachShareActivity(MyCoachListActivity.this, shareDataBean, coachId,0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onNetReload(View v) {  //所有请求失败后点击重新加载请求
        super.onNetReload(v);
        // Repeats the same three independent requests that onCreate starts.
        getCardData();
        getAd();
        getTrainPlan();
    }

// 训练计划
    private void getTrainPlan() {
        ExercisePlanApi.getHomePagePlan(new ApiCallback<ExercisePlanResultBean>() {
            @Override
            public void onSuccess(ExercisePlanResultBean planResult) {
                // Old plans are cleared even when the response is empty. The train region is
                // redrawn in either case.
                mTrainData.clear();
                if (planResult != null && planResult.getData() != null && planResult.getData().getPlanList() != null && planResult.getData().getPlanList().size() > 0) {
                    for (ExercisePlanResultBean.DataBean.PlanListBean item : planResult.getData().getPlanList()) {
                        // Plans sharing a coach id overwrite each other, so only the last one per
                        // coach is kept.
                        mTrainData.put(item.getCoachId(), item);
                    }
                }
                LogUtils.e(BaseActivity.TAG, "updateTrainPlanItem111");
                // Redrawn here because the card response may already have set mCurrentCardCoachId.
                updateTrainPlanItem();
            }
        });
    }


    private void loadData() {
        // Starts over at the first page so getlistDatas replaces the list instead of appending.
        pageIndex = 1;
        listview.setLoadMore(true);
        getlistDatas();
    }

    private void stopRefresh() {
        // The handler is created once and reused; the refresh indicator is closed 300 ms later
        // instead of immediately.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                listview.onRefreshComplete();
            }
        }, 300);
    }


    private void initData() {
        mContext = this;
        // Inflates the list header and keeps references to its views for the request callbacks.
        View headerview = View.inflate(this, R.layout.coach_mycoachhead2, null);
        myCoachBannerView = (MyCoachListCoachView) headerview.findViewById(R.id.mycoachbanner);
        tv_remind = (TextView) headerview.findViewById(R.id.tv_remind);
        rl_remind = (RelativeLayout) headerview.findViewById(R.id.rl_remind);
        layout_coach_appraise = headerview.findViewById(R.id.layout_coach_appraise);
        train_plan_region = headerview.findViewById(R.id.train_plan_region);
        tv_no_train_region = headerview.findViewById(R.id.tv_no_train_region);
        iv_ad = (ImageView) headerview.findViewById(R.id.iv_ad);
        // The header is added before setAdapter, which older Android ListView versions require.
        realListview.addHeaderView(headerview);
        // The adapter holds the same list object, so list must only ever be changed in place,
        // never reassigned.
        myCoachListAdapter = new MyCoachAdapter(this, list, R.layout.coach_item_mycoachlist);
        listview.setAdapter(myCoachListAdapter);
        // The adapter calls back into refresh, which reloads the first page.
        myCoachListAdapter.setOnReFreshListener(this);
    }

    private void initView() {
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        realListview = listview.getRefreshableView();
        rl_shareinfo = (RelativeLayout) findViewById(R.id.rl_shareinfo);
        // The share hint starts hidden; getCardData shows it once, and a tap dismisses it early.
        rl_shareinfo.setVisibility(View.GONE);
        rl_shareinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                rl_shareinfo.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The title bar's function icon is reused as the share button.
        iv_share = (ImageView) mTopLayout.findViewById(R.id.iv_function);
        iv_share.setImageResource(R.mipmap.commonui_share1_black);
        mTopLayout.setTitle("我的私教");
    }

    public static final int NODIALOG = 0;
    public static final int SHOWDIALOG = 1;

    @Override
    public void refresh(ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean listBean) {
        loadData();
    }
}
