/*
 * Builds command frames for a wristband and either returns them to the caller or queues them on
 * TaskScheduler. Most settings methods share one path: getDeviceSetting loads the stored
 * DeviceSetting JSON, and checkData cancels the call when that object is missing or already holds
 * the requested values. The three cached frames D1, D2 and D3 are then patched and queued in that
 * order, and the updated object is saved back through setDeviceSetting. Most frames built here
 * start with a 4-byte header (command, second byte, sequence, payload length), as
 * writeWristBandData lays out. Multi-packet transfers number packets from 1 and add 128 to the
 * last packet's sequence byte.
 */
package com.melsavia.blemidautumn.bluetooth.command;

import android.content.Context;

import com.melsavia.blemidautumn.bluetooth.SdkConfig;
import com.melsavia.blemidautumn.bluetooth.model.DeviceSetting;
import com.melsavia.blemidautumn.bluetooth.model.NotificationType;
import com.melsavia.blemidautumn.bluetooth.model.TDay;
import com.melsavia.blemidautumn.data.heart.HeartData;
import com.melsavia.blemidautumn.log.Logger;
import com.melsavia.blemidautumn.protocol.CommandProtocol;
import com.melsavia.blemidautumn.task.TaskScheduler;
import com.melsavia.blemidautumn.utils.ArrayUtils;
import com.melsavia.blemidautumn.utils.BytesUtils;
import com.melsavia.blemidautumn.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * ZG 手环协议指令
 */
public class ZgCommunication extends CommandBase {

    /**
     * The one shared instance, created on the first getInstance call and returned by every later
     * call.
     */
    private static ZgCommunication instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private ZgCommunication() {
    }

    public static ZgCommunication getInstance() {
        if (instance == null) {
            instance = new ZgCommunication();
        }
        return instance;
    }

    /**
     * Wraps one payload in a list because writeWristBandData reads only the list's first element.
     * The result is 4 header bytes plus the payload. For example, head 0x85, c 0, d 129 and
     * payload {0} give {0x85, 0x00, 0x81, 0x01, 0x00}.
     */
    private byte[] getMergeHeadLenBytes(int head, int c, int d, byte[] bytesLen) {
        ArrayList<byte[]> data = new ArrayList<>();
        data.add(bytesLen);
        return ZgCommunication.writeWristBandData(head, c, d, data);
    }

    /**
     * Sends alarms and then schedules as one numbered packet stream with command 4. Each packet is
     * queued the moment it is built, so a failure part-way leaves the earlier packets already
     * queued. The sequence counter runs on from the alarm packets into the schedule packets. Only
     * the final schedule packet carries the +128 end flag.
     */
    @Override
    public void setAlarmClockAndSchedule(Context context, List<CommandProtocol.AlarmClock> alarmClockList, List<CommandProtocol.Schedule> scheduleList) {
        StringBuilder stringBuilder = new StringBuilder();
        //闹钟
        byte[] totalDatas = new byte[240];
        // The 16-byte copy below assumes this encoded array's length is a multiple of 16. A
        // shorter tail would make System.arraycopy throw before that chunk is sent.
        byte[] bytes = CommandProtocol.writeAlarmZG(alarmClockList);
        // Sequence counter shared by both loops. Example: two alarm chunks use 1 and 2, leaving 3.
        // Two schedule chunks then use 3, and 4 + 128 = 132 (0x84) for the last one.
        int inde = 1;
        int index = 0;
        // Each 16-byte chunk becomes a 20-byte frame: header {4, 0, sequence, 16} followed by the
        // chunk.
        for (int i = 0; i < bytes.length; i = i + 16) {
            byte[] data = new byte[16];
            System.arraycopy(bytes, i, data, 0, 16);
            byte[] mergeHeadLenBytes = getMergeHeadLenBytes(4, 0, inde++, data);

            // totalDatas has room for 240 bytes, which is twelve 20-byte frames. Each loop fills
            // it from its own offset, starting at 0, and the buffer is only used here, not sent.
            System.arraycopy(mergeHeadLenBytes, 0, totalDatas, index, mergeHeadLenBytes.length);
            index = index + mergeHeadLenBytes.length;
            String mergeHeadLenToString = BytesUtils.bytesToString1(mergeHeadLenBytes);

            Logger.d("setAlarmClockAndSchedule alarm bytes " + mergeHeadLenToString + " size " + mergeHeadLenBytes.length);

            TaskScheduler.getInstance().addWriteData(context, mergeHeadLenBytes);

            stringBuilder.append(mergeHeadLenToString + "\n");
        }
        Logger.d("alarm  count " + inde + "  index " + index);
        //日程
        byte[] bytes2 = CommandProtocol.writeScheduleZG(scheduleList);
        int index1 = 0;
        for (int i = 0; i < bytes2.length; ) {
            byte[] data2 = new byte[16];
            System.arraycopy(bytes2, i, data2, 0, 16);
            i = i + 16;
            byte[] bytes4;
            // The index has already been moved past this chunk, so reaching the length means the
            // chunk is the last one. Its sequence gets 128 added instead of the usual increment.
            if (i >= bytes2.length) {
                // 最后一包序号加 128
                inde += 128;
                bytes4 = getMergeHeadLenBytes(4, 0, inde, data2);
            } else {
                bytes4 = getMergeHeadLenBytes(4, 0, inde++, data2);
            }
            System.arraycopy(bytes4, 0, totalDatas, index1, bytes4.length);
            index1 = index1 + bytes4.length;
            String mergeHeadLenToString1 = BytesUtils.bytesToString1(bytes4);
            Logger.d("setAlarmClockAndSchedule schedule bytes " + mergeHeadLenToString1 + " size " + bytes4.length);

            TaskScheduler.getInstance().addWriteData(context, bytes4);

            stringBuilder.append(mergeHeadLenToString1 + "\n");
        }
        Logger.d("schedule  count " + inde + "  index " + index1);
    }

    @Override
    public byte[] getAlarmClock() {
        // Read request with command 0x84, the read counterpart of the alarm write command 4. Its
        // sequence 0x81 is sequence 1 plus the 128 end flag, marking a single final packet.
        return getMergeHeadLenBytes(0x84, 0, 0x81, CommandProtocol.readAlarmClock());
    }

