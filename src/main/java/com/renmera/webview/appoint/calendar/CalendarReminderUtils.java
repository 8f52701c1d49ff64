/*
 * Writes appointment events into the device calendar through the Calendar content provider and
 * later moves or deletes them by event id. Every event goes into one local calendar identified by
 * a fixed account name and type. addCalendarEvent first finds that calendar with
 * checkCalendarAccount, or creates it with addCalendarAccount when the query finds none, then
 * inserts the event row and a reminder row for it. Callers keep the returned event id to pass
 * later to deleteCalendarEvent, updateCalendarEvent or the batch updateCalendarEvents. The
 * single-event methods take epoch milliseconds, while the batch method takes epoch seconds.
 */
package com.renmera.webview.appoint.calendar;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;

import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

public class CalendarReminderUtils {
    static final String TAG = "CalendarReminderUtils";
    private  static String CALENDARS_NAME = "reminder";
    /**
     * checkCalendarAccount matches on this account name together with the account type, so
     * changing either value makes the next call create a new calendar instead of finding the
     * existing one.
     */
    private  static String CALENDARS_ACCOUNT_NAME = "reminder@app.example";
    private static String CALENDARS_ACCOUNT_TYPE = "com.android";
    private  static String CALENDARS_DISPLAY_NAME = "river_account";

    private static String CALENDER_URL = "content://com.android.calendar/calendars";
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";

    /**
     * 添加为日历账户
     * @param context
     * @return
     */
    private static int checkAndAddCalendarAccount(Context context) {
        // A non-negative id means the account calendar already exists, and it is reused.
        int oldId = checkCalendarAccount(context);
        if( oldId >= 0 ){
            return oldId;
        }else{
            // The insert result serves only as a success signal. The id is read back with a second
            // query, so the value returned is the int _ID that checkCalendarAccount reports, or -1
            // when the insert gave no URI.
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 检查是否存在现有账户
     * @param context
     * @return
     */
    private static int checkCalendarAccount(Context context) {
        // The query selects by account name and type, so only the calendar this class adds counts
        // as existing.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null,
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND "
                        + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE}, null);
        if(cursor == null){//查询返回空值
            return -1;
        }
        try {
            int count = cursor.getCount();
            if (count > 0) {//存在现有账户，取第一个账户的id返回
                cursor.moveToFirst();
                // When several calendars match, only the first row in cursor order is used.
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {//关闭
                cursor.close();
            }
        }

    }

    /**
     * 添加日历账户，账户创建才能在日历中显示
     * @param context 上下文
     * @return 账户插入后返回的id
     */
    private static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);

