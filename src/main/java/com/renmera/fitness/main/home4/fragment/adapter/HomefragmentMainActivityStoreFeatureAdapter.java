/*
 * Shows one block of a vlayout home page that holds a horizontal row of cards from a
 * HomeFragmentStoreOnceCardBean. setDatas stores the response and asks for a rebind.
 * onBindViewHolder then does one of three things: it collapses the block, shows an empty layout,
 * or builds a fresh item adapter whose card clicks route to a detail URL. After binding,
 * onBindViewHolderWithOffset reports the block's list position to an IndexUpdateListener while
 * data is shown. Detach and attach save and restore the inner row's horizontal scroll position,
 * except right after new data arrives.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomeFragmentStoreOnceCardBean;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.index.IndexUpdateListener;
import com.renmera.fitness.main.home4.fragment.view.MyBaseRecycleAdapter;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.LogUtils;

// 门店特色
public class HomefragmentMainActivityStoreFeatureAdapter extends DelegateAdapter.Adapter<HomefragmentMainActivityStoreFeatureAdapter.StoreFeatureViewHolder> {


    /**
     * Full-width, wrap-content params put back on the item view whenever data is shown, undoing
     * the 0x0 params set when the block is collapsed.
     */
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    private Activity mContext;
    /**
     * Left edge offset of the first visible card, captured on detach and replayed on attach
     * together with position; both start at 0.
     */
    private int xOffset;
    int position;
    /**
     * Set by setDatas so the next attach skips restoring the old scroll position; every attach
     * clears it again.
     */
    private boolean isResetPosition;
    private HomefragmentMainActivityStoreFeatureItemAdapter homefragmentMainActivityStoreFeatureItemAdapter;
    private RecyclerView.RecycledViewPool viewpool;
    IndexUpdateListener listener;
    private HomeFragmentStoreOnceCardBean onceCardBean;
    /**
     * itemCount is not stored; beyond the two-argument constructor only the view pool is kept.
     */
    public HomefragmentMainActivityStoreFeatureAdapter(Activity context, final LayoutHelper layoutHelper, int itemCount, RecyclerView.RecycledViewPool viewpool) {
        this(context, layoutHelper);
        this.viewpool = viewpool;
    }

    public HomefragmentMainActivityStoreFeatureAdapter(Activity context, LayoutHelper layoutHelper) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.mLayoutHelper;
    }

    @Override
    public StoreFeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the single view type returned by getItemViewType is inflated here.
        if (0x28 == viewType) {
            return new StoreFeatureViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.home_fragment_activity_store_feature, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(StoreFeatureViewHolder holder, int position) {
        LogUtils.e("HomefragmentMainActivityPrivateCoachAdapter","门店特色： onBindViewHolder");
        // A null response or a response code of 8 collapses the block to zero size and clears
        // hasData, so no offset is reported; the visibility check turns repeated binds of a hidden
        // block into no-ops.
        if (onceCardBean == null||8 == onceCardBean.getCode()){
            if (holder.itemView.getVisibility() == View.VISIBLE){
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0,0));
            }
            hasData = false;
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        hasData = true;
        // Puts the real layout params back, because an earlier empty bind may have shrunk the view
        // to 0x0.
        holder.itemView.setLayoutParams(mLayoutParams);
        // A new horizontal layout manager is set on every bind, which starts the inner row at its
        // first card; onViewAttachedToWindow may then scroll it back.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.storeFeatureItemRv.setLayoutManager(layoutManager);
        if (onceCardBean == null||onceCardBean.getData()==null||onceCardBean.getData().size()==0){
            setShowEmptyLayout(true,holder);
        }else {
            setShowEmptyLayout(false,holder);
            // A new item adapter is built on each bind over the response's list, so click
            // positions index into the current data.
            homefragmentMainActivityStoreFeatureItemAdapter = new HomefragmentMainActivityStoreFeatureItemAdapter(mContext, onceCardBean.getData());
            homefragmentMainActivityStoreFeatureItemAdapter.setOnItemClickListener(new MyBaseRecycleAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    if (onceCardBean.getData().get(position)!=null){
                        UrlRouter router = new UrlRouter(mContext);
                        // Fills the detail URL template: "%1s" becomes the clicked card's goods
                        // number and "%2s" the current store id.
                        String replace = UserWebViewUrl.STORE_DETAIL_ONCECARD.replace("%1s", onceCardBean.getData().get(position).getGoodsNo()).replace("%2s", HomeFragmentUtils.storeid);
                        router.router(replace);
                        LeoLog.elementClick("SpecialServie")
                                .page("home")
                                .arg(HomeFragmentUtils.storeid)
                                .log();
                    }
                }
            });
            holder.storeFeatureItemRv.setAdapter(homefragmentMainActivityStoreFeatureItemAdapter);
        }
    }

    @Override
    protected void onBindViewHolderWithOffset(StoreFeatureViewHolder holder, int position, int offsetTotal) {
        // vlayout calls this after onBindViewHolder, so hasData reflects the bind just done;
        // offsetTotal is the block's position in the combined list and 7 is the constant this
        // block sends with it.
        if (listener!=null && hasData){
            listener.indexUpdate(offsetTotal,7);
        }
        if (onceCardBean != null && onceCardBean.getData() == null){
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed type for the one item, matched in onCreateViewHolder.
        return 0x28;
    }

    @Override
    public int getItemCount() {
        // The block is always one item; missing data hides it rather than removing it.
        return 1;
    }


    /**
     * Looks up its child views once; storeFeatureItemRv hosts the cards and emptyLayout is toggled
     * by setShowEmptyLayout.
     */
    static class StoreFeatureViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public View mViewLeftSkin;
        public View mViewRightSkin;
        public RecyclerView storeFeatureItemRv;
        public RelativeLayout emptyLayout;


        public StoreFeatureViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            mViewLeftSkin = rootView.findViewById(R.id.view_left_skin);
            mViewRightSkin = rootView.findViewById(R.id.view_right_skin);
            storeFeatureItemRv = rootView.findViewById(R.id.homefragment_activity_storefeature_rv);
            emptyLayout = rootView.findViewById(R.id.homefragment_activity_storefeature_empty_layout);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
    /**
     * Replaces the response, marks the scroll position for reset and rebinds; passing null
     * collapses the block on the next bind.
     */
    public  void setDatas(HomeFragmentStoreOnceCardBean response) {
        onceCardBean = response;
        isResetPosition = true;
        notifyDataSetChanged();
    }

    /**
     * Changes visibility only when it differs from the target, so an INVISIBLE empty layout is
     * left as it is in both branches.
     */
    private void setShowEmptyLayout(boolean isShowEmptyLayout, StoreFeatureViewHolder holder) {
        if (!isShowEmptyLayout) {//不显示空空如也
            if (holder.emptyLayout.getVisibility() == View.VISIBLE) {
                holder.emptyLayout.setVisibility(View.GONE);
            }
        } else {//显示空空如也
            if (holder.emptyLayout.getVisibility() == View.GONE) {
                holder.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(StoreFeatureViewHolder holder) {
        LogUtils.e("homefragment4","限时特惠： onViewDetachedFromWindow");
        if (holder.storeFeatureItemRv != null) {
            // Cast matches the LinearLayoutManager set in onBindViewHolder.
            LinearLayoutManager lm = (LinearLayoutManager) holder.storeFeatureItemRv.getLayoutManager();
            if (lm != null) {
                position = lm.findFirstVisibleItemPosition();
                View child = lm.findViewByPosition(position);
                if (child != null) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    // Stores the card's left edge minus its left margin, e.g. left 40px with a
                    // 12px margin gives 28, which attach passes to scrollToPositionWithOffset.
                    xOffset = child.getLeft() - marginLayoutParams.leftMargin;
                }
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(StoreFeatureViewHolder holder) {
        LogUtils.e("homefragment4","限时特惠： onViewAttachedToWindow");
        // Skipped right after setDatas, so new data keeps the start position set during bind; the
        // flag is then cleared so later attaches restore again.
        if (holder.storeFeatureItemRv != null && !isResetPosition) {
            LinearLayoutManager lm = (LinearLayoutManager) holder.storeFeatureItemRv.getLayoutManager();
            if (lm != null) {
                lm.scrollToPositionWithOffset(position, xOffset);
            }
        }
        isResetPosition = false;
        super.onViewAttachedToWindow(holder);
    }

    /**
     * True only while the last bind showed content; it gates the offset report.
     */
    private boolean hasData;
    /**
     * Receives the block's list position after each bind that has data.
     */
    public void setListener(IndexUpdateListener listener) {
        this.listener = listener;
    }
}
