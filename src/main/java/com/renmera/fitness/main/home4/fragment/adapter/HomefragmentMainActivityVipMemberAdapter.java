/*
 * Renders one home-screen block of VIP membership cards as a single-item DelegateAdapter. setDatas
 * stores a VIP member response and a shop response, and notifyDataSetChanged then rebinds that one
 * item. onBindViewHolder picks one of three states: an empty page with a message, the card list or
 * a short action note, or a collapsed hidden item. It records in hasData whether cards are shown.
 * onBindViewHolderWithOffset then reads hasData to report the block's offset to the
 * IndexUpdateListener, and sets the presale tag and the store-count link. The horizontal card
 * list's scroll spot is kept in adapter fields across detach and reattach.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentVipMemberResponse;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.index.IndexUpdateListener;
import com.renmera.fitness.main.home4.fragment.placeholder.HomeFragmentPlaceholderC;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HomefragmentMainActivityVipMemberAdapter extends DelegateAdapter.Adapter<HomefragmentMainActivityVipMemberAdapter.VipMemberViewHolder> {
    /**
     * Returned unchanged from onCreateLayoutHelper, so the layout of this block is decided by
     * whoever builds the adapter.
     */
    private LayoutHelper mLayoutHelper;
    private int                      count;
    private int                      mCount   = 0;
    private Activity                        mContext;
    /**
     * Fixed 195dp full-width size, used only for the empty-page state so that state keeps a
     * visible height.
     */
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    /**
     * Full-width, wrap-content size used when the card list or note is shown.
     */
    private VirtualLayoutManager.LayoutParams fullDataLayoutParams;

    /**
     * Both responses may be null, and each read of them below checks for null first.
     */
    private HomefragmentVipMemberResponse vipMemberResponse;
    HomefragmentMainMineShopResponse shopDetailBean;

    private StringBuilder desc;
    private HomefragmentVipMemberResponse.DataBean dataBean;

    /**
     * Notified from onBindViewHolderWithOffset only when hasData is true; if it is never set,
     * nothing is reported.
     */
    IndexUpdateListener listener;
    /**
     * Set to true only when response data exists and the error-code page is not shown;
     * onBindViewHolderWithOffset reads whatever the last onBindViewHolder left here, so the two
     * binds must run in that order.
     */
    private boolean hasData;//有没数据

    /**
     * Both layout-param objects are built once and reused on every bind; the 195dp height is
     * converted to pixels here with the given activity.
     */
    public HomefragmentMainActivityVipMemberAdapter(Activity context, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.fullDataLayoutParams = new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mLayoutParams = new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 195.0F));
    }

    /**
     * Replaces both responses together and rebinds the single item; a null VIP response makes the
     * next bind hide the item and shrink it to 0x0.
     */
    public void setDatas(HomefragmentVipMemberResponse vipMemberResponse, HomefragmentMainMineShopResponse shopDetailBean) {
        this.vipMemberResponse = vipMemberResponse;
        this.shopDetailBean = shopDetailBean;
        notifyDataSetChanged();
    }

    @Override
    public VipMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 12 is inflated; getItemViewType always returns 12, so this adapter's own
        // type never reaches the null return.
        if (12 == viewType) {
            final View rootView = LayoutInflater.from(mContext).inflate(R.layout.home_fragment_activity_vip_member, parent, false);
            return new VipMemberViewHolder(rootView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final VipMemberViewHolder holder, final int itemPosition) {

        // The error code is compared as a string, so a null code falls through to the data branch.
        // In this branch the item keeps the fixed 195dp height and shows only the empty layout,
        // with the server message or the default text.
        if (vipMemberResponse != null && "60108".equals(vipMemberResponse.getErrorCode())) {

            LogUtils.e("homefragment4", "返回code为 60108 了");
            //用于显示空白页的数据
            holder.mHomefragmentActivityVipmemberRv.setVisibility(View.GONE);
            holder.shortLayout.setVisibility(View.GONE);
            holder.emptyLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(vipMemberResponse.getErrorMsg())) {
                holder.tv_empty_text.setText(vipMemberResponse.getErrorMsg());
            } else {
                holder.tv_empty_text.setText("暂时没有VIP会员卡哦");
            }

            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(mLayoutParams);
            holder.mHomefragmentActivityVipmemberSuitforTxt.setVisibility(View.GONE);
            holder.mHomefragmentActivityVipmemberSuitforImg.setVisibility(View.GONE);
            holder.mHomefragmentActivityVipmemberPresellTag.setVisibility(View.GONE);
            hasData = false;

        } else {

            // Shows the store-range row here; onBindViewHolderWithOffset may hide it again,
            // depending on shop status and store count.
            if (vipMemberResponse != null && vipMemberResponse.getData() != null) {
                holder.emptyLayout.setVisibility(View.GONE);
                holder.mHomefragmentActivityVipmemberSuitforTxt.setVisibility(View.VISIBLE);
                holder.mHomefragmentActivityVipmemberSuitforImg.setVisibility(View.VISIBLE);
            }

            if (vipMemberResponse != null && vipMemberResponse.getData() != null) {

                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setLayoutParams(fullDataLayoutParams);
                // A shop activeStatus of 0 shows the card list whatever the member action says.
                if (shopDetailBean != null && shopDetailBean.getData() != null && shopDetailBean.getData().getActiveStatus() == 0) {
                    holder.mHomefragmentActivityVipmemberRv.setVisibility(View.VISIBLE);
                    holder.shortLayout.setVisibility(View.GONE);
                } else {
                    if (vipMemberResponse.getData() != null && vipMemberResponse.getData().getMemberAction() != null) {
                        HomefragmentVipMemberResponse.DataBean.MemberAction memberAction = vipMemberResponse.getData().getMemberAction();
                        // Action codes 0, 1, 2 and 4 show the card list. Any other code shows the
                        // note layout only if it carries a message, and otherwise hides both list
                        // and note. Example: code 5 with a message shows the note with that
                        // message and its button text.
                        if (memberAction.getActionCode() == 0 || 1 == memberAction.getActionCode() || 2 == memberAction.getActionCode() || 4 == memberAction.getActionCode()) {
                            holder.mHomefragmentActivityVipmemberRv.setVisibility(View.VISIBLE);
                            holder.shortLayout.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(memberAction.getActionMessage())) {
                                holder.mHomefragmentActivityVipmemberRv.setVisibility(View.GONE);
                                holder.shortLayout.setVisibility(View.VISIBLE);
                                holder.shortDestTxt.setText(memberAction.getActionMessage());
                                holder.shortBtn.setText(memberAction.getButtonText());
                            } else {
                                holder.mHomefragmentActivityVipmemberRv.setVisibility(View.GONE);
                                holder.shortLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        holder.mHomefragmentActivityVipmemberRv.setVisibility(View.GONE);
                        holder.shortLayout.setVisibility(View.GONE);
                    }
                }
                hasData = true;

                // The listener is set again on every bind of this state and reads the adapter
                // fields at click time, so it follows the data from the latest setDatas.
                holder.shortBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        // Action code 5 with merchant info routes to the self-operated VIP card
                        // page for that merchant id. Every other case, including missing merchant
                        // info, routes to the buy-card page for the current store. Both paths post
                        // a HomeFragmentPlaceholderC event before routing.
                        if (vipMemberResponse != null
                                && vipMemberResponse.getData() != null
                                && vipMemberResponse.getData().getMemberAction() != null
                                && vipMemberResponse.getData().getMerchantInfo() != null
                                && 5 == vipMemberResponse.getData().getMemberAction().getActionCode()) {
                            EventBusManager.getInstance().post(new HomeFragmentPlaceholderC());
                            String url = String.format("appfitness://app.example/myAccount/selfOperateVipCard?isOpen=true&merchantId=%s", vipMemberResponse.getData().getMerchantInfo().getMerchantId());
                            new UrlRouter(mContext).router(url);
                        } else {
                            EventBusManager.getInstance().post(new HomeFragmentPlaceholderC());
                            new UrlRouter(mContext).router(UserWebViewUrl.buyCardDetailUrl + "?storeId=" + HomeFragmentUtils.storeid);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                dataBean = vipMemberResponse.getData();

                // A new LinearLayoutManager and item adapter are created on every bind, so the
                // list starts at its first card; the offset saved on detach is applied only on the
                // next attach.
                holder.mHomefragmentActivityVipmemberRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                holder.mHomefragmentActivityVipmemberRv.setAdapter(new HomefragmentMainActivityVipMemberAdapterItemAdapter(mContext, dataBean.getSkuList()));

            } else {
                // Without data the item is hidden and given a 0x0 size so it takes no space; a
                // view that is already hidden is left as it is.
                if (holder.itemView.getVisibility() == View.VISIBLE) {
                    holder.itemView.setVisibility(View.GONE);
                    holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                }
                hasData = false;
            }
        }
    }

    @Override
    protected void onBindViewHolderWithOffset(VipMemberViewHolder holder, int position, int offsetTotal) {
        // Reports offsetTotal with the constant 2, and only when the preceding bind found data.
        if (null != listener) {
            if (hasData) {
                listener.indexUpdate(offsetTotal, 2);
            }
        }
        // Every view change below needs a non-null VIP response whose numeric code is not 60108.
        if (vipMemberResponse != null && 60108 != vipMemberResponse.getCode()) {

            // activeStatus 0 shows the presale tag and hides the store-range row, which matches
            // the branch in onBindViewHolder that shows the card list.
            if (shopDetailBean != null && shopDetailBean.getData() != null && shopDetailBean.getData().getActiveStatus() == 0) {
                holder.mHomefragmentActivityVipmemberPresellTag.setVisibility(View.VISIBLE);
                holder.mHomefragmentActivityVipmemberSuitforTxt.setVisibility(View.GONE);
                holder.mHomefragmentActivityVipmemberSuitforImg.setVisibility(View.GONE);
            } else {
                holder.mHomefragmentActivityVipmemberPresellTag.setVisibility(View.GONE);
                // The store-range row appears only when the identity range reports at least one
                // available store. The text embeds that count; for example, a count of 12 gives
                // 全国12家门店适用.
                if (vipMemberResponse != null && vipMemberResponse.getData() != null
                        && vipMemberResponse.getData().getIdentityRange() != null
                        && vipMemberResponse.getData().getIdentityRange().getAvailableStoreCount() > 0) {

                    final HomefragmentVipMemberResponse.DataBean.IdentityRange identityRange = vipMemberResponse.getData().getIdentityRange();
                    String freeLimit = "全国" + identityRange.getAvailableStoreCount() + "家门店适用";
                    holder.mHomefragmentActivityVipmemberSuitforTxt.setText(freeLimit);
                    // The click opens the store list and map route, filtered by the identity
                    // range; storeType and sceneType are fixed strings. identityRange is captured
                    // at bind time, so the filters change only on the next bind, not on setDatas
                    // alone.
                    holder.mHomefragmentActivityVipmemberSuitforTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            Bundle bundle = new Bundle();
                            if (vipMemberResponse != null && vipMemberResponse.getData() != null) {
                                bundle.putString("storeType", "0");
                                bundle.putString("storeCityId", identityRange.getCityRange());
                                bundle.putString("cooperationTypes", identityRange.getCooperationTypes());
                                bundle.putString("brandTypes", identityRange.getBrandTypes());
                                bundle.putString("levelTypes", identityRange.getLevelTypes());
                                bundle.putString("gradeTypes", identityRange.getGradeType());
                                bundle.putString("sceneType", "2");
                                bundle.putString("storeIds", identityRange.getStoreIds());
                            }
                            RouterHelper.goRouter(mContext, "/platform/storeListAndMap", bundle);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.mHomefragmentActivityVipmemberSuitforTxt.setVisibility(View.VISIBLE);
                    holder.mHomefragmentActivityVipmemberSuitforImg.setVisibility(View.VISIBLE);
                } else {
                    holder.mHomefragmentActivityVipmemberSuitforTxt.setVisibility(View.GONE);
                    holder.mHomefragmentActivityVipmemberSuitforImg.setVisibility(View.GONE);
                }
            }

            if (vipMemberResponse != null && vipMemberResponse.getActivityData() != null) {
                if ("2".equals(vipMemberResponse.getActivityData().getReceiveStatus())) {
                    holder.experenceLayou.setVisibility(View.GONE);
                } else {
                    holder.experenceLayou.setVisibility(View.GONE);
                }
            } else {
                holder.experenceLayou.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onViewDetachedFromWindow(VipMemberViewHolder holder) {

        // Saves the horizontal list's first visible card and its left edge minus its left margin,
        // so reattaching returns to the same scroll spot. The cast to MarginLayoutParams holds
        // because RecyclerView children carry RecyclerView.LayoutParams.
        if (holder.mHomefragmentActivityVipmemberRv != null) {
            LinearLayoutManager lm = (LinearLayoutManager) holder.mHomefragmentActivityVipmemberRv.getLayoutManager();
            if (lm != null) {
                //  Remember which item is showing
                position = lm.findFirstVisibleItemPosition();
                View v = lm.findViewByPosition(position);
                // If no view is found for that position, xOffset keeps its previous value while
                // position is still updated.
                if (v != null) {
                    //  Get margins
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    //  Remember position and margin offset
                    xOffset = v.getLeft() - lp.leftMargin;
                }
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    //  First visible item position in the horizontal list
    private int position;
    //  Horizontal offset after left margin
    private int xOffset;

    /**
     * Reapplies the saved card index and pixel offset once the view is attached. Before any detach
     * both fields are 0, which scrolls to the first card with no offset.
     */
    @Override
    public void onViewAttachedToWindow(VipMemberViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder.mHomefragmentActivityVipmemberRv != null) {
            LinearLayoutManager lm = (LinearLayoutManager) holder.mHomefragmentActivityVipmemberRv.getLayoutManager();
            if (lm != null) {
                //  Restore the remembered scroll position
                lm.scrollToPositionWithOffset(position, xOffset);
            }
        }
    }

    /**
     * Looks up each child view once, at construction; a field stays null if the inflated layout
     * lacks its id.
     */
    static class VipMemberViewHolder extends RecyclerView.ViewHolder {
        /** 左侧滑动蒙层. */
        public View mViewLeftSkin;
        /** 右侧滑动蒙层. */
        public View mViewRightSkin;
        /** 名称. */
        public TextView mHomefragmentActivityVipmemberName;
        /** 标语描述. */
        public CustomTextView mHomefragmentActivityVipmemberActivityTxt;
        /** 适用范围描述. */
        public TextView mHomefragmentActivityVipmemberSuitforTxt;
        /** 适用范围标志. */
        public ImageView mHomefragmentActivityVipmemberSuitforImg;
        /** 适用范围描述下面的预售标记. */
        public ImageView mHomefragmentActivityVipmemberPresellTag;
        /** 轮播图列表. */
        public RecyclerView mHomefragmentActivityVipmemberRv;

        /** 上半部分整体的视图区域. */
        public ConstraintLayout mHomefragmentActivityVipmemberToplayout;


        /**
         * Note row, shown for member actions outside codes 0, 1, 2 and 4 when a message exists; a
         * click on shortBtn routes as set in onBindViewHolder.
         */
        public ConstraintLayout shortLayout;
        public TextView shortDestTxt;
        public TextView shortBtn;


        /**
         * Shown only in the error-code state, where tv_empty_text carries the server message or
         * the default text.
         */
        public ConstraintLayout emptyLayout;//没有VIP卡，显示空页面

        public TextView tv_empty_text;

        //vip体验卡的文字显示
        public ConstraintLayout experenceLayou;
        public TextView experenceTxt;

        public View rootView;

        public VipMemberViewHolder(View view) {
            super(view);

            rootView=view;

            mViewLeftSkin = (View) view.findViewById(R.id.view_left_skin);
            mViewRightSkin = (View) view.findViewById(R.id.view_right_skin);
            mHomefragmentActivityVipmemberName = (TextView) view.findViewById(R.id.homefragment_activity_vipmember_name);
            mHomefragmentActivityVipmemberActivityTxt = (CustomTextView) view.findViewById(R.id.homefragment_activity_vipmember_activity_txt);
            mHomefragmentActivityVipmemberSuitforTxt = (TextView) view.findViewById(R.id.homefragment_activity_vipmember_suitfor_txt);
            mHomefragmentActivityVipmemberSuitforImg = (ImageView) view.findViewById(R.id.homefragment_activity_vipmember_suitfor_img);
            mHomefragmentActivityVipmemberPresellTag = (ImageView) view.findViewById(R.id.homefragment_activity_vipmember_presell_tag);

            mHomefragmentActivityVipmemberRv = (RecyclerView) view.findViewById(R.id.homefragment_activity_vipmember_rv);
            mHomefragmentActivityVipmemberToplayout = (ConstraintLayout) view.findViewById(R.id.homefragment_activity_vipmember_toplayout);


            //会员操作提示
            shortLayout = (ConstraintLayout) view.findViewById(R.id.homefragment_activity_vipmember_note_layout);
            shortDestTxt = (TextView) view.findViewById(R.id.homefragment_activity_vipmember_note_desc);
            shortBtn = (TextView) view.findViewById(R.id.homefragment_activity_vipmember_note_btn);

            emptyLayout = (ConstraintLayout) view.findViewById(R.id.homefragment_activity_vipmember_empty_layout);
            tv_empty_text = (TextView) view.findViewById(R.id.homefragment_activity_vipmember_tv_empty_text);


            //vip 体验文字
            experenceLayou = (ConstraintLayout) view.findViewById(R.id.homefragment_activity_vipmember_activity_experence_layout);
            experenceTxt = (TextView) view.findViewById(R.id.homefragment_activity_vipmember_activity_experence_desc);


        }


        @Override
        protected void finalize() throws Throwable {
            super.finalize();

        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Exactly one item, which is why per-item state such as hasData, position and xOffset can live
     * in adapter fields.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Constant 12, the one type onCreateViewHolder inflates.
        return 12;
    }

    /**
     * The listener is read only on the next onBindViewHolderWithOffset, so setting it after a bind
     * takes effect on the following bind.
     */
    public void setListener(IndexUpdateListener listener) {
        this.listener = listener;
    }
}
