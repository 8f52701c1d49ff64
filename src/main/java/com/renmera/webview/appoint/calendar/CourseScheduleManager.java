/*
 * Keeps the link between app schedule ids and the calendar events created for them, stored as JSON
 * in shared preferences so it survives restarts. scheduleCourse inserts an event through
 * CalendarReminderUtils and records its event id and times, and cancelScheduleCourse deletes the
 * event and drops the record. queryAndUpdateSchedules sends the stored schedule ids to a remote
 * API, feeds the returned time ranges into a batch calendar update, and then mirrors the outcome
 * in the map. Each change that scheduleCourse, cancelScheduleCourse or the query callback makes to
 * the map is followed by saveToStorage. Times held here are epoch seconds.
 */
package com.renmera.webview.appoint.calendar;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.common.business.api.RpcApiInfo;
import com.common.business.manager.UserInfoManager;
import com.google.gson.reflect.TypeToken;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.core.json.JsonUtils;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class CourseScheduleManager {
    private static final String TAG = "CourseScheduleManager";
    public static final String SP_SWITCH_WRITE_APPOINTMENT_TO_CALENDAR = "SP_SWITCH_WRITE_APPOINTMENT_TO_CALENDAR";
    private static final String SP_KEY_COURSE_SCHEDULE_EVENTS = "SP_KEY_COURSE_SCHEDULE_EVENTS";
    /**
     * The map is keyed by schedule id, and each CourseEventBean holds the calendar event id
     * (saveId) plus start and end in seconds.
     */
    private HashMap<Long, CourseEventBean> courseEvents = new HashMap<>();
    private static volatile CourseScheduleManager sInstance;
    /**
     * Double-checked locking on the volatile field creates the single instance once, and the
     * constructor loads saved records on that first call.
     */
    public static CourseScheduleManager getInstance(){
        if(sInstance == null){
            synchronized (CourseScheduleManager.class){
                if(sInstance == null){
                    sInstance = new CourseScheduleManager();
                }
            }
        }
        return sInstance;
    }

    private CourseScheduleManager(){
        String courseEventsSerial = SharedPreferencesManager.getInstance().getString(SP_KEY_COURSE_SCHEDULE_EVENTS);
        LogUtils.d(TAG, "constructor--- saved schedules=" + courseEventsSerial);
        if(!TextUtils.isEmpty(courseEventsSerial)){
            // The Gson TypeToken keeps the HashMap<Long, CourseEventBean> generic types, so keys
            // come back as Long schedule ids.
            HashMap<Long, CourseEventBean> savedEvents = (HashMap<Long, CourseEventBean>) JsonUtils.deserialize(courseEventsSerial, new TypeToken<HashMap<Long, CourseEventBean>>(){}.getType());
            if(savedEvents != null && !savedEvents.isEmpty()){
                this.courseEvents.putAll(savedEvents);
                // Pruning here changes only memory, and storage keeps the old entries until the
                // next saveToStorage.
                removeOutdatedEvents();
            }
        }
    }

    private void removeOutdatedEvents(){
        LogUtils.d(TAG, "removeOutdatedEvents---");
        if(this.courseEvents.isEmpty()){
            return;
        }
        Iterator<Map.Entry<Long, CourseEventBean>> iterator = this.courseEvents.entrySet().iterator();
        while(iterator.hasNext()){
            CourseEventBean courseEventBean = iterator.next().getValue();
            // Entries whose start in seconds is before now are dropped, so a start of 1700000000
            // is removed once the clock passes that second. Null values are dropped too.
            if(courseEventBean == null || courseEventBean.getStartTime() < System.currentTimeMillis() / 1000){
                iterator.remove();
            }
        }
    }

    private void saveToStorage(){
        String courseEventsSerial = JsonUtils.serialize(this.courseEvents);
        SharedPreferencesManager.getInstance().setString(SP_KEY_COURSE_SCHEDULE_EVENTS, courseEventsSerial);
    }

    public long getSaveId(long scheduleId){
        // -1 is the not-found value that updateCalendarEvents and the methods here check for.
        if(this.courseEvents.get(scheduleId) != null){
            return this.courseEvents.get(scheduleId).getSaveId();
        }
        return -1;
    }

    public boolean scheduleCourse(Context context, String startTime, String endTime, String title, String subTitle, String location, long scheduleId){
        // Inputs are decimal epoch-second strings, and parseLong throws NumberFormatException on
        // anything else. The values are multiplied by 1000 because addCalendarEvent takes
        // milliseconds.
        long start = Long.parseLong(startTime);
        long end = Long.parseLong(endTime);
        // The event title is title, a dash, subTitle and a fixed notice suffix. For example,
        // "Yoga" and "Room 2" give "Yoga-Room 2" followed by that suffix.
        long saveId = CalendarReminderUtils.addCalendarEvent(context, title + "-" + subTitle + "(日程变动可能更新不及时，请以示例App内为准)", location, start * 1000L, end * 1000L);
        if(saveId != -1L){
            LogUtils.d(TAG, String.format("scheduleCourse---scheduleId=%d, saveId=%d", scheduleId, saveId));
            CourseEventBean courseEventBean = new CourseEventBean();
            courseEventBean.setEndTime(end);
            courseEventBean.setStartTime(start);
            courseEventBean.setSaveId(saveId);
            courseEventBean.setScheduleId(scheduleId);
            // A repeated scheduleId replaces the previous record, so only the newest event id is
            // kept here.
            this.courseEvents.put(scheduleId, courseEventBean);
            saveToStorage();
        }
        return saveId != -1L;
    }

    public boolean cancelScheduleCourse(Context context, long scheduleId){
        long saveId = getSaveId(scheduleId);
        if(saveId != -1L){
            LogUtils.d(TAG, String.format("cancelScheduleCourse---scheduleId=%d, saveId=%d", scheduleId, saveId));
            // deleteCalendarEvent reports nothing back. The record is therefore removed and true
            // returned whenever a saved id existed, whether or not a row was deleted.
            CalendarReminderUtils.deleteCalendarEvent(context, saveId);
            this.courseEvents.remove(scheduleId);
            saveToStorage();
            return true;
        }
        return false;
    }

    public void queryAndUpdateSchedules(Context context){
        LogUtils.d(TAG, "queryAndUpdateSchedules---");
        // The map's key set is sent as the id list, and no request is made when no events are
        // recorded.
        Set<Long> ids = this.courseEvents.keySet();
        if(!ids.isEmpty()){
            queryCalendarScheduleInfoByIds(ids, new ApiCallback<ScheduleUpdateBean>() {
                @Override
                public void onSuccess(ScheduleUpdateBean scheduleUpdateBean) {
                    if(scheduleUpdateBean != null && scheduleUpdateBean.getData() != null){
                        Map<Long, ScheduleUpdateBean.ScheduleTimeRange> scheduleTimeRanges = scheduleUpdateBean.getData();
                        boolean success = CalendarReminderUtils.updateCalendarEvents(context, scheduleTimeRanges);
                        LogUtils.d(TAG, "queryAndUpdateSchedules---update successful=" + success);
                        // The map changes only when the batch was applied, so a failed or empty
                        // batch leaves the records as they were.
                        if(success){
                            for(Map.Entry<Long, ScheduleUpdateBean.ScheduleTimeRange> scheduleTime: scheduleTimeRanges.entrySet()){
                                ScheduleUpdateBean.ScheduleTimeRange updatedEventTime = scheduleTime.getValue();
                                // A null range means the schedule was cancelled, matching the
                                // delete built in updateCalendarEvents. Keys with no record are
                                // ignored by both remove and get.
                                if(updatedEventTime == null){
                                    courseEvents.remove(scheduleTime.getKey());
                                }else{
                                    CourseEventBean courseEventBean = courseEvents.get(scheduleTime.getKey());
                                    if(courseEventBean != null){
                                        courseEventBean.setStartTime(updatedEventTime.getStartTime());
                                        courseEventBean.setEndTime(updatedEventTime.getEndTime());
                                        courseEvents.put(scheduleTime.getKey(), courseEventBean);
                                    }
                                }
                            }
                            CourseScheduleManager.this.saveToStorage();
                        }
                    }
                }
            });
        }
    }

    public static Call queryCalendarScheduleInfoByIds(Collection<Long> scheduleIds, ApiCallback<ScheduleUpdateBean> callback){
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.ScheduleRelApi", "queryCalendarScheduleInfoByIds", "v2");
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Collection<Long>> requestDataMap = new HashMap<>();
        requestDataMap.put("queryScheduleIdList", scheduleIds);
        params.put("requestData", requestDataMap);
        // userId is added only for a logged-in user, and the ids always go under
        // requestData.queryScheduleIdList.
        if(UserInfoManager.isLogin()){
            params.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        }
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    public static boolean isFunctionTurnOn(Context context){
        // The feature counts as on only when the stored switch is true and both calendar write and
        // read permissions are granted.
        return SharedPreferencesManager.getInstance().getBoolean(SP_SWITCH_WRITE_APPOINTMENT_TO_CALENDAR) &&
                (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * This overload stores only the on/off switch that isFunctionTurnOn reads, not the event map.
     */
    public void saveToStorage(boolean settingsOpen){
        SharedPreferencesManager.getInstance().setBoolean(SP_SWITCH_WRITE_APPOINTMENT_TO_CALENDAR, settingsOpen);
    }
}
