/*
 * Decodes device frames held as int arrays, one byte value per element, and hands each result to a
 * single ParseCallback. Each public decode method takes the frame, the offset of its key byte and
 * the payload length. It switches on the key, reads value bytes starting three positions later,
 * checks the length that key needs, and calls onParseRecieveData with a handle, a subtype number
 * and the decoded object or number. Some results are also written into static ProtocolMessage
 * fields, and step data reuses one message object across calls.
 */
package com.belnolix.devicelib.base.protocol.decode;

import com.belnolix.devicelib.base.protocol.applayer.AppLayerDataGroup;
import com.belnolix.devicelib.base.protocol.entity.DeviceSupportEntity;
import com.belnolix.devicelib.base.protocol.entity.ProtocolMessage;
import com.belnolix.devicelib.base.protocol.entity.ScaleRTEntity;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.ByteConvertUtil;
import com.belnolix.devicelib.log.SdkConstants;
import com.belnolix.devicelib.log.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析接受到的数据
 */
public class ReceiveDataParser {

    private static final String TAG = "c";
    private static final int ACK_LEN_VALID_ERROR = 1;
    private static final int ACK_SUCCESS = 0;
    private static final int ACK_MSK = 0x3;
    private static final int CONFIRM_ACK_MSK = 0x1;
    /**
     * The same object is filled and passed to the callback on every real-time frame, so a receiver
     * that keeps it sees its fields overwritten by the next frame.
     */
    private ProtocolMessage.RealTimeDataMessage rtData = new ProtocolMessage.RealTimeDataMessage();
    /**
     * Offsets from the position passed as headlen or lenPos: the key is read at +0 and the first
     * value byte at +3; the bytes between are not read here.
     */
    private static final int KEY_Pos = 0;
    private static final int KEY_VAL_Pos = 3;
    /**
     * Starts null and every decoding path calls it without a check, so setParseRecieveDataCallback
     * must run before any decode call.
     */
    private AppLayerDataGroup.ParseCallback parseRecieveDataCallback = null;


    public AppLayerDataGroup.ParseCallback getParseRecieveDataCallback() {
        return parseRecieveDataCallback;
    }


    public void setParseRecieveDataCallback(AppLayerDataGroup.ParseCallback parseRecieveDataCallback) {
        this.parseRecieveDataCallback = parseRecieveDataCallback;
    }


    /**
     * 实时数据
     *
     * @param handleInstance
     * @param data
     * @param headlen
     * @param paroalen
     */
    public void DecodePublicRtDataCmdid(int handleInstance, int[] data, int headlen, int paroalen) {
        int realTimeDataMsgLen = 9;
        // Only key 1 with a nine-byte value is accepted: three 3-byte big-endian counters; any
        // other key or length is dropped without a callback.
        if (data[headlen + KEY_Pos] == 1 && paroalen == realTimeDataMsgLen) {
            // Example: bytes 0x00, 0x01, 0x02 give (0<<16)+(1<<8)+2 = 258 steps.
            rtData.totalSteps = (data[headlen + 3] << 16) + (data[headlen + 4] << 8) + data[headlen + 5];
            rtData.totalDistance = (data[headlen + 6] << 16) + (data[headlen + 7] << 8) + data[headlen + 8];
            // Integer division by ten drops the fraction, so a raw 125 becomes 12.
            rtData.totalCalorie = ((data[headlen + 9] << 16) + (data[headlen + 10] << 8) + data[headlen + 11]) / 10;
            parseRecieveDataCallback.onParseRecieveData(handleInstance, 1, rtData);
        }
    }


