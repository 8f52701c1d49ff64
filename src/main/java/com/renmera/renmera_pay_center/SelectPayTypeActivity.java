/*
 * Cashier screen for one order: it loads the order's pay channels from PayApi, shows the amount
 * due after reward bonus, an optional account-balance row and a list of channels, and lets the
 * user pair the balance with at most one channel before submitting. setDatas fills shared fields
 * (usableBonus, orderFactPrice, myBalanceMoney, needPayMoney, payAmountMap) that isBonusEnough,
 * isBalanceEnough and setBottomText read, so it must run before any selection or confirm logic is
 * meaningful. The confirm click builds the request map and getPayInfo either opens an external
 * jump, calls the pay API and hands off to PayCenter, or goes straight to dealPaySuccess. Results
 * come back through onActivityResult, the WeChat mini-program callback, or a one-off order status
 * recheck in onResume.
 */
package com.renmera.renmera_pay_center;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.AbsActivity;
import com.common.business.config.HostConfig;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.model.EventData;
import com.common.business.model.ResultEvents;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.utils.WechatUtils;
import com.renmera.commonui.utils.ClickUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.commonui.view.TopLayout;
import com.renmera.renmera_pay_center.bean.PayModeBean;
import com.renmera.renmera_pay_center.bean.PayRequestBean;
import com.renmera.renmera_pay_center.utils.PriceFormatUtils;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.log.linktrace.ApiLinkTraceNode;
import com.renmera.log.linktrace.LKLinkTrace;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.call.CallRouter;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppPackages;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

@Logable(id = "PayChannel")
@Route(path = "/payCenter/payChannel")
public class SelectPayTypeActivity extends AbsActivity implements View.OnClickListener  {

    /**
     * Floor for the computed amount due, and the amount shown on the button when the bonus covers
     * the whole price.
     */
    private static final double NEEDPAY_MIM_MONEY = 0.0;
    public static final String TAG = "SelectPayTypeActivity";

    CustomTextView btnConfirm;

    /**
     * Set on each confirm when the submitted channel key equals balanceChannel; a successful pay
     * API response then goes straight to dealPaySuccess.
     */
    boolean fulleduction;
    /**
     * True only when the submitted channel key is "alipay_renew"; rewritten on every confirm.
     */
    boolean autoRenewal;
    RecyclerView lvPaytype;
    private PayTypeAdapter2 payTypeAdapter;
    TopLayout topLayout;
    TextView tv_order_price;
    TextView tvTimeTip;
    TextView tvBonusInfo;
    RoundRelativeLayout layout_paytype_container;
    RelativeLayout rlBalanceContainerTop;
    RelativeLayout rlBalanceContainerBottom;
    RelativeLayout rlBalanceContainer;
    private ImageView balanceCheckIv;



    /**
     * Channels shown in the adapter after setDatas filters them; positions given to selectPayType
     * index into this list.
     */
    private ArrayList<PayModeBean.DataBean.ListBean> paylist = new ArrayList<>();
    /**
     * Key of the selected channel, "" when none; setBottomText joins it with balanceChannel as
     * "balanceChannel:paytype" to look up a combined amount.
     */
    private String paytype = "";
    /**
     * Bean of the selected channel; on confirm it may be replaced by a synthetic zero-pay bean or
     * by balancePayment, and getPayInfo branches on it.
     */
    private PayModeBean.DataBean.ListBean payTypeBean = null;
    private String payOkToH5url = "";
    private boolean needBonus = true;
    /**
     * -1 when no channel is selected; otherwise the discount id of the selected row.
     */
    private long discountId = -1;
    private String balanceChannel = "";
    private PayModeBean.DataBean.ListBean balancePayment;
    /**
     * Server amounts keyed by channel or combined key; setBottomText prefers them over
     * needPayMoney, and isBalanceEnough treats a value of 0 or less for balanceChannel as full
     * deduction.
     */
    private Map<String, Integer> payAmountMap;
    private String smkChannel;
    /**
     * Set after a pay API success so the next onResume rechecks the order status once, when the
     * user returns from the payment app.
     */
    private boolean needRefresh = false;
    /**
     * Raw argument of the last selectPayType call, so -1 means nothing selected.
     */
    private int selectedPosition = -1;
    private String payType4Log;

    /**
     * needPayMoney is orderFactPrice minus usableBonus, clamped at 0; for example a price of 100
     * with 30 bonus gives 70.
     */
    private double needPayMoney, myBalanceMoney,orderFactPrice,usableBonus,discountAmount;
    private boolean balanceChecked;
    private String ccbChannel;
    private String cmbChannel;


    @Override
    protected int getContentViewId() {
        return R.layout.paycenter_activity_select_pay_type;
    }
    /**
     * Filled from the "order_no" extra in afterCreate, both directly and through ARouter
     * injection; when it stays null no channel request is made.
     */
    String orderNo;

    boolean isSmk = false;
    boolean isCcb = false;

    /**
     * Built on a confirm that passes the payFilter gate; the pay result loggers add pay_status to
     * this same object and skip logging while it is null.
     */
    JSONObject payLogObj = null;