        // VISIBLE=1 makes calendar apps show the calendar, and the owner access level lets this
        // app write events into it.
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);

        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDER_URL);
        // The Calendar provider accepts inserts into the calendars table only from a sync adapter.
        // The URI therefore marks the caller as one and names the account that the new row belongs
        // to.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,"true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // parseId reads the trailing numeric segment of the returned URI, so a URI ending in
        // calendars/7 gives 7.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 添加日历事件
     *
     * @param context      上下文
     * @param title        日历事件标题
     * @param description  日历事件地点
     * @param startTime    开始时间（毫秒）
     * @param endTime      结束时间（毫秒）
     */
    public static long addCalendarEvent(Context context, String title, String description,
                                        long startTime, long endTime) {
        if (context == null) {
            return -1;
        }
        LogUtils.e(TAG, "title == " + title + "," + TAG + description + ",reminderTime == "
                + startTime);
        //获取日历账户的id
        int calId = checkAndAddCalendarAccount(context);
        if (calId < 0) {
            LogUtils.e(TAG, "添加日历事件失败，calId == " + calId);
            return -1;
        }

        // Setting and reading back through Calendar keeps the value in epoch milliseconds. start
        // therefore equals startTime and end equals endTime, and no time-zone shift happens here.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(startTime);//设置开始时间
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(endTime);//设置终止时间
        long end = mCalendar.getTime().getTime();

        //新建事件
        ContentValues event = new ContentValues();
        // Raw column names are used here, and description is stored in the event location column
        // rather than the description column.
        event.put("title", title);
        event.put("eventLocation", description);
        //插入账户id
        event.put(Events.CALENDAR_ID, calId);
        //设置开始时间
        event.put(Events.DTSTART, start);
        //设置结束时间
        event.put(Events.DTEND, end);

        //设置有闹钟提醒
        event.put(Events.HAS_ALARM, 1);  //设置有闹钟提醒
        //设置事件时区
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        //插入事件到日历事件表
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event);

        //事件插入失败，直接返回
        if (newEvent == null) {
            LogUtils.e(TAG, "添加日历事件失败");
            return -1;
        }
        //事件插入成功
        LogUtils.e(TAG, "添加日历事件成功");
        //事件提醒设置
        ContentValues values = new ContentValues();
        //插入该事件的ID

        int minutes =  120;
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        values.put(CalendarContract.Reminders.MINUTES, minutes);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        //插入提醒事件到日历提醒表
        Uri reminderResult = context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);

        // On this path the event row inserted above stays in the calendar, but the caller receives
        // -1 and gets no id for it.
        if(reminderResult == null){
            LogUtils.e(TAG, "添加日历事件失败");
            return -1;
        }

        // On success the event row id is returned, and callers store it to address the event
        // later.
        return ContentUris.parseId(newEvent);
    }

    /**
     * 删除手机日历事件
     */
    public static void deleteCalendarEvent(Context context, long eventId) {
        if (context == null) {
            return;
        }
        // The event is addressed by appending its id to the events URI, so only that row is
        // matched.
        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), eventId);
        int rows = context.getContentResolver().delete(deleteUri, null, null);
        if (rows == -1) {
            //事件删除失败
            return;
        }
    }


    /**
     * 更新日历事件的时间
     */
    public static void updateCalendarEvent(Context context, long eventId, long startTime, long endTime) {
        if (context == null) {
            return;
        }

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(startTime);//设置开始时间
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(endTime);//设置终止时间
        long end = mCalendar.getTime().getTime();

        // 更新时间
        ContentValues values = new ContentValues();
        // Only DTSTART and DTEND change, and title, location and reminder stay as inserted. Times
        // here are milliseconds, unlike in updateCalendarEvents.
        values.put(Events.DTSTART, start);
        values.put(Events.DTEND, end);
        Uri updateUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), eventId);
        int rows = context.getContentResolver().update(updateUri, values, null, null);
        if (rows == -1) {
            //事件更新失败
            return;
        }
    }

    /**
     * 批量更新或删除已写入日历的事件，时间单位为秒
     * @param context
     * @param scheduleTimeMap
     * @return
     */
    public static boolean updateCalendarEvents(Context context, Map<Long, ScheduleUpdateBean.ScheduleTimeRange> scheduleTimeMap){
        if(scheduleTimeMap == null){
            return false;
        }
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Each key is a schedule id, which is mapped to a calendar event id through
        // CourseScheduleManager. Schedules with no saved event (-1) are skipped without building
        // an operation.
        for(Map.Entry<Long, ScheduleUpdateBean.ScheduleTimeRange> scheduleTime: scheduleTimeMap.entrySet()){
            long scheduleId = scheduleTime.getKey();
            long eventId = CourseScheduleManager.getInstance().getSaveId(scheduleId);
            if (eventId != -1) {
                ScheduleUpdateBean.ScheduleTimeRange updatedEventTime = scheduleTime.getValue();
                if(updatedEventTime == null){//说明预约已取消，在日历中删除事件
                    LogUtils.d(TAG, String.format("updateCalendarEvents---delete--scheduleId=%d, saveId=%d", scheduleId, eventId));
                    ContentProviderOperation deleteOp = ContentProviderOperation.newDelete(
                            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)).build();
                    operations.add(deleteOp);
                }else{//更新事件时间
                    LogUtils.d(TAG, String.format("updateCalendarEvents---update--scheduleId=%d, saveId=%d", scheduleId, eventId));
                    ContentProviderOperation updateOp = ContentProviderOperation
                            .newUpdate(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId))
                            .withValue(Events.DTSTART, updatedEventTime.getStartTime()*1000L)
                            .withValue(Events.DTEND, updatedEventTime.getEndTime()*1000L)
                            .build();
                    operations.add(updateOp);
                }
            }
        }
        // All operations go to the calendar authority in one applyBatch call. True is returned
        // only when that batch runs. False is returned for a null map, when no operation was
        // built, or when the provider throws.
        if(!operations.isEmpty()){
            try{
                context.getContentResolver().applyBatch("com.android.calendar", operations);
                return true;
            }catch (RemoteException e){
                e.printStackTrace();
            }catch (OperationApplicationException e){
                e.printStackTrace();
            }
        }
        return false;
    }

}
