/*
 * Builds the byte frames of a wristband command protocol and, for some commands, queues them for
 * writing through the TaskScheduler singleton. Each frame is '!' and 0xFF, then a header byte from
 * form_Header (command group in the high nibble, function in the low nibble), then a one-byte
 * payload length and the payload itself. Methods that return byte[] only build the frame and leave
 * sending to the caller. Methods that take a Context queue their frames themselves, and three of
 * them cut frames longer than 20 bytes into 20-byte pieces queued in order. The class is a lazily
 * created single instance.
 */
package com.melsavia.blemidautumn.bluetooth.command;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.melsavia.blemidautumn.encoder.CommandEncoder;
import com.melsavia.blemidautumn.task.TaskScheduler;
import com.melsavia.blemidautumn.task.Task;
import com.melsavia.blemidautumn.task.WriteTask;
import com.melsavia.blemidautumn.log.Logger;
import com.melsavia.blemidautumn.utils.ArrayUtils;
import com.melsavia.blemidautumn.utils.BytesUtils;
import com.melsavia.blemidautumn.utils.DateUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WristBandCommands extends CommandBase {
    /**
     * Holds the shared instance; stays null until the first getInstance call.
     */
    private static WristBandCommands instance;

    private WristBandCommands() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static WristBandCommands getInstance() {
        if (instance == null) instance = new WristBandCommands();
        return instance;
    }

    /**
     * Sends header 0x00 with an empty payload, so the frame is exactly the 4 bytes '!', 0xFF,
     * 0x00, 0x00.
     */
    @Override
    public byte[] getFirmwareInformation() {
        return writeWristBandData(form_Header(0, 0), null);
    }

    /**
     * Reads the current clock through DateUtil. It encodes the year as an offset from 2000 and the
     * month and day zero-based (month 1 is sent as 0), followed by hour, minute and second, under
     * header 0x10.
     */
    @Override
    public byte[] setTime() {
        DateUtil dateUtil = new DateUtil();
        byte[] setDateTime = new byte[]{(byte) (dateUtil.getYear() - 2000), (byte) (dateUtil.getMonth() - 1),
                (byte) (dateUtil.getDay() - 1), (byte) dateUtil.getHour(),
                (byte) dateUtil.getMinute(), (byte) dateUtil.getSecond()};

        return writeWristBandDataByte(form_Header(1, 0), setDateTime);
    }

    /**
     * Only the first array in the list becomes the payload; any further elements are ignored, and
     * an empty list throws IndexOutOfBoundsException from get(0). A null list yields a 4-byte
     * frame with length 0.
     */
    public static byte[] writeWristBandData(byte cmdHeader, ArrayList<byte[]> data) {
        byte[] cmdData = new byte[4];
        cmdData[0] = '!';
        cmdData[1] = (byte) 0xff;
        cmdData[2] = cmdHeader;
        if (data != null) {
            // The length is cast to one byte, so a payload longer than 255 bytes wraps, e.g. 256
            // becomes 0, and no longer matches the bytes that follow.
            cmdData[3] = (byte) data.get(0).length;
            byte[] data_t = new byte[data.get(0).length];
            for (int i = 0; i < data.get(0).length; i++) {
                data_t[i] = data.get(0)[i];
            }
            // Copies the payload before concatenating, so the returned frame does not share an
            // array with the caller's list element.
            return ArrayUtils.concat(cmdData, data_t);
        } else {
            cmdData[3] = 0;
            return cmdData;
        }

    }

    /**
     * Same framing as writeWristBandData but takes the payload as a plain array; a null array
     * gives the bare 4-byte frame with length 0.
     */
    public static byte[] writeWristBandDataByte(byte cmdHeader, byte[] data) {
        byte[] cmdData = new byte[4];
        cmdData[0] = '!';
        cmdData[1] = (byte) 0xff;
        cmdData[2] = cmdHeader;
        if (data != null) {
            cmdData[3] = (byte) data.length;
            byte[] data_t = new byte[data.length];
            for (int i = 0; i < data.length; i++) {
                data_t[i] = data[i];
            }
            return ArrayUtils.concat(cmdData, data_t);
        } else {
            cmdData[3] = 0;
            return cmdData;
        }
    }

    /**
     * List-of-Byte variant used by commands that build their payload one byte at a time. An empty
     * list gives length 0 with no payload, the same frame a null list gives.
     */
    public byte[] writeWristBandDataByte(byte cmdHeader, ArrayList<Byte> data) {
        byte[] cmdData = new byte[4];
        cmdData[0] = '!';
        cmdData[1] = (byte) 0xff;
        cmdData[2] = cmdHeader;
        if (data != null) {
            cmdData[3] = (byte) data.size();
            byte[] data_t = new byte[data.size()];
            for (int i = 0; i < data.size(); i++) {
                // Auto-unboxing here throws NullPointerException if the list holds a null element.
                data_t[i] = data.get(i);
            }
            return ArrayUtils.concat(cmdData, data_t);
        } else {
            cmdData[3] = 0;
            return cmdData;
        }
    }

    /**
     * Header form_Header(5, 3) gives 0x53; the payload comes straight from CommandEncoder.
     */
    @Override
    public byte[] syncHeartRateHourData(int arg) {
        return writeWristBandDataByte(form_Header(5, 3), CommandEncoder.syncHeartRateSegmentData(arg));
    }

    /**
     * Header form_Header(5, 1) gives 0x51.
     */
    @Override
    public byte[] syncHeartRateSegmentData(int arg) {
        return writeWristBandDataByte(form_Header(5, 1), CommandEncoder.syncHeartRateHourData(arg));
    }

    /**
     * Frames the encoded alarm under header 0x14 and queues it in pieces of at most 20 bytes. For
     * example, a 34-byte frame is queued as bytes 0 to 19 and then 20 to 33.
     */
    @Override
    public void writeAlarmClock(Context context, int index, int hour, int min, int b, String day) {
        byte[] arg = CommandEncoder.writeAlarm(index, hour, min, b, day);
        byte[] testAddAlarm = writeWristBandDataByte(form_Header(1, 4), arg);

        for (int i = 0; i < testAddAlarm.length; i += 20) {
            if (i + 20 > testAddAlarm.length) {
                TaskScheduler.getInstance().addWriteData(context, (Arrays.copyOfRange(testAddAlarm, i, testAddAlarm.length)));
            } else {
                TaskScheduler.getInstance().addWriteData(context, (Arrays.copyOfRange(testAddAlarm, i, i + 20)));
            }

        }
    }

    /**
     * Runs the base-class handling first, then queues a 6-byte payload under the same header 0x14
     * that writeAlarmClock uses: the alarm index followed by five zero bytes.
     */
    @Override
    public void closeAlarm(int i, Context context) {
        super.closeAlarm(i, context);
        byte[] closeAlarm = new byte[]{(byte) i, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
        ArrayList<byte[]> arrayList = new ArrayList<>();
        arrayList.add(closeAlarm);
        byte[] test = writeWristBandData(form_Header(1, 4), arrayList);
        TaskScheduler.getInstance().addWriteData(context, test);
        Logger.d("closeAlarm");
    }

    /**
     * Header 0x15 requests the alarm stored at the given index; the single short frame is queued
     * without splitting.
     */
    @Override
    public void getAlarmClock(Context context, int index) {
        byte[] operateAlarm = CommandEncoder.readAlarm(index);
        byte[] test = writeWristBandDataByte(form_Header(1, 5), operateAlarm);
        TaskScheduler.getInstance().addWriteData(context, test);
    }

    /**
     * Header 0x1D is shared by all three schedule writers; setSchedule's payload comes from
     * CommandEncoder and may carry the name text. It is therefore split into 20-byte pieces like
     * writeAlarmClock.
     */
    @Override
    public void setSchedule(Context context, int year, int month, int day, int hour, int minute, String names) {
        byte[] arg = CommandEncoder.setSchedule(year, month, day, hour, minute, names);
        byte[] testAddAlarm = writeWristBandDataByte(form_Header(1, 0x0d), arg);
        for (int i = 0; i < testAddAlarm.length; i += 20) {
            if (i + 20 > testAddAlarm.length) {
                TaskScheduler.getInstance().addWriteData(context, (Arrays.copyOfRange(testAddAlarm, i, testAddAlarm.length)));
            } else {
                TaskScheduler.getInstance().addWriteData(context, (Arrays.copyOfRange(testAddAlarm, i, i + 20)));  // 每次写入的数据不能超过20个字节
            }
        }
    }

    /**
     * The payload begins with 2, unlike clearAllSchedule's single byte 1, under the same header
     * 0x1D. It then carries the year offset from 2000, the zero-based month and day, the hour and
     * the minute.
     */
    @Override
    public void closeSchedule(Context context, int year, int month, int day, int hour, int minute) {
        ArrayList<byte[]> closeScheduleBytes = new ArrayList<byte[]>();
        byte setDateTime[] = new byte[]{2, BytesUtils.int2byte(year - 2000),
                BytesUtils.int2byte(month - 1),
                BytesUtils.int2byte(day - 1),
                BytesUtils.int2byte(hour),
                BytesUtils.int2byte(minute)};
        closeScheduleBytes.add(setDateTime);
        byte[] test2 = writeWristBandData(form_Header(1, 0x0d), closeScheduleBytes);
        Logger.d("删除 开始时间测试");
        Logger.d("删除 addTask");
        TaskScheduler.getInstance().addWriteData(context, test2);
    }

    /**
     * Sends header 0x1D with the one-byte payload 1, which is the 5-byte frame '!', 0xFF, 0x1D,
     * 0x01, 0x01.
     */
    @Override
    public void clearAllSchedule(Context context) {
        ArrayList<byte[]> cleanScheduleBytes = new ArrayList<byte[]>();
        cleanScheduleBytes.add(new byte[]{1});
        byte[] test = writeWristBandData(form_Header(1, 0x0d), cleanScheduleBytes);
        TaskScheduler.getInstance().addWriteData(context, test);
    }

    /**
     * Header 0x1E with an encoder-built payload, queued as one frame.
     */
    @Override
    public void readScheduleInfo(Context context) {
        byte[] readDaySchedule = CommandEncoder.readScheduleInfo();
        byte[] test = writeWristBandDataByte(form_Header(1, 0x0e), readDaySchedule);
        TaskScheduler.getInstance().addWriteData(context, test);
    }

    /**
     * Time read request: header 0x11 with no payload.
     */
    @Override
    public byte[] getTime() {
        return writeWristBandData(form_Header(1, 1), null);
    }

    /**
     * Uses the same layout and header 0x10 as the no-argument setTime. It writes the year offset,
     * the zero-based month and date, the hour, and then the parameters named second and min in
     * that order; the parameter s is not placed in the payload.
     */
    @Override
    public byte[] setTime(int year, int yue, int date, int hour, int second, int min, int s) {
        byte[] setDateTime = new byte[]{(byte) (year - 2000), (byte) (yue - 1), (byte) (date - 1), (byte) hour, (byte) second,
                (byte) min};
        byte cmdHeader = form_Header(1, 0);  // 写入
        ArrayList<byte[]> data = new ArrayList<>();
        data.add(setDateTime);
        return writeWristBandData(cmdHeader, data);
    }

    /**
     * Header 0x01 with no payload.
     */
    @Override
    public byte[] getBattery() {
        return writeWristBandData(form_Header(0, 1), null); // 获取手环电量
    }

    @Override
    public byte[] setUpgrade() {
        return writeWristBandData(form_Header(0, 3), null);
    }

    @Override
    public byte[] setUnbind() {
        return writeWristBandData(form_Header(0, 5), null);
    }

    /**
     * Rejects any hour outside 0 to 23 or minute outside 0 to 59 with IllegalArgumentException
     * before anything is built.
     */
    @Override
    public byte[] setQuietMode(int start_h, int start_m, int stop_h, int stop_m) {
        if (start_h < 0 || start_m < 0 || stop_h < 0 || stop_m < 0
                || start_h > 23 || stop_h > 23 || start_m > 59 || stop_m > 59) {
            throw new IllegalArgumentException("argument is out of range");
        }

        byte cmdHeader = form_Header(0, 6);
        ArrayList<byte[]> data = new ArrayList<>();
        // The payload is 0x00, 0x01, then start hour, start minute, stop hour and stop minute, all
        // under header 0x06.
        byte start[] = new byte[]{0x00, 0x01, BytesUtils.int2byte(start_h), BytesUtils.int2byte(start_m),
                BytesUtils.int2byte(stop_h), BytesUtils.int2byte(stop_m)};
        data.add(start);

        return writeWristBandData(cmdHeader, data);
    }

    /**
     * Type 0 sends 00 02 00 00 00 00 and type 1 sends 00 03 00 00 00 00, both under header 0x06.
     * Any other type adds nothing, giving a 4-byte frame with length 0.
     */
    @Override
    public byte[] setQuietMode(int type) {//0关闭  1开启
        byte byte0 = (byte) 0x00;
        byte cmdHeader = form_Header(0, 6);
        ArrayList<Byte> data = new ArrayList<>();
        switch (type) {
            case 0:
                data.add(byte0);
                data.add((byte) 0x02);
                data.add(byte0);
                data.add(byte0);
                data.add(byte0);
                data.add(byte0);
                break;
            case 1:
                data.add(byte0);
                data.add((byte) 0x03);
                data.add(byte0);
                data.add(byte0);
                data.add(byte0);
                data.add(byte0);
                break;
        }

        return writeWristBandDataByte(cmdHeader, data);
    }

    /**
     * Six zero bytes under the same header 0x06 that the quiet-mode setters use.
     */
    @Override
    public byte[] clearQuietMode() {
        byte cmdHeader = form_Header(0, 6);
        ArrayList<Byte> data = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            data.add((byte) 0x00);
        }
        return writeWristBandDataByte(cmdHeader, data);
    }

    @Override
    public byte[] getQuietModeInfo() {
        // Assembled by hand rather than through the frame helpers: the header is 0x06, the length
        // byte is 0x01, and it is followed by 0x01, 0x01.
        return new byte[]{(byte) '!', (byte) 0xFF, form_Header(0, 6), 0x01, 0x01, 0x01};
    }

    @Override
    public byte[] setWeather(int weatherType, int Temperature, int weatherCode, int pm25) {
        //天气（type（1byte）：0代表实况，1代表预测；温度（2byte）：-32768～32767；天气代号（1byte）：0-9；
        //PM2.5（2byte）
        //  1byte 2byte  1 byte  1byte   2byte
        //  type temp   wea_code   pm25
        byte cmdHeader = form_Header(0, 7);
        // The final layout is temperature in bytes 0 and 1 (low byte first), then type, weather
        // code, and PM2.5 in bytes 4 and 5 (low byte first).
        byte[] byteContent = new byte[6];
        if (Temperature < 0) {
            // For a negative temperature, OR-ing in 0x8000 leaves a two's-complement int
            // unchanged, so the two bytes hold its 16-bit two's-complement form. For example, -5
            // is 0xFFFFFFFB, which gives byte 0 = 0xFB and byte 1 = 0xFF, exactly as the positive
            // branch would.
            Temperature |= 32768;// 0x8000
            byteContent[0] = (byte) (Temperature & 255);
            byteContent[1] = (byte) (Temperature >> 8 & 255);
        } else {
            byteContent[0] = (byte) (Temperature & 255);
            byteContent[1] = (byte) (Temperature >> 8 & 255);
        }
        // A type other than 0 or 1 is sent as 0.
        byteContent[2] = (byte) ((weatherType == 0 || weatherType == 1) ? weatherType : 0x00);
        // A weather code outside 0 to 9 is sent as 0.
        byteContent[3] = (byte) ((weatherCode < 0 || weatherCode > 0x09) ? 0x00 : weatherCode);
        // PM2.5 goes low byte first; for example, 300 is sent as 0x2C, 0x01. Any bits above 16 are
        // dropped.
        byteContent[4] = (byte) (pm25 & 255);
        byteContent[5] = (byte) (pm25 >> 8 & 255);
        ArrayList<byte[]> data = new ArrayList<>();
        data.add(byteContent);
        return writeWristBandData(cmdHeader, data);

    }

    /**
     * Sends the caller's byte list unchanged as the payload under header 0x1B; clearAllSport
     * reuses this header.
     */
    @Override
    public byte[] setSportGole(ArrayList<Byte> target) {
        return writeWristBandDataByte(form_Header(1, 0x0b), target);
    }

    /**
     * One byte, truncated from the int, under header 0x1C.
     */
    @Override
    public byte[] getSportGoles(int type_total) {
        byte cmdHeader = form_Header(1, 0x0c);
        ArrayList<Byte> data = new ArrayList<>();
        data.add((byte) type_total);
        return writeWristBandDataByte(cmdHeader, data);
    }

    /**
     * Queues seven separate 4-byte-payload frames under header 0x1B, one per sport code in the
     * order 0, 6, 5, 4, 3, 2, 1. Each code is followed by the fixed bytes 0x20, 0x03, 0x01.
     */
    @Override
    public void clearAllSport(Context context) {
        ArrayList<Byte> cleanSportTargetBytes = new ArrayList<>();

        byte byte1 = (byte) 0x01;

        for (int i = 1; i <= 7; i++) {
            // The list is reused on every pass, so clearing it first keeps each frame at exactly
            // four payload bytes instead of growing by four each time.
            cleanSportTargetBytes.clear();
            if (i == 1) {
                cleanSportTargetBytes.add(0, (byte) 0x00);//0 跑步
            } else if (i == 2) {
                cleanSportTargetBytes.add(0, (byte) 0x06);//6 动感单车
            } else if (i == 3) {
                cleanSportTargetBytes.add(0, (byte) 0x05);//5 无氧运动
            } else if (i == 4) {
                cleanSportTargetBytes.add(0, (byte) 0x04);//4 爬山
            } else if (i == 5) {
                cleanSportTargetBytes.add(0, (byte) 0x03);//3 瑜伽
            } else if (i == 6) {
                cleanSportTargetBytes.add(0, (byte) 0x02);//2 健身车
            } else if (i == 7) {
                cleanSportTargetBytes.add(0, (byte) 0x01);//1 有氧运动
            }
            cleanSportTargetBytes.add((byte) 0x20);
            cleanSportTargetBytes.add((byte) 0x03);
            cleanSportTargetBytes.add(byte1);
            byte[] clean_sport = writeWristBandDataByte(form_Header(1, 0x0b), cleanSportTargetBytes);
            TaskScheduler.getInstance().addWriteData(context, clean_sport);
        }
    }

    /**
     * Header 0x1A with no payload.
     */
    @Override
    public byte[] getSportType() {
        return writeWristBandData(form_Header(1, 0x0a), null);
    }

    /**
     * Header 0x12 with payload 0x00, 0x01. The same header is also used by setWristBandBle,
     * showConnectionTipIcon and showExceptionTipIcon with six-byte payloads.
     */
    @Override
    public byte[] setBle() {
        byte cmdHeader = form_Header(1, 2);
        ArrayList<byte[]> data = new ArrayList<>();
        byte content[] = new byte[]{(byte) 0x00, (byte) 0x01};
        data.add(content);
        return writeWristBandData(cmdHeader, data);
    }

    /**
     * Each of the six ints is truncated to one byte and sent in parameter order under header 0x12.
     */
    @Override
    public byte[] setWristBandBle(int breath_leng, int guiheng, int guiqieg, int cold,
                                  int breath, int phone) {
        byte cmdHeader = form_Header(1, 2);
        ArrayList<byte[]> data = new ArrayList<>();
        byte[] content = new byte[]{(byte) breath_leng,
                (byte) guiheng, (byte) guiqieg, (byte) cold, (byte) breath, (byte) phone};
        data.add(content);

        return writeWristBandData(cmdHeader, data);
    }

    /**
     * Header 0x13 with no payload.
     */
    @Override
    public byte[] getBle() {
        return writeWristBandData(form_Header(1, 3), null);
    }

    /**
     * Builds a 7-byte payload under header 0x16: begin hour and minute, end hour and minute, an
     * interval count, and steps as two bytes, low byte first.
     */
    @Override
    public byte[] setSedentary(int begin_h, int begin_m, int end_h, int end_m, int times, int steps) {
        byte[] zuoxi_tow = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

        byte cmdHeader = form_Header(1, 6);
        ArrayList<byte[]> data = new ArrayList<>();

        zuoxi_tow[0] = (byte) begin_h;
        zuoxi_tow[1] = (byte) begin_m;
        zuoxi_tow[2] = (byte) end_h;
        zuoxi_tow[3] = (byte) end_m;
        // Any times below 5, negatives included, is sent as 1. Otherwise times is divided by 5 and
        // the hex round trip hands back the same integer, so 60 is sent as 12.
        if (times < 5 || times < 0) {
            zuoxi_tow[4] = 0x01;
        } else {
            int stonumx = Integer.parseInt(Integer.toHexString(times / 5), 16);
            zuoxi_tow[4] = (byte) stonumx;
        }
        // Splits steps little-endian; for example, 1000 gives low = 232 (0xE8) and high = 3.
        int low = steps % 256;
        int hight = (steps - low) / 256;
        zuoxi_tow[5] = (byte) low;
        zuoxi_tow[6] = (byte) hight;
        data.add(zuoxi_tow);
        return writeWristBandData(cmdHeader, data);
    }

    /**
     * Header 0x17 with no payload.
     */
    @Override
    public byte[] getSedentary() {
        return writeWristBandData(form_Header(1, 7), null);
    }

    /**
     * Builds an 11-byte payload under header 0x18. SparseBooleanArray.get returns false for a key
     * that was never put, so missing keys are sent as 0.
     */
    @Override
    public byte[] setWristBandGestureAndLight(SparseBooleanArray key, int font, int font_size) {
        byte cmdHeader = form_Header(1, 8);

        ArrayList<Byte> data = new ArrayList<Byte>();
        byte byte0 = (byte) 0x00;//false;
        byte byte1 = (byte) 0x01;//true;
        if (key.get(0)) {
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        if (key.get(1)) {
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        if (key.get(2)) {
            data.add(byte1);// 关机
        } else {
            data.add(byte0);
        }

        // Key 3 is inverted: true sends 0 and false sends 1.
        if (key.get(3)) {//不抬腕亮屏
            data.add(byte0);
        } else {//抬腕亮屏
            data.add(byte1);
        }

        if (key.get(4)) {//通知
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        // A fixed 1 always sits between the key-4 byte and the font byte.
        data.add(byte1);
        data.add((byte) font);//手环字体
        data.add((byte) font_size);// 字体大小
        if (key.get(5)) {
            data.add(byte1);//闹钟
        } else {
            data.add(byte0);
        }
        if (key.get(6)) {
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        if (key.get(7)) {// 合并显示步数
            data.add(byte1);
        } else {
            data.add(byte0);
        }

        return writeWristBandDataByte(cmdHeader, data);
    }

    /**
     * Builds a 12-byte payload under header 0x18. The tenth byte comes from den_bu rather than
     * from a key, and key 8 adds a final byte.
     */
    @Override
    public byte[] setWristBandGestureAndLight(SparseBooleanArray key, int font, int font_size, int den_bu) {
        byte cmdHeader = form_Header(1, 8);

        ArrayList<Byte> data = new ArrayList<Byte>();
        byte byte0 = (byte) 0x00;//false;
        byte byte1 = (byte) 0x01;//true;
        if (key.get(0)) {
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        if (key.get(1)) {//重要短信
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        if (key.get(2)) {
            data.add(byte1);// 电话来电
        } else {
            data.add(byte0);
        }

        if (key.get(3)) {//不抬腕亮屏
            data.add(byte0);
        } else {//抬腕亮屏
            data.add(byte1);
        }

        if (key.get(4)) {//通话测试
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        data.add(byte1);
        data.add((byte) font);//手环字体
        data.add((byte) font_size);// 字体大小
        if (key.get(5)) {
            data.add(byte1);//闹钟
        } else {
            data.add(byte0);
        }
        // 0：关闭无操作底部息屏； 1~3：打开无操作底部息屏，并设置时间
        if (den_bu == 0x00) {
            data.add(byte0);
        } else if (den_bu == 0x01) {
            data.add(byte1);
        } else if (den_bu == 0xff) {
            data.add((byte) 0xff);
        } else if (den_bu == 0x02) {
            data.add((byte) 0x02);
        } else if (den_bu == 0x03) {
            data.add((byte) 0x03);
        } else {
            data.add((byte) (den_bu - 0x01));
        }
        if (key.get(7)) {// 合并显示步数
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        if (key.get(8)) {
            data.add(byte1);//wechat
        } else {
            data.add(byte0);
        }
        return writeWristBandDataByte(cmdHeader, data);
    }

    /**
     * Builds a 16-byte payload under header 0x18, or 17 bytes when key.size() is at least 9,
     * ending with keys 9, 10 and 11.
     */
    @Override
    public byte[] setWristBandGestureAndLight(SparseBooleanArray key, int font, int font_size,
                                              int den_bu, int phonestartsportcode, int motorLevel, int weather) {

        byte cmdHeader = form_Header(1, 8);
        ArrayList<Byte> data = new ArrayList<Byte>();
        byte byte0 = (byte) 0x00;//false;
        byte byte1 = (byte) 0x01;//true;
        if (key.get(0)) {
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        if (key.get(1)) {//重要短信
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        if (key.get(2)) {
            data.add(byte1);// 电话来电
        } else {
            data.add(byte0);
        }

        if (key.get(3)) {//不抬腕亮屏
            data.add(byte0);
        } else {//抬腕亮屏
            data.add(byte1);
        }

        if (key.get(4)) {//通话测试
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        data.add(byte1);
        data.add((byte) font);//手环字体
        data.add((byte) font_size);// 字体大小
        if (key.get(5)) {
            data.add(byte1);//闹钟
        } else {
            data.add(byte0);
        }
        // den_bu 为 -1 时使用 key 6 的开关，否则直接写入 den_bu
        if (den_bu == -1) {
            if (key.get(6)) {
                data.add(byte1);//关闭手动启动亮屏
            } else {
                data.add(byte0);
            }
        } else {
            if (den_bu == 255) {
                data.add((byte) 0xff);
            } else {
                data.add((byte) den_bu);
            }
        }

        if (key.get(7)) {// 合并显示步数
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        // size() counts stored mappings, false ones included, not the highest key. The sport byte
        // is therefore present only when at least nine entries were put, which shifts every later
        // byte by one position.
        if (key.size() >= 9) {
            data.add((byte) phonestartsportcode);//自动启动运动
        }
        data.add((byte) (motorLevel));//motorLevel
        data.add((byte) (weather));//weather
        if (key.get(9)) {//启动抬腕翻转亮屏手表
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        if (key.get(10)) {//启动锁屏状态下数据提醒代号
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        if (key.get(11)) {//启动 rgab 彩灯数据代号
            data.add(byte1);
        } else {
            data.add(byte0);
        }
        return writeWristBandDataByte(cmdHeader, data);

    }

    /**
     * Header 0x02 with a single zero byte.
     */
    @Override
    public byte[] setRestart() {
        byte cmdHeader = form_Header(0, 2);
        ArrayList<byte[]> data = new ArrayList<>();
        byte content[] = new byte[]{0x00};
        data.add(content);
        return writeWristBandData(cmdHeader, data);
    }

    /**
     * Header 0x19 with no payload.
     */
    @Override
    public byte[] getDeviceStateDate() {
        return writeWristBandData(form_Header(1, 9), null);
    }

    /**
     * Header 0x20. The payload holds height and weight as single bytes (values above 255 wrap), 0
     * for man and 1 otherwise, age, and stepDistance low byte first, so 70 is sent as 0x46, 0x00.
     */
    @Override
    public byte[] setUserProfile(int heightCm, int weightKg, boolean man, int age, int stepDistance) {
        byte[] data = new byte[6];
        data[0] = (byte) heightCm;
        data[1] = (byte) weightKg;
        data[2] = (byte) (man ? 0 : 1);
        try {
            data[3] = (byte) age;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 小端
        data[4] = (byte) ((stepDistance) & 0xff);
        data[5] = (byte) ((stepDistance) >>> 8);
        byte cmdHeader = form_Header(2, 0);
        ArrayList<byte[]> arrayList = new ArrayList<>();
        arrayList.add(data);
        return writeWristBandData(cmdHeader, arrayList);
    }

    /**
     * Header 0x21 with no payload.
     */
    @Override
    public byte[] getUserProfile() {
        return writeWristBandData(form_Header(2, 1), null);
    }

    /**
     * Header 0x23 with a 5-byte payload: the on/off flag, then the four time values, each
     * truncated to one byte.
     */
    @Override
    public byte[] setHeartRateWarming(boolean onoff, int beginTime1, int beginTime2, int endTime1, int endTime2) {
        byte cmdHeader = form_Header(2, 3);
        byte[] data = new byte[5];
        if (onoff)//true
        {
            data[0] = 0x01;//true
        } else {
            data[0] = 0x00;//false;
        }
        data[1] = (byte) (beginTime1);
        data[2] = (byte) (beginTime2);
        data[3] = (byte) (endTime1);
        data[4] = (byte) (endTime2);
        ArrayList<byte[]> array = new ArrayList<>();
        array.add(data);
        return writeWristBandData(cmdHeader, array);
    }

    /**
     * Header 0x24 with no payload.
     */
    @Override
    public byte[] getHeartRateWarming() {
        return writeWristBandData(form_Header(2, 4), null);
    }

    /**
     * Header 0x40 with a one-byte 1 or 0.
     */
    @Override
    public byte[] setWristBandSelfie(boolean onoff) {
        byte cmdHeader = form_Header(4, 0);
        ArrayList<byte[]> array = new ArrayList<>();
        byte[] aaa2 = new byte[1];
        if (onoff)//true
        {
            aaa2[0] = 0x01;//true
        } else {
            aaa2[0] = 0x00;//false;
        }
        array.add(aaa2);
        return writeWristBandData(cmdHeader, array);
    }

    /**
     * Builds a header 0x41 payload whose length depends on mode. Modes 0 and 1 send one byte, and
     * mode 2 adds avgMinute and steps. Mode 3 adds three bytes per map, and any other mode sends
     * an empty payload.
     */
    @Override
    public byte[] setShakeMode(int mode, int avgMinute, int steps, ArrayList<Map<String, Integer>> shakeList) {
        byte cmdHeader = form_Header(4, 1);
        ArrayList<Byte> data = new ArrayList<>();
        if (mode == 0) {//关闭电机
            data.add((byte) 0x00);
        } else if (mode == 1) {//间隔电机
            data.add((byte) 0x01);
        } else if (mode == 2) {//锻炼电机
            data.add((byte) 0x02);
            data.add((byte) avgMinute);
            data.add((byte) steps);
        } else if (mode == 3) {//自定义电机
            data.add((byte) 0x03);
            // Mode 3 needs a non-null list. Each map must contain "index", "number" and "type", or
            // unboxing the missing value throws NullPointerException.
            for (int i = 0; i < shakeList.size(); i++) {
                Map<String, Integer> map = shakeList.get(i);
                int index = map.get("index");
                int number = map.get("number");
                int type = map.get("type");
                data.add((byte) index);
                data.add((byte) number);
                data.add((byte) type);
            }
        }

        return writeWristBandDataByte(cmdHeader, data);
    }

    /**
     * Header 0x08 with a single zero byte.
     */
    @Override
    public byte[] readDataInfoStored() {
        byte cmdHeader = form_Header(0, 8);
        byte[] aaa2 = new byte[1];
        aaa2[0] = 0x00;
        ArrayList<byte[]> array = new ArrayList<>();
        array.add(aaa2);
        return writeWristBandData(cmdHeader, array);
    }

    /**
     * Header 0x12 with the fixed payload 00 01 01 01 00 01.
     */
    @Override
    public byte[] showConnectionTipIcon() {
        byte cmdHeader = form_Header(1, 2);
        ArrayList<byte[]> data = new ArrayList<>();
        byte content[] = new byte[]{0x00, 0x01, 0x01, 0x01, 0x00, 0x01};
        data.add(content);
        return writeWristBandData(cmdHeader, data);
    }

    /**
     * Under header 0x12, only the first byte differs from showConnectionTipIcon: it is 64 (0x40)
     * for type at or below zero.
     */
    @Override
    public byte[] showExceptionTipIcon(int type) {
        byte cmdHeader = form_Header(1, 2);
        byte[] data = new byte[6];
        if (type <= 0) {
            data[0] = Byte.parseByte("64", 10);
        } else {
            // A positive type is OR-ed with 0x81; for example, type 2 gives 0x83. Higher bits of
            // type that reach beyond the byte are lost in the cast.
            data[0] = (byte) ((byte) type | Byte.parseByte("-127", 10));
        }

        data[1] = 0x01;// true;
        data[2] = 0x01;//true;
        data[3] = 0x01;//true;
        data[4] = 0x00;//false;
        data[5] = 0x01;//true;

        ArrayList<byte[]> array = new ArrayList<>();
        array.add(data);
        return writeWristBandData(cmdHeader, array);

    }

    /**
     * The header is time_stap split into its high and low nibbles, so 40 (0x28) gives header 0x28.
     * Values of 256 or more lose their upper bits in form_Header.
     */
    @Override
    public byte[] getDataAccordingIndex(int time_stap, int length) {
        byte cmdHeader = form_Header(time_stap / 16, time_stap % 16);
        byte[] data = new byte[3];
        int low = length % 256;
        int hight = (length - low) / 256;
        // The payload is 0x02 followed by length low byte first; for example, 600 gives 0x58,
        // 0x02.
        data[0] = (byte) 0x02;
        data[1] = (byte) low;
        data[2] = (byte) hight;
        ArrayList<byte[]> array1 = new ArrayList<>();
        array1.add(data);

        return writeWristBandData(cmdHeader, array1);
    }

    /**
     * Header 0x4E. Byte 1 selects the find-phone setting (0x01), whereas setGestureSensitivity
     * uses 0x02 under the same header.
     */
    @Override
    public byte[] switchFindPhoneFunc(boolean on) {
        byte cmdHeader = form_Header(4, 14);
        byte[] data = new byte[4];
        data[0] = (byte) 0x01;
        data[1] = (byte) 0x01;//寻机 X X:  功能开关
        data[2] = (byte) 0x01;// 提示模式
        if (on) {
            data[3] = (byte) 0x01;// 开启应用提醒 00：关闭 01：开启
        } else {
            data[3] = (byte) 0x00;// 开启应用提醒 00：关闭 01：开启
        }

        ArrayList<byte[]> dataList = new ArrayList<>();
        dataList.add(data);
        return writeWristBandData(cmdHeader, dataList);
    }

    /**
     * Same header 0x4E and 0x01 lead byte as switchFindPhoneFunc. Byte 2 is a length of 1,
     * followed by the one sensitivity byte.
     */
    @Override
    public byte[] setGestureSensitivity(int gesture_sensitivity) {
        byte cmdHeader = form_Header(4, 14);
        byte[] data = new byte[4];
        data[0] = (byte) 0x01;
        data[1] = (byte) 0x02;//抬腕灵敏度
        data[2] = (byte) 0x01;//长度
        data[3] = (byte) gesture_sensitivity;
        ArrayList<byte[]> dataList = new ArrayList<>();
        dataList.add(data);
        return writeWristBandData(cmdHeader, dataList);
    }


    /**
     * Header 0x4F with no payload.
     */
    @Override
    public byte[] readCustomDevSettings() {
        return writeWristBandData(form_Header(4, 15), null);
    }

    /**
     * The payload is the type byte, 0xFF, then the UTF-8 text, framed under header 0x31. A null
     * alarmDesc throws NullPointerException, which the catch below does not handle.
     */
    @Override
    public void writeAlertFontLibrary(Context context, int type, String alarmDesc) {
        ArrayList<Byte> data = new ArrayList<>();
        data.add((byte) type);
        data.add((byte) 0xff);

        byte[] bytetemp = null;
        try {
            bytetemp = alarmDesc.getBytes("utf-8");
            // Capping at 253 bytes keeps the payload at 255 or less, so the one-byte length never
            // wraps.
            if (bytetemp.length > 253) { //加上前面2个字节后长度不超过255
                bytetemp = Arrays.copyOfRange(bytetemp, 0, 0 + 253);
            }
            for (int i = 0, length = bytetemp.length; i < length; i++) {
                data.add(bytetemp[i]);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] test = writeWristBandDataByte(form_Header(3, 1), data);
        // Unlike the other splitting methods, the 20-byte pieces become WriteTask objects with
        // setFlag(false). They are handed to the scheduler together in one addAllTaskSecond call,
        // in frame order.
        List<Task> taskList = new ArrayList<>();

        for (int i = 0; i < test.length; i += 20) {
            if (i + 20 > test.length) {
                WriteTask writeTask = new WriteTask(context, (Arrays.copyOfRange(test, i, test.length)));
                writeTask.setFlag(false);
                taskList.add(writeTask);
            } else {//每次发送20个字节
                WriteTask writeTask = new WriteTask(context, (Arrays.copyOfRange(test, i, i + 20)));
                writeTask.setFlag(false);
                taskList.add(writeTask);
            }
        }

        TaskScheduler.getInstance().addAllTaskSecond(taskList);
    }

    /**
     * Header 0x09 with one byte, the value truncated.
     */
    @Override
    public byte[] setHeartBeat(int Beat) {
        byte cmdHeader = form_Header(0, 9);
        byte[] aaa = new byte[1];
        aaa[0] = (byte) Beat;
        ArrayList<byte[]> array = new ArrayList<>();
        array.add(aaa);
        return writeWristBandData(cmdHeader, array);
    }

    /**
     * Header 0x50. arg3 0 sends arg3, arg1 and arg2, and arg3 1 sends only arg3. Any other arg3
     * returns null, so callers must check for null before sending.
     */
    @Override
    public byte[] setHeartRateParams(int arg1, int arg2, int arg3) {
        byte cmdHeader = form_Header(5, 0);
        ArrayList<Byte> data = new ArrayList<>();
        if (arg3 == 0) {
            data.add((byte) arg3);
            data.add((byte) arg1);
            data.add((byte) arg2);
        } else if (arg3 == 1) {
            data.add((byte) arg3);
        } else {
            return null;
        }
        return writeWristBandDataByte(cmdHeader, data);
    }

    /**
     * Header 0x28. testTime true sends only the type byte; otherwise type is followed by
     * end_start_Time low byte first, for example 300 gives 0x2C, 0x01.
     */
    @Override
    public byte[] setDialydata28(int type, boolean testTime, int end_start_Time) {
        byte cmdHeader = form_Header(2, 8);
        ArrayList<byte[]> array = new ArrayList<>();
        if (testTime) {
            byte[] aaa2 = new byte[]{(byte) type};
            array.add(aaa2);
        } else {
            byte[] aaa = new byte[3];
            aaa[0] = (byte) type;
            int low = end_start_Time % 256;
            int hight = (end_start_Time - low) / 256;
            aaa[1] = (byte) low;
            aaa[2] = (byte) hight;
            array.add(aaa);
        }
        return writeWristBandData(cmdHeader, array);
    }

    /**
     * Header 0x29 with a single type byte.
     */
    @Override
    public byte[] setDialydata29(int type) {
        byte cmdHeader = form_Header(2, 9);
        ArrayList<byte[]> array = new ArrayList<>();
        byte[] aaa2 = new byte[]{(byte) type};
        array.add(aaa2);
        return writeWristBandData(cmdHeader, array);
    }

    /**
     * Each argument is cut to its low nibble before combining, so form_Header(1, 0x0d) gives 0x1D
     * and a function value of 16 becomes 0.
     */
    public static byte form_Header(int requestbit, int functionbit) {
        return (byte) (((byte) requestbit & 0xf) << 4 | ((byte) functionbit & 0xf));
    }
}
