/*
 * Shows one full-width row holding a paged carousel of time-limited offers, and collapses that row
 * when there are no offers. Each bind of the row builds a fresh item adapter and an inner pager
 * adapter over the same offer list; the pager adapter gets page holders from the shared view pool
 * or through the item adapter, fills them, and starts a countdown per page. Only entries whose
 * show flag is set count as pages. A countdown reaching zero calls back into this adapter, which
 * refreshes and rebinds the row, and clears that offer's flag. The current page is saved when the
 * row leaves the window and restored when it returns, unless new data arrived in between.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.RecyclablePagerAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.common.business.router.UrlRouter;
import com.common.business.utils.ClickUtils;
import com.common.business.utils.ConvertUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;
import com.renmera.fitness.main.home4.fragment.view.MyViewPager;
import com.renmera.fitness.main.home4.fragment.view.PagerIndicatorView;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.index.IndexUpdateListener;
import com.renmera.fitness.main.home4.helper.Home4Utils;
import com.renmera.fitness.main.home4.helper.ServerTimeManager;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomefragmentMainActivityLimitDiscountAdapter extends DelegateAdapter.Adapter<HomefragmentMainActivityLimitDiscountAdapter.LimitDiscountViewHolder> {
    private static final String TAG = "HomefragmentMainActivityLimitDiscountAdapter";
    private Activity mContext;
    private LayoutHelper mLayoutHelper;
    private List<HomefragmentMainMineShopResponse.DataBean.ActivityData> datas;
    /**
     * Page index saved by onViewDetachedFromWindow and reapplied by onViewAttachedToWindow; the
     * position parameter of the bind methods hides this field there and is 0 for the single row.
     */
    int position;//第几页
    /**
     * Set by setDatas so the next attach does not restore a page index that belonged to the old
     * list; every attach clears it again.
     */
    private boolean isResetPosition;

    IndexUpdateListener listener;
    /**
     * Replaced on each bind of the row, so only the newest pager adapter is kept here.
     */
    private LimitDiscountPagerAdapter pagerAdapter;

    /**
     * Removing the pager adapter lets the pager destroy its pages, and destroyItem cancels each
     * page's countdown; the instanceof test also rejects a null pager.
     */
    @Override
    public void onViewRecycled(LimitDiscountViewHolder holder) {
        if (holder.mHomefragmentActivityLimitdiscountViewpager instanceof ViewPager) {
            LogUtils.e("homefragment4", "限时特惠： onViewRecycled");
            holder.mHomefragmentActivityLimitdiscountViewpager.setAdapter(null);

        }
    }


    /**
     * The pool given here is passed to every pager adapter built in onBindViewHolder, so page
     * holders can be reused across rebinds; with the two-argument constructor it stays null.
     */
    public HomefragmentMainActivityLimitDiscountAdapter(Activity context, LayoutHelper helper, RecyclerView.RecycledViewPool viewpool) {
        this(context, helper);
        this.viewpool = viewpool;

    }

    private RecyclerView.RecycledViewPool viewpool;


    public HomefragmentMainActivityLimitDiscountAdapter(Activity context, LayoutHelper helper) {

        mContext = context;
        mLayoutHelper = helper;

    }

    /**
     * The list is kept by reference and later shared with the item and pager adapters, so show
     * flags set here and flags cleared by expiring countdowns are seen by all three. Marking every
     * entry shown again brings back offers hidden by an earlier expiry.
     */
    public void setDatas(List<HomefragmentMainMineShopResponse.DataBean.ActivityData> datas) {
        this.datas = datas;
        if (datas != null) {
            for (HomefragmentMainMineShopResponse.DataBean.ActivityData data : datas) {
                data.setShow(true);
            }
        }
        isResetPosition = true;
        notifyDataSetChanged();
    }

    private HomefragmentMainActivityLimitDiscountItemAdapter itemAdapter;

    @Override
    public LimitDiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LimitDiscountViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_fragment_activity_limit_discount, parent, false));
    }


    @Override
    public void onBindViewHolder(LimitDiscountViewHolder holder, final int position) {
        if (getItemViewType(position) == 11) {

            // With no offers the row is set to GONE with 0x0 layout params, so it takes no space
            // in the virtual layout.
            if (datas == null || datas.size() == 0) {
                if (holder.itemView.getVisibility() == View.VISIBLE) {
                    holder.itemView.setVisibility(View.GONE);
                    holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                }

                return;

            }
            if (holder.itemView.getVisibility() == View.GONE) {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            // The empty path replaced the layout params, so they are set again on every bind: full
            // width and 183dp high.
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(183)));
            // A new item adapter and pager adapter are built on each bind, so setting the pager
            // adapter below replaces the previous pages and their holders.
            itemAdapter = new HomefragmentMainActivityLimitDiscountItemAdapter(mContext, mLayoutHelper, datas);


            // When any page's countdown ends, the whole row is refreshed, which rebinds it and
            // recounts the shown offers.
            itemAdapter.setTimeCallBack(new HomefragmentMainActivityLimitDiscountItemAdapter.ItemTimeCallback() {
                @Override
                public void timeComplete() {
                    notifyDataSetChanged();
                }
            });

            pagerAdapter = new LimitDiscountPagerAdapter(viewpool, datas, itemAdapter, mContext);
            // Swiping is allowed only with at least two shown offers.
            holder.mHomefragmentActivityLimitdiscountViewpager.setPagingEnabled(getDataCount() > 1);
            holder.mHomefragmentActivityLimitdiscountViewpager.setAdapter(pagerAdapter);
        }
    }

    /**
     * The virtual layout calls this after onBindViewHolder with the row's offset among all
     * delegate adapters; the listener gets that offset even with no data. The indicator is hidden
     * for zero or one shown offer, otherwise tied to the pager with the shown count as its page
     * count.
     */
    @Override
    protected void onBindViewHolderWithOffset(LimitDiscountViewHolder holder, int position, int offsetTotal) {
        if (listener != null) {
            listener.indexUpdate(offsetTotal, 1);
        }
        if (datas == null) {
            return;
        }
        if (getItemViewType(position) == 11) {
            if (getDataCount() == 0 || getDataCount() == 1) {
                holder.mHomefragmentActivityLimitdiscountIndicator.setVisibility(View.GONE);
            } else {
                holder.mHomefragmentActivityLimitdiscountIndicator.setVisibility(View.VISIBLE);
                holder.mHomefragmentActivityLimitdiscountIndicator.setupWithViewPager(holder.mHomefragmentActivityLimitdiscountViewpager, getDataCount());
            }
        }
    }

    /**
     * Counts entries whose show flag is set, not the list size; this count drives the page count,
     * paging and the indicator. Example: three offers with one expired give 2.
     */
    private int getDataCount() {
        int count = 0;
        if (datas == null) {
            return count;
        }
        for (HomefragmentMainMineShopResponse.DataBean.ActivityData data : datas) {
            if (data.isShow()) {
                count++;
            }
        }
        return count;

    }

    /**
     * Remembers the page the user was on so the next attach can return to it.
     */
    @Override
    public void onViewDetachedFromWindow(LimitDiscountViewHolder holder) {
        LogUtils.e("homefragment4", "限时特惠： onViewDetachedFromWindow");
        if(holder.mHomefragmentActivityLimitdiscountViewpager != null) {
            position = holder.mHomefragmentActivityLimitdiscountViewpager.getCurrentItem();
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(LimitDiscountViewHolder holder) {
        LogUtils.e("homefragment4", "限时特惠： onViewAttachedToWindow");
        // Passing false jumps straight to the saved page without scrolling. The flag is cleared
        // whether or not the pager exists.
        if (holder.mHomefragmentActivityLimitdiscountViewpager != null && !isResetPosition) {
            holder.mHomefragmentActivityLimitdiscountViewpager.setCurrentItem(position,false);
        }
        isResetPosition = false;
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * The pager gets its 8dp gap between pages and offscreen limit once, when the holder is
     * created, and keeps them across rebinds.
     */
    static class LimitDiscountViewHolder extends RecyclerView.ViewHolder {
        public TextView mHomefragmentActivityLimitdiscountName;
        public MyViewPager mHomefragmentActivityLimitdiscountViewpager;
        public PagerIndicatorView mHomefragmentActivityLimitdiscountIndicator;
        public View mViewLeftSkin;
        public View mViewRightSkin;


        public LimitDiscountViewHolder(View itemView) {
            super(itemView);
            mViewLeftSkin = itemView.findViewById(R.id.view_left_skin);
            mViewRightSkin = itemView.findViewById(R.id.view_right_skin);
            mHomefragmentActivityLimitdiscountName = (TextView) itemView.findViewById(R.id.homefragment_activity_limitdiscount_name);
            mHomefragmentActivityLimitdiscountViewpager = (MyViewPager) itemView.findViewById(R.id.homefragment_activity_limitdiscount_viewpager);
            mHomefragmentActivityLimitdiscountIndicator = (PagerIndicatorView) itemView.findViewById(R.id.homefragment_activity_limitdiscount_indicator);
            mHomefragmentActivityLimitdiscountViewpager.setPageMargin(DensityUtils.dip2px(8));

            mHomefragmentActivityLimitdiscountViewpager.setOffscreenPageLimit(0);


        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();

        }
    }

    /**
     * The single row always reports type 11, which both bind methods test for.
     */
    @Override
    public int getItemViewType(int position) {
        return 11;
    }

    /**
     * Always one row; an empty list is handled by collapsing that row rather than by reporting 0
     * items.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * RecyclablePagerAdapter obtains a page holder of type 14 from the shared pool or creates one
     * through the item adapter, then calls onBindViewHolder below; destroyed pages go back through
     * destroyItem.
     */
    class LimitDiscountPagerAdapter extends RecyclablePagerAdapter<HomefragmentMainActivityLimitDiscountItemAdapter.ItemViewHolder> {
        /**
         * Collects the timers of bound pages so clearTimers can cancel them together; entries are
         * null for pages that started no countdown.
         */
        private List<CountDownTimer> timers = new LinkedList<>();

        /**
         * Each page takes 88.6% of the pager width, so part of the next offer stays in view.
         */
        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(position) * 0.886f;
        }

        private List<HomefragmentMainMineShopResponse.DataBean.ActivityData> dataBeans;
        private Activity mContext;

        public LimitDiscountPagerAdapter(RecyclerView.RecycledViewPool viewPool, List<HomefragmentMainMineShopResponse.DataBean.ActivityData> dataBeans, HomefragmentMainActivityLimitDiscountItemAdapter adapter,
                                         Activity mContext) {
            super(adapter, viewPool);
            this.dataBeans = dataBeans;
            this.mContext = mContext;
            clearTimers();
        }

        /**
         * Cancels and forgets every collected timer; null entries are skipped.
         */
        public void clearTimers() {
            if (timers != null && timers.size() > 0) {
                for (CountDownTimer timer : timers) {
                    if (timer != null) {
                        timer.cancel();
                    }
                }
                timers.clear();
            }
        }

        @Override
        public int getCount() {
            // Reads the outer adapter's count, which is taken over the same list this adapter
            // holds.
            return getDataCount();
        }

        /**
         * Maps a page index to the entry at that rank among shown, non-null entries. Example: with
         * flags shown, hidden, shown, page 1 returns the third entry; a page past the last shown
         * entry yields null.
         */
        private HomefragmentMainMineShopResponse.DataBean.ActivityData getShownData(int position) {
            int index = 0;
            for (HomefragmentMainMineShopResponse.DataBean.ActivityData data : dataBeans) {
                if (data != null && data.isShow()) {
                    if (index == position) {
                        return data;
                    }
                    index++;
                }
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            return 14;
        }

        /**
         * A pooled holder is rebound to other offers, so its countdown is stopped here; nulling
         * the field matters because startTimerCountDown does nothing while a timer is set.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof HomefragmentMainActivityLimitDiscountItemAdapter.ItemViewHolder) {
                HomefragmentMainActivityLimitDiscountItemAdapter.ItemViewHolder holder = (HomefragmentMainActivityLimitDiscountItemAdapter.ItemViewHolder) object;
                if (holder.timer != null) {
                    holder.timer.cancel();
                    holder.timer = null;
                }

                LogUtils.e("homefragment4", " holder.animatorSet1 清理");
                LogUtils.e("homefragment4", " holder.animatorSet2 清理");


            }
            super.destroyItem(container, position, object);

        }

        @Override
        public void onBindViewHolder(HomefragmentMainActivityLimitDiscountItemAdapter.ItemViewHolder holder, final int position) {


            // Pages are resolved through shown entries only, so after an offer expires the later
            // pages move down by one.
            final HomefragmentMainMineShopResponse.DataBean.ActivityData dataBean = getShownData(position);

            if (dataBean == null || !dataBean.isShow()) {

                return;
            }
            LogUtils.e("homefragment4", "进入了初始化步骤中 " + position);
            if (getItemViewType(position) == 14) {
                ImageLoadFactory.getLoad().loadRoundImage(holder.mHomefragmentActivityLimitdiscountItemImg,
                        ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, dataBean.getBackgroundImg()), 0, R.mipmap.default11);
                holder.mHomefragmentActivityLimitdiscountItemName.setText(dataBean.getActiveName());
                // A fast repeat click is only reported to the analytics tracker. Otherwise the
                // page index and goods URL are logged as an element click, and the goods URL,
                // joined by joinUTMUrl with the fixed code string given, is opened through the
                // router.
                holder.allLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        if (ClickUtils.isFastDoubleClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("position", position);
                            jsonObject.put("url", dataBean.getGoodsUrl());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LeoLog.logElementClick("SpecialPreference", "Home", HomeFragmentUtils.storeid, jsonObject);
                        new UrlRouter(mContext).router(HomeFragmentUtils.joinUTMUrl(dataBean.getGoodsUrl(), "1-3.1-6.0-0.0-0.0"));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });


                // The original price is truncated to one decimal by getPrice and hidden when
                // empty.
                if (!TextUtils.isEmpty(dataBean.getOriginalPric())) {
                    holder.mHomefragmentActivityLimitdiscountItemLatestprice.setVisibility(View.VISIBLE);
                    holder.mHomefragmentActivityLimitdiscountItemLatestprice.setText("￥" + getPrice(dataBean.getOriginalPric()));
                    // setFlags adds strike-through to the existing paint flag set.
                    holder.mHomefragmentActivityLimitdiscountItemLatestprice.getPaint().setFlags(holder.mHomefragmentActivityLimitdiscountItemLatestprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
                } else {
                    holder.mHomefragmentActivityLimitdiscountItemLatestprice.setVisibility(View.GONE);
                }


                // The current price and its unit text are shown or hidden together.
                if (!TextUtils.isEmpty(dataBean.getActivePric())) {
                    holder.mHomefragmentActivityLimitdiscountItemNowprice.setText(getPrice(dataBean.getActivePric()));

                    holder.mHomefragmentActivityLimitdiscountItemNowprice.setVisibility(View.VISIBLE);
                    holder.mHomefragmentActivityLimitdiscountItemUnittxt.setVisibility(View.VISIBLE);

                } else {
                    holder.mHomefragmentActivityLimitdiscountItemNowprice.setVisibility(View.GONE);
                    holder.mHomefragmentActivityLimitdiscountItemUnittxt.setVisibility(View.GONE);
                }

                // A pooled holder may still carry a timer from its last page; it is cancelled and
                // cleared so a new countdown can start.
                if (holder.timer != null) {
                    holder.timer.cancel();
                    holder.timer = null;
                }
                // An effective time of "0" means no countdown; otherwise the remaining time is end
                // time minus server time, used as milliseconds by the timer. Example: an end
                // 7,200,000 past server time starts a two-hour countdown; zero or less hides the
                // countdown.
                if ("0".equals(dataBean.getEffectiveTime())) {
                    holder.mHomefragmentActivityLimitdiscountItemTimedown.setVisibility(View.GONE);
                } else {
                    boolean show = Home4Utils.parseLong(dataBean.getEndTime()) - ServerTimeManager.getInstance().getServiceTime() > 0;
                    if (show) {
                        holder.mHomefragmentActivityLimitdiscountItemTimedown.setVisibility(View.VISIBLE);
                        LogUtils.e("homefragment4", "倒计时：    endtime" + Home4Utils.parseLong(dataBean.getEndTime()) + "    服务器时间：  " + ServerTimeManager.getInstance().getServiceTime());
                        holder.startTimerCountDown(Home4Utils.parseLong(dataBean.getEndTime()) - ServerTimeManager.getInstance().getServiceTime(), dataBean, holder.mHomefragmentActivityLimitdiscountItemTimedown);
                    } else {
                        holder.mHomefragmentActivityLimitdiscountItemTimedown.setVisibility(View.GONE);

                    }
                    // Added even when no timer was started, so the list can hold nulls.
                    timers.add(holder.timer);


                }


                // The animated image is shown only when the offer has head pictures; its GIF was
                // loaded when the holder was created.
                if ((dataBean.getHeadPicList() != null && dataBean.getHeadPicList().size() > 0)) {
                    holder.mHomefragmentActivityLimitdiscountItemViewflipper.setVisibility(View.VISIBLE);
                    LogUtils.e("homefragment4", "开始执行动画");
                } else {
                    holder.mHomefragmentActivityLimitdiscountItemViewflipper.setVisibility(View.GONE);
                }
            }


        }

        /**
         * A null set is ignored; listeners are removed after cancelling.
         */
        public void cancleAnimatoreSet(AnimatorSet animatorSet) {
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet.removeAllListeners();
            }
        }

    }

    /**
     * Truncates to one decimal through float and BigDecimal with RoundingMode.DOWN, never rounding
     * up. Example: "12.38" becomes 12.38f, then "12.38", then 12.3, returned as "12.3"; "12"
     * returns "12.0". An exception during conversion returns an empty string.
     */
    public String getPrice(String s) {
        try {
            float price = ConvertUtils.convert(s, 0.0).floatValue();
            BigDecimal bg = new BigDecimal(String.valueOf(price)).setScale(1, RoundingMode.DOWN);
            return bg.doubleValue() + "";
        } catch (Exception e) {
            return "";
        }


    }

    /**
     * The listener is read in onBindViewHolderWithOffset, so binds before this call skip it.
     */
    public void setListener(IndexUpdateListener listener) {
        this.listener = listener;
    }
}
