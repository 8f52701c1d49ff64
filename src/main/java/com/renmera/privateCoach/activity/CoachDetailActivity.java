/*
 * Shows a coach's detail page by firing several independent network requests and letting each
 * callback fill in and show or hide its own section. The coach id comes from the intent extras in
 * initExtras, and it must be parsed before any request is built. The detail request is the main
 * one: it stores the shared coach field, fills the header, triggers the lesson fetch, dismisses
 * the loading dialog and posts an analytics event. The tag request chains into the evaluation
 * list. Click handlers read coach, tags and webUrl_MoreQA, which stay empty or null until their
 * responses arrive. The activity registers on the event bus in onCreate and unregisters in
 * onDestroy.
 */
package com.renmera.privateCoach.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.BaseActivity;
import com.renmera.map.model.Address;
import com.renmera.sdk.common.utils.DateUtils2;
import com.common.business.utils.CityUtils;
import com.common.business.manager.UserInfoManager;
import com.renmera.map.location.MapLocator;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ILoad;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.commonui.view.HackyViewPager;
import com.renmera.commonui.view.CustomListView;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.AppraiseAdapter;
import com.renmera.privateCoach.adapter.LessonListAdapter;
import com.renmera.privateCoach.adapter.TrainingCourseAdapter2;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CoachCouponInfoBean;
import com.renmera.privateCoach.bean.CoachDetailBean;
import com.renmera.privateCoach.bean.CoachDetailInfoBean;
import com.renmera.privateCoach.bean.CoachDetailNextBean;
import com.renmera.privateCoach.bean.CoachGoodsListResponse;
import com.renmera.privateCoach.bean.CoachQASingleBean;
import com.renmera.privateCoach.bean.EvaluateListBean;
import com.renmera.privateCoach.bean.EvaluateSingleBean;
import com.renmera.privateCoach.bean.EvaluateTagBean;
import com.renmera.privateCoach.bean.EvaluateTagSingleBean;
import com.renmera.privateCoach.bean.LessonSimpleBean;
import com.renmera.privateCoach.bean.MyAvailCourseBean;
import com.renmera.privateCoach.bean.OrderAdBean;
import com.renmera.privateCoach.bean.TrainingGoodsListRequestBean;
import com.renmera.privateCoach.bean.TrainingGoodsListResultBean;
import com.renmera.privateCoach.blur.BlurBehind;
import com.renmera.privateCoach.dialog.CoachAppointTimeDialog;
import com.renmera.privateCoach.dialog.CoachStoreDialog;
import com.renmera.privateCoach.dialog.NoWorryTransferDialog;
import com.renmera.privateCoach.view.CoachDetailTopLayout;
import com.renmera.privateCoach.view.CoachHeadView2;
import com.renmera.privateCoach.view.ScrollStateScrollView;
import com.renmera.privateCoach.view.banner.CoachDetailBanner;
import com.renmera.privateCoach.view.banner.CoachDetailCouponBanner;
import com.renmera.sdk.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * 教练详情
 */

@Logable(id = CoachDetailActivity.PAGENAME)
public class CoachDetailActivity extends BaseActivity implements CoachDetailCouponBanner.ReceiveCallBack {
    public static final String PAGENAME = "PtCoach";
    /**
     * Set from strCoachId in initExtras, and every request reads it. It stays 0 when the extra is
     * missing or is not a number.
     */
    public int coachId;
    public String strCoachId;
    /**
     * Holds a fresh copy of the first five evaluations, built only when the response has five or
     * more.
     */
    private ArrayList<EvaluateSingleBean> fivesizelist;
    private Context mContext;
    private CoachDetailTopLayout mSimpletop;//标题
    private ScrollStateScrollView scrollview;//scrollview滑动view
    private LinearLayout ll_appointtime;//点击这里预约时间
    private FlowLayout time_flow_layout;//时间flowlayout
    private TextView tv_seemoreqa;//查看教练问答
    private LinearLayout ll_coach_qa;//教练问答父布局
    private TextView tv_a;//问答的答
    private TextView tv_q;//问答的问题
    private RelativeLayout rl_shareinfo;//有可用课程时的提示面板
    private CoachHeadView2 mIvPrivateCoach;//教练头像
    private ImageView img_promise;
    private TextView mTvCoachName;//教练姓名
    private TextView tv_goodat;//擅长领域
    private TextView tv_sharetip;//自定义文字
    private TextView tv_lessonnum;//课程名字个数
    private TextView tv_canappointment;//可约 上课等
    private TextView tv_recommended;//推荐
    private TextView tv_score;//好评率
    private TextView tv_totalnum;//累计上课
    private TextView tv_tip;//这里暂无所授课程
    private TextView tv_ad;//广告
    private TextView tv_energy;//精力
    private CustomGridView lesson_gridview;//课程
    private LinearLayout rl_address;//展开地址
    private LinearLayout empty_box;//无数据默认试图
    private ImageView ivEmpty;//无数据图标
    private TextView tvEmptyTitle;
    private HackyViewPager vp_image;//绑定一个viewpager
    private CustomListView lv_evaluate;//评价
    private FlowLayout flow_layout_evalute;//标签
    private RelativeLayout rl_seemoretwo;//查看更多
    private FlowLayout flow_layout_store;
    private LessonListAdapter gridLessonAdapter;
    private AppraiseAdapter coachEvaluateAdapter;
    /**
     * Neither this nor pageSize is changed anywhere in this class, so the detail page always asks
     * for page 1 with up to 10 evaluations.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private List<EvaluateSingleBean> evaluatelist = new ArrayList<>();
    private List<LessonSimpleBean> lessonsList = new ArrayList<>();
    private LinearLayout ll_point;//点容器
    private TextView tv_addressnum;//场地数量
    private CoachDetailBanner banner;//图片
    private LinearLayout ll_banner;//图片的容器
    private CoachDetailBean.DataBean coach;
    private ImageView img_cases;
    private ImageView img_cases2;
    private ImageView img_certificate;
    private ImageView img_coach_life;
    private TextView tv_certificate_num;
    private TextView tv_cases_num;
    private TextView tv_life_num;
    private LinearLayout rl_evaluate;//评价
    /**
     * Appended to in getCoachDetail's success and then read by setData to build the frequent-venue
     * tags.
     */
    private List<String> storeAreaList = new ArrayList<>();
    private RelativeLayout rl_seemoretwonew;//查看全部
    private RelativeLayout lay_coach_life;//coachPhotos不为空时才显示
    private RelativeLayout lay_certificate;//certificates不为空时才显示
    private ViewGroup lay_cases;//studentCaseImg不为空时才显示
    private ViewGroup appraise_empty_layout;//没有评价时候的界面
    private LinearLayout ll_goodat;//擅长领域按钮，进入教练介绍页面
    private CoachDetailCouponBanner coupon_banner;
    private LinearLayout ll_coupon;
    private TextView tv_coupon_num;
    private View line_coupon_banner;
    private View line_banner;
    private View line_train;
    private CoachStoreDialog selectedAddrDialog;
    private CustomListView training_list;
    private View ll_train;
    private LayoutInflater inflater;
    private View shadowFl;
    private View clickView;
    private LottieAnimationView askView;
    /**
     * Latest vertical offset reported by onScroll. It is compared with section tops when scrolling
     * goes idle.
     */
    private int scrollDistance;
    /**
     * Once true, it stops the ask animation from being played again, so it plays at most once per
     * activity instance.
     */
    private boolean isShowAskAnimation = false;

