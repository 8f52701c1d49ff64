/*
 * Drives the private-coach order confirmation screen. It loads a coach goods's SKUs, activities
 * and coupons from CoachApi, lets the user pick a SKU, an activity bundle or a custom lesson
 * count, a store, coupons and an agreement discount, and then submits the order. Data flows from
 * getSkuAndCouponList through setDatas to either setGoodSkuDetailView or calculateCoachGoodsPrice,
 * which fills in prices and discount hints. Count edits, +/- taps and activity picks all feed back
 * into that loop through a debounced text watcher and a delayed Handler task. EventBus events
 * deliver store, coupon and time choices, and LiveData carries the discount-card state into the
 * buy button.
 */
package com.renmera.privateCoach.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.common.business.adapter.ViewHolderAdapter;
import com.common.business.api.RequestParamsHelper;
import com.common.business.base.AbsActivity;
import com.common.business.base.BaseActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.manager.UserInfoManager;
import com.common.business.model.EventData;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.utils.CityUtils;
import com.renmera.sdk.common.utils.DateUtils2;
import com.common.business.utils.HtmlUtils;
import com.common.business.utils.WechatUtils;
import com.common.business.utm.UtmTracker;
import com.github.library.bubbleview.BubbleTextView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.business.utils.KeyboardUtils;
import com.renmera.commonui.utils.ClickUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.DinMiddleBoldTextView;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CalculateCoachGoodsPriceBean;
import com.renmera.privateCoach.bean.CoachAddrBean;
import com.renmera.privateCoach.bean.CoachCouponListBean;
import com.renmera.privateCoach.bean.CoachTimeBean;
import com.renmera.privateCoach.bean.PersonalTrainerAgreementResult;
import com.renmera.privateCoach.bean.PlaceOrderBean;
import com.renmera.privateCoach.bean.PlaceOrderSucessBean;
import com.renmera.privateCoach.coupon.CouponPriceCalculator;
import com.renmera.privateCoach.dialog.CouponSelectDialog;
import com.renmera.privateCoach.dialog.SelectPrivateProjectDialog;
import com.renmera.privateCoach.discountcard.ReleaseDiscountCardResponse;
import com.renmera.privateCoach.discountcard.UserDiscountCardInfoEntity;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.privateCoach.utils.CouponTextUtils;
import com.renmera.privateCoach.utils.ViewStyleUtils2;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 确认订单页面
 */

@Logable(id = "PrivateCoachOrder")
@Route(path = "/privateCoach/orderDetail")
public class OrderDetailActivity extends AbsActivity implements View.OnClickListener, SelectPrivateProjectDialog.ProjectSelectCallBack {

    /**
     * Delay in milliseconds before mGetSkuAndCouponTask runs. Each +/- tap or non-zero count edit
     * removes pending callbacks first, so several taps within this window collapse into a single
     * request.
     */
    private static final long TIME_MILLIS_CLICKED = 300L;
    private View ll_protocol;
    private ImageView iv_coach_protocol_check;
    /**
     * Toggled by iv_coach_protocol_check. The buy flow refuses to place the order while
     * ll_protocol is visible and this is false.
     */
    boolean isProtocolChecked = false;
    private LinearLayout layout_container_protocol;//协议sub层
    private BubbleTextView tv_layer_over_protocol;
    private TextView tv_coupon_money;
    /**
     * Count placed in tv_class_num when a SKU is applied: the SKU's recommended count, raised to
     * at least minNum.
     */
    private int recommendNum;

    private ConstraintLayout clCoachAgreementDiscount;//协议优惠
    private ConstraintLayout clAgreementDetail;//协议的详情布局
    private ImageView ivSelectStatusIcon;//选中状态
    private TextView tvAgreementDiscountHintIcon;//选择协议优惠的时候显示未签约
    private TextView tvCoachDiscountAmount;//协议优惠的优惠金额展示
    private TextView tvCoachDiscountContent;//协议优惠的文案内容
    private View viewCoachAgreementDiscountLine;//协议优惠下面的线
    View ll_discount_add_area_info;
    View tv_activity_label_info;
    LinearLayout ll_discount_add_area;
    DinMiddleBoldTextView tv_discount_tips_text;
    DinMiddleBoldTextView tv_discount_add_action;
    View iv_discount_add_action;
    View ly_divide_line;
    private CommonDialog releaseCoachDiscountCustomDialog;

