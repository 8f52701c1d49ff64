/*
 * Shows a dialog where the user picks coupons for an order from two lists, business coupons and
 * platform coupons, and reports the chosen sets over the event bus. setData loads both lists and
 * matches them against the remembered selection. setOrderInfo stores the course count and prices,
 * then drops chosen coupons that no longer meet their conditions. show recomputes which sections
 * are visible, which rows are shaded as unusable and which rows are checked, then refreshes both
 * adapters. While the dialog is open, each bean's selected flag holds the working choice; the two
 * select lists hold the confirmed choice and are rebuilt from the flags only when the confirm
 * button is pressed.
 */
package com.renmera.privateCoach.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.commonui.view.CustomListView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.CoachCouponAdapter2;
import com.renmera.privateCoach.adapter.PlatformCouponAdapter;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CoachCouponListBean;
import com.renmera.privateCoach.coupon.CouponShadowJudge;
import com.renmera.privateCoach.coupon.CouponTipHelper;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Business and platform coupons follow the same rules in parallel, each with its own data list,
 * selection list, adapter, mode and stacking flag, so a change to one side usually needs the
 * matching change on the other.
 */
public class CouponSelectDialog extends Dialog {

    private RelativeLayout rl_close;
    private TextView tv_business_num;
    private TextView tv_canoverlay;
    private TextView tv_platform_num;
    private CustomListView lv_business_coupon;
    private CustomListView lv_platform_coupon;
    private TextView tv_sure;
    private LinearLayout ll_platform_coupon;
    private LinearLayout ll_business_coupon;
    private LinearLayout empty_box;
    private TextView tv_empty_title;
    private CoachCouponAdapter2 businessCouponAdapter;
    private PlatformCouponAdapter platformCouponAdapter;
    private CoachCouponListBean coachCouponListBean;
    private Activity activity;
    /**
     * Rows of the business list. The same list object is handed to the adapter in the constructor
     * and again in setData, and it is cleared and refilled rather than replaced.
     */
    private List<CoachCouponListBean.DataBean.CoachCouponsBean> businessCouponDatas = new ArrayList();
    private List<CoachCouponListBean.DataBean.PlatformCouponsBean> platformCouponDatas = new ArrayList();
    /**
     * Confirmed business selection carried in every posted event. It survives setData unless
     * isSelectFromHistory is true, and it can hold bean objects from an earlier load that match
     * current rows only by couponId.
     */
    private List<CoachCouponListBean.DataBean.CoachCouponsBean> businessSelectList = new ArrayList();
    private List<CoachCouponListBean.DataBean.PlatformCouponsBean> platformSelectList = new ArrayList();
    //选择方式：单选或可多选叠加
    private int SINGLE_TYPE = 0;
    /**
     * businessType and platformType start at SINGLE_TYPE (0) by field default. setData sets them
     * to this value when any loaded coupon of that kind is accumulation-flagged; in that mode a
     * click may add to the checked set instead of replacing it.
     */
    private int MUPLTITLE_TYPE = 1;
    private int businessType;
    private int platformType;
    //可叠加标识
    private boolean businessAccumulateState;
    /**
     * Set by setBusinessAccumulationState and setPlatformAccumulationState from the current row
     * flags, and read only in multi mode to decide whether a click must pass the stacking check or
     * simply replaces the checked set.
     */
    private boolean platformAccumulateState;
    //判断阴影用到
    private int classnums;
    /**
     * Together with classnums and storeTotalPrice, this is set by setOrderInfo and passed
     * unchanged to every CouponShadowJudge call; until that call all three stay 0.
     */
    private float singleprice;
    private float storeTotalPrice;

