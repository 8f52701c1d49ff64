/*
 * Sets up the home screen list adapter by registering one delegate per row type, and each delegate
 * picks its own items through isForViewType. It keeps the horizontal shop delegate so that
 * showLocation and hideLocation can switch that delegate's location state and then redraw the
 * list.
 */
package com.renmera.fitness.main.home4.delegate;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;

import java.util.List;

/**
 * Description :主页的主要的adapter
 */
public class MainAdapter extends BaseDelegateAdapter {

    private BannerAdapterDelegate bannerAdapterDelegate;
    private HorizontalShopDelegate mHorizontalShopDelegate;
    private MainShopGroupListDelegate listDelegate;
    private MainMineShopDelegate mainMineShopDelegate;


    public MainAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity target) {
        delegatesManager.addDelegate(bannerAdapterDelegate = new BannerAdapterDelegate(target));
        delegatesManager.addDelegate(new BoothGifDelegate(target));
        delegatesManager.addDelegate(new BoothDelegate(target));
        delegatesManager.addDelegate(new MemberCardDelegate(target));
        delegatesManager.addDelegate(new RecommendForYouDelegate(target));
        delegatesManager.addDelegate(mainMineShopDelegate = new MainMineShopDelegate(target));
        delegatesManager.addDelegate(mHorizontalShopDelegate = new HorizontalShopDelegate(target));
    }

    /**
     * Does nothing, not even a refresh, while mHorizontalShopDelegate is null, that is, before
     * initDelegatesManager has run. notifyDataSetChanged rebinds every row so the new state
     * appears.
     */
    public void showLocation() {
        if (mHorizontalShopDelegate != null) {
            mHorizontalShopDelegate.showLocation();
            notifyDataSetChanged();
        }
    }

    public void hideLocation() {
        if (mHorizontalShopDelegate != null) {
            mHorizontalShopDelegate.hideLocation();
            notifyDataSetChanged();
        }
    }

}
