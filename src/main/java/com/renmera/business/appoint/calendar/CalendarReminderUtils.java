/*
 * Writes appointment events into the system calendar through the Android calendar content
 * provider. addCalendarEvent finds or creates a local calendar for this class's fixed account,
 * inserts the event into it, and then adds a 120-minute alert reminder, returning the new event id
 * or -1. deleteCalendarEvent and updateCalendarEvent work on a single event id.
 * updateCalendarEvents applies updates and deletes for many schedules in one batch, looking up
 * each schedule's saved event id through CourseScheduleManager. Calendar read and write
 * permissions must already be granted; nothing here requests them.
 */
package com.renmera.business.appoint.calendar;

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

import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * android添加日历事件工具类
 */
public class CalendarReminderUtils {
    static final String TAG = "CalendarReminderUtils";

    /**
     * The account name and type written here are also the query keys in checkCalendarAccount, so
     * changing them makes earlier calendars invisible to this class.
     */
    private static String CALENDARS_NAME = "calendar_user";
    private static String CALENDARS_ACCOUNT_NAME = "calendar_user@mail.example";
    private static String CALENDARS_ACCOUNT_TYPE = "com.android";
    private static String CALENDARS_DISPLAY_NAME = "river_account";

    /**
     * Content URIs for the provider's calendars, events and reminders tables.
     */
    private static String CALENDER_URL = "content://com.android.calendar/calendars";
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";

