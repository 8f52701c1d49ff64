/*
 * Creates the page holders of the offer carousel and carries each page's countdown. The adapter
 * reports one item and its own bind does nothing; holders are filled by the pager adapter in the
 * outer adapter, which builds them through this one. Each holder owns at most one timer, which
 * writes the remaining time into its text view every second. When a timer ends, the holder's
 * callback forwards to the adapter's callback, which the outer adapter sets to refresh itself;
 * this adapter then refreshes, and finally the offer's show flag is cleared.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.DinBoldTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.CountDownTime;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;
import com.renmera.fitness.main.home4.helper.Home4Utils;

import java.util.List;

public class HomefragmentMainActivityLimitDiscountItemAdapter extends DelegateAdapter.Adapter<HomefragmentMainActivityLimitDiscountItemAdapter.ItemViewHolder> {

    private LayoutInflater layoutInflater;
    private Activity mContext;

    private LayoutHelper mLayoutHelper;

    private List<HomefragmentMainMineShopResponse.DataBean.ActivityData> dataBeans;

    /**
     * Stores the shared list; the refresh call runs before any view is attached.
     */
    public HomefragmentMainActivityLimitDiscountItemAdapter(Activity context, LayoutHelper helper, List<HomefragmentMainMineShopResponse.DataBean.ActivityData> dataBeans) {
        this(context, helper);
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    public HomefragmentMainActivityLimitDiscountItemAdapter(Activity context, LayoutHelper helper) {
        mContext = context;
        mLayoutHelper = helper;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public void setDatas(List<HomefragmentMainMineShopResponse.DataBean.ActivityData> dataBeans) {
        this.dataBeans = dataBeans;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ItemViewHolder itemViewHolder = new ItemViewHolder(layoutInflater.inflate(R.layout.home_fragment_activity_limit_discount_item_layout, parent, false), mContext);
        // The adapter-level callback is read when a timer ends, not when the holder is created, so
        // one set later still takes effect; without it nothing happens, not even this adapter's
        // refresh.
        itemViewHolder.setTimeCallBack(new ItemTimeCallback() {
            @Override
            public void timeComplete() {
                if (timeCallBack != null) {
                    timeCallBack.timeComplete();
                    notifyDataSetChanged();
                }
            }
        });
        return itemViewHolder;
    }

    /**
     * Does nothing; the outer pager adapter's onBindViewHolder fills each holder.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Holders are reused across pages through the pool, so the timer field is the only record of a
     * running countdown and must be cancelled and nulled before a rebind.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public CountDownTimer timer;
        public ImageView mHomefragmentActivityLimitdiscountItemImg;
        public TextView mHomefragmentActivityLimitdiscountItemTimedown;

        public TextView mHomefragmentActivityLimitdiscountItemName;
        public CustomTextView mHomefragmentActivityLimitdiscountItemBtn;
        public TextView mHomefragmentActivityLimitdiscountItemUnittxt;
        public DinBoldTextView mHomefragmentActivityLimitdiscountItemNowprice;
        public DinBoldTextView mHomefragmentActivityLimitdiscountItemLatestprice;
        public ImageView mHomefragmentActivityLimitdiscountItemViewflipper;

        public ConstraintLayout allLayout;


        public ItemViewHolder(View itemView, Context context) {
            super(itemView);


            mHomefragmentActivityLimitdiscountItemImg = (ImageView) itemView.findViewById(R.id.homefragment_activity_limitdiscount_item_img);
            mHomefragmentActivityLimitdiscountItemTimedown = (TextView) itemView.findViewById(R.id.homefragment_activity_limitdiscount_item_timedown);
            mHomefragmentActivityLimitdiscountItemName = (TextView) itemView.findViewById(R.id.homefragment_activity_limitdiscount_item_name);
            mHomefragmentActivityLimitdiscountItemBtn = (CustomTextView) itemView.findViewById(R.id.homefragment_activity_limitdiscount_item_btn);
            mHomefragmentActivityLimitdiscountItemUnittxt = (TextView) itemView.findViewById(R.id.homefragment_activity_limitdiscount_item_unittxt);
            mHomefragmentActivityLimitdiscountItemNowprice = (DinBoldTextView) itemView.findViewById(R.id.homefragment_activity_limitdiscount_item_nowprice);
            mHomefragmentActivityLimitdiscountItemLatestprice = (DinBoldTextView) itemView.findViewById(R.id.homefragment_activity_limitdiscount_item_latestprice);
            mHomefragmentActivityLimitdiscountItemViewflipper = (ImageView) itemView.findViewById(R.id.homefragment_activity_limitdiscount_item_image);
            allLayout = itemView.findViewById(R.id.homefragment_activity_limitdiscount_item_all);
            // The GIF is loaded once per holder; later binds only change this view's visibility.
            ImageUrlUtils.loadLocalGif(mHomefragmentActivityLimitdiscountItemViewflipper, R.drawable.main_home_buyer);
        }


        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }

        /**
         * Returns early if a timer already exists or the time is not positive, so callers cancel
         * and null the old timer first. Ticks every 1000 ms, formatting the remaining milliseconds
         * into hour, minute and second parts behind a fixed prefix. On finish the callback runs
         * before the offer's show flag is cleared.
         */
        public void startTimerCountDown(long millisInFuture, final HomefragmentMainMineShopResponse.DataBean.ActivityData dataBean, final TextView downTime) {
            if (timer != null) {
                return;
            }
            if (millisInFuture <= 0) {
                return;
            }
            timer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    CountDownTime formatTime = Home4Utils.formatTime(millisUntilFinished);
                    downTime.setText("还剩 " + formatTime.getHour() + ":" + formatTime.getMinute() + ":" + formatTime.getSecond());
                }

                @Override
                public void onFinish() {
                    if (timeCallBack != null) {
                        timeCallBack.timeComplete();
                    }
                    dataBean.setShow(false);

                }
            };


            timerStart();

        }

        /**
         * Cancels without clearing the field, so startTimerCountDown would still return early
         * afterwards.
         */
        public void timerCancel() {
            if (timer != null) {
                timer.cancel();
            }
        }

        /**
         * An exception from start is caught and printed rather than thrown to the caller.
         */
        public void timerStart() {
            if (timer != null) {
                try {
                    timer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void setTimeCallBack(ItemTimeCallback timeCallBack) {
            this.timeCallBack = timeCallBack;
        }

        /**
         * Set by the item adapter when the holder is created, and read only when the timer
         * finishes.
         */
        ItemTimeCallback timeCallBack;


    }

    public void setTimeCallBack(ItemTimeCallback timeCallBack) {
        this.timeCallBack = timeCallBack;
    }

    /**
     * Set by the outer adapter on each bind of the row so it refreshes when any page's countdown
     * ends.
     */
    ItemTimeCallback timeCallBack;

    /**
     * Used at both holder and adapter level to report a finished countdown.
     */
    public interface ItemTimeCallback {
        void timeComplete();

    }

}
