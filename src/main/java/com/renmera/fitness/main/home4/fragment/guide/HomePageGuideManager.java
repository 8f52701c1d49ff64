/*
 * Drives a highlight guide drawn over a RecyclerView. init finds the mine-shop item view and
 * builds a HighLight overlay. When a store has been chosen, init also adds one tip around a help
 * view inside that item, picking its layout by whether a location address is known. beginGuide
 * records the run in SharedPreferences and, after 500 ms, scrolls to the mine-shop position and
 * shows the overlay; endGuide cancels that pending show and removes the overlay. A single shared
 * instance holds the overlay, the view references and a showing flag that the overlay callbacks
 * update, so init must run before beginGuide or nothing is shown.
 */
package com.renmera.fitness.main.home4.fragment.guide;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.newbie.InsetRoundRectShape;
import com.renmera.map.location.MapLocator;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnTopPosCallback;
import zhy.com.highlight.interfaces.HighLightInterface.OnNextCallback;
import zhy.com.highlight.interfaces.HighLightInterface.OnRemoveCallback;
import zhy.com.highlight.interfaces.HighLightInterface.OnShowCallback;
import zhy.com.highlight.view.HightLightView;

public class HomePageGuideManager {

    private static final String TAG = "HomePageGudieManager";

    /**
     * The shared instance; reset sets it to null so the next getsInstance call builds a fresh
     * manager with no overlay or views.
     */
    private static HomePageGuideManager sInstance;

    private HighLight mHightLight;

    private Context mContext;

    private VirtualLayoutManager mLinearLayoutManager;

    private RecyclerView mRecyclerView;

    private GuideListener iGuide;

    /**
     * Kept so endGuide can cancel the delayed show if the guide ends inside the 500 ms window.
     */
    private Runnable mShowRunnable;

    /**
     * Set true by the overlay's show callback and false by its remove callback; both callbacks are
     * registered only when the layout manager is a VirtualLayoutManager, so otherwise the flag
     * stays false.
     */
    private boolean guideIsShowing = false;

    /**
     * Must be set before init, because init adds the step tip only while this is true; if it is
     * false, the overlay has no tips.
     */
    private boolean isChosenStore = false;

    public boolean isChosenStore() {
        return isChosenStore;
    }

    public boolean isGuideIsShowing() {
        return guideIsShowing;
    }

    public void setChosenStore(boolean chosenStore) {
        isChosenStore = chosenStore;
    }

    public void addGuideListener(GuideListener guide) {
        this.iGuide = guide;
    }

    /**
     * The second null check inside the class lock stops a thread that waited on the lock from
     * creating a second manager.
     */
    public static HomePageGuideManager getsInstance() {
        if (sInstance == null)
            synchronized (HomePageGuideManager.class) {
                if (sInstance == null)
                    sInstance = new HomePageGuideManager();
            }
        return sInstance;
    }

    public void init(Context context, final int mineShopIndex, final RecyclerView tmpRecyclerView, final OnRemoveCallback onRemoveCallback) {

        this.mContext = context;
        this.mRecyclerView = tmpRecyclerView;
        // Returns null when the item at mineShopIndex is not laid out, and in that case no tip or
        // callback is set up.
        View mineShopView = mRecyclerView.getLayoutManager().findViewByPosition(mineShopIndex);
        int count = mRecyclerView.getAdapter().getItemCount();

        // The overlay is created before any lookup succeeds, so beginGuide can still show an
        // overlay that has no tips and no callbacks.
        mHightLight = new HighLight(mContext).autoRemove(false).enableNext().maskColor(Color.parseColor("#d0000000"));

        if (mineShopView != null) {
            View locationOperationNoticLayout = mineShopView.findViewById(R.id.home_fragmentnew_mineshop_detail_help_highlight);
            RecyclerView.LayoutManager tmpLinearLayoutManager = mRecyclerView.getLayoutManager();

            if (tmpLinearLayoutManager instanceof VirtualLayoutManager) {
                log("初始化    初始化 引导相应的类； ");
                this.mLinearLayoutManager = (VirtualLayoutManager) tmpLinearLayoutManager;

                if (isChosenStore) {

                    if (locationOperationNoticLayout != null) {
                        // Chooses the step layout by whether the locator has an address: the
                        // normal step1 layout if it does, otherwise the no-location variant; both
                        // sit above the target with zero offset and an inset rounded shape.
                        if (MapLocator.getInstance() != null && MapLocator.getInstance().getAddress() != null) {
                            mHightLight.addHighLight(locationOperationNoticLayout, R.layout.home_guide_step1, new OnTopPosCallback(0.0f), new InsetRoundRectShape());
                        } else {
                            mHightLight.addHighLight(locationOperationNoticLayout, R.layout.home_guide_step1_nolocation
                                    , new OnTopPosCallback(0.0f), new InsetRoundRectShape());
                        }
                    }
                }

                mHightLight.setOnShowCallback(new OnShowCallback() {
                    @Override
                    public void onShow(HightLightView tip) {
                        guideIsShowing = true;
                    }
                });


                // Each time a tip appears in next mode, binds the known button inside that overlay
                // view so a click moves the guide on.
                mHightLight.setOnNextCallback(new OnNextCallback() {
                    @Override
                    public void onNext(HightLightView tip, View target, View tipView) {

                        if (tip != null) {
                            bindLightClick(tip);
                        }
                    }
                });

                // Clears the showing flag before forwarding, so the caller's callback already sees
                // isGuideIsShowing as false.
                mHightLight.setOnRemoveCallback(new OnRemoveCallback() {
                    @Override
                    public void onRemove() {
                        guideIsShowing = false;
                        if (onRemoveCallback != null) {
                            onRemoveCallback.onRemove();
                        }
                    }
                });

            } else {
                log("类型不对了。。。。。。。。");
            }

        } else {
            log("mineShopView == null");
        }
    }

