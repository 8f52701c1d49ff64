/*
 * Passes every received packet, whatever its UUID, to a JumpAnalyzer and forwards the result
 * together with the packet's raw counters.
 */
package com.belnolix.devicelib.jump.analysis;

import com.belnolix.devicelib.base.protocol.BaseProtocol;
import com.belnolix.devicelib.jump.api.entity.JumpData;
import com.belnolix.devicelib.jump.api.entity.JumpSportData;

import java.util.UUID;

/**
 * 跳绳数据解析
 */
public class JumpProtocol extends BaseProtocol {

    private static final String TAG = "c";

    private JumpAnalyzer jumpModel = null;


    @Override
    public void initProtocol() {
        jumpModel = new JumpAnalyzer();
    }

    @Override
    public void pushAPPDataToAnalyzer(int cmdId, int key, Object savedObject) {

    }

    @Override
    public void onDataToApp(byte[] client, UUID uuid, String device) {

        // initProtocol must run first. Until it does, packets are dropped.
        if (client != null && jumpModel != null) {
            JumpSportData jumpSportData = jumpModel.handleJumpData(client);
            // getLastData now returns this packet's counters, because handleJumpData has just
            // stored them. On the first packet jumpSportData is null, but a JumpData is still
            // sent.
            JumpData jumpData = new JumpData(jumpModel.getLastData(), jumpSportData);
            onAnalyzedData(JumpConstants.JumpCmdIds.DOWNLOAD_CMDID, JumpConstants.JumpKeys.DOWNLOAD_RT_JUMP_KEY, jumpData);
        }
    }
}
