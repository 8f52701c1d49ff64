/*
 * Shows a private-coach lesson product page and drives its loading state from several parallel
 * requests. After the views are bound and coachId and goodsNo are read from the intent extras,
 * afterCreate starts three things: the lesson detail request, the evaluation-tag request (whose
 * every outcome chains into the evaluation-list request) and the ad requests. Each counted
 * callback increments netCompleteCount, and showContent switches to the content view once it
 * equals netTotalCount. The lesson detail fills the price, banner, introduction stub and buy
 * button, and sets the experience-lesson flag that decides the ad location type and adapter scene.
 * Click handlers read the shared fields (data, advertisementResult, coachData, list, price) at
 * click time, so they act on whatever responses have arrived by then.
 */
package com.renmera.privateCoach.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.business.base.AbsActivity;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.config.AppConfig;
import com.common.business.dialog.CustomBottomDialog;
import com.common.business.manager.UserInfoManager;
import com.common.business.model.EventData;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.storedetail.util.UrlEncoder;
import com.renmera.business.api.AppApi;
import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.commonui.view.HackyViewPager;
import com.renmera.customer.service.CustomServiceLauncher;
import com.renmera.im.utils.IMChatNavigator;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.log.annotation.Logable;
import com.renmera.log.linktrace.LKLinkHelper;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.CanAppointTimeDialog;
import com.renmera.privateCoach.adapter.CoachAppraiseListRecyclerAdapter;
import com.renmera.privateCoach.adapter.VideoViewPagerAdapter;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CoachDetailBean2;
import com.renmera.privateCoach.bean.EvaluateListBean;
import com.renmera.privateCoach.bean.EvaluateSingleBean;
import com.renmera.privateCoach.bean.EvaluateTagBean;
import com.renmera.privateCoach.bean.EvaluateTagSingleBean;
import com.renmera.privateCoach.bean.GoodsIntroductionBean;
import com.renmera.privateCoach.bean.LessonDetailBean;
import com.renmera.privateCoach.bean.LessonHeadBean;
import com.renmera.privateCoach.bean.OrderAdBean;
import com.renmera.privateCoach.dialog.CoachStoreDialog;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.privateCoach.utils.ImageLoadUtils;
import com.renmera.privateCoach.view.CoachTopLayout;
import com.renmera.privateCoach.view.banner.VideoBannerView;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.sharepic.activity.ShareSingleActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私教课程详情页
 */
@Logable(id = "PtCoachGoods")
@Route(path = "/privateCoach/lessonDetail")
public class LessonDetailActivity extends AbsActivity {
    public static final String PAGENAME = "PtCoachGoods";

    private Activity mContext;
    private CustomTextView tv_goodevaluate;
    private CoachTopLayout top_layout;
    private TextView tv_studnums;
    private TextView tv_storenums;
    private TextView tv_storemsg;
    private TextView tv_recenttime;
    private TextView tv_nowprice;
    private TextView tv_unit;
    private TextView tv_minNum;
    private TextView tv_lessonname;
    private TextView tv_experience_tip;
    private RelativeLayout rl_time;
    private RelativeLayout rl_addr;
    private LinearLayout ll_appointflow;
    private LinearLayout rl_evaluate;
    private CoachAppraiseListRecyclerAdapter coachEvaluateAdapter;
    private ViewGroup appraise_empty_layout;
    private RecyclerView lv_evaluate;
    private RelativeLayout rl_seemoretwo;
    /**
     * Holds the first five rows of evaluatelist when that list has five or more rows; it is
     * rebuilt on each evaluation response.
     */
    private ArrayList<EvaluateSingleBean> fivesizelist;
    /**
     * Reused buffer for the latest evaluation page; it is cleared and refilled on each success and
     * given to the adapter directly when it has fewer than five rows.
     */
    private List<EvaluateSingleBean> evaluatelist = new ArrayList<EvaluateSingleBean>();
    private VideoBannerView videoBannerView2;
    private NestedScrollView scrollview;
    private FlowLayout flow_layout_evalute;
    private RelativeLayout rl_goodpraise;
    private String coachId;
    private LinearLayout rl_service;
    private ImageView iv_top;
    private RelativeLayout rl_ad;
    private TextView tv_ad;
    private String phone = "";
    private String goodsNo = "";
    /**
     * Id of the first evaluation tag, set in setTag and sent as the filter by getEvaluateList and
     * the see-more click; it stays 0 until a tag list with at least one entry arrives.
     */
    private int tags;
    /**
     * Set to 10 for experience lessons and 11 otherwise when lesson detail arrives; getAd reads it
     * while building its params, so only ad requests built after that callback carry the new
     * value.
     */
    private int locationType;
    /**
     * Paging starts at page 1 with 10 rows, and neither value changes in this class, so only one
     * page of evaluations is ever loaded here.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Counts finished requests since the last create or reloadData; showContent compares it with
     * == against netTotalCount, so the content view appears only on the exact fourth increment.
     */
    private int netCompleteCount;
    private int isExplesson;//是否是体验课
    /**
     * Four callbacks count toward showing the page: lesson detail success, tag success with a
     * non-null body or a tag failure or error, evaluate list success, and every outcome of the
     * order ad. The scene ad
     * request is not counted.
     */
    private int netTotalCount = 4;
    /**
     * Built once in initData with the parsed coach id and goodsNo; the address row's click only
     * shows it.
     */
    private CoachStoreDialog selectedAddrDialog;
    private CustomTextView tv_buy;
    private LinearLayout ll_point;
    private HackyViewPager vp_image;
    private ViewStub view_stub_normal_introduce;
    private ViewStub view_stub_exp_introduce;

