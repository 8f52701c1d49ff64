/*
 * Fills the side-peeking pager with one coupon card per entry in a coach's coupon list and lets a
 * logged-in user claim a coupon. setData copies the list, updates the count that getCount reads
 * and notifies the adapter. bindView then sets each card's texts and button style from the coupon
 * status. A tap on a claimable coupon passes a login check and a double-tap guard before the claim
 * request, and a successful claim is reported to the ReceiveCallBack.
 */
package com.renmera.privateCoach.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.dialog.CommonDialog;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.commonui.utils.ClickUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachCouponInfoBean;
import com.renmera.privateCoach.bean.CoachReceiveCouponBean;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CoachDetailCouponBanner extends ClipViewpagerBanner
{

    /**
     * The view's own list of coupons; setData clears it and refills it with the entries of the
     * given bean.
     */
    List<CoachCouponInfoBean.DataBean.CoachCouponBeansBean> list = new ArrayList();
    public CoachDetailCouponBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected int getItemViewId() {
        return R.layout.coach_item_coach_coupon ;
    }

    @Override
    protected int setCounts() {
        return size;
    }
    /**
     * Set to list.size() on each setData and returned by setCounts, so the adapter count changes
     * only through setData.
     */
    private int size;

    @Override
    protected void bindView(ViewGroup container, int position, View itemview) {
        itemview.findViewById(R.id.line_dash).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TextView tv_money = (TextView)itemview.findViewById(R.id.tv_money);
        TextView tv_coupon_name = (TextView)itemview.findViewById(R.id.tv_coupon_name);
        TextView tv_desc = (TextView)itemview.findViewById(R.id.tv_desc);
        TextView tv_had_received = (TextView)itemview.findViewById(R.id.tv_had_received);
        TextView tv_valid_date = (TextView)itemview.findViewById(R.id.tv_valid_date);
        RelativeLayout rl = (RelativeLayout)itemview.findViewById(R.id.rl);
        // Zero dp on both sides, applied only when the card's params support margins.
        setMargins(rl,0,0);
        final TextView tv_receive = (TextView)itemview.findViewById(R.id.tv_receive);
        // With an empty list the card keeps the texts from its layout and gets no click handler.
        if(list ==null || list.size() ==0){
            return;
        }
        final CoachCouponInfoBean.DataBean.CoachCouponBeansBean item = list.get(position);
        tv_money.setText(ActualPriceUtils.getActualPrice(item.getUsedValue()));
        tv_coupon_name.setText(item.getName());
        tv_desc.setText(item.getConditionDesc());
        // Shows the issued stock against the initial stock, for example 12/100.
        tv_had_received.setText("已领取 "+item.getPutStock()+"/"+item.getInitStock());
        // The end time is turned into a string before it is formatted as year/month/day.
        tv_valid_date.setText("有效期 "+ DateUtils2.getStrTime(item.getPutEndTime()+"","yyyy/MM/dd"));
        //优惠券状态#1.上架2.领光3.过期4领取5.失效
        switch (item.getStatus()){
            // Statuses 1, 2 and 4 set the text, background and colour; 3 and 5 change only the
            // text and keep the layout's default style, and any other value leaves the button as
            // inflated.
            case 1:
                tv_receive.setText("领取");
                tv_receive.setBackgroundResource(R.drawable.coach_bg_btn_coupon_style);
                tv_receive.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
                break;
            case 2:
                tv_receive.setText("已领完");
                tv_receive.setBackgroundResource(R.drawable.coach_bg_btn_coupon_style2);
                tv_receive.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black30));
                break;
            case 3:
                tv_receive.setText("已过期");
                break;
            case 4:
                tv_receive.setText("已领取");
                tv_receive.setBackgroundResource(R.drawable.coach_bg_btn_coupon_style2);
                tv_receive.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black30));
                break;
            case 5:
                tv_receive.setText("已失效");
                break;
                default: break;
        }
        tv_receive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Only status 1 acts on a tap, using the status read when the card was bound; a
                // successful claim leaves item unchanged and leaves any refresh to the
                // ReceiveCallBack.
                if(item.getStatus() ==1){//可以领取

                    if(UserInfoManager.isLogin()){ //判断登录

                        // A repeat tap within the ClickUtils window is dropped but still reported
                        // to analytics, so each way out of onClick reports once.
                        if(ClickUtils.isFastDoubleClick()){ //连点2下

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        CoachApi.receiveCoachCoupon(item.getId(), new ApiCallback<CoachReceiveCouponBean>()
                        {
                            @Override
                            public void onSuccess(CoachReceiveCouponBean mainBean) {
                                ToastUtils.showShort("领取成功");
                                // The callback is optional; when none is set, only the toast
                                // appears.
                                if(callBack !=null){
                                    callBack.callBack();
                                }
                            }
                            @Override
                            public void onError(ApiResponse response) {
                                super.onError(response);
                                // Shows the server's msg field when it is present; otherwise
                                // nothing is shown beyond what super.onError does.
                                JSONObject json = response.getData();
                                if (json.has("msg")) {
                                    try {
                                        String msg = json.getString("msg");
                                        ToastUtils.showShort(msg);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                    else {
                        // When the user is logged out, the tap opens the login screen and sends no
                        // request.
                        RouterHelper.goToLogin(getContext(),this.getClass().getName());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void setData(CoachCouponInfoBean bean){
        // size is set before the adapter is notified, so getCount already returns the new count. A
        // count of zero hides the whole banner, and nothing here makes it visible again when later
        // data is not empty.
        list.clear();
        list.addAll(bean.getData().getCoachCouponBeans());
        size = list.size();
        setCounts();
        getAdapter().notifyDataSetChanged();
        if(size ==0){
            setVisibility(GONE);
        }
    }
    /**
     * Left and right are in dp and are converted using the view's context; top and bottom are set
     * to zero.
     */
    private void setMargins (View view, float left, float right) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(DensityUtils.dip2px(getContext(),left), 0, DensityUtils.dip2px(getContext(),right), 0);
            view.requestLayout();
        }
    }
    /**
     * Optional listener that runs after a coupon is claimed successfully.
     */
    ReceiveCallBack callBack;
    private CommonDialog customDialog;

    public ReceiveCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ReceiveCallBack callBack) {
        this.callBack = callBack;
    }

    public interface ReceiveCallBack{
        void callBack();
    }
}
