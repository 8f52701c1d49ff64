/*
 * Binds one order per list row: creation time and optional name, status text and colour, discount
 * and paid amount, a goods sub-list, and buttons whose visibility follows the order status and
 * business type. Rows are recycled, so branches set visibility for each view they handle rather
 * than relying on defaults. The business type comes from the first goods entry; convert stores it
 * in orderBizTypeEnum just before isE_Commerce reads it. Click handlers capture the bound item,
 * and cancel success posts an event tagged with mListOrderStatus.
 */
package com.renmera.renmera_pay_center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.router.UrlRouter;
import com.common.business.utils.ToastUtils;
import com.common.business.AppKeys;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.renmera_pay_center.bean.OrderBizTypeEnum;
import com.renmera.renmera_pay_center.bean.OrderListInfoResult;
import com.renmera.renmera_pay_center.bean.OrderStatusEnum;
import com.renmera.renmera_pay_center.event.OrderEvent;
import com.renmera.fitness.view.CountDownText;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.config.WebViewConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class OrderListAdapter extends CommonListAdapter<OrderListInfoResult.OrderItem> {
    private OrderBizTypeEnum orderBizTypeEnum;
    /**
     * Pattern used for both time views; getCtime is in seconds and is multiplied by 1000 to give
     * the milliseconds DateFormat3 receives.
     */
    private final String dateFormatter = "yyyy-MM-dd HH:mm:ss";

    public OrderListAdapter(Context mContext, int itemLayoutResId) {
        super(mContext, itemLayoutResId);
    }

    /**
     * Goods of the last order whose pay or cancel button was tapped; overwritten on every such
     * click.
     */
    private List<OrderListInfoResult.OrderGoods> resumeItem = null;

    /**
     * Status code of the list this adapter shows, set by the owner through setListOrderStatus and
     * forwarded in OrderCancelEvent; stays -1 if never set.
     */
    private int mListOrderStatus = -1;

    public void setListOrderStatus(int status) {
        this.mListOrderStatus = status;
    }

    /**
     * Three-argument binder that does all the work; the two-argument convert below is empty.
     */
    @Override
    public void convert(CommonViewHolder helper, final OrderListInfoResult.OrderItem item, int position) {
        super.convert(helper, item, position);
        // An empty name collapses the header to the single tv_order_time2 view; otherwise time and
        // name appear side by side and tv_order_time2 is hidden.
        if (item.getName().isEmpty()) {
            ((TextView) helper.getView(R.id.tv_order_time2)).setText(DateUtils2.DateFormat3(item.getCtime() * 1000L, dateFormatter));
            helper.getView(R.id.tv_order_time).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_name).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_time2).setVisibility(View.VISIBLE);
        } else {
            ((TextView) helper.getView(R.id.tv_order_time)).setText(DateUtils2.DateFormat3(item.getCtime() * 1000L, dateFormatter));
            ((TextView) helper.getView(R.id.tv_order_name)).setText(item.getName());
            helper.getView(R.id.tv_order_time).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_name).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_time2).setVisibility(View.GONE);
        }

        ((TextView) helper.getView(R.id.tv_order_status)).setText(item.getOrderStatusDesc());
        // Colour is only set when provided, otherwise the view's current text colour is left
        // unchanged; a non-empty value must be a format Color.parseColor accepts, such as
        // "#FF8800", or it throws.
        if (!item.getStatusColor().isEmpty()) {
            ((TextView) helper.getView(R.id.tv_order_status)).setTextColor(Color.parseColor(item.getStatusColor()));
        }

        // Discount is the absolute gap between list and paid price, e.g. orderPrice 5000 and
        // factPrice 4200 give 800, which shows the three discount views; equal prices give 0 and
        // hide them.
        int abs = Math.abs(item.getOrderPrice() - item.getFactPrice());
        if (abs == 0) {
            helper.getView(R.id.tv_discount_hint).setVisibility(View.GONE);
            helper.getView(R.id.tv_discount_line).setVisibility(View.GONE);
            helper.getView(R.id.tv_discount_price).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_discount_hint).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_discount_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_discount_price).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_discount_price)).setText(ToastUtils.getFormatSymbolMoney(abs));
        }

        ((TextView) helper.getView(R.id.tv_pay_price)).setText(ToastUtils.getFormatSymbolMoney(item.getFactPrice(), false));
        TextView payType = (TextView) helper.getView(R.id.tv_how_pay);
        // Label matches the branch the pay click will take: the two renew channel keys get their
        // own text, every other key falls back to the generic pay label.
        if ("alipay_renew".equals(item.getSignChannelKey())) {
            payType.setText("支付宝继续付款");
        } else if ("wx_renew".equals(item.getSignChannelKey())) {
            payType.setText("微信继续付款");
        } else {
            payType.setText("付款");
        }
        ((RoundLinearLayout) helper.getView(R.id.btn_pay_order)).setRadius(DensityUtils.dip2px(16));
        helper.getView(R.id.btn_pay_order).setOnClickListener(v -> {
            resumeItem = item.getGoodsList();

            // Launches two activities in one call: the deep-link intent carrying the return URL
            // under PAY_OK_TO_H5URL, then an ACTION_VIEW of the renew URL; startActivities puts
            // the last intent on top, so the renew page opens first and backing out lands on the
            // deep-link target.
            if ("alipay_renew".equals(item.getSignChannelKey())) {
                String returnUrl = item.getSignReferUrl();
                LogUtils.e("WebviewCore", "returnUrl == " + returnUrl);

                Bundle mBundle = new Bundle();
                mBundle.putString(WebViewConfig.PAY_OK_TO_H5URL, returnUrl);

                String host = "lekefitness://alipay_merchant_withhold";
                Intent intent = new Intent();
                intent.putExtras(mBundle);
                intent.setData(Uri.parse(host));

                String renewUrl = item.getSignChannelUrl();

                LogUtils.e("WebviewCore", "renewUrl == " + renewUrl);
                Uri uri = Uri.parse(renewUrl);
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);

                // A failed launch, e.g. no app handling either URI, is only printed, so the tap
                // has no visible effect.
                try {
                    mContext.startActivities(new Intent[]{intent, intent2});
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if ("wx_renew".equals(item.getSignChannelKey())) {
                String renewUrl = item.getSignChannelUrl();
                LogUtils.i("WebviewCore", "==============renewUrl == " + renewUrl);
                // Registers the release WeChat app id with the SDK and asks WeChat to open the
                // renew URL in its web view.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, AppKeys.WX_PAY_APPID_RELEASE);
                msgApi.registerApp(AppKeys.WX_PAY_APPID_RELEASE);
                OpenWebview.Req req = new OpenWebview.Req();
                req.url = renewUrl; // 所要打开的 URL
                msgApi.sendReq(req);
            } else {
                // Any other channel key opens SelectPayTypeActivity with the order number under
                // both extra keys.
                Intent intent = new Intent(mContext, SelectPayTypeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(PayCenter.EXTRA_ORDER_NO, item.getOrderNo());
                bundle.putString(PayCenter.SOURCE_TYPE, item.getOrderNo());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // UrlRouter needs an Activity, so the detail URL is only routed when the adapter context
        // is one; the analytics call runs either way.
        helper.getView(R.id.lay_order_item).setOnClickListener(v -> {
            if (mContext instanceof Activity) {
                UrlRouter router = new UrlRouter((Activity) mContext);
                router.router(item.getOrderDetailUrl());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        helper.getView(R.id.btn_cancel_order).setOnClickListener(v -> {
            resumeItem = item.getGoodsList();

            // Only success is handled: the OrderCancelEvent lets subscribers refresh the list
            // identified by mListOrderStatus.
            PayApi.cancelPay(item.getOrderNo(), new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    EventBusManager.getInstance().post(new OrderEvent.OrderCancelEvent(mListOrderStatus));
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        helper.getView(R.id.btn_order_more).setOnClickListener(v -> {
            // More is only acted on for business types 1 and 2 with a non-empty URL, the same
            // cases in which showPaySuccess makes the button visible.
            if (2 == getBizTypeFromData(item) || 1 == getBizTypeFromData(item)) {
                String url = item.getOrderMoreUrl();
                if (mContext instanceof Activity && !TextUtils.isEmpty(url)) {
                    UrlRouter router = new UrlRouter((Activity) mContext);
                    router.router(url);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 重复利用
        int size = 0;
        // Goods rows are reused when the recycled container already has exactly as many children
        // as goods; otherwise it is cleared and refilled, e.g. 2 old rows and 3 goods means remove
        // all and inflate 3. A null or empty list leaves lay_goods untouched and the count text
        // reads 0.
        List<OrderListInfoResult.OrderGoods> list = item.getGoodsList();
        if (list != null) {
            size = list.size();
            if (size > 0) {
                ViewGroup layGoods = (ViewGroup) helper.getView(R.id.lay_goods);
                if (layGoods.getChildCount() == size) {
                    for (int i = 0; i < size; i++) {
                        setGoodsInfo((ViewGroup) layGoods.getChildAt(i), list.get(i));
                    }
                } else {
                    layGoods.removeAllViews();
                    for (int i = 0; i < size; i++) {
                        ViewGroup parentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.paycenter_layout_order_goods_item, null);
                        layGoods.addView(parentView);
                        setGoodsInfo(parentView, list.get(i));
                    }
                }
            }
        }
        ((TextView) helper.getView(R.id.tv_count_desc)).setText("共" + size + "件商品");

        OrderStatusEnum statusEnum = OrderStatusEnum.createWithCode(item.getStatus());
        // Must run before isE_Commerce, which reads this field instead of the item.
        this.orderBizTypeEnum = OrderBizTypeEnum.createWithCode(getBizTypeFromData(item));

        // E-commerce orders with a detail URL still get their buttons configured, but the whole
        // button bar is then hidden; other orders show the bar first and every case of the switch
        // hands the final decision to showNormalOrder.
        if (isE_Commerce(item)) {
            showNormalOrder(helper, item, statusEnum);
            helper.getView(R.id.lay_btns).setVisibility(View.GONE);

        } else {
            helper.getView(R.id.lay_btns).setVisibility(View.VISIBLE);
            switch (statusEnum) {
                case STATUS_WAIT_PAY:
                    showNormalOrder(helper, item, statusEnum);
                    break;
                case STATUS_PAY_SUCESS:
                    showNormalOrder(helper, item, statusEnum);
                    break;
                default:
                    showNormalOrder(helper, item, statusEnum);
                    break;
            }
        }


    }

    /**
     * Sets the button bar for one status: waiting for payment shows pay and cancel plus a
     * countdown to getCtime() + getExpires() (e.g. 1000 + 900 = 1900) whose end hides the bar;
     * paid orders go to showPaySuccess; every other status hides the bar.
     */
    private void showNormalOrder(CommonViewHolder helper, OrderListInfoResult.OrderItem item, OrderStatusEnum statusEnum) {
        switch (statusEnum) {
            case STATUS_WAIT_PAY:
                // 添加倒计时逻辑
                helper.getView(R.id.lay_btns).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                ((CountDownText) helper.getView(R.id.tv_count_down)).setCountDownEndListener(() -> helper.getView(R.id.lay_btns).setVisibility(View.GONE));
                ((CountDownText) helper.getView(R.id.tv_count_down)).setTime(item.getCtime() + item.getExpires());
                helper.getView(R.id.btn_cancel_order).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_order_more).setVisibility(View.GONE);
                break;
            case STATUS_PAY_SUCESS:
                showPaySuccess(helper, item);
                break;
            default:
                helper.getView(R.id.lay_btns).setVisibility(View.GONE);
                break;
        }
    }

    private boolean isE_Commerce(OrderListInfoResult.OrderItem item) {
        return OrderBizTypeEnum.TYPE_E_BUSINESS.equals(orderBizTypeEnum) && !TextUtils.isEmpty(item.getOrderDetailUrl());
    }

    /**
     * 显示支付留档的
     */
    private void showPaySuccess(CommonViewHolder helper, OrderListInfoResult.OrderItem item) {
        // Hides the bar, pay and cancel and calls stop on the countdown view, which a recycled
        // unpaid row may have started; more is then shown only for business types 1 or 2 with a
        // non-empty getOrderMoreUrl.
        helper.getView(R.id.lay_btns).setVisibility(View.GONE);
        helper.getView(R.id.btn_pay_order).setVisibility(View.GONE);
        ((CountDownText) helper.getView(R.id.tv_count_down)).stop();
        helper.getView(R.id.btn_cancel_order).setVisibility(View.GONE);
        String detailUrl = item.getOrderMoreUrl();
        if (2 == getBizTypeFromData(item) || 1 == getBizTypeFromData(item)) {
            if (!TextUtils.isEmpty(detailUrl)) {
                helper.getView(R.id.btn_order_more).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.btn_order_more).setVisibility(View.GONE);
            }

        } else {
            helper.getView(R.id.btn_order_more).setVisibility(View.GONE);
        }
    }

    /**
     * Required by CommonListAdapter but does nothing; binding happens in the three-argument
     * overload.
     */
    @Override
    public void convert(CommonViewHolder helper, OrderListInfoResult.OrderItem item) {

    }

    /**
     * Fills one inflated goods row; a null row or null goods leaves it unchanged. Price uses the
     * same money formatter as the order totals and quantity is shown as "x" plus buyNum, e.g. x2.
     */
    private void setGoodsInfo(ViewGroup layGoods, OrderListInfoResult.OrderGoods goods) {
        if (layGoods == null || goods == null) {
            return;
        }
        CustomImageView imvPic = layGoods.findViewById(R.id.imv_goods);
        ImageLoadFactory.getLoad().loadRoundImage(imvPic, goods.getPic());

        ((TextView) layGoods.findViewById(R.id.tv_goods_name)).setText(goods.getGoodsName());//商品名，订单类型
        ((TextView) layGoods.findViewById(R.id.tv_goods_desc)).setText(goods.getGoodsType());//商品描述
        ((TextView) layGoods.findViewById(R.id.tv_goods_price)).setText(ToastUtils.getFormatSymbolMoney(goods.getGoodsPrice()));
        ((TextView) layGoods.findViewById(R.id.tv_goods_num)).setText("x" + goods.getBuyNum());

    }

    /**
     * An order's business type is taken from its first goods entry, e.g. goods with bizType 2 then
     * 1 yield 2; no goods yields -1, which matches neither 1 nor 2 in the more-button checks.
     */
    private int getBizTypeFromData(OrderListInfoResult.OrderItem item) {
        if (item.getGoodsList() != null && item.getGoodsList().size() > 0) {
            return item.getGoodsList().get(0).getBizType();
        }
        return -1;
    }
}
