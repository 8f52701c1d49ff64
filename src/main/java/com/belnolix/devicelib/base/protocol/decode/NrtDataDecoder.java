/*
 * Decodes one block of a non-real-time data sync, held as an int array with one byte value per
 * element, and appends the records it finds to the lists of one NrtDataTypeModel.
 * DecodePublicGetNrtDataCmdid reads the data key at headLen, then parses step, heart rate, sleep
 * or daily-total records starting three positions later. Each kind is parsed only when its bit is
 * set in the shared ProtocolMessage.deviceSurport.SaveDataField. Records pile up in the model
 * across calls. The key-255 end packet clears ProtocolMessage.isGettingNrtData and hands the whole
 * model to the ParseCallback, so that callback must be set before it arrives.
 */
package com.belnolix.devicelib.base.protocol.decode;

import android.content.Context;
import android.util.Log;

import com.belnolix.devicelib.base.protocol.applayer.AppLayerDataGroup;
import com.belnolix.devicelib.base.protocol.entity.DaysTotal;
import com.belnolix.devicelib.base.protocol.entity.HeartRateData;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.base.protocol.entity.ProtocolMessage;
import com.belnolix.devicelib.base.protocol.entity.SleepData;
import com.belnolix.devicelib.base.protocol.entity.StepData;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.SdkConstants;
import com.belnolix.devicelib.log.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NrtDataDecoder {
    /**
     * Shared by all calls on this instance: each decoded block adds to its lists, and this same
     * object is passed out at the end packet.
     */
    private NrtDataTypeModel nrtDataTypeModel = new NrtDataTypeModel();
    /**
     * Receives the accumulated model at key 255; it stays null until setParseRecieveDataCallback
     * is called.
     */
    private AppLayerDataGroup.ParseCallback parseRecieveDataCallback = null;

    public AppLayerDataGroup.ParseCallback getParseRecieveDataCallback() {
        return parseRecieveDataCallback;
    }

    public void setParseRecieveDataCallback(AppLayerDataGroup.ParseCallback parseRecieveDataCallback) {
        this.parseRecieveDataCallback = parseRecieveDataCallback;
    }

    /**
     * Log tag for every BleTransLayerLogger call in this class.
     */
    private static final String TAG = "b";

    private static Context context;

    // 包头字节偏移长度
    private static final int PACKET_HEADER_LEN = 2;
    // key头长度
    private static final int KEY_HEADER_LEN = 2;
    // key长度
    private static final int KEY_LEN = 1;

    // 命令ID的位置
    private static final int CMDID_Pos = 0;
    // 版本信息的位置
    private static final int VERSION_AND_UTILIZE_Pos = CMDID_Pos + 1;
    // 数据key的位置
    private static final int KEY_Pos = 0;
    // 数据key_val_len的位置
    private static final int KEY_VAL_LEN_Pos = 2;
    // 数据key_val的位置
    private static final int KEY_VAL_Pos = 3;

    // 当前ACK消息长度错误
    private static final int ACK_LEN_VALID_ERROR = 1;

    // 版本默认掩码
    private static final int VERSION_DEFAULT_MSK = 240;
    // 是否利用私有属性掩码
    private static final int UTILIZE_PRIVATE_MSK = 8;

    // ACK响应的掩码
    private static final int ACK_MSK = 3;
    // ACK消息为成功（ACK响应0x0）
    private static final int ACK_SUCCESS = 0;
    // 是否是确认数据格式掩码
    private static final int CONFIRM_ACK_MSK = 1;


    /**
     * 设备公约获取的 各种命令字模式设备发送而来的资料做归类
     *
     * @param cmdId
     * @param recedata
     * @param headLen
     * @param datalength
     */
    public void DecodePublicGetNrtDataCmdid(int cmdId, int[] recedata, int headLen, int datalength) {

        /**
         * 根据设备传来的数据进一步分类
         *
         * */

        if (!hasData(recedata, KEY_Pos + headLen, 1)) {
            // An array with no key value at headLen is dropped without logging or storing
            // anything.
            return;
        }

        // One formatter serves every record kind in this call; its output is later cut with
        // substring(0, 10) for the yyyy-MM-dd date and substring(11, 13) for the hour.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "DATA_KEY==" + recedata[KEY_Pos + headLen]);

        // The key value picks the record kind; keys not listed reach default and are ignored.
        switch (recedata[KEY_Pos + headLen]) {
            case 1://运动数据
                BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "运动细分数据-------");
                // Steps are decoded only when bit 0x01 of SaveDataField is set; otherwise only the
                // log line above runs.
                if ((ProtocolMessage.deviceSurport.SaveDataField & 1) != 0) {
                    /**
                     * 每段称的个数*/
                    int numberOfStpe = 0;
                    //数据长度
                    int QTY = datalength;
                    //新的偏移量
                    int oldHeadLen = headLen + 3;
                    //将获取到的数据循环放入list中
                    int index = 0;
                    // Each segment starts with a count value and a 4-value start time, so five
                    // values must remain before a segment is read; index counts from headLen + 3,
                    // the first value position, and stops once it reaches datalength.
                    while (QTY > index && hasData(recedata, index + oldHeadLen, 5)) {
                        //每段称的个数
                        numberOfStpe = recedata[index + oldHeadLen];
                        // Step past the count value; the next four values are the start time,
                        // combined high byte first, so 0x00 0x01 0x00 0x02 gives 65538.
                        index++;
                        //获取第一个数据的时间
                        long uct = (long) ((recedata[index + 0 + oldHeadLen] << 24) + (recedata[index + 1 + oldHeadLen] << 16) + (recedata[index + 2 + oldHeadLen] << 8) + recedata[index + 3 + oldHeadLen]);
                        index += 4;
                        int loop = 0;
                        long zone = (long) TimeUtil.getZoneOffset();
                        // The zone offset is subtracted from the device time before it is stored
                        // and formatted.
                        uct = uct - zone;
                        // Values come in (step, calorie) pairs, so a count of N yields N/2 entries
                        // by integer division: N = 4 gives 2 pairs, and the segment takes 1 + 4 +
                        // 4 = 9 positions. The loop also stops early once fewer than two values
                        // remain.
                        while (loop < (numberOfStpe / 2) && hasData(recedata, index + oldHeadLen, 2)) {
                            StepData stepdata = new StepData();
                            int step = recedata[index + oldHeadLen];
                            int calorie = recedata[index + 1 + oldHeadLen];
                            String stepTiem = format.format(new Date(uct * 1000).getTime());
                            String marktime = stepTiem.substring(0, 10);
                            stepdata.setSteptime(stepTiem);
                            stepdata.setStepdata(step);
                            stepdata.setCaloriedata(calorie);
                            stepdata.setMarktime(marktime);
                            // Stored as zone-adjusted seconds, narrowed to int.
                            stepdata.setUtctime((int) uct);
                            nrtDataTypeModel.getListstep().add(stepdata);
                            loop++;
                            index += 2;
                            // Each pair is stamped one minute after the previous one.
                            uct += 60;
                        }
                    }
                }

                break;
            case 2://心率
                BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "解析心率数据-------");
                // Heart rate needs bit 0x02 of SaveDataField.
                if ((ProtocolMessage.deviceSurport.SaveDataField & 2) != 0) {
                    /**
                     * 每段称的个数*/
                    int numberOfStpe = 0;
                    //数据长度
                    int QTY = datalength;
                    //新的偏移量
                    int oldHeadLen = headLen + 3;
                    //将获取到的数据循环放入list中
                    int index = 0;
                    // Same segment header as steps: a count value, then a 4-value start time.
                    while (QTY > index && hasData(recedata, index + oldHeadLen, 5)) {
                        //每段称的个数
                        numberOfStpe = recedata[index + oldHeadLen];
                        index++;
                        //获取第一个数据的时间
                        long uct = (long) ((recedata[index + 0 + oldHeadLen] << 24) + (recedata[index + 1 + oldHeadLen] << 16) + (recedata[index + 2 + oldHeadLen] << 8) + recedata[index + 3 + oldHeadLen]);
                        index += 4;
                        long zone = (long) TimeUtil.getZoneOffset();
                        uct = uct - zone;

                        HeartRateData data = new HeartRateData();
                        // Heart records keep their time in milliseconds, while step records keep
                        // seconds.
                        data.setUtc(uct * 1000);
                        // 转换时间戳，格式为yyyy-MM-dd HH:mm:ss
                        String time = format.format(new Date(uct * 1000).getTime());
                        data.setStartTime(time);
                        // If fewer than N heart values remain, the whole loop ends and this
                        // half-built record is not added to the model.
                        if (!hasData(recedata, index + oldHeadLen, numberOfStpe)) {
                            break;
                        }
                        // All N values of a segment go into one record as a single array; for
                        // example N = 3 takes 1 + 4 + 3 = 8 positions.
                        int heartRate[] = new int[numberOfStpe];
                        System.arraycopy(recedata, index + oldHeadLen, heartRate, 0, numberOfStpe);//取特定的值填充进数组
                        data.setHeart(heartRate);
                        index += numberOfStpe;

                        BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_DECODE_RECEIVE_DATA, "心率数据：" + data.toString());
                        nrtDataTypeModel.getListHeartRateData().add(data);
                    }

                }
                break;

            case 3://单车数据
                BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "单车数据-------");
                if ((ProtocolMessage.deviceSurport.SaveDataField & 4) != 0) {

                }
                break;

            case 4://训练数据
                BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "训练数据-------");
                if ((ProtocolMessage.deviceSurport.SaveDataField & 8) != 0) {

                }
                break;

            case 5://睡眠数据
                BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "睡眠数据-------");
                // Sleep needs bit 0x10 of SaveDataField.
                if ((ProtocolMessage.deviceSurport.SaveDataField & 0x10) != 0) {
                    /**
                     * 每段称的个数*/
                    int numberOfStpe = 0;
                    //数据长度
                    int QTY = datalength;
                    //新的偏移量
                    int oldHeadLen = headLen + 3;
                    //将获取到的数据循环放入list中
                    int index = 0;
                    while (QTY > index && hasData(recedata, index + oldHeadLen, 5)) {
                        //每段称的个数
                        numberOfStpe = recedata[index + oldHeadLen];
                        index++;
                        //获取第一个数据的时间
                        long uct = (long) ((recedata[index + 0 + oldHeadLen] << 24) + (recedata[index + 1 + oldHeadLen] << 16) + (recedata[index + 2 + oldHeadLen] << 8) + recedata[index + 3 + oldHeadLen]);
                        index += 4;
                        long zone = (long) TimeUtil.getZoneOffset();
                        uct = uct - zone;
                        // A start time below 1000000000 seconds is only logged; the segment is
                        // still decoded.
                        if (uct < 1000000000) {
                            BleTransLayerLogger.logError(TAG, SdkConstants.BLE_DECODE_RECEIVE_DATA, "睡眠数据错误！！！！");
                        }
                        int loop = 0;
                        // Each of the N following values becomes one sleep entry, read one
                        // position at a time.
                        while (loop < numberOfStpe && hasData(recedata, index + oldHeadLen, 1)) {
                            SleepData data = new SleepData();
                            //转换为毫秒
                            uct *= 1000;
                            //获取每个读取到的数据 ++ 后面时间加五分钟，通过自加实现
                            int sleepData = recedata[index + oldHeadLen];
                            index += 1;
                            //将数据设置进bean
                            //转换时间戳，格式为yyyy-MM-dd HH:mm:ss
                            String time = format.format(new Date(uct).getTime());
                            // Within this loop body uct holds milliseconds: it was multiplied by
                            // 1000 above and is turned back into seconds plus 300 below. Each
                            // entry is therefore five minutes after the last, and setSleeptime
                            // receives seconds.
                            data.setSleeptime(uct / 1000);
                            data.setSleepdata(sleepData);
                            //设置mark
                            if (Integer.valueOf(time.substring(11, 13)).intValue() <= 12) {
                                // Entries at hour 12 or earlier keep their own date. Later ones
                                // take the date twelve hours ahead, which is always the next day,
                                // so one night shares a mark: 23:30 is marked with the next day's
                                // date, while 12:55 keeps its own.
                                data.setMarktime(time.substring(0, 10));
                            } else {
                                int hour_12 = 1000 * 60 * 60 * 12;
                                //转换时间戳，格式为yyyy-MM-dd HH:mm:ss
                                String tmp = format.format(new Date(uct + hour_12).getTime());
                                data.setMarktime(tmp.substring(0, 10));
                            }
                            //后面开始时间加5分钟
                            uct = uct / 1000 + 300;


                            loop++;
                            BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_DECODE_RECEIVE_DATA, "睡眠数据：" + data.toString());
                            nrtDataTypeModel.getListsleep().add(data);

                        }
                    }

                }
                break;
            case 6:// 每天的总数据
                BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "每天的总数据-------");
                // 有每天的总数据
                if ((ProtocolMessage.deviceSurport.SaveDataField & 0x20) != 0) {
                    //数据长度
                    int QTY = datalength;
                    //新的偏移量
                    int oldHeadLen = headLen + 3;
                    //将获取到的数据循环放入list中
                    int index = 0;
                    // Each record is 12 big-endian bytes: time, total steps, calories. All 12 are
                    // checked, so a truncated record ends the loop and is not stored.
                    while (QTY > index && hasData(recedata, index + oldHeadLen, 12)) {
                        //获取第一个数据的时间
                        long uct = (long) ((recedata[index + 0 + oldHeadLen] << 24) + (recedata[index + 1 + oldHeadLen] << 16) + (recedata[index + 2 + oldHeadLen] << 8) + recedata[index + 3 + oldHeadLen]);
                        //获取步数的总数据
                        int step = 0;
                        int calorie = 0;
                        // If either conversion throws, its value stays 0, the error is logged, and
                        // the record is still stored.
                        try {
                            step = (int) ((recedata[index + 4 + oldHeadLen] << 24) + (recedata[index + 5 + oldHeadLen] << 16) + (recedata[index + 6 + oldHeadLen] << 8) + recedata[index + 7 + oldHeadLen]);
                        } catch (Exception e) {
                            BleTransLayerLogger.logError(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "同步异常  " + e.getMessage());
                        }
                        try {
                            calorie = (int) ((recedata[index + 8 + oldHeadLen] << 24) + (recedata[index + 9 + oldHeadLen] << 16) + (recedata[index + 10 + oldHeadLen] << 8) + recedata[index + 11 + oldHeadLen]);
                        } catch (Exception e) {
                            BleTransLayerLogger.logError(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "同步异常  " + e.getMessage());
                        }
                        // Advance to the next 12-value record.
                        index += 12;
                        long zone = (long) TimeUtil.getZoneOffset();
                        //转换时间戳，格式为yyyy-MM-dd HH:mm:ss
                        String time = format.format(new Date((uct - zone) * 1000).getTime());
                        DaysTotal daysTotal = new DaysTotal();
                        // utc keeps the raw device time, while time is formatted from the
                        // zone-adjusted value.
                        daysTotal.setUtc((int) uct);
                        daysTotal.setTotalStpe(step);
                        // Calories are stored divided by 10 with integer division, so 1234 becomes
                        // 123.
                        daysTotal.setTotalKcl(calorie / 10);
                        daysTotal.setTime(time);
                        nrtDataTypeModel.getListdaysTotal().add(daysTotal);
                        BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_DECODE_RECEIVE_DATA, "整天数据：" + daysTotal.toString());
                    }

                }
                break;

            case 255:// 结束包
                BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "结束包数据-------");
                BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_DECODE_RECEIVE_DATA, "解析大数据结束：");

                Log.d("ble-NrtDateDecode", "Nrt END ");
                // Clears the sync flag, then reports everything accumulated in nrtDataTypeModel
                // under action 255 with the caller's cmdId.
                ProtocolMessage.isGettingNrtData = false;
                parseRecieveDataCallback.onParseRecieveData(cmdId, 255, nrtDataTypeModel);
                break;
            default:
                break;

        }

    }

    /**
     * True when count values starting at offset lie inside data. Comparing count with data.length
     * - offset avoids the int overflow that offset + count could reach. For length 10 and offset
     * 7, count 3 passes and count 4 fails; an offset past the end makes the right side negative
     * and fails.
     */
    private static boolean hasData(int[] data, int offset, int count) {
        return data != null && offset >= 0 && count >= 0 && count <= data.length - offset;
    }
}
