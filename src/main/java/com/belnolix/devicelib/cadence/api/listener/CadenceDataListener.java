/*
 * Implemented by the app to receive each decoded cadence packet as its raw reading together with
 * the counts and times elapsed since the previous packet.
 */
package com.belnolix.devicelib.cadence.api.listener;

import com.belnolix.devicelib.cadence.api.entity.CadencePrimitivEntity;
import com.belnolix.devicelib.cadence.api.entity.CadenceSportEntity;

public interface CadenceDataListener {

    /*
     * 返回踏频数据
     * */
    void onCadenceData(CadencePrimitivEntity cadencePrimitivEntity, CadenceSportEntity cadenceSportEntity);
}
