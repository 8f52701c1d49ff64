/*
 * Shows the home page's private-coach module as one vlayout item holding a horizontal list of
 * coach cards, which HomefragmentMainActivityPrivateCoachItemAdapter fills. setDatas stores the
 * response and rebinds. onBindViewHolder then chooses between a collapsed module, an empty state
 * and the coach list. onBindViewHolderWithOffset reports the item's offset, picks the experience
 * entry or the offer text, and wires the clicks. The inner list's scroll position is saved on
 * detach and restored on attach, except on the first attach after new data. All bind state lives
 * in adapter fields, which holds together because getItemCount returns 1.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.utils.ClickUtils;
import com.common.business.utm.UtmTracker;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentPrivateCoachListResponse;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.index.IndexUpdateListener;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HomefragmentMainActivityPrivateCoachAdapter extends DelegateAdapter.Adapter<HomefragmentMainActivityPrivateCoachAdapter.PrivateCoachViewHolder> {
    private int mCount = 0;
    private Activity mContext;
    private LayoutHelper mLayoutHelper;
    /**
     * Receives the item's offset with index 4 on each offset bind, but only while the last
     * onBindViewHolder found data to show.
     */
    IndexUpdateListener listener;

    private HomefragmentPrivateCoachListResponse privateCoachListResponse;
    /**
     * Width MATCH_PARENT and height WRAP_CONTENT. These are put back on the item at every bind
     * that has data, undoing the 0x0 params a collapsed bind sets.
     */
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    private RecyclerView.RecycledViewPool viewpool;

    public HomefragmentMainActivityPrivateCoachAdapter(Activity context, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public HomefragmentMainActivityPrivateCoachAdapter(Activity context, LayoutHelper layoutHelper, int count, RecyclerView.RecycledViewPool viewpool) {
        this(context, layoutHelper);
        this.viewpool = viewpool;


    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 15, the only type onCreateViewHolder inflates; for any other
        // type it would return a null holder.
        return 15;
    }

    @Override
    public PrivateCoachViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PrivateCoachViewHolder holder = null;
        if (15 == viewType) {
            holder = new PrivateCoachViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_fragment_activity_private_coach, parent, false));
        }
        return holder;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * First visible position of the inner coach list. onViewDetachedFromWindow saves it and
     * onViewAttachedToWindow scrolls back to it, together with xOffset.
     */
    int position;
    /**
     * Set by setDatas so that the next attach does not restore a scroll position taken from the
     * old list; that attach clears it again.
     */
    private boolean isResetPosition;
    private ConstraintLayout.LayoutParams viewPagerLayoutParams;
    /**
     * True when the last onBindViewHolder showed the module; it gates the offset report to
     * listener.
     */
    private boolean hasData;

    @Override
    public void onBindViewHolder(PrivateCoachViewHolder holder, int position) {
        LogUtils.e("HomefragmentMainActivityPrivateCoachAdapter", "私教： 适配器  onBindViewHolder");


        // A null response, or one whose code is 8, hides the whole module instead of showing an
        // empty state.
        if (null == privateCoachListResponse || 8 == privateCoachListResponse.getCode()) {

            if (holder.itemView.getVisibility() == View.VISIBLE) {
                holder.itemView.setVisibility(View.GONE);
                // Besides GONE, the params are shrunk to 0x0 so the item takes no room in the
                // virtual layout; both are undone only in the data branch below.
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            }
            hasData = false;

        } else {
            hasData = true;

            if (holder.itemView.getVisibility() == View.GONE) {
                holder.itemView.setVisibility(View.VISIBLE);
            }

            // Reapplied on every data bind, because a previous hidden bind may have left 0x0
            // params on this same holder.
            holder.itemView.setLayoutParams(mLayoutParams);

            // A new horizontal manager on each bind starts the list at its first card.
            // onViewAttachedToWindow later moves it back to the saved position unless new data
            // just arrived.
            holder.mHomefragmentActivityPrivatecoachViewpager.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            // The response is known to be non-null here. The empty state is chosen when data, the
            // coach list or every entry in it is missing.
            if (null == privateCoachListResponse || null == privateCoachListResponse.getData() || null == privateCoachListResponse.getData().getCoachList() || privateCoachListResponse.getData().getCoachList().size() == 0) {
                setShowEmptyLayout(true, holder);
            } else {
                setShowEmptyLayout(false, holder);
                // A new item adapter is built on each bind over the current coach list, so cards
                // always reflect the latest response.
                holder.mHomefragmentActivityPrivatecoachViewpager.setAdapter(new HomefragmentMainActivityPrivateCoachItemAdapter(mContext, privateCoachListResponse.getData().getCoachList()));
            }


        }


    }

    /**
     * vlayout calls this after onBindViewHolder for the same item, so the visibility left by
     * setShowEmptyLayout is what the branches below start from.
     */
    @Override
    protected void onBindViewHolderWithOffset(PrivateCoachViewHolder holder, int position, int offsetTotal) {
        // The index 4 is passed as is; hasData keeps a collapsed module from reporting an offset.
        if (listener != null&&hasData) {
            listener.indexUpdate(offsetTotal, 4);
        }


        // With no coaches the method returns before any click is wired, leaving the empty state
        // from onBindViewHolder in place.
        if (privateCoachListResponse == null || privateCoachListResponse.getData() == null || privateCoachListResponse.getData().getCoachList() == null || privateCoachListResponse.getData().getCoachList().size() == 0) {
            LogUtils.e("HomefragmentMainActivityPrivateCoachAdapter", "私教： 适配器  onBindViewHolder   数量为零了");
            return;
        }
        // 两个都是0
        if ("0".equals(privateCoachListResponse.getData().getIsUserHasToAppointExp()) && "0".equals(privateCoachListResponse.getData().getIsUserExpClass())) {
            holder.mHomefragmentActivityPrivatecoachExpirenceLayout.setVisibility(View.GONE);
            holder.mHomefragmentActivityPrivatecoachActivityTxt.setVisibility(View.VISIBLE);
        } else if ("0".equals(privateCoachListResponse.getData().getIsUserHasToAppointExp())) {
            holder.mHomefragmentActivityPrivatecoachExpirenceLayout.setVisibility(View.VISIBLE);
            holder.mHomefragmentActivityPrivatecoachActivityTxt.setVisibility(View.GONE);
        } else if ("0".equals(privateCoachListResponse.getData().getIsUserExpClass())) {
            // 显示限时特惠
            holder.mHomefragmentActivityPrivatecoachActivityTxt.setVisibility(View.VISIBLE);
            holder.mHomefragmentActivityPrivatecoachExpirenceLayout.setVisibility(View.GONE);
        }

        holder.mHomefragmentActivityPrivatecoachActivityTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                UrlRouter urlRouter = new UrlRouter(mContext);
                // The offer text opens the experience detail URL with the fixed UTM string
                // appended. The experience layout below opens the same URL without it.
                urlRouter.router(HomeFragmentUtils.joinUTMUrl(privateCoachListResponse.getData().getExpDetailUrl(), "1-3.1-6.0-0.0-0.0"));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.mHomefragmentActivityPrivatecoachExpirenceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                UrlRouter urlRouter = new UrlRouter(mContext);
                urlRouter.router(privateCoachListResponse.getData().getExpDetailUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The cast needs the list's parent in this layout to be a ConstraintLayout. The params
        // object is changed in place and then set back.
        viewPagerLayoutParams = (ConstraintLayout.LayoutParams) holder.mHomefragmentActivityPrivatecoachViewpager.getLayoutParams();

        // Only a visible experience layout moves the list's top anchor below it. Otherwise the
        // list keeps whatever top constraint its current params already hold.
        if (holder.mHomefragmentActivityPrivatecoachExpirenceLayout.getVisibility() == View.VISIBLE) {
            viewPagerLayoutParams.topToBottom = R.id.homefragment_activity_privatecoach_expirence_layout;
        }
        holder.mHomefragmentActivityPrivatecoachViewpager.setLayoutParams(viewPagerLayoutParams);
        holder.mHomefragmentActivityPrivatecoachActivityAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // A fast repeated tap still reports the click to Sensors but skips the routing and
                // the other logging.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Each call sends the value 6 to the UTM tracker before opening the coach entry
                // page with the store id and name from HomeFragmentUtils.
                UtmTracker.getInstance().platformRelease(6);
                Bundle bundle = new Bundle();
                bundle.putString("storeId", HomeFragmentUtils.storeid);
                bundle.putString("storeName", HomeFragmentUtils.storeName);
                RouterHelper.goRouter(mContext, "/privateCoach/privateCoachEnter", bundle);
                // Any exception from ThirdLog is swallowed, so the LeoLog and Sensors calls after
                // it still run.
                try {
                    ThirdLog.logTrack("HomePageMoreCoachClick", null);
                } catch (Exception e) {
                }
                LeoLog.logElementClick("PrivateTrainerDetail", "Home", "", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }

    /**
     * Storing the response and raising isResetPosition before notifyDataSetChanged means the
     * rebind uses the new data and the next attach keeps the list at its first card. Passing null
     * collapses the module on that rebind.
     */
    public void setDatas(HomefragmentPrivateCoachListResponse privateCoachListResponse) {
        LogUtils.e("HomefragmentMainActivityPrivateCoachAdapter", "私教： 适配器  onBindViewHolder   设置进来 " + (null == privateCoachListResponse));
        this.privateCoachListResponse = privateCoachListResponse;
        isResetPosition = true;
        notifyDataSetChanged();
    }


    /**
     * When the list is shown, the list and the "all" link are made visible and the empty view is
     * hidden. When it is empty, the reverse happens. In both cases the experience layout and the
     * offer text end up GONE.
     */
    private void setShowEmptyLayout(boolean isShow, PrivateCoachViewHolder holder) {
        if (isShow == false) {

            if (holder.mHomefragmentActivityPrivatecoachViewpager.getVisibility() == View.GONE)
                holder.mHomefragmentActivityPrivatecoachViewpager.setVisibility(View.VISIBLE);
            if (holder.mHomefragmentActivityPrivatecoachActivityAll.getVisibility() == View.GONE)
                holder.mHomefragmentActivityPrivatecoachActivityAll.setVisibility(View.VISIBLE);
            if (holder.emptyLayout.getVisibility() == View.VISIBLE) {
                holder.emptyLayout.setVisibility(View.GONE);
            }

        } else {

            holder.mHomefragmentActivityPrivatecoachExpirenceLayout.setVisibility(View.GONE);
            holder.mHomefragmentActivityPrivatecoachActivityTxt.setVisibility(View.GONE);
            if (holder.mHomefragmentActivityPrivatecoachViewpager.getVisibility() == View.VISIBLE)
                holder.mHomefragmentActivityPrivatecoachViewpager.setVisibility(View.GONE);
            if (holder.mHomefragmentActivityPrivatecoachActivityAll.getVisibility() == View.VISIBLE)
                holder.mHomefragmentActivityPrivatecoachActivityAll.setVisibility(View.GONE);
            if (holder.emptyLayout.getVisibility() == View.GONE) {
                holder.emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        // This runs after both branches, so every call leaves these two views GONE.
        // onBindViewHolderWithOffset is where they may be shown again.
        holder.mHomefragmentActivityPrivatecoachExpirenceLayout.setVisibility(View.GONE);
        holder.mHomefragmentActivityPrivatecoachActivityTxt.setVisibility(View.GONE);

    }


    /**
     * Looks up the module's views once from home_fragment_activity_private_coach; findViewById
     * returns null for any id that layout lacks.
     */
    static class PrivateCoachViewHolder extends RecyclerView.ViewHolder {
        public TextView mHomefragmentActivityPrivatecoachName;
        public View rootView;
        public TextView mHomefragmentActivityPrivatecoachActivityAll; // 全部
        public CustomTextView mHomefragmentActivityPrivatecoachActivityTxt;  //限时特惠
        public ConstraintLayout mHomefragmentActivityPrivatecoachToplayout; //最上面
        public ConstraintLayout mHomefragmentActivityPrivatecoachExpirenceLayout; //体验课
        public RecyclerView mHomefragmentActivityPrivatecoachViewpager; // 列表
        public ImageView mHomefragmentActivityPrivatecoachExpirenceImg;
        public View mViewLeftSkin;
        public View mViewRightSkin;
        public RelativeLayout emptyLayout; // 空视图
        public PrivateCoachViewHolder(View convertView) {
            super(convertView);
            this.rootView = convertView;
            this.mViewLeftSkin = convertView.findViewById(R.id.view_left_skin);
            this.mViewRightSkin = convertView.findViewById(R.id.view_right_skin);
            this.mHomefragmentActivityPrivatecoachName = convertView.findViewById(R.id.homefragment_activity_privatecoach_name);
            //限时特惠
            this.mHomefragmentActivityPrivatecoachActivityTxt = convertView.findViewById(R.id.homefragment_activity_privatecoach_activity_txt);
            //全部
            this.mHomefragmentActivityPrivatecoachActivityAll = convertView.findViewById(R.id.homefragment_activity_privatecoach_activity_all);
            this.mHomefragmentActivityPrivatecoachExpirenceImg = convertView.findViewById(R.id.homefragment_activity_privatecoach_expirence_img);
            //体验课
            this.mHomefragmentActivityPrivatecoachExpirenceLayout = convertView.findViewById(R.id.homefragment_activity_privatecoach_expirence_layout);
            //item
            this.mHomefragmentActivityPrivatecoachViewpager = convertView.findViewById(R.id.homefragment_activity_privatecoach_rv);
            this.mHomefragmentActivityPrivatecoachToplayout = convertView.findViewById(R.id.homefragment_activity_privatecoach_toplayout);
            this.emptyLayout = convertView.findViewById(R.id.homefragment_activity_privatecoach_empty_layout);

        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }


    /**
     * Pixel offset that goes with position: the first visible card's left edge minus its left
     * margin.
     */
    private int xOffset;

    @Override
    public void onViewDetachedFromWindow(PrivateCoachViewHolder holder) {
        LogUtils.e("homefragment4", "限时特惠： onViewDetachedFromWindow");
        if (holder.mHomefragmentActivityPrivatecoachViewpager != null) {
            // The cast relies on onBindViewHolder having installed a LinearLayoutManager. The null
            // check covers a holder that was never bound with data.
            LinearLayoutManager layoutManager = (LinearLayoutManager) holder.mHomefragmentActivityPrivatecoachViewpager.getLayoutManager();
            if (null != layoutManager) {
                position = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleItemView = layoutManager.findViewByPosition(position);
                if (firstVisibleItemView != null) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) firstVisibleItemView.getLayoutParams();
                    // Example: a card whose left edge is at -40 with a left margin of 10 gives an
                    // xOffset of -50. That value is passed back to scrollToPositionWithOffset on
                    // attach.
                    xOffset = firstVisibleItemView.getLeft() - lp.leftMargin;

                }

            }

        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(PrivateCoachViewHolder holder) {
        LogUtils.e("homefragment4", "限时特惠： onViewAttachedToWindow");
        // Restoring is skipped on the first attach after setDatas, so a new coach list is not
        // scrolled to an index and offset taken from the old one.
        if (holder.mHomefragmentActivityPrivatecoachViewpager != null && !isResetPosition) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) holder.mHomefragmentActivityPrivatecoachViewpager.getLayoutManager();
            if (null != layoutManager) {
                layoutManager.scrollToPositionWithOffset(position, xOffset);
            }
        }
        // Cleared whether or not a scroll was restored, so only that single attach is affected.
        isResetPosition = false;
        super.onViewAttachedToWindow(holder);
    }

    public void setListener(IndexUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The module is always exactly one item; the coach cards are counted by the inner list's
        // own adapter.
        return 1;
    }
}
