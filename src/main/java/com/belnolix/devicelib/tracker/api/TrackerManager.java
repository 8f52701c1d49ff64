/*
 * Drives a tracker device for the app. Public methods turn settings, alarms, pairing codes, call
 * notices and message notices into protocol message objects, then hand each to
 * pushAPPDataToAnalyzer with a main type and a sub-type. In the other direction, onAnalyzedData
 * receives decoded device data and routes it by main type to handlers that notify registered
 * listeners. A single lazily created instance holds the shared state: the pairing mode learned
 * from the device, a pairing flag that gates real-time step data, the history-sync status, the
 * last profile and sleep schedule, and per-type message timestamps. Alarm on/off bits live in the
 * shared ProtocolMessage.ctrlSwitch, so alarm plan calls and alarm switch calls build on each
 * other's state.
 */
package com.belnolix.devicelib.tracker.api;

import android.text.TextUtils;
import android.util.Log;

import com.belnolix.devicelib.base.dispatch.DeviceDispatcher;
import com.belnolix.devicelib.base.dispatch.DispatcherFactory;
import com.belnolix.devicelib.base.facade.DeviceFacade;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.ConnectOptions;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.base.protocol.entity.HeartRateValue;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.base.protocol.entity.ProtocolMessage;
import com.belnolix.devicelib.base.protocol.entity.ProtocolMessage.AlarmMessage;
import com.belnolix.devicelib.base.protocol.entity.ProtocolMessage.CallInfoMessage;
import com.belnolix.devicelib.base.protocol.entity.ProtocolMessage.HealthTimeMessage;
import com.belnolix.devicelib.base.protocol.entity.ProtocolMessage.MessageInfoMessage;
import com.belnolix.devicelib.base.protocol.entity.ProtocolMessage.RealTimeDataMessage;
import com.belnolix.devicelib.base.protocol.entity.ProtocolMessage.SettingsMessage;
import com.belnolix.devicelib.base.protocol.entity.ProtocolMessage.SleepMessage;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.ByteUtils;
import com.belnolix.devicelib.log.PreferenceStore;
import com.belnolix.devicelib.log.SdkConstants;
import com.belnolix.devicelib.DeviceLib;
import com.belnolix.devicelib.tracker.api.entity.AlarmPlanEntity;
import com.belnolix.devicelib.tracker.api.entity.MessageTime;
import com.belnolix.devicelib.tracker.api.entity.NotificationSwitch;
import com.belnolix.devicelib.tracker.api.entity.ReminderConfig;
import com.belnolix.devicelib.tracker.api.entity.RealTimeData;
import com.belnolix.devicelib.tracker.api.entity.SleepSchedule;
import com.belnolix.devicelib.tracker.api.entity.UserProfile;
import com.belnolix.devicelib.tracker.api.listener.HeartRateListener;
import com.belnolix.devicelib.tracker.api.listener.MusicListener;
import com.belnolix.devicelib.tracker.api.listener.PictureListener;
import com.belnolix.devicelib.tracker.api.listener.RealTimeDataListener;
import com.belnolix.devicelib.tracker.api.listener.RingPhoneListener;
import com.belnolix.devicelib.tracker.api.listener.SynchListener;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class TrackerManager extends DeviceFacade{

    /**
     * Stays null until the device reports its transfer-layer version (main type 5). Versions up to
     * 1 set it true and higher versions set it false, and pair refuses to act while it is null.
     */
    private Boolean needSysBlePaired = null;   //是否需要系统配对
    private HeartRateListener heartRateValueListener; //心率监听
    /**
     * Matches exactly six digits, so "123456" passes while "12345" or "12a456" do not.
     */
    private static final String VALID_PAIR_PWD_FORMAT = "^\\d{6}$";
    private UserProfile userinfo;
    private RingPhoneListener ringPhoneListner;
    private static final int TRANSFER_LAYER_VERSION_NEED_SYS_BLE_PAIRED = 1;
    private static final String TAG = "a";
    private static TrackerManager trackerManager;
    private SleepSchedule sleepTime;
    private PictureListener takePictureListner;
    private MusicListener musicListner;
    /**
     * Starts true and is cleared by sendPairPassword; while it is false, incoming step data is
     * dropped until confirmPassword sets it again.
     */
    private boolean isPairedSuccess = true;
    /**
     * Sets keep one entry per listener, so registering the same listener twice still notifies it
     * once.
     */
    private HashSet<RealTimeDataListener> realTimeDataListnerSet = new HashSet<>();
    private HashSet<SynchListener> synchHistoryDataCallBackSet = new HashSet<>();
    /**
     * History-sync status: -1 before any sync, 8 after a request is sent, 9 when parsed history
     * arrives and 10 when the link is not ready. The values 7 and 8 block a new request.
     */
    private int synDataStatus = -1;
    /**
     * One slot per message type 0 to 8, holding the newest time sent for that type so that older
     * or repeated notices are skipped.
     */
    MessageTime[] androidMsgTime = new MessageTime[9];
    private TrackerManager(DeviceDispatcher deviceDispatcher) {
        super(deviceDispatcher);
    }


    /**
     * Created on the first call with a dispatcher for DeviceType.Tracker; later calls return the
     * same object, so all listeners and state are shared across the app.
     */
    public static TrackerManager getInstance(){
        if (trackerManager == null){
            DeviceDispatcher deviceDispatcher = DispatcherFactory.newInstance(DeviceType.Tracker);
            trackerManager = new TrackerManager(deviceDispatcher);
        }
        return trackerManager;
    }

    @Override
    public void connectDevice(BaseDevice device, ConnectOptions options) {
        // Only a UserProfile replaces the stored profile; for any other options, the previously
        // stored profile, possibly null, is what gets passed to the base connect.
        if (options instanceof UserProfile){
            userinfo = (UserProfile) options;
        }
        super.connectDevice(device, userinfo);
    }

    /**
     * Returns false for null or for a listener that was not registered. It is synchronized with
     * registration and with the snapshot taken in updateRealTimeData.
     */
    public synchronized boolean unregistRealTimeDataListner(RealTimeDataListener realTimeDataListner){
        if (realTimeDataListner != null){
            return realTimeDataListnerSet.remove(realTimeDataListner);
        }
        return false;
    }

    public synchronized boolean registerRealTimeDataListner(RealTimeDataListener realTimeDataListener){
        if (realTimeDataListener != null){
            return realTimeDataListnerSet.add(realTimeDataListener);
        }
        return false;
    }

    public Boolean getNeedSysBlePaired() {
        return needSysBlePaired;
    }

    private boolean isPairedSuccess() {
        return isPairedSuccess;
    }

    private void setPairedSuccess(boolean isPairedSuccess) {
        this.isPairedSuccess = isPairedSuccess;
    }

    /**
     * Used after a password pairing is confirmed: it sets the flag, which reopens the real-time
     * step path, then sends sub-type 17 with code 0.
     */
    public void confirmPassword() {
        isPairedSuccess = true;
        Integer code = 0x00;
        BleTransLayerLogger.i(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "发送配对成功");
        pushAPPDataToAnalyzer(1, 17, code);
    }

    /*********************************设备交互*****************************************************/

    /**
     * 实时数据控制指令
     */
    public void setRTSwitch(int rtDataSwitch) {
        // The value goes into RtDatSetting and is sent as sub-type 4; the last-sync handler calls
        // this with 0x01.
        SettingsMessage setRTSwitch = new SettingsMessage();
        setRTSwitch.RtDatSetting = rtDataSwitch;
        pushAPPDataToAnalyzer(1, 4, setRTSwitch);
    }

    /**
     * 发送时间戳
     */
    public void setUTC() {
        // Builds local-time seconds rather than true UTC: epoch seconds plus the zone's standard
        // offset, which excludes daylight saving. At UTC+8 the offset is 28800, so a clock at
        // epoch 1,000,000,000 s sends 1,000,028,800.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        int offset = calendar.get(Calendar.ZONE_OFFSET) / 1000;
        long syncUtc =  (calendar.getTimeInMillis()/1000) + offset;
        // Stored both in the shared ProtocolMessage.syncUtc and in preferences under
        // "lastSyncUtc"; the in-memory value is what the last-sync handler later compares with the
        // device's report.
        ProtocolMessage.syncUtc.lastSyncUtc = syncUtc;
        PreferenceStore.getInstance(DeviceLib.getContext()).addOrModify("lastSyncUtc", ProtocolMessage.syncUtc.lastSyncUtc);
        pushAPPDataToAnalyzer(1, 8, syncUtc);
    }
    
    //同步历史数据
    public int synchHistoryData(SynchListener synchListener){
        // Protocol type 1 needs the named channel open, and protocol type 2 needs a connect state
        // of at least 4. Either failure reports status 10 to existing listeners and returns -1
        // without registering the new listener.
        if ( getProtocolType() == 1 && !isOpenChannel("ID_FD00_FD19")) {
            updateSysnchStatus(10);
            BleTransLayerLogger.e(TAG,SdkConstants.BLE_COMMUNICATION_DATA,"  设备通道未打开，不可同步数据");
            return -1;
        }
        if ( getProtocolType() == 2 && getConnectState() < 4) {
            updateSysnchStatus(10);
            BleTransLayerLogger.e(TAG,SdkConstants.BLE_COMMUNICATION_DATA,"  服务未发现，不可同步数据");
            return -1;
        }
        // A sync already requested or running (7 or 8) is not requested again; the caller gets the
        // current status, and listeners are notified with it again.
        if (synDataStatus >= 7 && synDataStatus <= 8) {
            updateSysnchStatus(synDataStatus);
            BleTransLayerLogger.e(TAG,SdkConstants.BLE_COMMUNICATION_DATA,"已开始同步，或正在同步");
            return synDataStatus;
        }
            // The listener is registered before the request and the status change, so it receives
            // the 8 pushed next. It stays registered afterwards and also gets later status changes
            // and history results.
            synchHistoryDataCallBackSet.add(synchListener);
            pushAPPDataToAnalyzer(4, 0, null);
            updateSysnchStatus(8);
        //开始同步历史数据
        return 8;
    }


    public void setAndroidRemindSwitch(NotificationSwitch notificationswitch){

        // Starts from a fresh message, so each call sends the whole mask. A flag of exactly 1 sets
        // its bit and any other value leaves it clear; for example, only missed call and WeChat on
        // gives 0x100 | 0x800 = 0x900.
        SettingsMessage androidRemindControl = new SettingsMessage();
        if (notificationswitch.getFaceBook() == 1){
            androidRemindControl.MsgSetting  |= 0x8000;
        }
        if (notificationswitch.getMissedCall() == 1){
            androidRemindControl.MsgSetting  |= 0x100;
        }
        if (notificationswitch.getMail() == 1){
            androidRemindControl.MsgSetting  |= 0x200;
        }
        if (notificationswitch.getQq() == 1){
            androidRemindControl.MsgSetting  |= 0x1000;
        }
        if (notificationswitch.getShortMessage() == 1){
            androidRemindControl.MsgSetting  |= 0x400;
        }
        if (notificationswitch.getWeChat() == 1){
            androidRemindControl.MsgSetting  |= 0x800;
        }
        if (notificationswitch.getWhatsAPP() == 1){
            androidRemindControl.MsgSetting  |= 0x4000;
        }
        if (notificationswitch.getSkype() == 1){
            androidRemindControl.MsgSetting  |= 0x2000;
        }
        if (notificationswitch.getOthers() == 1){
            androidRemindControl.MsgSetting  |= 1;
        }
        BleTransLayerLogger.i(TAG,SdkConstants.BLE_FLOW_KEY_SEND_COM,"开关信息=="+androidRemindControl.toString());
        pushAPPDataToAnalyzer(1, 1, androidRemindControl);
    }
    
    
    /**
     * 设置闹钟
     */
    public void setAlarmPlan(List<AlarmPlanEntity> alarmPlanEntities){

        try {
            List<AlarmMessage> alarmPlanSettings = null;
            // getAlarmInfo runs before anything is sent because it updates the shared switch mask
            // from each plan's open status. The mask then goes out as sub-type 2 ahead of the
            // alarm list as sub-type 5.
            alarmPlanSettings = getAlarmInfo(alarmPlanEntities);
            pushAPPDataToAnalyzer(1, 2, ProtocolMessage.ctrlSwitch);
            pushAPPDataToAnalyzer(1, 5, alarmPlanSettings);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Edits one bit of the shared mask, so other alarms keep their state: alarm 3 on ORs in 1<<3 =
     * 8, and off clears that bit. The whole mask is then resent.
     */
    public void setAlramSwitch(int alarmnumber, int openStatus){
        if (openStatus == 1){
            ProtocolMessage.ctrlSwitch.AlarmSetting |= 1<<alarmnumber;
        }else {
            ProtocolMessage.ctrlSwitch.AlarmSetting &= ~(1<<alarmnumber);
        }
        pushAPPDataToAnalyzer(1, 2, ProtocolMessage.ctrlSwitch);

    }

    /**
     * 获得闹钟信息
     * @param alarmInfoList 闹钟列表
     * @return 闹钟信息
     * @throws UnsupportedEncodingException
     */
    private List<AlarmMessage> getAlarmInfo(List<AlarmPlanEntity> alarmInfoList) throws UnsupportedEncodingException {

        // A null list yields an empty list, and setAlarmPlan still sends the switch mask and that
        // empty list.
        List<AlarmMessage> alarmMessageList = new ArrayList<>();
        if (alarmInfoList !=null){
            //解析失败时沿用上一次的值
            long alarmTimeUtc = 0;

            for (int i = 0;i<alarmInfoList.size();i++){
                AlarmMessage alarmMessage = new AlarmMessage();

                int alarmContternum = alarmInfoList.get(i).getNumbers();
                int alarmype = 0;
                //无重复模式下
                if (alarmInfoList.get(i).getRepeatDay().length == 1){
                    int alarmSettingsAlarmRepeatStatus = alarmInfoList.get(i).getRepeatDay()[0];
                    if (alarmSettingsAlarmRepeatStatus == 0 || alarmSettingsAlarmRepeatStatus ==  8){
                        alarmype = 1;
                    }else alarmype = 0;
                }

                //闹钟名字
                byte[] nameBytes = alarmInfoList.get(i).getPlanName().getBytes("UNICODE");
                byte[] nameBytesFormat = new byte[10];
                int nameLen = nameBytes.length;
                // Capping at 12 bytes leaves at most 10 text bytes after the two-byte mark at the
                // start of the encoding, which is five characters and exactly fills
                // nameBytesFormat. For "Gym", 8 bytes are produced, the loop copies 3 swapped
                // pairs and alarmContextLen becomes 6.
                if (nameLen > 12) {
                    nameLen = 12;       //如果名字大于12个字节，只保留前12个字节
                }
                //按手环要求将大小端转换
                for (int k = 0; k < (nameLen - 2) / 2; k++) {
                    nameBytesFormat[2 * k] = nameBytes[2 * k + 2 + 1];
                    nameBytesFormat[2 * k + 1] = nameBytes[2 * k + 2];
                }

                alarmMessage.isAvailable = true;
                alarmMessage.alarmSeq = alarmContternum;
                alarmMessage.alarmFormat = alarmype;
                // The guard keeps alarmContextLen from going negative when fewer than two bytes
                // were produced.
                if (nameLen >= 2) {
                    alarmMessage.alarmContextLen = nameLen - 2;
                }
                alarmMessage.alarmContext = nameBytesFormat;

                if (alarmype == 1){
                    //单次闹钟
                    int offset =  Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET) / 1000;
                    String time= String.valueOf(alarmInfoList.get(i).getRemindTime()+":00");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date = simpleDateFormat.parse(time);
                        alarmTimeUtc = offset + date.getTime()/1000;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    alarmMessage.alarmTimeUtc = (int)(alarmTimeUtc);

                }else {

                    int alarmTimeE = 0;
                    // Day 7 maps to bit 0 and any other day d maps to bit d, so repeat days {1, 3,
                    // 7} give 0b1011 = 11.
                    for (int m = 0;m < alarmInfoList.get(i).getRepeatDay().length; m++){

                        if (alarmInfoList.get(i).getRepeatDay()[m] == 7){
                            alarmTimeE |= 1;
                        }else {
                            alarmTimeE |= 1<<alarmInfoList.get(i).getRepeatDay()[m];
                        }
                    }

                    // Weekly alarms need the remind time as "HH:mm". A value without a colon or
                    // with non-digits throws here, and the exception leaves setAlarmPlan, which
                    // catches only encoding errors.
                    String[] timeSection = (alarmInfoList.get(i).getRemindTime()).split(":");
                    alarmMessage.alarmTimeHH = Integer.parseInt(timeSection[0]);
                    alarmMessage.alarmTimeMM = Integer.parseInt(timeSection[1]);
                    alarmMessage.alarmTimeE = alarmTimeE;

                }
                //开启关闭
                alarmMessageList.add(alarmMessage);
                // Open status 1 sets and 2 clears this alarm's bit in the shared mask; any other
                // value leaves the bit as setAlramSwitch or an earlier plan set it.
                int AlarmSetting = alarmInfoList.get(i).getOpenStatus();

                switch (AlarmSetting){
                    case 1:
                        ProtocolMessage.ctrlSwitch.AlarmSetting |= 1<<alarmContternum;
                        break;
                    case 2:
                        ProtocolMessage.ctrlSwitch.AlarmSetting &= ~(1<<alarmContternum);
                        break;
                    default:

                        break;
                }
            }
        }
        return alarmMessageList ;
    }

    /**
     * 健康提醒设定
     * @param reminderConfig 健康提醒实体
     * @param healthRemindType 提醒类型，为 1 时发送 0x07，否则发送 0x06
     */
    public void setHealthInfo(ReminderConfig reminderConfig , int healthRemindType) {
        // A null config sends nothing. Otherwise getHealthTimeMsg fills setHealthInfo in place
        // with the morning and afternoon windows and the interval.
        if ((reminderConfig == null)){
            return;
        }
        HealthTimeMessage setHealthInfo = new HealthTimeMessage();
        getHealthTimeMsg(reminderConfig, setHealthInfo, healthRemindType);
        pushAPPDataToAnalyzer(1, healthRemindType == 1 ? 7 : 6, setHealthInfo);
    }

    private SettingsMessage getHealthTimeMsg(ReminderConfig reminderConfig, HealthTimeMessage setHealthInfo, int healthRemindType) {
        SettingsMessage settings = new SettingsMessage();
        setHealthInfo.startTimeHH1 = reminderConfig.getAmStartHH();
        setHealthInfo.startTimeMM1 = reminderConfig.getAmStartMM();
        setHealthInfo.EndTimeHH1 =   reminderConfig.getAmEndHH();
        setHealthInfo.EndTimeMM1 = reminderConfig.getAmEndMM();
        setHealthInfo.startTimeHH2 = reminderConfig.getPmStartHH();
        setHealthInfo.startTimeMM2 = reminderConfig.getPmStartMM();
        setHealthInfo.EndTimeHH2 = reminderConfig.getPmEndHH();
        setHealthInfo.EndTimeMM2 = reminderConfig.getPmEndMM();
        setHealthInfo.period = reminderConfig.getIntervalTime();
        return settings;
    }


    /**
     * 睡眠时间段设定
     * @param sleepTime 睡眠参数
     */
    public void setUserSleep(SleepSchedule sleepTime) {
        if ((sleepTime == null)){
            return;
        }
        // The schedule is remembered for getSleepTime whenever it parses, but it is sent to the
        // device (sub-type 10) only for protocol type 1.
        SleepMessage sleepinfo = getSleepInfo(sleepTime);
        if (sleepinfo == null) {
            BleTransLayerLogger.e(TAG,SdkConstants.SDK_AIP_DATA,"睡眠时间格式不正确");
            return;
        }
        if (getProtocolType() == 1){
            pushAPPDataToAnalyzer(1, 10, sleepinfo);
        }
        this.sleepTime = sleepTime;
    }

    private SleepMessage getSleepInfo(SleepSchedule sleepTime) {
        String[]time1=sleepTime.getStartTime().split(":");
        String[]time2=sleepTime.getNormalGetUpTime().split(":");
        String[]time3=sleepTime.getWeekGetUpTime().split(":");
        // Each of the three times must contain a colon: "22:30" splits into two parts, while
        // "2230" yields one part and makes the method return null. Non-numeric parts instead make
        // Integer.valueOf throw NumberFormatException.
        if (time1.length < 2 || time2.length < 2 || time3.length < 2) {
            return null;
        }else {
            SleepMessage sleepinfo = new SleepMessage();
            sleepinfo.startDetectSleepHH=Integer.valueOf(time1[0]);
            sleepinfo.startDetectSleepMM=Integer.valueOf(time1[1]);
            sleepinfo.wdStopDetectSleepHH=Integer.valueOf(time2[0]);
            sleepinfo.wdStopDetectSleepMM=Integer.valueOf(time2[1]);
            sleepinfo.rdStopDetectSleepHH=Integer.valueOf(time3[0]);
            sleepinfo.rdStopDetectSleepMM=Integer.valueOf(time3[1]);
            return sleepinfo;
        }
    }


    public SleepSchedule getSleepTime() {
        return sleepTime;
    }


    /**
     * 设置用户资料
     * @param userProfile 用户资料
     */
    public void setUserBodyInfo(UserProfile userProfile) {
        if ((userProfile == null)){
            return;
        }
        // The profile is sent as sub-type 9 and then stored, so later connectDevice calls with
        // non-profile options pass it on.
        pushAPPDataToAnalyzer(1, 9, userProfile);
        userinfo = userProfile;
    }

    public UserProfile getUserinfo() {
        return userinfo;
    }
    /**
     * 设置健康开关
     *
     * @param sedentarysw  为 1 时置位 bit[0]，否则清除
     * @param healthSWIScomb 为 1 时置位 bit[1]，否则清除
     */
    public void setHealthSwitch(int sedentarysw , int healthSWIScomb)  {
        // Only the value 1 turns a bit on: (sedentarysw 1, healthSWIScomb 0) sends 0x01 and (1, 1)
        // sends 0x03, both as sub-type 3.
        SettingsMessage setHealthSwitch = new SettingsMessage();
        if (healthSWIScomb == 0x01) {
            setHealthSwitch.HealthSetting  |= 0x02;
        }else {
            setHealthSwitch.HealthSetting  &= ~0x02;
        }
        if (sedentarysw == 0x01) {
            setHealthSwitch.HealthSetting  |= 0x01;
        }else {
            setHealthSwitch.HealthSetting  &= ~0x01;
        }
        pushAPPDataToAnalyzer(1, 3, setHealthSwitch);
    }


    private void setAlarmSwitch(int alarmSettings) {

        SettingsMessage settingsMessage = new SettingsMessage();
        settingsMessage.HealthSetting = alarmSettings;
        pushAPPDataToAnalyzer(1, 2, settingsMessage);
    }

    private void setMSMSwitch(int musicSwitch) {

        SettingsMessage settingsMessage = new SettingsMessage();
        settingsMessage.HealthSetting = musicSwitch;
        pushAPPDataToAnalyzer(1, 2, settingsMessage);
    }


    public void setHearRateSwitch(int switchStatus){
        // The raw status goes in HeartRateSetting as sub-type 14; the camera switch below uses
        // sub-type 15 the same way.
        SettingsMessage settingsMessage = new SettingsMessage();
        settingsMessage.HeartRateSetting = switchStatus;
        BleTransLayerLogger.i(TAG,SdkConstants.BLE_FLOW_KEY_SEND_COM,"switchStatus=="+switchStatus);
        pushAPPDataToAnalyzer(1, 14, settingsMessage);
    }


    //相机开关
    public void setCameraSwitch(int switchStatus){
        SettingsMessage settingsMessage = new SettingsMessage();
        settingsMessage.CameraSetting = switchStatus;
        pushAPPDataToAnalyzer(1, 15, settingsMessage);
    }

    /**
     * 输入配对码或者配对
     * @param password
     */
    public boolean pair(String password){
        // Returns false until the device's version has set needSysBlePaired. In password mode the
        // input must be exactly six digits and is sent with the paired flag cleared. In
        // system-pairing mode the password is ignored and an enter-pair-mode request is sent. It
        // returns true once something was sent.
        if (needSysBlePaired != null) {
            //不需要系统配对
            if (!needSysBlePaired) {
                if (TextUtils.isEmpty(password) || !password.matches(VALID_PAIR_PWD_FORMAT)) {
                    return false;
                }
                //将输入的密码发送至手环
                sendPairPassword(password);
            } else {
                setEnterPairMode();
            }
        }else {
            return false;
        }
        return true;
    }

    /**
     * 发送进入配对模式到手环
     */
    private  void setEnterPairMode() {
        SettingsMessage pairType = new SettingsMessage();
        pairType.PairSetting = 0;
        pushAPPDataToAnalyzer(1, 16, pairType);
    }

    /**
     * 发送配对码
     *
     * @param password 配对码
     */
    private  void sendPairPassword(String password) {
        // Spaces are stripped for the length test and for the sent value. Its only caller, pair,
        // has already required six digits.
        if (password == null || password.replace(" ", "").length() < 6 || !ByteUtils.isNumeric(password)) {
            throw new RuntimeException("Password format is invalid.");
        }
        // Clearing the flag makes the real-time step handler drop data until confirmPassword sets
        // it again.
        isPairedSuccess = false;
        BleTransLayerLogger.i(TAG,SdkConstants.BLE_FLOW_KEY_CONNECT,"发送配对码给设备");
        pushAPPDataToAnalyzer(1, 18, password.replace(" ", ""));
    }

    /**
     * Returns how many leading bytes of the default-charset encoding can be kept without splitting
     * a multi-byte UTF-8 character, allowing up to intendLen + 1 bytes. It walks back from index
     * intendLen over continuation bytes to the first lead or ASCII byte. It keeps that character
     * if it ends by index intendLen and cuts before it otherwise.
     */
    private int checkUTF8ValidPosInLegth(String string, int intendLen) {
        byte[] strBytes = string.getBytes();
        int byteLen = strBytes.length;
        int[] translateIntBytes = new int[byteLen];
        for (int i = 0; i < strBytes.length; i++) {
            translateIntBytes[i] = strBytes[i];
            //负数转正数
            if (translateIntBytes[i] < 0) {
                translateIntBytes[i] = strBytes[i] + 256;
            }
        }
        // Strings of up to intendLen + 1 bytes are kept whole; with intendLen 14, a 15-byte number
        // returns 15.
        if (byteLen <= intendLen + 1) {
            return byteLen;
        }
        int i;
        // Take 18 bytes of six 3-byte characters with intendLen 14: indexes 14 and 13 are
        // continuation bytes and index 12 starts a character ending at 14, so 15 is returned. With
        // intendLen 13, the same character would end past 13, so 12 is returned.
        for (i = intendLen; i > 0; i--) {
            //二进制& 1100 0000b == 1000 0000b
            if ((translateIntBytes[i] & 0xC0) == 0x80) {
                continue;
            }
            //第一个位是0，只有一个字节
            //二进制& 1000 0000b == 0000 0000b
            if (translateIntBytes[i] >= 0x00 && translateIntBytes[i] <= 0x7F) {
                return (i + 1);
            }
            //2位UTF8的起始字节
            //二进制& 1110 0000b == 1100 0000b
            if ((translateIntBytes[i] & 0xE0) == 0xC0) {
                return (intendLen - i == 1) ? intendLen + 1 : i;
            }
            //二进制& 1111 0000b == 1110 0000b
            if ((translateIntBytes[i] & 0xF0) == 0xE0) {
                return (intendLen - i == 2) ? intendLen + 1 : i;
            }
            //二进制& 1111 1000b == 1111 0000b
            if ((translateIntBytes[i] & 0xF8) == 0xF0) {
                return (intendLen - i == 3) ? intendLen + 1 : i;
            }
        }
        // Reached only if every byte from intendLen down to 1 matched none of the cases above,
        // leaving i at 0.
        return i;
    }


    /**
     * 发送来电信息至设备
     * @param phoneNum 来电号码
     * @param observe 控制码，0 或 1，为 1 时发送号码
     */
    public void sendAndroidCallinfo(String phoneNum,int observe){

        Log.e(TAG, "phone==="+phoneNum+"  ctrlcode=="+observe);
        // Returns without sending for a null number or for a control code other than 0 or 1. With
        // code 0 no number is copied, so phoneNumLen keeps the message's default.
        if (phoneNum == null || (observe !=0 && observe !=1)){
            return;
        }

        CallInfoMessage callInfoMessage = new CallInfoMessage();
        callInfoMessage.ctrlCode = observe;

        if (callInfoMessage.ctrlCode == 1){

            byte[] strBytes = phoneNum.getBytes();
            // Through the helper, the limit of 14 allows at most 15 copied bytes; a 17-digit ASCII
            // number is cut to its first 15 digits.
            int otherMsgLen = 14;
            int realLen = checkUTF8ValidPosInLegth(phoneNum,otherMsgLen);
            callInfoMessage.phoneNumLen = realLen;
                System.arraycopy(strBytes, 0, callInfoMessage.phoneNumber, 0, callInfoMessage.phoneNumLen);
        }
        BleTransLayerLogger.i(TAG,SdkConstants.SDK_AIP_DATA,"phoneNumLen=="+callInfoMessage.phoneNumLen+"--------callName=="+new String(callInfoMessage.phoneNumber));
        pushAPPDataToAnalyzer(2, 1,callInfoMessage);
    }


    /**
     * 发送消息提醒
     * @param time 时间 格式 16:12:13
     * @param messageTitle 标题
     * @param messageTotal 发送到手环的消息总数
     */
    public void sendAndroidMessageInfo(long msgUTC,String time,String messageTitle,int messageType ,int messageTotal){

        MessageTime messageTime = new MessageTime();
        MessageInfoMessage messageInfoMessage = new MessageInfoMessage();

        // Requires time to be exactly 8 characters, as in "16:12:13", a type from 0 to 8 to index
        // androidMsgTime, and a positive total; anything else sends nothing.
        if (time.length() == 8 && messageType < 9 && messageType >= 0  && messageTotal > 0 ){

            String[] msgTime = time.split("[:]");
            messageTime.msgWhenHH = Integer.valueOf(msgTime[0]);
            messageTime.msgWhenMM = Integer.valueOf(msgTime[1]);
            messageTime.msgWhenSS = Integer.valueOf(msgTime[2]);
            // A notice whose msgUTC is not newer than the last one sent for the same type is
            // dropped, so repeated and out-of-order notices do not reach the device; other types
            // are unaffected.
            if (androidMsgTime[messageType] != null){

                if (msgUTC > androidMsgTime[messageType].msgUTC ){
                    androidMsgTime[messageType] = messageTime;
                    androidMsgTime[messageType].msgUTC = msgUTC;
                }else {
                    return;
                }

            }else {

                androidMsgTime[messageType] = messageTime;
                androidMsgTime[messageType].msgUTC = msgUTC;
            }

            //消息类型
            messageInfoMessage.msgTotal = messageTotal;
            messageInfoMessage.msgType = messageType;
            // Only hours and minutes are sent; the parsed seconds stay in the stored entry.
            messageInfoMessage.msgWhenHH = androidMsgTime[messageType].msgWhenHH;
            messageInfoMessage.msgWhenMM = androidMsgTime[messageType].msgWhenMM;
            byte[]  titleBuff  = messageTitle.getBytes();
            // Titles over 60 bytes are cut to a whole-character prefix of at most 57 bytes plus
            // "...". For example, 21 three-byte characters (63 bytes) keep 57 bytes and reach 60
            // with the suffix. Shorter titles are sent whole.
            if (titleBuff.length > 60) {
                int realLen = checkUTF8ValidPosInLegth(messageTitle, 56);
                System.arraycopy(titleBuff, 0, messageInfoMessage.msgContxt, 0, realLen);
                byte[] postfix = "...".getBytes();
                System.arraycopy(postfix, 0, messageInfoMessage.msgContxt, realLen, postfix.length);
                messageInfoMessage.msgContxtLen = realLen + postfix.length;
            } else {
                messageInfoMessage.msgContxtLen = titleBuff.length;
                messageInfoMessage.msgContxt = titleBuff;
            }

            BleTransLayerLogger.i(TAG,SdkConstants.BLE_FLOW_KEY_SEND_COM,"消息 type =="+messageType + "   xiaoxi=="+messageTitle);
            pushAPPDataToAnalyzer(2, 2, messageInfoMessage);
        }
    }


    public void setRingPhoneListner(RingPhoneListener ringPhoneListner){
        this.ringPhoneListner = ringPhoneListner;
    }

    public void setTakePictureListner(PictureListener takePictureListner) {
        this.takePictureListner = takePictureListner;
    }

    public void setMusicListner(MusicListener musicListner) {
        this.musicListner = musicListner;
    }

    public void setHeartRateValueListener(HeartRateListener heartRateValueListener) {
        this.heartRateValueListener = heartRateValueListener;
    }

    private void updateRealTimeData(RealTimeData realTimeData){

        List<RealTimeDataListener> listeners;
        // Copies the set under the lock and calls listeners outside it, so a listener may register
        // or unregister during its callback without disturbing the loop.
        synchronized (this) {
            listeners = new ArrayList<>(realTimeDataListnerSet);
        }
        for (RealTimeDataListener realTimeDataListener : listeners){

            realTimeDataListener.onRealTimeData(realTimeData);
        }

    }

    public void updateSysnchStatus(int status){
        // Recorded before notifying, so synchHistoryData sees the new status; every registered
        // sync listener is then told.
        this.synDataStatus = status;
        for (SynchListener synchListener : synchHistoryDataCallBackSet){
            synchListener.onSynchStateChange(status);
        }
    }

    public void onAllHistoryDataCallBack(NrtDataTypeModel nrtDataTypeModel){

        for (SynchListener synchHistoryDataCallBack : synchHistoryDataCallBackSet){

            synchHistoryDataCallBack.onSynchAllHistoryData(nrtDataTypeModel);
        }
    }

    @Override
    public void onAnalyzedData(int mtype, int stype, Object content) {
        // Entry point for decoded device data. Main types 1 to 4 go to the real-time, control,
        // query-reply and history handlers, 5 carries the transfer-layer version, and other types
        // are ignored.
        switch (mtype) {
            case 1:
                onParseRecieveRtDataHandle(mtype, stype, content);
                break;
            case 2:
                onParseRecieveCtrlDataHandle(mtype, stype, content);
                break;
            case 3:
                onParseRecieveGetRtDataHandle(mtype, stype, content);
                break;
            case 4:
                onParseRecieveNrtDataHandle(mtype, stype, content);
                break;
            case 5:
                if (content instanceof Integer) {
                    int version = (Integer)content;
                    // Version 1 or lower selects system Bluetooth pairing, and higher versions
                    // switch pair to the six-digit password flow. Non-Integer content leaves the
                    // previous value.
                    needSysBlePaired = (version > TRANSFER_LAYER_VERSION_NEED_SYS_BLE_PAIRED ? false : true);
                }
                break;
            default:
                break;
        }

    }


    /**
     * 处理获取指令
     * @param mtype
     * @param stype
     * @param content
     */
    private  void onParseRecieveGetRtDataHandle(int mtype, int stype, Object content) {
        switch (stype) {
            case 1:
                // Sub-type 1 is only logged.
                BleTransLayerLogger.i(TAG,SdkConstants.SDK_AIP_DATA,"手环上传支持类型=="+content.toString());
                break;
            case 2:


                // The device's last-sync time arrives as a boxed Long. The handler then turns on
                // real-time data, sends the current time and reports the device writable.
                long lastSystencUtc = ((long) content);
                BleTransLayerLogger.i(TAG,SdkConstants.SDK_AIP_DATA,"手环上传上次同步UTC =="+lastSystencUtc);
                BleTransLayerLogger.e(TAG,SdkConstants.BLE_FLOW_KEY_CONNECT,"可以往设备下发数据，，，上次同步UTC=="+lastSystencUtc);
                    setRTSwitch(0x01);  //开启实时数据开关
                    setUTC();
                    // setUTC has just stored the new time in lastSyncUtc, so the flag tells
                    // whether that new value differs from the time the device reported.
                    onEnableWriteToDevice(getDeviceAddress(),ProtocolMessage.syncUtc.lastSyncUtc != lastSystencUtc);

                break;
            default:
                break;
        }
    }

    /**
     * 处理实时数据
     * @param mtype
     * @param stype
     * @param content
     */
    private  void onParseRecieveRtDataHandle(int mtype, int stype, Object content) {
        switch (stype) {
            case 1:


                //配对码配对的手环需要配对成功才上传实时数据
                if (!isPairedSuccess()) {
                    return;
                }
                RealTimeDataMessage realTimeDataMessage = (RealTimeDataMessage) content;

                // Distance is scaled by 1/100000 and passed to getReservedDecimal with 2, and
                // calories are scaled by 1/10. For example, totalDistance 123456 becomes 1.23456
                // before that call, and totalCalorie 250 becomes 25.0.
                float distance = (float)ByteUtils.getReservedDecimal((realTimeDataMessage.totalDistance/100000f),2);
                RealTimeData realTimeData = new RealTimeData(realTimeDataMessage.totalSteps,realTimeDataMessage.totalCalorie/10f,distance);
                updateRealTimeData(realTimeData);
                break;

            case 2: //心率数据
                HeartRateValue heartRateValue = (HeartRateValue)content;
                BleTransLayerLogger.i(TAG,SdkConstants.SDK_AIP_DATA,"实时心率 =="+heartRateValue.toString());
                // Heart-rate values are forwarded without the pairing check applied to step data.
                if (heartRateValueListener != null){
                    heartRateValueListener.onRTHeartRate(heartRateValue);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 接受APP命令数据
     * @param mtype
     * @param stype
     * @param content
     */
    private void onParseRecieveCtrlDataHandle(int mtype, int stype, Object content) {
        switch (stype) {
            case 1://查找手机
                // Content is unboxed as an int for each control sub-type. Each code goes to its
                // own single listener and is dropped when none is set.
                int phonecode = (int) content;
                BleTransLayerLogger.i(TAG,SdkConstants.SDK_AIP_DATA,"手环发送找手机指令=="+phonecode);
                if (ringPhoneListner != null){
                    ringPhoneListner.onNeedRingPhone(phonecode);
                }
                break;
            case 2://发送照相指令
                int camera = (int) content;
                BleTransLayerLogger.i(TAG,SdkConstants.SDK_AIP_DATA,"手环发送拍照指令=="+camera);
                if (takePictureListner != null){
                    takePictureListner.onTakePicture(camera);
                }
                break;
            case 3://发送音乐指令
                int music = (int) content;
                BleTransLayerLogger.i(TAG,SdkConstants.SDK_AIP_DATA,"手环发送音乐指令=="+music);
                if (musicListner != null){
                    musicListner.onPlayMusic(music);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 处理历史数据（非实时数据）
     * @param mtype
     * @param stype
     * @param content
     */
    private void onParseRecieveNrtDataHandle(int mtype, int stype, Object content) {
        switch (stype) {

            // Only the completion sub-type 255 is handled: status 9 goes out first, then the
            // parsed model goes to every sync listener. Status 9 also lets a later
            // synchHistoryData call start a new request.
            case 255://历史数据解析完成
                NrtDataTypeModel nrtDataTypeModel = (NrtDataTypeModel) content;
                BleTransLayerLogger.i(TAG,SdkConstants.SDK_AIP_DATA,"解析好的历史数据  "+nrtDataTypeModel.toString());
                updateSysnchStatus(9);
                onAllHistoryDataCallBack(nrtDataTypeModel);

                break;
        }
    }

    /*********************************end*********************************************************/
    @Override
    public void onDeviceData(byte[] rawData, UUID cmdSchema, String deviceAddress) {

    }

    /**
     * Left empty, so raw bytes, channel-open events and connection-state events cause no action
     * here. This class works from decoded data in onAnalyzedData and queries isOpenChannel and
     * getConnectState in synchHistoryData.
     */
    @Override
    public void onOpenSuccessChannel(String cmdSchema) {

    }

    @Override
    public void onConnectStateChange(String deviceAddress, int state) {

    }


}
