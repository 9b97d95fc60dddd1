package app.core;

public abstract class CompanionHost {
    /**
     * The shared RetrofitRequestHelper object.
     */
    public static final RetrofitRequestHelper Companion = RetrofitRequestHelper.INSTANCE;
}
