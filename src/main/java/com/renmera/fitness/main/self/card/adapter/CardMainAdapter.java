/*
 * Builds the card page's list adapter from three delegates: a banner carousel, a row of card-type
 * tags and a list of owned cards. The item type at each position picks which delegate draws it.
 * The adapter keeps the tag and list delegates so the host can change the highlighted tag, set the
 * tag click listener and reach the card list adapter.
 */
package com.renmera.fitness.main.self.card.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.self.card.adapter.delegate.BannerCardDelegate;
import com.renmera.fitness.main.self.card.adapter.delegate.CardListDelegate;
import com.renmera.fitness.main.self.card.adapter.delegate.CardSectionDelegate;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

public class CardMainAdapter extends BaseDelegateAdapter {
    static final String TAG = "CardMainAdapter";
    /**
     * Assigned in initDelegatesManager, and updateSection and setOnSectionClickListener
     * dereference it, so both need that method to have run first.
     */
    private CardSectionDelegate mCardSectionDelegate;

    private CardListDelegate cardListDelegate;

    public CardMainAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity activity) {
        delegatesManager.addDelegate(new BannerCardDelegate(activity));
        mCardSectionDelegate = new CardSectionDelegate(activity);
        delegatesManager.addDelegate(mCardSectionDelegate);
        cardListDelegate = new CardListDelegate(activity);
        delegatesManager.addDelegate(cardListDelegate);
    }

    /**
     * Returns null until initDelegatesManager has run. The returned delegate holds the card list
     * adapter only after a card row has been bound.
     */
    public CardListDelegate getSelectDelegate() {
        return cardListDelegate;
    }

    public void updateSection(int index) {
        LogUtils.e(TAG, "CardMainAdapter,updateSection");
        mCardSectionDelegate.updateSection(index);
    }

    public void setOnSectionClickListener(SelectTagAdapter.OnSectionItemClickListener listener) {
        mCardSectionDelegate.setOnSectionItemClickListener(listener);
    }

}
