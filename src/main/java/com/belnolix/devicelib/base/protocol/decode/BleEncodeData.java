package com.belnolix.devicelib.base.protocol.decode;

import com.belnolix.devicelib.base.entity.ConnectOptions;
import com.belnolix.devicelib.base.protocol.entity.EncodeDataType;
import com.belnolix.devicelib.base.protocol.entity.ProtocolMessage;
import com.belnolix.devicelib.tracker.api.entity.UserProfile;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the application layer commands of the layered protocol: the command id, the version
 * byte (version 1, public), then one key block of key, ack flags, value length and the value,
 * multi-byte values big-endian. This is the layout DeviceDataDecoder reads back.
 */
public class BleEncodeData {

    public static final int CMD_CTRL = 1;
    public static final int CMD_ANDROID_INFO = 2;
    public static final int CMD_GET_DATA = 3;
    public static final int CMD_GET_NRT_DATA = 4;
    public static final int CMD_SCALE = 6;

    private static final int VERSION = 0x10;
    private static final int NO_ACK = 0;
    private static final int CONFIRM_ACK = 1;

    /**
     * Settings (command 1) by key: 1 notification switches, 2 alarm switches, 3 health
     * switches, 4 real-time data switch, 5 alarms, 6 long-sitting and 7 drinking reminders,
     * 8 time, 9 user profile, 10 sleep times, 14 heart rate, 15 camera, 16 pair mode,
     * 17 pair confirmation, 18 pair code. Unknown keys or values encode nothing (null).
     */
    public List<EncodeDataType> encodePublicCtrlData(int key, Object data) {
        ByteArrayOutputStream v = new ByteArrayOutputStream();
        switch (key) {
            case 1:
                putInt(v, ((ProtocolMessage.SettingsMessage) data).MsgSetting, 2);
                break;
            case 2:
                putInt(v, ((ProtocolMessage.SettingsMessage) data).AlarmSetting, 1);
                break;
            case 3:
                putInt(v, ((ProtocolMessage.SettingsMessage) data).HealthSetting, 1);
                break;
            case 4:
                putInt(v, ((ProtocolMessage.SettingsMessage) data).RtDatSetting, 1);
                break;
            case 5:
                return encodeAlarms(key, data);
            case 6:
            case 7:
                ProtocolMessage.HealthTimeMessage h = (ProtocolMessage.HealthTimeMessage) data;
                putBytes(v, h.startTimeHH1, h.startTimeMM1, h.EndTimeHH1, h.EndTimeMM1,
                        h.startTimeHH2, h.startTimeMM2, h.EndTimeHH2, h.EndTimeMM2, h.period);
                break;
            case 8:
                putInt(v, ((Number) data).longValue(), 4);
                break;
            case 9:
                ConnectOptions user = (ConnectOptions) data;
                putInt(v, (int) user.getWeight(), 2);
                putBytes(v, user.getAge(), user.getHeight(), user.getHeight() / 7, user.getSex() == UserProfile.SEX_MAN ? 1 : 0);
                putInt(v, user instanceof UserProfile ? ((UserProfile) user).getTarget() : 0, 3);
                break;
            case 10:
                ProtocolMessage.SleepMessage s = (ProtocolMessage.SleepMessage) data;
                putBytes(v, s.startDetectSleepHH, s.startDetectSleepMM, s.wdStopDetectSleepHH, s.wdStopDetectSleepMM,
                        s.rdStopDetectSleepHH, s.rdStopDetectSleepMM);
                break;
            case 14:
                putInt(v, ((ProtocolMessage.SettingsMessage) data).HeartRateSetting, 1);
                break;
            case 15:
                putInt(v, ((ProtocolMessage.SettingsMessage) data).CameraSetting, 1);
                break;
            case 16:
                putInt(v, ((ProtocolMessage.SettingsMessage) data).PairSetting, 1);
                break;
            case 17:
                putInt(v, ((Number) data).intValue(), 1);
                break;
            case 18:
                byte[] code = ((String) data).getBytes();
                v.write(code, 0, code.length);
                break;
            default:
                return null;
        }
        return single(CMD_CTRL, key, CONFIRM_ACK, v.toByteArray());
    }