    /**
     * Latest lesson detail, null until the first successful response. The chat and
     * appointment-rule clicks check it for null; the purchase and share clicks read it directly,
     * so they depend on the detail having loaded.
     */
    private LessonDetailBean.DataBean data;
    /**
     * Scene ad response from getAd. When it holds at least one item, the service button routes to
     * that item's link instead of customer service and the chat click logs an ad click; it is
     * reset to null on failure or error.
     */
    SceneAdvertisementResult advertisementResult = null;
    /**
     * Banner entries built in setData; the first entry's image also becomes the picture parameter
     * in the service-button link.
     */
    List<LessonHeadBean> list = new ArrayList<>();
    /**
     * Display price from ActualPriceUtils, kept for the note in the service-button link; it is
     * empty until lesson detail loads.
     */
    String price = "";
    /**
     * Lesson name from setData, reused in share titles, the share description and the share
     * analytics.
     */
    String courseName = "";
    private CoachDetailBean2.DataBean coachData;//教练个人信息详情

    /**
     * Registered on the event bus in afterCreate and unregistered in onDestroy; a BusPrividerBean
     * event is matched but nothing is done with it.
     */
    @Subscribe
    public void onEvent(Object bean) {
        if (bean instanceof BusPrividerBean) {

        }
    }

    /**
     * Runs the base handling first, then clears the inherited isSetStatusBar flag, so the flag
     * ends up false whatever the base method set.
     */
    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.coach_act_lessondetail;
    }

    /**
     * Restarts the request chains from zero: resetting the counter lets showContent fire again,
     * and clearing the tag layout stops setTag from appending a second set of tags. Coach detail
     * is not requested again here.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        netCompleteCount = 0;
        flow_layout_evalute.removeAllViews();
        getLessonDetail();
        getTags();
        getAd();
    }

    /**
     * Fetches evaluation tags for the coach. Every outcome then calls getEvaluateList, so the list
     * request always follows the tags. A success with a null body adds nothing to the counter,
     * while a failure or error adds one.
     */
    private void getTags() {
        pend(CoachApi.getEvaluateTag(coachId, "", new ApiCallback<EvaluateTagBean>() {
            @Override
            public void onSuccess(EvaluateTagBean response) {
                if (response != null) {
                    setTag(response.getData());
                    netCompleteCount ++;
                    showContent(netCompleteCount);
                }
                // Called after setTag so that the list request carries the first tag's id in tags.
                getEvaluateList();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                netCompleteCount ++;
                showContent(netCompleteCount);
                getEvaluateList();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                netCompleteCount ++;
                showContent(netCompleteCount);
                getEvaluateList();
            }
        }));
    }

    /**
     * Order matters: initView binds the views that initData uses (the evaluation list and the
     * share button's container), initData reads coachId and goodsNo before initListener and the
     * requests use them, and buried logs page entry with those ids.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        EventBusManager.getInstance().register(this);
        ARouter.getInstance().inject(LessonDetailActivity.this);
        initView();
        initData();
        initListener();
        getLessonDetail();
        getTags();
        getAd();
        buried();

        //请求接口获取教练数据
        if(coachData == null) {
            // coachData can arrive through the COACH_INFO_DETAIL extra; only when it does not is
            // the profile fetched, and the share button stays hidden until one of the two supplies
            // it.
            getCoachDetail();
        }
    }

    /**
     * Requests the coach profile used by the share flow. With a MapLocator address, lat and lng go
     * as strings; otherwise both go as the integer 0, and storeId is always 0. Only success is
     * handled: it stores the data and shows the share button when the data is non-null.
     */
    private void getCoachDetail() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("coachId", coachId);
        Address localAddress = MapLocator.getInstance().getAddress();
        if (localAddress != null) {
            param.put("lat", String.valueOf(localAddress.lat));
            param.put("lng", String.valueOf(localAddress.lng));
        } else {
            int elseAddress = 0;
            param.put("lat", elseAddress);
            param.put("lng", elseAddress);
        }
        param.put("storeId", 0);
        pend(CoachApi.getCoachDetailNew(param, new ApiCallback<CoachDetailBean2>() {
            @Override
            public void onSuccess(CoachDetailBean2 response) {
                coachData = response.getData();
                if(coachData != null) {
                    top_layout.findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /**
     * Logs page entry with the coach and goods ids; a JSONException while building the parameters
     * is only printed.
     */
    private void buried() {
        //埋点
        try {
            JSONObject para = new JSONObject();
            para.put("coach_id", coachId);
            para.put("goods_no", goodsNo);
            LeoLog.logNativePageEnter(PAGENAME, "", para);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one page of evaluations filtered by tags. If coachId is not a decimal integer, the
     * method returns before any request. Only a success increments the counter, so a skipped or
     * failed list request keeps showContent from reaching netTotalCount in this load.
     */
    private void getEvaluateList() {
        int coach_id = 0;
        try {
            coach_id = Integer.parseInt(coachId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        pend(CoachApi.getEvaluateList(coach_id, "", tags, 2, pageIndex, pageSize, new ApiCallback<EvaluateListBean>() {
            @Override
            public void onSuccess(EvaluateListBean response) {
                evaluatelist.clear();
                evaluatelist.addAll(response.getData().getList());
                // An empty page shows the empty layout and hides see-more. A non-empty page hides
                // the empty layout, and the size check below sets see-more.
                if (evaluatelist.size() == 0) {
                    appraise_empty_layout.setVisibility(View.VISIBLE);
                    rl_seemoretwo.setVisibility(View.GONE);
                } else {
                    appraise_empty_layout.setVisibility(View.GONE);
                }

                // For example, ten returned rows give fivesizelist rows 0 to 4 and a visible
                // see-more, while four rows go to the adapter as they are and see-more stays
                // hidden.
                if (evaluatelist.size() >= 5) {
                    fivesizelist = new ArrayList<EvaluateSingleBean>();
                    for (int i = 0; i < 5; i ++) {
                        fivesizelist.add(evaluatelist.get(i));
                    }
                    rl_seemoretwo.setVisibility(View.VISIBLE);
                    coachEvaluateAdapter.setData(fivesizelist);
                } else {
                    coachEvaluateAdapter.setData(evaluatelist);
                    rl_seemoretwo.setVisibility(View.GONE);
                }
                netCompleteCount++;
                showContent(netCompleteCount);
            }
        }));
    }

    /**
     * 广告
     */
    private void getAd() {
        // Sends two independent requests. The order ad counts toward netTotalCount on every
        // outcome. The scene ad counts nothing; it only fills advertisementResult and iv_top.
        HashMap<String, Object> param = new HashMap<>();
        param.put("locationType", locationType);
        param.put("coachId", coachId);
        pend(CoachApi.getOrderAd(param, new ApiCallback<OrderAdBean>() {
            @Override
            public void onSuccess(OrderAdBean response) {
                // Only the first list item is shown; a null response, null data, or a missing or
                // empty list hides the ad row.
                if (response != null && response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                    rl_ad.setVisibility(View.VISIBLE);
                    tv_ad.setText(response.getData().getList().get(0).getTitle());
                    rl_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            // The click reads the link from the captured response each time; an
                            // empty link routes nowhere, but click tracking still runs.
                            String linkUrl = response.getData().getList().get(0).getLinkUrl();
                            if (!TextUtils.isEmpty(linkUrl)) {
                                new UrlRouter(LessonDetailActivity.this).router(linkUrl);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    rl_ad.setVisibility(View.GONE);
                }
                netCompleteCount++;
                showContent(netCompleteCount);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                netCompleteCount++;
                showContent(netCompleteCount);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                netCompleteCount++;
                showContent(netCompleteCount);
            }
        }));

        //中台的广告请求
        pend(AppApi.getSceneAd("sjCoursedetails","sijiaoCoursedetails", new ApiCallback<SceneAdvertisementResult>() {
            @Override
            public void onSuccess(SceneAdvertisementResult response) {
                // Replaces any earlier result. When the list is non-empty, the first item's
                // picture is loaded into iv_top with default_big passed as the default image.
                advertisementResult = response;
                LogUtils.e("lessondetailActivity","response"+response.toString());

                if(advertisementResult != null && advertisementResult.getData()!= null && advertisementResult.getData().getList() != null && advertisementResult.getData().getList().size() > 0 ){
                    SceneAdvertisementResult.DataBean dataBean = advertisementResult.getData().getList().get(0);
                    ImageLoadFactory.getLoad().loadRoundImage(iv_top,dataBean.getPictureUrl(),0,R.mipmap.default_big);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Clearing the result on error or failure makes the chat and service buttons fall
                // back to their non-ad paths.
                advertisementResult = null;
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                advertisementResult = null;
            }
        }));
    }

    /**
     * The parameter shadows the field; each caller passes the field right after incrementing it.
     * For example, lesson detail, tags, evaluation list and order ad each adding one gives 4,
     * which calls showContentView once; a fifth increment, as after a duplicate callback, would
     * not call it again.
     */
    private void showContent(int netCompleteCount) {
        if (netCompleteCount == netTotalCount) {
            showContentView();
        }
    }

    /**
     * Sends coachId and goodsNo plus the coordinates cached in mSP; each coordinate is added only
     * when its stored string is non-empty, and it is then parsed with Double.valueOf.
     */
    private void getLessonDetail() {

        HashMap<String, Object> param = new HashMap<>();
        param.put("coachId", coachId);
        param.put("goodsNo", goodsNo);
        if (!TextUtils.isEmpty(mSP.getString("Latitude"))) {
            param.put("lat", Double.valueOf(mSP.getString("Latitude")));
        }
        if (!TextUtils.isEmpty(mSP.getString("Longitude"))) {
            param.put("lng", Double.valueOf(mSP.getString("Longitude")));
        }
        pend(CoachApi.getLessonDetail(param, new ApiCallback<LessonDetailBean>() {
            @Override
            public void onSuccess(LessonDetailBean response) {
                // A success with null data still counts toward netTotalCount and still calls
                // onAnalyticsEvent, which then returns early without marking itself done.
                data = response.getData();
                if (data != null) {
                    isExplesson = data.getIsExpLesson();
                    // Flag 1 gives locationType 10, the experience tip and adapter scene 1; any
                    // other value gives 11, no tip and scene 0. The adapter is refreshed so rows
                    // already bound pick up the new scene.
                    if(isExplesson == 1){
                        locationType = 10;
                        tv_experience_tip.setVisibility(View.VISIBLE);
                        coachEvaluateAdapter.setScene(1);
                        coachEvaluateAdapter.notifyDataSetChanged();
                    }else{
                        tv_experience_tip.setVisibility(View.GONE);
                        locationType = 11;
                        coachEvaluateAdapter.setScene(0);
                        coachEvaluateAdapter.notifyDataSetChanged();
                    }
                    setData(data);
                }
                netCompleteCount++;
                showContent(netCompleteCount);
                onAnalyticsEvent();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                // Failures here show an error view instead of counting, so this load never reaches
                // the content view.
                showNetErrorView();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showPageErrorView();
            }
        }));
    }

    /**
     * Fills the visible page from the lesson bean. It must run after isExplesson is set, because
     * the minimum-purchase row and the choice of introduction stub both follow that flag.
     */
    private void setData(LessonDetailBean.DataBean data) {

        courseName = data.getName();
        tv_lessonname.setText(courseName);
        price = ActualPriceUtils.getActualPrice(data.getFactPrice());
        phone = data.getCoachMobile();
        tv_nowprice.setText(price);
        int goodEvaluate = data.getGoodAppraiseTimes();
        // For example, 150 good ratings show 99+好评 and 42 show 42好评.
        if (goodEvaluate > 99) {
            tv_goodevaluate.setText("99+好评");
        } else {
            tv_goodevaluate.setText(data.getGoodAppraiseTimes() + "好评");
        }
        String unit = data.getUnit();
        // A unit of 节 renders as /节; an empty or null unit clears the text.
        if (!TextUtils.isEmpty(unit)) {
            tv_unit.setText(String.format("/%s", unit));
        } else {
            tv_unit.setText("");
        }

        if (isExplesson == 1) {
            tv_minNum.setVisibility(View.GONE);
        } else {
            tv_minNum.setText(data.getMinNumCanBuy());
        }
        tv_studnums.setText("参课" + data.getUserNum() + "人");

        tv_recenttime.setText(data.getScheduleMsg());
        tv_storemsg.setText(data.getStoreMsg());
        tv_storenums.setText("服务场地 " + data.getTotalStoreNum() + "个");

        List<String> headImgs = data.getHeadImgs();
        // A video entry of type 1 goes first and uses the cover picture for both image fields;
        // head images follow as type 0 entries, and empty strings are skipped.
        if (!TextUtils.isEmpty(data.getVideoUrl())) {
            list.add(new LessonHeadBean(data.getPicture(), data.getPicture(), data.getVideoUrl(), 1));
        }
        if (headImgs != null && headImgs.size() > 0) {
            for (String s : headImgs) {
                if (!TextUtils.isEmpty(s)) {
                    list.add(new LessonHeadBean(s, "", "", 0));
                }
            }
        }


        // The banner can be null only after onDestroy has released it.
        if (videoBannerView2 != null) {
            videoBannerView2.setPagerAdapter(new VideoViewPagerAdapter(this, list) {
                @Override
                public void startPlay() {
                    super.startPlay();
                }
            });
            videoBannerView2.setData(this, list);
        }

        // Only one of the two stubs is inflated per call, and the findViewById lookups after it
        // need that inflated layout, so they must come after inflate.
        if (isExplesson == 1) {
            //体验课介绍
            view_stub_exp_introduce.inflate();
            ImageView  iv_exp1 = findViewById(R.id.iv_exp1);
            ImageView iv_exp2 = findViewById(R.id.iv_exp2);
            ImageView iv_exp3 = findViewById(R.id.iv_exp3);
            ImageView iv_exp4 = findViewById(R.id.iv_exp4);

            List<String> strings = data.getDefaultPics();

            // Images load only when exactly four default pictures come back; any other count
            // leaves all four views empty. Each one loads asynchronously, and load errors are
            // ignored.
            if(strings != null && strings.size() == 4){
                ImageLoadUtils.loadBitmap(strings.get(0), new ImageLoadUtils.BitmapLoadListener() {
                    @Override
                    public void onComplete(Bitmap bitmap) {
                        setBitmap(iv_exp1,bitmap);
                    }

                    @Override
                    public void onError() {

                    }
                });

                ImageLoadUtils.loadBitmap(strings.get(1), new ImageLoadUtils.BitmapLoadListener() {
                    @Override
                    public void onComplete(Bitmap bitmap) {
                        setBitmap(iv_exp2,bitmap);
                    }

                    @Override
                    public void onError() {

                    }
                });
                ImageLoadUtils.loadBitmap(strings.get(2), new ImageLoadUtils.BitmapLoadListener() {
                    @Override
                    public void onComplete(Bitmap bitmap) {
                        setBitmap(iv_exp3,bitmap);
                    }

                    @Override
                    public void onError() {

                    }
                });
                ImageLoadUtils.loadBitmap(strings.get(3), new ImageLoadUtils.BitmapLoadListener() {
                    @Override
                    public void onComplete(Bitmap bitmap) {
                        setBitmap(iv_exp4,bitmap);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }

        } else {
            //普通课介绍
            view_stub_normal_introduce.inflate();

            TextView tv_content1 = findViewById(R.id.tv_content1);
            TextView tv_content2 = findViewById(R.id.tv_content2);
            TextView tv_content3 = findViewById(R.id.tv_content3);
            TextView tv_content4 = findViewById(R.id.tv_content4);

            GoodsIntroductionBean goodsIntroductionBean = data.getGoodsIntroduction();
            // A null introduction bean leaves the four text views with their layout defaults.
            if (goodsIntroductionBean != null) {
                tv_content1.setText(goodsIntroductionBean.getContent());
                tv_content2.setText(goodsIntroductionBean.getFitPerson());
                tv_content3.setText(goodsIntroductionBean.getLessonTime());
                tv_content4.setText(goodsIntroductionBean.getAdvise());
            }
        }

        // Unavailable products get a grey, disabled button labelled as not purchasable online; all
        // others get a red, enabled buy button.
        if (!data.isBuyAvailable()) {
            tv_buy.setSolidColor(Color.parseColor("#CDCDCD"));
            tv_buy.setEnabled(false);
            tv_buy.setText("不可线上购买");
        } else {
            tv_buy.setSolidColor(getResources().getColor(R.color.text_color_red));
            tv_buy.setEnabled(true);
            tv_buy.setText("立即购买");
        }
    }

    /**
     * Sizes the image to the screen width minus 40dp, with 20dp side margins, and scales the
     * height by the bitmap's aspect ratio. For example, on a 1080px screen at density 3, the width
     * is 1080 - 120 = 960, and an 800x600 bitmap gets 600 * 960 / 800 = 720px. Multiplying before
     * dividing keeps the integer result exact. A null bitmap leaves the view untouched.
     */
    private void setBitmap(ImageView imageView,Bitmap bitmap){
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);

            int screen_width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(40) ;
            int displayHeight = bitmap.getHeight() * screen_width / bitmap.getWidth();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screen_width,displayHeight);
            layoutParams.setMargins(DensityUtils.dip2px(20),DensityUtils.dip2px(25),DensityUtils.dip2px(20),DensityUtils.dip2px(25));
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Wires the page's click handlers. They read data, advertisementResult, coachData, price and
     * list when the click happens, so their behaviour depends on which responses have arrived.
     */
    private void initListener() {
        $(R.id.rl_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                LeoLog.logElementClick("ChatWithCoach", PAGENAME);
                // Chat needs the coach's user id from lesson detail, so the click does nothing
                // before that loads; the ad click log fires only when a scene ad with at least one
                // item is present.
                if (data != null) {
                    IMChatNavigator.startPrivateChat(LessonDetailActivity.this, data.getCoachUserId());
                    if(advertisementResult != null && advertisementResult.getData()!= null && advertisementResult.getData().getList() != null && advertisementResult.getData().getList().size() > 0){
                        SceneAdvertisementResult.DataBean dataBean = advertisementResult.getData().getList().get(0);
                        ViewExposureLogUtils.INSTANCE.clickLog("咨询广告块","定投","体测结果页",dataBean.getAdvertisePlaceId(),dataBean.getName(), 1,dataBean.getLinkUrl());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_seemoretwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // coachId must parse as an int here, and tags carries the first tag picked in
                // setTag.
                CoachNavigationUtils.goToAllEvaluateActivity(mContext, Integer.parseInt(coachId), tags,"",0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);

                String mPicUrl = "";
                // The first banner entry's image becomes the shared picture; when that entry is
                // the video, this is its cover picture.
                if (list != null && list.size() > 0) {
                    LessonHeadBean headBean = list.get(0);
                    mPicUrl = headBean.getImgUrl();
                }

                String mTitle = data != null ? data.getCoachStageName() : "";
                String mNote = "私教商品现价：￥" + price + "/节";

                String url = "fitnessapp://app.fitness.example/privateCoach/lessonDetail?coachId=" + coachId + "&goodsNo=" + goodsNo;

                String shareDesc = "私教课程商品--" + courseName;
                //拼装
                if(advertisementResult != null && advertisementResult.getData()!= null && advertisementResult.getData().getList() != null && advertisementResult.getData().getList().size() > 0 ){
                    SceneAdvertisementResult.DataBean dataBean = advertisementResult.getData().getList().get(0);
                    if(dataBean != null){
                        String newLinkUrl =dataBean.getLinkUrl();
                        newLinkUrl = UrlUtils.appendParams(newLinkUrl,"title",mTitle);
                        newLinkUrl = UrlUtils.appendParams(newLinkUrl,"title",mTitle);
                        newLinkUrl = UrlUtils.appendParams(newLinkUrl,"desc",shareDesc);
                        newLinkUrl = UrlUtils.appendParams(newLinkUrl,"source","sijiaokecheng");
                        newLinkUrl = UrlUtils.appendParams(newLinkUrl,"note",mNote);
                        newLinkUrl = UrlUtils.appendParams(newLinkUrl,"picture", URLEncoder.encode(mPicUrl));
                        newLinkUrl = UrlUtils.appendParams(newLinkUrl,"url",URLEncoder.encode(url));
                        LogUtils.e("lessondetailActivity","最终的跳转链接：  " +newLinkUrl);
                        new UrlRouter(LessonDetailActivity.this).router(newLinkUrl);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }


                LeoLog.logElementClick("ConnectCustomer", PAGENAME);
                CustomServiceLauncher.startCustomService(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // A logged-out user is sent to login with this class name, and nothing else in the
                // handler runs.
                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(mContext, getClass().getName());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Any exception while building or sending the analytics skips only the tracking. A
                // linkDataId from the extras, when present, is passed to LKLinkHelper, and its
                // callback result is what ThirdLog receives.
                try {
                    JSONObject para = new JSONObject();
                    para.put("page_name", "课程详情页");
                    para.put("course_id", goodsNo);
                    para.put("course_name", data.getName());
                    para.put("coach_id", coachId);
                    para.put("coach_name", data.getCoachStageName());
                    para.put("course_price", data.getFactPrice());
                    String linkDataId = null;
                    if (getIntent().getExtras() != null) {
                        linkDataId = getIntent().getExtras().getString("linkDataId");
                    }
                    LKLinkHelper.Companion.mountLinkData(linkDataId, para, new LKLinkHelper.MountCallback() {
                        @Override
                        public void onComplete(JSONObject result) {
                            ThirdLog.logTrack("PrivateCoursePurchaseClick", result);
                        }
                    });
                    LeoLog.logElementClick("PrivateCoursePurchaseClick", PAGENAME, para);
                } catch (Exception e) {

                }
                // Stores the click time in milliseconds under the privateCoach key before leaving
                // the page.
                SharedPreferencesManager.getInstance().setLong("privateCoach", Calendar.getInstance().getTimeInMillis());
                // An empty buy link opens the built-in order page with the parsed coachId; any
                // other link is routed as given.
                if (StringUtils.isEmpty(data.getBuyLinkUrl())) {
                    CoachNavigationUtils.goToOrderDetail(mContext, Integer.parseInt(coachId), goodsNo);
                } else {
                    new UrlRouter(LessonDetailActivity.this).router(data.getBuyLinkUrl());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_goodpraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                LeoLog.logElementClick("ScrollToAppraise", PAGENAME);
                scrollToEvaluate();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Finds midnight in UTC+8, in epoch seconds. For example, at 20:00 UTC, cur plus 8
                // hours is 04:00 of the next day, so last modulo 86400 is 4 hours, and today is
                // cur minus 4 hours, 16:00 UTC, which is midnight UTC+8.
                long cur = System.currentTimeMillis() / 1000;
                long last = cur + 8 * 3600;
                long today = cur - last % (3600 * 24);

                // The window passed in milliseconds runs seven days from that midnight and ends
                // one second before the eighth midnight.
                new CustomBottomDialog.Builder(LessonDetailActivity.this)
                        .setAdapter(new CanAppointTimeDialog(Integer.parseInt(coachId), today * 1000, (today + 3600 * 24 * 7 - 1) * 1000, null, null, null))
                        .setTitle("课程表")
                        .setType(0)
                        .build().show(getSupportFragmentManager(), null);
                LeoLog.logElementClick("CanDataTime", PAGENAME);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                LeoLog.logElementClick("ShowClassPlace", PAGENAME);
                selectedAddrDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_appointflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (data != null) {
                    LeoLog.logElementClick("ShowRoleDetail", PAGENAME);
                    CoachNavigationUtils.goToCourseNoteActivity(LessonDetailActivity.this, data.getInstructions());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //如果没有教练详情数据 不显示分享按钮
        if(coachData == null){
            // This sets the initial state from any coachData passed as an extra; getCoachDetail
            // shows the button later when its request succeeds.
            top_layout.findViewById(R.id.iv_right).setVisibility(View.GONE);
        }else{
            top_layout.findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
        }

        // Requires login. shareUrl comes from lesson detail's share bean, so data must have
        // loaded; mini-program parameters are attached only when coachData carries coach info.
        top_layout.findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                //跳转分享
                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(LessonDetailActivity.this, "私教详情");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(LessonDetailActivity.this, ShareSingleActivity.class);
                Bundle bundle = new Bundle();
                ShareTemp shareTemp = new ShareTemp();
                shareTemp.shareStyle = 1;
                shareTemp.source = "private_course"; //分享到各渠道的来源
                shareTemp.shareAPIVersionCode = 1;
                shareTemp.shareUrl = data.getShareUrlBean().getShareurl();

                if(coachData != null){
                    //分享文案
                    if(coachData.getCoachInfo() != null){
                        shareTemp.shareTitle =   "给你推荐了 "+  coachData.getCoachInfo().getStageName()+ " 的 "+courseName+" 课程，真的很不错哦，快来试试吧～";
                        //小程序分享的专属链接
                        String h5Url = AppConfig.getH5Host() + "/lePtCoach/classDetail?";
                        h5Url = UrlUtils.appendParams(h5Url, "goodsNo",goodsNo);
                        h5Url = UrlUtils.appendParams(h5Url, "coachId", String.valueOf(coachData.getCoachInfo().getCoachId()));
                        h5Url = UrlUtils.appendParams(h5Url, "coachName", String.valueOf(coachData.getCoachInfo().getStageName()));
                        ShareTemp.WXMINIProgramParamsBean shareParams = new ShareTemp.WXMINIProgramParamsBean();

                        shareParams.wxMiniProImageUrl = coachData.getCoachInfo().getAppCapImg();
                        shareParams.wxMiniProUserName = "YOUR_WX_MINI_PROGRAM_USERNAME";
                        // The H5 page goes as the src query of the mini-program webview path,
                        // percent-encoded so its own query parameters survive as one value.
                        shareParams.wxMiniProPath = "/packageA/webview/index?src=" + UrlEncoder.encodeURIComponent(h5Url);
                        shareParams.wxMiniProWebPageUrl = h5Url;
                        shareTemp.wxminiProgramParamsBean = shareParams;
                    }
                }

                // ShareTemp travels as a fastjson string, while coachData, courseName and goodsNo
                // travel as Serializable extras alongside the share router path.
                String dataSer = JSON.toJSONString(shareTemp);
                bundle.putSerializable("coachDataBean", coachData);
                bundle.putSerializable("courseName", courseName);
                bundle.putSerializable("goodsNo", goodsNo);
                bundle.putString("shareRouterUrl", "/privateCoach/coachShareSingleService");
                bundle.putString("shareData", dataSer);
                intent.putExtras(bundle);
                startActivity(intent);

                //埋点
                JSONObject properties = new JSONObject();
                try {
                    // If coachData or its coach info is null, the exception is caught and the
                    // event is still logged, possibly with no properties.
                    properties.put("coach_id", coachData.getCoachInfo().getCoachId());
                    properties.put("coach_name", coachData.getCoachInfo().getStageName());
                    properties.put("course_id",goodsNo);
                    properties.put("course_name",courseName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ThirdLog.logTrack("share_click_private_course", properties);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * coachId must be a decimal integer string, because the parseInt for the store dialog is not
     * guarded; a missing coachId is null and throws there as well. A missing goodsNo keeps its
     * empty default.
     */
    private void initData() {
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("coachId")) {
                coachId = bundle.getString("coachId");
            }
            if (bundle.containsKey("goodsNo")) {
                goodsNo = bundle.getString("goodsNo");
            }
            if(bundle.containsKey("COACH_INFO_DETAIL")){
                coachData = (CoachDetailBean2.DataBean) bundle.getSerializable("COACH_INFO_DETAIL");
            }
        }
        lv_evaluate.setLayoutManager(new LinearLayoutManager(this));
        coachEvaluateAdapter = new CoachAppraiseListRecyclerAdapter(this,0);
        lv_evaluate.setAdapter(coachEvaluateAdapter);
        selectedAddrDialog = new CoachStoreDialog(mContext, Integer.parseInt(coachId),0);
        selectedAddrDialog.setGoodsNo(goodsNo);
    }

    /**
     * Binds the views by id. The evaluation list has focus and nested scrolling turned off, while
     * the banner is focusable, so the NestedScrollView does the scrolling and focus lands on the
     * banner rather than the list.
     */
    private void initView() {
        view_stub_normal_introduce = (ViewStub) findViewById(R.id.view_stub_normal_introduce);
        view_stub_exp_introduce = (ViewStub) findViewById(R.id.view_stub_exp_introduce);
        top_layout = findViewById(R.id.top_layout);
        top_layout.setRightImgVisiable(true, R.mipmap.commonui_share1_black);

        tv_goodevaluate = findViewById(R.id.tv_goodevaluate);

        tv_ad = findViewById(R.id.tv_ad);
        rl_ad = findViewById(R.id.rl_ad);
        tv_studnums = findViewById(R.id.tv_studnums);
        tv_storenums = findViewById(R.id.tv_storenums);
        tv_storemsg = findViewById(R.id.tv_storemsg);
        tv_recenttime = findViewById(R.id.tv_recenttime);
        tv_nowprice = findViewById(R.id.tv_nowprice);
        tv_unit = findViewById(R.id.tv_per_class);
        tv_minNum = findViewById(R.id.tv_minNum);
        tv_lessonname = findViewById(R.id.tv_lessonname);
        tv_experience_tip = findViewById(R.id.tv_experience_tip);
        rl_time = findViewById(R.id.rl_time);
        rl_addr = findViewById(R.id.rl_addr);
        ll_appointflow = findViewById(R.id.ll_appointflow);
        rl_evaluate = findViewById(R.id.rl_evaluate);
        scrollview = findViewById(R.id.scrollview);
        rl_goodpraise = findViewById(R.id.rl_goodpraise);
        videoBannerView2 = findViewById(R.id.video_bannerview);
        tv_buy = findViewById(R.id.tv_buy);

        appraise_empty_layout = findViewById(R.id.layout_empty);
        lv_evaluate = findViewById(R.id.lv_evaluate);
        rl_seemoretwo = findViewById(R.id.rl_seemoretwo);
        rl_service = findViewById(R.id.rl_service);
        iv_top = findViewById(R.id.iv_top);
        flow_layout_evalute = findViewById(R.id.flow_layout);
        ll_point = findViewById(R.id.ll_point);
        vp_image = findViewById(R.id.vp_image);

        lv_evaluate.setFocusable(false);
        lv_evaluate.setFocusableInTouchMode(false);
        videoBannerView2.setFocusable(true);
        videoBannerView2.setFocusableInTouchMode(true);
        lv_evaluate.setNestedScrollingEnabled(false);
    }

    /**
     * The scroll is posted twice, so rl_evaluate's top is read only after the UI work already
     * queued ahead of both posts, such as pending layout, has run.
     */
    private void scrollToEvaluate() {
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.scrollTo(0, rl_evaluate.getTop());
                    }
                });
            }
        });
    }

    /**
     * Adds one tag view per entry to the flow layout. The first entry is selected and its id
     * stored in tags for the evaluation request; an empty list leaves tags unchanged. Clicking any
     * tag opens all evaluations filtered by that tag's id.
     */
    public void setTag(List<EvaluateTagSingleBean> data) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0);
        final int size = data.size();
        for (int i = 0; i < size; i ++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflating with a null parent drops the item layout's own root params, which is why
            // lp is supplied to addView.
            TextView itemView = (TextView) inflater.inflate(R.layout.coach_item_evaluate_tag, null);
            TextView text = itemView.findViewById(R.id.tag_text);
            // For example, a tag named 专业 with count 12 shows as 专业 12.
            text.setText(String.format(Locale.CHINA, "%s %d", data.get(i).getTagName(), data.get(i).getTagCount()));
            flow_layout_evalute.addView(text, lp);
            final int tagId = data.get(i).getId();
            if (i == 0) {
                tags = tagId;
                text.setSelected(true);
            } else {
                text.setSelected(false);
            }
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    LeoLog.logElementClick("CoachAppraiseDetail", PAGENAME);
                    CoachNavigationUtils.goToAllEvaluateActivity(LessonDetailActivity.this, Integer.parseInt(coachId), tagId, "",0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Pauses banner playback with the activity; the null check covers the time after onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoBannerView2 != null) {
            videoBannerView2.onPause();
        }
    }

    /**
     * Resumes banner playback with the activity; the null check covers the time after onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoBannerView2 != null) {
            videoBannerView2.onResume();
        }
    }

    /**
     * Nulling the banner after destroy is what the null checks in onPause, onResume, setData and
     * onKeyDown allow for.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoBannerView2.destroy();
        videoBannerView2 = null;
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the video player manager returns true; otherwise the
        // press ends here and the base back handling is not called.
        if (chuangyuan.ycj.videolibrary.video.VideoPlayerManager.getInstance().onBackPressed()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the image pager is visible fades it out and hides it with its indicator
        // instead of leaving. Volume keys reset the banner to its normal volume and return false,
        // so they are not reported as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (vp_image.getVisibility() == View.VISIBLE) {
                vp_image.startAnimation(AnimationUtils.loadAnimation(LessonDetailActivity.this, R.anim.alpha_out));
                vp_image.setVisibility(View.GONE);
                ll_point.setVisibility(View.GONE);
                return false;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (videoBannerView2 != null) {
                videoBannerView2.setNormalVolume();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the detail-view analytics to once per activity instance, even across reloads.
     */
    private boolean hasAnalysed = false;

    /**
     * Posts a course-enter event on the bus and sends a detail page-view track. A null data
     * returns without setting the flag, so a later successful load can still log; any exception
     * while building the track properties is swallowed.
     */
    private void onAnalyticsEvent() {
        if (data == null) {
            return;
        }
        if (hasAnalysed) {
            return;
        }
        hasAnalysed = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("cid", goodsNo);
        params.put("name", data.getName());
        params.put("coach_id", coachId);
        params.put("coach_name", data.getCoachStageName());
        EventBusManager.getInstance().post(new EventData("coach_course_detail_enter", params));


        try {
            JSONObject properties = new JSONObject();
            properties.put("course_id", data.getLessonId());
            properties.put("course_name", data.getName());
            properties.put("coach_id", coachId);
            properties.put("coach_name", data.getCoachStageName());
            properties.put("course_price", data.getFactPrice());
            ThirdLog.logTrack("PrivateCourseDetailPageView", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Posts a video_play event with the numbers turned into their decimal strings; for example,
     * type 1 and is_charge 0 become "1" and "0".
     */
    public void onPlayVideoEvent(int type, String id, String name, int is_charge, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", type + "");
        params.put("cid", id);
        params.put("name", name);
        params.put("is_charge", is_charge + "");
        params.put("url", url);

        EventBusManager.getInstance().post(new EventData("video_play", params));
    }
}