    /**
     * The context is cast to Activity, so it must be one or construction fails with
     * ClassCastException; initView uses the activity when setting up the window. Both adapters
     * start on the still-empty data lists and share one item layout.
     */
    public CouponSelectDialog(Context context) {
        super(context, R.style.Coach_transparentFrameWindowStyle);
        activity = (Activity) context;
        businessCouponAdapter = new CoachCouponAdapter2(context, businessCouponDatas, R.layout.coach_item_business_coupon);
        platformCouponAdapter = new PlatformCouponAdapter(context, platformCouponDatas, R.layout.coach_item_business_coupon);
    }

    /**
     * With isSelectFromHistory true, the selection is rebuilt from the incoming beans' own
     * selected flags. Otherwise the previous selection is kept and matched against the new beans
     * by couponId. A null listBean or null data leaves both lists empty.
     */
    public void setData(CoachCouponListBean listBean, boolean isSelectFromHistory) {
        businessCouponDatas.clear();
        platformCouponDatas.clear();
        // Clearing here makes the incoming flags the only source of the selection; without it, old
        // entries would be merged with the incoming ones.
        if (isSelectFromHistory) {
            businessSelectList.clear();
            platformSelectList.clear();
        }

        coachCouponListBean = listBean;
        if (coachCouponListBean != null) {
            if (coachCouponListBean.getData() != null) {

                if (coachCouponListBean.getData().getCoachCoupons() != null) {
                    businessCouponDatas.addAll(coachCouponListBean.getData().getCoachCoupons());
                }

                if (coachCouponListBean.getData().getPlatformCoupons() != null) {
                    platformCouponDatas.addAll(coachCouponListBean.getData().getPlatformCoupons());
                }
            }
            // A single accumulation-flagged coupon is enough to switch the whole business list to
            // multi mode.
            for (CoachCouponListBean.DataBean.CoachCouponsBean businessdatabena : businessCouponDatas) {
                if (businessdatabena.isAccumulation()) {
                    businessType = MUPLTITLE_TYPE;
                }
                if (isSelectFromHistory) {
                    if (businessdatabena.isSelected()) {
                        businessSelectList.add(businessdatabena);
                    }
                }
            }
            for (CoachCouponListBean.DataBean.PlatformCouponsBean platformdatabean : platformCouponDatas) {
                if (platformdatabean.isAccumulation()) {
                    platformType = MUPLTITLE_TYPE;
                }
                if (isSelectFromHistory) {
                    if (platformdatabean.isSelected()) {
                        platformSelectList.add(platformdatabean);
                    }
                }
            }
        }

        // Each remembered coupon whose couponId appears among the new rows marks that row selected
        // and stays; any not found is removed. For example, remembered A and C against new rows A
        // and B checks row A and drops C. Iterator.remove is used because removing inside a
        // for-each would throw ConcurrentModificationException.
        Iterator<CoachCouponListBean.DataBean.CoachCouponsBean> businessSelectListIterator = businessSelectList.iterator();
        while (businessSelectListIterator.hasNext()) {
            CoachCouponListBean.DataBean.CoachCouponsBean businessSelectItem = businessSelectListIterator.next();
            boolean isNeedToRemove = false;
            for (CoachCouponListBean.DataBean.CoachCouponsBean businessitem : businessCouponDatas) {
                if (businessitem.getCouponId().equals(businessSelectItem.getCouponId())) {
                    businessitem.setSelected(true);
                    isNeedToRemove = true;
                    break;
                }
            }
            if (!isNeedToRemove) {
                businessSelectListIterator.remove();
            }
        }
        Iterator<CoachCouponListBean.DataBean.PlatformCouponsBean> platformSelectListIterator = platformSelectList.iterator();
        while (platformSelectListIterator.hasNext()) {
            CoachCouponListBean.DataBean.PlatformCouponsBean platformSelectItem = platformSelectListIterator.next();
            boolean isNeedToRemove = false;
            for (CoachCouponListBean.DataBean.PlatformCouponsBean platformitem : platformCouponDatas) {
                if (platformitem.getCouponId().equals(platformSelectItem.getCouponId())) {
                    platformitem.setSelected(true);
                    isNeedToRemove = true;
                    break;
                }
            }
            if (!isNeedToRemove) {
                platformSelectListIterator.remove();
            }
        }


        // The reconciled selection is posted right away, even if nothing changed, so listeners
        // never hold ids that are missing from the new lists. No isneedrefresh key is set here,
        // unlike the confirm button.
        Bundle bundle = new Bundle();
        bundle.putSerializable("businesscoupon", (Serializable) businessSelectList);
        bundle.putSerializable("platformcoupon", (Serializable) platformSelectList);
        BusPrividerBean busPrividerBean = new BusPrividerBean(BusPrividerBean.COUPON_ID, bundle, "");
        EventBusManager.getInstance().post(busPrividerBean);

        // The adapter receives the same list object it already holds.
        businessCouponAdapter.setData(businessCouponDatas);
        platformCouponAdapter.setData(platformCouponDatas);
    }

