/*
 * Pairs a card info result with the id of the selected card as one ListItem entry. Both values are
 * fixed at construction and only read afterwards, so a changed selection means building a new
 * item.
 */
package com.renmera.fitness.main.self.wrapper.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.CardInfoResult;

public class CardInfoItem implements ListItem {

    private CardInfoResult cardInfoResult;

    private String selectCardId;

    public CardInfoItem(CardInfoResult cardInfoResult, String selectCardId) {
        this.cardInfoResult = cardInfoResult;
        this.selectCardId = selectCardId;
    }

    public CardInfoResult getCardInfoResult() {
        return cardInfoResult;
    }

    public String getSelectCardId() {
        return selectCardId;
    }
}
