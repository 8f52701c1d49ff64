/*
 * Lets the user pick coupons for a course order and returns the chosen coupon ids to the calling
 * screen. The intent supplies the usable coupons, the ids already chosen and an optional rules
 * text. Coupons are split by owner type into two lists, one per list view, and those whose id was
 * passed in start out selected. At start, if anything is selected, and after each click that
 * leaves something selected, the selected and unselected coupons are sent to judgeCouponChoice,
 * and the reply decides which coupons stay usable; with nothing selected every coupon is marked
 * usable. initView must run before initData because the update methods push into adapters created
 * there.
 */
package com.renmera.fitness.main.course3.detail.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.business.base.AbsActivity;
import com.renmera.commonui.view.CustomListView;
import com.renmera.net.model.CommonRequest;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.adapter.OrderCouponListAdapter;
import com.renmera.fitness.main.course3.detail.tracking.CourseNavigator;
import com.renmera.fitness.main.course3.detail.bean.request.CouponSelectRequest;
import com.renmera.fitness.main.course3.detail.view.DrawableTextView;
import com.renmera.fitness.model.api.CourseRequests;
import com.renmera.fitness.model.bean.course.ClazzOrderInfoResponse;
import com.renmera.fitness.model.bean.course.JudgeCouponChoiceResp;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：课程订单优惠券选择界面
 * <p>
 */
public class OrderCouponAct extends AbsActivity {

    static final String TAG = "OrderCouponAct";

    private CustomListView lvCoach;
    private CustomListView lvLanvivia;
    private TextView tv_confirm;
    private DrawableTextView tvNavigation;
    private OrderCouponListAdapter mCoachCouponAdapter;
    private OrderCouponListAdapter mLanviviaCouponAdapter;
    /**
     * Full list from the intent; each bean is added by reference to exactly one of the two lists
     * below, so a flag set through either list changes the same object.
     */
    private List<ClazzOrderInfoResponse.DataBean.CouponBean> useableCouponList;
    /**
     * Coupons whose owner type is "2"; adapter click positions index straight into this list, so
     * its order must match what mCoachCouponAdapter shows.
     */
    private List<ClazzOrderInfoResponse.DataBean.CouponBean> coachCouponList = new ArrayList<>();
    /**
     * Every other coupon, including one with a null owner type, since "2".equals(null) is false.
     */
    private List<ClazzOrderInfoResponse.DataBean.CouponBean> lanviviaCouponList = new ArrayList<>();
    /**
     * Rules text from the intent; when it is empty, the right drawable of the title bar does
     * nothing.
     */
    private String couponRule;

    /**
     * Placeholder that is visible only when no rules text was passed.
     */
    private View right_place;


    @Override
    protected int getContentViewId() {
        return R.layout.act_order_coupon;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The adapters are created in initView before initData can call update on them.
        initView();
        initData();
        showContentView();
    }

