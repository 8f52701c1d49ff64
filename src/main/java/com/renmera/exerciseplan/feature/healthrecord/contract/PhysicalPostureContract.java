/*
 * Declares the posture screen's view and presenter pair. The presenter's loadData feeds posture
 * results to the view's refreshAll.
 */
package com.renmera.exerciseplan.feature.healthrecord.contract;

import com.renmera.exerciseplan.base.CallPending;
import com.renmera.exerciseplan.bean.QueryPhysicalPostureBean;

public interface PhysicalPostureContract {
    interface PhysicalPostureView extends CallPending {
        void refreshAll(QueryPhysicalPostureBean entry);

    }

    interface PhysicalPosturePresenter {
        void loadData();

    }
}
