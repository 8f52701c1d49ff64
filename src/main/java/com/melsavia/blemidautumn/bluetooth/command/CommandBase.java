package com.melsavia.blemidautumn.bluetooth.command;

import android.content.Context;
import android.util.SparseBooleanArray;
import com.melsavia.blemidautumn.bluetooth.model.TDay;
import com.melsavia.blemidautumn.data.heart.HeartData;
import com.melsavia.blemidautumn.protocol.CommandProtocol;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The commands a band can be sent. Each SDK's command set (WristBandCommands, ZgCommunication,
 * MtkCommunication) overrides those its bands know; the others build no command (an empty
 * frame, which the scheduler does not queue) or do nothing.
 */
public abstract class CommandBase {

    public byte[] getFirmwareInformation() {
        return new byte[0];
    }

    public byte[] setTime() {
        return new byte[0];
    }

    public byte[] syncHeartRateHourData(int arg) {
        return new byte[0];
    }

    public byte[] syncHeartRateSegmentData(int arg) {
        return new byte[0];
    }

    public void writeAlarmClock(Context context, int index, int hour, int min, int b, String day) {
    }

    public void closeAlarm(int i, Context context) {
    }

    public void getAlarmClock(Context context, int index) {
    }

    public void setSchedule(Context context, int year, int month, int day, int hour, int minute, String names) {
    }

    public void closeSchedule(Context context, int year, int month, int day, int hour, int minute) {
    }

    public void clearAllSchedule(Context context) {
    }

    public void readScheduleInfo(Context context) {
    }

    public byte[] getTime() {
        return new byte[0];
    }

    public byte[] setTime(int year, int yue, int date, int hour, int second, int min, int s) {
        return new byte[0];
    }

    public byte[] getBattery() {
        return new byte[0];
    }

    public byte[] setUpgrade() {
        return new byte[0];
    }

    public byte[] setUnbind() {
        return new byte[0];
    }

    public byte[] setQuietMode(int start_h, int start_m, int stop_h, int stop_m) {
        return new byte[0];
    }

    public byte[] setQuietMode(int type) {
        return new byte[0];
    }

    public byte[] clearQuietMode() {
        return new byte[0];
    }

    public byte[] getQuietModeInfo() {
        return new byte[0];
    }

    public byte[] setWeather(int weatherType, int Temperature, int weatherCode, int pm25) {
        return new byte[0];
    }

    public byte[] setSportGole(ArrayList<Byte> target) {
        return new byte[0];
    }

    public byte[] getSportGoles(int type_total) {
        return new byte[0];
    }

    public void clearAllSport(Context context) {
    }

    public byte[] getSportType() {
        return new byte[0];
    }

    public byte[] setBle() {
        return new byte[0];
    }

    public byte[] setWristBandBle(int breath_leng, int guiheng, int guiqieg, int cold, int breath, int phone) {
        return new byte[0];
    }

    public byte[] getBle() {
        return new byte[0];
    }

    public byte[] setSedentary(int begin_h, int begin_m, int end_h, int end_m, int times, int steps) {
        return new byte[0];
    }

    public byte[] getSedentary() {
        return new byte[0];
    }

    public byte[] setWristBandGestureAndLight(SparseBooleanArray key, int font, int font_size) {
        return new byte[0];
    }

    public byte[] setWristBandGestureAndLight(SparseBooleanArray key, int font, int font_size, int den_bu) {
        return new byte[0];
    }

    public byte[] setWristBandGestureAndLight(SparseBooleanArray key, int font, int font_size, int den_bu, int phonestartsportcode, int motorLevel, int weather) {
        return new byte[0];
    }

    public byte[] setRestart() {
        return new byte[0];
    }

    public byte[] getDeviceStateDate() {
        return new byte[0];
    }

    public byte[] setUserProfile(int heightCm, int weightKg, boolean man, int age, int stepDistance) {
        return new byte[0];
    }

    public byte[] getUserProfile() {
        return new byte[0];
    }

    public byte[] setHeartRateWarming(boolean onoff, int beginTime1, int beginTime2, int endTime1, int endTime2) {
        return new byte[0];
    }

    public byte[] getHeartRateWarming() {
        return new byte[0];
    }

    public byte[] setWristBandSelfie(boolean onoff) {
        return new byte[0];
    }

    public byte[] setShakeMode(int mode, int avgMinute, int steps, ArrayList<Map<String, Integer>> shakeList) {
        return new byte[0];
    }

    public byte[] readDataInfoStored() {
        return new byte[0];
    }

    public byte[] showConnectionTipIcon() {
        return new byte[0];
    }

