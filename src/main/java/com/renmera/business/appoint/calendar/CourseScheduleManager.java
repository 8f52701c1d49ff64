/*
 * Keeps a local record of course schedules written to the device calendar, keyed by schedule id,
 * and mirrors that record as JSON in shared preferences. The single instance loads the saved map
 * on first use and drops entries whose start time has passed. scheduleCourse and
 * cancelScheduleCourse add or delete the calendar event through CalendarReminderUtils and then
 * rewrite storage. queryAndUpdateSchedules sends every tracked id to the server; once the calendar
 * events are updated from the reply, it applies the same times or removals to the map. A separate
 * preference switch, read together with both calendar permissions by isFunctionTurnOn, gates the
 * feature.
 */
package com.renmera.business.appoint.calendar;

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

/**
 * "日历事件管理类"
 */
public class CourseScheduleManager {

    private static final String TAG = "CourseScheduleManager";
    /**
     * Held in a volatile field so the double-checked locking in getInstance sees a fully built
     * instance.
     */
    private static volatile CourseScheduleManager sInstance;
    /**
     * Maps schedule id to its stored event, whose start and end times are in seconds and whose
     * saveId is the id returned by CalendarReminderUtils.addCalendarEvent.
     */
    private HashMap<Long, CourseEventBean> courseEvents = new HashMap<>();

    private static final String SP_KEY_COURSE_SCHEDULE_EVENTS = "SP_KEY_COURSE_SCHEDULE_EVENTS";

    private CourseScheduleManager() {
        // An empty or missing value skips loading and leaves the map empty; a value that
        // deserializes to null or to an empty map is also ignored.
        String save_courseEvents = SharedPreferencesManager.getInstance().getString(SP_KEY_COURSE_SCHEDULE_EVENTS);
        LogUtils.d(TAG, "constructor--- saved schedules=" + save_courseEvents);
        if (!TextUtils.isEmpty(save_courseEvents)) {
            HashMap<Long, CourseEventBean> tempMap = JsonUtils.deserialize(save_courseEvents, new TypeToken<HashMap<Long, CourseEventBean>>() {
            }.getType());
            if (tempMap != null && !tempMap.isEmpty()) {
                this.courseEvents.putAll(tempMap);
                // Pruning here changes only memory; the shortened map reaches storage the next
                // time saveToStorage runs.
                removeOutdatedEvents();
            }
        }
    }

