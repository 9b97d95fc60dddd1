/*
 * SQLite helper holding daily step records in one TodayStepData table with a day string, a date
 * and a step count per row. insert writes one record and read turns a cursor over that table back
 * into TodayStepData objects.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenriza.step.lib.TodayStepData;

import java.util.ArrayList;

public final class StepDataDbHelper extends SQLiteOpenHelper implements StepDataDao {

    public StepDataDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // IF NOT EXISTS keeps this statement harmless when it runs again from onUpgrade.
        database.execSQL("CREATE TABLE IF NOT EXISTS TodayStepData (_id INTEGER PRIMARY KEY AUTOINCREMENT, today TEXT, date long, step long);");
    }

    /**
     * Each call adds a new row with its own _id, so inserting the same day twice stores two rows.
     */
    @Override
    public synchronized void insert(TodayStepData data) {
        ContentValues values = new ContentValues();
        values.put("today", data.getToday());
        values.put("date", Long.valueOf(data.getDate()));
        values.put("step", Long.valueOf(data.getStep()));
        this.getWritableDatabase().insert("TodayStepData", (String) null, values);
    }

    /**
     * Reads from the cursor's current position to its end and never closes the cursor, which stays
     * with the caller; an empty cursor gives an empty list.
     */
    public static ArrayList<TodayStepData> read(Cursor cursor) {
        ArrayList<TodayStepData> list = new ArrayList<TodayStepData>();
        TodayStepData data;
        // The add sits in the loop's update step, so it runs only after a successful moveToNext
        // and a filled record.
        for (; cursor.moveToNext(); list.add(data)) {
            // Column indexes are looked up by name on each row, so the column order in the query
            // does not matter.
            String today = cursor.getString(cursor.getColumnIndex("today"));
            long date = cursor.getLong(cursor.getColumnIndex("date"));
            long step = cursor.getLong(cursor.getColumnIndex("step"));
            data = new TodayStepData();
            data.setToday(today);
            data.setDate(date);
            data.setStep(step);
        }
        return list;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        synchronized (this) {
            // Any version change drops the table and every stored step record before it is
            // recreated empty.
            database.execSQL("DROP TABLE IF EXISTS TodayStepData");
        }
        database.execSQL("CREATE TABLE IF NOT EXISTS TodayStepData (_id INTEGER PRIMARY KEY AUTOINCREMENT, today TEXT, date long, step long);");
    }
}
