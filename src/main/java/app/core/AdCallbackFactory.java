package app.core;

import com.fenriza.step.lib.TodayStepService;

/** The step counter's listener: the service it counts for, and the count it reports. */
public final class AdCallbackFactory {
    public final TodayStepService service;

    public AdCallbackFactory(TodayStepService service) {
        this.service = service;
    }

    public static void notifyStepCount(int count) {
        TodayStepService.todayStepCount = count;
    }
}
