/*
 * Runs the checkout screen: afterCreate reads the order number, getPayType fetches the pay
 * options, and setDatas stores the prices, bonus, balance and channel keys that the later checks
 * read. The user may pick one list channel, tick the balance row, or both; isBonusEnough,
 * isBalanceEnough and isOneExclusivePayTypeSelected decide which combinations survive, and
 * setBottomText prices the mix. Confirming posts a PayRequest and hands the returned charge to the
 * path whose key matches. Results arrive through onActivityResult, SDK listeners or an
 * order-status check in onResume, and success routes to the success URL and closes this screen.
 */
package com.renmera.fitness.main.payorder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ccb.ccbnetpay.platform.Platform;
import com.common.business.base.AbsActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.model.ResultEvents;
import com.common.business.router.UrlRouter;
import com.common.business.utils.HtmlUtils;
import com.renmera.business.bean.orderpay.PayModeBean;
import com.renmera.business.bean.orderpay.PayRequest;
import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.commonui.utils.ClickUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.commonui.view.CustomListView;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.FitnessNavigator;
import com.renmera.fitness.main.payorder.log.PayLogger;
import com.renmera.fitness.model.api.PayApi;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.activity.OrderDetailActivity;
import com.renmera.privateCoach.adapter.PayTypeAdapter;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.webview.config.WebViewConfig;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pingplusplus.android.Pingpp;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the selection in fields: paytype holds the key of the chosen list item (empty for none)
 * and balanceChecked whether the balance row is ticked. payFilter blocks a second pay request
 * until the first one's callback has run.
 */
@Logable(id = "PayChannel")
@Route(path = "/platform/payChannel")
@NBSInstrumented
public class SelectPayTypeActivity extends AbsActivity implements View.OnClickListener {
    public static final String TAG = "SelectPayTypeActivity";
    private final static int MSG_CHECK_REFRESH = 1;
    private final static int MSG_HAS_REFRESH = 2;
    private static final double NEEDPAY_MIM_MONEY = 0;// 最低应付金额
    public NBSTraceUnit _nbs_trace;
    /**
     * Set twice in afterCreate, first from the extras bundle and then by the ARouter injector from
     * the same "order_no" extra; a null value stops the channel request.
     */
    @Autowired(name = "order_no")
    String orderNo;
    TopLayout topLayout;
    CustomListView lvPaytype;
    CustomTextView btnConfirm;
    ImageView iv_bonus;
    RelativeLayout rl_bonus;
    View bonus_view_line;
    TextView tvTimeTip;
    TextView tvBonusInfo;
    TextView tvThirdPayTitle;
    RelativeLayout rlBalanceContainerTop;
    RelativeLayout rlBalanceContainerBottom;
    /**
     * Holds the channels shown in the list. Positions passed to selectPayType and the adapter's
     * selected position index into it, so removing an entry shifts later positions and a selection
     * has to be matched again by key.
     */
    private ArrayList<PayModeBean.DataBean.ListBean> paylist = new ArrayList<PayModeBean.DataBean.ListBean>();
    private PayTypeAdapter payTypeAdapter;
    /**
     * Empty when no list item is chosen; it is sent as the channel unless the bonus or the balance
     * alone covers the order.
     */
    private String paytype = "";//支付渠道
    private String payOkToH5url = "";//成功后跳转的页面
    /**
     * Optional key from the launch extras; refreshPayList preselects the list item with this key
     * on first load and clears the selection if no item matches.
     */
    private String fqKey = "";//分期的Key
    /**
     * Never reassigned in this class, so each pay request asks to use the bonus, and the
     * full-bonus case is taken whenever isBonusEnough holds.
     */
    private boolean needBonus = true;
    /**
     * Discount id of the selected item, reset to -1 whenever the selection is cleared.
     */
    private long discountId = -1;//优惠ID
    private String balanceChannel = "";//余额支付的渠道值
    private String smkChannel;// smk支付渠道值
    private String ccbChannel;// 建行支付渠道值
    private String cmbChannel;// 招行支付渠道值
    private PayModeBean.DataBean.ListBean balancePayment;
    private double myBalanceMoney;// 我的余额
    private double usableBonus; // 可用奖励金
    private double orderFactPrice; // 订单实收价
    /**
     * orderFactPrice minus usableBonus, floored at zero; isBalanceEnough compares the balance
     * against it.
     */
    private double needPayMoney;// 待支付
    private double discountAmount;
    /**
     * Server-priced totals keyed by channel string, where a combined payment uses the key
     * "balanceChannel:paytype"; setBottomText shows a matching value in place of needPayMoney.
     */
    private Map<String, Integer> payAmountMap;
    /**
     * Set after a pay request succeeds, then consumed once by onResume.
     */
    private boolean needRefresh = false; //返回页面时是否需要刷新订单状态
    private boolean payFilter = true;//控制点击
    RelativeLayout rlBalanceContainer;
    private ImageView balanceCheckIv;
    /**
     * True when the balance row is ticked; initBalanceViewHasMoney ticks it by default when the
     * bonus does not cover the whole order.
     */
    private boolean balanceChecked;

    private CommonDialog customDialog;

    /**
     * Created on first use in gotoSmkPay and kept, so onActivityResult can forward results with
     * request codes other than Pingpp's to it.
     */
    private com.dranodor.paysdk.b.a_2 smkPayApi;

    /**
     * Channel actually sent in the last request, which for the android key is "upacp" rather than
     * the list key; every pay log entry is tagged with it.
     */
    private String logPayChannel;

    /**
     * Built once in gotoCcbPay and reused for later payments on this screen.
     */
    private com.ccb.ccbnetpay.message.CcbPayResultListener ccbPayResultListener;

