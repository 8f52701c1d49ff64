package com.belnolix.devicelib.base.protocol.decode;

import com.belnolix.devicelib.base.protocol.applayer.AppLayerDataGroup;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.SdkConstants;

import java.util.List;

/**
 * Splits one application layer packet from the device into its key blocks and hands each to the
 * decoder of its command. A packet is the command id, the version byte, then key blocks of key,
 * ack flags, value length and value. Results reach the parse callback with the command id as
 * their type.
 */
public class DeviceDataDecoder {
    private static final String TAG = "DeviceDataDecoder";

    /** cmdid and version */
    private static final int PACKET_HEADER_LEN = 2;
    /** key, ack flags and value length */
    private static final int KEY_HEADER_LEN = 3;
    private static final int KEY_VAL_LEN_Pos = 2;

    public static final int CMD_RT_DATA = 1;
    public static final int CMD_CTRL = 2;
    public static final int CMD_GET_DATA = 3;
    public static final int CMD_NRT_DATA = 4;
    public static final int CMD_VERSION = 5;
    public static final int CMD_SCALE = 6;

    private final ReceiveDataParser receiveDataParser = new ReceiveDataParser();
    private final NrtDataDecoder nrtDataDecoder = new NrtDataDecoder();

    public void setParseRecieveDataCallback(AppLayerDataGroup.ParseCallback callback) {
        receiveDataParser.setParseRecieveDataCallback(callback);
        nrtDataDecoder.setParseRecieveDataCallback(callback);
    }

    /**
     * Decodes the first len bytes of the packet; a key block that runs past them is dropped.
     */
    public void decodeDeviceData(List<Byte> bytes, int len, boolean isNrt) {
        if (bytes == null || len < PACKET_HEADER_LEN || bytes.size() < len) {
            return;
        }
        int[] data = new int[len];
        for (int i = 0; i < len; i++) {
            data[i] = bytes.get(i) & 0xFF;
        }
        int cmdId = data[0];
        int pos = PACKET_HEADER_LEN;
        while (pos + KEY_HEADER_LEN <= len) {
            int valueLen = data[pos + KEY_VAL_LEN_Pos];
            if (pos + KEY_HEADER_LEN + valueLen > len) {
                BleTransLayerLogger.e(TAG, SdkConstants.BLE_DECODE_RECEIVE_DATA, "数据长度错误 cmdid==" + cmdId);
                return;
            }
            decodeKey(cmdId, data, pos, valueLen, isNrt);
            pos += KEY_HEADER_LEN + valueLen;
        }
    }

    private void decodeKey(int cmdId, int[] data, int keyPos, int valueLen, boolean isNrt) {
        switch (cmdId) {
            case CMD_RT_DATA:
                receiveDataParser.DecodePublicRtDataCmdid(cmdId, data, keyPos, valueLen);
                break;
            case CMD_CTRL:
                receiveDataParser.DecodePublicFindPhoneCmdid(cmdId, data, keyPos, valueLen);
                break;
            case CMD_GET_DATA:
                receiveDataParser.DecodePublicGetRtDatCmdid(cmdId, data, keyPos, valueLen);
                break;
            case CMD_NRT_DATA:
                if (isNrt) {
                    nrtDataDecoder.DecodePublicGetNrtDataCmdid(cmdId, data, keyPos, valueLen);
                }
                break;
            case CMD_VERSION:
                receiveDataParser.DecodePublicVersionCmdid(cmdId, data, keyPos, valueLen);
                break;
            case CMD_SCALE:
                receiveDataParser.decodePublicScaleRTData(cmdId, data, keyPos, valueLen);
                break;
            default:
                receiveDataParser.DecodePrivateUnknowCmdid(cmdId, data, keyPos, valueLen);
                break;
        }
    }
}
