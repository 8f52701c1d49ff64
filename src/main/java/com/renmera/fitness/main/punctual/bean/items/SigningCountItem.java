/*
 * Wraps one SigningCount from the sport home data as a ListItem, paired with a flag saying whether
 * it belongs to history data. Both values are set in the constructor and can be replaced later
 * through the setters.
 */
package com.renmera.fitness.main.punctual.bean.items;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.punctual.bean.PunctualSportHomeInfo;

public class SigningCountItem implements ListItem {
    private PunctualSportHomeInfo.SportHomeData.SigningCount signingCount;
    private boolean isHistoryData;

    /**
     * Performs no null check, so a null signingCount is stored as given and later returned
     * unchanged by getSigningCount.
     */
    public SigningCountItem(PunctualSportHomeInfo.SportHomeData.SigningCount signingCount, boolean isHistoryData) {
        this.signingCount = signingCount;
        this.isHistoryData = isHistoryData;
    }

    public PunctualSportHomeInfo.SportHomeData.SigningCount getSigningCount() {
        return signingCount;
    }

    public void setSigningCount(PunctualSportHomeInfo.SportHomeData.SigningCount signingCount) {
        this.signingCount = signingCount;
    }

    public boolean isHistoryData() {
        return isHistoryData;
    }

    public void setHistoryData(boolean historyData) {
        isHistoryData = historyData;
    }
}