    /** One key block per alarm: number, on, format, time (4 bytes), name length, name. */
    private List<EncodeDataType> encodeAlarms(int key, Object data) {
        List<EncodeDataType> list = new ArrayList<>();
        for (Object o : (List<?>) data) {
            ProtocolMessage.AlarmMessage a = (ProtocolMessage.AlarmMessage) o;
            ByteArrayOutputStream v = new ByteArrayOutputStream();
            putBytes(v, a.alarmSeq, a.isAvailable ? 1 : 0, a.alarmFormat);
            if (a.alarmFormat == 1) {
                putInt(v, a.alarmTimeUtc, 4);
            } else {
                putBytes(v, a.alarmTimeE, a.alarmTimeHH, a.alarmTimeMM, 0);
            }
            int len = Math.min(a.alarmContextLen, a.alarmContext.length);
            putBytes(v, len);
            v.write(a.alarmContext, 0, len);
            list.add(encode(CMD_CTRL, key, CONFIRM_ACK, v.toByteArray()));
        }
        return list;
    }

    /**
     * Phone notices (command 2): key 1 a call (on/off and the number), key 2 a message (type,
     * count, hour, minute and the title).
     */
    public List<EncodeDataType> encodePublicAndroidInfoData(int key, Object data) {
        ByteArrayOutputStream v = new ByteArrayOutputStream();
        switch (key) {
            case 1:
                ProtocolMessage.CallInfoMessage call = (ProtocolMessage.CallInfoMessage) data;
                putBytes(v, call.ctrlCode);
                v.write(call.phoneNumber, 0, Math.min(call.phoneNumLen, call.phoneNumber.length));
                break;
            case 2:
                ProtocolMessage.MessageInfoMessage msg = (ProtocolMessage.MessageInfoMessage) data;
                putBytes(v, msg.msgType, msg.msgTotal, msg.msgWhenHH, msg.msgWhenMM);
                v.write(msg.msgContxt, 0, Math.min(msg.msgContxtLen, msg.msgContxt.length));
                break;
            default:
                return null;
        }
        return single(CMD_ANDROID_INFO, key, CONFIRM_ACK, v.toByteArray());
    }

    /** A request (command 3): key 1 the support flags, key 2 the last sync time. */
    public List<EncodeDataType> encodePublicGetData(int key) {
        return single(CMD_GET_DATA, key, NO_ACK, new byte[0]);
    }

    /** Starts the history download (command 4). */
    public List<EncodeDataType> encodePublicGetNrtData(int key) {
        ProtocolMessage.isGettingNrtData = true;
        return single(CMD_GET_NRT_DATA, key, NO_ACK, new byte[0]);
    }

    /**
     * A scale command (command 6) built by the scale protocol: its first byte is the key, the
     * rest the value.
     */
    public List<EncodeDataType> encodePublicScaleCommandData(int devType, Object data) {
        byte[] command = (byte[]) data;
        if (command == null || command.length == 0) {
            return null;
        }
        byte[] value = new byte[command.length - 1];
        System.arraycopy(command, 1, value, 0, value.length);
        return single(CMD_SCALE, command[0] & 0xFF, NO_ACK, value);
    }

    private static List<EncodeDataType> single(int cmdId, int key, int ack, byte[] value) {
        List<EncodeDataType> list = new ArrayList<>();
        list.add(encode(cmdId, key, ack, value));
        return list;
    }

    private static EncodeDataType encode(int cmdId, int key, int ack, byte[] value) {
        byte[] frame = new byte[5 + value.length];
        frame[0] = (byte) cmdId;
        frame[1] = (byte) VERSION;
        frame[2] = (byte) key;
        frame[3] = (byte) ack;
        frame[4] = (byte) value.length;
        System.arraycopy(value, 0, frame, 5, value.length);
        return new EncodeDataType(frame.length, frame);
    }

    private static void putInt(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((int) (value >> (8 * i)));
        }
    }

    private static void putBytes(ByteArrayOutputStream out, int... values) {
        for (int value : values) {
            out.write(value);
        }
    }
}