    /**
     * packagePrice is stored as singleprice. Each confirmed coupon is re-checked against the new
     * order values, and those that fail are removed. For example, selection [A, B] where A no
     * longer satisfies its conditions becomes [B], and row A is unchecked by the loop below.
     */
    public void setOrderInfo(int courseNumOfUse, float packagePrice, float price) {
        this.classnums = courseNumOfUse;
        this.singleprice = packagePrice;
        this.storeTotalPrice = price;
        // The filtered copy is written back into the same list object rather than assigned,
        // because the field is the object that gets posted and matched later.
        if (businessSelectList.size() > 0) {
            ArrayList<CoachCouponListBean.DataBean.CoachCouponsBean> temp = new ArrayList<>();
            boolean result = true;
            for (CoachCouponListBean.DataBean.CoachCouponsBean coachCouponsBean : businessSelectList) {
                result = CouponShadowJudge.judgeCurrentBusinessItemIsSatisfy(coachCouponsBean, courseNumOfUse, packagePrice, price);
                if (result) {
                    temp.add(coachCouponsBean);
                }
            }
            businessSelectList.clear();
            businessSelectList.addAll(temp);
        }

        // Every row is cleared first and then re-checked only if it is in the confirmed selection,
        // so any unconfirmed toggles made earlier in the dialog are discarded here too.
        for (CoachCouponListBean.DataBean.CoachCouponsBean businessdatabena : businessCouponDatas) {
            businessdatabena.setSelected(false);
            for (CoachCouponListBean.DataBean.CoachCouponsBean businessSelectItem : businessSelectList) {
                if (businessdatabena.getCouponId().equals(businessSelectItem.getCouponId())) {
                    businessdatabena.setSelected(true);
                }
            }
        }

        if (platformSelectList.size() > 0) {
            ArrayList<CoachCouponListBean.DataBean.PlatformCouponsBean> temp = new ArrayList<>();
            boolean result = true;
            for (CoachCouponListBean.DataBean.PlatformCouponsBean platformCouponsBean : platformSelectList) {
                result = CouponShadowJudge.judgeCurrentPlatformItemIsSatisfy(platformCouponsBean, courseNumOfUse, packagePrice, price);
                if (result) {
                    temp.add(platformCouponsBean);
                }
            }
            platformSelectList.clear();
            platformSelectList.addAll(temp);
        }

        for (CoachCouponListBean.DataBean.PlatformCouponsBean platformCouponsBean : platformCouponDatas) {
            platformCouponsBean.setSelected(false);
            for (CoachCouponListBean.DataBean.PlatformCouponsBean platformSelectItem : platformSelectList) {
                if (platformCouponsBean.getCouponId().equals(platformSelectItem.getCouponId())) {
                    platformCouponsBean.setSelected(true);
                }
            }
        }
        // Posting the filtered selection lets listeners drop coupons that no longer qualify for
        // the new order values.
        Bundle bundle = new Bundle();
        bundle.putSerializable("businesscoupon", (Serializable) businessSelectList);
        bundle.putSerializable("platformcoupon", (Serializable) platformSelectList);
        BusPrividerBean busPrividerBean = new BusPrividerBean(BusPrividerBean.COUPON_ID, bundle, "");
        EventBusManager.getInstance().post(busPrividerBean);
        businessCouponAdapter.notifyDataSetChanged();
        platformCouponAdapter.notifyDataSetChanged();
    }

