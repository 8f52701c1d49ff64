/*
 * Shows a coupon list from which at most one coupon can be picked, and reports it over the event
 * bus with tag "type_single". The caller supplies the coupons with setList, and the class count
 * and unit price with setDatas or setValues; CouponUtils uses those numbers to decide whether a
 * coupon qualifies. Taps change the selected flags on the shared list, while singleCouponBean
 * holds the confirmed coupon: the confirm button sets it, and clearSelected empties it. show
 * resets the flags to match the confirmed coupon, so taps dropped with the close button do not
 * persist.
 */
package com.renmera.privateCoach.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.CouponAdapter;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CouponBean;
import com.renmera.privateCoach.utils.CouponUtils;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CouponSingleDialog extends Dialog {
    private TextView tv_nousecoupon, tvSure, tvNum, tvEmptyTitle;
    private ListView lvCoupon;
    private LinearLayout empty_box;
    private ImageView ivEmpty;
    private Context mContext;
    /**
     * Reused Bundle; each post overwrites the same "selected_coupon_single" entry.
     */
    Bundle bundle;
    List<CouponBean.DataBean.ListBean> list;
    private RelativeLayout rl_close;
    private CouponAdapter couponAdapter;
    private int classnums;
    private float singleprice;
    /**
     * Confirmed coupon or null; this is the value posted to listeners.
     */
    CouponBean.DataBean.ListBean singleCouponBean;

    public CouponSingleDialog(Context context) {
        super(context, R.style.Coach_transparentFrameWindowStyle);
        this.mContext = context;
        bundle = new Bundle();
        activity = (Activity) mContext;
        // The adapter receives the actual coupons when setList calls setData.
        couponAdapter = new CouponAdapter(mContext, list, R.layout.coach_item_coupon);
    }

    public void setList(List<CouponBean.DataBean.ListBean> list) {
        this.list = list;
        couponAdapter.setData(list);
    }

    /**
     * Stores the values without re-checking or posting, unlike setValues.
     */
    public void setDatas(int classnums, float singleprice) {
        this.classnums = classnums;
        this.singleprice = singleprice;
    }

    //按新的课时数和单价重新校验已选优惠券，并发送结果
    public void setValues(int classnums, float singleprice) {
        this.classnums = classnums;
        this.singleprice = singleprice;
        //已选优惠券不再满足条件时清空选中
        if (singleCouponBean != null) {
            // If the confirmed coupon fails the check for the new count and price, clearSelected
            // drops it and posts null; the post below then sends the current value either way.
            boolean b = CouponUtils.judgeCouponItemClick(getContext(), singleCouponBean, classnums, singleprice, false);
            if (!b) {
                clearSelected();
            }
        }
        bundle.putSerializable("selected_coupon_single", singleCouponBean);
        BusPrividerBean couponBean = new BusPrividerBean(BusPrividerBean.COUPON_ID, bundle, "type_single");
        EventBusManager.getInstance().post(couponBean);
        couponAdapter.notifyDataSetChanged();
    }

    /**
     * Reached from the no-coupon button, from a tap on the already selected row, and from a tap on
     * a coupon that fails the check; in each case the empty choice is posted at once, with no
     * confirm step.
     */
    private void clearSelected() {
        //这里初始化状态把所有选中状态置为false,取消选中态
        for (CouponBean.DataBean.ListBean listunit : list) {
            listunit.setSelected(false);
        }
        couponAdapter.notifyDataSetChanged();
        singleCouponBean = null;
        //把发送出去的选中对象置为null
        bundle.putSerializable("selected_coupon_single", null);
        EventBusManager.getInstance().post(new BusPrividerBean(BusPrividerBean.COUPON_ID, bundle, "type_single"));
    }

    @Override
    public void show() {
        super.show();
        //选中状态与已确认的优惠券保持一致，未确认时把所有选中状态置为false,取消选中态
        for (CouponBean.DataBean.ListBean listunit : list) {
            // Compares references, so a row is flagged only if it is the very object confirmed
            // earlier; with nothing confirmed, or after setList supplies new objects, every row is
            // cleared.
            listunit.setSelected(listunit == singleCouponBean);
        }
        couponAdapter.notifyDataSetChanged();

        if (list != null && list.size() == 0) {
            tvEmptyTitle.setText(mContext.getString(R.string.coach_title_empty3));
            ivEmpty.setImageResource(R.mipmap.coach_empty_coupon);
            empty_box.setVisibility(View.VISIBLE);
            lvCoupon.setEmptyView(empty_box);
            tvNum.setText("当前无可用优惠券");
        } else {
            // The count subtracts the shadowed positions, so 4 coupons with 1 shadowed reads 3
            // usable out of 4.
            ArrayList<Integer> shadowlist = CouponUtils.judgeCouponShadow(list, classnums, singleprice);
            couponAdapter.setShadowList(shadowlist);
            if (list != null) {
                int temp = list.size() - shadowlist.size();
                tvNum.setText("当前可用优惠券" + temp + "张 (共" + list.size() + "张)");
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_dialog_poupon);
        initView();
        initListener();
    }

    private void initListener() {
        //不使用优惠券
        tv_nousecoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                clearSelected();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //确定按钮
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Takes the last flagged row; if no row is flagged, singleCouponBean keeps its
                // previous value, since only clearSelected sets it back to null.
                for (CouponBean.DataBean.ListBean listunit : list) {
                    if (listunit.isSelected()) {
                        singleCouponBean = listunit;
                    }
                }
                //通过eventbus发送选中结果
                bundle.putSerializable("selected_coupon_single", singleCouponBean);
                BusPrividerBean couponBean = new BusPrividerBean(BusPrividerBean.COUPON_ID, bundle, "type_single");
                EventBusManager.getInstance().post(couponBean);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_close.setOnClickListener(new View.OnClickListener() { //关闭优惠券弹窗
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // Closes without posting; show later restores the flags from the confirmed coupon.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                // Rows whose getStatusX is 2 ignore taps; only the analytics call runs.
                if (list.get(position).getStatusX() == 2) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                //把集合清空，如果点到其他地方把装对象的集合清空
                List<CouponBean.DataBean.ListBean> element = new ArrayList<>();
                element.clear();
                element.add(list.get(position));
                //判断如果满足条件,则更改单个优惠券item的选中状态,该状态与adapter相关联，设置了true会变成选中态
                boolean b = CouponUtils.judgeCouponItemClick(getContext(), list.get(position), classnums, singleprice, true);

                //判断如果不满足条件,则清空选中
                if (b) {
                    // For a qualifying coupon, the tapped row toggles and every other row is
                    // unflagged, so at most one flag stays set; tapping row 2 while row 0 is
                    // flagged leaves only row 2 flagged.
                    for (int i = 0; i < list.size(); i++) {
                        if (position == i) {
                            //取消选中状态则置为空
                            if (list.get(i).isSelected()) {
                                // Unselecting the flagged row also drops the confirmed coupon and
                                // posts null.
                                clearSelected();
                            } else {
                                list.get(i).setSelected(true);
                            }
                        } else {
                            list.get(i).setSelected(false);
                        }
                    }
                } else {
                    // A coupon that fails the check clears the whole selection, including any
                    // coupon confirmed earlier.
                    clearSelected();
                }
                couponAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private Activity activity;

    private void initView() {
        DialogWindowUtils.setWindow(getWindow(), this, activity);
        empty_box = (LinearLayout) findViewById(R.id.empty_box);
        empty_box.setVisibility(View.GONE);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
        tvEmptyTitle = (TextView) findViewById(R.id.tv_empty_title);
        rl_close = findViewById(R.id.rl_close);
        tv_nousecoupon = findViewById(R.id.tv_nousecoupon);
        lvCoupon = findViewById(R.id.lv_coupon);
        lvCoupon.setAdapter(couponAdapter);
        tvSure = findViewById(R.id.tv_sure);
        tvNum = findViewById(R.id.tv_num);
    }
}