    /**
     * 健身课程列表
     */
    private LinearLayout ll_course;
    /**
     * Filled from the Q&A response and opened by the "see more Q&A" click. It stays an empty
     * string until that response arrives.
     */
    private String webUrl_MoreQA = "";//查看全部的问答的H5地址
    /**
     * When it equals "1", a successful detail response scrolls the page to the lesson section.
     */
    private String currentId;//当前的id，为"1"时定位到课程位置
    private View ll_noworryswap;


    /**
     * Receives every object posted on the bus. It acts only on a BUYNOW BusPrividerBean whose note
     * is "type_from_coach_detail", the same tag this activity gives CoachAppointTimeDialog, and
     * then brings the page back to the lesson list.
     */
    @Subscribe
    public void onEvent(Object event) {

        if (event instanceof BusPrividerBean && event != null) {
            BusPrividerBean bean = (BusPrividerBean) event;
            if (bean.getId() == BusPrividerBean.BUYNOW && "type_from_coach_detail".equals(bean.getNote())) {
                scrollToLesson();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. mContext is needed by initData's dialog, initData parses coachId
        // before any request uses it, adapters must exist before callbacks fill them, and views
        // must be bound before listeners are set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_act_coachdetail);
        // Registered before any request starts, so onEvent is live for the whole lifetime of the
        // page.
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().register(this);
        mContext = this;
        // Dismissed in every outcome of getCoachDetail, so the spinner reflects only the main
        // detail request.
        showLoadingDialog();
        initView();
        initData();
        initAdapter();
        initlistener();
        getCoachDetail();//获取教练详细信息
        getCoachDetailNext();
        // This request also starts the evaluation list, with either the first tag's id or 0.
        getTags();//获取标签
        // The available-course hint depends on the user, so the request is skipped for guests.
        if (UserInfoManager.isLogin()) {
            getCourse(coachId);
        }
        getTraininGoods();

        getAd();
        getCouponInfo();
        // Logged after initData, so the page-enter log carries the parsed id, or "0" when parsing
        // failed.
        LeoLog.logNativePageEnter(PAGENAME, String.valueOf(coachId));
    }

    /**
     * Reads both extras as strings, then runs ARouter injection, and parses the id only
     * afterwards. For example, "123" gives coachId 123, while "12a" throws NumberFormatException,
     * prints the trace and leaves coachId at 0.
     */
    private void initExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("coachId")) {
                this.strCoachId = b.getString("coachId");
            }
            if (b.containsKey("CurrentID")) {
                this.currentId = b.getString("CurrentID");
            }
        }

        ARouter.getInstance().inject(this);