    public static CourseScheduleManager getInstance() {
        if (sInstance == null) {
            synchronized (CourseScheduleManager.class) {
                if (sInstance == null) {
                    sInstance = new CourseScheduleManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 删除所有已经过期的日程
     */
    private void removeOutdatedEvents() {
        LogUtils.d(TAG, "removeOutdatedEvents---");
        if (courseEvents.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<Long, CourseEventBean>> iterator = courseEvents.entrySet().iterator();
        while (iterator.hasNext()) {
            CourseEventBean eventBean = iterator.next().getValue();
            // Start times are stored in seconds, so the current time is divided by 1000 before
            // comparing; a null bean is dropped as well. For example, an event starting at second
            // 100 is removed once the clock passes 100000 ms.
            if (eventBean == null || eventBean.getStartTime() < System.currentTimeMillis() / 1000) {
                iterator.remove();
            }
        }
    }

    private void saveToStorage() {
        // Rewrites the whole map under one key, so a change to courseEvents survives a restart
        // only if this call follows it.
        String courseEventsString = JsonUtils.serialize(courseEvents);
        SharedPreferencesManager.getInstance().setString(SP_KEY_COURSE_SCHEDULE_EVENTS, courseEventsString);
    }

    /**
     * Returns -1 when the schedule id is not tracked, the same value that scheduleCourse treats as
     * a failed calendar insert.
     */
    public long getSaveId(long scheduleId) {
        if (courseEvents.get(scheduleId) != null) {
            return courseEvents.get(scheduleId).getSaveId();
        }

        return -1;
    }

    /**
     * 添加日程
     *
     * @param startTime  开始时间(秒)
     * @param endTime    结束时间(秒)
     * @param titlePrefix  事件标题
     * @param location   位置
     * @param scheduleId 日程id
     */
    public boolean scheduleCourse(Context context, String startTime, String endTime, String titlePrefix, String titleSuffix, String location,
                                  long scheduleId) {
        // Both times are decimal strings of seconds, and a non-numeric value throws
        // NumberFormatException before any calendar write. They are multiplied by 1000 because the
        // calendar helper takes milliseconds, so "90" becomes 90000.
        long startTimeLong = Long.parseLong(startTime);
        long endTimeLong = Long.parseLong(endTime);
        // The event title joins prefix and suffix with a dash and appends a fixed notice telling
        // the user that the in-app schedule is authoritative.
        long saveId = CalendarReminderUtils.addCalendarEvent(context, titlePrefix + "-" + titleSuffix + "(日程变动可能更新不及时，请以示例App内为准)", location, startTimeLong * 1000,
                endTimeLong * 1000);
        // The map and storage change only when the calendar insert returned an id other than -1.
        // Scheduling the same id again replaces the stored entry with the new event's saveId.
        if (saveId != -1) {
            LogUtils.d(TAG, String.format("scheduleCourse---scheduleId=%d, saveId=%d", scheduleId, saveId));
            CourseEventBean courseEventBean = new CourseEventBean();
            courseEventBean.setEndTime(endTimeLong);
            courseEventBean.setStartTime(startTimeLong);
            courseEventBean.setSaveId(saveId);
            courseEventBean.setScheduleId(scheduleId);
            courseEvents.put(scheduleId, courseEventBean);
            saveToStorage();
        }
        return saveId != -1;
    }

    public boolean cancelScheduleCourse(Context context, long scheduleId) {
        // An untracked id returns false without touching the calendar.
        long saveId = getSaveId(scheduleId);
        if (saveId != -1) {
            LogUtils.d(TAG, String.format("cancelScheduleCourse---scheduleId=%d, saveId=%d", scheduleId, saveId));
            // The delete result is not checked, so the local entry is removed and saved whatever
            // the delete did.
            CalendarReminderUtils.deleteCalendarEvent(context, saveId);
            courseEvents.remove(scheduleId);
            saveToStorage();
            return true;
        }
        return false;
    }

    public void queryAndUpdateSchedules(final Context context) {
        LogUtils.d(TAG, "queryAndUpdateSchedules---");
        // The key set is a live view of courseEvents and is passed directly as the request's id
        // list.
        Set<Long> keys = courseEvents.keySet();
        if (!keys.isEmpty()) {
            queryCalendarScheduleInfoByIds(keys, new ApiCallback<ScheduleUpdateBean>() {
                @Override
                public void onSuccess(final ScheduleUpdateBean response) {
                    if (response == null || response.getData() == null) {
                        return;
                    }
                    final Map<Long, ScheduleUpdateBean.ScheduleTimeRange> data = response.getData();
                    // Local entries change only when CalendarReminderUtils reports that the
                    // calendar update succeeded, which keeps the map in step with the calendar.
                    boolean updateSuccessful = CalendarReminderUtils.updateCalendarEvents(context, data);
                    LogUtils.d(TAG, "queryAndUpdateSchedules---update successful=" + updateSuccessful);
                    if (updateSuccessful) {
                        Iterator<Map.Entry<Long, ScheduleUpdateBean.ScheduleTimeRange>> iterator = data.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Long, ScheduleUpdateBean.ScheduleTimeRange> entry = iterator.next();
                            ScheduleUpdateBean.ScheduleTimeRange range = entry.getValue();
                            // A null range in the reply removes the entry. Ids missing from the
                            // reply keep their stored times, and ids in the reply that are not
                            // tracked are ignored.
                            if (range == null) {
                                courseEvents.remove(entry.getKey());
                            } else {
                                CourseEventBean eventBean = courseEvents.get(entry.getKey());
                                if (eventBean != null) {
                                    eventBean.setStartTime(range.getStartTime());
                                    eventBean.setEndTime(range.getEndTime());
                                    courseEvents.put(entry.getKey(), eventBean);
                                }
                            }
                        }
                        saveToStorage();
                    }
                }
            });
        }
    }

    /**
     * 根据日程id查询相关信息
     */
    public static Call queryCalendarScheduleInfoByIds(Collection<Long> scheduleIds, ApiCallback<ScheduleUpdateBean> callback) {
        // Builds a remote call to queryCalendarScheduleInfoByIds, version v2, with the ids under
        // requestData.queryScheduleIdList. The user id is added only for a logged-in user, and the
        // returned Call comes from ApiFactory.post.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.ScheduleRelApi", "queryCalendarScheduleInfoByIds", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> body = new HashMap<>();
        body.put("queryScheduleIdList", scheduleIds);
        params.put("requestData", body);
        if (UserInfoManager.isLogin()) {
            params.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        }
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    public static boolean isFunctionTurnOn(Context context) {
        // True only when the saved switch is on and both WRITE_CALENDAR and READ_CALENDAR are
        // granted.
        return SharedPreferencesManager.getInstance().getBoolean(SP_SWITCH_WRITE_APPOINTMENT_TO_CALENDAR) && ContextCompat
                .checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    public static final String SP_SWITCH_WRITE_APPOINTMENT_TO_CALENDAR = "SP_SWITCH_WRITE_APPOINTMENT_TO_CALENDAR";

    /**
     * This overload stores only the on/off switch that isFunctionTurnOn reads; it does not write
     * the event map.
     */
    public void saveToStorage(boolean checked) {
        SharedPreferencesManager.getInstance().setBoolean(SP_SWITCH_WRITE_APPOINTMENT_TO_CALENDAR, checked);
    }
}