    //协议优惠的全局变量
    private int count_count = 0;
    /**
     * Discount-card info from queryUserDiscountCardInfo, read by the selection observer, the buy
     * button, hasCouponCanUse, goWxSignCard and placeTheOrder. It is null until the first query
     * succeeds, and each reader checks for null before using it.
     */
    private MutableLiveData<UserDiscountCardInfoEntity> userDiscountCardInfoEntityLiveData = new MutableLiveData<>();//卡包优惠的数据
    /**
     * Set only in selectAppointDiscount, so it mirrors the last value the selection observer
     * applied. When true, placeTheOrder sends the card number and hasCouponCanUse adds the card
     * amount to the payable amount.
     */
    private boolean isSelectAgreementDiscount = false;//是否选择了协议优惠商品信息
    /**
     * Set once the first-entry discount-card query succeeds. onResume refreshes the card info only
     * while this is true.
     */
    private boolean isAgreementDiscountClass = false;//是否需要调用协议优惠接口
    /**
     * Lesson count below which the agreement discount is turned off. onSelectActivity,
     * updateAfterClassNumChange and the select icon compare classNum against it.
     */
    private int minDiscountCardClassNum = 0;//协议优惠的最小可用课程数
    /**
     * Setting a value runs the observer registered in initView, which either opens the release
     * dialog or calls selectAppointDiscount. onResume re-posts the current flag to refresh the
     * button.
     */
    private MutableLiveData<Boolean> isSelectAgreementDiscountLiveData = new MutableLiveData<>();
    /**
     * Background for the buy button in its default state. agreementGradientDrawable is used
     * instead when a selected discount card is not yet signed.
     */
    private GradientDrawable normalGradientDrawable = new GradientDrawable();
    private GradientDrawable agreementGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{Color.parseColor("#5A498C"), Color.parseColor("#6B5F90")});

    /**
     * Makes the unused-coupon reminder appear at most once per screen instance; later buy taps
     * skip it.
     */
    private boolean hasCouponTipsShow = false;
    private ActivitiesAdapter activitiesAdapter;
    private ImageView img_rule;
    private GridView gvActivities;
    private LinearLayout ll_no_activities;
    private LinearLayout ll_activities;

    /**
     * GridView adapter for the current SKU's activity bundles. The highlight follows the
     * recommendGood index stored on the selected SKU, not selectActivitybean, so callers update
     * recommendGood (onSelectActivity does) and then notify the adapter.
     */
    private class ActivitiesAdapter extends ViewHolderAdapter<CoachCouponListBean.DataBean.GoodsSkuInfoBean.ActivityNumBeansBean, ActivitiesAdapter.ActivityViewHolder> {

        public ActivitiesAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.coach_activity_layout, parent, false);
            return new ActivityViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ActivityViewHolder holder, int position) {
            // An item is highlighted when its position equals the SKU's recommendGood. For
            // example, recommendGood 1 gives the second cell the checked background and white
            // text, and every other cell stays grey.
            boolean isSelected = position == getLessonBuysInfosBean().getRecommendGood();
            holder.mLayBg.setBackgroundResource(isSelected ? R.drawable.coach_activity_bg_shape_checked : R.drawable.coach_activity_bg_shape_unchecked);
            holder.mTvCount.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#FF606060"));
            holder.mTvDesc.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#FF606060"));
            holder.mTvSubDesc.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#FF606060"));

            CoachCouponListBean.DataBean.GoodsSkuInfoBean.ActivityNumBeansBean item = getItem(position);
            holder.mTvCount.setText(item.getNumString());
            holder.mTvDesc.setText(item.getName());

            // The sub-description row is always hidden; only the count and name are shown.
            holder.mTvSubDesc.setVisibility(View.GONE);
        }

        private class ActivityViewHolder extends ViewHolder2 {

            ConstraintLayout mLayBg;
            TextView mTvCount;
            CustomTextView mTvDesc;
            TextView mTvSubDesc;

            public ActivityViewHolder(View view) {
                super(view);
                mLayBg = (ConstraintLayout) view.findViewById(R.id.lay_bg);
                mTvCount = (TextView) view.findViewById(R.id.tv_count);
                mTvDesc = (CustomTextView) view.findViewById(R.id.tv_desc);
                mTvSubDesc = (TextView) view.findViewById(R.id.tv_sub_desc);
            }
        }

    }

    private TextView tv_selected_project_name;
    private CustomImageView iv_lesson;
    private TextView tv_price;
    private TextView tv_class_unit;
    private EditText tv_class_num;
    private TextView tv_total_price;
    private TextView tv_originPrice;
    private TextView tv_minClassNum;
    private CustomTextView tv_buy_coach;
    private ImageView iv_reduce;
    private RoundLinearLayout rl_reduce;
    private ImageView iv_plus;
    private RoundLinearLayout rl_plus;
    private TextView tv_courseName;
    private RelativeLayout rl_courseAdd;
    private RelativeLayout rl_coupon;
    private TextView tv_storeName;
    private TextView tv_couponName;
    private TextView tv_activityname;
    private TextView tv_coachName;
    private TextView tv_couponInfo;
    private LinearLayout ll_infotip;
    private TextView tv_activity_setting;
    private TextView tv_activity_recommend;
    private TextView tv_activity_info;
    private TextView tv_class_num_hint;

    private int coachId;
    /**
     * Sum of coach and platform coupons in the last getSkuAndCouponList response, with null lists
     * counted as zero. It drives the default coupon label and the unused-coupon reminder.
     */
    private int couponListSize;//可用的教练券和平台券总数
    /**
     * Coupon reduction computed locally by CouponPriceCalculator after each price calculation,
     * from the full lesson price and the selected coupons. setAfterSelectedValue displays it.
     */
    private long couponReducePrice;//优惠券降价
    /**
     * Payable amount from the price calculation: actualAmount parsed as a double, multiplied by
     * 100 and rounded, so "199.5" becomes 19950. It is 0 when actualAmount is empty and falls back
     * to the local lesson price when parsing fails.
     */
    private long nowPrice;//支付现价
    /**
     * Total discount from the price response, in the same ×100 form as nowPrice. It is shown in
     * tv_originPrice.
     */
    private long totalReducePrice;//商品优惠的降价
    private long singlePrice;//商品原始单价
    /**
     * Lesson count currently in effect. It is set by SKU selection, activity selection, +/- taps,
     * the text watcher and selectSetting, and is sent with both the SKU/coupon request and the
     * price request.
     */
    private int classNum;//购买课程数量

    private CoachTimeBean.DataBean.ListBeanX.ItemBean selectedTimeBean;

    private CoachCouponListBean.DataBean.GoodsSkuInfoBean.ActivityNumBeansBean selectActivitybean;

    /**
     * The coupons chosen in the coupon dialog, replaced wholesale on each COUPON_ID event. Their
     * ids are collected into couponIds, business coupons first.
     */
    private ArrayList<CoachCouponListBean.DataBean.CoachCouponsBean> businessCouponSelectList = new ArrayList<>();
    private ArrayList<CoachCouponListBean.DataBean.PlatformCouponsBean> platformCouponSelectList = new ArrayList<>();
    /**
     * Goods number from the launch extras, sent with every CoachApi request and with the order.
     */
    private String goodsNo = "";
    private int minNum;//最小购买数量
    private ArrayList<CoachAddrBean.DataBean.ListBean> addrlist = new ArrayList<>();
    /**
     * Ids of all selected coupons, business coupons first and platform coupons after. It is passed
     * to calculateCoachGoodsPrice and becomes the order's coupon id list.
     */
    private ArrayList<String> couponIds = new ArrayList<>();
    private List<CoachCouponListBean.DataBean.GoodsSkuInfoBean> lessonBuysInfos = new ArrayList<>();
    private List<CoachCouponListBean.DataBean.GoodsSkuInfoBean.ActivityNumBeansBean> activityList = new ArrayList<>();
    /**
     * Index into lessonBuysInfos of the selected SKU. It stays 0 until selectLessonBuysItem
     * changes it, including across response reloads.
     */
    private int selectLessonPosition;
    private String skuKey = "";
    private int maxNum;//最大购买数量
    private String orderNo = "";
    private int orderStatus = 0;
    /**
     * Start of the chosen time slot from the TIME_ID event. A value of 0 means no slot, and
     * placeTheOrder sends a start date only when it is non-zero.
     */
    private long startDate = 0;
    private long endDate = 0;
    /**
     * Per-lesson venue fee taken from the store event's classPrice; setStoreNameText multiplies it
     * by classNum.
     */
    private int plusStoreSingle;//加场子的单价
    private String lastStoreName = "";
    private boolean canAppoi = false;
    /**
     * True until setGoodSkuDetailView has run once. While true, a response sets up the SKU and
     * agreement-discount views; after that, responses only recompute the price.
     */
    private boolean isFirstIn = true;
    private String fqKey = "";
    /**
     * Data from the last successful price response. The buy button checks its errMsg, and
     * addActivityGoodsNum reads its activity recommendation.
     */
    private CalculateCoachGoodsPriceBean.Data calculateCoachGoodsPriceBeanData = null;
    /**
     * Activity id that the server reported as current in the last price calculation, or "" when it
     * reported none. placeTheOrder uses it in custom mode or when no activity is selected.
     */
    private String requestCallBackActivityId = "";

    /**
     * 门店ID
     */
    private String storeId = null;
    /**
     * 门店名称
     */
    private String storeName = "";

    @Override
    protected int getContentViewId() {
        return R.layout.coach_act_orderdetail;
    }

    /**
     * Repeats the SKU/coupon request for the current SKU, count and activity with smart matching
     * on, then sends the user to pick a store if none is set. getLessonBuysInfosBean needs at
     * least one SKU already loaded.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        CoachCouponListBean.DataBean.GoodsSkuInfoBean lessonBuysInfosBean = getLessonBuysInfosBean();
        int goodsSkuId = lessonBuysInfosBean != null ? lessonBuysInfosBean.getId() : 0;
        getSkuAndCouponList(true, goodsSkuId, classNum, (selectActivitybean != null) ? selectActivitybean.getId() : null);
        checkNotSelectStoreBean();
    }

    /**
     * The order of these calls matters. EventBus registration comes first so store and coupon
     * events can arrive, views are bound before any request touches them, and initData sets
     * coachId and goodsNo before the first requests read them. The SKU response handler calls
     * coachCouponListDialog.setData, so initDialog must have run before that response is handled.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        EventBusManager.getInstance().register(this);
        initView();
        initData();
        getSkuAndCouponListDefault();
        getPersonalTrainerAgreement();
        initDialog();
        initListener();
    }

    /**
     * After the content appears, the store check runs so that a user without a chosen store is
     * routed to the store list right away.
     */
    @Override
    public void showContentView() {
        super.showContentView();
        checkNotSelectStoreBean();
    }

    /**
     * Chooses between full setup and a price refresh. On first entry, a goods of type 1 whose
     * goodsNo is not "011" first loads discount-card info and marks isAgreementDiscountClass; any
     * other goods builds the SKU view directly. After first entry, only calculateCoachGoodsPrice
     * runs, with isFirst false, for the current SKU, count and activity.
     */
    private void setDatas(CoachCouponListBean coachCouponListBean) {
        if (isFirstIn) {
            //第一次进入页面需要先去调用一下协议优惠的接口才能完整配置数据显示
            if (coachCouponListBean.getData().getType() == 1 && !"011".equals(coachCouponListBean.getData().getGoodsNo())) {
                // setGoodSkuDetailView runs only from this onSuccess, so the discount-card state
                // is in place before the first price calculation.
                pend(CoachApi.queryUserDiscountCardInfo(coachId, new ApiCallback<UserDiscountCardInfoEntity>() {
                    @Override
                    public void onSuccess(UserDiscountCardInfoEntity userDiscountCardInfoEntity) {
                        userDiscountCardInfoEntityLiveData.setValue(userDiscountCardInfoEntity);
                        isAgreementDiscountClass = true;
                        setGoodSkuDetailView(coachCouponListBean);
                    }
                }));
            } else {
                //不需要协议优惠的相关逻辑
                setGoodSkuDetailView(coachCouponListBean);
            }
        } else {
            CoachCouponListBean.DataBean.GoodsSkuInfoBean lessonBuysInfosBean = getLessonBuysInfosBean();
            int goodsSkuId = lessonBuysInfosBean != null ? lessonBuysInfosBean.getId() : 0;
            calculateCoachGoodsPrice(false, singlePrice, goodsSkuId, classNum, (selectActivitybean != null) ? selectActivitybean.getId() : null);
        }
    }

    /**
     * 设置规格信息的界面
     *
     * @param coachCouponListBean
     */
    private void setGoodSkuDetailView(CoachCouponListBean coachCouponListBean) {
        // Replaces the SKU list with the response's list. selectLessonPosition keeps pointing at
        // the same index in the new list.
        this.lessonBuysInfos.clear();
        this.lessonBuysInfos.addAll(coachCouponListBean.getData().getGoodsSkuInfoVOList());

        tv_coachName.setText(coachCouponListBean.getData().getCoachStageName());
        ImageLoadFactory.getLoad().loadRoundImage(iv_lesson, coachCouponListBean.getData().getGoodsPic());
        if (coachCouponListBean.getData().getUseMethod() != null) {
            ImageFactory.start().fromUrl(coachCouponListBean.getData().getUseMethod().getImg()).imageview(img_rule).load();
        }
        // The first SKU is the initial selection; onSelectLesson derives the counts, price and
        // activity mode from it.
        if (lessonBuysInfos.size() > 0) {
            CoachCouponListBean.DataBean.GoodsSkuInfoBean lessonBuysInfosBean = lessonBuysInfos.get(0);
            tv_selected_project_name.setText(lessonBuysInfosBean.getSkuValue());
            onSelectLesson(lessonBuysInfosBean);
        }
        showContentView();

        // isFirstIn is cleared only after onSelectLesson, so its first-entry layout branch runs
        // exactly once, on the first response.
        isFirstIn = false;
        String unit = "";
        if (!TextUtils.isEmpty(coachCouponListBean.getData().getUnit())) {
            unit = coachCouponListBean.getData().getUnit();
        }
        tv_class_unit.setText("/" + unit);

        CoachCouponListBean.DataBean.GoodsSkuInfoBean lessonBuysInfosBean = getLessonBuysInfosBean();
        int goodsSkuId = lessonBuysInfosBean != null ? lessonBuysInfosBean.getId() : 0;
        // isFirst true makes the price request drop the activity number. It also lets the response
        // handler check whether the server's current activity exists in activityList.
        calculateCoachGoodsPrice(true, singlePrice, goodsSkuId, classNum, (selectActivitybean != null) ? selectActivitybean.getId() : null);
    }

    /**
     * Applies a SKU: stores its key, count bounds and price, places the recommended count in
     * tv_class_num, loads its activities into the grid and picks recommend or custom mode. For
     * example, with minNum 4, maxNum 20 and recommendNum 2, recommendNum becomes 4, the minus icon
     * is disabled and the plus icon is enabled. Setting tv_class_num also fires the debounced text
     * watcher.
     */
    private void onSelectLesson(CoachCouponListBean.DataBean.GoodsSkuInfoBean lessonBuysInfo) {
        tv_courseName.setText(lessonBuysInfo.getGoodsName());
        skuKey = lessonBuysInfo.getSkuKey();
        minNum = lessonBuysInfo.getMinNum();
        maxNum = lessonBuysInfo.getMaxNum();
        recommendNum = Math.max(minNum, lessonBuysInfo.getRecommendNum());
        if (recommendNum > minNum) {
            iv_reduce.setImageResource(R.mipmap.coach_icon_reduce_normal);
        } else {
            iv_reduce.setImageResource(R.mipmap.coach_reduce_disable);
        }
        if (recommendNum < maxNum) {
            iv_plus.setImageResource(R.mipmap.coach_icon_plus_normal);
        } else {
            iv_plus.setImageResource(R.drawable.coach_icon_plus_disable);
        }
        classNum = recommendNum;
        singlePrice = lessonBuysInfo.getPrice();
        tv_price.setText(ActualPriceUtils.getActualPrice(singlePrice));
        tv_class_num.setText(recommendNum + "");
        tv_minClassNum.setText(String.format("(%s)", lessonBuysInfo.getMinNumCanBuy()));

        // A SKU with no activities is forced into custom mode, because recommend mode needs a grid
        // item to select.
        activityList = lessonBuysInfo.getActivityNumBeans();
        activitiesAdapter.setData(activityList);
        if (!hasActivity()) {
            getLessonBuysInfosBean().setRecommend(false);
        }

        // In the custom branch, selectSetting(true) reads classNum back from tv_class_num, which
        // was just set to recommendNum, and skips updateAfterClassNumChange.
        if (getLessonBuysInfosBean().isRecommend()) {
            selectRecommend();
        } else {
            selectSetting(true);
        }
        // First entry only. With activities, the grid is shown, the first activity is selected,
        // and ll_no_activities is moved below the activity group with a 27dp top margin. Without
        // activities, the grid, activity info row and count hint are hidden and the selection is
        // cleared.
        if (isFirstIn) {
            if (hasActivity()) {
                ll_no_activities.setVisibility(View.GONE);
                gvActivities.setVisibility(View.VISIBLE);
                ll_activities.setVisibility(View.VISIBLE);

                tv_class_num_hint.setVisibility(View.VISIBLE);
                onSelectActivity(0);
                activitiesAdapter.setData(activityList);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_no_activities.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.view_group_activities);
                layoutParams.setMargins(0, DensityUtils.dip2px(27), 0, 0);
                ll_no_activities.setLayoutParams(layoutParams);
            } else {
                selectActivitybean = null;
                ll_no_activities.setVisibility(View.VISIBLE);
                ll_activities.setVisibility(View.GONE);
                gvActivities.setVisibility(View.GONE);

                ll_discount_add_area_info.setVisibility(View.GONE);

                tv_class_num_hint.setVisibility(View.GONE);
            }
        }

    }

    private boolean hasActivity() {
        return activityList != null && activityList.size() > 0;
    }

    /**
     * Returns the selected SKU. List.get throws IndexOutOfBoundsException when
     * selectLessonPosition is outside lessonBuysInfos, so callers need a loaded SKU list.
     */
    private CoachCouponListBean.DataBean.GoodsSkuInfoBean getLessonBuysInfosBean() {
        return lessonBuysInfos.get(selectLessonPosition);
    }

    /**
     * An out-of-range position clears the selection. Otherwise the position is stored as the SKU's
     * recommendGood for grid highlighting, the activity's count becomes classNum and is shown, and
     * the agreement discount is turned off if that count is below minDiscountCardClassNum. In both
     * cases the coupon dialog is then refreshed with the count.
     */
    private void onSelectActivity(int pos) {
        if (pos < 0 || activityList == null || pos >= activityList.size()) {
            selectActivitybean = null;
        } else {
            getLessonBuysInfosBean().setRecommendGood(pos);
            selectActivitybean = activityList.get(pos);
            classNum = selectActivitybean.getNum();
            tv_class_num.setText(String.valueOf(classNum));
            if (classNum < minDiscountCardClassNum) {
                isSelectAgreementDiscountLiveData.setValue(false);
            }
        }
        judgeActivityAndCoupons();
    }

    /**
     * Unlike onSelectActivity, this only sets the selection and the info text; classNum and the
     * grid highlight are left unchanged.
     */
    private void setActivityInfo(int pos) {
        if (pos < 0 || activityList == null || pos >= activityList.size()) {
            selectActivitybean = null;
        } else {
            selectActivitybean = activityList.get(pos);
            tv_activity_info.setText("活动信息:" + selectActivitybean.getName());
        }

    }

    private CouponSelectDialog coachCouponListDialog;
    private CoachCouponListBean coachCouponListBean;

    /**
     * 初始化对话框
     */
    private void initDialog() {
        coachCouponListDialog = new CouponSelectDialog(this);
    }

    /**
     * Receives EventBus posts of any type and acts only on BusPrividerBean. Store events update
     * storeId, storeName and plusStoreSingle without redrawing; the store label changes on the
     * next setStoreNameText. Coupon events rebuild the selections, TIME_ID sets the slot, and
     * IFCANAPPOI clears the slot when it cannot be booked.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof BusPrividerBean) {

            // Store events are accepted only when their note equals this exact label.
            if (((BusPrividerBean) object).getId() == BusPrividerBean.STORE_ID && "活动场地2".equals((((BusPrividerBean) object).getNote()))) {

                String gymId = ((BusPrividerBean) object).getBundle().getString("storeId", null);
                this.storeId = gymId;
                storeName = ((BusPrividerBean) object).getBundle().getString("storeName", "");
                plusStoreSingle = ((BusPrividerBean) object).getBundle().getInt("classPrice", 0);

            } else if (((BusPrividerBean) object).getId() == BusPrividerBean.COUPON_ID) {//选择优惠券
                // All three lists are cleared first so that a new coupon choice replaces the
                // previous one. An event with no coupons leaves nothing selected.
                businessCouponSelectList.clear();
                platformCouponSelectList.clear();
                couponIds.clear();
                ArrayList<CoachCouponListBean.DataBean.CoachCouponsBean> businessCoupon = (ArrayList<CoachCouponListBean.DataBean.CoachCouponsBean>) ((BusPrividerBean) object).getBundle().getSerializable("businesscoupon");
                if (businessCoupon != null && businessCoupon.size() > 0) {
                    businessCouponSelectList.addAll(businessCoupon);
                }
                if (businessCouponSelectList != null) {
                    LogUtils.d("77777", "businessCouponSelectList.size():" + businessCouponSelectList.size());
                    for (CoachCouponListBean.DataBean.CoachCouponsBean couponsBean : businessCouponSelectList) {
                        couponIds.add(couponsBean.getCouponId());
                    }
                }
                ArrayList<CoachCouponListBean.DataBean.PlatformCouponsBean> platformCoupon = (ArrayList<CoachCouponListBean.DataBean.PlatformCouponsBean>) ((BusPrividerBean) object).getBundle().getSerializable("platformcoupon");
                if (platformCoupon != null && platformCoupon.size() > 0) {
                    platformCouponSelectList.addAll(platformCoupon);
                }

                if (platformCouponSelectList != null) {
                    for (CoachCouponListBean.DataBean.PlatformCouponsBean platformCouponsBean : platformCouponSelectList) {
                        couponIds.add(platformCouponsBean.getCouponId());
                    }
                }

                // The amount shown is couponReducePrice as last computed in
                // calculateCoachGoodsPrice. It is recomputed with the new couponIds when the
                // refresh below leads to another price calculation.
                setAfterSelectedValue(businessCouponSelectList, platformCouponSelectList);

                // With isneedrefresh set, the SKU/coupon request reruns with smartMatch false. Its
                // response leads through setDatas to a price calculation that sends the new
                // couponIds.
                if (((BusPrividerBean) object).getBundle().getBoolean("isneedrefresh", false)) {
                    CoachCouponListBean.DataBean.GoodsSkuInfoBean lessonBuysInfosBean = getLessonBuysInfosBean();
                    int goodsSkuId = lessonBuysInfosBean != null ? lessonBuysInfosBean.getId() : 0;
                    getSkuAndCouponList(false, goodsSkuId, classNum, (selectActivitybean != null) ? selectActivitybean.getId() : null);
                }

            } else if (((BusPrividerBean) object).getId() == BusPrividerBean.TIME_ID) {//选择时间
                selectedTimeBean = (CoachTimeBean.DataBean.ListBeanX.ItemBean) ((BusPrividerBean) object).getBundle().getSerializable("selected_timebean");
                if (selectedTimeBean != null) {
                    startDate = selectedTimeBean.getLongTime();
                    // The end is stored 3600 past the start, in the same units getLongTime
                    // returns.
                    endDate = startDate + 3600;
                    DateUtils2.getStrTime(String.valueOf(startDate), "MM月dd日 HH:mm");
                    DateUtils2.getStrTime(String.valueOf(endDate), "HH:mm");
                }
                // A "暂不选择" tip clears the start date so that placeTheOrder leaves it out.
                if ("暂不选择".equals(((BusPrividerBean) object).getBundle().getString("tip"))) {
                    this.startDate = 0;
                }
            } else if (((BusPrividerBean) object).getId() == BusPrividerBean.IFCANAPPOI) {//选择时间后返回的可预约与否
                // get returns Object, so the cast unboxes the flag. When the slot is not bookable,
                // the user is told together with the store name and the time selection is cleared.
                this.canAppoi = (boolean) ((BusPrividerBean) object).getBundle().get("ifcanappoi");

                if (!canAppoi) {
                    showToast("所选时间在" + storeName + "不可约，请重新选择时间吧");
                    selectedTimeBean = null;
                    startDate = 0;
                    endDate = 0;
                }
            }
        }
    }

    /**
     * With no coupons selected, the label shows the default text for couponListSize and the amount
     * view is hidden; otherwise it shows couponReducePrice. The zero-count reset calls this with
     * empty lists to force the default text.
     */
    private void setAfterSelectedValue(ArrayList<CoachCouponListBean.DataBean.CoachCouponsBean> businessCouponSelectList, ArrayList<CoachCouponListBean.DataBean.PlatformCouponsBean> platformCouponSelectList) {

        //没有选择优惠券
        if (businessCouponSelectList.size() == 0 && platformCouponSelectList.size() == 0) {
            CouponTextUtils.setCouPonDefaultText(couponListSize, tv_couponName);
            tv_coupon_money.setVisibility(View.GONE);
        } else {
            CouponTextUtils.setCouponText(couponReducePrice, tv_couponName, tv_coupon_money);
        }
    }

    /**
     * 判断活动和优惠券的情况
     */
    private void judgeActivityAndCoupons() {
        // Passes the current count and unit price to the coupon dialog, with 0 as the third
        // argument, so coupon eligibility there follows the latest classNum.
        coachCouponListDialog.setOrderInfo(classNum, singlePrice, 0);
    }

    /**
     * 设置总价和商品优惠
     *
     * @param price
     */
    private void setTotalPrice(long price, long originPrice, String priceLowest) {
        // A non-positive total shows "0". tv_originPrice holds the total discount rather than an
        // original price. It is hidden when originPrice is 0 and otherwise reads "共优惠 ￥amount";
        // when priceLowest is non-empty, "丨低至￥priceLowest" is appended. Each part is coloured
        // through HtmlUtils.
        if (price > 0) {
            tv_total_price.setText(ActualPriceUtils.getActualPrice(price));
        } else {
            tv_total_price.setText("0");
        }

        if (originPrice == 0) {
            tv_originPrice.setVisibility(View.GONE);
        } else {
            tv_originPrice.setVisibility(View.VISIBLE);
        }
        String housePrice = HtmlUtils.setHtmlText("#534E63", "共优惠");
        String realPrice = HtmlUtils.setHtmlText("#FF6040", "￥" + ActualPriceUtils.getActualPrice(originPrice));
        if (StringUtils.isEmpty(priceLowest)) {
            tv_originPrice.setText(Html.fromHtml(housePrice + realPrice));
        } else {
            String priceLowestTip = HtmlUtils.setHtmlText("#534E63", "丨低至￥");
            String realTipPrice = HtmlUtils.setHtmlText("#FF6040", priceLowest);
            tv_originPrice.setText(Html.fromHtml(housePrice + realPrice + priceLowestTip + realTipPrice));
        }

    }

    /**
     * 设置门店名字显示文字
     */
    private void setStoreNameText() {
        // With no store the label is blank. With a venue fee, the total is plusStoreSingle ×
        // classNum; for example, 5000 × 4 = 20000 is passed to getActualPrice and shown in red
        // inside brackets after the store name.
        if (null == storeId) {
            tv_storeName.setText("");
        } else {
            if (plusStoreSingle > 0) {
                String title = HtmlUtils.setBlack80HtmlText(storeName);
                String redTitle = HtmlUtils.setBlack80HtmlText("(场地费共");
                String brackets = HtmlUtils.setRedHtmlText(ActualPriceUtils.getActualPrice(plusStoreSingle * classNum));
                String yuan = HtmlUtils.setBlack80HtmlText("元)");
                tv_storeName.setText(Html.fromHtml(title + redTitle + brackets + yuan));
            } else {
                tv_storeName.setText(storeName);
            }

        }

        lastStoreName = tv_storeName.getText().toString();
    }

    /**
     * 先用默认参数调用一次接口，获取规格和最小购买数量
     */
    private void getSkuAndCouponListDefault() {
        // SKU id 0, count 0 and no activity ask for the defaults. The response supplies the SKU
        // list, the count limits and the first-entry setup.
        getSkuAndCouponList(true, 0, 0, null);
    }

    private Handler mHandler = new Handler();
    /**
     * Runs after the delay. It returns when no SKU is loaded or classNum is 0; otherwise it
     * requests SKU/coupon data for the current SKU and count with no activity number, which leads
     * to a price refresh through setDatas.
     */
    private Runnable mGetSkuAndCouponTask = new Runnable() {
        @Override
        public void run() {
            LogUtils.d("ODActivity", "do getSkuANdCouponTask");
            if (lessonBuysInfos == null || lessonBuysInfos.size() <= 0) {
                return;
            }
            CoachCouponListBean.DataBean.GoodsSkuInfoBean lessonBuysInfosBean = getLessonBuysInfosBean();
            if (lessonBuysInfosBean == null) {
                return;
            }
            if (classNum == 0) {
                return;
            }
            getSkuAndCouponList(true, lessonBuysInfosBean.getId(), classNum, null);
        }
    };

    /**
     * 教练订单优惠信息
     */
    private void getSkuAndCouponList(boolean smartMatch, int bookingSkuId, int bookingNum, String userActivityNo,
                                     FinishCallback callback) {
        // Fetches SKUs, activities and coupons for the given SKU and count. On success it recounts
        // the coupons, resets the coupon label to its default with the amount hidden, reloads the
        // coupon dialog with smartMatch, and lets setDatas choose between first-entry setup and a
        // price refresh.
        pend(CoachApi.getCoachGoodsOrderDetailInfo(goodsNo, String.valueOf(coachId), bookingSkuId, bookingNum, userActivityNo,
                new ApiCallback<CoachCouponListBean>() {
                    @Override
                    public void onSuccess(CoachCouponListBean coachCouponListBean1) {
                        // The callback runs before setDatas. As a result, an activity picked from
                        // the grid updates classNum and selectActivitybean before the price
                        // calculation reads them.
                        if (callback != null) {
                            callback.onFinished();
                        }
                        coachCouponListBean = coachCouponListBean1;
                        if (coachCouponListBean != null) {
                            List<CoachCouponListBean.DataBean.CoachCouponsBean> coachCoupons = coachCouponListBean.getData().getCoachCoupons();
                            List<CoachCouponListBean.DataBean.PlatformCouponsBean> platformCoupons = coachCouponListBean.getData().getPlatformCoupons();
                            int coachCouponsNum = 0;
                            if (coachCoupons != null && coachCoupons.size() > 0) {
                                coachCouponsNum = coachCoupons.size();
                            }
                            int platformCouponsNum = 0;
                            if (platformCoupons != null && platformCoupons.size() > 0) {
                                platformCouponsNum = platformCoupons.size();
                            }
                            couponListSize = coachCouponsNum + platformCouponsNum;
                            CouponTextUtils.setCouPonDefaultText(couponListSize, tv_couponName);
                            tv_coupon_money.setText("");
                            tv_coupon_money.setVisibility(View.GONE);

                            coachCouponListDialog.setData(coachCouponListBean, smartMatch);
                        }
                        setDatas(coachCouponListBean1);
                    }
                }));
        // The stepper corner radii are applied synchronously on every call, not when the response
        // arrives.
        rl_reduce.setRadius(DensityUtils.dip2px(8));
        rl_plus.setRadius(DensityUtils.dip2px(8));
    }

    /**
     * 教练订单优惠信息
     */
    private void getSkuAndCouponList(boolean smartMatch, int bookingSkuId, int bookingNum, String userActivityNo) {
        getSkuAndCouponList(smartMatch, bookingSkuId, bookingNum, userActivityNo, null);
    }

    /**
     * 计算教练商品的价格
     */
    private void calculateCoachGoodsPrice(boolean isFirst, long singlePrice, int bookingSkuId, int bookingNum, String userActivityNo) {
        calculateCoachGoodsPrice(isFirst, singlePrice, bookingSkuId, bookingNum, userActivityNo, null);
    }

    /**
     * 计算教练商品的价格
     */
    private void calculateCoachGoodsPrice(boolean isFirst, long singlePrice, int bookingSkuId, int bookingNum,
                                          String userActivityNo, FinishCallback callback) {
        // The activity number is sent only in recommend mode and never on the first calculation. A
        // zero count returns before any request, leaving the previous price on screen. The success
        // handler converts amounts, updates the discount banner, totals, store fee and coupon
        // label. On first entry it also falls back to custom mode when the server's current
        // activity is not among the SKU's activities.
        if (!getLessonBuysInfosBean().isRecommend() || isFirst) {
            userActivityNo = null;
        }
        ArrayList<String> connponAll = couponIds;
        if (bookingNum == 0) {
            return;
        }
        pend(CoachApi.calculateCoachGoodsPrice(connponAll, coachId, goodsNo, singlePrice, bookingSkuId, bookingNum, userActivityNo,
                new ApiCallback<CalculateCoachGoodsPriceBean>() {
                    @Override
                    public void onSuccess(CalculateCoachGoodsPriceBean calculateCoachGoodsPriceBean) {
                        // The loading dialog shown by count, SKU or activity actions is dismissed
                        // here on success and in onFailure.
                        hideLoadingDialog();
                        calculateCoachGoodsPriceBeanData = calculateCoachGoodsPriceBean.getData();
                        String labelPrice = "";
                        if (calculateCoachGoodsPriceBean != null && calculateCoachGoodsPriceBean.getData() != null) {

                            if (StringUtils.isEmpty(calculateCoachGoodsPriceBean.getData().getActualAmount())) {
                                nowPrice = 0;
                            } else {
                                try {
                                    // Amounts are converted by multiplying by 100 and rounding, so
                                    // "88.8" becomes 8880. A malformed string makes nowPrice fall
                                    // back to the local price of classNum lessons, using the
                                    // singlePrice field rather than the parameter of the same
                                    // name.
                                    nowPrice = Math.round(new Double(calculateCoachGoodsPriceBean.getData().getActualAmount()) * 100);
                                } catch (Exception e) {
                                    nowPrice = CouponPriceCalculator.getLessonPrice(OrderDetailActivity.this.singlePrice, classNum);
                                }
                            }


                            // An empty totalDiscounts is written back as "0" on the response data
                            // and counts as no discount.
                            if (StringUtils.isEmpty(calculateCoachGoodsPriceBean.getData().getTotalDiscounts())) {
                                calculateCoachGoodsPriceBean.getData().setTotalDiscounts("0");
                                totalReducePrice = 0;
                            } else {
                                try {
                                    totalReducePrice = Math.round(new Double(calculateCoachGoodsPriceBean.getData().getTotalDiscounts()) * 100);
                                } catch (Exception e) {
                                    totalReducePrice = 0;
                                }
                            }

                            labelPrice = calculateCoachGoodsPriceBean.getData().getGoodsUnitPrice();
                            // Remembers the server's current activity id for placeTheOrder, and
                            // clears it when the response has none.
                            if (calculateCoachGoodsPriceBean.getData().getCycActivityRecommend() != null && calculateCoachGoodsPriceBean.getData().getCycActivityRecommend().getCurrentActivityId() != null) {
                                requestCallBackActivityId = calculateCoachGoodsPriceBean.getData().getCycActivityRecommend().getCurrentActivityId();
                            } else {
                                requestCallBackActivityId = "";
                            }
                        } else {
                            nowPrice = CouponPriceCalculator.getLessonPrice(OrderDetailActivity.this.singlePrice, classNum);
                            totalReducePrice = 0;
                        }

                        // The optional callback runs after the amounts are stored but before the
                        // views are updated.
                        if (callback != null) {
                            callback.onFinished();
                        }


                        // The coupon reduction is computed locally from the full price of classNum
                        // lessons at singlePrice and the selected coupons, independently of the
                        // server amounts.
                        long allPrice = CouponPriceCalculator.getLessonPrice(OrderDetailActivity.this.singlePrice, classNum);
                        couponReducePrice = CouponPriceCalculator.getCouponTotalPrice(allPrice, classNum, businessCouponSelectList, platformCouponSelectList);
                        setDiscountAddArea(calculateCoachGoodsPriceBean.getData());
                        setTotalPrice(nowPrice, totalReducePrice, labelPrice);
                        setStoreNameText();
                        setAfterSelectedValue(businessCouponSelectList, platformCouponSelectList);
                        judgeActivityAndCoupons();
                        if (isFirst) {
                            // First calculation only: when the server's current activity id
                            // matches no entry in activityList, the screen switches to custom mode
                            // with minNum lessons. selectSetting reads classNum from tv_class_num,
                            // which was just set to minNum, and clears selectActivitybean, so the
                            // follow-up request carries minNum and no activity number.
                            if (hasActivity() && calculateCoachGoodsPriceBean != null && calculateCoachGoodsPriceBean.getData() != null && calculateCoachGoodsPriceBean.getData().getCycActivityRecommend() != null && !StringUtils.isEmpty(calculateCoachGoodsPriceBean.getData().getCycActivityRecommend().getCurrentActivityId())) {
                                boolean flag = false;
                                for (int j = 0; j < activityList.size(); j++) {
                                    if (calculateCoachGoodsPriceBean.getData().getCycActivityRecommend().getCurrentActivityId().equals(activityList.get(j).getId())) {
                                        flag = true;
                                        break;
                                    }
                                }
                                if (!flag) {
                                    tv_class_num.setText(String.valueOf(minNum));
                                    selectSetting(true);
                                    CoachCouponListBean.DataBean.GoodsSkuInfoBean lessonBuysInfosBean = getLessonBuysInfosBean();
                                    getSkuAndCouponList(false, (lessonBuysInfosBean == null) ? 0 : lessonBuysInfosBean.getId(), classNum, (selectActivitybean == null) ? null : selectActivitybean.getId());
                                }
                            }
                        }

                    }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request ab) {
                super.onFailure(request, callback, ab);
                // On failure the total shows "0" and the discount line is hidden, while nowPrice
                // and the other cached amounts keep their previous values.
                tv_total_price.setText("0");
                tv_originPrice.setVisibility(View.GONE);
                hideLoadingDialog();
            }
        }));
    }

    /**
     * Shows the activity banner from cycActivityRecommend, and hides it when the data or the
     * recommendation is missing. The text between "$" markers is highlighted after the markers are
     * removed. For example, "ab$cd$ef" gives indexOf 2 and lastIndexOf 5, so the span covers
     * positions 2 up to 4 of "abcdef", which is "cd". The "加N节" action appears only for a non-zero
     * activityGoodsNum.
     */
    private void setDiscountAddArea(CalculateCoachGoodsPriceBean.Data data) {
        if (null == data || data.getCycActivityRecommend() == null) {
            ll_discount_add_area.setVisibility(View.GONE);
            return;
        }

        ll_discount_add_area.setVisibility(View.VISIBLE);

        String contentTips = "";
        int startIndex = -1;
        int endIndex = -1;
        //$ 包裹的部分高亮显示
        if (!StringUtils.isEmpty(data.getCycActivityRecommend().getReduceActivityInfo())) {
            startIndex = data.getCycActivityRecommend().getReduceActivityInfo().indexOf("$");
            // Subtracting 1 accounts for the opening "$" that is removed before the closing one,
            // which gives the exclusive end position in the stripped text.
            endIndex = data.getCycActivityRecommend().getReduceActivityInfo().lastIndexOf("$") - 1;
            contentTips = data.getCycActivityRecommend().getReduceActivityInfo().replaceAll("\\$", "");
        } else {
            // An empty info string hides the banner; the steps below still set its text and
            // sub-views.
            ll_discount_add_area.setVisibility(View.GONE);
        }

        // Highlighting applies only when a marker is found and the marked section is not empty;
        // otherwise the text is shown plain.
        if (startIndex >= 0 && endIndex > startIndex) {
            SpannableString spannStringContentTips = new SpannableString(contentTips);
            spannStringContentTips.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A20")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_discount_tips_text.setText(spannStringContentTips);
        } else {
            tv_discount_tips_text.setText(contentTips);
        }

        if (!StringUtils.isEmpty(data.getCycActivityRecommend().getCurrentActivityName())) {
            // In custom mode the activity info row is revealed here; in recommend mode its
            // visibility is left as selectRecommend set it.
            if (!getLessonBuysInfosBean().isRecommend()) {
                ll_discount_add_area_info.setVisibility(View.VISIBLE);
                tv_activity_label_info.setVisibility(View.VISIBLE);
                tv_activity_info.setVisibility(View.VISIBLE);

            }
            tv_activity_info.setText(data.getCycActivityRecommend().getCurrentActivityName());
        } else {
            //为空的时候不展示优惠活动
            ll_discount_add_area_info.setVisibility(View.GONE);
        }

        // getActivityGoodsNum is checked for null before it is compared with 0, so a missing value
        // hides the add action just as zero does.
        if (data.getCycActivityRecommend().getActivityGoodsNum() == null || data.getCycActivityRecommend().getActivityGoodsNum() == 0) {
            tv_discount_add_action.setVisibility(View.GONE);
            iv_discount_add_action.setVisibility(View.GONE);

        } else {
            tv_discount_add_action.setText("加" + data.getCycActivityRecommend().getActivityGoodsNum() + "节");
            tv_discount_add_action.setVisibility(View.VISIBLE);
            iv_discount_add_action.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取私教协议内容
     */
    private void getPersonalTrainerAgreement() {
        // goodsNo is read here, so this must run after initData.
        HashMap<String, Object> map = new HashMap<>();
        map.put("goodsNo", goodsNo);
        map.put("cityId", CityUtils.getCityId());
        pend(CoachApi.getPersonalTrainerAgreement(map, new ApiCallback<PersonalTrainerAgreementResult>() {
            @Override
            public void onSuccess(PersonalTrainerAgreementResult personalTrainerAgreementResult) {

                // When agreements are present, the protocol row is rebuilt: every agreement after
                // the first is preceded by a "、" separator, and tapping a name opens its agreement
                // URL through UrlRouter. When there are none, the row is hidden, and the buy
                // flow's agreement check is skipped because it applies only while ll_protocol is
                // visible.
                if (personalTrainerAgreementResult.getData() != null && personalTrainerAgreementResult.getData().size() > 0) {
                    ll_protocol.setVisibility(View.VISIBLE);
                    layout_container_protocol.removeAllViews();
                    for (int i = 0; i < personalTrainerAgreementResult.getData().size(); i++) {
                        PersonalTrainerAgreementResult.Data data = personalTrainerAgreementResult.getData().get(i);
                        if (i != 0) {
                            TextView layer = new TextView(OrderDetailActivity.this);
                            LinearLayout.LayoutParams layoutParamsLayer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            layer.setText("、");
                            layer.setGravity(Gravity.CENTER);
                            layer.setTextColor(Color.parseColor("#333333"));
                            layer.setTextSize(12);
                            layout_container_protocol.addView(layer, layoutParamsLayer);
                        }
                        TextView protocol = new TextView(OrderDetailActivity.this);
                        LinearLayout.LayoutParams layoutParamsPro = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        protocol.setText(data.getAgreementName());
                        protocol.setGravity(Gravity.CENTER);
                        protocol.setTextColor(getResources().getColor(R.color.color_main));
                        protocol.setTextSize(12);
                        protocol.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                new UrlRouter(OrderDetailActivity.this).router(data.getAgreementUrl());
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        layout_container_protocol.addView(protocol, layoutParamsPro);
                    }

                } else {
                    ll_protocol.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Routes these views to onClick. The grid, the agreement check and the discount add action
     * have their own listeners in initView.
     */
    private void initListener() {
        tv_activity_setting.setOnClickListener(this);
        tv_activity_recommend.setOnClickListener(this);
        tv_buy_coach.setOnClickListener(this);
        rl_reduce.setOnClickListener(this);
        rl_plus.setOnClickListener(this);
        rl_courseAdd.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        ivSelectStatusIcon.setOnClickListener(this);
        tv_selected_project_name.setOnClickListener(this);
    }

    private void initData() {
        // Missing extras leave coachId at 0 and goodsNo at "".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("coachId")) {
                coachId = bundle.getInt("coachId", -1);
            }
            if (bundle.containsKey("goodsNo")) {
                goodsNo = bundle.getString("goodsNo");
            }

        }
    }

    /**
     * Gives SelectPrivateProjectDialog the live SKU list.
     */
    @Override
    public List<CoachCouponListBean.DataBean.GoodsSkuInfoBean> getGoodsLessonBuysInfos() {
        return lessonBuysInfos;
    }

    /**
     * Always re-applies the chosen SKU's name, limits and count. Only when the index differs from
     * the previous one does it show the loading dialog and request SKU/coupon data for it with the
     * current count and activity.
     */
    @Override
    public void selectLessonBuysItem(int position) {
        boolean changed = selectLessonPosition != position;
        selectLessonPosition = position;

        tv_selected_project_name.setText(lessonBuysInfos.get(position).getSkuValue());
        onSelectLesson(lessonBuysInfos.get(position));
        if (changed) {
            CoachCouponListBean.DataBean.GoodsSkuInfoBean lessonBuysInfosBean = lessonBuysInfos.get(position);
            if (lessonBuysInfosBean != null) {
                showLoadingDialog();
                int goodsSkuId = lessonBuysInfosBean.getId();
                getSkuAndCouponList(true, goodsSkuId, classNum, (selectActivitybean != null) ? selectActivitybean.getId() : null);
            }
        }
    }

    private void initView() {
        img_rule = (ImageView) findViewById(R.id.img_rule);
        gvActivities = (GridView) findViewById(R.id.gv_activities);
        ll_no_activities = (LinearLayout) findViewById(R.id.view_group_no_activities);
        ll_activities = (LinearLayout) findViewById(R.id.view_group_activities);
        activitiesAdapter = new ActivitiesAdapter(this);
        gvActivities.setAdapter(activitiesAdapter);
        // A grid tap requests data for the tapped activity's count and id, and applies
        // onSelectActivity only after the response, so classNum and the highlight change together
        // with the server data. Taps are ignored while selectActivitybean is null or when the
        // position or the selected SKU is out of range.
        gvActivities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                if (!(position < 0 || activityList == null || position >= activityList.size())) {
                    CoachCouponListBean.DataBean.GoodsSkuInfoBean.ActivityNumBeansBean item = activityList.get(position);
                    if (selectActivitybean != null && item != null && lessonBuysInfos != null && lessonBuysInfos.size() > 0) {
                        if (selectLessonPosition < lessonBuysInfos.size()) {
                            showLoadingDialog();
                            getSkuAndCouponList(true, getLessonBuysInfosBean().getId(), item.getNum(), item.getId(), new FinishCallback() {
                                @Override
                                public void onFinished() {
                                    onSelectActivity(position);
                                    activitiesAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        tv_selected_project_name = (TextView) findViewById(R.id.tv_selected_project_name);
        tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);
        iv_lesson = (CustomImageView) findViewById(R.id.iv_lesson);
        tv_coachName = (TextView) findViewById(R.id.tv_coachname);
        tv_couponInfo = (TextView) findViewById(R.id.tv_couponInfo);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_class_unit = (TextView) findViewById(R.id.tv_courseclass);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_originPrice = (TextView) findViewById(R.id.tv_originprice);
        tv_buy_coach = (CustomTextView) findViewById(R.id.tv_buy_coach);
        rl_courseAdd = (RelativeLayout) findViewById(R.id.rl_courseadd);
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        rl_reduce = (RoundLinearLayout) findViewById(R.id.rl_reduce);
        rl_plus = (RoundLinearLayout) findViewById(R.id.rl_plus);
        tv_minClassNum = (TextView) findViewById(R.id.tv_minclassnum);
        tv_class_num = (EditText) findViewById(R.id.tv_class_num);
        tv_courseName = (TextView) findViewById(R.id.tv_coursename);
        tv_storeName = (TextView) findViewById(R.id.tv_storename);
        tv_couponName = (TextView) findViewById(R.id.tv_coupon);
        tv_activityname = (TextView) findViewById(R.id.tv_activityname);
        iv_reduce = (ImageView) findViewById(R.id.iv_reduce);
        iv_plus = (ImageView) findViewById(R.id.iv_plus);
        ll_infotip = (LinearLayout) findViewById(R.id.ll_infotip);
        tv_activity_setting = (TextView) findViewById(R.id.tv_activity_setting);
        tv_activity_recommend = (TextView) findViewById(R.id.tv_activity_recommend);
        tv_class_num_hint = (TextView) findViewById(R.id.tv_class_num_hint);
        tv_activity_info = (TextView) findViewById(R.id.tv_activity_info);
        ll_protocol = findViewById(R.id.ll_protocol);
        iv_coach_protocol_check = (ImageView) findViewById(R.id.iv_coach_protocol_check);
        layout_container_protocol = (LinearLayout) findViewById(R.id.layout_container_protocol);
        tv_layer_over_protocol = (BubbleTextView) findViewById(R.id.tv_layer_over_protocol);
        // Toggles the agreement check. Checking it also hides the bubble that the buy flow shows
        // when agreements are unchecked.
        iv_coach_protocol_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (isProtocolChecked) {
                    isProtocolChecked = false;
                    iv_coach_protocol_check.setImageResource(R.mipmap.coach_protocol_uncheck);
                } else {
                    isProtocolChecked = true;
                    iv_coach_protocol_check.setImageResource(R.mipmap.coach_protocol_check);
                    tv_layer_over_protocol.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        clCoachAgreementDiscount = findViewById(R.id.clCoachAgreementDiscount);
        clAgreementDetail = findViewById(R.id.clAgreementDetail);
        ivSelectStatusIcon = findViewById(R.id.ivSelectStatusIcon);
        tvAgreementDiscountHintIcon = findViewById(R.id.tvAgreementDiscountHintIcon);
        tvCoachDiscountAmount = findViewById(R.id.tvCoachDiscountAmount);
        tvCoachDiscountContent = findViewById(R.id.tvCoachDiscountContent);
        viewCoachAgreementDiscountLine = findViewById(R.id.viewCoachAgreementDiscountLine);

        //协议优惠布局背景色
        ViewStyleUtils2.setBackgroundCorner(clAgreementDetail, DensityUtils.dip2px(4), new int[]{Color.parseColor("#F5F5F5")});

        //立即购买按钮默认样式
        normalGradientDrawable.setColor(Color.parseColor("#FB5C3B"));
        // Both button drawables get a 25dp corner radius. Only normalGradientDrawable gets a solid
        // colour; agreementGradientDrawable keeps the two-colour top-to-bottom gradient it was
        // built with.
        normalGradientDrawable.setCornerRadius(DensityUtils.dip2px(25));
        //立即购买按钮协议优惠按钮样式
        agreementGradientDrawable.setCornerRadius(DensityUtils.dip2px(25));


        //卡包优惠数据变化的观察者
        userDiscountCardInfoEntityLiveData.observe(this, discountCardResponse -> {
            if (null == discountCardResponse) return;

            discountCardResponse.getData();
        });

        //选中状态变化的观察者
        isSelectAgreementDiscountLiveData.observe(this, isSelected -> {
            // Observer for the agreement toggle; it does nothing while card info is missing.
            // Selecting while the card is held by an unpaid order that can be cancelled opens a
            // release dialog. Confirming releases the card, reloads the card info, sets the flag
            // true again (which re-enters this observer with fresh data) and refreshes SKUs and
            // coupons. In every other case it calls selectAppointDiscount with the flag.
            UserDiscountCardInfoEntity value = userDiscountCardInfoEntityLiveData.getValue();
            if (null == value) return;

            UserDiscountCardInfoEntity.DiscountCardData data = value.getData();
            if (isSelected != null && isSelected) {

                if (null != data && !TextUtils.isEmpty(data.getInnerOrderNo()) && data.getCanCancelBizOrder()) {
                    //自己系统下预约了，未支付，需要弹窗进行释放然后在选择
                    releaseCoachDiscountCustomDialog = new CommonDialog(this, 0);
                    releaseCoachDiscountCustomDialog.show();
                    releaseCoachDiscountCustomDialog.setTitle("占用提醒");
                    releaseCoachDiscountCustomDialog.setContent("您有未支付订单，占用了优惠资格，是否要释放优惠资格？");
                    releaseCoachDiscountCustomDialog.setConfirmText("释放资格");
                    releaseCoachDiscountCustomDialog.setCancelText("取消释放");
                    releaseCoachDiscountCustomDialog.setCanceledOnTouchOutside(true);
                    releaseCoachDiscountCustomDialog.setConfirmListener((view, dialog) -> {
                        pend(CoachApi.releaseDiscountCard(data.getDiscountCardNo(), data.getInnerOrderNo(), new ApiCallback<ReleaseDiscountCardResponse>() {
                            @Override
                            public void onSuccess(ReleaseDiscountCardResponse releaseDiscountCardResponse) {
                                //释放后刷新卡包优惠数据
                                pend(CoachApi.queryUserDiscountCardInfo(coachId, new ApiCallback<UserDiscountCardInfoEntity>() {
                                    @Override
                                    public void onSuccess(UserDiscountCardInfoEntity userDiscountCardInfoEntity) {
                                        userDiscountCardInfoEntityLiveData.setValue(userDiscountCardInfoEntity);
                                        isSelectAgreementDiscountLiveData.setValue(true);
                                    }
                                }));
                                //刷新接口
                                CoachCouponListBean.DataBean.GoodsSkuInfoBean lessonBuysInfosBean = getLessonBuysInfosBean();
                                int goodsSkuId = lessonBuysInfosBean != null ? lessonBuysInfosBean.getId() : 0;
                                getSkuAndCouponList(true, goodsSkuId, classNum, (selectActivitybean != null) ? selectActivitybean.getId() : null);
                            }
                        }));
                    });
                } else {
                    //直接选中协议优惠
                    selectAppointDiscount(true);
                }
            } else {
                //取消选中协议优惠
                selectAppointDiscount(false);
            }
        });

        // 进行数据变化监听
        pendDisposable(RxTextView.textChanges(tv_class_num)
                .skipInitialValue()
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(new Function<CharSequence, Integer>() {
                    // Count edits are debounced by 200 ms, which RxJava runs on its computation
                    // scheduler, so observeOn below returns to the main thread before any view is
                    // touched. skipInitialValue ignores the text present at subscription.
                    @Override
                    public Integer apply(CharSequence charSequence) throws Exception {
                        // Text that is not an integer, including empty text, maps to 0.
                        int num = 0;
                        try {
                            num = Integer.valueOf(charSequence.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return num;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer num) {
                        // Nothing happens until a SKU is loaded.
                        if (lessonBuysInfos == null || lessonBuysInfos.size() <= 0) {
                            return;
                        }

                        // In recommend mode the count belongs to the selected activity, so text
                        // changes made by onSelectActivity are not treated as custom counts.
                        if (getLessonBuysInfosBean().isRecommend()) {
                            return;
                        }

                        if (num < 0) {
                            num = 0;
                            tv_class_num.setText(String.valueOf(num));
                        }
                        LogUtils.d(BaseActivity.TAG, "onTextChanged---class num: " + num);
                        // A custom count is written to the SKU's recommendNum and clears the
                        // activity selection. A non-zero count schedules the SKU/coupon refresh
                        // after the delay. Zero resets the banner, total, store fee and coupon
                        // label without sending a request.
                        classNum = num;
                        getLessonBuysInfosBean().setRecommendNum(classNum);
                        setSelectActivity();
                        updateAfterClassNumChange();
                        if (num != 0) {
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.postDelayed(mGetSkuAndCouponTask, TIME_MILLIS_CLICKED);
                        } else {
                            setDiscountAddArea(null);
                            setTotalPrice(0, 0, "");
                            setStoreNameText();
                            setAfterSelectedValue(new ArrayList<CoachCouponListBean.DataBean.CoachCouponsBean>(), new ArrayList<CoachCouponListBean.DataBean.PlatformCouponsBean>());
                            judgeActivityAndCoupons();
                        }
                    }
                }));

        // 进行数据焦点变化监听
        pendDisposable(RxView.focusChanges(tv_class_num)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasFocus) throws Exception {
                        // When the field loses focus, the count is clamped to the range
                        // minNum..maxNum by rewriting the text, which fires the watcher again. For
                        // example, with minNum 4 a typed 2 becomes "4" with a toast. Unparseable
                        // text counts as 0, so it is raised to minNum.
                        if (!hasFocus) {    //失去焦点
                            KeyboardUtils.hideKeyboard(tv_class_num, OrderDetailActivity.this);
                            LogUtils.d(BaseActivity.TAG, "onLoseFocus---");
                            int current = 0;
                            try {
                                current = Integer.valueOf(tv_class_num.getText().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (current < minNum) {
                                LogUtils.d(BaseActivity.TAG, "onLoseFocus---current num: " + current);
                                tv_class_num.setText(minNum + "");
                                showToast("最小购买数" + minNum);

                            } else if (current > maxNum) {
                                LogUtils.d(BaseActivity.TAG, "onLoseFocus---current num: " + current);
                                tv_class_num.setText(maxNum + "");
                                showToast("最大购买数" + maxNum);
                            }
                        }
                    }
                }));
        ll_discount_add_area = findViewById(R.id.ll_discount_add_area);
        tv_discount_tips_text = findViewById(R.id.tv_discount_tips_text);
        tv_discount_add_action = findViewById(R.id.tv_discount_add_action);
        iv_discount_add_action = findViewById(R.id.iv_discount_add_action);

        tv_activity_label_info = findViewById(R.id.tv_activity_label_info);
        ll_discount_add_area_info = findViewById(R.id.ll_discount_add_area_info);
        ly_divide_line = findViewById(R.id.ly_divide_line);


        tv_discount_add_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                addActivityGoodsNum();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_discount_add_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                addActivityGoodsNum();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Adds the recommended number of lessons to the typed count. Recommend mode is left first
     * because the text watcher ignores changes made there. For example, count 6 plus
     * activityGoodsNum 4 writes "10", which the watcher turns into classNum 10 and a refresh whose
     * price response hides the loading dialog. A negative or unparseable count starts from 0.
     */
    private void addActivityGoodsNum() {
        if (getLessonBuysInfosBean().isRecommend()) {
            selectSetting(true);
        }

        int current = 0;
        try {
            current = Integer.valueOf(tv_class_num.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (current < 0) {
            current = 0;
        }

        if (calculateCoachGoodsPriceBeanData == null ||
                calculateCoachGoodsPriceBeanData.getCycActivityRecommend() == null) {
            return;
        }

        showLoadingDialog();

        if (calculateCoachGoodsPriceBeanData.getCycActivityRecommend().getActivityGoodsNum() != 0) {
            int currentNum = current + calculateCoachGoodsPriceBeanData.getCycActivityRecommend().getActivityGoodsNum();
            tv_class_num.setText(String.valueOf(currentNum));
            getLessonBuysInfosBean();
        }
    }

    /**
     * 设置协议优惠的状态以及视图
     *
     * @param select
     */
    private void selectAppointDiscount(Boolean select) {
        // Updates the button and the select icon. When selecting, a missing card or a signed card
        // keeps the normal "确认订单" button. An unsigned card switches to the gradient "签约享优惠" button
        // and shows the unsigned hint, and a buy tap then opens signing instead of ordering.
        isSelectAgreementDiscount = select;
        UserDiscountCardInfoEntity value = userDiscountCardInfoEntityLiveData.getValue();
        UserDiscountCardInfoEntity.DiscountCardData data = null;
        if (null != value) {
            data = value.getData();
        }
        if (select) {
            if (null == data || data.isWxSigned()) {
                tv_buy_coach.setSolidColor(normalGradientDrawable);
                tv_buy_coach.setText("确认订单");
                tvAgreementDiscountHintIcon.setVisibility(View.GONE);

            } else {
                tv_buy_coach.setText("签约享优惠");
                tv_buy_coach.setSolidColor(agreementGradientDrawable);

                tvAgreementDiscountHintIcon.setVisibility(View.VISIBLE);
            }
            ivSelectStatusIcon.setImageResource(R.mipmap.order_detail_coach_agreement_discount_select);
        } else {
            tv_buy_coach.setSolidColor(normalGradientDrawable);
            ivSelectStatusIcon.setImageResource(R.mipmap.order_detail_coach_agreement_discount_unselect);

            tv_buy_coach.setText("确认订单");
            tvAgreementDiscountHintIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Hook that a success handler runs before its main UI updates.
     */
    private interface FinishCallback {
        void onFinished();
    }

    /**
     * 检查是否已经选择的门店
     *
     * @return true表示已经跳转到门店列表页面
     */
    private boolean checkNotSelectStoreBean() {
        // With no store chosen, this routes to the store list for this coach and goods and returns
        // true so that callers stop.
        if (storeId == null) {
            String url = String.format("demoapp://app.example/platform/storeListAndMap?" +
                    "sceneType=9&isPage=false&coachId=%s&goodsNo=%s", coachId, goodsNo);
            new UrlRouter(OrderDetailActivity.this).router(url);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // The buy flow checks its guards in this order: login, fast double tap, a server errMsg
        // from the last price calculation, an unsigned agreement card, a missing store, unchecked
        // agreements, and then the unused-coupon reminder at most once. Every early exit still
        // reports the click to the tracker. Passing the store check ensures storeId is set for
        // placeTheOrder.
        if (v.getId() == R.id.tv_buy_coach) {
            //立即购买
            if (!UserInfoManager.isLogin()) {
                RouterHelper.goToLogin(this, this.getClass().getName());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            //防止重复点击
            if (ClickUtils.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            //calculateCoachGoodsPrice 返回了 errMsg 时提示并拦截下单
            if (calculateCoachGoodsPriceBeanData != null && !StringUtils.isEmpty(calculateCoachGoodsPriceBeanData.getErrMsg())) {
                ToastUtils.showLong(calculateCoachGoodsPriceBeanData.getErrMsg());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            UserDiscountCardInfoEntity value = userDiscountCardInfoEntityLiveData.getValue();
            UserDiscountCardInfoEntity.DiscountCardData data = null;
            if (null != value) {
                data = value.getData();
                if(isSelectAgreementDiscount &&  !data.isWxSigned()){
                    goWxSignCard();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }

            if (checkNotSelectStoreBean()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //必须阅读规则的
            if (ll_protocol.getVisibility() == View.VISIBLE && !isProtocolChecked) {
                tv_layer_over_protocol.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            //还有可用优惠券，但未使用
            if (couponListSize > 0 && businessCouponSelectList.isEmpty() && platformCouponSelectList.isEmpty()) {
                // The reminder appears only when coupons exist, none is selected and
                // hasCouponCanUse finds one that meets its threshold. "暂时不用" goes straight to
                // placeTheOrder, and "选择优惠券" opens the coupon dialog.
                if (!hasCouponTipsShow && hasCouponCanUse()) {
                    hasCouponTipsShow = true;
                    tipsCoachCouponListDialog = new CommonDialog(this, 0);
                    tipsCoachCouponListDialog.show();
                    tipsCoachCouponListDialog.setTitle("温馨提示");
                    tipsCoachCouponListDialog.setContent("你有优惠券没有使用");
                    tipsCoachCouponListDialog.setConfirmText("选择优惠券");
                    tipsCoachCouponListDialog.setCancelText("暂时不用");
                    tipsCoachCouponListDialog.setCanceledOnTouchOutside(true);
                    tipsCoachCouponListDialog.setCancleListener((view, dialog) -> placeTheOrder());
                    tipsCoachCouponListDialog.setConfirmListener((view, dialog) -> coachCouponListDialog.show());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }

            if (ll_protocol.getVisibility() == View.VISIBLE && !isProtocolChecked) {
                tv_layer_over_protocol.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            placeTheOrder();

        } else if (v.getId() == R.id.rl_courseadd) {
            String url = String.format("demoapp://app.example/platform/storeListAndMap?" +
                    "sceneType=9&isPage=false&coachId=%s&goodsNo=%s", coachId, goodsNo);
            new UrlRouter(OrderDetailActivity.this).router(url);
        } else if (v.getId() == R.id.rl_coupon) {
            if (coachCouponListDialog == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            coachCouponListDialog.show();
        } else if (v.getId() == R.id.rl_reduce) {
            // The minus and plus buttons keep the count within minNum..maxNum. Each tap restarts
            // the delayed refresh, stores the count on the SKU and clears the activity; setting
            // the text afterwards also fires the watcher unless recommend mode is on.
            if (classNum > minNum) {
                --classNum;
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(mGetSkuAndCouponTask, TIME_MILLIS_CLICKED);
                getLessonBuysInfosBean().setRecommendNum(classNum);
                setSelectActivity();
                tv_class_num.setText(classNum + "");
            }
        } else if (v.getId() == R.id.rl_plus) {
            if (classNum < maxNum) {
                ++classNum;
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(mGetSkuAndCouponTask, TIME_MILLIS_CLICKED);
                getLessonBuysInfosBean().setRecommendNum(classNum);
                setSelectActivity();
                tv_class_num.setText(classNum + "");
            }
        } else if (v.getId() == R.id.tv_activity_setting) {
            // Switches to custom mode only from recommend mode. selectSetting(false) reads the
            // shown count and updates the stepper, and the refresh carries no activity number.
            if (getLessonBuysInfosBean().isRecommend()) {
                selectSetting(false);
                showLoadingDialog();
                getSkuAndCouponList(true, getLessonBuysInfosBean().getId(), classNum, null);
            }
        } else if (v.getId() == R.id.tv_activity_recommend) {
            // Switches to recommend mode, which re-selects the SKU's recommendGood activity and
            // its count, then refreshes with that activity's id.
            if (!getLessonBuysInfosBean().isRecommend()) {
                selectRecommend();
                showLoadingDialog();
                int goodsSkuId = getLessonBuysInfosBean().getId();
                getSkuAndCouponList(true, goodsSkuId, classNum, (selectActivitybean != null) ? selectActivitybean.getId() : null);
            }
        } else if (v.getId() == R.id.ivSelectStatusIcon) {
            //选择协议优惠，但当前课程数低于最小可用课程数，不能选择协议优惠
            if (!isSelectAgreementDiscount && classNum < minDiscountCardClassNum) {
                ToastUtils.show(String.format("至少选择%s节课才能享受协议优惠哦", minDiscountCardClassNum), Toast.LENGTH_LONG, this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Flips the selection through the LiveData so the observer handles release and button
            // state. Turning it on is refused above when classNum is below
            // minDiscountCardClassNum; turning it off is always allowed.
            isSelectAgreementDiscountLiveData.setValue(!isSelectAgreementDiscount);
        } else if (v.getId() == R.id.tv_selected_project_name) {
            SelectPrivateProjectDialog newInstance = SelectPrivateProjectDialog.newInstance(null);
            newInstance.setSelectPrivateProjectCallBack(this);
            newInstance.show(getSupportFragmentManager(), "selectPrivateProjectDialog");
        }

        // Clearing focus fires the focus listener, which clamps the typed count.
        if (v != tv_class_num) {
            tv_class_num.clearFocus();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns true when any coupon not in status 2 meets its threshold. Used-ways 1 and 5 compare
     * usedCondition with the payable amount, which is nowPrice plus the card amount when the
     * agreement discount is selected. Other used-ways compare usedCondition with classNum; for
     * example, usedCondition 3 with classNum 5 gives true. It needs coachCouponListBean from an
     * earlier response.
     */
    private boolean hasCouponCanUse() {
        long findReduceValue = nowPrice;
        if (isSelectAgreementDiscount) {
            UserDiscountCardInfoEntity value = userDiscountCardInfoEntityLiveData.getValue();
            if (null != value) {
                UserDiscountCardInfoEntity.DiscountCardData data = value.getData();
                if (null != data) {
                    findReduceValue += (long) data.getDiscountCardAmount();
                }
            }
        }
        List<CoachCouponListBean.DataBean.CoachCouponsBean> coachCoupons = coachCouponListBean.getData().getCoachCoupons();
        if (coachCoupons != null) {
            for (CoachCouponListBean.DataBean.CoachCouponsBean couponsBean : coachCoupons) {
                if (couponsBean.getStatus() == 2) {
                    continue;
                }

                if (couponsBean.getUsedWay() != 1 && couponsBean.getUsedWay() != 5) {
                    //满课程数
                    if (couponsBean.getUsedCondition() <= classNum) {
                        return true;
                    }
                } else {
                    //满金额
                    if (couponsBean.getUsedCondition() <= findReduceValue) {
                        return true;
                    }
                }
            }
        }

        List<CoachCouponListBean.DataBean.PlatformCouponsBean> platformCoupons = coachCouponListBean.getData().getPlatformCoupons();
        if (platformCoupons != null) {
            for (CoachCouponListBean.DataBean.PlatformCouponsBean couponsBean : platformCoupons) {
                if (couponsBean.getStatus() == 2) {
                    continue;
                }

                if (couponsBean.getUsedWay() != 1 && couponsBean.getUsedWay() != 5) {
                    //满课程数
                    if (couponsBean.getUsedCondition() <= classNum) {
                        return true;
                    }
                } else {
                    //满金额
                    if (couponsBean.getUsedCondition() <= findReduceValue) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 前往微信引导签约
     */
    private void goWxSignCard() {
        // Opens the card sign-up page in the mini program through WechatUtils, appending the
        // string form of getDiscountcardParam as the query. Nothing happens without card info or
        // that parameter.
        UserDiscountCardInfoEntity value = userDiscountCardInfoEntityLiveData.getValue();
        if (null != value && value.getData().getGetDiscountcardParam() != null) {
            WechatUtils.gotoWechat(this, "YOUR_MINI_PROGRAM_ID",
                    "/pages/get-card/get-card?" + value.getData().getGetDiscountcardParam().toString()
            );
        }
    }

    /**
     * 选择推荐选项
     */
    private void selectRecommend() {
        // Marks the SKU as being in recommend mode, shows the grid and hides the custom-only rows.
        // It then re-selects the stored recommendGood activity, so classNum becomes that
        // activity's count.
        getLessonBuysInfosBean().setRecommend(true);
        tv_activity_recommend.setTextColor(Color.parseColor("#FF6040"));
        tv_activity_setting.setTextColor(Color.parseColor("#333333"));
        ll_no_activities.setVisibility(View.GONE);
        gvActivities.setVisibility(View.VISIBLE);

        ll_discount_add_area_info.setVisibility(View.GONE);

        tv_class_num_hint.setVisibility(View.GONE);
        ly_divide_line.setVisibility(View.GONE);

        onSelectActivity(getLessonBuysInfosBean().getRecommendGood());
        activitiesAdapter.notifyDataSetChanged();

    }

    /**
     * 选择自定义选项
     */
    private void selectSetting(boolean disableCheckNum) {
        // Custom mode hides the grid, reads classNum from tv_class_num and clears the activity.
        // Integer.parseInt throws on empty or non-numeric text, so callers rely on the field
        // holding a number. Passing disableCheckNum true skips updateAfterClassNumChange.
        getLessonBuysInfosBean().setRecommend(false);
        tv_activity_setting.setTextColor(Color.parseColor("#FF6040"));
        tv_activity_recommend.setTextColor(Color.parseColor("#333333"));
        gvActivities.setVisibility(View.GONE);
        ll_no_activities.setVisibility(View.VISIBLE);
        classNum = Integer.parseInt(tv_class_num.getText().toString());
        setSelectActivity();
        if (hasActivity()) {
            tv_class_num_hint.setVisibility(View.VISIBLE);
            tv_activity_info.setVisibility(View.VISIBLE);
            tv_activity_label_info.setVisibility(View.VISIBLE);
            ll_discount_add_area_info.setVisibility(View.VISIBLE);

            ly_divide_line.setVisibility(View.VISIBLE);
        }
        if (!disableCheckNum) {
            updateAfterClassNumChange();
        }
    }

    private void setSelectActivity() {
        selectActivitybean = null;
    }

    /**
     * Syncs the coupon dialog and the stepper icons with classNum. The field is locked only when
     * classNum is both ≤ minNum and ≥ maxNum, for example min = max = 4 with a count of 4. Counts
     * below minDiscountCardClassNum turn off the agreement discount.
     */
    private void updateAfterClassNumChange() {
        judgeActivityAndCoupons();
        if (classNum > minNum) {
            iv_reduce.setImageResource(R.mipmap.coach_icon_reduce_normal);
        } else {
            iv_reduce.setImageResource(R.mipmap.coach_reduce_disable);
        }
        if (classNum >= maxNum) {
            iv_plus.setImageResource(R.drawable.coach_icon_plus_disable);
        } else {
            iv_plus.setImageResource(R.mipmap.coach_icon_plus_normal);
        }
        if (classNum <= minNum && classNum >= maxNum) {
            tv_class_num.setEnabled(false);
        } else {
            tv_class_num.setEnabled(true);
        }

        if (classNum < minDiscountCardClassNum) {
            isSelectAgreementDiscountLiveData.setValue(false);
        }
    }

    private CommonDialog tipsCoachCouponListDialog;

    /**
     * 提交下单
     */
    private void placeTheOrder() {
        // Assembles the order from state set elsewhere: coupon ids, the card number when the
        // agreement discount is on, activity numbers, goods count and SKU key, the start date when
        // set, the store and a UTM channel. It then sends analytics and calls placeOrder. storeId
        // must be set, because Integer.parseInt runs on it for the channel.
        PlaceOrderBean orderBean = new PlaceOrderBean();
        orderBean.setBizType(1);
        int cityId = CityUtils.getCityId();
        orderBean.setCityId(cityId);
        orderBean.setCoachId(coachId);
        orderBean.setCouponId(couponIds);
        if (isSelectAgreementDiscount) {
            UserDiscountCardInfoEntity value = userDiscountCardInfoEntityLiveData.getValue();
            if (null != value && value.getData() != null) {
                ArrayList<String> discardIds = new ArrayList<>();
                discardIds.add(value.getData().getDiscountCardNo());
                orderBean.setUserDiscardId(discardIds);
            }
        }

        // The activity number is the selected activity's id in recommend mode. In custom mode, or
        // with no selection, it is the server's requestCallBackActivityId when that is non-empty.
        // In custom mode with a selection but no server id, an empty list is sent.
        if (selectActivitybean != null) {

            ArrayList<String> ids = new ArrayList<>();
            if (getLessonBuysInfosBean().isRecommend()) {
                ids.add(selectActivitybean.getId());
            } else {
                if (!StringUtils.isEmpty(requestCallBackActivityId)) {
                    ids.add(requestCallBackActivityId);
                }
            }
            orderBean.setActivityNo(ids);
        } else if (!StringUtils.isEmpty(requestCallBackActivityId)) {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(requestCallBackActivityId);
            orderBean.setActivityNo(ids);
        }
        PlaceOrderBean.GoodsEntitiesBean goodsEntitiesBean = new PlaceOrderBean.GoodsEntitiesBean();
        goodsEntitiesBean.setGoodsNo(goodsNo);
        // The goods count is the activity's own count in recommend mode and classNum otherwise. It
        // is left unset only when there is no activity and the text is empty.
        if (selectActivitybean != null) {
            if (getLessonBuysInfosBean().isRecommend()) {
                goodsEntitiesBean.setGoodsNum(selectActivitybean.getNum());
            } else {
                goodsEntitiesBean.setGoodsNum(classNum);
            }
        } else if (!TextUtils.isEmpty(tv_class_num.getText().toString())) {
            goodsEntitiesBean.setGoodsNum(classNum);
        }
        goodsEntitiesBean.setSize(skuKey);
        ArrayList<PlaceOrderBean.GoodsEntitiesBean> list = new ArrayList<>();
        list.add(goodsEntitiesBean);
        orderBean.setGoodsEntities(list);
        orderBean.setSourceType(2);

        if (startDate != 0) {
            orderBean.setStartDate(startDate);
        }
        if (null != storeId) {
            orderBean.setStoreAreaId(Integer.parseInt(storeId));
        }

        orderBean.setChannel(UtmTracker.getInstance().getUtmAppendMissingField(cityId, Integer.parseInt(this.storeId)));

        RequestParamsHelper.Builder builder = RequestParamsHelper.builder().userId("").requestData(orderBean);
        // Exceptions while building analytics are swallowed, so tracking cannot stop the order
        // request below. The local couponIds list shadows the field, while is_use_coupon still
        // reads the field.
        try {
            final String courseName = tv_courseName.getText().toString();
            final long amount = goodsEntitiesBean.getGoodsNum();
            String coachName = tv_coachName.getText().toString();
            //是否使用了优惠券，没有为false，有的话为true
            boolean isUseCoupon = false;
            if (couponIds.size() != 0) {
                isUseCoupon = true;
            }
            List<String> couponIds = new ArrayList<>();
            List<String> couponName = new ArrayList<>();
            List<String> couponDiscountPrice = new ArrayList<>();
            for (CoachCouponListBean.DataBean.PlatformCouponsBean platformCouponsBean : this.platformCouponSelectList) {
                couponIds.add(platformCouponsBean.getCouponId());
                couponName.add(platformCouponsBean.getName());
                couponDiscountPrice.add(String.valueOf(platformCouponsBean.getUsedValue()));
            }
            List<String> couponIds2 = new ArrayList<>();
            List<String> couponName2 = new ArrayList<>();
            List<String> couponDiscountPrice2 = new ArrayList<>();
            for (CoachCouponListBean.DataBean.CoachCouponsBean coachCouponsBean : this.businessCouponSelectList) {
                couponIds2.add(coachCouponsBean.getCouponId());
                couponName2.add(coachCouponsBean.getName());
                couponDiscountPrice2.add(String.valueOf(coachCouponsBean.getUsedValue()));
            }
            JSONObject properties = new JSONObject();
            /*课程id*/
            properties.put("course_id", goodsNo);
            /*课程名称*/
            properties.put("course_name", courseName);
            /*课程单价*/
            properties.put("course_price", singlePrice);
            /*门店id*/
            properties.put("store_id", storeId);
            /*门店名称*/
            properties.put("store_name", storeName);
            /*教练id*/
            properties.put("coach_id", coachId);
            /*教练名称*/
            properties.put("coach_name", coachName);
            /*购买数量*/
            properties.put("course_amount", amount);
            /*是否使用优惠券*/
            properties.put("is_use_coupon", isUseCoupon);
            /*官方卡券id*/
            properties.put("official_coupon_id", couponIds);
            /*官方卡券名称*/
            properties.put("official_coupon_name", couponName);
            /*官方卡券优惠金额*/
            properties.put("official_coupon_discount_price", couponDiscountPrice);
            /*教练卡券id*/
            properties.put("coach_coupon_id", couponIds2);
            /*教练卡券名称*/
            properties.put("coach_coupon_name", couponName2);
            /*教练卡券优惠金额*/
            properties.put("coach_coupon_discount_price", couponDiscountPrice2);
            /*支付金额*/
            properties.put("pay_price", nowPrice);
            ThirdLog.logTrack("PrivateCourseOrderConfirmClick", properties);
            LeoLog.logElementClick("PrivateCourseOrderConfirmClick", "PrivateCoachOrder", properties);
        } catch (Exception e) {
        }
        pend(CoachApi.placeOrder(builder.build(), new ApiCallback<PlaceOrderSucessBean>() {
            @Override
            public void onSuccess(PlaceOrderSucessBean placeOrderSucessBean) {
                // UTM data is cleared once the order exists. Status 3 routes to successUrl and
                // closes this screen; any other status goes to payment with the order number and
                // fqKey.
                UtmTracker.getInstance().clear();
                orderStatus = placeOrderSucessBean.getData().getOrderStatus();
                orderNo = placeOrderSucessBean.getData().getOrderNo();
                fqKey = placeOrderSucessBean.getData().getFqKey();
                String successUrl = placeOrderSucessBean.getData().getSuccessUrl();
                if (3 == orderStatus) {
                    new UrlRouter(OrderDetailActivity.this).router(successUrl);
                    AppManager.getAppManager().finishActivity(OrderDetailActivity.class);
                    return;
                }
                CoachNavigationUtils.goToPayChannel(OrderDetailActivity.this, orderNo, fqKey, 2);
            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Once the agreement flow is active, card info is refreshed on every resume and the
        // current selection is re-posted, so the button reflects the latest signing state.
        if (isAgreementDiscountClass) {
            pend(CoachApi.queryUserDiscountCardInfo(coachId, new ApiCallback<UserDiscountCardInfoEntity>() {
                @Override
                public void onSuccess(UserDiscountCardInfoEntity userDiscountCardInfoEntity) {
                    userDiscountCardInfoEntityLiveData.setValue(userDiscountCardInfoEntity);
                    isSelectAgreementDiscountLiveData.setValue(isSelectAgreementDiscount);
                }
            }));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the EventBus that afterCreate registered with.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Posts an "order_submit_enter" event with source "2" once the screen has been created.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source", "2");
        EventData eventData = new EventData("order_submit_enter", paramsMap);
        EventBusManager.getInstance().post(eventData);
    }
}
