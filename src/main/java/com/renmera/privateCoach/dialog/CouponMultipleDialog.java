/*
 * Shows a coupon list from which several coupons can be picked at once, and reports the picked set
 * over the event bus. The caller supplies the coupons with setList, and the class count and unit
 * price with setDatas or setValues; CouponUtils uses those two numbers to decide which coupons
 * qualify. Row taps only flip the selected flag on the shared list items, while selectedList keeps
 * the confirmed set. The confirm button, the no-coupon button and setValues copy that state into
 * selectedList and post it with tag "type_multiple". show rebuilds the row flags from
 * selectedList, so taps dismissed with the close button are discarded.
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
import com.renmera.privateCoach.adapter.CouponAdapter2;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CouponBean;
import com.renmera.privateCoach.utils.CouponUtils;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponMultipleDialog extends Dialog {
    private TextView tv_nousecoupon, tvSure, tvNum, tvEmptyTitle;
    private ListView lvCoupon;
    private LinearLayout empty_box;
    private ImageView ivEmpty;
    /**
     * Confirmed selection; it survives dismissals and is what gets posted, unlike the selected
     * flags on list items, which hold unconfirmed taps.
     */
    List<CouponBean.DataBean.ListBean> selectedList = new ArrayList<>();
    /**
     * Same list object given to the adapter in setList, so flag changes made here appear after
     * notifyDataSetChanged; it must be set before setValues or show run.
     */
    List<CouponBean.DataBean.ListBean> list;
    ArrayList<Integer> shadowlist = new ArrayList<>();
    private Context mContext;
    /**
     * One Bundle reused for every post; each put overwrites the "selected_couponlist" entry, which
     * is stored by reference to selectedList.
     */
    Bundle bundle;
    private RelativeLayout rl_close;
    private CouponAdapter2 couponMultipleAdapter;
    private int classnums;
    private float singleprice;
    /**
     * True while the selected rows include a coupon whose accumulation is 0, meaning it cannot be
     * combined; the tap handler uses it to clear such a coupon before adding a combinable one.
     */
    private boolean hasNo = false;
    /**
     * Scratch buffer for setValues, cleared on each use, so qualifying coupons can be collected
     * while selectedList is being iterated.
     */
    private ArrayList<CouponBean.DataBean.ListBean> templist = new ArrayList<>();

    public CouponMultipleDialog(Context context) {
        super(context, R.style.Coach_transparentFrameWindowStyle);
        this.mContext = context;
        bundle = new Bundle();
        activity = (Activity) mContext;
        couponMultipleAdapter = new CouponAdapter2(mContext, R.layout.coach_item_coupon);
    }

    public void setList(List<CouponBean.DataBean.ListBean> list) {
        this.list = list;
        couponMultipleAdapter.setData(list);
    }

    /**
     * Stores the values without touching the selection or posting anything, unlike setValues.
     */
    public void setDatas(int classnums, float singleprice) {
        this.classnums = classnums;
        this.singleprice = singleprice;
    }

    //按新的课时数和单价重新筛选已选优惠券，并发送筛选结果
    public void setValues(int classnums, float singleprice) {
        this.classnums = classnums;
        this.singleprice = singleprice;
        //上次选中的集合里面的合条件的才显示出来
        if (selectedList.size() > 0) {
            templist.clear();
            for (CouponBean.DataBean.ListBean listunit : selectedList) {
                //判断满足条件的属于选中项
                boolean b = CouponUtils.judgeCouponItemClick(getContext(), listunit, classnums, singleprice, false);
                if (b) {
                    templist.add(listunit);
                }
            }
            //去除不满足条件的选中项
            selectedList.clear();
            selectedList.addAll(templist);
        }
        //通过两个集合判断，设置id匹配的选中状态
        for (CouponBean.DataBean.ListBean listunit : list) {
            listunit.setSelected(false);
            for (CouponBean.DataBean.ListBean selectedListunit : selectedList) {
                if (listunit.getId() == selectedListunit.getId()) {
                    listunit.setSelected(true);
                }
            }
        }
        // Posted on every call, so listeners receive the re-filtered result even when nothing was
        // dropped.
        bundle.putSerializable("selected_couponlist", (Serializable) selectedList);
        BusPrividerBean couponBean = new BusPrividerBean(BusPrividerBean.COUPON_ID, bundle, "type_multiple");
        EventBusManager.getInstance().post(couponBean);
        couponMultipleAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        // Called first because Dialog.show runs onCreate on first display, which binds the views
        // used below.
        super.show();
        //全都不选中的时候，集合全都选中状态均置为false
        if (selectedList.size() == 0) {
            for (CouponBean.DataBean.ListBean listunit : list) {
                listunit.setSelected(false);
            }
        } else {
            // Recomputed from the confirmed set: any confirmed coupon with accumulation 0 sets it,
            // so the tap rules start from the confirmed state rather than from earlier unconfirmed
            // taps.
            hasNo = false;
            for (CouponBean.DataBean.ListBean listunit : list) {
                listunit.setSelected(false);
                for (CouponBean.DataBean.ListBean selectedListunit : selectedList) {
                    if (listunit.getId() == selectedListunit.getId()) {
                        listunit.setSelected(true);
                        if (listunit.getAccumulation() == 0) {
                            hasNo = true;
                        }
                    }
                }
            }
        }
        couponMultipleAdapter.notifyDataSetChanged();
        if (list != null && list.size() == 0) {
            tvEmptyTitle.setText(mContext.getString(R.string.coach_title_empty3));
            ivEmpty.setImageResource(R.mipmap.coach_empty_coupon);
            empty_box.setVisibility(View.VISIBLE);
            lvCoupon.setEmptyView(empty_box);
            tvNum.setText("当前无可用优惠券");
        } else {
            // Shadow positions are the coupons CouponUtils marks for the current count and price;
            // the text subtracts them, so 5 coupons with 2 shadowed reads 3 usable out of 5.
            ArrayList<Integer> shadowList = CouponUtils.judgeCouponShadow(list, classnums, singleprice);
            couponMultipleAdapter.setShadowList(shadowList);
            if (list != null) {
                int temp = list.size() - shadowList.size();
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
                // The selection is cleared here, and the empty result is posted as tvSure does.
                selectedList.clear();
                // Row flags are cleared as well, so the adapter shows nothing selected after the
                // refresh below.
                resetList();
                bundle.putSerializable("selected_couponlist", (Serializable) selectedList);
                BusPrividerBean couponBean = new BusPrividerBean(BusPrividerBean.COUPON_ID, bundle, "type_multiple");
                EventBusManager.getInstance().post(couponBean);
                couponMultipleAdapter.notifyDataSetChanged();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //确定按钮
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The confirmed set is rebuilt from the row flags in list order, replacing
                // whatever was confirmed before.
                selectedList.clear();
                for (CouponBean.DataBean.ListBean listunit : list) {
                    if (listunit.isSelected()) {
                        selectedList.add(listunit);
                    }
                }
                //通过eventbus发送选中结果
                bundle.putSerializable("selected_couponlist", (Serializable) selectedList);
                BusPrividerBean couponBean = new BusPrividerBean(BusPrividerBean.COUPON_ID, bundle, "type_multiple");
                EventBusManager.getInstance().post(couponBean);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_close.setOnClickListener(new View.OnClickListener() { //关闭优惠券弹窗
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // Dismisses without posting or changing selectedList; the next show resets the row
                // flags from it.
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

                // Three outcomes: a selected row is deselected; a qualifying combinable coupon
                // (accumulation 1) is added, after clearing everything if a non-combinable one was
                // selected; a qualifying non-combinable coupon (accumulation 0) replaces the whole
                // selection. For example, with A and B selected, tapping non-combinable C leaves
                // only C; tapping A next clears C and leaves only A. A row that fails
                // judgeCouponItemClick stays unselected.
                if (list.get(position).isSelected()) {
                    //已选中则取消选中
                    list.get(position).setSelected(false);
                } else if (CouponUtils.judgeCouponItemClick(getContext(), list.get(position), classnums, singleprice, true)
                        && list.get(position).getAccumulation() == 1) {
                    //点击条目，判断该条目是否满足使用条件
                    //同时有可累加选项和不可累加选项，重置所有状态先
                    if (hasNo) {
                        resetList();
                    }
                    list.get(position).setSelected(true);
                    hasNo = false;
                } else if (CouponUtils.judgeCouponItemClick(getContext(), list.get(position), classnums, singleprice, true)
                        && list.get(position).getAccumulation() == 0) {
                    resetList();
                    list.get(position).setSelected(true);
                    hasNo = true;
                }
                couponMultipleAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Clears only the row flags; selectedList and hasNo are left for the caller to adjust.
     */
    private void resetList() {
        for (CouponBean.DataBean.ListBean listunit : list) {
            listunit.setSelected(false);
        }
    }

    private Activity activity;

    private void initView() {
        DialogWindowUtils.setWindow(getWindow(), this, activity);
        empty_box = (LinearLayout) findViewById(R.id.empty_box);
        // The empty box starts hidden; only show makes it visible, and only when the list is
        // empty.
        empty_box.setVisibility(View.GONE);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
        tvEmptyTitle = (TextView) findViewById(R.id.tv_empty_title);
        rl_close = findViewById(R.id.rl_close);
        tv_nousecoupon = findViewById(R.id.tv_nousecoupon);
        lvCoupon = findViewById(R.id.lv_coupon);
        lvCoupon.setAdapter(couponMultipleAdapter);
        tvSure = findViewById(R.id.tv_sure);
        tvNum = findViewById(R.id.tv_num);
    }
}