    @Override
    public byte[] getFirmwareInformation() {
        // Read request with command 0x85. 129 is 0x81, the single-final-packet sequence, and the
        // payload is the one zero byte {0}.
        return getMergeHeadLenBytes(0x85, 0, 129, new byte[]{0});
    }

    /**
     * Rewrites bits 0x10, 0x20 and 0x40 of the unit byte that D1 carries at index 4. Language
     * values outside 0 to 5 leave the byte unchanged, so checkData sees no change and the call
     * sends nothing.
     */
    @Override
    public void setLanguage(Context context, int language) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        if (deviceSetting == null)
            return;
        byte unitSetValue = (byte) deviceSetting.getUnitSet();
        // Example for language 1 with a stored byte of 0x25: & 0xDF gives 0x05, & 0xBF leaves
        // 0x05, and | 0x10 gives 0x15. Only the 0x10 bit is left among the three.
        if (language == 0) {
            //公制汉语   关闭英制（0x20） 关闭 公制（0x10）
            unitSetValue = (byte) (unitSetValue & 0xDF);
            unitSetValue = (byte) (unitSetValue & 0xBF);
            unitSetValue = (byte) (unitSetValue & 0xEF);
        } else if (language == 1) {
            //英制汉语  关闭英制（0x20） 打开 公制（0x10）
            unitSetValue = (byte) (unitSetValue & 0xDF);
            unitSetValue = (byte) (unitSetValue & 0xBF);
            unitSetValue = (byte) (unitSetValue | 0x10);
        } else if (language == 2) {
            //公制英语    打开英制（0x20） 关闭 公制（0x10）
            unitSetValue = (byte) (unitSetValue & 0xDF);
            unitSetValue = (byte) (unitSetValue | 0x20);
            unitSetValue = (byte) (unitSetValue & 0xEF);
        } else if (language == 3) {
            //英制英语  打开英制（0x20） 打开 公制（0x10）
            unitSetValue = (byte) (unitSetValue & 0xDF);
            unitSetValue = (byte) (unitSetValue | 0x20);
            unitSetValue = (byte) (unitSetValue | 0x10);
        } else if (language == 4) {
            // Languages 4 and 5 keep only the low nibble and then set 0x40, or 0x40 plus 0x10
            // (0x50), in the high nibble.
            unitSetValue = (byte) (unitSetValue & 0x0F);
            unitSetValue = (byte) (unitSetValue | 0x40);
        } else if (language == 5) {
            unitSetValue = (byte) (unitSetValue & 0x0F);
            unitSetValue = (byte) (unitSetValue | 0x50);
        }
        // checkData throws when no setting is stored or when the new byte equals the stored
        // unitSet. Catching that exception returns silently, with nothing queued and nothing
        // saved.
        try {
            checkData(deviceSetting, 1, new int[]{unitSetValue});
        } catch (Exception e) {
            return;
        }
        // Byte 0 of each settings frame is forced to 0x05 before sending, and D3 index 7 is
        // cleared. The same three-frame write follows every settings change in this class.
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        d1[4] = unitSetValue;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        // Frames are queued before the setting is saved, so the stored JSON records what was sent,
        // not what the band confirmed.
        addTasks(context, datas);
        deviceSetting.setUnitSet(unitSetValue);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }


    /**
     * Clears bit 0x08 of the unit byte for 0 and sets it for 1. Any other value leaves the byte as
     * stored, so checkData aborts the call.
     */
    public void calcKcal(Context context, int kcal) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        if (deviceSetting == null)
            return;
        byte unitSetValue = (byte) deviceSetting.getUnitSet();
        if (kcal == 0) {
            unitSetValue = (byte) (unitSetValue & 0xF7);
        } else if (kcal == 1) {
            unitSetValue = (byte) (unitSetValue | 0x08);
        }
        try {
            checkData(deviceSetting, 1, new int[]{unitSetValue});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        d1[4] = unitSetValue;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setUnitSet(unitSetValue);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }


    @Override
    public void setUnitSwitch(Context context, int unit) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        if (deviceSetting == null)
            return;
        byte unitSetValue = (byte) deviceSetting.getUnitSet();
        // Bit 0x02 of the unit byte: cleared for 0, set for 1. Other values are rejected by
        // checkData as unchanged.
        if (unit == 0) {
            unitSetValue = (byte) (unitSetValue & 0xFD);
        } else if (unit == 1) {
            unitSetValue = (byte) (unitSetValue | 0x02);
        }
        try {
            checkData(deviceSetting, 1, new int[]{unitSetValue});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        d1[4] = unitSetValue;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setUnitSet(unitSetValue);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    @Override
    public void setTemperatureUnitSwitch(Context context, int temperatureUnit) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        if (deviceSetting == null)
            return;
        byte unitSetValue = (byte) deviceSetting.getUnitSet();
        // Bit 0x04 of the unit byte: cleared for 0, set for 1. weatherUnit writes this same bit.
        if (temperatureUnit == 0) {
            unitSetValue = (byte) (unitSetValue & 0xFB);
        } else if (temperatureUnit == 1) {
            unitSetValue = (byte) (unitSetValue | 0x04);
        }
        try {
            checkData(deviceSetting, 1, new int[]{unitSetValue});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        d1[4] = unitSetValue;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setUnitSet(unitSetValue);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }


    @Override
    public void setTimeDisplay(Context context, int display) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        if (deviceSetting == null)
            return;
        byte unitSetValue = (byte) deviceSetting.getUnitSet();
        // Bit 0x01 of the unit byte: cleared for 0, set for 1. The variable named
        // firmwareInformation holds the D1 frame.
        if (display == 0) {
            unitSetValue = (byte) (unitSetValue & 0xFE);
        } else if (display == 1) {
            unitSetValue = (byte) (unitSetValue | 0x01);
        }
        try {
            checkData(deviceSetting, 1, new int[]{unitSetValue});
        } catch (Exception e) {
            return;
        }
        byte[] firmwareInformation = deviceSetting.getD1();
        firmwareInformation[0] = (byte) 0x05;
        firmwareInformation[4] = unitSetValue;
        datas.add(firmwareInformation);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setUnitSet(unitSetValue);
        deviceSetting.setD1(firmwareInformation);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }


    @Override
    public void setUserWeight(Context context, int weight) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        // There is no null test here because checkData throws on a null setting and the catch
        // returns.
        try {
            checkData(deviceSetting, 2, new int[]{weight});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        // Weight is sent as one byte, so only its low 8 bits reach the band (300 becomes 44). The
        // full int is stored in the setting.
        d1[5] = (byte) weight;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setWeight(weight);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }


    @Override
    public void setWalkStride(Context context, int length) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        try {
            checkData(deviceSetting, 3, new int[]{length});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        // Walking stride goes in D1 index 6 as a single byte. checkData type 3 compares it with
        // the stored walk stride.
        d1[6] = (byte) length;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setWalkStride(length);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    @Override
    public void setRunStride(Context context, int length) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        try {
            checkData(deviceSetting, 4, new int[]{length});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        // Running stride goes in D1 index 7 as a single byte. setStride writes index 6 and index 7
        // together.
        d1[7] = (byte) length;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setRunStride(length);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    @Override
    public void setStride(Context context, int walkLength, int runLength) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        try {
            // Type 14 aborts only when both strides match the stored pair. Changing either one
            // sends all three frames.
            checkData(deviceSetting, 14, new int[]{walkLength, runLength});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        d1[6] = (byte) walkLength;
        d1[7] = (byte) runLength;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setWalkStride(walkLength);
        deviceSetting.setRunStride(runLength);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    @Override
    public void setStepsTarget(Context context, int step) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        try {
            checkData(deviceSetting, 5, new int[]{step});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        // Step target is stored little-endian in D1 indexes 8 and 9. For example, 10000 (0x2710)
        // gives 0x10 then 0x27. Targets above 65535 lose their upper bits.
        d1[8] = (byte) (step & 0xFF);
        d1[9] = (byte) ((step >> 8) & 0xFF);
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setStepsOnceday(step);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    @Override
    public void setKcalTarget(Context context, int kcal) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        try {
            checkData(deviceSetting, 6, new int[]{kcal});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        // Calorie target is stored little-endian in D1 indexes 10 and 11. For example, 300
        // (0x012C) gives 0x2C then 0x01.
        d1[10] = (byte) (kcal & 0xFF);
        d1[11] = (byte) ((kcal >> 8) & 0xFF);
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setCalorieOnceday(kcal);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }


    @Override
    public void setDistanceTarget(Context context, int distance) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        try {
            checkData(deviceSetting, 7, new int[]{distance});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        // Distance target uses the single D1 index 12, so values above 255 wrap.
        d1[12] = (byte) distance;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setDistanceOnceday(distance);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    /**
     * Writes the switch to D1 index 16 without calling checkData, so the three frames are resent
     * even when the value is unchanged.
     */
    @Override
    public void setCallNotificationSwitch(Context context, int enable) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        if (deviceSetting == null)
            return;
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        d1[16] = (byte) enable;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setComingCallEnable(enable);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    @Override
    public void setComingCallHours(Context context, int startHour, int endHour) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        // An end hour of 0 is read as 24, and every positive end hour is then reduced by one. 0
        // becomes 23 and 18 becomes 17. The stored and compared end hour is this adjusted value,
        // and negative input passes through unchanged.
        endHour = endHour == 0 ? 24 : endHour;
        if (endHour > 0) {
            endHour = endHour - 1;
        }
        try {
            checkData(deviceSetting, 8, new int[]{startHour, endHour});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        // Call reminder window goes in D1 indexes 17 and 18. checkData type 8 aborts only when
        // both hours match.
        d1[17] = (byte) startHour;
        d1[18] = (byte) endHour;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setComingCallStartHour(startHour);
        deviceSetting.setComingCallEndHour(endHour);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    /**
     * Packs a vibration value into D1 index 19. It takes the last three entries of the bit array
     * for multiple and the last five for mode, then parses their concatenation as a binary string.
     * shakeModel performs the same packing, and no checkData guard applies.
     */
    @Override
    public void comingCallShake(Context context, int multiple, int mode) {
        List<byte[]> datas = new ArrayList<>();
        byte[] realReverse1 = new byte[8];
        byte[] reverse1 = BytesUtils.byteToBitArray(multiple);
        byte[] reverse2 = BytesUtils.byteToBitArray(mode);
        realReverse1[0] = reverse1[5];
        realReverse1[1] = reverse1[6];
        realReverse1[2] = reverse1[7];
        realReverse1[3] = reverse2[3];
        realReverse1[4] = reverse2[4];
        realReverse1[5] = reverse2[5];
        realReverse1[6] = reverse2[6];
        realReverse1[7] = reverse2[7];
        //震动模式
        int mode2 = Integer.parseInt(BytesUtils.bytesToStringFormat(realReverse1), 2);
        DeviceSetting deviceSetting = getDeviceSetting(context);
        if (deviceSetting == null)
            return;
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        d1[19] = (byte) mode2;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setComingCallRing(mode2);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    /**
     * Message switch goes in D2 index 4. D1 is still resent with only byte 0 changed, because all
     * three frames always go together.
     */
    @Override
    public void setMsgNotificationSwitch(Context context, int enable) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        if (deviceSetting == null)
            return;
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        d2[4] = (byte) enable;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setMessageEnable(enable);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    @Override
    public void setComingMessageHours(Context context, int startHour, int endHour) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        // Same end-hour adjustment as the call window, so 0 becomes 23. The result goes in D2
        // indexes 5 and 6, guarded by checkData type 9.
        endHour = endHour == 0 ? 24 : endHour;
        if (endHour > 0) {
            endHour = endHour - 1;
        }
        try {
            checkData(deviceSetting, 9, new int[]{startHour, endHour});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        d2[5] = (byte) startHour;
        d2[6] = (byte) endHour;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setMessageStartHour(startHour);
        deviceSetting.setMessageEndHour(endHour);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    /**
     * Message vibration, packed the same way as shakeModel, goes in D2 index 7. No checkData guard
     * applies.
     */
    @Override
    public void comingMessageShake(Context context, int multiple, int mode) {
        List<byte[]> datas = new ArrayList<>();
        byte[] realReverse1 = new byte[8];
        byte[] reverse1 = BytesUtils.byteToBitArray(multiple);
        byte[] reverse2 = BytesUtils.byteToBitArray(mode);
        realReverse1[0] = reverse1[5];
        realReverse1[1] = reverse1[6];
        realReverse1[2] = reverse1[7];
        realReverse1[3] = reverse2[3];
        realReverse1[4] = reverse2[4];
        realReverse1[5] = reverse2[5];
        realReverse1[6] = reverse2[6];
        realReverse1[7] = reverse2[7];
        //震动模式
        int mode2 = Integer.parseInt(BytesUtils.bytesToStringFormat(realReverse1), 2);
        DeviceSetting deviceSetting = getDeviceSetting(context);
        if (deviceSetting == null)
            return;
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        d2[7] = (byte) mode2;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setMessageRing(mode2);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    @Override
    public void heartDetection(Context context, int enable, int startHour, int endHour) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        // Window end uses the same 0-to-23 and minus-one adjustment. Type 10 aborts only when
        // enable, start and adjusted end all equal the stored values. The three go in D2 indexes 8
        // to 10.
        endHour = endHour == 0 ? 24 : endHour;
        if (endHour > 0) {
            endHour = endHour - 1;
        }
        try {
            checkData(deviceSetting, 10, new int[]{enable, startHour, endHour});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        d2[8] = (byte) enable;
        d2[9] = (byte) startHour;
        d2[10] = (byte) endHour;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setQuietHeartEnable(enable);
        deviceSetting.setQuietHeartStartHour(startHour);
        deviceSetting.setQuietHeartEndHour(endHour);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    @Override
    public void setHeartAlarm(Context context, int enable, int max, int min) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        try {
            // Type 11 compares enable, max and min together. Each is sent as one byte in D2
            // indexes 11, 12 and 13.
            checkData(deviceSetting, 11, new int[]{enable, max, min});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        d2[11] = (byte) enable;
        d2[12] = (byte) max;
        d2[13] = (byte) min;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setHeartAlarmEnable(enable);
        deviceSetting.setHighHeartAlarm(max);
        deviceSetting.setLowHeartAlarm(min);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    /**
     * Heart-alert vibration, packed as in shakeModel, goes in D2 index 14. No checkData guard
     * applies.
     */
    @Override
    public void heartWarmingShake(Context context, int multiple, int mode) {
        List<byte[]> datas = new ArrayList<>();
        byte[] realReverse1 = new byte[8];
        byte[] reverse1 = BytesUtils.byteToBitArray(multiple);
        byte[] reverse2 = BytesUtils.byteToBitArray(mode);

        realReverse1[0] = reverse1[5];
        realReverse1[1] = reverse1[6];
        realReverse1[2] = reverse1[7];

        realReverse1[3] = reverse2[3];
        realReverse1[4] = reverse2[4];
        realReverse1[5] = reverse2[5];
        realReverse1[6] = reverse2[6];
        realReverse1[7] = reverse2[7];
        //震动模式
        int mode3 = Integer.parseInt(BytesUtils.bytesToStringFormat(realReverse1), 2);
        DeviceSetting deviceSetting = getDeviceSetting(context);
        if (deviceSetting == null)
            return;
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        d2[14] = (byte) mode3;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setHeartRing(mode3);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }


    /**
     * Sets all four vibration values in one three-frame write: call in D1 index 19, message in D2
     * index 7, heart alert in D2 index 14 and long-sit in D2 index 18. There is no checkData
     * guard, so it always sends.
     */
    @Override
    public void setShake(Context context, int comingPhoneMultiple, int comingPhoneMode, int comingMessageMultiple, int comingMessageMode, int longSitMultiple, int longSitMode, int heartWarmingMultiple, int heartWarmingMode) {
        List<byte[]> datas = new ArrayList<>();
        //来电
        int mode = shakeModel(comingPhoneMultiple, comingPhoneMode);
        //短信
        int mode1 = shakeModel(comingMessageMultiple, comingMessageMode);
        //久坐
        int mode2 = shakeModel(longSitMultiple, longSitMode);
        //心率预警
        int mode3 = shakeModel(heartWarmingMultiple, heartWarmingMode);
        DeviceSetting deviceSetting = getDeviceSetting(context);
        if (deviceSetting == null)
            return;
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        d1[19] = (byte) mode;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        d2[7] = (byte) mode1;
        d2[14] = (byte) mode3;
        d2[18] = (byte) mode2;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setComingCallRing(mode);
        deviceSetting.setMessageRing(mode1);
        deviceSetting.setSitlongRing(mode2);
        deviceSetting.setHeartRing(mode3);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    /**
     * Combines the last three bit-array entries of multiple with the last five of mode and parses
     * the 8 characters as a binary number, giving a value from 0 to 255. The result depends on how
     * BytesUtils lays out the bit array.
     */
    public int shakeModel(int multiple, int mode) {
        byte[] realReverse1 = new byte[8];
        byte[] reverse1 = BytesUtils.byteToBitArray(multiple);
        byte[] reverse2 = BytesUtils.byteToBitArray(mode);

        realReverse1[0] = reverse1[5];
        realReverse1[1] = reverse1[6];
        realReverse1[2] = reverse1[7];

        realReverse1[3] = reverse2[3];
        realReverse1[4] = reverse2[4];
        realReverse1[5] = reverse2[5];
        realReverse1[6] = reverse2[6];
        realReverse1[7] = reverse2[7];
        //震动模式
        return Integer.parseInt(BytesUtils.bytesToStringFormat(realReverse1), 2);
    }

    @Override
    public void setLongSitAlarm(Context context, int enable, int startHour, int endHour) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        // Same end-hour adjustment as the other windows. Enable and hours go in D2 indexes 15 to
        // 17, guarded by checkData type 12.
        endHour = endHour == 0 ? 24 : endHour;
        if (endHour > 0) {
            endHour = endHour - 1;
        }
        try {
            checkData(deviceSetting, 12, new int[]{enable, startHour, endHour});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        d2[15] = (byte) enable;
        d2[16] = (byte) startHour;
        d2[17] = (byte) endHour;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setSitLongAlarmEnable(enable);
        deviceSetting.setSitlongStartHour(startHour);
        deviceSetting.setSitlongEndHour(endHour);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    /**
     * Long-sit vibration, packed as in shakeModel, goes in D2 index 18, the same index setShake
     * writes.
     */
    @Override
    public void comingLongSitShake(Context context, int multiple, int mode) {
        List<byte[]> datas = new ArrayList<>();
        byte[] realReverse1 = new byte[8];
        byte[] reverse1 = BytesUtils.byteToBitArray(multiple);
        byte[] reverse2 = BytesUtils.byteToBitArray(mode);
        realReverse1[0] = reverse1[5];
        realReverse1[1] = reverse1[6];
        realReverse1[2] = reverse1[7];
        realReverse1[3] = reverse2[3];
        realReverse1[4] = reverse2[4];
        realReverse1[5] = reverse2[5];
        realReverse1[6] = reverse2[6];
        realReverse1[7] = reverse2[7];
        //震动模式
        int mode2 = Integer.parseInt(BytesUtils.bytesToStringFormat(realReverse1), 2);
        DeviceSetting deviceSetting = getDeviceSetting(context);
        if (deviceSetting == null)
            return;
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        d2[18] = (byte) mode2;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setSitlongRing(mode2);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }


    @Override
    public void setGesture(Context context, int enable, int startHour, int endHour) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        // End hour is adjusted as in the other windows. The values are split across frames: enable
        // in D2 index 19, and start and end in D3 indexes 4 and 5.
        endHour = endHour == 0 ? 24 : endHour;
        if (endHour > 0) {
            endHour = endHour - 1;
        }
        try {
            checkData(deviceSetting, 13, new int[]{enable, startHour, endHour});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        d2[19] = (byte) enable;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[4] = (byte) startHour;
        d3[5] = (byte) endHour;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setRollEnable(enable);
        deviceSetting.setRollStartHour(startHour);
        deviceSetting.setRollEndHour(endHour);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    /**
     * Watch choice goes in D3 index 6 as one byte. It is not checked against the stored value, so
     * it always sends.
     */
    @Override
    public void watchSelect(Context context, int watch) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        if (deviceSetting == null)
            return;

        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[6] = (byte) watch;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setWatchSelect(watch);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    @Override
    public void weatherUnit(Context context, int temperature) {
        List<byte[]> datas = new ArrayList<>();
        DeviceSetting deviceSetting = getDeviceSetting(context);
        if (deviceSetting == null)
            return;
        byte unitSetValue = (byte) deviceSetting.getUnitSet();
        if (temperature == 0) {
            unitSetValue = (byte) (unitSetValue & 0xFB);
        } else if (temperature == 1) {
            unitSetValue = (byte) (unitSetValue | 0x04);
        }
        // Unlike setTemperatureUnitSwitch, this passes the raw temperature argument to checkData,
        // not the new unit byte. The call proceeds unless the stored unit byte equals that 0 or 1.
        try {
            checkData(deviceSetting, 1, new int[]{temperature});
        } catch (Exception e) {
            return;
        }
        byte[] d1 = deviceSetting.getD1();
        d1[0] = (byte) 0x05;
        d1[4] = unitSetValue;
        datas.add(d1);
        byte[] d2 = deviceSetting.getD2();
        d2[0] = (byte) 0x05;
        datas.add(d2);
        byte[] d3 = deviceSetting.getD3();
        d3[0] = (byte) 0x05;
        d3[7] = (byte) 0x00;
        datas.add(d3);
        addTasks(context, datas);
        deviceSetting.setUnitSet(unitSetValue);
        deviceSetting.setD1(d1);
        deviceSetting.setD2(d2);
        deviceSetting.setD3(d3);
        setDeviceSetting(context, JsonUtil.toJson(deviceSetting));
    }

    /**
     * Builds the header {head, c, d, length} and appends a copy of the first list element as the
     * payload. Later elements are ignored, and an empty list makes get(0) throw. A null list gives
     * just the 4 header bytes with length 0. The length byte wraps for payloads longer than 255.
     */
    public static byte[] writeWristBandData(int head, int c, int d, ArrayList<byte[]> data) {
        byte[] parmOut = new byte[4];
        parmOut[0] = (byte) head;
        parmOut[1] = (byte) c;
        parmOut[2] = (byte) d;
        if (data != null) {
            parmOut[3] = (byte) data.get(0).length;
            byte[] bodyByte = new byte[data.get(0).length];
            for (int j = 0; j < data.get(0).length; j++) {
                bodyByte[j] = data.get(0)[j];
            }
            return ArrayUtils.concat(parmOut, bodyByte);
        } else {
            parmOut[3] = (byte) 0x00;
            return parmOut;
        }
    }

    /**
     * Returns a zero-length array; no bytes are built for this request. getDataDate,
     * queryConnectMode and setUnbind below do the same.
     */
    @Override
    public byte[] setConnectMode() {
        return new byte[]{};
    }

    @Override
    public byte[] queryConnectMode() {
        return new byte[]{};
    }

    @Override
    public byte[] getDataDate() {
        return new byte[]{};
    }

    @Override
    public byte[] setUnbind() {
        return new byte[]{};
    }

    /**
     * Five-byte read request {0x89, day, 0x81, 0x01, 0x00}. The day goes in the high nibble of the
     * second byte: Today is 0x00, T_1 is 0x10, up to T_7 at 0x70.
     */
    @Override
    public byte[] getTotalData(TDay tDay) {
        byte[] data = new byte[5];
        switch (tDay) {
            case Today:
                data[0] = (byte) 0x89;
                data[1] = (byte) 0x00;
                break;
            case T_1:
                data[0] = (byte) 0x89;
                data[1] = (byte) 0x10;
                break;
            case T_2:
                data[0] = (byte) 0x89;
                data[1] = (byte) 0x20;
                break;
            case T_3:
                data[0] = (byte) 0x89;
                data[1] = (byte) 0x30;
                break;
            case T_4:
                data[0] = (byte) 0x89;
                data[1] = (byte) 0x40;
                break;
            case T_5:
                data[0] = (byte) 0x89;
                data[1] = (byte) 0x50;
                break;
            case T_6:
                data[0] = (byte) 0x89;
                data[1] = (byte) 0x60;
                break;
            case T_7:
                data[0] = (byte) 0x89;
                data[1] = (byte) 0x70;
                break;
            // Any other TDay value returns the array as allocated, five zero bytes, without the
            // trailing fields.
            default:
                return data;
        }
        data[2] = (byte) 0x81;
        data[3] = (byte) 0x01;
        data[4] = (byte) 0x00;
        return data;
    }

    /**
     * Uses the message type byte 0xa5 in every packet.
     */
    @Override
    public byte[][] messageNotification(String title, String msg) {
        return combineNotificationCmd(NotificationType.Message, title, msg);
    }

    /**
     * Uses the call type byte 0x0a in every packet.
     */
    @Override
    public byte[][] callNotification(String title, String msg) {
        return combineNotificationCmd(NotificationType.Call, title, msg);
    }

    private byte[][] combineNotificationCmd(NotificationType type, String title, String msg) {
        // Returns null only when both title and message are null or empty. Either one alone is
        // enough to build packets.
        if ((msg == null || msg.equals("")) && (title == null || title.equals("")))
            return null;
        //分割标题
        char[] msgTitleChars = null;
        if (title != null && !title.equals("")) {
            char[] tempBytes = title.toCharArray();
            // Title characters are followed by '\n', which separates title from body. A title-only
            // notification therefore ends with that newline.
            msgTitleChars = new char[title.length() + 1];//标题结尾添加一个\n 作为标题与内容的分界
            int index = 0;
            for (int i = 0; i < tempBytes.length; i++, index++) {
                msgTitleChars[index] = tempBytes[i];
            }
            msgTitleChars[title.length()] = '\n';
        }
        //分割消息内容
        char[] msgInfoChars = null;
        if (msg != null && !msg.equals("")) {
            msgInfoChars = msg.toCharArray();
        }
        int titleLen = (msgTitleChars == null ? 0 : msgTitleChars.length);
        int msgLen = (msgInfoChars == null ? 0 : msgInfoChars.length);
        char[] totalTitleMsg = new char[titleLen + msgLen];
        int nIndex = 0;
        if (null != msgTitleChars)
            for (int i = 0; i < msgTitleChars.length; i++, nIndex++) {
                totalTitleMsg[nIndex] = msgTitleChars[i];
            }
        if (null != msgInfoChars)
            for (int i = 0; i < msgInfoChars.length; i++, nIndex++) {
                totalTitleMsg[nIndex] = msgInfoChars[i];
            }
        // Characters are encoded one by one with the platform default charset. The loop stops
        // before the first character that would push the total past 150 bytes, so a multi-byte
        // character is never split. Example: a 150-byte limit reached at 149 drops a following
        // 2-byte character and everything after it.
        List<Byte> byteList = new ArrayList<>();
        int count = 0;
        //最大长度
        int maxSize = 150;
        for (int i = 0; i < totalTitleMsg.length; i++) {
            //保证所有字符byte[]的size总和不超过150
            String current = String.valueOf(totalTitleMsg[i]);
            byte[] curByte = current.getBytes();
            count = count + curByte.length;
            if (count > maxSize)
                break;
            for (int k = 0; k < curByte.length; k++) {
                byteList.add(curByte[k]);
            }
        }
        Byte[] totalBytes = byteList.toArray(new Byte[byteList.size()]);
        // The list can still be empty, for example when the first character alone encodes to more
        // than 150 bytes. In that case no packets are built.
        if (null == totalBytes || totalBytes.length == 0)
            return null;
        // Packet count is the byte count divided by 16, rounded up. Forty bytes give three packets
        // of 16, 16 and 8 bytes. The 150-byte cap allows at most ten packets, the last holding 6
        // bytes.
        int cmdCount = totalBytes.length / 16;
        int remainder = totalBytes.length % 16;
        if (remainder != 0) {
            cmdCount++;
        }
        byte[][] cmdBytes = new byte[cmdCount][];
        for (int i = 0; i < cmdCount; i++) {
            int cmdLen = 16;
            if (i == cmdBytes.length - 1 && remainder != 0) {
                cmdLen = remainder;
            }
            cmdBytes[i] = new byte[4 + cmdLen];
            cmdBytes[i][0] = 0x07;
            if (type == NotificationType.Call)
                cmdBytes[i][1] = 0x0a;
            else
                cmdBytes[i][1] = (byte) 0xa5;
            // Sequences start at 1, and the last packet gets 128 added. For three packets that
            // gives 1, 2 and 0x83. A single packet gets 0x81.
            cmdBytes[i][2] = (byte) (i + 1);//数据包序列号
            if (i == cmdBytes.length - 1)
                cmdBytes[i][2] = (byte) (cmdBytes[i][2] + 128);
            cmdBytes[i][3] = (byte) cmdLen;//计算命令字节长度
            for (int j = 0; j < cmdLen; j++) {
                cmdBytes[i][j + 4] = totalBytes[i * 16 + j];
            }
        }
        return cmdBytes;
    }


    /**
     * Encodes the message and title as whole UTF-8 strings. A null message makes getBytes throw,
     * the exception is caught, and the method returns null even when a title is present. Text
     * longer than 150 bytes returns null instead of being truncated.
     */
    private byte[][] combineNotificationCmdOld(NotificationType type, String title, String msg) {
        if ((msg == null || msg.equals("")) && (title == null || title.equals("")))
            return null;
        //分割消息内容
        byte[] strBytes = null;
        try {
            strBytes = msg.getBytes("utf-8");
        } catch (Exception e) {
        }
        if (strBytes == null)
            return null;
        if (title != null && !title.equals("")) {
            byte[] titleBytes = null;
            try {
                titleBytes = title.getBytes("utf-8");
            } catch (Exception e) {
            }
            if (titleBytes == null)
                return null;
            byte[] total = new byte[strBytes.length + titleBytes.length + 1];
            for (int i = 0; i < titleBytes.length; i++) {
                total[i] = titleBytes[i];
            }
            //标题结尾添加一个\n 作为标题与内容的分界
            total[titleBytes.length] = '\n';
            for (int i = titleBytes.length + 1; i < total.length; i++) {
                total[i] = strBytes[i - titleBytes.length - 1];
            }
            strBytes = total;
        }
        int maxSize = 150;
        // Beyond this cap nothing is sent. The packet layout below matches combineNotificationCmd.
        if (strBytes == null || strBytes.length > maxSize)
            return null;
        int cmdCount = strBytes.length / 16;
        int remainder = strBytes.length % 16;
        if (remainder != 0) {
            cmdCount++;
        }
        byte[][] cmdBytes = new byte[cmdCount][];
        for (int i = 0; i < cmdCount; i++) {
            int cmdLen = 16;
            if (i == cmdBytes.length - 1 && remainder != 0) {
                cmdLen = remainder;
            }
            cmdBytes[i] = new byte[4 + cmdLen];
            cmdBytes[i][0] = 0x07;
            if (type == NotificationType.Call)
                cmdBytes[i][1] = 0x0a;
            else
                cmdBytes[i][1] = (byte) 0xa5;
            cmdBytes[i][2] = (byte) (i + 1);//数据包序列号
            if (i == cmdBytes.length - 1)
                cmdBytes[i][2] = (byte) (cmdBytes[i][2] + 128);
            cmdBytes[i][3] = (byte) cmdLen;//计算命令字节长度
            for (int j = 0; j < cmdLen; j++) {
                cmdBytes[i][j + 4] = strBytes[i * 16 + j];
            }
        }
        return cmdBytes;
    }

    /**
     * Ten-byte time payload under command 0x02: year low byte, year high byte, 1-based month, day,
     * hour, minute, second and weekday. The last two bytes are the fixed values 12 and 100, in the
     * positions where the two-argument overload puts weatherNo and temperature.
     */
    @Override
    public byte[] setTimeAndWeather() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);//第一天为周日
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // DAY_OF_WEEK numbers Sunday as 1 whatever setFirstDayOfWeek says, so this gives 0 for
        // Sunday through 6 for Saturday.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return getMergeHeadLenBytes(0x02, 0, 0x81, new byte[]{(byte) (year % 256), (byte) (year / 256), (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second, (byte) week, (byte) (12), (byte) (100)});
    }

    /**
     * Uses the same command 0x02 and a 10-byte payload, but fills it with weather fields instead
     * of the time. weatherNo is split low byte then high byte, and every other argument is cast to
     * a single byte.
     */
    @Override
    public byte[] setTimeAndWeather(int weatherNo, int temperature, int Airpressure, int relatiIumidity, int Weatherseven, int Temperatureseven, int Visibility, int UVintensity, int Windspeed) {
        return getMergeHeadLenBytes(0x02, 0, 0x81, new byte[]{(byte) (weatherNo % 256), (byte) (weatherNo / 256)
                , (byte) temperature, (byte) Airpressure, (byte) relatiIumidity, (byte) Weatherseven
                , (byte) Temperatureseven, (byte) Visibility, (byte) UVintensity, (byte) Windspeed});
    }

    /**
     * Current time as in the no-argument overload, followed by weatherNo and temperature as one
     * byte each. A negative temperature is sent as its two's-complement byte, so -5 becomes 0xFB.
     */
    @Override
    public byte[] setTimeAndWeather(int weatherNo, int temperature) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);//第一天为周日
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return getMergeHeadLenBytes(0x02, 0, 0x81, new byte[]{(byte) (year % 256), (byte) (year / 256), (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second, (byte) week
                , (byte) (weatherNo), (byte) (temperature)});
    }

    @Override
    public void closeCallPhone(Context context) {
        // Queues a zero-length write rather than returning a frame. syncDataOver below does the
        // same.
        TaskScheduler.getInstance().addWriteData(context, new byte[]{});
    }

    @Override
    public void syncDataOver(Context context) {
        TaskScheduler.getInstance().addWriteData(context, new byte[]{});
    }


    @Override
    public byte[] getTime() {
        // Command 0x82 is paired with the time write command 0x02. The same read/write pattern
        // appears for alarms (0x04/0x84) and speed (0x03/0x83).
        return getMergeHeadLenBytes(0x82, 0, 0x81, new byte[]{0});
    }

    @Override
    public byte[] getHardwareFeatures() {
        return getMergeHeadLenBytes(0x86, 0, 0x81, new byte[]{0});
    }

    //测试硬件指令  哪一位是否有输出
    public byte[] testHardware(int index, int value) {
        // Sixteen zero bytes under command 0x06. Only the slot at index is filled. Index 0 takes
        // value as two little-endian bytes in slots 0 and 1. An index outside 0 to 15 sends all
        // zeros.
        byte[] bytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        for (int i = 0; i < 16; i++) {
            if (i == index) {
                if (index == 0) {
                    bytes[0] = (byte) (value % 256);
                    bytes[1] = (byte) (value / 256);
                } else {
                    bytes[i] = (byte) value;
                }
            }
        }
        return getMergeHeadLenBytes(0x06, 0, 0x81, bytes);
    }

    @Override
    public byte[] readHeartData(int position) {
        // Uses the same five-byte read layout as getTotalData. The second byte comes from
        // HeartData.readHeart for the given position.
        byte[] data = {(byte) 0x89, HeartData.readHeart(position), (byte) 0x81, 0x01, 0x00};
        return data;
    }

    public byte[] setBleSpeed(int speed) {
        // Speed goes out as a single byte, so only its low 8 bits are sent. getBleSpeed reads it
        // back with command 0x83.
        return getMergeHeadLenBytes(0x03, 0, 0x81, new byte[]{(byte) speed});
    }

    public byte[] getBleSpeed() {
        return getMergeHeadLenBytes(0x83, 0, 0x81, new byte[]{0});
    }


    /**
     * Returns whatever JsonUtil.fromJson gives for the stored string, null included. Every
     * settings method starts here, and the mutated object is written back through
     * setDeviceSetting.
     */
    private DeviceSetting getDeviceSetting(Context context) {
        String firmwareInformation = SdkConfig.readFirmwareInformation(context);
        DeviceSetting deviceSetting = JsonUtil.fromJson(firmwareInformation, DeviceSetting.class);
        if (deviceSetting != null) {
            return deviceSetting;
        }
        return null;
    }

    private void setDeviceSetting(Context context, String msg) {
        // Saves the whole serialized object through SdkConfig.saveFirmwareInformation, replacing
        // what getDeviceSetting will read next time.
        SdkConfig.saveFirmwareInformation(context, msg);
    }

    /**
     * 获取某天详细运动数据
     */
    @Override
    public byte[] getDetailWalk(int index) {
        // Second byte is the first byte hexToBytes returns for the decimal index followed by "1";
        // index 3 gives the text "31". getDetailSleep uses "3" and getDetailSport uses "4". The
        // remaining bytes match getTotalData's layout.
        return new byte[]{(byte) 0x89, BytesUtils.hexToBytes(String.valueOf(index) + "1")[0], (byte) 0x81, 0x01, 0x00};
    }

    @Override
    public byte[] getDetailSport(int index) {
        byte[] data = {(byte) 0x89, BytesUtils.hexToBytes(String.valueOf(index) + "4")[0], (byte) 0x81, 0x01, 0x00};
        return data;
    }

    @Override
    public byte[] getDetailSleep(int index) {
        byte[] data = {(byte) 0x89, BytesUtils.hexToBytes(String.valueOf(index) + "3")[0], (byte) 0x81, 0x01, 0x00};
        return data;
    }

    /**
     * Queues the frames in list order, so the settings methods hand D1, D2 and D3 to the scheduler
     * in that sequence.
     */
    public void addTasks(Context context, List<byte[]> datas) {
        for (byte[] d : datas) {
            TaskScheduler.getInstance().addWriteData(context, d);
        }
    }


    @Override
    public byte[] testShake(int model, int rum) {
        // Packs model into the upper bits and rum into the low five bits, and places the result in
        // hardware-test slot 6. For example, model 2 and rum 3 give 0x43. A rum above 31 spills
        // into model's bits, and slot 6 is one byte.
        return testHardware(6, model << 5 | rum);
    }

    /**
     * Throws to signal "do not send". It throws on a null setting, or when every value passed for
     * the given type equals the stored field. Callers catch this and return silently. Unknown
     * types pass. Passing fewer values than the type reads throws ArrayIndexOutOfBoundsException,
     * which callers also treat as a cancel.
     */
    private void checkData(DeviceSetting deviceSetting, int type, int... data) throws Exception {
        if (deviceSetting == null) {
            throw new RuntimeException();
        }
        switch (type) {
            case 1:
                //温度 时间 单位 实时数据公英制
                int unitSet = deviceSetting.getUnitSet();
                // For type 1 the compared value is whatever the caller passes. Most callers pass
                // the new unit byte, but weatherUnit passes its raw argument.
                if (data[0] == unitSet) {
                    throw new RuntimeException();
                }
                break;
            case 2:
                //用户体重
                int weight = deviceSetting.getWeight();
                if (data[0] == weight) {
                    throw new RuntimeException();
                }
                break;
            case 3:
                //步行步长
                int walkStride = deviceSetting.getWalkStride();
                if (data[0] == walkStride) {
                    throw new RuntimeException();
                }
                break;
            case 4:
                //跑步步长
                int runStride = deviceSetting.getRunStride();
                if (data[0] == runStride) {
                    throw new RuntimeException();
                }
                break;
            case 5:
                //当日步数目标
                int stepsOnceday = deviceSetting.getStepsOnceday();
                if (data[0] == stepsOnceday) {
                    throw new RuntimeException();
                }
                break;
            case 6:
                //热量目标
                int calorieOnceday = deviceSetting.getCalorieOnceday();
                if (data[0] == calorieOnceday) {
                    throw new RuntimeException();
                }
                break;
            case 7:
                //距离目标
                int distanceOnceday = deviceSetting.getDistanceOnceday();
                if (data[0] == distanceOnceday) {
                    throw new RuntimeException();
                }
                break;
            case 8:
                //来电提醒时间段
                int comingCallStartHour = deviceSetting.getComingCallStartHour();
                int comingCallEndHour = deviceSetting.getComingCallEndHour();
                // Window types cancel only when all values match. Changing just one hour still
                // sends.
                if (data[0] == comingCallStartHour && data[1] == comingCallEndHour) {
                    throw new RuntimeException();
                }
                break;
            case 9:
                //短信提醒时间段
                int messageStartHour = deviceSetting.getMessageStartHour();
                int messageEndHour = deviceSetting.getMessageEndHour();
                if (data[0] == messageStartHour && data[1] == messageEndHour) {
                    throw new RuntimeException();
                }
                break;
            case 10:
                //安静心率提醒设置 开关 时间段
                int quietHeartEnable = deviceSetting.getQuietHeartEnable();
                int quietHeartStartHour = deviceSetting.getQuietHeartStartHour();
                int quietHeartEndHour = deviceSetting.getQuietHeartEndHour();
                // Enable, start and end must all match the stored fields to cancel. End has
                // already been adjusted by the caller, so it is compared in its minus-one form.
                if (quietHeartEnable == data[0] && quietHeartStartHour == data[1] && quietHeartEndHour == data[2]) {
                    throw new RuntimeException();
                }
                break;
            case 11:
                //心率报警开关和上限下限
                int heartAlarmEnable = deviceSetting.getHeartAlarmEnable();
                int highHeartAlarm = deviceSetting.getHighHeartAlarm();
                int lowHeartAlarm = deviceSetting.getLowHeartAlarm();
                if (heartAlarmEnable == data[0] && highHeartAlarm == data[1] && lowHeartAlarm == data[2]) {
                    throw new RuntimeException();
                }
                break;
            case 12:
                //久坐开关和时间段
                int sitLongAlarmEnable = deviceSetting.getSitLongAlarmEnable();
                int sitlongStartHour = deviceSetting.getSitlongStartHour();
                int sitlongEndHour = deviceSetting.getSitlongEndHour();
                if (sitLongAlarmEnable == data[0] && sitlongStartHour == data[1] && sitlongEndHour == data[2]) {
                    throw new RuntimeException();
                }
                break;
            case 13:
                //抬腕亮屏设置
                int rollEnable = deviceSetting.getRollEnable();
                int rollStartHour = deviceSetting.getRollStartHour();
                int rollEndHour = deviceSetting.getRollEndHour();
                if (rollEnable == data[0] && rollStartHour == data[1] && rollEndHour == data[2]) {
                    throw new RuntimeException();
                }
                break;
            case 14:
                //步行步长
                int walkStride1 = deviceSetting.getWalkStride();
                //跑步步长
                int runStride1 = deviceSetting.getRunStride();
                // The combined stride type cancels only when both walk and run strides equal the
                // stored pair. Types 3 and 4 each compare one of them alone.
                if (walkStride1 == data[0] && runStride1 == data[1]) {
                    throw new RuntimeException();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public byte[] setUpgrade()  {
        // Same frame testHardware(0, 1) would build: command 0x06 with 1 in the first slot and
        // zeros in the other fifteen.
        return getMergeHeadLenBytes(0x06,0,0x81,new byte[]{(byte)0x01,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00});
    }


    @Override
    public byte[] startSportMode(byte sportMode) {
        // Returns a zero-length array; sportMode is not used in building it.
        return new byte[]{};
    }


}
