/*
 * Binder stub that serves step-count records from the service's SQLite helper to remote callers.
 * dispatchTransact decodes the transaction code: 1 returns the API version, and 2 returns every
 * stored record as a JSON array string. Code 3 reads a start date and a day count and returns one
 * record per day. The standard interface-descriptor query returns the descriptor name. Each
 * database read holds the helper's monitor, and records become JSON through toJsonArray.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenriza.step.lib.TodayStepData;
import com.fenriza.step.lib.TodayStepService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public final class SportStepStub extends Binder implements IRemoteService {
    public final TodayStepService service;
    public static final int defaultCode = 0;

    public SportStepStub(TodayStepService service) {
        this.service = service;
        // attachInterface registers this object under the descriptor, so a same-process
        // queryLocalInterface can return it directly.
        this.attachInterface(this, "com.fenriza.step.lib.ISportStepInterface");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        return dispatchTransact(i, parcel, parcel2, i2);
    }

    @Override
    public final int getApiVersion() {
        // The version reported is the service's static todayStepCount value.
        return TodayStepService.todayStepCount;
    }

    @Override
    public final String callRemote(int count, String today) {
        // Returned unchanged, as an empty string, when the service has no database helper.
        String outJson = "";
        SQLiteOpenHelper helper = this.service.dbHelper;
        if (helper != null) {
            ArrayList<TodayStepData> steps = new ArrayList<>();
            synchronized (helper) {
                // Walks count days forward from the start day. For example, count 3 queries the
                // start day and the two days after it, while count 0 or less gives an empty JSON
                // array.
                for (int offset = 0; offset < count; ++offset) {
                    Calendar cal = Calendar.getInstance();
                    // The start date is parsed again on each pass, so each offset is added to the
                    // same base rather than accumulating.
                    cal.setTimeInMillis(DateUtil.parseMillis(today, "yyyy-MM-dd"));
                    cal.add(Calendar.DAY_OF_YEAR, offset);
                    SQLiteDatabase db = helper.getReadableDatabase();
                    DateUtil.getDateFormat().applyPattern("yyyy-MM-dd");
                    // The query key is the day formatted as yyyy-MM-dd, matched against the today
                    // column by exact string.
                    Cursor c = db.rawQuery("SELECT * FROM TodayStepData WHERE today = ? order by date Desc",
                            new String[]{DateUtil.getDateFormat().format(new Date(cal.getTimeInMillis()))});
                    ArrayList<TodayStepData> its = StepDataDbHelper.read(c);
                    // Because rows are sorted by date descending, the first row is the latest
                    // record for that day.
                    if (!its.isEmpty()) {
                        steps.add(its.get(0));
                    } else {
                        // No record for that day: report an empty entry for the date
                        DateUtil.getDateFormat().applyPattern("yyyy-MM-dd");
                        TodayStepData empty = new TodayStepData(DateUtil.getDateFormat().format(new Date(cal.getTimeInMillis())));
                        steps.add(empty);
                    }
                    c.close();
                }
                return toJsonArray(steps).toString();
            }
        }
        return outJson;
    }

    public final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String resultJson;
        switch (code) {
            case 1:
                // enforceInterface rejects a parcel written for a different descriptor before any
                // argument is read.
                data.enforceInterface("com.fenriza.step.lib.ISportStepInterface");
                int v = this.getApiVersion();
                reply.writeNoException();
                reply.writeInt(v);
                return true;
            case 2:
                data.enforceInterface("com.fenriza.step.lib.ISportStepInterface");
                // Stays null, so a null string is written, when there is no helper.
                resultJson = null;
                SQLiteOpenHelper helper = this.service.dbHelper;
                if (helper != null) {
                    ArrayList<TodayStepData> result = null;
                    synchronized (helper) {
                        SQLiteDatabase db = helper.getReadableDatabase();
                        Cursor c = db.rawQuery("SELECT * FROM TodayStepData", new String[0]);
                        result = StepDataDbHelper.read(c);
                        c.close();
                    }
                    resultJson = toJsonArray(result).toString();
                }
                reply.writeNoException();
                reply.writeString(resultJson);
                return true;
            case 3:
                data.enforceInterface("com.fenriza.step.lib.ISportStepInterface");
                // Argument order matters: the caller must write the date string before the int
                // count.
                String wonStep = data.readString();
                int stepCount = data.readInt();
                resultJson = this.callRemote(stepCount, wonStep);
                reply.writeNoException();
                reply.writeString(resultJson);
                return true;
            case 1598968902:
                reply.writeString("com.fenriza.step.lib.ISportStepInterface");
                return true;
            default:
                // Unknown codes fall through to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }

    public static JSONArray toJsonArray(ArrayList<TodayStepData> steps) {
        JSONArray results = new JSONArray();
        if (steps.size() == 0) {
            return results;
        }
        for (int i = 0; i < steps.size(); ++i) {
            TodayStepData t = steps.get(i);
            try {
                // A record whose conversion throws is dropped silently, so the array can be
                // shorter than the list.
                results.put(ErrorReporter.INSTANCE.toStepJson(t));
            } catch (Exception ignored) {
            }
        }
        return results;
    }
}
