package com.belnolix.devicelib.base.protocol.entity;

/**
 * The messages of the layered (new) tracker protocol, and the state it shares across frames:
 * what the device supports, its transport layer version, the last sync time and the alarm
 * switches.
 */
public class ProtocolMessage {

    /** Transport layer version the device reported (command 5, key 1). */
    public static int transLayerVersion;
    /** Whether a history download is running. */
    public static boolean isGettingNrtData;
    /** Day totals of the legacy protocol: steps and calories. */
    public static int totaldata;
    public static int totalcalorie;

    public static DeviceSupport deviceSurport = new DeviceSupport();
    public static SyncUtc syncUtc = new SyncUtc();
    /** The switches kept between calls, as the alarm bits (command 1, key 2). */
    public static SettingsMessage ctrlSwitch = new SettingsMessage();

    /** Support flags of command 3, key 1: remind bits, stored data bits and the optional parts. */
    public static class DeviceSupport {
        public int RemindField;
        /** Bits: 1 steps, 2 heart rate, 4 bicycle, 8 training, 0x10 sleep, 0x20 day totals. */
        public int SaveDataField;
        public int BycicleField;
        public int HeartField;
        public int AntField;
    }

    public static class SyncUtc {
        /** Local seconds of the last time set on the device. */
        public long lastSyncUtc;
    }

    /** Running totals of command 1, key 1. */
    public static class RealTimeDataMessage {
        public int totalSteps;
        /** Distance in cm. */
        public int totalDistance;
        public float totalCalorie;

        @Override
        public String toString() {
            return "RealTimeDataMessage{totalSteps=" + totalSteps + ", totalDistance=" + totalDistance + ", totalCalorie=" + totalCalorie + "}";
        }
    }

    /** One-value settings; each command key reads its own field. */
    public static class SettingsMessage {
        public int MsgSetting;
        public int AlarmSetting;
        public int HealthSetting;
        public int RtDatSetting;
        public int HeartRateSetting;
        public int CameraSetting;
        public int PairSetting;

        @Override
        public String toString() {
            return "SettingsMessage{MsgSetting=" + MsgSetting + ", AlarmSetting=" + AlarmSetting + ", HealthSetting=" + HealthSetting
                    + ", RtDatSetting=" + RtDatSetting + ", HeartRateSetting=" + HeartRateSetting + ", CameraSetting=" + CameraSetting
                    + ", PairSetting=" + PairSetting + "}";
        }
    }

    /** One alarm: a single time (alarmFormat 1, local seconds) or a weekly one (week bits and hour/minute). */
    public static class AlarmMessage {
        public boolean isAvailable;
        public int alarmSeq;
        public int alarmFormat;
        public int alarmTimeUtc;
        public int alarmTimeHH;
        public int alarmTimeMM;
        public int alarmTimeE;
        public int alarmContextLen;
        public byte[] alarmContext = new byte[10];
    }

    /** Reminder periods (long sitting, drinking): two windows and the interval in minutes. */
    public static class HealthTimeMessage {
        public int startTimeHH1;
        public int startTimeMM1;
        public int EndTimeHH1;
        public int EndTimeMM1;
        public int startTimeHH2;
        public int startTimeMM2;
        public int EndTimeHH2;
        public int EndTimeMM2;
        public int period;
    }

    /** When sleep detection starts, and when it stops on work days and on rest days. */
    public static class SleepMessage {
        public int startDetectSleepHH;
        public int startDetectSleepMM;
        public int wdStopDetectSleepHH;
        public int wdStopDetectSleepMM;
        public int rdStopDetectSleepHH;
        public int rdStopDetectSleepMM;
    }

    /** An incoming call (ctrlCode 1) or its end (0), with the number's bytes. */
    public static class CallInfoMessage {
        public int ctrlCode;
        public int phoneNumLen;
        public byte[] phoneNumber = new byte[16];
    }

    /** A notification: type, count, time and the title's bytes. */
    public static class MessageInfoMessage {
        public int msgType;
        public int msgTotal;
        public int msgWhenHH;
        public int msgWhenMM;
        public int msgContxtLen;
        public byte[] msgContxt = new byte[60];
    }
}