    /**
     * initView must run before initData and initListener, because the list views and buttons are
     * null until findViewById has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_act_couponlist);
        initView();
        initData();
        initListener();
    }

    /**
     * super.show() comes first because on the first show the dialog's onCreate runs inside it,
     * creating the views that the next three calls touch. The order is visibility, then shading
     * and counts, then checked flags, so each opening starts from the confirmed selection.
     */
    @Override
    public void show() {
        super.show();
        showListViewUI();
        showShadowItem();
        showSelectedItem();
        businessCouponAdapter.notifyDataSetChanged();
        platformCouponAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the row flags to match the confirmed selection. This undoes toggles left over from an
     * opening that was closed without confirming. With an empty selection every row is unchecked,
     * which is the same outcome the first branch would give.
     */
    private void showSelectedItem() {
        if (businessSelectList.size() > 0) {
            for (CoachCouponListBean.DataBean.CoachCouponsBean datebean : businessCouponDatas) {
                datebean.setSelected(false);
                for (CoachCouponListBean.DataBean.CoachCouponsBean selectbean : businessSelectList) {
                    if (datebean.getCouponId().equals(selectbean.getCouponId())) {
                        datebean.setSelected(true);
                    }
                }
            }
        } else {
            for (CoachCouponListBean.DataBean.CoachCouponsBean businessdatabena : businessCouponDatas) {
                businessdatabena.setSelected(false);
            }
        }

        if (platformSelectList.size() > 0) {
            for (CoachCouponListBean.DataBean.PlatformCouponsBean datebean : platformCouponDatas) {
                datebean.setSelected(false);
                for (CoachCouponListBean.DataBean.PlatformCouponsBean selectbean : platformSelectList) {
                    if (datebean.getCouponId().equals(selectbean.getCouponId())) {
                        datebean.setSelected(true);
                    }
                }
            }
        } else {
            for (CoachCouponListBean.DataBean.PlatformCouponsBean platformdatabean : platformCouponDatas) {
                platformdatabean.setSelected(false);
            }
        }
    }

    /**
     * The size of the list returned by the judge is taken as the number of unusable coupons, and
     * the available count is total minus that size. For example, 5 business coupons with 2 shaded
     * shows a count of 3. A result of zero or less shows the "none available" text instead.
     */
    private void showShadowItem() {
        //业务券阴影
        ArrayList<Integer> list = CouponShadowJudge.judgeBusinessCouponShadow(businessCouponDatas, classnums, singleprice, storeTotalPrice);
        businessCouponAdapter.setShadowList(list);
        int i = businessCouponDatas.size() - list.size();
        if (i <= 0) {
            tv_business_num.setText("·当前无优惠券可用");
        } else {
            tv_business_num.setText("·当前可用优惠券" + i + "张");
        }
        //平台券阴影
        ArrayList<Integer> platformlist = CouponShadowJudge.judgePlatformCouponShadow(platformCouponDatas, classnums, singleprice, storeTotalPrice);
        platformCouponAdapter.setShadowList(platformlist);
        int n = platformCouponDatas.size() - platformlist.size();
        if (n <= 0) {
            tv_platform_num.setText("·当前无优惠券可用");
        } else {
            tv_platform_num.setText("·当前可用优惠券" + n + "张");
        }
    }

    /**
     * A section is hidden when its list is empty. The stacking hint appears only when both
     * sections are shown, and the empty box appears only when both are hidden. The later checks
     * read back the visibility just set instead of re-testing the lists.
     */
    private void showListViewUI() {

        if (businessCouponDatas != null && businessCouponDatas.size() > 0) {
            ll_business_coupon.setVisibility(View.VISIBLE);
        } else {
            ll_business_coupon.setVisibility(View.GONE);
        }

        /* 平台优惠券数量 */
        if (platformCouponDatas != null && platformCouponDatas.size() > 0) {
            ll_platform_coupon.setVisibility(View.VISIBLE);
        } else {
            ll_platform_coupon.setVisibility(View.GONE);
        }

        if (ll_business_coupon.getVisibility() == View.VISIBLE && ll_platform_coupon.getVisibility() == View.VISIBLE) {
            tv_canoverlay.setVisibility(View.VISIBLE);
        } else {
            tv_canoverlay.setVisibility(View.GONE);
        }


        if (ll_business_coupon.getVisibility() == View.GONE && ll_platform_coupon.getVisibility() == View.GONE) {
            empty_box.setVisibility(View.VISIBLE);
            tv_empty_title.setText("暂无优惠券");
        } else {
            empty_box.setVisibility(View.GONE);
            tv_empty_title.setText("");
        }
    }

    /**
     * The close button only dismisses and posts nothing, so the confirmed lists stay as they were
     * and the next show() resets the row flags to match them.
     */
    private void initListener() {
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Confirm rebuilds both confirmed lists from the row flags. The isneedrefresh key
                // set to true is what marks this event apart from the ones posted by setData and
                // setOrderInfo.
                businessSelectList.clear();
                platformSelectList.clear();
                // 筛选出业务券中选中的票券
                for (CoachCouponListBean.DataBean.CoachCouponsBean dataBean : businessCouponDatas) {
                    if (dataBean.isSelected()) {
                        businessSelectList.add(dataBean);
                    }
                }
                //筛选出平台券中选中的票券
                for (CoachCouponListBean.DataBean.PlatformCouponsBean platformdataBean : platformCouponDatas) {
                    if (platformdataBean.isSelected()) {
                        platformSelectList.add(platformdataBean);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("businesscoupon", (Serializable) businessSelectList);
                bundle.putSerializable("platformcoupon", (Serializable) platformSelectList);
                bundle.putBoolean("isneedrefresh", true);
                BusPrividerBean busPrividerBean = new BusPrividerBean(BusPrividerBean.COUPON_ID, bundle, "");
                EventBusManager.getInstance().post(busPrividerBean);

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lv_business_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against clicks on an empty list before the position is used as an index.
                if (businessCouponDatas == null || businessCouponDatas.size() == 0) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                // A coupon whose status is 2 is rejected with a toast before any flag changes.
                if (businessCouponDatas.get(position).getStatus() == 2) {
                    ToastUtils.showShort("已被未支付订单占用");
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                CoachCouponListBean.DataBean.CoachCouponsBean currentconpon = businessCouponDatas.get(position);
                //已选中
                if (currentconpon.isSelected()) {
                    currentconpon.setSelected(false);
                } else {
                    if (currentconpon.isSelected() == false) {
                        //判断是否满足使用条件
                        if (CouponShadowJudge.judgeCurrentBusinessItemIsSatisfy(currentconpon, classnums, singleprice, storeTotalPrice)) {
                            //课程规则作用的地方
                            if (businessType == SINGLE_TYPE) {
                                clearBusinessCouponSelectState();
                                currentconpon.setSelected(true);
                            } else {
                                // The flag is refreshed from the current row flags just before
                                // use, because it depends on what is checked at this moment.
                                setBusinessAccumulationState();
                                if (businessAccumulateState) {
                                    if (canBusinessAccumulateState(currentconpon)) {
                                        currentconpon.setSelected(true);
                                    } else {
                                        ToastUtils.showShort("请选择可叠加券");
                                    }
                                } else {
                                    clearBusinessCouponSelectState();
                                    currentconpon.setSelected(true);
                                }
                            }
                        } else {
                            String str = CouponTipHelper.getDisableTipStr(currentconpon);
                            ToastUtils.showShort(str);
                        }
                    }
                }
                // Recomputed after the change so the flag matches the new checked set.
                setBusinessAccumulationState();
                businessCouponAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Platform clicks follow the same rules as business clicks, using the platform judge, tip
        // helper and stacking check.
        lv_platform_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                if (platformCouponDatas == null || platformCouponDatas.size() == 0) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                if (platformCouponDatas.get(position).getStatus() == 2) {
                    ToastUtils.showShort("已被未支付订单占用");
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }


                CoachCouponListBean.DataBean.PlatformCouponsBean currentconpon = platformCouponDatas.get(position);

                //平台券的逻辑，当前已选中则取消选中
                if (currentconpon.isSelected()) {
                    currentconpon.setSelected(false);
                } else {
                    if (currentconpon.isSelected() == false) {
                        //判断是否满足使用条件
                        if (CouponShadowJudge.judgeCurrentPlatformItemIsSatisfy(currentconpon, classnums, singleprice, storeTotalPrice)) {
                            if (platformType == SINGLE_TYPE) {
                                clearPlatformCouponSelectState();
                                currentconpon.setSelected(true);
                            } else {
                                setPlatformAccumulationState();
                                if (platformAccumulateState) {
                                    if (canPlatformAccumulateState(currentconpon)) {
                                        currentconpon.setSelected(true);
                                    } else {
                                        ToastUtils.showShort("请选择可叠加券");
                                    }
                                } else {
                                    clearPlatformCouponSelectState();
                                    currentconpon.setSelected(true);
                                }
                            }
                        } else {
                            String str = CouponTipHelper.getPlatformDisableTipStr(currentconpon);
                            ToastUtils.showShort(str);
                        }
                    }
                }

                setPlatformAccumulationState();
                platformCouponAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    //判断是否符合叠加条件(平台课程)
    private boolean canPlatformAccumulateState(CoachCouponListBean.DataBean.PlatformCouponsBean selectedCouponsBean) {
        // The candidate must itself be accumulation-flagged or mixed, otherwise the result is
        // false. Each checked coupon then forms a pair with it. A pair passes if both share a
        // non-empty templateId and both are accumulation-flagged, or if the templateIds differ and
        // both are mixed. Any failing pair makes the result false. With nothing checked, a
        // stacking candidate returns true.
        if (selectedCouponsBean == null) {
            return false;
        }

        boolean state = false;
        String selectedTemplateId = selectedCouponsBean.getTemplateId();
        ArrayList<CoachCouponListBean.DataBean.PlatformCouponsBean> alreadySelectedData = getPlatformSelectedList();
        //选中的是可叠加券
        if (selectedCouponsBean.isAccumulation() || selectedCouponsBean.isMixed()) {
            state = true;
            for (CoachCouponListBean.DataBean.PlatformCouponsBean couponsBean : alreadySelectedData) {
                //相同templateId的两张可叠加的券
                boolean bothCanDifferentTemplateIdAccumulation = false;
                // Example: a checked coupon with template T1 and a candidate with T1, both
                // accumulation-flagged, pass here. A candidate with T2 that is not mixed fails
                // both tests and returns false.
                if (!TextUtils.isEmpty(selectedTemplateId) && selectedTemplateId.equals(couponsBean.getTemplateId())
                        && couponsBean.isAccumulation()) {
                    bothCanDifferentTemplateIdAccumulation = selectedCouponsBean.isAccumulation();
                }

                //不同templateId的两张券
                boolean bothCanSameTemplateIdNotAccumulation = false;
                if (!TextUtils.isEmpty(selectedTemplateId) && !selectedTemplateId.equals(couponsBean.getTemplateId())
                        && couponsBean.isMixed()) {
                    bothCanSameTemplateIdNotAccumulation = selectedCouponsBean.isMixed();
                }

                //只要有一张已选券不能叠加，就不可选
                if (!bothCanDifferentTemplateIdAccumulation && !bothCanSameTemplateIdNotAccumulation) {
                    state = false;
                }
            }
        }

        return state;

    }

    //判断是否符合叠加条件(业务券)
    private boolean canBusinessAccumulateState(CoachCouponListBean.DataBean.CoachCouponsBean currentconpon) {
        // Same entry rule as the platform version. A checked coupon with the same non-empty
        // templateId that is accumulation-flagged is accepted by the continue. A checked coupon
        // with a different templateId passes only when both are mixed, and any other pair sets the
        // result to false. An empty candidate templateId fails every pair.
        if (currentconpon == null) {
            return false;
        }
        String currentTemplateid = currentconpon.getTemplateId();

        boolean state = false;
        ArrayList<CoachCouponListBean.DataBean.CoachCouponsBean> alreadySelect = getBusinessSelectedList();
        //说明这个item是可叠加的
        if (currentconpon.isAccumulation() || currentconpon.isMixed()) {
            state = true;
            //遍历已选中的票券
            for (CoachCouponListBean.DataBean.CoachCouponsBean bean : alreadySelect) {
                // 1 相同templateId 且 此时已选中的item是可叠加的,允许选择
                boolean canAccumulation = false;
                if (!TextUtils.isEmpty(currentTemplateid) && currentTemplateid.equals(bean.getTemplateId())
                        && bean.isAccumulation()) {
                    continue;
                }
                // 2 相同templateId (但两张都为可叠加券)
                if (!TextUtils.isEmpty(currentTemplateid) && currentTemplateid.equals(bean.getTemplateId())
                        && bean.isAccumulation()) {
                    canAccumulation = currentconpon.isAccumulation();
                }
                // 3 不同templateId 且两张都可混用，允许选择
                boolean canMixed = false;
                // Example: checked A (T1, mixed) and candidate B (T2, mixed) pass here. Candidate
                // C (T1, accumulation only) against that same A fails, because A is not
                // accumulation-flagged and the templates match.
                if (!TextUtils.isEmpty(currentTemplateid) && !currentTemplateid.equals(bean.getTemplateId())
                        && bean.isMixed()) {
                    canMixed = currentconpon.isMixed();
                }

                if (!canAccumulation && !canMixed) {
                    state = false;
                }
            }
        }


        return state;
    }

    //业务券 当前可叠加状态
    private void setBusinessAccumulationState() {
        // Two or more checked coupons count as stacking, since they were accepted together. One
        // checked coupon counts only if it is accumulation-flagged or mixed. None checked gives
        // false, so the next click in multi mode takes the replace branch.
        businessAccumulateState = false;

        ArrayList<CoachCouponListBean.DataBean.CoachCouponsBean> temp = getBusinessSelectedList();
        if (temp == null) {
            return;
        }
        if (temp.size() > 1) {
            businessAccumulateState = true;
        } else if (temp.size() == 1) {
            CoachCouponListBean.DataBean.CoachCouponsBean couponsBean = temp.get(0);
            //如果当前时可叠加券
            if (couponsBean.isAccumulation() || couponsBean.isMixed()) {
                businessAccumulateState = true;
            }
        }

    }

    //平台券 当前可叠加状态
    private void setPlatformAccumulationState() {
        // Same rule as the business version, applied to the platform rows.
        platformAccumulateState = false;
        ArrayList<CoachCouponListBean.DataBean.PlatformCouponsBean> temp = getPlatformSelectedList();
        if (temp == null) {
            return;
        }
        if (temp.size() > 1) {
            platformAccumulateState = true;
        } else if (temp.size() == 1) {
            CoachCouponListBean.DataBean.PlatformCouponsBean couponsBean = temp.get(0);
            //如果当前时可叠加券
            if (couponsBean.isAccumulation() || couponsBean.isMixed()) {
                platformAccumulateState = true;
            }
        }
    }

    //清楚所有自建私教选中的优惠券状态
    public void clearBusinessCouponSelectState() {
        // Unchecks every business row. It is used before setting a single choice, and it changes
        // only the flags, not the confirmed selection list.
        for (CoachCouponListBean.DataBean.CoachCouponsBean businessdatabena : businessCouponDatas) {
            businessdatabena.setSelected(false);
        }
    }

    //清楚所有平台课程选中的优惠券状态
    public void clearPlatformCouponSelectState() {
        // Unchecks every platform row. It changes only the flags, not platformSelectList.
        for (CoachCouponListBean.DataBean.PlatformCouponsBean platformCouponsBean : platformCouponDatas) {
            platformCouponsBean.setSelected(false);
        }
    }

    /**
     * Builds a fresh list from the row flags on each call, so it reflects unconfirmed in-dialog
     * choices, unlike businessSelectList.
     */
    private ArrayList<CoachCouponListBean.DataBean.CoachCouponsBean> getBusinessSelectedList() {
        ArrayList<CoachCouponListBean.DataBean.CoachCouponsBean> result = new ArrayList();
        for (CoachCouponListBean.DataBean.CoachCouponsBean bean : businessCouponDatas) {
            if (bean.isSelected()) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Fresh list of checked platform rows built from the flags on each call.
     */
    private ArrayList<CoachCouponListBean.DataBean.PlatformCouponsBean> getPlatformSelectedList() {
        ArrayList<CoachCouponListBean.DataBean.PlatformCouponsBean> result = new ArrayList();
        for (CoachCouponListBean.DataBean.PlatformCouponsBean bean : platformCouponDatas) {
            if (bean.isSelected()) {
                result.add(bean);
            }
        }
        return result;
    }


    /**
     * Counts the checked business rows plus currentBean. It returns true only when that total is
     * at least two and at least one of them lacks the accumulation flag. For example, with nothing
     * checked the total is 1 and the result is false.
     */
    private boolean judgeNeedToast(CoachCouponListBean.DataBean.CoachCouponsBean currentBean) {
        //找出已经选择的
        ArrayList<CoachCouponListBean.DataBean.CoachCouponsBean> total = new ArrayList<>();
        for (int index = 0; index < businessCouponDatas.size(); index++) {
            if (businessCouponDatas.get(index).isSelected()) {
                total.add(businessCouponDatas.get(index));
            }
        }
        total.add(currentBean);
        if (total.size() >= 2) {
            boolean needToast = false;
            for (CoachCouponListBean.DataBean.CoachCouponsBean bean : total) {
                if (bean.isAccumulation() == false) {
                    needToast = true;
                    break;
                }
            }
            //共计选择两张及以上的券中，存在不可叠加的
            if (needToast) {
                return true;
            }
            return false;
        } else {
            //少于两张票券不提示
            return false;
        }

    }


    /**
     * The adapters are attached here because the list views exist only after initView.
     */
    private void initData() {
        lv_business_coupon.setAdapter(businessCouponAdapter);
        lv_platform_coupon.setAdapter(platformCouponAdapter);

    }

    /**
     * The window is configured from this dialog and the stored activity before the child views are
     * looked up.
     */
    private void initView() {
        DialogWindowUtils.setWindow(this.getWindow(), this, activity);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        tv_business_num = (TextView) findViewById(R.id.tv_business_num);
        tv_canoverlay = (TextView) findViewById(R.id.tv_canoverlay);
        tv_platform_num = (TextView) findViewById(R.id.tv_platform_num);
        lv_business_coupon = (CustomListView) findViewById(R.id.lv_business_coupon);
        lv_platform_coupon = (CustomListView) findViewById(R.id.lv_platform_coupon);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        ll_platform_coupon = (LinearLayout) findViewById(R.id.ll_platform_coupon);
        ll_business_coupon = (LinearLayout) findViewById(R.id.ll_business_coupon);
        empty_box = (LinearLayout) findViewById(R.id.empty_box);
        tv_empty_title = (TextView) findViewById(R.id.tv_empty_title);

    }
}
