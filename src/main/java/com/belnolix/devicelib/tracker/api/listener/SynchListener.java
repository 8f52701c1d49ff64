/*
 * Callback for history sync: status changes report the codes below, from -1 for not synching
 * through 7 to 10, and history data arrives as an NrtDataTypeModel.
 */
package com.belnolix.devicelib.tracker.api.listener;

import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;

public interface SynchListener {
    int SYNCH_STATUS_NOT_SYNCH =  -1;
    int SYNCH_STATUS_START     =   7;
    int SYNCH_STATUS_SYNCHING  =   8;
    int SYNCH_STATUS_SUCCESS   =   9;
    int SYNCH_STATUS_FEILURE   =  10;

    void onSynchStateChange(int status);
    void onSynchAllHistoryData(NrtDataTypeModel model);
}