    private void initData() {
        // Unchecked casts: the caller must put a List of CouponBean and a List of String ids under
        // these keys.
        useableCouponList = (List<ClazzOrderInfoResponse.DataBean.CouponBean>) getIntent().getSerializableExtra("order_coupon_list");
        List<String> selectedCouponList = (List<String>) getIntent().getSerializableExtra("order_coupon_list_used");
        List<CouponSelectRequest.CouponItem> unSelectedList = new ArrayList<>();
        couponRule = getIntent().getStringExtra("order_coupon_rules");
        // With no coupons there is nothing to choose, so the screen closes right away without
        // setting a result.
        if (useableCouponList == null || useableCouponList.size() == 0) {
            ToastUtils.showShort("数据有误..");
            finish();
            return;
        }
        for (ClazzOrderInfoResponse.DataBean.CouponBean bean : useableCouponList) {
            String couponId = bean.getId();
            // 教练卡
            if ("2".equals(bean.getOwnerType())) {
                coachCouponList.add(bean);
            } else {
                lanviviaCouponList.add(bean);
            }

            // Coupons whose id was not passed in as chosen form the unselected part of the first
            // request; matching uses bean.getId(), not getCouponId().
            if (!selectedCouponList.contains(couponId)) {
                CouponSelectRequest.CouponItem item = new CouponSelectRequest.CouponItem();
                item.setId(bean.getId());
                item.setCouponId(bean.getCouponId());
                item.setAccumulation(bean.getAccumulation());
                item.setOwnerType(bean.getOwnerType());
                item.setPutoff(bean.getPutoff());
                unSelectedList.add(item);
            }
        }
        // 默认选中页面传过来的优惠券
        if (selectedCouponList != null && selectedCouponList.size() > 0) {
            for (String selectedCouponId : selectedCouponList) {
                // Each id is checked against both lists because the caller does not say which
                // group it belongs to; an id found in neither list is ignored.
                this.setCouponListSign(selectedCouponId, coachCouponList);
                this.setCouponListSign(selectedCouponId, lanviviaCouponList);
            }
        }
        // The server is asked only if some coupon actually matched; for example, passing ["a"]
        // when no coupon has id "a" leaves the count at zero, and the else branch marks everything
        // usable locally.
        if (getSelectedCoupon().size() > 0) {
            final CouponSelectRequest couponSelectRequest = new CouponSelectRequest();
            couponSelectRequest.setSelectedCouponList(getSelectedCoupon());
            couponSelectRequest.setUnSelectedCouponList(unSelectedList);
            CommonRequest<CouponSelectRequest> commonRequest = new CommonRequest<>();
            commonRequest.setRequestData(couponSelectRequest);
            // pend ties the request to this activity; only onSuccess is overridden, so on this
            // path the adapters receive their lists only once a reply arrives.
            pend(CourseRequests.judgeCouponChoice(commonRequest, new ApiCallback<JudgeCouponChoiceResp>() {
                @Override
                public void onSuccess(JudgeCouponChoiceResp data) {
                    updateCoachCouponList(data);
                    updateLanviviaCouponList(data);
                }
            }));
        } else {
            updateCoachCouponList(null);
            updateLanviviaCouponList(null);
        }
    }

    /**
     * 更新教练卡
     */
    void updateCoachCouponList(JudgeCouponChoiceResp data) {
        // A null reply, or one whose two id lists are both empty, means no restriction, so every
        // coach coupon is marked usable.
        if (data == null || !isSelectAbleValid(data)) {
            for (ClazzOrderInfoResponse.DataBean.CouponBean bean : coachCouponList) {
                bean.setUseable(true);
            }
        } else {
            // Every coach coupon is first marked unusable; formerCoachList keeps the same order,
            // so index i in it matches index i in coachUnUseableCouponList.
            List<ClazzOrderInfoResponse.DataBean.CouponBean> coachUnUseableCouponList = new ArrayList<>();
            List<ClazzOrderInfoResponse.DataBean.CouponBean> formerCoachList = new ArrayList<>();
            for (ClazzOrderInfoResponse.DataBean.CouponBean bean : coachCouponList) {
                formerCoachList.add(bean);
                bean.setUseable(false);
                coachUnUseableCouponList.add(bean);
            }
            if (formerCoachList.size() > 0) {
                // Ids the server says may still be picked and ids it accepts as selected are both
                // treated as usable.
                List<String> selectAbleIdList = data.getData().getSelectAbleIdList();
                List<String> getSelectedIdList = data.getData().getSelectedIdList();
                List<String> selectedTotalList = new ArrayList<>();
                if (selectAbleIdList != null) {
                    selectedTotalList.addAll(selectAbleIdList);
                }
                if (getSelectedIdList != null) {
                    selectedTotalList.addAll(getSelectedIdList);
                }
                // Example: coach ids [a, b, c] with selectAbleIdList [c] and selectedIdList [a]
                // leave a and c usable and b unusable; a repeated id only sets the flag again.
                for (String selectedCouponId : selectedTotalList) {
                    for (int i = 0; i < formerCoachList.size(); i++) {
                        ClazzOrderInfoResponse.DataBean.CouponBean bean = formerCoachList.get(i);
                        if (selectedCouponId.equals(bean.getId())) {
                            bean.setUseable(true);
                            // Both lists hold the same beans, so this set stores the object
                            // already at index i; the setUseable call above is what changes the
                            // state.
                            coachUnUseableCouponList.set(i, bean);
                        }
                    }
                }
                // Clearing and refilling keeps the same list instance that the click handler
                // indexes and getSelectedCoupon reads, with content and order unchanged.
                coachCouponList.clear();
                coachCouponList.addAll(coachUnUseableCouponList);
                LogUtils.e(TAG, "coachUnUseableCouponList == " + coachUnUseableCouponList.size());
                LogUtils.e(TAG, "coachCouponList == " + coachCouponList.size());
            }
        }
        // Runs on every path, so an empty coach list still refreshes its view.
        mCoachCouponAdapter.update(coachCouponList, true);
    }