    /**
     * tipView must contain a view with id tv_known, because the listener is set on the result of
     * that lookup.
     */
    public void bindLightClick(View tipView) {

        tipView.findViewById(R.id.tv_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two tracking calls report the click to analytics, one before and one after
                // moving to the next tip.
                com.bytedance.applog.tracker.Tracker.onClick(view);
                log("R.id.tv_right 点击了" + !isChosenStore);
                showNextTip();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Drops null or empty text; every message goes under one fixed log tag rather than TAG.
     */
    public void log(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        LogUtils.d("skdskd", text);
    }

    /**
     * False before init has built the overlay; otherwise it asks the overlay directly, which can
     * differ from guideIsShowing when the callbacks were never registered.
     */
    public boolean isShowing() {

        if (mHightLight == null) {

            return false;
        } else {

            return mHightLight.isShowing();
        }
    }

    public void beginGuide(final int mineshopIndex) {
        LogUtils.d("skdskd", "开始引导   beginGuide  ");
        if (mHightLight != null) {
            LogUtils.d("skdskd", "开始引导   beginGuide  view不为空");
            // The flag is written when the show is scheduled, not when it happens, so a guide
            // ended within the delay is still recorded as run.
            SharedPreferencesManager.getInstance().setBoolean(GUIDE_KEY, true);
            // Assigning mShowRunnable inline keeps the handle that endGuide needs to cancel this
            // delayed scroll and show.
            mRecyclerView.postDelayed(mShowRunnable = new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("skdskd", "开始引导    mHightLight.show();");
                    scrollToMyShop(mineshopIndex);
                    mHightLight.show();
                }
            }, 500);

            // The listener hears beginGuide right away, 500 ms before the overlay appears.
            if (this.iGuide != null) {
                this.iGuide.beginGuide();
            }
        } else {
            LogUtils.d("skdskd", "开始引导   beginGuide  view为空了，无法显示");
        }
    }

    public void endGuide() {

        LogUtils.d(TAG, "结束引导");
        if (mHightLight != null) {

            // Cancelling first stops a show that is still pending from putting the overlay back
            // after it has been removed.
            if (mRecyclerView != null && mShowRunnable != null) {
                mRecyclerView.removeCallbacks(mShowRunnable);
            }
            mHightLight.remove();

            if (this.iGuide != null) {
                this.iGuide.endGuide();
            }
        }
    }

    /**
     * Moves to the next tip while more remain and the overlay is showing; otherwise removes the
     * overlay, so init must have run before this is called.
     */
    public void showNextTip() {

        if (mHightLight != null && mHightLight.isShowing() && mHightLight.isNext()) {
            mHightLight.next();
        } else {
            mHightLight.remove();
        }
    }

    public void scrollToMyShop(int index) {

        if (this.mLinearLayoutManager != null) {
            // Places the item 200 dp below the start edge, converted to pixels; for example, at a
            // density of 3 the offset is 600 px.
            this.mLinearLayoutManager.scrollToPositionWithOffset(index, DensityUtils.dip2px(200));
        }
    }

    /**
     * Clears the shared instance and the context so the next getsInstance returns a new manager;
     * the overlay and list references in this object are left as they are.
     */
    public void reset() {
        if (sInstance != null) {
            sInstance = null;
        }

        if (mContext != null) {
            mContext = null;
        }
    }


    /**
     * Preference key that beginGuide sets to true; this class only writes it.
     */
    private static final String GUIDE_KEY = "HOME_GUDIE_KEY";


    /**
     * Two store-selection callbacks, stored through setChosenListener.
     */
    public interface ChosenStoreListener {

        void selectStore();

        void bindThisStore();
    }

    private ChosenStoreListener chosenListener;

    public void setChosenListener(ChosenStoreListener chosenListener) {
        this.chosenListener = chosenListener;
    }
}