    /**
     * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     *
     * @param mContext
     * @return 获取日历账户的id
     */
    private static int checkAndAddCalendarAccount(Context mContext) {
        // Only the calendar of this class's account counts, because the query selects by account.
        int oldId = checkCalendarAccount(mContext);
        // Any id of 0 or more is an existing calendar for this account and is reused.
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(mContext);
            if (addId >= 0) {
                // This re-queries instead of using addId, so the id returned is the first row of
                // this account's calendars.
                return checkCalendarAccount(mContext);
            } else {
                // -1 tells addCalendarEvent that no calendar exists and none could be created.
                return -1;
            }
        }
    }

    /**
     * 添加日历账户，账户创建了才能创建日历事件
     *
     * @param mContext
     * @return 日历账户的id
     */
    private static long addCalendarAccount(Context mContext) {
        // The new calendar takes the device's default time zone at the moment it is created.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // Owner access level lets this calendar hold the events that addCalendarEvent inserts.
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDER_URL);
        // The provider only lets a sync adapter insert calendar rows, and it identifies the sync
        // adapter through these three query parameters.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = mContext.getContentResolver().insert(calendarUri, value);
        // A null insert result becomes -1; otherwise the id is the number at the end of the
        // returned URI.
        long id = result == null ? -1 : ContentUris.parseId(result);

        return id;
    }

    /**
     * 检查是否存在现有账户，存在则返回账户id，否则返回-1
     *
     * @param mContext
     * @return
     */
    private static int checkCalendarAccount(Context mContext) {
        // A null projection returns all columns; the selection matches rows by both account name
        // and account type.
        Cursor cursor = mContext.getContentResolver().query(Uri.parse(CALENDER_URL), null,
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND "
                        + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE}, null);
        try {
            if (cursor == null) { //查询返回空值
                return -1;
            }
            int count = cursor.getCount();
            if (count > 0) { //存在现有账户，取第一个账户的id返回
                cursor.moveToFirst();
                // Reads _ID from the first matching row and narrows it to int.
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            // The finally block closes the cursor on every return path, including the early
            // returns above.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 添加日历事件
     *
     * @param mContext
     * @param eventTitle
     * @param eventLocation
     * @param startTime
     * @param endTime
     */
    public static long addCalendarEvent(Context mContext, String eventTitle, String eventLocation, long startTime, long endTime) {
        // A null context returns -1 before the provider is touched.
        if (mContext == null) {
            return -1;
        }

        LogUtils.e(TAG, "title == " + eventTitle + "," + TAG + eventLocation + ",reminderTime == " + startTime);
        int calId = checkAndAddCalendarAccount(mContext); //获取日历账户的id
        // Any negative id, whether the lookup or the insert failed, stops here with -1.
        if (calId < 0) { //获取账户id失败直接返回，添加日历事件失败
            LogUtils.e(TAG, "添加日历事件失败，calId == " + calId);

            return -1;
        }

        //添加日历事件
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTimeInMillis(startTime);
        startTime = beginCal.getTime().getTime();
        beginCal.setTimeInMillis(endTime);
        endTime = beginCal.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, eventTitle);
        event.put(CalendarContract.Events.EVENT_LOCATION, eventLocation);
        event.put(CalendarContract.Events.CALENDAR_ID, calId); //插入账户的id
        // DTSTART and DTEND are epoch milliseconds, so callers pass milliseconds, unlike the
        // seconds used in updateCalendarEvents.
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        // The provider requires an event time zone for timed events; the device default is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());  //时区

        //添加事件
        Uri newEvent = mContext.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event);
        if (newEvent == null) { //添加日历事件失败直接返回
            LogUtils.e(TAG, "添加日历事件失败");

            return -1;
        }
        LogUtils.e(TAG, "添加日历事件成功");

        //事件提醒的设定
        long id = ContentUris.parseId(newEvent);
        ContentValues values = new ContentValues();
        // Links the reminder to the event just inserted.
        values.put(CalendarContract.Reminders.EVENT_ID, id);
        // 提前多长时间提醒
        values.put(CalendarContract.Reminders.MINUTES, 120);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = mContext.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);
        // If the reminder insert fails, the event row stays in the calendar while the caller gets
        // -1.
        if (uri == null) { //添加事件提醒失败直接返回
            LogUtils.e(TAG, "添加日历事件失败");

            return -1;
        }
        // Returns the same event id that the reminder was linked to; callers keep it to update or
        // delete the event later.
        return ContentUris.parseId(newEvent);
    }

    /**
     * 删除日历事件
     *
     * @param mContext context
     * @param eventId  事件eventId
     */
    public static void deleteCalendarEvent(Context mContext, long eventId) {

        if (mContext == null) {
            return;
        }
        // Builds the URI of the single event row by appending its id.
        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), eventId);
        int rows = mContext.getContentResolver().delete(deleteUri, null, null);
        // The deleted row count is not returned, so callers get no result either way.
        if (rows == -1) {
            //事件删除失败
            return;
        }
        return;
    }

    /**
     * Changes only the start and end times, given in milliseconds, of one existing event; the
     * title, location and reminder stay as they are.
     */
    public static void updateCalendarEvent(Context mContext, long eventId, long startTime, long endTime) {

        if (mContext == null) {
            return;
        }
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTimeInMillis(startTime);
        startTime = beginCal.getTime().getTime();
        beginCal.setTimeInMillis(endTime);
        endTime = beginCal.getTime().getTime();
        // 改变日历事件
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);

        Uri uri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), eventId);
        int rows = mContext.getContentResolver().update(uri, event, null, null);
        if (rows == -1) {
            //事件修改失败
            return;
        }
    }

    /**
     * Returns true only if at least one operation was built and the batch ran without an
     * exception; a null map, an empty map or only unsaved schedules return false.
     */
    public static boolean updateCalendarEvents(Context context, Map<Long, ScheduleUpdateBean.ScheduleTimeRange> savedScheduleMap) {
        if (savedScheduleMap == null) {
            return false;
        }
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Set<Map.Entry<Long, ScheduleUpdateBean.ScheduleTimeRange>> entries = savedScheduleMap.entrySet();
        for (Map.Entry<Long, ScheduleUpdateBean.ScheduleTimeRange> entry : entries) {
            // Maps the schedule id key to the calendar event id saved for it; -1L means no event
            // was saved, so that schedule is skipped.
            long eventId = CourseScheduleManager.getInstance().getSaveId(entry.getKey());
            if (eventId == -1L) {
                continue;
            }
            ScheduleUpdateBean.ScheduleTimeRange value = entry.getValue();
            // A null time range means the schedule's event is deleted rather than updated.
            if (value == null) {
                LogUtils.d(TAG, String.format("updateCalendarEvents---delete--scheduleId=%d, saveId=%d", entry.getKey() , eventId));
                operations.add(ContentProviderOperation.newDelete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)).build());
            } else {
                LogUtils.d(TAG, String.format("updateCalendarEvents---update--scheduleId=%d, saveId=%d", entry.getKey() , eventId));
                // Schedule times are in seconds and are multiplied by 1000 for the provider, so a
                // start of 3600 becomes 3600000.
                ContentProviderOperation operation = ContentProviderOperation.newUpdate(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId))
                        .withValue(CalendarContract.Events.DTSTART, value.getStartTime() * 1000L)
                        .withValue(CalendarContract.Events.DTEND, value.getEndTime() * 1000L)
                        .build();
                operations.add(operation);
            }
        }
        if (!operations.isEmpty()) {
            try {
                // All collected operations go to the calendar authority in one call; either
                // exception type is printed and reported as false.
                context.getContentResolver().applyBatch(CalendarContract.AUTHORITY, operations);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
