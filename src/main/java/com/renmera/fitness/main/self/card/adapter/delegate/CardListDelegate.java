/*
 * Renders a CardInfoItem row as a nested list of owned cards, or as an empty-state view when the
 * item has no cards. One OwnedCardAdapter is created on the first bind and reused by later binds,
 * which swap in the new CardInfoResult and refresh it. getHasBannerOwnedCardAdapter exposes that
 * shared adapter to the page.
 */
package com.renmera.fitness.main.self.card.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.CustomListView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.self.card.adapter.OwnedCardAdapter;
import com.renmera.fitness.main.self.wrapper.item.CardInfoItem;

import java.util.List;

public class CardListDelegate extends BaseActivityDelegate {

    private String TAG = "CardListDelegate";

    /**
     * Created lazily in bind and shared by every view holder this delegate binds; null until the
     * first card row is bound.
     */
    private OwnedCardAdapter hasBannerOwnedCardAdapter;

    public CardListDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof CardInfoItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CardSelectViewHolder(
                inflater.inflate(R.layout.item_select_card, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        CardInfoItem cardInfoItem = (CardInfoItem) items.get(position);
        CardSelectViewHolder viewHolder = (CardSelectViewHolder) holder;
        bind(cardInfoItem, viewHolder);
    }

    public OwnedCardAdapter getHasBannerOwnedCardAdapter() {
        return hasBannerOwnedCardAdapter;
    }

    private void bind(CardInfoItem item, final CardSelectViewHolder vh) {
        if (hasBannerOwnedCardAdapter == null) {
            hasBannerOwnedCardAdapter = new OwnedCardAdapter(activity, item.getCardInfoResult());
            vh.lv_cards.setAdapter(hasBannerOwnedCardAdapter);
        } else {
            // The data is replaced before the adapter is attached to this holder's list and
            // refreshed, because the holder may be a different view from the one bound earlier.
            hasBannerOwnedCardAdapter.setCardInfoResult(item.getCardInfoResult());
            vh.lv_cards.setAdapter(hasBannerOwnedCardAdapter);
            hasBannerOwnedCardAdapter.notifyDataSetChanged();
        }

        // A null result, a null list or an empty list all show the empty view in place of the card
        // list.
        if (item.getCardInfoResult() == null || item.getCardInfoResult().getData().getList() == null ||
                item.getCardInfoResult().getData().getList().size() == 0) {
            vh.lv_cards.setVisibility(View.GONE);
            vh.ll_empty.setVisibility(View.VISIBLE);
        } else {
            vh.ll_empty.setVisibility(View.GONE);
            vh.lv_cards.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Holds the nested card list and the empty-state container.
     */
    public static class CardSelectViewHolder extends RecyclerView.ViewHolder {
        CustomListView lv_cards;
        LinearLayout ll_empty;

        CardSelectViewHolder(View itemView) {
            super(itemView);
            lv_cards = (CustomListView) itemView.findViewById(R.id.lv_cards);
            ll_empty = (LinearLayout) itemView.findViewById(R.id.ll_empty);
        }
    }
}
