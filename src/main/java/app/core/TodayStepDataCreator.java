package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenriza.step.lib.TodayStepData;

/** Parcelable.Creator of {@link TodayStepData}. */
public final class TodayStepDataCreator implements Parcelable.Creator<TodayStepData> {
    @Override
    public TodayStepData createFromParcel(Parcel parcel) {
        return new TodayStepData(parcel);
    }

    @Override
    public TodayStepData[] newArray(int size) {
        return new TodayStepData[size];
    }
}
