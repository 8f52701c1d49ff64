package com.renmera.fitness.main.punctual.bean;

import com.renmera.net.model.CommonBean;

/** One day's cards: sport projects clocked with their kcal against the target, the mood card's status. */
public class PunctualCardStateByDate extends CommonBean {
    CardStateData data;

    public CardStateData getData() {
        return data;
    }

    public void setData(CardStateData data) {
        this.data = data;
    }

    public static class CardStateData {
        Integer sportItemNum;
        Integer happyStatus;
        Integer sportKcal;
        Integer sportTargetKcal;

        public Integer getSportItemNum() {
            return sportItemNum;
        }

        public Integer getHappyStatus() {
            return happyStatus;
        }

        public Integer getSportKcal() {
            return sportKcal;
        }

        public Integer getSportTargetKcal() {
            return sportTargetKcal;
        }
    }
}
