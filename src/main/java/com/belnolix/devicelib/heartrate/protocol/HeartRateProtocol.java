/*
 * Decodes heart-rate strap traffic. Packets on 2A37 become one live reading. Packets on FA20 are
 * answered through FA21 first and then parsed as history: data packets build up groups in
 * tempHeartRateData and heartRateDataCollection. An end packet is acknowledged, switches off the
 * FA20 notification, turns every stored group into readings and delivers them as one list. Both
 * buffers persist between calls, so packets must be handled in the order the device sends them.
 */
package com.belnolix.devicelib.heartrate.protocol;

import com.belnolix.devicelib.base.control.entity.DeviceUuid;
import com.belnolix.devicelib.base.protocol.BaseProtocol;
import com.belnolix.devicelib.base.protocol.entity.HeartRateValue;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.ByteConvertUtil;
import com.belnolix.devicelib.log.ByteUtils;
import com.belnolix.devicelib.log.SdkConstants;
import com.belnolix.devicelib.log.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 心率带协议
 */
public class HeartRateProtocol extends BaseProtocol {

    private static final String TAG = "b";


    //心率带历史数据子包开始标志
    public static final int HEARTRATE_HISTORY_SUBPACKAGE_START = 1;
    //心率带历史数据子包结束标志
    public static final int HEARTRATE_HISTORY_SUBPACKAGE_END = 5;
    //心率带历史数据结束标志
    public static final int HEARTRATE_HISTORY_DATA_END = 6;
    //心率带历史数据开始标志
    public static final int HEARTRATE_HISTORY_DATA_START = 8;

    /**
     * One hex string for each completed sub-package group, held until the history end packet
     * parses the groups and replaces the list.
     */
    private List<String> heartRateDataCollection = new ArrayList<>();

    /**
     * 一次历史数据的临时数据存储
     */
    private StringBuffer tempHeartRateData = new StringBuffer();


    @Override
    public void initProtocol() {

    }

    @Override
    public void pushAPPDataToAnalyzer(int cmdId, int key, Object savedObject) {

    }

    @Override
    public void onDataToApp(byte[] client, UUID uuid, String device) {

        // Matches on the lowercase 128-bit text that UUID.toString produces. Packets on any other
        // characteristic are ignored.
        String uuidString = uuid.toString();
        switch (uuidString) {
            case "0000fa20-0000-1000-8000-00805f9b34fb"://fa20
                // The reply is sent before parsing, so the device is answered even for packet
                // types that the history parser ignores.
                replyHeartRateBelt(client);
                String hex = ByteConvertUtil.encodeHexStr(client);
                handleNRTHeartRateDatas(device, client, hex);
                break;
            case "00002a37-0000-1000-8000-00805f9b34fb"://2a37
                handleRealTimeHeartRate(device, client);
                break;
        }
    }

    /**
     * 处理实时心率数据
     */
    private void handleRealTimeHeartRate(String deviceType, byte[] client) {
        if (client == null) {
            return;
        }
        // The second byte is read as the heart rate and the reading is stamped with the current
        // time.
        int heartRate = ByteConvertUtil.byteArrayToInt(client[1]);
        long msUtc = TimeUtil.getNowTimeUtc();
        onAnalyzedData(HeartRateConstants.HeartRateCmdIds.DOWNLOAD_CMDID, HeartRateConstants.HeartRateKeys.DOWNLOAD_RT_HEARRATE_KEY, new HeartRateValue(deviceType, heartRate, msUtc));
    }