        if (!TextUtils.isEmpty(strCoachId)) {
            try {
                coachId = Integer.parseInt(strCoachId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Also re-run from callBack after the coupon banner reports a change. With at least one coupon
     * it shows the count, feeds the banner and reveals the section; otherwise it hides the banner,
     * the section and its divider line.
     */
    private void getCouponInfo() {
        pend(com.renmera.privateCoach.model.api.CoachApi.getCoachCoupon(coachId, new com.renmera.net.ApiCallback<CoachCouponInfoBean>() {
            @Override
            public void onSuccess(CoachCouponInfoBean response) {
                if (response != null && response.getData() != null &&
                        response.getData().getCoachCouponBeans() != null
                        && response.getData().getCoachCouponBeans().size() > 0) {
                    // With three coupons the label becomes "· 3张".
                    tv_coupon_num.setText("\u00b7 " + response.getData().getCoachCouponBeans().size() + "张");
                    coupon_banner.setData(response);
                    ll_coupon.setVisibility(View.VISIBLE);
                    line_coupon_banner.setVisibility(View.VISIBLE);
                } else {

                    coupon_banner.setVisibility(View.GONE);
                    ll_coupon.setVisibility(View.GONE);
                    line_coupon_banner.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Asks for the order ad with locationType 6 and this coach's id. Only the first list entry is
     * used: its title becomes tv_ad's text and its link is routed on tap.
     */
    private void getAd() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("locationType", 6);
        map.put("coachId", coachId);
        pend(com.renmera.privateCoach.model.api.CoachApi.getOrderAd(map, new com.renmera.net.ApiCallback<OrderAdBean>() {
            @Override
            public void onSuccess(OrderAdBean response) {
                // A null response or data returns early, so tv_ad keeps the visibility it has in
                // the layout.
                if (response == null || response.getData() == null) {
                    return;
                }
                if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                    tv_ad.setVisibility(View.VISIBLE);
                    tv_ad.setText(response.getData().getList().get(0).getTitle());
                    tv_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The link is read from the captured response at tap time. An empty
                            // link makes the tap do nothing.
                            String linkUrl = response.getData().getList().get(0)
                                    .getLinkUrl();
                            //跳转到 linkUrl;
                            if (!TextUtils.isEmpty(linkUrl)) {
                                new UrlRouter(CoachDetailActivity.this).router(linkUrl);
                            }
                        }
                    });
                } else {
                    tv_ad.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Builds a filter from the current city id, the located latitude and longitude when MapLocator
     * has an address, type "1" and the coach id. Without an address, lat and lng are simply not
     * set.
     */
    private void getTraininGoods() {
        TrainingGoodsListRequestBean par = new TrainingGoodsListRequestBean();
        TrainingGoodsListRequestBean.FilterBean filter = new TrainingGoodsListRequestBean.FilterBean();
        filter.setCity_id(CityUtils.getCityId() + "");
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            filter.setLat(address.lat + "");
            filter.setLng(address.lng + "");
        }
        filter.setType("1");
        filter.setCoach_id(coachId);
        par.setFilter(filter);

        pend(com.renmera.privateCoach.model.api.CoachApi.getTrainningExperienceData(par, new com.renmera.net.ApiCallback<TrainingGoodsListResultBean>() {

            @Override
            public void onSuccess(TrainingGoodsListResultBean response) {
                List<TrainingGoodsListResultBean.DataBean.ListBean> data = response.getData().getList();
                // A non-empty list gets a new adapter and shows the section and its divider. An
                // empty or null list hides both.
                if (data != null && data.size() > 0) {
                    training_list.setAdapter(new TrainingCourseAdapter2(CoachDetailActivity.this, data, R.layout.coach_item_training_course));
                    ll_train.setVisibility(View.VISIBLE);
                    line_train.setVisibility(View.VISIBLE);
                } else {
                    ll_train.setVisibility(View.GONE);
                    line_train.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Fills the latest-Q&A block. The block is shown only when the server marks it as showing, and
     * the "see more" URL is stored even when no latest entry exists.
     */
    private void getCoachDetailNext() {
        pend(com.renmera.privateCoach.model.api.CoachApi.getCoachDetailNext(coachId, new com.renmera.net.ApiCallback<CoachDetailNextBean>() {
            @Override
            public void onSuccess(CoachDetailNextBean response) {
                CoachDetailNextBean.DataBean.CoachLatestQABean coachLatestQA = response.getData().getCoachLatestQA();
                if (coachLatestQA.isShowing()) {
                    ll_coach_qa.setVisibility(View.VISIBLE);
                    webUrl_MoreQA = coachLatestQA.getUrl();
                    CoachQASingleBean latest = coachLatestQA.getLatest();
                    // Without a latest entry the block is still visible, but tv_q and tv_a keep
                    // their layout text.
                    if (latest != null) {
                        tv_q.setText(latest.getQuestion());
                        tv_a.setText(latest.getReply());
                    }
                } else {
                    ll_coach_qa.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * The evaluation list always follows this request. On success it uses tags, which setTag sets
     * to the first tag's id; if there are no tags or the response is null, tags stays 0. Failure
     * and error both load with 0.
     */
    private void getTags() {
        pend(com.renmera.privateCoach.model.api.CoachApi.getEvaluateTag(coachId + "", "", new com.renmera.net.ApiCallback<EvaluateTagBean>() {
            @Override
            public void onSuccess(EvaluateTagBean response) {
                if (response != null) {
                    setTag(response.getData());
                }
                getEvaluateList(tags);
            }

            @Override
            public void onFailure(ApiRequest call, com.renmera.net.ApiCallback reponseHandler, Request response) {
                super.onFailure(call, reponseHandler, response);
                getEvaluateList(0);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                getEvaluateList(0);
            }
        }));
    }

    /**
     * 记录初始标签是什么
     */
    private int tags;

    /**
     * Replaces evaluatelist with the returned page. Zero items shows the empty layout. Five or
     * more shows only the first five and both "see more" rows. For example, 7 items show five with
     * "see more", while 3 items show all three without it.
     */
    private void getEvaluateList(int tag) {
        pend(com.renmera.privateCoach.model.api.CoachApi.getEvaluateList(coachId, "", tag, 2, pageIndex, pageSize, new com.renmera.net.ApiCallback<EvaluateListBean>() {
            @Override
            public void onSuccess(EvaluateListBean response) {
                evaluatelist.clear();
                evaluatelist.addAll(response.getData().getList());
                if (evaluatelist.size() == 0) {
                    appraise_empty_layout.setVisibility(View.VISIBLE);
                    rl_seemoretwo.setVisibility(View.GONE);
                    rl_seemoretwonew.setVisibility(View.GONE);
                } else {
                    appraise_empty_layout.setVisibility(View.GONE);
                }
                // An empty result also reaches the else branch below, so the adapter receives the
                // empty list and the "see more" rows stay hidden.
                if (evaluatelist.size() >= 5) {
                    fivesizelist = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        fivesizelist.add(i, evaluatelist.get(i));
                    }
                    rl_seemoretwo.setVisibility(View.VISIBLE);
                    rl_seemoretwonew.setVisibility(View.VISIBLE);
                    coachEvaluateAdapter.setData(fivesizelist);
                } else {
                    coachEvaluateAdapter.setData(evaluatelist);
                    rl_seemoretwo.setVisibility(View.GONE);
                    rl_seemoretwonew.setVisibility(View.GONE);
                }
            }

            // Neither this nor onFailure touches the adapter; both only switch to the empty layout
            // and hide "see more".
            @Override
            public void onError(ApiResponse response) {
                appraise_empty_layout.setVisibility(View.VISIBLE);
                rl_seemoretwo.setVisibility(View.GONE);
                rl_seemoretwonew.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiRequest call, com.renmera.net.ApiCallback reponseHandler, Request response) {
                appraise_empty_layout.setVisibility(View.VISIBLE);
                rl_seemoretwo.setVisibility(View.GONE);
                rl_seemoretwonew.setVisibility(View.GONE);
            }
        }));
    }


    /**
     * Appends one tag view per entry to the evaluation flow layout, in list order. Only index 0 is
     * marked selected, and its id becomes tags. Tapping any tag opens the full evaluation page
     * filtered by that tag's id rather than refiltering here. The list must not be null.
     */
    public void setTag(List<EvaluateTagSingleBean> labelSingleBean) {
        LinearLayout.LayoutParams evaluteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        evaluteParams.setMargins(0, com.renmera.sdk.common.utils.DensityUtils.dip2px(10), com.renmera.sdk.common.utils.DensityUtils.dip2px(10), 0);
        for (int i = 0; i < labelSingleBean.size(); i++) {
            TextView labelTextViewTowBean = (TextView) LayoutInflater.from(this).inflate(R.layout.coach_item_evaluate_tag, null);
            TextView labelTextView = labelTextViewTowBean.findViewById(R.id.tag_text);
            // Joins the name and count with a space; for example, name "Friendly" with count 12
            // gives "Friendly 12".
            labelTextView.setText(String.format(Locale.CHINA, "%s %d", labelSingleBean.get(i).getTagName(),
                    labelSingleBean.get(i).getTagCount()));
            flow_layout_evalute.addView(labelTextView, evaluteParams);//添加评价标签
            // Copied into a final local so each click listener captures its own tag id.
            final int tagId = labelSingleBean.get(i).getId();//标签id
            if (i == 0) {//开始的时候选中第一个
                tags = tagId;
                labelTextView.setSelected(true);
            } else {
                labelTextView.setSelected(false);
            }
            labelTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.renmera.privateCoach.utils.CoachNavigationUtils.goToAllEvaluateActivity(CoachDetailActivity.this, coachId, tagId, "", 2);
                }
            });
        }

    }


    /**
     * The lesson adapter wraps lessonsList itself. Because of that, setLessonData's addAll
     * followed by notifyDataSetChanged is enough to refresh the grid.
     */
    private void initAdapter() {
        gridLessonAdapter = new LessonListAdapter(this, lessonsList, R.layout.coach_item_gridlesson);
        lesson_gridview.setAdapter(gridLessonAdapter);
        coachEvaluateAdapter = new AppraiseAdapter(this, 2);
        lv_evaluate.setAdapter(coachEvaluateAdapter);
    }

    /**
     * Success stores the response data in coach. Only when coach info exists does it merge venues,
     * call setData and fetch lessons. The loading dialog and analytics event run after success,
     * failure or error alike, so each detail response yields exactly one analytics post.
     */
    private void getCoachDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("coachId", coachId);
        pend(com.renmera.privateCoach.model.api.CoachApi.getCoachDetail(params, new com.renmera.net.ApiCallback<CoachDetailBean>() {
            @Override
            public void onSuccess(CoachDetailBean response) {
                coach = response.getData();
                if (coach != null && coach.getCoachInfo() != null) {
                    // Must come before setData, which reads storeAreaList to build the venue tags.
                    storeAreaList.addAll(coach.getCoachInfo().getStoreAreaList());
                    setData(coach);
                    // Lessons are fetched only after a successful detail response that has coach
                    // info, so the lesson grid stays empty otherwise.
                    fetchCoachLessons(coachId);
                }
                hideLoadingDialog();
                // Runs after coach is assigned so the event can carry the coach name when it is
                // available.
                onAnalyticsEvent();
                // This check runs even when coach or its info is null; the scroll then targets the
                // lesson section's current position.
                if ("1".equals(currentId)) {
                    scrollToLesson();
                }
            }

            @Override
            public void onFailure(ApiRequest call, com.renmera.net.ApiCallback reponseHandler, Request response) {
                super.onFailure(call, reponseHandler, response);
                hideLoadingDialog();
                onAnalyticsEvent();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
                onAnalyticsEvent();
            }
        }));
    }

    //拿课程列表
    private void fetchCoachLessons(int coachId) {
        pend(com.renmera.privateCoach.model.api.CoachApi.queryGoodsByCoachId(coachId, CityUtils.getCityId(), new com.renmera.net.ApiCallback<CoachGoodsListResponse>() {
            @Override
            public void onSuccess(CoachGoodsListResponse response) {
                setLessonData(response.getData());
            }
        }));
    }


    /**
     * When the user has at least one available course with this coach, it shows the hint panel and
     * hides it again 2000 ms later. Tapping the panel also hides it sooner.
     */
    private void getCourse(int coachId) {
        pend(com.renmera.privateCoach.model.api.CoachApi.getMyAvailCourse(coachId, new com.renmera.net.ApiCallback<MyAvailCourseBean>() {
            @Override
            public void onSuccess(MyAvailCourseBean response) {
                List<MyAvailCourseBean.DataBean.ListBean> listBeans = response.getData().getList();
                if (listBeans != null && listBeans.size() > 0) {
                    rl_shareinfo.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_shareinfo.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }
        }));
    }

    /**
     * Appends rather than replaces, then refreshes the adapter. When the total is zero it fills
     * the empty box with a white background, text and icon, and sets it as the grid's empty view.
     * The count label reads, for example, "·4种" for four lessons.
     */
    private void setLessonData(List<LessonSimpleBean> lessonSimpleBeanList) {
        lessonsList.addAll(lessonSimpleBeanList);
        if (lessonsList.size() == 0) {
            empty_box.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("该教练暂无所授课程");
            tvEmptyTitle.setText(getString(R.string.coach_title_empty5));
            ivEmpty.setImageResource(R.mipmap.coach_empty_course);
            empty_box.setVisibility(View.VISIBLE);
            lesson_gridview.setEmptyView(empty_box);
        }
        gridLessonAdapter.notifyDataSetChanged();
        tv_lessonnum.setText("·" + lessonsList.size() + "种");
    }

    //加载数据
    private void setData(CoachDetailBean.DataBean coach) {
        final CoachDetailInfoBean coachInfo = coach.getCoachInfo();
        //如果教练详情 出现补偿则显示按钮
        if (coachInfo != null && !TextUtils.isEmpty(coach.getCoachInfo().getNoWorryTransferImg()) && !"null".equals(coach.getCoachInfo().getNoWorryTransferImg())) {
            //如果有则显示按钮
            ImageLoadFactory.getLoad().preload(coach.getCoachInfo().getNoWorryTransferImg(), 0, 0);
            ll_noworryswap.setVisibility(View.VISIBLE);
        } else {
            ll_noworryswap.setVisibility(View.GONE);
        }
        StringBuilder builder = new StringBuilder();
        for (String area : storeAreaList) {
            builder.append(area);
            builder.append(" | ");
        }
        // Venue tags are added only when at least one venue exists; otherwise flow_layout_store
        // keeps whatever the layout gives it.
        if (storeAreaList.size() > 0) {
            setoftenStore(storeAreaList);
        }
        tv_score.setText("好评率" + coachInfo.getFeedbackRate());
        // Without a promise the image is hidden. With one, it loads the large image with 4 dp
        // rounded corners and routes the promise URL on tap.
        final CoachDetailBean.DataBean.PromiseBean promise = coach.getPromise();
        if (promise == null) {
            img_promise.setVisibility(View.GONE);
        } else {
            img_promise.setVisibility(View.VISIBLE);
            ImageLoadFactory.getLoad().loadRoundImage(img_promise,
                    ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, promise.getImg()),
                    com.renmera.sdk.common.utils.DensityUtils.dip2px(4), 0);
            img_promise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext is assigned this in onCreate, so this check passes on this page.
                    if (mContext instanceof Activity) {
                        new UrlRouter((Activity) mContext).router(promise.getUrl());
                    }
                }
            });
        }

        // Shows the photo count and uses the first photo, at small size, as the rounded thumbnail.
        // A null or empty list hides the album entry.
        List<String> coachPhotos = coach.getCoachPhotos();
        if (coachPhotos != null && coachPhotos.size() > 0) {
            lay_coach_life.setVisibility(View.VISIBLE);
            tv_life_num.setText(coachPhotos.size() + "");
            String coachPhotoUrl = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, coachPhotos.get(0));
            ImageLoadFactory.getLoad().loadRoundImage(img_coach_life, coachPhotoUrl, com.renmera.sdk.common.utils.DensityUtils.dip2px(4), 0);
        } else {
            lay_coach_life.setVisibility(View.GONE);
        }
        // The case count is shown whenever the object exists. img_cases2 is hidden first and
        // revealed only when both before and after images exist. The pair then uses left-only and
        // right-only rounding so the two images read as one card. With a single image, img_cases
        // gets all corners rounded.
        final CoachDetailBean.StudentCaseImgBean studentCaseImg = coach.getStudentCaseImg();
        if (studentCaseImg != null) {
            lay_cases.setVisibility(View.VISIBLE);
            tv_cases_num.setText(studentCaseImg.getCaseNum() + "");
            String beforeUrl = studentCaseImg.getBeforeImg();
            String afterUrl = studentCaseImg.getAfterImg();

            img_cases2.setVisibility(View.GONE);

            if (!StringUtils.isEmpty(beforeUrl) && !StringUtils.isEmpty(afterUrl)) {//如果有两张直接显示出来
                img_cases2.setVisibility(View.VISIBLE);
                loadLeftPicture(img_cases, beforeUrl);
                loadRightPicture(img_cases2, afterUrl);
            } else if (!StringUtils.isEmpty(beforeUrl)) {//显示before
                loadPicture(img_cases, beforeUrl);
            } else if (!StringUtils.isEmpty(afterUrl)) {//显示after
                loadPicture(img_cases, afterUrl);
            }
        } else {
            lay_cases.setVisibility(View.GONE);
        }

        // Shows the certificate count and the first certificate at normal size as the thumbnail; a
        // null or empty list hides the entry.
        List<CoachDetailBean.DataBean.CertificatesBean> certificates = coach.getCertificates();
        if (certificates != null && certificates.size() > 0) {
            lay_certificate.setVisibility(View.VISIBLE);
            tv_certificate_num.setText(certificates.size() + "");
            ImageLoadFactory.getLoad().loadRoundImage(img_certificate,
                    ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, certificates.get(0).getImgUrl()),
                    com.renmera.sdk.common.utils.DensityUtils.dip2px(4), 0);
        } else {
            lay_certificate.setVisibility(View.GONE);
        }


        mTvCoachName.setText(coachInfo.getStageName());
        //设置教练头像和等级
        mIvPrivateCoach.setIconAndLevel(coachInfo.getAppCapImg(), coachInfo.getCoachLevel());
        tv_goodat.setText(coachInfo.getExperience());//展示擅长领域
        CoachDetailInfoBean.CoachTrialClassPropertyBean coachTrialClassPropertyBean = coachInfo.coachTrialClassPropertyBean;
        // When the trial-class property is absent, tv_energy keeps its layout text.
        if (coachTrialClassPropertyBean != null) {
            tv_energy.setText("| " + coachTrialClassPropertyBean.busyLevelContent);//展示精力
        }
        // Counts coachInfo's own venue list rather than storeAreaList. Three venues gives "·
        // 3个场地".
        tv_addressnum.setText("· " + coachInfo.getStoreAreaList().size() + "个场地");
        // An isProtected value of 1 blanks the total-class text; any other value shows it, for
        // example "| 累计上课120节".
        if (coachInfo.getIsProtected() == 1) {
            tv_totalnum.setText("");
        } else {
            tv_totalnum.setText("| 累计上课" + coachInfo.getTotalClass() + "节");
        }
        tv_sharetip.setText(coachInfo.getShareMsg());


        // The ad banner and its divider appear only when the ad object exists and has a non-empty
        // icon URL; every other case hides both.
        if (coachInfo.getAdColumnsResp() != null) {
            if (!TextUtils.isEmpty(coachInfo.getAdColumnsResp().getIconUrl())) {
                banner.setImgs(coachInfo.getAdColumnsResp().getLinkAddressUrl(),
                        coachInfo.getAdColumnsResp().getIconUrl());
                ll_banner.setVisibility(View.VISIBLE);
                line_banner.setVisibility(View.VISIBLE);
            } else {
                ll_banner.setVisibility(View.GONE);
                line_banner.setVisibility(View.GONE);
            }
        } else {
            ll_banner.setVisibility(View.GONE);
            line_banner.setVisibility(View.GONE);
        }

        // The message becomes the first tag, followed by at most four time tags, each formatted by
        // DateUtils2 with "HH:mm". Six entries give the message plus the first four times (five
        // tags), and two entries give three tags. Tags are appended, so calling this again would
        // add more.
        String scheduleMsg = coachInfo.getScheduleMsg();//空闲时间说明，作为第一个标签
        final List<Long> scheduleList = coachInfo.getScheduleList();//最多显示四个空闲时间
        if (scheduleList != null && scheduleList.size() > 0) {
            ll_appointtime.setVisibility(View.VISIBLE);
            // When free times exist, the "can book" text is hidden and the time tags take its
            // place.
            tv_canappointment.setVisibility(View.GONE);//可约则不显示
            time_flow_layout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            timeParams.setMargins(0, com.renmera.sdk.common.utils.DensityUtils.dip2px(this, 10), com.renmera.sdk.common.utils.DensityUtils.dip2px(this, 10), 0);
            //创建第一个显示时间是什么
            inflater = LayoutInflater.from(this);
            TextView timeTagRoot = (TextView) inflater.inflate(R.layout.coach_tag_store, null);
            TextView timeTag = timeTagRoot.findViewById(R.id.tag_text);
            timeTag.setText(scheduleMsg);
            time_flow_layout.addView(timeTag, timeParams);
            if (scheduleList.size() > 4) {//超过4个时只显示4个
                for (int i = 0; i < 4; i++) {
                    inflater = LayoutInflater.from(this);
                    TextView timeTagRoot1 = (TextView) inflater.inflate(R.layout.coach_tag_store, null);
                    TextView timeTag1 = timeTagRoot1.findViewById(R.id.tag_text);
                    timeTag1.setText(DateUtils2.getStrTime(String.valueOf(scheduleList.get(i)), "HH:mm"));
                    time_flow_layout.addView(timeTag1, timeParams);
                }
            } else {
                for (int i = 0; i < scheduleList.size(); i++) {
                    inflater = LayoutInflater.from(this);
                    TextView timeTagRoot1 = (TextView) inflater.inflate(R.layout.coach_tag_store, null);
                    TextView timeTag1 = timeTagRoot1.findViewById(R.id.tag_text);
                    timeTag1.setText(DateUtils2.getStrTime(String.valueOf(scheduleList.get(i)), "HH:mm"));
                    time_flow_layout.addView(timeTag1, timeParams);
                }
            }
        } else {
            ll_appointtime.setVisibility(View.GONE);//否则不显示
        }
    }


    /**
     * 加载圆角图片
     */
    private static void loadPicture(ImageView image, String path) {
        String url = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, path);
        ImageLoadFactory.getLoad().loadRoundImage(image, url, com.renmera.sdk.common.utils.DensityUtils.dip2px(4), 0);
    }

    /**
     * Rounds only the left corners, to pair with loadRightPicture on the adjacent image.
     */
    private static void loadLeftPicture(ImageView image, String path) {
        String url = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, path);
        ImageLoadFactory.getLoad().loadRoundImage(image, url, ILoad.CornerType.LEFT, com.renmera.sdk.common.utils.DensityUtils.dip2px(4), 0);
    }

    /**
     * Rounds only the right corners, so the before-and-after pair shares one outer rounded edge.
     */
    private static void loadRightPicture(ImageView image, String path) {
        String url = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, path);
        ImageLoadFactory.getLoad().loadRoundImage(image, url, ILoad.CornerType.RIGHT, com.renmera.sdk.common.utils.DensityUtils.dip2px(4), 0);
    }

    /**
     * 设置常去场地
     */
    private void setoftenStore(List<String> storeAreaList) {
        LinearLayout.LayoutParams oftenParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        oftenParams.setMargins(0, com.renmera.sdk.common.utils.DensityUtils.dip2px(this, 10), com.renmera.sdk.common.utils.DensityUtils.dip2px(this, 10), 0);
        if (storeAreaList.size() > 3) {//最多显示三个场地
            for (int i = 0; i < 3; i++) {
                TextView labelTextViewTowBean = (TextView) LayoutInflater.from(this).inflate(R.layout.coach_tag_store, null);
                TextView labelTextView = labelTextViewTowBean.findViewById(R.id.tag_text);
                labelTextView.setText(storeAreaList.get(i));
                flow_layout_store.addView(labelTextView, oftenParams);
            }
        } else {
            for (int i = 0; i < storeAreaList.size(); i++) {
                TextView labelTextViewTowBean = (TextView) LayoutInflater.from(this).inflate(R.layout.coach_tag_store, null);
                TextView labelTextView = labelTextViewTowBean.findViewById(R.id.tag_text);
                labelTextView.setText(storeAreaList.get(i));
                flow_layout_store.addView(labelTextView, oftenParams);
            }
        }
    }


    /**
     * initExtras must run first because the store dialog is built with coachId; built before
     * parsing, it would receive 0.
     */
    private void initData() {
        initExtras();
        selectedAddrDialog = new CoachStoreDialog(mContext, coachId, 0);
    }

    /**
     * Most handlers guard on coach because the detail response may not have arrived, or may have
     * failed, when the user taps.
     */
    private void initlistener() {
        ll_noworryswap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先判断是否显示
                if (coach != null &&
                        coach.getCoachInfo() != null &&
                        !TextUtils.isEmpty(coach.getCoachInfo().getNoWorryTransfer())
                        && !"null".equals(coach.getCoachInfo().getNoWorryTransfer())
                        ) {
                    NoWorryTransferDialog noWorryDialog = new NoWorryTransferDialog(CoachDetailActivity.this, com.common.business.R.style.commonui_dialog);
                    noWorryDialog.setData(coach.getCoachInfo().getNoWorryTransferImg(),
                            coach.getCoachInfo().getStageName(), 1);
                    noWorryDialog.showSuspend();
                }
            }
        });
        // Opens a private chat with the coach's user id, but only once the detail has loaded.
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coach != null) {
                    com.renmera.im.utils.IMChatNavigator.startPrivateChat(mContext, coach.getCoachInfo().getCoachUserId());
                }
            }
        });


        rl_shareinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_shareinfo.setVisibility(View.GONE);
            }
        });
        tv_seemoreqa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes whatever URL the Q&A response stored, which is an empty string before
                // that response.
                new UrlRouter((Activity) mContext).router(webUrl_MoreQA);
            }
        });
        ll_appointtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coach == null) {
                    return;
                }
                CoachAppointTimeDialog dialog = new CoachAppointTimeDialog(CoachDetailActivity.this,
                        R.style.Coach_transparentFrameWindowStyle,
                        coachId, coach.getCoachInfo().getCoachMobile());
                // This tag comes back as the note of the BUYNOW bus event that onEvent listens
                // for.
                dialog.setTypeFrom("type_from_coach_detail");
                dialog.show();
            }
        });

        lay_certificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCerficateActivity();
            }
        });

        lay_cases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoStudCaseActivity();
            }
        });

        lay_coach_life.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCoachAlbumActivity();
            }
        });

        rl_seemoretwonew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses tags, which holds the first evaluation tag's id, or 0 when no tags loaded.
                com.renmera.privateCoach.utils.CoachNavigationUtils.goToAllEvaluateActivity(mContext, coachId, tags, "", 2);
            }
        });

        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the single store dialog built in initData for the parsed coach id.
                selectedAddrDialog.show();
            }
        });

        // The three title tabs scroll to the top, the lesson section and the evaluation section.
        mSimpletop.setTitleClickListener(new CoachDetailTopLayout.TitleClickListener() {
            @Override
            public void title1Click() {
                scrollview.scrollTo(0, 0);
            }

            @Override
            public void title2Click() {
                scrollToLesson();
            }

            @Override
            public void title3Click() {
                scrollToEvaluate();
            }
        });
        //分享
        mSimpletop.findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coach == null) {
                    return;
                }
                com.renmera.privateCoach.utils.CoachNavigationUtils.gotoCoachBShareActivity(CoachDetailActivity.this, coach.getCoachInfo());
            }
        });

        lesson_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (coach == null) {
                    return;
                }


                // position indexes lessonsList directly, which is the same list the grid adapter
                // shows.
                com.renmera.privateCoach.utils.CoachNavigationUtils.goToLessonDetailActivity(CoachDetailActivity.this, coachId + "", lessonsList.get(position)
                        .getGoodsNo());
            }
        });


        // onScroll records the offset continuously, and the tab highlight is updated only when
        // scrolling goes idle (state 0). For example, with ll_course at 800 and rl_evaluate at
        // 1600, an offset of 1000 selects tab 1 and an offset of 1700 selects tab 2.
        scrollview.setOnScrollListener(new ScrollStateScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollStateScrollView view, int scrollState) {
                switch (scrollState) {
                    case 0://空闲
                        if (scrollDistance < ll_course.getTop()) {
                            mSimpletop.setCurrentTitlePosition(0);
                        } else if (scrollDistance >= ll_course.getTop() && scrollDistance < rl_evaluate.getTop()) {
                            mSimpletop.setCurrentTitlePosition(1);
                        } else if (scrollDistance >= rl_evaluate.getTop()) {
                            mSimpletop.setCurrentTitlePosition(2);
                        }
                        // Any scroll away from the top triggers the ask animation, but only the
                        // first time.
                        if (scrollDistance > 0 && !isShowAskAnimation) {
                            isShowAskAnimation = true;
                            askView.playAnimation();
                        }
                        break;
                    default:
                        break;
                }
            }


            @Override
            public void onScroll(ScrollStateScrollView view, boolean fromUser, int l, int t, int oldl, int oldt) {
                scrollDistance = t;
            }
        });

        ll_goodat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coach == null) {
                    return;
                }
                com.renmera.privateCoach.utils.CoachNavigationUtils.gotoCoachIntroduceActivity(mContext, coach.getCoachInfo());
            }
        });

        mIvPrivateCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigHead();
            }
        });
    }


    /**
     * Returns early unless coach, its info and a non-empty level description all exist, then opens
     * the level-note page with that description.
     */
    private void showLevelNote() {
        if (coach == null) {
            return;
        }

        if (coach.getCoachInfo() == null) {
            return;
        }
        if (TextUtils.isEmpty(coach.getCoachInfo().getCoachLevelDesc())) {
            return;
        }
        com.renmera.privateCoach.utils.CoachNavigationUtils.goToLevelNoteNewActivity(this, coach.getCoachInfo().getCoachLevelDesc());
    }

    /**
     * Opens the gallery with a one-item list holding the normal-size head image, starting at index
     * 0.
     */
    private void showBigHead() {
        if (coach == null) {
            return;
        }
        List<String> headUrlList = new ArrayList<>();
        headUrlList.add(coach.getCoachInfo().getAppCapImgNormal());
        com.renmera.photoselector.util.PhotoNavigator.goToGalleryActivity(this, headUrlList, 0);
    }

    /**
     * 滚动到评价
     */
    private void scrollToEvaluate() {
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.post(new Runnable() {
                    public void run() {
                        scrollview.scrollTo(0, rl_evaluate.getTop());
                    }
                });
            }
        });
    }

    /**
     * 滚动到课程
     */
    private void scrollToLesson() {
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.post(new Runnable() {
                    public void run() {
                        scrollview.scrollTo(0, ll_course.getTop());
                    }
                });
            }
        });
    }

    /*学员案例*/
    private void gotoStudCaseActivity() {
        BlurBehind.getInstance().execute(this, new com.renmera.privateCoach.blur.BlurCallback() {

            @Override
            public void onBlurPreExecute() {
                showLoadingDialog();
            }

            @Override
            public void onBlurComplete() {
                hideLoadingDialog();
                if (coach != null) {
                    com.renmera.privateCoach.utils.CoachNavigationUtils.goToStudentCaseActivity(CoachDetailActivity.this, coachId, 1);
                }

            }
        });
    }

    /*教练相册*/
    private void gotoCoachAlbumActivity() {
        BlurBehind.getInstance().execute(this, new com.renmera.privateCoach.blur.BlurCallback() {
            @Override
            public void onBlurPreExecute() {
                showLoadingDialog();
            }

            @Override
            public void onBlurComplete() {
                hideLoadingDialog();
                if (coach != null) {
                    com.renmera.privateCoach.utils.CoachNavigationUtils.goToCoachAlbumActivity(CoachDetailActivity.this, coachId);
                }
            }

        });
    }

    /*教练证书*/
    private void gotoCerficateActivity() {
        //先获取高斯模糊背景，再跳转
        BlurBehind.getInstance().execute(this, new com.renmera.privateCoach.blur.BlurCallback() {

            @Override
            public void onBlurPreExecute() {
                showLoadingDialog();
            }

            @Override
            public void onBlurComplete() {
                hideLoadingDialog();
                if (coach != null) {
                    com.renmera.privateCoach.utils.CoachNavigationUtils.goToCertificateActivity(CoachDetailActivity.this, coachId, (List) coach.getCertificates());
                }
            }

        });
    }


    /**
     * Binds every view field; the callbacks and listeners assume this has already run.
     */
    private void initView() {
        ll_noworryswap = (View) findViewById(R.id.ll_noworryswap);
        ll_coupon = findViewById(R.id.ll_coupon);
        coupon_banner = findViewById(R.id.coupon_banner);
        // The pager margin and the 15/15 side margins together let neighbouring coupon cards peek
        // in at the sides.
        coupon_banner.setPagerMargin(4);
        coupon_banner.setViewPagerMargin(15, 15);
        tv_coupon_num = findViewById(R.id.tv_coupon_num);
        // Registers this activity as the banner's ReceiveCallBack, so callBack refreshes the
        // coupon data.
        coupon_banner.setCallBack(this);
        line_coupon_banner = findViewById(R.id.line_coupon_banner);
        line_train = findViewById(R.id.line_train);
        ll_train = findViewById(R.id.ll_train);
        training_list = (CustomListView) findViewById(R.id.training_list);
        rl_shareinfo = (RelativeLayout) findViewById(R.id.rl_shareinfo);
        time_flow_layout = (FlowLayout) findViewById(R.id.time_flow_layout);
        ll_banner = (LinearLayout) findViewById(R.id.ll_banner);
        tv_sharetip = (TextView) findViewById(R.id.tv_sharetip);
        line_banner = (View) findViewById(R.id.line_banner);
        //初始化图片轮播的控件
        banner = (CoachDetailBanner) findViewById(R.id.banner);
        ll_goodat = (LinearLayout) findViewById(R.id.ll_goodat);


        ll_appointtime = (LinearLayout) findViewById(R.id.ll_appointtime);
        lesson_gridview = (CustomGridView) findViewById(R.id.lesson_gridview);
        tv_totalnum = (TextView) findViewById(R.id.tv_totalnum);
        tv_canappointment = (TextView) findViewById(R.id.tv_canappointment);
        tv_ad = findViewById(R.id.tv_ad);
        tv_seemoreqa = (TextView) findViewById(R.id.tv_seemoreqa);
        tv_q = (TextView) findViewById(R.id.tv_q);
        tv_a = (TextView) findViewById(R.id.tv_a);
        flow_layout_store = (FlowLayout) findViewById(R.id.flow_layout_store);
        empty_box = (LinearLayout) findViewById(R.id.empty_box);
        // Kept hidden until setLessonData finds no lessons.
        empty_box.setVisibility(View.GONE);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
        tvEmptyTitle = (TextView) findViewById(R.id.tv_empty_title);
        appraise_empty_layout = findViewById(R.id.layout_empty);
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        vp_image = (HackyViewPager) findViewById(R.id.vp_image);
        rl_address = (LinearLayout) findViewById(R.id.rl_address);
        lv_evaluate = (CustomListView) findViewById(R.id.lv_evaluate);
        flow_layout_evalute = (FlowLayout) findViewById(R.id.flow_layout);
        tv_addressnum = (TextView) findViewById(R.id.tv_addressnum);
        tv_goodat = (TextView) findViewById(R.id.tv_goodat);
        tv_energy = (TextView) findViewById(R.id.tv_energy_new);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_lessonnum = (TextView) findViewById(R.id.tv_lessonnum);
        rl_evaluate = (LinearLayout) findViewById(R.id.rl_evaluate);
        ll_coach_qa = (LinearLayout) findViewById(R.id.ll_coach_qa);
        rl_seemoretwo = (RelativeLayout) findViewById(R.id.rl_seemoretwo);
        ll_course = (LinearLayout) findViewById(R.id.ll_course);
        rl_seemoretwonew = (RelativeLayout) findViewById(R.id.rl_seemoretwonew);


        mSimpletop = (CoachDetailTopLayout) findViewById(R.id.simpletop);//部分界面
        mTvCoachName = (TextView) findViewById(R.id.tv_coach_name);//教练名字
        scrollview = (ScrollStateScrollView) findViewById(R.id.scrollview);//滚动主界面
        mIvPrivateCoach = (CoachHeadView2) findViewById(R.id.iv_private_coach);
        tv_score = (TextView) findViewById(R.id.tv_score);


        lay_coach_life = (RelativeLayout) findViewById(R.id.lay_coach_life);
        img_coach_life = (ImageView) findViewById(R.id.img_coach_life);
        tv_life_num = (TextView) findViewById(R.id.tv_life_num);

        lay_cases = (ViewGroup) findViewById(R.id.lay_cases);
        img_cases = (ImageView) findViewById(R.id.img_cases);
        img_cases2 = (ImageView) findViewById(R.id.img_cases2);
        tv_cases_num = (TextView) findViewById(R.id.tv_cases_num);


        lay_certificate = (RelativeLayout) findViewById(R.id.lay_certificate);
        img_certificate = (ImageView) findViewById(R.id.img_certificate);
        tv_certificate_num = (TextView) findViewById(R.id.tv_certificate_num);


        tv_recommended = (TextView) findViewById(R.id.tv_recommended);
        img_promise = (ImageView) findViewById(R.id.img_promise);

        // The coupon section stays hidden until getCouponInfo finds at least one coupon.
        line_coupon_banner.setVisibility(View.GONE);
        ll_coupon.setVisibility(View.GONE);
        shadowFl = (View) findViewById(R.id.fl_coach_fl_layout_shadow_fl);
        clickView = (View) findViewById(R.id.view_click_view);
        askView = (LottieAnimationView) findViewById(R.id.lav_coach_ask_view);
        //动画播放时可点击咨询，结束后恢复阴影
        askView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                shadowFl.setVisibility(View.GONE);
                askView.setClickable(true);
                // The chat listener is set each time the animation starts. The view is only
                // clickable between start and end.
                askView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (coach != null) {
                            com.renmera.im.utils.IMChatNavigator.startPrivateChat(mContext, coach.getCoachInfo().getCoachUserId());
                        }
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Restores the shadow and disables clicks, so the ask view reacts to taps only
                // while the animation is playing.
                shadowFl.setVisibility(View.VISIBLE);
                askView.setClickable(false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }


    /**
     * When the image pager is visible, Back fades it out, hides it and its dot row, and returns
     * false instead of letting the activity handle the key. Otherwise the key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && vp_image.getVisibility() == View.VISIBLE) {
            vp_image.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_out));
            vp_image.setVisibility(View.GONE);
            ll_point.setVisibility(View.GONE);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the bus no longer delivers events to a
        // destroyed page.
        super.onDestroy();
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().unregister(this);
    }

    /**
     * Called by the coupon banner; it re-fetches coupon info so the count and the banner reflect
     * the latest state.
     */
    @Override
    public void callBack() {
        getCouponInfo();
    }

    /**
     * Posts "coach_detail_enter" with the coach id as a string and the coach name. The name is an
     * empty string when the detail or its info is missing.
     */
    private void onAnalyticsEvent() {
        HashMap params = new HashMap<>();
        params.put("coach_id", coachId + "");
        if (coach != null && coach.getCoachInfo() != null) {
            params.put("coach_name", coach.getCoachInfo().getCoachName());
        } else {
            params.put("coach_name", "");
        }
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new com.common.business.model.EventData("coach_detail_enter", params));
    }
}
