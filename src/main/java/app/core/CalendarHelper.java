package app.core;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class CalendarHelper {

    public static String logDir = "";
    public static String logPrefix = "";
    public static String logFileName = "";

    private static final String CALENDER_URL = "content://com.android.calendar/calendars";
    private static final String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private static final String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";

    public static ArrayList getHostList() {
        ArrayList list = new ArrayList(3);
        list.add(Base64Utils.INSTANCE.decodeBase64("").replace("https://", ""));
        list.add(Base64Utils.INSTANCE.decodeBase64("").replace("https://", ""));
        list.add(Base64Utils.INSTANCE.decodeBase64("").replace("https://", ""));

        return list;
    }

    public static int getCalendarId(Context context) {
        String calanderURL = CALENDER_URL;

        Cursor userCursor = context.getContentResolver().query(Uri.parse(calanderURL), null, null, null, null);
        if (userCursor == null) {
            if (userCursor != null) {
                userCursor.close();
            }
            return -1;
        }
        try {
            if (userCursor.getCount() <= 0) {
                return -1;
            }

            userCursor.moveToFirst();

            return userCursor.getInt(userCursor.getColumnIndex("_id"));
        } finally {

            userCursor.close();
        }
    }

    // Returns true when the events provider gives no cursor or denies access.
    public static boolean canReadCalendarEvents(Context context) {
        Cursor userCursor = null;
        try {
            String eventSelection = " (deleted != 1)";

            userCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, eventSelection, null, null);
            return userCursor == null;
        } catch (SecurityException e) {
            return true;
        } finally {
            if (userCursor != null)
                userCursor.close();
        }
    }

    // Returns false only when a matching event is found; true otherwise, also on errors.
    public static boolean hasEventWithTitle(Context context, String eventTitle) {
        Cursor userCursor = null;
        try {
            String eventSelection = " (deleted != 1)";

            userCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, eventSelection, null, null);
            if ((userCursor == null) || (userCursor.getCount() <= 0)) {
                return true;
            }
            userCursor.moveToFirst();

            while (!userCursor.isAfterLast()) {

                String nameFieldColumnIndex = userCursor.getString(userCursor.getColumnIndex("title"));
                if ((!TextUtils.isEmpty(eventTitle)) && (eventTitle.equals(nameFieldColumnIndex))) {
                    return false;
                }
                userCursor.moveToNext();
            }
            return true;
        } catch (SecurityException e) {
            return true;
        } finally {
            if (userCursor != null)
                userCursor.close();
        }
    }

    // Returns false only when a matching event is found; true otherwise, also on errors.
    public static boolean hasEventWithTitleAndDescription(Context context, String eventTitle, String eventDescription) {
        Cursor userCursor = null;
        try {
            String eventSelection = " (deleted != 1)";

            userCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, eventSelection, null, null);
            if ((userCursor == null) || (userCursor.getCount() <= 0)) {
                return true;
            }
            userCursor.moveToFirst();

            while (!userCursor.isAfterLast()) {

                String nameFieldColumnIndex = userCursor.getString(userCursor.getColumnIndex("title"));
                String descriptionFieldColumnIndex = userCursor.getString(userCursor.getColumnIndex("description"));
                if ((!TextUtils.isEmpty(eventTitle)) && (eventTitle.equals(nameFieldColumnIndex)) && (!TextUtils.isEmpty(eventDescription)) && (eventDescription.equals(descriptionFieldColumnIndex))) {
                    return false;
                }
                userCursor.moveToNext();
            }
            return true;
        } catch (SecurityException e) {
            return true;
        } finally {
            if (userCursor != null)
                userCursor.close();
        }
    }

    // Returns false only when a matching event is found in the range; true otherwise, also on errors.
    public static boolean hasEventInRange(Context context, String eventTitle, long timeRangeMustHaveEventStart, long timeRangeMustHaveEventEnd) {
        Cursor userCursor = null;
        try {
            String[] selectionArgs = new String[]{String.valueOf(timeRangeMustHaveEventStart), String.valueOf(timeRangeMustHaveEventEnd)};

            String eventSelection = "(deleted != 1) AND (dtstart >= ?) AND (dtstart < ?)";

            userCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, eventSelection, selectionArgs, null);
            if ((userCursor == null) || (userCursor.getCount() <= 0)) {
                return true;
            }
            userCursor.moveToFirst();

            while (!userCursor.isAfterLast()) {
                String nameFieldColumnIndex = userCursor.getString(userCursor.getColumnIndex("title"));
                if ((!TextUtils.isEmpty(eventTitle)) && (eventTitle.equals(nameFieldColumnIndex))) {
                    return false;
                }
                userCursor.moveToNext();
            }
            return true;
        } catch (SecurityException e) {
            return true;
        } finally {
            if (userCursor != null)
                userCursor.close();
        }
    }

    public static void deleteEventsWithTitle(Context context, String eventTitle) {
        if (context == null) {
            return;
        }
        Cursor userCursor = null;
        try {
            String eventSelection = " (deleted != 1)";

            userCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, eventSelection, null, null);
            if (userCursor == null) {
                if (userCursor != null) {
                    userCursor.close();
                }
                return;
            }
            if (userCursor.getCount() <= 0) {
                return;
            }
            userCursor.moveToFirst();

            while (!userCursor.isAfterLast()) {
                String nameFieldColumnIndex = userCursor.getString(userCursor.getColumnIndex("title"));
                if ((!TextUtils.isEmpty(eventTitle)) && (eventTitle.equals(nameFieldColumnIndex))) {
                    int id = userCursor.getInt(userCursor.getColumnIndex("_id"));
                    Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id);

                    context.getContentResolver().delete(deleteUri, null, null);
                }
                userCursor.moveToNext();
            }
        } finally {
            if (userCursor != null)
                userCursor.close();
        }
    }

    public static void deleteEventsWithTitleAndDescription(Context context, String eventTitle, String eventDescription) {
        Cursor userCursor = null;
        try {
            String eventSelection = " (deleted != 1)";

            userCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, eventSelection, null, null);
            if ((userCursor == null) || (userCursor.getCount() <= 0)) {
                return;
            }
            userCursor.moveToFirst();

            while (!userCursor.isAfterLast()) {
                String nameFieldColumnIndex = userCursor.getString(userCursor.getColumnIndex("title"));
                String descriptionFieldColumnIndex = userCursor.getString(userCursor.getColumnIndex("description"));
                if ((!TextUtils.isEmpty(eventTitle)) && (eventTitle.equals(nameFieldColumnIndex)) && (!TextUtils.isEmpty(eventDescription)) && (eventDescription.equals(descriptionFieldColumnIndex))) {
                    int id = userCursor.getInt(userCursor.getColumnIndex("_id"));
                    Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id);

                    context.getContentResolver().delete(deleteUri, null, null);
                }
                userCursor.moveToNext();
            }
        } catch (SecurityException e) {
        } finally {
            if (userCursor != null)
                userCursor.close();
        }
    }

    public static void deleteEventsInRange(Context context, String eventTitle, long timeRangeMustHaveEventStart, long timeRangeMustHaveEventEnd) {
        if (context == null) {
            return;
        }
        Cursor userCursor = null;
        try {
            String[] selectionArgs = new String[]{String.valueOf(timeRangeMustHaveEventStart), String.valueOf(timeRangeMustHaveEventEnd)};

            String eventSelection = "(deleted != 1) AND (dtstart >= ?) AND (dtstart < ?)";

            userCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, eventSelection, selectionArgs, null);
            if (userCursor == null) {
                if (userCursor != null)
                    userCursor.close();
                return;
            }

            if (userCursor.getCount() <= 0) {
                return;
            }
            userCursor.moveToFirst();

            while (!userCursor.isAfterLast()) {
                String nameFieldColumnIndex = userCursor.getString(userCursor.getColumnIndex("title"));
                if ((!TextUtils.isEmpty(eventTitle)) && (eventTitle.equals(nameFieldColumnIndex))) {
                    int id = userCursor.getInt(userCursor.getColumnIndex("_id"));
                    Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id);

                    context.getContentResolver().delete(deleteUri, null, null);
                }
                userCursor.moveToNext();
            }
        } finally {
            if (userCursor != null)
                userCursor.close();
        }
    }

    public static void addCalendarEvent(Context context, String title, String description, long reminderTime) {
        if (context == null) {
            return;
        }
        int calId = getCalendarId(context);
        if (calId < 0) {

            TimeZone timeZone = TimeZone.getDefault();

            ContentValues value = new ContentValues();
            value.put("name", "REMINDER");
            value.put("account_name", "reminder@mail.example");
            value.put("account_type", "com.android.reminder");
            value.put("calendar_displayName", "动物拯救计划");

            value.put("visible", Integer.valueOf(1));
            value.put("calendar_color", Integer.valueOf(-16776961));
            value.put("calendar_access_level", Integer.valueOf(700));
            value.put("sync_events", Integer.valueOf(1));

            value.put("calendar_timezone", timeZone.getID());
            value.put("ownerAccount", "reminder@mail.example");
            value.put("canOrganizerRespond", Integer.valueOf(0));

            Uri calendarUri = Uri.parse(CALENDER_URL);
            calendarUri = calendarUri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", "reminder@mail.example").appendQueryParameter("account_type", "com.android.reminder").build();

            Uri result = context.getContentResolver().insert(calendarUri, value);
            long insertId = result == null ? -1L : ContentUris.parseId(result);
            if (insertId >= 0L) {

                calId = getCalendarId(context);
            } else {
                calId = -1;
            }
        }
        if (calId < 0) {
            return;
        }
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(reminderTime);
        Date date = startDate.getTime();
        long start = date.getTime();

        startDate.setTimeInMillis(start);
        date = startDate.getTime();
        long end = date.getTime();

        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("description", description);

        event.put("calendar_id", Integer.valueOf(calId));

        event.put("dtstart", Long.valueOf(start));
        event.put("dtend", Long.valueOf(end));
        event.put("hasAlarm", Integer.valueOf(1));

        event.put("eventTimezone", TimeZone.getDefault().getID());
        Uri newEvent;
        try {
            newEvent = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event);
            if (newEvent == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        ContentValues reminders = new ContentValues();

        reminders.put("event_id", Long.valueOf(ContentUris.parseId(newEvent)));

        reminders.put("minutes", Integer.valueOf(0));
        reminders.put("method", Integer.valueOf(1));
        context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), reminders);
    }

    public static synchronized void logThrowable(Throwable throwable) {
        ArrayList logLines = new ArrayList();
        String throwableName = "";
        if (throwable != null) {
            StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            throwableName = sw.toString();
        }
        logLines.add(throwableName);
        writeLog(logLines);
    }

    // Appends to the log file, or starts it over once it would exceed the size limit.
    public static synchronized void writeLog(ArrayList logLines) {
        int maxSize = 51200;
        if (TextUtils.isEmpty(logFileName)) {
            return;
        }
        if (TextUtils.isEmpty(logPrefix)) {
            return;
        }
        StringBuffer logMsg = new StringBuffer();
        logMsg.append(logPrefix);
        for (Object line : logLines) {
            logMsg.append(", " + (String) line);
        }
        logMsg.append("\n");
        try {
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File logFile = new File(logDir, logFileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            long totalLength = 0L;
            totalLength += logFile.length();
            if (totalLength + logMsg.length() > maxSize) {
                FileWriter fw = new FileWriter(logFile);
                try {
                    fw.write(logMsg.toString());
                    fw.flush();
                } finally {
                    fw.close();
                }
            } else {
                FileWriter fw = new FileWriter(logFile, true);
                try {
                    fw.write(logMsg.toString());
                    fw.flush();
                } finally {
                    fw.close();
                }
            }
            return;
        } catch (Exception e) {
        }
    }
}
