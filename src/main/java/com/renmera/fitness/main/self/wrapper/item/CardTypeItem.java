/*
 * Carries a card type result plus an int index as one ListItem entry. Both are set in the
 * constructor and exposed only through getters, with no setter to change either.
 */
package com.renmera.fitness.main.self.wrapper.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.CardTypeResult;

public class CardTypeItem implements ListItem {

    private CardTypeResult cardTypeResult;

    private int index;

    public CardTypeItem(CardTypeResult cardTypeResult, int index) {
        this.cardTypeResult = cardTypeResult;
        this.index = index;
    }

    public CardTypeResult getCardTypeResult() {
        return cardTypeResult;
    }

    public int getIndex() {
        return index;
    }
}