    /**
     * 更新非教练卡
     */
    void updateLanviviaCouponList(JudgeCouponChoiceResp data) {
        // Mirrors updateCoachCouponList for the non-coach list; each click handler calls only the
        // update for the list that was clicked, so the other list keeps its earlier usable flags.
        if (data == null || !isSelectAbleValid(data)) {
            for (ClazzOrderInfoResponse.DataBean.CouponBean bean : lanviviaCouponList) {
                bean.setUseable(true);
            }
        } else {
            // 先全部置为不可用的列表
            List<ClazzOrderInfoResponse.DataBean.CouponBean> lanviviaUnUseableCouponList = new ArrayList<>();
            // 原始列表
            List<ClazzOrderInfoResponse.DataBean.CouponBean> formerLanviviaList = new ArrayList<>();

            for (ClazzOrderInfoResponse.DataBean.CouponBean bean : lanviviaCouponList) {
                formerLanviviaList.add(bean);
                bean.setUseable(false);
                lanviviaUnUseableCouponList.add(bean);
            }
            if (formerLanviviaList.size() > 0) {
                List<String> selectAbleIdList = data.getData().getSelectAbleIdList();
                List<String> getSelectedIdList = data.getData().getSelectedIdList();

                List<String> selectedTotalList = new ArrayList<>();
                if (selectAbleIdList != null) {
                    selectedTotalList.addAll(selectAbleIdList);
                }
                if (getSelectedIdList != null) {
                    selectedTotalList.addAll(getSelectedIdList);
                }
                LogUtils.e(TAG, "updateLanviviaCouponList,selectedTotalList == " + selectedTotalList.size());

                // Example: ids [x, y] with selectedTotalList [y, y] mark y usable twice and leave
                // x unusable.
                for (String selectedCouponId : selectedTotalList) {
                    for (int i = 0; i < formerLanviviaList.size(); i++) {
                        ClazzOrderInfoResponse.DataBean.CouponBean bean = formerLanviviaList.get(i);
                        if (selectedCouponId.equals(bean.getId())) {
                            bean.setUseable(true);
                            LogUtils.e(TAG, "updateLanviviaCouponList,i == " + i);
                            lanviviaUnUseableCouponList.set(i, bean);
                        }
                    }
                }
                // Refilled in the same order, so positions reported by mLanviviaCouponAdapter
                // still index this list.
                lanviviaCouponList.clear();
                for (ClazzOrderInfoResponse.DataBean.CouponBean bean : lanviviaUnUseableCouponList) {
                    LogUtils.e(TAG, "lanviviaUnUseableCouponList == " + bean.isUseable());
                }
                lanviviaCouponList.addAll(lanviviaUnUseableCouponList);
                LogUtils.e(TAG, "coachUnUseableCouponList == " + lanviviaUnUseableCouponList.size());
                LogUtils.e(TAG, "coachCouponList == " + lanviviaCouponList.size());
            }
        }
        mLanviviaCouponAdapter.update(lanviviaCouponList, false);
    }

    /**
     * True when the reply carries at least one id in either list; it dereferences data.getData(),
     * so callers check data for null first, as both update methods do.
     */
    private boolean isSelectAbleValid(JudgeCouponChoiceResp data) {
    	return (data.getData().getSelectAbleIdList() != null && data.getData().getSelectAbleIdList().size() > 0) ||
               (data.getData().getSelectedIdList() != null && data.getData().getSelectedIdList().size() > 0);
    }

    /**
     * Marks every coupon in couponList whose id equals selectedCouponId as selected, changing the
     * bean in place; if more than one coupon matches, all of them are marked.
     */
    private void setCouponListSign(String selectedCouponId, List<ClazzOrderInfoResponse.DataBean.CouponBean> couponList) {
        if (couponList.size() > 0) {
            for (int i = 0; i < couponList.size(); i++) {
                if (selectedCouponId.equals(couponList.get(i).getId())) {
                    ClazzOrderInfoResponse.DataBean.CouponBean bean = couponList.get(i);
                    bean.setSelected(true);
                    couponList.set(i, bean);
                }
            }
        }
    }


