/*
 * Wraps one SportCardActItem from the sport home data as a ListItem, together with a history-data
 * flag. This mirrors SigningCountItem, so both kinds can share a single list.
 */
package com.renmera.fitness.main.punctual.bean.items;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.punctual.bean.PunctualSportHomeInfo;

public class SportCardItem implements ListItem {
    /**
     * The field is package-private, unlike the private flag, so code in the same package can read
     * it directly as well as through the getter.
     */
    PunctualSportHomeInfo.SportHomeData.SportCardActItem mSportCardActListBean;
    private boolean isHistoryData;

    public SportCardItem(PunctualSportHomeInfo.SportHomeData.SportCardActItem mSportCardActListBean, boolean isHistoryData) {
        this.mSportCardActListBean = mSportCardActListBean;
        this.isHistoryData = isHistoryData;
    }

    public PunctualSportHomeInfo.SportHomeData.SportCardActItem getSportCardActListBean() {
        return mSportCardActListBean;
    }

    public void setSportCardActListBean(PunctualSportHomeInfo.SportHomeData.SportCardActItem mSportCardActListBean) {
        this.mSportCardActListBean = mSportCardActListBean;
    }

    public boolean isHistoryData() {
        return isHistoryData;
    }

    public void setHistoryData(boolean historyData) {
        isHistoryData = historyData;
    }
}