    /**
     * Holds the activity weakly so a delayed message still queued after the screen is gone does
     * not keep it alive; messages for a collected or finishing activity are dropped.
     */
    private static class PayResultHandler extends Handler {
        private final WeakReference<SelectPayTypeActivity> mWeakReference;

        PayResultHandler(SelectPayTypeActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            SelectPayTypeActivity activity = mWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // MSG_CHECK_REFRESH is the delayed fallback posted by getSEPayInfo and carries the
            // DataBean to show. MSG_HAS_REFRESH, sent at the start of every refreshPayList call,
            // removes a still-pending fallback so the list is not rebuilt a second time.
            switch (msg.what) {
                case MSG_CHECK_REFRESH:
                    LogUtils.i(TAG, "===============receive MSG_CHECK_REFRESH");
                    activity.refreshPayList((PayModeBean.DataBean) msg.obj);
                    break;
                case MSG_HAS_REFRESH:
                    LogUtils.i(TAG, "===============MSG_HAS_REFRESH And remove MSG_CHECK_REFRESH");
                    this.removeMessages(MSG_CHECK_REFRESH);
                    break;
                default:
                    break;
            }
        }
    }

    private final PayResultHandler mHandler = new PayResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        PayLogger.logEnter();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_pay_type;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        LogUtils.e(TAG, "afterCreate");
        // Views must be bound before anything below touches them, and initData creates the adapter
        // that initListener and setDatas both call into, so these calls cannot be reordered.
        initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("order_no")) {
                orderNo = bundle.getString("order_no");
                LogUtils.e(TAG, "orderNo == " + orderNo);
            }

            // A null fqKey is stored as empty so the later isEmpty checks treat it as absent.
            if (bundle.containsKey("fqKey")) {
                fqKey = bundle.getString("fqKey") == null ? "" : bundle.getString("fqKey");
            }
        }

        // The generated injector assigns orderNo from getStringExtra("order_no") again,
        // overwriting the value read above with the same extra.
        ARouter.getInstance().inject(this);

        btnConfirm.setOnClickListener(this);
        topLayout.findViewById(R.id.iv_back).setOnClickListener(this);
        initData();

        initListener();

        // Without an order number only a toast appears and no channel request is made.
        if (orderNo == null) {
            ToastUtils.showShort("订单号不能为空");
        } else {
            getPayType();
        }
    }


    /**
     * Binds the view fields. rlBalanceContainerTop and rlBalanceContainerBottom are two slots:
     * setDatas fills the top one when the balance is positive and the bottom one otherwise.
     */
    private void initView() {
        topLayout = (TopLayout) findViewById(R.id.top_layout);
        lvPaytype = (CustomListView) findViewById(R.id.lv_paytype);
        btnConfirm = (CustomTextView) findViewById(R.id.btn_confirm);
        iv_bonus = (ImageView) findViewById(R.id.iv_bonus);
        rl_bonus = (RelativeLayout) findViewById(R.id.rl_bonus);
        bonus_view_line = findViewById(R.id.bonus_view_line);
        tvTimeTip = (TextView) findViewById(R.id.tv_time_tip);
        tvBonusInfo = (TextView) findViewById(R.id.tv_bonus_info);
        tvThirdPayTitle = (TextView) findViewById(R.id.other_pay_title);
        rlBalanceContainerTop = (RelativeLayout) findViewById(R.id.balance_container_up);
        rlBalanceContainerBottom = (RelativeLayout) findViewById(R.id.balance_container_bottom);

    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        LogUtils.e(TAG, "onResume");

        // Returning from an external payment app re-reads the order. The flag is cleared right
        // after the request is issued, so later resumes do not repeat it whatever the answer, and
        // any status other than the paid one leaves the screen open.
        if (needRefresh) {
            pend(PayApi.getPayChannelNew(orderNo, new ApiCallback<PayModeBean>() {
                @Override
                public void onSuccess(PayModeBean bean) {
                    if (bean != null && bean.getData() != null) {

                        if (3 == bean.getData().getOrderStatus()) {    //支付成功
                            dealPaySuccess();
                        }
                    }
                }
            }));

            needRefresh = false;
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Repeats the full channel request, as on first load.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        getPayType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A reply goes to setDatas, which also handles a null body; a network failure shows the
     * network error view, while a server error response only shows the content view.
     */
    private void getPayType() {
        pend(PayApi.getPayChannelNew(orderNo, new ApiCallback<PayModeBean>() {
            @Override
            public void onSuccess(PayModeBean bean) {
                setDatas(bean);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                super.onFailure(request, callback, error);
                showNetErrorView();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showContentView();
            }
        }));
    }

    /**
     * Stores the order figures in fields before any selection logic runs, because isBonusEnough,
     * isBalanceEnough and setBottomText read them.
     */
    private void setDatas(PayModeBean data) {
        if (data == null || data.getData() == null) {// 支付页面无任何内容显示页面错误
            showPageErrorView();
            return;
        }
        payTypeAdapter.setDataInfo(data);
        PayModeBean.DataBean dataB = data.getData();
        balanceChannel = dataB.getBalanceChannel();
        usableBonus = dataB.getUsableBonusResp().getUsableAmount();
        orderFactPrice = dataB.getFactPrice();
        myBalanceMoney = dataB.getBalance();
        balancePayment = dataB.getBalancePaymentChannel();
        payAmountMap = dataB.getPayAmountMap();
        smkChannel = dataB.getSmkChannel();
        ccbChannel = dataB.getCcbChannel();
        cmbChannel = dataB.getCmbChannel();    // 招行支付渠道标识

        // Example: with bonus 30 and price 20 the tip shows 20, because actualBonus is capped at
        // orderFactPrice; with bonus 0 the tip line is hidden.
        if (usableBonus > 0) {
            tvBonusInfo.setVisibility(View.VISIBLE);
            // 奖励金额最多不能超过订单的实收金额
            double actualBonus = usableBonus > orderFactPrice ? orderFactPrice : usableBonus;
            String usabledBonus = getResources().getString(R.string.cashier_bonus_info, ActualPriceUtils.getActualPrice(actualBonus));
            tvBonusInfo.setText(usabledBonus);
        } else {
            tvBonusInfo.setVisibility(View.GONE);
        }

        // 应该支付的金额
        needPayMoney = orderFactPrice - usableBonus;
        // Example: price 100 and bonus 30 give 70; price 20 and bonus 30 give -10, which is
        // floored to 0.
        if (needPayMoney < 0) {
            needPayMoney = 0;
        }

        String needPay = ActualPriceUtils.getActualPrice(needPayMoney);
        String timeTipPre = getResources().getString(R.string.cashier_time_tip, 15);

        // 选择支付方式的html标签字段
        String tipStr = HtmlUtils.setHtmlText("#FF6040", "￥" + needPay);
        // The prefix text and the colored amount are joined and parsed as HTML, so the amount
        // keeps its markup.
        tvTimeTip.setText(Html.fromHtml(timeTipPre + tipStr));


        // 余额展示
        if (balancePayment != null) {
            // A positive balance gets a selectable row in the top slot; zero or a negative value
            // gets a recharge row in the bottom slot.
            if (myBalanceMoney > 0) {
                // 有余额显示余额，没余额则去充值
                initBalanceViewHasMoney();
            } else {
                initBalanceViewNoMoney();
            }

            tvThirdPayTitle.setText(getResources().getString(R.string.cashier_other_pay_title));
        } else {
            tvThirdPayTitle.setText(getResources().getString(R.string.cashier_other_pay_title_only));
        }

        // Default success URL; a non-empty successUrl in the pay response replaces it later.
        payOkToH5url = dataB.getUrl().trim();

        // Rebuilds the shown list from the reply; an absent list leaves it empty.
        paylist.clear();
        if (dataB.getList() != null) {
            paylist.addAll(dataB.getList());
        }

        // Only the first item with the android pay key is considered. When one is present,
        // selection waits for the device query in getSEPayInfo; otherwise it runs at once.
        PayModeBean.DataBean.ListBean needRemoveBean = null;
        for (PayModeBean.DataBean.ListBean bean : paylist) {
            if (isAndroidPay(bean.getKey())) {
                needRemoveBean = bean;
                break;
            }
        }
        if (needRemoveBean != null) {
            getSEPayInfo(dataB, needRemoveBean);

        } else {
            refreshPayList(dataB);
        }
    }

    /**
     * Shows the balance total with a recharge link in the bottom slot. balanceCheckIv is not bound
     * here, so refreshBalanceCheckState has no effect while only this row exists.
     */
    private void initBalanceViewNoMoney() {
        LayoutInflater inflater = LayoutInflater.from(this);
        rlBalanceContainer = rlBalanceContainerBottom;

        // 余额不足
        View view = inflater.inflate(R.layout.cashier_balance_not_enough_layout, null);
        rlBalanceContainer.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        CustomImageView cIvPayIcon = (CustomImageView) view.findViewById(R.id.iv_payicon);
        ImageLoadFactory.getLoad().loadImage(cIvPayIcon, balancePayment.getIcon(), R.mipmap.default11, R.mipmap.default11);

        TextView tvPayType = (TextView) view.findViewById(R.id.tv_paytype);
        String totalTip = getResources().getString(R.string.cashier_balance_total, ActualPriceUtils.getActualPrice(myBalanceMoney));
        tvPayType.setText(totalTip);

        TextView tvRecharge = (TextView) view.findViewById(R.id.tv_recharge);
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The link routes only when the balance entry carries a recharge URL.
                if (!TextUtils.isEmpty(balancePayment.getRechargeUrl())) {
                    new UrlRouter(SelectPayTypeActivity.this).router(balancePayment.getRechargeUrl());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Pre-ticks the balance when the bonus alone does not cover the order, so by default the
     * balance is used, alone or combined with the chosen channel.
     */
    private void initBalanceViewHasMoney() {
        if (!isBonusEnough()) {
            balanceChecked = true;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        rlBalanceContainer = rlBalanceContainerTop;

        // 余额
        View view = inflater.inflate(R.layout.cashier_balance_layout, null);
        rlBalanceContainer.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        CustomImageView cIvPayIcon = (CustomImageView) view.findViewById(R.id.iv_payicon);
        ImageLoadFactory.getLoad().loadImage(cIvPayIcon, balancePayment.getIcon(), R.mipmap.default11, R.mipmap.default11);

        balanceCheckIv = (ImageView) view.findViewById(R.id.iv_selectestate);
        refreshBalanceCheckState();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // While the bonus covers everything, the row cannot change.
                if (isBonusEnough()) {
                    showToast("奖励金已全额抵扣，无须选择其他支付方式~");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // A ticked balance that covers the order cannot be unticked here; it changes only
                // when a list item is picked in initListener.
                if (isBalanceEnough() && balanceChecked) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                balanceChecked = !balanceChecked;
                // Ticking clears the list choice when the balance alone pays, or when the chosen
                // item does not allow combining with the balance; unticking leaves the list choice
                // as it is.
                if (balanceChecked) {
                    balanceCheckIv.setImageResource(R.mipmap.coach_icon_selected);
                    if (isBalanceEnough()) {
                        selectPayType(-1);
                    }
                    if (isOneExclusivePayTypeSelected()) {
                        selectPayType(-1);
                    }
                } else {
                    balanceCheckIv.setImageResource(R.mipmap.coach_icon_unselected);
                }

                setBottomText();
                freshAdapter();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        TextView tvPayType = (TextView) view.findViewById(R.id.tv_paytype);
        String totalTip = getResources().getString(R.string.cashier_balance_total, ActualPriceUtils.getActualPrice(myBalanceMoney));
        tvPayType.setText(totalTip);


        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        double payAmount = balancePayment.getAmount();
        double discountAmount = balancePayment.getDiscountAfterAmount();
        String discountPriceStr = ActualPriceUtils.getActualPrice(payAmount);
        String afterPriceDiscountStr = ActualPriceUtils.getActualPrice(discountAmount);
        SpannableString sp;
        // Index 6 is the first ¥, after four characters and two spaces. Example with amounts
        // "9.00" and "10.00": the text is 19 characters long, the first span covers 6 to 11
        // ("¥9.00"), and the struck span covers 13 to 19 ("¥10.00"), since 9 + 4 = 13 and 10 + 5 +
        // 4 = 19. The discounted amount comes first, then the original struck through.
        if (discountAmount != 0) {
            sp = new SpannableString("本次使用  ¥" + afterPriceDiscountStr + "  ¥" + discountPriceStr);
            sp.setSpan(new ForegroundColorSpan(0xFFFF4F39), 6, 7 + afterPriceDiscountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int discountLength = 10 + discountPriceStr.length() + afterPriceDiscountStr.length();
            sp.setSpan(new ForegroundColorSpan(0xFF999999), 9 + afterPriceDiscountStr.length(), discountLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new StrikethroughSpan(), 9 + afterPriceDiscountStr.length(), discountLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sp = new SpannableString("本次使用  ¥" + discountPriceStr);
            sp.setSpan(new ForegroundColorSpan(0xFFFF4F39), 6, 7 + discountPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvDesc.setText(sp);

        // The tag row is looked up in the activity layout, not in the inflated row. Only the first
        // non-empty tag is added, because the loop breaks after adding one.
        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        if (balancePayment.getTags() != null && balancePayment.getTags().size() > 0) {
            LinearLayout.LayoutParams tagPara = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LayoutInflater infllter = LayoutInflater.from(this);
            for (int i = 0; i < balancePayment.getTags().size(); i++) {
                if (!TextUtils.isEmpty(balancePayment.getTags().get(i))) {
                    TextView tvTag = (TextView) infllter.inflate(R.layout.coach_cashier_item_paymode_tag, null);
                    tvTag.setText(balancePayment.getTags().get(i));
                    flowLayout.addView(tvTag, tagPara);

                    break;
                }
            }
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until initBalanceViewHasMoney has bound the icon.
     */
    private void refreshBalanceCheckState() {
        if (balanceCheckIv == null) {
            return;
        }
        if (balanceChecked) {
            balanceCheckIv.setImageResource(R.mipmap.coach_icon_selected);
        } else {
            balanceCheckIv.setImageResource(R.mipmap.coach_icon_unselected);
        }
    }


    /**
     * 获取银联是否有对应的权限
     */
    private void getSEPayInfo(final PayModeBean.DataBean data, final PayModeBean.DataBean.ListBean needRemoveBean) {
        // Posts a fallback that refreshes the list with the unchanged data after 500 ms, so the
        // list still appears if the query below has not answered by then; refreshPayList cancels
        // it if it runs first.
        Message hasRefreshCheckMsg = mHandler.obtainMessage(MSG_CHECK_REFRESH, data);
        mHandler.sendMessageDelayed(hasRefreshCheckMsg, 500);
        LogUtils.i(TAG, "===============send MSG_CHECK_REFRESH");
        UPPayAssistEx.getSEPayInfo(SelectPayTypeActivity.this, new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String platformInfo, String orderInfo, int provideType, Bundle extInfo) {
                // A result keeps the entry and refreshes with the list as received.
                LogUtils.e(TAG, "bean is need");
                refreshPayList(data);
            }

            @Override
            public void onError(String tn, String errorCode, String errorDescription, String detailMessage) {
                LogUtils.e(TAG, "bean is need");
                // An error means this device cannot use that method, so its entry is dropped and
                // any selection already made is matched again by key.
                paylist.remove(needRemoveBean);
                data.setList(paylist);
                // An existing choice is matched again only when there is one; if its key was the
                // removed entry, selected stays -1 and the choice is cleared.
                if (!TextUtils.isEmpty(paytype)) {
                    int selected = -1;
                    for (int i = 0; i < paylist.size(); i++) {
                        if (paytype.equals(paylist.get(i).getKey())) {
                            selected = i;
                            break;
                        }
                    }
                    selectPayType(selected);
                    setBottomText();
                    freshAdapter();
                }
                // If a choice survived, refreshPayList returns early through its non-empty paytype
                // branch.
                refreshPayList(data);
            }
        });
    }


    /**
     * Builds the payAmountMap key for the current mix and falls back to needPayMoney when no
     * priced entry exists. Example: with balanceChannel "bal" ticked and paytype "wx" the key is
     * "bal:wx"; with only the balance ticked it is "bal"; with nothing chosen the key is empty and
     * needPayMoney is shown.
     */
    private void setBottomText() {
        // While the bonus covers the order, the button shows zero regardless of the selection.
        if (isBonusEnough()) {
            btnConfirm.setText("待支付 ¥" + ActualPriceUtils.getActualPrice(0));
            return;
        }
        double displayPrice = needPayMoney;
        String channel = "";
        if (balanceChecked && !TextUtils.isEmpty(paytype)) {
            channel = balanceChannel + ":" + paytype;
        } else if (balanceChecked) {
            channel = balanceChannel;
        } else if (!TextUtils.isEmpty(paytype)) {
            channel = paytype;
        }
        if (payAmountMap != null && !TextUtils.isEmpty(channel) && payAmountMap.containsKey(channel) && payAmountMap.get(channel) != null) {
            // Map values are Integers widened to double and formatted by ActualPriceUtils in the
            // same way as needPayMoney.
            displayPrice = (double) payAmountMap.get(channel);
        }
        String preText;
        if (balanceChecked) {
            preText = "还需支付 ¥";
        } else {
            preText = "待支付 ¥";
        }

        String needPay = ActualPriceUtils.getActualPrice(displayPrice);
        btnConfirm.setText(preText + needPay);
    }

    private void initListener() {
        payTypeAdapter.setOnPayItemClickListener(new PayTypeAdapter.PayItemClickListener() {
            @Override
            public void onPayItemClick(PayModeBean.DataBean.ListBean model, int position) {
                if (isBonusEnough()) {
                    showToast("奖励金已全额抵扣，无须选择其他支付方式~");
                    return;
                }

                // If the balance alone would pay, picking a list item replaces the balance instead
                // of combining with it. The positive-balance check confines this to the case where
                // a tickable balance row exists.
                if (isBalanceEnough() && myBalanceMoney > 0) {
                    //  余额足够，组合支付 false
                    balanceChecked = false;
                }
                selectPayType(position);
                // An item that does not allow combining also unticks the balance, so this path
                // never leaves both selected together.
                if (isOneExclusivePayTypeSelected()) {
                    balanceChecked = false;
                }

                setBottomText();

                refreshBalanceCheckState();
                freshAdapter();
            }
        });
    }

    /**
     * Finds the selected item by key rather than by position. It returns true only when the item
     * is found and isAllowCombined is false, so no selection, or a key missing from paylist,
     * counts as combinable.
     */
    private boolean isOneExclusivePayTypeSelected() {
        if (TextUtils.isEmpty(paytype) || paylist == null) {
            return false;
        }

        PayModeBean.DataBean.ListBean selectBean = null;
        for (PayModeBean.DataBean.ListBean listBean : paylist) {
            if (paytype.equals(listBean.getKey())) {
                selectBean = listBean;
                break;
            }
        }
        if (selectBean == null) {
            return false;
        }

        return !selectBean.isAllowCombined();
    }

    /**
     * Confirm keeps the user on this screen. Cancel closes it, closes any OrderDetailActivity and
     * opens the order list.
     */
    private void showTipDialog() {
        customDialog = new CommonDialog(this, 0);
        customDialog.show();
        customDialog.setTitle("确认要放弃付款？");
        customDialog.setContent("订单会保留一段时间，请尽快支付");
        customDialog.setCancelText("确认离开");
        customDialog.setConfirmText("继续支付");
        customDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                customDialog.dismiss();
            }
        });
        customDialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View v, CommonDialog dialog) {

                finish();

                //关闭订单详情
                AppManager.getAppManager().finishActivity(OrderDetailActivity.class);
                FitnessNavigator.goToOrderListActivity(SelectPayTypeActivity.this);
            }
        });
    }

    /**
     * Must run before initListener and setDatas, which both call the adapter.
     */
    private void initData() {

        payTypeAdapter = new PayTypeAdapter(this);
        lvPaytype.setAdapter(payTypeAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for Pingpp's request code carry pay_result in their extras; a result that is not
        // OK or lacks extras is ignored.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息


                if ("success".equals(result)) {
                    Log.d(TAG, "====================payOkToH5url = " + payOkToH5url);
                    logPaySuccess();
                    dealPaySuccess();
                } else if ("cancel".equals(result)) {
                    logPayCancel();
                    showToast("您取消了支付");
                } else if (paytype != null && paytype.equals(cmbChannel)) {

                    // A result other than success or cancel while paytype equals cmbChannel is
                    // treated as finished: dealCmbPayResult routes and closes the screen without
                    // posting the success event.
                    dealCmbPayResult();

                } else {
                    showToast("result=" + result + " errorMsg=" + errorMsg + "    extraMsg" + extraMsg);
                    logPayFail(errorMsg + "---" + extraMsg);
                    // 针对任意银联支付的错误上报
                    handleAndroidPayError();
                    LogUtils.e(TAG, "result=" + result + " errorMsg=" + errorMsg + "    extraMsg" + extraMsg);

                }
            }
        } else if (smkPayApi != null) {
            // Any other request code goes to the API object created in gotoSmkPay, if one exists,
            // and it reports through the four callbacks below.
            smkPayApi.onActivityResultData(requestCode, resultCode, data, new com.dranodor.paysdk.c.a_2() {
                @Override
                public void onSuccess() {
                    dealPaySuccess();
                    logPaySuccess();
                    LogUtils.e("PAY_RESULT", "onSuccess");
                }

                @Override
                public void onFail() {
                    dealPayFail();
                    logPayFail("smkpay fail");
                    LogUtils.e("PAY_RESULT", "onFail");
                }

                @Override
                public void onProcess() {
                    showToast("付款处理中");
                    LogUtils.e("PAY_RESULT", "onProcess");
                }

                @Override
                public void onCancel() {
                    showToast("您取消了支付");
                    logPayCancel();
                    LogUtils.e("PAY_RESULT", "onCancel");
                }
            });
        }
    }

    /**
     * The log codes are 0 for success, -1 for cancel and -1000 for failure, each sent with the
     * channel last used in a request.
     */
    private void logPaySuccess() {
        PayLogger.logResult("success", 0, "success",logPayChannel);
    }

    private void logPayCancel() {
        PayLogger.logResult("cancel", -1, "cancel",logPayChannel);
    }

    private void logPayFail(String msg) {
        PayLogger.logResult("fail", -1000, msg,logPayChannel);
    }

    /**
     * Reports only when the selected key is the android pay key, sending the selected list item's
     * value as the channel; an out-of-range adapter position skips the event.
     */
    private void handleAndroidPayError() {
        if (isAndroidPay(paytype)) {
            HashMap<String, String> mapExt = new HashMap<>();
            int position = payTypeAdapter.getSelectedPosition();
            if (0 <= position && position < paylist.size()) {
                String channel = paylist.get(position).getValue();
                mapExt.put("channel", channel);
                AnalyticsHelper.onEvent("AndroidPay", mapExt);
            }
        }
    }


    /**
     * Back never leaves directly; it opens the leave-confirmation dialog.
     */
    @Override
    public void onBackPressed() {

        showTipDialog();

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Rapid repeat taps are dropped before either button is handled.
        if (ClickUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                showTipDialog();

                break;

            case R.id.btn_confirm:
                // lastPaytype is the channel actually requested. The full-bonus case overrides
                // everything with "zero", then a ticked balance that covers the order overrides
                // the list choice with balanceChannel; otherwise it is the list key, which may be
                // empty.
                String lastPaytype = paytype;
                // 奖励金足够全额抵扣
                if (needBonus && isBonusEnough()) {
                    lastPaytype = "zero";
                } else if (balanceChecked && isBalanceEnough()) {
                    //余额充足，选择余额支付
                    lastPaytype = balanceChannel;
                }

                // The guards run in this order: a ticked but insufficient balance with no list
                // item, nothing chosen at all, the balance ticked together with an exclusive item,
                // and finally the "wx" key when isWXAppInstalled reports false.
                if (balanceChecked && !isBalanceEnough() && TextUtils.isEmpty(lastPaytype)) {
                    showToast("账户可用余额不足，可与下列其他支付方式进行组合完成付款");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (TextUtils.isEmpty(lastPaytype)) {
                    showToast("请选择支付方式");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (balanceChecked && isOneExclusivePayTypeSelected()) {
                    showToast("不可与余额支付同时使用");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if ("wx".equals(lastPaytype) && !com.common.business.utils.ToastUtils.isWXAppInstalled(this)) {
                    ToastUtils.showLong("未安装微信客户端", this);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                PayRequest payRequest = new PayRequest();

                // Sets the library-wide isPermissionSEPay flag for this request; the android key
                // is sent as the fixed "upacp" channel instead of its own key.
                Pingpp.isPermissionSEPay = isAndroidPay(lastPaytype);
                payRequest.setUseCombinedPay(balanceChecked);//组合支付
                if (Pingpp.isPermissionSEPay) {
                    payRequest.setChannel("upacp");//手机闪付
                } else {
                    payRequest.setChannel(lastPaytype);//渠道
                }

                Pingpp.enableDebugLog(true);//打开Ping++调试日志
                payRequest.setOrderNo(orderNo);

                payRequest.setUseBonus(needBonus);

                payRequest.setVersion(6);       // 接口版本

                // These flags are fields because the request callback below reads them.
                // autoRenewal marks the "alipay_renew" key, and fulleduction marks that the
                // balance channel alone was chosen.
                autoRenewal = "alipay_renew".equals(lastPaytype);//是否为支付宝无密代扣
                fulleduction = lastPaytype.equals(balanceChannel);      // 是否满抵标记
                // smkChannel, ccbChannel or cmbChannel may be null when the reply lacks them;
                // equals then returns false.
                final boolean isSmkPay = lastPaytype.equals(smkChannel);      // 是否为smk支付
                final boolean isCcbPay = lastPaytype.equals(ccbChannel);      // 是否使用建行支付
                boolean isSupportCmb = lastPaytype.equals(cmbChannel);    // 是否使用招行支付

                // 招行支付扩展参数
                if (isSupportCmb) {
                    // Passes whether Pingpp reports the wallet as installed into the request
                    // extra.
                    boolean isInstallCmb = Pingpp.isCmbWalletInstalled(this);
                    PayRequest.ExtraBean extraBean = new PayRequest.ExtraBean(isInstallCmb);
                    payRequest.setExtra(extraBean);
                }

                logPayChannel=payRequest.getChannel();



                // While a request is in flight, a tap does nothing. Each callback path sets
                // payFilter back to true.
                if (payFilter) {
                    payFilter = false;
                    pend(PayApi.getPayInfo(payRequest, new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            PayLogger.logPay(true, 0, "success",logPayChannel);
                            // The reply's data object may carry charge, a string passed on to the
                            // chosen path, and successUrl, which replaces payOkToH5url when it is
                            // non-empty.
                            try {
                                JSONObject objData = new JSONObject(data);
                                String charge = null;
                                if (!objData.isNull("data")) {
                                    JSONObject objSub = objData.getJSONObject("data");
                                    if (!objSub.isNull("charge")) {
                                        charge = objSub.getString("charge");
                                    }
                                    if (!objSub.isNull("successUrl")) {
                                        String url = objSub.getString("successUrl");
                                        if (!TextUtils.isEmpty(url)) {
                                            payOkToH5url = url.trim();
                                        }

                                    }
                                    LogUtils.e(TAG, "data == " + charge);
                                }
                                //记录支付时间戳
                                PreferenceHelper.getInstance().setLong("pay", Calendar.getInstance().getTimeInMillis());
                                // Dispatch order: auto-renewal first, then the smk and ccb keys,
                                // then balance-only or a charge whose channel is zero; anything
                                // else goes to Pingpp.createPayment.
                                if (autoRenewal) {
                                    //支付宝无密代扣
                                    if (AlipayInstallChecker.isInstall(SelectPayTypeActivity.this)) {
                                        if (!TextUtils.isEmpty(charge)) {
                                            // Both intents start together with the VIEW intent on
                                            // top, so the deep-link screen holding the success URL
                                            // sits below the external page and shows when the user
                                            // comes back.
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            bundle.putString(WebViewConfig.PAY_OK_TO_H5URL, payOkToH5url);
                                            intent.setData(Uri.parse("lekefitness://alipay_merchant_withhold"));
                                            intent.putExtras(bundle);

                                            // A charge without alipayUrl throws a JSONException,
                                            // caught by the outer handler, so nothing is launched.
                                            JSONObject obj = new JSONObject(charge);
                                            String alipayUrl = obj.getString("alipayUrl");

                                            Uri uri = Uri.parse(alipayUrl);
                                            Intent intent2 = new Intent("android.intent.action.VIEW", uri);
                                            try {
                                                startActivities(new Intent[]{intent, intent2});
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        ToastUtils.showLong("您没有安装支付宝,请安装后重试", SelectPayTypeActivity.this);
                                    }
                                } else if (isSmkPay) {
                                    // 使用smk进行支付
                                    gotoSmkPay(charge);

                                } else if (isCcbPay) {
                                    // 使用建行卡进行支付
                                    gotoCcbPay(charge);

                                } else if (fulleduction || isZeroPay(charge)) {
                                    dealPaySuccess();

                                } else {
                                    if (!TextUtils.isEmpty(charge)) {
                                        Pingpp.createPayment(SelectPayTypeActivity.this, charge);
                                    }
                                }
                                // Makes onResume re-check the order status when the user returns.
                                // It is set on every dispatched path, including the ones that have
                                // already finished the screen.
                                needRefresh = true;
                                payFilter = true;
                            } catch (org.json.JSONException e) {
                                payFilter = true;
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiResponse response) {
                            super.onError(response);
                            payFilter = true;
                            PayLogger.logPay(false, response.getCode(),response.getResultmessage(),logPayChannel);

                        }

                        @Override
                        public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                            super.onFailure(request, callback, error);
                            payFilter = true;
                            PayLogger.logPay(false, -1000,"network error",logPayChannel);
                        }

                    }));

                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    boolean autoRenewal;
    boolean fulleduction;

    /**
     * An empty charge starts nothing. Each required field is read with getString, so a missing one
     * throws and the payment does not start, while callBackUrl and cardnumber are set only when
     * present and non-null.
     */
    private void gotoSmkPay(String charge) {
        if (TextUtils.isEmpty(charge)) {
            return;
        }

        if (smkPayApi == null) {
            smkPayApi = new com.dranodor.paysdk.b.a_2(this, false);
            smkPayApi.setDebug(AppContextHolder.isDebug());
        }

        try {
            JSONObject payJson = new JSONObject(charge);
            com.dranodor.paysdk.d.a_2 smkPayRequest = new com.dranodor.paysdk.d.a_2();
            smkPayRequest.setMerCode(payJson.getString("merCode"));
            smkPayRequest.setAmount(payJson.getString("amount"));
            smkPayRequest.setOrderNo(payJson.getString("orderNo"));
            smkPayRequest.setDateTime(payJson.getString("dateTime"));
            smkPayRequest.setMertxtypeid(payJson.getString("mertxtypeid"));
            smkPayRequest.setGoods(payJson.getString("goods"));
            smkPayRequest.setMersign(payJson.getString("mersign"));

            if (payJson.has("callBackUrl") && !payJson.isNull("callBackUrl")) {
                smkPayRequest.setCallBackUrl(payJson.getString("callBackUrl"));
            }

            if (payJson.has("cardnumber") && !payJson.isNull("cardnumber")) {
                smkPayRequest.setCardnumber(payJson.getString("cardnumber"));
            }

            smkPayApi.pay(smkPayRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Needs a non-null payBody in the charge JSON, or nothing happens. A new platform is built for
     * each payment with that body as its params, sharing the one listener.
     */
    private void gotoCcbPay(String charge) {
        if (TextUtils.isEmpty(charge)) {
            return;
        }

        try {
            JSONObject payJson = new JSONObject(charge);
            if (payJson.has("payBody") && !payJson.isNull("payBody")) {
                String body = payJson.getString("payBody");
                if (ccbPayResultListener == null) {
                    ccbPayResultListener = new com.ccb.ccbnetpay.message.CcbPayResultListener() {
                        @Override
                        public void onSuccess(Map<String, String> transData) {
                            LogUtils.d(TAG, "建行支付成功 --" + transData);
                            if (transData != null) {
                                for (Map.Entry<String, String> entry : transData.entrySet()) {
                                    LogUtils.d(TAG, "key --" + entry.getKey() + "  value --" + entry.getValue());
                                }
                            }

                            logPaySuccess();
                            dealPaySuccess();
                        }

                        @Override
                        public void onFailed(String reason) {
                            Log.d(TAG, "建行支付失败 --" + reason);
                            dealPayFail();
                            logPayFail(reason);
                        }
                    };
                }

                new com.ccb.ccbnetpay.platform.CcbPayPlatform.Builder()
                        .setActivity(this)
                        .setListener(ccbPayResultListener)
                        .setParams(body)
                        .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                        .build()
                        .pay();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dealPayFail() {
        showToast("付款失败");
    }


    /**
     * True only when charge parses as JSON with a channel equal to "zero", ignoring case; an
     * empty, malformed or channel-less charge gives false.
     */
    private boolean isZeroPay(String charge) {
        try {
            if (!TextUtils.isEmpty(charge)) {
                JSONObject tobj;
                tobj = new JSONObject(charge);
                if (tobj.has("channel")) {
                    String payTo = tobj.getString("channel");
                    if (!TextUtils.isEmpty(payTo) && payTo.equalsIgnoreCase("zero")) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reached from the pay reply, from onResume's status check and from each SDK success callback.
     * It posts the result event, routes to the success URL if there is one, then closes
     * OrderDetailActivity and this screen.
     */
    private void dealPaySuccess() {
        // 发送支付成功事件
        EventBusManager.getInstance().post(new ResultEvents.ResultError());

        if (!TextUtils.isEmpty(payOkToH5url)) {
            new UrlRouter(SelectPayTypeActivity.this).router(payOkToH5url);
        }
        //关闭订单详情
        AppManager.getAppManager().finishActivity(OrderDetailActivity.class);

        finish();
    }

    /**
     * 处理招行支付结果
     */
    private void dealCmbPayResult(){
        if (!TextUtils.isEmpty(payOkToH5url)) {
            new UrlRouter(SelectPayTypeActivity.this).router(payOkToH5url);
        }
        //关闭订单详情
        AppManager.getAppManager().finishActivity(OrderDetailActivity.class);

        finish();
    }


    /**
     * An index into paylist selects that item's key and discount id and marks it in the adapter;
     * any out-of-range index, -1 in the callers here, clears all three. It does not redraw the
     * list, so callers follow it with freshAdapter.
     */
    private void selectPayType(int position) {
        if (0 <= position && position < paylist.size()) {
            paytype = paylist.get(position).getKey();
            discountId = paylist.get(position).getDiscountId();
            payTypeAdapter.setSelectedPosition(position);
            LogUtils.e(TAG, "===============selectPayType position = " + position + " paytype = " + paytype);
        } else {
            LogUtils.e(TAG, "===============selectPayType isUseBonusClear paytype ");
            paytype = "";
            discountId = -1;
            payTypeAdapter.clearSelected();
        }
    }

    /**
     * Logs the cashier entry event once, with the source extra or "0" when it is absent.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        HashMap<String, String> param = new HashMap<>();
        String source = "0";
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("source")) {
                    source = extras.getString("source");
                }
            }
        }
        param.put("source", "" + source);
        AnalyticsHelper.onEvent("cashier_enter", param);
    }

    private void refreshPayList(PayModeBean.DataBean data) {
        // Sent on every call, including one triggered by the fallback itself, so a pending
        // fallback from getSEPayInfo is cancelled.
        mHandler.sendEmptyMessage(MSG_HAS_REFRESH);
        // A null or empty list only redraws the adapter; the content view is not shown on these
        // paths.
        if (data == null) {
            LogUtils.e(TAG, "==================refreshPayList data is empty");
            freshAdapter();
            return;
        }

        List<PayModeBean.DataBean.ListBean> list = data.getList();
        if (list == null || list.size() <= 0) {
            LogUtils.e(TAG, "==================refreshPayList list is empty");
            freshAdapter();
            return;
        }

        // An existing choice is kept as it is, so a second refresh (fallback plus query answer, or
        // a repeated load) does not reset what the user picked.
        if (!TextUtils.isEmpty(paytype)) {
            showContentView();
            return;
        }
        // On first selection fqKey wins if given, otherwise item 0 of paylist is taken. The loop
        // then confirms the key exists in the list, so an fqKey missing from the list ends with
        // the selection cleared.
        if (!TextUtils.isEmpty(fqKey)) {
            paytype = fqKey;
        } else if (TextUtils.isEmpty(paytype)) {
            selectPayType(0);
        }
        boolean hasPayType = false;
        if (!TextUtils.isEmpty(paytype)) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    PayModeBean.DataBean.ListBean listBean = list.get(i);
                    if (paytype.equals(listBean.getKey())) {
                        selectPayType(i);
                        hasPayType = true;
                        break;
                    }
                }
            }
            if (!hasPayType) {
                selectPayType(-1);
            }
        } else {
            selectPayType(-1);
        }
        // Full bonus, or a ticked balance that covers the order, then clears the list choice,
        // since neither needs a list channel.
        if (isBonusEnough()) {
            selectPayType(-1);
        }

        if (isBalanceEnough() && balanceChecked) {
            selectPayType(-1);
        }

        showContentView();

        LogUtils.i(TAG, "=============================setTime data.getInvalidTime() = " + data.getInvalidTime());
        setBottomText();
        freshAdapter();
    }


    /**
     * Compares the raw bonus with the order price. When both are zero this is true, so a free
     * order takes the "zero" path on confirm.
     */
    private boolean isBonusEnough() {
        return usableBonus >= orderFactPrice;
    }

    /**
     * True when the balance reaches needPayMoney, or when payAmountMap prices the balance channel
     * at zero or less. Example: a balance of 30 and a need of 50 give false unless the map maps
     * balanceChannel to 0. A null map value fails on unboxing and is caught, leaving false.
     */
    private boolean isBalanceEnough() {
        boolean isBalanceEnough = myBalanceMoney >= needPayMoney;
        if (!isBalanceEnough) {
            try {
                if (payAmountMap != null && payAmountMap.containsKey(balanceChannel) && payAmountMap.get(balanceChannel) <= 0) {
                    isBalanceEnough = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isBalanceEnough;
    }

    /**
     * Pushes the current paylist to the adapter so that selection changes show.
     */
    private void freshAdapter() {
        if (payTypeAdapter != null) {
            payTypeAdapter.update(paylist);
        }
    }

    /**
     * Matches the one key treated as the device-pay channel; it is checked against list keys and
     * against the requested channel.
     */
    public static boolean isAndroidPay(String key) {
        return "android_upacp".equals(key);
    }


    /**
     * These lifecycle overrides only add tracing calls around the superclass behavior.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