    private void initView() {
        tvNavigation = (DrawableTextView) $(R.id.tv_navigation);
        lvCoach = (CustomListView) $(R.id.lv_coach);
        lvLanvivia = (CustomListView) $(R.id.lv_lanvivia);
        tv_confirm = (TextView) $(R.id.tv_confirm);
        right_place = $(R.id.right_place);
        // Each list gets its own adapter instance, and initListener below attaches the click
        // handlers to both.
        mCoachCouponAdapter = new OrderCouponListAdapter(this);
        lvCoach.setAdapter(mCoachCouponAdapter);
        mLanviviaCouponAdapter = new OrderCouponListAdapter(this);
        lvLanvivia.setAdapter(mLanviviaCouponAdapter);
        initListener();
    }

    private void initListener() {
        // Returns the ids of all selected coupons from both lists, coach ones first, under
        // select_coupon_key with RESULT_OK; if nothing is selected, an empty list is returned.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Intent intent = new Intent();
                List<CouponSelectRequest.CouponItem> selectedCoupon = getSelectedCoupon();
                LogUtils.e(TAG, "selectedCoupon.size() == " + selectedCoupon.size());
                List<String> selectedCouponId = new ArrayList<>();
                if (selectedCoupon.size() > 0) {
                    for (CouponSelectRequest.CouponItem bean : selectedCoupon) {
                        LogUtils.e(TAG, "tv_confirm == " + bean.getId());
                        selectedCouponId.add(bean.getId());
                    }
                }
                // The cast works because ArrayList implements Serializable.
                intent.putExtra("select_coupon_key", (Serializable) selectedCouponId);
                setResult(RESULT_OK, intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Toggles the clicked coach coupon, then re-judges the whole selection across both lists,
        // but refreshes only the coach list from the reply.
        mCoachCouponAdapter.setOnItemClickListener(new OrderCouponListAdapter.CouponItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils.e(TAG, "\u8d701111111111");
                // position indexes coachCouponList directly, so the adapter must show that list in
                // the same order.
                final ClazzOrderInfoResponse.DataBean.CouponBean item = coachCouponList.get(position);
                if (item.isSelected()) {
                    item.setSelected(false);
                } else {
                    item.setSelected(true);
                }
                coachCouponList.set(position, item);

                final CouponSelectRequest couponSelectRequest = new CouponSelectRequest();
                List<CouponSelectRequest.CouponItem> selectedCoupon = getSelectedCoupon();
                LogUtils.e(TAG, "\u8d7022222222222");
                // Removing the last selected coupon skips the request and makes every coach coupon
                // usable again.
                if (selectedCoupon.size() > 0) {
                    LogUtils.e(TAG, "走接口了");
                    couponSelectRequest.setSelectedCouponList(selectedCoupon);
                    couponSelectRequest.setUnSelectedCouponList(getUnSelectedCoupon());
                    CommonRequest<CouponSelectRequest> commonRequest = new CommonRequest<>();
                    commonRequest.setRequestData(couponSelectRequest);
                    // The reply arrives later; a further click before then sends another request,
                    // and whichever reply is handled last sets the flags.
                    pend(CourseRequests.judgeCouponChoice(commonRequest, new ApiCallback<JudgeCouponChoiceResp>() {
                        @Override
                        public void onSuccess(JudgeCouponChoiceResp data) {
                            LogUtils.e(TAG, "judgeCouponChoice,getSelectedIdList == " + data.getData().getSelectedIdList());
                            LogUtils.e(TAG, "judgeCouponChoice,getSelectAbleIdList == " + data.getData().getSelectAbleIdList());
                            updateCoachCouponList(data);
                        }
                    }));
                } else {
                    LogUtils.e(TAG, "没有走接口");
                    updateCoachCouponList(null);
                }

            }
        });