    /**
     * 处理非实时心率数据
     * <p>
     * fa20 接收设备回来的数据，解析协议
     */
    protected void handleNRTHeartRateDatas(String deviceType, byte[] client, String hex) {

        // Only the low four bits of the first byte select the packet type. The high nibble is
        // echoed back by getReplyX0E0.
        int cmdHead = ByteUtils.getLowBit4(client[0]);

        switch (cmdHead) {
            case HEARTRATE_HISTORY_DATA_START://历史数据开始标志
                // Drops four hex characters at the front and two at the end: two header bytes and
                // one trailing byte, given two characters per byte.
                String payload = hex.substring(4, hex.length() - 2);
                collectHistoryData(client, payload);
                break;

            case HEARTRATE_HISTORY_DATA_END://历史数据结束标志
                // Acknowledges the end packet, then switches off the FA20 notification before
                // decoding.
                byte[] bytes = getReplyX0E0(client);
                onDataToDevice(bytes, "ID_FA00_FA21");
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "同步历史数据完成，关闭通道并解析数据");
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "心率带关闭历史数据通道");
                DeviceUuid deviceUuid = new DeviceUuid("0000fa00-0000-1000-8000-00805f9b34fb", "0000fa20-0000-1000-8000-00805f9b34fb");
                controllerOperation.notifyByUUID(deviceUuid, false);
                // Decoding has to happen before the collection is replaced below, because the
                // replacement discards this sync's groups.
                List<HeartRateValue> hearts = analysisHeartRateHistoryData(deviceType);
                onAnalyzedData(HeartRateConstants.HeartRateCmdIds.DOWNLOAD_CMDID, HeartRateConstants.HeartRateKeys.DOWNLOAD_NRT_HEARRATE_KEY, hearts);
                heartRateDataCollection = new ArrayList<>();
                break;
        }
    }

    /**
     * 解析存储的心率历史数据
     */
    private List<HeartRateValue> analysisHeartRateHistoryData(String deviceType) {

        // Each group is a four-byte start time followed by one heart-rate byte per sample. Every
        // sample in a group gets that same start time, less the zone offset. A 7-byte group
        // therefore yields three readings from bytes 4 to 6.
        List<HeartRateValue> hearts = new ArrayList<>();

        for (int i = 0; i < heartRateDataCollection.size(); i++) {
            BleTransLayerLogger.w(TAG, SdkConstants.SDK_PROTOCOL, "第" + (i + 1) + "組：" + heartRateDataCollection.get(i));
            byte[] b = ByteConvertUtil.hexStringToBytes(heartRateDataCollection.get(i).replace(" ", ""));
            long mStartTime = ByteConvertUtil.byteArrayToLong(b[0], b[1], b[2], b[3]) - getZome();//获取心率带记录起始时间(s)
            for (int j = 4; j < b.length; j++) {
                int heartRate = ByteConvertUtil.byteArrayToInt(b[j]);
                hearts.add(new HeartRateValue(deviceType, heartRate, 0 + mStartTime));
            }
        }

        return hearts;
    }

    /**
     * 获取当前时区偏移（秒）
     */
    private int getZome() {

        // ZONE_OFFSET is in milliseconds. For UTC+8, 28800000 / 1000 gives 28800 seconds.
        Calendar instance = Calendar.getInstance(Locale.getDefault());
        return instance.get(Calendar.ZONE_OFFSET) / 1000;
    }

    /**
     * 回复心率带
     */
    private void replyHeartRateBelt(byte[] client) {

        // A first byte of exactly 0x01 is answered with a fixed packet.
        if (client[0] == 0x1) {
            byte[] bbytes = ByteConvertUtil.hexStringToBytes("E1 00 03 4A 1E AA 14 01 00 27 10 42".replace(" ", ""));
            onDataToDevice(bbytes, "ID_FA00_FA21");
        }

        // A low nibble of 2 is answered with the current time: E2, 01, four time bytes from high
        // to low, then a checksum.
        if ((client[0] & 0x0f) == 0x2) {

            long l = TimeUtil.getLocalUTC();
            // Splits the time into base-256 digits. For 0x01020304 this gives 1, 2, 3 and 4.
            long l1 = (l / (256L * 256 * 256));
            long l2 = ((l % (256L * 256 * 256)) / (256 * 256));
            long l3 = ((l % (256L * 256)) / (256));
            long l4 = (l % (256));

            byte[] b = new byte[7];
            b[0] = (byte) 0xE2;
            b[1] = 0x01;
            b[2] = (byte) l1;
            b[3] = (byte) l2;
            b[4] = (byte) l3;
            b[5] = (byte) l4;
            // The checksum is the sum of bytes 0 to 5, read unsigned, keeping the low eight bits.
            // For the example time, 226 + 1 + 1 + 2 + 3 + 4 = 237, which is 0xED.
            int sum = 0;
            for (int i = 0; i <= 5; i++) {
                int value = b[i];
                if (value < 0) value = 256 + value;
                sum += value;
            }

            b[6] = (byte) (sum & 0xFF);
            onDataToDevice(b, "ID_FA00_FA21");
        }

    }

    /**
     * 收集历史数据到一次中去
     */
    private void collectHistoryData(byte[] client, String payload) {

        // Byte 1 is the sub-package index. Index 1 starts a fresh buffer, and its payload is still
        // appended below. Index 5 is acknowledged and closes the group without adding its own
        // payload. For indexes 1 to 5, the group is the payloads of 1 to 4 joined together.
        int subPackage = ByteConvertUtil.byteArrayToInt(client[1]);
        if (subPackage == HEARTRATE_HISTORY_SUBPACKAGE_START) {
            tempHeartRateData = new StringBuffer();
        }
        if (subPackage == HEARTRATE_HISTORY_SUBPACKAGE_END) {//子包结束，回复设备并保存本组数据
            byte[] reply = getReplyX0E0(client);
            onDataToDevice(reply, "ID_FA00_FA21");
            heartRateDataCollection.add(tempHeartRateData.toString());
        } else {
            tempHeartRateData.append(payload);
        }


    }

    /**
     * 获取回复数据包
     */
    private byte[] getReplyX0E0(byte[] client) {

        // Echoes the high nibble of the received first byte. For 0x38 this is 3, so the reply
        // starts E0 03 00.
        int i = (client[0] & 0xf0) >> 4;
        byte[] reply = new byte[4];
        reply[0] = (byte) 0xE0;
        reply[1] = (byte) i;
        reply[2] = (byte) 0;
        // The checksum is computed while this last byte is still 0.
        reply[3] = ByteUtils.getSumFromByteArray(reply);
        return reply;
    }
}
