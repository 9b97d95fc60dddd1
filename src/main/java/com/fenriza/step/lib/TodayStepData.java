package com.fenriza.step.lib;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.core.TodayStepDataCreator;

public class TodayStepData implements Serializable, Parcelable {
    private String today;
    private long date;
    private long step;

    public TodayStepData() {
    }

    public TodayStepData(String today) {
        this.today = today;
    }

    public final String getToday() {
        return today;
    }

    public final void setToday(String today) {
        this.today = today;
    }

    public final long getDate() {
        return date;
    }

    public final void setDate(long date) {
        this.date = date;
    }

    public final long getStep() {
        return step;
    }

    public final void setStep(long step) {
        this.step = step;
    }

    @Override
    public final String toString() {
        return "TodayStepData" +
                "{" +
                ", today=" + today +
                ", date=" + date +
                ", step=" + step + '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.today);
        parcel.writeLong(this.date);
        parcel.writeLong(this.step);
    }

    public static final Parcelable.Creator<TodayStepData> CREATOR = new TodayStepDataCreator();

    public TodayStepData(Parcel parcel) {
        this.today = parcel.readString();
        this.date = parcel.readLong();
        this.step = parcel.readLong();
    }
}
