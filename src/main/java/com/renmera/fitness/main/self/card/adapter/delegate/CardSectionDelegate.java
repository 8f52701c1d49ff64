/*
 * Renders a CardTypeItem row as a grid of card-type tags backed by SelectTagAdapter. Each bind
 * creates a fresh adapter, sets the grid's column count from the card-type result, selects the
 * item's stored index and attaches the click listener held by this delegate. Later listener and
 * highlight changes go only to the most recently created adapter, so they reach the grid only
 * after a row has been bound.
 */
package com.renmera.fitness.main.self.card.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.self.card.adapter.SelectTagAdapter;
import com.renmera.fitness.main.self.cardhelper.CardItemCounter;
import com.renmera.fitness.main.self.wrapper.item.CardTypeItem;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

public class CardSectionDelegate extends BaseActivityDelegate {

    private static final String TAG = "CardSectionDelegate";

    /**
     * Points at the adapter from the latest bind. It is null before the first bind, and then
     * updateSection does nothing.
     */
    private SelectTagAdapter mSelectTagAdapter;

    /**
     * Kept here so it survives rebinding: each adapter created in bind receives it, whether it was
     * set before or after the first bind.
     */
    private SelectTagAdapter.OnSectionItemClickListener mOnSectionItemClickListener;

    public CardSectionDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof CardTypeItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CardSectionViewHolder(
                inflater.inflate(R.layout.item_card_section, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        CardTypeItem cardTypeItem = (CardTypeItem) items.get(position);
        CardSectionViewHolder viewHolder = (CardSectionViewHolder) holder;
        bind(cardTypeItem, viewHolder);
    }

    private void bind(CardTypeItem item, final CardSectionViewHolder vh) {
        // A null type result hides the grid and leaves the previous adapter reference in place.
        if (item.getCardTypeResult() == null) {
            vh.gv_select_tag.setVisibility(View.GONE);
        } else {
            vh.gv_select_tag.setVisibility(View.VISIBLE);
            // The column count is derived from the result by CardItemCounter instead of being
            // fixed in the layout.
            int numColumns = CardItemCounter.getItemCount(item.getCardTypeResult());
            vh.gv_select_tag.setNumColumns(numColumns);
            mSelectTagAdapter = new SelectTagAdapter(activity, R.layout.item_card_tag);
            vh.gv_select_tag.setAdapter(mSelectTagAdapter);
            mSelectTagAdapter.update(item.getIndex(), item.getCardTypeResult());
            mSelectTagAdapter.setOnSectionItemClickListener(mOnSectionItemClickListener);
        }
    }

    public static class CardSectionViewHolder extends RecyclerView.ViewHolder {
        public CustomGridView gv_select_tag;

        CardSectionViewHolder(View itemView) {
            super(itemView);
            gv_select_tag = (CustomGridView) itemView.findViewById(R.id.gv_select_tag);
        }
    }

    public void setOnSectionItemClickListener(SelectTagAdapter.OnSectionItemClickListener onSectionItemClickListener) {
        this.mOnSectionItemClickListener = onSectionItemClickListener;
        if (mSelectTagAdapter != null) {
            mSelectTagAdapter.setOnSectionItemClickListener(mOnSectionItemClickListener);
        }
    }

    /**
     * Changes only the highlight on the current adapter and leaves the CardTypeItem untouched. A
     * later rebind therefore highlights the item's own stored index again, not the one set here.
     */
    public void updateSection(int index) {
        LogUtils.e(TAG, "CardSectionDelegate,updateSection");
        if (mSelectTagAdapter != null) {
            LogUtils.e(TAG, "CardSectionDelegate,updateSection,true");
            mSelectTagAdapter.setFlags(index);
        }
    }
}