    private CommonDialog customDialog;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initView must find the views before listeners are attached, and initData
        // must create payTypeAdapter before initListener registers on it.
        LKLinkTrace.INSTANCE.start("LKPayChannel");
        LeoLog.logBusiness("LKPayChannel", "pay_station_start", null, null);
        LogUtils.e(TAG, "afterCreate");
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("order_no")) {
            orderNo = bundle.getString("order_no");
            LogUtils.e(TAG, "orderNo == " + orderNo);
        }
        // Re-reads "order_no" through ARouter; when the key is absent the value already set above
        // is kept.
        ARouter.getInstance().inject(this);
        btnConfirm.setOnClickListener(this);
        topLayout.findViewById(R.id.iv_back).setOnClickListener(this);
        initData();
        initListener();
        // Without an order number only a toast is shown and no data is loaded.
        if (null == orderNo) {
            ToastUtils.showShort("订单号不能为空");
        } else {
            getPayType();
        }

    }

    /**
     * Looks up every view used later and rounds the channel container by 8dp; must run before any
     * method touches these fields.
     */
    private void initView() {
        topLayout = findViewById(R.id.top_layout);
        lvPaytype = findViewById(R.id.lv_paytype);
        btnConfirm = findViewById(R.id.btn_confirm);
        tv_order_price = findViewById(R.id.tv_order_price);
        tvTimeTip = findViewById(R.id.tv_time_tip);
        tvBonusInfo = findViewById(R.id.tv_bonus_info);
        layout_paytype_container = findViewById(R.id.layout_paytype_container);
        rlBalanceContainerTop = findViewById(R.id.balance_container_up);
        rlBalanceContainerBottom = findViewById(R.id.balance_container_bottom);
        layout_paytype_container.setRadius(DensityUtils.dip2px(this, 8));
        topLayout.findViewById(R.id.rl_top).setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume");
        if (needRefresh) {
            pend(PayApi.getPayChannelNew(orderNo, new ApiCallback<PayModeBean>() {
                @Override
                public void onSuccess(PayModeBean o) {
                    if (o != null && o.getData() != null && 3 == o.getData().getOrderStatus()) {
                        dealPaySuccess();
                    }
                }
            }));
            needRefresh = false;
        }
    }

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
     * Fetches the order's channel data under the "LKPayChannel" trace node; success goes to
     * setDatas, while failure or error shows the network error view. It is also called after a
     * cancelled or failed payment to rebuild the screen.
     */
    private void getPayType() {
        pend(PayApi.getPayChannelNew(orderNo, new ApiCallback<PayModeBean>(new ApiLinkTraceNode("LKPayChannel")) {
            @Override
            public void onSuccess(PayModeBean data) {
                SelectPayTypeActivity.this.setDatas(data);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                super.onFailure(request, callback, httpResponse);
                showNetErrorView();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showNetErrorView();
            }
        }));
    }

    /**
     * Any non-zero order status means the order is no longer awaiting payment, so the screen
     * routes to the server URL and finishes before touching the adapter.
     */
    private void setDatas(PayModeBean payModeBean) {
        if (payModeBean != null && payModeBean.getData() != null) {
            if (payModeBean.getData().getOrderStatus() != 0) {
                new UrlRouter(this).router(payModeBean.getData().getUrl().trim());
                finish();
                return; // 订单已经不是待支付订单
            }
            payTypeAdapter.setDataInfo(payModeBean);
            PayModeBean.DataBean dataBean = payModeBean.getData();
            balanceChannel = dataBean.getBalanceChannel();
            // Reads the usable bonus through getUsableBonusResp without a null check.
            usableBonus = dataBean.getUsableBonusResp().getUsableAmount();
            orderFactPrice = dataBean.getFactPrice();
            myBalanceMoney = dataBean.getBalance();
            balancePayment = dataBean.getBalancePaymentChannel();
            payAmountMap = dataBean.getPayAmountMap();
            smkChannel = dataBean.getSmkChannel();
            ccbChannel = dataBean.getCcbChannel();
            cmbChannel = dataBean.getCmbChannel();

            // The bonus shown is capped at the price; for example a bonus of 50 on a price of 30
            // shows 30.
            if (usableBonus > 0) {
                tvBonusInfo.setVisibility(View.VISIBLE);
                double showBonus = usableBonus > orderFactPrice ? orderFactPrice : usableBonus;
                tvBonusInfo.setText(getResources().getString(
                        R.string.cashier_bonus_info,
                        PriceFormatUtils.getActualPrice(showBonus)));
            } else {
                tvBonusInfo.setVisibility(View.GONE);
            }

            // For example a price of 30 with a bonus of 50 gives -20, which is raised to 0.
            needPayMoney = orderFactPrice - usableBonus;
            if(needPayMoney < 0){
                needPayMoney = NEEDPAY_MIM_MONEY;
            }
            String needPay = PriceFormatUtils.getActualPrice(needPayMoney);
            // The time tip is always formatted with the fixed value 15.
            String strTimeTip = getResources().getString(R.string.cashier_time_tip, 15);
            tvTimeTip.setText(strTimeTip);
            tv_order_price.setText(needPay);

            // 显示余额view
            if (balancePayment != null){
                rlBalanceContainerTop.removeAllViews();
                rlBalanceContainerBottom.removeAllViews();
                if (balancePayment.isShowBalanceChannel()){ // isShowBalanceChannel 是否展示适用余额支付
                    if (myBalanceMoney > 0){
                        initBalanceViewHasMoney(); // 展示
                    }else {
                        initBalanceViewNoMoney();
                    }
                }else {
                    rlBalanceContainerTop.removeAllViews();
                    rlBalanceContainerBottom.removeAllViews();
                }

            }
            // Default success URL from the order data; a resultUrl in the pay API response may
            // replace it.
            payOkToH5url = dataBean.getUrl().trim();
            if (dataBean.getList() != null && dataBean.getList().size() > 0) {
                // Removes entries in place from the server list: rows with isCallLekePayment true
                // whose key is not in PayCenter.localSupportedChannels, and any "LKPAY_WX" row
                // with isCallLekePayment false.
                for (Iterator<PayModeBean.DataBean.ListBean> iterator = dataBean.getList().iterator(); iterator.hasNext();) {
                    PayModeBean.DataBean.ListBean listBean = iterator.next();
                    if((listBean.isCallLekePayment() && !Arrays.asList(PayCenter.localSupportedChannels).contains(listBean.getKey())) || (!listBean.isCallLekePayment() && "LKPAY_WX".equals(listBean.getKey()))) {
                        //iterator.remove()可以使原集合同步修改
                        iterator.remove();
                    }
                }
            }
            // Replaces paylist rather than appending, so reloads do not duplicate rows.
            paylist.clear();
            if (dataBean.getList() != null) {
                paylist.addAll(dataBean.getList());
            }
            refreshPayList(dataBean);
        } else {
            showPageErrorView();
        }
    }

    /**
     * Adds a non-selectable balance row showing the total balance, with a recharge link that
     * routes to getRechargeUrl only when it is non-empty; balanceChecked is not changed here.
     */
    private void initBalanceViewNoMoney() {
        LayoutInflater minflater = LayoutInflater.from(this);
        rlBalanceContainer = rlBalanceContainerBottom;
        View viewItem = minflater.inflate(R.layout.paycenter_cashier_balance_not_enough_layout, null);
        rlBalanceContainer.addView(viewItem, new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        RoundRelativeLayout rrlayout = viewItem.findViewById(R.id.layout_container);
        rrlayout.setRadius(DensityUtils.dip2px(this, 8));
        ImageLoadFactory.getLoad().loadImage((CustomImageView) viewItem.findViewById(R.id.iv_payicon),
                balancePayment.getIcon(), R.mipmap.default11, R.mipmap.default11);
        TextView tvPaytype = viewItem.findViewById(R.id.tv_paytype);
        String actualprice = PriceFormatUtils.getActualPrice(myBalanceMoney);
        String strBalance = getResources().getString(R.string.cashier_balance_total, actualprice);
        tvPaytype.setText(strBalance);

        TextView tv_recharge = viewItem.findViewById(R.id.tv_recharge);
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(balancePayment.getRechargeUrl())){
                    new UrlRouter(SelectPayTypeActivity.this).router(balancePayment.getRechargeUrl());
                }
            }
        });
    }

    /**
     * Pre-ticks the balance unless the bonus already covers the whole price; balanceChecked is a
     * field, so on a reload a previous tick is kept.
     */
    private void initBalanceViewHasMoney() {
        if (!isBonusEnough()){
            balanceChecked = true;
        }
        LayoutInflater minflater = LayoutInflater.from(this);
        rlBalanceContainer = rlBalanceContainerTop;
        View viewItem = minflater.inflate(R.layout.paycenter_cashier_balance_layout, null);
        rlBalanceContainer.addView(viewItem, new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        RoundRelativeLayout rrlayout = viewItem.findViewById(R.id.layout_container);
        rrlayout.setRadius(DensityUtils.dip2px(this, 8));
        ImageLoadFactory.getLoad().loadImage((CustomImageView) viewItem.findViewById(R.id.iv_payicon),
                balancePayment.getIcon(), R.mipmap.default11, R.mipmap.default11);
        balanceCheckIv = viewItem.findViewById(R.id.iv_selectestate);
        refreshBalanceCheckState();
        // Toggles the balance tick. It is blocked when the bonus covers everything, and once
        // ticked with enough balance it cannot be unticked. On ticking, the channel is cleared if
        // the balance alone suffices or if the selected channel disallows combining, then the
        // button text and list are refreshed.
        viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBonusEnough()){
                    showToast("奖励金已全额抵扣，无须选择其他支付方式~");
                    return;
                }
                if (isBalanceEnough() && balanceChecked) {
                    return;
                }
                balanceChecked = !balanceChecked;
                if (balanceChecked) {
                    balanceCheckIv.setImageResource(R.mipmap.paycenter_icon_checkbox);
                    balanceCheckIv.setColorFilter(getResources().getColor(R.color.color_main));
                    if (isBalanceEnough()) {
                        selectPayType(-1);
                    }
                    if(isOneExclusivePayTypeSelected()) {
                        selectPayType(-1);
                    }
                } else {
                    balanceCheckIv.setImageResource(R.mipmap.paycenter_icon_checkbox);
                    balanceCheckIv.setColorFilter(getResources().getColor(R.color.color_black30));
                }
                setBottomText();
                freshAdapter();
            }
        });

        TextView tvPaytype = viewItem.findViewById(R.id.tv_paytype);
        String actualprice = PriceFormatUtils.getActualPrice(myBalanceMoney);
        String strBalance = getResources().getString(R.string.cashier_balance_total, actualprice);
        tvPaytype.setText(strBalance);

        TextView tvDesc = viewItem.findViewById(R.id.tv_desc);
        // 组合支付相关
        double discountAfterAmount = balancePayment.getDiscountAfterAmount();
        double amount = balancePayment.getAmount();
        String actualory = PriceFormatUtils.getActualPrice(amount);
        String actualxx = PriceFormatUtils.getActualPrice(discountAfterAmount);
        String tvtext;
        SpannableString ss;
        if (discountAfterAmount != 0) {
            tvtext = "本次使用  ¥" + actualxx + "  ¥" + actualory;
        } else {
            tvtext = "本次使用  ¥" + actualory;
        }
        ss = new SpannableString(tvtext);
        if (discountAfterAmount != 0) {
            ss.setSpan(new ForegroundColorSpan(0xFFFF4F39), 6, 7 + actualxx.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(0xFF999999), 9 + actualxx.length(), 10 + actualxx.length() + actualory.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StrikethroughSpan(), 9 + actualxx.length(), 10 + actualxx.length() + actualory.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(0xFFFF4F39), 6, 7 + actualory.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvDesc.setText(ss);
        // flow_layout is looked up on the activity, not on viewItem. Because of the break only the
        // first non-empty tag is added, yet the layout is shown whenever the tag list is
        // non-empty.
        FlowLayout layout_tagmodel1 = findViewById(R.id.flow_layout);
        if (balancePayment.getTags() != null && balancePayment.getTags().size() > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LayoutInflater mInflater = LayoutInflater.from(this);
            for (int i = 0; i < balancePayment.getTags().size(); i++) {
                if (!TextUtils.isEmpty(balancePayment.getTags().get(i))){
                    TextView view = (TextView) mInflater.inflate(R.layout.paycenter_cashier_item_paymode_tag, null);
                    view.setText(balancePayment.getTags().get(i));
                    layout_tagmodel1.addView(view, lp);
                    break;
                }
            }
            layout_tagmodel1.setVisibility(View.VISIBLE);
        } else {
            layout_tagmodel1.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the same icon and changes only the tint: main color when ticked, black30 when not. It
     * does nothing until a balance row with money exists.
     */
    private void refreshBalanceCheckState() {
        if (balanceCheckIv == null){
            return;
        }
        if(balanceChecked) {
            balanceCheckIv.setImageResource(R.mipmap.paycenter_icon_checkbox);
            balanceCheckIv.setColorFilter(getResources().getColor(R.color.color_main));
        } else {
            balanceCheckIv.setImageResource(R.mipmap.paycenter_icon_checkbox);
            balanceCheckIv.setColorFilter(getResources().getColor(R.color.color_black30));
        }
    }

    /**
     * Builds the button text. When the bonus covers everything it shows 0. Otherwise the lookup
     * key is "balance:paytype", "balance" or "paytype" depending on what is chosen; for example
     * with balanceChannel "B" and paytype "X" the key is "B:X", and if payAmountMap has it that
     * Integer replaces needPayMoney. The label becomes "还需支付" while the balance is ticked.
     */
    private void setBottomText() {
        boolean isBonusEnough = isBonusEnough();
        String strTip = "待支付 ¥";
        if (isBonusEnough){
            btnConfirm.setText(strTip + PriceFormatUtils.getActualPrice(NEEDPAY_MIM_MONEY));
            return;
        }

        double price = needPayMoney;
        String channel = "";
        if (balanceChecked && !TextUtils.isEmpty(paytype)) {
            channel = balanceChannel + ":" + paytype;
        } else if (balanceChecked) {
            channel = balanceChannel;
        } else if (!TextUtils.isEmpty(paytype)) {
            channel = paytype;
        }
        if ( payAmountMap != null && (!TextUtils.isEmpty(channel)) && payAmountMap.containsKey(channel) &&
                payAmountMap.get(channel) != null) {
            price = payAmountMap.get(channel);
        }
        if (balanceChecked) {
            strTip = "还需支付 ¥";
        }

        btnConfirm.setText(strTip + PriceFormatUtils.getActualPrice(price));
    }

    private void initListener() {
        // Channel row click: blocked when the bonus covers everything. If the balance covers the
        // amount and is positive, the balance is unticked so the channel pays alone; after
        // selecting, a channel that disallows combining also unticks the balance.
        payTypeAdapter.setOnPayItemClickListener(new PayTypeAdapter2.OnPayItemClickListener() {
            @Override
            public void onPayItemClick(PayModeBean.DataBean.ListBean info, int position) {
                if (isBonusEnough()){
                    showToast("奖励金已全额抵扣，无须选择其他支付方式~");
                    return;
                }
                if (isBalanceEnough() && myBalanceMoney > 0.0) {
                    balanceChecked = false;
                }
                selectPayType(position);
                if(isOneExclusivePayTypeSelected()) {
                    balanceChecked = false;
                }
                setBottomText();
                refreshBalanceCheckState();
                freshAdapter();

            }
        });



        // WeChat mini-program result: expects JSON with msgType "wxpay" and a resultCode matched
        // by substring in the order cancel, fail, ok. Cancel and fail reload the channels; ok
        // finishes as paid. Malformed JSON or a missing key is caught and printed.
        CallRouter.INSTANCE.answer(this, "wx/commandLaunchWxMiniProgram", new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    if (msg.contains("msgType")) {
                        try {
                            JSONObject msgJson = new JSONObject(msg);
                            String msgType = msgJson.getString("msgType");
                            String resultCode = msgJson.getString("resultCode");
                            if ("wxpay".equals(msgType) && (!TextUtils.isEmpty(resultCode))) {
                                if (resultCode.contains("cancel")) {
                                    showToast("您取消了支付");
                                    logPayCancel();
                                    getPayType();
                                } else if (resultCode.contains("fail")) {
                                    showToast("支付失败");
                                    logPayFail(resultCode);
                                    getPayType();
                                } else if (resultCode.contains("ok")) {
                                    Log.d(TAG, "====================payOkToH5url = " + payOkToH5url);
                                    logPaySuccess();
                                    dealPaySuccess();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * 当前选中的支付方式是否不允许组合支付
     */
    private boolean isOneExclusivePayTypeSelected() {
        // Looks up paytype in paylist by key; it is false when nothing is selected or when the key
        // is not in the list.
        if ( TextUtils.isEmpty(paytype)) {
            return false;
        }
        if (paylist == null) {
            return false;
        }
        PayModeBean.DataBean.ListBean selectedPaytype = null;
        for (PayModeBean.DataBean.ListBean info : paylist) {
            if (paytype.equals(info.getKey())) {
                selectedPaytype = info;
                break;
            }
        }
        if (selectedPaytype == null) {
            return false;
        }

        return !selectedPaytype.isAllowCombined();
    }

    /**
     * The confirm button only dismisses the dialog. The cancel button finishes this screen, closes
     * OrderDetailActivity through reflection when that class exists, then opens the order list on
     * tab "1" in the user app, or the H5 order page in the other app variant.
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
                try {
                    Class<?> targetActivityClazz = Class.forName("com.renmera.privateCoach.activity.OrderDetailActivity");
                    if (targetActivityClazz != null) {
                        AppManager.getAppManager().finishActivity(targetActivityClazz);
                    }
                } catch (ClassNotFoundException e) {
                }
                if(AppPackages.isUserApp(SelectPayTypeActivity.this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tab_index", "1");
                    RouterHelper.goRouter(SelectPayTypeActivity.this, "/platform/orderList", bundle, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (AppPackages.isLittaApp()){
                    new UrlRouter(SelectPayTypeActivity.this).router(HostConfig.HOST_H5 + "/lk-live-applet/packageA/pages/order/index");
                }
            }
        });
    }

    /**
     * Creates payTypeAdapter, which initListener, selectPayType and freshAdapter all use, so it
     * must run before them.
     */
    private void initData() {
        lvPaytype.setNestedScrollingEnabled(false);
        lvPaytype.setLayoutManager(new LinearLayoutManager(this));
        payTypeAdapter = new PayTypeAdapter2(this);
        lvPaytype.setAdapter(payTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.iv_back) {
            showTipDialog();
        } else if (v.getId() == R.id.btn_confirm) {
            String channelKey = paytype;
            if (needBonus && isBonusEnough()) { // 奖励金已全额抵扣，无须选择支付方式
                payTypeBean = new PayModeBean.DataBean.ListBean();
                payTypeBean.setCallLekePayment(true);
                channelKey = "zero";
            } else if (balanceChecked && isBalanceEnough()) { // 勾选余额并且余额可用余额 大于 需要支付的金额
                channelKey = balanceChannel;
                payTypeBean = balancePayment;
            }
            // A ticked balance that falls short, with no channel picked, asks the user to add a
            // channel instead of the generic prompt below.
            if (balanceChecked && !isBalanceEnough() && TextUtils.isEmpty(channelKey)) {
                showToast("账户可用余额不足，可与下列其他支付方式进行组合完成付款");
                return;
            }
            if (TextUtils.isEmpty(channelKey)) {
                showToast("请选择支付方式");
                return;
            }
            // Rejects pairing the balance with a channel whose isAllowCombined is false.
            if (balanceChecked && isOneExclusivePayTypeSelected()) {
                showToast("不可与余额支付同时使用");
                return;
            }


            // The WeChat install check applies only to the "LKPAY_WX" key.
            if ("LKPAY_WX".equals(channelKey) && !com.common.business.utils.ToastUtils.isWXAppInstalled(this)) {
                ToastUtils.showLong("未安装微信客户端", this);
                return;
            }

            final PayRequestBean requestbody = new PayRequestBean();
            requestbody.setUseCombinedPay(balanceChecked);
            requestbody.setOrderNo(orderNo);
            requestbody.setUseBonus(needBonus);
            requestbody.setVersion(6);
            HashMap<String, Object> params2 = new HashMap<>();
            if (UserInfoManager.isLogin()) { //已登录
                params2.put("userId", "");
            }

            // requestData carries orderNo, channelKey and useCombinedPay as a string, and is
            // nested in params2 for PayApi.getPayInfoNew1.
            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("orderNo", orderNo);
            requestMap.put("channelKey", channelKey);
            requestMap.put("useCombinedPay", String.valueOf(balanceChecked));
            Map<String, Object> installmentMap = null;
            // The first installment entry with cssTag "1" is attached as "extra"; with no such
            // entry no extra is sent.
            if (payTypeBean != null && payTypeBean.getInstallment() != null && payTypeBean.getInstallment().list != null) {
                List<PayModeBean.InstallmentListBean> installmentList = payTypeBean.getInstallment().list;
                for (int i = 0; i < installmentList.size(); i++) {
                    PayModeBean.InstallmentListBean installmentListBean = installmentList.get(i);
                    if ("1".equals(installmentListBean.cssTag)) {
                        installmentMap = new HashMap<>();
                        installmentMap.put("installNum", installmentListBean.installNum);
                        installmentMap.put("installFee", installmentListBean.installFee);
                        installmentMap.put("installRepayAmount", installmentListBean.installRepayAmount);
                        requestMap.put("extra", installmentMap);
                        break;
                    }
                }
            }
            params2.put("requestData", requestMap);
            if ("alipay_renew".equals(channelKey)) {
                autoRenewal = true;
            } else {
                autoRenewal = false;
            }

            // These flags follow the final channelKey; for example when the balance alone pays,
            // channelKey equals balanceChannel and fulleduction is true.
            fulleduction = channelKey.equals(balanceChannel);
            isSmk = channelKey.equals(smkChannel);
            isCcb = channelKey.equals(ccbChannel); //建行
            logPayChannel = channelKey;
            // payFilter closes while a submission is in flight; every branch of getPayInfo reopens
            // it, at once for jump and unsupported channels and after the response for the API
            // path. pay_method logs paytype, which is "" when the bonus or balance alone pays.
            if (payFilter) {
                payFilter = false;
                try {
                    payLogObj = new JSONObject();
                    payLogObj.put("pay_method", paytype);
                    payLogObj.put("pay_price", PriceFormatUtils.getActualPrice(needPayMoney));
                    if(installmentMap != null) {
                        payLogObj.put("num_of_installment", installmentMap.get("installNum"));
                        payLogObj.put("installment_price", installmentMap.get("installRepayAmount"));
                        payLogObj.put("installment_fee", installmentMap.get("installFee"));
                    }
                    LeoLog.logBusiness("LKPayChannel", "pay_station_pay_ensure_click", null, payLogObj);
                    ThirdLog.logTrack(3, "pay_station_pay_ensure_click", payLogObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getPayInfo(requestbody, params2);
            }
        }
    }

    /**
     * Channel key of the last submission.
     */
    private String logPayChannel;

    /**
     * Branches on the selected channel. The two "LITE" paytypes with extra data route to
     * jumpScheme and ask the user for the outcome, or open a WeChat mini program by wxAppId. A
     * bean with isCallLekePayment calls the pay API. Anything else toasts that the channel is
     * unsupported.
     */
    private void getPayInfo(PayRequestBean requestbody, HashMap<String, Object> params2) {


        if(payTypeBean != null && payTypeBean.getExtra() != null && ("LKPAY_TL_WX_LITE".equals(paytype) || "LKPAY_TL_ALIPAY_LITE".equals(paytype))) {
            PayModeBean.ListExtraBean listExtraBean = payTypeBean.getExtra();
            if(!TextUtils.isEmpty(listExtraBean.jumpScheme)) {
                new UrlRouter(SelectPayTypeActivity.this).router(listExtraBean.jumpScheme);
                CommonDialog commonDialog = new CommonDialog(this, 0);
                commonDialog.show();
                commonDialog.setContent("是否支付成功？");
                commonDialog.setConfirmText("支付成功");
                commonDialog.setCancelText("遇到问题");
                commonDialog.setCanceledOnTouchOutside(true);
                commonDialog.setCancleListener(new DialogCancelListener() {
                    @Override
                    public void onDialogCancleClick(View v, CommonDialog dialog) {
                        logPayCancel();
                        getPayType();
                    }
                });
                commonDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog dialog) {
                        logPaySuccess();
                        dealPaySuccess();
                    }
                });
            }else if(!TextUtils.isEmpty(listExtraBean.wxAppId)){
                WechatUtils.gotoWechat(this, listExtraBean.wxAppId, listExtraBean.wxPath);
            }
            payFilter = true;
        } else if(payTypeBean != null && payTypeBean.isCallLekePayment()) {
            // The button is disabled and a loader shown so the request cannot be submitted twice
            // while it is pending.
            btnConfirm.setEnabled(false);
            showLoadingDialog();
            pend(PayApi.getPayInfoNew1(params2, new ApiCallback<String>(new ApiLinkTraceNode("LKPayChannel")) {

                @Override
                public void onSuccess(String data) {
                    try {
                        String data2 = null;

                        String cKey = null;
                        JSONObject jsonObject = new JSONObject(data);

                        // Reads data.appExtra as the payload for PayCenter and data.channelKey; a
                        // non-empty resultUrl replaces payOkToH5url.
                        if (!jsonObject.isNull("data")) {
                            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                            if (!jsonObject2.isNull("appExtra")) {
                                data2 = jsonObject2.getString("appExtra");
                            }
                            if (!jsonObject2.isNull("channelKey")) {
                                cKey = jsonObject2.getString("channelKey");
                            }
                            if (!jsonObject2.isNull("resultUrl")) {
                                String jump = jsonObject2.getString("resultUrl");
                                if (!TextUtils.isEmpty(jump)) {
                                    payOkToH5url = jump.trim();
                                }
                            }
                            LogUtils.e(TAG, "data == " + data2);
                        }


                        // Stores the current time in milliseconds under "pay".
                        SharedPreferencesManager.getInstance().setLong("pay", Calendar.getInstance().getTimeInMillis());
                        // Only "LKPAY_WX" and "LKPAY_ALIPAY" with a non-empty appExtra launch
                        // PayCenter. A full balance deduction or a "ZERO" key ends as paid at
                        // once. Other keys do nothing further beyond needRefresh, so onResume
                        // rechecks the status.
                        if (
                                "LKPAY_WX".equals(cKey) ||
                                        "LKPAY_ALIPAY".equals(cKey)) {
                            // 微信支付宝才走乐刻支付
                            if (!TextUtils.isEmpty(data2)) {
                                PayCenter.createPayCenter(SelectPayTypeActivity.this, cKey, data2);
                            }

                        } else if (fulleduction) {
                            dealPaySuccess();
                        } else if ("ZERO".equalsIgnoreCase(cKey)) {
                            dealPaySuccess();
                        }
                        needRefresh = true;
                        payFilter = true;
                    } catch (JSONException e) {
                        payFilter = true;
                        e.printStackTrace();
                    }
                    hideLoadingDialog();
                    // The button is re-enabled 800 ms after the response is handled.
                    btnConfirm.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnConfirm.setEnabled(true);
                        }
                    }, 800);
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    btnConfirm.setEnabled(true);
                    hideLoadingDialog();
                    payFilter = true;
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                    super.onFailure(request, callback, httpResponse);
                    btnConfirm.setEnabled(true);
                    hideLoadingDialog();
                    payFilter = true;
                }
            }));
        } else {
            payFilter = true;
            ToastUtils.makeText(this, "暂不支持此支付方式", Toast.LENGTH_SHORT).show();
        }

        // Sends a "PaySubmit" track after every branch, with display names for the WeChat and
        // Alipay keys; params2 always holds a HashMap under "requestData", and any exception is
        // ignored.
        try {
            String buttonstr = (String) ((HashMap) params2.get("requestData")).get("channelKey");
            if ("LKPAY_WX".equals(buttonstr)) {
                buttonstr = "微信支付";
            } else if ("LKPAY_ALIPAY".equals(buttonstr)) {
                buttonstr = "支付宝支付";
            }
            JSONObject orderIdJson = new JSONObject();
            orderIdJson.put("order_id", orderNo);
            orderIdJson.put("pay_method", buttonstr);
            orderIdJson.put("pay_price", PriceFormatUtils.getActualPrice(needPayMoney));
            ThirdLog.logTrack("PaySubmit", orderIdJson);
        } catch (Exception e) {
        }
    }

    /**
     * Gate for onClick; it opens again when getPayInfo or its callbacks finish.
     */
    private boolean payFilter = true;

    private void dealPayFail() {
        showToast("付款失败");
    }

    /**
     * True only when the JSON has a "channel" equal to "zero", ignoring case; empty or malformed
     * input gives false.
     */
    private boolean isZeroPay(String payJsonInfo) {
        try {
            if (TextUtils.isEmpty(payJsonInfo)) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(payJsonInfo);
            if (jsonObject.has("channel")) {
                String cKey = jsonObject.getString("channel");
                if (!TextUtils.isEmpty(cKey) && cKey.equalsIgnoreCase("zero")) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts a ResultEvents.ResultError event, routes to payOkToH5url when it is set, closes
     * OrderDetailActivity when that class exists, and finishes this screen.
     */
    private void dealPaySuccess() {
        EventBusManager.getInstance().post(new ResultEvents.ResultError());
        if (!TextUtils.isEmpty(payOkToH5url)) {
            new UrlRouter(this).router(payOkToH5url);
        }

        try {
            Class<?> targetActivityClazz = Class.forName("com.renmera.privateCoach.activity.OrderDetailActivity");
            if (targetActivityClazz != null) {
                AppManager.getAppManager().finishActivity(targetActivityClazz);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        finish();
    }

    /**
     * Same route, close and finish as dealPaySuccess but without posting the event; used for the
     * cmbChannel result path.
     */
    private void dealCmbPayResult() {
        if (!TextUtils.isEmpty(payOkToH5url)) {
            new UrlRouter(this).router(payOkToH5url);
        }

        try {
            Class<?> targetActivityClazz = Class.forName("com.renmera.privateCoach.activity.OrderDetailActivity");
            if (targetActivityClazz != null) {
                AppManager.getAppManager().finishActivity(targetActivityClazz);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        finish();
    }
    /**
     * An index outside paylist, such as -1, clears the selection and resets paytype to "" and
     * discountId to -1; selectedPosition still stores the raw argument.
     */
    private void selectPayType(int position) {
        selectedPosition = position;
        if (position >= 0 && position < paylist.size()) {
            payTypeBean = paylist.get(position);
            paytype = paylist.get(position).getKey();
            discountId = paylist.get(position).getDiscountId();
            payTypeAdapter.setSelectedPosition(position);
            LogUtils.e(TAG, "===============selectPayType position = " + position + " paytype = " + (paytype));
        } else {
            LogUtils.e(TAG, "===============selectPayType isUseBonusClear paytype ");
            payTypeBean = null;
            paytype = "";
            discountId = -1;
            payTypeAdapter.clearSelected();
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        HashMap<String, String> map = new HashMap<>();
        String source = "0";
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("source")) {
                source = bundle.getString("source");
            }
        }
        map.put("source", source + "");
        EventData event = new EventData("cashier_enter", map);
        EventBusManager.getInstance().post(event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PayCenter.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                String result = data.getExtras().getString("pay_result");
                String error_msg = data.getExtras().getString("error_msg");
                String extr_msg = data.getExtras().getString("extra_msg");
                if ("success".equals(result)) {
                    Log.d(TAG, "====================payOkToH5url = " + payOkToH5url);
                    logPaySuccess();
                    dealPaySuccess();
                } else if ("cancel".equals(result)) {
                    logPayCancel();
                    showToast("您取消了支付");
                } else {
                    //错误提示
                    if(paytype != null && paytype.equals(cmbChannel)){
                        dealCmbPayResult();
                        return;
                    }
                    showToast(
                            "result=" + result +
                                    " errorMsg=" + error_msg +
                                    "    extraMsg" + extr_msg);
                    logPayFail(error_msg + "---" + extr_msg);
                    handleAndroidPayError();
                    LogUtils.e(TAG, "result=" + result +
                            " errorMsg=" + error_msg +
                            "    extraMsg" + extr_msg);
                }
            }
        }
    }

    /**
     * Adds pay_status to the shared payLogObj and logs it, then ends the "LKPayChannel" trace;
     * only this result path ends the trace.
     */
    private void logPaySuccess(){
        try {
            if(payLogObj != null) {
                payLogObj.put("pay_status", "success");
                LeoLog.logBusiness("LKPayChannel", "pay_station_pay_result", null, payLogObj);
                ThirdLog.logTrack(3, "pay_station_pay_result",  payLogObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LKLinkTrace.INSTANCE.end("LKPayChannel", "success", null);
    }

    /**
     * Same logging as logPaySuccess with status "cancel", leaving the trace open.
     */
    private void logPayCancel(){
        try {
            if(payLogObj != null) {
                payLogObj.put("pay_status", "cancel");
                LeoLog.logBusiness("LKPayChannel", "pay_station_pay_result", null, payLogObj);
                ThirdLog.logTrack(3, "pay_station_pay_result",  payLogObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Logs status "fail" with the message under "pay_msg"; since payLogObj is shared, a later
     * result overwrites these keys.
     */
    private void logPayFail(String msg){
        try {
            if(payLogObj != null) {
                payLogObj.put("pay_status", "fail");
                payLogObj.put("pay_msg", msg);
                LeoLog.logBusiness("LKPayChannel", "pay_station_pay_result", null, payLogObj);
                ThirdLog.logTrack(3, "pay_station_pay_result",  payLogObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only for the "android_upacp" key, and reads the value of the adapter's selected row
     * into a map when that position is inside paylist.
     */
    private void handleAndroidPayError() {
        if (!isAndroidPay(paytype)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        int pos = payTypeAdapter.getSelectedPosition();
        if (pos >= 0 && pos < paylist.size()) {
            map.put("channel", paylist.get(pos).getValue());
        }
    }

    public static boolean isAndroidPay(String paytype) {
        return "android_upacp".equals(paytype);
    }

    @Override
    public void onBackPressed() {
        showTipDialog();
    }

    /**
     * Selection rules run in order: default to row 0 when selectedPosition is 0 or less; clear it
     * when the bonus covers all or a ticked balance suffices; a row with cssTag "1" then wins and
     * unticks the balance; finally a position above 0 is re-applied. For example, on a first load
     * with cssTag "1" on row 2, row 0 is picked, then row 2, which stays selected even if the
     * bonus covers everything.
     */
    private void refreshPayList(PayModeBean.DataBean dataBean) {
        if (dataBean == null) {
            LogUtils.e(TAG, "==================refreshPayList data is empty");
            freshAdapter();
            showContentView();
            return;
        }
        // With no channels the adapter and content are shown, but the button text is not updated.
        if (paylist == null || paylist.size() <= 0) {
            LogUtils.e(TAG, "==================refreshPayList list is empty");
            freshAdapter();
            showContentView();
            return;
        }
        if ( selectedPosition <= 0) {
            selectPayType(0);
        }
        // 1.奖励金抵扣，处于未选择状态
        if (isBonusEnough()) {
            selectPayType(-1);
        }

        // 2.余额抵扣，处于未选择状态
        if(isBalanceEnough() && balanceChecked) {
            selectPayType(-1);
        }
        if (dataBean.getList() != null && dataBean.getList().size() > 0) {
            for (int i = 0; i < dataBean.getList().size(); i++) {
                // css_tag为1的默认选中
                if ("1".equals(dataBean.getList().get(i).getCssTag())) {
                    balanceChecked = false;
                    selectPayType(i);
                    break;
                }
            }
        }

        if (selectedPosition > 0 ) {
            selectPayType(selectedPosition);
        }
        showContentView();
        LogUtils.i(TAG, "=============================setTime data.getInvalidTime() = " + dataBean.getInvalidTime());
        setBottomText();
        refreshBalanceCheckState();
        freshAdapter();
    }

    /**
     * True when usableBonus is at least orderFactPrice, so a price of 0 with no bonus also counts
     * as fully covered.
     */
    private boolean isBonusEnough() {
        if (usableBonus >= orderFactPrice) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Enough when the balance is at least needPayMoney, or when the server amount for
     * balanceChannel is 0 or less; for example a balance of 50 against 70 due is false unless that
     * amount says otherwise. Any exception, such as unboxing a null value, gives false.
     */
    private boolean isBalanceEnough() {
        if (myBalanceMoney >= needPayMoney) { // 可用余额 >= 需要支付的金额 判断余额是否够用
            return true;
        }
        try {
            if (payAmountMap != null && payAmountMap.containsKey(balanceChannel) &&
                    payAmountMap.get(balanceChannel) <= 0) {
                // 完全抵扣时返回的金额为0
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Hands the current paylist to the adapter; it is skipped only before initData has created the
     * adapter.
     */
    private void freshAdapter() {
        if (payTypeAdapter != null) {
            payTypeAdapter.update(paylist);
        }
    }

}
