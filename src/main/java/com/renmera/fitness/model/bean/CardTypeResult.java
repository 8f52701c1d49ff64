package com.renmera.fitness.model.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

/** The card types on sale (the buy-card page's tags); a chosen type is posted back to filter the cards. */
public class CardTypeResult extends CommonBean {
    private List<CardType> data;

    public List<CardType> getData() {
        return data;
    }

    public void setData(List<CardType> data) {
        this.data = data;
    }

    public static class CardType {
        private String cardId;
        private String cardType;
        private String cardName;

        public String getCardId() {
            return cardId;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardName() {
            return cardName;
        }
    }
}
