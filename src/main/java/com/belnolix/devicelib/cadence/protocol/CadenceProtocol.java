/*
 * Passes each incoming notification through one CadenceDataParser, then emits the latest reading
 * and its delta result under the cadence download command id and real-time key. The parser is
 * created in initProtocol, so data that arrives before that call is dropped. Data coming from the
 * app toward the device is ignored.
 */
package com.belnolix.devicelib.cadence.protocol;

import com.belnolix.devicelib.base.protocol.BaseProtocol;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.SdkConstants;
import com.belnolix.devicelib.cadence.api.entity.CadenceData;
import com.belnolix.devicelib.cadence.api.entity.CadencePrimitivEntity;
import com.belnolix.devicelib.cadence.api.entity.CadenceSportEntity;

import java.util.UUID;

/**
 * Decodes cadence notifications and forwards them to the app as {@link CadenceData}.
 */
public class CadenceProtocol extends BaseProtocol {

    private final static String TAG = "c";

    private CadenceDataParser cadenceModel = null;

    @Override
    public void initProtocol() {
        cadenceModel = new CadenceDataParser();
    }

    @Override
    public void pushAPPDataToAnalyzer(int commandId, int key, Object object) {

    }

    @Override
    public void onDataToApp(byte[] data, UUID uuid, String macAddress) {
        if (data != null && cadenceModel != null) {
            CadenceSportEntity model = cadenceModel.handleCadenceData(data);
            CadencePrimitivEntity primModel = cadenceModel.getLastData();
            if (primModel != null) {
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "踏频数据" + cadenceModel.getLastData().toString());
            }
            // This is sent even when the delta result is null, as on the first or an unparseable
            // packet; the reading can then be the previous one, or null.
            CadenceData cadenceData = new CadenceData(primModel, model);
            onAnalyzedData(CadenceConstants.CommandIds.DOWNLOAD_CMDID, CadenceConstants.RealTimeKeys.DOWNLOAD_RT_CADENCE_KEY, cadenceData);
        }
    }
}