    public byte[] showExceptionTipIcon(int type) {
        return new byte[0];
    }

    public byte[] getDataAccordingIndex(int time_stap, int length) {
        return new byte[0];
    }

    public byte[] switchFindPhoneFunc(boolean on) {
        return new byte[0];
    }

    public byte[] setGestureSensitivity(int gesture_sensitivity) {
        return new byte[0];
    }

    public byte[] readCustomDevSettings() {
        return new byte[0];
    }

    public void writeAlertFontLibrary(Context context, int type, String alarmDesc) {
    }

    public byte[] setHeartBeat(int Beat) {
        return new byte[0];
    }

    public byte[] setHeartRateParams(int arg1, int arg2, int arg3) {
        return new byte[0];
    }

    public byte[] setDialydata28(int type, boolean testTime, int end_start_Time) {
        return new byte[0];
    }

    public byte[] setDialydata29(int type) {
        return new byte[0];
    }

    public void setAlarmClockAndSchedule(Context context, List<CommandProtocol.AlarmClock> alarmClockList, List<CommandProtocol.Schedule> scheduleList) {
    }

    public byte[] getAlarmClock() {
        return new byte[0];
    }

    public void setLanguage(Context context, int language) {
    }

    public void setUnitSwitch(Context context, int unit) {
    }

    public void setTemperatureUnitSwitch(Context context, int temperatureUnit) {
    }

    public void setTimeDisplay(Context context, int display) {
    }

    public void setUserWeight(Context context, int weight) {
    }

    public void setWalkStride(Context context, int length) {
    }

    public void setRunStride(Context context, int length) {
    }

    public void setStride(Context context, int walkLength, int runLength) {
    }

    public void setStepsTarget(Context context, int step) {
    }

    public void setKcalTarget(Context context, int kcal) {
    }

    public void setDistanceTarget(Context context, int distance) {
    }

    public void setCallNotificationSwitch(Context context, int enable) {
    }

    public void setComingCallHours(Context context, int startHour, int endHour) {
    }

    public void comingCallShake(Context context, int multiple, int mode) {
    }

    public void setMsgNotificationSwitch(Context context, int enable) {
    }

    public void setComingMessageHours(Context context, int startHour, int endHour) {
    }

    public void comingMessageShake(Context context, int multiple, int mode) {
    }

    public void heartDetection(Context context, int enable, int startHour, int endHour) {
    }

    public void setHeartAlarm(Context context, int enable, int max, int min) {
    }

    public void heartWarmingShake(Context context, int multiple, int mode) {
    }

    public void setShake(Context context, int comingPhoneMultiple, int comingPhoneMode, int comingMessageMultiple, int comingMessageMode, int longSitMultiple, int longSitMode, int heartWarmingMultiple, int heartWarmingMode) {
    }

    public void setLongSitAlarm(Context context, int enable, int startHour, int endHour) {
    }

    public void comingLongSitShake(Context context, int multiple, int mode) {
    }

    public void setGesture(Context context, int enable, int startHour, int endHour) {
    }

    public void watchSelect(Context context, int watch) {
    }

    public void weatherUnit(Context context, int temperature) {
    }

    public byte[] setConnectMode() {
        return new byte[0];
    }

    public byte[] queryConnectMode() {
        return new byte[0];
    }

    public byte[] getDataDate() {
        return new byte[0];
    }

    public byte[] getTotalData(TDay tDay) {
        return new byte[0];
    }

    public byte[][] messageNotification(String title, String msg) {
        return new byte[0][];
    }

    public byte[][] callNotification(String title, String msg) {
        return new byte[0][];
    }

    public byte[] setTimeAndWeather() {
        return new byte[0];
    }

    public byte[] setTimeAndWeather(int weatherNo, int temperature, int Airpressure, int relatiIumidity, int Weatherseven, int Temperatureseven, int Visibility, int UVintensity, int Windspeed) {
        return new byte[0];
    }

    public byte[] setTimeAndWeather(int weatherNo, int temperature) {
        return new byte[0];
    }

    public void closeCallPhone(Context context) {
    }

    public void syncDataOver(Context context) {
    }

    public byte[] getHardwareFeatures() {
        return new byte[0];
    }

    public byte[] readHeartData(int position) {
        return new byte[0];
    }

    public byte[] getDetailWalk(int index) {
        return new byte[0];
    }

    public byte[] getDetailSport(int index) {
        return new byte[0];
    }

    public byte[] getDetailSleep(int index) {
        return new byte[0];
    }

    public byte[] testShake(int model, int rum) {
        return new byte[0];
    }

    public byte[] startSportMode(byte sportMode) {
        return new byte[0];
    }
}