        // Same toggle-and-judge flow as the coach handler, applied to the non-coach list.
        mLanviviaCouponAdapter.setOnItemClickListener(new OrderCouponListAdapter.CouponItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ClazzOrderInfoResponse.DataBean.CouponBean item = lanviviaCouponList.get(position);
                if (item.isSelected()) {
                    item.setSelected(false);
                } else {
                    item.setSelected(true);
                }
                lanviviaCouponList.set(position, item);
                final CouponSelectRequest couponSelectRequest = new CouponSelectRequest();
                // getSelectedCoupon is built twice here, once for the check and once for the
                // request; both calls see the same flags.
                if (getSelectedCoupon().size() > 0) {
                    couponSelectRequest.setSelectedCouponList(getSelectedCoupon());
                    couponSelectRequest.setUnSelectedCouponList(getUnSelectedCoupon());
                    CommonRequest<CouponSelectRequest> commonRequest = new CommonRequest<>();
                    commonRequest.setRequestData(couponSelectRequest);
                    pend(CourseRequests.judgeCouponChoice(commonRequest, new ApiCallback<JudgeCouponChoiceResp>() {
                        @Override
                        public void onSuccess(JudgeCouponChoiceResp data) {
                            LogUtils.e(TAG, "judgeCouponChoice,getSelectedIdList == " + data.getData().getSelectedIdList());
                            LogUtils.e(TAG, "judgeCouponChoice,getSelectAbleIdList == " + data.getData().getSelectAbleIdList());
                            updateLanviviaCouponList(data);
                        }
                    }));
                } else {
                    updateLanviviaCouponList(null);
                }
            }
        });

        // The placeholder is visible only when no rules text was passed, which matches the check
        // in onDrawableRightClickListener below.
        if (TextUtils.isEmpty(getIntent().getStringExtra("order_coupon_rules"))) {
            right_place.setVisibility(View.VISIBLE);
        } else {
            right_place.setVisibility(View.GONE);
        }
        tvNavigation.setDrawableClick(new DrawableTextView.DrawableClickListener() {
            @Override
            public void onDrawableLeftClickListener(View view) {
                // The back drawable closes without setting a result, unlike the confirm button.
                finish();
            }

            @Override
            public void onDrawableRightClickListener(View view) {
                // The rules popup opens only for a non-empty rules text.
                if (!TextUtils.isEmpty(couponRule)) {
                    CourseNavigator.showCouponRulePop(OrderCouponAct.this, couponRule);
                }
            }
        });
    }

    /**
     * Builds new request items from the beans flagged as selected, coach coupons first and then
     * the others; the beans themselves are not changed.
     */
    private List<CouponSelectRequest.CouponItem> getSelectedCoupon() {
        List<CouponSelectRequest.CouponItem> selectedCoupon = new ArrayList<>();
        // 教练卡选中
        for (ClazzOrderInfoResponse.DataBean.CouponBean bean : coachCouponList) {
            if (bean.isSelected()) {
                CouponSelectRequest.CouponItem item = new CouponSelectRequest.CouponItem();
                item.setId(bean.getId());
                item.setCouponId(bean.getCouponId());
                item.setAccumulation(bean.getAccumulation());
                item.setOwnerType(bean.getOwnerType());
                item.setPutoff(bean.getPutoff());
                selectedCoupon.add(item);
            }
        }
        // 非教练卡选中
        for (ClazzOrderInfoResponse.DataBean.CouponBean bean : lanviviaCouponList) {
            if (bean.isSelected()) {
                CouponSelectRequest.CouponItem item = new CouponSelectRequest.CouponItem();
                item.setId(bean.getId());
                item.setCouponId(bean.getCouponId());
                item.setAccumulation(bean.getAccumulation());
                item.setOwnerType(bean.getOwnerType());
                item.setPutoff(bean.getPutoff());
                selectedCoupon.add(item);
            }
        }
        return selectedCoupon;
    }


    /**
     * Complement of getSelectedCoupon: together they cover every coupon in both lists exactly
     * once, and that split is what judgeCouponChoice is sent.
     */
    public List<CouponSelectRequest.CouponItem> getUnSelectedCoupon() {
        List<CouponSelectRequest.CouponItem> selectedCoupon = new ArrayList<>();
        // 教练卡
        for (ClazzOrderInfoResponse.DataBean.CouponBean bean : coachCouponList) {
            if (!bean.isSelected()) {
                CouponSelectRequest.CouponItem item = new CouponSelectRequest.CouponItem();
                item.setId(bean.getId());
                item.setCouponId(bean.getCouponId());
                item.setAccumulation(bean.getAccumulation());
                item.setOwnerType(bean.getOwnerType());
                item.setPutoff(bean.getPutoff());
                selectedCoupon.add(item);
            }
        }
        // 非教练卡
        for (ClazzOrderInfoResponse.DataBean.CouponBean bean : lanviviaCouponList) {
            if (!bean.isSelected()) {
                CouponSelectRequest.CouponItem item = new CouponSelectRequest.CouponItem();
                item.setId(bean.getId());
                item.setCouponId(bean.getCouponId());
                item.setAccumulation(bean.getAccumulation());
                item.setOwnerType(bean.getOwnerType());
                item.setPutoff(bean.getPutoff());
                selectedCoupon.add(item);
            }
        }
        return selectedCoupon;
    }
}