    // 找手机 / 拍照 / 音乐控制
    public void DecodePublicFindPhoneCmdid(int handleInstance, int[] recBuffer, int lenPos, int buflen) {
        // Keys 1, 2 and 3 are find phone, camera and music control; the key becomes the callback
        // subtype and the byte at +3 the operation, only when the payload length is exactly 1.
        switch ((recBuffer[lenPos + KEY_Pos])) {
            case 1:
                if (buflen == 1) {

                    //回调

                    parseRecieveDataCallback.onParseRecieveData(handleInstance, 1, recBuffer[lenPos + KEY_VAL_Pos]);
                    BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, " 设备发送找手机控制指令  op==" + recBuffer[lenPos + KEY_VAL_Pos]);
                }
                break;
            case 2:
                if (buflen == 1) {

                    parseRecieveDataCallback.onParseRecieveData(handleInstance, 2, recBuffer[lenPos + KEY_VAL_Pos]);
                    BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, " 设备发送拍照控制指令  op==" + recBuffer[lenPos + KEY_VAL_Pos]);
                }
                break;
            case 3:
                if (buflen == 1) {
                    BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, " 设备发送音乐控制指令  op==" + recBuffer[lenPos + KEY_VAL_Pos]);
                    parseRecieveDataCallback.onParseRecieveData(handleInstance, 3, recBuffer[lenPos + KEY_VAL_Pos]);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 数据同步
     *
     * @param handleInstance
     * @param data
     * @param headlen
     * @param paroalen
     */
    public void DecodePublicGetRtDatCmdid(int handleInstance, int[] data, int headlen, int paroalen) {
        // Key 1 reports device support, key 2 the last sync time; other keys are ignored.
        switch ((data[headlen + KEY_Pos])) {
            case 1:
                // 设备支持
                decodeDeviceSupport(handleInstance, data, headlen, paroalen);
                break;
            case 2:
                // 上次同步时间
                BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "解析上次同步UTC.....");
                int lastSyncTimeLen = 4;
                int lastSyncTimeNew;
                // Needs exactly four value bytes, read as a 32-bit big-endian number; other
                // lengths skip the callback.
                if (paroalen == lastSyncTimeLen) {

                    lastSyncTimeNew = data[headlen + 3];
                    // Example: bytes 0x00, 0x00, 0x01, 0x00 give (0<<24)+(0<<16)+(1<<8)+0 = 256.
                    lastSyncTimeNew <<= 24;
                    lastSyncTimeNew += data[headlen + 4] << 16;
                    lastSyncTimeNew += data[headlen + 5] << 8;
                    lastSyncTimeNew += data[headlen + 6];

                    parseRecieveDataCallback.onParseRecieveData(handleInstance, 2, (long) lastSyncTimeNew);

                    BleTransLayerLogger.i(TAG, SdkConstants.BLE_DECODE_RECEIVE_DATA, "上次同步的时间：" + (long) (lastSyncTimeNew));

                }
                break;
            default:
                break;
        }
    }


    /**
     * Needs at least three value bytes, or nothing is stored and no callback fires; bytes four to
     * six each add one more section only when len reaches 4, 5 or 6. Raw bytes are also copied
     * into the static ProtocolMessage.deviceSurport fields.
     */
    private void decodeDeviceSupport(int handleInstance, int[] data, int lenPos, int len) {


        BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "解析设备支持类型.....");

        DeviceSupportEntity mDeviceSupportEntity = new DeviceSupportEntity();

        if (len >= 3) {
            int pos = lenPos + KEY_VAL_Pos;

            // The first byte is the high byte: 0x01 and 0x83 give 0x0183 = 387.
            ProtocolMessage.deviceSurport.RemindField = data[pos];
            ProtocolMessage.deviceSurport.RemindField <<= 8;
            ProtocolMessage.deviceSurport.RemindField += data[pos + 1];

            ProtocolMessage.deviceSurport.SaveDataField = data[pos + 2];

            // Only the low remind byte is split into flags at bit indexes 0 to 7; the high byte is
            // passed on whole as the keep field.
            int remindValue = data[pos + 1];

            DeviceSupportEntity.RemindSupport remindSupport = new DeviceSupportEntity.RemindSupport();

            remindSupport.setKeepFiled(data[pos]);
            remindSupport.setTelephone(ByteConvertUtil.binaryBitForByte(remindValue, 0));
            remindSupport.setCallMsgShow(ByteConvertUtil.binaryBitForByte(remindValue, 1));
            remindSupport.setMessageRemind(ByteConvertUtil.binaryBitForByte(remindValue, 2));
            remindSupport.setMessageShow(ByteConvertUtil.binaryBitForByte(remindValue, 3));
            remindSupport.setAlarmReimd(ByteConvertUtil.binaryBitForByte(remindValue, 4));
            remindSupport.setAlarmShow(ByteConvertUtil.binaryBitForByte(remindValue, 5));
            remindSupport.setLongSeate(ByteConvertUtil.binaryBitForByte(remindValue, 6));
            remindSupport.setDrinkWater(ByteConvertUtil.binaryBitForByte(remindValue, 7));


            mDeviceSupportEntity.setRemind(remindSupport);

            // The third byte is the storage bitmap; only indexes 0 to 5 are mapped.
            int saveSize = data[pos + 2];

            DeviceSupportEntity.BigDataSaveSupport bigDataSaveSupport = new DeviceSupportEntity.BigDataSaveSupport();
            // 运动数据详情
            bigDataSaveSupport.setSportDetail(ByteConvertUtil.binaryBitForByte(saveSize, 0));
            bigDataSaveSupport.setHeartRate(ByteConvertUtil.binaryBitForByte(saveSize, 1));
            bigDataSaveSupport.setCadence(ByteConvertUtil.binaryBitForByte(saveSize, 2));
            bigDataSaveSupport.setTrain(ByteConvertUtil.binaryBitForByte(saveSize, 3));
            bigDataSaveSupport.setSleep(ByteConvertUtil.binaryBitForByte(saveSize, 4));
            bigDataSaveSupport.setTotalData(ByteConvertUtil.binaryBitForByte(saveSize, 5));

            mDeviceSupportEntity.setBigData(bigDataSaveSupport);

            if (len >= 4) {
                ProtocolMessage.deviceSurport.BycicleField = data[pos + 3];
                DeviceSupportEntity.BicycleSupport bicycleSupport = new DeviceSupportEntity.BicycleSupport();
                bicycleSupport.setBicycle(data[pos + 3]);
                mDeviceSupportEntity.setBicycle(bicycleSupport);
            }

            if (len >= 5) {
                ProtocolMessage.deviceSurport.HeartField = data[pos + 4];
                DeviceSupportEntity.HeartRateSupport mHeartRateSupport = new DeviceSupportEntity.HeartRateSupport();
                mHeartRateSupport.setHeartRate(data[pos + 4]);

                mDeviceSupportEntity.setHeartRate(mHeartRateSupport);
            }

            if (len >= 6) {

                ProtocolMessage.deviceSurport.AntField = data[pos + 5];
                DeviceSupportEntity.AntSupport antSupport = new DeviceSupportEntity.AntSupport();
                antSupport.setAnt(data[pos + 5]);

                mDeviceSupportEntity.setAntSupport(antSupport);

            }


            parseRecieveDataCallback.onParseRecieveData(handleInstance, 1, mDeviceSupportEntity);
            BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "设备支持信息：" + mDeviceSupportEntity.toString());
        }
    }

    /**
     * Accepts only key 1 with a one-byte value, stored in the static
     * ProtocolMessage.transLayerVersion before being passed on; the first parameter serves as the
     * callback handle.
     */
    public void DecodePublicVersionCmdid(int type, int[] data, int headlen, int paroalen) {
        //协议版本
        int approtocolVsersion = 1;
        int index = KEY_Pos;
        int subCmd = data[headlen + index];

        if (subCmd == approtocolVsersion) {
            if (paroalen == 1) {
                ProtocolMessage.transLayerVersion = data[headlen + 3];
                parseRecieveDataCallback.onParseRecieveData(type, 1, ProtocolMessage.transLayerVersion);
            }
        }
    }


    /**
     * Key 1 is one live scale reading, key 2 a run of stored readings; other keys produce nothing.
     */
    public void decodePublicScaleRTData(int handleInstance, int[] data, int lenPos, int len) {

        //实时
        final int subCMD_Rt = 1;
        //历史
        final int subCMD_H = 2;


        switch (data[lenPos + KEY_Pos]) {
            case subCMD_Rt:
                // The live value is nine bytes: weight (2), unit (1), impedance (2), encrypted
                // impedance (3), device type (1); len is not consulted for this key, so the array
                // must hold all nine.
                int index = lenPos + 3;
                // 体重
                int rtDataBody = ByteConvertUtil.byteIntArrayToInt(data[index], data[index + 1]);
                // 单位
                int rtDataBodyUnit = ByteConvertUtil.byteIntArrayToInt(data[index + 2]);
                // 电阻
                int rtDataBodyR = ByteConvertUtil.byteIntArrayToInt(data[index + 3], data[index + 4]);
                // 加密电阻
                int rtDataBodyEncryptImpedance = ByteConvertUtil.byteIntArrayToInt(data[index + 5], data[index + 6], data[index + 7]);
                // 设备类型
                int rtDataBodyType = ByteConvertUtil.byteIntArrayToInt(data[index + 8]);
                // The live reading is stamped with the time TimeUtil.getTimeChuo returns at parse
                // time, not a time from the frame.
                long time = TimeUtil.getTimeChuo();

                //开始赋值
                ScaleRTEntity scaleRTEntity = new ScaleRTEntity();
                scaleRTEntity.setWeightUtc(time);
                // Weight comes in hundredths and impedances in tenths: raw 6550 becomes 65.5, raw
                // 5000 becomes 500.0.
                scaleRTEntity.setWeight(rtDataBody / 100f);
                scaleRTEntity.setEleImpedance(rtDataBodyR / 10f);
                scaleRTEntity.setWeightUnit(rtDataBodyUnit);
                scaleRTEntity.setEncryptImpedance(rtDataBodyEncryptImpedance / 10f);
                scaleRTEntity.setDeviceType(rtDataBodyType);
                parseRecieveDataCallback.onParseRecieveData(handleInstance, 1, scaleRTEntity);
                break;

            case subCMD_H:
                // History records start one byte past the usual value offset.
                int hd = lenPos + 3 + 1;

                int pos = hd;
                // len is compared with the absolute index pos. Example: lenPos 4, len 26 and a
                // 40-element array start pos at 8, read two records, leave pos at 34 and end after
                // one callback.
                while (len > pos) {
                    int recordStart = pos;
                    List<ScaleRTEntity> rtDataList = new ArrayList<>();
                    // 每条记录 13 字节
                    int rtDataLen = len / 13;

                    for (int i = 0; i < rtDataLen; i++) {
                        // 数组大小不够了
                        if (pos + 11 >= data.length) {
                            break;
                        }
                        // UTC
                        int rtDataBodyUtc = ByteConvertUtil.byteIntArrayToInt(data[pos], data[pos + 1], data[pos + 2], data[pos + 3]);
                        // The four-byte time has the TimeUtil zone offset subtracted and is
                        // multiplied by 1000 below, so it is handled as seconds.
                        long historyTime = rtDataBodyUtc - TimeUtil.getZoneOffset();
                        // 体重
                        int rtDataBodyWeight = ByteConvertUtil.byteIntArrayToInt(data[pos + 4], data[pos + 5]);
                        // 电阻
                        int rtDataBodyHR = ByteConvertUtil.byteIntArrayToInt(data[pos + 6], data[pos + 7]);
                        // Bytes 8 to 10 hold the encrypted impedance; byte 12 of each record is
                        // not read, and history records carry no unit.
                        int rtDataBodyEleImpedance = ByteConvertUtil.byteIntArrayToInt(data[pos + 8], data[pos + 9], data[pos + 10]);

                        // 设备类型
                        int rtDataBodyHType = ByteConvertUtil.byteIntArrayToInt(data[pos + 11]);


                        //开始赋值
                        ScaleRTEntity scaleHEntity = new ScaleRTEntity();
                        scaleHEntity.setWeightUtc(historyTime * 1000);
                        scaleHEntity.setWeight(rtDataBodyWeight / 100f);
                        scaleHEntity.setEleImpedance(rtDataBodyHR / 10f);
                        scaleHEntity.setEncryptImpedance(rtDataBodyEleImpedance / 10f);
                        scaleHEntity.setDeviceType(rtDataBodyHType);
                        rtDataList.add(scaleHEntity);
                        // 移动到下一个体重数据起始处
                        pos += 13;
                    }

                    // 没有可解析的记录
                    if (pos == recordStart) {
                        break;
                    }

                    // Each pass that read at least one record sends its own list under subtype 2.
                    parseRecieveDataCallback.onParseRecieveData(handleInstance, 2, rtDataList);
                }

        }
    }


    /**
     * Reads only the key byte at min1; key 1 and all other keys return with no callback and no
     * state change.
     */
    public void DecodePrivateUnknowCmdid(int min, int[] data, int min1, int max) {
        // 未知命令执行
        final int key_Pos = 0;
        switch (data[min1 + key_Pos]) {
            case 1:
                break;
        }
    }
}
