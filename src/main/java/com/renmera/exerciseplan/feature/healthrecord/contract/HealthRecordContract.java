/*
 * Declares the health-record screen's view and presenter pair. The presenter loads data for a
 * version string, and the view receives body-composition and advertisement data.
 */
package com.renmera.exerciseplan.feature.healthrecord.contract;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.renmera.exerciseplan.base.CallPending;
import com.renmera.exerciseplan.bean.QueryBodyComposition;

public interface HealthRecordContract {
    interface HealthRecordView extends CallPending {
        void refreshAll(QueryBodyComposition entry);

        void loadCustomerAd(SceneAdvertisementResult.DataBean entry);

    }

    interface HealthRecordPresenter {
        void loadData(String version);

    }
}
