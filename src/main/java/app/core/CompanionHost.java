package app.core;

public abstract class CompanionHost {
    /**
     * One shared instance, created when the class loads and built with a null argument.
     */
    public static final RetrofitRequestHelper Companion = new RetrofitRequestHelper(null);
}
